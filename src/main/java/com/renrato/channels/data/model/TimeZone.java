/*
 * Plain holder with public fields pairing a time zone string with a countries string.
 */
package com.renrato.channels.data.model;

public class TimeZone {
    public String timeZone;
    public String countries;
}
