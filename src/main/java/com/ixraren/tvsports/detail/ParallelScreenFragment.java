/*
 * Fetches the list of parallel matches from the server and shows them as a horizontal, focusable
 * strip of match cards. It drops matches with no section, or with no commentary program that has
 * both a section id and a cid, and keeps `matches` index-aligned with the adapter's items so one
 * position works in both. `liveId` and `sectionId` are read when results arrive and on every bind,
 * to find, focus and badge the program now playing. When a card gains focus, a vertical popup of
 * its commentary programs is attached above it; each row shows commentators, live status and a pay
 * badge, and a click on an ongoing row goes to `OnProgramClickListener`. A handler animates the
 * loading dots, an entry animation holds off auto-focus until it ends, and team badges come from a
 * cache or a one-off request.
 */
package com.ixraren.tvsports.detail;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixraren.ottplayer.protocols.utils.LogUtils;
import com.ixraren.tvsports.R;
import com.ixraren.tvsports.activity.BaseActivity;
import com.ixraren.tvsports.cnsa.SaUtils;
import com.ixraren.tvsports.common.FixedLinearLayoutManager;
import com.ixraren.tvsports.common.utils.AnimUtils;
import com.ixraren.tvsports.common.utils.DateFormatUtil;
import com.ixraren.tvsports.common.utils.ImageLoader;
import com.ixraren.tvsports.common.utils.SizeUtil;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.common.utils.CacheUtil;
import com.ixraren.tvsports.model.TeamIconBean;
import com.ixraren.tvsports.model.TeamIcons;
import com.ixraren.tvsports.model.TeamInfo;
import com.zalnera.atv.sports.model.parallel.Commentator;
import com.ixraren.tvsports.model.parallel.MatchInfo;
import com.ixraren.tvsports.model.parallel.MatchingListBean;
import com.zalnera.atv.sports.model.parallel.SectionInfo;
import com.ixraren.tvsports.model.schedule.GameItem;
import com.zalnera.atv.sports.model.schedule.Program;
import com.ixraren.tvsports.sender.ErrorResponseModel;
import com.ixraren.tvsports.sender.RequestSender;
import com.ixraren.tvsports.sender.ResponseCallback;
import com.ixraren.tvsports.view.AsyncImageView;
import com.ixraren.tvsports.view.CommentatorView;
import android.support.v7.widget.DividerItemDecoration;
import com.ixraren.tvsports.view.MarqueeLinearLayout;
import com.ixraren.tvsports.view.MetroCursorView;
import com.ixraren.tvsports.view.MultiCommentatorsList;
import com.zalnera.atv.sports.widget.OverlayToast;
import com.ixraren.tvsports.widget.VoiceBadgeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 平行场次分屏
 */
public class ParallelScreenFragment extends Fragment {

    /**
     * Horizontal strip of match cards; its parent must be a FrameLayout, because the commentary
     * popup is added to and removed from that parent.
     */
    public HorizontalListView recyclerView;
    TextView errorView, emptyView, loadingView;
    /**
     * Draws the focus border over whichever card has focus; the adapter's focus listener and the
     * scroll listener both move it.
     */
    MetroCursorView metroCursorView;
    private GameAdapter adapter;

    private CustomLinearLayoutManager layoutManager;
    private String liveId;
    private String sectionId;
    private OnProgramClickListener clickListener;
    private long startTime;
    private long endTime;
    /**
     * Index of the match that holds the live program, from findCurrentPosition; 0 when none is
     * found, which also lets the bind logic focus the first child.
     */
    private int currentPosition;
    private VoiceBadgeView voiceBadgeView;
    private static boolean initialized = false;

    /**
     * Set to false while the entry animation runs and back to true when it ends, so
     * onBindViewHolder does not grab focus or scroll during the slide-in.
     */
    private volatile boolean canUpdate = true;

    /**
     * Raw server response as last received, kept whether or not its retCode shows success.
     */
    private MatchingListBean matchingList;
    /**
     * After filtering this holds exactly one entry per adapter item, in the same order;
     * hasLiveProgram and findCurrentPosition index it by adapter position.
     */
    List<MatchingListBean.Data.ParallelMatchBean> matches;

    /**
     * Indexed directly by commentator count to build the "N commentators" label, so index 4 gives
     * the numeral for four; it covers counts zero through twenty.
     */
    private static String[] chineseNumerals = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九", "十", "十一", "十二", "十三", "十四", "十五", "十六", "十七", "十八", "十九", "二十"};
    /**
     * Cycles 0, 1, 2 to choose one, two or three trailing dots on the loading text.
     */
    private int dotCount = 0;

