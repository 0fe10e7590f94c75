/*
 * Holds an item's type, display text and parameter, and builds the fragment shown for it.
 * createFragment picks the account-setting, history or store fragment for types 0 to 2, and falls
 * back to a plain BaseFragment for any other type. It then hands the fragment the item's param and
 * text.
 */
package com.zalnera.androidxl.base.usercenter;

import com.zalnera.androidxl.fragment.AccountSettingFragment;
import com.zalnera.androidxl.fragment.HistoryFragment;
import com.zalnera.androidxl.fragment.StoreFragment;

public class BaseItem {
	public static final int INDEX_USERCENTER = 0;
	public static final int INDEX_HISTORY = 1;
	public static final int INDEX_STORE = 2;
	
	private int type;
	private String text;
	/**
	 * Holds the fragment from the latest createFragment call; getFragment returns null until that
	 * method has run.
	 */
	private BaseFragment mFragment;
	private String param;

	/**
	 * 构造函数
	 * */
	public BaseItem() {
	}

	/**
	 * 构造函数
	 * 
	 * @param type
	 *            Item类型
	 * @param text
	 *            Item对应的文本字符串
	 * */
	public BaseItem(int type, String text, String param) {
		this.type = type;
		this.text = text;
		this.param = param;
	}

	/**
	 * 获取Item类型
	 * @return Item类型
	 */
	public int getType() {
		return type;
	}

	/**
	 * 设置Item类型
	 * @param type	Item类型
	 */
	public void setType(int type) {
		this.type = type;
	}
	
	/**
	 * 设置Item类型和参数
	 * @param type	Item类型
	 * @param param 参数
	 */
	public void setType(int type,String param) {
		this.type = type;
		this.param = param;
	}
	/**
	 * 获取Item显示名称
	 * @return Item显示名称
	 */
	public String getText() {
		return text;
	}

	/**
	 * 设置Item显示名称
	 * @param text	Item显示名称
	 */
	public void setText(String text) {
		this.text = text;
	}
	
	/**
	 * 获取Item类型对应的Fragment
	 * @return Item类型对应的Fragment
	 */
	public BaseFragment getFragment() {
		return mFragment;
	}
	
	/**
	 * 创建Item类型对应的Fragment
	 * @return Item类型对应的Fragment
	 */
	public BaseFragment createFragment() {
		// Cleared first so that a type with no case ends in the fallback below, and so that each
		// call replaces the previous fragment with a new instance.
		mFragment = null;
		switch (type) {
		case INDEX_USERCENTER:
			mFragment = new AccountSettingFragment();
			break;

		case INDEX_HISTORY:
			mFragment = new HistoryFragment();
			break;

		case INDEX_STORE:
			mFragment = new StoreFragment();
			break;
		
		default:
			break;
		}
		if (mFragment == null) {
			mFragment = new BaseFragment();
		}
		mFragment.setParam(param);
		mFragment.setTitle(text);
		return mFragment;
	}
}
