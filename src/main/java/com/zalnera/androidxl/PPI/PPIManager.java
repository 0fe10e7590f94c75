package com.zalnera.androidxl.PPI;

import android.content.Context;

import com.ixraren.common.atv.epg.ppi.PPIInfo;
import com.ixraren.common.atv.rxbusEvent.StatusPPIEvent;
import com.zalnera.androidxl.model.TvApplication;

import org.greenrobot.eventbus.EventBus;

/**
 * Keeps the ppi token of the session. requestPPI() reports through StatusPPIEvent (1 success,
 * 2 failure); requestPPI(context, callback) through the callback.
 */
public class PPIManager {

    private static PPIManager sInstance;
    private static String sPPI;
    /** Told the result of the running request; cleared by a screen that no longer waits for it. */
    private Callback mCallback;

    public interface Callback {
        void getPPISuccess();

        void getPPIFailed();
    }

    public static synchronized PPIManager getInstance() {
        if (sInstance == null) {
            sInstance = new PPIManager();
        }
        return sInstance;
    }

    /** null until a request succeeded. */
    public static String getPPI() {
        return sPPI;
    }

    public void requestPPI() {
        requestPPI(TvApplication.mContext, new Callback() {
            @Override
            public void getPPISuccess() {
                EventBus.getDefault().post(new StatusPPIEvent(1));
            }

            @Override
            public void getPPIFailed() {
                EventBus.getDefault().post(new StatusPPIEvent(2));
            }
        });
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public void requestPPI(Context context, final Callback callback) {
        mCallback = callback;
        new RequestPPI().requestPPI(context, new PPIListener() {
            @Override
            public void GetPPISuccess(PPIInfo info) {
                if (info != null) {
                    sPPI = info.getPpi();
                }
                if (mCallback != null) {
                    mCallback.getPPISuccess();
                }
            }

            @Override
            public void GetPPIFail() {
                if (mCallback != null) {
                    mCallback.getPPIFailed();
                }
            }
        });
    }
}
