/*
 * Turns the ISO 8601 times from the database into Calendars read in the user's chosen zone.
 */
package com.renrato.channels.util;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class ISO8601 {

    /**
     * Parses "2026-12-14T20:45:00Z" or "2026-12-14T21:45:00+01:00" into a Calendar in the saved
     * time zone, or the default zone while none is saved. A time it can't parse throws.
     */
    public static Calendar toCalendar(Context context, String iso8601string) throws ParseException {
        // Every Z becomes +00:00, so a UTC time has its offset colon at index 22 like any other.
        // An input shorter than 23 characters, such as "tomorrow", fails in the substring below
        // with StringIndexOutOfBoundsException rather than ParseException.
        String s = iso8601string.replace("Z", "+00:00");
        // Drops the colon of the offset, which SimpleDateFormat's Z does not accept.
        s = s.substring(0, 22) + s.substring(23);
        Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).parse(s);
        String timeZone = TimeZoneUtil.getTimeZoneDone(context);
        // The zone changes only how the fields read, not the instant: 20:45Z in Asia/Kolkata reads
        // as 02:15 on the next day.
        Calendar calendar = timeZone == null ? Calendar.getInstance() : Calendar.getInstance(TimeZone.getTimeZone(timeZone));
        calendar.setTime(date);
        return calendar;
    }
}
