/*
 * Callback with a single no-argument remove() method.
 */
package com.base.bdapp;

public interface GridItemLongClickResponce {

   public void remove();
}
