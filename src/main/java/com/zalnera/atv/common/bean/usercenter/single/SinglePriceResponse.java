/*
 * The price reply for one item: a code and a DataBean with goods number and name, current and
 * original price, a property list, sell policies and price policies. Each policy list is null when
 * the reply leaves it out, so walk data, then the list, checking each level.
 */
package com.zalnera.atv.common.bean.usercenter.single;

import java.util.List;

/**
 * Response bean (filled by Gson).
 */
public class SinglePriceResponse {
    private String code;
    private SinglePriceResponse.DataBean data;

    public String getCode() {
        return code;
    }

    public SinglePriceResponse.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String goodsNo;
        private String goodsName;
        private List<SinglePriceResponse.DataBean.PropertyListBean> propertyList;
        /**
         * A float holds about seven significant digits, so a price such as 19.9 is stored
         * approximately. Both prices are 0 when missing, so 0 can mean an absent key.
         */
        private float price;
        private float originPrice;
        private List<SinglePriceResponse.DataBean.SellPolicyBean> sellPolicy;
        private List<SinglePriceResponse.DataBean.PricePolicyDTOSBean> pricePolicyDTOS;

        public String getGoodsNo() {
            return goodsNo;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public List<SinglePriceResponse.DataBean.PropertyListBean> getPropertyList() {
            return propertyList;
        }

        public float getPrice() {
            return price;
        }

        public float getOriginPrice() {
            return originPrice;
        }

        public List<SinglePriceResponse.DataBean.SellPolicyBean> getSellPolicy() {
            return sellPolicy;
        }

        public List<SinglePriceResponse.DataBean.PricePolicyDTOSBean> getPricePolicyDTOS() {
            return pricePolicyDTOS;
        }

        public static class PricePolicyDTOSBean {
            /**
             * A single string, not a list, so Gson reads it only when the reply sends a string
             * here and throws JsonSyntaxException on a JSON array.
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
             * Holds only a value string, whereas GoodsListResponse's Dimension of the same name
             * also carries a key.
             */
            public static class Dimension {
                private String value;

                public String getValue() {
                    return value;
                }

            }

        }

        public static class PropertyListBean {
            /**
             * The property number and its value are both strings, so each entry forms one
             * key-value pair.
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

        public static class SellPolicyBean {
            /**
             * Both are raw strings that this class does not check against any set of values.
             */
            private String type;
            private String sellType;

            public String getType() {
                return type;
            }

            public String getSellType() {
                return sellType;
            }

        }

    }
}
