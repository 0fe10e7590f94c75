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

    public void requestPPI(Context context, final Callback callback) {
        new RequestPPI().requestPPI(context, new PPIListener() {
            @Override
            public void GetPPISuccess(PPIInfo info) {
                if (info != null) {
                    sPPI = info.getPpi();
                }
                if (callback != null) {
                    callback.getPPISuccess();
                }
            }

            @Override
            public void GetPPIFail() {
                if (callback != null) {
                    callback.getPPIFailed();
                }
            }
        });
    }
}
