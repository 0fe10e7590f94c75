/*
 * Carries a row title string; getDetailBean returns null for this wrapper type.
 */
package com.ixraren.tvsports.model.homenew.holder;

public class HomeTitleWrapper extends HomeItemDataBaseWrapper<String> {
    public HomeTitleWrapper(String data, int vType, int index, String btnIndex, String btnName) {
        super(data, vType, index, btnIndex, btnName);
    }
}
