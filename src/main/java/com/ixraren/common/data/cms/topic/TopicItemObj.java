/*
 * Serializable topic item with its own streaming JSON parser. build reads one object from an
 * android.util.JsonReader and fills only five fields. The other fields are set through their
 * setters or keep their defaults.
 */
package com.ixraren.common.data.cms.topic;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.io.Serializable;

public class TopicItemObj implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;
	private String img;
	private int id;
	private String mark;
	private String act;
	private String director;
	/**
	 * Has no setter and build never reads it, so it stays 0 for items built from JSON.
	 */
	private int pay = 0;
	private int vip;
	public void setDirector(String director) {
        this.director = director;
    }
    public String getDirector() {
        return director;
    }
    public void setActors(String actors){
	    this.act = actors;
	}
	public String getActors(){return act;}
	
	private String open_url;
	public void setOpenUrl(String url){
	    open_url = url;
	}
	public String getOpenUrl(){return open_url;}
	
	public void setMark(String mark) {
        this.mark = mark;
    }
	public String getMark() {
        return mark;
    }
	
    private int epg_id;

    public int getEpg_id() {
        return epg_id;
    }
    public void setEpg_id(int epg_id) {
        this.epg_id = epg_id;
    }
    
    public String getTitle() {
        return title;
    }
	public void setTitle(String title) {
		this.title = title;
	}
	
	public String getImage() {
        return img;
    }
	public void setImage(String img) {
        this.img = img;
    }
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getPay(){
	    return pay;
	}
	public int getVip(){
	    return vip;
	}
	public void setVip(int isVip){
	    this.vip = isVip;
	}
	
	/**
	 * Expects the reader to sit at a value. A JSON null is consumed and yields null. Otherwise the
	 * whole object is consumed, leaving the reader just past it.
	 */
	public static TopicItemObj build(JsonReader reader) throws IOException {
		TopicItemObj sItemObj;
        if (reader.peek().equals(JsonToken.NULL)) {
            reader.nextNull();
            return null;
		  } else {
			  sItemObj = new TopicItemObj();
	        
	        reader.beginObject();
	        while (reader.hasNext()){
	            String name = reader.nextName();
	            // Only epg_id, title, img, id and vip are read, so mark, actors, director and
	            // open_url stay null for items from build.
	            if(name.equals("epg_id")){
	            	sItemObj.setEpg_id(reader.nextInt());
	            }else if(name.equals("title")){
	            	sItemObj.setTitle(reader.nextString());
	            }else if(name.equals("img")){
	            	sItemObj.setImage(reader.nextString());
	            }else if (name.equals("id")){
	            	sItemObj.setId(reader.nextInt());
				 }else if (name.equals("vip")){
					 sItemObj.setVip(reader.nextInt());
				 }else{
	            	// Unknown keys must be skipped; otherwise the next nextName call would land on
	            	// a value and throw.
	            	reader.skipValue();
	            }
	        }
	        reader.endObject();
		  }
		 
		 return sItemObj;
	}
}
