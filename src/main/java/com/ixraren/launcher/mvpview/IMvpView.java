package com.ixraren.launcher.mvpview;

import android.content.Context;

/**
 * MVPView的基类接口
 */

public interface IMvpView {

    //P层可通过该方法从V层获取context
    Context getContext();
}
