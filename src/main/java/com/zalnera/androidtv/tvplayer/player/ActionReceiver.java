package com.zalnera.androidtv.tvplayer.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zalnera.androidtv.tvplayer.player.push.DMRSdkService;

/**
 * TVPlayerActivity's receiver: commands of the DLNA renderer (ACTION_DMR_TV, "key" 1..7) go to
 * TVPlayerActivity.handleRemoteCommand; a volume change is reported back to the renderer (key 10,
 * percent) while the player plays for it; a lost network shows the controller's network hint.
 */
final class ActionReceiver extends BroadcastReceiver {
    private final TVPlayerActivity activity;

    ActionReceiver(TVPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.zalnera.dlna.dmr.ACTION_DMR_TV".equals(action)) {
            if (intent.getExtras() != null) {
                TVPlayerActivity.handleRemoteCommand(activity, intent.getExtras());
            }
        } else if ("android.media.VOLUME_CHANGED_ACTION".equals(action)) {
            if (activity.player != null && activity.player.isDmrMode()) {
                Intent report = new Intent(context, DMRSdkService.class);
                report.setAction("com.zalnera.dlna.dmr.ACTION_DMR_TV");
                report.putExtra("key", 10);
                report.putExtra("arg0", TVPlayerActivity.getVolumePercent(activity));
                context.startService(report);
            }
        } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (activity.mediaController != null) {
                activity.mediaController.onNetWorkError(info == null || !info.isConnected());
            }
        }
    }
}
