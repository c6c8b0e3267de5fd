/*
 * Answers whether the device has any connected network by scanning every network the
 * ConnectivityManager reports.
 */
package com.base.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionDetector {

    /**
     * True when any network is CONNECTED; a null manager or a null list gives false.
     */
    public static boolean isNetworkPresent(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] networks = connectivity == null ? null : connectivity.getAllNetworkInfo();
        if (networks != null) {
            // The first CONNECTED entry ends the scan; entries that are connecting or disconnected
            // are skipped, so a list with none connected gives false.
            for (NetworkInfo info : networks) {
                if (info.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }
}
