package com.yy.mobile.util.log;

import java.util.Locale;
import java.util.TimeZone;

/**
 * Apache Commons Lang's thread-safe date formatter, in the default time zone and locale.
 */
public class FastDateFormat extends org.apache.commons.lang3.time.FastDateFormat {

    protected FastDateFormat(String pattern, TimeZone timeZone, Locale locale) {
        super(pattern, timeZone, locale);
    }

    /**
     * A new formatter each call, fixed to the default zone and locale at creation.
     */
    public static FastDateFormat getInstance(String pattern) {
        return new FastDateFormat(pattern, TimeZone.getDefault(), Locale.getDefault());
    }
}
