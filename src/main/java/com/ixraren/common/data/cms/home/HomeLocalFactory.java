/*
 * Caches HomeInfo lists in the SQLite table home_store, grouping rows by a position number held in
 * mIndex. setIndex must be called before insertHomeInfos, which first deletes the rows of that
 * position and then inserts the new list through the base class. getHomeInfosByIndex reads one
 * position back into models. The imgs list is flattened to one comma-joined column on write and
 * split again on read.
 */
package com.ixraren.common.data.cms.home;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.ixraren.common.data.LocalFactoryBase;

import java.util.ArrayList;

public class HomeLocalFactory extends LocalFactoryBase<HomeInfo>{
	/**
	 * 表名称
	 */
	public final static String tableName="home_store";
	@Override
	protected String getTableName() {
		return tableName;
	}

	public static void createDB(SQLiteDatabase db){
		/**
		 * imgs 保存的是以逗号分隔的字符串
		 */
		db.execSQL("create table if not exists "+tableName+"(_id integer primary key,position integer,id integer,contentid integer,contenttype varchar,layouttype varchar,bg varchar,title varchar,icon varchar,imgs varchar)");
	}
	public HomeLocalFactory(Context context) {
		super(context);
	}

	/**
	 * Empty image entries are written as the token "null" and the trailing comma is cut, so
	 * ["a","","b"] is stored as "a,null,b", and a null or empty imgs list is stored as an empty
	 * string. Entries must not contain commas, or they split apart on read.
	 */
	@Override
	protected void insertRecord(SQLiteDatabase db, HomeInfo info) {
		ArrayList<String> imgs=info.imgs;
		StringBuilder builder=new StringBuilder();
		if(imgs!=null){
			for(String string:imgs){
				if(TextUtils.isEmpty(string)){
					builder.append("null"+",");
				}
				else
					builder.append(string).append(",");
			}
		}
		
		String strImags=builder.toString();
		if(!TextUtils.isEmpty(strImags)){//去除最后一个
			strImags=strImags.substring(0, strImags.length()-1);
		}
		// Passing null for _id lets SQLite assign the integer primary key, and position takes the
		// current mIndex.
		db.execSQL("insert into "+tableName+"(_id,position,id,contentid,contenttype,layouttype,bg,title,icon,imgs) values(?,?,?,?,?,?,?,?,?,?)",
				new Object[]{null,mIndex,info.id,info.content_id,
				HomeInfo.converContenType(info.content_type),
				HomeInfo.converLayoutType(info.layout_type),info.bgimg,info.title,info.icon,strImags});
	}

	@Override
	protected HomeInfo createModel(Cursor c) {
		HomeInfo info=new HomeInfo();
		info.id=c.getInt(c.getColumnIndex("id"));
		info.content_id=c.getInt(c.getColumnIndex("contentid"));
		info.content_type=HomeInfo.converStr(c.getString(c.getColumnIndex("contenttype")));
		info.layout_type=HomeInfo.convertStr(c.getString(c.getColumnIndex("layouttype")));
		info.bgimg=c.getString(c.getColumnIndex("bg"));
		info.title=c.getString(c.getColumnIndex("title"));
		info.icon=c.getString(c.getColumnIndex("icon"));
		String strImgs=c.getString(c.getColumnIndex("imgs"));
		// Splitting "a,null,b" yields ["a","","b"]: empty pieces are dropped and each "null" token
		// becomes an empty string. So an empty stored value comes back as an empty list rather
		// than null, and a real image named null also reads back as empty.
		String[] imgs=strImgs.split(",");
	      //拆分为数组
        int length = imgs.length;
        ArrayList<String> dataList = new ArrayList<String>(length);
        for(int i = 0;i < length;i++){
        	String str=imgs[i];
        	if(TextUtils.isEmpty(str)){
        		continue;
        	}
        	if("null".equals(str)){
        		dataList.add("");
        	}
        	else{
        		dataList.add(imgs[i]);
        	}
        }
        info.imgs=dataList;
		return info;
	}

	@Override
	protected String getprimaryKey() {
		return "_id";
	}
	private int mIndex;

	public void setIndex(int  index) {
		mIndex=index;
	}
	
	
	public void insertHomeInfos(ArrayList<HomeInfo> list){
		if(list==null || list.size()<=0){
			return;
		}
		deleteByIndex(mIndex);
		insertRecord(list);
	}
	
	public void deleteByIndex(int index){
		SQLiteDatabase db=null;
		try {
			db=helper.getReadableDatabase();
			db.execSQL(String.format("delete from %s where position=?", getTableName()), new Integer[]{index});
		} finally{
			if(db!=null)
				db.close();
		}
	}
	
	
	public ArrayList<HomeInfo> getHomeInfosByIndex(int index){
		SQLiteDatabase db=null;
		Cursor c=null;
		ArrayList<HomeInfo> list=new ArrayList<HomeInfo>();
		String strIndex=String.valueOf(index);
		try {
			db=helper.getReadableDatabase();
			c=db.rawQuery(String.format("select * from %s where position=?", getTableName()), new String[]{strIndex});
			if(c==null){
				return null;
			}
			
			while(c.moveToNext()){
				list.add(createModel(c));
			}
		} finally{
			if(c!=null){
				c.close();
			}
			if(db!=null){
				db.close();
			}
		}
		return list;
	}
}