    /**
     * Drives the loading text. Message 101 redraws the text, then posts itself again after 500 ms,
     * so the cycle goes on until stopLoadingAnimation or onDestroy removes the pending message.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

                case 101:
                    String dot = "";
                    // dotCount 0 gives ".", 1 gives ".." and 2 gives "...", so the text grows by
                    // one dot every half second and then starts over.
                    if (dotCount == 0) {
                        dot = ".";
                    } else if (dotCount == 1) {
                        dot = "..";
                    } else if (dotCount == 2) {
                        dot = "...";
                    }
                    loadingView.setText("赛事获取中" + dot);
                    // Pre-increment, then modulo: from 2 the value becomes 3 and 3 % 3 gives 0,
                    // which wraps the cycle back to a single dot.
                    dotCount = ++dotCount % 3;
                    // Re-posting here is what keeps the animation running; removing message 101 is
                    // the only way this loop stops.
                    sendEmptyMessageDelayed(101, 500);
                    break;
                default:
                    break;
            }

            super.handleMessage(msg);
        }
    };

    public static ParallelScreenFragment newInstance() {
        ParallelScreenFragment fragment = new ParallelScreenFragment();
        return fragment;
    }

    public ParallelScreenFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates the panel and scales all its dimensions through SizeUtil, so the layout's pixel
        // values follow the screen size.
        View view = inflater.inflate(R.layout.fragment_parallel_screen_layout, container, false);
        voiceBadgeView = (VoiceBadgeView) view.findViewById(R.id.voice_badge_view);
        SizeUtil sizeUtil = SizeUtil.getInstance(getContext());
        sizeUtil.adjust(view);
        // Keeps the voice badge 27 scaled pixels in from the horizontal and vertical edges.
        voiceBadgeView.setXEdge(sizeUtil.toPx(27));
        voiceBadgeView.setYEdge(sizeUtil.toPx(27));

        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (HorizontalListView) view.findViewById(R.id.recycler_view);
        errorView = (TextView) view.findViewById(R.id.error_view);
        emptyView = (TextView) view.findViewById(R.id.empty_view);
        loadingView = (TextView) view.findViewById(R.id.loading_view);

        metroCursorView = (MetroCursorView) view.findViewById(R.id.metrocursor);
        // The cursor uses a single border drawable; the negative vertical padding lets the border
        // overlap the card's top and bottom by 8 scaled pixels.
        metroCursorView.setBorderDrawableRes(R.drawable.home_focused_bg);
        int paddingLeft = SizeUtil.getInstance(getContext()).toPx(0);
        int paddingRight = SizeUtil.getInstance(getContext()).toPx(2);
        int paddingTB = SizeUtil.getInstance(getContext()).toPx(-8);
        metroCursorView.addCursors("borderCursor", null, 0);
        metroCursorView.setCursorPaddings(paddingLeft, paddingTB, paddingRight, paddingTB);

        // Items run left to right with no reverse layout; the offset passed in matches the
        // 144-pixel offset used later when scrolling to the live match.
        layoutManager = new CustomLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        layoutManager.setOffset(SizeUtil.getInstance(getContext()).toPx(144));
        recyclerView.setLayoutManager(layoutManager);
        adapter = new GameAdapter();
        // The cursor follows focus only while the list is idle. During a scroll the focused view
        // is still moving, so the scroll listener below places the cursor once scrolling settles.
        adapter.setItemFocusListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    metroCursorView.setFocusView(hasFocus ? v : null);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // SETTLING hides the cursor so it does not hang over a card that is sliding away;
                // IDLE puts it back on the child that now holds focus, which may be null.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        View childView = recyclerView.getFocusedChild();
                        metroCursorView.setFocusView(childView);
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        clearFocusView();
                        break;
                }
            }
        });
        // The loading text takes focus first, so D-pad input has a target before any card exists.
        loadingView.setVisibility(TextView.VISIBLE);
        recyclerView.setVisibility(HorizontalListView.VISIBLE);
        loadingView.requestFocus();
        startLoadingAnimation();

        View rootView = view.findViewById(R.id.parallel_container);
        // The panel slides up from 96 scaled pixels below its resting spot while fading in from
        // transparent, and both animations share the 400 ms duration.
        ObjectAnimator anima1 = ObjectAnimator.ofFloat(rootView, "translationY", SizeUtil.getInstance(getContext()).toPx(96), 0);
        ObjectAnimator anima2 = ObjectAnimator.ofFloat(rootView, "alpha", 0, 1);

        AnimatorSet animSet = new AnimatorSet();
        animSet.setDuration(400);
        animSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Bindings that happen during the slide-in skip the auto-focus block in
                // onBindViewHolder, because canUpdate is false.
                canUpdate = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                canUpdate = true;
                // Rebinding every item once the animation ends gives the auto-focus block another
                // chance to run, now that canUpdate is true again.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animSet.play(anima1).with(anima2);
        animSet.start();
        // The request starts after the entry animation has begun, so results may arrive during or
        // after the slide-in; the canUpdate guard covers both cases.
        loadGameList();

    }

    private void startLoadingAnimation() {
        // Starts the self-repeating 101 loop in the handler.
        handler.sendEmptyMessage(101);
    }

    private void stopLoadingAnimation() {
        // Removes any pending 101 message, which breaks the loop because each run schedules the
        // next one.
        handler.removeMessages(101);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // When the list is showing, jumps back to the match last found to be live and rebinds, so
        // the focus logic in onBindViewHolder runs again. livePosition stays -1 until a live row
        // has been bound.
        if (recyclerView != null && recyclerView.getVisibility() == View.VISIBLE) {
            recyclerView.scrollToPosition(livePosition);
            adapter.notifyDataSetChanged();
        }
        // When there were no matches, the empty view gets focus so the panel still holds focus.
        if (emptyView != null && emptyView.getVisibility() == View.VISIBLE) {
            emptyView.requestFocus();
        }
    }

    private boolean isCurrentSection(String cid, String sid) {
        // A program is current only when both its cid equals liveId and its section id equals
        // sectionId. TextUtils.equals counts two nulls as equal, so a null liveId matches a null
        // cid.
        return TextUtils.equals(liveId, cid) && TextUtils.equals(sectionId, sid);
    }

    @Override
    public void onDestroy() {
        TLog.d("onDestroy");
        // Stops the dot loop before teardown, so the handler stops writing to loadingView after
        // the view is gone.
        stopLoadingAnimation();

        super.onDestroy();
        if (handler != null) {
            // Passing null clears every pending message and callback on this handler, not only
            // message 101.
            handler.removeCallbacksAndMessages(null);
        }
    }

    private void hideFragmentDelayed() {
        // Asks the host to close the panel later, but only when the fragment is attached and not
        // marked hidden, and only if the host is a BaseActivity.
        if (getActivity() != null && !isHidden) {
            if (getActivity() instanceof BaseActivity) {
                ((BaseActivity) getActivity()).hideParallelScreenFragmentDelay();
            }
        }
    }

    private void clearFocusView() {
        metroCursorView.setFocusView(null);
    }

    /**
     * Single entry point for loading; it logs and delegates to the network request.
     */
    private void loadGameList() {
        LogUtils.d("ParallelScreenFragment", "getGameList");
        TLog.d("getGameList()__");
        requestParallelMatches();
    }

    private void requestParallelMatches() {
        TLog.d("parallelItem getParallelMatch");
        // Results arrive through a ResponseCallback; onSuccess casts the payload to
        // MatchingListBean, so the request must deliver that type.
        RequestSender.getInstance().sendGetParallelMatch(new ResponseCallback() {
            @Override
            public void onSuccess(Object o) {
                handleSuccess((MatchingListBean) o);
            }

            public void handleSuccess(MatchingListBean result) {
                TLog.d("parallelItem getParallelMatch onSuccess");
                // Stored before validation, so even a failed or empty response replaces the
                // previous one.
                matchingList = result;
                List<GameItem> items = new ArrayList<>();

                // Only a retCode of "0" (compared ignoring case) is treated as success; any other
                // code, or a null result, goes to the error branch at the bottom.
                if (result != null && "0".equalsIgnoreCase(result.getRetCode())) {
                    //从服务器获取的数据中去除section字段为空的数据
                    matches = new ArrayList<>();
                    // The response is usable only when data and its list exist and the list is
                    // non-empty; this flag picks between the filtering branch and the empty-state
                    // branch.
                    boolean valid = (null != result.getData() && null != result.getData().getList()
                            && 0 != result.getData().getList().size());
                    if (valid) {
                        // First pass: drops any match whose sectionInfo is null, since each later
                        // step reads the section's program list.
                        for (MatchingListBean.Data.ParallelMatchBean bean : result.getData().getList()) {
                            if (bean.getSectionInfo() != null) {
                                matches.add(bean);
                            }
                        }
                    }

                    if (valid) {
                        List<MatchingListBean.Data.ParallelMatchBean> kept = new ArrayList<>();
                        // Second pass: in each match, keeps only the commentary programs with both
                        // a section id and a cid. A match that keeps at least one such program
                        // adds one GameItem and one entry in `kept`, so items and matches stay
                        // aligned.
                        for (int i = 0; i < matches.size(); i++) {
                            TLog.d("parallelItem --> " + matches.get(i).toString());
                            //从服务器获取的数据中去除comentators字段为空的数据
                            if (matches.get(i).getSectionInfo() != null && null != matches.get(i).getSectionInfo() && null != matches.get(i).getSectionInfo().getList() && matches.get(i).getSectionInfo().getList().size() > 0) {
                                List<SectionInfo.CommentatorProgramBean> commentators = new ArrayList<SectionInfo.CommentatorProgramBean>();
                                LogUtils.d("ParallelScreenFragment", "commentators size:" + commentators.size());
                                for (int j = 0; j < matches.get(i).getSectionInfo().getList().size(); j++) {
                                    // A program with an empty section id or cid is logged as
                                    // incomplete and skipped; it cannot be matched against
                                    // liveId/sectionId or played.
                                    if (TextUtils.isEmpty(matches.get(i).getSectionInfo().getList().get(j).getSectionId())
                                            || TextUtils.isEmpty(matches.get(i).getSectionInfo().getList().get(j).getCid())
                                            ) {
                                        TLog.e("该数据不全:[平行场次]" + matches.get(i).getSectionInfo().getList().get(j).toString());
                                    } else {
                                        commentators.add(matches.get(i).getSectionInfo().getList().get(j));
                                    }
                                }
                                if (commentators.size() > 0) {
                                    // Writes the filtered list back into the bean, so toGameItem
                                    // and later lookups see only complete programs. For example,
                                    // three programs where one lacks a cid leave two.
                                    matches.get(i).getSectionInfo().setList(commentators);
                                    items.add(toGameItem(matches.get(i)));
                                    kept.add(matches.get(i));
                                }
                            }
                        }
                        // Matches whose programs were all dropped disappear here, so the index of
                        // matches equals the index of items from now on.
                        matches = kept;
                        loadingView.setVisibility(View.GONE);
                        stopLoadingAnimation();
                        // All entries filtered out: the empty view replaces the list and takes
                        // focus.
                        if (null == items || items.size() <= 0) {
                            emptyView.setVisibility(TextView.VISIBLE);
                            recyclerView.setVisibility(HorizontalListView.GONE);
                            emptyView.requestFocus();
                        } else {
                            // With exactly one match, the empty view is also shown but made
                            // unfocusable, so focus stays on the single card.
                            if (items.size() == 1) {
                                emptyView.setVisibility(TextView.VISIBLE);
                                emptyView.setFocusable(false);
                            }
                            recyclerView.setVisibility(HorizontalListView.VISIBLE);
                            adapter.setItems(items);
                            // Loads team badges only after the items exist, so the notify that
                            // follows re-binds real cards.
                            adapter.refreshTeamIcons();
                            currentPosition = findCurrentPosition(items, liveId, matches);
                            // Scrolls the live match into place 144 scaled pixels from the start,
                            // using the same offset as the layout manager.
                            LogUtils.d("ParallelScreenFragment", "currentPosition:" + currentPosition);
                            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(currentPosition, SizeUtil.getInstance(ParallelScreenFragment.this.getContext()).toPx(144));
                        }
                    } else {
                        // retCode was "0" but the list was missing or empty: the loading state is
                        // swapped for the empty view, and the list is hidden.
                        TLog.e("平行场次接口返回数据为空:retCode=" + result.getRetCode() + ",retMsg=" + result.getRetMsg());
                        emptyView.setVisibility(View.VISIBLE);
                        loadingView.setVisibility(View.GONE);
                        stopLoadingAnimation();
                        recyclerView.setVisibility(View.GONE);
                        emptyView.requestFocus();
                    }
                } else {
                    // Error branch: a null result skips the log but still shows and focuses the
                    // empty view. The recycler view's visibility is left as it was.
                    if (result != null) {
                        TLog.e("平行场次接口返回数据异常:retCode=" + result.getRetCode() + ",retMsg=" + result.getRetMsg());
                    }
                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.requestFocus();
                    loadingView.setVisibility(View.GONE);
                    stopLoadingAnimation();
                }

            }

            @Override
            public void onFail(ErrorResponseModel error) {
                // On network failure the user sees a short "no data" toast, but only while a
                // context exists, and then the host is asked to close the panel.
                TLog.e("平行场次接口请求失败:" + error.toString());
                Context context = ParallelScreenFragment.this.getContext();
                if (null != context) {
                    Toast.makeText(context, context.getResources().getString(R.string.no_data), Toast.LENGTH_SHORT).show();
                }
                hideFragmentDelayed();
            }
        });
    }

