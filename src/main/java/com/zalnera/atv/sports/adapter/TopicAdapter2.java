/*
 * Binds topic sub-items into rows whose layout depends on the template type: "3" gives
 * TopicType3ViewHolder, "2" gives TopicType2ViewHolder, and any other value gives a blank view. On
 * each bind a status marker is shown only on selectedIndex, unless hidden. Position 0 takes focus
 * on its first bind, and after that focusMode 1 or 2 pulls focus to the first or last item. The
 * setters only take effect for rows created or bound after they are called.
 */
package com.zalnera.atv.sports.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.common.adapter.BaseRecyclerAdapter;
import com.zalnera.atv.sports.common.adapter.ItemViewHolder;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.detail.holder.BlankViewHolder;
import com.zalnera.atv.sports.model.special.ComplexTopicItem;

import java.util.Map;

public class TopicAdapter2 extends BaseRecyclerAdapter<ComplexTopicItem.SubTopicContentInfo, ItemViewHolder> {
    public static
    String TAG = "TopicAdapter";
    private Map<String, String> mExtras;
    private String mTemplateType;
    /**
     * Makes the position-0 focus request on first bind happen only once for each adapter instance.
     */
    private boolean firstFocused = false;
    private int selectedIndex;
    private boolean hideStatus = false;
    /**
     * 0 leaves focus alone, 1 refocuses the first item and 2 refocuses the last item on later
     * binds.
     */
    private int focusMode = 0;
    private boolean hideSelectedStatus = false;
    private String topicId;

    public TopicAdapter2(Context context, BaseRecyclerAdapter.OnItemEventListener listener) {
        super(context,listener);

    }

    public void setExtras(Map<String, String> extras){
        this.mExtras = extras;
    }

    public void setTemplateType(String mTemplateType) {
        this.mTemplateType = mTemplateType;
    }

    public void setHideStatus(boolean hideStatus) {
        this.hideStatus = hideStatus;
    }

    public void setHideSelectedStatus(boolean hide){
        hideSelectedStatus = hide;
    }

    public String getTopicId() {
        return topicId;
    }

    @Override
    public void onBindItem(ItemViewHolder holder, int position) {
        super.onBindItem(holder, position);

        // hideStatus hides the marker on every row; otherwise only the row at selectedIndex, which
        // is 0 until set, shows it.
        if (hideStatus) {
            holder.itemView
                    .findViewById(ViewIdConstants.video_status).setVisibility(
                    View.GONE);
        } else {
            holder.itemView
                    .findViewById(ViewIdConstants.video_status).setVisibility(
                    selectedIndex == position ? View.VISIBLE : View.GONE);
        }

        // The first bind of position 0 takes focus and skips the focusMode branch for that bind.
        if (position == 0 && !firstFocused) {
            firstFocused = true;
            holder.itemView.requestFocus();
        }
        else {
            if (focusMode == 1) {
                if (position == 0) {
                    holder.itemView.requestFocus();
                }
                // hideSelectedStatus only takes effect under focusMode 1 or 2, where it hides the
                // selected row's marker.
                if (hideSelectedStatus && position == selectedIndex) {
                    holder.itemView.findViewById(ViewIdConstants.video_status).setVisibility(
                            View.GONE);
                }
            }
            else if (focusMode == 2) {
                // With 5 items, the bind of position 4 requests focus.
                if (position == items.size() - 1) {
                    holder.itemView.requestFocus();
                }
                if (hideSelectedStatus && position == selectedIndex) {
                    holder.itemView.findViewById(ViewIdConstants.video_status).setVisibility(
                            View.GONE);
                }
            }
        }

        // Extras go to every holder on each bind, after the marker visibility is set.
        holder.setExtras(mExtras);
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LogUtils2.logDebugTagged(TAG,"MultipleTopic-mTemplateType=" + mTemplateType);

        // viewType is ignored, so every row in the list gets the same holder type; a null or empty
        // template type falls through to the blank view.
        if (!TextUtils.isEmpty(mTemplateType) && mTemplateType.equals("3")){
            return new TopicType3ViewHolder(inflater.inflate(LayoutRes2.item_list_topic_type_4,parent,false),18);
        }else if(!TextUtils.isEmpty(mTemplateType) && mTemplateType.equals("2")){
            return new TopicType2ViewHolder(inflater.inflate(LayoutRes2.item_list_topic_type_5,parent,false));
        }

        return new BlankViewHolder(inflater.inflate(LayoutRes2.item_null_view,parent,false));
    }


    /**
     * Overwrites any value set earlier through setHideSelectedStatus.
     */
    public void setFocusMode(int focusMode, boolean hideSelectedStatus) {
        this.focusMode = focusMode;
        this.hideSelectedStatus = hideSelectedStatus;
    }

    public void setTopicId(String tid) {
        topicId = tid;
    }
}
