/*
 * Process-wide Gson wrapper created lazily through the holder idiom. It serializes objects to a
 * string and deserializes a JSON array into a typed List, logging exceptions and returning an
 * empty string or null instead of throwing.
 */
package com.zalnera.atv.common.utils;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/**
 * gson 帮助类
 */
public class GsonHelper {
	private Gson gson = null;

	private GsonHelper() {
		gson = new Gson();
	}

	public static GsonHelper getInstance() {

		return InstanceHolder.instance;

	}

	/**
	 * 单例
	 */
	private static class InstanceHolder {
		/**
		 * Initialized when InstanceHolder is first loaded, which the JVM does once, on the first
		 * getInstance call.
		 */
		private static final GsonHelper instance = new GsonHelper();
	}

	/**
	 * 对象序列化为json字符串
	 */
	public String toJson(Object object) {
		String gsonString = "";
		try {
			gsonString = gson.toJson(object);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return gsonString;
	}

	/**
	 * json字符串反序列化为列表
	 */
	public <T> List<T> fromJsonList(String gsonString, Class<T> cls) {
		List<T> t = null;
		try {
			// Builds List<cls> at runtime because a Class<T> alone cannot express the generic list
			// type to Gson.
			Type type = new ListParameterizedType(cls);
			t = gson.fromJson(gsonString, type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return t;
	}

	private static class ListParameterizedType implements ParameterizedType {
		private Type type;

		private ListParameterizedType(Type type) {
			this.type = type;
		}

		@Override
		public Type[] getActualTypeArguments() {
			return new Type[] { type };
		}

		@Override
		public Type getRawType() {
			return List.class;
		}

		@Override
		public Type getOwnerType() {
			// No owner type, because List is a top-level type.
			return null;
		}
	}

}
