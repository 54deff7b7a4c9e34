/*
 * Replacement for RxPermissions' Permission (com.tbruyelle.rxpermissions2, not on Maven Central), written from the
 * app's calls: the answer to a permission request.
 */
package com.tbruyelle.rxpermissions2;

public class Permission {
    public final boolean granted;
    /** False when a refusal was final ("don't ask again"). */
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
