/*
 * Holds a paged purchase-order response: a status code and message wrap a Data page of totals and
 * Order entries, and each Order carries its own list of Goods. No class here has setters or
 * constructors, so values must be written straight into the fields, for example by a JSON mapper
 * that fills fields by reflection. Callers reach the nesting through getData, then getOrders, then
 * getGoods, and any level may be null when the response leaves it out. Through BusinessError, any
 * nonzero code counts as a failure, and msg is reported as its text.
 */
package com.ixraren.tvsports.model;

import com.ixraren.tvsports.feedback.BusinessError;

import java.util.ArrayList;

public class PurchaseRecordDDPOSBean implements BusinessError {

	private int code;
	private String msg;
	private Data data;

	/**
	 * One page of results; totalCount and totalPageCount are passed through as received and are
	 * not checked against the size of orders.
	 */
	public static class Data {
		private int totalCount;
		private int totalPageCount;
		private ArrayList<Order> orders;

		public int getTotalCount() {
			return totalCount;
		}

		public int getTotalPageCount() {
			return totalPageCount;
		}

		public ArrayList<Order> getOrders() {
			return orders;
		}

		@Override
		public String toString() {
			// ArrayList.toString calls each Order's toString, which in turn prints its Goods, so
			// one call prints the whole tree, and an absent list prints as null.
			return "{totalCount:" + totalCount + ",totalPageCount:" + totalPageCount + ",orders:" + orders + "}";
		}
	}

	/**
	 * One purchase order; money fields are float, so values such as 0.1 are kept only
	 * approximately.
	 */
	public static class Order {
		private String orderNo;
		private String transactionNo;
		private int status;
		private float amount;
		private float diamondAmount;
		private String couponCodeList;
		private String couponPackageIdList;
		private String packageNo;
		private String packageName;
		private String userType;
		private float payAmount;
		private int discount;
		private String payWayName;
		private String diamondSnId;
		private String userId;
		private String userName;
		private String createTime;
		private ArrayList<Goods> goods;

		public float getAmount() {
			return amount;
		}

		public String getCouponCodeList() {
			return couponCodeList;
		}

		public String getCouponPackageIdList() {
			return couponPackageIdList;
		}

		public String getCreateTime() {
			return createTime;
		}

		public float getDiamondAmount() {
			return diamondAmount;
		}

		public String getDiamondSnId() {
			return diamondSnId;
		}

		public int getDiscount() {
			return discount;
		}

		public ArrayList<Goods> getGoods() {
			return goods;
		}

		public String getOrderNo() {
			return orderNo;
		}

		public String getPackageName() {
			return packageName;
		}

		public String getPackageNo() {
			return packageNo;
		}

		public float getPayAmount() {
			return payAmount;
		}

		public String getPayWayName() {
			return payWayName;
		}

		public int getStatus() {
			return status;
		}

		public String getTransactionNo() {
			return transactionNo;
		}

		public String getUserId() {
			return userId;
		}

		public String getUserName() {
			return userName;
		}

		public String getUserType() {
			return userType;
		}

		@Override
		public String toString() {
			// Fields are printed in roughly alphabetical order rather than declaration order, and
			// null strings appear as the word null.
			return "{amount:" + amount + ",couponCodeList:" + couponCodeList + ",couponPackageIdList:" + couponPackageIdList + ",createTime:" + createTime + ",diamondAmount:" + diamondAmount + ",diamondSnId:" + diamondSnId
					+ ",discount:" + discount + ",goods:" + goods + ",orderNo:" + orderNo
					+ ",packageName:" + packageName + ",packageNo:" + packageNo
					+ ",payAmount:" + payAmount + ",payWayName:" + payWayName + ",status:" + status
					+ ",transactionNo:" + transactionNo + ",userId:" + userId + ",userName:" + userName
					+ ",userType:" + userType + "}";
		}
	}

	public static class Goods {
		private String brandNo;
		private String brandName;
		private String goodsNo;
		private String goodsName;
		private int goodsNum;
		private float price;
		private String rightsCategory;
		private String rightsNo;
		private String rightsSubCategory;

		public String getBrandName() {
			return brandName;
		}

		public String getBrandNo() {
			return brandNo;
		}

		public String getGoodsName() {
			return goodsName;
		}

		public String getGoodsNo() {
			return goodsNo;
		}

		public int getGoodsNum() {
			return goodsNum;
		}

		public float getPrice() {
			return price;
		}

		public String getRightsCategory() {
			return rightsCategory;
		}

		public String getRightsNo() {
			return rightsNo;
		}

		public String getRightsSubCategory() {
			return rightsSubCategory;
		}

		@Override
		public String toString() {
			// This level uses " : " as the separator, while Order and Data use a bare colon.
			return "{brandName : " + brandName + ",brandNo : " + brandNo + ",goodsName : " + goodsName + ",goodsNo : " + goodsNo + ",goodsNum : " + goodsNum + ",price : " + price + ",rightsCategory : " + rightsCategory + ",rightsNo : "
					+ rightsNo + ",rightsSubCategory : " + rightsSubCategory + "}";
		}
	}

	@Override
	public String toString() {
		return "{code:" + code + ",msg:" + msg + ",data:" + data + "}";
	}

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public Data getData() {
		return data;
	}

	/**
	 * Zero is the only success value; negative codes count as errors too.
	 */
	@Override
	public boolean isErrorCode() {
		return 0 != code;
	}

	@Override
	public int getErrorCode() {
		return code;
	}

	@Override
	public String getErrorMsg() {
		return msg;
	}

	/**
	 * Returns the bare "0603" prefix, while the other classes here append a four-digit action id
	 * to it.
	 */
	@Override
	public String getErrorId() {
		return "0603";
	}
}
