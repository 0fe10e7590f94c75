/*
 * Carries a single flag, internal, which ConfigXmlFactory fills from local XML.
 */
package com.ixraren.common.data.config;

public class ConfigInfo {
	public boolean internal;// true: 内网模式
	public ConfigInfo() {}
	public ConfigInfo(boolean internal) {
		this.internal = internal;
	}
}
