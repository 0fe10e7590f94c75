/*
 * getEpgPlayData returns a new anonymous IEpgPlayData whose getPlayBuilder turns the asynchronous
 * RemoteDataHelper request into a blocking call. It fills a MediaPlayInfo, starts the request, and
 * waits on a one-count latch until the success or error callback fires. It then either throws or
 * wraps that same info in a new builder, and the calling thread stays blocked the whole time.
 */
package com.ixraren.dataservice.a;

import android.content.Context;

import com.ixraren.ottplayer.error.SdkError;
import com.ixraren.ottplayer.protocols.iplayer.IPlayer;
import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;
import com.ixraren.ottplayer.server.RemoteDataHelper;
import com.ixraren.protocols.datasource.IEpgPlayData;
import com.ixraren.protocols.datasource.impl.EpgDataSourceBuilderImpl;
import com.ixraren.protocols.exception.PlayParameterErrorException;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

/**
 * The play-data factory of the dataservice layer (VideoUtil.getEpgBuilder): getEpgPlayData() gives the EPG play
 * data, which makes the play source of a programme synchronously from the play service, through
 * the ottplayer core's RemoteDataHelper (the programme id is the url argument, as
 * VideoUtil.setBuilderInfo passes result.id there).
 */
public class EpgPlayDataFactory {

    public IEpgPlayData getEpgPlayData() {
        return new IEpgPlayData() {
            @Override
            public EpgDataSourceBuilderImpl getPlayBuilder(Context context, HashMap<String, String> playParamMap, String id,
                    String url, IPlayer.Definition currentFt, int currentScaleIndex) throws Exception {
                final MediaPlayInfo info = new MediaPlayInfo();
                info.currentFt = currentFt;
                info.sourceUrl = url;
                // The caller's map is copied so that adding "vid" leaves playParamMap unchanged; a
                // null map throws NullPointerException here.
                HashMap<String, String> params = new HashMap<>(playParamMap);
                params.put("vid", url);
                final CountDownLatch latch = new CountDownLatch(1);
                // A one-element array lets the anonymous listener hand the error back, since it
                // can only capture effectively final locals; countDown before await makes the
                // write visible to the waiting thread.
                final SdkError[] error = new SdkError[1];
                new RemoteDataHelper(context, new RemoteDataHelper.PlayDataListener() {
                    @Override
                    public void onPlayInfoSuccess(boolean stateSwitch, String msg, MediaPlayInfo playInfo, int requestType) {
                        // Success only releases the wait; the builder below uses info, the object
                        // passed to requestPlayData, and the playInfo argument is not read.
                        latch.countDown();
                    }

                    @Override
                    public void onPlayInfoError(MediaPlayInfo playInfo, SdkError sdkError, int requestType) {
                        error[0] = sdkError;
                        latch.countDown();
                    }

                    // Peer callbacks do not count down, so they never end the wait.
                    @Override
                    public void onPeerCallback(int status, String msg, MediaPlayInfo playInfo, int extra) {
                    }
                }).requestPlayData(info, params, 0);
                latch.await();
                // Only the SdkError's message survives, carried by the
                // PlayParameterErrorException.
                if (error[0] != null) {
                    throw new PlayParameterErrorException(error[0].msg);
                }
                EpgDataSourceBuilderImpl builder = new EpgDataSourceBuilderImpl();
                builder.mInfo = info;
                return builder;
            }
        };
    }
}
