/*
 * Helpers for leaving the app or moving within it by intent or URI. Network settings go first to a
 * dedicated settings activity when one resolves and otherwise to the system Settings. Starts go
 * through startActivitySafely, which reports failure instead of throwing. URIs can get extra query
 * pairs and a scheme rewritten to suit the installed package.
 */
package com.ixraren.tvsports.common.utils;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.activity.RouterFilterActivity;
import com.ixraren.tvsports.model.home.HomeBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class IntentUtil {

    /**
     * True when at least one activity on the device can handle the intent.
     */
    public static boolean isIntentAvailable(Context context, Intent intent) {
        final PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list = packageManager.
                queryIntentActivities(intent, PackageManager.GET_ACTIVITIES);
        return list.size() > 0;
    }

    /**
     * 网络设置
     */
    public static void enterSetting(Context ctx){
        Intent i = new Intent();
        ComponentName comp = new ComponentName("com.ixraren.setting",
                "com.ixraren.setting.WifiWork");
        i.setComponent(comp);
        i.setAction("android.intent.action.VIEW");

        // The resolve check lets the system Settings fallback run when the dedicated activity is
        // absent.
        if (isIntentAvailable(ctx, i)) {
            startActivitySafely(ctx, i);
        } else {
            enterAndroidSetting(ctx);
        }
    }


    /**
     * 进入赛程的列表
     */
    public static HomeBean enterCompetition(String list_coverimg, String competition_name, String competitionid) {
        // Builds a HomeBean carrying a single menu entry whose parameter string is
        // "&competitionid=" followed by the id.
        ArrayList<HomeBean.MenuBean> menus = new ArrayList<HomeBean.MenuBean>();
        HomeBean.MenuBean menu = new HomeBean.MenuBean("赛程","&competitionid=" + competitionid, 1, 0);
        menus.add(menu);
        HomeBean bean = new HomeBean(competition_name, list_coverimg, menus);
        return bean;
    }


    public static void enterAndroidSetting(Context ctx){
        Intent i = new Intent();
        ComponentName comp = new ComponentName("com.android.settings","com.android.settings.Settings");
        i.setComponent(comp);
        i.setAction("android.intent.action.VIEW");
        startActivitySafely(ctx, i);
    }

    /**
     * Unlike enterSetting it has no fallback and returns whether the start call went through.
     */
    public  static boolean enterPPBoxNetworkSetting(Context ctx){
        Intent i = new Intent();
        ComponentName comp = new ComponentName("com.ixraren.setting","com.ixraren.setting.WifiWork");
        i.setComponent(comp);
        i.setAction("android.intent.action.VIEW");
        return startActivitySafely(ctx, i);
    }


    /**
     * A null intent, ActivityNotFoundException or SecurityException gives false; the exceptions
     * are swallowed so callers can branch on the result.
     */
    private static boolean startActivitySafely(Context context, Intent intent) {
        boolean result = false;
        try {
            if (intent != null) {
                context.startActivity(intent);
                result = true;
            }
        } catch (ActivityNotFoundException | SecurityException e) {
        }
        return result;
    }

    /**
     * 跳转一个页面，给定一个跳转的uri
     */
    public static void gotoUriPage(Context context, Uri uri) {
        // A null context returns quietly; a null uri shows the content_offline error toast instead
        // of opening a page.
        if(context==null)return;
        if(uri==null){
            TVSportsUtils.showErrorToast(context, context.getResources().getString(R.string.content_offline), 0);
            return;
        }
        RouterFilterActivity.start(context,uri);
    }

    /**
     * 给uri添加参数
     */
    public static Uri appendExtraParams(Uri uri, Map<String,String> extraparam){
        if(uri == null) return null;
        StringBuilder sb = new StringBuilder(uri.toString());
        for(Map.Entry<String,String> e: extraparam.entrySet()){
            sb.append("&").append(e.getKey()).append("=").append(e.getValue());
        }
        return Uri.parse(sb.toString());
    }

    /**
     * 打包特定的uri，需要处理pptv_tvsport_preinstall、pptv_tvsport
     */
    private static final String SCHAME_NORMAL = "pptv_tvsports";
    /**
     * The preinstall scheme and package are the normal ones with a suffix added.
     */
    private static final String SCHAME_PREINSTALL = SCHAME_NORMAL+"_preinstall";
    private static final String PACKAGE_NAME_NORMAL = "com.ixraren.tvsports";
    private static final String PACKAGE_NAME_PREINSTALL = PACKAGE_NAME_NORMAL+"."+"preinstall";

    public static Uri getUriByPackage(Context context, Uri uri){
        if(PACKAGE_NAME_PREINSTALL.equals(context.getPackageName())){
            if(!SCHAME_PREINSTALL.equals(uri.getScheme())){
                String _u = uri.toString();
                int index = _u.indexOf(":");
                uri = Uri.parse(SCHAME_PREINSTALL +_u.substring(index,_u.length()));
            }
        }else{
            if(!SCHAME_NORMAL.equals(uri.getScheme())){
                String _u = uri.toString();
                int index = _u.indexOf(":");
                uri = Uri.parse(SCHAME_NORMAL+_u.substring(index, _u.length()));
            }
        }
        return uri;
    }
}
