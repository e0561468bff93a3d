/*
 * Cuts a URL to its last segment; with no '/' present, lastIndexOf gives -1 and the whole string
 * comes back.
 */
package com.renrato.channels.util;

public class StringUtil {

    /**
     * The part after the last '/', e.g. ".../flags/england2.png" gives "england2.png".
     */
    public static String getLastBitFromUrl(String url) {
        return url.substring(url.lastIndexOf('/') + 1);
    }
}
