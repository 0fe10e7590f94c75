/*
 * Renders the person page as a vertical list built from the activity's shared items list, choosing
 * a row type from each element's runtime class. A String becomes a return-to-top row and a People
 * entry becomes the profile header. A VideoGroup becomes a titled horizontal list, backed by
 * ArtVideoAdapter when its type ID is 4 and by VideoAdapter otherwise. Types 2 and 3 share one
 * group layout and holder; only the nested adapter differs. Holders call back into the activity
 * for focus state and the description popup, and into the grid for scrolling.
 */
package com.zalnera.atv.detail.character;

import android.support.annotation.NonNull;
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
import java.util.regex.Pattern;

public class CharacterAdapter extends RecyclerView.Adapter {
    private List items;
    private CharacterActivity activity;
    private VerticalGridView grid;

    CharacterAdapter(List items, CharacterActivity context, VerticalGridView grid) {
        this.items = items;
        this.activity = context;
        this.grid = grid;
    }

    /**
     * Replaced by each group holder that onCreateViewHolder builds.
     */
    private GroupViewHolder groupHolder;

    class PeopleViewHolder extends RecyclerView.ViewHolder {
        AsyncImageView avatar;
        TextView nameView;
        TextView descView;
        TextView dataView;

        PeopleViewHolder(@NonNull View itemView) {
            super(itemView);
            SizeUtil.getInstance(BaseApplication.sContext).adaptView(itemView);

            avatar = (AsyncImageView) itemView.findViewById(R.id.image_header);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            descView = (TextView) itemView.findViewById(R.id.tv_describe);
            dataView = (TextView) itemView.findViewById(R.id.tv_data);

            //处理简介的焦点
            descView.setOnFocusChangeListener((v, hasFocus) -> {
                if (v != null) {
                    // Written for the activity's Back handling, which scrolls to the top only
                    // while the description is not focused.
                    activity.descFocused = hasFocus;
                }

                if (hasFocus) {
                    // A slight 1.01 scale marks focus; losing focus restores the scale to 1.0.
                    ViewCompat.animate(descView).scaleX(1.01f).scaleY(1.01f).start();
                } else {
                    ViewCompat.animate(descView).scaleX(1.0f).scaleY(1.0f).start();
                }
            });

            //弹出简介详细详情弹出
            descView.setOnClickListener(v -> {
                // Reads the text on screen, so the popup gets the indented description or the
                // "暂无简介" fallback set during binding.
                String name = nameView.getText().toString();
                String describe = descView.getText().toString();
                Log.d("AdapterCharacter", "name:" + name + ",describe:" + describe);
                activity.showDescPopup(true, name, describe);
            });
        }
    }

    class ReturnViewHolder extends RecyclerView.ViewHolder {
        ReturnViewHolder(@NonNull View itemView) {
            super(itemView);
            SizeUtil.getInstance(BaseApplication.sContext).adaptView(itemView);

            //返回顶部
            itemView.findViewById(R.id.layout_return).setOnClickListener(v -> {
                // Scrolls the outer grid back to the person header at position 0.
                grid.smoothScrollToPosition(0);
            });
        }
    }

    class GroupViewHolder extends RecyclerView.ViewHolder {
        TextView typeName;
        HorizontalGridView videoList;

        GroupViewHolder(@NonNull View itemView) {
            super(itemView);

            SizeUtil.getInstance(BaseApplication.sContext).adaptView(itemView);

            typeName = (TextView) itemView.findViewById(R.id.tv_type_name);
            videoList = (HorizontalGridView) itemView.findViewById(R.id.recycler_item);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        final Object object = items.get(position);
        if (object instanceof String) {
            return 4;
        } else if (object instanceof CharacterBean.People) {
            return 1;
        } else if ((object instanceof CharacterBean.VideoGroup) && 4 == ((CharacterBean.VideoGroup) object).getTypeID()) {
            return 3;
        } else {
            return 2;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Uses the holder's own type, which matches getItemViewType for the same position.
        int itemType = holder.getItemViewType();
        Object object = items.get(position);
        switch (itemType) {
            case 2:
                CharacterBean.VideoGroup videoGroup = (CharacterBean.VideoGroup) object;
                GroupViewHolder groupViewHolder = (GroupViewHolder) holder;
                groupViewHolder.typeName.setText(videoGroup.getTypeName());
                //串联
                VideoAdapter videoAdapter = new VideoAdapter(videoGroup.getVideoList());
                groupViewHolder.videoList.setAdapter(videoAdapter);
                break;
            case 3:
                videoGroup = (CharacterBean.VideoGroup) object;
                groupViewHolder = (GroupViewHolder) holder;
                groupViewHolder.typeName.setText(videoGroup.getTypeName());
                //串联
                ArtVideoAdapter artAdapter = new ArtVideoAdapter(videoGroup.getVideoList());
                groupViewHolder.videoList.setAdapter(artAdapter);
                break;
            case 1:
                CharacterBean.People people = (CharacterBean.People) object;
                PeopleViewHolder peopleViewHolder = (PeopleViewHolder) holder;
                peopleViewHolder.avatar.setImageUrlWithPlaceholder(people.getImgUrl(), R.drawable.user_default);
                peopleViewHolder.nameView.setText(people.getName());
                String career = people.getProf();
                String nation = people.getBirthPlace();

                // Keeps only a full yyyy-MM-dd date. For example, "1980-01-02" passes, while
                // "1980" or null becomes empty and is left out.
                String startTime = validateDate(people.getBirthDay());

                // Each non-empty part is followed by " | ", then the text is cut at the last bar.
                // For example, career "Actor", no birthplace and birthday "1980-01-02" give "Actor
                // | 1980-01-02 | ", which becomes "Actor | 1980-01-02 " with its trailing space.
                // When all three parts are empty, the cut is skipped.
                String data = (TextUtils.isEmpty(career) ? "" : (career + " | "))
                        + (TextUtils.isEmpty(nation) ? "" : (nation + " | "))
                        + (TextUtils.isEmpty(startTime) ? "" : (startTime + " | "));
                if (!TextUtils.isEmpty(data)) {
                    data = data.substring(0, data.lastIndexOf("|"));
                }

                peopleViewHolder.dataView.setText(data);    //加载文本内容，身份 地域 出生

                String desc = PriceUtils.indentParagraph(people.getDescription());
                if (TextUtils.isEmpty(desc)) {
                    desc = "暂无简介";
                }
                peopleViewHolder.descView.setText(desc);
                break;
            // The return-to-top row needs no binding, because its click listener is set in its
            // holder's constructor.
            default:
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case 2:
            case 3:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.detail_item_character_group_video, parent, false);
                groupHolder = new GroupViewHolder(view);
                return groupHolder;
            case 1:
                PeopleViewHolder peopleViewHolder = new PeopleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.detail_layout_character_people, parent, false));
                return peopleViewHolder;
            // Handles type 4 and any other type value.
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_return_to_top, parent, false);
                ReturnViewHolder returnViewHolder = new ReturnViewHolder(view);
                return returnViewHolder;
        }

    }

    private String validateDate(String date) {
        // matches() requires the whole string to fit the pattern, so extra text such as a time
        // after the date is rejected.
        Pattern p = Pattern.compile("[0-9]{4}-[0-9]{2}-[0-9]{2}");
        return date != null && p.matcher(date).matches() ? date : "";
    }
}
