/*
 * Models one node of a file tree, either a directory or a file, holding its children in a mutable
 * list along with sizes, counts, local paths and a numeric server status. Two shared comparators
 * order lists: timeComparator by updateTime, newest first, and dirComparator with directories
 * ahead of files. Because dirComparator calls any two directories or any two files equal, a stable
 * sort by time followed by a stable sort by directory puts directories first with each group still
 * newest first. Equality and hashing use only name and path.
 */
package com.ixraren.wallpaper.play;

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
	 * Status is derived from the raw status number by getStatus; each constant carries a display
	 * message, and OK's message is "ok".
	 */
	public enum Status {
        UPLOADING("文件尚未上传完成"), CHANGING("文件尚未转码完成"), OK("ok"), DELETED("文件已被删除");

        private String value = "";

        private Status(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Sorts newest updateTime first using the "yyyy-MM-dd HH:mm:ss" pattern. A new
     * SimpleDateFormat per call keeps this shared comparator usable from several threads. A
     * time that does not parse sorts last.
     */
    public static Comparator<FolderNode> timeComparator = new Comparator<FolderNode>() {

        @Override
        public int compare(FolderNode fn1, FolderNode fn2) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            Date date1;
            Date date2;
            try {
                // The ParsePosition form returns null instead of throwing ParseException on a bad
                // string. A null updateTime throws NullPointerException, which the catch below
                // turns into a result of 0.
                date1 = sdf.parse(fn1.getUpdateTime(), new ParsePosition(0));
                date2 = sdf.parse(fn2.getUpdateTime(), new ParsePosition(0));
                if (date1 == null || date2 == null)
                    return (date1 == null ? 1 : 0) - (date2 == null ? 1 : 0);
                // An earlier fn1 returns 1, placing it after fn2; equal times fall through to 0.
                if (date1.before(date2))
                    return 1;
                else if (date1.after(date2))
                    return -1;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0;
        }
    };
    
    /**
     * Returns 0 for two directories or two files, so it only splits the two groups and, under a
     * stable sort, keeps the prior order inside each.
     */
    public static Comparator<FolderNode> dirComparator = new Comparator<FolderNode>() {
        
        @Override
        public int compare(FolderNode fn1, FolderNode fn2) {
            if (fn1.isDir() && !fn2.isDir()) {
                return -1;
            } else if (!fn1.isDir() && fn2.isDir()) {
                return 1;
            } else {
                return 0;
            }
        }
    };

    private String createTime = "2015-02-03";
    private int fileType = 0;
    private String guid = "";
    private boolean hasUploaded = false;
    private long id = 0;
    private boolean isDir = false;// 标记是文件夹还是文件
    private boolean isStar = false;
    private String localImagePath = "";// 存储文件的首缩略图,绝对路径
    private String localPath = "";// 文件本地路径
    /**
     * localSize, size and name start with non-empty values, so a freshly built node does not
     * report zero size or a blank name.
     */
    private long localSize = 160000;
    private int local_file_num = 0;
    private String name = "PPBOX_CLOUD";
    private String path = "";
    private long pid = 0;
    private String playStr = "";
    private String play_file_num = "";
    private long size = 614661821;
    private int total_file_num = 0;
    private String updateTime = "";
    /**
     * Starts as an empty list; getChilds returns this same list, so callers adding to it change
     * the node.
     */
    private ArrayList<FolderNode> childs = new ArrayList<FolderNode>();
    private long channelID=0;
    private String default_img="";
    private String feature_zalnera="";
    private long fileId=0;
    private int finish=0;
    private String imgs="";
    private String machine_type="";
    private String md5="";
    private int status=0;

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

    /**
     * Ranges: 200-299 is OK, 300 and above DELETED, 100-199 CHANGING, and everything below 100,
     * including the default 0 and negatives, UPLOADING. For example, 150 gives CHANGING.
     */
    public Status getStatus() {
        if (status >= 200 && status < 300) {
            return Status.OK;
        } else if (status >= 300) {
            return Status.DELETED;
        } else if (status >= 100 && status < 200) {
            return Status.CHANGING;
        } else {
            return Status.UPLOADING;
        }
    }

    public void setStatus(int status) {
        this.status = status;
    }
    
    /**
     * Returns the raw number that getStatus maps, for callers that need the exact code.
     */
    public int getStatusValue(){
    	return status;
    }
    

    public ArrayList<FolderNode> getChilds() {
        return childs;
    }

    /**
     * Replaces the list reference, so passing null makes later getChilds calls return null.
     */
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

    /**
     * 设置文件的本地存储路径
     * 
     * @param localPath
     */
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
        // Leaves out many fields, such as updateTime, status, guid and children.
        return "FolderNode [createTime=" + createTime + ", fileType=" + fileType + ", id=" + id + ", isDir=" + isDir
                + ", isStar=" + isStar + ", localImagePath=" + localImagePath + ", name=" + name + ", path=" + path
                + ", pid=" + pid + ", playStr=" + playStr + ", play_file_num=" + play_file_num + ", size=" + size + "]";
    }

    @Override
    public boolean equals(Object o) {
        // Two nodes are equal when name and path match, whatever their id, size or other fields.
        // Any other object falls back to Object.equals, which compares identity.
        boolean isEqual = false;
        if (o instanceof FolderNode) {
            FolderNode f = (FolderNode) o;
            isEqual = name.equals(f.name) && path.equals(f.path);
        } else {
            isEqual = super.equals(o);
        }
        return isEqual;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals so equal nodes hash alike; for example, name "a" and
        // path "" give 31 * 97 + 0 = 3007.
        return 31 * (name == null ? 0 : name.hashCode()) + (path == null ? 0 : path.hashCode());
    }
}
