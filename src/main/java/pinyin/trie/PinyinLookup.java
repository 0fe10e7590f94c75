/*
 * Holds the shared tables for turning a stored index into its syllable, together with single-bit
 * masks for reading packed flags. Both arrays are static and package-private, so every lookup in
 * the package reads the same instances.
 */
package pinyin.trie;

/**
 * The pinyin syllables (upper case, no tones) the block tables index; index 0 is a char without
 * pinyin. Generated from ICU's Han-Latin transliteration.
 */
final class PinyinLookup {

    /**
     * Index 0 gives the highest bit and index 7 the lowest. The cast on 0x80 is needed because 128
     * is outside the byte range, so that element holds -128.
     */
    static final byte[] BIT_MASKS = {(byte) 0x80, 0x40, 0x20, 0x10, 0x08, 0x04, 0x02, 0x01};

    /**
     * Entries are addressed only by position, so an entry's index is its code. Appending keeps
     * every stored index valid, while inserting, removing or reordering shifts the syllable that
     * each later index names. The array is final but its elements can still be assigned, and any
     * such write would change results for all callers.
     */
    static final String[] PINYIN_TABLE = {
            "", "YI", "DING", "KAO", "QI", "SHANG", "XIA", "HAN", "WAN", "ZHANG", "SAN", "JI", 
            "BU", "YU", "MIAN", "GAI", "CHOU", "ZHUAN", "QIE", "PI", "SHI", "QIU", "BING", "YE", 
            "CONG", "DONG", "SI", "CHENG", "DIU", "LIANG", "YOU", "YAN", "SANG", "GUN", "JIU", "GE", 
            "YA", "QIANG", "ZHONG", "JIE", "FENG", "GUAN", "CHUAN", "CHAN", "LIN", "ZHUO", "ZHU", "BA", 
            "DAN", "WEI", "JING", "LI", "JU", "PIE", "FU", "NAI", "WU", "TUO", "ME", "ZHI", 
            "ZHA", "HU", "FA", "LE", "YIN", "PING", "PANG", "QIAO", "GUAI", "MIE", "XI", "XIANG", 
            "SHU", "DOU", "NANG", "JIA", "MAO", "MAI", "LUAN", "ZI", "RU", "XUE", "SHA", "NA", 
            "GAN", "SUO", "ZHE", "QIAN", "GUI", "JUE", "ZHENG", "ER", "CHU", "KUI", "YUN", "SUI", 
            "GEN", "XIE", "TOU", "WANG", "KANG", "DA", "JIAO", "HAI", "HENG", "MU", "TING", "QIN", 
            "BO", "LIAN", "DUO", "REN", "SHEN", "ZE", "JIN", "PU", "RENG", "FO", "LUN", "CANG", 
            "TA", "XIAN", "HONG", "TONG", "DAI", "LING", "CHAO", "CHANG", "SA", "MEN", "FAN", "YANG", 
            "WO", "JIAN", "YAO", "FEN", "DI", "FANG", "PEI", "DIAO", "DUN", "XIN", "AI", "XIU", 
            "TANG", "HUO", "HUI", "CUI", "CHE", "XUN", "CHI", "NU", "GU", "NI", "BAN", "XU", 
            "ZHOU", "QU", "CI", "BENG", "DIAN", "BI", "ZHAO", "ZUO", "TI", "ZHAN", "HE", "SHE", 
            "GOU", "NING", "YONG", "WA", "KA", "BAO", "LAO", "BAI", "MING", "HEN", "QUAN", "TIAO", 
            "XING", "KAN", "LAI", "KUA", "GUANG", "MI", "AN", "LU", "MOU", "CHA", "GONG", "CUN", 
            "ZHEN", "CE", "KUAI", "CHAI", "NONG", "HOU", "JIONG", "TUI", "NAN", "XIAO", "BIAN", "CU", 
            "E", "KU", "JUN", "ZU", "HUN", "SU", "LIA", "PAI", "BIAO", "FEI", "BEI", "ZONG", 
            "TIAN", "DAO", "TAN", "CHUI", "PENG", "KONG", "JUAN", "LUO", "SONG", "LENG", "BEN", "CAI", 
            "ZHAI", "QING", "YING", "RUAN", "CHUN", "RUO", "PIAN", "SHENG", "HUANG", "DUAN", "OU", "ZA", 
            "LOU", "SOU", "YUAN", "RONG", "JIANG", "MA", "BANG", "HAO", "SHAN", "ZAI", "BIN", "NUO", 
            "CAN", "LEI", "ZAO", "AO", "CHUANG", "PIAO", "MAN", "ZUN", "LIAO", "TIE", "SENG", "MIN", 
            "SAI", "DANG", "XUAN", "TAI", "LAN", "MENG", "QIONG", "LIE", "KUANG", "ZAN", "CHEN", "TENG", 
            "LONG", "RANG", "XIONG", "CHONG", "DUI", "KE", "TU", "NEI", "LIU", "SHOU", "RAN", "GANG", 
            "GUA", "KOU", "PAN", "QIA", "MEI", "ZHUN", "COU", "DU", "KAI", "DENG", "WEN", "HUA", 
            "YUE", "BIE", "PAO", "GENG", "SHUA", "CUO", "KEI", "LA", "POU", "TUAN", "MO", "KENG", 
            "SHAO", "GAO", "LANG", "WENG", "TAO", "NAO", "ZANG", "SUAN", "NIAN", "SHUAI", "ANG", "QUE", 
            "MANG", "ZUI", "ROU", "SHUANG", "DIE", "RUI", "PO", "A", "TUN", "FOU", "SHUN", "GUO", 
            "PEN", "NE", "M", "HUAI", "PIN", "HA", "YO", "O", "SHUO", "HUAN", "NOU", "KEN", 
            "CHUAI", "PA", "SE", "NIE", "WAI", "MIAO", "NG", "DIA", "CAO", "GA", "DE", "HEI", 
            "CENG", "CA", "CHUO", "ZENG", "NIN", "KUN", "QUN", "RI", "LUE", "ZHUI", "HANG", "SAO", 
            "ZHUANG", "EN", "ZOU", "NUAN", "NIU", "RAO", "NIANG", "NIAO", "NEN", "SUN", "KUAN", "CEN", 
            "CUAN", "SHUI", "KUO", "TE", "ZEN", "RE", "ZEI", "DEN", "ZHUA", "SHUAN", "ZHUAI", "RUA", 
            "ZUAN", "SHAI", "SEN", "RUN", "CHUA", "NUE", "GEI", "NENG", "FIAO", "EI", "MIU", "SHEI", 
            "ENG", "NUN"
    };
}
