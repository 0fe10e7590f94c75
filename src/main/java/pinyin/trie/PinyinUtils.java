/*
 * Maps characters to pinyin through packed lookup tables. A character's offset from 19968 selects
 * one of three blocks of 7000 entries. Each entry is a 9-bit index into PinyinLookup.PINYIN_TABLE:
 * the low 8 bits come from a byte array, and the ninth bit is packed eight to a byte. Characters
 * without an index are returned as themselves.
 */
package pinyin.trie;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PinyinUtils {

    /**
     * Builds a keyword trie from the word sources of a complete configuration;
     * null or incomplete configurations are ignored and the results are not kept.
     *
     * @param searchConfig searchConfig which create by {@link #newConfig()}
     */
    public static void prepare(SearchConfig searchConfig) {
        if (searchConfig == null) return;
        if (!searchConfig.isComplete()) return;
        Collections.unmodifiableList(searchConfig.getWords());
        KeywordTrieFactory.buildTrie(searchConfig.getWords());
        searchConfig.getMarker();
    }

    public static boolean isChineseChar(char c) {
        // The range test runs first, so pinyinIndex only sees offsets 0 to 20901; an index of 0
        // means no pinyin, and 12295 is accepted on its own.
        return (c >= 19968 && c <= 40869 && pinyinIndex(c) > 0) || c == 12295;
    }

    public static String toPinyin(char c) {
        return isChineseChar(c) ? (c == 12295 ? "LING" : PinyinLookup.PINYIN_TABLE[pinyinIndex(c)]) : String.valueOf(c);
    }

    public static SearchConfig newConfig() {
        return new SearchConfig(null);
    }

    // 按码点所在区段查表得到拼音下标
    private static int pinyinIndex(char c) {
        int offset = c - 19968;
        // For example, offset 8000 reads block two at 1000, and offset 15000 reads block three at
        // 1000.
        return offset >= 0 && offset < 7000 ? lookupBits(PinyinBlockOne.HIGH_BITS, PinyinBlockOne.LOW_BYTES, offset) : (7000 <= offset && offset < 14000 ? lookupBits(PinyinBlockTwo.HIGH_BITS, PinyinBlockTwo.LOW_BYTES, offset - 7000) : lookupBits(PinyinBlockThree.HIGH_BITS, PinyinBlockThree.LOW_BYTES, offset - 14000));
    }

    // 低8位取自 lowBytes, 第9位取自 highBits 中对应的标志位
    private static short lookupBits(byte[] highBits, byte[] lowBytes, int offset) {
        // Offset 19 gives i = 2 and j = 3. The low byte is lowBytes[19], and 256 is added if mask
        // 3 is set in highBits[2], so results range from 0 to 511.
        int i = offset / 8;
        int j = offset % 8;
        short b = (short) (lowBytes[offset] & 255);
        return (short) ((highBits[i] & PinyinLookup.BIT_MASKS[j]) != 0 ? b | 256 : b);
    }

    /**
     * 用于参数配置
     */
    public static final class SearchConfig {

        List<KeywordSource> getWords() {
            return _words;
        }

        ResultMarker getMarker() {
            return _marker;
        }

        boolean isComplete() {
            return getWords() != null && getMarker() != null;
        }

        private SearchConfig(List<KeywordSource> words) {
            // 复制传入的列表
            if (words != null) _words = new ArrayList<>(words);
            _marker = new ComparatorHolder();
        }

        List<KeywordSource> _words;
        ResultMarker _marker;
    }
}
