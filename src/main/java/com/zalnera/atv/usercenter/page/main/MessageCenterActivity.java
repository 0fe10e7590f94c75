/*
 * Loads the current user's notifications into a list and lets the user clear all of them. onCreate
 * sets the layout and calls initViews, which looks up IUserCenterService through ARouter, attaches
 * an empty UserNotifyAdapter and calls loadMessages. loadMessages and clearAllMessages both make
 * their service calls inside RxUtils.withIoToMain, turn any error into a fallback value and add
 * the subscription to disposables. showMessages then sets the title count, switches between the
 * list and v_empty, moves focus and hands the list to the adapter. A successful clear goes back
 * through loadMessages, so the same path redraws the page.
 */
package com.zalnera.atv.usercenter.page.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnera.androidxl.R;
import com.zalnera.atv.common.arouter.service.IUserCenterService;
import com.zalnera.atv.common.base.CommonBaseActivity;
import com.zalnera.atv.common.bean.usercenter.notifycenter.UserNotifyBean;
import com.zalnera.atv.common.event.ResultHolder;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.utils.RxUtils;
import com.zalnera.atv.common.view.ToastManager;
import com.zalnera.atv.leanback.widget.VerticalGridView;
import com.zalnera.atv.usercenter.LayoutRes;
import com.zalnera.atv.usercenter.page.main.adapter.UserNotifyAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * 消息中心
 */
@Route(path = "/usercenter/message_center_activity")
public class MessageCenterActivity extends CommonBaseActivity {

    @BindView(R.id.usercenter_title)
    TextView mTitle;
    @BindView(R.id.usercenter_clear_all)
    FrameLayout mClearAll;
    @BindView(R.id.usercenter_recyclerview)
    VerticalGridView mRecyclerview;
    @BindView(R.id.v_empty)
    View v_empty;

    private UserNotifyAdapter adapter;
    private IUserCenterService userCenterService;


    @OnClick(2131427971)
    public void onClearAllClicked() {
        // When the adapter holds no items there is nothing to clear, so no dialog opens. Otherwise
        // the confirm button runs clearAllMessages and the cancel button only hides the dialog.
        if (adapter.getItemCount() == 0) return;
        showErrorDialog(true, "是否全部清空?", "确定", v -> clearAllMessages(), "取消", v -> hideDialog());
    }

    private void clearAllMessages() {
        LogUtil.debug(TAG, "clearAllMessages");
        // Deletes the notifications stored for the current username, then emits true.
        // onErrorReturn turns any thrown error into false, so the subscriber gets one value in
        // either case and the dialog is hidden either way.
        disposables.add(RxUtils.<Boolean>withIoToMain(e -> {
            userCenterService.deleteNotifies(userCenterService.getUsername());
            e.onNext(true);
        })
                .onErrorReturn(e -> {
                    LogUtil.error(TAG, "onClearAllClicked", e);
                    return false;
                })
                .subscribe(o -> {
                    hideDialog();
                    // On true the list is fetched again through loadMessages, which resets the
                    // title and the list from the service. On false the list stays as it was and a
                    // toast is shown. The ResultHolder event is posted in both cases.
                    if (Boolean.parseBoolean(o.toString())) {
                        loadMessages();
                    } else {
                        ToastManager.getInstance().show("清除失败!");
                    }
                    EventBus.getDefault().post(new ResultHolder());
                }));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.usercenter_activity_message_center);
        initViews();
    }

    private void initViews() {
        // The service has to be set before loadMessages, because both loading and clearing call
        // through it.
        userCenterService = ARouter.getInstance().navigation(IUserCenterService.class);

        mRecyclerview.setClipToPadding(true);
        mRecyclerview.setClipChildren(true);
        adapter = new UserNotifyAdapter(this, null); // starts without results
        mRecyclerview.setAdapter(adapter);
        loadMessages();
    }

    private void loadMessages() {
        // The username is passed as the first argument of queryNotifies. A failed query becomes an
        // empty list, so the page shows its empty state rather than an error.
        disposables.add(RxUtils.<List<UserNotifyBean>>withIoToMain(e -> {
            String accessToken = userCenterService.getUsername();
            e.onNext(userCenterService.queryNotifies(accessToken, null, -1, -1));
        }).onErrorReturn(e -> {

            LogUtil.error(TAG, "requestData", e);
            return new ArrayList<>(0);
        }).subscribe(list -> showMessages(list)));
    }

    private void showMessages(List<UserNotifyBean> o) {
        // Locale.US keeps the count in ASCII digits; with 3 items the title reads 消息中心共3条.
        mTitle.setText(String.format(Locale.US, "消息中心共%d条", o.size()));
        LogUtil.error(TAG, "result size: " + o.size());
        // With no rows the grid is hidden, so focus moves to the clear-all view to keep a focus
        // target on screen.
        if (o.isEmpty()) {
            v_empty.setVisibility(View.VISIBLE);
            mRecyclerview.setVisibility(View.GONE);

            mClearAll.requestFocus();
        } else {
            v_empty.setVisibility(View.GONE);
            mRecyclerview.setVisibility(View.VISIBLE);

            // The focus request runs 300 ms later, by which time updateData at the end of this
            // method has already given the adapter its rows.
            mRecyclerview.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRecyclerview.requestFocus();
                }
            }, 300);
        }
        adapter.updateData(o);
    }
}
