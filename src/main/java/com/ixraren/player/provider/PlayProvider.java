/*
 * Defines the contract a play source fulfils: fetching and cancelling the package and single
 * programs, reporting data status, and release. Callers pass a PlayInfo updater, with NO_UPDATE
 * and UPDATE_INFO as shared marker instances told apart by index. The convenience overloads call
 * the updater versions with NO_UPDATE.
 */
package com.ixraren.player.provider;

import com.ixraren.player.core.PlayInfo;
import com.ixraren.player.core.PlayPackage;
import com.ixraren.player.core.PlayProgram;
import com.ixraren.player.core.PlayStatus;

public abstract class PlayProvider {

	public static final PlayInfo NO_UPDATE = new PlayInfo() {
		{
			setProp(PROP_INDEX, -100);
		}
	};
	public static final PlayInfo UPDATE_INFO = new PlayInfo() {
		{
			setProp(PROP_INDEX, -101);
		}
	};

	/**
	 * release provider
	 */
	public abstract void release();

	/**
	 * get url
	 * 
	 * @return url
	 */
	public abstract String getUrl();

	public abstract boolean cancelGetProgram(int index);

	public abstract boolean cancelGetPackage();

	public abstract PlayPackage getPackage(PlayInfo updater) throws Exception;

	public abstract PlayStatus.DataStatus getDataStatus(int index) throws Exception;

	public abstract PlayProgram getProgram(int index, PlayInfo updater) throws Exception;

	public abstract PlayPackage getBasePackage();

	/**
	 * Any exception from the updater form is swallowed, so null covers both no package and a
	 * failed fetch.
	 */
	public PlayPackage getPackage() {
		PlayPackage pp = null;
		try {
			pp = getPackage(NO_UPDATE);
		} catch (Exception e) {
		}
		return pp;
	}

	public PlayProgram getProgram(int index) {
		PlayProgram program = null;
		try {
			program = getProgram(index, NO_UPDATE);
		} catch (Exception e) {
		}
		return program;
	}

}
