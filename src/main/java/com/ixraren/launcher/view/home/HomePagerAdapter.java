/*
 * Supplies the home ViewPager's fragments from a list of FragmentBase, sizing the pager from the
 * CMS column count in the static LauncherNew.mHomeData plus one leading page. getItem hands each
 * later page its CMS column, with page n getting column n-1. getItemPosition reports every page
 * except the one titled "电视" as removed, so notifyDataSetChanged recreates them. Saved adapter
 * state is not restored, and null-pointer failures in finishUpdate are logged and ignored.
 */
package com.ixraren.launcher.view.home;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.ixraren.common.data.gson.ottepg.HomePageDataCms;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.launcher.LauncherNew;
import com.ixraren.launcher.view.home.fragment.FragmentBase;

import java.util.ArrayList;
import java.util.List;

public class HomePagerAdapter extends FragmentStatePagerAdapter {
    private static final String TAG = "HomePagerAdapter";

    public List<FragmentBase> mFragments;

    /**
     * 记录fragment的个数
     */
    private int mChildCount;

    public HomePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * 创建HomePagerAdapter的时候，传入用来适配的数据
     * @param fm
     * @param list
     */
    public HomePagerAdapter(FragmentManager fm,List<FragmentBase> list){
        this(fm);
        this.mFragments = list;
    }

    /**
     *
     * @return  fragment数量为CMS栏目数加1
     */
    @Override
    public int getCount() {

        int columnCount = 0;
        if (LauncherNew.mHomeData != null && LauncherNew.mHomeData.getData() != null) {
            List<HomePageDataCms> cmses = LauncherNew.mHomeData.getData().getHomePageDataCmses();
            if (cmses == null) {
                columnCount = 0;
            } else {
                columnCount = cmses.size();
            }
        }
       // The count ignores the list's size: mFragments must hold at least columnCount+1 entries,
       // since getItem indexes it by position. A null list gives 0 pages.
       return mFragments!=null?0+columnCount+1:0;
    }

    /**
     * @param position 下标0之后的页面对应CMS数据中第position-1个栏目
     */
    @Override
    public Fragment getItem(int position) {
        // Page 0 never receives CMS data. Positions above 0 exist only if getCount found CMS data,
        // which is read again here without null checks on mHomeData.
        if (position > 0 && mFragments.get(position) != null &&
                LauncherNew.mHomeData.getData().getHomePageDataCmses() != null &&
                LauncherNew.mHomeData.getData().getHomePageDataCmses().get(position-1) != null) {
            mFragments.get(position).mPageData =
                    LauncherNew.mHomeData.getData().getHomePageDataCmses().get(position-1);
        }
        return mFragments==null?null:mFragments.get(position);
    }

    /**
     * 更换数据源
     * @param fragments
     */
    public void updateDataSource(ArrayList<FragmentBase> fragments){
        mFragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        LogUtils.d(TAG,"destroyItem position:"+position);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getItemPosition(Object object) {
        // -2 is PagerAdapter.POSITION_NONE. Every fragment needs arguments with a key_title
        // string, or this throws.
        int index = -2;
        FragmentBase fragment = (FragmentBase) object;
        String title = fragment.getArguments().getString("key_title");
        if(title.equals("电视")){
            index = 0;
            LogUtils.d(TAG,"getItemPosition title:"+title+"--index:"+index);
        }
        return index;
    }

    @Override
    public void notifyDataSetChanged() {
        mChildCount = getCount();
        super.notifyDataSetChanged();
    }

    /**
     * Inserts without notifying; call notifyDataSetChanged afterwards for the pager to see the
     * change.
     */
    public void add(int i, FragmentBase fragmentRecommend) {
        if(mFragments==null){
            mFragments = new ArrayList<>();
        }
        mFragments.add(i,fragmentRecommend);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        LogUtils.d(TAG,"restoreState");
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        try {
            super.finishUpdate(container);
        } catch (NullPointerException nullPointerException) {
            LogUtils.d(TAG, "Catch the NullPointerException in FragmentPagerAdapter.finishUpdate");
        }
    }

}
