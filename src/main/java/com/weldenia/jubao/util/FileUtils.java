/*
 * Writes a whole byte array to a file, replacing any existing content.
 */
package com.weldenia.jubao.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

    public static void saveFile(byte[] data, File file) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(data);
        } finally {
            // Closing in finally releases the file handle even when write throws. The IOException
            // still reaches the caller.
            out.close();
        }
    }
}
