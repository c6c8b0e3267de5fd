/*
 * Holds three public static final constants: two boolean flags and an integer count of seconds.
 */
package com.base.common;

public class CommonConstants {
    //flags
    public static final boolean REQUIRED_INTERNET_CONNECTION = false;
    public static final boolean SHOW_PROFILER_IMAGE = false;
    public static final int AD_WAIT_IN_SEC = 60;
}
