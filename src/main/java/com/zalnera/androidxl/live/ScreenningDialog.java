/*
 * Shows a filter dialog built on ScreeningScrollView and turns the user's choice into a hall
 * refresh request. setups inflates the layout once and makes this dialog the scroll view's
 * selection listener. createView builds up to three columns (type, channel, date), each headed by
 * an all entry, and passes them to the scroll view keyed by title. When centre or enter is
 * released, onItemSelected reads each column's choice, maps type names to codes, calls
 * DataListener.refreshHallActivity and closes the dialog.
 */
package com.zalnera.androidxl.live;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.zalnera.androidxl.R;
import com.ixraren.launcher.base.cross.BaseCrossItemData;
import com.ixraren.launcher.base.cross.BaseCrossViewHor;
import com.zalnera.androidxl.model.cross.SelectCrossItemHorData;
import com.zalnera.androidxl.model.cross.SelectCrossItemVerData;
import com.zalnera.androidxl.view.TextViewDip;
import com.zalnera.androidxl.view.cross.SelectCrossItemViewHor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScreenningDialog extends Dialog implements ScreeningScrollView.onItemSelectedListener {
    /**
     * Codes sent to the listener in place of the matching type names; a type name with no match is
     * passed as it is.
     */
    public final static String TYPE_SPORT = "1";
    public final static String TYPE_SPORT_NAME = "体育";
    public final static String TYPE_MUSIC = "2";
    public final static String TYPE_MUSIC_NAME = "音乐";
    public final static String TYPE_GAME = "3";
    public final static String TYPE_GAME_NAME = "游戏";

    private Context mContext;
    private Resources mRes;
    
    private ScreeningScrollView mSelectLayout;
    /**
     * Horizontal column entries, appended in type, channel, date order as createView adds each
     * column.
     */
    private ArrayList<BaseCrossItemData> mListHor = new ArrayList<BaseCrossItemData>(3);
    private ArrayList<BaseCrossItemData> mListTypeVer = new ArrayList<BaseCrossItemData>(10);
    private ArrayList<BaseCrossItemData> mListProgramVer = new ArrayList<BaseCrossItemData>(15);
    private ArrayList<BaseCrossItemData> mListTimeVer = new ArrayList<BaseCrossItemData>(10);
    /**
     * Column title mapped to its vertical list, handed to ScreeningScrollView.createView.
     */
    private Map<String, ArrayList<BaseCrossItemData>> map = new HashMap<String, ArrayList<BaseCrossItemData>>();
    final boolean debug = true;
    
    /**
     * Competition entries from setups. Entry i appears at vertical index i + 1 in the channel
     * column because of the leading all entry.
     */
    List<LiveHallChannelFilterItem> listChannelFilter = null;
    ScreenningInfo info = null;
    private String[] mTitles;
    private String mStrAll;

    private View mMasterLayout;
    private TextViewDip mTitleView;
    private TextViewDip mSubTitleView;
    public interface DataListener {
        public void refreshHallActivity(String channelFilter, String competitionid, String time, int days,
                String competitionname);
    }

    public ScreenningDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
        mRes = context.getResources();
        // Resource titles for the three columns: index 0 is type, 1 is channel and 2 is date. Both
        // createView and onItemSelected rely on this order.
        mTitles = new String[] { mRes.getString(R.string.livetab_type),
                mRes.getString(R.string.livetab_channel), mRes.getString(R.string.livetab_date), };

        // Label of the leading entry in every column; onItemSelected treats it as no filter for
        // type and channel.
        mStrAll = mRes.getString(R.string.livetab_all);
    }

    /**
     * The only constructor that sets listener, which onItemSelected calls.
     */
    public ScreenningDialog(Context context, DataListener listener) {
        this(context, R.style.DialogNoTitleTheme);
        this.listener = listener;
    }

    /**
     * Only the first call inflates the layout and stores the channel list. Later calls just change
     * the subtitle, so a title and channel list passed then are ignored.
     */
    public void setups(String title, String subTtitle,ArrayList<LiveHallChannelFilterItem> listChannelFilter) {
        if (mMasterLayout != null) {
            mSubTitleView.setText(subTtitle);
        } else {
            mMasterLayout = LayoutInflater.from(getContext()).inflate(R.layout.livehall_detail_dialog_layout, null);
            mSelectLayout = (ScreeningScrollView) mMasterLayout.findViewById(R.id.livehall_cross_root);
            mTitleView = (TextViewDip) mMasterLayout.findViewById(R.id.dialog_title);
            mSubTitleView = (TextViewDip) mMasterLayout.findViewById(R.id.dialog_sub_title);
            mTitleView.setText(title);
            mSubTitleView.setText(subTtitle);
            mSelectLayout.setOnItemSelectedListener(this);
            // The vertical row starts at index 0, the all entry.
            mSelectLayout.setDefaultIndex(0);
            setContentView(mMasterLayout);
            
            if(info == null)
            	info = new ScreenningInfo();
            
            this.listChannelFilter = listChannelFilter;
            Log.d("ScreenningDialog", "jsonObjectRequest--kestrel---setups--"+listChannelFilter);
            initData();
        }
    }

	/**
	 * Appends to the column lists without clearing them, and needs mSelectLayout from setups. A
	 * type or date column is added only when it has more than one value, and the channel column
	 * only when there is more than one competition. For example, two competitions give all plus
	 * both names, while one competition gives no channel column.
	 */
	protected void createView(final ScreenningInfo result, String type) {
        
        if (result.mType!=null&&result.mType.length>1) {
            SelectCrossItemHorData data = new SelectCrossItemHorData(mTitles[0], mStrAll);
            mListHor.add(data);
            int len = result.mType.length;
            SelectCrossItemVerData vdata = new SelectCrossItemVerData(mStrAll);
            mListTypeVer.add(vdata);
            for (int i = 0; i < len; i++) {
                vdata = new SelectCrossItemVerData(result.mType[i]);
                mListTypeVer.add(vdata);
            }
           
            map.put(mTitles[0], mListTypeVer);
        }
        if (listChannelFilter != null && listChannelFilter.size() > 1) {
        	SelectCrossItemHorData data = new SelectCrossItemHorData(mTitles[1], mStrAll);
            mListHor.add(data);
            int len = listChannelFilter.size();
            SelectCrossItemVerData vdata = new SelectCrossItemVerData(mStrAll);
            mListProgramVer.add(vdata);
            for (int i = 0; i < len; i++) {
            	vdata = new SelectCrossItemVerData(listChannelFilter.get(i).competitionname);
            	Log.d("marlow", "-initview-marlow-info.name=" + 
            			listChannelFilter.get(i).competitionname+"listChannelFilter.size="+listChannelFilter.size());
            	mListProgramVer.add(vdata);
			}
           
            map.put(mTitles[1], mListProgramVer);
        }

        if (result.mDate!=null && result.mDate.length>1) {
            SelectCrossItemHorData data = new SelectCrossItemHorData(mTitles[2], mStrAll);
            mListHor.add(data);
            int len = result.mDate.length;
            SelectCrossItemVerData vdata = new SelectCrossItemVerData(mStrAll);
            mListTimeVer.add(vdata);
            for (int i = 0; i < len; i++) {
                vdata = new SelectCrossItemVerData(result.mDate[i]);
                mListTimeVer.add(vdata);
            }
           
            map.put(mTitles[2], mListTimeVer);
        }
        mSelectLayout.createView(mListHor, map,listChannelFilter);
        
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // MENU closes the dialog, and the event still reaches the superclass.
        if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
            Log.d("ScreeningDialog", "--kestrel--event--"+event);
            dismiss();
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onItemSelected(BaseCrossViewHor crossHor) {
        Log.d("Screenning", "--kestrel--onItemSelected--");
        if (crossHor != null) {
            String type = null;
            String time = null;
            String program = null;
            int index = -1;
            int whichDay = 0;
            // Every child of the horizontal row is cast to SelectCrossItemViewHor.
            int len = crossHor.getChildCount();
            Log.d("ScreenningDialog", "--kestrel-count="+len+"-crossHor="+crossHor);
            for (int i = 0; i < len; i++) {
                SelectCrossItemViewHor selectViewHor = (SelectCrossItemViewHor) crossHor.getChildAt(i);
                // Type and channel are kept only when they are not the all entry. The date
                // subtitle and index are always read, so whichDay 0 means all.
                if (mTitles[0].equals(selectViewHor.mData.mTitle) && !mStrAll.equals(selectViewHor.mData.mSubTitle)) {
                    type = selectViewHor.mData.mSubTitle;
                } else if (mTitles[1].equals(selectViewHor.mData.mTitle)
                        && !mStrAll.equals(selectViewHor.mData.mSubTitle)) {
                    // Minus one skips the all entry: vertical index 2 picks
                    // listChannelFilter.get(1).
                    index = selectViewHor.mData.mCurrentVerIndex-1;
                    program = selectViewHor.mData.mSubTitle;
                } else if (mTitles[2].equals(selectViewHor.mData.mTitle)) {
                    time = selectViewHor.mData.mSubTitle;
                    whichDay = selectViewHor.mData.mCurrentVerIndex;
                }
            }

            if (TYPE_SPORT_NAME.equals(type)) {
                type = TYPE_SPORT;
            } else if (TYPE_MUSIC_NAME.equals(type)) {
                type = TYPE_MUSIC;
            } else if (TYPE_GAME_NAME.equals(type)) {
                type = TYPE_GAME;
            }
            Log.d("Dialog", "channelFilter-tpye="+type +"-index="+index+"time="+time+"listChannelFilter="+listChannelFilter);
            // A negative index means no channel was chosen, so the competition id is sent as null.
            if(index >= 0){
            	listener.refreshHallActivity(type, String.valueOf(listChannelFilter.get(index).competitionid), time,
            			whichDay, program);
            }else{
            	listener.refreshHallActivity(type, null, time,
            			whichDay, program);
            }
            dismiss();
        }
    }

    /**
     * Set only by the two-argument constructor.
     */
    private DataListener listener;
    
    public void initData() {
        
    }

}
