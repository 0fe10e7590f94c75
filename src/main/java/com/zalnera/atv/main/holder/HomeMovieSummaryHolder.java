/*
 * Drives a home row of up to four video tiles and a brief-info panel, where focusing a tile
 * schedules a delayed preview. bind fills each tile's images and title and attaches key, focus and
 * down-key listeners. On focus gain a message goes to the WeakHandler, which 500 ms later calls
 * playVideo. playVideo fills the panel through bindBrief and posts an AppSettings event naming the
 * video to play. bindBrief caches fetched overviews and section details by id, so a repeated focus
 * does not fetch again. bindData moves the highlighted tile in a cycle, and focusedView,
 * currentVideoId and autoPlay are shared by the listeners, the handler and bindData.
 */
package com.zalnera.atv.main.holder;

import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.zalnera.androidxl.R;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.detail.DetailOverviewBean;
import com.zalnera.atv.common.bean.home.HomeItemBean;
import com.zalnera.atv.common.bean.home.HomeTemplateBean;
import com.zalnera.atv.common.bean.livecenter.DetailInfoBean;
import com.zalnera.atv.common.analytics.action.SAMatchAction;
import com.zalnera.atv.common.event.AppSettings;
import com.zalnera.atv.common.event.ToggleState;
import com.zalnera.atv.common.focus.widget.DecorConstraintLayout;
import com.zalnera.atv.common.glide.GlideImageLoader;
import com.zalnera.atv.common.network.NetworkHelper;
import com.zalnera.atv.common.utils.AppConfigInfo;
import com.zalnera.atv.common.utils.CdnUrlUtils;
import com.zalnera.atv.common.utils.WeakHandler;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.main.DrawableResourceIds;
import com.zalnera.atv.main.ViewIds;
import com.zalnera.atv.main.listener.ItemSelectedListener;
import com.zalnera.atv.main.widget.MovieArrowImageView;
import com.zalnera.atv.main.widget.MovieBriefView;
import com.zalnera.atv.main.widget.MovieLayout;
import com.zalnera.atv.main.widget.TemplateFourVideoLayout;

import io.reactivex.functions.Consumer;
import io.reactivex.android.schedulers.AndroidSchedulers;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Bound to one HomeTemplateBean whose data list supplies the tiles; position2 is copied into
 * AppSettings.code of every event this holder posts.
 */
public class HomeMovieSummaryHolder extends BaseHolder<HomeTemplateBean>{

    /**
     * Panel that shows the subtitle plus the fetched overview or section details of the tile last
     * handled by bindBrief.
     */
    @BindView(ViewIds.ll_brief)
    MovieBriefView ll_brief;

    /**
     * Parent of the four tiles; it receives click listeners through setClickListener and, through
     * its FocusCheckListener, can hand focus back to focusedView.
     */
    @BindView(ViewIds.layout_container)
    TemplateFourVideoLayout layout_container;
    /**
     * Tile 1 of 4. bind casts each tile to MovieLayout, so the layout must use MovieLayout for all
     * four.
     */
    @BindView(R.id.view1)
    DecorConstraintLayout view1;
    @BindView(R.id.view2)
    DecorConstraintLayout view2;
    @BindView(R.id.view3)
    DecorConstraintLayout view3;
    @BindView(R.id.view4)
    DecorConstraintLayout view4;

    /**
     * Shown while a tile has focus and hidden when onDownKey reports a press that does not move
     * focus away.
     */
    @BindView(ViewIds.img_arrow)
    MovieArrowImageView arrowImageView;

    /**
     * Tiles in the order view1 to view4. An index in this list matches the same index in items,
     * and bindData uses indexOf(focusedView) to find the current tile.
     */
    private final List<DecorConstraintLayout> itemLayouts = new ArrayList<>(4);
    /**
     * Data list of the bound template; it stays null until bind gets a non-null template, and
     * bindData returns early while it is null.
     */
    private List<HomeItemBean> items;
    /**
     * Overview cache keyed by cid, filled by loadOverview and read by the "detail" case of
     * bindBrief.
     */
    private final Map<Integer, DetailOverviewBean> detailOverviews = new HashMap<>();
    /**
     * Section detail cache keyed by the section_id query value, filled by loadDetailInfo and read
     * by the "matchdetail" case of bindBrief.
     */
    private final Map<Integer, DetailInfoBean> detailInfos = new HashMap<>();

