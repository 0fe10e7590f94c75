/*
 * Builds a three-column carousel panel out of three vertical RecyclerViews: categories, the
 * channels of the chosen category, and the programs of a channel. The panel is attached as the
 * CarouselView of a CarouselPresenter. loadCarousel starts the category load, and showRollCatas
 * then picks the starting category and channel from the saved preference, the requested ids or the
 * first entry, in that order, and requests a video list. showVideos routes each answer by its type
 * code either into the program column or to whichever play manager was set. dispatchKeyEvent
 * intercepts D-pad keys to move focus between columns, refill the channel column as category focus
 * changes, and cross category edges through selectItemAt and selectItemAtEdge. Shared state is the
 * current category and channel ids, the category list and the CarouselSelector singleton holding
 * the checked view per column tag, and the panel ignores visibility changes until a non-empty
 * category list has arrived.
 */
package com.zalnera.atv.player.view.controlview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.atv.common.bean.player.CarouselCategoryBean;
import com.zalnera.atv.common.bean.player.media.SimpleVideoBean;
import com.zalnera.atv.common.glide.GlideImageLoader;
import com.zalnera.atv.common.shadow.manager.FocusManager;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.common.utils.SharedPrefsUtil;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.view.CommonDialog;
import com.zalnera.atv.common.view.ToastManager;
import com.zalnera.atv.player.DrawableResources;
import com.zalnera.atv.player.PlayerAnims;
import com.zalnera.atv.player.PlayerLayoutIds;
import com.zalnera.atv.player.ViewIds;
import com.zalnera.atv.player.adapter.CarouselAdapter;
import com.zalnera.atv.player.adapter.CarouselCategoryAdapter;
import com.zalnera.atv.player.adapter.CarouselChannelAdapter;
import com.zalnera.atv.player.definition.CarouselSelector;
import com.zalnera.atv.player.definition.PlayerUtils;
import com.zalnera.atv.player.definition.SpaceItemDecoration;
import com.zalnera.atv.player.presenter.CarouselPresenter;
import com.zalnera.atv.player.presenter.CarouselView;
import com.zalnera.atv.player.manager.HistoryPlayManager;
import com.zalnera.atv.player.manager.PlayManager;
import com.zalnera.atv.player.view.widget.CarouseIteamCategoryView;
import com.zalnera.atv.player.view.widget.CarouselIteamBaseView;
import com.zalnera.atv.player.view.widget.CarouselIteamProgramView;
import com.zalnera.atv.player.view.widget.CarouselteamChanleView;
import com.zalnera.atv.player.view.widget.CenterLinearLayoutManager;
import com.ixraren.ottplayer.app.DataConfig;
import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * @Description 内容电台控件
 */
