/*
 * Adapts launcher home rows to a RecyclerView. Each row is a SparseArray of HomeItemCms:
 * getItemViewType picks a view type from the array size and the fields of the entry under key 0,
 * onCreateViewHolder builds a matching holder, and onBindViewHolder tags each row view with its
 * position. A click reads that tag back and onClickItem recomputes the view type to decide which
 * activity or app to start. The parent RecyclerView captured in onCreateViewHolder supplies the
 * Context for clicks, so clicks only work after a holder has been created. setExitDialogFlag only
 * affects holders created after it is called.
 */
package com.ixraren.launcher.view.home.fragment;

import android.animation.Animator;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ixraren.common.data.gson.ottepg.HomeItemCms;
import com.ixraren.common.data.model.bip.BipManager;
import com.ixraren.common.data.utils.AtvUtils;
import com.ixraren.common.data.utils.CIBNUtils;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.launcher.LauncherNew;
import com.ixraren.launcher.R;
import com.ixraren.launcher.base.BaseRecyclerAdapter;
import com.ixraren.launcher.base.BaseRecyclerViewHolder;
import com.ixraren.launcher.model.home.Constants;
import com.ixraren.launcher.model.home.volley.HomeLocalAppItem;
import com.ixraren.launcher.url.UrlValue;
import com.ixraren.launcher.utils.CommonUtils;
import com.ixraren.launcher.view.AnimationUtils;
import com.ixraren.launcher.view.home.HomeMainRecyclerView;
import com.ixraren.launcher.view.home.HomeUtils;

import java.util.ArrayList;

public class HomeMainAdapter2 extends BaseRecyclerAdapter<SparseArray<HomeItemCms>> implements View.OnClickListener {
    private String TAG = "HomeMainAdapter";
    public static final int OFFSCREENPAGELIMIT = 2;
    /**
     * Overwritten by every onCreateViewHolder call and read by onClickItem for its Context; it
     * stays null until the first holder is created.
     */
    private HomeMainRecyclerView parent;
    /**
     * View type codes returned by getItemViewType and switched on in onClickItem. Each _TWICE code
     * is chosen when element_style is "2" and builds the same holder class as its plain code, with
     * true as the constructor's last argument.
     */
    public static final int TYPE_ITEM_VIEW_VIDEO = 1;
    public static final int TYPE_ITEM_VIEW_MYAPP = 2;
    public static final int TYPE_ITEM_VIEW_GOODS = 3;
    public static final int TYPE_ITEM_VIEW_GOOD_APP = 4;
    public static final int TYPE_ITEM_ENTER_ONE = 5;
    public static final int TYPE_ITEM_ENTER_TWO = 6;
    public static final int TYPE_ITEM_COVER_FLOW = 7;
    public static final int TYPE_ITEM_VIEW_NULL = 8;
    public static final int TYPE_ITEM_ENTER_ONE_TWICE = 9;
    public static final int TYPE_ITEM_VIEW_VIDEO_TWICE = 10;
    public static final int TYPE_ITEM_VIEW_MYAPP_TWICE = 11;
    public static final int TYPE_ITEM_VIEW_GOOD_APP_TWICE = 13;
    /**
     * Given to cover-flow holders on every bind and to HomeUtils.switchVideoClick on video clicks.
     */
    private Handler mHandler;
    /**
     * Forwarded only to HomeVideoHolder instances, and only at creation time, so holders that
     * already exist keep the value they were built with.
     */
    private boolean exitDialogFlag = false;
    /**
     * Both fields hold the same platform check, evaluated once per adapter: mFlag picks the
     * animated click path in onClick, and flag picks the layout set in onCreateViewHolder.
     */
    private boolean mFlag = UrlValue.isMSTARPlatform648_938();
    private final boolean flag = UrlValue.isMSTARPlatform648_938();

    public HomeMainAdapter2(Context context, ArrayList<SparseArray<HomeItemCms>> mData, Handler handler) {
        super(context, mData);
        this.mHandler = handler;
    }

