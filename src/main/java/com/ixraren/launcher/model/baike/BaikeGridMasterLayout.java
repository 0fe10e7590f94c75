/*
 * Shows a person's profile page: a left panel with portrait and details, a column of category
 * buttons, and a grid of that person's works. createView checks the network, shows a progress
 * dialog and hands loading to the grid view, which reaches this layout through setMasterLayout.
 * updateUI later dismisses the dialog, fills the profile, builds one radio button per non-empty
 * category and makes the first such category current. Focusing a button switches the grid to that
 * category by its index tag, and clicking a grid item opens the detail screen for the entry at
 * that position in mCurrentWorkList.
 */
package com.ixraren.launcher.model.baike;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixraren.common.data.epg.actors.ChannelBean;
import com.ixraren.common.data.epg.actors.People;
import com.ixraren.common.data.epg.actors.PeopleResult;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.common.data.utils.NetWorkUtil;
import com.ixraren.launcher.R;
import com.ixraren.launcher.base.BaseErrorView;
import com.ixraren.launcher.model.TvApplication;
import com.ixraren.launcher.utils.CommonUtils;
import com.ixraren.launcher.utils.DisplayUtil;
import com.ixraren.launcher.utils.ScreenUtils;
import com.ixraren.launcher.view.AsyncRoundedImageView;
import com.ixraren.launcher.view.BaikeGridListView;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

public class BaikeGridMasterLayout extends BaseErrorView {

	private String TAG = "GridMasterLayout";
	private Context mContext;

	private BaikeGridListView mGridView;
	public RadioGroup mVideoType;
	public View preFocus;
	private LinearLayout layoutBaikePeopleInfo;
	private RelativeLayout layout_title;
	private ProgressBar mBusyProgressBar;
	private AsyncRoundedImageView mPortraitImage;
	private TextView mActor_name;
	private TextView mWorks_count;
	private TextView mOccupation;
	private TextView mSex;
	private TextView mBirthday;
	private TextView mBirthPlace;
	private TextView mOccupationTxt;
	private TextView mSexTxt;
	private TextView mBirthdayTxt;
	private TextView mBirthPlaceTxt;
	/**
	 * Entries behind grid clicks; the click position is used as an index into this list, so it has
	 * to match what the grid shows. It is replaced wholesale by setCurrentWorkList.
	 */
	private ArrayList<ChannelBean> mCurrentWorkList = new ArrayList<>();

	private ImageView mGvMask;


