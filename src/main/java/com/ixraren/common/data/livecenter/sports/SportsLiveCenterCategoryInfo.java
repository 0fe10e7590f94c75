package com.ixraren.common.data.livecenter.sports;

/**
 * The catalog (category) of a match.
 */
public class SportsLiveCenterCategoryInfo {
	public int id;
	public String title;
}
