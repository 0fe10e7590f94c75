package com.zalnera.androidxl.view.home;

/**
 * Title strip of the home pages; the master layout listens to it for the selected page.
 */
public class HomePageScrollTitleView {

    public interface SelectChangedListener {
        void onChange(int index);
    }
}
