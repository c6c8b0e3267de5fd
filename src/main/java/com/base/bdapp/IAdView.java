/*
 * Callback with a single show() method taking and returning nothing.
 */
package com.base.bdapp;

public interface IAdView {

    void show();
}
