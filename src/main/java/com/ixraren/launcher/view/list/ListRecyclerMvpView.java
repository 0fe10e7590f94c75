/*
 * Contract for a view that can be asked to load more items.
 */
package com.ixraren.launcher.view.list;

import com.ixraren.launcher.mvpview.IMvpView;

public interface ListRecyclerMvpView extends IMvpView
{
     void loadMore();

}
