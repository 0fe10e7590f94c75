/*
 * Carries sign-in reward data: an int code and a msg at the top, and a result with totalNum, a
 * pcardInstruction text, an isTodayPcard int flag and a list of box prizes. BoxPrizeListBean is
 * Comparable on boxAwardCode, so Collections.sort on that list puts the prizes in ascending code
 * order.
 */
package com.zalnera.atv.common.bean.sign;

import java.util.List;

/**
 * Response bean (filled by Gson).
 */
public class UGSRewardData {
    private UGSRewardData.ResultBean result;
    private int code;
    private String msg;

    public UGSRewardData.ResultBean getResult() {
        return result;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public static class ResultBean {
        private int totalNum;
        private String pcardInstruction;
        /**
         * An int, not a boolean, so callers compare it against a number; an absent key reads as 0.
         */
        private int isTodayPcard;
        private List<UGSRewardData.ResultBean.BoxPrizeListBean> boxPrizeList;

        public int getTotalNum() {
            return totalNum;
        }

        public String getPcardInstruction() {
            return pcardInstruction;
        }

        public int getIsTodayPcard() {
            return isTodayPcard;
        }

        public List<UGSRewardData.ResultBean.BoxPrizeListBean> getBoxPrizeList() {
            return boxPrizeList;
        }

        /** Ordered by boxAwardCode, the sign-in day count that earns the prize. */
        public static class BoxPrizeListBean implements Comparable<BoxPrizeListBean> {
            private int boxAwardCode;
            private String name;
            private String image2Url;
            private String button;
            private String image1Url;

            public int getBoxAwardCode() {
                return boxAwardCode;
            }

            @Override
            public int compareTo(BoxPrizeListBean other) {
                // Integer.compare avoids the overflow that subtracting two ints could hit. For
                // codes 3 and 7 the result is negative, so 3 sorts first. Equal codes compare as
                // 0, and the stable Collections.sort keeps their original order.
                return Integer.compare(boxAwardCode, other.boxAwardCode);
            }

            public String getName() {
                return name;
            }

            public String getImage2Url() {
                return image2Url;
            }

            public String getButton() {
                return button;
            }

            public String getImage1Url() {
                return image1Url;
            }

        }

    }
}
