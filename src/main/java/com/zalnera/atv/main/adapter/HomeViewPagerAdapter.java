package com.zalnera.atv.main.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;

import com.zalnera.atv.common.bean.home.HomePageBean;
import com.zalnera.atv.main.fragment.HomeCarouselFragment;
import com.zalnera.atv.main.fragment.HomePageFragment;
import com.zalnera.atv.main.livecenter.LiveCenterFragment;

import java.util.List;

public class HomeViewPagerAdapter extends FragmentStatePagerAdapter {


    private List<HomePageBean> homePageBeans;

    public HomeViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }


    public void setHomePageBeanData(List<HomePageBean> homePageBeans) {
        this.homePageBeans = homePageBeans;
        // getItemPosition keeps its default, so pages already created keep their fragments after
        // new data arrives.
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // tab_type picks the page: "roll" gets a carousel, "live" the live center. Anything else,
        // "vip" and null included, gets a plain page, which reads its tab type from the page data.
        String tab_type = homePageBeans.get(position).getTab_type();
        if(TextUtils.equals("roll",tab_type)){
            return HomeCarouselFragment.newInstance(position);
        }else if(TextUtils.equals("live",tab_type)){
            return new LiveCenterFragment();
        }else if (TextUtils.equals("vip",tab_type)){
            return HomePageFragment.newInstance(position);
        }
        return HomePageFragment.newInstance(position);
    }


    @Override
    public int getCount() {
        return homePageBeans != null ? homePageBeans.size() : 0;
    }


}
