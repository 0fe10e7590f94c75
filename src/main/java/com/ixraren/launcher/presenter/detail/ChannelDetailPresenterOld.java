/*
 * Loads a video's detail in an older response format and converts it into the CMS detail shape the
 * detail view consumes. The view receives the converted detail twice, first as Gson JSON and then
 * as the object. Only after a detail reply arrives does it request a list of similar videos for
 * the same channel id. That list is written into the same converted object, and the view is asked
 * to refresh it. A separate pay-channel validity request reports its result straight to the view.
 * The destroyed flag makes detail replies that arrive after destroy do nothing.
 */
package com.ixraren.launcher.presenter.detail;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.ixraren.common.data.HttpEventHandler;
import com.ixraren.common.data.cms.detail.PlayLinkObjCms;
import com.ixraren.common.data.cms.detail.VodDetailCms;
import com.ixraren.common.data.cms.detail.VodDetailObjCms;
import com.ixraren.common.data.cms.detail.VodDetailSimilarFactory;
import com.ixraren.common.data.cms.detail.VodSimilarListObj;
import com.ixraren.common.data.cms.detailOld.PlaylinkObj;
import com.ixraren.common.data.cms.detailOld.VodDetailFactory;
import com.ixraren.common.data.cms.detailOld.VodDetailObj;
import com.ixraren.common.data.gson.VideoBaseInfo;
import com.ixraren.common.data.passport.PayChannelIsValidVolleyFactory;
import com.ixraren.common.data.passport.PayChannelIsValidlObj;
import com.ixraren.common.data.utils.AtvUtils;
import com.ixraren.launcher.model.TvApplication;
import com.ixraren.launcher.mvpview.IMvpView;
import com.ixraren.launcher.mvpview.detail.ChannelDetailView;
import com.ixraren.launcher.presenter.IPresenter;
import com.ixraren.launcher.utils.TvUtils;

import java.util.ArrayList;
import java.util.List;

public class ChannelDetailPresenterOld extends ChannelDetailPresenterAb implements IPresenter {
    /**
     * The only view reference, set once in the constructor, since attachView and detachView do
     * nothing here.
     */
    private ChannelDetailView view;
    private VodDetailFactory mFactory = new VodDetailFactory();

    private PayChannelIsValidVolleyFactory mDipChannelFactory = new PayChannelIsValidVolleyFactory();

    private VodDetailSimilarFactory mSimilarFactory = new VodDetailSimilarFactory();

    /**
     * Converted result of the latest detail reply, shared with similarHandler, which stores the
     * similar list into its data; it is assigned before the similar request starts, so that
     * handler finds it set.
     */
    private VodDetailObjCms vodDetailObjCms;

    private boolean destroyed = false;

    public ChannelDetailPresenterOld(ChannelDetailView view) {
        this.view = view;
    }

    @Override
    public void attachView(IMvpView view) {

    }

    @Override
    public void detachView() {

    }

    @Override
    public void destroy() {
        // destroy cancels pending mDipChannelFactory and mSimilarFactory requests. For mFactory it
        // drops errorListener and marks the presenter destroyed so later detail replies are ignored.
        destroyed = true;
        if (mFactory != null) {
            errorListener = null;
        }
        if (mDipChannelFactory != null) {
            mDipChannelFactory.cancel();
        }
        if (mSimilarFactory != null) {
            mSimilarFactory.cancel();
        }
    }

