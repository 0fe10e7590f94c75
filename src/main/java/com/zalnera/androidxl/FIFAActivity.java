/*
 * World Cup screen: a six-tab main row drives a ViewPager of six pages, and a second row of group
 * tabs A to H is shown only on the first page. Tab selections move the pager through onChange, and
 * pager swipes update the main tab row through onPageSelected. Both tab rows run autofocus while
 * the screen is in the foreground. currentPage records the last selected page, so onResume knows
 * whether to restart the group row.
 */
package com.zalnera.androidxl;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalnera.androidxl.base.TabItem;
import com.zalnera.androidxl.model.TvApplication;
import com.zalnera.androidxl.view.SelectChangeListener;
import com.zalnera.androidxl.view.TabView;

import java.util.ArrayList;

public class FIFAActivity extends FragmentActivity implements
	ViewPager.OnPageChangeListener, SelectChangeListener {

	private ViewPager viewPager;
	private TabView mainTabView, subTabView;

	/**
	 * Cleared in onDestroy.
	 */
	SparseArray<Fragment> fragments = new SparseArray<Fragment>(6);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fifa);
		viewPager = (ViewPager) findViewById(R.id.fifa_viewpager);
		viewPager.setOnPageChangeListener(this);
		// With six pages, a limit of 5 keeps every page alive, whichever page is current.
		viewPager.setOffscreenPageLimit(5);
		viewPager.setAdapter(new FifaPagerAdapter(this, getSupportFragmentManager()));

		mainTabView = (TabView) findViewById(R.id.fifa_tab);
		mainTabView.setSelectChanngeListener(this);
		
		ArrayList<TabItem> mainItems = new ArrayList<TabItem>(6);
		mainItems.add(new TabItem(getString(R.string.fifa_group)));
		mainItems.add(new TabItem(getString(R.string.fifa_lucaiqiu)));
		mainItems.add(new TabItem(getString(R.string.fifa_review)));
		mainItems.add(new TabItem(getString(R.string.fifa_hightlight)));
		mainItems.add(new TabItem(getString(R.string.fifa_fashion)));
		mainItems.add(new TabItem(getString(R.string.fifa_specialTV)));
		mainTabView.createView(mainItems);

		subTabView = (TabView) findViewById(R.id.fifa_subtab);
		// tabListener is a field initializer, so it already exists when onCreate reaches this
		// line.
		subTabView.setSelectChanngeListener(tabListener);

		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) subTabView.getLayoutParams();
		// The group row is offset 20 px from the left and pushed down by half its own layout
		// height.
		lp.setMargins(20, lp.height / 2, 0, 0);
		// The division by 1.1 gives a double, and the cast truncates it toward zero.
		subTabView.setItemPadding((int) (TvApplication.baseItemPadding / 1.1));
		subTabView.setLayoutParams(lp);

		ArrayList<TabItem> subItems = new ArrayList<TabItem>(8);
		subItems.add(new TabItem("A"));
		subItems.add(new TabItem("B"));
		subItems.add(new TabItem("C"));
		subItems.add(new TabItem("D"));
		subItems.add(new TabItem("E"));
		subItems.add(new TabItem("F"));
		subItems.add(new TabItem("G"));
		subItems.add(new TabItem("H"));
		
		subTabView.createView(subItems);
	}

	private SelectChangeListener tabListener = new FifaTabListener(this);

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	/**
	 * Updated only by swipes reported through onPageSelected.
	 */
	private int currentPage = 0;

	@Override
	public void onPageSelected(int arg0) {
		currentPage = arg0;
		mainTabView.tabSelected(arg0);
	}

	@Override
	public void onChange(int position) {
	
		// Skips setCurrentItem when the pager already shows this page.
		if(viewPager.getCurrentItem() != position)
			viewPager.setCurrentItem(position);
		
		// INVISIBLE keeps the row's space in the layout, so the other views don't shift when the
		// page changes.
		int visible = View.INVISIBLE;
		if(position == 0)
			visible = View.VISIBLE;
		
		subTabView.setVisibility(visible);
		
		if(position == 0)
			subTabView.autoFocusStart();
		else
			subTabView.autoFocusStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		fragments.clear();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mainTabView.autoFocusStart();
		// The group row's autofocus is restarted only when the group page is the one last
		// selected.
		if(currentPage == 0)
			subTabView.autoFocusStart();
		
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
		// Both rows stop while the screen is in the background.
		mainTabView.autoFocusStop();
		subTabView.autoFocusStop();
	}
}
