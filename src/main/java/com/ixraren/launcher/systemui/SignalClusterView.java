/*
 * Shows the Wi-Fi and wired network indicators that NetworkController pushes through the
 * SignalCluster callbacks. Each setter only stores its values and calls apply(), which copies the
 * stored state onto the inflated image views and logs it. Views are dropped on detach, after which
 * apply() only logs. Wired takes priority: while it is visible the Wi-Fi group is hidden.
 */
package com.ixraren.launcher.systemui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixraren.launcher.R;
import com.ixraren.launcher.systemui.policy.NetworkController;

public class SignalClusterView
        extends LinearLayout
        implements NetworkController.SignalCluster {

    static final String TAG = "SignalClusterView";
    static final boolean DEBUG = true;

    /**
     * Cached indicator state; apply() reads these, so the views can be refreshed at any time, as
     * after a layout direction change.
     */
    private boolean mWifiVisible = false;
    private int mWifiStrengthId = 0;
    private String mWifiDescription;

    private boolean mLanVisible = false;
    private ImageView mWifi, mLan;
    private ViewGroup mWifiGroup;

    public SignalClusterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public SignalClusterView(Context context){
        // The shorter constructors chain into the three-argument one and then call init again, so
        // init can run up to three times; removeAllViews at its start keeps a single inflated
        // copy.
        this(context, null);
        init();
    }

    public SignalClusterView(Context context, AttributeSet attrs){
        this(context, attrs, 0);
        init();
    }

    private void init(){
        removeAllViews();
        setOrientation(HORIZONTAL);
        LayoutInflater.from(getContext()).inflate(R.layout.system_ui_signal_cluster_view, this, true);
        mWifiGroup = (ViewGroup)findViewById(R.id.wifi_combo);
        mWifi = (ImageView)findViewById(R.id.wifi_signal);
        mLan = (ImageView)findViewById(R.id.ethernet_signal);
        apply();
    }

    @Override
    protected void onDetachedFromWindow() {
        // After this, apply() skips every view update because these references are null.
        mWifiGroup = null;
        mWifi = null;
        mLan = null;

        super.onDetachedFromWindow();
    }

    @Override
    public void setWifiIndicators(boolean visible, int strengthIcon, String contentDescription) {
        mWifiVisible = visible;
        mWifiStrengthId = strengthIcon;
        mWifiDescription = contentDescription;

        apply();
    }

    @Override
    public void setEthernetIndicators(boolean visible) {
        mLanVisible = visible;

        apply();
    }

    /**
     * The airplane flag and icon are ignored; the call only reapplies the current state.
     */
    @Override
    public void setIsAirplaneMode(boolean is, int airplaneIconId) {
        // 未实现
        apply();
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        // Announces the Wi-Fi description only while Wi-Fi is marked visible and a description has
        // been set.
        if (mWifiVisible && mWifiGroup != null && mWifiGroup.getContentDescription() != null) {
            event.getText().add(mWifiGroup.getContentDescription());
        }
        return super.dispatchPopulateAccessibilityEvent(event);
    }

    // 有线网络可见时隐藏wifi图标
    private void apply() {
        // The Wi-Fi group is made visible on every apply and hidden again below when wired is
        // visible; with Wi-Fi off it shows the null-signal drawable instead of the strength icon.
        // Example: Wi-Fi on and wired on shows only the wired icon.
        if (mWifiGroup != null) {
            if (mWifiVisible) {
                mWifi.setImageResource(mWifiStrengthId);
                mWifiGroup.setContentDescription(mWifiDescription);
            } else {
                mWifi.setImageResource(R.drawable.stat_sys_wifi_signal_null);
            }
            mWifiGroup.setVisibility(VISIBLE);
        }
        if(mLan!=null){
            if(mLanVisible){
                mLan.setImageResource(R.drawable.stat_sys_lan_connect);
                mLan.setVisibility(VISIBLE);
                if(mWifiGroup!=null){
                    mWifiGroup.setVisibility(GONE);
                }
            }else {
                mLan.setVisibility(GONE);
            }
        }
        if (DEBUG) Log.d(TAG,
                String.format("wifi: %s sig=%d Lan: %s",
                        (mWifiVisible ? "VISIBLE" : "GONE"),
                        mWifiStrengthId,
                        (mLanVisible ? "VISIBLE" : "GONE")));
    }

    @Override
    public void onRtlPropertiesChanged(int layoutDirection) {
        super.onRtlPropertiesChanged(layoutDirection);
        if (mWifi != null) {
            // Clears the drawables so apply() sets them again for the new layout direction.
            mWifi.setImageDrawable(null);
        }
        if (mLan != null) {
            mLan.setImageDrawable(null);
        }

        apply();
    }
}
