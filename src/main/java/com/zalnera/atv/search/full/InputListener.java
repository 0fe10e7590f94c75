/*
 * Callback that receives the text the user has typed for a search.
 */
package com.zalnera.atv.search.full;

/**
 * 输入监听
 */

public interface InputListener {
    public void inputMsg(String text);
}
