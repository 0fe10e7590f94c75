/*
 * Binds a page made of template rows to a RecyclerView: each HomeTemplateBean's mid picks a view
 * type, the view type picks a holder class and layout, and a full bind hands the row's bean and
 * this adapter to the holder as its click listener. Holder clicks come back through
 * onItemSelected, which drops repeat clicks within a second and handles /home and /update
 * redirects directly. Every other click goes through showNetworkRetry, which may show a retry
 * dialog while offline and otherwise calls handleItemClick to resolve the slot's address and open
 * it. Partial rebinds with an Integer payload refresh the movie summary and kuran holders without
 * a full bind.
 */
package com.zalnera.atv.main.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.zalnera.atv.common.analytics.action.SAMatchAction;
import com.zalnera.atv.common.arouter.service.IUpdateService;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.base.CommonBaseActivity;
import com.zalnera.atv.common.bean.home.HomeItemBean;
import com.zalnera.atv.common.bean.home.HomeTemplateBean;
import com.zalnera.atv.common.bean.home.KuranVideoBean;
import com.zalnera.atv.common.event.LabelValue;
import com.zalnera.atv.common.utils.AtvUtils;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.utils.NetworkUtils2;
import com.zalnera.atv.common.view.ToastManager;
import com.zalnera.atv.main.LayoutRes2;
import com.zalnera.atv.main.MainResourceIds;
import com.zalnera.atv.main.fragment.HomePageFragment;
import com.zalnera.atv.main.holder.BaseHolder;
import com.zalnera.atv.main.holder.EmptyHomeHolder;
import com.zalnera.atv.main.holder.HomeAIComicHolder;
import com.zalnera.atv.main.holder.HomeAIKidsHolder;
import com.zalnera.atv.main.holder.HomeAIMovieHolder;
import com.zalnera.atv.main.holder.HomeAITVHolder;
import com.zalnera.atv.main.holder.HomeAIVarietyHolder;
import com.zalnera.atv.main.holder.HomeAIZongheHolder;
import com.zalnera.atv.main.holder.HomeActivityHolder;
import com.zalnera.atv.main.holder.HomeAvatarHolder;
import com.zalnera.atv.main.holder.HomeBottomHolder;
import com.zalnera.atv.main.holder.HomeChildrenSixHolder;
import com.zalnera.atv.main.holder.HomeCollectionHolder;
import com.zalnera.atv.main.holder.HomeFive21111Holder;
import com.zalnera.atv.main.holder.HomeFiveHolder;
import com.zalnera.atv.main.holder.HomeFour3111Holder;
import com.zalnera.atv.main.holder.HomeFourHolder;
import com.zalnera.atv.main.holder.HomeFourMoreHolder;
import com.zalnera.atv.main.holder.HomeFourPicturesHolder;
import com.zalnera.atv.main.holder.HomeGuessHolder;
import com.zalnera.atv.main.holder.HomeHistoryHolderNew;
import com.zalnera.atv.main.holder.HomeKidsHolder;
import com.zalnera.atv.main.holder.HomeKuranOneHolder;
import com.zalnera.atv.main.holder.HomeKuranThreeHolder;
import com.zalnera.atv.main.holder.HomeKuranTwoHolder;
import com.zalnera.atv.main.holder.HomeMovieSummaryHolder;
import com.zalnera.atv.main.holder.HomeMultiCategoryFourHolder;
import com.zalnera.atv.main.holder.HomeMultiCategorySixHolder;
import com.zalnera.atv.main.holder.HomeOldPeopleHolder;
import com.zalnera.atv.main.holder.HomeOneFourHolder;
import com.zalnera.atv.main.holder.HomeOneHighHolder;
import com.zalnera.atv.main.holder.HomeOneNormalHolder;
import com.zalnera.atv.main.holder.HomeSixClassHolder;
import com.zalnera.atv.main.holder.HomeSixHolder;
import com.zalnera.atv.main.holder.HomeSixMoreHolder;
import com.zalnera.atv.main.holder.HomeSixTextHolder;
import com.zalnera.atv.main.holder.HomeSportsGameFourHolder;
import com.zalnera.atv.main.holder.HomeSportsGameHolder;
import com.zalnera.atv.main.holder.HomeSportsRankingHolder;
import com.zalnera.atv.main.holder.HomeSportsSixHolder;
import com.zalnera.atv.main.holder.HomeTVHolder;
import com.zalnera.atv.main.holder.HomeThree211Holder;
import com.zalnera.atv.main.holder.HomeThreeHigh211Holder;
import com.zalnera.atv.main.holder.HomeThreeHolder;
import com.zalnera.atv.main.holder.HomeThreeNewHolder;
import com.zalnera.atv.main.holder.HomeTimelineHolder;
import com.zalnera.atv.main.holder.HomeTitleHolder;
import com.zalnera.atv.main.holder.HomeTwo21Holder;
import com.zalnera.atv.main.holder.HomeTwoHolder;
import com.zalnera.atv.main.holder.HomeVIPUserHolder;
import com.zalnera.atv.main.kuran.util.IntPacker;
import com.zalnera.atv.main.listener.ItemSelectedListener;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import com.alibaba.android.arouter.launcher.ARouter;

