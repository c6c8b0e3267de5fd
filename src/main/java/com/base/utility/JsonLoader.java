/*
 * Reads a whole asset file into a UTF-8 string for the JSON parsers.
 */
package com.base.utility;

import android.content.Context;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class JsonLoader {

    /**
     * Returns the text of the asset file, or null when it can't be read.
     */
    public static String loadJSONFromAsset(Context context, String fileName) {
        try (InputStream is = context.getAssets().open(fileName)) {
            // The buffer is sized from available() and readFully fills it; running short throws
            // EOFException, which is an IOException, so the method returns null.
            byte[] buffer = new byte[is.available()];
            new DataInputStream(is).readFully(buffer);
            return new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
