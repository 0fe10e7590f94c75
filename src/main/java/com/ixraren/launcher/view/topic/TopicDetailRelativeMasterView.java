package com.ixraren.launcher.view.topic;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixraren.common.data.cms.topic.TopicModuleObject;
import com.ixraren.common.data.cms.topic.TopicModuleVolleyFactory;
import com.ixraren.common.data.gson.VideoBaseInfo;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.launcher.R;
import com.ixraren.launcher.url.UrlValue;
import com.ixraren.launcher.utils.SizeUtil;
import com.ixraren.launcher.view.AsyncImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Topic detail page of TopicDetailActivity: the topic's background picture and its programmes in a
 * horizontal TopicDetailRecyclerView. createView loads the topic through TopicModuleVolleyFactory
 * (ott_epg 1: the OTT EPG topic list, whose items open by vid; else the CMS specials, by epg_id).
 * The list calls back when it starts sliding left over the background or back right, and when the
 * cover at the right edge (more items behind it) is to show or hide.
 */
public class TopicDetailRelativeMasterView extends RelativeLayout {

    private static final String TAG = "TopicDetailRelativeMasterView";

    private AsyncImageView mBg;
    private TopicDetailRecyclerView mRecyclerView;
    private View mFloatCover;
    private TopicModuleVolleyFactory mFactory;
    private final List<VideoBaseInfo> mVideos = new ArrayList<VideoBaseInfo>();
    private VideoAdapter mAdapter;
    private int mOttEpg;

    public TopicDetailRelativeMasterView(Context context) {
        this(context, null);
    }

    public TopicDetailRelativeMasterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopicDetailRelativeMasterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.topic_detail_relative_master, this, true);
        mBg = (AsyncImageView) findViewById(R.id.topic_detail_bg);
        mFloatCover = findViewById(R.id.topic_detail_float_cover);
        mRecyclerView = (TopicDetailRecyclerView) findViewById(R.id.topic_detail_recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        mAdapter = new VideoAdapter();
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Loads topic id. The list must know this view before any focus change reaches it.
     */
    public void createView(int id, int ott_epg) {
        mOttEpg = ott_epg;
        mRecyclerView.createView(this);
        mFactory = new TopicModuleVolleyFactory();
        mFactory.setHttpEventLisenner(new Response.Listener<TopicModuleObject>() {
            @Override
            public void onResponse(TopicModuleObject topicModuleObject) {
                if (topicModuleObject == null) {
                    return;
                }
                mBg.setImageUrl(topicModuleObject.getImg_bg_url());
                mVideos.clear();
                if (topicModuleObject.getList_program() != null) {
                    mVideos.addAll(topicModuleObject.getList_program());
                }
                mAdapter.notifyDataSetChanged();
                // The first item takes the focus once the list has laid it out.
                mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mRecyclerView.getChildCount() > 0) {
                            mRecyclerView.getChildAt(0).requestFocus();
                        }
                    }
                });
            }
        });
        mFactory.setHttpErrorLisenner(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtils.e(TAG, "topic " + id + ": " + volleyError);
            }
        });
        mFactory.downloaDatas(id, UrlValue.sChannel, ott_epg);
    }

    public void onFloatCoverVisable() {
        mFloatCover.setVisibility(View.VISIBLE);
    }

    public void onFloatCoverInvisable() {
        mFloatCover.setVisibility(View.GONE);
    }

    /** The list slides left over the background picture: the picture dims as long as the slide. */
    public void onScollToLeft() {
        ObjectAnimator.ofFloat(mBg, "alpha", mBg.getAlpha(), 0.5f).setDuration(300).start();
    }

    /** The list slides back right: the picture shows fully again. */
    public void onScollToRight() {
        ObjectAnimator.ofFloat(mBg, "alpha", mBg.getAlpha(), 1f).setDuration(300).start();
    }

    public void destory() {
        if (mFactory != null) {
            mFactory.stop();
        }
    }

    private class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.topic_detail_video_item, parent, false);
            SizeUtil.getInstance(getContext()).resetViewWithScale(view);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            final TopicDetailVideoItemView item = (TopicDetailVideoItemView) holder.itemView;
            item.setViewByData(mVideos.get(position), "", mOttEpg);
            item.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    item.setSelected(hasFocus);
                    if (hasFocus) {
                        mRecyclerView.onItemfocusChangeListener.onItemFocusChanged(v, true, holder.getAdapterPosition());
                    }
                }
            });
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.onClick(getContext());
                }
            });
        }

        @Override
        public int getItemCount() {
            return mVideos.size();
        }
    }
}
