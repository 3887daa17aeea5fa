/*
 * Stand-in for Luban (top.zibin.luban), which no registry here serves: the compression callbacks,
 * called on the main thread. Written from this project's calls.
 */
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
