/*
 * Callback with a single no-argument responce() method.
 */
package com.base.bdapp;

public interface GridItemClickResponce {

   public void responce();
}