public class HomePageAdapter extends BaseRecyclerAdapter<HomeTemplateBean> implements ItemSelectedListener {

    /**
     * Held weakly so the adapter does not keep the fragment alive; it is null after the
     * one-argument constructor, which handleItemClick and showNetworkRetry test for before
     * scrolling, focusing or showing a dialog.
     */
    private  WeakReference<HomePageFragment> fragmentRef;
    private String pageSource;
    private String pageTag;
    /**
     * Target of the bottom row's media slots; when empty on such a click it is replaced by a fixed
     * media-center URI and keeps that value for later clicks.
     */
    private String defaultMediaUri;
    private boolean showGuid;
    /**
     * Time in milliseconds of the last click accepted by onItemSelected, used for its one-second
     * debounce; it starts at 0, so the first click passes.
     */
    private long lastClickTime;
    /**
     * Appended as a pageId query parameter to detail-page URIs in handleItemClick; stays 0 with
     * the one-argument constructor.
     */
    private int pageId;

    /**
     * Leaves the fragment reference, page tag, source and default media URI null and pageId 0, so
     * the bottom row's scroll-to-top and the offline dialog are skipped.
     */
    public HomePageAdapter(Context context) {
        super(context);
    }


    /**
     * showGuid and pageTag reach every holder through setPageInfo on a full bind; pageTag is also
     * reported in click tracking.
     */
    public HomePageAdapter(Context context, HomePageFragment fragment, String pageSource, boolean
        showGuid, String pageTag, String defaultMediaUri, int pageId) {
        super(context);
        this.fragmentRef = new WeakReference<>(fragment);
        this.pageSource = pageSource;
        this.pageTag = pageTag;
        this.defaultMediaUri = defaultMediaUri;
        this.showGuid = showGuid;
        this.pageId = pageId;
    }

    /**
     * -1 until setTabIndex is called; it is read only when holders of types 28 and 29/51 are
     * created, so a later change does not reach holders that already exist.
     */
    private int tabIndex = -1;

    /**
     * 首页tab的索引（顺序）
     */
    public void setTabIndex(int index){
        this.tabIndex = index;
    }

