/*
 * Turns the property sets registered under Monitor.class into a flat list. Each set contributes a
 * title row at its first index, followed by one row per key showing the key title, its current
 * value and, when the layout has a curve view, the sampled history. initData rebuilds the row
 * layout and appends one sample per key on each poll; getView and getItem map a position back to
 * its set through find.
 */
package com.ixraren.base.monitor;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixraren.base.R;
import com.ixraren.base.prop.PropKey;
import com.ixraren.base.prop.Property;
import com.ixraren.base.prop.PropertyManager;
import com.ixraren.base.prop.PropertySet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each property set is shown as a title row followed by one row per key. Values are sampled every
 * 5 s on the main thread, which the list reads the count and rows on.
 */
public class MonitorAdapter extends BaseAdapter {
    private static class PropsetData {
        String mName;
        PropertySet mSet;
        /**
         * One sample history per key, in the same order as getkeyAt, so index i of this array
         * belongs to the key at i.
         */
        ArrayList<Float>[] mLogs;

        /**
         * Position of this set's title row; its key rows follow at mFirstIndex + 1 through
         * mFirstIndex + mLogs.length.
         */
        int mFirstIndex;
    }

    /**
     * Keyed by set so that history survives repeated polls. The list holds the sets of the last
     * poll, in order, for find().
     */
    private Map<PropertySet, PropsetData> mPropsetMap = new HashMap<PropertySet, PropsetData>();
    private List<PropsetData> mPropsets = new ArrayList<PropsetData>();
    /**
     * Total rows: for each set, one title plus one per key.
     */
    private int mCount;
    /**
     * Set found by the last find call, reused while positions stay inside its range.
     */
    private PropsetData mCurrentPropsetData;

    public MonitorAdapter() {
        // The first poll runs right away on the main thread.
        mHandler.post(mRunnable);
    }

    public void stop() {
        mHandler.removeCallbacks(mRunnable);
    }

    Handler mHandler = new Handler(Looper.getMainLooper());

    Runnable mRunnable = new Runnable() {
        public void run() {
            try {
                // Rescheduling comes before initData, so a poll that throws still leaves the next
                // one queued; the exception is discarded.
                mHandler.postDelayed(this, 5000);
                initData();
            } catch (Exception e) {
            }
        }
    };

    public void initData() {
        PropertyManager.PropContext context = PropertyManager.getInstance().getContext(Monitor.class);
        mCount = 0;
        mPropsets.clear();
        // Cleared because the row ranges are recomputed below, and the cached set may now cover
        // other positions.
        mCurrentPropsetData = null;
        for (Map.Entry<String, PropertySet> e : context.getProps().entrySet()) {
            PropsetData data = mPropsetMap.get(e.getValue());
            if (data == null) {
                data = new PropsetData();
                data.mName = e.getKey();
                data.mSet = e.getValue();
                data.mLogs = new ArrayList[data.mSet.allKeys().size()];
                for (int i = 0; i < data.mLogs.length; i++) {
                    data.mLogs[i] = new ArrayList<Float>();
                }
                mPropsetMap.put(e.getValue(), data);
            }
            mPropsets.add(data);

            // Example: sets with 3 and 2 keys get first indexes 0 and 4, and mCount ends at 7.
            data.mFirstIndex = mCount;
            for (int i = 0; i < data.mLogs.length; i++) {
                // Only the removal depends on the check: once a history holds MAX_SIZE samples the
                // oldest is dropped, and a new sample is appended on every poll.
                if (data.mLogs[i].size() == MAX_SIZE )
                	data.mLogs[i].remove(0);
                   data.mLogs[i].add(toFloat(data.mSet.getProp(data.mSet.myClass().getkeyAt(i))));
            }
            mCount += data.mLogs.length + 1;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mCount;
    }

    @Override
    public Object getItem(int position) {
        find(position);
        // The title row returns the PropsetData itself; a key row returns that key's sample list.
        return position == mCurrentPropsetData.mFirstIndex ? mCurrentPropsetData
                : mCurrentPropsetData.mLogs[position - mCurrentPropsetData.mFirstIndex - 1];
    }

    // Maximum number of samples kept per property
    private static final int MAX_SIZE = 1024;

    /**
     * The range check includes mFirstIndex + mLogs.length, the last key row; when no set matches,
     * mCurrentPropsetData is left as it was.
     */
    private void find(int position) {
        if (mCurrentPropsetData == null
                || (position < mCurrentPropsetData.mFirstIndex || position > mCurrentPropsetData.mFirstIndex
                        + mCurrentPropsetData.mLogs.length)) {
            for (PropsetData data : mPropsets) {
                if (position >= data.mFirstIndex && position <= data.mFirstIndex + data.mLogs.length) {
                    mCurrentPropsetData = data;
                    break;
                }
            }
        }
    }

    /**
     * Enums map to their ordinal, and Integer, Long, Float and Double to their numeric value; null
     * and any other type give 0.
     */
    private float toFloat(Object v) {
        float result = 0;
        if (v != null) {
            if (v.getClass().isEnum()) {
                result = ((Enum<?>) v).ordinal();
            } else if (v instanceof Integer) {
                result = (Integer) v;
            } else if (v instanceof Long) {
                result = (Long) v;
            } else if (v instanceof Float) {
                result = (Float) v;
            } else if (v instanceof Double) {
                result = (float) (double) (Double) v;
            }
        }
        return result;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        find(position);
        View v = null;
        if (position == mCurrentPropsetData.mFirstIndex) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.monitor_list_item_title, null);
            TextView title = (TextView) v.findViewById(R.id.monitor_list_item_title);
            title.setText(mCurrentPropsetData.mName);
        } else {
        	
        	int index = position - mCurrentPropsetData.mFirstIndex - 1;
            PropKey<Object> key = (PropKey<Object>) mCurrentPropsetData.mSet.myClass().getkeyAt(index);
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.monitor_list_item, null);
            TextView text = (TextView) v.findViewById(R.id.monitor_list_item_text);
            TextView textValue =  (TextView) v.findViewById(R.id.monitor_list_item_value);
            
            text.setText(key.getTitle());
           
            // The text shows the value read now, while the curve shows the samples taken at poll
            // times.
            textValue.setText(Property.valueToString(mCurrentPropsetData.mSet, key, mCurrentPropsetData.mSet.getProp(key)));  
            CurveView curveV = (CurveView) v.findViewById(R.id.v_curve);
            	if(curveV != null)  
            		curveV.DrawData(mCurrentPropsetData.mLogs[index]);
        }
        return v;
    }
}