    /**
     * Copies a filtered match into the flat GameItem the adapter binds. Team, score and status
     * fields are filled only when matchInfo is present, and program and commentator fields only
     * when sectionInfo is present.
     */
    private GameItem toGameItem(MatchingListBean.Data.ParallelMatchBean info) {
        GameItem gameItem = new GameItem();

        MatchingListBean.Data.ParallelMatchBean.Flags flags = info.getFlags();
        MatchInfo match = info.getMatchInfo();
        SectionInfo section = info.getSectionInfo();

        if (match != null) {
            gameItem.matchId = match.getSdspMatchId();
            gameItem.round = match.getRoundName();
            gameItem.formatDate = match.getMatchDatetime();
            gameItem.gameType = match.getType();
            gameItem.matchStatus = match.getStatus();

            // Reads both teams straight off the match info, with no null check on the team
            // objects.
            gameItem.guestTeamName = match.getGuestTeam().getTitle();
            gameItem.guestTeamBadgeUrl = match.getGuestTeam().getLogo();
            gameItem.guestTeamNameid = match.getGuestTeam().getTeamId();
            gameItem.guestTeamScore = match.getGuestTeam().getScore();

            gameItem.homeTeamName = match.getHomeTeam().getTitle();
            gameItem.homeTeamBadgeUrl = match.getHomeTeam().getLogo();
            gameItem.homeTeamNameid = match.getHomeTeam().getTeamId();
            gameItem.homeTeamScore = match.getHomeTeam().getScore();
        }

        // Default label, used when there is no section or when the section has no programs.
        gameItem.commentator = "官方解说";
        List<Program> programList = new ArrayList<Program>();

        if (null != section) {
            gameItem.beforeVideoFlag = section.getBeforeVideoFlag();
            gameItem.afterVideoFlag = section.getAfterVideoFlag();
            gameItem.id = section.getId();
            List<SectionInfo.CommentatorProgramBean> beans = section.getList();
            if (null != beans && beans.size() > 0) {

                // The card's cid and season id come from the first surviving program; after
                // filtering, both are non-empty.
                gameItem.cid = beans.get(0).getCid();
                gameItem.seasonid = beans.get(0).getSectionId();

                // One Program per commentary bean, copying times, pay icon and ids. A Program's
                // commentator list is set only when the bean has one; otherwise it stays at the
                // Program's default.
                for (int i = 0; i < beans.size(); i++) {
                    SectionInfo.CommentatorProgramBean sectionBean = beans.get(i);
                    Program program = new Program();
                    program.setStartTime(sectionBean.getStartTime());
                    program.setEndTime(sectionBean.getEndTime());
                    program.setIcon(sectionBean.getIcon());
                    program.setSectionId(sectionBean.getSectionId());
                    program.setCid(sectionBean.getCid());
                    List<Commentator> commentatorList = sectionBean.getCommentatorList();
                    List<Program.Commentator> commentators = new ArrayList<Program.Commentator>();
                    if (null != commentatorList) {
                        for (Commentator commentator : commentatorList) {
                            Program.Commentator commentatorTemp = new Program.Commentator();
                            commentatorTemp.setAvatar(commentator.getAvatar());
                            commentatorTemp.setName(commentator.getName());
                            commentatorTemp.setCp(commentator.getCp());
                            commentators.add(commentatorTemp);
                        }
                        program.setCommentatorList(commentators);
                    }
                    programList.add(program);
                }
                // More than one program gets the multi-commentary label. With exactly one program,
                // its commentator names are joined with "/" (for example A and B give "A/B"), or
                // the official label is used when there are none.
                if (beans.size() > 1) {
                    gameItem.commentator = "多路解说";
                } else if (beans.size() > 0) {
                    List<Commentator> commentatorTemp = beans.get(0).getCommentatorList();
                    if (null == commentatorTemp || commentatorTemp.size() == 0) {
                        gameItem.commentator = "官方解说";
                    } else {
                        StringBuilder builder = new StringBuilder();
                        for (int j = 0; j < (commentatorTemp.size()); j++) {
                            if (0 != j) {
                                builder.append("/");
                            }
                            builder.append(commentatorTemp.get(j).getName());
                        }

                        gameItem.commentator = builder.toString();
                    }
                }

            }


            // The title is used by bindTitleItem for cards that have no home team.
            gameItem.title = section.getTitle();
        }
        gameItem.programs = programList;

        if (null != flags) {
            // The base flag is copied as the live pay badge only when the match carries flags.
            gameItem.livePayBadge = flags.getBaseFlag();
        }

        gameItem.categoryStr = info.getCataTitle();

        return gameItem;

    }

    /**
     * find the current game position
     */
    private int findCurrentPosition(List<GameItem> items, String liveId, List<MatchingListBean.Data.ParallelMatchBean> section) {
        // Finds the first match, in list order, that has a program whose cid and section id equal
        // the fragment's liveId and sectionId. It returns 0 when liveId is empty, items is null or
        // nothing matches. Since `section` is index-aligned with `items`, the result is also an
        // adapter position.
        int position = 0;
        if (TextUtils.isEmpty(liveId) || items == null) {
            return position;
        }
        for (int i = 0; i < section.size(); i++) {
            // Every entry has a non-null section with a non-empty list here, because the filtering
            // in handleSuccess guarantees it.
            for (SectionInfo.CommentatorProgramBean program : section.get(i).getSectionInfo().getList()) {
                if (isCurrentSection(program.getCid(), program.getSectionId())) {
                    return i;
                }
            }
        }
        return position;
    }

    public void setOnProgramClickListener(OnProgramClickListener listener) {
        // The listener gets clicks on ongoing commentary rows from ProgramAdapter.
        clickListener = listener;
    }

    /**
     * 设置liveId，通过liveId定位到当前直播项
     */
    public void setLiveId(String liveId) {
        LogUtils.d("ParallelScreenFragment", "setLiveId:" + liveId);
        // Read both in handleSuccess and in every bind; if it changes after loading, the next bind
        // reflects it.
        this.liveId = liveId;
    }

