/*
 * Holds two mutable static separator strings, null until something assigns them.
 */
package com.ixraren.common.atv.utils;

/**
 * 常量类
 */
public final class ConstantsCn {

	public static String separator_1;

	public static String separator_2;
}
