/*
 * Looks up and claims VIP entitlements bound to this device's MAC addresses, then reports the
 * outcome through dialogs and caller callbacks. fetchBindMacVip gathers the local MACs through
 * NetworkUtil2, asks the sender for bound entitlements and passes on only a non-empty, ok result.
 * receiveMacVip sends chosen entries back as URL-encoded JSON, and handleReceiveResult splits the
 * reply into claimed and failed items and shows a success or failure dialog. The join helpers
 * build the MAC list and the name lists shown in dialogs.
 */
package com.zalnera.atv.sports.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalnera.atv.sports.TextResourceIds;
import com.zalnera.atv.sports.model.vip.BindMacVipBean;
import com.zalnera.atv.sports.model.vip.ReceiveBindMacVipBean;
import com.zalnera.atv.sports.sender.DefaultCallback;
import com.zalnera.atv.sports.sender.ErrorResponseModel;
import com.zalnera.atv.sports.sender.SenderProvider;
import com.zalnera.atv.sports.view.ReceiveMacVipDialog;
import com.zalnera.atv.sports.view.ReceiveMacVipFailDialog;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MacVipUtil {

    /**
     * Invoked only for a successful reply with at least one bound item; failures and empty results
     * are never reported through it.
     */
    public interface BindMacVipCallback {
        void onBindInfo(BindMacVipBean bean);
    }

    public static void fetchBindMacVip(Context context, final BindMacVipCallback callback) {
        String macList = joinMacAddresses(context, ",");

        // No usable MAC means no request and no callback at all.
        if (TextUtils.isEmpty(macList)) {
            return;
        }

        SenderProvider
                .getSender()
                .getBindMacVipInfo(new DefaultCallback<BindMacVipBean>() {
                    @Override
                    public void onSuccess(BindMacVipBean bean) {
                        try {
                            // The ok flag is compared case-insensitively against "true"; a null
                            // bean, a missing level or an empty list is dropped without telling
                            // the caller.
                            if (bean != null
                                    && bean.responseData != null
                                    && "true".equalsIgnoreCase(bean.responseData.ok)
                                    && bean.responseData.data != null
                                    && bean.responseData.data.list != null
                                    && bean.responseData.data.list.size() > 0
                                    && callback != null) {
                                callback.onBindInfo(bean);
                            }
                        } catch (Throwable th) {
                            th.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(ErrorResponseModel e) {
                        // Failure is only logged; the caller's callback is not invoked.
                        LogUtils2.logDebugTagged("MacVipUtil", e.message);
                    }
                }, macList, "0");
    }

    /**
     * onDismissed fires when the success dialog closes and onConfirm when the fail dialog's button
     * is pressed; onFailure is called on the other failure paths, which show no dialog.
     */
    public interface MacVipCallback {
        void onFailure();
        void onDismissed(ReceiveBindMacVipBean bean);
        void onConfirm();
    }

    public static void receiveMacVip(
            final Activity activity,
            String ottClientId,
            List<BindMacVipBean.DataBean.CommBean> list,
            final MacVipCallback callback) {

        JsonArray jsonArray = new JsonArray();
        JsonObject jsonObject;
        // list must be non-null; null entries are skipped, and each remaining entry becomes an
        // object holding its ottCommId and mac.
        for (BindMacVipBean.DataBean.CommBean comm: list) {
            if (comm == null) {
                continue;
            }
            jsonObject = new JsonObject();
            jsonObject.addProperty("ottCommId", comm.ottCommId);
            jsonObject.addProperty("mac", comm.mac);
            jsonArray.add(jsonObject);
        }

        // If the list was empty or held only nulls, no request is sent and onFailure is called.
        if (jsonArray.size() == 0) {
            if (callback != null) {
                callback.onFailure();
            }
            return;
        }

        String jsonString = null;
        try {
            jsonString = URLEncoder.encode(jsonArray.toString(), "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onFailure();
            }
            return;
        }

        SenderProvider.getSender().receiveBindMacVip(new DefaultCallback<ReceiveBindMacVipBean>() {
            @Override
            public void onSuccess(ReceiveBindMacVipBean bean) {
                // Dialogs need a live Activity, so a missing or finishing one is reported as
                // failure instead of showing anything.
                if (activity == null || activity.isFinishing()) {
                    if (callback != null) {
                        callback.onFailure();
                    }
                    return;
                }
                handleReceiveResult(activity, bean, callback);
            }

            @Override
            public void onFail(ErrorResponseModel e) {
                LogUtils2.logErrorTagged("MacVipUtil", e.message);
                if (callback != null) {
                    callback.onFailure();
                }
            }
        }, ottClientId, jsonString);
    }

    /**
     * Applies the same ok and non-empty checks as fetchBindMacVip, but here a failing check calls
     * onFailure.
     */
    private static void handleReceiveResult(Activity activity, ReceiveBindMacVipBean bean, final MacVipCallback callback) {
        if (bean == null
                || bean.responseData == null
                || !"true".equalsIgnoreCase(bean.responseData.ok)
                || bean.responseData.data == null
                || bean.responseData.data.list == null
                || bean.responseData.data.list.size() == 0) {
            if (callback != null) {
                callback.onFailure();
            }
            return;
        }

        List<ReceiveBindMacVipBean.DataBean.CommBean> receiveSuccessList = new ArrayList<>();
        List<ReceiveBindMacVipBean.DataBean.CommBean> receiveFailList = new ArrayList<>();

        for (ReceiveBindMacVipBean.DataBean.CommBean comm: bean.responseData.data.list) {
            // An item counts as claimed when its ok flag is "true" or when it failed with error
            // code E0102020005; every other item, including one with no ok flag and no error, goes
            // to the fail list.
            if (("true".equalsIgnoreCase(comm.ok)) || ((comm.error != null) && ("E0102020005".equals(comm.error.errorCode)))) {
                receiveSuccessList.add(comm);
            } else {
                receiveFailList.add(comm);
            }
        }

        // Any claimed item wins: with mixed results only the success dialog is shown and the
        // failed items are not reported separately.
        if (receiveSuccessList.size() > 0) {
            ReceiveMacVipDialog dialog = new ReceiveMacVipDialog(activity);
            String name = joinReceiveCommNames(receiveSuccessList, "\u3001");
            dialog.showReceivedSuccess(name);
            final ReceiveBindMacVipBean finalBean = bean;
            if (callback != null) {
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // The whole reply is passed back, failed items included.
                        callback.onDismissed(finalBean);
                    }
                });
            }
            dialog.show();
        } else if (receiveFailList.size() > 0) {
            // Reached when nothing was claimed; type 1 selects the contact-service notice.
            showReceiveFailDialog(activity, 1, callback);
        } else if (callback != null) {
            callback.onFailure();
        }
    }

    /**
     * type 0 shows the receive-later notice, 1 the contact-service notice, and any other value an
     * empty notice.
     */
    public static void showReceiveFailDialog(final Activity activity, int type, final MacVipCallback callback) {
        final ReceiveMacVipFailDialog dialog = new ReceiveMacVipFailDialog(activity);
        String msg = "";
        if (type == 0) {
            msg = activity.getString(TextResourceIds.bind_mac_vip_receive_fail_notice_receive_later);
        } else if (type == 1) {
            msg = activity.getString(TextResourceIds.bind_mac_vip_receive_fail_notice_contact_service);
        }
        dialog.setNotice(msg);
        dialog.setOnConfirmListener(new ReceiveMacVipFailDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                if (callback != null) {
                    callback.onConfirm();
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public static String joinCommNames(List<BindMacVipBean.DataBean.CommBean> list, String spliter) {
        // Returns null for a null or empty list but an empty string when every name is empty;
        // entries with empty names are skipped, so "A", "", "B" with "," gives "A,B".
        if (list == null || list.size() == 0) {
            return null;
        }
        final StringBuilder nameBuilder = new StringBuilder();
        Iterator<BindMacVipBean.DataBean.CommBean> iterator = list.iterator();
        while (iterator.hasNext()) {
            BindMacVipBean.DataBean.CommBean c = iterator.next();
            if (!TextUtils.isEmpty(c.commName)) {
                if (nameBuilder.length() > 0) {
                    nameBuilder.append(spliter);
                }
                nameBuilder.append(c.commName);
            }
        }
        return nameBuilder.toString();
    }

    public static String joinReceiveCommNames(List<ReceiveBindMacVipBean.DataBean.CommBean> list, String spliter) {
        if (list == null || list.size() == 0) {
            return null;
        }
        final StringBuilder nameBuilder = new StringBuilder();
        Iterator<ReceiveBindMacVipBean.DataBean.CommBean> iterator = list.iterator();
        while (iterator.hasNext()) {
            ReceiveBindMacVipBean.DataBean.CommBean c = iterator.next();
            // Items without data or with an empty name are skipped, following the same null and
            // empty rules as joinCommNames.
            if (c.data != null && !TextUtils.isEmpty(c.data.commName)) {
                if (nameBuilder.length() > 0) {
                    nameBuilder.append(spliter);
                }
                nameBuilder.append(c.data.commName);
            }
        }
        return nameBuilder.toString();
    }

    /**
     * Returns an empty string when no MAC is found, which fetchBindMacVip uses to skip its
     * request; two MACs a and b with "," give "a,b". Order follows getAllMacAddresses and is not
     * fixed.
     */
    public static String joinMacAddresses(Context context, String spliter) {
        String result = "";
        List<String> macs = NetworkUtil2.getAllMacAddresses(context);
        Iterator<String> iterator = macs.iterator();
        while (iterator.hasNext()) {
            String mac = iterator.next();
            result += mac;
            if (iterator.hasNext()) {
                result += spliter;
            }
        }
        return result;
    }

}
