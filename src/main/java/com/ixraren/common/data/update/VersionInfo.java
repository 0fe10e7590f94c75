/*
 * Holds the result of a version check and reads it from a streaming JSON reader. build consumes
 * exactly one value from the reader, either a JSON null or an object. For an object it copies the
 * recognised keys into a new instance through the setters, and fields whose keys are absent keep
 * their defaults.
 */
package com.ixraren.common.data.update;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;

public class VersionInfo implements java.io.Serializable {
    private boolean isupdate;
    private String update_log;
    private String update_url;
    private String version_name;
    private String size;
    private int mode;
    private String md5;
	/**
	 * Returns null when the current token is JSON null. Otherwise the reader must be positioned at
	 * an object, or beginObject throws.
	 */
	public static VersionInfo build(JsonReader reader) throws IOException {
		VersionInfo info = null;
		if (reader.peek().equals(JsonToken.NULL)){
			reader.nextNull();
    	} else {
			String name;
			info = new VersionInfo();
			reader.beginObject();
			while(reader.hasNext()) {
				name = reader.nextName();
				if ("isupdate".equals(name)) {
		    		info.setIsupdate(reader.nextBoolean());
		    	} else if ("update_log".equals(name)) {
		    		info.setUpdate_log(reader.nextString());
		    	} else if ("update_url".equals(name)) {
		    		info.setUpdate_url(reader.nextString());
		    	} else if ("version_name".equals(name)) {
		    		info.setVersion_name(reader.nextString());
		    	} else if ("size".equals(name)){
		    		info.setSize(reader.nextString());
				} else if ("mode".equals(name)){
					info.setMode(reader.nextInt());
				} else if ("md5".equals(name)){
					// md5 has no setter, so the field is assigned directly.
					info.md5 = reader.nextString();
				} else {
					// Unknown keys are skipped so that extra fields in the response do not break
					// parsing. A key that never appears leaves false, 0 or null in its field.
					reader.skipValue();
				}
			}
			reader.endObject();
    	}
    	return info;
	}
    public String getMd5() {
        return md5;
    }
    public int getMode() {
        return mode;
    }
    public String getSize() {
        return size;
    }
	public String getUpdate_log() {
		return update_log;
	}
	public String getUpdate_url() {
		return update_url;
	}
	public String getVersion_name() {
		return version_name;
	}
	public boolean isIsupdate() {
		return isupdate;
	}
	public void setIsupdate(boolean isupdate) {
		this.isupdate = isupdate;
	}
    public void setMode(int mode) {
        this.mode = mode;
    }
    public void setSize(String size) {
        this.size = size;
    }
	public void setUpdate_log(String update_log) {
		this.update_log = update_log;
	}
	public void setUpdate_url(String update_url) {
		this.update_url = update_url;
	}
	public void setVersion_name(String version_name) {
		this.version_name = version_name;
	}
}
