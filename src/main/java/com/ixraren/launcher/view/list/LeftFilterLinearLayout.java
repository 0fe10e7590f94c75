/*
 * Shows a vertical filter column for a TV list screen: a search button as the first child, then
 * one row per filter value passed to notifyView. When a row gains focus it fades in a highlight
 * and scales up. If it is not the row focused last, it also asks the ReloadData callback to load
 * that value and records an analytics event. The request*Focus methods set lastFocusView before
 * requesting focus, so focus placed by code does not cause a reload. The owner must forward focus
 * changes to onGlobalListener, which scrolls the column by hand, and mSelectChild remembers the
 * child to return focus to.
 */
package com.ixraren.launcher.view.list;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixraren.common.data.gson.epg.list.EpgListFilterObj;
import com.ixraren.common.data.model.bip.BipManager;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.launcher.R;
import com.ixraren.launcher.SearchActivity;
import com.ixraren.launcher.base.CommonButton;
import com.ixraren.launcher.model.home.Constants;
import com.ixraren.launcher.presenter.list.LeftFilterPresenter;
import com.ixraren.launcher.utils.CommonUtils;
import com.ixraren.launcher.utils.DisplayUtil;
import com.ixraren.launcher.view.TextViewDip;

import java.util.List;

public class LeftFilterLinearLayout extends LinearLayout implements LeftFilterMvpView {
    private LeftFilterPresenter presenter=new LeftFilterPresenter();
    private String TAG="LeftFilterLinearLayout";
    private final int duration=200;
    private View lastFocusView;
    /**
     * Child that requestSelectFocus gives focus back to; updated by the request methods and by
     * onGlobalListener.
     */
    private View mSelectChild;
    private ReloadData reloadData;
    /**
     * Count of header children before the filter rows, that is the search button; row i sits at
     * child index i + topNum.
     */
    private int topNum=1;
    /**
     * Resolved while the instance is built, after the superclass constructor has set the context;
     * getLastTitle returns it until a row focus causes a reload.
     */
    private String lastTitle=getResources().getString(R.string.list_all);
    private ListButton mSearch;
    public LeftFilterLinearLayout(Context context) {
        this(context, null);
    }

