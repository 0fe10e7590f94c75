/*
 * Lets a back-handling fragment register itself as the selected one.
 */
package com.ixraren.launcher.view.usercenter.account;

/**
 * 回退操作
 */

public interface BackHandledInterface {
    void setSelectedFragment(BackHandledFragment backHandledFragment);
}
