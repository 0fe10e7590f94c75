/*
 * Shows the forgot-password screen: a server-supplied QR code on one side and a contact image area
 * with a formatted contact phone number on the other. After the view is inflated, initViews sizes
 * and positions every child through DisplayUtil and caches the hosting UserCenterActivity.
 * getRetrieveQR then fetches the QR image URL over Volley, and the QR view ends up showing either
 * the fetched image or a failure drawable. onStart reports a page event using the activity's
 * mFromPage, which depends on initViews having run first in onViewCreated.
 */
package com.ixraren.launcher.view.usercenter.account;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.ixraren.common.data.model.bip.BipManager;
import com.ixraren.common.data.passport.RetrieveQrObj;
import com.ixraren.common.data.utils.CommonUtils;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.common.data.utils.UriUtils;
import com.ixraren.common.data.volley.VolleyQueue;
import com.ixraren.launcher.R;
import com.ixraren.launcher.UserCenterActivity;
import com.ixraren.launcher.model.TvApplication;
import com.ixraren.launcher.utils.DisplayUtil;
import com.ixraren.launcher.view.AsyncRoundedImageView;
import com.ixraren.launcher.view.TextViewDip;

public class ForgotPwdFragment extends Fragment {
    private String TAG = "ForgotPwdFragment";
    private RelativeLayout mRl_qrcode;
    private AsyncRoundedImageView contactImage;
    private AsyncRoundedImageView mQrcode;