    /**
     * Mostly returns the template's mid unchanged, so the view type and the onCreateViewHolder
     * case share one number. items is read without a null check; with no list, getItemCount
     * reports 0 and RecyclerView asks for no positions.
     */
    @Override
    public int getItemViewType(int position) {
        int mid = items.get(position).getMid();
        switch (mid) {
            case 2: //板块标题
                return 2;
            case 3: //板块1比1
                return 3;
            case 4: //板块1比1纵向的
                return 4;
                case 5: //板块1比2
                    return 5;
            case 6:
                return 6;
            case 7: //板块1比3
                return 7;
            case 8: //板块1比3乱序
                return 8;
            case 27:
                return 27;
            case 28:
                return 28;
            case 10: //时间线框
                return 10;
            case 11: //四方均分框
                return 11;
            case 12: //四方均分更多
                return 12;
            case 13: //四方非均分框
                return 13;
            case 14:
                return 14;
            case 15:
                return 15;
            case 16:
                return 16;
            case 17:
                return 17;
            case 18:
                return 18;
            case 19: //我的收藏版块
                return 19;
            case 20: //体育版块 六方
                return 20;
            case 21: //体育赛事
                return 21;
            case 52: //体育赛事四方
                return 52;
            case 53: //积分榜
                return 53;
            case 101: //底部
                return 101;
            case 22: //vip用户信息
                return 22;
            case 23: //儿童宝宝版块六宫格
                return 23;
            case 24: //播放历史
                return 24;
            case 25: //tv版块
                return 25;
            case 26: //六方均分更多框
                return 26;
            // Example: mid 51 at position 0 yields view type 51 and a HomeMovieSummaryHolder,
            // while the same mid at position 4 yields 5 and a HomeTwoHolder bound to that row.
            case 29:
            case 51:
                //影片简介样式只用在首位，其余位置按板块1比2显示
                if (position == 0) {
                    return mid;
                }
                return 5;
            case 30:
                return 30;
            case 31:
                return 31;
            case 32:
                return 32;
            case 33:
                return 33;
            case 37:
                return 37;
            case 34:
                return 34;
            case 35:
                return 35;
            case 36:
                return 36;
            case 38:
                return 38;
            case 39:
                return 39;
            case 41:
                return 41;
            case 42:
                return 42;
            case 43:
                return 43;
            case 44:
                return 44;
            case 45:
                return 45;
            case 46:
                return 46;
            case 47:
                return 47;
            case 48:
                return 48;
            case 49: //四方图片
                return 49;
            case 50: //六方 文本
                return 50;

        }

        // Any mid not listed, such as 1, 9 or 40, falls to 1, which onCreateViewHolder has no case
        // for and so turns into an EmptyHomeHolder.
        return 1;
    }



