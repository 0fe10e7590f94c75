package com.zalnera.atv.main.kuran.util;

import com.zalnera.atv.common.utils.LogUtil;

/**
 * 把0～255之间的两个整数合并之后变成0～65535之间的一个整数
 * 或者把一个0～65535之间的整数拆分成两个0～255之间的整数
 */
public class IntPacker {


    /**
     * @param high 不能大于255
     * @param low 不能大于255
     * @return 合并后的整数，或者-1 表示合并失败
     */
    public static int pack(int high, int low) {
        // For inputs from 0 to 255 the result is 0 to 65535, so the -1 marker cannot collide with
        // a packed value.
        if (high > 255 || low > 255) {
            LogUtil.e("合并的参数不能大于255");
            return -1;
        }
        // E.g. pack(1, 2) = 1 << 8 | 2 = 258.
        return high << 8 | low;
    }

    /**
     *
     * @param p  表示一个需要拆分的整数
     * @return int[] 或者 null （表示拆分失败）
     */
    public static int[] split(int p) {
        if (p > 65535) {
            LogUtil.e("拆分的参数不能大于65535");
            return null;
        }
        int[] ints = new int[2];
        // 0b 是二进制的意思
        ints[0] = (p & 0b1111111100000000) >> 8;
        ints[1] = p & 0b0000000011111111;
        return ints;
    }
}
