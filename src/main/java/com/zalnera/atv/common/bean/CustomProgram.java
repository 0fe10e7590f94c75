/*
 * Adds a pay flag, a cid and a duration to the player's Program type.
 */
package com.zalnera.atv.common.bean;

import com.ixraren.ottplayer.protocols.iplayer.Program;

public class CustomProgram extends Program {

	public  boolean pay;
	public  String  cid;
	public  long duration;
}
