package com.ixraren.ottplayer.ad;

public final class R {

	private R() {
	}
}
