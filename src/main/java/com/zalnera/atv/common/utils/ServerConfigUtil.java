/*
 * Fetches the backend switch list and copies each known switch into static flags on
 * BaseApplication, this class's filter4kEnabled, and two preference files. loadConfig first
 * restores the last saved 4K filter, so a value exists before the request finishes. The success
 * handler walks the list and dispatches on each item's key. A non-empty response and a failed
 * request both force a fixed set of values on channels that VipRightsUtils reports as commercial.
 */
package com.zalnera.atv.common.utils;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.ConfigBean;
import com.zalnera.atv.common.bean.RootBean;
import com.zalnera.atv.common.network.NetworkHelper;

import io.reactivex.functions.Consumer;

import java.util.List;

public class ServerConfigUtil {
    /**
     * 各个开关
     */
    private static String filter4kKey = "server_4k_filter";
    public static String cibnFilterKey = "server_cibn_filter";
    public static String signSwitchKey = "signswitch";
    public static String moreTopicSwitchKey = "moretopicswitch";
    public static String scoreSwitchKey = "scoreswitch";
    public static String cibnSdkSwitchKey = "cibn-sdkswitch";
    public static String updateSdkSwitchKey = "update-sdkswitch";
    public static String screenSwitchKey = "screenswitch";
    public static String screenAutoSwitchKey = "screen_auto_on_off";
    public static String patternSwitchKey = "patternswitch";
    public static int configVersion = 1;
    public static boolean filter4kEnabled = false;
    /**
     * Set to true only when the response has a non-empty backConfig; a failure or an empty list
     * leaves it false.
     */
    public static boolean configLoaded = false;//配置是否加载，   默认没有加载
    /**
     * 获取后台配置信息接口
     */
    public static void loadConfig() {
        LogUtil.i("jdoe", "配置请求中。。。");
        // Restores the value saved by an earlier run, defaulting to false, so filter4kEnabled is
        // meaningful before the request completes.
        filter4kEnabled = SharedPrefsUtil.getInstance(BaseApplication.sContext, "pptv_atv_config").getBoolean(filter4kKey, false);

        NetworkHelper.getInstance().fetchConfig().subscribe(new Consumer<RootBean<ConfigBean>>() {
            @Override
            public void accept(RootBean<ConfigBean> configBeanRootBean) {
                // A null or empty list changes nothing, not even the commercial-channel overrides.
                if (configBeanRootBean != null && configBeanRootBean.getData() != null && configBeanRootBean.getData().getBackConfig() != null && configBeanRootBean.getData().getBackConfig().size() > 0) {
                    configLoaded = true;//已经加载了数据
                    List<ConfigBean.ConfigItem> backConfig = configBeanRootBean.getData().getBackConfig();
                    LogUtil.i("jdoe", "配置请求成功");
                    for (ConfigBean.ConfigItem item : backConfig) {
                        //cibn sdk 开关
                        if (cibnSdkSwitchKey.equals(item.getKey())) {
                            // All switches except the upgrade switch are on only for the exact
                            // string "on"; any other value, null included, means off.
                            boolean boo = "on".equals(item.getValue());
                            BaseApplication.cibnSwitch = boo;
                            // The cibn-sdkswitch result is persisted under cibnFilterKey
                            // ("server_cibn_filter"), not under its own key.
                            SharedPrefsUtil.getInstance(BaseApplication.sContext, "pptv_atv_config").putValue(cibnFilterKey, Boolean.valueOf(boo));
                        } else if (moreTopicSwitchKey.equals(item.getKey())) {//更多片源开关
                            BaseApplication.moreSwitch = "on".equals(item.getValue());
                        } else if (scoreSwitchKey.equals(item.getKey())) {//积分兑换开关
                            BaseApplication.scoreSwitch = "on".equals(item.getValue());
                        } else if ("filter4k".equals(item.getKey())) {//4k 开关
                            filter4kEnabled = "on".equals(item.getValue());
                            SharedPrefsUtil.getInstance(BaseApplication.sContext, "pptv_atv_config").putValue(filter4kKey, Boolean.valueOf(filter4kEnabled));
                            LogUtil.d("ServerConfigUtil", "server_filter4k:" + filter4kEnabled);
                        } else if (signSwitchKey.equals(item.getKey())) {
                            LogUtil.i("jdoe", "签到开关：" + item.getValue());
                            // The sign switch is stored as the raw string, so readers see whatever
                            // text the server sent.
                            SharedPrefsUtil.getInstance(BaseApplication.sContext, "pptv_atv_config").putValue(signSwitchKey, item.getValue());
                            LogUtil.d("ServerConfigUtil", "sign_key:" + item.getValue());
                        } else if (screenSwitchKey.equals(item.getKey())){//投屏开关
                            String value=item.getValue();
                            try{
                                // The number goes to the "ThrowScreen" preference file.
                                // Integer.parseInt throws on null or non-numeric text; the value
                                // is then only logged, and the stored setting keeps its previous
                                // value.
                                int screenValue=Integer.parseInt(value);
                                SharedPrefsUtil.getThrowScreenInstance().putValue(screenSwitchKey,screenValue);
                                LogUtil.d("ServerConfigUtil", "ThrowScreen value=" + screenValue);
                            }catch (Exception e){
                                LogUtil.d("ServerConfigUtil", "ThrowScreen 开关报错error:value=" + value);
                            }
                        } else if (screenAutoSwitchKey.equals(item.getKey())){//自动投屏开关
                            String value=item.getValue();
                            try{
                                int screenValue=Integer.parseInt(value);
                                SharedPrefsUtil.getThrowScreenInstance().putValue(screenAutoSwitchKey,screenValue);
                                LogUtil.d("ServerConfigUtil", "ThrowScreen value=" + screenValue);
                            }catch (Exception e){
                                LogUtil.d("ServerConfigUtil", "ThrowScreen 自动开关报错error:value=" + value);
                            }
                        } else if(patternSwitchKey.equals(item.getKey())) {
                            String value=item.getValue();
                            SharedPrefsUtil.getInstance(BaseApplication.sContext, "pptv_atv_config").putValue(patternSwitchKey,value);
                            LogUtil.d("ServerConfigUtil", "patternswitch value=" + value);
                        } else if (updateSdkSwitchKey.equals(item.getKey())){
                            //升级开关 0、关闭；1、开启
                            String value = item.getValue();
                            // Unlike the other switches, this one is on only for "1".
                            BaseApplication.updateSwitch = "1".equals(value);
                            LogUtil.d("ServerConfigUtil", "updateSwitch value=" + value);
                        }

                        // Runs after every item, not once after the loop. So on commercial
                        // channels a "filter4k" or "signswitch" item is overridden in the same
                        // iteration: filter4kEnabled ends true and the sign switch ends "off".
                        if (VipRightsUtils.isCommercialChannel()) {
                            ServerConfigUtil.filter4kEnabled = true;
                            BaseApplication.filter4K = true;
                            SharedPrefsUtil.getInstance(BaseApplication.sContext, "pptv_atv_config").putValue(signSwitchKey, "off");
                            SharedPrefsUtil.getInstance(BaseApplication.sContext, "pptv_atv_config").putValue(filter4kKey, Boolean.valueOf(filter4kEnabled));
                        }
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // On a failed request, commercial channels get the same overrides plus the CIBN
                // switch forced on. Other channels keep their previous flags and the 4K value
                // restored at the start.
                if (VipRightsUtils.isCommercialChannel()) {
                    ServerConfigUtil.filter4kEnabled = true;
                    BaseApplication.filter4K = true;

                    SharedPrefsUtil.getInstance(BaseApplication.sContext, "pptv_atv_config").putValue(signSwitchKey, "off");

                    SharedPrefsUtil.getInstance(BaseApplication.sContext, "pptv_atv_config").putValue(filter4kKey, Boolean.valueOf(filter4kEnabled));

                    // The CIBN switch is forced on only on this failure path; on success it
                    // follows the server value.
                    BaseApplication.cibnSwitch = true;
                    SharedPrefsUtil.getInstance(BaseApplication.sContext, "pptv_atv_config").putValue(cibnFilterKey , Boolean.valueOf(true));
                }
            }
        });
    }
}
