/*
 * Holds one boolean configuration flag read from a local XML file.
 */
package com.ixraren.common.atv.config;

public class ConfigInfo {
	public boolean internal;
	
	public ConfigInfo() {
		super();
	}
	
	public ConfigInfo(boolean internal) {
		super();
		this.internal = internal;
	}
}
