/*
 * Sends log lines to android.util.Log at error, debug, verbose or info level, tagged with the
 * simple class name of the object passed first. Each public overload turns its message into a
 * string by concatenation and calls one private printer, which writes only while enable_log_print
 * is true.
 */
package com.base.utility;

import android.util.Log;

public class Print {
    /**
     * Public and mutable, so setting it to false from anywhere silences every level.
     */
    public static boolean enable_log_print=true;

    /**
     * obj must not be null, because its class is read for the tag, while a null msg prints as
     * "null". The tag comes from the runtime class, not the value, so passing a string such as
     * "FileIO" tags the line "String".
     */
    public static void e(Object obj,String msg) {
        printE( pullOut( obj.getClass().getName() ), "" + msg );
    }
    public static void e(Object obj,int msg) {
        printE(pullOut( obj.getClass().getName() ),""+msg);
    }
    public static void e(Object obj,boolean msg) {
        printE(pullOut( obj.getClass().getName() ),""+msg);
    }
    public static void e(Object obj,float msg) {
        printE(pullOut( obj.getClass().getName() ),""+msg);
    }
    /**
     * Only the error level has a Long overload; a null Long prints as "null".
     */
    public static void e(Object obj,Long msg) {
        printE( pullOut(obj.getClass().getName()),""+msg );
    }

    public static void d(Object obj,String msg) {
        printD(pullOut( obj.getClass().getName() ),""+msg);
    }
    public static void d(Object obj,int msg) {
        printD(pullOut( obj.getClass().getName() ),""+msg);
    }
    public static void d(Object obj,boolean msg) {
        printD(pullOut( obj.getClass().getName() ),""+msg);
    }
    public static void d(Object obj,float msg) {
        printD(pullOut( obj.getClass().getName() ),""+msg);
    }

    public static void v(Object obj,String msg) {
        printV(pullOut( obj.getClass().getName() ),""+msg);
    }
    public static void v(Object obj,int msg) {
        printV(pullOut( obj.getClass().getName() ),""+msg);
    }
    public static void v(Object obj,boolean msg) {
        printV(pullOut( obj.getClass().getName() ),""+msg);
    }
    public static void v(Object obj,float msg) {
        printV(pullOut( obj.getClass().getName() ),""+msg);
    }

    public static void i(Object obj,String msg) {
        printI(pullOut( obj.getClass().getName() ),""+msg);
    }
    public static void i(Object obj,int msg) {
        printI(pullOut( obj.getClass().getName() ),""+msg);
    }
    public static void i(Object obj,boolean msg) {
        printI(pullOut( obj.getClass().getName() ),""+msg);
    }
    public static void i(Object obj,float msg) {
        printI(pullOut( obj.getClass().getName() ),""+msg);
    }

    private static void printE(String class_name,String msg) {
        if(enable_log_print)
            Log.e( class_name,msg );
    }
    private static void printD(String class_name,String msg) {
        if(enable_log_print)
            Log.d( class_name,msg );
    }
    private static void printV(String class_name,String msg) {
        if(enable_log_print)
            Log.v( class_name, msg );
    }
    private static void printI(String class_name,String msg) {
        if(enable_log_print)
            Log.i( class_name, msg );
    }

    /**
     * Keeps the text after the last dot, so "com.base.utility.FileIO" becomes "FileIO" and a
     * nested class keeps its $ part, e.g. "Outer$Inner". A name with no dot is returned whole,
     * since lastIndexOf gives -1 and mid becomes 0.
     */
    private static String pullOut(String class_name){
        int mid=class_name.lastIndexOf('.') + 1;
        return class_name.substring( mid );
    }
}
