/*
 * Holds a start string and an end string, stored as given with no parsing or checks.
 */
package com.ixraren.common.data.play.model;

public class LiveObj {
   private String start;
   private String end;
public String getStart() {
	return start;
}
public String getEnd() {
	return end;
}
public void setStart(String st) {
	start = st;
}
public void setEnd(String end) {
	this.end = end;
}
}
