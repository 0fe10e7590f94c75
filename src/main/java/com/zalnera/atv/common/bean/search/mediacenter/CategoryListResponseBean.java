/*
 * Response wrapper that passes the nested Data class to RootBean as its type argument, so getData
 * yields a Data. Data holds the FirstCategoryBean list that Gson reads from the JSON key roll.
 * Both toString methods only format fields into text.
 */
package com.zalnera.atv.common.bean.search.mediacenter;

import com.google.gson.annotations.SerializedName;
import com.zalnera.atv.common.bean.RootBean;

import java.util.ArrayList;

public class CategoryListResponseBean extends RootBean<CategoryListResponseBean.Data> {

	public static class Data{
		
		public Data(){
			
		}
		
		/**
		 * Gson fills this field from the key roll, not from the field name. Renaming the field
		 * does not affect parsing, but changing the annotation value does.
		 */
		@SerializedName("roll")
		private ArrayList<FirstCategoryBean> firstCategoryList;

		public ArrayList<FirstCategoryBean> getFirstCategoryList() {
			return firstCategoryList;
		}
		
		@Override
		public String toString() {
			return new StringBuilder().append(Data.class.getSimpleName()).append("{")
					.append(",firstCategoryList:")
					.append(firstCategoryList)
					.append("}").toString();
		}
		
	}
	
	@Override
	public String toString() {
		return new StringBuilder().append("CategoryListResponseBean:{")
				.append("code:").append(getCode()).append(",")
				.append("msg:").append(getMsg()).append(",")
				.append("data:").append(getData())
				.append("}").toString();
	}
}
