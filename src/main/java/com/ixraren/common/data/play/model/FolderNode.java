/*
 * Serializable node of the cloud folder tree filled by PlayFactoryCloudFolderNode.parseJson, with
 * its children kept in childs. Two static comparators order nodes newest-first by updateTime, or
 * directories before files. Running the time sort first and then the directory sort with a stable
 * sort such as Collections.sort keeps each group newest-first. getStatus maps the raw int status
 * to a Status by range. equals and hashCode look only at name and path.
 */
package com.ixraren.common.data.play.model;

import java.io.Serializable;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

public class FolderNode implements Serializable{
	private static final long serialVersionUID = 7393246098267062440L;
	
	/**
	 * getValue returns the text given to each constant. getStatus picks which constant applies.
	 */
	public static enum Status {
		UPLOADING("文件尚未上传完成"), CHANGING("文件尚未转码完成"), OK("ok"), DELETED("文件已被删除");
		
		private String value = "";
		
		private Status(String value) {
			this.value = value;
		}
		
		public String getValue() {return value;}
	};
	
	/**
	 * Sorts the newest updateTime first: n1 earlier than n2 gives 1. Times must match "yyyy-MM-dd
	 * HH:mm:ss", such as "2015-02-03 10:00:00"; a time that does not parse sorts last.
	 */
	public static Comparator<FolderNode> timeComparator = new Comparator<FolderNode>() {

		@Override
		public int compare(FolderNode n1, FolderNode n2) {
			// Built on every call, because SimpleDateFormat is not thread-safe and a shared
			// instance could break under concurrent sorts.
			SimpleDateFormat sBirthDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.CHINA);
			int i = 0;
			try {
				// Parsing with a ParsePosition returns null instead of throwing when the text does
				// not match. A null updateTime still throws, and the catch below turns that into
				// 0.
				Date t1 = sBirthDate.parse(n1.getUpdateTime(), new ParsePosition(0));
				Date t2 = sBirthDate.parse(n2.getUpdateTime(), new ParsePosition(0));
				if (t1 == null || t2 == null) {
					// If n1 fails and n2 parses, the result is 1 - 0 = 1, so n1 sorts after n2. If
					// both fail, the result is 0.
					return (t1 == null ? 1 : 0) - (t2 == null ? 1 : 0);
				}

				if (t1.before(t2)) {
					i = 1;
				} else if (t1.after(t2)) {
					i = -1;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return i;
		}
	};
    
    /**
     * Directories come before files. Two directories, or two files, compare as 0, so a stable sort
     * keeps their earlier order.
     */
    public static Comparator<FolderNode> dirComparator = new Comparator<FolderNode>() {
        
        @Override
        public int compare(FolderNode a, FolderNode b) {
            int i = 0;
            if(a.isDir() && !b.isDir()){
                i = -1;
            } else if(!a.isDir() && b.isDir()){
                i = 1;
            } else {
                i = 0;
            }
            return i;
        }
    };

	// BoxFolderNode
	private String createTime ="2015-02-03";
	private int fileType = 0;
	private String guid = "";
	private boolean hasUploaded = false;
	private long id =0;
	private boolean isDir =false;
	private boolean isStar = false;
	private String localImagePath = "";
	private String localPath ="";
	private long localSize = 160000;
	private int local_file_num = 0;//只有文件夹才有
	private String name = "PPBOX_CLOUD";
	private String path = "";
	private long pid = 0;
	private String playStr = "";
	private String play_file_num = "";//只有文件夹才有
	private long size = 614661821;
	private int total_file_num = 0;//只有文件夹才有
	private String updateTime = "";
	/**
	 * Starts empty, so getChildrens can append without a null check; setChilds(null) would break
	 * that.
	 */
	private ArrayList<FolderNode> childs = new ArrayList<FolderNode>();
	
	//CloudFolderNode
	private long channelID = 0; //only for file
	private String default_img = ""; //only for file
	private String feature_zalnera = ""; //only for file
	private long fileId = 0; //only for file
	private int finish = 0; //only for file
	private String imgs = ""; //only for file
	private String machine_type = ""; //only for file
	private String md5 = ""; //only for file
	private int status = 0; //only for file
	
	
	public long getChannelID() {
		return channelID;
	}
	public void setChannelID(long channelID) {
		this.channelID = channelID;
	}
	public String getDefault_img() {
		return default_img;
	}
	public void setDefault_img(String default_img) {
		this.default_img = default_img;
	}
	public String getFeature_zalnera() {
		return feature_zalnera;
	}
	public void setFeature_zalnera(String feature_zalnera) {
		this.feature_zalnera = feature_zalnera;
	}
	public long getFileId() {
		return fileId;
	}
	public void setFileId(long fileId) {
		this.fileId = fileId;
	}
	public int getFinish() {
		return finish;
	}
	public void setFinish(int finish) {
		this.finish = finish;
	}
	public String getImgs() {
		return imgs;
	}
	public void setImgs(String imgs) {
		this.imgs = imgs;
	}
	public String getMachine_type() {
		return machine_type;
	}
	public void setMachine_type(String machine_type) {
		this.machine_type = machine_type;
	}
	public String getMd5() {
		return md5;
	}
	public void setMd5(String md5) {
		this.md5 = md5;
	}
	public Status getStatus() {
		// For example, 150 gives CHANGING, 250 gives OK and 300 or more gives DELETED. Anything
		// below 100, including negatives and the default 0, gives UPLOADING. parseJson sets status
		// only for files, so directories report UPLOADING.
		return status >= 100 && status < 200 ? Status.CHANGING : status >= 200 && status < 300 ? Status.OK : status >= 300 ? Status.DELETED : Status.UPLOADING;
	}
	/**
	 * Returns the raw number, for cases where the Status range buckets lose detail.
	 */
	public int getStatusValue() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public ArrayList<FolderNode> getChilds() {
		return childs;
	}
	public void setChilds(ArrayList<FolderNode> childs) {
		this.childs = childs;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public int getFileType() {
		return fileType;
	}
	public void setFileType(int fileType) {
		this.fileType = fileType;
	}
	public String getGuid() {
		return guid;
	}
	public void setGuid(String guid) {
		this.guid = guid;
	}
	public boolean isHasUploaded() {
		return hasUploaded;
	}
	public void setHasUploaded(boolean hasUploaded) {
		this.hasUploaded = hasUploaded;
	}
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public boolean isDir() {
		return isDir;
	}
	public void setDir(boolean isDir) {
		this.isDir = isDir;
	}
	public boolean isStar() {
		return isStar;
	}
	public void setStar(boolean isStar) {
		this.isStar = isStar;
	}
	public String getLocalImagePath() {
		return localImagePath;
	}
	public void setLocalImagePath(String localImagePath) {
		this.localImagePath = localImagePath;
	}
	public String getLocalPath() {
		return localPath;
	}
	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}
	public long getLocalSize() {
		return localSize;
	}
	public void setLocalSize(long localSize) {
		this.localSize = localSize;
	}
	
	public int getLocal_file_num() {
		return local_file_num;
	}
	public void setLocal_file_num(int local_file_num) {
		this.local_file_num = local_file_num;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPath() {
		return path;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public long getPid() {
		return pid;
	}
	public void setPid(long pid) {
		this.pid = pid;
	}
	public String getPlayStr() {
		return playStr;
	}
	public void setPlayStr(String playStr) {
		this.playStr = playStr;
	}
	public String getPlay_file_num() {
		return play_file_num;
	}
	public void setPlay_file_num(String play_file_num) {
		this.play_file_num = play_file_num;
	}
	public long getSize() {
		return size;
	}
	public void setSize(long size) {
		this.size = size;
	}
	public int getTotal_file_num() {
		return total_file_num;
	}
	public void setTotal_file_num(int total_file_num) {
		this.total_file_num = total_file_num;
	}
	public String getUpdateTime() {
		return updateTime;
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	
    @Override
    public String toString() {
        // Children and the file-only fields are not included.
        return "FolderNode [createTime=" + createTime + ", fileType="
                + fileType + ", id=" + id + ", isDir=" + isDir + ", isStar="
                + isStar + ", localImagePath=" + localImagePath
                + ", name=" + name + ", path=" + path + ", pid="
                + pid + ", playStr=" + playStr
                + ", play_file_num=" + play_file_num + ", size=" + size
                + "]";
    }
    
    /**
     * Two nodes with the same name and path are equal even if their ids differ. this.name must be
     * non-null, or the call throws NullPointerException.
     */
    public boolean equals(Object o){
        if(o instanceof FolderNode){
            FolderNode node = (FolderNode) o;
            return this.name.equals(node.name) && this.path.equals(node.path);
        } else{
            return super.equals(o);
        }
    }
    
    public int hashCode(){
        // Uses the same two fields as equals, so equal nodes hash alike: 31 * hash(name) +
        // hash(path), with 0 for a null field.
        return 31 * (name == null ? 0 : name.hashCode()) + (path == null ? 0 : path.hashCode());
    }
}
