/*
 * Snapshot of the device network state, filled in by NetworkModel, that maps a single status code
 * to the launcher's icon, title and status texts. Codes 0 to 4 are Wi-Fi signal levels, 5 and 7
 * are Wi-Fi and Ethernet not connected, 6 is Ethernet connected and -1 is unknown. The fields are
 * public and set directly. The getters read only networkStatus and ssid; isConnected, speed,
 * units, typeName and action are read here only by toString.
 */
package com.ixraren.launcher.model.settings;

import android.content.Context;

import com.ixraren.launcher.R;

public class NetworkData implements SettingsData {

    public static final int NETWORK_STATUS_UNKOWN = -1;
    public static final int NETWORK_STATUS_WIFI_0 = 0;//SIGNAL_STRENGTH_NONE_OR_UNKNOWN
    public static final int NETWORK_STATUS_WIFI_1 = 1;//SIGNAL_STRENGTH_POOR
    public static final int NETWORK_STATUS_WIFI_2 = 2;//SIGNAL_STRENGTH_MODERATE
    public static final int NETWORK_STATUS_WIFI_3 = 3;//SIGNAL_STRENGTH_GOOD
    public static final int NETWORK_STATUS_WIFI_4 = 4;//SIGNAL_STRENGTH_GREAT
    public static final int NETWORK_STATUS_WIFI_UNCONNECTED = 5;
    public static final int NETWORK_STATUS_ETHERNET_CONNECTED = 6;
    public static final int NETWORK_STATUS_ETHERNET_UNCONNECTED = 7;
    public boolean isConnected = false;
    public String action;
    /**
     * Defaults to unknown, which the icon and status getters treat the same as disconnected.
     */
    public int networkStatus = NETWORK_STATUS_UNKOWN;
    public String typeName;        //NetworkInfo中的getTypeName()参数
    public int speed;
    /**
     * Wi-Fi network name without its surrounding quotes. When it is null or empty, the text
     * getters leave the name out.
     */
    public String ssid;
    public String units;


    @Override
    public String getTitle(Context context) {
        return getHomeTitle(context);
    }

    @Override
    public int getImageResId(Context context) {
        return getHomeDrawableResId();
    }

    @Override
    public int getTipsImageResId(Context context) {
        return -1;
    }

    //signal的信号状态
    public int getHomeDrawableResId() {
        // Any code outside 0 to 7, including unknown, keeps this disconnected icon; codes 5 and 7
        // choose the same icon explicitly.
        int signalResId = R.drawable.network_disconnected;

        if (networkStatus == NETWORK_STATUS_WIFI_0) {
            signalResId = R.drawable.network_wifi_signal_0;
        } else if (networkStatus == NETWORK_STATUS_WIFI_1) {
            signalResId = R.drawable.network_wifi_signal_1;
        } else if (networkStatus == NETWORK_STATUS_WIFI_2) {
            signalResId = R.drawable.network_wifi_signal_2;
        } else if (networkStatus == NETWORK_STATUS_WIFI_3) {
            signalResId = R.drawable.network_wifi_signal_3;
        } else if (networkStatus == NETWORK_STATUS_WIFI_4) {
            signalResId = R.drawable.network_wifi_signal_4;
        } else if (networkStatus == NETWORK_STATUS_WIFI_UNCONNECTED) {
            signalResId = R.drawable.network_disconnected;
        } else if (networkStatus == NETWORK_STATUS_ETHERNET_CONNECTED) {
            signalResId = R.drawable.network_ethernet_signal;
        } else if (networkStatus == NETWORK_STATUS_ETHERNET_UNCONNECTED) {
            signalResId = R.drawable.network_disconnected;
        }

        return signalResId;
    }


    //信号的文字描述
    public String getHomeStatus(Context context) {
        String statusString = "";

        // Codes 0 to 4 all mean Wi-Fi connected at some signal level. A known name follows two
        // spaces, so ssid Home gives the connected text, two spaces, then Home.
        if (networkStatus >= 0 && networkStatus <= 4) {  // wireless
            if(ssid != null && !"".equals(ssid)) {
                statusString = context.getResources().getString(R.string.network_wifi_connected) + "  " + ssid;
            } else {
                statusString = context.getResources().getString(R.string.network_wireles_connected);
            }
        } else if(networkStatus == NETWORK_STATUS_ETHERNET_CONNECTED) { //有线且连接
            statusString = context.getResources().getString(R.string.network_ethernet_connected);
        } else {
            statusString = context.getResources().getString(R.string.network_unconnected);
        }

        return statusString;
    }

    /**
     * Only connected Ethernet gets the Ethernet title. Unknown and not-connected states of either
     * kind show the Wi-Fi title.
     */
    public String getHomeTitle(Context context) {
        String title = "";

        if (networkStatus == NETWORK_STATUS_ETHERNET_CONNECTED) {// 有线状态
            title = context.getResources().getString(R.string.network_ethernet_title);
        } else {
            title = context.getResources().getString(R.string.network_wifi_title);
        }

        return title;
    }

    @Override
    public String getTipsText(Context context) {
        String title = "";

        if (networkStatus == NETWORK_STATUS_ETHERNET_CONNECTED) {
            title = context.getResources().getString(R.string.network_wifi_connected);
        } else if (networkStatus >= 0 && networkStatus <= 4) {  // wireless
            if(ssid != null && !"".equals(ssid)) {
                title = context.getResources().getString(R.string.network_wifi_connected) + "  " + ssid;
            } else {
                title = context.getResources().getString(R.string.network_wifi_connected);
            }
        } else {
            title = context.getResources().getString(R.string.network_unconnected);
        }

        return title;
    }


    /**
     * Combines the title and status rules. It gives the Ethernet title when Ethernet is connected,
     * the connected text (with the name when known) for codes 0 to 4, and the disconnected text
     * otherwise.
     */
    public String getHomeTitle1(Context context) {
        String title = "";

        if (networkStatus == NETWORK_STATUS_ETHERNET_CONNECTED) {// 有线状态
            title = context.getResources().getString(R.string.network_ethernet_title);
        } else if (networkStatus >= 0 && networkStatus <= 4) {  // wireless
            if(ssid != null && !"".equals(ssid)) {
                title = context.getResources().getString(R.string.network_wifi_connected) + "  " + ssid;
            } else {
                title = context.getResources().getString(R.string.network_wireles_connected);
            }
        } else {
            title = context.getResources().getString(R.string.network_unconnected);
        }

        return title;
    }

    @Override
    public String toString() {
        // One-line dump of every field for logs; null fields print as "null".
        return "[action=" + action + "][networkStatus=" + networkStatus + "][typeName=" + typeName + "][isConntected=" + isConnected
                + "][speed=" + speed + "][ssid=" + ssid + "][units=" + units + "]";
    }


}
