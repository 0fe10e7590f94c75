/*
 * Models a result with a return code, a return message and a Data object whose itemList holds
 * DataBean purchase entries; nothing here assigns the private fields, and both nested classes are
 * inner classes, so each instance belongs to an enclosing UserMonthlyResultBean.
 */
package com.zalnera.atv.sports.model;

import java.util.ArrayList;

public class UserMonthlyResultBean {
	private String retCode;
	private String retMsg;
	private Data data;

	public class Data {
		private ArrayList<DataBean> itemList;

		public ArrayList<DataBean> getItemList() {
			return itemList;
		}
	}

	public class DataBean {
		public String goodsName;
		public String monthlyType;
		public double price;
		public String rightsNo;
		public String validDate;
	}

	public Data getData() {
		return data;
	}

	public String getRetCode() {
		return retCode;
	}

	public String getRetMsg() {
		return retMsg;
	}
}
