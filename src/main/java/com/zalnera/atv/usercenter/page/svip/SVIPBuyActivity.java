/*
 * Routes membership purchases. It reads the requested membership type from the intent, reports an
 * entry event and forwards the same intent, now aimed at a concrete purchase activity, under
 * request code 199. For the 4K type, when the user has no partner 4K open id, it first runs a
 * rights check through FourKRightHelper and forwards only when that check completes. Any result
 * that comes back under 199 is passed on to its own caller before it finishes, and a purchase
 * event is reported on RESULT_OK.
 */
package com.zalnera.atv.usercenter.page.svip;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.base.CommonBaseActivity;
import com.zalnera.atv.common.bean.UserInfoBean;
import com.zalnera.atv.common.channelreport.ChReporter;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.utils.VipRightsUtils;
import com.zalnera.atv.usercenter.page.svip.def.SvipVideoActivity;
import com.zalnera.atv.usercenter.page.svip.obrilor.SvipObriLorActivity;
import com.zalnera.atv.usercenter.page.svip.garden.SvipGardenActivity;
import com.zalnera.atv.usercenter.page.svip.hisense.SvipHisenseActivity;
import com.zalnera.atv.usercenter.page.svip.selnolix.SvipSelnolixActivity;
import com.zalnera.atv.usercenter.page.svip.skyworth.SvipSkyworthActivity;
import com.zalnera.atv.usercenter.page.svip.tcl.SvipTclActivity;
import com.zalnera.atv.usercenter.UserInfoManager;
import com.zalnera.atv.usercenter.sync.FourKRightHelper;
import com.zalnera.atv.usercenter.sync.RightListener;

@Route(path = "/usercenter/svip_activity")
public class SVIPBuyActivity extends CommonBaseActivity{

    /**
     * Created only on the 4K path that still needs the rights check.
     */
    private FourKRightHelper payController;
    /**
     * Set from the "svip_type" extra in resolveTargetIntent; TextUtils.equals tolerates null if
     * the extra is absent.
     */
    private String vipType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When this check returns true the screen closes without routing anywhere.
        if (VipRightsUtils.checkRightsAndNotify()){
            finish();
            return;
        }
        // Must run before the check below, because it is what sets vipType.
        Intent intent = resolveTargetIntent();

        UserInfoBean userInfoBean = UserInfoManager.getInstance().getUserInfo();
        String partner4KOpenId = userInfoBean.partner4KOpenId;
        if (TextUtils.equals(vipType, "type_4k") && TextUtils.isEmpty(partner4KOpenId)){
            startPayFlow(userInfoBean);
        }else {
            startActivityForResult(intent, 199);
        }
    }

    private Intent resolveTargetIntent() {
        Intent intent = getIntent();
        // Without extras, vipType keeps its default and the 4K branch is skipped.
        if (intent.getExtras() != null){
            vipType = intent.getExtras().getString("svip_type");
        }
        // Reports after vipType is read, because the report depends on it.
        trackEntry();

        // Changes getIntent() itself, so the later startActivityForResult(getIntent()) in
        // payCallback also opens the 4K screen.
        if (TextUtils.equals(vipType, "type_4k")){
            intent.setComponent(new ComponentName(SVIPBuyActivity.this, SvipGardenActivity.class));
        }else if (TextUtils.equals(BaseApplication.sChannel, "")){
            intent.setComponent(new ComponentName(SVIPBuyActivity.this, SvipSkyworthActivity.class));
        }else if (!TextUtils.equals(BaseApplication.sChannel, "") && !TextUtils.equals(BaseApplication.sChannel, "")){
            if (TextUtils.equals(BaseApplication.sChannel, "")){
                intent.setComponent(new ComponentName(SVIPBuyActivity.this, SvipHisenseActivity.class));
            }else if (TextUtils.equals(BaseApplication.sChannel, "")){
                intent.setComponent(new ComponentName(SVIPBuyActivity.this, SvipTclActivity.class));
            }else if (TextUtils.equals(BaseApplication.sChannel, "")){
                intent.setComponent(new ComponentName(SVIPBuyActivity.this, SvipObriLorActivity.class));
            }else {
                intent.setComponent(new ComponentName(SVIPBuyActivity.this, SvipVideoActivity.class));
            }
        }else {
            intent.setComponent(new ComponentName(SVIPBuyActivity.this, SvipSelnolixActivity.class));
        }
        return intent;
    }

    private void trackEntry() {
        if (TextUtils.equals(vipType, "type_4k")) {
            ChReporter.reportBuyEnter("", "");
        } else {
            ChReporter.reportBuyEnter("", "");
        }
    }

    private void trackResult(){
        if (TextUtils.equals(vipType, "type_4k")) {
            ChReporter.reportBuy("", "");
        } else {
            ChReporter.reportBuy("", "");
        }
    }

    @Override
    protected boolean enableDefaultBehavior() {
        return false;
    }

    /**
     * Both callbacks switch to the UI thread before they change the loading state, show dialogs or
     * start activities.
     */
    private RightListener payCallback = new RightListener() {
        @Override
        public void onComplete() {
            runOnUiThread(() -> {
                hideLoading();
                startActivityForResult(getIntent(), 199);
            });
        }

        @Override
        public void onError() {
            runOnUiThread(() -> {
                hideLoading();
                // Closing through this dialog sets no result, so the caller gets Android's default
                // RESULT_CANCELED.
                showErrorDialog(false,"", "", view -> finish(),"",null);
            });
        }
    };

    private void startPayFlow(UserInfoBean userInfoBean) {
        showLoading(false);
        payController = new FourKRightHelper();
        payController.check4KRight(payCallback, userInfoBean);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 199){
            // Passes the child's result code and data through unchanged, so this activity is
            // transparent to its caller.
            setResult(resultCode, data);
            if (resultCode == RESULT_OK){
                trackResult();
            }
            LogUtil.debug("BUYTEST", "SVIPBuyActivity finish");
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // payController exists only when the 4K rights check was started.
        if (payController != null) {
            payController.clearCallback();
        }
    }
}