    /**
     * When flag is true each type uses its base layout, otherwise the "_new" variant. Pairs of
     * type codes share a holder class and differ only in the boolean passed to it.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseRecyclerViewHolder<SparseArray<HomeItemCms>> holder;

        if (TYPE_ITEM_VIEW_GOOD_APP == viewType) {
            holder = new HomeGoodAppHolder(mLayoutInflater.inflate(flag ? R.layout.launch_item_good_app :
                    R.layout.launch_item_good_app_new, parent, false), false);
        } else if (TYPE_ITEM_VIEW_MYAPP == viewType) {
            holder = new HomeMyAppHolder(mLayoutInflater.inflate(flag ? R.layout.launch_item_my_app :
                    R.layout.launch_item_my_app_new, parent, false), false);
        } else if (TYPE_ITEM_ENTER_ONE == viewType) {
            holder = new HomeEnterOneHolder(mLayoutInflater.inflate(flag ? R.layout.launch_enter_one :
                    R.layout.launch_enter_one_new, parent, false), false);
        } else if (TYPE_ITEM_ENTER_TWO == viewType) {
            holder = new HomeEnterTwoHolder(mLayoutInflater.inflate(flag ? R.layout.launch_enter_two :
                    R.layout.launch_enter_two_new, parent, false));
        } else if (TYPE_ITEM_VIEW_VIDEO == viewType) {
            holder = new HomeVideoHolder(mLayoutInflater.inflate(flag ? R.layout.launch_item_video :
                    R.layout.launch_item_video_new, parent, false), false);
        } else if (TYPE_ITEM_COVER_FLOW == viewType) {
            holder = new HomeCoverFlowHolder(mLayoutInflater.inflate(flag ? R.layout.launch_item_coverflow :
                    R.layout.launch_item_coverflow_new, parent, false));
        } else if (TYPE_ITEM_VIEW_GOOD_APP_TWICE == viewType) {
            holder = new HomeGoodAppHolder(mLayoutInflater.inflate(flag ? R.layout.launch_item_good_app :
                    R.layout.launch_item_good_app_new, parent, false), true);
        } else if (TYPE_ITEM_VIEW_MYAPP_TWICE == viewType) {
            holder = new HomeMyAppHolder(mLayoutInflater.inflate(flag ? R.layout.launch_item_my_app :
                    R.layout.launch_item_my_app_new, parent, false), true);
        } else if (TYPE_ITEM_VIEW_VIDEO_TWICE == viewType) {
            holder = new HomeVideoHolder(mLayoutInflater.inflate(flag ? R.layout.launch_item_video :
                    R.layout.launch_item_video_new, parent, false), true);
        } else if (TYPE_ITEM_ENTER_ONE_TWICE == viewType) {
            holder = new HomeEnterOneHolder(mLayoutInflater.inflate(flag ? R.layout.launch_enter_one :
                    R.layout.launch_enter_one_new, parent, false), true);
        } else {
            // Reached for TYPE_ITEM_VIEW_NULL and for any code not matched above; only this branch
            // has a single layout for both platforms.
            holder = new HomeNullHolder(mLayoutInflater.inflate(R.layout.launch_item_null, parent,
                    false));
        }
        // The cast assumes the adapter is attached to a HomeMainRecyclerView; with any other
        // RecyclerView it throws ClassCastException.
        this.parent = (HomeMainRecyclerView) parent;
        if (exitDialogFlag && holder instanceof HomeVideoHolder) {
            HomeVideoHolder vHolder = (HomeVideoHolder) holder;
            vHolder.setExitDialogFlag(exitDialogFlag);
        }
        // Each holder is initialised with the captured recycler view before it is returned.
        holder.init(this.parent);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This logs the tag from the view's previous bind, or null for a fresh view, because the
        // new position is set only afterwards.
        LogUtils.d("onBindViewHolder", "onBindViewHolder:"+holder.itemView.getTag());
        if(holder instanceof HomeCoverFlowHolder) {
            HomeCoverFlowHolder mHolder = (HomeCoverFlowHolder) holder;
            mHolder.setHandler(mHandler);
        }
        // The tag must be set before any click, since onClick casts it straight to int to find the
        // row. Rebinding refreshes it when a recycled view moves to another position.
        holder.itemView.setTag(position);
        super.onBindViewHolder(holder, position);
        // The adapter itself is the click listener for every row.
        holder.itemView.setOnClickListener(this);
    }

    public void setExitDialogFlag(boolean exitDialogFlag) {
        this.exitDialogFlag = exitDialogFlag;
    }

    /**
     * Size rules are tested only after the single-item case: 0 gives NULL, 2 gives ENTER_TWO, 5 or
     * more gives COVER_FLOW, and 3 or 4 fall through to VIDEO. Example: one item whose content
     * type counts as an app and whose element_style is "2" gives TYPE_ITEM_VIEW_GOOD_APP_TWICE
     * (13).
     */
    @Override
    public int getItemViewType(int position) {
        SparseArray<HomeItemCms> homeItemSparseArray = getItem(position);
        int size = homeItemSparseArray.size();
        if (1 == size) {
            // SparseArray.get(0) looks up key 0, not the first index, so the row's item must be
            // stored under key 0.
            HomeItemCms homeItem = homeItemSparseArray.get(0);
            // Local items with one of these three background images always become ENTER_ONE,
            // whatever their element_style. This test runs before the app content-type test, so it
            // takes priority.
            if (homeItem instanceof HomeLocalAppItem && ("drawable/icon_uninstall_app".equals(((HomeLocalAppItem) homeItem).getBgimg()) ||
                    "drawable/icon_download_mgr".equals(((HomeLocalAppItem) homeItem).getBgimg()) ||
                    "drawable/icon_all_apps".equals(((HomeLocalAppItem) homeItem).getBgimg()))) {
                return TYPE_ITEM_ENTER_ONE;
            } else if (Constants.isCONTENT_TYPE_APP(homeItem.getContent_type())) {
                return "2".equals(homeItem.getElement_style()) ?
                        TYPE_ITEM_VIEW_GOOD_APP_TWICE : TYPE_ITEM_VIEW_GOOD_APP;
            } else if (homeItem instanceof HomeLocalAppItem ||
                    (homeItem.isFrequentedApp() && (Constants.CONTENT_TYPE_TV_MEDIA.equals(homeItem.getContent_type()) || // media player
                            Constants.CONTENT_TYPE_TV_SETTING.equals(homeItem.getContent_type())))) {// setting
                        return "2".equals(homeItem.getElement_style()) ?
                        TYPE_ITEM_VIEW_MYAPP_TWICE : TYPE_ITEM_VIEW_MYAPP;
            } else if ((!TextUtils.isEmpty(homeItem.getContent_type()) && isSpecialType(Integer.parseInt(homeItem.getContent_type()))) ||
                    Constants.isCONTENT_TYPE_ENTER(homeItem.getContent_type())) {
                return "2".equals(homeItem.getElement_style()) ?
                        TYPE_ITEM_ENTER_ONE_TWICE : TYPE_ITEM_ENTER_ONE;
            } else if ("2".equals(homeItem.getElement_style())) {
                return TYPE_ITEM_VIEW_VIDEO_TWICE;
            } else {
                return TYPE_ITEM_VIEW_VIDEO;
            }
        } else if (size == 0) {
            return TYPE_ITEM_VIEW_NULL;
        } else if (2 == size) {
            return TYPE_ITEM_ENTER_TWO;
        } else if (size >= 5) {
            return TYPE_ITEM_COVER_FLOW;
        }
        // Only sizes 3 and 4 reach this line.
        return TYPE_ITEM_VIEW_VIDEO;
    }

