/*
 * Integer codes for user types, content actions, download platforms and result statuses.
 */
package com.ixraren.common.atv.dac;

/**
 * 常量类
 * 
 * @file name : ATVStatus.java
 */
public class ATVStatus {

	/** 用户类型：普通、VIP、SVIP */
	public final static int USER_NOMAL = 0;
	public final static int USER_VIP = 1;
	/**
	 * SVIP is 10, not 2, so user types need equality checks rather than range checks.
	 */
	public final static int USER_SVIP = 10;

	/** 推荐标签为：排行榜、推荐列表、搜索列表 */
	public final static int SRC_RECOMMEND = 0x01;

	/** 内容分为详情，下载 */
	public final static int ACT_DETAIL = 0x01;
	/**
	 * Action codes run from 0x01 for detail to 0x05 for search.
	 */
	public final static int ACT_DOWNLOAD = 0x02;
	public final static int ACT_INSTALL = 0x03;
	/** 启动 APK和 搜索内容 */
	public final static int ACT_LAUNCH = 0x04;
	public final static int ACT_SEARCH = 0x05;
	/** 平台下载地址类型：市场或者直接下载链接 */
	public final static int PLT_MARKET = 0x01;
	public final static int PLT_ATV = 0x02;
	/** 结果状态：成功、失败、取消 */
	public final static int ARET_OK = 0x01;
	public final static int ARET_FAIL = 0x02;
	public final static int ARET_CANCEL = 0x03;

	/**
	 * 结果状态值，目前分为：无、服务器取文件错误、网络问题、网络错误但是未知、本地存储问题空间不够、其他（例如安装问题）
	 */
	public final static int ARES_NONE = 0x00;
	/**
	 * ARES reason codes are declared out of numeric order: NETERROR 1, DISKFULL 2, OTHER 3,
	 * FILE_BROKEN 4, FILE_NOT_FOUND 5, RETRY_LIMIT 6, HTTP_ERROR_CODE 7.
	 */
	public final static int ARES_FILE_NOT_FOUND = 0x05;
	public final static int ARES_FILE_BROKEN = 0x04;
	public final static int ARES_NETERROR = 0x01;
	public final static int ARES_OTHER = 0x03;
	public final static int ARES_DISKFULL = 0x02;
	/** 重试达到最大 */
	public final static int ARES_RETRY_LIMIT = 0x06;
	/**
	 * HTTP的类型错误
	 * */
	public final static int ARES_HTTP_ERROR_CODE = 0x07;
}
