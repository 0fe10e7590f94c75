/*
 * Pairs a team's name with a thumbnail URL, both public, mutable and set together by the
 * constructor.
 */
package com.ixraren.tvsports.model;

public class TeamInfo {
	public String name;
	public String thumbUrl;

	public TeamInfo(String name, String thumbUrl) {
		this.name = name;
		this.thumbUrl = thumbUrl;
	}

	@Override
	public String toString() {
		return "TeamInfo [name=" + name + ", thumbUrl=" + thumbUrl + "]";
	}

	
}
