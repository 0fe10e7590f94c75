/*
 * Shows the items of one special topic in a grid. onCreate sizes the views from the UI helper
 * classes, then loadDatas takes the topic id from a "pptv.atv" URI's content_id or from the
 * SPECIAL_ID_EXTRA extra and asks a SpecialDetailFactory to download it. The success callback
 * appends the items to mGridViewDatas, the list the grid adapter reads, and creates that adapter
 * on the first non-empty result; the failure callback clears the list and shows the empty view.
 * Clicking a cell opens ChannelDetailActivity with that item's epg id, and a key listener stops
 * D-pad focus leaving the grid past its right column or last row.
 */
package com.zalnera.androidxl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.zalnera.androidxl.PPI.PPIManager;
import com.zalnera.androidxl.base.BaseActivity;
import com.zalnera.androidxl.market.util.Util;
import com.zalnera.androidxl.model.list.ListUIUtils;
import com.zalnera.androidxl.model.search.SearchUIUtils;
import com.zalnera.androidxl.model.special.SpecialDetailGridAdapter;
import com.zalnera.androidxl.model.special.SpecialDetailUIUtils;
import com.zalnera.androidxl.model.special.SpecialUIUtils;
import com.zalnera.androidxl.utils.DacHelper;
import com.zalnera.androidxl.utils.TvUtils;
import com.zalnera.androidxl.utils.UMengUtils;
import com.zalnera.androidxl.view.BaseGridView;
import com.ixraren.common.data.HttpEventHandler;
import com.ixraren.common.atv.cms.special.SpecialDetailFactory;
import com.zalnera.androidxl.tmvp.module.specialDetail.data.SpecialDetailItemObj;
import com.ixraren.common.atv.cms.special.SpecialDetailObj;
import com.ixraren.common.data.dac.DacStatics;
import com.ixraren.common.data.dac.ThirdPage;
import com.ixraren.common.atv.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 专题详情页面<br>
 *
 */
public class SpecialDetailActivity extends BaseActivity {


	private Context mContext; // 上下文
	private TextView text_title; // 标题文本
	private TextView text_current_filter; // 当前筛选
	private TextView text_count; // 标签个数
	private ProgressBar progress_bar_loading; // 进度条
	private RelativeLayout relative_nothing; // 无搜索的结果界面

	// 网格栏
	private BaseGridView grid_view_content;
	/**
	 * Null until the first non-empty download, so the key listener and both callbacks check it
	 * before use.
	 */
	private SpecialDetailGridAdapter mSpecialDetailGridAdapter;
	/**
	 * The adapter is built on this same list, so it is only changed in place (addAll, clear) and
	 * followed by notifyDataSetChanged; assigning a new list would leave the adapter on the old
	 * one.
	 */
	private ArrayList<SpecialDetailItemObj> mGridViewDatas = new ArrayList<SpecialDetailItemObj>();
	/**
	 * Stays 0 when neither the URI nor the extra supplies an id; it is also recorded as the third
	 * source when a cell is clicked.
	 */
	private int mId; // 网络传递的id

