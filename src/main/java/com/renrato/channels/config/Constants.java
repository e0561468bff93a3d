/*
 * Holds a single base URL string shared as a compile-time constant.
 */
package com.renrato.channels.config;

public class Constants {
    public static final String BASE_URL = "http://cdn.example/flags/";
}
