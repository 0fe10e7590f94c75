package com.ixraren.ottplayer.epg.data.remote;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.ixraren.ottplayer.app.Constants.ProductDataLevel;
import com.ixraren.ottplayer.entity.play.OnePlayData;
import com.ixraren.ottplayer.epg.UrlConfig;
import com.zalnera.streamingsdk.PPStreamingSDK;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Playback core: the one-play request that fetches a programme's play data. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OnePlayJsonReaderTest {

    @After
    public void resetLevel() {
        OnePlayJsonReader.setDataLevel(ProductDataLevel.PRD);
    }

    @Test
    public void playQueryWithoutTheSigningEngineFailsToTheListener() {
        // as DataServiceMgr.getOnePlayJsonInThread does: start the stream SDK, then query.
        // The native stream engine is not on this machine, so the request cannot be signed.
        PPStreamingSDK.setConfig("");
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "ott.tv");
        params.put("id", "1001");
        List<String> results = new ArrayList<>();
        RemoteReader<OnePlayData> reader = new OnePlayJsonReader();
        reader.setQueryParams(params);
        reader.queryData(new RemoteDataReaderListener<OnePlayData>() {
            @Override
            public void querySucceed(OnePlayData data, String input) {
                results.add("succeed");
            }

            @Override
            public void queryFailed(int code, String msg, String sourceUrl) {
                results.add(code + " " + sourceUrl);
            }
        });
        // reported once, synchronously, as a data error with no url; nothing is thrown
        assertEquals("[128 null]", results.toString());
    }

    @Test
    public void dataLevelChoosesThePlayHost() {
        OnePlayJsonReader.setDataLevel(ProductDataLevel.SIT);
        assertEquals("http://play-sit.media.example/ups-service/play", UrlConfig.getOnePlayUrlHost());
        // PRE has no play host of its own: it plays from production
        OnePlayJsonReader.setDataLevel(ProductDataLevel.PRE);
        assertEquals("http://play.media.example/ups-service/play", UrlConfig.getOnePlayUrlHost());
    }
}
