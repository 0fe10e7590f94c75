package com.zalnera.atv.ad;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;

import com.ixraren.ottplayer.ad.AdPosition;
import com.ixraren.ottplayer.protocols.iplayer.MediaType;
import com.zalnera.androidxl.Screens;
import com.zalnera.androidxl.application.TvApplicationLike;
import com.zalnera.atv.common.utils.SharedPrefsUtil;
import com.zalnera.atv.ad.entity.AdMessage;
import com.zalnera.atv.ad.entity.AdPlaybackState;
import com.zalnera.atv.ad.entity.MyMsgCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.BackendServer;

/**
 * Player ads: the player's ad request goes through AdControlManager to the VAST loader, which
 * fetches the ad server's VAST document, parses it and loads the ad's image; the player gets
 * the image to show. A position the server has no ad for tells the player to go on.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerAdJobTest {

    private static AdMessage request(String position) {
        AdPlaybackState playback = new AdPlaybackState();
        playback.setMediaType(MediaType.VOD);
        playback.setSourceId("vv-1");
        playback.setSubtitle("1001");
        playback.setPageId("1001");
        HashMap<String, String> playerInfo = new HashMap<>();
        playerInfo.put("appid", "PPTVATVSafe");
        playerInfo.put("app_channel_id", "001");
        playerInfo.put("ad_platform", "");
        AdMessage msg = new AdMessage();
        msg.code = MyMsgCode.AD_REQUEST;
        msg.extraObj1 = position;
        msg.obj = playerInfo;
        msg.extraObj2 = playback;
        msg.obj2 = new HashMap<String, String>(); // the carousel's channel values
        return msg;
    }

    @Test
    public void pauseAdImageReachesThePlayer() throws Exception {
        BackendServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // the app's full start (after the agreement), which sets up the player and its ad module
        SharedPrefsUtil.getInstance(app, "pptv_atv_agreement").putValue("is_show_agreement", false);
        TvApplicationLike.sApplicationLike.onCreate();
        // as the player's views subscribe to it (BaseVideoView.requestAd)
        AdControlManager ads = new AdControlManager();
        List<AdMessage> toPlayer = new CopyOnWriteArrayList<>();
        ads.addObserver((sender, message) -> toPlayer.add((AdMessage) message));

        ads.onResult(null, request(AdPosition.VAST_PAUSE_AD));
        Screens.waitFor("pause ad image handed over", () -> toPlayer.stream().anyMatch(m -> m.code == MyMsgCode.AD_PLEASE_PLAY_IMG_AD));
        AdMessage shown = toPlayer.stream().filter(m -> m.code == MyMsgCode.AD_PLEASE_PLAY_IMG_AD).findFirst().get();
        assertEquals(AdPosition.VAST_PAUSE_AD, shown.extraObj1);
        assertEquals(96, ((Bitmap) shown.obj).getWidth());

        toPlayer.clear();
        ads.onResult(null, request(AdPosition.CARSOUSE_PREROLL_AD));
        Screens.waitFor("no carousel ad: the player goes on", () -> toPlayer.stream().anyMatch(m -> m.code == MyMsgCode.AD_LOAD_FAIL));
    }
}
