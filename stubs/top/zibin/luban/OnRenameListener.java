/*
 * Stand-in for Luban (top.zibin.luban), which no registry here serves: gives the name of the
 * compressed file. Written from this project's calls.
 */
package top.zibin.luban;

public interface OnRenameListener {

    String rename(String filePath);
}
