package com.ixraren.ottplayer.epg.data.remote;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.ixraren.ottplayer.app.Constants.ProductDataLevel;
import com.ixraren.ottplayer.epg.UrlConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


/** Playback core: the host the one-play request that fetches a programme's play data goes to. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OnePlayJsonReaderTest {

    @After
    public void resetLevel() {
        OnePlayJsonReader.setDataLevel(ProductDataLevel.PRD);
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