    /**
     * Carries the delayed preview message whose obj is a PlayInfo;
     * removeCallbacksAndMessages(null) cancels any preview still pending.
     */
    final WeakHandler handler;
    /**
     * Index of the tile that bindData last made current, kept in the range 0 to count-1 by the
     * modulo in bindData.
     */
    private int currentIndex = 0;

    /**
     * Tile that last gained focus or that bindData last picked. isFocusHandled uses it to restore
     * focus, and resetFocusAnimation uses it to stop its default animation.
     */
    View focusedView;
    /**
     * 是否能够自动播放
     */
    private boolean autoPlay = true;
    private int position2 = -1;

    /**
     * Titbits id of the video last announced. playVideo posts a play event only when the new id
     * differs from it, so clearing it lets the next preview post again.
     */
    private String currentVideoId = "";

    /**
     * The handler is created here, before bind registers the listeners that post to it.
     */
    public HomeMovieSummaryHolder(@NonNull View itemView, int position) {
        super(itemView);
        this.position2 = position;
        // Each delivered message calls playVideo with the PlayInfo in msg.obj; message.what
        // carries the cid but is not read here.
        handler = new WeakHandler(this){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                PlayInfo playInfo = (PlayInfo) msg.obj;
                playVideo(playInfo);
            }
        };
    }

    @Override
    public void bind(HomeTemplateBean home, int templatePosition, String s) {
        // Tiles are added in the same order as items, so tile i always shows items.get(i).
        itemLayouts.add(view1);
        itemLayouts.add(view2);
        itemLayouts.add(view3);
        itemLayouts.add(view4);
        if(HomeTemplateBean.isNull(home)){
            return;
        }

        items = home.getData();

        // At most four tiles are filled. With 6 items only items 0 to 3 are shown, and with 2
        // items view3 and view4 are left untouched.
        int count = Math.min(4, items.size());

        for (int i = 0; i < count; i++) {
            // The cast throws ClassCastException if a tile is a plain DecorConstraintLayout rather
            // than a MovieLayout.
            MovieLayout movieLayout = (MovieLayout) itemLayouts.get(i);
            AsyncImageView imageView = (AsyncImageView) movieLayout.findViewById(ViewIds.iv_img);
            TextView tv_title = (TextView) movieLayout.findViewById(ViewIds.tv_title);
            ImageView iv_play = (ImageView) movieLayout.findViewById(ViewIds.iv_play);
            ImageView iv_animDefault =  movieLayout.findViewById(ViewIds.iv_animDefault);
            ImageView iv_icon = (ImageView) movieLayout.findViewById(ViewIds.iv_icon);
            ImageView iv_anim = (ImageView) movieLayout.findViewById(ViewIds.iv_anim);

            HomeItemBean homeItemBean = items.get(i);

            String img_url = homeItemBean.getDp_coverPic();
            String titbitsTitle = homeItemBean.getDp_subtitle();
            int cid = homeItemBean.getCid();
            String icon_url = homeItemBean.getIcon();

            // Cover and icon URLs go through CdnUrlUtils.replaceCdnHosts before loading.
            GlideImageLoader.loadImage(CdnUrlUtils.replaceCdnHosts(img_url), imageView);
            // When there is no icon URL, both background and drawable are cleared so no earlier
            // icon stays on the tile.
            if (!TextUtils.isEmpty(icon_url)) {
                GlideImageLoader.loadImage(CdnUrlUtils.replaceCdnHosts(icon_url),iv_icon);
            } else {
                iv_icon.setBackground(null);
                iv_icon.setImageDrawable(null);
            }

            if ("vip".equals(s)) {
                movieLayout.getViewLayer().setVip(true);
            } else {
                movieLayout.getViewLayer().setVip(false);
            }

            tv_title.setText(titbitsTitle);

            // One PlayInfo per tile; FocusChangeListener sends it as msg.obj, and playVideo reads
            // the item, anim view and layout from it.
            final PlayInfo playInfo = new PlayInfo();
            playInfo.animView = iv_anim;
            playInfo.item = homeItemBean;
            playInfo.layout = movieLayout;

            // Records in the tile's tag whether the last key event was a DPAD right, left or down
            // press, and returns false so normal navigation still runs. Each event, including the
            // release, rewrites the tag, and onFocusChange reads it when focus leaves.
            movieLayout.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    Log.e("HomeMovieSummaryHolder", "onKey: keycode=" + keyCode + " event=" + event );
                    boolean isDisappear = false;
                    if (event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_DOWN)) {
                        isDisappear = true;
                    }
                    movieLayout.setTag(isDisappear);
                    return false;
                }
            });

            movieLayout.setOnFocusChangeListener(new FocusChangeListener(this, cid, playInfo, tv_title, iv_play, iv_anim, iv_animDefault, homeItemBean, i, movieLayout));

            // A press reported with isDisappear false cancels any pending preview, clears
            // currentVideoId, posts a disabled AppSettings for this row and hides the arrow.
            movieLayout.setListener(new MovieLayout.OnDownKeyListener() {
                @Override
                public void onDownKey(boolean isDisappear) {
                    if (!isDisappear) {
                        handler.removeCallbacksAndMessages(null);
                        currentVideoId = "";
                        AppSettings appSettings = new AppSettings();
                        appSettings.code = position2;
                        appSettings.enabled = false;
                        EventBus.getDefault().post(appSettings);
                        arrowImageView.setVisibility(View.GONE);
                    }
                }
            });
        }

        // When a tile was focused before, gives focus back to it and clears autoPlay, so the next
        // playVideo posts visible=false. Returns false if no tile has been focused yet.
        layout_container.setListener(new TemplateFourVideoLayout.FocusCheckListener() {
            @Override
            public boolean isFocusHandled() {
                if (focusedView != null) {
                    autoPlay = false;
                    return focusedView.requestFocus();
                }
                return false;
            }
        });
    }

    @Override
    public void setClickListener(int index, ItemSelectedListener itemSelectedListener) {
        // Delegates to the container, which attaches the listener to the child at index.
        layout_container.setChildClickListener(index, itemSelectedListener);
    }

    /**
     * 展示简要信息
     * @param redirectType 类型
     * @param redirectAddr 地址
     * @param cid cid
     * @param dpSubtitle 标题
     */
    private void bindBrief(String redirectType, String redirectAddr, int cid, String dpSubtitle) {
        // A null redirectType throws NullPointerException from the string switch. Types other than
        // "matchdetail" and "detail" only clear the panel and set the subtitle.
        switch (redirectType) {
            case "matchdetail":
                // 赛程详情
                try {
                    // redirectAddr is URL-decoded before parsing, so an encoded address still
                    // yields its query; an address whose query holds section_id=12 gives sectionId
                    // 12.
                    Uri uri = Uri.parse(Uri.decode(redirectAddr));
                    String section_id = uri.getQueryParameter("section_id");
                    Log.e("HomeMovieSummaryHolder", "bindBrief:section_id= "+section_id);
                    if (!TextUtils.isEmpty(section_id)) {
                        // A non-numeric section_id throws NumberFormatException. The catch below
                        // absorbs it and leaves the panel unchanged.
                        int sectionId = Integer.valueOf(section_id);
                        DetailInfoBean detailInfoBean = detailInfos.get(sectionId);
                        // Cache miss triggers a fetch that binds the panel when the result
                        // arrives; a hit binds at once.
                        if (detailInfoBean == null) {
                            loadDetailInfo(sectionId, dpSubtitle);
                        } else {
                            ll_brief.bindSection(detailInfoBean, dpSubtitle);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case "detail":
                // 详情
                DetailOverviewBean detailOverviewBean = detailOverviews.get(cid);
                if (detailOverviewBean == null) {
                    loadOverview(cid, dpSubtitle);
                } else {
                    ll_brief.bindOverview(detailOverviewBean, dpSubtitle);
                }
                break;
            default:
                ll_brief.clearContent();
                ll_brief.setTitle(dpSubtitle);
                break;
        }
    }

    private void loadDetailInfo(final int sectionId, final String dpSubtitle) {
        // On success the result is cached before it is bound. On error the throwable is only
        // printed, the panel keeps its previous content, and the next bindBrief for this id
        // fetches again.
        NetworkHelper.getInstance().fetchDetailInfo(sectionId).subscribe(new Consumer<DetailInfoBean>() {
            @Override
            public void accept(DetailInfoBean detailInfoBean) throws Exception {
                detailInfos.put(sectionId, detailInfoBean);
                ll_brief.bindSection(detailInfoBean, dpSubtitle);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
            }
        });
    }

    /**
     * 请求短视频简介
     * @param cid cid
     * @param dpSubtitle 短视频标题
     */
    private void loadOverview(final int cid, final String dpSubtitle) {
        // Sends the area code and the cid as a string, and delivers the result on the Android main
        // thread before it is cached by cid and bound to the panel.
        NetworkHelper.getInstance().fetchDetailOverviewRaw(AppConfigInfo.getAreaCode(), String.valueOf(cid)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<DetailOverviewBean>() {
            @Override
            public void accept(DetailOverviewBean detailOverviewBean) throws Exception {
                Log.e("HomeMovieSummaryHolder", "accept: detailOverviewBean=" + new Gson().toJson(detailOverviewBean));
                detailOverviews.put(cid, detailOverviewBean);
                ll_brief.bindOverview(detailOverviewBean, dpSubtitle);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
            }
        });
    }

    /**
     * Data for one delayed preview: the item to announce, the tile's playing-animation view, and
     * the tile layout whose focus playVideo checks.
     */
    static class PlayInfo {
        HomeItemBean item;
        ImageView animView;
        View layout;
    }

    /**
     * Holds explicit references to one tile's views and item instead of capturing loop variables
     * from bind.
     */
    static class FocusChangeListener implements View.OnFocusChangeListener{
        final HomeMovieSummaryHolder holder;
        final int cid;
        final PlayInfo playInfo;
        final TextView titleView;
        final ImageView playView;
        final ImageView animView;
        final ImageView animDefaultView;
        final HomeItemBean item;
        final int index;
        final MovieLayout layout;

        FocusChangeListener(HomeMovieSummaryHolder holder, int cid, PlayInfo playInfo, TextView titleView, ImageView playView, ImageView animView, ImageView animDefaultView, HomeItemBean item, int index, MovieLayout layout) {
            this.holder = holder;
            this.cid = cid;
            this.playInfo = playInfo;
            this.titleView = titleView;
            this.playView = playView;
            this.animView = animView;
            this.animDefaultView = animDefaultView;
            this.item = item;
            this.index = index;
            this.layout = layout;
        }

        /**
         * Gaining focus cancels any pending preview and schedules a new one 500 ms later, so
         * moving across tiles quickly previews only the tile where focus rests.
         */
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            Log.e("HomeMovieSummaryHolder", "onFocusChange: hasFocus=" + hasFocus + " v=" + v);
            if (hasFocus) {
                EventBus.getDefault().post(new ToggleState(true));
                holder.arrowImageView.setVisibility(View.VISIBLE);
                holder.handler.removeCallbacksAndMessages(null);
                Message message = Message.obtain();
                message.what = cid;
                message.obj = playInfo;
                holder.handler.sendMessageDelayed(message, 500);

                holder.focusedView = v;
                Log.e("HomeMovieSummaryHolder", "onFocusChange: view="+holder.focusedView );
                titleView.setVisibility(View.VISIBLE);
                playView.setVisibility(View.VISIBLE);
                animView.setVisibility(View.VISIBLE);
                // The animation drawable is set here but not started; playVideo starts it through
                // showAnimal if the tile still has focus.
                animView.setImageResource(DrawableResourceIds.common_playing_anim_white);
                holder.showDefaultAnimal(false, animDefaultView);
                /* 埋点上报 */
                SAMatchAction.trackMatchBegin(BaseApplication.sContext, holder.pageId, String.valueOf(item.getCid()),
                        29, index, holder.pageName);
            } else {
                boolean isDisappear = false;
                // With no key event recorded the tag is null and isDisappear stays false. The
                // default animation is kept unless the last key was a right, left or down press.
                if (layout.getTag() != null) {
                    isDisappear = (boolean) layout.getTag();
                }
                Log.e("HomeMovieSummaryHolder", "onFocusChange: isDisapear="+ isDisappear);
                holder.showDefaultAnimal(!isDisappear, animDefaultView);
                holder.showAnimal(false, animView);
                titleView.setVisibility(View.GONE);
                playView.setVisibility(View.INVISIBLE);
            }

            // Posting runs setMarquee after the current focus change finishes, using the hasFocus
            // value captured now.
            titleView.post(new FocusPostRunnable(this, hasFocus));
        }

        /**
         * Applies setMarquee to the listener's title view with the focus state captured when it
         * was posted.
         */
        static class FocusPostRunnable implements Runnable{
            final FocusChangeListener listener;
            final boolean hasFocus;

            FocusPostRunnable(FocusChangeListener listener, boolean hasFocus) {
                this.listener = listener;
                this.hasFocus = hasFocus;
            }

            @Override
            public void run() {
                listener.holder.setMarquee(listener.titleView, hasFocus);
            }
        }
    }

    /**
     * 根据焦点切换跑马灯效果
     * @param view 视图
     * @param hasFocus 是否拥有焦点
     */
    private void setMarquee(TextView view, boolean hasFocus) {
        if (hasFocus) {
            // A repeat limit of -1 makes the marquee repeat without end while the title has focus;
            // losing focus returns to end truncation.
            view.setMarqueeRepeatLimit(-1);
            view.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        } else {
            view.setEllipsize(TextUtils.TruncateAt.END);
        }
    }

    private void playVideo(PlayInfo playInfo) {
        Log.e("HomeMovieSummaryHolder", "playVideo: mFocus="+ focusedView);
        // Returns without any effect for a null PlayInfo or item.
        if (playInfo == null) {
            return;
        }
        if (playInfo.item == null) {
            return;
        }
        // The message runs 500 ms after focus gain, so the tile may have lost focus by then; the
        // animation starts only if it still has it.
        boolean hasFocus = playInfo.layout.hasFocus();
        //判断是否还是选中状态
        if (hasFocus) {
            showAnimal(true, playInfo.animView);
        }
        // This local shadows the field; this.currentVideoId below still holds the id announced
        // before.
        String currentVideoId = playInfo.item.getTitbitsid();
        String subTitle = playInfo.item.getDp_subtitle();
        String url = playInfo.item.getLoadingimg();

        // The panel is refreshed on every preview, even when the video id is unchanged.
        bindBrief(playInfo.item.getRedirect_type(), playInfo.item.getRedirect_addr(), playInfo.item.getCid(),subTitle);

        Log.e("HomeMovieSummaryHolder", "playVideo: titbitsid="+currentVideoId+" mVideoId="+this.currentVideoId+" focus=" + hasFocus);
        // Example: if the last id was "a" and the tile's id is "a", no event is posted, so
        // focusing the same video again does not restart it.
        if (!this.currentVideoId.equals(currentVideoId)) {
            AppSettings appSettings = new AppSettings();
            appSettings.code = position2;
            appSettings.enabled = true;
            appSettings.url = url;
            appSettings.name = currentVideoId;
            // autoPlay is false only for the preview that follows a focus restore by
            // isFocusHandled; it is set back to true right after.
            appSettings.visible = autoPlay;
            Log.e("HomeMovieSummaryHolder", "playVideo: videoId="+currentVideoId );
            EventBus.getDefault().post(appSettings);
        }
        this.currentVideoId = currentVideoId;
        autoPlay = true;
    }


    /**
     * 开始 或 停止动画
     * @param show 是否展示
     * @param view 展示的图片
     */
    private void showDefaultAnimal(boolean show, ImageView view) {
        Log.e("HomeMovieSummaryHolder", "showDefaultAnimal: visibility=" + view.getVisibility());
        // Shows and starts the animation, or stops it, clears the image and hides the view with
        // GONE. showAnimal does the same but hides with INVISIBLE, which keeps the view's layout
        // space.
        if (show) {
            view.setVisibility(View.VISIBLE);
            view.setImageResource(DrawableResourceIds.common_playing_anim_white);
            AnimationDrawable animationDrawable = (AnimationDrawable) view.getDrawable();
            if (animationDrawable != null) {
                animationDrawable.start();
            }
        } else {
            AnimationDrawable animationDrawable = (AnimationDrawable) view.getDrawable();
            if (animationDrawable != null) {
                animationDrawable.stop();
                view.setImageResource(0);
            }
            view.setVisibility(View.GONE);
        }
    }

    /**
     * 开始 或 停止动画
     * @param play 是否展示
     * @param view 展示的图片
     */
    private void showAnimal(boolean play, ImageView view) {
        Log.e("HomeMovieSummaryHolder", "showAnimal: play="+ play);
        if (play) {
            view.setVisibility(View.VISIBLE);
            view.setImageResource(DrawableResourceIds.common_playing_anim_white);
            AnimationDrawable animationDrawable = (AnimationDrawable) view.getDrawable();
            if (animationDrawable != null) {
                animationDrawable.start();
            }
        } else {
            AnimationDrawable animationDrawable = (AnimationDrawable) view.getDrawable();
            if (animationDrawable != null) {
                animationDrawable.stop();
                view.setImageResource(0);
            }
            view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 更新数据
     * @param continuePlay 继续播放
     */
    public void bindData(boolean continuePlay) {
        // With continuePlay false the cycle restarts at tile 0 and the current video id is
        // cleared. With continuePlay true it advances from the focused tile.
        Log.e("HomeMovieSummaryHolder", "bindData: iscontinue="+ continuePlay);
        boolean oldHasFocus = false;
        if (!continuePlay) {
            currentIndex = 0;
            currentVideoId = "";
            if (focusedView != null) {
                resetFocusAnimation();
                // Captures whether the old tile held focus, so focus can be moved to the newly
                // picked tile below.
                oldHasFocus = focusedView.hasFocus();
                Log.e("HomeMovieSummaryHolder", "item has focus=" + oldHasFocus);
            }
            focusedView = null;
        }
        if (items == null) {
            return;
        }
        int count = Math.min(4, items.size());
        if (count == 0) {
            return;
        }
        if (focusedView != null) {
            // Example with four items: if focusedView is view4, indexOf gives 3, the increment
            // gives 4, and the modulo below wraps it to 0. A view not in the list gives -1, which
            // becomes 0.
            currentIndex = itemLayouts.indexOf(focusedView);
            Log.e("HomeMovieSummaryHolder", "bindData: old="+currentIndex );
            currentIndex++;
        }
        // The modulo also keeps a stale index in range when items shrank: 3 with two items becomes
        // 1.
        currentIndex %= count;
        Log.e("HomeMovieSummaryHolder", "bindData: new="+currentIndex );
        HomeItemBean itemBean = items.get(currentIndex);
        int cid = itemBean.getCid();
        String subTitle = itemBean.getDp_subtitle();
        String url = itemBean.getLoadingimg();
        final String videoId = itemBean.getTitbitsid();

        bindBrief(itemBean.getRedirect_type(), itemBean.getRedirect_addr(), cid, subTitle);

        DecorConstraintLayout currentView = itemLayouts.get(currentIndex);
        // Stops the default animation on the previous tile and tags it true, so its coming focus
        // loss does not restart that animation.
        resetFocusAnimation();
        focusedView = currentView;
        if (oldHasFocus) {
            // The new tile is tagged false before it takes focus. Its focus gain schedules a
            // preview, which will find currentVideoId already set below and post no second event.
            focusedView.setTag(false);
            focusedView.requestFocus();
        } else {
            // Without focus, the new tile only shows its default animation as the current item.
            showDefaultAnimal(true, currentView.findViewById(ViewIds.iv_animDefault));
        }

        this.currentVideoId = videoId;
        // Unlike playVideo, this always posts a play event with visible=true, even if the id has
        // not changed.
        AppSettings appSettings = new AppSettings();
        appSettings.code = position2;
        appSettings.enabled = true;
        appSettings.url = url;
        appSettings.name = videoId;
        appSettings.visible = true;

        EventBus.getDefault().post(appSettings);
    }

    /**
     * 重置动画
     */
    private void resetFocusAnimation() {
        // Does nothing when no tile is current; otherwise tags it true and stops and hides its
        // default animation.
        if (focusedView != null) {
            ImageView oldView = focusedView.findViewById(ViewIds.iv_animDefault);
            focusedView.setTag(true);
            showDefaultAnimal(false, oldView);
        }
    }
}
