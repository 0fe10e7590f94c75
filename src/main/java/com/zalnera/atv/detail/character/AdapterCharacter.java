/*
 * Feeds the vertical character page, whose list mixes three kinds of object: a People entry for
 * the profile header, VideoGroup entries for rows of works, and a String for the return-to-top
 * footer. getItemViewType picks a type from each object's class, and onCreateViewHolder inflates
 * the matching layout. onBindViewHolder casts the object back and fills the holder, giving each
 * group row its own nested AdapterVideo or AdapterArt. Holders call into CharacterActivity to
 * record description focus and to open the description popup, and the footer scrolls the outer
 * VerticalGridView back to the top.
 */
package com.zalnera.atv.detail.character;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.detail.CharacterBean;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.common.utils.PriceUtils;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.detail.R;
import com.zalnera.atv.leanback.widget.HorizontalGridView;
import com.zalnera.atv.leanback.widget.VerticalGridView;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AdapterCharacter extends RecyclerView.Adapter {
    private static final String TAG = "AdapterCharacter";

    /**
     * These values only need to be distinct, since getItemViewType and both switch statements
     * compare against these same constants.
     */
    private final int TYPE_PEOPLE = 1;
    private final int TYPE_VIDEO = 2;
    private final int TYPE_ART = 3;
    private final int TYPE_BOTTOM = 4;
    //人物简介（可点开），作品，展览，返回顶部
    private List mList;

    private CharacterActivity mActivity;
    private VerticalGridView mRecyclerView;

    /**
     * Items are read by position and dispatched on their runtime class; a null list gives zero
     * items.
     */
    AdapterCharacter(List list, CharacterActivity activity, VerticalGridView recyclerView) {
        mList = list;
        mActivity = activity;
        mRecyclerView = recyclerView;
    }
    private VideoHolder mVideoHolder;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder mHolder;

        switch (viewType) {
            case TYPE_PEOPLE:
                View top = LayoutInflater.from(parent.getContext()).inflate(R.layout.detail_layout_character_people, parent, false);
                mHolder = new TopHolder(top);
                break;
            // Works rows and art rows share one layout and VideoHolder; they differ only in the
            // inner adapter attached at bind.
            case TYPE_VIDEO:
            case TYPE_ART:
                View video = LayoutInflater.from(parent.getContext()).inflate(R.layout.detail_item_character_group_video, parent, false);
                mVideoHolder = new VideoHolder(video);
                mHolder = mVideoHolder;
                break;
            case TYPE_BOTTOM:
            // Any unrecognised type falls back to the footer layout.
            default:
                View bottom = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_return_to_top, parent, false);
                mHolder = new BottomHolder(bottom);
        }

        return mHolder;
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = holder.getItemViewType();
        Object object = mList.get(position);

        switch (viewType) {
            case TYPE_PEOPLE:
                CharacterBean.People people = (CharacterBean.People) object;
                TopHolder topHolder = (TopHolder) holder;
                topHolder.header.setImageUrlWithPlaceholder(people.getImgUrl(), R.drawable.user_default);
                topHolder.name.setText(people.getName());
                String prof = people.getProf();
                String birthPlace = people.getBirthPlace();
                // getBirthday returns an empty string for a null or malformed value, so that part
                // is then left out of the line.
                String birthDay = getBirthday(people.getBirthDay());
                // Each present part gets a trailing " | ", and the next line cuts the text before
                // the last bar. For example, profession A, no birthplace and birthday B give "A |
                // B | ", which becomes "A | B " with the trailing space kept. If all parts are
                // empty, the result stays an empty string.
                String data = (TextUtils.isEmpty(prof) ? "" : prof + " | ") +
                        (TextUtils.isEmpty(birthPlace) ? "" : birthPlace + " | ") +
                        (TextUtils.isEmpty(birthDay) ? "" : birthDay + " | ");
                data = TextUtils.isEmpty(data) ? "" : data.substring(0, data.lastIndexOf("|"));
                topHolder.data.setText(data);

                //可焦点点击
                String des = PriceUtils.indentParagraph(people.getDescription());
                // A placeholder is shown when the indented description is empty; the click handler
                // later reads this displayed text.
                des = TextUtils.isEmpty(des) ? "暂无简介" : des;
                topHolder.describe.setText(des);
                break;
            case TYPE_VIDEO:

                CharacterBean.VideoGroup group = (CharacterBean.VideoGroup) object;
                VideoHolder videoHolder = (VideoHolder) holder;
                videoHolder.typeName.setText(group.getTypeName());
                // A new inner adapter is built on every bind, so a recycled row always shows the
                // list of the group now at this position.
                AdapterVideo videoAdapter = new AdapterVideo(group.getVideoList());
                videoHolder.recyclerView.setAdapter(videoAdapter);
                break;
            case TYPE_ART:
                CharacterBean.VideoGroup artGroup = (CharacterBean.VideoGroup) object;
                VideoHolder artHolder = (VideoHolder) holder;
                artHolder.typeName.setText(artGroup.getTypeName());
                // Same as the works branch but with AdapterArt, which shows shot images instead of
                // covers and has no subtitle.
                AdapterArt artAdapter = new AdapterArt(artGroup.getVideoList());
                artHolder.recyclerView.setAdapter(artAdapter);
                break;
            case TYPE_BOTTOM:
            default:
                break;

        }
    }

    @Override
    public int getItemViewType(int position) {
        Object object = mList.get(position);
        // The checks run in order: a String is the footer, a People is the header, and a
        // VideoGroup whose getTypeID returns 4 is an art row. Every other object is treated as a
        // works row.
        return object instanceof String ? TYPE_BOTTOM :
                object instanceof CharacterBean.People ? TYPE_PEOPLE :
                        object instanceof CharacterBean.VideoGroup && 4 == ((CharacterBean.VideoGroup) object).getTypeID() ? TYPE_ART : TYPE_VIDEO;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    //可焦点点击人物简介
    class TopHolder extends RecyclerView.ViewHolder {
        AsyncImageView header;
        TextView name;
        TextView describe;
        TextView data;

        TopHolder(View itemView) {
            super(itemView);
            SizeUtil.getInstance(BaseApplication.sContext).resetViewWithScale(itemView);
            header = (AsyncImageView) itemView.findViewById(R.id.image_header);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            describe = (TextView) itemView.findViewById(R.id.tv_describe);
            data = (TextView) itemView.findViewById(R.id.tv_data);
            // The boolean named isTop is the view's has-focus flag. It is copied to the activity,
            // and the description is enlarged slightly while focused, returning to scale 1 on
            // blur.
            describe.setOnFocusChangeListener((v, isTop) -> {
                if (v != null) {
                    mActivity.descFocused = isTop;
                }

                if (isTop) {
                    ViewCompat.animate(describe).scaleX(1.01f).scaleY(1.01f).start();
                } else {
                    ViewCompat.animate(describe).scaleX(1f).scaleY(1f).start();
                }
            });

            // Passes the name and description as currently displayed, so the popup receives the
            // placeholder text when there is no description.
            describe.setOnClickListener((v) -> {
                String m_name = name.getText().toString();
                String m_des = describe.getText().toString();
                Log.d(TAG, "name:" + m_name + ",describe:" + m_des);
                mActivity.showDescPopup(true, m_name, m_des);
            });

        }
    }

    //作品，展览
    class VideoHolder extends RecyclerView.ViewHolder {
        TextView typeName;
        HorizontalGridView recyclerView;

        VideoHolder(View itemView) {
            super(itemView);
            SizeUtil.getInstance(BaseApplication.sContext).resetViewWithScale(itemView);
            typeName = (TextView) itemView.findViewById(R.id.tv_type_name);
            recyclerView = (HorizontalGridView) itemView.findViewById(R.id.recycler_item);
        }
    }

    class BottomHolder extends RecyclerView.ViewHolder {
        BottomHolder(View itemView) {
            super(itemView);

            SizeUtil.getInstance(BaseApplication.sContext).resetViewWithScale(itemView);
            // Smooth-scrolls the outer list back to its first item.
            itemView.findViewById(R.id.layout_return).setOnClickListener(v -> {
                mRecyclerView.smoothScrollToPosition(0);
            });
        }
    }


    /**
     * Returns the input only when the whole string is four digits, hyphen, two digits, hyphen, two
     * digits. Null is matched as an empty string, so null, partial matches and a one-digit month
     * all give an empty result.
     */
    private String getBirthday(String birth) {
        String pattern = "[0-9]{4}-[0-9]{2}-[0-9]{2}";
        Pattern r = Pattern.compile(pattern);
        Matcher matcher = r.matcher(birth == null ? "" : birth);
        String birthDay = matcher.matches() ? birth : "";
        return birthDay;
    }
}
