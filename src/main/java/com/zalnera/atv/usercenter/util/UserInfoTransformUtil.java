/*
 * Assembles a UserInfoBean from the login response and optional VIP, billing, sports, ticket, 4K
 * and purchase responses. buildUserInfo returns null without a login result. Otherwise it seeds
 * defaults, then runs one apply step per source in fixed order. Each step leaves the bean
 * untouched when its source is null, so later steps overwrite earlier ones only for fields they
 * set. Expiry strings are turned into localized text, through a string resource or a "有效期至"
 * prefix.
 */
package com.zalnera.atv.usercenter.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.UserInfoBean;
import com.zalnera.atv.common.bean.usercenter.LoginInfoBean;
import com.zalnera.atv.common.bean.usercenter.SportVipBean;
import com.zalnera.atv.common.bean.usercenter.SportVipTicketNumBean;
import com.zalnera.atv.common.bean.usercenter.TicketTotalBean;
import com.zalnera.atv.common.bean.usercenter.UserBillingBean;
import com.zalnera.atv.common.bean.usercenter.UserInfo4K;
import com.zalnera.atv.common.bean.usercenter.VipInfoBean;
import com.zalnera.atv.common.bean.usercenter.buyed.BuyedBean;
import com.zalnera.atv.common.bean.usercenter.buyed.Contents;
import com.zalnera.atv.common.bean.usercenter.svip.SVIPImgResponse;
import com.zalnera.atv.common.utils.DateUtils2;
import com.zalnera.atv.usercenter.UsercenterStrings;

import java.text.MessageFormat;
import java.util.List;

public class UserInfoTransformUtil {

    /**
     * Form LoginManager uses: the sports VIP arrives as a login "validates" entry (isValid 1 with its
     * date) instead of a SportVipBean; children VIP data is not part of that flow.
     */
    public static UserInfoBean transformToUserInfo(Context context, LoginInfoBean mLoginInfo,
                                                   VipInfoBean vipInfo,
                                                   UserBillingBean.ResultBean billingResultBean,
                                                   LoginInfoBean.ResultBean.VipinfoBean.ValidatesBean sportVip,
                                                   TicketTotalBean ticketTotalBean,
                                                   SportVipTicketNumBean sportVipTicketNum,
                                                   UserInfo4K userInfo4K) {
        // Passes null for the sports VIP bean and for the purchase and SVIP data, so those steps
        // are skipped; sports VIP is then set from the login entry instead.
        UserInfoBean user = buildUserInfo(mLoginInfo, vipInfo, billingResultBean, null, ticketTotalBean,
                sportVipTicketNum, userInfo4K, null, null);
        if (user != null && sportVip != null) {
            user.isSportsVip = sportVip.getIsValid() == 1;
            user.dateSportsVIP = formatValidDate(context, sportVip.getValidate());
        }
        return user;
    }

    public static UserInfoBean buildUserInfo(LoginInfoBean mLoginInfo,
                                             VipInfoBean vipInfo,
                                             UserBillingBean.ResultBean billingResultBean,
                                             SportVipBean sportVipBean,
                                             TicketTotalBean ticketTotalBean,
                                             SportVipTicketNumBean sportVipTicketNum,
                                             UserInfo4K userInfo4K,
                                             BuyedBean buyedBean, SVIPImgResponse svipImgResponse) {
        // A null login bean or result yields null, which callers must handle.
        if (mLoginInfo == null) {
            return null;
        }
        LoginInfoBean.ResultBean result = mLoginInfo.getResult();
        if (result == null) {
            return null;
        }
        UserInfoBean user = new UserInfoBean();
        // Seeded defaults. The profile can set the level. Billing runs after login, so it wins for
        // both level and points.
        user.userLevel = "0";
        user.userTotalPoint = "0";
        applyLoginInfo(user, result);
        applyVipInfo(user, vipInfo);
        applyBillingInfo(user, billingResultBean);
        applySportVip(user, sportVipBean);
        applyTicketTotal(user, ticketTotalBean);
        applySportTicketNum(user, sportVipTicketNum);
        apply4KInfo(user, userInfo4K);
        applyChildrenVip(user, buyedBean, svipImgResponse);
        return user;
    }

