/*
 * Declares a public class with no declared members, so it carries no state.
 */
package com.base.manager;

public class ShareManager {
}
