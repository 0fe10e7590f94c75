/*
 * Serializable holder for a recommendation response: a list of VideoInfoEpg items, printed one
 * line per item by toString. Each item reports its id and image from its own epg_id and img fields
 * rather than the inherited ones.
 */
package com.ixraren.common.data.gson.epg.list;

import java.io.Serializable;
import java.util.ArrayList;

public class ListRecommendVideoObj implements Serializable{
    
    private static final long serialVersionUID = 8804663529620314693L;
    
    
    /**
     * May be null when the response lacks it; toString then returns an empty string.
     */
    public ArrayList<VideoInfoEpg> data;
    
    public static class VideoInfoEpg extends VideoInfoBase implements Serializable{
        private static final long serialVersionUID = 4979626197762892557L;
        
        protected int epg_id;
        protected String img;
        protected int id;
        
        @Override
        public int getVid() {
            return epg_id;
        }
        @Override
        public void setVid(int id) {
            this.epg_id=id;
        }
        
        @Override
        public String getImgurl() {
            return img;
        }
        
        @Override
        public void setImgurl(String imgurl) {
            this.img=imgurl;
        }
        /**
         * Replaces every "sp160" in img with "sp423", so a_sp160.jpg becomes a_sp423.jpg. The
         * result is stored in the inherited bigImg field. When img is null, the bigImg value
         * stored earlier is returned.
         */
        @Override
        public String getBigImg() {
            if(img!=null){
                String newstr="sp423";
                String oldstr="sp160";
                bigImg=img.replace(oldstr, newstr);
            }
            return  bigImg;
        }
        /**
         * Prints the id field, not epg_id, which is what getVid returns.
         */
        @Override
        public String toString() {
            StringBuffer buffer=new StringBuffer();
            buffer.append("id:").append(id).append(" img:").append(img)
                  .append(" title:").append(title).append(" vip:")
                  .append(vip);
            return buffer.toString();
        }
        
    }

    @Override
    public String toString() {
        String result="";
        if(data!=null){
            for(VideoInfoEpg e:data){
                result+=e.toString()+"\n";
            }
        }
        return result;
    }

}
