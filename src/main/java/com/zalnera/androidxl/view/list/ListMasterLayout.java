/*
 * Hosts a filterable list page: a title, a row of four filter tabs, and a horizontal list that
 * loads items for an EPG id under a filter built from the tabs. createView must run after
 * inflation, because it builds the tab data and requests the first load. Clicking a tab stores its
 * index and opens a TagDialog, which calls back onClick(String) with the chosen tag. That callback
 * updates the tab text and stored value, then reloads the list with a new filter. Each tag choice
 * is also reported as an analytics event keyed on the list page type.
 */
package com.zalnera.androidxl.view.list;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.androidxl.ListActivity;
import com.zalnera.androidxl.R;
import com.zalnera.androidxl.model.TvApplication;
import com.zalnera.androidxl.model.list.TagDimension;
import com.zalnera.androidxl.model.list.TagItem;
import com.zalnera.androidxl.model.list.TagMetroItem;
import com.zalnera.androidxl.umeng.ListPageType;
import com.zalnera.androidxl.utils.UMengUtils;
import com.zalnera.androidxl.view.TabClickListener;
import com.zalnera.androidxl.view.TabView;
import com.zalnera.androidxl.view.TitleView;
import com.ixraren.common.data.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class ListMasterLayout extends RelativeLayout implements TabClickListener, TagResultListener {
	private TextView mEorrText;
	/**
	 * mTagSelected holds the index of the last clicked tab, and the later tag callback writes to
	 * that tab.
	 */
	private int mEpgId,mTagSelected;
	private TabView mTabView;
	private ListHorizontalListView mListView;
	private TitleView mTitleView;
	private Context mContext;
    /**
     * Four tab entries in order: catalog, area, year, then the advert/free type. The first three
     * form the filter string, and the fourth's value is passed separately as a type code.
     */
    private ArrayList<TagItem> sTabDatas;
    private ProgressBar mProgressBar;
    
    public ListMasterLayout(Context context) {
        this(context, null);
    }

    public ListMasterLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ListMasterLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}
    
    
	/**
	 * Needs the child views found in onFinishInflate. For the TV tab title, the catalog value is
	 * preset to the TV station label, so the first load is already filtered by it. The type code
	 * starts as "t".
	 */
	public void createView(int id, String title) {	
		this.mEpgId = id;
		mTitleView.setText(title);
		createTabView(title);
		if(title.equals(mContext.getString(R.string.main_tab_tv))){
			sTabDatas.get(0).value = mContext.getString(R.string.tv_station);
		}
		mListView.createView(mEpgId, createTagFilter(sTabDatas), "t");
	}

	private void createTabView(String title) {	
		// Tab data is built only once per instance, so a later call with another title reuses the
		// earlier titles and values.
		if(sTabDatas == null){
			sTabDatas = new ArrayList<TagItem>(4);
			sTabDatas.add(new TagItem(mContext.getString(R.string.label_cate), TagDimension.CATALOG));
	        sTabDatas.add(new TagItem(mContext.getString(R.string.label_region),  TagDimension.AREA));
	        sTabDatas.add(new TagItem(mContext.getString(R.string.label_time),  TagDimension.YEAR));
	        sTabDatas.add(new TagItem(mContext.getString(R.string.tag_adv), TagDimension.UNKNOW));
	        if(title.equals(mContext.getString(R.string.main_tab_tv))){
	        	sTabDatas.get(0).title = mContext.getString(R.string.tv_station);
	        }
		}
		mTabView.createView(sTabDatas);
	}

	/**
	 * Joins the first three tab values with '|', each URL-encoded as UTF-8, and returns "||" when
	 * there are fewer than three tabs. For example, "Action", "Hong Kong" and "2012" give
	 * "Action|Hong+Kong|2012".
	 */
	private static String createTagFilter(ArrayList<TagItem> tabs) {
        String tabFilters;
        if (tabs.size() < 3) {
            tabFilters = "||";
        } else {
        	String tag1 = tabs.get(0).value;//catalog
        	String tag2 = tabs.get(1).value;//area
        	String tag3 = tabs.get(2).value;//year
        	try {
				tag1 = URLEncoder.encode(tag1, "UTF-8");
				tag2 = URLEncoder.encode(tag2, "UTF-8");
				tag3 = URLEncoder.encode(tag3, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			tabFilters = String.format("%s|%s|%s", tag1, tag2, tag3);
        }
        return tabFilters;
	}

	@Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTabView = (TabView) findViewById(R.id.tabview);
        mTitleView = (TitleView) findViewById(R.id.title_textview);
        mListView = (ListHorizontalListView)findViewById(R.id.view_list);
        mEorrText = (TextView)findViewById(R.id.erro_text);    
        mProgressBar = (ProgressBar)findViewById(R.id.progress);
        // The list view takes over the progress bar and the no-result text and toggles them
        // itself.
        mListView.setProgressBar(mProgressBar);
        mListView.setTextNoResultText(mEorrText);
        
        // Tabs do not select themselves; clicks arrive at onClick(View, int) instead.
        mTabView.isAutoSelected(false);
        mTabView.setClickListener(this);
        mTabView.setPadding(0, 0, TvApplication.horizontalPadding, 0);
        
        requestChildFocus(mListView, mListView.findFocus());
    }
    
	/**
	 * Clears TagDialog's static cache so a later page does not reuse this page's tags or
	 * selection.
	 */
	public void destroy(){
		mListView.stopLoading();		
		TagDialog.clearCache();
	}
	
	/**
	 * Resets the selected tab to its default label for indices 0 to 2 and returns an empty value;
	 * index 3 keeps its current text.
	 */
	private String keepTagTabItem(){
		if(mTagSelected == 0){
			mTabView.setTabText(mTagSelected, getContext().getString(R.string.label_cate));
		}else if(mTagSelected == 1){
			mTabView.setTabText(mTagSelected, getContext().getString(R.string.label_region));
		}else if(mTagSelected== 2){
			mTabView.setTabText(mTagSelected, getContext().getString(R.string.label_time)); 
		}
		return "";
	}
	
	/**切换标签卡时，修改tab项目*/
    private String changeTagTabItem(String value) {
    	// Choosing "all" or the default advert label stores an empty value. The codes "g", "n" and
    	// "t" from the type tab show their labels, and any other value is shown as it is.
    	if(value.equals(getContext().getString(R.string.tag_all)) || value.equals(getContext().getString(R.string.tag_adv))){
    		value = keepTagTabItem();
    	}else if(value.equals("g")){
    		mTabView.setTabText(mTagSelected, getContext().getString(R.string.all_free));
    	}else if(value.equals("n")){
    		mTabView.setTabText(mTagSelected, getContext().getString(R.string.all_adv));
    	}else if(value.equals("t")){
    		mTabView.setTabText(mTagSelected, getContext().getString(R.string.tag_adv));
    	}else{
    			mTabView.setTabText(mTagSelected, value);
    	}
		return value;
	}

	@Override
	public void onClick(View view,int index){
		// Saved before the dialog opens, because the tag callback uses it to know which tab to
		// change.
		mTagSelected = index;
        TagDialog tagDialog = new TagDialog(getContext());
        tagDialog.setListener(this);
        tagDialog.showTagDialog(mEpgId, sTabDatas.get(mTagSelected));
	}
	
	@Override
	public void onClick(String tag) {
		mProgressBar.setVisibility(View.VISIBLE);
		new TagMetroItem();
		// Only a changed value triggers a reload; picking the current value just hides the
		// progress bar again.
		if(!sTabDatas.get(mTagSelected).value.equals(tag)){
			tag = changeTagTabItem(tag);
			sTabDatas.get(mTagSelected).value = tag;
			// The fourth tab's value is passed as the type code, for example "g" after choosing
			// the all-free option.
			mListView.createView(mEpgId, createTagFilter(sTabDatas), sTabDatas.get(3).value);
			mListView.requestFocus();
			mListView.setFilterChanged(true);
		}else{
			mProgressBar.setVisibility(View.INVISIBLE);
		}
		
		// Reported even when the value did not change.
		umeng();
	}
	
	/**
	 * Returns null when there are no tabs. Non-empty values of the first three tabs are appended,
	 * each with a trailing comma. The fourth is mapped: "n" and "g" become their labels, an empty
	 * value or the advert label becomes the advert label, and anything else, such as "t", adds
	 * nothing. For example, "Action", "", "2012", "g" give "Action,2012," followed by the all-free
	 * label and a comma.
	 */
	private String createUmengParams(){
		String params = null;
		if(sTabDatas == null || sTabDatas.size() == 0)
			return params;
		StringBuilder builder = new StringBuilder();
		for(int i = 0;i < sTabDatas.size();++i){
			String str = sTabDatas.get(i).value;
			if(i != 3){
				if(!TextUtils.isEmpty(str))
					builder.append(str).append(",");
			}else{
				if("n".equals(str)){/*全部广告*/
					builder.append(getResources().getString(R.string.all_adv)).append(",");
				}else if("g".equals(str)){/*全部免费*/
					builder.append(getResources().getString(R.string.all_free)).append(",");
				}else if(TextUtils.isEmpty(str)){/*普通标签*/
					builder.append(getResources().getString(R.string.tag_adv)).append(",");
				}else if(getResources().getString(R.string.tag_adv).equals(str)){
					builder.append(getResources().getString(R.string.tag_adv)).append(",");
				}
			}
		}
		LogUtils.i("umeng_params",builder.toString());
		params = builder.toString();
		return params;
	}
	
	private void umeng(){
		// The event id is chosen by the static page type. Other page types send nothing, and so
		// does an empty parameter string.
		ListPageType type = ListActivity.listPageType;
		String umengParams = createUmengParams();
		if(!TextUtils.isEmpty(umengParams)){
			if(type == ListPageType.LIST_PAGE_MOVIE){
				UMengUtils.onEvent(getContext(), "MovielListFilter", "detail", umengParams);
			}else if(type == ListPageType.LIST_PAGE_TV){
				UMengUtils.onEvent(getContext(), "TVlListFilter", "detail", umengParams);
			}else if(type == ListPageType.LIST_PAGE_SHOW){
				UMengUtils.onEvent(getContext(), "ShowListFilter", "detail", umengParams);
			}else if(type == ListPageType.LIST_PAGE_CARTOON){
				UMengUtils.onEvent(getContext(), "CartoonListFilter", "detail", umengParams);
			}else if(type == ListPageType.LIST_PAGE_VIP){
				UMengUtils.onEvent(getContext(), "VIPListFilter", "detail", umengParams);
			}
		}
	}
  
}
