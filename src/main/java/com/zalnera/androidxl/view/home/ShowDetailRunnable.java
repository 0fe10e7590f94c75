package com.zalnera.androidxl.view.home;

/**
 * Posted by HomeAppView when it gains focus: shows the app's intro (removed again when focus
 * leaves before it runs).
 */
class ShowDetailRunnable implements Runnable {
    private final HomeAppView view;

    ShowDetailRunnable(HomeAppView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.showIntroLayout();
    }
}
