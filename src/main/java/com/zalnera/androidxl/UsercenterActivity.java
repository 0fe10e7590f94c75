/*
 * Hosts the user center: three navigation tabs (account, history, store), each with its own
 * fragment in the content area. onCreate builds the tab items, picks the starting tab from a
 * "pptv.atv" URI's type parameter or the "type" extra, and shows that tab's fragment. When a tab
 * gains focus it becomes mCurrentPos and its fragment is shown: at once for tab 0, and after 500
 * ms through the handler for the others. mCurrentPos also routes activity results and the back key
 * to the current tab's fragment. showFragment creates fragments the first time they are needed,
 * then only shows or hides them.
 */
package com.zalnera.androidxl;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.zalnera.androidxl.base.usercenter.BaseFragment;
import com.zalnera.androidxl.base.usercenter.BaseItem;
import com.zalnera.androidxl.fragment.AccountSettingFragment;
import com.zalnera.androidxl.model.ActivityManager;
import com.zalnera.androidxl.model.TvApplication;
import com.zalnera.androidxl.utils.DacHelper;
import com.ixraren.common.data.dac.ThirdPage;
import com.ixraren.common.atv.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class UsercenterActivity extends FragmentActivity {

	private static final String TAG = UsercenterActivity.class.getSimpleName();

	/**
	 * One item per tab, indexed by tab position the same as txtList; each item holds its fragment
	 * once created.
	 */
	protected List<BaseItem> mList = new ArrayList<BaseItem>();
	private Handler handler;
	private int initPos = 0;
	private ArrayList<TextView> txtList = new ArrayList<TextView>();
	private TextView txtUsercenter;
	private TextView txtHistory;
	private TextView txtStore;
	private FrameLayout mFragmentZone;
	private LinearLayout navLayout;
	/**
	 * Message code for a delayed tab switch; arg1 carries the tab position.
	 */
	private final int SHOW_FRAGMENT = 1000;
	/**
	 * Read by onActivityResult and onBackPressed to reach the visible tab's fragment.
	 */
	public int mCurrentPos; // 当前栏目的位置
	public static final int BUY_REQUEST_CODE = 10; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Fills mList and initPos before super.onCreate; getInitPos may also record a third-party
		// start here.
		setItemData(getData(), getInitPos());
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			// Fragments restored into the content area are removed; showFragment adds fresh ones.
			FragmentTransaction removeTransaction = getSupportFragmentManager().beginTransaction();
			for (Fragment f : getSupportFragmentManager().getFragments()) {
				if (f != null && f.getId() == R.id.base_item_content) {
					removeTransaction.remove(f);
				}
			}
			removeTransaction.commit();
		}
		Log.d(TAG, "set screen is on!");
		// Keeps the screen on while this activity's window is shown.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				//更新当前选中的Fragment
				case SHOW_FRAGMENT:
					int pos = msg.arg1;
					showFragment(mList, pos);
					break;

				default:
					break;
				}
			}
		};
		// Views are sized in initViews before the tree becomes the content view.
		View v = LayoutInflater.from(this).inflate(R.layout.activity_usercenter_androidxl, null);
		initViews(v);
		setContentView(v);
		
		ActivityManager.addActivity(this);
		
	    // Shows the starting tab; this also requests focus on its navigation text.
	    showFragment(mList, initPos);
	}

	private void initViews(View view){

		// Sizes are screen fractions: on a 1920-wide, 1080-high screen, txtSize is 36, txtWidth
		// 179 and the left padding 80.
		int itemMarginTop = (int) (TvApplication.pixelHeight / 10.8);
		int txtSize = (int) (TvApplication.pixelHeight / 30.0f);
		int txtWidth = (int) (TvApplication.pixelWidth / 10.67);
		int usercenterPadingLeft = (int)(TvApplication.pixelWidth / 24.0f);
		int usercenterPadingRight = 0;
		int usercenterPadingTop = (int)(TvApplication.pixelHeight / 3.38);
		int usercenterPadingBottom = (int)(TvApplication.pixelHeight / 3.38);

		navLayout = (LinearLayout) view.findViewById(R.id.layout_nav_usercenter);
		txtUsercenter = (TextView) view.findViewById(R.id.txt_usercenter);
		txtHistory = (TextView) view.findViewById(R.id.txt_history);
		txtStore = (TextView) view.findViewById(R.id.txt_store);

		// Insertion order fixes the tab indexes 0, 1, 2 used by showFragment and the focus
		// listener.
		txtList.add(txtUsercenter);
		txtList.add(txtHistory);
		txtList.add(txtStore);
		mFragmentZone = (FrameLayout) view.findViewById(R.id.base_item_content);

		navLayout.setPadding(usercenterPadingLeft, usercenterPadingTop, usercenterPadingRight, usercenterPadingBottom);
		//文本框设置
		((LayoutParams)txtUsercenter.getLayoutParams()).width = txtWidth;
		((LayoutParams)txtHistory.getLayoutParams()).width = txtWidth;
		((LayoutParams)txtStore.getLayoutParams()).width = txtWidth;
		((LayoutParams)txtHistory.getLayoutParams()).topMargin = itemMarginTop;
		((LayoutParams)txtStore.getLayoutParams()).topMargin = itemMarginTop;
		txtUsercenter.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtSize);
		txtHistory.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtSize);
		txtStore.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtSize);

		txtUsercenter.setOnFocusChangeListener(onFocusChangeListener);
		txtHistory.setOnFocusChangeListener(onFocusChangeListener);
		txtStore.setOnFocusChangeListener(onFocusChangeListener);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results go to the current tab's fragment first, then to the default handling.
		BaseFragment fragment = mList.get(mCurrentPos).getFragment();
		fragment.onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	private int getInitPos() {
		Intent intent = getIntent();
		int pos = 0;
		if (intent != null) {
			Uri uri = intent.getData();
			if(null !=uri){
				String scheme = uri.getScheme();
				if ("pptv.atv".equals(scheme)) {
					int type = CommonUtils.parseInt(uri.getQueryParameter("type"));
					// The statistics page name follows the raw type: 1 is history, 2 is store, and
					// any other value is account.
					ThirdPage vip3 = new ThirdPage(type == 1 ? "page_atv_history" : type == 2 ? "page_atv_store" : "page_atv_account");
					DacHelper.appThridStart(this,"1",vip3);
					pos = type;
				}
			}else {
				pos = intent.getIntExtra("type", 0);
			}
			// Any value outside 0..2 becomes 0; a URI type of 5 opens the account tab after being
			// recorded as the account page.
			switch (pos) {
			case 0:
				pos = 0;
				break;
			case 1:
				pos = 1;
				break;
			case 2:
				pos = 2;
				break;
			default:
				pos = 0;
				break;
			}
		}
		return pos;
	}

	/**
	 * Three tabs with types 0, 1, 2 in navigation order; the local list shadows the field.
	 */
	private List<BaseItem> getData() {
		List<BaseItem> mList = new ArrayList<BaseItem>();
		BaseItem item1 = new BaseItem();
		BaseItem item2 = new BaseItem();
		BaseItem item3 = new BaseItem();
		item1.setText(getResources().getString(R.string.usercenter_top_text));
		item1.setType(0);
		item2.setText(getResources().getString(R.string.history_top_text));
		item2.setType(1);
		item3.setText(getResources().getString(R.string.store_top_text));
		item3.setType(2);
		mList.add(item1);
		mList.add(item2);
		mList.add(item3);
		return mList;	
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityManager.exitCurrent();
		// Drops a pending delayed switch so showFragment cannot run after destroy.
		handler.removeMessages(SHOW_FRAGMENT);
		mList.clear();
		txtList.clear();
	}
	
	@Override
	public void onBackPressed() {
		// The current fragment gets the first chance at the back key; if it has no fragment or
		// returns false, the activity's default back runs.
		BaseFragment fragment = mList.get(mCurrentPos).getFragment();
		if(fragment == null || !fragment.onBackPressed()) {
			super.onBackPressed();
		}
	}
	private void setItemData(List<BaseItem> list, int pos){
		mList = list;
		initPos = pos;
	}

	private OnFocusChangeListener onFocusChangeListener = new OnFocusChangeListener() {
		
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// Unknown view ids fall back to tab 0.
			int pos = 0;
			switch (v.getId()) {
			case R.id.txt_usercenter:
				pos = 0;
				break;
			case R.id.txt_history:
				pos = 1;
				break;
			case R.id.txt_store:
				pos = 2;
				break;
			default:
				break;
			}
			TextView tv = (TextView) v;
			if(hasFocus) {
				tv.setBackgroundResource(R.drawable.shape_usercenter_nav_tv_bg_focused);
				tv.setTextColor(v.getResources().getColor(R.color.usercenter_item_text_focused));
				
				int prePos = mCurrentPos;
				mCurrentPos = pos;
				
				// Makes every tab focusable again, undoing the lock set when focus moved into the
				// content area.
				for (TextView item : txtList) {
					item.setFocusable(true);
					item.setFocusableInTouchMode(true);
				}
				// Cancels any earlier pending switch so only the latest focused tab is shown.
				handler.removeMessages(SHOW_FRAGMENT);
				Message msg = handler.obtainMessage(SHOW_FRAGMENT);
				msg.arg1 = pos;
				// Tab 0 switches at once; other tabs wait 500 ms, and refocusing the tab that was
				// already current schedules nothing.
				if (pos == 0) {
					showFragment(mList, pos);
				} else {
					if (prePos == mCurrentPos) {
						return;
					} else {
						handler.sendMessageDelayed(msg, 500);
					}
				}
			}else {
				tv.setBackgroundColor(Color.TRANSPARENT);
				// When focus went into the content area, this tab is marked selected and the
				// others become unfocusable, so leaving the content can land only on this tab.
				if(mFragmentZone.hasFocus()){
					tv.setTextColor(v.getResources().getColor(R.color.usercenter_item_text_selected));
					for (TextView item : txtList) {
						if (item != v) {
							item.setFocusable(false);
							item.setFocusableInTouchMode(false);
						}
					}
				}else {
					tv.setTextColor(v.getResources().getColor(R.color.usercenter_item_text_normal));
				}
			}
		}
	};
	
	/**
	 * 显示相应pos的Fragment
	 * @param list
	 * @param position
	 */
	private void showFragment(List<BaseItem> list, int position){
		Log.d(TAG, "showFragment, position: " + position);

		// Focus is requested before the isFinishing check, so it happens even when no transaction
		// follows.
		txtList.get(position).setFocusable(true);
		txtList.get(position).setFocusableInTouchMode(true);
		txtList.get(position).requestFocus();

		if (isFinishing()) {
			return;
		}
		FragmentTransaction mTransaction = getSupportFragmentManager().beginTransaction();
		Fragment fragment = null;
		// The target tab's fragment is created and added on first use, otherwise shown; every
		// other existing fragment is hidden.
		for(int i = 0; i < list.size(); i++){
			fragment = list.get(i).getFragment();
			if(i == position){
				if(fragment == null){
					fragment = list.get(position).createFragment();
					mTransaction.add(R.id.base_item_content, fragment);
				}else {
					mTransaction.show(fragment);
				}
			} else if (fragment != null){
				mTransaction.hide(fragment);
			}
		}
		// Allowing state loss keeps the commit from throwing if it runs after the state was saved,
		// for example from a delayed message.
		mTransaction.commitAllowingStateLoss();
	}
	
	public void  refreshLoginInfo(){
		// Only the first tab's fragment is refreshed, and only once it exists; it is cast to
		// AccountSettingFragment.
		if (mList != null && mList.get(0) != null && mList.get(0).getFragment() != null) {
			((AccountSettingFragment) mList.get(0).getFragment()).refreshLoginInfo();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Login info is refreshed on every resume, such as after returning from a login or payment
		// screen.
		refreshLoginInfo();
	}
}
