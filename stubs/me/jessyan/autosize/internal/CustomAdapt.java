/*
 * Stand-in for AndroidAutoSize's CustomAdapt (me.jessyan.autosize), which no registry here serves:
 * the interface a screen implements to give its own design size. Written from this project's calls.
 */
package me.jessyan.autosize.internal;

public interface CustomAdapt {

    /**
     * true: adapt to the screen width; false: to the height
     */
    boolean isBaseOnWidth();

    /**
     * the design size in dp along the chosen side
     */
    float getSizeInDp();
}
