/*
 * Displays one topic video tile. onFinishInflate looks up the child views, setViewByData fills the
 * cover, titles and director text from a VideoBaseInfo, and setSelected swaps the plain title for
 * a detail panel while scaling the tile. onClick opens the detail page and reports a click event.
 * setViewByData must run after inflation, because it writes into the found views. It must also run
 * before onClick, because onClick reads the stored item.
 */
package com.ixraren.launcher.view.topic;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixraren.common.data.gson.VideoBaseInfo;
import com.ixraren.common.data.model.bip.BipManager;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.launcher.view.AsyncImageView;
import com.ixraren.launcher.R;
import com.ixraren.launcher.utils.CommonUtils;
import com.ixraren.launcher.view.PPTVDTextView;

public class TopicDetailVideoItemView extends RelativeLayout{
    

    // 未选中时候的标题
    public PPTVDTextView video_name;

    /**
     * Holds the type string given to setViewByData, which onClick sends with the click event.
     */
    private String title;
    /**
     * With a value of 1, the cover comes from getImgurl and the detail id from getVid. Any other
     * value uses getImg and getEpg_id.
     */
    private int isNew;

    private VideoBaseInfo topicItemObj;

    // 已选中时候的内容对象
    public PPTVDTextView video_specify_name;
    public PPTVDTextView video_specify_dirctor;
    public PPTVDTextView video_specify_actors;
    // 封面对象
    private AsyncImageView cover;
    // 选中时候详情布局
    private RelativeLayout specifyViewContainer;

    private static final String TAG = "TopicDetailVideoItemRelativeView";
    
    private ObjectAnimator zoomOut;
    private ObjectAnimator zoomIn;
    
    public TopicDetailVideoItemView(Context context) {
        this(context,null);
    }

    public TopicDetailVideoItemView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public TopicDetailVideoItemView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        setWillNotDraw(true);
        initAnimation();
    }

    /**
     * 初始化变大变小的动画
     */
    private void initAnimation() {
        // Builds two opposite 200 ms animators on this tile. One grows it from 1 to 1.03 scale on
        // both axes, and the other shrinks it back.
        PropertyValuesHolder scaleX1 = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.03f);
        PropertyValuesHolder scaleY1 = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.03f);
        PropertyValuesHolder scaleX2 = PropertyValuesHolder.ofFloat("scaleX", 1.03f, 1f);
        PropertyValuesHolder scaleY2 = PropertyValuesHolder.ofFloat("scaleY", 1.03f, 1f);

        zoomOut = new ObjectAnimator();
        zoomOut.setTarget(this);
        zoomOut.setDuration(200);
        zoomOut.setValues(scaleX1, scaleY1);

        zoomIn = new ObjectAnimator();
        zoomIn.setTarget(this);
        zoomIn.setDuration(200);
        zoomIn.setValues(scaleX2, scaleY2);

    }
    
    
    public void setViewByData(VideoBaseInfo videoBaseInfo,String type,int isNew){
        this.isNew = isNew;
        
        this.topicItemObj = videoBaseInfo;
        this.title = type;
        
        if(videoBaseInfo!=null){
            String path = "";
            if(isNew==1){
                path = videoBaseInfo.getImgurl();
            }else{
                path = videoBaseInfo.getImg();
            }
            cover.setImageUrl(path, R.drawable.list_def_bg_cibn);
            // String.valueOf turns a null title into the text "null" instead of throwing.
            video_name.setText(String.valueOf(videoBaseInfo.getTitle()));
            video_specify_name.setText(String.valueOf(videoBaseInfo.getTitle()));
            String dir = videoBaseInfo.getDirector();
            // A null or empty director shows the unknown-director string. Otherwise the name is
            // placed into the format_director pattern.
            if (TextUtils.isEmpty(dir)) {
                video_specify_dirctor.setText(R.string.director_unkonwn);
            } else {
                video_specify_dirctor.setText(String.format(getContext().getString(R.string.format_director), videoBaseInfo.getDirector()));
            }
        }
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        cover = (AsyncImageView) findViewById(R.id.topic_item_cover);
        video_name = (PPTVDTextView) findViewById(R.id.topic_video_name);
        // Alpha 200 out of 255 makes the title background partly see-through.
        video_name.getBackground().setAlpha(200);
        specifyViewContainer = (RelativeLayout) findViewById(R.id.topic_video_specifcation);
        video_specify_name = (PPTVDTextView) findViewById(R.id.topic_video_names);
        video_specify_dirctor = (PPTVDTextView) findViewById(R.id.topic_video_director);
        video_specify_actors = (PPTVDTextView) findViewById(R.id.topic_video_actors);
    }


    /**
     * A selected tile shows the detail panel and grows, and an unselected tile shows the plain
     * title and shrinks back. The opposite animator is cancelled before the other starts, so scale
     * is never animated twice at once. The detail name scrolls as a marquee only while the tile is
     * selected.
     */
    @Override public void setSelected(boolean selected) {
        super.setSelected(selected);
        if(selected){
            specifyViewContainer.setVisibility(View.VISIBLE);
            video_name.setVisibility(View.GONE);
            zoomIn.cancel();
            zoomOut.start();
            video_specify_name.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        }else{
            specifyViewContainer.setVisibility(View.GONE);
            video_name.setVisibility(View.VISIBLE);
            zoomOut.cancel();
            zoomIn.start();
            video_specify_name.setEllipsize(TextUtils.TruncateAt.END);
        }
        // The same 21-pixel padding on every side is applied on each call, selected or not.
        this.setPadding(21, 21, 21, 21);
    }
    
    public void onClick(Context context) {
         if(topicItemObj.getVip()!=1){
             if(topicItemObj.getPay()==1){
                 
             }
         }
         
         LogUtils.i(TAG,"onClick"+topicItemObj.getPay()+"vip:"+topicItemObj.getVip());
        int epgId;
        // 根据id 取详情页
        if (isNew==1) {
            epgId = topicItemObj.getVid();
            CommonUtils.startDetailActivity(getContext(), epgId, 0, "page_subject", "11");
        } else {
            epgId = topicItemObj.getEpg_id();
            CommonUtils.startDetailActivity(getContext(), epgId, 0, "page_subject", "11", 0);
        }
        // Reports the click from the subject page toward the detail page, with the title, the
        // chosen id as text and the stored type.
        BipManager.getInstance().onCommonEvent(null, "page_subject", "page_detail", null, BipManager.EventType.tk.name(), "clk", null, null, null,
                topicItemObj.getTitle(), ""+epgId, title, null, -1);
    }

}
