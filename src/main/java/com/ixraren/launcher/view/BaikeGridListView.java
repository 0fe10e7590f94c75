/*
 * Shows a person's baike videos in a grid, split by navigation tab. createView starts a request
 * through one of two helpers, and the shared callback sorts the returned videos into map, one list
 * per tab index. The callback then shows the first non-empty tab and hands the person, map and
 * tabs to the master layout, which must already be set through setMasterLayout. changeView swaps
 * tabs by refilling the adapter's backing list, and key handling relies on the selection recorded
 * by the item-selected listener.
 */
package com.ixraren.launcher.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.ixraren.common.data.epg.actors.ActorBaikeEpgInfo;
import com.ixraren.common.data.epg.actors.ChannelBean;
import com.ixraren.common.data.epg.actors.People;
import com.ixraren.common.data.epg.actors.PeopleResult;
import com.ixraren.common.data.gson.VideoBaseInfo;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.launcher.R;
import com.ixraren.launcher.base.BaseListItemView;
import com.ixraren.launcher.model.baike.ActorsBaiKeHelper;
import com.ixraren.launcher.model.baike.BaiKeHelper;
import com.ixraren.launcher.model.baike.BaikeGridMasterLayout;
import com.ixraren.launcher.utils.TvUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BaikeGridListView extends BaikeBaseGridView {
   
    private static final String TAG = "GridListView";
    private Context mContext;
    private static final int SINGLE_ROW = 1;
    private static final int DOUBLE_ROW = 2;
    private BaikeGridMasterLayout mGridMasterLayout;
    private ActorsBaiKeHelper mActorsBaiKeHelper;
    /**
     * Last position reported by the item-selected listener; the right-key handling reads it.
     */
    private int mSelected = 0;
    private int mCurrentChannelSize = 0;
	/**
	 * The one list backing the adapter. loadDatas replaces its contents in place, so
	 * notifyDataSetChanged is enough to show a new tab.
	 */
	private ArrayList<ChannelBean> mArrayList = new ArrayList<ChannelBean>();
	private BaikeGridAdapter mGridAdapter;
	private ArrayList<PeopleResult.Navigation> list_navigation;
    private People mPeopleInfo;
    /**
     * Maps a tab index, as positioned in list_navigation, to the videos whose type equals that
     * tab's id.
     */
    Map<Integer,ArrayList<ChannelBean>> map = new HashMap<Integer, ArrayList<ChannelBean>>();
    private BaiKeHelper mBaikeHelper;

    ActorsBaiKeHelper.BaikeCallback mBaikeCallback = new ActorsBaiKeHelper.BaikeCallback(){
        @Override
        public void callbackSucess(ActorBaikeEpgInfo info) {
             LogUtils.d(TAG,"OK---> result = " + info.getData().getPeople_result());
            // Only a result with a people entry whose id is not -1, a video list and a non-empty
            // navigation list gets sorted. Otherwise mPeopleInfo is cleared and updateUI receives
            // map and list_navigation as they stand.
            if (info.getData().getPeople_result()!=null && info.getData().getPeople_result().getPeople().getId() != -1 && info.getData().getPeople_result().getList_video() != null && info.getData().getPeople_result().getList_navigation()!= null
                && !info.getData().getPeople_result().getList_navigation().isEmpty()){
                mPeopleInfo = info.getData().getPeople_result().getPeople();
                int size = info.getData().getPeople_result().getList_navigation().size();
                list_navigation = info.getData().getPeople_result().getList_navigation();
                map.clear();
                // Reset so changeView below is not skipped by its curk != k check. The check after
                // the loop also uses it to tell that no tab was chosen.
                curk = -1;
                // One empty list per tab, so map.get(k) is never null later in this method.
                for (int k = 0;k < size;k++){
                	ArrayList<ChannelBean> channelList = new ArrayList<ChannelBean>();
                	map.put(k, channelList);
                }
                for (int i = 0 ; i < info.getData().getPeople_result().getList_video().size(); i++){
                	ArrayList<VideoBaseInfo> scopedList = info.getData().getPeople_result().getList_video();
                	VideoBaseInfo videoBean = scopedList.get(i);
                	ChannelBean cb = new ChannelBean();
                	cb.setId(Integer.toString(videoBean.getVid()));
                	cb.setJumpPrams(videoBean.getJumpPrams());
                	cb.setTitle(videoBean.getTitle());
                	cb.setCoverPic(videoBean.getImgurl());
                	cb.setImg_payment_cornermark_url(videoBean.getImg_payment_cornermark_url());
                	cb.setImg_program_type_cornermark_url(videoBean.getImg_program_type_cornermark_url());
                	cb.setScore(videoBean.getDouBanScore());
                	cb.setVip(videoBean.isVip()?"1":"0");
                	cb.setType(Integer.toString(videoBean.getType()));
                	cb.setVt(Integer.toString(videoBean.getVt()));
                	
                	// A video joins the first tab whose id, as a string, equals its type, and is
                	// left out if none match. With tab ids [1, 2], a video of type "2" goes to key
                	// 1.
                	for(int k = 0;k < size;k++){
                		if (cb.getType().equals(Integer.toString(info.getData().getPeople_result().getList_navigation().get(k).getId()))){
                			map.get(k).add(cb);
                			break;
                		}
                	}
                }
                LogUtils.d(TAG, "baikebaikemap:"+map.toString());

                // If every tab is empty, changeView is not called and the grid is emptied.
                for (int k = 0;k < size;k++){
                	if (map.get(k).size() > 0){
                		changeView(k);
                		break;
                	}
                }
                if (curk == -1) {
                	loadDatas(new ArrayList<ChannelBean>());
                	mCurrentChannelSize = 0;
                }
            }else{
                mPeopleInfo = null;
            }
            mGridMasterLayout.updateUI(mPeopleInfo,map,list_navigation);
        }

        @Override
        public void callbackFailed() {
            LogUtils.d(TAG,"Bad---> Search actor information Failed !");
           mPeopleInfo = null;
           mGridMasterLayout.updateUI(mPeopleInfo,null,null);
        }
    };
    
    public BaikeGridListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        LogUtils.d(TAG, "GridListView ");
        setOnItemSelectedListener(mOnItemSelectedListener);
    }

    public BaikeGridListView(Context context) {
        this(context, null);
    }

    public BaikeGridListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
   
    /**
     * The adapter is created once with isOther false, so every tab uses the portrait cell look.
     * Later calls only refill mArrayList and notify.
     */
    protected void loadDatas(ArrayList<ChannelBean> array){
        mArrayList.clear();
    	mArrayList.addAll(array);
        if (mGridAdapter == null) {
            mGridAdapter = new BaikeGridAdapter(getContext(), mArrayList,false);
            setAdapter(mGridAdapter);
        } else {
            mGridAdapter.notifyDataSetChanged();
        }
    }

    public void createView(int id,String mPeople,int ott_epg) {
         String mPeopleID = Integer.toString(id);
        LogUtils.d(TAG , "createView id ="+id);
        // A value of 1 selects the actor helper, which gets both the id and the name; any other
        // value requests by name alone. Both report to mBaikeCallback, and each call builds a new
        // helper.
        if(ott_epg == 1) {
            mActorsBaiKeHelper = new ActorsBaiKeHelper(mContext);
            mActorsBaiKeHelper.requestPeopleBaike(mPeopleID, mPeople, mBaikeCallback);
        }else {
              mBaikeHelper = new BaiKeHelper();
            mBaikeHelper.requestBaike(mPeople, mBaikeCallback);
        }
    }
     /**
      * Index of the tab on screen; -1 means none.
      */
     int curk = -1;
    public void changeView(int k) {
       // Ignores calls made before a usable result arrives (mPeopleInfo is null) and calls for the
       // tab already shown, so reselecting a tab does not reload the grid.
       if (mPeopleInfo != null && map != null && curk != k) {
           curk = k;
           loadDatas(map.get(k));
           mCurrentChannelSize = map.get(k).size();
           mGridMasterLayout.setCurrentWorkList(map.get(k));
       }


    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	int total = getAdapter().getCount();
    	int position = getSelectedItemPosition();
    	// Rows are counted from 1. With 13 items and 6 columns, totalRaw is 2 + 1 = 3, and
    	// position 12 gives currentRaw 3.
    	int currentRaw = position / getNumColumns() + 1;
    	int totalRaw = total / getNumColumns() + (total % getNumColumns() ==0?0:1);
    	LogUtils.d(TAG, "total:"+total);
    	LogUtils.d(TAG, "position:"+position);
    	LogUtils.d(TAG, "currentRaw:"+currentRaw);
    	LogUtils.d(TAG, "totalRaw:"+totalRaw);
    	LogUtils.d(TAG, "getNumColumns():"+getNumColumns());
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_DOWN:
			LogUtils.d(TAG, "position:"+position);
			// DOWN on the last row shows the bottom toast only when there are more than 5 items;
			// the key still goes to super below.
			if(currentRaw == totalRaw && total > 5){
				TvUtils.showToastNoRepeat(getContext(), getResources().getString(R.string.error_toast_bottom));
		    }
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			// When mSelected ends a row, the selection is moved by hand. With 4 columns and 8
			// items, mSelected 3 becomes 4 (the start of the next row), and the last item, 7, is
			// selected again.
			boolean isLast =  isAnyLineLast(mCurrentChannelSize,getNumColumns(),mSelected);
             if (isLast){
				LogUtils.d(TAG,"size = "+mCurrentChannelSize+"   mSelected = "+mSelected);
				if (mSelected < mCurrentChannelSize-1){
					setSelection(mSelected+1);
				} else {
					setSelection(mSelected);
				}
             }
			if(currentRaw == totalRaw && position == total-1 && total > 5){
				TvUtils.showToastNoRepeat(getContext(), getResources().getString(R.string.error_toast_bottom));
		    }
			break;
		}
       return super.onKeyDown(keyCode, event);
	}

	@Override
    public View focusSearch(int direction) {
        LogUtils.d(TAG, "focusSearch:" + direction);
        View view = super.focusSearch(direction);
        LogUtils.d("txc", "focusSearch: view = [" + view + "]");
      // A downward search that lands on a view outside this grid is dropped and null is returned,
      // so DOWN cannot move focus out of the grid.
      if(direction == View.FOCUS_DOWN && view != null && view.getParent() != this) {
        LogUtils.d("txc", "focusSearch: fail]");
          view =null;
      }

        return view;
    }

    public int getSelectedItemRow() {
        int position = getSelectedItemPosition();
        // Odd 1-based rows give SINGLE_ROW and even rows give DOUBLE_ROW. With 6 columns, position
        // 7 is in row 2, so the result is DOUBLE_ROW.
        int temp = (position / getNumColumns() +1) % 2;
        int row = temp == 0 ? DOUBLE_ROW : SINGLE_ROW;
        return row;
    }

   

   
    /**
     * Returns true when position ends one of rows 1 to size / columnNum + 1; with size 10 and 4
     * columns it checks 3, 7 and 11. columnNum must be positive, because 0 throws
     * ArithmeticException.
     */
    public static boolean isAnyLineLast(int size,int columnNum,int position){
    	int rawNum = size / columnNum +1;
    		for(int i=1;i<=rawNum;i++){
    			if(position == i*columnNum-1){
    				return true;
    			}
    		}
    	return false;
    }

     private AdapterView.OnItemSelectedListener mOnItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            mSelected = position;
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
            LogUtils.v(TAG, "---mOnItemSelectedListener onNothingSelected view=");
        }
    };
    
    /**
     * Destroys only the item views currently attached as children, then the actor helper if
     * createView made one.
     */
    public void destroy() {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child instanceof BaseListItemView) {
                BaseListItemView item = (BaseListItemView) child;
                item.destroy();
            }
        }
        if (mActorsBaiKeHelper != null) {
            mActorsBaiKeHelper.destroy();
        }
    }

    public void setMasterLayout(BaikeGridMasterLayout master) {
        mGridMasterLayout = master;
    }

	@Override
	protected void onFocusChanged(boolean gainFocus, int direction,
			Rect previouslyFocusedRect) {
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
		// Any focus change, gained or lost, sets the base grid's select-first-visible flag to
		// true.
		setIsSelectFirstVisible(true);
	}
}
