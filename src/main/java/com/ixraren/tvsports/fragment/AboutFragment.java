/*
 * Shows a contact screen inside the user-center host with three QR tiles: a phone tile with fixed
 * text, a WeChat tile whose image url comes from a request and is remembered in the image disk
 * cache, and a Weibo tile whose QR bitmap is generated on the device from a url. The base class
 * calls getTitle first to bind the views, then bindListeners and loadData. Because needsLoading is
 * false, the content is shown without a network check. A key listener on the root layout watches
 * for a D-pad and menu key sequence and then toasts the channel string, and visibility changes
 * report page resume and pause to the statistics agent.
 */
package com.ixraren.tvsports.fragment;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.common.CommonApplication;
import com.ixraren.tvsports.common.disk.ImageDiskCache;
import com.ixraren.tvsports.common.utils.DeviceUtil;
import com.ixraren.tvsports.common.utils.SizeUtil;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.common.utils.TVSportsUtils;
import com.ixraren.tvsports.model.CommonImageResultBean;
import com.ixraren.tvsports.sender.ErrorResponseModel;
import com.ixraren.tvsports.sender.RequestSender;
import com.ixraren.tvsports.sender.ResponseCallback;
import com.ixraren.tvsports.view.QrTextView2;
import com.mivaro.ottstatistics.StatisticsAgent;
import com.mivaro.ottstatistics.tools.StatisticConstant;

import java.util.Map;

/**
 * 关于界面
 *
 */

public class AboutFragment extends Base2Fragment implements View.OnKeyListener {
    private final String tag = getClass().getSimpleName();

    private LinearLayout rootLayout;
    private QrTextView2 phoneView, wechatView, weiboView;

    /**
     * Key sequence matched by onKey; keyIndex counts how many leading entries have been pressed in
     * order.
     */
    private static int[] keySequence = new int[]{KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_MENU, KeyEvent.KEYCODE_MENU};
    private int keyIndex = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_about;
    }

    /**
     * Besides returning the title, this binds the view fields, because it is the first hook the
     * base class calls with the inflated view; bindListeners and loadData rely on these fields
     * already being set.
     */
    @Override
    protected String getTitle(View view) {
        rootLayout = (LinearLayout) view.findViewById(R.id.ll_about);
        phoneView = (QrTextView2) view.findViewById(R.id.qtv_phone);
        wechatView = (QrTextView2) view.findViewById(R.id.qtv_wechat);
        weiboView = (QrTextView2) view.findViewById(R.id.qtv_weibo);

        phoneView.setPadding(SizeUtil.getInstance(getContext()).scale(-8), SizeUtil.getInstance(getContext()).scale(-16),
                SizeUtil.getInstance(getContext()).scale(-8), SizeUtil.getInstance(getContext()).scale(-16));
        // Initial color fills for the three tiles; loadData later replaces the phone tile's image
        // with a drawable.
        phoneView.setImage(R.color.item_bg_default_a);
        wechatView.setImage(R.color.item_bg_default_b);
        weiboView.setImage(R.color.item_bg_default_c);

        if (DeviceUtil.isAboutTextHidden()) view.findViewById(R.id.tv_about).setVisibility(View.GONE);
        return getString(R.string.str_contactus_title);
    }

    @Override
    protected boolean needsLoading() {
        return false;
    }

    @Override
    protected void bindListeners() {
        rootLayout.setOnKeyListener(this);

    }

    @Override
    protected void loadData() {
        phoneView.setImage(R.drawable.i_call_ceter);
        phoneView.setText(getString(R.string.upgrade_phone_intro),
                getString(R.string.upgrade_phone), getString(R.string.upgrade_working_time));

        // Used both as the image request key and as the ImageDiskCache key for the last url returned.
        final String key = "Official_Accounts";
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onSuccess(Object object) {
                showImage((CommonImageResultBean) object);
            }

            @Override
            public void onFail(ErrorResponseModel errmod) {
                TLog.e(tag, errmod.message);
            }

            // Returns early when the fragment is no longer attached, since the response can arrive
            // after the user has left. When a url is present, the previously cached url is passed
            // along with the new one, and the new url is then stored so the next visit can use it.
            public void showImage(CommonImageResultBean bean) {
                if (getActivity() == null) return;

                if (bean != null && bean.data != null && !TextUtils.isEmpty(bean.data.url)) {
                    wechatView.setImage(bean.data.url, ImageDiskCache.getInstance().getCacheImage(key), ImageDiskCache.getInstance().getCacheImage(key));
                    ImageDiskCache.getInstance().putCacheImage(key, bean.data.url);
                } else
                    TLog.e(tag, "图片接口返回参数缺失" + (bean != null ? bean.toString() : null));
            }
        };
        RequestSender.getInstance().getCommonImage(callback, "1", "4", key);
        wechatView.setText(getString(R.string.str_contactus_weixin));

        int sideLen = SizeUtil.getInstance(getContext()).scale(360);
        String url = "https://m.weibo.cn/u/0000000000?topnav=1&wvr=6&topsug=1&jumpfrom=weibocom";
        // The QR bitmap is built locally at a side length scaled from 360 by the size helper, so
        // no request is needed.
        weiboView.setBitmap(TVSportsUtils.createQRCodeImage(url, sideLen));

        weiboView.setText(getString(R.string.str_contactus_singlang));
        // Gives focus to the root layout so its key listener receives the D-pad and menu keys.
        rootLayout.requestFocus();
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyIndex >= 0 && keyIndex < keySequence.length) {
                // A wrong key resets the index to 0 without counting as a first step. For example,
                // RIGHT, RIGHT, RIGHT, LEFT, MENU, MENU never completes, because the third RIGHT
                // resets the count. RIGHT, RIGHT, LEFT, MENU, MENU reaches 5 and fires the toast.
                if (keySequence[keyIndex] == keyCode)
                    keyIndex++;
                else
                    keyIndex = 0;

                if (keyIndex == keySequence.length) {
                    if (!TextUtils.isEmpty(CommonApplication.sChannel))
                        TVSportsUtils.showIndToast(getContext(), CommonApplication.sChannel, 2000);
                    keyIndex = 0;
                }
            } else
                keyIndex = 0;
        }
        // Returns false so each key, once counted, still reaches normal focus handling.
        return false;
    }

    @Override
    protected void onVisibleChanged(boolean show) {
        Map<String, String> params = getStatParams();
        StringBuilder builder = new StringBuilder();
        builder.append("pgtitle=个人中心-关于页");
        params.put("curl", builder.toString());

        TLog.w("ott_statistics setSaPageAction", tag + " onResume: " + show);
        TLog.w("ott_statistics setSaPageAction", tag + " stringBuilder: " + builder.toString());
        StatisticsAgent.setPageAction(this, show ? StatisticConstant.DataType.ONRESUME : StatisticConstant.DataType.ONPAUSE, params);
    }
}
