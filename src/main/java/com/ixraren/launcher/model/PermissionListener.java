package com.ixraren.launcher.model;

import java.util.List;

/**
 * 权限申请结果监听器
 */
public interface PermissionListener {

    /**
     * 同意权限调用
     */
    void onGranted();

    /**
     * 拒绝权限调用
     * @param deniedPermissions 拒绝权限的列表
     */
    void onDenied(List<String> deniedPermissions);

}
