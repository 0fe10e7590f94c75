/*
 * Lists search entry locations and maps an integer code to a lowercase label string.
 */
package com.zalnera.androidxl.umeng;

public enum SearchViewLocation{
	
	
	HOME, 
	LIST_MOVIE, 
	LIST_TV, 
	LIST_SHOW,  
	LIST_CARTOON, 
	LIST_SPORT, 
	LIST_SPECIAL, 
	LIST_VIP, 
	UNKNOW;
	
	/**
	 * Codes 1 to 8 each map to one label; for example, 3 gives "tvlist". Code 9 and any other
	 * value, including 0, return "". The codes are not ordinal(), which starts at 0 for HOME.
	 */
	public static String convertToStr(int enumSearch){
		
		String name = "";
		
		if(enumSearch == 1){
			name = "home";
		}else if(enumSearch == 2){
			name = "movielist";
		}else if(enumSearch == 3){
			name = "tvlist";
		}else if(enumSearch == 4){
			name = "showlist";
		}else if(enumSearch == 5){
			name = "cartoonlist";
		}else if(enumSearch == 6){
			name = "sportslist";
		}else if(enumSearch == 7){
			name = "columnlist";
		}else if(enumSearch == 8){
			name = "viplist";
		}else if(enumSearch == 9){
			name = "";
		}
		return name;
	}
	
	
}
