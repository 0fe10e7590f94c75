/*
 * Shows the special named by the "special_id" extra. RequestSender fetches its details; the
 * callback sets the background image, fills a horizontal list of videos and builds a parallel list
 * of EpisodeItem entries. Clicking a video hands that parallel list to PlayTool as the playlist. A
 * MetroCursorView highlight follows the focused item: settling scrolls clear it, and it is placed
 * again when scrolling turns idle or an item gains focus while idle. When DiyActivity started this
 * screen through startActivityForResult, statistics and enter logs report it as the DIY page.
 */
package com.ixraren.tvsports.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.adapter.SpecialDetailListAdapter;
import com.ixraren.tvsports.bip.BipSpecialKeyLog;
import com.ixraren.tvsports.common.utils.PlayTool;
import com.ixraren.tvsports.common.utils.SizeUtil;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.common.utils.TVSportsUtils;
import com.ixraren.tvsports.config.ApiConstants;
import com.ixraren.tvsports.detail.EpisodeItem;
import com.ixraren.tvsports.model.special.SpecialDetailInfo;
import com.ixraren.tvsports.model.special.SpecialDetailItem;
import com.ixraren.tvsports.sender.ErrorResponseModel;
import com.ixraren.tvsports.sender.RequestSender;
import com.ixraren.tvsports.sender.ResponseCallback;
import com.ixraren.tvsports.view.AsyncImageView;
import com.ixraren.tvsports.view.MetroCursorView;
import com.ixraren.tvsports.view.MyLinearLayoutManager;
import com.zalnera.atv.main.livecenter.view.SpaceItemDecoration;
import com.mivaro.ottstatistics.StatisticsAgent;
import com.mivaro.ottstatistics.tools.StatisticConstant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpecialActivity extends BaseActivity {
    // log tag
    private final String tag = this.getClass().getSimpleName();
    @BindView(R.id.rv_special)
    RecyclerView mRecyclerView;
    // 背景图片
    @BindView(R.id.iv_special)
    AsyncImageView mBackground;
    // 追光
    @BindView(R.id.cursor_special)
    MetroCursorView mMetroCursorView;
    // 适配器
    private SpecialDetailListAdapter adapter;
    /**
     * Read from the intent; when empty no request is sent and the statistics report "-1".
     */
    private String specialId;
    /**
     * Null until the response arrives, so statistics sent before then report "-1".
     */
    private String specialName;
    /**
     * detailItems and playItems are built together from one response, so index i in one list
     * matches index i in the other and in the adapter.
     */
    private List<SpecialDetailItem> detailItems;
    private List<EpisodeItem> playItems;
    private boolean isDiyPage;
    private int cornerBlock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special);
        // The adapter must exist before loadSpecialData calls setSpecialInfo and before
        // setAdapterListeners registers listeners on it.
        initRecyclerView();
        loadSpecialData();
        setAdapterListeners();
    }

    private void initRecyclerView() {
        // init cursor
        mMetroCursorView.setBorderDuration(200);
        mMetroCursorView.addCursors(
                "borderCursor|elasticCursor",
                null, 0);
        // The same scaled padding of 20 is set on all four sides of the cursor.
        int dp20 = SizeUtil.getInstance(this).scale(20);
        mMetroCursorView.setCursorPaddings(dp20, dp20, dp20, dp20);

        // recyclerView
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(false);

        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(this, 0);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // The list uses a plain horizontal LinearLayoutManager; the later casts to
        // LinearLayoutManager depend on this.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Items are spaced by a gap of 50 scaled with SizeUtil.
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(SizeUtil.getInstance(this).scale(50)));
        // Starts empty; refreshSpecialList fills it when the response arrives.
        adapter = new SpecialDetailListAdapter(this, new ArrayList<>());
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // While a scroll settles the cursor is cleared. Once the scroll turns idle it is
                // placed on the focused child, so it never trails a moving item. Dragging changes
                // nothing.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        View focusView = mRecyclerView.getFocusedChild();
                        if (focusView != null) {
                            mMetroCursorView.setFocusView(focusView);
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        updateCursorFocus();
                        break;
                    default:
                        // do nothing
                        break;
                }
            }
        });
    }


    private void loadSpecialData() {
        // getCallingActivity is non-null only for launches made with startActivityForResult, so
        // only those launches from DiyActivity count as the DIY page.
        isDiyPage = getCallingActivity() != null
                && !TextUtils.isEmpty(getCallingActivity().getClassName())
                && getCallingActivity().getClassName().equals(DiyActivity.class.getCanonicalName());
        specialId = getIntent().getStringExtra("special_id");
        if (TextUtils.isEmpty(specialId)) {
            // Without an id, only the enter log is sent; specialName stays null.
            onSendBipEnterKeyLog();
            return;
        }
        // The DIY flag is passed as the text "true" or "false".
        adapter.setSpecialInfo(specialId, isDiyPage + "");
        // Defaults to 0 and is later handed to PlayTool on item clicks.
        cornerBlock = getIntent().getIntExtra("corner_block", 0);
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                // The response may arrive after the activity is destroyed; it then returns without
                // touching views.
                if (isDestroyed) {
                    return;
                }
                SpecialDetailInfo info = (SpecialDetailInfo) data;
                if (info == null) {
                    return;
                }
                SpecialDetailInfo.DataBean specialInfo = info.getData();
                if (specialInfo == null) {
                    return;
                }

                specialName = specialInfo.getSpecial_name();
                String specialBg = specialInfo.getSpecial_bgimg();
                if (!TextUtils.isEmpty(specialBg)) {
                    mBackground.setImageUrl(specialBg, R.drawable.default_bg);
                }

                if (specialInfo.getVideos() != null && specialInfo.getVideos().size() > 0) {
                    detailItems = info.getData().getVideos();
                    playItems = new ArrayList<>();
                    EpisodeItem tempItem;
                    for (SpecialDetailItem sdi : detailItems) {
                        // Pay state becomes "1" or "0" and the epg id becomes text; for example
                        // isPay true with epg_id 123 gives "1" and "123".
                        tempItem = new EpisodeItem(sdi.getCover_img(), sdi.getVideo_name(), sdi.getPayBadge(), sdi.isPay() ? "1" : "0", String.valueOf(sdi.getEpg_id()));
                        playItems.add(tempItem);
                    }

                    adapter.refreshSpecialList(detailItems);
                    // Asks for focus on the second item (position 1). findViewByPosition returns
                    // null when that row is not laid out, including lists shorter than two, and
                    // then no focus is requested.
                    View v = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findViewByPosition(1);
                    if (v != null) {
                        v.requestFocus();
                    }
                } else {
                    // Shown when the response has no videos or an empty video list.
                    TVSportsUtils.showErrorToast(SpecialActivity.this, "专题数据异常", 5);
                }
                // The enter log is sent after any usable response, even in the toast case, so it
                // can carry specialName. On failure or a null payload no enter log is sent.
                onSendBipEnterKeyLog();
            }

            @Override
            public void onFail(ErrorResponseModel model) {
                TLog.i(tag, "----httpFailHandler");
            }
        };
        RequestSender.getInstance().getSpecicalInfo(callback, specialId + "",
                ApiConstants.getVersion(), ApiConstants.PLATFORM);
    }

    private void setAdapterListeners() {
        adapter.setOnItemClickListener(new SpecialDetailListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                TLog.e(tag, "onItemClick: pos " + position);
                // position indexes detailItems, which follows the order the adapter was given.
                SpecialDetailItem dataBean = detailItems.get(position);
                int epgID = detailItems.get(position).getEpg_id();
                // Plays the clicked item's epg id, with the whole playItems list as the VOD list,
                // marked with cornerBlock and play source "11".
                PlayTool.with(SpecialActivity.this)
                        .playId(epgID + "")
                        .vodList(playItems)
                        .markViewPosition(cornerBlock)
                        .playSource("11")
                        .playVod();
            }

            @Override
            public void onItemLongClick(View itemView, int position) {
                // do nothing
            }
        });
        adapter.setOnFocusChangeListener(new SpecialDetailListAdapter.OnItemFocusListener() {
            @Override
            public void onFocusChange(View itemView, boolean hasFocus, int position) {
                /** 设置marquee */
                TextView mContentTv = itemView.findViewById(R.id.content_tv);
                // A TextView only scrolls a MARQUEE while selected; losing focus returns it to end
                // ellipsis.
                mContentTv.setSelected(hasFocus);
                mContentTv.setEllipsize(hasFocus ? TextUtils.TruncateAt.MARQUEE : TextUtils
                        .TruncateAt.END);
                /**滚动到焦点item*/
                if (hasFocus) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                    // Jumps straight to the item without a smooth scroll.
                    layoutManager.scrollToPosition(position);   // jump

                    // If a scroll is still running, the idle branch of the scroll listener places
                    // the cursor later instead.
                    if (mRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                        mMetroCursorView.setFocusView(itemView);
                    }
                }
            }
        });
    }

    public void updateCursorFocus() {
        if (mMetroCursorView != null) {
            mMetroCursorView.clearFocusView();
        }
    }

    public boolean isDiyPage() {
        return isDiyPage;
    }

    @Override
    public void onSendBipEnterKeyLogDirectly() {
        super.onSendBipEnterKeyLogDirectly();
        if (isDiyPage) {
            // In the DIY case the enter is logged under DiyActivity.class rather than this class;
            // the last two arguments are fixed at "-1".
            BipSpecialKeyLog.onEnter(DiyActivity.class, specialName, specialId, "-1", "-1");
        } else {
            BipSpecialKeyLog.onEnter(getClass(), specialName, specialId, "-1", "-1");
        }
    }

    @Override
    protected void setSaPageAction(boolean isResume) {
        Map<String, String> saMap = getSaMap();
        StringBuilder stringBuilder = new StringBuilder();
        // Builds the "curl" value "pgtitle=<page prefix>-<id>", e.g. "pgtitle=专题页-42" for special
        // id 42 outside the DIY page, with "-1" when there is no id.
        stringBuilder.append(isDiyPage ? "pgtitle=体育综艺详情页-" : "pgtitle=专题页-");
        stringBuilder.append(TextUtils.isEmpty(specialId) ? "-1" : specialId);
        saMap.put("curl", stringBuilder.toString());
        TLog.w("ott_statistics setSaPageAction", tag + " onResume: " + isResume);
        TLog.w("ott_statistics setSaPageAction", tag + " stringBuilder: " + stringBuilder.toString());
        // The same map pair is reported as ONRESUME or ONPAUSE depending on isResume.
        StatisticsAgent.onPageAction(this,
                isResume ? StatisticConstant.DataType.ONRESUME : StatisticConstant.DataType.ONPAUSE,
                saMap, buildStatMap());
    }

    private Map<String, String> buildStatMap() {
        Map<String, String> stringMap = new HashMap<>();
        // Empty name or id become "-1"; the video fields are always "-1".
        stringMap.put("title_name", TextUtils.isEmpty(specialName) ? "-1" : specialName);
        stringMap.put("title_id", TextUtils.isEmpty(specialId) ? "-1" : specialId);
        stringMap.put("video_name", "-1");
        stringMap.put("video_id", "-1");
        return stringMap;
    }
}
