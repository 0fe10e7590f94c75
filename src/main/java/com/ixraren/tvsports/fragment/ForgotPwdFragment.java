/*
 * Shows two QR-style panels for retrieving a password: one with an image fetched from the server,
 * and a fixed customer-service phone panel. getTitle binds both views and returns the title, so it
 * must run before loadData, which uses them. loadData sets placeholder content at once and then
 * replaces the code panel's image when the request succeeds.
 */
package com.ixraren.tvsports.fragment;

import android.text.TextUtils;
import android.view.View;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.common.disk.ImageDiskCache;
import com.ixraren.tvsports.common.utils.SizeUtil;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.model.CommonImageResultBean;
import com.ixraren.tvsports.sender.ErrorResponseModel;
import com.ixraren.tvsports.sender.RequestSender;
import com.ixraren.tvsports.sender.ResponseCallback;
import com.ixraren.tvsports.view.QrTextView2;

public class ForgotPwdFragment extends Base2Fragment {

    private QrTextView2 codeView;
    private QrTextView2 phoneView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_forgot_pwd;
    }

    @Override
    protected boolean needsLoading() {
        return false;
    }

    @Override
    protected String getTitle(View view) {
        // Views are bound here because loadData depends on these fields being set.
        codeView = (QrTextView2) view.findViewById(R.id.qtv_code);
        phoneView = (QrTextView2) view.findViewById(R.id.qtv_phone);
        return getString(R.string.retrieve_password);
    }

    @Override
    protected void loadData() {
        // "UC_PASSWORD_CHANGE" is both the request key and the ImageDiskCache key for the last image
        // URL.
        RequestSender.getInstance().getCommonImage(new ResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                onImageLoaded((CommonImageResultBean) response);
            }

            public void onImageLoaded(CommonImageResultBean response) {
                // Skips the update if the fragment has been detached before the response arrives.
                if (getActivity() != null) {
                    if (response != null && response.data != null && !TextUtils.isEmpty(response.data.url)) {
                        // The previously stored URL is passed as both extra arguments to setImage;
                        // it is read before the new URL is stored on the next line.
                        codeView.setImage(response.data.url, ImageDiskCache.getInstance().getCacheImage("UC_PASSWORD_CHANGE"), ImageDiskCache.getInstance().getCacheImage("UC_PASSWORD_CHANGE"));
                        // 记录
                        ImageDiskCache.getInstance().putCacheImage("UC_PASSWORD_CHANGE", response.data.url);
                    } else {
                        TLog.e("ForgotPwdFragment", "图片接口返回参数缺失" + (response != null ? response.toString() : null));
                    }

                }
            }

            @Override
            public void onFail(ErrorResponseModel error) {
                // Failure is only logged; the placeholder image set in loadData stays.
                TLog.e("ForgotPwdFragment", error.message);
            }
        }, "1", "4", "UC_PASSWORD_CHANGE");

        // These placeholder calls run immediately, before the request's callback can replace the
        // image.
        codeView.setImage(R.color.item_bg_default_a);
        codeView.setText(getString(R.string.scan_qr_code), getString(R.string.through_the_phone_number_or_registered_mailbox), getString(R.string.retrieve_password));
        phoneView.setPadding(SizeUtil.getInstance(getContext()).scale(-8), SizeUtil.getInstance(getContext()).scale(-16), SizeUtil.getInstance(getContext()).scale(-8), SizeUtil.getInstance(getContext()).scale(-16));
        phoneView.setImage(R.drawable.i_call_ceter);
        phoneView.setText(getString(R.string.call_customer_service), getString(R.string.customer_service_phone), getString(R.string.manual_help_retrieve_password));
    }

}
