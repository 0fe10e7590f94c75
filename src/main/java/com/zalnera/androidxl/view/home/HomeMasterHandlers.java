/*
 * Holds one shared set of home-screen network loaders and routes each loader's result to a single
 * registered callback. getInstance creates the object once and, while it has no context, stores
 * the given one and calls init, which builds the main layout loader; initDownload depends on that
 * loader existing. A successful main layout load refills the global tab titles and layout list,
 * caches the list for getMainItems, tells the callback to rebuild and then schedules a delayed
 * video refresh. The show-live result decides whether the callback adds or removes the live page
 * and whether the live list is fetched. destroy clears the static instance, callback, context and
 * queued tasks, so the next getInstance starts over.
 */
package com.zalnera.androidxl.view.home;

import android.content.Context;
import android.os.Handler;

import com.zalnera.androidxl.market.util.Util;
import com.zalnera.androidxl.model.TvApplication;
import com.zalnera.androidxl.model.home.HomeLiveViewDataHelper;
import com.zalnera.androidxl.model.home.HomeMainFactory;
import com.zalnera.androidxl.model.home.HomeVideoHelper;
import com.zalnera.androidxl.tmvp.module.first.data.HomeLayoutInfo;
import com.zalnera.androidxl.utils.TvUtils;
import com.ixraren.common.data.HttpEventHandler;
import com.ixraren.common.atv.cms.home.CategoryFactory;
import com.ixraren.common.data.gson.epg.list.model.HomeCellItemInfo;
import com.ixraren.common.atv.cms.home.HomeFactory;
import com.ixraren.common.atv.cms.home.HomeInfo;
import com.ixraren.common.atv.cms.home.HomeLayoutParame;
import com.ixraren.common.atv.cms.home.HomeLiveFactory;
import com.ixraren.common.atv.cms.home.ShowLiveFactory;
import com.ixraren.common.data.utils.LogUtils;

import java.util.ArrayList;

public class HomeMasterHandlers {
    final static String tag = "HomeMasterHandlers";
    /**
     * Hooks the handlers below call when loads finish; reloadLive is reached from two handlers,
     * and every call is skipped while no callback is set.
     */
    public interface HomeMasterCallback {
        void reloadLayout();
        void reloadMainHome();
        void reloadCata();
        void reloadHome();
        void reloadLive();

        void addLive();
        void removeLive();
    }

    public boolean isHomePress = false;
    HomeMasterCallback mCallback;
    /**
     * Latest non-null show-live result; its live flag drives the add and remove decision in
     * showliveHandler.
     */
    public HomeLayoutParame mHomeLayoutParame;

    private HomeMainFactory mHomeLayoutFactory;


    /**
     * Null until the first successful main layout load, then replaced wholesale on each success.
     */
    private ArrayList<HomeLayoutInfo> mMainItems;
    /**
     * Null until the refresh loader reports a non-null list; a null result keeps the previous
     * list.
     */
    private ArrayList<HomeLayoutInfo> mLiveItems;

    private HttpEventHandler<ArrayList<HomeLayoutInfo>> homeMainHandler = new HttpEventHandler<ArrayList<HomeLayoutInfo>>() {
        @Override
        public void httpSucessHandler(ArrayList<HomeLayoutInfo> result) {

            // Assumes a non-null result, since size() and the loop below read it directly.
            LogUtils.d(tag, "reloadLayout homeLayoutHandler size="+result.size());
            // Cleared first so a reload rebuilds the titles rather than appending to them; one
            // title per layout, in result order.
            TvApplication.homePageTitles.clear();  //全局的首页tab的名称数组
            for(HomeLayoutInfo layoutItem:result){
                TvApplication.homePageTitles.add( layoutItem.nav_name);
                for(HomeCellItemInfo homeCellItemInfo : layoutItem.getRight_item() ){
                    LogUtils.d(tag, "homeCellItemInfo title ="+homeCellItemInfo.getTitle() + "    pay = " +homeCellItemInfo.getPay());
                }
            }

            // Must be assigned before reloadMainHome, because the callback reads the list back
            // through getMainItems.
            mMainItems = result;

            //设置到全局
            TvApplication.homeLayoutInfos.clear();
            // The global list keeps its own identity and only receives the same elements.
            TvApplication.homeLayoutInfos.addAll(mMainItems);

            if(mCallback != null)mCallback.reloadMainHome();
            // Every layout load also queues the delayed video refresh.
            downloadDatasIfNecessary();
        }

        @Override
        public void httpFailHandler() {
            // Skipped after destroy, which nulls the context.
            if(mContext != null)TvUtils.processHttpFail(mContext);
        }
    };


