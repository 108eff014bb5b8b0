/*
 * Maps a file name to a MIME type through Android's MimeTypeMap.
 */
package com.ss.aris.open.util;

import android.webkit.MimeTypeMap;

public class IntentUtil {

    /** The MIME type of a file name by its extension, or null when it has none that is known. */
    public static String getMIMEType(String name) {
        if (name == null || name.lastIndexOf('.') < 0) return null;
        // Takes the text after the last dot and lowercases it: "notes.backup.TXT" gives "txt".
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
    }
}
