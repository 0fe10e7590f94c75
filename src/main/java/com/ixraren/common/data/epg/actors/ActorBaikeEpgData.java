/*
 * Serializable holder that pairs a PeopleInfo with a PeopleResult through plain getters and
 * setters.
 */
package com.ixraren.common.data.epg.actors;

import java.io.Serializable;

public class ActorBaikeEpgData implements Serializable{
	private PeopleInfo info;
	private PeopleResult people_result;

	public PeopleResult getPeople_result() {
		return people_result;
	}

	public void setPeople_result(PeopleResult people_result) {
		this.people_result = people_result;
	}

	public PeopleInfo getInfo() {
		return info;
	}

	public void setInfo(PeopleInfo info) {
		this.info = info;
	}

}
