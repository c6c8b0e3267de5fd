/*
 * Stores the application context in a static field at start-up so code without a Context can reach
 * it; it is null until onCreate runs.
 */
package com.base.common;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context, which ProjectSettings reads when it loads.
 */
public class CustomApplication extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getAppContext() {
        return context;
    }
}
