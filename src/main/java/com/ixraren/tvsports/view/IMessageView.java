/*
 * Reports an error title and message using one of three display modes.
 */
package com.ixraren.tvsports.view;

public interface IMessageView {

    int SHOW_NONE = 0;
    int SHOW_ERROR_VIEW = 1;
    int SHOW_TOAST = 2;

    void setErrorMsg(String title, String msg, int showType);
}
