package pinyin.trie;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Pinyin lookup as the sports sender uses it: each character of the device model to its pinyin. */
public class PinyinUtilsTest {

    private static String spell(String text) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); ++i) sb.append(PinyinUtils.toPinyin(text.charAt(i)));
        return sb.toString();
    }

    @Test
    public void modelNameIsSpelledInPinyin() {
        // 小/子 first table block, 米/盒 second, 蓝/龙 third; 国/蓝/龙 need the ninth index bit
        assertEquals("XIAOMIHEZI4-ZHONGGUOLANLONGLING", spell("小米盒子4-中国蓝龙〇"));
    }

    @Test
    public void charactersOutsideTheTableStayAsTheyAre() {
        String others = "A，\u4DFF\u9FA6";
        assertEquals(others, spell(others));
    }
}