    /**
     * Inflates the layout for the view type into parent without attaching it, since RecyclerView
     * attaches holder views itself, then wraps it in the matching holder.
     */
    @NonNull
    @Override
    public BaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseHolder holder;
        switch (viewType) {
            case 2: {
                HomeTitleHolder homeTitleHolder = new HomeTitleHolder(
                        inflater.inflate(LayoutRes2.main_item_title, parent, false));
                holder = homeTitleHolder;
                break;
            }
            case 3: {
                HomeOneNormalHolder HomeOneNormalHolder = new HomeOneNormalHolder(
                        inflater.inflate(LayoutRes2.main_item_one_normal, parent, false));
                holder = HomeOneNormalHolder;
                break;
            }
            case 4: {
                HomeOneHighHolder HomeOneHighHolder = new HomeOneHighHolder(
                        inflater.inflate(LayoutRes2.main_item_one_high, parent, false));
                holder = HomeOneHighHolder;
                break;
            }
                case 5: {
                    HomeTwoHolder HomeTwoHolder = new HomeTwoHolder(
                            inflater.inflate(LayoutRes2.main_item_two, parent, false));
                    holder = HomeTwoHolder;
                    break;
                }
            case 6: {
                HomeTwo21Holder HomeTwo21Holder = new HomeTwo21Holder(
                        inflater.inflate(LayoutRes2.main_item_two_21, parent, false));
                holder = HomeTwo21Holder;
                break;
            }
            case 7:
                HomeThreeHolder HomeThreeHolder = new HomeThreeHolder(
                        inflater.inflate(LayoutRes2.main_item_three, parent, false));
                holder = HomeThreeHolder;
                break;
            case 8:
                HomeThree211Holder HomeThree211Holder = new HomeThree211Holder(
                        inflater.inflate(LayoutRes2.main_item_three_211, parent, false));
                holder = HomeThree211Holder;
                break;
            case 27:
                HomeThreeHigh211Holder threeHigh211Holder = new HomeThreeHigh211Holder(
                        inflater.inflate(LayoutRes2.main_item_three_high_211, parent, false)
                );
                holder = threeHigh211Holder;
                break;
            // Types 28 and 29/51 receive tabIndex at construction, and type 24 receives the
            // context as well; the other holders get only their view.
            case 28:
                HomeOneFourHolder oneFourHolder = new HomeOneFourHolder(
                        inflater.inflate(LayoutRes2.main_item_one_four, parent, false), tabIndex);
                holder = oneFourHolder;
                break;
            case 10: {
                HomeTimelineHolder holderTimeline = new HomeTimelineHolder(inflater.inflate(LayoutRes2.main_item_timeline, parent, false));
                holder = holderTimeline;
                break;
            }
            case 11:
                HomeFourHolder HomeFourHolder = new HomeFourHolder(
                        inflater.inflate(LayoutRes2.main_item_four, parent, false));
                holder = HomeFourHolder;
                break;
            case 12:
                HomeFourMoreHolder homeFourMoreHolder = new HomeFourMoreHolder(
                        inflater.inflate(LayoutRes2.main_item_four_more, parent, false));
                holder = homeFourMoreHolder;
                break;
            case 13:
                HomeFour3111Holder HomeFour3111Holder = new HomeFour3111Holder(
                        inflater.inflate(LayoutRes2.main_item_four_3111, parent, false));
                holder = HomeFour3111Holder;
                break;
            case 14:
                HomeFive21111Holder HomeFive21111Holder = new HomeFive21111Holder(
                        inflater.inflate(LayoutRes2.main_item_five_21111, parent, false));
                holder = HomeFive21111Holder;
                break;
            case 15:
                HomeFiveHolder HomeFiveHolder = new HomeFiveHolder(
                        inflater.inflate(LayoutRes2.main_item_five, parent, false));
                holder = HomeFiveHolder;
                break;
            case 16:
                HomeSixClassHolder homeHomeSixHolder = new HomeSixClassHolder(
                        inflater.inflate(LayoutRes2.main_item_six_class, parent, false));
                holder = homeHomeSixHolder;
                break;
            case 17:
                HomeSixHolder HomeSixHolder = new HomeSixHolder(
                        inflater.inflate(LayoutRes2.main_item_six, parent, false));
                holder = HomeSixHolder;
                break;
            case 18:
                HomeAvatarHolder HomeAvatarHolder = new HomeAvatarHolder(
                        inflater.inflate(LayoutRes2.main_item_avatar, parent, false));
                holder = HomeAvatarHolder;
                break;
            case 19:
                HomeCollectionHolder homeCollectionHolder = new HomeCollectionHolder(
                        inflater.inflate(LayoutRes2.main_item_collection, parent, false));
                holder = homeCollectionHolder;
                break;
            case 20:
                HomeSportsSixHolder homeSportHolder = new HomeSportsSixHolder(
                        inflater.inflate(LayoutRes2.main_item_sports_six, parent, false));
                holder = homeSportHolder;
                break;
            case 21:
                HomeSportsGameHolder homeSportsCompetitionHolder = new HomeSportsGameHolder(
                        inflater.inflate(LayoutRes2.main_item_sports_game, parent, false));
                holder = homeSportsCompetitionHolder;
                break;
            case 22: {
                HomeVIPUserHolder vipUserHolder = new HomeVIPUserHolder(
                        inflater.inflate(LayoutRes2.main_item_vip_user, parent, false));
                holder = vipUserHolder;
                break;
            }
            case 23: {
                HomeChildrenSixHolder childrenSixHolder = new HomeChildrenSixHolder(
                        inflater.inflate(LayoutRes2.main_item_children_six, parent, false));
                holder = childrenSixHolder;
                break;
            }
            case 24: {
                HomeHistoryHolderNew childrenHistoryHolder = new HomeHistoryHolderNew(
                        inflater.inflate(LayoutRes2.main_item_four_history, parent, false), context);
                holder = childrenHistoryHolder;
                break;
            }
            case 25: {
                HomeTVHolder tvHolder = new HomeTVHolder(
                        inflater.inflate(LayoutRes2.main_item_tv, parent, false));
                holder = tvHolder;
                break;
            }
            case 26:
                HomeSixMoreHolder homeSixMoreHolder = new HomeSixMoreHolder(
                        inflater.inflate(LayoutRes2.main_item_six_more, parent, false));
                holder = homeSixMoreHolder;
                break;
            case 101:
                HomeBottomHolder bottomHolder = new HomeBottomHolder(
                        inflater.inflate(LayoutRes2.main_item_common_bottom, parent, false));
                holder = bottomHolder;
                break;
            case 29:
            case 51:
                HomeMovieSummaryHolder movieSummaryHolder = new HomeMovieSummaryHolder(
                        inflater.inflate(LayoutRes2.main_item_moview_summary, parent, false), tabIndex);
                holder =  movieSummaryHolder;
                break;
            case 52:
                HomeSportsGameFourHolder homeSportsGameFourHolder = new HomeSportsGameFourHolder(
                        inflater.inflate(LayoutRes2.main_item_sports_game_four, parent, false));
                holder = homeSportsGameFourHolder;
                break;
            case 53:
                HomeSportsRankingHolder homeSportsRankingHolder = new HomeSportsRankingHolder(
                        inflater.inflate(LayoutRes2.main_item_sports_ranking, parent, false));
                holder = homeSportsRankingHolder;
                break;
            case 30:
                HomeActivityHolder activityHolder =  new HomeActivityHolder(
                        inflater.inflate(LayoutRes2.main_item_activity, parent, false));
                holder = activityHolder;
                break;
            case 31:
                HomeThreeNewHolder threeNewHolder =  new HomeThreeNewHolder(
                        inflater.inflate(LayoutRes2.main_item_three_new, parent, false));
                holder = threeNewHolder;
                break;
            // Type 32 inflates the same layout as type 17 but fills it with a HomeGuessHolder.
            case 32:
                HomeGuessHolder guessHolder =  new HomeGuessHolder(
                        inflater.inflate(LayoutRes2.main_item_six, parent, false));
                holder = guessHolder;
                break;
            case 33:
                HomeKuranOneHolder homeKuranOneHolder =  new HomeKuranOneHolder(
                        inflater.inflate(LayoutRes2.main_item_kuran_one, parent, false));
                holder = homeKuranOneHolder;
                break;
            // Types 34, 35 and 36 share one holder class and layout, but getItemViewType keeps
            // them as distinct view types, so RecyclerView recycles their holders in separate
            // pools.
            case 34:
            case 35:
            case 36:
               HomeKuranThreeHolder homeKuranThreeHolder =  new HomeKuranThreeHolder(
                        inflater.inflate(LayoutRes2.main_item_kuran_three, parent, false));
                holder=homeKuranThreeHolder;
                break;
            case 37:
                HomeKuranTwoHolder homeKuranTwoHolder =  new HomeKuranTwoHolder(
                        inflater.inflate(LayoutRes2.main_item_kuran_two, parent, false));
                holder = homeKuranTwoHolder;
                break;
            case 38:
                HomeKidsHolder homeKidsHolder =  new HomeKidsHolder(
                        inflater.inflate(LayoutRes2.main_item_kids, parent, false));
                holder = homeKidsHolder;
                break;
            case 39:
                HomeOldPeopleHolder homeOldPeopleHolder = new HomeOldPeopleHolder(
                        inflater.inflate(LayoutRes2.main_item_old_people, parent, false));
                holder = homeOldPeopleHolder;
                break;
            case 41:
                holder=new HomeMultiCategoryFourHolder(inflater.inflate(LayoutRes2.main_item_multi_category_four, parent,false));
                break;
            case 42:
                holder=new HomeMultiCategorySixHolder(inflater.inflate(LayoutRes2.main_item_multi_category_six, parent,false));
                break;
            case 43:
                holder=new HomeAITVHolder(inflater.inflate(LayoutRes2.main_item_ai_tv, parent,false));
                break;
            case 44:
                holder=new HomeAIMovieHolder(inflater.inflate(LayoutRes2.main_item_ai_movie, parent,false));
                break;
            case 45:
                holder=new HomeAIKidsHolder(inflater.inflate(LayoutRes2.main_item_ai_kids, parent,false));
                break;
            case 46:
                holder=new HomeAIVarietyHolder(inflater.inflate(LayoutRes2.main_item_ai_variety, parent,false));
                break;
            case 47:
                holder=new HomeAIComicHolder(inflater.inflate(LayoutRes2.main_item_ai_comic, parent,false));
                break;
            case 48:
                holder=new HomeAIZongheHolder(inflater.inflate(LayoutRes2.main_item_ai_zonghe, parent,false));
                break;
            case 49:
                HomeFourPicturesHolder homeFourPicturesHolder = new HomeFourPicturesHolder(
                        inflater.inflate(LayoutRes2.main_item_four_pictures, parent, false));
                holder = homeFourPicturesHolder;
                break;
            case 50:
                HomeSixTextHolder sixTextHolder = new HomeSixTextHolder(
                        inflater.inflate(LayoutRes2.main_item_six_text, parent, false));
                holder = sixTextHolder;
                break;
            // Reached for view type 1, the fallback of getItemViewType, and for any other value
            // without a case.
            default: {
                EmptyHomeHolder commonHomeHolder = new EmptyHomeHolder(
                        inflater.inflate(LayoutRes2.main_item_none, parent, false));
                holder = commonHomeHolder;
                break;
            }
        }
        // Hands the view type to the holder after construction, whichever branch built it.
        holder.setPosition2(viewType);
        return holder;
    }

    /**
     * A non-empty payload list means a partial rebind: only the first payload is read, and only
     * for the two holder types checked here; any other holder, or an unmatched key, leaves the row
     * as it is.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseHolder holder, int position, @NonNull List<Object> payloads) {
        if (!payloads.isEmpty()) {
            if(holder instanceof HomeMovieSummaryHolder){
                // The payload must be an Integer; key 0 binds the summary with false and key 1
                // with true.
                int key = (int) payloads.get(0);
                switch (key){
                    case 0:{
                        ((HomeMovieSummaryHolder) holder).bindData(false);
                        break;
                    }
                    case 1 :{
                        ((HomeMovieSummaryHolder) holder).bindData(true);
                        break;
                    }
                }
            }else if(holder instanceof HomeKuranOneHolder){
                LogUtil.debug("3、通知酷燃Tab导航栏聚焦");
                // Only key 2 is handled for this holder, clearing its container.
                int key = (int) payloads.get(0);
                switch (key){
                    case 2:{
                        ((HomeKuranOneHolder) holder).clearContainer();
                        break;
                    }
                }
            }
        } else {
            // Full bind with no payloads: page info first, then the bean, then the click listener
            // with this adapter, so holder clicks arrive in onItemSelected with this row's
            // position.
            HomeTemplateBean bean = getItem(position);
            holder.setPageInfo(pageTag, bean.getGuid(), showGuid);
            holder.bind(bean, position, pageSource);
            holder.setClickListener(position, this);
            // Redraws the row view when it gains focus; losing focus does nothing. Each rebind
            // installs a new listener in place of the previous one.
            holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    if (b) {
                        view.postInvalidate();
                    }
                }
            });
        }
    }

    /**
     * Holders report the row position and the slot inside the row; for mid 37 the slot is a packed
     * value that handleItemClick splits.
     */
    @Override
    public void onItemSelected(View view, int position, int layoutPosition) {
        LogUtil.debugTag("HomePageAdapter","HomePageAdapter onclick position:" +  position + ";layoutPosition:" + layoutPosition);
        // Debounce: with the last accepted click at 5000 ms, a click at 5600 gives 600 < 1000 and
        // is dropped without updating lastClickTime, while one at 6100 gives 1100 and goes on.
        if (System.currentTimeMillis() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        // Redirects are checked before the network test, so /home and /update run even offline; a
        // missing list, out-of-range slot or empty address goes straight to showNetworkRetry.
        List<HomeItemBean> data = getItem(position).getData();
        if (data != null && data.size() > layoutPosition) {
            String redirect_addr = data.get(layoutPosition).getRedirect_addr();
            if (!TextUtils.isEmpty(redirect_addr)) {
                Uri uri = Uri.parse(redirect_addr);
                String path = uri.getPath();
                // Only the URI path is compared, so the scheme and host of the redirect do not
                // affect this match.
                if ("/home".equals(path)) {
                    // The cid query value, possibly null, is posted as a LabelValue on the default
                    // EventBus, and nothing else runs for this click.
                    LabelValue postData = new LabelValue(uri.getQueryParameter("cid"));
                    EventBus.getDefault().post(postData);
                    return;
                } else if ("/update".equals(path)) {
                    // If ARouter returns no IUpdateService, the click ends here with nothing
                    // shown.
                    IUpdateService updateService =  ARouter.getInstance().navigation(IUpdateService.class);
                    if(updateService == null){
                        return ;
                    }
                    updateService.showUpdate(context);
                    return;
                }
            }
        }
        // Every other click, including any address whose path is neither /home nor /update, is
        // handled only after the network check.
        showNetworkRetry(position, layoutPosition);
    }


    /**
     * Resolves the address for slot layoutPosition of row position and opens it, or shows a toast
     * when the slot is missing or marked offline. The bottom row (mid 101) and the mid 37 row are
     * handled first; all others share the general path below.
     */
    private void handleItemClick(final int position, final int layoutPosition){
        int mid = items.get(position).getMid();
        String guid = items.get(position).getGuid();
        // Bottom row: slot 0 scrolls the page back to the top, then hands focus to the tabs. Slot
        // 1 opens search, and any other slot opens the media URI.
        if (mid == 101) {
            switch (layoutPosition) {
                case 0:
                    if (fragmentRef != null && fragmentRef.get() != null) {
                        HomePageFragment fragment = fragmentRef.get();
                        fragment.scrollToTop();
                        fragment.focusTabs();
                    }
                    break;
                case 1:
                    ARouter.getInstance().build("/search/search_activity")
                            .navigation(context);
                    break;
                default:
                    // Reached only by the bottom row's slots other than 0 and 1; the fallback is
                    // stored in the field, so later clicks reuse it.
                    if (TextUtils.isEmpty(defaultMediaUri)) {
                        defaultMediaUri = "pptv.atv://com.zalnera.androidtv/mediacenter?from_self=1";
                    }
                    AtvUtils.openUri(context,defaultMediaUri);
                    break;
            }
            return;
        }
        // data may be null; each branch below checks it before indexing.
        List<HomeItemBean> data = getItem(position).getData();
        if (mid == 37) {
            LogUtil.debug("点击楼主下的视频");
            // IntPacker.split turns the packed slot into two indices: element 0 is the avatar
            // index counted from 1, element 1 the video index in that avatar's list.
            int[] split = IntPacker.split(layoutPosition);
            int avatarIndex = split[0];
            // Example: a split of {2, 3} selects data item 1 and its video at index 3. An avatar
            // index of 0 skips this block, and the packed value is then used as a plain slot index
            // in the general path.
            if (avatarIndex > 0) {
                avatarIndex = avatarIndex - 1;
                if (data != null && data.size() > avatarIndex) {
                    HomeItemBean itemBean = data.get(avatarIndex);
                    int videoIndex = split[1];
                    List<KuranVideoBean> videos = itemBean.getVideos();
                    // A missing or too-short video list shows the offline toast before anything is
                    // opened.
                    if (videos == null || videos.size() <= videoIndex) {
                        ToastManager.getInstance().show3("抱歉，该内容已下线");
                        return;
                    }
                    KuranVideoBean kuranVideoBean = videos.get(videoIndex);
                    String vid = kuranVideoBean.getPlay_redirect_addr();
                    LogUtil.debug("avatarIndex=" + avatarIndex + "  videoIndex=" + videoIndex);
                    // This offline check on the avatar item comes after the video lookup, so a
                    // missing video toasts first; both cases show the same message.
                    if ("none".equals(itemBean.getRedirect_type())) {
                        ToastManager.getInstance().show3("抱歉，该内容已下线");
                        return;
                    }
                    // Tracking gets the packed layoutPosition and the 0-based avatar index, and
                    // the video's play address is opened rather than the avatar item's own
                    // redirect.
                    SAMatchAction.trackMatchTitle(BaseApplication.sContext,pageTag,String.valueOf(itemBean.getCid()), mid, layoutPosition, avatarIndex, guid);
                    AtvUtils.openUri(context, vid);
                }
                // Returns whenever the avatar index was positive, including when that avatar is
                // out of range, in which case nothing is opened or shown.
                return;
            }
        }
        // General path: the slot's redirect address is the starting action, which the steps below
        // may replace or extend before it is opened.
        if (data != null && data.size() > layoutPosition) {
            HomeItemBean itemBean = data.get(layoutPosition);
            String action = itemBean.getRedirect_addr();
            // Kuran-sourced items that do not go to a detail page open the play or actor address
            // chosen by kr_redirect_type; any other value logs an error and shows the offline
            // toast.
            if ("kuran".equals(itemBean.getData_source()) && !"detail".equals(itemBean.getRedirect_type())) {
                //酷燃数据
                if ("play".equals(itemBean.getKr_redirect_type())) {
                    action = itemBean.getPlay_redirect_addr();
                } else if ("actor".equals(itemBean.getKr_redirect_type())) {
                    action = itemBean.getActor_redirect_addr();
                } else {
                    LogUtil.error("没有配置酷燃Uri数据itemBean.getCid()=" + itemBean.getCid());
                    ToastManager.getInstance().show3("抱歉，该内容已下线");
                    return;
                }
            }
            LogUtil.infoTag( "HomePageAdapter", "uriString:" + action +";redirect_type=" + itemBean.getRedirect_type());
            // redirect_type decides the rest: none stops with the offline toast, and detail makes
            // sure the URI carries a cid and the page id.
            if ("none".equals(itemBean.getRedirect_type())) {
                ToastManager.getInstance().show3("抱歉，该内容已下线");
                return;
            } else if ("detail".equals(itemBean.getRedirect_type())) {
                // A null action parses as an empty URI with no cid, so it is rebuilt from the
                // item's cid. Example: cid 1200 and pageId 3 give a detail URI ending in
                // cid=1200&pageId=3, while an address that already has cid=7 keeps it and only
                // gains &pageId=3.
                Uri uri = Uri.parse(action == null ? "" : action);
                String cidParam = uri.getQueryParameter("cid");
                if (TextUtils.isEmpty(cidParam)) {
                    action = "pptv.atv://com.zalnera.androidtv/atv_detail?from_self=1&cid=" + itemBean.getCid();
                }
                action += ("&pageId=" + pageId);
            }
            //设置体育跳转目标地址
            if (!TextUtils.isEmpty(action)) {
                // Items whose redirect_type is buysportvip get a fromLocation parameter, joined
                // with & when the address already contains ? and with ? otherwise; for example
                // x?a=1 becomes x?a=1&fromLocation=... An empty action is left as it is.
                if ("buysportvip".equals(itemBean.getRedirect_type())) {
                    if (action.contains("?")) {
                        action = action + "&fromLocation=common_atv_kepeituijianwei";
                    } else {
                        action = action + "?fromLocation=common_atv_kepeituijianwei";
                    }
                }
            }
            // Tracking is sent before the open, with the row's mid, the slot index and the row's
            // guid; openUri receives the action even when it is empty or null.
            SAMatchAction.trackMatchBegin(BaseApplication.sContext,pageTag,String.valueOf(itemBean.getCid()), mid, layoutPosition, guid);
            AtvUtils.openUri(context,action);
        } else {
            // A missing data list or an out-of-range slot shows the no-program toast from the
            // string resource.
            ToastManager.getInstance().show3(context.getString(MainResourceIds.main_toast_no_porgram));
        }
    }

    /**
     * 判定是否有网络
     *  如果没有网络  弹框提示 取消按钮直接不做跳转，重试按钮再次判断
     */
    private void showNetworkRetry(final int position, final int layoutPosition){
        // The bottom row's first slot only scrolls and moves focus inside the page, so it is
        // exempt from the network test.
        boolean isMediaClick = (items.get(position).getMid() == 101 && layoutPosition == 0 );
        // Offline with a CommonBaseActivity available: show the error dialog and stop. Offline
        // without one falls through and handles the click anyway.
        if (!NetworkUtils2.isNetworkConnected(context) && !isMediaClick) {
            if (fragmentRef != null && fragmentRef.get() != null && fragmentRef.get().getActivity()
                    != null
                    && fragmentRef.get().getActivity() instanceof CommonBaseActivity) {
                ((CommonBaseActivity) fragmentRef.get().getActivity()).showErrorDialog("", "重试", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry runs the whole check again, calling showErrorDialog again while
                        // still offline and handling the click once the network is back.
                        showNetworkRetry(position, layoutPosition);
                    }
                }, "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((CommonBaseActivity)fragmentRef.get().getActivity()).hideDialog();
                    }
                });
                return;
            }
        }
        // Reached when online, exempt, or without a usable activity; hideDialog is called before
        // the click is handled, which is also the path a successful Retry takes after the error
        // dialog was shown.
        if (fragmentRef != null && fragmentRef.get() != null && fragmentRef.get().getActivity()
                != null
                && fragmentRef.get().getActivity() instanceof CommonBaseActivity) {
            ((CommonBaseActivity) fragmentRef.get().getActivity()).hideDialog();
        }
        handleItemClick(position, layoutPosition);
    }
    
}
