/*
 * Builds a full-screen player menu with four stacked sections (video choice, aspect ratio, a third
 * row that depends on the menu type, and definition), each a focusable header above a horizontal
 * button row. A caller creates it with newInstance, then fills it through the setters: lists,
 * start indices, menu type, focus direction and the PlayVideoView. This must happen before the
 * view is created, because onViewCreated and the init methods read those fields only once. When a
 * header gains focus, its focus listener restyles all four headers and shows only that section's
 * row. Item clicks come back through onItemClick, which dispatches on the adapter's view type,
 * calls PlayVideoView, reports a click event and, in most paths, hides the menu.
 */
package com.zalnera.atv.sports.detail;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.atv.sports.R;
import com.zalnera.atv.sports.adapter.VideoMenuButtonListAdapter;
import com.zalnera.atv.sports.common.CommonApplication;
import com.zalnera.atv.sports.common.FocusHelper;
import com.zalnera.atv.sports.common.utils.DensityUtil;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.sports.common.utils.TLog;
import com.zalnera.atv.sports.common.utils.TVSportsUtils;
import com.zalnera.atv.sports.goods.utils.GoodsActionLauncher;
import com.zalnera.atv.sports.goods.utils.GoodsConfig;
import com.zalnera.atv.sports.model.schedule.GameItem;
import com.zalnera.atv.sports.statistics.EventReporter;
import com.zalnera.atv.sports.statistics.PageStatsReporter;
import com.zalnera.atv.sports.view.PlayVideoView;
import com.ixraren.ottplayer.external.OTTPlayerManager;
import com.ixraren.ottplayer.protocols.iplayer.PlayURL;
import com.zalnera.atv.common.bean.player.media.SimpleVideoBean;
import com.ixraren.ottplayer.protocols.iplayer.IPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Receives clicks from all four adapters and tells them apart by the viewType each adapter was
 * given in its init method (0 video, 1 aspect ratio, 2, 3 or 4 third row, 5 definition).
 */
public class VideoMenuFragment extends Fragment implements VideoMenuButtonListAdapter.OnItemClickListener {

    /**
     * Log tag used by TLog in the definition branch of onItemClick.
     */
    private static final String TAG = VideoMenuFragment.class.getSimpleName();

    /**
     * Kept from onCreateView so that onViewCreated and refreshButtons can look up child views; it
     * stays null until the view is inflated, and refreshButtons then does nothing.
     */
    private View rootView;

    private RelativeLayout videoSelectLayout;
    private TextView videoSelectTitle;
    private ImageView videoSelectImage;
    private RecyclerView videoSelectButtons;
    private View lineView;
    private VideoMenuButtonListAdapter videoSelectAdapter;
    /**
     * Start index given to setVideoSelectList; it becomes the adapter's selected and focus
     * position, and onItemClick compares clicks against it so that choosing the current video does
     * not call changeVideo.
     */
    private int videoSelectPosition = 0;
    /**
     * Replaced as a whole by setVideoSelectList, which substitutes a one-entry no_item list for
     * null or empty input, so the adapter is never built from an empty list through that setter.
     */
    private List<String> videoSelectItems = new ArrayList<>();


    private RelativeLayout aspectRatioLayout;
    private TextView aspectRatioTitle;
    private ImageView aspectRatioImage;
    private RecyclerView aspectRatioButtons;
    private VideoMenuButtonListAdapter aspectRatioAdapter;
    /**
     * Start index from setAspectRatioList; it becomes the adapter's selected and focus position
     * when the view is built.
     */
    private int aspectRatioPosition = 0;
    private List<String> aspectRatioItems = new ArrayList<>();


    private RelativeLayout thirdLayout;
    private TextView thirdTitle;
    private ImageView thirdImage;
    private RecyclerView thirdButtons;
    private VideoMenuButtonListAdapter thirdAdapter;
    /**
     * Starts at -1, so the third row has no selection until setThirdList supplies an index; the
     * third header's focus listener skips restoring focus to the selection while it is -1.
     */
    private int thirdPosition = -1;
    /**
     * Recommendation beans used only when menuType is 0; setThirdList replaces an empty or null
     * list with one placeholder bean titled no_item.
     */
    private List<SimpleVideoBean> thirdItems = new ArrayList<>();


    private RelativeLayout definitionLayout;
    private TextView definitionTitle;
    private ImageView definitionImage;
    private RecyclerView definitionButtons;
    private VideoMenuButtonListAdapter definitionAdapter;
    /**
     * Start index from setDefinitionList; onItemClick compares it, through the adapter's selected
     * position, against clicks to avoid re-requesting the current definition.
     */
    private int definitionPosition = 0;
    private List<String> definitionItems = new ArrayList<>();


    /**
     * Must be set through setPlayVideoView before the view is created: initThirdButtons reads it
     * for menuType 2, and the key listener, onItemClick and the handler call it without a null
     * check.
     */
    private PlayVideoView playVideoView;


    /**
     * Written through setDataLoaded; volatile, so a write made on one thread is visible to reads
     * on another.
     */
    private volatile boolean dataLoaded = false;
    /**
     * Chooses the third row: 0 shows recommendations from thirdItems, 2 shows the two fixed
     * related-function entries, and 1 hides the whole third section; onItemClick also maps it to
     * the reported pageType.
     */
    private int menuType;

    /**
     * Set to true by initThirdButtons as soon as one recommendation has a non-empty coverUrl; it
     * is never reset, so once true it keeps the tall cover layout.
     */
    private boolean hasCover = false;

    /**
     * A key code (DPAD_UP, DPAD_DOWN or anything else) that onViewCreated uses to pick which
     * section receives focus first.
     */
    private int focusDirection;

