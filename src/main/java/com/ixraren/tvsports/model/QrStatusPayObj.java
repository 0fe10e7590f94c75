/*
 * Holds the reply to a pay QR-code status query: a string code, a message and a result block
 * describing the scanned code, the user, the goods and the order. The accessors for msg and data
 * are named getMessage/setMessage and getResult/setResult, so the accessor names do not match the
 * field names. Both toString methods print JSON-shaped text for logging.
 */
package com.ixraren.tvsports.model;

@SuppressWarnings({"unused", "SameParameterValue"})
public class QrStatusPayObj
{
    // A String, not an int, so callers compare it as text rather than numerically.
    private String code;
    private String msg;
    // Null when the reply has no result block; toString then prints a bare null for it.
    private ResultBean data;

    public String getCode()
    {
        return code;
    }

    public void setCode(String code)
    {
        this.code = code;
    }

    public String getMessage()
    {
        return msg;
    }

    public void setMessage(String msg)
    {
        this.msg = msg;
    }

    public ResultBean getResult()
    {
        return data;
    }

    public void setResult(ResultBean data)
    {
        this.data = data;
    }

    @Override
    public String toString()
    {
        // For code "0", msg "ok" and no data this yields {"code":"0","msg":"ok","data":null}; a
        // null code or msg prints as the text null inside the quotes.
        return "{\"code\":\"" + code + "\",\"msg\":\"" + msg + "\",\"data\":" + data + "}";
    }

    // Result block of the QR status: the QR code number, the account token, name, type and id, the
    // goods number, count and group, coupon codes, a diamond count, device and platform fields,
    // the order number, a status and an extra parameter.
    public static class ResultBean
    {
        private String qrCodeNo;
        private String token;
        private String username;
        private String userType;
        private String userId;
        private String goodsNo;
        /**
         * Counts such as goodsNum and diamondNum are held as strings like every other field here,
         * so they must be parsed before any arithmetic.
         */
        private String goodsNum;
        /**
         * A single String, so any list of coupon codes arrives packed in one value and is not
         * split here.
         */
        private String couponCodeList;
        private String diamondNum;
        private String snId;
        private String appplt;
        private String canal;
        private String aid;
        private String actid;
        private String cid;
        /**
         * The status is a String here, so a numeric check needs parsing or a string comparison.
         */
        private String status;
        private String orderNo;
        private String goodsGroupNo;
        private String extraParam;

        public String getQrCodeNo()
        {
            return qrCodeNo;
        }

        public void setQrCodeNo(String qrCodeNo)
        {
            this.qrCodeNo = qrCodeNo;
        }

        public String getToken()
        {
            return token;
        }

        public void setToken(String token)
        {
            this.token = token;
        }

        public String getUsername()
        {
            return username;
        }

        public void setUsername(String username)
        {
            this.username = username;
        }

        public String getUserType()
        {
            return userType;
        }

        public void setUserType(String userType)
        {
            this.userType = userType;
        }

        public String getUserId()
        {
            return userId;
        }

        public void setUserId(String userId)
        {
            this.userId = userId;
        }

        public String getGoodsNo()
        {
            return goodsNo;
        }

        public void setGoodsNo(String goodsNo)
        {
            this.goodsNo = goodsNo;
        }

        public String getGoodsNum()
        {
            return goodsNum;
        }

        public void setGoodsNum(String goodsNum)
        {
            this.goodsNum = goodsNum;
        }

        public String getCouponCodeList()
        {
            return couponCodeList;
        }

        public void setCouponCodeList(String couponCodeList)
        {
            this.couponCodeList = couponCodeList;
        }

        public String getDiamondNum()
        {
            return diamondNum;
        }

        public void setDiamondNum(String diamondNum)
        {
            this.diamondNum = diamondNum;
        }

        public String getSnId()
        {
            return snId;
        }

        public void setSnId(String snId)
        {
            this.snId = snId;
        }

        public String getAppplt()
        {
            return appplt;
        }

        public void setAppplt(String appplt)
        {
            this.appplt = appplt;
        }

        public String getCanal()
        {
            return canal;
        }

        public void setCanal(String canal)
        {
            this.canal = canal;
        }

        public String getAid()
        {
            return aid;
        }

        public void setAid(String aid)
        {
            this.aid = aid;
        }

        public String getActid()
        {
            return actid;
        }

        public void setActid(String actid)
        {
            this.actid = actid;
        }

        public String getCid()
        {
            return cid;
        }

        public void setCid(String cid)
        {
            this.cid = cid;
        }

        public String getStatus()
        {
            return status;
        }

        public void setStatus(String status)
        {
            this.status = status;
        }

        public String getOrderNo()
        {
            return orderNo;
        }

        public void setOrderNo(String orderNo)
        {
            this.orderNo = orderNo;
        }

        public String getGoodsGroupNo()
        {
            return goodsGroupNo;
        }

        public void setGoodsGroupNo(String goodsGroupNo)
        {
            this.goodsGroupNo = goodsGroupNo;
        }

        public String getExtraParam()
        {
            return extraParam;
        }

        public void setExtraParam(String extraParam)
        {
            this.extraParam = extraParam;
        }

        @Override
        public String toString()
        {
            // Every field is printed inside quotes, so a null field shows as "null" and the result
            // reads like a JSON object of strings.
            return "{\"qrCodeNo\":\"" + qrCodeNo + "\",\"token\":\"" + token + "\",\"username\":\"" + username + "\",\"userType\":\"" + userType + "\",\"userId\":\"" + userId + "\",\"goodsNo\":\"" + goodsNo + "\",\"goodsNum\":\"" + goodsNum + "\",\"couponCodeList\":\"" + couponCodeList + "\",\"diamondNum\":\"" + diamondNum + "\",\"snId\":\"" + snId + "\",\"appplt\":\"" + appplt + "\",\"canal\":\"" + canal + "\",\"aid\":\"" + aid + "\",\"actid\":\"" + actid + "\",\"cid\":\"" + cid + "\",\"status\":\"" + status + "\",\"orderNo\":\"" + orderNo + "\",\"goodsGroupNo\":\"" + goodsGroupNo + "\",\"extraParam\":\"" + extraParam + "\"}";
        }
    }
}
