/*
 * Maps numeric audio language indices to three-letter codes and back through two fixed static
 * tables filled once at class load. The tables are not mirror images: "N/A" maps to -1 in one
 * direction only, so getAudioLangIndex returns -1 both for "N/A" and for any unlisted code, while
 * getAudioLangLabel returns null, not UNKNOWN_LANG, for an unlisted index.
 */
package com.fenmevik.tv.common;

import java.util.HashMap;

public class AudioLang {
    public static final int UNKNOWN_INDEX = -1;
    public static final String UNKNOWN_LANG = "000";
    private static  HashMap<Integer, String> indexToAudioLangMap  	= new HashMap<Integer, String>();
    private static  HashMap<String, Integer> audioLangToIndexMap 	= new HashMap<String, Integer>();



    static {
        indexToAudioLangMap.put(new Integer(0), "NON");
	indexToAudioLangMap.put(new Integer(156), "zho");
	indexToAudioLangMap.put(new Integer(1000), "chs");
	indexToAudioLangMap.put(new Integer(158), "chi");
	indexToAudioLangMap.put(new Integer(840), "eng");

	audioLangToIndexMap.put("N/A", new Integer(-1));
	audioLangToIndexMap.put("NON", new Integer(0));
	audioLangToIndexMap.put("zho", new Integer(156));
	audioLangToIndexMap.put("chs", new Integer(1000));
	audioLangToIndexMap.put("chi", new Integer(158));
	audioLangToIndexMap.put("eng", new Integer(840));
    }

    public static int getAudioLangIndex(String language) {
        // Matching is exact and case-sensitive, so "ENG" is not found and yields -1.
        Integer index = audioLangToIndexMap.get(language);
        return (index != null? index.intValue(): UNKNOWN_INDEX);
    }

    public static String getAudioLangLabel(int index) {
        String language = indexToAudioLangMap.get(new Integer(index));

        return language;
    }
}
