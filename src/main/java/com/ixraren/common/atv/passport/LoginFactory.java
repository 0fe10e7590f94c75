/*
 * Builds and parses passport login requests, with args[0] choosing between password login and
 * token login. For a password login, createUri gives the fixed login address and getPostArgs
 * supplies the credentials plus device and app fields from UrlValue. For a token login, the
 * username and token go into the address, and no post arguments are built. analysisContent reads
 * the whole reply, decrypts it with LoginDes3Util and maps the JSON into a UserLoginInfo, filling
 * user and VIP details only when errorCode is 0.
 */
package com.ixraren.common.atv.passport;

import com.ixraren.common.data.passport.UserInfo;

import android.util.Log;

import com.ixraren.common.data.HttpFactoryBase;
import com.ixraren.launcher.url.UrlFactory;
import com.ixraren.common.atv.url.UrlValue;
import com.ixraren.common.atv.utils.CIBNUtils;
import com.ixraren.common.atv.utils.LoginDes3Util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class LoginFactory extends HttpFactoryBase<UserLoginInfo> {
    /**
     * Request type codes read from args[0]; any other value gives an empty address and null post
     * arguments.
     */
    public static final int TYPE_LOGIN_PASSWORD = 0x01;
    public static final int TYPE_LOGIN_TOKEN = 0x02;
    /**
     * Also matches empty runs, so replaceAll strips every space, tab and line break from the
     * token; for example "ab c\n" becomes "abc".
     */
    Pattern p = Pattern
            .compile("\\s*|\t|\r|\n");

    @Override
    protected String createUri(Object... args) {
        String uri = "";
        // args[0] must be an Integer; a null or another type throws at the cast or unboxing before
        // any case is chosen.
        switch ((Integer) args[0]) {
            case TYPE_LOGIN_PASSWORD:
                uri = UrlFactory.getLoginPassword();
                break;
            case TYPE_LOGIN_TOKEN:
                // The username is URL-encoded with the platform default charset because it goes
                // into the address; the token is used as given.
                String username = URLEncoder.encode(String.valueOf(args[1]));
                String token = String.valueOf(args[2]);
                uri = UrlFactory.getLoginToken(username, token);
                break;
        }
        return uri;
    }

    @Override
    protected ArrayList<NameValuePair> getPostArgs(Object... args) {
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        switch ((Integer) args[0]) {
            case TYPE_LOGIN_PASSWORD:
                //username, password, uid, appplt, appid,appver, from, devicetype, channel,
                String username = (String) args[1];
                String password = (String) args[2];
                params.add(new BasicNameValuePair("username", username));
                params.add(new BasicNameValuePair("password", password));
                params.add(new BasicNameValuePair("uid", UrlValue.sMacAddress));
                params.add(new BasicNameValuePair("appplt", "atv"));
                params.add(new BasicNameValuePair("appid", UrlValue.sPackageName));
                params.add(new BasicNameValuePair("appver", UrlValue.sVersion));
                params.add(new BasicNameValuePair("from", "atv"));
                try {
                    // Only devicetype is URL-encoded here; if the encoding threw, this parameter
                    // would be skipped and the rest still sent.
                    params.add(new BasicNameValuePair("devicetype", URLEncoder.encode(UrlValue.sDeviceType, "UTF-8")));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                params.add(new BasicNameValuePair("channel", UrlValue.sChannel));
                break;
            default:
                // Token login, whose data is in the address, and every unknown type return null
                // rather than an empty list.
                params = null;
                break;
        }
        return params;
    }

    @Override
    protected UserLoginInfo analysisContent(InputStream stream) throws IOException {
        String result = inputStream2String(stream);
        UserLoginInfo loginInfo = null;
        Log.d("loginFactory", "原始result=" + result);

        // Any decode or JSON failure is caught here, and the caller gets null.
        try {
            // The body is decrypted before parsing, and every field below is read with get
            // methods, so any missing key ends in the catch.
            result = LoginDes3Util.decode(result);
            JSONObject jsonResult = new JSONObject(result);
            loginInfo = new UserLoginInfo();
            loginInfo.message= jsonResult.getString("message");
            loginInfo.errCode= jsonResult.getInt("errorCode");
            Log.d("loginFactory","loginInfo.errCode="+loginInfo.errCode+" message="+loginInfo.message);
            // Only a zero errorCode fills sessionid, poll and userInfo; any other code leaves just
            // message and errCode, with userInfo null.
            if(loginInfo.errCode==0){
                loginInfo.userInfo=new UserInfo();

                JSONObject pollinfo = jsonResult.getJSONObject("pollinfo");
                loginInfo.sessionid=pollinfo.getString("sessionid");
                loginInfo.poll=pollinfo.getInt("poll");
                JSONObject resultObj = jsonResult.getJSONObject("result");
                JSONObject userProfileObj = resultObj.getJSONObject("userprofile");
                JSONObject vipinfoObj = resultObj.getJSONObject("vipinfo");
                JSONObject accountinfo=resultObj.getJSONObject("accountinfo");
                Log.d("loginFactory","pollinfo="+pollinfo);
                loginInfo.userInfo.username=userProfileObj.getString("username");
                loginInfo.userInfo.userLevel=userProfileObj.getString("level");
                loginInfo.userInfo.nickname=userProfileObj.getString("nickname");


                // The user id comes from ppuid in accountinfo, and the token is read from result
                // itself rather than from the profile.
                loginInfo.userInfo.userid=accountinfo.getString("ppuid");
                loginInfo.userInfo.token = resultObj.getString("token");
                Matcher m = p.matcher(loginInfo.userInfo.token);
                loginInfo.userInfo.token = m.replaceAll("");

                String facepic=userProfileObj.getString("facepic");
                // When the CIBN flag is set, the face picture host is swapped by plain text
                // replacement; otherwise the URL is kept.
                if (CIBNUtils.isCibnFlag()) {
                    facepic = facepic.replace("face.passport.zalnera.com", "face.passport.cp61.ott.braletor.net");
                }
                loginInfo.userInfo.userPic=facepic;
                loginInfo.userInfo.vipType=vipinfoObj.getInt("viptype");
                // Only the value 1 counts as true, and 0 or any other number gives false; isvalid
                // below follows the same rule.
                loginInfo.userInfo.isYearVip=(vipinfoObj.getInt("isyearvip")==1?true:false);

                loginInfo.userInfo.vipValidDate=vipinfoObj.getString("validdate");
                loginInfo.userInfo.isVipValid=(vipinfoObj.getInt("isvalid")==1?true:false);
                loginInfo.userInfo.vipgrade=vipinfoObj.getInt("grade");
                /**  超级VIP  */
                if (vipinfoObj.getInt("grade") == 10 ) {
                    JSONArray svipInfoObjs = vipinfoObj.getJSONArray("validates");
                    for (int i = 0; i < svipInfoObjs.length(); i++) {
                        JSONObject svipInfoObj = svipInfoObjs.getJSONObject(i);
                        if (svipInfoObj.getInt("grade") == 10) {
                            loginInfo.userInfo.vipValidDate = svipInfoObj.getString("validate");
                        }
                    }
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
            loginInfo = null;
        }

        return loginInfo;
    }

    /**
     * Reads one byte at a time until end of stream and decodes all bytes as UTF-8 only at the end,
     * so multi-byte characters are never split; the stream is not closed here.
     */
    private String inputStream2String(InputStream is) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int i;
        while ((i = is.read()) != -1) {
            baos.write(i);
        }
        return baos.toString("UTF-8");
    }

}
