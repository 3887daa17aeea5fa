/*
 * Mutable set of flags for how a web page's file upload is offered. The constructor and
 * configureOptions set all four together.
 */
package com.valsalin.macall.testwebview.model;

/**
 * 网页上传文件的选择方式
 */
public class SelectFileOptions {
    private boolean selfRealization; //交给系统选择器实现
    private boolean camera; //相机
    private boolean dcim; //相册
    private boolean fileSelection; //文件选择

    public SelectFileOptions(boolean selfRealization, boolean camera, boolean dcim, boolean fileSelection) {
        configureOptions(selfRealization, camera, dcim, fileSelection);
    }

    /**
     * Replaces every flag at once; there are no setters for single flags.
     */
    public void configureOptions(boolean selfRealization, boolean camera, boolean dcim, boolean fileSelection) {
        this.selfRealization = selfRealization;
        this.camera = camera;
        this.dcim = dcim;
        this.fileSelection = fileSelection;
    }

    public boolean isSelfRealization() {
        return selfRealization;
    }

    public boolean isCamera() {
        return camera;
    }

    public boolean isDCIM() {
        return dcim;
    }

    public boolean isFileSelection() {
        return fileSelection;
    }

    /**
     * 相机、相册、文件选择中只开启了一项
     */
    public boolean onlyOneItemIsSelected() {
        // Counts only camera, dcim and fileSelection and ignores selfRealization. With camera and
        // dcim on the count is 2, so false; with none on it is 0, also false.
        int count = 0;
        if (camera) count++;
        if (dcim) count++;
        if (fileSelection) count++;
        return count == 1;
    }
}
