package com.zalnera.atv.common;

import java.util.List;

/**
 * Result of a permission request: onGranted when all are granted, otherwise onDenied with the
 * refused ones.
 */
public interface PermissionListener {
    /**
     * 所有权限都同意
     */
    void onGranted();

    /**
     * 有部分权限拒绝
     * @param deniedPermissions 所有拒绝权限
     */
    void onDenied(List<String> deniedPermissions);
}