public class CarouseControlView extends RelativeLayout implements CarouselView,
        CarouselChannelAdapter.OnChannelClickListener,
        CarouselAdapter.ItemClickListener{
    /**
     * The three columns, left to right: categories, channels and programs, matching the adapter
     * types 1, 2 and 3 and the focus tags that dispatchKeyEvent switches on.
     */
    private RecyclerView classRecyclerView;
    private RecyclerView channelRecyclerView;
    private RecyclerView programRecyclerView;

    /**
     * Created anew and attached on each loadCarousel call and null before the first one, so
     * retryLoad, setLoadingState, hideCarousel and onChannelClick need loadCarousel to have run.
     */
    private CarouselPresenter presenter;

    /**
     * Compared with each category's id turned into text by concatenating an empty string, so ids
     * are kept in their decimal text form.
     */
    private String currentCategoryId;//当前的分类id
    private String channelId;//内容下的id,指定进入的
    /**
     * These public labels are filled in by restoreSelection, by the default branch of
     * showRollCatas, by updateCategoryTitle and by the type 10 branch of showVideos.
     */
    public String categoryTitle;//内容下的分类名称
    public String programTitle;//当前的标题
    public String rchannel;

    /**
     * Each column has its own manager, and its highlight flag, set through setHighLight2, moves
     * between columns together with the adapters' own highlight flags.
     */
    private CenterLinearLayoutManager classLayoutManager;
    private CenterLinearLayoutManager channelLayoutManager;
    private CenterLinearLayoutManager programLayoutManager;
    /**
     * When set, it takes precedence over olderPlayManager in showVideos and setVisibility, and
     * showNoMoreProgram shows its toast only through this one.
     */
    private HistoryPlayManager playManager;
    /** The older carousel view (view/CarouselVideoView) plays the channels with the older play manager. */
    private PlayManager olderPlayManager;
    private LoadingGone loadingGone;
    private VisibilityChange visibilityChange;

    /**
     * Its url is what marks the playing row in the program column.
     */
    private MediaPlayInfo currentPlayInfo;//正在播放的视频

    private CarouselCategoryAdapter classAdapter;
    private CarouselChannelAdapter channelAdapter;
    private CarouselAdapter programAdapter;

    /**
     * Lets the first setVisibility call, made from initView, go straight to the super class before
     * any data exists, and every later call takes the guarded path.
     */
    private boolean firstVisibility = true;//第一次控制可见性
    private ImageView loadingView;
    private View openRightView;
    private View twoLineView;
    private View viewBackTwo;
    private View viewBackOne;

    private Animation flyInAnim;
    private Animation flyOutAnim;

    /**
     * Set in showRollCatas once a non-empty category list arrives, and until then setVisibility
     * drops every change.
     */
    private boolean dataReady;//数据是否准备完毕
    /**
     * Created lazily by showDialog and reused for later dialogs.
     */
    CommonDialog commonDialog;
    /**
     * Becomes true after the first category list is handled; it switches showRollCatas to its
     * refresh branch and showError from a dialog to a toast.
     */
    boolean loaded;
    private TextView channelErrorText;
    private TextView programErrorText;

    /**
     * Time in milliseconds of the last no-more toast; showNoMoreProgram drops calls within 2000 ms
     * of it.
     */
    private long lastNoMoreToast = 0;//记录提示时间
    /**
     * Both saved ids are read from preferences in loadCarousel and are null when saveCurrent is
     * false.
     */
    private String savedCategoryId;//保存ID
    private String savedChannelId;//保存ID
    /**
     * Holds only categories that have channels, because showRollCatas removes empty ones first;
     * the same list is given to the category adapter, so item view positions index into it.
     */
    private List<CarouselCategoryBean.DataBeanX.RollCataBean> categories;
    private static final String TAG = CarouseControlView.class.getSimpleName();


    /**
     * Each of the three constructors ends in initView, so the panel is built the same way whether
     * it is created in code or inflated from XML.
     */
    public CarouseControlView(Context context) {
        super(context);
        initView(context);
    }

    public CarouseControlView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CarouseControlView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 初始化
     */
    @SuppressLint("CheckResult")
    public void initView(Context context) {
        // Inflated into this layout itself, so all found views are children of the panel.
        View inflate = LayoutInflater.from(context).inflate(PlayerLayoutIds.layout_carousel_control_view, this);
        loadingView = inflate.findViewById(ViewIds.anime_loding_view);
        classRecyclerView = inflate.findViewById(ViewIds.class_recyclerview);
        channelRecyclerView = inflate.findViewById(ViewIds.channel_recyclerview);
        programRecyclerView = inflate.findViewById(ViewIds.program_recyclerview);
        openRightView = inflate.findViewById(ViewIds.open_right_view);
        twoLineView = inflate.findViewById(ViewIds.two_line);
        viewBackTwo = inflate.findViewById(ViewIds.view_back_two);
        viewBackOne = inflate.findViewById(ViewIds.view_back_one);

        //图片背景
        GlideImageLoader.loadBackground(viewBackOne, null, DrawableResources.carousel_two_bg);
        GlideImageLoader.loadBackground(viewBackTwo, null, DrawableResources.carousel_one_bg);
        channelErrorText = inflate.findViewById(ViewIds.channel_error_text);
        programErrorText = inflate.findViewById(ViewIds.program_error_text);
        classLayoutManager = new CenterLinearLayoutManager(context);
        classLayoutManager.setCenterOffset(7);
        classLayoutManager.setOrientation(CenterLinearLayoutManager.VERTICAL);

        classLayoutManager.setHighLightSilently(true);//默认高亮类别列表
        channelLayoutManager = new CenterLinearLayoutManager(context);
        channelLayoutManager.setCenterOffset(7);
        channelLayoutManager.setOrientation(CenterLinearLayoutManager.VERTICAL);
        programLayoutManager = new CenterLinearLayoutManager(context);
        programLayoutManager.setCenterOffset(7);
        programLayoutManager.setOrientation(CenterLinearLayoutManager.VERTICAL);
        classRecyclerView.setLayoutManager(classLayoutManager);
        channelRecyclerView.setLayoutManager(channelLayoutManager);
        programRecyclerView.setLayoutManager(programLayoutManager);
        // Every column gets the same item spacing, scaled to the screen through SizeUtil.
        classRecyclerView.addItemDecoration(new SpaceItemDecoration(0, SizeUtil.getInstance(getContext()).scale(25)));
        channelRecyclerView.addItemDecoration(new SpaceItemDecoration(0, SizeUtil.getInstance(getContext()).scale(25)));
        programRecyclerView.addItemDecoration(new SpaceItemDecoration(0, SizeUtil.getInstance(getContext()).scale(25)));
        // 类型: 1 分类, 2 频道, 3 节目
        classAdapter = new CarouselCategoryAdapter(context, new ArrayList<>(), 1);

        classRecyclerView.setAdapter(classAdapter);
        channelAdapter = new CarouselChannelAdapter(context, new ArrayList<>(), 2);
        channelRecyclerView.setAdapter(channelAdapter);
        programAdapter = new CarouselAdapter(context, new ArrayList<>(), 3);
        programRecyclerView.setAdapter(programAdapter);

        // Channel clicks come back to onChannelClick and program clicks to onItemClick.
        channelAdapter.setListener(this);
        programAdapter.setOnItemClickListener(this);

        flyOutAnim = AnimationUtils.loadAnimation(context, PlayerAnims.fly_out);
        flyInAnim = AnimationUtils.loadAnimation(context, PlayerAnims.fly_in);

        // Clears the shared selector so checked views left over from an earlier panel are not
        // found; onDetachedFromWindow clears it again.
        CarouselSelector.getInstance().clear();
        setClipChildren(false);
        // This call goes through the firstVisibility branch, so the panel starts hidden even
        // though no data is ready.
        setVisibility(View.INVISIBLE);
    }

    /**
     * 可见性控制
     */
    @Override
    public void setVisibility(int visibility) {
        // The first call only flips the flag and applies the value, and it happens inside
        // initView.
        if (firstVisibility) {
            firstVisibility = false;
            super.setVisibility(visibility);
        } else {
            // Until showRollCatas has marked the data ready, every show or hide request is
            // dropped.
            if (!dataReady) {
                return;
            }

            // Requests for the state the panel already has are ignored, so the animations and
            // listener run only on a real change.
            if (getVisibility() == visibility) {
                return;
            }
            // Checked marks in the selector are cleared before hiding, and restoreFocus rebuilds
            // the category check on the next show.
            if (visibility != View.VISIBLE) {
                CarouselSelector.getInstance().clearChecked();
            }
            super.setVisibility(visibility);
            if (visibility != View.VISIBLE) {
                // Hiding plays the fly-out animation, collapses the program column through
                // updateProgramList(false, null), which also cancels a pending request, and then
                // tells the listener.
                startAnimation(flyOutAnim);
                updateProgramList(false, null);
                if (visibilityChange != null) {
                    visibilityChange.change();
                }
            } else {
                // Showing restores focus first, then animates in, then copies duration and
                // position from the play manager into the program adapter's progress.
                restoreFocus();
                startAnimation(flyInAnim);
                // olderPlayManager is read only when the newer manager is not set; the newer one
                // reports its position through getProgress instead of getCurrentPosition.
                if (programAdapter!=null && playManager == null && olderPlayManager != null){
                    programAdapter.setProgressMax(olderPlayManager.getDuration());
                    programAdapter.setProgress(olderPlayManager.getCurrentPosition());
                } else if (programAdapter!=null){
                    programAdapter.setProgressMax(playManager.getDuration());
                    programAdapter.setProgress(playManager.getProgress());
                }
            }
        }
    }

    /**
     * 设置控制器刚进入时的分类和内容，并开始加载
     *
     * @param currentCategoryId 当前的轮播ID
     * @param channelId         指定的频道id
     * @param saveCurrent       是否读取保存的选择
     */
    public void loadCarousel(String currentCategoryId, String channelId, boolean saveCurrent) {
        // With saveCurrent true, the ids last written by saveSelection are read back; otherwise
        // older saved ids are cleared so showRollCatas falls through to the requested ids.
        if (saveCurrent) {
            savedCategoryId = SharedPrefsUtil.getInstance(getContext(), "CAROUSEDATE").getString("sp_categoryID", null);
            savedChannelId = SharedPrefsUtil.getInstance(getContext(), "CAROUSEDATE").getString("sp_chanleId", null);
        } else {
            savedCategoryId = null;
            savedChannelId = null;
        }
        this.currentCategoryId = currentCategoryId;
        this.channelId = channelId;
        // The category load started here answers through showRollCatas on success or showError on
        // failure.
        presenter = new CarouselPresenter();
        presenter.attachView(this);
        presenter.loadRollCatas();
    }
    /**
     * 重新加载类别
     */
    public void reloadCategories() {
        // The answer reaches showRollCatas and, once loaded is true, takes its refresh branch that
        // only refills the channel column.
        if (presenter != null) {
            //加载所有类别
            presenter.loadRollCatas();
        }
    }

    /**
     * 关闭弹窗并重新加载数据
     */
    public void retryLoad() {
        // Used as the retry button action of the error dialog shown by showError and
        // showRollCatas.
        if (commonDialog != null) {
            commonDialog.dismiss();
        }
        presenter.loadRollCatas();
    }

    /**
     * 选择指定位置的分类并定位频道
     */
    public void selectItemAt(int position, int top, int page) {
        // Acts only when the category column has laid-out rows. position is a category adapter
        // position; page 1 focuses the target channel, page 2 performs a click on it, and any
        // other value only scrolls to it.
        if (classLayoutManager != null && classLayoutManager.getChildCount() > 0) {
            classLayoutManager.scrollToPosition(position);
            View view = classLayoutManager.findViewByPosition(position);
            if (view instanceof CarouselIteamBaseView) {
                CarouselIteamBaseView item = (CarouselIteamBaseView) view;
                // The category data is looked up by the item view's own position, which is the
                // same index in categories.
                List<CarouselCategoryBean.DataBeanX.RollCataBean.DataBean> dataBeans = categories.get(item.getPosition()).getData();
                currentCategoryId = categories.get(item.getPosition()).getId() + "";
                // The category registered under tag 1 is unchecked and set to state 4, and the new
                // one is checked, set to state 3 and registered, so one category stays checked.
                CarouselIteamBaseView selected = (CarouselIteamBaseView) CarouselSelector.getInstance().findByTag(1);
                if (selected != null) {
                    selected.setChecked(false);
                    selected.setState(4);
                }
                item.setChecked(true);
                item.setState(3);
                CarouselSelector.getInstance().select(item);
                // The channel column is refilled with this category's channels, keyed by its id.
                channelAdapter.updateItems(dataBeans, categories.get(item.getPosition()).getId() + "");
                channelAdapter.notifyDataSetChanged();
                setNoDataError(dataBeans);
                // With top 0 the target is row 0; a non-zero top is added to
                // findCurrentPosition(), so the current row 4 and top 1 give row 5.
                if (top != 0) {
                    int i = channelAdapter.findCurrentPosition();
                    top = i + top;
                }
                // channelId becomes the category's first channel whatever the target row is.
                channelId = dataBeans.get(0).getId() + "";
            }

            if (channelLayoutManager != null && channelLayoutManager.getChildCount() > 0) {
                int finalTop = top;
                channelLayoutManager.scrollToPosition(top);
                // The target row has a view only after the scroll has been laid out, hence the
                // short delay before it is looked up; finalTop is the effectively final copy that
                // the lambda needs.
                postDelayed(() -> {
                    if (page == 1) {
                        View channelView = channelLayoutManager.findViewByPosition(finalTop);
                        if (channelView instanceof CarouselIteamBaseView) {
                            channelView.requestFocus();
                        }
                    } else if (page == 2) {
                        View channelView = channelLayoutManager.findViewByPosition(finalTop);
                        if (channelView instanceof CarouselIteamBaseView) {
                            channelView.performClick();
                        }
                    }
                }, 10);
            }
        }
    }

    /**
     * 边缘选择
     */
    public void selectItemAtEdge(int position, int top, int page) {
        // Backward counterpart of selectItemAt that lands at the end of the category instead of
        // its start; an empty category stops after showing the channel error text.
        if (classLayoutManager != null && classLayoutManager.getChildCount() > 0) {
            classLayoutManager.scrollToPosition(position);
            View view = classLayoutManager.findViewByPosition(position);
            if (view instanceof CarouselIteamBaseView) {
                CarouselIteamBaseView item = (CarouselIteamBaseView) view;
                List<CarouselCategoryBean.DataBeanX.RollCataBean.DataBean> dataBeans = categories.get(item.getPosition()).getData();
                currentCategoryId = categories.get(item.getPosition()).getId() + "";
                CarouselIteamBaseView selected = (CarouselIteamBaseView) CarouselSelector.getInstance().findByTag(1);
                if (selected != null) {
                    selected.setChecked(false);
                    selected.setState(4);
                }
                item.setChecked(true);
                item.setState(3);
                CarouselSelector.getInstance().select(item);
                channelAdapter.updateItems(dataBeans, categories.get(item.getPosition()).getId() + "");
                channelAdapter.notifyDataSetChanged();
                setNoDataError(dataBeans);
                if (dataBeans.isEmpty()) return;
                // With top 0 the target is one row above findCurrentPosition(), and otherwise it
                // is the last row: eight channels and top 1 give 8 - 1 = row 7, and the current
                // row 3 with top 0 gives row 2.
                if (top == 0) {
                    int i = channelAdapter.findCurrentPosition();
                    top = i;
                } else {
                    top = channelAdapter.getItemCount();

                }
                top = top - 1;
                // channelId becomes the category's last channel, matching a move backwards.
                channelId = dataBeans.get(dataBeans.size() - 1).getId() + "";
            }

            if (channelLayoutManager != null && channelLayoutManager.getChildCount() > 0) {
                int finalTop = top;
                channelLayoutManager.scrollToPosition(top);
                // Same delayed lookup as in selectItemAt, waiting 20 ms here.
                postDelayed(() -> {
                    if (page == 1) {
                        View channelView = channelLayoutManager.findViewByPosition(finalTop);
                        if (channelView instanceof CarouselIteamBaseView) {
                            channelView.requestFocus();
                        }
                    } else if (page == 2) {
                        View channelView = channelLayoutManager.findViewByPosition(finalTop);
                        if (channelView instanceof CarouselIteamBaseView) {
                            channelView.performClick();
                        }
                    }
                }, 20);
            }
        }
    }

    /**
     * 更新节目列表
     */
    public void updateProgramList(boolean success, List<SimpleVideoBean> videoBeans) {
        // Success with a list shows the filtered programs, and success with null shows an empty
        // column with its error text and stops the spinner. Failure cancels any pending request
        // and returns to the collapsed layout with openRightView and the first background.
        if (success) {
            if (videoBeans != null) {
                // filterVideos drops entries whose videoType is 1 before they are shown.
                List<SimpleVideoBean> arrayList = filterVideos(videoBeans);
                programAdapter.setVideoList(arrayList);
                // The error text depends on the size of the filtered list.
                if (arrayList.size() > 0) {
                    programErrorText.setVisibility(GONE);
                } else {
                    programErrorText.setVisibility(VISIBLE);
                }
            } else {
                programAdapter.setVideoList(new ArrayList<>());
                programRecyclerView.setVisibility(VISIBLE);
                loadingView.setVisibility(GONE);
                toggleLoadingAnim(loadingView, false);
                programErrorText.setVisibility(VISIBLE);
            }
        } else {
            // This branch runs on every hide and on up and down moves between channels, so the
            // program column is reset before another channel's programs are requested.
            if (presenter != null) {
                presenter.cancelRequest();
            }
            toggleLoadingAnim(loadingView, false);
            programErrorText.setVisibility(GONE);
            programRecyclerView.setVisibility(INVISIBLE);
            openRightView.setVisibility(VISIBLE);
            twoLineView.setVisibility(INVISIBLE);
            viewBackTwo.setVisibility(INVISIBLE);
            viewBackOne.setVisibility(VISIBLE);
        }
    }

    /**
     * 设置是否直接加载
     * 当一级选择时确定选择，为二级加载准备，空白布局显示
     */
    public void setLoadingState(boolean loadingState, int type) {
        // true switches to the expanded layout with the second background and the dividing line,
        // starts the spinner and requests the list of the given type, whose answer comes to
        // showVideos or showErrorWithType. false returns to the collapsed layout without a
        // request.
        if (loadingState) {
            programRecyclerView.setVisibility(INVISIBLE);
            openRightView.setVisibility(INVISIBLE);
            twoLineView.setVisibility(VISIBLE);
            viewBackTwo.setVisibility(VISIBLE);
            viewBackOne.setVisibility(GONE);

            loadingView.setVisibility(VISIBLE);
            toggleLoadingAnim(loadingView, true);
            // Started after the spinner, so an answer that arrives at once can still stop it.
            presenter.loadVideoList(type);
        } else {
            programErrorText.setVisibility(GONE);
            programRecyclerView.setVisibility(INVISIBLE);
            openRightView.setVisibility(VISIBLE);
            twoLineView.setVisibility(INVISIBLE);
            viewBackTwo.setVisibility(INVISIBLE);
            viewBackOne.setVisibility(VISIBLE);

            loadingView.setVisibility(GONE);
            toggleLoadingAnim(loadingView, false);
        }
    }

    /**
     * 设置空错误提示
     */
    public void setNoDataError(List<CarouselCategoryBean.DataBeanX.RollCataBean.DataBean> dataBeans) {
        // A null list and an empty list both show the channel error text.
        if (dataBeans != null && dataBeans.size() > 0) {
            channelErrorText.setVisibility(GONE);
            return;
        }
        channelErrorText.setVisibility(VISIBLE);
    }

    /**
     * 更新播放视频
     */
    public void updatePlayingInfo(MediaPlayInfo currentPlayInfo) {
        // Null is ignored and the last known info stays. A new play info also turns channel clicks
        // back on, which showVideos turned off when it started a channel.
        if (currentPlayInfo == null) return;

        this.currentPlayInfo = currentPlayInfo;
        if (channelAdapter != null)
            channelAdapter.clickable = true;

        // Posted to run on the UI thread; the second argument tells the adapter whether the
        // program column is visible.
        post(() -> {
            if (this.currentPlayInfo != null){
                LogUtil.debug(TAG, "正在播放的id===" + this.currentPlayInfo.url+"===="+(playManager != null ? playManager.getVid() : ""));
                programAdapter.setPlayingUrl(currentPlayInfo.url, programRecyclerView.getVisibility() == VISIBLE);
            }
        });
    }

    /**
     * 显示加载动画
     */
    public void toggleLoadingAnim(ImageView headImageView, boolean isLoading) {
        // The drawable is cast to AnimationDrawable, so it must be null or an AnimationDrawable.
        // Starting with no drawable loads the loading animation first, and stopping does nothing
        // when no drawable is set.
        AnimationDrawable ad = (AnimationDrawable) headImageView.getDrawable();
        if (isLoading) {
            if (ad != null) {
                ad.start();
            } else {
                headImageView.setVisibility(VISIBLE);
                headImageView.setImageResource(DrawableResources.common_anim_loading);
                ((AnimationDrawable) headImageView.getDrawable()).start();
            }
        } else {
            if (ad != null) {
                headImageView.setVisibility(GONE);
                ad.stop();
            }
        }
    }

    /**
     * 恢复电台焦点
     */
    public void restoreFocus() {
        // Does nothing while detached. Focus goes to the checked program when focus is already
        // inside a visible program column, else to the channel row of channelId, else to the
        // checked category.
        if (getParent() == null) return;
        if (programRecyclerView.getVisibility() == VISIBLE && programRecyclerView.findFocus() != null) {
            if (programLayoutManager != null && programLayoutManager.getChildCount() > 0
                    && CarouselSelector.getInstance().findByTag(3) != null) {
                CarouselSelector.getInstance().findByTag(3).requestFocus();
                return;
            }
        }
        // Channel focus waits 50 ms so the scrolled row is laid out, and the highlight flags then
        // move from the category column to the channel column.
        if (channelLayoutManager != null && channelLayoutManager.getChildCount() > 0) {
            int i = channelAdapter.findPositionById(channelId);
            channelLayoutManager.scrollToPosition(i);
            postDelayed(() -> {
                View channelView = channelLayoutManager.findViewByPosition(i);
                if (channelView != null) {
                    classLayoutManager.setHighLight2(false);
                    channelLayoutManager.setHighLight2(true);
                    classAdapter.setHighLight(false);
                    channelAdapter.setHighLight(true);
                    channelView.requestFocus();
                }
            }, 50);
        } else if (CarouselSelector.getInstance().findByTag(1) != null) {
            ((CarouselIteamBaseView) CarouselSelector.getInstance().findByTag(1)).requestFocus();
            return;
        }
        // The category column's check is then set: with nothing registered, the row of
        // currentCategoryId is checked and registered if it is laid out; otherwise the registered
        // view is checked again and set to state 3.
        if (CarouselSelector.getInstance().findByTag(1) == null) {
            int i = classAdapter.findPositionById(currentCategoryId);
            // i is an adapter position, resolved to its laid-out view.
            if (classLayoutManager != null && classLayoutManager.findViewByPosition(i) instanceof CarouselIteamBaseView) {
                CarouselIteamBaseView categoryView = (CarouselIteamBaseView) classLayoutManager.findViewByPosition(i);
                categoryView.setChecked(true);
                CarouselSelector.getInstance().select(categoryView);
            }
        } else {
            CarouselIteamBaseView categoryView = (CarouselIteamBaseView) CarouselSelector.getInstance().findByTag(1);
            categoryView.setChecked(true);
            categoryView.setState(3);
        }
    }

    /**
     * 数据是否已加载
     */
    public boolean isDataLoaded() {
        // Needs both the first load to have finished and a category list to be held.
        return loaded && categories != null;
    }

    /**
     * 播放下一个
     */
    public void playNext() {
        // Moves to the channel after the selected one. With 5 channels and row 4 selected, i
        // becomes 5, equal to the count, so playback moves to the first channel of the next
        // category (top 0, page 2 clicks it); past the last category only the no-more toast shows.
        int i = channelAdapter.getSelectedPosition();
        i++;
        if (i == channelAdapter.getItemCount()) {
            int f = classAdapter.findSelectedPosition() + 1;
            if (f == classAdapter.getItemCount()) {
                showNoMoreProgram();
            } else {
                selectItemAt(f, 0, 2);
            }
            return;
        }
        if (channelLayoutManager != null && channelLayoutManager.getChildCount() > 0) {
            // When the channel column holds another category than the category adapter's current
            // id, the selected category is loaded again with top 1, one row after
            // findCurrentPosition(), and that row is clicked.
            if (!channelAdapter.categoryKey.equals(classAdapter.getCurrentId())) {
                selectItemAt(classAdapter.findSelectedPosition(), 1, 2);
            }else {
                int finalI = i;
                channelLayoutManager.scrollToPosition(i);
                // The click waits 20 ms so the scrolled row exists as a view.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        View view = channelLayoutManager.findViewByPosition(finalI);
                        if (view instanceof CarouselIteamBaseView) {
                            view.performClick();
                        }
                    }
                },20);
            }
        }

    }

    /**
     * 播放上一个
     */
    public void playPrevious() {
        // Moves to the channel before the selected one; before row 0 it goes to the last channel
        // of the previous category (top 1 in selectItemAtEdge), and before the first category only
        // the toast shows.
        int i = channelAdapter.getSelectedPosition();
        i--;
        if (i < 0) {
            int f = classAdapter.findSelectedPosition() - 1;
            if (f < 0) {
                showNoMoreProgram();
            } else {
                selectItemAtEdge(f, 1, 2);
            }
            return;
        }
        if (channelLayoutManager != null && channelLayoutManager.getChildCount() > 0) {
            // When the channel column holds another category, the selected one is loaded again
            // with top 0, which targets one row above findCurrentPosition(), and that row is
            // clicked.
            if (!channelAdapter.categoryKey.equals(classAdapter.getCurrentId())) {
                selectItemAtEdge(classAdapter.findSelectedPosition(), 0, 2);
            }else {
                int finalI = i;
                channelLayoutManager.scrollToPosition(i);
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        View view = channelLayoutManager.findViewByPosition(finalI);
                        if (view instanceof CarouselIteamBaseView) {
                            view.performClick();
                        }
                    }
                },20);
            }
        }
    }

    /**
     * 提示无更多节目
     */
    public void showNoMoreProgram() {
        // Throttled to one toast per 2000 ms; the time is stored even when no newer play manager
        // is set to show the toast.
        if (System.currentTimeMillis() - lastNoMoreToast < 2000){
            return;
        }
        lastNoMoreToast = System.currentTimeMillis();
        SpannableString message = new SpannableString("没有更多节目了!");
        if (playManager != null) {
            playManager.getPlayView().showPlayerToast(message, true);
        }
    }

    /**
     * 滚动到正在播放的位置
     */
    public void scrollProgramToPlaying() {
        // Scrolls to the playing row and after 50 ms focuses it, reveals the column and stops the
        // spinner; the column is revealed even when no view is found for that row.
        int i = programAdapter.findPlayingIndex();
        programLayoutManager.scrollToPosition(i);
        postDelayed(() -> {
            View view = programLayoutManager.findViewByPosition(i);
            if (view != null) {
                view.requestFocus();
            }
            programRecyclerView.setVisibility(VISIBLE);
            loadingView.setVisibility(GONE);
            toggleLoadingAnim(loadingView, false);
        }, 50);
    }

    /**
     * 弹窗显示
     */
    public synchronized void showDialog(boolean theme, String title, String positiveTitle,
                                        OnClickListener positiveListener, String negativeTitle,
                                        OnClickListener negativeListener) {
        // Any showing dialog is dismissed first and one CommonDialog is reused; the title and each
        // button are set only when given, and the method is synchronized on this view.
        dismissDialog();
        if (commonDialog == null) {
            commonDialog = new CommonDialog(getContext());
        }
        if (!TextUtils.isEmpty(title)) {
            commonDialog.setDialogTitle(title);
        }
        if (positiveListener != null) {
            commonDialog.setPositiveButton(positiveTitle, positiveListener);
        }
        if (negativeListener != null) {
            commonDialog.setNegativeButton(negativeTitle, negativeListener);
        }
        commonDialog.setNoBackground(theme);
        commonDialog.useDefaultLayout();
        if (!commonDialog.isShowing()) {
            commonDialog.show();
        }
    }

    public void dismissDialog() {
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
    }

    @Override
    public void showError(Throwable e) {
        // Before the first successful load a failure stops the panel: a dialog offers retry or
        // closing the host Activity, and the host's loading indicator is told to end. After that
        // only a toast shows.
        if (!loaded) {
            showDialog(false, "内容获取失败，请重试", "重试",
                    v -> retryLoad(), "取消", v -> finishHostActivity());
            if (loadingGone != null) {
                loadingGone.loadingGone();
            }

        } else {
            //加载失败提示
            ToastManager.getInstance().show2("数据加载失败!", 2000);
        }
        // In both cases the spinner stops and the program column is shown.
        programRecyclerView.setVisibility(VISIBLE);
        loadingView.setVisibility(GONE);
        toggleLoadingAnim(loadingView, false);
    }

    @Override
    public void showVideos(List<SimpleVideoBean> list, int type) {
        // Type 8 is requested by the right key on a channel and fills the program column. With
        // programs, highlight moves to the program column and focus to the playing row; with none,
        // the empty column shows and the spinner stops.
        if (type == 8) {
            updateProgramList(true, list);
            if (list != null && list.size() > 0) {
                channelLayoutManager.setHighLight2(false);
                programLayoutManager.setHighLight2(true);

                programAdapter.setHighLight(true);
                channelAdapter.setHighLight(false);

                scrollProgramToPlaying();
            } else {
                programRecyclerView.setVisibility(VISIBLE);
                loadingView.setVisibility(GONE);
                toggleLoadingAnim(loadingView, false);
            }
        } else if (type == 9
                || type == 11) {
            if (list == null || list.size() <= 0) {
                ToastManager.getInstance().show2("暂无数据", 2000);
                return;
            }
            if (playManager != null) {
                DataConfig.defaultFt = PlayerUtils.intToDefinition(3);
                playManager.playCarousel(list);
            } else if (olderPlayManager != null) {
                DataConfig.defaultFt = PlayerUtils.intToDefinition(3);
                olderPlayManager.playVideos(list);
            }
        } else if (type == 10) {
            if (list == null || list.size() <= 0) {
                ToastManager.getInstance().show2("暂无数据", 2000);
                return;
            }
            //记录成功
            saveSelection(channelAdapter.categoryKey, channelId);
            // channelId was taken from the selected item in onChannelClick before the request, so
            // the saved pair matches the channel that plays.
            currentCategoryId = channelAdapter.categoryKey;
            programTitle = channelAdapter.selectedItem.getTitle();
            rchannel = channelAdapter.selectedItem.getRchannel();

            channelAdapter.selectedView.setChecked(false);
            channelAdapter.selectedView.setPlaying(true);
            updateCategoryTitle();
            channelAdapter.setCurrentId(channelAdapter.selectedItem.getId() + "");

            channelAdapter.notifyDataSetChanged();
            classAdapter.setCurrentId(channelAdapter.categoryKey);

            // Channel clicks stay off until updatePlayingInfo or enableChannelClick turns them
            // back on.
            if (playManager != null) {
                if (channelAdapter != null) {
                    channelAdapter.clickable = false;
                }
                playManager.playCarousel(list);
            } else if (olderPlayManager != null) {
                channelAdapter.clickable = false;
                olderPlayManager.playVideos(list);
            }
        }
    }

    @Override
    public void showErrorWithType(Throwable e, int type) {
        // Only types 9 and 11 get a toast; every type then shows an empty program column with its
        // error text through updateProgramList(true, null).
        if (type == 9
                || type == 11) {
            ToastManager.getInstance().show2("数据加载失败!", 2000);
        }
        updateProgramList(true, null);
    }

    @Override
    public void showRollCatas(List<CarouselCategoryBean.DataBeanX.RollCataBean> categories) {

        // Categories with null or empty data are removed from the given list in place, so any kept
        // category has a first channel to fall back on.
        Iterator<CarouselCategoryBean.DataBeanX.RollCataBean> iterator = categories.iterator();

        while (iterator.hasNext()) {
            CarouselCategoryBean.DataBeanX.RollCataBean next = iterator.next();
            if (next.getData() == null || next.getData().isEmpty()) {
                iterator.remove();
            }
        }
        this.categories = categories;
        // A list left empty after filtering changes nothing, and dataReady keeps its value.
        if (categories.size() > 0) {
            // The first load picks the start: the saved ids if they still match, then the
            // requested ids, then the first category and its first channel; if even that fails,
            // the ids are emptied and the retry dialog shows.
            if (!loaded) {
                if (savedCategoryId != null &&
                        restoreSelection(categories, savedCategoryId, savedChannelId)) {
                    currentCategoryId = savedCategoryId;
                    LogUtil.debug("CarouseControlView",savedChannelId+"加载记忆播放"+savedCategoryId);
                } else if (currentCategoryId != null &&
                        restoreSelection(categories, currentCategoryId, channelId)) {
                    LogUtil.debug("CarouseControlView","加载定位播放");
                } else {
                    if (categories.get(0)!=null&&categories.get(0).getData()!=null && categories.get(0).getData().size()>0){
                        LogUtil.debug("CarouseControlView","加载默认播放");
                        currentCategoryId = categories.get(0).getId() + "";
                        categoryTitle = categories.get(0).getTitle();
                        channelId = categories.get(0).getData().get(0).getId() + "";
                        programTitle = categories.get(0).getData().get(0).getTitle() + "";
                        rchannel = categories.get(0).getData().get(0).getRchannel() + "";
                        channelAdapter.setCurrentId(channelId);
                    }else {
                        currentCategoryId = "";
                        channelId = "";
                        showDialog(false, "内容获取失败，请重试", "重试",
                                v -> retryLoad(), "取消", v -> finishHostActivity());
                    }
                }

                if (classAdapter != null) {
                    classAdapter.setCurrentId(currentCategoryId);
                    classAdapter.setItems(categories);
                }

                // Type 9 requests the videos of the chosen start, and showVideos passes them to
                // the play manager.
                presenter.loadVideoList(9);

                // Posted so the category rows are laid out before getCurrentData looks them up; it
                // fills the channel column, and channelId is then marked in it.
                post(() -> {
                    getCurrentData();
                    if (channelAdapter!=null){
                        channelAdapter.selectById(channelId);
                    }
                });
                // loaded is set before the posted task runs, which getCurrentData needs because it
                // returns early through isDataLoaded otherwise.
                loaded = true;
                if (loadingGone != null) {
                    loadingGone.loadingGone();
                }
            } else {
                //更新频道列表
                View tagView = CarouselSelector.getInstance().
                        findByTag(1);
                if (tagView != null && tagView instanceof CarouselIteamBaseView) {
                    CarouselIteamBaseView categoryItemView = (CarouselIteamBaseView) tagView;
                    List<CarouselCategoryBean.DataBeanX.RollCataBean.DataBean> dataBeans = categories.get(categoryItemView.getPosition()).getData();
                    channelAdapter.updateItems(dataBeans, categories.get(categoryItemView.getPosition()).getId() + "");
                    setNoDataError(dataBeans);
                }
                restoreFocus();
            }
            // From here on setVisibility accepts show and hide requests.
            dataReady = true;
        }
    }

    /**
     * 退出轮播台
     */
    public void hideCarousel() {
        // Hides on the next UI loop, then requests type 11, whose list showVideos hands to the
        // play manager.
        post(() -> setVisibility(View.INVISIBLE));
        presenter.loadVideoList(11);
    }

    /**
     * 保存选定的分类和频道
     */
    public void saveSelection(String id, String chanleId) {
        // Both ids must be non-null; they go to the preferences that loadCarousel reads back when
        // saveCurrent is true.
        if (id == null || chanleId == null) return;
        SharedPrefsUtil.getInstance(getContext(), "CAROUSEDATE").putValue("sp_categoryID", id);
        SharedPrefsUtil.getInstance(getContext(), "CAROUSEDATE").putValue("sp_chanleId", chanleId);
    }

    /**
     * 能否点击
     */
    public boolean isChannelClickable() {
        // With no adapter, clicks count as allowed.
        if (channelAdapter == null) return true;
        return channelAdapter.clickable;
    }

    /**
     * 恢复可以点击
     */
    public void enableChannelClick() {
        if (channelAdapter != null) {
            channelAdapter.clickable = true;
        }
    }

    @Override
    public void onChannelClick(View view) {
        // Hides the panel and takes the clicked channel's id before requesting type 10, whose
        // answer showVideos plays; setVisibility drops the hide while data is not ready.
        setVisibility(View.INVISIBLE);
        channelId = channelAdapter.selectedItem.getId() + "";
        presenter.loadVideoList(10);
    }

    /**
     * 更新分类标题
     */
    public void updateCategoryTitle() {
        // The last matching category's title is kept; currentCategoryId must be non-null whenever
        // categories is set.
        if (categories == null) return;
        for (int i = 0; i < categories.size(); i++) {
            if (currentCategoryId.equals(categories.get(i).getId() + "")) {
                categoryTitle = categories.get(i).getTitle();
            }
        }
    }

    // 获取分类下的频道
    public void getCurrentData() {
        // Fills the channel column with the channels of currentCategoryId, then scrolls the
        // category column to the adapter's selected row and after 50 ms makes it the only checked
        // category and restores focus.
        if (!isDataLoaded()) return;
        for (int i = 0; i < categories.size(); i++) {
            if (currentCategoryId.equals(categories.get(i).getId() + "")) {
                channelAdapter.updateItems(categories.get(i).getData(), currentCategoryId);
                setNoDataError(categories.get(i).getData());
            }
        }
        int position = classAdapter.findSelectedPosition();
        if (classLayoutManager != null && classLayoutManager.getChildCount() > 0) {
            classLayoutManager.scrollToPosition(position);
            int finalPosition = position;
            postDelayed(() -> {
                View view = classLayoutManager.findViewByPosition(finalPosition);
                if (view != null && view instanceof CarouselIteamBaseView) {
                    CarouselIteamBaseView categoryItemView = (CarouselIteamBaseView) view;
                    CarouselIteamBaseView selected = (CarouselIteamBaseView) CarouselSelector.getInstance().
                            findByTag(1);
                    if (selected != null) {
                        selected.setChecked(false);
                        selected.setState(4);
                    }
                    CarouselSelector.getInstance().select(categoryItemView);
                    categoryItemView.setChecked(true);

                    restoreFocus();
                }
            }, 50);
        }
    }

    //节目点击
    @Override
    public void onItemClick(int position, SimpleVideoBean videoBean, boolean type) {
        // Any program click hides the panel. A channel switch happens only when type is false and
        // position is 2: extra[7] is looked up as a channel id and its laid-out row is clicked,
        // and fewer than eight extras stop it.
        setVisibility(View.INVISIBLE);
        if (!type && position == 2) {
            if (videoBean != null) {
                String[] extra = videoBean.extra;
                if (extra.length < 8) return;
                int i = channelAdapter.findPositionById(extra[7]);
                View view = channelLayoutManager.findViewByPosition(i);
                if (view instanceof CarouselIteamBaseView) {
                    view.performClick();
                }
            }
        }
    }



    /**
     * Builds a new list and leaves the input as it was; an empty input gives an empty list.
     */
    public List<SimpleVideoBean> filterVideos(List<SimpleVideoBean> videoBeans) {
        List<SimpleVideoBean> arrayList = new ArrayList<>();
        for (int i = 0; i < videoBeans.size(); i++) {
            SimpleVideoBean simpleVideoBean = videoBeans.get(i);
            if (simpleVideoBean.videoType != 1) {
                arrayList.add(videoBeans.get(i));
            }
        }
        return arrayList;
    }

    /**
     * 恢复选中的分类和频道
     */
    public boolean restoreSelection(List<CarouselCategoryBean.DataBeanX.RollCataBean> categories, String cataId, String channelId2) {
        // Returns false when no category has cataId or that category has no channels, leaving
        // channelId unchanged although categoryTitle may already be set. On success the labels
        // come from the channel channelId2, or from the first channel when channelId2 is null or
        // not found.
        if (cataId == null) return false;
        List<CarouselCategoryBean.DataBeanX.RollCataBean.DataBean> data = null;
        for (int i = 0; i < categories.size(); i++) {
            if (cataId.equals(categories.get(i).getId() + "")) {
                categoryTitle = categories.get(i).getTitle();//当前选中txt
                data = categories.get(i).getData();
            }
        }

        if (data == null || data.size() == 0) {
            return false;
        }
        boolean hasChannelId = false;
        if (channelId2 != null) {
            for (int i = 0; i < data.size(); i++) {
                if (channelId2.equals(data.get(i).getId() + "")) {
                    this.channelId = channelId2;//内容id
                    programTitle = data.get(i).getTitle() + "";//节目标题
                    rchannel = data.get(i).getRchannel() + "";
                    channelAdapter.setCurrentId(channelId2);
                    hasChannelId = true;
                }
            }

        }
        if (!hasChannelId) {
            this.channelId = data.get(0).getId() + "";//内容id
            programTitle = data.get(0).getTitle() + "";//节目标题
            rchannel = data.get(0).getRchannel() + "";
            // This reads the field just assigned above, since the parameter is named channelId2.
            channelAdapter.setCurrentId(channelId);
        }

        return true;
    }

    /**
     * 退出Activity
     */
    public void finishHostActivity() {
        // Only finishes when the context is an Activity; otherwise nothing happens and the dialog
        // stays.
        if (getContext() instanceof Activity) {
            if (commonDialog != null) {
                commonDialog.dismiss();
            }
            ((Activity) getContext()).finish();
        }
    }

    /**
     * 设置播放管理器
     */
    public void setPlayManager(HistoryPlayManager manager) {
        // The argument's type picks which overload runs and so which field is set; if both are
        // set, the HistoryPlayManager is used.
        this.playManager = manager;
    }

    public void setPlayManager(PlayManager manager) {
        this.olderPlayManager = manager;
    }

    public void setLoadingGone(LoadingGone loadingGone) {
        this.loadingGone = loadingGone;
    }

    public void setVisibilityChange(VisibilityChange visibilityChange) {
        this.visibilityChange = visibilityChange;
    }

    /** Told when the first category load has ended (or failed), so the host's full-screen loading stops. */
    public interface LoadingGone {
        void loadingGone();
    }

    /** Told when the panel hides. */
    public interface VisibilityChange {
        void change();
    }

    /**
     * 获取频道id
     */
    @Override
    public String getChanleId() {
        return channelId;
    }

    /**
     * 获取当前正在播放的电台
     */
    @Override
    public String getCurrentPlayChanleId() {
        // Prefers the channel adapter's current id, which showVideos sets to the playing channel,
        // and falls back to channelId while the adapter has none.
        return channelAdapter.getCurrentId() == null ? channelId : channelAdapter.getCurrentId();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Detaches from the presenter, closes the dialog and clears the shared selector so a new
        // panel does not find views of this one.
        if (presenter != null){
            presenter.detachView();
        }
        //close dialog
        dismissDialog();
        CarouselSelector.getInstance().clear();
        super.onDetachedFromWindow();
    }

    /**
     * 列表边界的焦点处理
     */
    private void dispatchFocusKey(View currentView, KeyEvent keyEvent) {
        // Only up and down keys are forwarded; any other key does nothing.
        if (currentView == null) return;
        if (KeyEvent.KEYCODE_DPAD_UP == keyEvent.getKeyCode()) {
            // The values 2 and 8 are the direction arguments passed to FocusManager for up and
            // down.
            FocusManager.getInstance().dispatchKeyEvent(currentView, 2, 0, keyEvent);
            return;
        } else if (KeyEvent.KEYCODE_DPAD_DOWN == keyEvent.getKeyCode()) {
            FocusManager.getInstance().dispatchKeyEvent(currentView, 8, 0, keyEvent);
            return;
        }
    }

    /**
     * 使用整个事件分发流程完成焦点传递
     * tag: 1 分类, 2 频道, 3 节目
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events are handled here, and all others go to the super class. A down
        // event with no focused view, or with a focused view without a tag, is consumed.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            View view = findFocus();//系统焦点控件
            if (view == null || view.getTag() == null) return true;

            // The tag must be an Integer and names the column of the focused view.
            final int tag = (int) view.getTag();
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    // If the view above is in the same column, the move is left to the framework
                    // after preparing it: a new category refills the channel column, and a new
                    // channel collapses the program column and becomes channelId.
                    View neigh = FocusFinder.getInstance().findNextFocus(this, view, FOCUS_UP);
                    if (neigh != null && (int) neigh.getTag() == tag) {
                        if (view instanceof CarouselIteamBaseView) {
                            if (tag == 1) {
                                CarouselSelector.getInstance().clearTags();
                                CarouselIteamBaseView iteamBaseView = (CarouselIteamBaseView) neigh;

                                List<CarouselCategoryBean.DataBeanX.RollCataBean.DataBean> dataBeans = categories.get(iteamBaseView.getPosition()).getData();
                                channelAdapter.updateItems(dataBeans, categories.get(iteamBaseView.getPosition()).getId() + "");
                                setNoDataError(dataBeans);
                            } else if (tag == 2) {
                                updateProgramList(false, null);
                                channelId = ((CarouselIteamBaseView) neigh).getCurrentId();
                            }
                        }
                        break;
                    }
                    // At the top of a column the choice waits 10 ms. Categories, programs and
                    // channels of the first category stay at the edge through handleDpadMove, with
                    // a toast for channels; channels of any later category jump to the last
                    // channel of the previous category and focus it.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            int i = classAdapter.findPositionById(channelAdapter.categoryKey);
                            if (i == 0 || (tag == 3 || tag == 1)) {
                                if (tag == 2) {
                                    showNoMoreProgram();
                                }
                                handleDpadMove(view, event);
                            } else {
                                int f = --i;
                                selectItemAtEdge(f, 1, 1);
                            }
                        }
                    }, 10);
                    return true;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    View neigh2 = FocusFinder.getInstance().findNextFocus(this, view, FOCUS_DOWN);
                    // Same preparation as for up; on the last program row the key is consumed so
                    // focus cannot leave the list.
                    if (neigh2 != null && (int) neigh2.getTag() == tag) {
                        if (view instanceof CarouselIteamBaseView) {
                            if (tag == 1) {
                                CarouselSelector.getInstance().clearTags();
                                CarouselIteamBaseView categoryItemView = ((CarouselIteamBaseView) neigh2);

                                List<CarouselCategoryBean.DataBeanX.RollCataBean.DataBean> dataBeans = categories.get(categoryItemView.getPosition()).getData();
                                channelAdapter.updateItems(dataBeans, categories.get(categoryItemView.getPosition()).getId() + "");
                                setNoDataError(dataBeans);
                            } else if (tag == 2) {
                                channelId = ((CarouselIteamBaseView) neigh2).getCurrentId();
                                updateProgramList(false, null);
                            } else if (tag == 3 && ((CarouselIteamBaseView) view).position == programAdapter.getItemCount() - 1) {
                                return true;
                            }
                        }
                        break;
                    } else {
                        // With no program below, the edge handler runs only on the last row, and
                        // the key is consumed either way.
                        if (tag == 3) {
                            if (((CarouselIteamBaseView) view).position == programAdapter.getItemCount() - 1) {
                                handleDpadMove(view, event);
                            }
                            return true;
                        }
                        // After 30 ms, categories and channels of the last category (with a toast)
                        // stay at the edge; channels of an earlier category continue at the first
                        // channel of the next category, focused.
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                int f = classAdapter.findPositionById(channelAdapter.categoryKey) + 1;
                                if (f == classAdapter.getItemCount() || tag == 1) {
                                    handleDpadMove(view, event);
                                    if (tag == 2) {
                                        showNoMoreProgram();
                                    }
                                } else {
                                    selectItemAt(f, 0, 1);
                                }
                            }
                        }, 30);
                    }
                    return true;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // Left collapses the program column first. From categories the key is
                    // consumed; otherwise highlight moves one column left and focus goes to the
                    // selector's neighbour, or to the framework when there is none.
                    View next1 = CarouselSelector.getInstance().findNeighbor(view, false);
                    updateProgramList(false, null);
                    if (tag == 1) {
                        return true;
                    } else if (tag == 3) {
                        channelLayoutManager.setHighLight2(true);
                        programLayoutManager.setHighLight2(false);

                        programAdapter.setHighLight(false);
                        channelAdapter.setHighLight(true);
                    } else if (tag == 2) {
                        classLayoutManager.setHighLight2(true);
                        channelLayoutManager.setHighLight2(false);

                        classAdapter.setHighLight(true);
                        channelAdapter.setHighLight(false);
                    }

                    if (next1 != null) {
                        next1.requestFocus();
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // From programs the key is consumed. From a category without channels focus
                    // stays; otherwise highlight moves to channels and focus goes to the neighbour
                    // or the first laid-out channel row. From a channel its programs are loaded as
                    // type 8, and showVideos moves focus later.
                    View next2 = CarouselSelector.getInstance().findNeighbor(view, true);
                    if (tag == 3) {
                        return true;
                    } else if (tag == 1) {
                        List<CarouselCategoryBean.DataBeanX.RollCataBean.DataBean> dataBeans = categories.get(((CarouselIteamBaseView) view).getPosition()).getData();
                        if (dataBeans.size() <= 0) {
                            view.requestFocus();
                            return true;
                        }
                        classLayoutManager.setHighLight2(false);
                        channelLayoutManager.setHighLight2(true);

                        classAdapter.setHighLight(false);
                        channelAdapter.setHighLight(true);
                        if (next2 == null) {
                            if (channelLayoutManager != null && channelLayoutManager.getChildCount() > 0) {
                                channelLayoutManager.getChildAt(0).requestFocus();
                            }
                        } else {
                            if (next2 != null) {
                                next2.requestFocus();
                                return true;
                            }
                        }
                    } else if (tag == 2) {
                        channelId = ((CarouselIteamBaseView) view).getCurrentId();
                        setLoadingState(true, 8);
                        return true;
                    }
                    break;
                default:
                    break;
            }
        }
        // Key-up events and unhandled down events take the normal dispatch path.
        return super.dispatchKeyEvent(event);
    }

    /**
     * 焦点在列表首项或末项时的边界处理
     */
    public void handleDpadMove(View view, KeyEvent event) {
        // Reacts only when the view is on the first row for up or the last row for down in its own
        // column, and then passes that row's view to dispatchFocusKey; any other view type or row
        // does nothing.
        View neigh = null;
        if (KeyEvent.KEYCODE_DPAD_UP == event.getKeyCode()) {
            if (view instanceof CarouseIteamCategoryView) {
                if (((CarouseIteamCategoryView) view).position == 0) {
                    neigh = classLayoutManager.findViewByPosition(0);
                }
            } else if (view instanceof CarouselteamChanleView) {
                if (((CarouselteamChanleView) view).position == 0) {
                    neigh = channelLayoutManager.findViewByPosition(0);
                }
            } else if (view instanceof CarouselIteamProgramView) {
                if (((CarouselIteamProgramView) view).position == 0) {
                    neigh = programLayoutManager.findViewByPosition(0);
                }
            }
        } else if (KeyEvent.KEYCODE_DPAD_DOWN == event.getKeyCode()) {
            if (view instanceof CarouseIteamCategoryView) {
                CarouseIteamCategoryView categoryItemView = (CarouseIteamCategoryView) view;
                if (categoryItemView.position == classAdapter.getItemCount() - 1) {
                    neigh = classLayoutManager.findViewByPosition(categoryItemView.position);
                }
            } else if (view instanceof CarouselteamChanleView) {
                CarouselteamChanleView channelItemView = (CarouselteamChanleView) view;
                if (channelItemView.position == channelAdapter.getItemCount() - 1) {
                    neigh = channelLayoutManager.findViewByPosition(channelItemView.position);
                }
            } else if (view instanceof CarouselIteamProgramView) {
                CarouselIteamProgramView programItemView = (CarouselIteamProgramView) view;
                if (programItemView.position == programAdapter.getItemCount() - 1) {
                    neigh = programLayoutManager.findViewByPosition(programItemView.position);
                }
            }
        }
        if (neigh != null) {
            dispatchFocusKey(neigh, event);
        }
    }

}