    public LeftFilterLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public LeftFilterLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        presenter.attachView(this);
        setClipToPadding(false);
        setClipChildren(false);
        // Raw pixel padding, unlike the DisplayUtil-scaled sizes used elsewhere.
        setPadding(0,126,0,0);
    }
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Adds the search button when the view is inflated from XML; notifyView re-adds it after
        // clearing, so it stays child 0.
        addTop();
    }

    private void addTop() {
        mSearch = new ListButton(getContext());
        mSearch.setCompoundDrawables(getResources().getDrawable(R.drawable.search_icon));
        mSearch.setText(R.string.search);
        mSearch.setWidthHeight(DisplayUtil.widthOf(354),DisplayUtil.heightOf(90),
                DisplayUtil.widthOf(60),DisplayUtil.widthOf(60),DisplayUtil.heightOf(18),DisplayUtil.heightOf(0));
        mSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event carries the current list title when a ReloadData callback is set,
                // otherwise null.
                BipManager.getInstance().onCommonEvent(null,getResources().getString(R.string.bip_list_activity),
                        getResources().getString(R.string.bip_search_activity),null,null,null,null,reloadData==null?null:reloadData.getTitle(),null,null,null,null,null,-1);
            	startSearch();
            }            
        });
        addView(mSearch);
    	
    	
    }
    private void startSearch(){
		Intent intent = new Intent("pptv.action.search");
		intent.setClass(getContext(), SearchActivity.class);
		CommonUtils.startActivitySafely(getContext(), intent);
	}

    /**
     * Replaces all children with the search button plus one inflated row per item, in list order.
     * An empty list leaves only the search button, and a null list throws on size(). Each row
     * starts unfocused: icon on the left, wide left padding, white_40 text and a fully transparent
     * highlight.
     */
    public void notifyView(List<EpgListFilterObj.ItemValues> itemValues) {
        setVisibility(VISIBLE);
        removeAllViews();
        addTop();
        int size=itemValues.size();
        for(int i=0;i<size;i++){
            final FrameLayout layout= (FrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.video_left_filter_text,null);
            final TextViewDip mNotSelect= (TextViewDip) layout.findViewById(R.id.tv_text_not);
            final ImageView mSelect= (ImageView) layout.findViewById(R.id.iv_bg);
            final EpgListFilterObj.ItemValues itemValuesCurr=itemValues.get(i);
            mNotSelect.setText(itemValuesCurr.key);
            mSelect.getLayoutParams().height= DisplayUtil.heightOf(200);
            mSelect.getLayoutParams().width= DisplayUtil.widthOf(395);
            ((MarginLayoutParams) mSelect.getLayoutParams()).topMargin=-DisplayUtil.heightOf(41);
           final Drawable drawable = getResources().getDrawable(R.drawable.nor_yellow2);
            mNotSelect.setPadding(DisplayUtil.widthOf(148),0,0,0);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            mNotSelect.setCompoundDrawables(drawable,null,null,null);
            final FrameLayout.LayoutParams textParams = (FrameLayout.LayoutParams) mNotSelect.getLayoutParams();
            textParams.gravity=Gravity.LEFT|Gravity.CENTER_VERTICAL;
            mNotSelect.setCompoundDrawablePadding(DisplayUtil.widthOf(14));
            mSelect.setAlpha(0f);
            // isLastSelect compares the Integer index tag, and requestIndexFocus matches the value
            // tag.
            layout.setTag(i);
            layout.setTag(R.id.tag_left_navi,itemValuesCurr.val);
            OnFocusChangeListener onFocusChangeListener=new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Focus swaps the row to a centered white title with no icon; losing focus
                    // restores the icon, the padding and the white_40 colour.
                    if(hasFocus){
                        mSelect.animate().setDuration(duration).alpha(1f).start();
                        layout.animate().scaleX(Constants.COMMON_SCALE).scaleY(Constants.COMMON_SCALE).setDuration(duration).start();
                        mNotSelect.setCompoundDrawables(null,null,null,null);
                        mNotSelect.setGravity(Gravity.CENTER);
                        textParams.gravity=Gravity.CENTER;
                        mNotSelect.setPadding(0,0,0,0);
                        mNotSelect.setTextColor(getResources().getColor(R.color.white));
                        // Skipped when focus returns to the row focused last, so moving to the
                        // search button and back does not reload the same filter.
                        if(reloadData!=null&&v!=lastFocusView) {
                        	lastTitle=itemValuesCurr.key;
                            reloadData.reload(itemValuesCurr.val,itemValuesCurr.key);
                            BipManager.getInstance().onCommonEvent(null,getResources().getString(R.string.bip_list_activity),
                        			null,null,null,null,null,reloadData.getTitle(),itemValuesCurr.key,null,null,null,null,-1);
                        }
                        lastFocusView=v;
                    }else{
                        layout.animate().scaleX(1f).scaleY(1f).setDuration(duration).start();
                        mSelect.animate().setDuration(duration).alpha(0f).start();
                        mNotSelect.setCompoundDrawables(drawable,null,null,null);
                        textParams.gravity=Gravity.LEFT|Gravity.CENTER_VERTICAL;
                        mNotSelect.setCompoundDrawablePadding(DisplayUtil.widthOf(14));
                        mNotSelect.setPadding(DisplayUtil.widthOf(148),DisplayUtil.widthOf(0),DisplayUtil.widthOf(0),DisplayUtil.widthOf(0));
                        mNotSelect.setTextColor(getResources().getColor(R.color.white_40));
                    }
                }
            };
            layout.setOnFocusChangeListener(onFocusChangeListener);
            addView(layout);
            // Height is set after addView because a view inflated with a null parent has no layout
            // params until the parent assigns them.
            layout.getLayoutParams().height= DisplayUtil.heightOf(116);
        }



    }
    @Override
    public void setFocusable(boolean focusable) {
        for(int i=0;i<getChildCount();i++){
            if(getChildAt(i)!=null) {
                getChildAt(i).setFocusable(focusable);
            }
        }
    }

    /**
     * Focuses the first filter row when one exists and marks it as last focused, so no reload
     * fires. Otherwise it falls back to child 0, the search button, without touching
     * lastFocusView.
     */
    public void requestAllFocus(){
        LogUtils.d(TAG,"requestAllFocus:"+mSelectChild);
        if(getChildCount()>=topNum+1){
            View all=getChildAt(topNum);
            if (all!=null) {
            	lastFocusView = all;
                all.requestFocus();
            }
            mSelectChild=all;
        }else{
            if(getChildCount()>0){
                final View first=getChildAt(0);
                first.requestFocus();
                mSelectChild=first;
            }
        }

    }
    public void requestSelectFocus(){
        LogUtils.d(TAG,"requestSelectFocus:"+mSelectChild);
        if(mSelectChild!=null){
            mSelectChild.requestFocus();
        }

    }
    /**
     * Focuses the first row whose filter value equals index, ignoring case; the search button has
     * no value tag and is skipped. A null index or one with no match falls back to
     * requestAllFocus.
     */
    public void requestIndexFocus(String index){
        final int count = getChildCount();
        for(int i=0;i<count;i++) {
            View child = getChildAt(i);
            if(child.getTag(R.id.tag_left_navi)!=null&&((String)child.getTag(R.id.tag_left_navi)).equalsIgnoreCase(index)){
            	lastFocusView=child;
                child.requestFocus();
                mSelectChild=child;
                return;
            }
        }
        requestAllFocus();
    }

    /**
     * Scrolls the column by hand when focus moves within it and records the new child in
     * mSelectChild; inde is the index of the child that lost focus.
     */
    public void onGlobalListener(View oldFocus, View newFocus) {
        if(oldFocus==null||newFocus==null){
            return;
        }
        int inde=indexOfChild(oldFocus);
        LogUtils.d(TAG,"onGlobalListener:"+inde);
        if(inde>=0) {
            if(newFocus.getParent() instanceof LeftFilterLinearLayout){
                if(newFocus instanceof CommonButton){
                    // Moving onto a CommonButton redraws the first filter row with the nor_yellow1
                    // icon and the white_430 colour.
                    if(getChildAt(topNum)!=null){
                        final Drawable drawable = getResources().getDrawable(R.drawable.nor_yellow1);
                        drawable.setAlpha(255);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                                drawable.getMinimumHeight());
                        final TextViewDip viewById = (TextViewDip) getChildAt(topNum).findViewById(R.id.tv_text_not);
                        viewById.setCompoundDrawables(drawable,null,null,null);
                        viewById.setTextColor(getResources().getColor(R.color.white_430));
                    }
                }
                mSelectChild=newFocus;
                LogUtils.d(TAG,"inde:"+inde);
                int[] location=new int[2];
                newFocus.getLocationOnScreen(location);
                LogUtils.d(TAG,"location[1]:"+location[1]);
                // Moving down from beyond child 6, when the new child lies lower on screen than
                // widthOf(900), scrolls down by one row height.
                if(inde>6&&location[1]>DisplayUtil.widthOf(900)&&newFocus.getTop()>oldFocus.getTop()){
                    scrollBy(0,oldFocus.getHeight());
                }
                else if(newFocus.getTop()<oldFocus.getTop()){
                    // Moving up from one of the first three children resets the scroll to the top;
                    // further down, it scrolls up one row only when the new child starts above the
                    // screen.
                    if(inde<3){
                        scrollTo(0,0);
                    }else{
                        if(location[1]<0){
                            scrollBy(0,-newFocus.getHeight());
                        }
                    }
                }

            }

        }else{
            // Runs once, the first time focus enters from outside: a target row past index 7 is
            // brought into view by (index - 7) rows of 116, e.g. index 10 scrolls by widthOf(348).
            if(firstToLeft&&inde<0&&newFocus.getParent() instanceof LeftFilterLinearLayout){
                firstToLeft=false;
                inde = indexOfChild(newFocus);
                if(inde>7){
                    scrollBy(0,DisplayUtil.widthOf((inde-7)*116));
                }
            }

        }
    }

    public void setReloadData(ReloadData reloadData) {
        this.reloadData = reloadData;
    }
    private boolean firstToLeft=true;

    /**
     * True only when the remembered child is a row whose index tag is the last one. With the
     * search button and 5 rows there are 6 children, so the last tag is 6 - 1 - 1 = 4.
     */
    public boolean isLastSelect() {
        boolean bool=false;
        if(mSelectChild!=null&&!(mSelectChild instanceof ListButton)){
            if(mSelectChild.getTag() instanceof Integer){
                int tag=(Integer) mSelectChild.getTag();
                if(tag==getChildCount()-topNum-1){
                    bool=true;
                }

            }

        }
        return bool;
    }

    /**
     * Callback that loads the list for a focused filter: reload receives the row's value and key,
     * and getTitle supplies the list title used in analytics events.
     */
    public interface ReloadData{
        void reload(String val,String title);
        String getTitle();
    }

	/**
	 * Key of the last row whose focus caused a reload.
	 */
	public String getLastTitle() {
		return lastTitle;
	}

	public View getmSelectChild() {
		return mSelectChild;
	}
}
