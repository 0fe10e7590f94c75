package com.ixraren.tvsports.model;

/**
 * Background image of the detail page's pay prompt.
 */
public class PayBGInfo {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String imgurl;

        public String getImgurl() {
            return imgurl;
        }
    }
}