    /**
     * Takes no arguments; all configuration arrives later through the public setters, which must
     * be called before the fragment's view is created.
     */
    public static VideoMenuFragment newInstance() {
        VideoMenuFragment videoMenuFragment = new VideoMenuFragment();
        return videoMenuFragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false, so the fragment machinery adds the view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_video_menu, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Looks up the title, marker image, header layout and button row of each section; the init
        // methods and focus listeners below use these fields, so this must come before the init
        // calls.
        videoSelectTitle = (TextView) rootView.findViewById(R.id.video_select_title);
        aspectRatioTitle = (TextView) rootView.findViewById(R.id.aspect_ratio_title);
        thirdTitle = (TextView) rootView.findViewById(R.id.third_title);
        definitionTitle = (TextView) rootView.findViewById(R.id.definition_title);

        videoSelectImage = (ImageView) rootView.findViewById(R.id.video_select_image);
        aspectRatioImage = (ImageView) rootView.findViewById(R.id.aspect_ratio_image);
        thirdImage = (ImageView) rootView.findViewById(R.id.third_image);
        definitionImage = (ImageView) rootView.findViewById(R.id.definition_image);

        videoSelectLayout = (RelativeLayout) rootView.findViewById(R.id.video_select_buttons_layout);
        aspectRatioLayout = (RelativeLayout) rootView.findViewById(R.id.aspect_ratio_buttons_layout);
        thirdLayout = (RelativeLayout) rootView.findViewById(R.id.third_buttons_layout);
        definitionLayout = (RelativeLayout) rootView.findViewById(R.id.definition_buttons_layout);

        videoSelectButtons = (RecyclerView) rootView.findViewById(R.id.video_select_buttons);
        aspectRatioButtons = (RecyclerView) rootView.findViewById(R.id.aspect_ratio_buttons);
        thirdButtons = (RecyclerView) rootView.findViewById(R.id.third_buttons);
        definitionButtons = (RecyclerView) rootView.findViewById(R.id.definition_buttons);

        lineView = rootView.findViewById(R.id.line);

        // Moves the separator line in from the right by 27 units scaled through SizeUtil, so the
        // inset follows the screen size.
        RelativeLayout.LayoutParams lineViewParams = (RelativeLayout.LayoutParams) lineView.getLayoutParams();
        lineViewParams.rightMargin = SizeUtil.getInstance(CommonApplication.mContext).scale(27);

        // One listener instance is shared by all four adapters, so its focusPressed flag and the
        // third-row scroll logic run for key events from any row, not only the third.
        View.OnKeyListener onKeyListener = new View.OnKeyListener() {

            // True from a DPAD ACTION_DOWN at an end of the recommendation row until the matching
            // ACTION_UP; while true, every event at that edge restarts the edge animation.
            boolean focusPressed = false;

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // MENU closes on key down and BACK on key up; each reports the same event id with
                // menuType, reports the page named by getPageName, and returns true so the key
                // goes no further.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_MENU) {
                    playVideoView.hideMenu();
                    PageStatsReporter.reportEvent(getContext(), "全屏状态下功能界面", "90000022", menuType);
                    PageStatsReporter.reportPage(getContext(), "全屏播放页-" + playVideoView.getPageName(menuType));
                    return true;
                } else if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    playVideoView.hideMenu();
                    PageStatsReporter.reportEvent(getContext(), "全屏状态下功能界面", "90000022", menuType);
                    PageStatsReporter.reportPage(getContext(), "全屏播放页-" + playVideoView.getPageName(menuType));
                    return true;
                }
                // On key release, scrolls the third row ahead of its focus position. For example,
                // RIGHT with focus 5 scrolls to 7, and LEFT with focus 5 in a 10-item row scrolls
                // to 3 (5 < 8 and 5 > 1), keeping two extra items in view on the side being
                // entered.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        // Right-scrolling starts only past index 2; nearer the start, the first
                        // items already fit without scrolling.
                        if (thirdAdapter.getFocusPosition() > 2)
                            thirdButtons.smoothScrollToPosition(thirdAdapter.getFocusPosition() + 2);
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && thirdAdapter.getFocusPosition() < thirdAdapter.getDataCount() - 2 && thirdAdapter.getFocusPosition() > 1) {
                        thirdButtons.smoothScrollToPosition(thirdAdapter.getFocusPosition() - 2);
                    }
                }

                // Play the edge animation while the focus sits at either end of the recommend list
                if (thirdButtons.hasFocus() && menuType == 0) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                        case KeyEvent.KEYCODE_DPAD_LEFT:

                            // Left edge: DPAD_LEFT while the first item has focus. Down sets the
                            // flag, each flagged event starts the animation with direction code 4
                            // on the view's focus_border child, and up stops it and clears the
                            // flag.
                            if (thirdAdapter.getFocusPosition() == 0 && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {

                                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                    focusPressed = true;

                                }
                                if (focusPressed) {
                                    // Views without a focus_border child skip the animation, but
                                    // the flag is still cleared on key up.
                                    View focusBorder = v.findViewById(R.id.focus_border);
                                    if (focusBorder != null) {
                                        FocusHelper.getInstance().startEdgeAnimation(event, 4, v, focusBorder);
                                    }
                                }
                                if (event.getAction() == KeyEvent.ACTION_UP) {
                                    FocusHelper.getInstance().stopEdgeAnimation();
                                    focusPressed = false;
                                }
                            } else if (thirdAdapter.getData() != null && thirdAdapter.getFocusPosition() == (thirdAdapter.getDataCount() - 1) && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                    focusPressed = true;

                                }
                                if (focusPressed) {
                                    View focusBorder = v.findViewById(R.id.focus_border);
                                    if (focusBorder != null) {
                                        FocusHelper.getInstance().startEdgeAnimation(event, 2, v, focusBorder);
                                    }
                                }
                                if (event.getAction() == KeyEvent.ACTION_UP) {
                                    FocusHelper.getInstance().stopEdgeAnimation();
                                    focusPressed = false;
                                }
                            }
                            // Returns false even after animating, so the adapter and the default
                            // focus search still handle the key.
                            return false;
                    }
                }
                return false;
            }
        };

        // Builds the adapters before the key listener is attached, because setKeyListener is
        // called on the adapter fields these methods create.
        initVideoSelectButtons();
        initAspectRatioButtons();
        initThirdButtons();
        initDefinitionButtons();

        videoSelectAdapter.setKeyListener(onKeyListener);
        aspectRatioAdapter.setKeyListener(onKeyListener);
        thirdAdapter.setKeyListener(onKeyListener);
        definitionAdapter.setKeyListener(onKeyListener);


        // Menu type 1 removes the third section's title, marker, header and row, so focus search
        // can never reach it.
        if (menuType == 1) {
            thirdTitle.setVisibility(View.GONE);
            thirdImage.setVisibility(View.GONE);
            thirdLayout.setVisibility(View.GONE);
            thirdButtons.setVisibility(View.GONE);
        }


        // Picks the first focused section. With menuType 2, UP focuses the third row at item 0 and
        // DOWN at item 1; with menuType 0, either direction focuses the third row; anything else
        // starts on definition. requestFocus fires that header's focus listener, which lays out
        // the menu.
        if (menuType == 2) {
            if (focusDirection == KeyEvent.KEYCODE_DPAD_UP) {
                thirdAdapter.setFocusPosition(0);
                thirdLayout.requestFocus();
            } else if (focusDirection == KeyEvent.KEYCODE_DPAD_DOWN) {
                thirdAdapter.setFocusPosition(1);
                thirdLayout.requestFocus();
            } else {
                definitionLayout.requestFocus();
            }
        } else if (menuType == 0) {
            if (focusDirection == KeyEvent.KEYCODE_DPAD_UP || focusDirection == KeyEvent.KEYCODE_DPAD_DOWN) {
                thirdLayout.requestFocus();
            } else {
                definitionLayout.requestFocus();
            }
        } else {
            definitionLayout.requestFocus();
        }


    }


    /**
     * Binds the current videoSelectItems and videoSelectPosition, so setVideoSelectList must run
     * before the view is created; view type 0 sends clicks to the video-change branch of
     * onItemClick.
     */
    private void initVideoSelectButtons() {
        videoSelectAdapter = new VideoMenuButtonListAdapter(CommonApplication.mContext, videoSelectItems);
        videoSelectAdapter.setSelectedPosition(videoSelectPosition);
        videoSelectAdapter.setFocusPosition(videoSelectPosition);
        videoSelectAdapter.setViewType(0);
        videoSelectAdapter.setItemClickListener(this);
        videoSelectAdapter.setRecyclerView(videoSelectButtons);

        // Horizontal rows; each section gets its own layout manager instance, since a RecyclerView
        // cannot share one.
        LiveListLayoutManager linearLayoutManager = new LiveListLayoutManager(CommonApplication.mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        videoSelectButtons.setLayoutManager(linearLayoutManager);
        videoSelectButtons.setAdapter(videoSelectAdapter);

        // Acts only when focus is gained. Losing focus does nothing, because the header that takes
        // focus next restyles all four sections itself.
        videoSelectLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                RelativeLayout.LayoutParams definitionImageParams = (RelativeLayout.LayoutParams) definitionImage.getLayoutParams();
                RelativeLayout.LayoutParams thirdImageParams = (RelativeLayout.LayoutParams) thirdImage.getLayoutParams();
                RelativeLayout.LayoutParams aspectRatioImageParams = (RelativeLayout.LayoutParams) aspectRatioImage.getLayoutParams();
                RelativeLayout.LayoutParams videoSelectImageParams = (RelativeLayout.LayoutParams) videoSelectImage.getLayoutParams();


                if (hasFocus) {
                    // Focused style: a 36 px yellow marker with no top or bottom margin and a
                    // 36-unit title; the other three get 5 px white markers and 30-unit dimmed
                    // titles. The marker heights are raw pixels, while the margins and text sizes
                    // pass through SizeUtil.scale.
                    videoSelectImageParams.setMargins(0, 0, SizeUtil.getInstance(CommonApplication.mContext).scale(25), 0);
                    videoSelectImageParams.height = 36;
                    videoSelectImage.setBackgroundResource(R.drawable.video_menu_image_yellow);

                    // Only the focused section's row is visible; the other three rows are GONE, so
                    // they take no space in the layout.
                    definitionButtons.setVisibility(View.GONE);
                    thirdButtons.setVisibility(View.GONE);
                    aspectRatioButtons.setVisibility(View.GONE);
                    videoSelectButtons.setVisibility(View.VISIBLE);
                    // Rebinds the row as it is shown so items reflect the current selected and
                    // focus positions.
                    videoSelectAdapter.notifyDataSetChanged();

                    videoSelectTitle.setTextColor(CommonApplication.mContext.getResources().getColor(R.color.white_f2f2f2));
                    videoSelectTitle.setTextSize(SizeUtil.getInstance(CommonApplication.mContext).scale(DensityUtil.convertTextSize(CommonApplication.mContext, 36.0F)));

                    definitionImageParams.setMargins(0, SizeUtil.getInstance(CommonApplication.mContext).scale(15), SizeUtil.getInstance(CommonApplication.mContext).scale(25), SizeUtil.getInstance(CommonApplication.mContext).scale(15));
                    definitionImageParams.height = 5;
                    definitionImage.setBackgroundResource(R.drawable.video_menu_image_white);

                    definitionTitle.setTextColor(CommonApplication.mContext.getResources().getColor(R.color.white_f2f2f2_40));
                    definitionTitle.setTextSize(SizeUtil.getInstance(CommonApplication.mContext).scale(DensityUtil.convertTextSize(CommonApplication.mContext, 30.0F)));

                    thirdImageParams.setMargins(0, SizeUtil.getInstance(CommonApplication.mContext).scale(15), SizeUtil.getInstance(CommonApplication.mContext).scale(25), SizeUtil.getInstance(CommonApplication.mContext).scale(15));
                    thirdImageParams.height = 5;
                    thirdImage.setBackgroundResource(R.drawable.video_menu_image_white);

                    thirdTitle.setTextColor(CommonApplication.mContext.getResources().getColor(R.color.white_f2f2f2_40));
                    thirdTitle.setTextSize(SizeUtil.getInstance(CommonApplication.mContext).scale(DensityUtil.convertTextSize(CommonApplication.mContext, 30.0F)));

                    aspectRatioImageParams.setMargins(0, SizeUtil.getInstance(CommonApplication.mContext).scale(15), SizeUtil.getInstance(CommonApplication.mContext).scale(25), SizeUtil.getInstance(CommonApplication.mContext).scale(15));
                    aspectRatioImageParams.height = 5;
                    aspectRatioImage.setBackgroundResource(R.drawable.video_menu_image_white);

                    aspectRatioTitle.setTextColor(CommonApplication.mContext.getResources().getColor(R.color.white_f2f2f2_40));
                    aspectRatioTitle.setTextSize(SizeUtil.getInstance(CommonApplication.mContext).scale(DensityUtil.convertTextSize(CommonApplication.mContext, 30.0F)));

                    RelativeLayout.LayoutParams definitionLayoutParams = (RelativeLayout.LayoutParams) definitionLayout.getLayoutParams();
                    // Spacing rule used by every listener: the focused section gets 20 above and
                    // 20 below, others get 0, and the definition section always keeps an extra 64
                    // below (84 when it is the focused one).
                    definitionLayoutParams.topMargin = SizeUtil.getInstance(CommonApplication.mContext).scale(0);
                    definitionLayoutParams.bottomMargin = SizeUtil.getInstance(CommonApplication.mContext).scale(64);

                    RelativeLayout.LayoutParams thirdLayoutParams = (RelativeLayout.LayoutParams) thirdLayout.getLayoutParams();
                    thirdLayoutParams.topMargin = SizeUtil.getInstance(CommonApplication.mContext).scale(0);
                    thirdLayoutParams.bottomMargin = SizeUtil.getInstance(CommonApplication.mContext).scale(0);

                    RelativeLayout.LayoutParams aspectRatioLayoutParams = (RelativeLayout.LayoutParams) aspectRatioLayout.getLayoutParams();
                    aspectRatioLayoutParams.topMargin = SizeUtil.getInstance(CommonApplication.mContext).scale(0);
                    aspectRatioLayoutParams.bottomMargin = SizeUtil.getInstance(CommonApplication.mContext).scale(0);

                    RelativeLayout.LayoutParams videoSelectLayoutParams = (RelativeLayout.LayoutParams) videoSelectLayout.getLayoutParams();
                    videoSelectLayoutParams.topMargin = SizeUtil.getInstance(CommonApplication.mContext).scale(20);
                    videoSelectLayoutParams.bottomMargin = SizeUtil.getInstance(CommonApplication.mContext).scale(20);


                    // Moves focus back to the selected item whenever the section is entered, then
                    // scrolls there; a negative position such as -1 is clamped to 0.
                    videoSelectAdapter.setFocusPosition(videoSelectAdapter.getSelectedPosition());
                    videoSelectButtons.scrollToPosition(videoSelectAdapter.getFocusPosition() > 0 ? videoSelectAdapter.getFocusPosition() : 0);

                }
            }
        });
    }


    /**
     * Same pattern as the video section, bound to aspectRatioItems and aspectRatioPosition; view
     * type 1 sends clicks to the scale-change branch of onItemClick.
     */
    private void initAspectRatioButtons() {
        aspectRatioAdapter = new VideoMenuButtonListAdapter(CommonApplication.mContext, aspectRatioItems);
        aspectRatioAdapter.setSelectedPosition(aspectRatioPosition);
        aspectRatioAdapter.setFocusPosition(aspectRatioPosition);
        aspectRatioAdapter.setViewType(1);
        aspectRatioAdapter.setItemClickListener(this);
        aspectRatioAdapter.setRecyclerView(aspectRatioButtons);


        LiveListLayoutManager linearLayoutManager = new LiveListLayoutManager(CommonApplication.mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        aspectRatioButtons.setLayoutManager(linearLayoutManager);
        aspectRatioButtons.setAdapter(aspectRatioAdapter);

        aspectRatioLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                RelativeLayout.LayoutParams definitionImageParams = (RelativeLayout.LayoutParams) definitionImage.getLayoutParams();
                RelativeLayout.LayoutParams thirdImageParams = (RelativeLayout.LayoutParams) thirdImage.getLayoutParams();
                RelativeLayout.LayoutParams aspectRatioImageParams = (RelativeLayout.LayoutParams) aspectRatioImage.getLayoutParams();
                RelativeLayout.LayoutParams videoSelectImageParams = (RelativeLayout.LayoutParams) videoSelectImage.getLayoutParams();


                if (hasFocus) {
                    aspectRatioImageParams.setMargins(0, 0, SizeUtil.getInstance(CommonApplication.mContext).scale(25), 0);
                    aspectRatioImageParams.height = 36;
                    aspectRatioImage.setBackgroundResource(R.drawable.video_menu_image_yellow);

                    definitionButtons.setVisibility(View.GONE);
                    thirdButtons.setVisibility(View.GONE);
                    aspectRatioButtons.setVisibility(View.VISIBLE);
                    videoSelectButtons.setVisibility(View.GONE);
                    aspectRatioAdapter.notifyDataSetChanged();

                    aspectRatioTitle.setTextColor(CommonApplication.mContext.getResources().getColor(R.color.white_f2f2f2));
                    aspectRatioTitle.setTextSize(SizeUtil.getInstance(CommonApplication.mContext).scale(DensityUtil.convertTextSize(CommonApplication.mContext, 36.0F)));


                    definitionImageParams.setMargins(0, SizeUtil.getInstance(CommonApplication.mContext).scale(15), SizeUtil.getInstance(CommonApplication.mContext).scale(25), SizeUtil.getInstance(CommonApplication.mContext).scale(15));
                    definitionImageParams.height = 5;
                    definitionImage.setBackgroundResource(R.drawable.video_menu_image_white);

                    definitionTitle.setTextColor(CommonApplication.mContext.getResources().getColor(R.color.white_f2f2f2_40));
                    definitionTitle.setTextSize(SizeUtil.getInstance(CommonApplication.mContext).scale(DensityUtil.convertTextSize(CommonApplication.mContext, 30.0F)));

                    thirdImageParams.setMargins(0, SizeUtil.getInstance(CommonApplication.mContext).scale(15), SizeUtil.getInstance(CommonApplication.mContext).scale(25), SizeUtil.getInstance(CommonApplication.mContext).scale(15));
                    thirdImageParams.height = 5;
                    thirdImage.setBackgroundResource(R.drawable.video_menu_image_white);

                    thirdTitle.setTextColor(CommonApplication.mContext.getResources().getColor(R.color.white_f2f2f2_40));
                    thirdTitle.setTextSize(SizeUtil.getInstance(CommonApplication.mContext).scale(DensityUtil.convertTextSize(CommonApplication.mContext, 30.0F)));

                    // The video marker's bottom margin is 0 when dimmed, unlike the 15 used by the
                    // other sections.
                    videoSelectImageParams.setMargins(0, SizeUtil.getInstance(CommonApplication.mContext).scale(15), SizeUtil.getInstance(CommonApplication.mContext).scale(25), 0);
                    videoSelectImageParams.height = 5;
                    videoSelectImage.setBackgroundResource(R.drawable.video_menu_image_white);

                    videoSelectTitle.setTextColor(CommonApplication.mContext.getResources().getColor(R.color.white_f2f2f2_40));
                    videoSelectTitle.setTextSize(SizeUtil.getInstance(CommonApplication.mContext).scale(DensityUtil.convertTextSize(CommonApplication.mContext, 30.0F)));

                    RelativeLayout.LayoutParams definitionLayoutParams = (RelativeLayout.LayoutParams) definitionLayout.getLayoutParams();
                    definitionLayoutParams.topMargin = SizeUtil.getInstance(CommonApplication.mContext).scale(0);
                    definitionLayoutParams.bottomMargin = SizeUtil.getInstance(CommonApplication.mContext).scale(64);

                    RelativeLayout.LayoutParams thirdLayoutParams = (RelativeLayout.LayoutParams) thirdLayout.getLayoutParams();
                    thirdLayoutParams.topMargin = SizeUtil.getInstance(CommonApplication.mContext).scale(0);
                    thirdLayoutParams.bottomMargin = SizeUtil.getInstance(CommonApplication.mContext).scale(0);

                    RelativeLayout.LayoutParams aspectRatioLayoutParams = (RelativeLayout.LayoutParams) aspectRatioLayout.getLayoutParams();
                    // This header now takes the 20 and 20 spacing, and the video header drops back
                    // to 0.
                    aspectRatioLayoutParams.topMargin = SizeUtil.getInstance(CommonApplication.mContext).scale(20);
                    aspectRatioLayoutParams.bottomMargin = SizeUtil.getInstance(CommonApplication.mContext).scale(20);

                    RelativeLayout.LayoutParams videoSelectLayoutParams = (RelativeLayout.LayoutParams) videoSelectLayout.getLayoutParams();
                    videoSelectLayoutParams.topMargin = SizeUtil.getInstance(CommonApplication.mContext).scale(0);
                    videoSelectLayoutParams.bottomMargin = SizeUtil.getInstance(CommonApplication.mContext).scale(0);

                    // Restores focus to the stored selection on entry, clamping a negative
                    // position to 0 for the scroll.
                    aspectRatioAdapter.setFocusPosition(aspectRatioAdapter.getSelectedPosition());
                    aspectRatioButtons.scrollToPosition(aspectRatioAdapter.getFocusPosition() > 0 ? aspectRatioAdapter.getFocusPosition() : 0);

                }
            }
        });
    }

    /**
     * Builds the third row according to menuType, which is why setMenuType, setThirdList and
     * setPlayVideoView must come first. For menuType 1 or any other value, no data or view type is
     * set here, but the click listener, RecyclerView and focus listener are still wired.
     */
    private void initThirdButtons() {
        thirdAdapter = new VideoMenuButtonListAdapter(CommonApplication.mContext);
        if (menuType == 2) {
            // Menu type 2 shows two fixed entries, game_list then data_analysis, so DPAD_DOWN
            // entry at item 1 lands on data_analysis.
            thirdTitle.setText(CommonApplication.mContext.getResources().getString(R.string.related_function));
            List<String> relatedFunctions = new ArrayList<>();
            relatedFunctions.add(CommonApplication.mContext.getResources().getString(R.string.game_list));
            relatedFunctions.add(CommonApplication.mContext.getResources().getString(R.string.data_analysis));

            boolean selectable = false;
            // The entries are selectable only when the host fragment is a TVDetailFragment: then a
            // game item needs a matchId, and without a game item the fragment needs analysis data.
            // For example, a game item whose matchId is null gives false even if analysis data
            // exists.
            Fragment fragment = playVideoView.getFragment();
            if (fragment != null && fragment instanceof TVDetailFragment) {
                TVDetailFragment tvDetailFragment = (TVDetailFragment) fragment;

                if (playVideoView.getGameItem() != null) {
                    selectable = playVideoView.getGameItem().matchId != null;
                } else {
                    selectable = tvDetailFragment.getAnalysisData() != null;
                }
            }
            thirdAdapter.setSelectable(selectable);

            thirdAdapter.setData(relatedFunctions);
            // View type 2 sends clicks to the related-function branch of onItemClick.
            thirdAdapter.setViewType(2);
            thirdButtons.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else if (menuType == 0) {
            // Menu type 0 shows recommendations, keeping thirdPosition (possibly -1) as both
            // selection and focus.
            thirdTitle.setText(CommonApplication.mContext.getResources().getString(R.string.video_recommend));
            thirdAdapter.setData(thirdItems);
            thirdAdapter.setSelectedPosition(thirdPosition);
            thirdAdapter.setFocusPosition(thirdPosition);

            // Stops at the first bean with a non-empty coverUrl; a single cover is enough to
            // switch the whole row to the cover layout.
            for (SimpleVideoBean simpleVideoBean : thirdItems) {
                if (simpleVideoBean.coverUrl != null && !simpleVideoBean.coverUrl.isEmpty()) {
                    hasCover = true;
                    break;
                }
            }

            // With covers, view type 3 and a fixed row height of 240 scaled units; without, view
            // type 4 with wrap-content height. Both go to the same recommendation branch of
            // onItemClick.
            if (hasCover) {
                thirdAdapter.setViewType(3);
                thirdButtons.getLayoutParams().height = SizeUtil.getInstance(CommonApplication.mContext).scale(240);
            } else {
                thirdAdapter.setViewType(4);
                thirdButtons.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        }
        thirdAdapter.setItemClickListener(this);
        thirdAdapter.setRecyclerView(thirdButtons);


        LiveListLayoutManager linearLayoutManager = new LiveListLayoutManager(CommonApplication.mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);


        thirdButtons.setLayoutManager(linearLayoutManager);
        thirdButtons.setAdapter(thirdAdapter);

        // Same restyling as the other headers, but this section takes the yellow marker, the
        // 36-unit title and the 20 and 20 spacing.
        thirdLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                RelativeLayout.LayoutParams definitionImageParams = (RelativeLayout.LayoutParams) definitionImage.getLayoutParams();
                RelativeLayout.LayoutParams thirdImageParams = (RelativeLayout.LayoutParams) thirdImage.getLayoutParams();
                RelativeLayout.LayoutParams aspectRatioImageParams = (RelativeLayout.LayoutParams) aspectRatioImage.getLayoutParams();
                RelativeLayout.LayoutParams videoSelectImageParams = (RelativeLayout.LayoutParams) videoSelectImage.getLayoutParams();


                if (hasFocus) {
                    thirdImageParams.setMargins(0, 0, SizeUtil.getInstance(CommonApplication.mContext).scale(25), 0);
                    thirdImageParams.height = 36;
                    thirdImage.setBackgroundResource(R.drawable.video_menu_image_yellow);

                    definitionButtons.setVisibility(View.GONE);
                    thirdButtons.setVisibility(View.VISIBLE);
                    aspectRatioButtons.setVisibility(View.GONE);
                    videoSelectButtons.setVisibility(View.GONE);
                    thirdAdapter.notifyDataSetChanged();

                    thirdTitle.setTextColor(CommonApplication.mContext.getResources().getColor(R.color.white_f2f2f2));
                    thirdTitle.setTextSize(SizeUtil.getInstance(CommonApplication.mContext).scale(DensityUtil.convertTextSize(CommonApplication.mContext, 36.0F)));

                    definitionImageParams.setMargins(0, SizeUtil.getInstance(CommonApplication.mContext).scale(15), SizeUtil.getInstance(CommonApplication.mContext).scale(25), SizeUtil.getInstance(CommonApplication.mContext).scale(15));
                    definitionImageParams.height = 5;
                    definitionImage.setBackgroundResource(R.drawable.video_menu_image_white);

                    definitionTitle.setTextColor(CommonApplication.mContext.getResources().getColor(R.color.white_f2f2f2_40));
                    definitionTitle.setTextSize(SizeUtil.getInstance(CommonApplication.mContext).scale(DensityUtil.convertTextSize(CommonApplication.mContext, 30.0F)));

                    aspectRatioImageParams.setMargins(0, SizeUtil.getInstance(CommonApplication.mContext).scale(15), SizeUtil.getInstance(CommonApplication.mContext).scale(25), SizeUtil.getInstance(CommonApplication.mContext).scale(15));
                    aspectRatioImageParams.height = 5;
                    aspectRatioImage.setBackgroundResource(R.drawable.video_menu_image_white);

                    aspectRatioTitle.setTextColor(CommonApplication.mContext.getResources().getColor(R.color.white_f2f2f2_40));
                    aspectRatioTitle.setTextSize(SizeUtil.getInstance(CommonApplication.mContext).scale(DensityUtil.convertTextSize(CommonApplication.mContext, 30.0F)));

                    videoSelectImageParams.setMargins(0, SizeUtil.getInstance(CommonApplication.mContext).scale(15), SizeUtil.getInstance(CommonApplication.mContext).scale(25), 0);
                    videoSelectImageParams.height = 5;
                    videoSelectImage.setBackgroundResource(R.drawable.video_menu_image_white);

                    videoSelectTitle.setTextColor(CommonApplication.mContext.getResources().getColor(R.color.white_f2f2f2_40));
                    videoSelectTitle.setTextSize(SizeUtil.getInstance(CommonApplication.mContext).scale(DensityUtil.convertTextSize(CommonApplication.mContext, 30.0F)));

                    RelativeLayout.LayoutParams definitionLayoutParams = (RelativeLayout.LayoutParams) definitionLayout.getLayoutParams();
                    definitionLayoutParams.topMargin = SizeUtil.getInstance(CommonApplication.mContext).scale(0);
                    definitionLayoutParams.bottomMargin = SizeUtil.getInstance(CommonApplication.mContext).scale(64);

                    RelativeLayout.LayoutParams thirdLayoutParams = (RelativeLayout.LayoutParams) thirdLayout.getLayoutParams();
                    thirdLayoutParams.topMargin = SizeUtil.getInstance(CommonApplication.mContext).scale(20);
                    thirdLayoutParams.bottomMargin = SizeUtil.getInstance(CommonApplication.mContext).scale(20);

                    RelativeLayout.LayoutParams aspectRatioLayoutParams = (RelativeLayout.LayoutParams) aspectRatioLayout.getLayoutParams();
                    aspectRatioLayoutParams.topMargin = SizeUtil.getInstance(CommonApplication.mContext).scale(0);
                    aspectRatioLayoutParams.bottomMargin = SizeUtil.getInstance(CommonApplication.mContext).scale(0);

                    RelativeLayout.LayoutParams videoSelectLayoutParams = (RelativeLayout.LayoutParams) videoSelectLayout.getLayoutParams();
                    videoSelectLayoutParams.topMargin = SizeUtil.getInstance(CommonApplication.mContext).scale(0);
                    videoSelectLayoutParams.bottomMargin = SizeUtil.getInstance(CommonApplication.mContext).scale(0);


                    // Restores the selection only when one exists; with -1 the focus position set
                    // earlier is kept, such as the 0 or 1 chosen in onViewCreated for menuType 2.
                    if (thirdAdapter.getSelectedPosition() != -1) {
                        thirdAdapter.setFocusPosition(thirdAdapter.getSelectedPosition());
                    }

                    // Scrolls to the focus position, clamping negatives to 0, so the focused item
                    // is on screen when the row appears.
                    thirdButtons.scrollToPosition(thirdAdapter.getFocusPosition() > 0 ? thirdAdapter.getFocusPosition() : 0);

                }
            }
        });
    }

    /**
     * Bound to definitionItems and definitionPosition as they are when the view is built; view
     * type 5 sends clicks to the definition branch of onItemClick. This header is the default
     * first focus target.
     */
    private void initDefinitionButtons() {
        definitionAdapter = new VideoMenuButtonListAdapter(CommonApplication.mContext, definitionItems);
        definitionAdapter.setSelectedPosition(definitionPosition);
        definitionAdapter.setFocusPosition(definitionPosition);
        definitionAdapter.setViewType(5);
        definitionAdapter.setItemClickListener(this);
        definitionAdapter.setRecyclerView(definitionButtons);

        LiveListLayoutManager linearLayoutManager = new LiveListLayoutManager(CommonApplication.mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        definitionButtons.setLayoutManager(linearLayoutManager);
        definitionButtons.setAdapter(definitionAdapter);
        definitionLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                RelativeLayout.LayoutParams definitionImageParams = (RelativeLayout.LayoutParams) definitionImage.getLayoutParams();
                RelativeLayout.LayoutParams thirdImageParams = (RelativeLayout.LayoutParams) thirdImage.getLayoutParams();
                RelativeLayout.LayoutParams aspectRatioImageParams = (RelativeLayout.LayoutParams) aspectRatioImage.getLayoutParams();
                RelativeLayout.LayoutParams videoSelectImageParams = (RelativeLayout.LayoutParams) videoSelectImage.getLayoutParams();


                if (hasFocus) {
                    definitionImageParams.setMargins(0, 0, SizeUtil.getInstance(CommonApplication.mContext).scale(25), 0);
                    definitionImageParams.height = 36;
                    definitionImage.setBackgroundResource(R.drawable.video_menu_image_yellow);

                    definitionButtons.setVisibility(View.VISIBLE);
                    thirdButtons.setVisibility(View.GONE);
                    aspectRatioButtons.setVisibility(View.GONE);
                    videoSelectButtons.setVisibility(View.GONE);
                    definitionAdapter.notifyDataSetChanged();

                    definitionTitle.setTextColor(CommonApplication.mContext.getResources().getColor(R.color.white_f2f2f2));
                    definitionTitle.setTextSize(SizeUtil.getInstance(CommonApplication.mContext).scale(DensityUtil.convertTextSize(CommonApplication.mContext, 36.0F)));

                    thirdImageParams.setMargins(0, SizeUtil.getInstance(CommonApplication.mContext).scale(15), SizeUtil.getInstance(CommonApplication.mContext).scale(25), SizeUtil.getInstance(CommonApplication.mContext).scale(15));
                    thirdImageParams.height = 5;
                    thirdImage.setBackgroundResource(R.drawable.video_menu_image_white);

                    thirdTitle.setTextColor(CommonApplication.mContext.getResources().getColor(R.color.white_f2f2f2_40));
                    thirdTitle.setTextSize(SizeUtil.getInstance(CommonApplication.mContext).scale(DensityUtil.convertTextSize(CommonApplication.mContext, 30.0F)));

                    aspectRatioImageParams.setMargins(0, SizeUtil.getInstance(CommonApplication.mContext).scale(15), SizeUtil.getInstance(CommonApplication.mContext).scale(25), SizeUtil.getInstance(CommonApplication.mContext).scale(15));
                    aspectRatioImageParams.height = 5;
                    aspectRatioImage.setBackgroundResource(R.drawable.video_menu_image_white);

                    aspectRatioTitle.setTextColor(CommonApplication.mContext.getResources().getColor(R.color.white_f2f2f2_40));
                    aspectRatioTitle.setTextSize(SizeUtil.getInstance(CommonApplication.mContext).scale(DensityUtil.convertTextSize(CommonApplication.mContext, 30.0F)));

                    videoSelectImageParams.setMargins(0, SizeUtil.getInstance(CommonApplication.mContext).scale(15), SizeUtil.getInstance(CommonApplication.mContext).scale(25), 0);
                    videoSelectImageParams.height = 5;
                    videoSelectImage.setBackgroundResource(R.drawable.video_menu_image_white);

                    videoSelectTitle.setTextColor(CommonApplication.mContext.getResources().getColor(R.color.white_f2f2f2_40));
                    videoSelectTitle.setTextSize(SizeUtil.getInstance(CommonApplication.mContext).scale(DensityUtil.convertTextSize(CommonApplication.mContext, 30.0F)));

                    RelativeLayout.LayoutParams definitionLayoutParams = (RelativeLayout.LayoutParams) definitionLayout.getLayoutParams();
                    // The focused definition section gets 20 above and 84 below, which is the
                    // usual 64 plus the 20 given to a focused section.
                    definitionLayoutParams.topMargin = SizeUtil.getInstance(CommonApplication.mContext).scale(20);
                    definitionLayoutParams.bottomMargin = SizeUtil.getInstance(CommonApplication.mContext).scale(84);

                    RelativeLayout.LayoutParams thirdLayoutParams = (RelativeLayout.LayoutParams) thirdLayout.getLayoutParams();
                    thirdLayoutParams.topMargin = SizeUtil.getInstance(CommonApplication.mContext).scale(0);
                    thirdLayoutParams.bottomMargin = SizeUtil.getInstance(CommonApplication.mContext).scale(0);

                    RelativeLayout.LayoutParams aspectRatioLayoutParams = (RelativeLayout.LayoutParams) aspectRatioLayout.getLayoutParams();
                    aspectRatioLayoutParams.topMargin = SizeUtil.getInstance(CommonApplication.mContext).scale(0);
                    aspectRatioLayoutParams.bottomMargin = SizeUtil.getInstance(CommonApplication.mContext).scale(0);

                    RelativeLayout.LayoutParams videoSelectLayoutParams = (RelativeLayout.LayoutParams) videoSelectLayout.getLayoutParams();
                    videoSelectLayoutParams.topMargin = SizeUtil.getInstance(CommonApplication.mContext).scale(0);
                    videoSelectLayoutParams.bottomMargin = SizeUtil.getInstance(CommonApplication.mContext).scale(0);


                    definitionAdapter.setFocusPosition(definitionAdapter.getSelectedPosition());
                    definitionButtons.scrollToPosition(definitionAdapter.getFocusPosition() > 0 ? definitionAdapter.getFocusPosition() : 0);

                }
            }
        });
    }

    /**
     * Read in onViewCreated, initThirdButtons and onItemClick, so it must be set before the view
     * is created for the layout to match.
     */
    public void setMenuType(int menuType) {
        this.menuType = menuType;
    }

    /**
     * Only stores the flag.
     */
    public void setDataLoaded(boolean dataLoaded) {
        this.dataLoaded = dataLoaded;
    }


    /**
     * Null or empty input becomes a single no_item entry, which onItemClick ignores. The index is
     * stored unchecked and is read only when the view is built, so calls made after onViewCreated
     * do not reach the adapter.
     */
    public void setDefinitionList(List<String> list, int index) {

        if (list == null || list.isEmpty()) {
            list = new ArrayList<>();
            list.add(CommonApplication.mContext.getResources().getString(R.string.no_item));
        }

        definitionItems = list;
        definitionPosition = index;
    }

    /**
     * Same contract as setDefinitionList: a no_item placeholder for null or empty input, the index
     * stored unchecked, and both read once by initAspectRatioButtons.
     */
    public void setAspectRatioList(List<String> list, int index) {

        if (list == null || list.isEmpty()) {
            list = new ArrayList<>();
            list.add(CommonApplication.mContext.getResources().getString(R.string.no_item));
        }

        aspectRatioItems = list;
        aspectRatioPosition = index;
    }

    /**
     * The placeholder bean gets only the no_item title; onItemClick recognises it by a null url
     * together with that title and leaves the menu open.
     */
    public void setThirdList(List<SimpleVideoBean> list, int index) {

        if (list == null || list.isEmpty()) {
            list = new ArrayList<>();
            SimpleVideoBean simpleVideoBean = new SimpleVideoBean();
            simpleVideoBean.title = CommonApplication.mContext.getResources().getString(R.string.no_item);
            list.add(simpleVideoBean);
        }

        thirdItems = list;
        thirdPosition = index;
    }

    /**
     * Same contract as the other list setters; the index also serves as the reference that
     * onItemClick compares video clicks against.
     */
    public void setVideoSelectList(List<String> list, int index) {

        if (list == null || list.isEmpty()) {
            list = new ArrayList<>();
            list.add(CommonApplication.mContext.getResources().getString(R.string.no_item));
        }

        videoSelectItems = list;
        videoSelectPosition = index;
    }

    /**
     * Expects a key code; only DPAD_UP and DPAD_DOWN change the start section, and every other
     * value falls back to definition.
     */
    public void setFocusDirection(int focusDirection) {
        this.focusDirection = focusDirection;
    }

    /**
     * Has no null guard; most paths in this class dereference the stored view directly.
     */
    public void setPlayVideoView(PlayVideoView playVideoView) {
        this.playVideoView = playVideoView;
    }


    /**
     * Returns true after handling a click and hiding the menu, and false when it leaves the menu
     * open: on placeholder clicks and on the data-analysis paths that show a "no data" toast.
     */
    @Override
    public boolean onItemClick(View view, final int position, int viewType, Object obj) {
        boolean finished = false;

        // Converts menuType into the page type sent with every click report: 2 gives 1, 0 gives 2,
        // 1 gives 3, and anything else gives 0.
        int pageType;
        if (menuType == 2) {
            pageType = 1;
        } else if (menuType == 0) {
            pageType = 2;
        } else if (menuType == 1) {
            pageType = 3;
        } else {
            pageType = 0;
        }

        // A click on the "no item" placeholder string or placeholder bean returns false and leaves
        // the menu open.
        String noItem = CommonApplication.mContext.getResources().getString(R.string.no_item);
        if (obj instanceof String && obj.toString().equals(noItem)) {
            return finished;
        }
        if (obj instanceof SimpleVideoBean && ((SimpleVideoBean) obj).url == null
                && noItem.equals(((SimpleVideoBean) obj).title)) {
            return finished;
        }
        switch (viewType) {
            case 0:
                // Skips changeVideo when the clicked index equals the start index, but still
                // reports, with one event id for index 0 and another for any other index.
                if (position != videoSelectPosition) {
                    playVideoView.changeVideo(position);
                }
                EventReporter.reportClick(view.getContext(), playVideoView.getPageName(menuType), position == 0 ? "90000167" : "90000168", "3", pageType + "");
                break;
            case 1:
                // Changes the scale first, then reads the scale name at the same index from
                // OTTPlayerManager's list to pick the event id; a name outside the three compared
                // strings is reported with an empty id.
                playVideoView.changeScale(position);

                String aspectRatio = (String) OTTPlayerManager.getScaleList(playVideoView).get(position);
                String eventId = "";
                if ("等比缩放".equalsIgnoreCase(aspectRatio)) {
                    eventId = "90000164";
                } else if ("全屏拉伸".equalsIgnoreCase(aspectRatio)) {
                    eventId = "90000165";
                } else if ("自适应".equalsIgnoreCase(aspectRatio)) {
                    eventId = "90000166";
                }
                EventReporter.reportClick(view.getContext(), playVideoView.getPageName(menuType), eventId, "2", pageType + "");
                break;
            case 2:

                // Picks the action by comparing the clicked text with the same string resources
                // used to build the row, so the resources and the list must stay in step.
                if (obj instanceof String) {
                    String string = obj.toString();
                    if (string.equals(CommonApplication.mContext.getResources().getString(R.string.game_list))) {
                        playVideoView.showGameList();
                        EventReporter.reportClick(view.getContext(), playVideoView.getPageName(menuType), "90000153", "5", pageType + "");
                    } else if (string.equals(CommonApplication.mContext.getResources().getString(R.string.data_analysis))) {
                        // With a game item, analysis needs its matchId; otherwise it needs a
                        // TVDetailFragment with analysis data, which is then asked to show it.
                        // Each failing check shows a toast and returns false, and the click is
                        // reported only on success.
                        GameItem gameItem = playVideoView.getGameItem();
                        if (gameItem != null) {
                            if (gameItem.matchId == null) {
                                TVSportsUtils.showErrorToast(CommonApplication.mContext, "暂无相关数据内容", Toast.LENGTH_SHORT);
                                return finished;
                            }
                            playVideoView.showDataAnalysis();
                        } else {
                            if (!(playVideoView.getFragment() instanceof TVDetailFragment)) {
                                TVSportsUtils.showErrorToast(CommonApplication.mContext, "暂无相关数据内容", Toast.LENGTH_SHORT);
                                return finished;
                            }
                            TVDetailFragment tvDetailFragment = (TVDetailFragment) playVideoView.getFragment();
                            if (tvDetailFragment.getAnalysisData() == null) {
                                TVSportsUtils.showErrorToast(CommonApplication.mContext, "暂无相关数据内容", Toast.LENGTH_SHORT);
                                return finished;
                            }
                            tvDetailFragment.showDataAnalysis(true, 0, "2");
                        }

                        EventReporter.reportClick(view.getContext(), playVideoView.getPageName(menuType), "90000154", "5", pageType + "");
                    }
                }
                break;
            case 3:
            case 4:
                // Reported play id defaults to "-1"; a bean with a null url is reported as the
                // text "null", since url + "" turns null into that string.
                String objUrl = "-1";
                if (obj instanceof SimpleVideoBean) {
                    SimpleVideoBean data = (SimpleVideoBean) obj;
                    if (data != null) {
                        objUrl = data.url + "";
                    }

                    EventReporter.reportClickWithParam(view.getContext(), playVideoView.getPageName(menuType), "90000169", "4", pageType + "", "playid", objUrl);

                    // Uses the list from the DetailVideoView parent when the player sits inside
                    // one, and the player's own list otherwise.
                    if (playVideoView.getParent() instanceof DetailVideoView) {
                        playVideoView.playRecommendVideo(((DetailVideoView) playVideoView.getParent()).getListVideoBean(), data, data.url + "", menuType);
                    } else {
                        playVideoView.playRecommendVideo(playVideoView.getListVideoBean(), data, data.url + "", menuType);
                    }
                }
                // Sends the clicked index to the collection-item listener as a one-element array
                // on a new thread; the listener is re-checked there in case it has been removed.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        int[] array = new int[1];
                        array[0] = position;
                        if (playVideoView != null && playVideoView.getOnCollectionListItemClickListener() != null) {
                            playVideoView.getOnCollectionListItemClickListener().onCollectionListItemClick(playVideoView.viewType, array);
                        }
                    }
                }).start();
                // Clears the player's loaded flag after starting the recommended video.
                playVideoView.setVideoDataLoaded(false);
                break;
            case 5:

                // Requests a definition change only for an index other than the current selection;
                // a result of 1 records the index with setSelectFtPosition and starts
                // GoodsActionLauncher with the default GoodsConfig.
                if (definitionAdapter == null || position != definitionAdapter.getSelectedPosition()) {


                    int result = playVideoView.changeDefinition(position);

                    TLog.d(TAG, "onItemClick-changeDefinition-result=" + result);

                    if (result == 1) {
                        playVideoView.setSelectFtPosition(position);
                        GoodsActionLauncher.launch(getActivity(), GoodsConfig.getDefault(), "from_detail", 19130);
                    }
                }

                break;
            default:
                break;
        }

        // Every branch that does not return early ends here, so a handled click always closes the
        // menu.
        playVideoView.hideMenu();
        finished = true;

        return finished;
    }


    /**
     * Looks up any row still null from rootView, then invalidates and re-lays out all four rows;
     * it does nothing before onCreateView has set rootView.
     */
    public void refreshButtons() {

        if (rootView != null) {
            if (videoSelectButtons == null) {
                videoSelectButtons = (RecyclerView) rootView.findViewById(R.id.video_select_buttons);
            }

            if (aspectRatioButtons == null) {
                aspectRatioButtons = (RecyclerView) rootView.findViewById(R.id.aspect_ratio_buttons);
            }

            if (thirdButtons == null) {
                thirdButtons = (RecyclerView) rootView.findViewById(R.id.third_buttons);
            }

            if (definitionButtons == null) {
                definitionButtons = (RecyclerView) rootView.findViewById(R.id.definition_buttons);
            }

            if (videoSelectButtons != null) {
                videoSelectButtons.invalidate();
                videoSelectButtons.requestLayout();
            }

            if (aspectRatioButtons != null) {
                aspectRatioButtons.invalidate();
                aspectRatioButtons.requestLayout();
            }

            if (thirdButtons != null) {
                thirdButtons.invalidate();
                thirdButtons.requestLayout();
            }

            if (definitionButtons != null) {
                definitionButtons.invalidate();
                definitionButtons.requestLayout();
            }
        }
    }

    /**
     * The Handler(Callback) constructor binds to the Looper of the thread creating the fragment; a
     * message with what 999 hides the menu, and all other codes are ignored.
     */
    private Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 999:
                    playVideoView.hideMenu();
                    break;
            }
            return false;
        }
    });

    /**
     * Exposes the handler so other code can post the 999 message to close the menu.
     */
    public Handler getMessageHandler() {
        return messageHandler;
    }

    /**
     * Returns a fresh empty list when no player is set, so callers never receive null from here.
     */
    public List<IPlayer.Definition> getIPlayerDefinitions() {
        return playVideoView != null ? playVideoView.getIPlayerDefinitionList() : new ArrayList<>();
    }

    /**
     * Returns the player's definition-to-URL map, or a new empty TreeMap when the player, its
     * media info or its urls are null; callers cannot tell which of those was missing.
     */
    public TreeMap<IPlayer.Definition, PlayURL> getUrlMap() {
        return playVideoView != null ? playVideoView.getMediaPlayInfo() != null ? playVideoView.getMediaPlayInfo().urls != null ? playVideoView.getMediaPlayInfo().urls : new TreeMap<IPlayer.Definition, PlayURL>() : new TreeMap<IPlayer.Definition, PlayURL>() : new TreeMap<IPlayer.Definition, PlayURL>();
    }
}