    /**
     * 获取少儿会员：先从 svip 背景列表中取得儿童包的 id（类型为 4），
     * 再在已购列表中查找该包的有效期
     */
    private static void applyChildrenVip(UserInfoBean user, BuyedBean buyedBean, SVIPImgResponse svip) {
        // Without SVIP data the children VIP fields keep their defaults.
        if (svip == null){
            return;
        }
        //先在列表中取得自己的id
        List<SVIPImgResponse.AllVipBgBean> list = svip.getAllVipBg();

        String packageId = "";
        if(list != null) {
            for (int i = 0; i < list.size(); i++) {
                SVIPImgResponse.AllVipBgBean bgBean = list.get(i);
                // The first background entry of type "4" supplies the package id; later ones are
                // ignored.
                if ("4".equals(bgBean.getBg_img_type())) {
                    packageId = bgBean.getGoods_code();
                    break;
                }
            }
        }

        if(!TextUtils.isEmpty(packageId) && buyedBean != null) {
            List<Contents> contents = buyedBean.getContents();
            if(contents != null) {
                // The loop does not break, so when several purchases match, the last one sets the
                // date.
                for(Contents content: contents) {
                    if(packageId.equals(content.getPackageId())) {
                        // validTime is taken as seconds; e.g. 86400 becomes 86,400,000 ms.
                        long millis = content.getValidTime() * 1000L;
                        user.isChildrenVip = true;
                        String validTime = DateUtils2.formatDate(millis, "yyyy年MM月dd日");
                        Log.e("UserInfoTransformUtil", "transformChildren: validTime=" + validTime);
                        user.dateChildrenVip = MessageFormat.format("{0}{1}", "有效期至", validTime);
                    }
                }
            }
        }
    }

    private static UserInfoBean applyLoginInfo(UserInfoBean user, LoginInfoBean.ResultBean resultBean) {
        LoginInfoBean.ResultBean.AccountinfoBean accountinfoBean = resultBean.getAccountinfo();
        LoginInfoBean.ResultBean.UserprofileBean userprofileBean = resultBean.getUserprofile();
        LoginInfoBean.ResultBean.VipinfoBean vipinfoBean = resultBean.getVipinfo();
        // Every whitespace character, including line breaks, is removed from the token.
        user.token = resultBean.getToken().replaceAll("\\s", "");
        user.isLogined = true;
        user.snid = resultBean.getSnid();
        String refreshToken = resultBean.getRefreshToken();
        // An empty refresh token leaves the field at its default.
        if(!TextUtils.isEmpty(refreshToken)) {
            user.refreshToken = refreshToken;
        }
        if (accountinfoBean != null) {
            user.userid = accountinfoBean.getPpuid();
            user.phoneNum = accountinfoBean.getPhonenum();
            user.ppid = accountinfoBean.getPpid();
        }
        if (userprofileBean != null) {
            // The avatar URL's host is swapped for a different host; the rest of the URL is kept.
            user.userPic = userprofileBean.getFacepic().replace("face.passport.zalnera.com", "face.passport.cp61.ott.braletor.net");
            user.username = userprofileBean.getUsername();
            user.userLevel = userprofileBean.getLevel() + "";
            user.nickname = userprofileBean.getNickname();
        }
        if (vipinfoBean != null) {
            user.vipgrade = vipinfoBean.getGrade();
            // Points are reset to "0" here; applyBillingInfo may overwrite them later.
            user.userTotalPoint = "0";
        }
        return user;
    }


    public static UserInfoBean apply4KInfo(UserInfoBean user, UserInfo4K userInfo4K){
        if(null == userInfo4K || null == user){
            return user;
        }
        user.partner4KOpenId = userInfo4K.getM4KOpenId();
        user.partner4KUserOpenId = userInfo4K.getUserOpenId();
        user.date4kSVIP=userInfo4K.getValidata();
        String date4kSVIP = user.date4kSVIP;
        // A non-empty validity date alone marks the user as 4K SVIP and gets the "有效期至" prefix; an
        // empty one clears the flag and sets the date to "".
        if (!TextUtils.isEmpty(date4kSVIP)) {
            user.is4KSVIP = true;
            user.date4kSVIP = MessageFormat.format("{0}{1}", "有效期至", date4kSVIP);
        } else {
            user.is4KSVIP = false;
            user.date4kSVIP = "";
        }
        return user;
    }