    /**
     * Example: 450 passes through the 400 to 499 range test, 501 through 513 pass by explicit
     * value except 512, and 500 or 512 return false.
     */
    private boolean isSpecialType(int contentType){
        return contentType == 100 || contentType == 106 || contentType == 200 || contentType == 202 || contentType == 301 || contentType == 406
                || contentType == 403 || (400 <= contentType && contentType < 500) || contentType == 801 || contentType == 501
                || contentType == 502 || contentType == 503 || contentType == 504 || contentType == 505 || contentType == 506
                || contentType == 507 || contentType == 508 || contentType == 509 || contentType == 510 || contentType == 511
                || contentType == 513;
    }

    @Override
    public void onClick(final View v) {
        // Without the platform flag the click is dispatched at once. With it, dispatch waits for
        // the enter animation to end.
        if (!mFlag) {
            int position = (int) v.getTag();
            onClickItem(position);
        } else {
            Animator.AnimatorListener listener = new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation){
                }

                @Override
                public void onAnimationEnd(Animator animation){
                    // The position is read when the animation ends, so it reflects the tag at that
                    // moment. A cancelled animation still reaches onAnimationEnd through the
                    // Animator contract.
                    int position = (int) v.getTag();
                    onClickItem(position);
                }

                @Override
                public void onAnimationCancel(Animator animation){
                }

                @Override
                public void onAnimationRepeat(Animator animation){
                }
            };
            // Plays the enter animation on the clicked view; the listener above does the real work
            // when it finishes.
            AnimationUtils.startAnimatorEnter(v, listener, null, 1, 0);
        }
    }

    /**
     * Works out the action from getItemViewType rather than from the holder, so it follows the
     * current data at that position. It needs parent to have been set by onCreateViewHolder.
     */
    public void onClickItem(int position) {
        SparseArray<HomeItemCms> homeItemSparseArray = getItem(position);
        Context context = parent.getContext();
        // Empty rows (TYPE_ITEM_VIEW_NULL) and a missing Context do nothing.
        if (homeItemSparseArray.size() >= 1 && context != null) {
            HomeItemCms itemFirst = homeItemSparseArray.get(0);
            if (itemFirst == null) return;
            Intent intent = new Intent();
            LogUtils.d(TAG, "viewTYPE:" + getItemViewType(position));
            switch (getItemViewType(position)) {
                case TYPE_ITEM_VIEW_VIDEO:
                case TYPE_ITEM_VIEW_VIDEO_TWICE:
                    HomeUtils.getInstance().switchVideoClick(position, itemFirst, mHandler, context);
                    break;
                case TYPE_ITEM_VIEW_MYAPP: // myapp
                case TYPE_ITEM_VIEW_MYAPP_TWICE: // myapp twice view
                    if (itemFirst instanceof HomeLocalAppItem) {
                        HomeLocalAppItem item = (HomeLocalAppItem) itemFirst;
                        String packageName=item.getPackageName();
                        // While CIBN initialisation has not succeeded, only the two listed
                        // packages may launch. Any other package opens the failure screen and
                        // skips both the launch and the event report.
                        if(!CIBNUtils.isCibnInitSuccess()&&!"com.ixraren.setting".equals(packageName)&&!"com.zalnera.tvplayer".equals(packageName)){
                            CommonUtils.startCibnFailActivity(AtvUtils.sContext,false,0);
                            break;
                        }
                        LogUtils.d(TAG, "item:packagename:" + item.getPackageName() + "className: " + item.getClassName());
                        // With both names known, the app is launched through an explicit
                        // component. Otherwise the code falls back to the package manager's launch
                        // intent for the package.
                        if (item.getPackageName() != null && item.getClassName() != null) {
                            ComponentName componentName = new ComponentName(item.getPackageName(), item.getClassName());
                            intent.setComponent(componentName);
                            intent.setAction("android.intent.action.MAIN");
                            intent.addCategory("android.intent.category.LAUNCHER");
                            // PhotoPushActivity gets only NEW_TASK; every other app also gets
                            // RESET_TASK_IF_NEEDED, so an existing task is reset where needed when
                            // it is brought forward.
                            if ("com.ixraren.launcher.PhotoPushActivity".equals(item
                                    .getClassName())) {
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            } else {
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                            }
                        } else {
                            intent = AtvUtils.sContext.getPackageManager()
                                    .getLaunchIntentForPackage(item.getPackageName());
                            // getLaunchIntentForPackage returns null when the package has no
                            // launchable activity. The toast tells the user the app is uninstalled
                            // and must be downloaded again, and nothing is launched.
                            if (intent == null) {
                                Toast.makeText(
                                        AtvUtils.sContext,
                                        "当前应用已卸载，请重新下载",
                                        Toast.LENGTH_SHORT).show();
                                break;
                            }
                            intent.setAction("android.intent.action.MAIN");
                            intent.addCategory("android.intent.category.LAUNCHER");
                            if ("com.ixraren.launcher.PhotoPushActivity".equals(item
                                    .getClassName())) {
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            } else {
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                            }
                        }
                        // The app is started first, then the item is broadcast and a "enter_myapp"
                        // click event is reported with the row position and saved home titles.
                        CommonUtils.startActivitySafely(AtvUtils.sContext, intent);
                        CommonUtils.sendBroadcast(AtvUtils.sContext, item);

                        // bip
                        BipManager.getInstance().
                                onCommonEvent(
                                        null,
                                        "page_home",
                                        "enter_myapp",
                                        null,
                                        BipManager.EventType.mv.name(),
                                        "clk",
                                        null,
                                        LauncherNew.HOME_SAVE_HOR_TITLE,
                                        LauncherNew.HOME_SAVE_VER_TITLE,
                                        itemFirst.getElement_title(),
                                        null,
                                        null,
                                        null,
                                        position);
                    } else {
                        // For non-local "my app" items, media player, settings, signal source and
                        // message centre are exempt from the CIBN check; other content types open
                        // the failure screen instead.
                        if(!CIBNUtils.isCibnInitSuccess()&&!Constants.CONTENT_TYPE_TV_MEDIA.equals(itemFirst.getContent_type())
                                &&!Constants.CONTENT_TYPE_TV_SETTING.equals(itemFirst.getContent_type())
                                && !Constants.CONTENT_TYPE_TV_SIGNAL_SOURCE.equals(itemFirst.getContent_type())
                                &&!Constants.CONTENT_TYPE_TV_MSG_CENTER.equals(itemFirst.getContent_type())){
                            CommonUtils.startCibnFailActivity(AtvUtils.sContext,false,0);
                            break;
                        }
                        HomeUtils.getInstance().enterActivity(itemFirst);
                    }
                    break;
                case TYPE_ITEM_VIEW_GOOD_APP://app
                case TYPE_ITEM_VIEW_GOOD_APP_TWICE: // app big icon
                    // Good-app tiles and entry icons both hand the item to
                    // HomeUtils.enterActivity, with no CIBN check here.
                    HomeUtils.getInstance().enterActivity(itemFirst);
                    break;
                // A cover-flow row does nothing at row level; its holder receives mHandler on bind
                // instead.
                case TYPE_ITEM_COVER_FLOW: //coverflow

                    break;
                case TYPE_ITEM_ENTER_ONE: // entry icon
                case TYPE_ITEM_ENTER_ONE_TWICE: // entry icon, twice
                    HomeUtils.getInstance().enterActivity(itemFirst);
                    break;
                // Empty rows and two-item entry rows also take no row-level action.
                case TYPE_ITEM_VIEW_NULL://no item
                case TYPE_ITEM_ENTER_TWO:
                default:
                    break;
            }
        }
    }

    /**
     * Only delegates to the base class; the captured parent and handler are not cleared here.
     */
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }
}