    /**
     * Reports a Volley error to the view as a failed detail load; destroy sets this field to null.
     */
    private Response.ErrorListener errorListener =
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    view.loadFailEpg();
                }
            };

    /**
     * Handlers are registered on every call, replacing earlier ones, before the detail download is
     * started with channelId and ppi; thirdId is not read here.
     */
    @Override
    public void loadEpgDetails(final int channelId, int thirdId, String ppi) {
        mSimilarFactory.setHttpEventHandler(similarHandler);
        mFactory.setHttpEventHandler(new HttpEventHandler<VodDetailObj>() {
            @Override
            public void httpSucessHandler(VodDetailObj result) {
                if (destroyed) {
                    return;
                }
                // Conversion must come before the similar download is issued, because
                // similarHandler reads this field.
                vodDetailObjCms = chageDataToVodDetailObjCms(result);

                // The similar list is requested with the same channelId as the detail, so it
                // arrives after the detail has been shown.
                mSimilarFactory.downloaDatas(channelId);
                Gson gson = new Gson();
                String vodDetailJson = gson.toJson(vodDetailObjCms);
                // JSON is delivered before the object, so the view gets both forms of one
                // conversion.
                view.loadSuccessEpgJson(vodDetailJson);
                view.loadSuccessEpg(vodDetailObjCms);
            }

            @Override
            public void httpFailHandler() {
                if (destroyed) {
                    return;
                }
                view.loadFailEpg();
            }
        });

        mFactory.downloaDatas(channelId, ppi);
    }

    /**
     * An empty vid marks the reply as unparsable: code 0, success false and no data object.
     * Otherwise it returns code 1000 with every field copied into a new VodDetailCms.
     */
    private VodDetailObjCms chageDataToVodDetailObjCms(VodDetailObj result) {
        VodDetailObjCms vodDetailObjCms = new VodDetailObjCms();

        if (TextUtils.isEmpty(result.getVid())) {
            vodDetailObjCms.setCode(0);
            vodDetailObjCms.setMsg("xml parse error");
            vodDetailObjCms.setSuccess(false);
        } else {
            vodDetailObjCms.setCode(1000);
            vodDetailObjCms.setMsg("success");
            vodDetailObjCms.setSuccess(true);
            VodDetailCms vodDetailCms = new VodDetailCms();
            int vt = result.getVt();
            // Video type codes are remapped and any other value passes through unchanged. For
            // example, 21 becomes 2, 22 becomes 3, 3 becomes 0, and 1 stays 1.
            if (vt == 21) {
                vt = 2;
            } else if (vt == 22) {
                vt = 3;
            } else if (vt == 3) {
                vt = 0;
            }
            vodDetailCms.setVt(vt);
            vodDetailCms.setThird_id(result.getVid());
            // The string vid is kept as third_id, while the numeric id is parsed from it by
            // AtvUtils.parseInt.
            vodDetailCms.setId(AtvUtils.parseInt(result.getVid()));
            vodDetailCms.setArea(result.getArea());
            vodDetailCms.setTitle(result.getTitle());
            // A missing year is stored as 0 rather than parsed.
            vodDetailCms.setYear(result.getYear() == null ? 0 : AtvUtils.parseInt(result.getYear()));
            vodDetailCms.setContent(result.getContent());
            // Clip, star and relative lists start empty; the relative list is replaced later by
            // similarHandler.
            vodDetailCms.setClipList(new ArrayList<VideoBaseInfo>());
            vodDetailCms.setStarList(new ArrayList<VideoBaseInfo>());
            vodDetailCms.setRelativeList(new ArrayList<>());

            vodDetailCms.setVs_title(result.getVsTitle());
            vodDetailCms.setEpisode_number(result.getTotal_state());
            vodDetailCms.setProgram_type(String.valueOf(result.getType()));
            vodDetailCms.setDou_ban_score(result.getMark());

            // Pay flag "1" sets the corner-mark field to "fufei"; any other value leaves it empty.
            vodDetailCms.setImg_payment_cornermark_url(result.getPay().equals("1") ? "fufei" : "");
            vodDetailCms.setImg_v_url(result.getImgurl());
            vodDetailCms.setImg_s_url(result.getSloturl());
            vodDetailCms.setOtt_epg(0);

            // The director list is attached only when at least one director exists; otherwise the
            // bean's director field is left untouched, and actors follow the same rule.
            List<VodDetailCms.ListDirectorBean> list_director = new ArrayList<>();
            if (result.getDirectorObjs() != null && result.getDirectorObjs().size() > 0) {
                for (int i = 0; i < result.getDirectorObjs().size(); i++) {
                    VodDetailCms.ListDirectorBean listDirectorBean = new VodDetailCms.ListDirectorBean();
                    listDirectorBean.setId(AtvUtils.parseInt(result.getDirectorObjs().get(i).getId()));
                    listDirectorBean.setName(result.getDirectorObjs().get(i).getName());
                    list_director.add(listDirectorBean);
                }
                vodDetailCms.setList_director(list_director);
            }
            if (result.getActorObjs() != null && result.getActorObjs().size() > 0) {
                List<VodDetailCms.ListActorBean> listActorBeans = new ArrayList<>();
                for (int i = 0; i < result.getActorObjs().size(); i++) {
                    VodDetailCms.ListActorBean listActorBean = new VodDetailCms.ListActorBean();
                    listActorBean.setId(AtvUtils.parseInt(result.getActorObjs().get(i).getId()));
                    listActorBean.setName(result.getActorObjs().get(i).getName());
                    listActorBeans.add(listActorBean);
                }
                vodDetailCms.setList_actor(listActorBeans);
            }
            // Each entry of the video list becomes one play link, with its title used for both the
            // episode title and the title.
            List<PlayLinkObjCms> playLinkObjCmses = new ArrayList<>();
            for (int i = 0; i < result.getVideoList().size(); i++) {
                PlayLinkObjCms playLinkObjCms = new PlayLinkObjCms();
                playLinkObjCms.setContent_type(result.getVideoList().get(i).getContentType());
                playLinkObjCms.setThird_id(result.getVideoList().get(i).getId());
                playLinkObjCms.setId(AtvUtils.parseInt(result.getVideoList().get(i).getId()));
                playLinkObjCms.setDate(result.getVideoList().get(i).getDate());
                playLinkObjCms.setEp_title(result.getVideoList().get(i).getTitle());
                playLinkObjCms.setTitle(result.getVideoList().get(i).getTitle());
                String img_payment_cornermark_url = "";
                // The corner mark is set only when the entry is paid ("1") and its icon is "8";
                // the entry is cast to PlaylinkObj to read the icon.
                if (result.getVideoList().get(i).getPay().equals("1") && ((PlaylinkObj) result.getVideoList().get(i)).getIcon().equals("8")) {
                    img_payment_cornermark_url = "drawable://2130837781";
                }
                playLinkObjCms.setImg_payment_cornermark_url(img_payment_cornermark_url);
                playLinkObjCmses.add(playLinkObjCms);
            }
            vodDetailCms.setPlayLinkObjCmses(playLinkObjCmses);
            vodDetailObjCms.setData(vodDetailCms);
        }
        return vodDetailObjCms;
    }

    /**
     * On success it stores the similar list as the relative list and asks the view to refresh with
     * the whole detail object. On failure it goes to TvUtils.processHttpFail with the application
     * context instead of to the view.
     */
    private HttpEventHandler<VodSimilarListObj> similarHandler = new HttpEventHandler<VodSimilarListObj>() {
        @Override
        public void httpSucessHandler(VodSimilarListObj result) {
            ArrayList<VideoBaseInfo> list = result.getList();
            // After a failed conversion the data is null, so the list is not stored, but the view
            // is still refreshed.
            if (vodDetailObjCms.getData() != null) {
                vodDetailObjCms.getData().setRelativeList(list);
            }
            view.refreshSimilarList(vodDetailObjCms);
        }

        @Override
        public void httpFailHandler() {
            TvUtils.processHttpFail(TvApplication.getContext());
        }
    };

    /**
     * Both listeners are set before the download so the reply cannot arrive unhandled; success and
     * failure go straight to the view.
     */
    @Override
    public void loadDDPInfo(String thirdId, String username, String token) {
        mDipChannelFactory.setHttpEventLisenner(new Response.Listener<PayChannelIsValidlObj>() {
            @Override
            public void onResponse(PayChannelIsValidlObj payChannelIsValidlObj) {

                view.loadSuccessDDPInfo(payChannelIsValidlObj);
            }
        });

        mDipChannelFactory.setHttpErrorLisenner(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                view.loadFailDDPInfo(volleyError);
            }
        });

        mDipChannelFactory.downloaDatas(thirdId, username, token);
    }
}
