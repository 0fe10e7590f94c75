/*
 * Shows the logged-in user's account screen: a profile header with help and logout buttons, and a
 * list of VIP packages fetched from the server. initViews wires the views and starts
 * loadVipPackage when a user is logged in. The list stays hidden until a successful, non-empty
 * response fills the adapter; otherwise a no-VIP tip is shown. Focus moves between the header and
 * the list with the D-pad: left from any row jumps to button1, and right from outside the list
 * returns to the last focused row, which ItemFocusListener records in focusedItemView. The logout
 * button opens a confirmation dialog whose confirm path logs out and leaves the screen.
 */
package com.ixraren.tvsports.activity.usercenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.activity.BaseActivity;
import com.ixraren.tvsports.adapter.UserDetailAdapter;
import com.ixraren.tvsports.cloudytrace.CustomCloudytraceLogUtils;
import com.ixraren.tvsports.common.CommonApplication;
import com.ixraren.tvsports.common.FocusManager;
import com.ixraren.tvsports.common.UserInfoManager;
import com.ixraren.tvsports.common.event.UserCenterEvent;
import com.ixraren.tvsports.common.utils.DialogUtil;
import com.ixraren.tvsports.common.utils.SizeUtil;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.factory.UserInfoFactory;
import com.ixraren.tvsports.model.AccountVipItem;
import com.ixraren.tvsports.model.passport.UserInfo;
import com.ixraren.tvsports.sender.ErrorResponseModel;
import com.ixraren.tvsports.sender.ResponseCallback;
import com.ixraren.tvsports.sender.RequestSender;
import com.ixraren.tvsports.sustatistics.ClickSA;
import com.ixraren.tvsports.view.ButtonUC2;
import com.ixraren.tvsports.view.CommonDialog;
import com.ixraren.tvsports.view.CompetitionDataRecyclerView;
import com.ixraren.tvsports.view.usercenter.UserCenterUserInfoLayout;
import com.mivaro.ottstatistics.StatisticsAgent;
import com.mivaro.ottstatistics.tools.StatisticConstant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class UserDetailActivity extends BaseActivity implements View.OnClickListener{

    private UserCenterUserInfoLayout userInfoLayout;
    private CompetitionDataRecyclerView dataRecyclerView;
    private TextView noVipTipsView;
    private UserDetailAdapter contentAdapter;
    private ButtonUC2 button1;
    private ButtonUC2 button2;
    private UserInfoFactory userInfoFactory;
    private Context context;
    /**
     * Last list row that gained focus. ItemFocusListener sets it and dispatchKeyEvent uses it to
     * restore focus on a right key. It stays null until a row is focused.
     */
    private View focusedItemView;
    private FrameLayout loadingLayout;

    /**
     * Read once per instance and used only to tag the statistics log lines.
     */
    private final String simpleClassName = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(View.inflate(this, R.layout.activity_user_detail, null));
        context = this;
        initViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 100 with RESULT_OK fetches the packages again so the list
        // reflects the returned state; other results are ignored.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            loadVipPackage();
        }
    }

    private void initViews() {
        UserInfoFactory factory = new UserInfoFactory(getApplicationContext());
        UserInfo info = factory.getLoginedUserInfo();
        userInfoLayout = (UserCenterUserInfoLayout) findViewById(R.id.usercenter_userinfo);
        // The header shows the stored login data at once, before the network request answers.
        userInfoLayout.setLogined(info);
        dataRecyclerView = (CompetitionDataRecyclerView) this.findViewById(R.id.user_detail_recylerview);
        noVipTipsView = (TextView) this.findViewById(R.id.user_detail_no_vip_tips);
        button1 = (ButtonUC2) findViewById(R.id.userinfo_button1);
        button2 = (ButtonUC2) findViewById(R.id.userinfo_button2);
        userInfoFactory = new UserInfoFactory(getActivityContext());
        loadingLayout = (FrameLayout) findViewById(R.id.lay_data_loading);
        button2.setOnClickListener(this);//登出
        userInfoLayout.showButtons();
        userInfoLayout.setButton1Text(getString(R.string.str_contactus_userandhelp));
        userInfoLayout.setButton2Text(getString(R.string.account_logout));
        // With fast login the logout button is hidden but keeps its layout space (INVISIBLE, not
        // GONE), and button1's border effect is changed to match.
        if(CommonApplication.isFastLogin){
            userInfoLayout.button2.setVisibility(View.INVISIBLE);
            userInfoLayout.button1.setBorderEffect(true, false, false, true);
        }
        // The adapter starts with an empty list; loadVipPackage later hands it the sorted server
        // list.
        contentAdapter = new UserDetailAdapter(new ArrayList<AccountVipItem.ContentsBean>(), this);
        dataRecyclerView.setFocusable(true);
        contentAdapter.setOnAdapterListener(new ItemFocusListener());
        contentAdapter.setOnKeyListener(new UserDetailAdapter.OnKeyListener() {
            @Override
            public void onFirstItemKey(View itemView) {
                // UserDetailAdapter never calls this; its row keys arrive in onKey.
            }

            @Override
            public boolean onKey(View target, int keyCode, KeyEvent event) {
                // Only key-down presses are acted on. Returning false lets the row and the default
                // focus search still see every event.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        button1.requestFocus();
                        dataRecyclerView.playSoundEffect(SoundEffectConstants.getContantForFocusDirection(View.FOCUS_LEFT));
                    }
                }
                return false;
            }
        });
        dataRecyclerView.setLayoutManager(new MyLinearLayoutManager(this));
        dataRecyclerView.setAdapter(contentAdapter);
        // The list stays hidden until loadVipPackage has rows to show, which also keeps
        // dispatchKeyEvent from steering focus into an empty list.
        dataRecyclerView.setVisibility(View.GONE);

        // Without a login no request is sent, so the list and the no-VIP tip both keep their
        // layout defaults.
        if (UserInfoManager.getInstance().isLogined()) {
            loadVipPackage();
        }
    }

    public void loadVipPackage() {
        // Both callbacks hide the loading layout first. The username and token are read from
        // UserInfoManager at call time.
        RequestSender.getInstance().getAccountVipPackage(new ResponseCallback<AccountVipItem>() {
            @Override
            public void onSuccess(AccountVipItem responseData) {
                loadingLayout.setVisibility(View.GONE);
                // Success here means a non-null body, error code 0 and at least one package;
                // anything else falls to the no-VIP branch.
                if (responseData != null && responseData.getErrorcode() == 0 && responseData.getContents() != null && !responseData.getContents().isEmpty()) {
                    TLog.d("getAccountVIP-onSuccess——" + responseData.getErrorcode());
                    UserInfoManager.updateEPLVip(responseData);
                    List<AccountVipItem.ContentsBean> contents = responseData.getContents();
                    // Only the first super sports VIP in server order is used: its valid date is
                    // formatted, saved and shown in the header, then the loop stops.
                    for (int i = 0; i < contents.size(); i++) {
                        AccountVipItem.ContentsBean bean = contents.get(i);
                        if (bean.isSuperSportVIP()) {
                            String validDate = UserInfoFactory.getValidDateResult(bean.getValidDate());
                            TLog.d("getAccountVIP-onSuccess——isSuperSportVIP--" + bean.getValidDate() + "," + validDate);
                            UserInfoFactory factory = new UserInfoFactory(getApplicationContext());
                            factory.saveSuperSportVipValidDate(validDate);
                            userInfoLayout.setVipValid(true, validDate);
                            break;
                        }
                    }
                    // Sorting runs after the VIP search, so it changes only the display order. It
                    // relies on ContentsBean being Comparable and reorders the response list in
                    // place.
                    Collections.sort(contents);
                    dataRecyclerView.setVisibility(View.VISIBLE);
                    contentAdapter.setmAccountVips(contents);
                    contentAdapter.notifyDataSetChanged();
                    noVipTipsView.setVisibility(View.GONE);
                } else {
                    noVipTipsView.setVisibility(View.VISIBLE);
                    dataRecyclerView.setVisibility(View.GONE);
                    TLog.d("getAccount请求数据异常");
                }
            }

            @Override
            public void onFail(ErrorResponseModel errorResponseModel) {
                // Unlike the else branch above, a failure leaves the list's visibility as it was.
                loadingLayout.setVisibility(View.GONE);
                noVipTipsView.setVisibility(View.VISIBLE);
                TLog.d("getAccountVip-onFail-error=" + errorResponseModel.getMessage());
            }
        }, UserInfoManager.getInstance().getUserName(), UserInfoManager.getInstance().getToken());
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Starts true so that a right key steered into the list below is consumed and never
        // reaches super.
        boolean handled = true;
        int action = event.getAction();
        int keyCode = event.getKeyCode();
        if (action == KeyEvent.ACTION_DOWN
                && dataRecyclerView != null && dataRecyclerView.getVisibility() == View.VISIBLE) {
            // A right key from outside a visible list focuses the remembered row, or the first
            // attached child if no row has been focused yet. Every other key takes the normal
            // dispatch.
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && !dataRecyclerView.hasFocus()) {
                if (focusedItemView == null) {
                    dataRecyclerView.getChildAt(0).requestFocus();
                } else {
                    focusedItemView.requestFocus();
                }
            }else {
                handled = super.dispatchKeyEvent(event);
            }
        } else {
            handled = super.dispatchKeyEvent(event);
        }
        return handled;

    }

    @Override
    public void onClick(View view) {
        // Only a click on button2 sends the click statistic, built from the page id and the
        // pressed button's text. The confirmation dialog below is shown for every click this
        // listener receives.
        if (view.getId() == R.id.userinfo_button2) {
            Map<String, String> pageParams = new HashMap<>();
            pageParams.put("pgtitle", "个人中心-用户详细信息页");
            String event = ClickSA.getPageId(pageParams);
            Map<String, String> clickParams = new HashMap<>();
            clickParams.put("button_name", ((ButtonUC2)view).getText());
            String vdid = ClickSA.getVdid(clickParams, "90000069");
            ClickSA.sendClickEvent(this, event, "", "90000069", vdid);
        }

        final CommonDialog dialog = new CommonDialog(UserDetailActivity.this, CommonDialog.Type.NET_ERROR);
        dialog.setContent(getString(R.string.account_logout_dialog_content));
        dialog.setCancelText(getString(R.string.device_cancel));
        dialog.setSureText(getString(R.string.dialog_confirm));
        dialog.setTitle("");
        // On confirm: log out, close this screen, post UserCenterEvent(3), then report the logout
        // trace.
        dialog.setOnSureListener(new DialogUtil.RetryCallback() {
            @Override
            public void onRetry() {
                userInfoFactory.logout();
                UserDetailActivity.this.onBackPressed();
                EventBus.getDefault().post(new UserCenterEvent(3));

                HashMap<String, Object> map = new HashMap<>();
                map.put("Tag", "UserDetailActivity onClick logout");
                CustomCloudytraceLogUtils.reportTrace(CustomCloudytraceLogUtils.CustomCloudyTraceType.TYPE_VIP_LOGOUT,map);
            }
        });
        dialog.show();
        // Focus starts on cancel, so a stray confirm press does not log the user out.
        dialog.focusCancelButton();
    }

    private class ItemFocusListener implements UserDetailAdapter.OnAdapterListener {

        @Override
        public void onFocusChange(View itemView, boolean hasFocus, UserDetailAdapter.AccountVipViewHolder contentItemHolder) {
            // The remembered row is updated only on gain, so losing focus to the header keeps it
            // for the next right key.
            if (hasFocus) {
                itemView.requestLayout();
                focusedItemView = itemView;
            }
            if (hasFocus) {
                FocusManager.getInstance().showFocus(itemView, contentItemHolder.borderView);
            } else {
                FocusManager.getInstance().hideFocus(itemView, contentItemHolder.borderView);
            }
        }
    }

    @Override
    protected void setSaPageAction(boolean onResume) {
        // Every resume and pause sends the page title as the curl value to the statistics agent.
        Map<String, String> pageInfo = getSaMap();
        StringBuilder builder = new StringBuilder();
        builder.append("pgtitle="+ "个人中心-用户详细信息页");
        pageInfo.put("curl", builder.toString());
        TLog.w("ott_statistics setSaPageAction", simpleClassName + " onResume: " + onResume);
        TLog.w("ott_statistics setSaPageAction", simpleClassName + " stringBuilder: " + builder.toString());
        StatisticsAgent.onPageAction(this, onResume ? StatisticConstant.DataType.ONRESUME : StatisticConstant.DataType.ONPAUSE, pageInfo);
    }

    private static class MyLinearLayoutManager extends com.ixraren.tvsports.view.MyLinearLayoutManager {

        /**
         * Extra space, in scaled pixels, kept above and below a row when the list scrolls to show
         * it.
         */
        private int scrollMargin = 100;

        public MyLinearLayoutManager(Context context) {
            super(context);
            scrollMargin = SizeUtil.getInstance(context).scaleSize(100);
        }

        @Override
        public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate, boolean focusedChildVisible) {
            // Growing the requested rectangle keeps neighbouring rows in view. With a scale of 1,
            // a row at top 300 and bottom 450 asks for 200 to 550, so 100 pixels on each side stay
            // visible.
            rect.top -= scrollMargin;
            rect.bottom += scrollMargin;
            return super.requestChildRectangleOnScreen(parent, child, rect, immediate, focusedChildVisible);
        }
    }
}
