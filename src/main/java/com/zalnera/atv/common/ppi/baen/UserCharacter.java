package com.zalnera.atv.common.ppi.baen;

/**
 * 
 * @ClassName: UserCharacter
 * @Description: 用户类型
 */
public enum UserCharacter {
	USER_VIRTUAL(0), // 虚拟用户
	USER_REAL(1), // 真实用户
	USER_UNKNOWN(-1); // 未知用户

	private final int code;

	private UserCharacter(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}

}
