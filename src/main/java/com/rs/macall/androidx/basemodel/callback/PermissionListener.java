/*
 * Outcome callback for a permission request: granted, or the denied permission strings.
 */
package com.rs.macall.androidx.basemodel.callback;

import java.util.List;

public interface PermissionListener {
    void onGranted();

    void onDenied(List<String> deniedPermission);
}
