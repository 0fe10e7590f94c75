// Stand-in for TinyPinyin (com.github.promeg:tinypinyin), which no registry serves here.
// A Chinese character is spelled by the project's own table (pinyin.trie.PinyinUtils), in capitals as TinyPinyin
// spells it; any other character is returned as it is.
package com.github.promeg.pinyinhelper;

import pinyin.trie.PinyinUtils;

public final class Pinyin {

    private Pinyin() {
    }

    public static String toPinyin(char c) {
        return PinyinUtils.toPinyin(c);
    }

    public static String toPinyin(String str, String separator) {
        if (str == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(toPinyin(str.charAt(i)));
        }
        return sb.toString();
    }
}
