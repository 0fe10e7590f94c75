package com.zalnera.atv.common.ppi.baen;

/**
 * 
 * @ClassName: UserTag
 * @Description: 用户标签
 */
public enum UserTag {
	TAG_USER_WHITE(0), // 白名单用户
	TAG_USER_BLACK(1), // 黑名单用户
	TAG_NORMAL(2); // 普通用户

	private final int code;

	private UserTag(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
