/*
 * Runs the channel detail requests and reports each result to the ChannelDetailView passed to the
 * constructor. loadEpgDetails and loadDDPInfo register listeners on their factories before each
 * download, and destroy cancels the requests.
 */
package com.ixraren.launcher.presenter.detail;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixraren.common.data.cms.detail.EpgDetailListener;
import com.ixraren.common.data.cms.detail.EpgDetailVolleyFactoryCms;
import com.ixraren.common.data.cms.detail.VodDetailObjCms;
import com.ixraren.common.data.passport.PayChannelIsValidVolleyFactory;
import com.ixraren.common.data.passport.PayChannelIsValidlObj;
import com.ixraren.launcher.mvpview.IMvpView;
import com.ixraren.launcher.mvpview.detail.ChannelDetailView;
import com.ixraren.launcher.presenter.IPresenter;

/**
 * 使用MVP:Model-View-Presenter模式，
 * Presenter层在中间沟通Model（M层）View（V层）
 */

public class ChannelDetailPresenter extends ChannelDetailPresenterAb implements IPresenter {

    /**
     * Set only by the constructor; every callback below calls it directly.
     */
    private ChannelDetailView view;
    private EpgDetailVolleyFactoryCms mFactory = new EpgDetailVolleyFactoryCms();
    private PayChannelIsValidVolleyFactory mDipChannelFactory = new PayChannelIsValidVolleyFactory();

    //构造方法将View（V层）注入到P层中
    public ChannelDetailPresenter(ChannelDetailView v) {
        view = v;
    }

    /**
     * Does nothing here, since the view comes from the constructor. Because IPresenter is used
     * without a type argument, the parameter is IMvpView.
     */
    @Override
    public void attachView(IMvpView v) {

    }

    @Override
    public void detachView() {

    }

    @Override
    public void destroy() {
        // Clearing both listeners after cancelAll keeps late detail responses from reaching the
        // view.
        if (mFactory != null) {
            mFactory.cancelAll();
            mFactory.setHttpErrorLisenner(null);
            mFactory.setHttpEventLisenner(null);
            errorListener = null;
        }
        if (mDipChannelFactory != null) mDipChannelFactory.cancel();
    }

    /**
     * 通过接口来绑定回调，
     * 数据处理完成后回调到V层的方法执行后续操作（更新UI之类的）
     */
    @Override
    public void loadEpgDetails(int id, int thirdId, String keycode) {
        // Each call replaces the factory's listener, so only the latest request's callbacks are in
        // place.
        mFactory.setHttpEventLisenner(new EpgDetailListener<VodDetailObjCms>() {
            @Override
            public void onResponse(final VodDetailObjCms obj) {
                if (obj != null && obj.getData() != null) {
                    // Sets the ott_epg flag on the data before the view sees it; a null obj is
                    // still forwarded.
                    obj.getData().setOtt_epg(1);
                }
                view.loadSuccessEpg(obj);
            }

            @Override
            public void onJSON2Data(String s) {
                view.loadSuccessEpgJson(s); //解析完成
            }
        });

        // The error listener is set before downloaDatas so that an early failure still reaches it.
        // Field initializers run before the constructor body, so errorListener already exists
        // here.
        mFactory.setHttpErrorLisenner(errorListener);

        mFactory.downloaDatas(id, thirdId, keycode);
    }

    /**
     * 当服务器返回异常的时候执行回调的
     */
    private Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            // Reports only that the detail request failed, while loadFailDDPInfo receives the
            // VolleyError itself.
            view.loadFailEpg();
        }
    };

    @Override
    public void loadDDPInfo(String cid, String user_id, String token) {

        // Fresh listeners are installed on the shared factory for each call, then the download
        // starts.
        mDipChannelFactory.setHttpEventLisenner(new Response.Listener<PayChannelIsValidlObj>() {
            @Override
            public void onResponse(PayChannelIsValidlObj obj) {
                view.loadSuccessDDPInfo(obj);
            }

        });
        mDipChannelFactory.setHttpErrorLisenner(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                view.loadFailDDPInfo(error);
            }
        });
        mDipChannelFactory.downloaDatas(cid, user_id, token);
    }
}