    /**
     * 设置sectionId
     */
    public void setSectionId(String sectionId) {
        LogUtils.d("ParallelScreenFragment", "setSectionid:" + sectionId);
        // Paired with liveId in isCurrentSection; both must match for a program to count as
        // current.
        this.sectionId = sectionId;
    }


    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }


    private class GameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * The GameItem list from handleSuccess; position i corresponds to matches.get(i) in the
         * fragment.
         */
        private List<GameItem> items;
        /**
         * Maps team names to badge URLs; while it is non-null, its URLs override the server logos
         * in bindGameItem.
         */
        private TeamIcons teamIcons;
        /**
         * Captured from the first parent context in onCreateViewHolder and used later to format
         * scores, so it is set before any bind.
         */
        private Resources resources;
        View.OnFocusChangeListener focusListener;


        void setItemFocusListener(View.OnFocusChangeListener listener) {
            this.focusListener = listener;
        }


        public void refreshTeamIcons() {
            // Uses the cached badges when present; otherwise it starts a network request whose
            // callback installs the badges and rebinds. It rebinds right away in either case, so
            // cards first show server logos when nothing is cached.
            teamIcons = CacheUtil.getTeamIcons();
            if (teamIcons == null) {
                requestTeamIcons();
            }
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            Context context = parent.getContext();
            resources = context.getResources();
            View v = LayoutInflater.from(context)
                    .inflate(R.layout.item_list_parallel_screen, parent, false);
            // Scales the card's dimensions the same way as the fragment's root view.
            SizeUtil.getInstance(context).adjust(v);
            GameViewHolder viewHolder = new GameViewHolder(v);
            return viewHolder;
        }

        @Override
        public void onViewRecycled(RecyclerView.ViewHolder holder) {
            if (holder != null && holder instanceof GameViewHolder) {
                GameViewHolder gameHolder = (GameViewHolder) holder;
                // Drops both team bitmaps, so a recycled card does not briefly show another
                // match's badges before new ones load.
                gameHolder.clearImages();
            }
            super.onViewRecycled(holder);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder rvHolder, final int position) {

            // A card with a home team name is bound as a match; any other card is bound as a
            // title-only entry.
            if (rvHolder != null && rvHolder instanceof GameViewHolder) {
                GameItem gameItem = items.get(position);
                final GameViewHolder holder = (GameViewHolder) rvHolder;
                if (!TextUtils.isEmpty(gameItem.homeTeamName)) {
                    bindGameItem(holder, gameItem, position);
                } else {
                    bindTitleItem(holder, gameItem, position);
                }

                // A new listener is installed on every bind and captures this bind's position and
                // holder. The listener's own multiList field tracks the popup that the view's tag
                // points to.
                holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    int location[] = new int[2];
                    RecyclerView multiList;

                    @Override
                    public void onFocusChange(final View v, boolean hasFocus) {
                        // Forwards focus to the fragment's cursor handling, restyles the card and
                        // records which position holds focus; -1 means no card.
                        if (focusListener != null) {
                            LogUtils.d("ParallelScreenFragment", "onFocusChange : hasFocus = " + hasFocus + " ; position = " + position);
                            focusListener.onFocusChange(v, hasFocus);
                            updateTextColors(holder, hasFocus);
                            focusedPosition = hasFocus ? position : -1;
                        }

                        multiList = (RecyclerView) v.getTag();
                        if (hasFocus) {
                            LogUtils.d("ParallelScreenFragment", "hasFocus");
                            // A popup is built only when none is attached yet, so focusing the
                            // same card again reuses the one shown.
                            if (multiList == null || !multiList.isAttachedToWindow()) {
                                // The 200 ms delay lets quick D-pad moves across cards pass
                                // without building a popup for each card that briefly had focus.
                                v.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {


                                        LogUtils.d("ParallelScreenFragment", "show multi commentators list--getContext()=" + getContext());
                                        if (null != getContext()) {
                                            multiList = new MultiCommentatorsList(getContext());
                                            DividerItemDecoration decoration = new DividerItemDecoration(getContext(), 1);
                                            decoration.setDrawable(getContext().getResources().getDrawable(R.drawable.divider_multi_commentators_list));
                                            multiList.addItemDecoration(decoration);

                                            // Reverse layout stacks the program rows from the
                                            // bottom up, so the first program sits nearest the
                                            // card.
                                            multiList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, true));
                                            multiList.setAdapter(new ProgramAdapter(items.get(position)));
                                            LogUtils.d("ParallelScreenFragment", "mLiveId:" + liveId);


                                            location[0] = (int) v.getX();
                                            location[1] = (int) v.getY();

                                            LogUtils.d("ParallelScreenFragment", String.format("position:%d--%d", location[0], location[1]));
                                            // The popup is 40 pixels wider than the card and
                                            // shifted 20 pixels left, so it overhangs both edges
                                            // equally. It is anchored to the bottom of the parent
                                            // frame 300 scaled pixels up, above the strip.
                                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(v.getWidth() + 40, SizeUtil.getInstance(getContext()).scaleHeight(600));
                                            multiList.setLayoutParams(layoutParams);
                                            layoutParams.leftMargin = location[0] - 20;
                                            layoutParams.bottomMargin = SizeUtil.getInstance(getContext()).scaleHeight(300);
                                            layoutParams.gravity = Gravity.BOTTOM;
                                            multiList.setPadding(20, 0, 20, 0);
                                            // Added only if the card still has focus after the
                                            // delay; otherwise focus has moved on and no popup is
                                            // wanted. The tag lets the next focus event find the
                                            // popup.
                                            if (v.hasFocus()) {
                                                ((FrameLayout) recyclerView.getParent()).addView(multiList);
                                                v.setTag(multiList);
                                            }
                                        }

                                    }
                                }, 200);
                            }
                        } else {

                            // Removal is posted so focus can settle first. If focus went down into
                            // the popup, it has focus and stays attached so the user can pick a
                            // program.
                            v.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (multiList != null && !multiList.hasFocus()) {
                                        // Removing a popup that is already detached is guarded so
                                        // it does not crash the focus handling.
                                        try {
                                            ((FrameLayout) recyclerView.getParent()).removeView(multiList);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }
                                }
                            });

                        }

                    }
                });

                // Auto-focus runs only while no card holds focus and the entry animation has
                // finished, so normal D-pad movement is not overridden.
                if (focusedPosition == -1 && canUpdate) {
                    TLog.d("ParallelScreenFragment", "gameItem.liveChannel=" + gameItem.cid + "," + liveId + "," + position + "," + getItemCount());
                    // The card holding the live program records its position, is scrolled to and
                    // takes focus; setting focusedPosition stops later binds from competing.
                    if (liveId != null && gameItem.cid != null && hasLiveProgram(position)) {
                        livePosition = position;
                        recyclerView.scrollToPosition(position);
                        focusedPosition = position;
                        TLog.d("ParallelScreenFragment", "itemLivePosition:" + livePosition);
                        holder.itemView.requestFocus();
                    } else if (liveId == null && position == 0) {
                        holder.itemView.requestFocus();
                        focusedPosition = 0;
                    } else if (position == getItemCount() - 1 || currentPosition == 0) {
                        if (recyclerView != null && recyclerView.getChildAt(0) != null) {
                            recyclerView.getChildAt(0).requestFocus();
                        }
                    }
                }
            }
        }

        private boolean hasLiveProgram(int position) {
            // Reads the fragment's matches at the same index as the adapter item, so it depends on
            // the alignment kept in handleSuccess.
            for (SectionInfo.CommentatorProgramBean program : matches.get(position).getSectionInfo().getList()) {
                if (isCurrentSection(program.getCid(), program.getSectionId())) {
                    return true;
                }
            }
            return false;

        }

        /**
         * Position of the card with focus, or -1. Focus listeners write it and the auto-focus
         * block in onBindViewHolder reads it.
         */
        int focusedPosition = -1;

        /**
         * Focused cards get the focus background and white text. Unfocused cards use 40% white for
         * category and commentator text and 60% white for the rest.
         */
        private void updateTextColors(GameViewHolder holder, boolean hasFocus) {
            LogUtils.d("ParallelScreenFragment", "handleTextState");
            if (hasFocus) {
                holder.containerLayout.setBackgroundResource(R.drawable.parallel_screen_item_focus_bg);
                int textColor = getResources().getColor(R.color.white);
                holder.categoryView.setTextColor(textColor);
                holder.scoreView.setTextColor(textColor);
                holder.homeTeamView.setTextColor(textColor);
                holder.guestTeamView.setTextColor(textColor);
                holder.commentatorView.setTextColor(textColor);
                holder.titleView.setTextColor(textColor);
                // Selecting the title TextView lets a marquee-ellipsized title scroll only while
                // its card has focus.
                holder.titleView.setSelected(true);
            } else {
                holder.containerLayout.setBackgroundResource(R.drawable.parallel_screen_item_bg);
                int whiteA40 = getResources().getColor(R.color.parallel_screen_white_40_transparent);
                int whiteA60 = getResources().getColor(R.color.parallel_screen_white_60_transparent);
                holder.categoryView.setTextColor(whiteA40);
                holder.scoreView.setTextColor(whiteA60);
                holder.homeTeamView.setTextColor(whiteA60);
                holder.guestTeamView.setTextColor(whiteA60);
                holder.commentatorView.setTextColor(whiteA40);
                holder.titleView.setTextColor(whiteA60);
                holder.titleView.setSelected(false);
            }
        }


        private void bindGameItem(GameViewHolder holder, GameItem gameItem, int position) {
            holder.categoryView.setText(gameItem.categoryStr);
            holder.contentLayout.setVisibility(View.VISIBLE);
            holder.titleView.setVisibility(View.GONE);
            holder.commonPlayStateView.setVisibility(View.GONE);
            // When badges are cached, a name match replaces the server logo URL on the GameItem
            // itself, so the override lasts beyond this bind.
            if (teamIcons != null) {
                if (teamIcons.getTeamicons().get(gameItem.homeTeamName) != null) {
                    gameItem.homeTeamBadgeUrl = teamIcons.getTeamicons().get(gameItem.homeTeamName).thumbUrl;
                }

                if (teamIcons.getTeamicons().get(gameItem.guestTeamName) != null) {
                    gameItem.guestTeamBadgeUrl = teamIcons.getTeamicons().get(gameItem.guestTeamName).thumbUrl;
                }
            }
            if (gameItem.homeTeamBadgeUrl != null) {
                holder.homeIconView.setImageUrl(gameItem.homeTeamBadgeUrl, R.drawable.default_team_icon);
            }
            if (gameItem.guestTeamBadgeUrl != null) {
                holder.guestIconView.setImageUrl(gameItem.guestTeamBadgeUrl, R.drawable.default_team_icon);
            }

            holder.homeTeamView.setVisibility(TextView.VISIBLE);
            holder.guestTeamView.setVisibility(TextView.VISIBLE);
            holder.homeTeamView.setText(gameItem.homeTeamName);
            holder.guestTeamView.setText(gameItem.guestTeamName);
            // If either score is empty the card shows "VS"; otherwise both scores fill the
            // game_score format string, home first.
            if (TextUtils.isEmpty(gameItem.homeTeamScore) || TextUtils.isEmpty(gameItem.guestTeamScore)) {
                holder.scoreView.setText("VS");
            } else {
                holder.scoreView.setText(String.format(resources.getString(R.string.game_score), gameItem.homeTeamScore, gameItem.guestTeamScore));
            }

            // The live indicator uses the same test as auto-focus: a live id is set, the card has
            // a cid, and one of its programs is the current section.
            if (liveId != null && gameItem.cid != null && hasLiveProgram(position)) {
                holder.playStateView.setVisibility(View.VISIBLE);
            } else {
                holder.playStateView.setVisibility(View.GONE);
            }

            holder.commentatorView.setText(gameItem.commentator);


        }

        /**
         * Title-only cards hide the team layout and show the section title; their live marker is
         * the separate commonPlayStateView.
         */
        private void bindTitleItem(GameViewHolder holder, GameItem gameItem, int position) {
            holder.categoryView.setText(gameItem.categoryStr);

            holder.contentLayout.setVisibility(View.GONE);
            holder.homeTeamView.setVisibility(View.GONE);
            holder.guestTeamView.setVisibility(View.GONE);

            holder.titleView.setVisibility(View.VISIBLE);
            holder.titleView.setText(gameItem.title);

            holder.playStateView.setVisibility(View.GONE);
            if (hasLiveProgram(position)) {
                holder.commonPlayStateView.setVisibility(View.VISIBLE);
            } else {
                holder.commonPlayStateView.setVisibility(View.GONE);
            }

            // An empty commentator label makes the view INVISIBLE instead of GONE, so the card
            // layout keeps its space.
            if (TextUtils.isEmpty(gameItem.commentator)) {
                holder.commentatorView.setVisibility(View.INVISIBLE);

            } else {
                holder.commentatorView.setText(gameItem.commentator);
            }

        }


        @Override
        public int getItemCount() {
            // An adapter that has not received items yet shows nothing.
            return items == null ? 0 : items.size();
        }

        public void setItems(List<GameItem> items) {
            // Replaces the list by reference and rebinds every card.
            this.items = items;
            notifyDataSetChanged();
        }

        public void setTeamIcons(TeamIcons teamIcons) {
            // Stores the badges only; the caller rebinds to apply them.
            this.teamIcons = teamIcons;
        }
    }


    /**
     * Caches the card's subviews once per holder so binds avoid repeated lookups.
     */
    private class GameViewHolder extends RecyclerView.ViewHolder {

        private AsyncImageView homeIconView, guestIconView;
        private TextView categoryView, playStateView, commonPlayStateView;
        private TextView homeTeamView, guestTeamView, scoreView, commentatorView, titleView;
        View containerLayout, contentLayout;
        /**
         * This itemView field holds the same view passed to the constructor and shadows the one
         * inherited from RecyclerView.ViewHolder.
         */
        View lineView, itemView;

        public GameViewHolder(View itemView) {
            super(itemView);
            categoryView = (TextView) itemView.findViewById(R.id.category_text_view);
            scoreView = (TextView) itemView.findViewById(R.id.score_text_view);  //A vs B
            playStateView = (TextView) itemView.findViewById(R.id.play_state_text_view); //播放中icon
            commonPlayStateView = (TextView) itemView.findViewById(R.id.common_play_state_text_view);
            homeTeamView = (TextView) itemView.findViewById(R.id.home_team_name);
            guestTeamView = (TextView) itemView.findViewById(R.id.guest_team_name);//客方
            commentatorView = (TextView) itemView.findViewById(R.id.commentator_text_view); //解说列表
            titleView = (TextView) itemView.findViewById(R.id.common_title_text);
            homeIconView = (AsyncImageView) itemView.findViewById(R.id.home_team_icon);
            guestIconView = (AsyncImageView) itemView.findViewById(R.id.guest_team_icon);
            contentLayout = itemView.findViewById(R.id.content_layout);
            containerLayout = itemView.findViewById(R.id.container_parallel_screen_item);

            lineView = itemView.findViewById(R.id.line);
            this.itemView = itemView;
        }

        public void clearImages() {
            if (homeIconView != null) {
                // Setting null bitmaps blanks both badge views; onViewRecycled calls this.
                homeIconView.setImageBitmap(null);
            }
            if (guestIconView != null) {
                guestIconView.setImageBitmap(null);
            }
        }
    }

    public interface OnProgramClickListener {
        /**
         * Called with the card's GameItem, the clicked Program and that program's row index in the
         * popup, only for programs whose time window includes now.
         */
        void onProgramClick(GameItem gameItem, Program program, int pos);
    }


    private void requestTeamIcons() {
        // On success it builds a name-to-badge map, caches it globally and rebinds the strip; a
        // detached fragment ignores the result.
        RequestSender.getInstance().sendGetTeams(new ResponseCallback() {
            @Override
            public void onSuccess(Object o) {
                // The payload is cast to a raw ArrayList and then read as TeamIconBean entries.
                handleSuccess((ArrayList) o);
            }

            public void handleSuccess(ArrayList<TeamIconBean> result) {

                if (ParallelScreenFragment.this.getActivity() == null) {
                    return;
                }

                if (result != null) {
                    TLog.d("result != null");
                    TeamIcons teamIcons = new TeamIcons();
                    Map<String, TeamInfo> teams = new HashMap<>();
                    for (TeamIconBean team : result) {
                        // Prefers the pc_icon URL and falls back to icon when it is empty. Teams
                        // with the same name keep the last one seen, because put overwrites.
                        teams.put(team.getName(), new TeamInfo(team.getName(), TextUtils.isEmpty(team.getPc_icon()) ? team.getIcon() : team.getPc_icon()));
                    }
                    teamIcons.setTeamicons(teams);
                    // Caching lets later refreshTeamIcons calls skip the request.
                    CacheUtil.setTeamIcons(teamIcons);
                    if (adapter != null) {
                        adapter.setTeamIcons(teamIcons);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFail(ErrorResponseModel error) {
                // Failures are not reported; cards keep the server logos.
                if (ParallelScreenFragment.this.getActivity() == null) {
                    return;
                }
            }
        });
    }

    /**
     * Commentator 列表数据适配器
     */
    private class ProgramAdapter extends RecyclerView.Adapter {

        /**
         * One row per Program of the focused card. A GameItem from toGameItem always has a list,
         * though it may be empty.
         */
        private List<Program> programs;
        private GameItem gameItem;

        public ProgramAdapter(GameItem gameItem) {
            this.gameItem = gameItem;
            this.programs = gameItem.programs;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
            bindHolder((CommentatorViewHolder) viewHolder, position);
        }


        @Override
        public int getItemCount() {
            // A null or empty program list shows no rows.
            return (programs != null && (programs.size() != 0)) ? programs.size() : 0;
        }


        public CommentatorViewHolder createHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_list_comment, parent, false);


            CommentatorViewHolder holder = new CommentatorViewHolder(view);

            // Scaling is applied after the holder has looked up its subviews; it changes only
            // dimensions.
            SizeUtil.getInstance(getContext()).adjust(view);
            return holder;
        }


        public void bindHolder(final CommentatorViewHolder holder, final int position) {
            // Rows with no Program are left as the recycled view was.
            if (programs == null || programs.get(position) == null) {
                return;
            }
            final Program program = programs.get(position);

            // A missing commentator list is replaced with an empty one, so the size checks and the
            // listeners below never see null.
            final List<Program.Commentator> commentators = programs.get(position).getCommentatorList() != null
                    ? programs.get(position).getCommentatorList() : new ArrayList<Program.Commentator>();
            // The click handler reads the Program back from this tag.
            holder.itemView.setTag(program);

            if (null != commentators) {


                if (commentators.size() > 0) {

                    // Fewer than three commentators hide the count badge. Three or more show it:
                    // with 4, chineseNumerals[4] plus the suffix.
                    if (commentators.size() < 3) {
                        //隐藏解说总数
                        holder.commentatorNumberLayout.setVisibility(View.GONE);
                    } else {
                        //显示解说总数
                        holder.commentatorNumberLayout.setVisibility(View.VISIBLE);
                        //若达到3个，显示为数目
                        holder.commentatorCountView.setText(chineseNumerals[commentators.size()] + "人解说");
                    }

                    //设置第一个解说员信息
                    if (!TextUtils.isEmpty(programs.get(position).getCommentatorList().get(0).getName())) {
                        // The first commentator shows their name, or the official label when the
                        // name is empty; the avatar is set only when a URL exists.
                        holder.commentatorOne.setCommentatorName(commentators.get(0).getName());
                    } else {
                        holder.commentatorOne.setCommentatorName("官方解说");
                    }
                    if (!TextUtils.isEmpty(commentators.get(0).getAvatar())) {
                        holder.commentatorOne.setCommentatorAvator(commentators.get(0).getAvatar());
                    }
                } else {
                    //隐藏解说列表
                    holder.commentatorOne.setVisibility(View.GONE);
                    // With no commentators both slots are hidden and the official-commentary view
                    // is shown.
                    holder.commentatorTwo.setVisibility(View.GONE);
                    holder.govCommentatorView.setVisibility(View.VISIBLE);
                    //隐藏解说总数
                    holder.commentatorNumberLayout.setVisibility(View.GONE);
                }

                // The second slot shows commentator two only when there are at least two; one
                // commentator hides it.
                if (commentators.size() > 1) {
                    holder.commentatorTwo.setVisibility(View.VISIBLE);

                    if (!TextUtils.isEmpty(commentators.get(1).getName())) {
                        holder.commentatorTwo.setCommentatorName(commentators.get(1).getName());
                    }

                    if (!TextUtils.isEmpty(commentators.get(1).getAvatar())) {
                        holder.commentatorTwo.setCommentatorAvator(commentators.get(1).getAvatar());
                    }
                } else {
                    holder.commentatorTwo.setVisibility(View.GONE);
                }
                // A lone commentator is centered by adding a rule to its existing layout params.
                if (commentators.size() == 1) {
                    ((RelativeLayout.LayoutParams) holder.commentatorOne.getLayoutParams()).addRule(RelativeLayout.CENTER_HORIZONTAL);
                }

                // Rows start unselected; focus later selects them.
                holder.commentatorOne.setSelectedcState(false);
                holder.commentatorTwo.setSelectedcState(false);
            }

            LIVESTATUS liveStatus;
            // Status is worked out once per bind from the program's start and end strings. A row
            // missing either time gets NO_DATA and shows neither badge.
            if (!TextUtils.isEmpty(program.getStartTime()) && !TextUtils.isEmpty(program.getEndTime())) {
                liveStatus = getLiveStatus(DateFormatUtil.getMilliseconds(program.getStartTime()), DateFormatUtil.getMilliseconds(program.getEndTime()));
                if (liveStatus == LIVESTATUS.NOTSTART) {
                    holder.liveStatusView.setVisibility(View.GONE);
                    holder.startTimeView.setVisibility(View.VISIBLE);
                    // Not started: shows the formatted start time followed by the "starts" suffix.
                    holder.startTimeView.setText(DateFormatUtil.getTimeInChineseShowText(DateFormatUtil.getMilliseconds(program.getStartTime())) + "开始");
                }
                if (liveStatus == LIVESTATUS.FINISH) {
                    holder.startTimeView.setVisibility(View.GONE);
                    holder.liveStatusView.setVisibility(View.VISIBLE);
                    holder.liveStatusView.setText("已结束");
                    holder.liveStatusView.setBackgroundResource(R.drawable.bg_live_status_finish);
                    holder.liveStatusView.setTextColor(Color.parseColor("#99ffffff"));
                }

                if (liveStatus == LIVESTATUS.ONGOING) {
                    // Ongoing: the "playing" badge is visible only on the program the player is on
                    // now; other ongoing rows hide it.
                    if (isCurrentSection(program.getCid(), program.getSectionId())) {
                        holder.liveStatusView.setVisibility(View.VISIBLE);
                    } else {
                        holder.liveStatusView.setVisibility(View.GONE);
                    }
                    holder.startTimeView.setVisibility(View.GONE);

                    holder.liveStatusView.setText("播放中");
                    holder.liveStatusView.setBackgroundResource(R.drawable.bg_live_status_ongoing);
                    holder.liveStatusView.setTextColor(getContext().getResources().getColor(R.color.black));
                }
            } else {
                liveStatus = LIVESTATUS.NO_DATA;
                holder.liveStatusView.setVisibility(View.GONE);
                holder.startTimeView.setVisibility(View.GONE);
            }

            // Free, discount and unknown codes hide the badge and report 1. VIP, pay and the
            // one-yuan code restyle the badge and report 2.
            int payState;
            switch (VIDEOPAYSTATE.getType(program.getIcon())) {
                case FREE:
                case DISCOUNT:
                    holder.vipSignView.setVisibility(View.INVISIBLE);
                    payState = 1;
                    break;
                case VIP:

                    holder.vipSignView.setBackgroundColor(Color.parseColor("#B87C27"));
                    holder.vipSignView.setText(getContext().getResources().getText(R.string.sports_member));
                    payState = 2;
                    break;
                case PAY:
                    holder.vipSignView.setBackgroundColor(Color.parseColor("#EC5F13"));
                    holder.vipSignView.setText(getContext().getResources().getText(R.string.pay));
                    payState = 2;
                    break;
                case YUAN:
                    holder.vipSignView.setBackgroundColor(Color.parseColor("#B87C27"));
                    holder.vipSignView.setText("一元");
                    payState = 2;
                    break;
                default:
                    holder.vipSignView.setVisibility(View.INVISIBLE);
                    payState = 1;
                    break;
            }

            // Each bind sends one exposure event for this program's cid and pay state.
            SaUtils.sendParallelMatchExposure(getContext(), program.getCid(), "" + payState);

            // Starts a smooth scroll toward the last of the endless commentator items; the scroll
            // listener cuts it short and restarts it.
            final Runnable loopTask = new Runnable() {
                @Override
                public void run() {
                    holder.marqueeView.smoothScrollToPosition(Integer.MAX_VALUE);
                }
            };

            // Adds up the horizontal scroll distance. Once it passes one full loop of commentators
            // plus the first offset, the marquee jumps back to position 0 and restarts after one
            // second.
            final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
                int distance = 0;
                int firstOffset = SizeUtil.getInstance(getContext()).toPx(90); //first childview offset
                int singleWidth = SizeUtil.getInstance(getContext()).toPx(150 + 16);
                // One loop spans one card width per commentator. If toPx left values unchanged, 3
                // commentators would give 3 × 166 = 498, and with the offset of 90 the reset would
                // come at 588.
                int maxScrollDistance = singleWidth * commentators.size();

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // Idle resets the running distance, so each scroll run counts from zero.
                        distance = 0;
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    distance += dx;
                    if (distance > maxScrollDistance + firstOffset) {
                        holder.marqueeView.stopScroll();
                        holder.marqueeView.scrollToPosition(0);
                        distance = 0;
                        holder.marqueeView.postDelayed(loopTask, 1000);
                    }
                }
            };

            // Puts 32 scaled pixels before item 0 and 90 before every later item whose index is a
            // multiple of the commentator count. With 3 commentators, positions 3, 6 and 9 get the
            // wider gap between repetitions.
            final RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
                    outRect.set(itemPosition == 0 ? SizeUtil.getInstance(getContext()).toPx(32) : itemPosition % commentators.size() == 0 ? SizeUtil.getInstance(getContext()).toPx(90) : 0, 0, 0, 0);
                }
            };
            // Status captured at bind time for the focus handlers; the click handler works it out
            // again.
            final LIVESTATUS statusForFocus = liveStatus;
            holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Focus shows a toast for finished or not-started programs, hides the status
                    // and count badges, shows the focused background and moves the pay badge to
                    // 18-pixel margins.
                    if (hasFocus) {
                        showStatusToast(statusForFocus, program);
                        holder.liveStatusView.setVisibility(View.GONE);
                        holder.startTimeView.setVisibility(View.GONE);
                        holder.commentatorNumberLayout.setVisibility(View.GONE);
                        holder.backgroundLayout.setVisibility(View.VISIBLE);
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.vipSignView.getLayoutParams();
                        params.rightMargin = SizeUtil.getInstance(ParallelScreenFragment.this.getContext()).toPx(18);
                        params.topMargin = SizeUtil.getInstance(ParallelScreenFragment.this.getContext()).scaleHeight(18);

                        //若多于2个，刷新解说轮转列表
                        if (commentators.size() > 2) {
                            // More than two commentators swap the two fixed slots for the looping
                            // marquee. The list gets a new adapter and layout manager each time,
                            // and its first scroll starts after one second.
                            holder.commentatorOne.setVisibility(View.GONE);
                            holder.commentatorTwo.setVisibility(View.GONE);
                            holder.marqueeView.setVisibility(View.VISIBLE);
                            CommentatorAdapter adapter = new CommentatorAdapter(commentators);
                            MarqueeLinearLayout layoutManager = new MarqueeLinearLayout(getContext(), LinearLayoutManager.HORIZONTAL, false);
                            holder.marqueeView.setLayoutManager(layoutManager);
                            holder.marqueeView.setAdapter(adapter);
                            holder.marqueeView.addItemDecoration(decoration);
                            holder.marqueeView.addOnScrollListener(scrollListener);
                            holder.marqueeView.postDelayed(loopTask, 1000);
                        } else {
                            holder.commentatorOne.setSelectedcState(true);
                            holder.commentatorTwo.setSelectedcState(true);
                        }
                        // Focused rows scale up by 1.15 and clear their background color so the
                        // focused background shows.
                        AnimUtils.changeViewScaleUp(holder.itemView, false, 1.15f);
                        v.setBackgroundColor(getResources().getColor(R.color.transparent));
                    } else {
                        //隐藏滚动解说
                        holder.marqueeView.removeItemDecoration(decoration);
                        // Focus loss removes the decoration, scroll listener and pending loop task
                        // added on focus. Without this, each later focus would stack another copy
                        // of each.
                        holder.marqueeView.removeOnScrollListener(scrollListener);
                        holder.marqueeView.removeCallbacks(loopTask);
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.vipSignView.getLayoutParams();
                        params.rightMargin = SizeUtil.getInstance(ParallelScreenFragment.this.getContext()).toPx(6);
                        params.topMargin = SizeUtil.getInstance(ParallelScreenFragment.this.getContext()).scaleHeight(6);
                        int count = commentators.size();
                        if (count > 0) {
                            // Restores the count badge with the same three-or-more rule used in
                            // bind.
                            if (count < 3) {
                                //隐藏解说总数
                                holder.commentatorNumberLayout.setVisibility(View.GONE);
                            } else {
                                //显示解说总数
                                holder.commentatorNumberLayout.setVisibility(View.VISIBLE);
                                //若达到3个，显示为数目
                                holder.commentatorCountView.setText(chineseNumerals[count] + "人解说");
                            }
                        }
                        // Brings back whichever status badge this row showed before focus, based
                        // on the status captured at bind. A finished row also gets its dimmer text
                        // color back.
                        if (statusForFocus == LIVESTATUS.NOTSTART) {
                            holder.startTimeView.setVisibility(View.VISIBLE);
                        }
                        if (statusForFocus == LIVESTATUS.ONGOING && isCurrentSection(program.getCid(), program.getSectionId())) {
                            holder.liveStatusView.setVisibility(View.VISIBLE);
                        }
                        if (statusForFocus == LIVESTATUS.FINISH) {
                            holder.liveStatusView.setVisibility(View.VISIBLE);
                            holder.liveStatusView.setTextColor(ParallelScreenFragment.this.getContext().getResources().getColor(R.color.parallel_screen_white_60_transparent));
                        }
                        if (statusForFocus == LIVESTATUS.NO_DATA) {
                            holder.liveStatusView.setVisibility(View.GONE);
                            holder.startTimeView.setVisibility(View.GONE);
                        }
                        holder.marqueeView.setVisibility(View.GONE);
                        holder.commentatorOne.setSelectedcState(false);
                        holder.commentatorTwo.setSelectedcState(false);
                        // Puts back the fixed commentator slots the marquee replaced, one per
                        // commentator present, up to two.
                        if (commentators.size() > 0) {
                            holder.commentatorOne.setVisibility(View.VISIBLE);
                        }
                        if (commentators.size() > 1) {
                            holder.commentatorTwo.setVisibility(View.VISIBLE);
                        }
                        holder.backgroundLayout.setVisibility(View.GONE);
                        // Scales back down from 1.15 and restores the row's unfocused background
                        // color.
                        AnimUtils.changeViewScaleDown(holder.itemView, false, 1.15f);
                        v.setBackgroundColor(Color.parseColor("#e5022368"));
                    }
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Status is checked again at click time, so a row bound before its start time
                    // becomes clickable once it is live. Only ONGOING rows call the listener.
                    LIVESTATUS liveStatus = getLiveStatus(DateFormatUtil.getMilliseconds(program.getStartTime()), DateFormatUtil.getMilliseconds(program.getEndTime()));
                    if (liveStatus == LIVESTATUS.ONGOING) {
                        if (clickListener != null) {
                            if (v.getTag() instanceof Program) {
                                Program program = (Program) v.getTag();
                                clickListener.onProgramClick(gameItem, program, position);
                            }
                        }
                    }
                }
            });

        }

        private void showStatusToast(LIVESTATUS status, Program program) {
            // Shows a five-second overlay for finished programs, or for not-started ones with the
            // formatted start time; other states show nothing.
            switch (status) {
                case FINISH:
                    OverlayToast.getInstance(ParallelScreenFragment.this.getContext()).show(ParallelScreenFragment.this.getContext().getResources().getString(R.string.live_end), 5000);
                    break;
                case NOTSTART:
                    String formatDate = DateFormatUtil.getTimeInChineseShowText2(DateFormatUtil.getMilliseconds(program.getStartTime()));
                    String message = String.format(getString(R.string.live_not_start), formatDate);
                    OverlayToast.getInstance(ParallelScreenFragment.this.getContext()).show(message, 5000);
                    break;

            }
        }

        private LIVESTATUS getLiveStatus(long startTime, long endTime) {
            // With start 1000 and end 2000: now 1500 gives ONGOING, now 2000 or later gives
            // FINISH, and now 1000 or earlier gives NOTSTART. The NOTSTART check runs after
            // FINISH, so it wins if both hold.
            LIVESTATUS liveStatus = LIVESTATUS.ONGOING;
            long time = CacheUtil.realCurrentTimeMillis();
            if (time >= endTime) {
                liveStatus = LIVESTATUS.FINISH;
            }
            if (time <= startTime) {
                liveStatus = LIVESTATUS.NOTSTART;
            }
            if (time < endTime && time > startTime) {
                liveStatus = LIVESTATUS.ONGOING;
            }
            return liveStatus;
        }


    }


    /**
     * 解说轮转列表数据适配器
     */
    public class CommentatorAdapter extends RecyclerView.Adapter {
        /**
         * Feeds the marquee an effectively endless list. getItemCount reports Integer.MAX_VALUE
         * and each position wraps to a real commentator by modulo.
         */
        public List<Program.Commentator> commentators;

        public CommentatorAdapter(List<Program.Commentator> commentators) {
            this.commentators = commentators;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
            bindHolder((CommentatorItemViewHolder) viewHolder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public CommentatorItemViewHolder createHolder(ViewGroup parent, int viewType) {
            CommentatorItemViewHolder holder = null;
            View view = LayoutInflater.from(getContext()).inflate(R.layout.multi_commentator, parent, false);
            holder = new CommentatorItemViewHolder(view);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
            // A 40-pixel top margin is written into the inflated layout params before SizeUtil
            // adjusts the view.
            layoutParams.topMargin = 40;
            SizeUtil.getInstance(getContext()).adjust(view);
            return holder;
        }

        public void bindHolder(final CommentatorItemViewHolder holder, final int position) {

            //设置解说名称
            if (!TextUtils.isEmpty(commentators.get(position % commentators.size()).getName())) {
                holder.setName(commentators.get(position % commentators.size()).getName());
            }
            //设置解说头像
            if (!TextUtils.isEmpty(commentators.get(position % commentators.size()).getAvatar())) {
                holder.setAvatar(commentators.get(position % commentators.size()).getAvatar());
            }

        }

        @Override
        public int getItemCount() {
            // An empty or null list reports no items, so modulo by zero in bindHolder is never
            // reached.
            return (commentators != null && commentators.size() > 0) ? Integer.MAX_VALUE : 0;
        }

    }

    /**
     * Commentator 视图
     */
    private class CommentatorViewHolder extends RecyclerView.ViewHolder {

        /**
         * Row views for one commentary program. The two fixed commentator slots and the marquee
         * list take turns depending on focus and commentator count.
         */
        public RelativeLayout commentatorNumberLayout;
        public CommentatorView commentatorOne;
        public CommentatorView commentatorTwo;
        public TextView liveStatusView;
        public TextView startTimeView;
        public TextView vipSignView;
        public TextView commentatorCountView;
        public RelativeLayout backgroundLayout;
        public RecyclerView marqueeView;
        public TextView govCommentatorView;

        public CommentatorViewHolder(View itemView) {
            super(itemView);
            commentatorNumberLayout = (RelativeLayout) itemView.findViewById(R.id.commentator_number_vier);
            commentatorOne = (CommentatorView) itemView.findViewById(R.id.commentator1);  //展示解说
            commentatorTwo = (CommentatorView) itemView.findViewById(R.id.commentator2);
            liveStatusView = (TextView) itemView.findViewById(R.id.tv_live_status);  //直播状态
            startTimeView = (TextView) itemView.findViewById(R.id.tv_live_start_time); //开播时间
            vipSignView = (TextView) itemView.findViewById(R.id.tv_vipsign); //付费标识
            commentatorCountView = (TextView) itemView.findViewById(R.id.tv_commentator_number);
            backgroundLayout = (RelativeLayout) itemView.findViewById(R.id.rl_bg);
            marqueeView = (RecyclerView) itemView.findViewById(R.id.marquee_view);
            govCommentatorView = (TextView) itemView.findViewById(R.id.tv_gov_commentator);

        }
    }


    /**
     * 构造单个解说视图
     */
    public class CommentatorItemViewHolder extends RecyclerView.ViewHolder {

        /**
         * One entry in the looping commentator marquee: an avatar and a name.
         */
        public ImageView avatarView;
        public TextView nameView;

        public CommentatorItemViewHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.iv_commentator_avator);  //展示解说
            nameView = (TextView) itemView.findViewById(R.id.tv_commentator);
        }

        public void setName(String name) {
            nameView.setText(name);

        }

        public void setAvatar(String url) {
            // Loads the avatar through ImageLoader with the default portrait as placeholder.
            ImageLoader.loadAvatar(getContext(), url, avatarView, R.drawable.i_head_portrait2);
        }
    }

    /**
     * NO_DATA marks programs without start or end times; the other three come from getLiveStatus.
     */
    public enum LIVESTATUS {
        NOTSTART, ONGOING, FINISH, NO_DATA;
    }

    public enum VIDEOPAYSTATE {
        FREE("0"), VIP("1"), PAY("2"), DISCOUNT("12"), YUAN("13");
        /**
         * The string code this constant maps from in getType.
         */
        String icon;

        VIDEOPAYSTATE(String icon) {
            this.icon = icon;
        }

        public static VIDEOPAYSTATE getType(String s) {
            // Maps a program's pay icon code to a state. An empty or unrecognized code counts as
            // FREE, so "12" gives DISCOUNT and "99" gives FREE.
            return TextUtils.isEmpty(s) ? FREE : s.equals("0") ? FREE : s.equals("1") ? VIP : s.equals("2") ? PAY : s.equals("12") ? DISCOUNT : s.equals("13") ? YUAN : FREE;
        }

        public String getIcon() {
            return icon;
        }

    }

    /**
     * Set when a bind finds the live card; setUserVisibleHint scrolls back to it.
     */
    private int livePosition = -1;
    private boolean isHidden = false;


    /**
     * Horizontal layout manager for the match strip; both constructors pass straight through to
     * FixedLinearLayoutManager.
     */
    private static class CustomLinearLayoutManager extends FixedLinearLayoutManager {
        private int offset;

        public CustomLinearLayoutManager(Context context) {
            super(context);
        }

        public CustomLinearLayoutManager(Context context, int orientation,
                                         boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        public void setOffset(int offset) {
            this.offset = offset;
        }

        private Rect tempRect = new Rect();

    }


}
