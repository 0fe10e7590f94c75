package com.ixraren.common.atv.cms.home;

public class HomeLiveInfo extends HomeInfo {

	public String programName;
	public String programTime;
	public boolean isMoreItem =false;

	@Override
	public boolean equals(Object o) {
		if(o instanceof HomeLiveInfo){
			HomeLiveInfo other = (HomeLiveInfo) o;
			// Two items are equal when content_id matches, otherwise when titles match. This
			// object's title must then be non-null.
			return this.content_id == other.content_id || this.title.equals(other.title);
		}
		return false;
	}

	@Override
	public int hashCode(){
		// Items may be equal by content_id or by title alone, so neither field can drive the hash.
		return 0;
	}

    public String toString(){
        return title + " " + content_id;
    }
}