    private HttpEventHandler<ArrayList<HomeLayoutInfo>> refreshLiveHandler = new HttpEventHandler<ArrayList<HomeLayoutInfo>>() {
        @Override
        public void httpSucessHandler(ArrayList<HomeLayoutInfo> result) {
            // A null result leaves the stored live list as it was and sends no reloadLive.
            if(result !=null ){
                LogUtils.d(tag, "reloadLayout refreshLiveHandler size="+result.size());
                mLiveItems = result;
                if(mCallback != null)mCallback.reloadLive();
            }
        }

        @Override
        public void httpFailHandler() {
        }
    };


    /**
     * The result is not stored; only the reloadHome notification is sent.
     */
    public  HttpEventHandler<ArrayList<HomeInfo>> homeHandler = new HttpEventHandler<ArrayList<HomeInfo>>() {
        @Override
        public void httpSucessHandler(ArrayList<HomeInfo> result) {
            LogUtils.i(tag, "homeHandler result.size="+result.size());
            if(mCallback != null)mCallback.reloadHome();
        }

        @Override
        public void httpFailHandler() {
            LogUtils.e(tag, "  homeFactory  fail   do nothing ");
        }
    };

    //分类
    private CategoryFactory mGategoryFactory ;
    private HttpEventHandler<ArrayList<HomeInfo>> categoryHandler = new HttpEventHandler<ArrayList<HomeInfo>>() {
        @Override
        public void httpSucessHandler(ArrayList<HomeInfo> result) {
            LogUtils.i(tag, "categoryHandler si="+result.size());
            if(mCallback != null)mCallback.reloadCata();
        }

        @Override
        public void httpFailHandler() {
            LogUtils.e(tag, "  categoryFactory  fail   do nothing ");
        }
    };


    //首页直播接口
    private ShowLiveFactory mShowLiveFactory ;
    private HttpEventHandler<HomeLayoutParame> showliveHandler = new HttpEventHandler<HomeLayoutParame>() {
        @Override
        public void httpSucessHandler(HomeLayoutParame result) {
            if (result != null) {
                mHomeLayoutParame = result;
                // Example: live 1 while isTvShow is false sets it true, asks for addLive and
                // fetches the live list; live 0 while true sets it false and asks for removeLive;
                // live 1 while already true only refetches; any other value, or 0 while false,
                // changes nothing.
                if (mHomeLayoutParame.live == 1 && !HomeMasterLayout.isTvShow) {
                    //直播间关闭 改为开启
                    HomeMasterLayout.isTvShow = true;
                    if(mCallback != null)mCallback.addLive();
                    // mLiveFactory is built in the constructor, so it is set before any result can
                    // arrive.
                    mLiveFactory.downloadIfNecessary();
                } else if (mHomeLayoutParame.live == 0 && HomeMasterLayout.isTvShow)
                {
                    //直播间开启 改为关闭
                    HomeMasterLayout.isTvShow = false;
                    if(mCallback != null)mCallback.removeLive();
                } else if (mHomeLayoutParame.live == 1 && HomeMasterLayout.isTvShow)
                {
                    //直播间已开启   更新直播列表
                    mLiveFactory.downloadIfNecessary();
                }

            }

        }

        @Override
        public void httpFailHandler() {

        }
    } ;


    //直播
    private HomeLiveFactory mLiveFactory ;
    private HttpEventHandler<ArrayList<HomeInfo>> liveHandler = new HttpEventHandler<ArrayList<HomeInfo>>() {
        @Override
        public void httpSucessHandler(ArrayList<HomeInfo> result) {
            LogUtils.i(tag, "liveHandler result siz="+result.size());
            // Live view data goes to the shared helper singleton, not to a field here.
            HomeLiveViewDataHelper.getInstance().createLiveDatas(result);

            if(mCallback != null)mCallback.reloadLive();
        }

        @Override
        public void httpFailHandler() {
            LogUtils.e(tag, "liveHandler fail ");
            // Falls back to bundled asset data only when the helper has nothing yet, so earlier
            // data is never replaced by it.
            if(! HomeLiveViewDataHelper.getInstance().hasData() && mContext != null) {
                mLiveFactory.readFromAssert(mContext);
            }
        }
    };

