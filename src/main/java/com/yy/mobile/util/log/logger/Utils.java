/*
 * Small helpers for the logger: null-tolerant equality, empty-string checks, and making a file
 * with its parent folders.
 */
package com.yy.mobile.util.log.logger;

import com.yy.mobile.util.StringUtils;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

public class Utils {

    public static boolean equal(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean isEmpty(String str) {
        return StringUtils.isEmpty(str);
    }

    /**
     * Creates the missing parent folders and the file itself.
     */
    public static void ensureFileExist(File file) {
        // A file with no parent path makes getParentFile return null, so this throws before
        // anything is created.
        file.getParentFile().mkdirs();
        try {
            file.createNewFile();
        } catch (IOException e) {
            // Wrapping the IOException lets callers use this without declaring checked exceptions.
            throw new UncheckedIOException(e);
        }
    }
}
