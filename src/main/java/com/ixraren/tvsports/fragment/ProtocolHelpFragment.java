/*
 * Shows the user agreement and help notice as two QR-style panels. getTitle binds both panels,
 * gives them placeholder colours and captions, and returns the screen title. loadData then sends
 * two independent image requests. On success each request sets its own panel's image and stores
 * the URL under the same key. On failure it calls showError with that panel's caption, so the two
 * requests can succeed or fail separately and in any order.
 */
package com.ixraren.tvsports.fragment;

import android.text.TextUtils;
import android.view.View;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.common.disk.ImageDiskCache;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.model.CommonImageResultBean;
import com.ixraren.tvsports.sender.ErrorResponseModel;
import com.ixraren.tvsports.sender.RequestSender;
import com.ixraren.tvsports.sender.ResponseCallback;
import com.ixraren.tvsports.view.QrTextView2;

/**
 * 用户协议和帮助提示
 */
public class ProtocolHelpFragment extends Base2Fragment {

    private QrTextView2 agreementView;
    private QrTextView2 helpView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_protocol_help;
    }

    @Override
    protected String getTitle(View view) {
        agreementView = (QrTextView2) view.findViewById(R.id.qtv_agreement);
        helpView = (QrTextView2) view.findViewById(R.id.qtv_help);

        // Different placeholder colours keep the two panels visible before any image arrives.
        agreementView.setImage(R.color.item_bg_default_a);
        helpView.setImage(R.color.item_bg_default_b);

        agreementView.setText(getString(R.string.str_contactus_useragreement));
        helpView.setText(getString(R.string.str_contactus_helpdescription));
        return getString(R.string.str_contactus_userandhelp);
    }

    @Override
    protected boolean needsLoading() {
        return false;
    }

    @Override
    protected void loadData() {
        // The request key "USER_AGREEMENT" is also the ImageDiskCache key for that panel's last URL.
        RequestSender.getInstance().getCommonImage(new ResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                onImageLoaded((CommonImageResultBean) response);
            }

            public void onImageLoaded(CommonImageResultBean response) {
                if (getActivity() != null) {
                    if (response != null && response.data != null && !TextUtils.isEmpty(response.data.url)) {
                        String imageUrl = response.data.url;
                        // The stored URL is read before it is overwritten with the new one below.
                        agreementView.setImage(imageUrl, ImageDiskCache.getInstance().getCacheImage("USER_AGREEMENT"), ImageDiskCache.getInstance().getCacheImage("USER_AGREEMENT"));
                        // 记录
                        ImageDiskCache.getInstance().putCacheImage("USER_AGREEMENT", imageUrl);
                    } else {
                        TLog.e("ProtocolHelpFragment", "图片接口返回参数缺失" + (response != null ? response.toString() : null));
                    }
                }
            }

            @Override
            public void onFail(ErrorResponseModel error) {
                if (getActivity() != null) {
                    // The error uses the agreement caption as its title, so the message names the
                    // panel that failed.
                    showError(getString(R.string.str_contactus_useragreement), error.getMessage(), false);
                }
                TLog.e("ProtocolHelpFragment", error.message);
            }
        }, "1", "4", "USER_AGREEMENT");

        // Sent right after the first request without waiting for it; the help panel uses its own
        // cache key "HELP_NOTICE".
        RequestSender.getInstance().getCommonImage(new ResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                onImageLoaded((CommonImageResultBean) response);
            }

            public void onImageLoaded(CommonImageResultBean response) {
                if (getActivity() != null) {
                    if (response != null && response.data != null && !TextUtils.isEmpty(response.data.url)) {
                        String imageUrl = response.data.url;
                        helpView.setImage(imageUrl, ImageDiskCache.getInstance().getCacheImage("HELP_NOTICE"), ImageDiskCache.getInstance().getCacheImage("HELP_NOTICE"));
                        // 记录
                        ImageDiskCache.getInstance().putCacheImage("HELP_NOTICE", imageUrl);
                    } else {
                        TLog.e("ProtocolHelpFragment", "图片接口返回参数缺失" + (response != null ? response.toString() : null));
                    }
                }
            }

            @Override
            public void onFail(ErrorResponseModel error) {
                if (getActivity() != null) {
                    // Help-panel failures report under the help caption; logging still happens
                    // when the fragment is detached.
                    showError(getString(R.string.str_contactus_helpdescription), error.getMessage(), false);
                }
                TLog.e("ProtocolHelpFragment", error.message);
            }
        }, "1", "4", "HELP_NOTICE");
    }
}
