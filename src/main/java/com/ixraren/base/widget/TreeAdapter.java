/*
 * List adapter whose items may each expose a nested child adapter.
 */
package com.ixraren.base.widget;

import android.widget.BaseAdapter;

public abstract class TreeAdapter extends BaseAdapter {


    public abstract TreeAdapter getItemAdapter(int position);

}
