/*
 * Holds one snapshot of network state and maps its networkStatus to the home screen's status text,
 * title and icon. Values 0 to 4 are Wi-Fi signal levels, 6 is connected Ethernet, and 5 and 7 are
 * the disconnected states. The status text and icon treat -1 and any other value as not connected.
 * Only networkStatus and ssid drive these methods; the other fields are carried for callers and
 * toString.
 */
package com.ixraren.launcher.model.home;

import android.content.Context;

import com.ixraren.launcher.R;

public class HomeNetworkData {
    public static final int NETWORK_STATUS_UNKOWN = -1;
    /**
     * The text methods test levels 0 to 4 as a range, while the icon method maps each level to its
     * own drawable.
     */
    public static final int NETWORK_STATUS_WIFI_0 = 0;
    public static final int NETWORK_STATUS_WIFI_1 = 1;
    public static final int NETWORK_STATUS_WIFI_2 = 2;
    public static final int NETWORK_STATUS_WIFI_3 = 3;
    public static final int NETWORK_STATUS_WIFI_4 = 4;
    public static final int NETWORK_STATUS_WIFI_UNCONNECTED = 5;
    public static final int NETWORK_STATUS_ETHERNET_CONNECTED = 6;
    public static final int NETWORK_STATUS_ETHERNET_UNCONNECTED = 7;
    public String action;
    public String typeName;
    public boolean isConnected = false;
    public int speed;
    public String ssid;
    public String units;
    /**
     * Starts at NETWORK_STATUS_UNKOWN, which falls to the unconnected text and the disconnected
     * icon.
     */
    public int networkStatus = -1;

    /**
     * Status 2 with ssid "Home" gives the Wi-Fi connected text, two spaces, then "Home". Status 2
     * with a null or empty ssid gives the generic wireless text, 6 gives the Ethernet text, and 5,
     * 7 or -1 give the unconnected text.
     */
    public String getHomeStatus(Context context)
    {
        if (this.networkStatus >= 0 && this.networkStatus <= 4) {
            if ((this.ssid != null) && (!"".equals(this.ssid))) {
                return context.getResources().getString(R.string.network_wifi_connected) + "  " + this.ssid;
            }
            return context.getResources().getString(R.string.network_wireles_connected);

        }else if(this.networkStatus == NETWORK_STATUS_ETHERNET_CONNECTED){
            return context.getResources().getString(R.string.network_ethernet_connected);
        }
        return context.getResources().getString(R.string.network_unconnected);
    }

    /**
     * Only connected Ethernet gets the Ethernet title; every other status, including disconnected
     * Ethernet (7), gets the Wi-Fi title.
     */
    public String getHomeTitle(Context context) {
        if (this.networkStatus == NETWORK_STATUS_ETHERNET_CONNECTED) {
            return context.getResources().getString(R.string.network_ethernet_title);
        }
        return context.getResources().getString(R.string.network_wifi_title);
    }

    /**
     * Returns the Ethernet title for connected Ethernet and the same text as getHomeStatus for
     * Wi-Fi levels 0 to 4. Every other value gives the unconnected text.
     */
    public String getHomeTitle1(Context context) {
        if (this.networkStatus == NETWORK_STATUS_ETHERNET_CONNECTED) {
            return context.getResources().getString(R.string.network_ethernet_title);
        }
        if (this.networkStatus >= 0 && this.networkStatus <= 4) {
            if ((this.ssid != null) && (!"".equals(this.ssid))) {
                return context.getResources().getString(R.string.network_wifi_connected) + "  " + this.ssid;
            }
            return context.getResources().getString(R.string.network_wireles_connected);
        }
        return context.getResources().getString(R.string.network_unconnected);
    }

    /**
     * Unlisted values such as -1 keep the disconnected default, and 5 and 7 set that same icon
     * explicitly.
     */
    public int getHomeDrawableResId() {
        int resId = R.drawable.network_disconnected;
        if (this.networkStatus == NETWORK_STATUS_WIFI_0) {
            resId = R.drawable.network_wifi_signal_0;
        } else if (this.networkStatus == NETWORK_STATUS_WIFI_1) {
            resId = R.drawable.network_wifi_signal_1;
        } else if (this.networkStatus == NETWORK_STATUS_WIFI_2) {
            resId = R.drawable.network_wifi_signal_2;
        } else if (this.networkStatus == NETWORK_STATUS_WIFI_3) {
            resId = R.drawable.network_wifi_signal_3;
        } else if (this.networkStatus == NETWORK_STATUS_WIFI_4) {
            resId = R.drawable.network_wifi_signal_4;
        } else if (this.networkStatus == NETWORK_STATUS_WIFI_UNCONNECTED) {
            resId = R.drawable.network_disconnected;
        } else if (this.networkStatus == NETWORK_STATUS_ETHERNET_CONNECTED) {
            resId = R.drawable.network_ethernet_signal;
        } else if (this.networkStatus == NETWORK_STATUS_ETHERNET_UNCONNECTED) {
            resId = R.drawable.network_disconnected;
        }
        return resId;
    }

    /**
     * Prints all seven fields as [name=value] pairs, showing null strings as "null".
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();

        sb.append("[action=").append(this.action).append("]");
        sb.append("[networkStatus=").append(this.networkStatus).append("]");
        sb.append("[typeName=").append(this.typeName).append("]");
        sb.append("[isConntected=").append(this.isConnected).append("]");
        sb.append("[speed=").append(this.speed).append("]");
        sb.append("[ssid=").append(this.ssid).append("]");
        sb.append("[units=").append(this.units).append("]");
        return sb.toString();
    }
}
