/*
 * Holds only the data-binding id constant _all, set to 0.
 */
package com.valsalin.macall.testwebview;

public class BR {
    public static final int _all = 0;
}