    public static UserInfoBean applySportTicketNum(UserInfoBean user, SportVipTicketNumBean sportVipTicketNum) {
        if(null == sportVipTicketNum || null == user){
            return user;
        }
        // The count is taken only when retCode is "0"; otherwise the field is left as it was.
        if ("0".equals(sportVipTicketNum.getRetCode())) {
            SportVipTicketNumBean.DataBean data = sportVipTicketNum.getData();
            if(data != null) {
                user.sportTicketNum = data.getCount();
            }
        }
        return user;
    }

    public static UserInfoBean applyTicketTotal(UserInfoBean user, TicketTotalBean ticketTotalBean) {
        if(null == ticketTotalBean || null == user) {
            return user;
        }
        // The ticket count is taken only when errorCode is "0".
        if ("0".equals(ticketTotalBean.getErrorCode())) {
            user.ticketNum = ticketTotalBean.getNum();
        }
        return user;
    }

    public static UserInfoBean applySportVip(UserInfoBean user, SportVipBean data) {
        if(null == data || null == user) {
            return user;
        }
        boolean isSportVip = false;
        String validDate = "";
        List<SportVipBean.ContentsBean> contents = data.getContents();
        if(contents != null) {
            for (SportVipBean.ContentsBean content : contents) {
                // Only the first super sports VIP entry is checked: it counts only if its parsed
                // expiry is later than now. The break runs even when that entry has expired.
                if (content.isSuperSportVIP()) {
                    String date = content.getValidDate();
                    long time = DateUtils2.parseDate(date, "yyyy-MM-dd HH:mm:ss");
                    long current = System.currentTimeMillis();
                    if (time > current) {
                        isSportVip = true;
                        validDate = date;
                    }
                    break;
                }
            }
        }

        // With no valid entry the date stays "", which formatValidDate returns unchanged.
        // isNormalSportsVip comes from the bean's own flag, separate from the entry check.
        user.dateSportsVIP = formatValidDate(BaseApplication.sContext, validDate);
        user.isSportsVip = isSportVip;
        user.isNormalSportsVip = data.isValid();
        return user;
    }

    public static UserInfoBean applyVipInfo(UserInfoBean user, VipInfoBean vipInfo) {
        if(null == vipInfo || null == user) {
            return user;
        }
        List<VipInfoBean.VipsBean> vips = vipInfo.getVips();
        if(vips != null) {
            // For each type, a later entry overwrites an earlier one; types other than "vip" and
            // "svip" are ignored.
            for(VipInfoBean.VipsBean vip: vips) {
                String type = vip.getType();
                int isvalid = vip.getIsvalid();
                String validdate = vip.getValiddate();
                if("vip".equals(type)) {
                    user.isVipValid = isvalid == 1;
                    user.vipValidDate = formatValidDate(BaseApplication.sContext, validdate);
                }else if("svip".equals(type)) {
                    user.isSVip = isvalid == 1;
                    user.dateSVIP = formatValidDate(BaseApplication.sContext, validdate);
                }
            }
        }
        return user;
    }

    public static UserInfoBean applyBillingInfo(UserInfoBean user, UserBillingBean.ResultBean billingResultBean) {
        if(null == billingResultBean || null == user) {
            return user;
        }
        // Billing values become strings and replace the login-derived level and the default
        // points.
        user.userLevel = billingResultBean.getUserGrade() + "";
        user.userTotalPoint = billingResultBean.getUserTotalPoint() + "";
        return user;
    }

    /**
     * Takes the part before the first space and splits it on "-". With exactly three parts, e.g.
     * "YYYY-MM-DD hh:mm:ss", it fills the localized string resource with year, month and day.
     * Input that is null, empty, has no space or has another part count comes back unchanged.
     */
    public static String formatValidDate(Context context, String validData) {
        if(TextUtils.isEmpty(validData) || !validData.contains(" ")) {
            return validData;
        }

        String dataStr = validData.split(" ")[0];
        String[] times = dataStr.split("-");
        String validity = validData;
        if(times.length == 3) {
            validity = String.format(context.getString(UsercenterStrings.usercenter_account_validdate), times[0], times[1], times[2]);
        }
        return validity;
    }

}