    private TextViewDip mTitleText;
    /**
     * Set in initViews and read in onStart for the event's source page, so it is null until the
     * view has been created.
     */
    private UserCenterActivity mUserCenterActivity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_usercenter_forgotpwd, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run before getRetrieveQR, because the response callbacks write to
        // mQrcode, which initViews assigns.
        initViews(view);
        getRetrieveQR();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Records a user-center page event labelled with the forgot-password string; only the
        // source page, page id and label are given, and every other argument is null or -1.
        BipManager.getInstance().onCommonEvent(mUserCenterActivity.mFromPage, "page_user_center", null, null, getString(R.string.user_center_bip_forgot_password), null, null, null, null, null, null, null, null, -1);
    }

    private void getRetrieveQR() {

        // CmsHost is joined first and the single %s is then filled with the version name; the
        // qrcode parameter is fixed. For example, version 2.1 gives CmsHost +
        // "common/qrcode_img?version=2.1&qrcode=UC_PASSWORD_CHANGE".
        String url = String.format(UriUtils.CmsHost + "common/qrcode_img?version=%s&qrcode=UC_PASSWORD_CHANGE", TvApplication.sVersionName);
        LogUtils.i(TAG, "getRetrieveQR url-->" + url);
        StringRequest strR = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Gson returns null for an empty body, which falls through to the failure
                        // branch below.
                        RetrieveQrObj obj = new Gson().fromJson(response, RetrieveQrObj.class);
                        LogUtils.i(TAG, "getRetrieveQR response-->" + response);
                        // Only code 1 counts as success; a null result or any other code shows the
                        // failure drawable.
                        if (obj != null && 1 == obj.getCode()) {
                            final String imgurl = obj.getData().getImgurl();

                            Activity activity = getActivity();
                            // The fragment may have been detached while the request was in flight;
                            // with no activity there is nowhere to post the update, so the image
                            // is left as it is.
                            if (activity == null) {
                                return;
                            }
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mQrcode.setImageUrl(imgurl);
                                }
                            });
                        } else {
                            mQrcode.setImageResource(R.drawable.qr_code_failed);
                            LogUtils.i(TAG, "getRetrieveQR onSuccess-->qr_code_failed");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError e) {

                        // Network and HTTP errors land here and show the same failure drawable as
                        // a bad response code.
                        LogUtils.e(TAG, "getRetrieveQR onFailure-->" + e.getMessage());
                        mQrcode.setImageResource(R.drawable.qr_code_failed);
                    }
                });
        // Caching is off so each visit asks the server again instead of reusing an earlier
        // response.
        strR.setShouldCache(false);
        // Uses the shared queue obtained with the application context rather than the activity.
        VolleyQueue.getInstance(TvApplication.getContext()).add(strR);
    }


    private void initViews(View view) {
        mTitleText = (TextViewDip) view.findViewById(R.id.usercenter_title);
        // Each block below reads the view's existing RelativeLayout params and overwrites sizes or
        // margins, using DisplayUtil.widthOf for horizontal and heightOf for vertical amounts; the
        // casts require these views to have RelativeLayout parents.
        RelativeLayout.LayoutParams mTitleTextParams = (RelativeLayout.LayoutParams) mTitleText.getLayoutParams();
        mTitleTextParams.setMargins(DisplayUtil.widthOf(60), DisplayUtil.heightOf(60), DisplayUtil.widthOf(60), DisplayUtil.heightOf(60));

        mRl_qrcode = (RelativeLayout) view.findViewById(R.id.rl_qrcode);
        RelativeLayout.LayoutParams mRl_qrcodeParams = (RelativeLayout.LayoutParams) mRl_qrcode.getLayoutParams();
        // The QR block is pushed 420 width units from the left, mirroring the 420 right margin
        // given to the contact block below, and both sit 105 height units from the top.
        mRl_qrcodeParams.setMargins(DisplayUtil.widthOf(420), DisplayUtil.heightOf(105), DisplayUtil.widthOf(0), DisplayUtil.heightOf(0));

        mQrcode = (AsyncRoundedImageView) view.findViewById(R.id.iv_user_center_forgotpwd_qrcode);
        RelativeLayout.LayoutParams mQrcodeParams = (RelativeLayout.LayoutParams) mQrcode.getLayoutParams();
        // The QR image and the contact image share the same 360 by 360 size.
        mQrcodeParams.width = DisplayUtil.widthOf(360);
        mQrcodeParams.height = DisplayUtil.heightOf(360);

        TextViewDip qrmsg = (TextViewDip) view.findViewById(R.id.tv_user_center_forgotpwd_qrmsg);
        RelativeLayout.LayoutParams qrmsgParams = (RelativeLayout.LayoutParams) qrmsg.getLayoutParams();
        qrmsgParams.topMargin = DisplayUtil.heightOf(24);

        TextViewDip qrmsg2 = (TextViewDip) view.findViewById(R.id.tv_user_center_forgotpwd_qrmsg2);
        RelativeLayout.LayoutParams qrmsg2Params = (RelativeLayout.LayoutParams) qrmsg2.getLayoutParams();
        qrmsg2Params.topMargin = DisplayUtil.heightOf(24);

        RelativeLayout contactLayout = (RelativeLayout) view.findViewById(R.id.rl_contact);
        RelativeLayout.LayoutParams contactLayoutParams = (RelativeLayout.LayoutParams) contactLayout.getLayoutParams();
        contactLayoutParams.topMargin = DisplayUtil.heightOf(105);
        contactLayoutParams.rightMargin = DisplayUtil.widthOf(420);

        contactImage = (AsyncRoundedImageView) view.findViewById(R.id.iv_user_center_contact);
        RelativeLayout.LayoutParams contactImageParams = (RelativeLayout.LayoutParams) contactImage.getLayoutParams();
        contactImageParams.width = DisplayUtil.widthOf(360);
        contactImageParams.height = DisplayUtil.heightOf(360);

        TextViewDip contactMsg1 = (TextViewDip) view.findViewById(R.id.tv_user_center_contact1);
        RelativeLayout.LayoutParams contactMsg1Params = (RelativeLayout.LayoutParams) contactMsg1.getLayoutParams();
        contactMsg1Params.topMargin = DisplayUtil.heightOf(24);

        // The cast throws ClassCastException if the fragment is hosted by any other activity type.
        mUserCenterActivity = (UserCenterActivity) getActivity();
        TextViewDip contactMsg = (TextViewDip) view.findViewById(R.id.tv_user_center_contact2);
        RelativeLayout.LayoutParams contactMsgParams = (RelativeLayout.LayoutParams) contactMsg.getLayoutParams();
        contactMsgParams.topMargin = DisplayUtil.heightOf(24);
        // The hint string's format placeholder is filled with the contact number from CommonUtils.
        contactMsg.setText(String.format(getString(R.string.error_msg_hint_forgotpwd), CommonUtils.getContactTel()));
    }
}
