/*
 * Shows a horizontal list of parallel matches, each with its commentary programs. onViewCreated
 * runs a slide-in animation, starts an animated loading label and requests the match list. The
 * result is filtered and turned into GameItems for GameListAdapter, while parallelMatches keeps
 * the same matches in the same order so one adapter position indexes both. Focusing a card lets
 * GameItemFocusListener pop up a ProgramListAdapter list of that match's programs, and clicking an
 * ongoing program goes to the OnProgramClickListener. liveId and sectionId, set by the host, mark
 * the program now playing and decide the initial focus and the live badges.
 */
package com.zalnera.atv.sports.detail;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.sports.ColorRes;
import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.SportsDrawables;
import com.zalnera.atv.sports.TextResourceIds;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.activity.BaseActivity;
import com.zalnera.atv.sports.common.FixedLinearLayoutManager;
import com.zalnera.atv.sports.common.utils.CacheUtil;
import com.zalnera.atv.sports.common.utils.DateTimeUtils;
import com.zalnera.atv.sports.common.utils.FocusAnimationUtil;
import com.zalnera.atv.sports.common.utils.ImageLoader;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.common.utils.SizeUtil;
import com.zalnera.atv.sports.model.TeamIconBean;
import com.zalnera.atv.sports.model.TeamIcons;
import com.zalnera.atv.sports.model.TeamInfo;
import com.zalnera.atv.sports.model.parallel.Commentator;
import com.zalnera.atv.sports.model.parallel.MatchInfo;
import com.zalnera.atv.sports.model.parallel.MatchingListBean;
import com.zalnera.atv.sports.model.parallel.SectionInfo;
import com.zalnera.atv.sports.model.schedule.GameItem;
import com.zalnera.atv.sports.model.schedule.Program;
import com.zalnera.atv.sports.navigation.StatisticsReporter;
import com.zalnera.atv.sports.sender.DefaultCallback;
import com.zalnera.atv.sports.sender.ErrorResponseModel;
import com.zalnera.atv.sports.sender.SenderProvider;
import com.zalnera.atv.sports.view.CommentatorView;
import com.zalnera.atv.sports.view.MarqueeLinearLayout;
import com.zalnera.atv.sports.view.MetroCursorView;
import com.zalnera.atv.sports.widget.OverlayToast;
import com.zalnera.atv.sports.widget.VoiceBadgeView;
import com.ixraren.ottplayer.protocols.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 平行场次列表页面
 */
public class ParallelScreenFragment extends Fragment {

    /**
     * Pay type of a program, keyed by its icon code; getType maps a code back to a value, and
     * ProgramListAdapter turns that value into the number it reports.
     */
    public enum VIDEOPAYSTATE {
        FREE("0"),//免费
        VIP("1"),//VIP
        PAY("2"),//收费点播
        DISCOUNT("12"),//打折收费点播
        YUAN("13"),
        ;
        String icon;

        VIDEOPAYSTATE(String icon) {
            this.icon = icon;
        }

        /**
         * Empty, null and unknown codes all fall back to FREE; for example, "12" gives DISCOUNT
         * and "7" gives FREE.
         */
        public static VIDEOPAYSTATE getType(String icon) {
            if (TextUtils.isEmpty(icon)) {
                return FREE;
            }

            if (icon.equals("0")) {
                return FREE;
            } else if (icon.equals("1")) {
                return VIP;
            } else if (icon.equals("2")) {
                return PAY;
            } else if (icon.equals("12")) {
                return DISCOUNT;
            } else if (icon.equals("13")) {
                return YUAN;
            } else {
                return FREE;
            }
        }

        public String getIcon() {
            return icon;
        }
    }

    /**
     * Time state of a program as computed by getLiveStatus; NO_DATA is assigned when the start or
     * end time is missing.
     */
    public enum LIVESTATUS {
        //未开始
        NOTSTART,
        //进行中
        ONGOING,
        //已结束
        FINISH,
        //未获取数据
        NO_DATA;
    }

    /**
     * Indexed directly by commentator count to build the count label on program rows, so three
     * commentators use entry 3; the table holds entries 0 to 20.
     */
    private static String[] CHINESE_NUMBERS = new String[]{"零", "一", "二", "三", "四", "五", "六", "七", "八", "九", "十", "十一", "十二", "十三", "十四", "十五", "十六", "十七", "十八", "十九", "二十"};
    /**
     * Public because GameItemFocusListener and ShowPopupRunnable use it; both cast its parent to
     * FrameLayout to add and remove the popup list.
     */
    public HorizontalListView gameListView;//横板listview
    TextView emptyView;
    TextView loadingView;
    MetroCursorView cursorView;

    /**
     * After a successful load this holds only the kept matches, in the same order as
     * GameListAdapter.games; isLiveAt and findCurrentPosition look matches up by adapter position.
     */
    List<MatchingListBean.Data.ParallelMatchBean> parallelMatches;
    private GameListAdapter gameListAdapter;
    /**
     * cid of the channel now playing, set through setLiveId; null switches default focus to the
     * first card and hides the team-card live badges.
     */
    String liveId;
    private String sectionId;

    public ParallelScreenFragment() {
    }

