/*
 * Writes the system accelerometer-rotation setting as 1 or 0 from a boolean.
 */
package com.base.utility;

import android.content.Context;
import android.provider.Settings;

public class AutoScreenRotate {
    public static void setAutoOrientationEnabled( Context context, boolean enabled) {
        Settings.System.putInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, enabled ? 1 : 0);
    }
}