	public BaikeGridMasterLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}

	public BaikeGridMasterLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		mContext = context;
	}

	public BaikeGridMasterLayout(Context context) {
		super(context);
		mContext = context;
	}

	/**
	 * Stored by createView and read by the item click listener at click time, so a click passes
	 * whatever value the latest createView supplied.
	 */
	private int ott_epg;

	/**
	 * Without a connection nothing is loaded, and the error view's button backs out of the host,
	 * which must be an Activity for the cast in the listener to succeed.
	 */
	public void createView(int mCurrentPageNum, String mLabel, final int ott_epg) {
		Log.d(TAG, "createView");
		boolean networkConn = NetWorkUtil.isConnected();
		if (networkConn) {
			showProgressDialog(getContext(), false);
			// Set before mGridView.createView so the grid can already reach this layout while it
			// loads.
			mGridView.setMasterLayout(this);
			this.ott_epg = ott_epg;
			mGridView.createView(mCurrentPageNum, mLabel, ott_epg);
		} else {
			showError(false, false, this, new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					((Activity) mContext).onBackPressed();
				}
			});
		}

	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		layout_title = (RelativeLayout) findViewById(R.id.layout_title);
		mVideoType = (RadioGroup) findViewById(R.id.baike_works);
		// The title and the left info panel stay INVISIBLE rather than GONE until updateUI runs,
		// so they keep their space in the layout.
		layout_title.setVisibility(View.INVISIBLE);
		RelativeLayout.LayoutParams relativeTopParama = (RelativeLayout.LayoutParams) layout_title.getLayoutParams();
		relativeTopParama.setMargins(ScreenUtils.getPxBy1920WidthPxScale(92), ScreenUtils.getRelativeTopMarginTop(), ScreenUtils.getRelativeTopMarginLeft(), 0);

		RelativeLayout mMainLayout = (RelativeLayout) findViewById(R.id.baike_people);
		LinearLayout.LayoutParams mMainLayoutParama = (LinearLayout.LayoutParams) mMainLayout.getLayoutParams();
		mMainLayoutParama.setMargins(ScreenUtils.getPxBy1920WidthPxScale(92), 0, 0, ScreenUtils.getPxBy1080HeightPxScale(78));
		mGridView = (BaikeGridListView) findViewById(R.id.list_gridview);
		mGvMask = (ImageView) findViewById(R.id.baike_grid_detail_bottom_bg_q);

		RelativeLayout.LayoutParams mGridViewParams = (RelativeLayout.LayoutParams) mGridView.getLayoutParams();
		mGridViewParams.setMargins(0, ScreenUtils.getPxBy1080HeightPxScale(40), 0, ScreenUtils.getPxBy1080HeightPxScale(70));


		// The padding of the focus background drawable is subtracted from the grid's padding and
		// spacing so the focus border drawn around an item fits into the space that the scaled
		// values set out.
		Rect mBorderRect = new Rect();
		Drawable shapeD = getResources().getDrawable(R.drawable.detail_similar_list_bg_focus);
		shapeD.getPadding(mBorderRect);
		mGridView.setLayoutParams(mGridViewParams);
		mGridView.setPadding(ScreenUtils.getPxBy1920WidthPxScale(28) - mBorderRect.left,
				ScreenUtils.getPxBy1080HeightPxScale(10),
				ScreenUtils.getRelativeTopMarginLeft() - mBorderRect.right,
				ScreenUtils.getPxBy1080HeightPxScale(10));
		mGridView.setHorizontalSpacing(ScreenUtils.getPxBy1920WidthPxScale(15) - ScreenUtils.getPxBy1920WidthPxScale(25) - mBorderRect.left);
		mGridView.setVerticalSpacing(ScreenUtils.getPxBy1080HeightPxScale(34) - mBorderRect.top);
		layoutBaikePeopleInfo = (LinearLayout) findViewById(R.id.baike_left_info);
		layoutBaikePeopleInfo.setVisibility(View.INVISIBLE);

		LinearLayout.LayoutParams leftLayoutParama = (LinearLayout.LayoutParams) layoutBaikePeopleInfo.getLayoutParams();
		leftLayoutParama.width = ScreenUtils.getPxBy1920WidthPxScale(438) - mGridView.getPaddingLeft() - mBorderRect.left;
		layoutBaikePeopleInfo.setPadding(0, ScreenUtils.getPxBy1080HeightPxScale(100), 0, 0);
		mBusyProgressBar = (ProgressBar) findViewById(R.id.progressbar_on_loading);
		mBusyProgressBar.setVisibility(GONE);
		mPortraitImage = (AsyncRoundedImageView) findViewById(R.id.baike_portrait);

		RelativeLayout.LayoutParams itemParamsImage = (RelativeLayout.LayoutParams) mPortraitImage.getLayoutParams();
		// Width and height both come from pixelWidth, which keeps the portrait square: on a 1920
		// px wide screen that is 1920 / 11.294 = 170 px. Using half of it as the corner radius
		// below makes the portrait a circle.
		itemParamsImage.width = (int) (TvApplication.pixelWidth / 11.294);
		itemParamsImage.height = (int) (TvApplication.pixelWidth / 11.294);
		itemParamsImage.setMargins(0, ScreenUtils.getPxBy1080HeightPxScale(25), 0, ScreenUtils.getPxBy1080HeightPxScale(40));
		mPortraitImage.setCornerRadius(itemParamsImage.width / 2);
		// On a 1920 px wide screen this gives a border of 1920 / 640 = 3 px.
		mPortraitImage.setBorderWidth((int) (TvApplication.pixelWidth / 640F));
		mActor_name = (TextView) findViewById(R.id.actor_name);

		mWorks_count = (TextView) findViewById(R.id.works_count);
		// Shows a count of zero until updateUI computes the real total.
		mWorks_count.setText(mContext.getString(R.string.actor_total_count, 0));

		mOccupation = (TextView) findViewById(R.id.baike_occupation);
		int margintop = ScreenUtils.getPxBy1080HeightPxScale(6);
		int marginRight = ScreenUtils.getPxBy1920WidthPxScale(30);
		int marginBottom = ScreenUtils.getPxBy1080HeightPxScale(78);
		RelativeLayout.LayoutParams mOccupationParama = (RelativeLayout.LayoutParams) mOccupation.getLayoutParams();
		mOccupationParama.setMargins(0, 0, marginRight, 0);

		mSex = (TextView) findViewById(R.id.baike_sex);
		RelativeLayout.LayoutParams mSexParama = (RelativeLayout.LayoutParams) mSex.getLayoutParams();
		mSexParama.setMargins(0, margintop, marginRight, 0);

		mBirthday = (TextView) findViewById(R.id.baike_birthday);
		RelativeLayout.LayoutParams mBirthdayParama = (RelativeLayout.LayoutParams) mBirthday.getLayoutParams();
		mBirthdayParama.setMargins(0, margintop, marginRight, 0);

		mBirthPlace = (TextView) findViewById(R.id.baike_area);
		RelativeLayout.LayoutParams mBirthPlaceParama = (RelativeLayout.LayoutParams) mBirthPlace.getLayoutParams();
		mBirthPlaceParama.setMargins(0, margintop, marginRight, marginBottom);

		mOccupationTxt = (TextView) findViewById(R.id.baike_occupation_txt);
		mSexTxt = (TextView) findViewById(R.id.baike_sex_txt);
		mBirthdayTxt = (TextView) findViewById(R.id.baike_birthday_txt);
		mBirthPlaceTxt = (TextView) findViewById(R.id.baike_area_txt);

		mGridView.setIsSelectFirstVisible(true);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Integer.parseInt throws NumberFormatException if the entry's id is not numeric,
				// and a position past the end of mCurrentWorkList throws
				// IndexOutOfBoundsException.
				ChannelBean channelBean = mCurrentWorkList.get(position);
				Log.i(TAG, "onClick -- id = " + channelBean.getId());
				CommonUtils.startDetailActivity(mContext, Integer.parseInt(channelBean.getId()), 0, "page_crew", "45", ott_epg);
			}
		});
	}

	/**
	 * Takes one of the View visibility constants VISIBLE, INVISIBLE or GONE.
	 */
	public void setmGvMaskVisble(int visible) {
		mGvMask.setVisibility(visible);
	}

	/**
	 * 影视作品列表
	 *
	 * @param baikePeopleWorkList
	 */

	public void setCurrentWorkList(ArrayList<ChannelBean> baikePeopleWorkList) {
		// Copies the entries into the held list instead of keeping the caller's list, so later
		// changes to the argument don't reach the click lookup. A null argument throws after the
		// list has already been cleared.
		mCurrentWorkList.clear();
		mCurrentWorkList.addAll(baikePeopleWorkList);
	}

	public void resume() {
		Log.d(TAG, "onResume");
	}

	/**
	 * Dismisses any progress dialog before the grid releases its resources.
	 */
	public void destroy() {
		cancelDialog();
		mGridView.destroy();
	}

	/**
	 * The data branch runs only when both the person and the works map are present. Otherwise an
	 * error view is shown, with a back action only when the network is up.
	 */
	public void updateUI(People mBaikePeopleInfo, Map<Integer, ArrayList<ChannelBean>> result, ArrayList<PeopleResult.Navigation> mNavList) {
		cancelDialog();
		// The panels are made visible before the null check, so they also appear when the error
		// branch runs.
		layoutBaikePeopleInfo.setVisibility(View.VISIBLE);
		layout_title.setVisibility(View.VISIBLE);
		if (mBaikePeopleInfo != null && result != null) {
			Log.d(TAG, "BaiKe Activity update UI ..........");
			mBusyProgressBar.setVisibility(GONE);
			mActor_name.setText(mBaikePeopleInfo.getTitle());

			final Drawable mDrawable = getResources().getDrawable(R.drawable.home_indicate_focus);
			mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
			int marginbottom = ScreenUtils.getPxBy1080HeightPxScale(16);
			int marginleft = ScreenUtils.getPxBy1920WidthPxScale(66);
			int width = ScreenUtils.getPxBy1920WidthPxScale(260);
			boolean isFirst = true;
			// Map keys are read as 0 to size()-1, and the same index picks the category name from
			// mNavList. If the keys skip a number, result.get returns null for that index and
			// isEmpty throws. Buttons are appended without clearing mVideoType, so each call adds
			// another set.
			for (int i = 0; i < result.size(); i++) {
				if (!result.get(i).isEmpty()) {
					RadioButton view = new RadioButton(getContext());
					view.setText(String.format(Locale.getDefault(), getResources().getString(R.string.actor_total_count_all),
							mNavList.get(i).getName(), result.get(i).size()));
					view.setBackgroundResource(R.drawable.baike_textview_bg);
					view.setButtonDrawable(R.drawable.trans_drawable);
					view.setGravity(Gravity.CENTER);
					view.setPadding(ScreenUtils.getPxBy1920WidthPxScale(8), 0, ScreenUtils.getPxBy1920WidthPxScale(8), 0);
					view.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.heightOf(36));
					view.setFocusable(true);
					view.setEnabled(true);
					// This tag, the map index, is what the focus listener passes to
					// mGridView.changeView.
					view.setTag(i);
					ColorStateList csl = getResources().getColorStateList(R.color.baike_channel);
					view.setTextColor(csl);

					mVideoType.addView(view);
					// getId is read after addView because RadioGroup assigns an id to a child
					// added without one; the grid uses that id as its leftward focus target.
					LogUtils.d(TAG, "view.id:" + view.getId());
					if (i == 0) {
						mGridView.setNextFocusLeftId(view.getId());
					}
					// The layout params exist only after addView, which creates them for the
					// RadioGroup. The height is 6.5% of the screen height, so 1080 * 0.065 gives
					// 70 px.
					RadioGroup.LayoutParams layoutParams = (RadioGroup.LayoutParams) view.getLayoutParams();
					layoutParams.height = (int) (TvApplication.pixelHeight * 0.065);
					layoutParams.width = width;
					layoutParams.setMargins(marginleft, 0, 0, marginbottom);
					// The indicator drawable marks the checked button only while focus is
					// elsewhere; a focused button shows no indicator.
					view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
							LogUtils.d(TAG, "onCheckedChanged view.id:" + compoundButton.getId());
							if (compoundButton.isFocused()) {
								compoundButton.setCompoundDrawables(null, null, null, null);
							} else if (isChecked) {
								compoundButton.setCompoundDrawables(mDrawable, null, null, null);
							} else {
								compoundButton.setCompoundDrawables(null, null, null, null);
							}
						}
					});
					view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
						@Override
						public void onFocusChange(View v, boolean hasFocus) {
							LogUtils.d(TAG, "onfocuschange view.id:" + v.getId());
							// Updated both when focus is gained and when it is lost, so moving
							// left from the grid returns to the button that last held focus.
							mGridView.setNextFocusLeftId(v.getId());
							RadioButton radioButton = (RadioButton) v;
							if (hasFocus) {
								mGridView.changeView((Integer) v.getTag());
								mGvMask.setVisibility(View.GONE);
								LogUtils.d(TAG, "finalI:" + (Integer) v.getTag());
								// Checking through the RadioGroup unchecks the previously checked
								// sibling, and that sibling's change listener then clears its
								// indicator.
								radioButton.setChecked(hasFocus);
								radioButton.setCompoundDrawables(null, null, null, null);
							} else {
								if (radioButton.isChecked()) {
									radioButton.setCompoundDrawables(mDrawable, null, null, null);
								} else {
									radioButton.setCompoundDrawables(null, null, null, null);
								}
							}
						}
					});
					// Only the first non-empty category starts checked and supplies the current
					// work list, because isFirst is cleared after any non-empty category. Example:
					// categories of sizes 0, 3 and 5 give buttons for indexes 1 and 2, with index
					// 1 checked.
					view.setChecked(false);
					if (isFirst) {
						view.setChecked(true);
						setCurrentWorkList(result.get(i));
					}
					isFirst = false;
				}
			}

			// The total counts every category in the map, with empty ones adding zero; for sizes
			// 0, 3 and 5 it shows 8.
			int worksTotal = 0;
			for (ArrayList<ChannelBean> works : result.values()) {
				worksTotal += works.size();
			}
			mWorks_count.setText(mContext.getString(R.string.actor_total_count, worksTotal));

			// Each field falls back to the no-info string when its value is null or empty; only
			// the birth date is trimmed.
			mOccupationTxt.setText(mBaikePeopleInfo.getProf() == null || mBaikePeopleInfo.getProf().equals("") ?
					mContext.getString(R.string.people_no_info) : mBaikePeopleInfo.getProf());
			mSexTxt.setText(mBaikePeopleInfo.getGender() == null || mBaikePeopleInfo.getGender().equals("") ?
					mContext.getString(R.string.people_no_info) : mBaikePeopleInfo.getGender());
			mBirthdayTxt.setText(mBaikePeopleInfo.getBirth_date() == null || mBaikePeopleInfo.getBirth_date().equals("") ?
					mContext.getString(R.string.people_no_info) : mBaikePeopleInfo.getBirth_date().trim());
			mBirthPlaceTxt.setText(mBaikePeopleInfo.getBirth_place() == null || mBaikePeopleInfo.getBirth_place().equals("") ?
					mContext.getString(R.string.people_no_info) : mBaikePeopleInfo.getBirth_place());
			mPortraitImage.setImageUrl(mBaikePeopleInfo.getCover_pic(), R.drawable.baike_people_no_image);
		} else {
			boolean networkConn = NetWorkUtil.isConnected();
			if (!networkConn) {
				// With no network, the error view gets no click listener.
				showError(false, false, this, null);
			} else {
				View.OnClickListener backClickListener = new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						((Activity) mContext).onBackPressed();
					}
				};
				showError(false, false, BaikeGridMasterLayout.this, backClickListener
						, getResources().getString(R.string.no_people), getResources().getString(R.string.no_people_sub));
			}
		}
	}
}