    private CustomLinearLayoutManager layoutManager;
    //默认位置
    private int currentPosition;
    private VoiceBadgeView voiceBadgeView; // 音波效果
    private ParallelScreenFragment.OnProgramClickListener clickListener;
    private MatchingListBean matchingData;
    /**
     * False only while the entry animation runs; onBindViewHolder places no default focus until it
     * is true again.
     */
    private volatile boolean animationDone = true;
    private int loadingDotIndex = 0;//加载文字...点数
    /**
     * Message 101 redraws the loading label and reposts itself every 500 ms until
     * stopLoadingAnimation removes it. The index cycles 0, 1, 2, 0 through the modulo, so the
     * label shows one, two, then three dots and starts over.
     */
    private android.os.Handler loadingHandler = new android.os.Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 101) {
                String dot = loadingDotIndex == 0 ? "." : loadingDotIndex == 1 ? ".." : loadingDotIndex == 2 ? "..." : "";
                loadingView.setText("赛事获取中" + dot);
                loadingDotIndex = (loadingDotIndex + 1) % 3;
                sendEmptyMessageDelayed(101, 500);
            }
            super.handleMessage(msg);
        }
    };
    // 直播项的位置
    private int itemLivePosition = -1;

    /**
     * Asks the host to hide this fragment; does nothing when the fragment is detached or the host
     * is not a BaseActivity.
     */
    private void hideSelf() {
        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) getActivity();
            activity.hideParallelScreenFragmentDelay();
        }
    }

    /**
     * Removing the pending 101 message ends the self-reposting loop.
     */
    private void stopLoadingAnimation() {
        loadingHandler.removeMessages(101);
    }

    public static ParallelScreenFragment newInstance() {
        ParallelScreenFragment fragment = new ParallelScreenFragment();
        return fragment;
    }

    /**
     * Sends the first tick immediately; each tick then schedules the next.
     */
    private void startLoadingAnimation() {
        loadingHandler.sendEmptyMessage(101);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes2.fragment_parallel_screen_layout, container, false);
        voiceBadgeView = (VoiceBadgeView) view.findViewById(ViewIdConstants.voice_badge_view);
        // The whole inflated tree is scaled by SizeUtil, and both badge edges use the width factor
        // applied to 27.
        SizeUtil sizeUtil = SizeUtil.getInstance(getContext());
        sizeUtil.scaleViewTree(view);
        voiceBadgeView.setXEdge(sizeUtil.scaleWidthPx(27));
        voiceBadgeView.setYEdge(sizeUtil.scaleWidthPx(27));
        return view;

    }

    /**
     * All pending handler messages are cleared, not only the ticks, so no delayed message reaches
     * the views after destruction.
     */
    @Override
    public void onDestroy() {
        LogUtils2.logDebug("onDestroy");
        stopLoadingAnimation();
        super.onDestroy();
        if (loadingHandler != null) {
            loadingHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        gameListView = (HorizontalListView) view.findViewById(ViewIdConstants.recycler_view);
        TextView errorView = (TextView) view.findViewById(ViewIdConstants.error_view);
        emptyView = (TextView) view.findViewById(ViewIdConstants.empty_view);
        loadingView = (TextView) view.findViewById(ViewIdConstants.loading_view);
        cursorView = (MetroCursorView) view.findViewById(ViewIdConstants.metrocursor);
        cursorView.setBorderDrawableRes(SportsDrawables.home_focused_bg);
        //设置光标左右偏移距离
        int paddingLeft = SizeUtil.getInstance(getContext()).scaleWidthPx(0);
        int paddingRight = SizeUtil.getInstance(getContext()).scaleWidthPx(2);
        //设置光标上下偏移距离
        int paddingTopBottom = SizeUtil.getInstance(getContext()).scaleWidthPx(-8);
        cursorView.addCursors("borderCursor", null, 0);
        cursorView.setCursorPadding(paddingLeft, paddingTopBottom, paddingRight, paddingTopBottom);

        layoutManager = new CustomLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        layoutManager.setOffset(SizeUtil.getInstance(getContext()).scaleWidthPx(144));
        gameListView.setLayoutManager(layoutManager);
        gameListAdapter = new GameListAdapter();
        // The cursor follows focus only while the list is idle; during scrolling the scroll
        // listener below places it.
        gameListAdapter.setFocusListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (gameListView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    cursorView.setFocusView(hasFocus ? v : null);
                }
            }
        });
        gameListView.setAdapter(gameListAdapter);
        gameListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // When scrolling stops, the cursor moves to whichever card holds focus
                        // then, which can differ from the card focused when scrolling began.
                        View view = recyclerView.getFocusedChild();
                        cursorView.setFocusView(view);
                        break;

                    case RecyclerView.SCROLL_STATE_SETTLING: {
                        // The cursor stays hidden from settling until the idle state restores it.
                        clearCursorFocus();
                        break;
                    }
                }
            }
        });
        // loadingView holds focus while the request is pending; the success handler later moves
        // focus to emptyView or lets a card take it in onBindViewHolder.
        loadingView.setVisibility(View.VISIBLE);
        gameListView.setVisibility(View.VISIBLE);
        loadingView.requestFocus();
        startLoadingAnimation();
        View container = view.findViewById(ViewIdConstants.parallel_container);
        // Entry animation: the container slides from 96 scaled px to 0 and fades from 0 to 1, both
        // played together over 400 ms.
        ObjectAnimator translateYAnimator = ObjectAnimator.ofFloat(container, "translationY", new float[]{SizeUtil.getInstance(getContext()).scaleWidthPx(96), 0});
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(container, "alpha", new float[]{0, 1});
        AnimatorSet animatorSet = new AnimatorSet();
        //这里设置动画实现时间
        animatorSet.setDuration(400);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                animationDone = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {

                // The rebind lets onBindViewHolder apply the default focus it skipped while
                // animationDone was false.
                animationDone = true;
                gameListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.play(translateYAnimator).with(alphaAnimator);
        animatorSet.start();
        // The request is sent after the animation starts, so a fast reply can bind cards before
        // animationDone turns true; onAnimationEnd then rebinds them.
        loadGameList();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Each visibility report returns the list to the live card and rebinds; when the empty
        // view is showing, it takes focus instead.
        if(gameListView!=null&&gameListView.getVisibility()==View.VISIBLE){
            gameListView.scrollToPosition(itemLivePosition);
            gameListAdapter.notifyDataSetChanged();
        }
        if(emptyView!=null&&emptyView.getVisibility()==View.VISIBLE){
            emptyView.requestFocus();
        }

    }

    private void loadGameList() {
        LogUtils.d("ParallelScreenFragment", "getGameList");

        LogUtils2.logDebug("getGameList()__");
        //发送并行赛事请求
        requestParallelMatches();
    }

    /**
     * Fetches the match list and drives every result state: retCode "0" with usable matches fills
     * the adapter, an empty list or another code shows emptyView, and a failed request shows a
     * toast and asks the host to hide the fragment.
     */
    private void requestParallelMatches() {
        LogUtils2.logDebug("parallelItem getParallelMatch");
        SenderProvider.getSender().sendGetParallelMatch(new DefaultCallback<MatchingListBean>() {

            @Override
            public void onSuccess(MatchingListBean result) {
                LogUtils2.logDebug("parallelItem getParallelMatch onSuccess");
                matchingData = result;

                List<GameItem> gameList = new ArrayList<>();
                // Only a non-null result whose retCode equals "0", ignoring case, counts as
                // success; anything else goes to the final else branch.
                if (result != null && "0".equalsIgnoreCase(result.getRetCode())) {

                    //总数据
                    parallelMatches = new ArrayList<>();

                    if (result.getData() != null && result.getData().getList() != null) {
                        for (MatchingListBean.Data.ParallelMatchBean parallelMatchBean : result.getData().getList()) {
                            // Matches without section info are dropped here.
                            if (parallelMatchBean.getSectionInfo() != null)
                                parallelMatches.add(parallelMatchBean);
                        }
                    }

                    // This test looks at the raw list, so a list whose entries all lack section
                    // info passes it and ends up as an empty gameList below.
                    if (result.getData() == null||
                            result.getData().getList() == null || result.getData().getList().size() == 0) {
                        LogUtils2.logError("平行场次接口返回数据为空:retCode=" + result.getRetCode() + ",retMsg=" + result.getRetMsg());
                        // With an empty raw list, loading stops and emptyView replaces the list
                        // and takes focus.
                        emptyView.setVisibility(View.VISIBLE);
                        loadingView.setVisibility(View.GONE);
                        stopLoadingAnimation();
                        gameListView.setVisibility(View.GONE);
                        emptyView.requestFocus();
                        return;
                    }

                    List<MatchingListBean.Data.ParallelMatchBean> kept = new ArrayList<>();
                    for (int i = 0; i < parallelMatches.size(); i++) {
                        LogUtils2.logDebug("parallelItem --> " + parallelMatches.get(i).toString());
                        // A match is kept only if its section has at least one program; the
                        // section info test is repeated.
                        if (parallelMatches.get(i).getSectionInfo() != null && parallelMatches.get(i).getSectionInfo() != null
                                && parallelMatches.get(i).getSectionInfo().getList() != null
                                && parallelMatches.get(i).getSectionInfo().getList().size() > 0) {
                            //对评论者列表进行过滤
                            List<SectionInfo.CommentatorProgramBean> validCommentators = new ArrayList<>();
                            LogUtils.d(TAG, "commentators size:" + validCommentators.size());
                            for (int j = 0; j < parallelMatches.get(i).getSectionInfo().getList().size(); j++) {
                                // A program needs both a sectionId and a cid, the pair
                                // isCurrentLive matches on; incomplete ones are logged and
                                // dropped.
                                if (!TextUtils.isEmpty(parallelMatches.get(i).getSectionInfo().getList().get(j).getSectionId())
                                        && !TextUtils.isEmpty(parallelMatches.get(i).getSectionInfo().getList().get(j).getCid())
                                        ) {
                                    validCommentators.add(parallelMatches.get(i).getSectionInfo().getList().get(j));
                                } else {
                                    LogUtils2.logError("该数据不全:[平行场次]" + parallelMatches.get(i).getSectionInfo().getList().get(j).toString());
                                }
                            }
                            if (validCommentators.size() > 0) {
                                // The section list is replaced in place by the filtered one, so
                                // toGameItem and later isLiveAt calls see only complete programs.
                                parallelMatches.get(i).getSectionInfo().setList(validCommentators);
                                gameList.add(toGameItem(parallelMatches.get(i)));
                                kept.add(parallelMatches.get(i));
                            }
                        }
                    }
                    // Swapping in kept gives parallelMatches the same length and order as
                    // gameList. For example, if the second of three matches had no valid program,
                    // both lists hold the first and third matches at positions 0 and 1.
                    parallelMatches = kept;

                    loadingView.setVisibility(View.GONE);
                    stopLoadingAnimation();

                    if (gameList.size() > 0) {
                        // With exactly one card, emptyView is shown as well but made unfocusable,
                        // so focus stays with the card.
                        if (gameList.size() == 1) {
                            emptyView.setVisibility(View.VISIBLE);
                            emptyView.setFocusable(false);
                        }
                        gameListView.setVisibility(View.VISIBLE);
                        // setGames rebinds once, and refreshTeamIcons rebinds again with cached
                        // icons or starts a request for them.
                        gameListAdapter.setGames(gameList);
                        gameListAdapter.refreshTeamIcons();

                        // The live card is placed 144 scaled px from the list start;
                        // findCurrentPosition gives 0 when there is no liveId or no matching
                        // program.
                        currentPosition = findCurrentPosition(gameList, liveId, parallelMatches);
                        LogUtils.d(TAG, "currentPosition:" + currentPosition);
                        ((LinearLayoutManager) gameListView.getLayoutManager()).scrollToPositionWithOffset(currentPosition, SizeUtil.getInstance(ParallelScreenFragment.this.getContext()).scaleWidthPx(144));
                    } else {
                        //当前没有赛事
                        emptyView.setVisibility(View.VISIBLE);
                        gameListView.setVisibility(View.GONE);
                        emptyView.requestFocus();
                    }
                } else {

                    if( result!=null){
                        LogUtils2.logError("平行场次接口返回数据异常:retCode=" + result.getRetCode() + ",retMsg=" + result.getRetMsg());
                    }
                    // In this branch gameListView keeps its current visibility; only emptyView is
                    // shown and focused.
                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.requestFocus();
                    loadingView.setVisibility(View.GONE);
                    stopLoadingAnimation();
                }


            }

            @Override
            public void onFail(ErrorResponseModel errorResponseModel) {
                LogUtils2.logError("平行场次接口请求失败:"+errorResponseModel.toString());
                // getContext is null once the fragment is detached, so the toast is skipped then,
                // while hideSelf still checks the activity itself.
                Context ctx = getContext();
                if (ctx != null) {
                    Toast.makeText(ctx, ctx.getResources().getString(TextResourceIds.no_data), Toast.LENGTH_SHORT).show();
                }
                hideSelf();
            }
        });
    }

    /**
     * Fetches team badges and builds a name-to-TeamInfo map that prefers pc_icon and uses icon
     * when pc_icon is empty. The map is cached in CacheUtil and pushed to the adapter. Duplicate
     * names keep the last entry, since HashMap.put overwrites.
     */
    private void requestTeamIcons() {
        SenderProvider.getSender().sendGetTeams(new DefaultCallback<ArrayList<TeamIconBean>>() {
            @Override
            public void onSuccess(ArrayList<TeamIconBean> result) {

                // Once the fragment is detached, the result is neither cached nor applied; a
                // failed request changes nothing.
                if (getActivity() == null) {
                    return;
                }
                if (result != null) {
                    LogUtils2.logDebug("result != null");
                    TeamIcons model = new TeamIcons();
                    Map<String, TeamInfo> teamIcons = new HashMap<>();
                    for (TeamIconBean teamIconBean : result) {
                        teamIcons.put(teamIconBean.getName(),
                                new TeamInfo(teamIconBean.getName(),
                                        TextUtils.isEmpty(teamIconBean.getPc_icon()) ? teamIconBean.getIcon() : teamIconBean.getPc_icon()));
                    }
                    model.setTeamicons(teamIcons);
                    CacheUtil.setTeamIcons(model);
                    if (gameListAdapter != null) {
                        gameListAdapter.setTeamIcons(model);
                        gameListAdapter.notifyDataSetChanged();
                    }
                }

            }

            @Override
            public void onFail(ErrorResponseModel errorResponseModel) {
                if (getActivity() == null) {
                    return;
                }
            }
        });
    }

    public void onTimeElapsed(long time) {
    }

    public void onTimeRemaining(long time) {
    }

    private static final String TAG = "ParallelScreenFragment";

    private void clearCursorFocus() {
        cursorView.setFocusView(null);
    }

    /**
     * 横向的赛事列表 Adapter
     */
    class GameListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        List<GameItem> games;
        View.OnFocusChangeListener focusListener;
        /**
         * Position of the card that holds focus, or -1; written by GameItemFocusListener and read
         * here and by ShowPopupRunnable.
         */
        int focusedPosition = -1;
        private TeamIcons teamIcons;
        /**
         * Captured in onCreateViewHolder and used by bindTeamItem for the score format;
         * RecyclerView creates a holder before binding it, so this is set before first use.
         */
        private Resources resources;

        @Override
        public int getItemCount() {
            return games == null ? 0 : games.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder vh, final int position) {
            if (vh == null || !(vh instanceof GameItemViewHolder)) {
                return;
            }
            final GameItem item = games.get(position);
            final GameItemViewHolder holder = (GameItemViewHolder) vh;
            // Cards with a home team name use the team layout; all others show the section title.
            if (!TextUtils.isEmpty(item.homeTeamName)) {
                bindTeamItem(holder, item, position);
            } else {
                bindTitleItem(holder, item, position);
            }

            // A new listener on each bind carries the current position and its own popup
            // reference, so a recycled view reports the position it now shows.
            holder.rootView.setOnFocusChangeListener(new GameItemFocusListener(this, ParallelScreenFragment.this, position, holder));

            //item只能获得一次焦点
            if (focusedPosition == -1 && animationDone) {
                // Default focus is placed only when no card holds focus and the entry animation is
                // done. The focus listener then sets focusedPosition, so later binds leave focus
                // alone until it is lost.
                LogUtils2.logDebugTagged(TAG, "gameItem.liveChannel=" + item.cid + "," + liveId + "," + position + "," + getItemCount());
                // The live card comes first: it becomes itemLivePosition, is scrolled into view
                // and takes focus.
                if (liveId != null && item.cid != null && isLiveAt(position)) {
                    //定位获取焦点的位置
                    itemLivePosition = position;
                    gameListView.scrollToPosition(itemLivePosition);
                    focusedPosition = position;
                    LogUtils2.logDebugTagged(TAG, "itemLivePosition:" + itemLivePosition);
                    holder.rootView.requestFocus();//默认获取焦点
                } else if (liveId == null && position == 0) {
                    // Without a liveId, the first card takes focus.
                    holder.rootView.requestFocus();//默认获取焦点
                    focusedPosition = 0;
                } else if (position == getItemCount() - 1 || currentPosition == 0) {//最后一项或没有定位到直播时，让第一个子项获取焦点
                    // Otherwise, binding the last card or having no live position sends focus to
                    // the first attached child, which after scrolling need not be position 0.
                    if (gameListView != null && gameListView.getChildAt(0) != null) {
                        gameListView.getChildAt(0).requestFocus();
                    }
                }
            }

        }

        /**
         * True when any program of the match at this position equals the live cid and sectionId;
         * the lookup relies on parallelMatches staying aligned with games.
         */
        private boolean isLiveAt(int position) {
            for (SectionInfo.CommentatorProgramBean commentatorsBean : parallelMatches.get(position).getSectionInfo().getList()) {
                if (isCurrentLive(commentatorsBean.getCid(), commentatorsBean.getSectionId())) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            // resources is refreshed from the context of each parent the holders are created for.
            resources = context.getResources();
            LayoutInflater inflater = LayoutInflater.from(context);
            View itemView = inflater.inflate(LayoutRes2.item_list_parallel_screen, parent, false);

            SizeUtil.getInstance(context).scaleViewTree(itemView);
            return new GameItemViewHolder(itemView);
        }

        void setFocusListener(View.OnFocusChangeListener focusListener) {
            this.focusListener = focusListener;
        }

        /**
         * Badges are cleared here because bindTeamItem sets an icon only when a URL exists, so a
         * recycled card would otherwise keep another card's badge.
         */
        @Override
        public void onViewRecycled(RecyclerView.ViewHolder holder) {
            if (holder != null && holder instanceof GameItemViewHolder) {
                GameItemViewHolder itemViewHolder = (GameItemViewHolder) holder;
                itemViewHolder.clearIcons();
            }
            super.onViewRecycled(holder);
        }

        private void bindTeamItem(GameItemViewHolder holder, GameItem item, int position) {
            holder.categoryText.setText(
                    item.categoryStr
            );
            holder.contentLayout.setVisibility(View.VISIBLE);
            holder.commonTitleText.setVisibility(View.GONE);
            holder.commonPlayStateText.setVisibility(View.GONE);

            // Cached team icons override the badge URLs taken from match info and are written into
            // the item itself, so later binds keep them even without the map.
            if (teamIcons != null) {
                if (teamIcons.getTeamicons().get(item.homeTeamName) != null) {
                    item.homeTeamBadgeUrl = teamIcons.getTeamicons().get(item.homeTeamName).thumbUrl;
                }

                if (teamIcons.getTeamicons().get(item.guestTeamName) != null) {
                    item.guestTeamBadgeUrl = teamIcons.getTeamicons().get(item.guestTeamName).thumbUrl;
                }
            }

            // read team badge
            if (item.homeTeamBadgeUrl != null) {
                holder.homeTeamIcon.setImageUrlWithPlaceholder(item.homeTeamBadgeUrl, SportsDrawables.default_team_icon);
            }
            if (item.guestTeamBadgeUrl != null) {
                holder.guestTeamIcon.setImageUrlWithPlaceholder(item.guestTeamBadgeUrl, SportsDrawables.default_team_icon);
            }

            holder.homeTeamNameText.setVisibility(View.VISIBLE);
            holder.guestTeamNameText.setVisibility(View.VISIBLE);
            // home and guest team
            holder.homeTeamNameText.setText(item.homeTeamName);
            holder.guestTeamNameText.setText(item.guestTeamName);

            // score
            if (TextUtils.isEmpty(item.homeTeamScore) || TextUtils.isEmpty(item.guestTeamScore)) {
                // If either score is missing, the card shows VS; otherwise game_score is formatted
                // with the home score, then the guest score.
                holder.scoreText.setText("VS");
            } else {
                holder.scoreText.setText(String.format(resources.getString(TextResourceIds.game_score), item.homeTeamScore, item.guestTeamScore));
            }

            // play state

            if (liveId == null || item.cid == null || !isLiveAt(position)) {
                // The live badge appears only on the card whose match holds the live program; a
                // null liveId or cid hides it without scanning.
                holder.playStateText.setVisibility(View.GONE);
            } else {
                holder.playStateText.setVisibility(View.VISIBLE);
            }

            //公共解说人
            holder.commentatorText.setText(item.commentator);
        }

        /**
         * Focused cards get the focus background and white text, and their title is marked
         * selected. Unfocused cards return to the plain background, with category and commentator
         * in one translucent colour and the other texts in another.
         */
        final void applyFocusStyle(final GameItemViewHolder holder, boolean hasFocus) {
            LogUtils.d(TAG, "handleTextState");
            if (hasFocus) {
                holder.containerView.setBackgroundResource(SportsDrawables.parallel_screen_item_focus_bg);
                int colorWhite = getResources().getColor(ColorRes.white);
                holder.categoryText.setTextColor(colorWhite);
                holder.scoreText.setTextColor(colorWhite);
                holder.homeTeamNameText.setTextColor(colorWhite);
                holder.guestTeamNameText.setTextColor(colorWhite);
                holder.commentatorText.setTextColor(colorWhite);
                holder.commonTitleText.setTextColor(colorWhite);
                holder.commonTitleText.setSelected(true);
            } else {
                holder.containerView.setBackgroundResource(SportsDrawables.parallel_screen_item_bg);
                int colorWhite40Alpha = getResources().getColor(ColorRes.parallel_screen_white_40_transparent);
                int colorWhite60Alpha = getResources().getColor(ColorRes.parallel_screen_white_60_transparent);
                holder.categoryText.setTextColor(colorWhite40Alpha);
                holder.scoreText.setTextColor(colorWhite60Alpha);
                holder.homeTeamNameText.setTextColor(colorWhite60Alpha);
                holder.guestTeamNameText.setTextColor(colorWhite60Alpha);
                holder.commentatorText.setTextColor(colorWhite40Alpha);
                holder.commonTitleText.setTextColor(colorWhite60Alpha);
                holder.commonTitleText.setSelected(false);
            }
        }

        private void bindTitleItem(GameItemViewHolder holder, GameItem item, int position) {
            holder.categoryText.setText(
                    item.categoryStr
            );
            holder.contentLayout.setVisibility(View.GONE);
            holder.homeTeamNameText.setVisibility(View.GONE);
            holder.guestTeamNameText.setVisibility(View.GONE);
            holder.commonTitleText.setVisibility(View.VISIBLE);
            holder.commonTitleText.setText(item.title);
            holder.playStateText.setVisibility(View.GONE);

            // Title cards show the live badge through commonPlayStateText. No liveId check is
            // needed here: kept programs all have non-empty cids, so a null liveId never equals
            // them.
            if (isLiveAt(position)) {

                holder.commonPlayStateText.setVisibility(View.VISIBLE);
            } else {
                holder.commonPlayStateText.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(item.commentator)) {
                holder.commentatorText.setVisibility(View.INVISIBLE);
            } else {
                holder.commentatorText.setText(item.commentator);
            }

        }

        public void setGames(List<GameItem> games) {
            this.games = games;
            notifyDataSetChanged();
        }

        public void setTeamIcons(TeamIcons teamIcons) {
            this.teamIcons = teamIcons;
        }

        /**
         * Cached icons are used first; only an empty cache triggers a request, whose reply rebinds
         * the list again.
         */
        public void refreshTeamIcons() {
            teamIcons = CacheUtil.getTeamIcons();
            if (null == teamIcons) {
                requestTeamIcons();
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Holds one card's views; team and title views share one layout, and the bind methods switch
     * visibility between them.
     */
    class GameItemViewHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private TextView categoryText;
        private View contentLayout;
        private TextView commonTitleText;  // 比赛名称
        private TextView scoreText; // 比分
        private TextView playStateText; //播放状态
        private TextView commonPlayStateText;

        private TextView homeTeamNameText; // 主队名字
        private TextView guestTeamNameText; // 客队名字
        private AsyncImageView homeTeamIcon; // 主队图标
        private AsyncImageView guestTeamIcon; // 客队图标

        private TextView commentatorText; // 解说
        private View containerView;

        public GameItemViewHolder(View itemView) {
            super(itemView);

            categoryText = (TextView) itemView.findViewById(ViewIdConstants.category_text_view);

            scoreText = (TextView) itemView.findViewById(ViewIdConstants.score_text_view);
            playStateText = (TextView) itemView.findViewById(ViewIdConstants.play_state_text_view);
            commonPlayStateText = (TextView) itemView.findViewById(ViewIdConstants.common_play_state_text_view);
            homeTeamNameText = (TextView) itemView.findViewById(ViewIdConstants.home_team_name);

            guestTeamNameText = (TextView) itemView.findViewById(ViewIdConstants.guest_team_name);
            commentatorText = (TextView) itemView.findViewById(ViewIdConstants.commentator_text_view);

            commonTitleText = (TextView) itemView.findViewById(ViewIdConstants.common_title_text);

            homeTeamIcon = (AsyncImageView) itemView.findViewById(ViewIdConstants.home_team_icon);
            guestTeamIcon = (AsyncImageView) itemView.findViewById(ViewIdConstants.guest_team_icon);

            contentLayout = itemView.findViewById(ViewIdConstants.content_layout);
            containerView = itemView.findViewById(ViewIdConstants.container_parallel_screen_item);
            View lineView = itemView.findViewById(ViewIdConstants.line);
            rootView = itemView;
        }

        public void clearIcons() {
            if (homeTeamIcon != null) {
                homeTeamIcon.setImageBitmap(null);
            }

            if (guestTeamIcon != null) {
                guestTeamIcon.setImageBitmap(null);
            }
        }
    }

    /**
     * 评论人列表
     */
    public class CommentatorAdapter2 extends RecyclerView.Adapter<CommentatorItemViewHolder> {

        public List<Program.Commentator> commentators;

        public CommentatorAdapter2(List<Program.Commentator> data) {
            commentators = data;
        }

        /**
         * Positions wrap by modulo into the real list; with 3 commentators, position 7 shows index
         * 1.
         */
        @Override
        public void onBindViewHolder(CommentatorItemViewHolder holder, int position) {
            if (!TextUtils.isEmpty(commentators.get(position % commentators.size()).getName())) {
                holder.setName(commentators.get(position % commentators.size()).getName());
            }

            if (!TextUtils.isEmpty(commentators.get(position % commentators.size()).getAvatar())) {
                holder.loadAvatar(commentators.get(position % commentators.size()).getAvatar());
            }
        }

        @Override
        public int getItemCount() {
            // Integer.MAX_VALUE items give the marquee an effectively endless list. A null or
            // empty list gives 0, which also keeps the modulo in onBindViewHolder from dividing by
            // zero.
            return (commentators != null && commentators.size() > 0) ? Integer.MAX_VALUE : 0;
        }

        @Override
        public CommentatorItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            LayoutInflater inflater = LayoutInflater.from(getContext());
            View forecastItemView =
                    inflater.inflate(LayoutRes2.multi_commentator, parent, false);
            ViewGroup.LayoutParams layoutParams = forecastItemView.getLayoutParams();
            ((RecyclerView.LayoutParams) layoutParams).topMargin = 40;
            SizeUtil.getInstance(getContext()).scaleViewTree(forecastItemView);
            CommentatorItemViewHolder holder = new CommentatorItemViewHolder(forecastItemView);
            return holder;
        }
    }

    /**
     * 解说人列表项的viewholder
     */
    public class CommentatorItemViewHolder extends RecyclerView.ViewHolder {

        public ImageView avatarView; // 解说头像
        public TextView nameView;


        public CommentatorItemViewHolder(View view) {
            super(view);

            avatarView = (ImageView) view.findViewById(ViewIdConstants.iv_commentator_avator);
            nameView = (TextView) view.findViewById(ViewIdConstants.tv_commentator);
        }

        public void loadAvatar(String url) {
            ImageLoader.loadAvatar(getContext(), url, avatarView, SportsDrawables.i_head_portrait2);
        }

        public void setName(String name) {
            nameView.setText(name);
        }

    }

    /**
     * Rows of the popup list, one per Program of a GameItem; each bind wires the status labels,
     * the reporting, focus, click and the commentator marquee for that program.
     */
    class ProgramListAdapter extends RecyclerView.Adapter<ParallelScreenFragment.CommentatorsViewHolder> {

        private List<Program> programs;

        private GameItem gameItem;


        public ProgramListAdapter(GameItem gameItem) {
            this.gameItem = gameItem;
            programs = gameItem.programs;
        }

        @Override
        public int getItemCount() {
            return programs == null || programs.size() == 0 ? 0 : programs.size();
        }

        @Override
        public ParallelScreenFragment.CommentatorsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            View forecastItemView = inflater.inflate(LayoutRes2.item_list_comment, parent, false);
            ParallelScreenFragment.CommentatorsViewHolder holder = new ParallelScreenFragment.CommentatorsViewHolder(forecastItemView);
            SizeUtil.getInstance(getContext()).scaleViewTree(forecastItemView);
            return holder;
        }

        /**
         * Shows a 5 s overlay toast for a program that has not started, with its formatted start
         * time, or has finished; ONGOING and NO_DATA show nothing.
         */
        private void showStatusToast(LIVESTATUS livestatus, Program program) {
            switch (livestatus) {
                case NOTSTART:
                    String liveStartTime = DateTimeUtils.formatHourMinuteSecond(DateTimeUtils.parseDateTimeMillis(program.getStartTime()));
                    String liveNotStartStr = String.format(getString(TextResourceIds.live_not_start), liveStartTime);
                    OverlayToast.getInstance(getContext()).show(liveNotStartStr, 5000);
                    break;
                case FINISH:
                    OverlayToast.getInstance(getContext()).show(getContext().getResources().getString(TextResourceIds.live_end), 5000);
                    break;
                case ONGOING:
                    break;
            }
        }

        @Override
        public void onBindViewHolder(final ParallelScreenFragment.CommentatorsViewHolder holder, final int position) {
            // Rows whose program is missing are left as bound before.
            if (programs == null || programs.get(position) == null) {
                return;
            }
            final Program program = programs.get(position);
            // A missing commentator list becomes an empty one, so commentators is never null
            // below, and the listeners can use its size.
            final List<Program.Commentator> commentators = programs.get(position).getCommentatorList() != null
                    ? programs.get(position).getCommentatorList() : new ArrayList<Program.Commentator>();
            holder.itemView.setTag(program);

            if (commentators != null) {
                // Layout by count: 0 hides both commentator views and shows govCommentatorText; 1
                // shows only the first view, centred; 2 shows both; 3 or more also shows the count
                // label, such as CHINESE_NUMBERS[4] for four.
                if (commentators.size() > 0) {
                    if (commentators.size() < 3) {
                        holder.commentatorNumberLayout.setVisibility(View.GONE);
                    } else {
                        holder.commentatorNumberLayout.setVisibility(View.VISIBLE);
                        holder.commentatorCountText.setText(CHINESE_NUMBERS[commentators.size()] + "人解说");
                    }
                    // An empty first name falls back to a fixed label; an empty second name leaves
                    // the second view's text unchanged.
                    if (!TextUtils.isEmpty(programs.get(position).getCommentatorList().get(0).getName())) {
                        holder.commentatorView1.setCommentatorName(commentators.get(0).getName());
                    } else {
                        holder.commentatorView1.setCommentatorName("官方解说");
                    }

                    if (!TextUtils.isEmpty(commentators.get(0).getAvatar())) {
                        holder.commentatorView1.setCommentatorAvator(commentators.get(0).getAvatar());
                    }
                } else {
                    holder.commentatorView1.setVisibility(View.GONE);
                    holder.commentatorView2.setVisibility(View.GONE);
                    holder.govCommentatorText.setVisibility(View.VISIBLE);
                    holder.commentatorNumberLayout.setVisibility(View.GONE);
                }

                if (commentators.size() > 1) {
                    holder.commentatorView2.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(commentators.get(1).getName())) {
                        holder.commentatorView2.setCommentatorName(commentators.get(1).getName());
                    }

                    if (!TextUtils.isEmpty(commentators.get(1).getAvatar())) {
                        holder.commentatorView2.setCommentatorAvator(commentators.get(1).getAvatar());
                    }
                } else {
                    holder.commentatorView2.setVisibility(View.GONE);
                }

                // With a single commentator, the first view gets a horizontal centring rule.
                if (commentators.size() == 1) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.commentatorView1.getLayoutParams();
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                }

                holder.commentatorView1.setSelectedcState(false);
                holder.commentatorView2.setSelectedcState(false);
            }

            final LIVESTATUS livestatus;
            // Status is computed once, at bind time, from server time; the click handler
            // recomputes it, because a row can stay bound while its program starts or ends.
            if(!TextUtils.isEmpty(program.getStartTime())&&!TextUtils.isEmpty(program.getEndTime())){
                livestatus = getLiveStatus(DateTimeUtils.parseDateTimeMillis(program.getStartTime()), DateTimeUtils.parseDateTimeMillis(program.getEndTime()));
                if (livestatus == LIVESTATUS.NOTSTART) {
                    holder.liveStatusText.setVisibility(View.GONE);
                    holder.startTimeText.setVisibility(View.VISIBLE);
                    holder.startTimeText.setText(DateTimeUtils.formatHourMinute(DateTimeUtils.parseDateTimeMillis(program.getStartTime())) + "开始");
                }

                if (livestatus == LIVESTATUS.FINISH) {
                    holder.startTimeText.setVisibility(View.GONE);
                    holder.liveStatusText.setVisibility(View.VISIBLE);
                    holder.liveStatusText.setText("已结束");
                    holder.liveStatusText.setBackgroundResource(SportsDrawables.bg_live_status_finish);
                    holder.liveStatusText.setTextColor(Color.parseColor("#99ffffff"));
                }

                if (livestatus == LIVESTATUS.ONGOING) {
                    // For an ongoing program, the playing label appears only if it is the program
                    // now live; other ongoing programs show neither label.
                    if (isCurrentLive(program.getCid(), program.getSectionId())) {
                        holder.liveStatusText.setVisibility(View.VISIBLE);
                    } else {
                        holder.liveStatusText.setVisibility(View.GONE);
                    }
                    holder.startTimeText.setVisibility(View.GONE);
                    holder.liveStatusText.setText("播放中");
                    holder.liveStatusText.setBackgroundResource(SportsDrawables.bg_live_status_ongoing);
                    holder.liveStatusText.setTextColor(getContext().getResources().getColor(ColorRes.black));
                }
            }else{
                // A missing start or end time hides both labels, and the focus handlers keep them
                // hidden.
                livestatus=LIVESTATUS.NO_DATA;
                holder.liveStatusText.setVisibility(View.GONE);
                holder.startTimeText.setVisibility(View.GONE);
            }



            String iconUrl = program.getIconUrl();
            // The icon image loads from the program's URL; with no URL, the image is reset so a
            // recycled row shows no earlier sign.
            if (!TextUtils.isEmpty(iconUrl)) {
                ImageLoader.loadImage(getContext(), iconUrl, holder.vipSignImage, 0);
            } else {
                holder.vipSignImage.setImageResource(ColorRes.transparent);
            }

            // FREE and DISCOUNT report 1, while VIP, PAY and YUAN keep 2; unknown codes map to
            // FREE and so report 1.
            VIDEOPAYSTATE vIdeoPaystate = VIDEOPAYSTATE.getType(program.getIcon());
            //上报
            int reportIcon = 2;
            switch (vIdeoPaystate) {
                case VIP:
                case PAY:
                case YUAN:
                    break;
                case FREE:
                case DISCOUNT:
                default:
                    reportIcon = 1;
                    break;
            }

            // Reported on every bind, so a row that is rebound reports again.
            StatisticsReporter.reportPlayFree(getContext(), program.getCid(), reportIcon + "");

            // Scrolls the marquee toward the end of its endless list; the scroll listener below
            // cuts it off after one cycle.
            final Runnable autoScrollRunnable = new Runnable() {
                @Override
                public void run() {
                    holder.marqueeView.smoothScrollToPosition(Integer.MAX_VALUE);
                }
            };

            // Counts horizontal scroll since the last restart. Once it passes one cycle, meaning
            // itemWidth per commentator plus the 90 gap the decoration adds before each repeat,
            // the marquee jumps to 0 and restarts after 1 s. With 4 commentators and scaled widths
            // of 166 and 90, the limit is 4 × 166 + 90 = 754.
            RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
                int scrolledDistance = 0;
                int headerMargin = SizeUtil.getInstance(ParallelScreenFragment.this.getContext()).scaleWidthPx(90);
                int itemWidth = SizeUtil.getInstance(ParallelScreenFragment.this.getContext()).scaleWidthPx(166);
                int contentWidth = itemWidth * commentators.size() + headerMargin;

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Idle resets the count, so any pause also restarts the cycle measurement.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        scrolledDistance = 0;
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    scrolledDistance += dx;
                    if (scrolledDistance > contentWidth) {
                        holder.marqueeView.stopScroll();
                        holder.marqueeView.scrollToPosition(0);
                        scrolledDistance = 0;
                        holder.marqueeView.postDelayed(autoScrollRunnable, 1000);
                    }

                }
            };

            // Adds a left gap of 32 before the first item and 90 before each repeat of the list;
            // with 3 commentators, positions 3, 6, 9 and so on get 90.
            final RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {

                    int left = 0;
                    if (itemPosition == 0) {
                        left = SizeUtil.getInstance(ParallelScreenFragment.this.getContext()).scaleWidthPx(32);
                    } else if (itemPosition % commentators.size() == 0) {
                        left = SizeUtil.getInstance(ParallelScreenFragment.this.getContext()).scaleWidthPx(90);
                    }
                    outRect.set(left, 0, 0, 0);
                }
            };

            // Focus gain shows a status toast, hides the status labels and shows the focus
            // background. Focus loss removes the marquee pieces and restores the labels according
            // to livestatus, the same way the bind does.
            holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        showStatusToast(livestatus, program);
                        holder.liveStatusText.setVisibility(View.GONE);
                        holder.startTimeText.setVisibility(View.GONE);
                        holder.commentatorNumberLayout.setVisibility(View.GONE);
                        holder.bgLayout.setVisibility(View.VISIBLE);
                        holder.focusBg.setVisibility(View.VISIBLE);

                        // More than two commentators are shown only through the marquee, which
                        // gets a new adapter and layout manager on each focus gain.
                        if (commentators.size() > 2) {
                            holder.commentatorView1.setVisibility(View.GONE);
                            holder.commentatorView2.setVisibility(View.GONE);
                            holder.marqueeView.setVisibility(View.VISIBLE);
                            CommentatorAdapter2 commentatorAdapter2 = new CommentatorAdapter2(commentators);
                            MarqueeLinearLayout marqueeLinearLayout = new MarqueeLinearLayout(ParallelScreenFragment.this.getContext(), LinearLayoutManager.HORIZONTAL, false);
                            holder.marqueeView.setLayoutManager(marqueeLinearLayout);
                            holder.marqueeView.setAdapter(commentatorAdapter2);

                            holder.marqueeView.addItemDecoration(itemDecoration);
                            holder.marqueeView.addOnScrollListener(onScrollListener);

                            holder.marqueeView.postDelayed(autoScrollRunnable, 1000);

                        } else {
                            holder.commentatorView1.setSelectedcState(true);
                            holder.commentatorView2.setSelectedcState(true);
                        }

                        // The row scales up to 1.05 on focus, and focus loss scales it back.
                        FocusAnimationUtil.animateScaleOut(holder.itemView, false, 1.05f);
                        v.setBackgroundColor(getResources().getColor(ColorRes.transparent));
                    } else {

                        // Removal uses the instances captured by this bind, the same ones added on
                        // focus gain, so repeated focus cycles do not pile up decorations,
                        // listeners or pending scrolls.
                        holder.marqueeView.removeItemDecoration(itemDecoration);
                        holder.marqueeView.removeOnScrollListener(onScrollListener);
                        holder.marqueeView.removeCallbacks(autoScrollRunnable);

                        int commentatorSize = commentators.size();

                        // The count label comes back only for three or more commentators, matching
                        // the bind-time rule.
                        if (commentatorSize > 0) {
                            if (commentatorSize < 3) {
                                holder.commentatorNumberLayout.setVisibility(View.GONE);
                            } else {
                                holder.commentatorNumberLayout.setVisibility(View.VISIBLE);
                                holder.commentatorCountText.setText(CHINESE_NUMBERS[commentatorSize] + "人解说");
                            }
                        }


                        if (livestatus == LIVESTATUS.NOTSTART) {
                            holder.startTimeText.setVisibility(View.VISIBLE);
                        }

                        if (livestatus == LIVESTATUS.ONGOING) {
                            if (isCurrentLive(program.getCid(), program.getSectionId())) {
                                holder.liveStatusText.setVisibility(View.VISIBLE);
                            }
                        }
                        // Finished rows switch to a different translucent text colour on focus
                        // loss, replacing the one set at bind.
                        if (livestatus == LIVESTATUS.FINISH) {
                            holder.liveStatusText.setVisibility(View.VISIBLE);
                            holder.liveStatusText.setTextColor(getContext().getResources().getColor(ColorRes.parallel_screen_white_60_transparent));
                        }
                        if (livestatus == LIVESTATUS.NO_DATA) {
                            holder.liveStatusText.setVisibility(View.GONE);
                            holder.startTimeText.setVisibility(View.GONE);
                        }

                        holder.marqueeView.setVisibility(View.GONE);

                        holder.commentatorView1.setSelectedcState(false);
                        holder.commentatorView2.setSelectedcState(false);

                        if (commentators.size() > 0) {
                            holder.commentatorView1.setVisibility(View.VISIBLE);
                        }

                        if (commentators.size() > 1) {
                            holder.commentatorView2.setVisibility(View.VISIBLE);
                        }
                        holder.bgLayout.setVisibility(View.GONE);
                        holder.focusBg.setVisibility(View.GONE);
                        FocusAnimationUtil.animateScaleIn(holder.itemView, false, 1.05f);
                        v.setBackgroundColor(Color.parseColor("#e5022368"));
                    }
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only ongoing programs react to a click, and the status is recomputed now
                    // rather than taken from the bind.
                    LIVESTATUS tempLiveStatus = getLiveStatus(DateTimeUtils.parseDateTimeMillis(program.getStartTime()), DateTimeUtils.parseDateTimeMillis(program.getEndTime()));
                    if (tempLiveStatus != LIVESTATUS.ONGOING) {
                        return;
                    }
                    if (clickListener != null) {
                        // The program is read back from the tag set at bind, and position is the
                        // row within this popup list.
                        if (v.getTag() instanceof Program) {
                            Program program = (Program) v.getTag();
                            clickListener.onProgramClick(gameItem, program, position);
                        }
                    }
                }
            });
        }

        //获取赛事的状态
        private LIVESTATUS getLiveStatus(long start, long end) {
            // The checks run in order and later ones override earlier ones. With start 100 and end
            // 200, now 100 gives NOTSTART, 150 gives ONGOING and 200 gives FINISH, since both
            // bounds count as outside. Time comes from CacheUtil's server time.
            long now = CacheUtil.getServerTime();
            LIVESTATUS liveStatus = LIVESTATUS.ONGOING;

            if (now >= end) {
                liveStatus = LIVESTATUS.FINISH;
            }

            if (now <= start) {
                liveStatus = LIVESTATUS.NOTSTART;
            }
            if (now < end && now > start) {
                liveStatus = LIVESTATUS.ONGOING;
            }

            return liveStatus;
        }

    }

    /**
     * Views of one program row; the focus handler in ProgramListAdapter switches between the
     * static commentator views and marqueeView.
     */
    private class CommentatorsViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout commentatorNumberLayout;
        public CommentatorView commentatorView1;
        public CommentatorView commentatorView2;

        public ImageView vipSignImage;
        public TextView commentatorCountText;
        public TextView startTimeText;
        public TextView liveStatusText;
        public TextView govCommentatorText;

        public RelativeLayout bgLayout;

        public View focusBg; // 焦点背景


        public RecyclerView marqueeView;

        public CommentatorsViewHolder(View itemView) {
            super(itemView);

            commentatorNumberLayout = (RelativeLayout) itemView.findViewById(ViewIdConstants.commentator_number_vier);
            commentatorView1 = (CommentatorView) itemView.findViewById(ViewIdConstants.commentator1);
            commentatorView2 = (CommentatorView) itemView.findViewById(ViewIdConstants.commentator2);
            liveStatusText = (TextView) itemView.findViewById(ViewIdConstants.tv_live_status);
            startTimeText = (TextView) itemView.findViewById(ViewIdConstants.tv_live_start_time);
            vipSignImage = (ImageView) itemView.findViewById(ViewIdConstants.vipsign);
            commentatorCountText = (TextView) itemView.findViewById(ViewIdConstants.tv_commentator_number);
            bgLayout = (RelativeLayout) itemView.findViewById(ViewIdConstants.rl_bg);
            focusBg = itemView.findViewById(ViewIdConstants.focus_bg);
            marqueeView = (RecyclerView) itemView.findViewById(ViewIdConstants.marquee_view);
            govCommentatorText = (TextView) itemView.findViewById(ViewIdConstants.tv_gov_commentator);
        }
    }

    /**
     * 判断是否当前正在直播
     */
    private boolean isCurrentLive(String cid, String sectionId) {
        // Both the channel cid and the section id must match the host's values; TextUtils.equals
        // also treats two nulls as equal.
        return TextUtils.equals(liveId, cid) && TextUtils.equals(this.sectionId, sectionId); // 判断当前直播和之前的直播是否一致
    }


    /**
     * Read whenever cards and program rows bind, together with liveId; a value set later takes
     * effect on the next bind.
     */
    public void setSectionId(String sectionId) {
        LogUtils.d(TAG, "setSectionid:" + sectionId);
        this.sectionId = sectionId;
    }

    /**
     * 转化为 GameItem data
     */
    private GameItem toGameItem(MatchingListBean.Data.ParallelMatchBean parallelMatch) {
        GameItem gameitem = new GameItem();
        MatchingListBean.Data.ParallelMatchBean.Flags flag = parallelMatch.getFlags();
        MatchInfo matchInfo = parallelMatch.getMatchInfo();
        SectionInfo sectionInfo = parallelMatch.getSectionInfo();
        // Team and match fields come only from matchInfo, whose home and guest team objects must
        // be non-null whenever matchInfo is.
        if (matchInfo != null) {
            // matchId and sdspMatchId both take the sdsp match id.
            gameitem.matchId=matchInfo.getSdspMatchId();
            gameitem.sdspMatchId = matchInfo.getSdspMatchId();
            gameitem.round = matchInfo.getRoundName();
            gameitem.formatDate = matchInfo.getMatchDatetime();
            gameitem.gameType = matchInfo.getType();
            gameitem.matchStatus = matchInfo.getStatus();
            gameitem.matchShowStatus =matchInfo.matchShowStatus;
            gameitem.guestTeamName = matchInfo.getGuestTeam().getTitle();
            gameitem.guestTeamBadgeUrl = matchInfo.getGuestTeam().getLogo();
            gameitem.guestTeamNameid = matchInfo.getGuestTeam().getTeamId();
            gameitem.guestTeamScore = matchInfo.getGuestTeam().getScore();
            gameitem.homeTeamName = matchInfo.getHomeTeam().getTitle();
            gameitem.homeTeamBadgeUrl = matchInfo.getHomeTeam().getLogo();
            gameitem.homeTeamNameid = matchInfo.getHomeTeam().getTeamId();
            gameitem.homeTeamScore = matchInfo.getHomeTeam().getScore();

        }
        //公共解说人员
        gameitem.commentator = "官方解说";

        List<Program> programs = new ArrayList<>();
        //需要从解说人员中获取到
        if (sectionInfo != null) {
            gameitem.beforeVideoFlag = sectionInfo.getBeforeVideoFlag();
            gameitem.afterVideoFlag = sectionInfo.getAfterVideoFlag();
            gameitem.id = sectionInfo.getId();
            gameitem.programStatus = sectionInfo.programStatus;
            gameitem.programShowStatus = sectionInfo.programShowStatus;
            List<SectionInfo.CommentatorProgramBean> commentators = sectionInfo.getList();
            if (commentators != null && commentators.size() > 0) {
                //默认第一个评论人的信息
                gameitem.cid = commentators.get(0).getCid(); //直播频道cid
                // cid and seasonid come from the first program, which the filter has already
                // checked for a non-empty cid and sectionId.
                gameitem.seasonid = commentators.get(0).getSectionId();

                //遍历所有主播
                for (int i = 0; i < commentators.size(); i++) {
                    SectionInfo.CommentatorProgramBean commentatorProgramBean = commentators.get(i);

                    // One Program per section entry, in list order, so popup row positions follow
                    // the section order.
                    Program program = new Program();
                    program.setStartTime(commentatorProgramBean.getStartTime());
                    program.setEndTime(commentatorProgramBean.getEndTime());
                    program.setIcon(commentatorProgramBean.getIcon());
                    program.setIconUrl(commentatorProgramBean.getIconUrl());
                    program.setSectionId(commentatorProgramBean.getSectionId());
                    program.setCid(commentatorProgramBean.getCid());
                    List<Commentator> commentatorProgramCommentatorList = commentatorProgramBean.getCommentatorList();
                    List<Program.Commentator> commentatorList = new ArrayList<>();
                    // commentatorList stays unset when the source list is null; ProgramListAdapter
                    // then treats the program as having no commentators.
                    if (commentatorProgramCommentatorList != null) {
                        for (Commentator commentator : commentatorProgramCommentatorList) {

                            Program.Commentator commentatorTemp = new Program.Commentator();
                            commentatorTemp.setAvatar(commentator.getAvatar());
                            commentatorTemp.setName(commentator.getName());
                            commentatorTemp.setCp(commentator.getCp());
                            commentatorList.add(commentatorTemp);
                        }
                        program.setCommentatorList(commentatorList);
                    }
                    programs.add(program);
                }
                //直播频道解说名称 (如多路，解说)
                if (commentators.size() > 1) {
                    //存在多路
                    gameitem.commentator = "多路解说";
                } else {
                    if (commentators.size() > 0) {
                        // A single program's label joins its commentator names with slashes, so
                        // names A and B give "A/B"; with no names, the default label stays.
                        // Several programs use the multi-route label instead.
                        List<Commentator> commentators1 = commentators.get(0).getCommentatorList();
                        if (commentators1 == null || commentators1.size() == 0) {
                            gameitem.commentator = "官方解说";
                        } else {
                            StringBuilder commentatorSb = new StringBuilder();
                            for (int i = 0; i < commentators1.size(); i++) {
                                if (i != 0) {
                                    commentatorSb.append("/");
                                }
                                commentatorSb.append(commentators1.get(i).getName());
                            }
                            gameitem.commentator = commentatorSb.toString();
                        }
                    }
                }
            }
            // The title is set whenever section info exists; title cards display it.
            gameitem.title = sectionInfo.getTitle();
        }

        gameitem.programs = programs;

        if (flag != null) {
            gameitem.livePayBadge = flag.getBaseFlag();
        }
        gameitem.categoryStr = parallelMatch.getCataTitle();
        return gameitem;
    }

    /**
     * Returns the index of the first match holding the live program, or 0 when cid is empty or
     * nothing matches. cid is only tested for emptiness; the match itself uses liveId and
     * sectionId through isCurrentLive, and positions come from parallelFixInfo, which must be
     * aligned with games.
     */
    private int findCurrentPosition(List<GameItem> games, String cid, List<MatchingListBean.Data.ParallelMatchBean> parallelFixInfo) {
        int currentPosition = 0;
        if (TextUtils.isEmpty(cid)) {
            return currentPosition;
        }

        if (games != null) {
            for (int position = 0; position < parallelFixInfo.size(); position++) {
                for (SectionInfo.CommentatorProgramBean commentatorsBean : parallelFixInfo.get(position).getSectionInfo().getList()) {

                    if (isCurrentLive(commentatorsBean.getCid(), commentatorsBean.getSectionId())) {
                        return position;
                    }
                }
            }
        }
        return currentPosition;
    }

    /**
     * Receives clicks on ongoing program rows with the card's GameItem, the Program and its row
     * position.
     */
    public interface OnProgramClickListener {
        void onProgramClick(GameItem gameItem, Program program, int position);
    }

    private static class CustomLinearLayoutManager extends FixedLinearLayoutManager {
        private Rect rect = new Rect();

        public CustomLinearLayoutManager(Context context) {
            super(context);
        }

        public CustomLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        public void setOffset(int offset) {
        }

    }

    public void setClickListener(ParallelScreenFragment.OnProgramClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Read when cards bind and in findCurrentPosition; setting it after the list loads changes
     * only later binds.
     */
    public void setLiveId(String liveId) {
        LogUtils.d(TAG, "setLiveId:" + liveId);
        this.liveId = liveId;
    }
}
