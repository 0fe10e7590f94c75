/*
 * Splits totalSize between two parts in proportion to the weights s1 and s2, truncating each share
 * and raising it to leastSize if smaller, so the two can sum to more than totalSize.
 */
package com.zalnera.atv.sports.common.utils;

public class SizeDistributor {

    public static SizeResult distribute(float s1, float s2, float leastSize, float totalSize) {
        SizeResult result = new SizeResult();
        // Negative weights count as 0; both 0 gives leastSize to each.
        if(s1 < 0) s1 = 0;
        if(s2 < 0) s2 = 0;
        if(s1 == 0 && s2 == 0) {
            result.first = leastSize;
            result.second = leastSize;
        } else {
            float rate = s1/(s1+s2);
            // Example: weights 1 and 3, total 100, least 30 give 25 raised to 30, and 75.
            result.first = (int) (rate * totalSize);
            if(result.first < leastSize) result.first = leastSize;

            result.second = (int) (s2/(s1+s2) * totalSize);
            if(result.second < leastSize) result.second = leastSize;
        }
        return result;
    }

    public static class SizeResult {
        public float first;
        public float second;
    }
}
