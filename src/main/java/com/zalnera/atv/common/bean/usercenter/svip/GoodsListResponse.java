/*
 * Goods grouped by a group code: each DataBean carries its code and a list of goods entries. Each
 * entry has a goods number, name, description, link, current and original price, properties and
 * price policies. The entry resembles SinglePriceResponse's DataBean without sellPolicy and with
 * description and goodsUrl added, but as its own nested types, so the two cannot be mixed. A
 * reader walks data, then goodsMultiPriceDTOS, then propertyList or pricePolicyDTOS, and any level
 * is null when the reply leaves it out.
 */
package com.zalnera.atv.common.bean.usercenter.svip;

import java.util.List;

/**
 * Response bean (filled by Gson).
 */
public class GoodsListResponse {
    private String code;
    private List<GoodsListResponse.DataBean> data;

    public String getCode() {
        return code;
    }

    public List<GoodsListResponse.DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String goodsGroupCode;
        /**
         * Inner types are named through their full nesting, for example
         * GoodsListResponse.DataBean.GoodsMultiPriceDTOSBean.PropertyListBean, which is why these
         * field types read so long.
         */
        private List<GoodsListResponse.DataBean.GoodsMultiPriceDTOSBean> goodsMultiPriceDTOS;

        public String getGoodsGroupCode() {
            return goodsGroupCode;
        }

        public List<GoodsListResponse.DataBean.GoodsMultiPriceDTOSBean> getGoodsMultiPriceDTOS() {
            return goodsMultiPriceDTOS;
        }

        public static class GoodsMultiPriceDTOSBean {
            private List<GoodsListResponse.DataBean.GoodsMultiPriceDTOSBean.PropertyListBean> propertyList;
            private String goodsNo;
            private String goodsName;
            /**
             * Both prices are float and stay 0 when missing, so a price of 0 cannot be told from
             * an absent one, and float rounds decimals such as 29.9.
             */
            private float price;
            private float originPrice;
            private List<GoodsListResponse.DataBean.GoodsMultiPriceDTOSBean.PricePolicyDTOSBean> pricePolicyDTOS;
            private String description;
            /**
             * Kept as the raw string from the reply; nothing here checks or builds it.
             */
            private String goodsUrl;

            public List<GoodsListResponse.DataBean.GoodsMultiPriceDTOSBean.PropertyListBean> getPropertyList() {
                return propertyList;
            }

            public String getGoodsNo() {
                return goodsNo;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public float getPrice() {
                return price;
            }

            public float getOriginPrice() {
                return originPrice;
            }

            public List<GoodsListResponse.DataBean.GoodsMultiPriceDTOSBean.PricePolicyDTOSBean> getPricePolicyDTOS() {
                return pricePolicyDTOS;
            }

            public String getDescription() {
                return description;
            }

            public String getGoodsUrl() {
                return goodsUrl;
            }

            public static class PricePolicyDTOSBean {
                /**
                 * One string rather than a list, so Gson accepts only a JSON string here and
                 * throws JsonSyntaxException on an array.
                 */
                private String dimensionList;
                private float price;

                public String getDimensionList() {
                    return dimensionList;
                }

                public float getPrice() {
                    return price;
                }

                /**
                 * Unlike SinglePriceResponse's Dimension, which has only a value, this one pairs a
                 * key with a value, both strings.
                 */
                public static class Dimension {
                    private String key;
                    private String value;

                    public String getKey() {
                        return key;
                    }

                    public String getValue() {
                        return value;
                    }

                }

            }

            public static class PropertyListBean {
                /**
                 * Number and value are both strings, one pair per entry, with no check on either.
                 */
                private String propertyNo;
                private String propertyValue;

                public String getPropertyNo() {
                    return propertyNo;
                }

                public String getPropertyValue() {
                    return propertyValue;
                }

            }

        }

    }
}
