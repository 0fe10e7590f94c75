/*
 * Keeps one process-wide registry of property sets to monitor, stored in the PropertyManager under
 * Monitor.class with a group title for each. It hands list views an adapter that polls those sets.
 * Creating the instance registers a SystemDebugInfo set.
 */
package com.ixraren.base.monitor;

import android.content.Context;
import android.widget.ListView;

import com.ixraren.base.debug.SystemDebugInfo;
import com.ixraren.base.prop.PropertyManager;
import com.ixraren.base.prop.PropertySet;

public class Monitor {
    private static Monitor sMonitor;
    private PropertyManager mPropertyManager;

    private Monitor(Context context) {
        mPropertyManager = PropertyManager.getInstance(context);
        add("SystemDebugInfo", new SystemDebugInfo());
    }

    /**
     * Returns null until getInstance(Context) has created the instance.
     */
    public static Monitor getInstance() {
        return sMonitor;
    }

    public static synchronized Monitor getInstance(Context context) {
        if (sMonitor == null) {
            sMonitor = new Monitor(context);
        }
        return sMonitor;
    }

    public void attach(ListView listView) {
        MonitorAdapter adapter = new MonitorAdapter();
        listView.setAdapter(adapter);
    }
    
    /**
     * Polling is stopped before the adapter is dropped; the list must hold the adapter set by
     * attach, since it is cast to MonitorAdapter.
     */
    public void dettach(ListView listView) {
        MonitorAdapter adapter = (MonitorAdapter) listView.getAdapter();
        adapter.stop();
        listView.setAdapter(null);
    }
    

    public void add(String groupTitle, PropertySet propertySet) {
        mPropertyManager.register(Monitor.class, groupTitle, propertySet);
    }

    public void remove(String groupTitle) {
        mPropertyManager.unregister(Monitor.class, groupTitle);
    }
}