	/**
	 * Kept so onDestroy can cancel it; it stays null when getIntent returns null.
	 */
	private SpecialDetailFactory mFactory; // 工厂

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mContext = this;
		initViews();
		UMengUtils.onEvent(this, "CategoryClick","category", "column");
		// Runs after initViews because the download callbacks write to the views found there.
		loadDatas();
	}

	/**
	 * 初始化界面<br>
	 */
	private void initViews() {
		setContentView(R.layout.activity_special_detail);

		// 顶部
		RelativeLayout relative_top = (RelativeLayout) findViewById(R.id.relative_top);
		LayoutParams relativeTopParams = (LayoutParams) relative_top
				.getLayoutParams();
		relativeTopParams.setMargins(SpecialUIUtils.getRelativeTopMarginLeft(),
				SpecialUIUtils.getRelativeTopMarginTop(),
				SpecialDetailUIUtils.getRelativeTopMarginRight(), 0);
		relative_top.setLayoutParams(relativeTopParams);

		// 标题
		text_title = (TextView) findViewById(R.id.text_title);
		text_title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				SpecialUIUtils.getTextTitleTextSize());

		// 筛选文本
		text_current_filter = (TextView) findViewById(R.id.text_current_filter);
		LayoutParams textFilterParams = (LayoutParams) text_current_filter.getLayoutParams();
		textFilterParams.setMargins(SpecialUIUtils.getTextFilterMarginLeft(), 0, 0, 0);
		text_current_filter.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				SpecialUIUtils.getTextFilterTextSize());
		text_current_filter.setLayoutParams(textFilterParams);

		// 总的个数
		text_count = (TextView) findViewById(R.id.text_count);
		text_count.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				SpecialUIUtils.getTextCountTextSize());

		// 网格列表选项栏
		grid_view_content = (BaseGridView) findViewById(R.id.grid_view_content);
		LayoutParams gridViewParams = (LayoutParams) grid_view_content.getLayoutParams();
		gridViewParams.setMargins(0, 0, 0, SpecialDetailUIUtils.getGridViewMarginBottom());
		grid_view_content.setLayoutParams(gridViewParams);
		// Each side is a top bar margin minus the matching poster margin, so padding plus poster
		// margin equals the top bar margin; for example, a right margin of 60 and a poster margin
		// of 10 give 50 px of padding.
		grid_view_content.setPadding(SpecialDetailUIUtils.getRelativeTopMarginRight() - ListUIUtils.getItemPosterMarginLeft(), 
				SpecialDetailUIUtils.getRelativeTopMarginBottom() - ListUIUtils.getItemPosterMarginTop(), 
				SpecialDetailUIUtils.getRelativeTopMarginRight() - ListUIUtils.getItemPosterMarginLeft(), 
				SpecialDetailUIUtils.getRelativeTopMarginBottom() - ListUIUtils.getItemPosterMarginTop());
		grid_view_content.setHorizontalSpacing(ListUIUtils
				.getGridViewHorizontalSpacing());
		grid_view_content.setVerticalSpacing(ListUIUtils
				.getGridViewVerticalSpacing());
		
		// 无结果界面
		relative_nothing = (RelativeLayout) findViewById(R.id.relative_nothing);
		ImageView img_nothing = (ImageView) findViewById(R.id.img_nothing);
		LayoutParams imgNothingParams = (LayoutParams) img_nothing
				.getLayoutParams();
		int imgNothingSize = SearchUIUtils.getImgNothingSize();
		imgNothingParams.width = imgNothingSize;
		imgNothingParams.height = imgNothingSize;
		img_nothing.setLayoutParams(imgNothingParams);
		TextView text_nothing = (TextView) findViewById(R.id.text_nothing);
		LayoutParams textNothingParams = (LayoutParams) text_nothing
				.getLayoutParams();
		textNothingParams.setMargins(SearchUIUtils.getTextTitleMarginLeft(), 0,
				0, 0);
		text_nothing.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				SearchUIUtils.getTextTitleTextSize());
		text_nothing.setLayoutParams(textNothingParams);
		progress_bar_loading = (ProgressBar) findViewById(R.id.progress_bar_loading);
		// Both start hidden; loadDatas shows the progress bar just before the request, and each
		// callback hides it again.
		relative_nothing.setVisibility(View.GONE);
		progress_bar_loading.setVisibility(View.GONE);

		// 选项栏目监听
		grid_view_content.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id3) {
				// When offline the dialog is shown and no page is opened.
				if (!Util.isNetworkConnected(mContext)) {
					TvUtils.showNoNetworkDialog(mContext);
					return;
				}
				// 启动另外一个mActivity
				int epgId = mGridViewDatas.get(position).getEpg_id();

				Intent intent = new Intent(mContext,
						ChannelDetailActivity.class);
				intent.putExtra("DETAIL_ID_EXTRA", epgId);
				startActivity(intent);
				
				UMengUtils.onEvent(mContext, "DetailClick","source", "column");
				// Statistics source for the detail page about to open: the fixed code 11 and the
				// topic id as a string.
				DacStatics.setSource(11);
				DacStatics.setThridSource(mId + "");
			}
		});
		
		// 网格选项栏焦点监听
		grid_view_content.setOnDispatchKeyEventListener(new BaseGridView.onDispatchKeyEventListener(){

			@Override
			public boolean onDispatchKeyEvent(KeyEvent event) {
				
				// Only key-down events are examined; key-up and anything not consumed below return
				// false for default handling.
				if(event.getAction() == KeyEvent.ACTION_DOWN){
					if(mSpecialDetailGridAdapter != null){
						int itemSelected = mSpecialDetailGridAdapter.getItemSelected();
						int count = mGridViewDatas.size();
						int numColumns = grid_view_content.getNumColumns();
						if(count > 0){
							// Ceiling of count / numColumns: 10 items in 4 columns give 2 + 1 = 3
							// rows.
							int rows = (count / numColumns) + (count % numColumns > 0 ? 1 : 0);
							boolean isRight = false;
							// The last item is treated as the right edge even when its row is
							// short: with 10 items in 4 columns, item 9 sits in column 1 but
							// counts as right.
							if(itemSelected % numColumns == numColumns - 1 || itemSelected == count - 1){
								isRight = true;
							}
							boolean isLastRow = false;
							if(rows == 1){
								isLastRow = true;
							}else if(itemSelected >= (rows - 1) * numColumns){
								isLastRow = true;
							}
							
							// 解决右侧一列焦点移出的BUG
							if(event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN){
								if(isLastRow){
									return true;
								}
							}else if(event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT && isRight){
								// RIGHT on the right edge is always consumed; above the last row
								// it moves to the next index, which wraps to the start of the next
								// row (3 to 4 with 4 columns).
								if(!isLastRow){
									int selection = grid_view_content.getSelectedItemPosition();
									grid_view_content.setSelection(selection + 1);
								}
								return true;
							}
						}
					}
				}
				return false;
			}
		});
	}

	/**
	 * 加载数据 <br>
	 */
	private void loadDatas() {
		Intent intent = getIntent();
		if (intent != null) {
			
			Uri uri = intent.getData();
			if (uri != null) {
				String scheme = uri.getScheme();
				// Only this scheme sets the id from the URI; a URI with another scheme leaves mId
				// at 0.
				if ("pptv.atv".equals(scheme)) {
					DacHelper.appThridStart(this,"1",new ThirdPage("page_atv_specialDetail"));
					String idString = uri.getQueryParameter("content_id");
					mId =CommonUtils.parseInt(idString);
				} 
			} else {
				// Used only when the intent carries no URI; defaults to 0.
				mId = intent.getIntExtra(
						"SPECIAL_ID_EXTRA", 0);
			}
			
			mFactory = new SpecialDetailFactory();
			mFactory.setHttpEventHandler(new HttpEventHandler<SpecialDetailObj>() {

				@Override
				public void httpSucessHandler(SpecialDetailObj result) {
					progress_bar_loading.setVisibility(View.GONE);
					// A null or empty result clears whatever is listed and shows the no-results
					// view instead of the grid.
					if (result == null
							|| result.getSpecialItemObjs().size() == 0) {
						mGridViewDatas.clear();
						if (mSpecialDetailGridAdapter != null) {
							mSpecialDetailGridAdapter.notifyDataSetChanged();
						}
						relative_nothing.setVisibility(View.VISIBLE);
						return;
					}
					
					// 更新文本
					text_title.setText(result.getTitle() + getString(R.string.special));
					text_current_filter.setText(getString(R.string.list_tag_order3));
					List<SpecialDetailItemObj> specialItemObjs = result.getSpecialItemObjs();
					text_count.setText(specialItemObjs.size() + getString(R.string.list_count));
					// Items are appended, not replacing the list; only the empty and failure paths
					// clear it.
					mGridViewDatas.addAll(specialItemObjs);
					// The first successful result creates and attaches the adapter; later ones
					// just refresh it.
					if (mSpecialDetailGridAdapter == null) {
						mSpecialDetailGridAdapter = new SpecialDetailGridAdapter(
								mContext, mGridViewDatas);
						grid_view_content.setAdapter(mSpecialDetailGridAdapter);
					} else {
						mSpecialDetailGridAdapter.notifyDataSetChanged();
					}
				}

				@Override
				public void httpFailHandler() {
					progress_bar_loading.setVisibility(View.GONE);
					mGridViewDatas.clear();
					if (mSpecialDetailGridAdapter != null) {
						mSpecialDetailGridAdapter.notifyDataSetChanged();
					}
					// The network dialog appears only when offline, but the no-results view is
					// shown on every failure.
					if (!Util.isNetworkConnected(mContext)) {
						TvUtils.showNoNetworkDialog(mContext);
					}
					relative_nothing.setVisibility(View.VISIBLE);
				}
			});
			progress_bar_loading.setVisibility(View.VISIBLE);
			// The request carries the topic id and the value from PPIManager.getPPI().
			mFactory.downloaDatas(mId, PPIManager.getPPI());
		}
	}

	@Override
	protected void onDestroy() {
		// mFactory is null when loadDatas found no intent, hence the check.
		if(mFactory != null){
			mFactory.cancel();
		}
		super.onDestroy();
	}

}