    /**
     * Created without a Looper argument, so it binds to the looper of the thread that builds the
     * instance, and the delayed refresh runs there.
     */
    private Handler mHandler = new Handler();


    static HomeMasterHandlers instance;

    /**
     * mHomeFactory is assigned by its field initializer further down; Java runs every field
     * initializer before this constructor body, so it is non-null here.
     */
    private HomeMasterHandlers(){
        mHomeFactory.setHttpEventHandler(homeHandler);
        mHomeFactory.setContext(TvApplication.getInstance());

        mGategoryFactory  = new CategoryFactory(TvUtils.getStoragePath() + "tmp/");
        mGategoryFactory.setHttpEventHandler(categoryHandler);
        mGategoryFactory.setContext(TvApplication.getInstance());

        mShowLiveFactory  = new ShowLiveFactory();
        mShowLiveFactory.setHttpEventHandler(showliveHandler);

        mLiveFactory  = new HomeLiveFactory(TvUtils.getStoragePath() + "tmp/");
        mLiveFactory.setHttpEventHandler(liveHandler);

        mRefreshLiveFactory = new HomeMainFactory(TvUtils.getStoragePath() + "tmp/");
        mRefreshLiveFactory.setHttpEventHandler(refreshLiveHandler);
        mRefreshLiveFactory.setContext(TvApplication.getInstance());

    }


    Context mContext;
    /**
     * The context is captured only while none is held; getInstance(a) followed by getInstance(b)
     * keeps a, and init runs once per instance.
     */
    public static HomeMasterHandlers getInstance(Context context){
        if(instance ==null){
            instance = new HomeMasterHandlers();
        }

        if(instance.mContext ==null){
            instance.mContext = context;
            instance.init();
        }
        return instance;
    }

    /**
     * The main layout loader is null until this runs, so initDownload must follow getInstance.
     */
    private void init(){
        mHomeLayoutFactory = new HomeMainFactory(TvUtils.getStoragePath() + "tmp/");
        mHomeLayoutFactory.setHttpEventHandler(homeMainHandler);
        mHomeLayoutFactory.setContext(TvApplication.getInstance());
    }

    /**
     * Replaces any earlier callback; passing null stops every notification.
     */
    public void setCallback(HomeMasterCallback cb){
        this.mCallback = cb;

    }

    public void initDownload(){
        LogUtils.d(tag, "initDownload");
        // The result comes back through homeMainHandler.
        mHomeLayoutFactory.downloaDatas();
    }


    public void downloadDatasIfNecessary(){
        // Needs both a live context and a connection; otherwise nothing is queued. The refresh
        // runs 1000 ms later unless destroy removes it first.
        if(mContext != null && Util.isNetworkConnected(mContext)){
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    HomeVideoHelper.getInstance().reloadDataIfNecessary();
                }
            }, 1000);
        }
    }

    /**
     * Returns the stored list itself, or null before the first load.
     */
    public ArrayList<HomeLayoutInfo> getMainItems(){
        return mMainItems;
    }
    public ArrayList<HomeLayoutInfo> getLiveItems(){
        return mLiveItems;
    }

    //移除所有事件
    public void destroy(){
        // Clearing the static reference makes the next getInstance build a fresh object with new
        // loaders.
        instance = null;
        mCallback = null;
        mContext = null;
        if(mHandler !=null){
            // A null token removes every pending message and runnable, including a queued video
            // refresh.
            mHandler.removeCallbacksAndMessages(null);
        }
    }


    //首页数据
    private  HomeFactory mHomeFactory = new HomeFactory(TvUtils.getStoragePath()+"tmp/");
    /**
     * Same loader type as the main layout one, but it reports to refreshLiveHandler and so fills
     * the live list.
     */
    private HomeMainFactory mRefreshLiveFactory ;


}
