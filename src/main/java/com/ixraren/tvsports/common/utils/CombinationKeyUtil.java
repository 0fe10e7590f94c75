package com.ixraren.tvsports.common.utils;

import android.view.KeyEvent;

public class CombinationKeyUtil {
    private String[] mKeyStrings;
    private int index = 0;
    private int length = 0;

    /**
     * 组合键匹配
     *
     * @param keyStrings 需要依次匹配的按键名称
     */
    public CombinationKeyUtil(String[] keyStrings) {
	this.mKeyStrings = keyStrings;
	this.length = mKeyStrings.length;
    }

    /**
     * index: 当前已匹配到的按键位置，从0开始；
     * <br>length:  输入的字符串个数
     *
     * @param keyCode 按键的键值
     * @param reset   为true时从头开始匹配
     * @return 返回结果是否匹配成功
     */
    public boolean isMatch(int keyCode, boolean reset) {
	boolean isMatch = false;// 是否匹配
	String keyCodeToString = KeyEvent.keyCodeToString(keyCode);// 按键键位的字符串形式
	// index goes back to 0 on reaching length, so it is always a valid position here. An empty key
	// array throws at this line.
	String keyCodeIndexString = mKeyStrings[index];
	TLog.d("reset:" + reset + " ; keyCodeToString: " + keyCodeToString + " ; keyCodeIndexString: " + keyCodeIndexString);
	if (reset) index = 0;
	if (keyCodeToString.equals(keyCodeIndexString)) {//当前操作是否匹配
	    index++;
	    if (length == index) {
		isMatch = true;
		index = 0;
	    } else {
		isMatch = false;
	    }
	} else {
	    // A mismatch falls back to the longest prefix that still ends with the keys just pressed.
	    index = fallback(index, keyCodeToString);//不匹配，回退到仍可继续匹配的位置
	}
	TLog.d("isMatch? = " + isMatch);
	return isMatch;
    }

    private int fallback(int matched, String key) {
	for (int k = matched; k > 0; k--) {
	    if (!mKeyStrings[k - 1].equals(key)) continue;
	    boolean ok = true;
	    for (int i = 0; i < k - 1 && ok; i++) {
		ok = mKeyStrings[i].equals(mKeyStrings[matched - k + 1 + i]);
	    }
	    if (ok) return k;
	}
	return 0;
    }
}
