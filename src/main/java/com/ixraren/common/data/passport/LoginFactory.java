/*
 * Runs the login request in two modes, chosen by the Integer in args[0]. Password login posts form
 * fields to a fixed passport path. Token login puts every value into a formatted URL and sends no
 * post fields. The overridden analysisContent reads the response stream, decodes it with
 * LoginDes3Util and parses the JSON into a UserLoginInfo, adding a UserInfo only when errorCode is
 * 0. analysisQrdContent applies nearly the same mapping to plain JSON text from a QR login. A
 * decoding or JSON failure is logged and gives null.
 */
package com.ixraren.common.data.passport;

import android.text.TextUtils;
import android.util.Log;

import com.ixraren.common.data.HttpFactoryBase;
import com.ixraren.common.data.utils.LogUtils;
import com.zalnera.atv.usercenter.util.LoginDes3Util;
import com.ixraren.common.data.utils.UriUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class LoginFactory extends HttpFactoryBase<UserLoginInfo> {
	private static final String TAG = "LoginFactory";
	/**
	 * Values for args[0] that choose the mode; any other value gives an empty URI and null post
	 * fields.
	 */
	public static final int TYPE_LOGIN_PASSWORD = 1;
	public static final int TYPE_LOGIN_TOKEN = 2;
	
	/**
	 * Builds the QR login address, inserting the uuid as given and fixing the from and type
	 * values.
	 */
	public static String createQRLoginURI(String uuid) {
		String uri = String.format("%s?uuid=%s&from=launcher_v2&type=login", UriUtils.QR_LOGIN, uuid);
		return uri;
	}

	@Override
	protected String createUri(Object... args) {
		String uri = "";
		// args[0] must be an Integer: a null fails when it is unboxed and any other type fails the
		// cast.
		if ((Integer) args[0] == TYPE_LOGIN_PASSWORD) {
			//通行证登录接口
			uri = UriUtils.LoginUrl+"v3/login/ex_login.do?&format=json";
		}
		if ((Integer) args[0] == TYPE_LOGIN_TOKEN) {
			// Token mode needs args[1] to args[8]. args[1] is URL-encoded with the one-argument
			// URLEncoder.encode, which uses the platform default charset; the other seven are
			// formatted as given into the placeholders of LOGIN_URL_FOR_TOKEN, in order.
			uri = String.format(UriUtils.LOGIN_URL_FOR_TOKEN,
					URLEncoder.encode((String)args[1]), args[2], args[3], args[4], args[5], args[6], args[7], args[8]);
		}
		LogUtils.d(TAG, "uri=" + uri);
		return uri;
	}

	@Override
	protected ArrayList<NameValuePair> getPostArgs(Object... args) {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		// Password mode reads args[1] to args[9]: username, password, uid, from, appplt, appid,
		// appver, devicetype and channel. Each is cast to String, so a non-String value throws.
		if ((Integer) args[0] == TYPE_LOGIN_PASSWORD) {
			// The log line lists every field except args[2], the password.
			LogUtils.d(TAG, "username=" + args[1]
					+ " uid=" + args[3]
					+ " from=" + args[4]
					+ " appplt=" + args[5]
					+ " appid=" + args[6]
					+ " appver=" + args[7]
					+ " devicetype=" + args[8]
					+ " channel=" + args[9]);

			// The form keys follow the argument order above; keep both in step when a field is
			// added or moved.
			params.add(new BasicNameValuePair("username", (String)args[1]));
			params.add(new BasicNameValuePair("password", (String)args[2]));
			params.add(new BasicNameValuePair("uid", (String)args[3]));
			params.add(new BasicNameValuePair("from", (String)args[4]));
			params.add(new BasicNameValuePair("appplt", (String)args[5]));
			params.add(new BasicNameValuePair("appid", (String)args[6]));
			params.add(new BasicNameValuePair("appver", (String)args[7]));
			params.add(new BasicNameValuePair("devicetype", (String)args[8]));
			params.add(new BasicNameValuePair("channel", (String)args[9]));
		} else {
			// 如果是使用token登录需要从url后面加上参数，所以不在这里添加post参数
			params = null;
		}
		// Returns null, not an empty list, for any mode other than password login.
		return params;
	}

	@Override
	protected UserLoginInfo analysisContent(InputStream stream) throws IOException {
		// The whole body is read first because the decoder works on one complete string; an
		// IOException from reading is outside the try and propagates.
		String result = inputStream2String(stream);
		Pattern p;
	    Matcher m;
		JSONObject jsonResult = null;
		UserLoginInfo loginInfo = null;
		try {
			// A decode failure or a result that is not JSON falls into the catch below and yields
			// null.
			String desresult=LoginDes3Util.decode(result);
			jsonResult = new JSONObject(desresult);
			loginInfo = new UserLoginInfo();
			// getString and getInt throw when message or errorCode is missing, so the parse gives
			// null rather than a partial object.
			loginInfo.message = jsonResult.getString("message");
			loginInfo.errCode = jsonResult.getInt("errorCode");
			LogUtils.d(TAG, "loginInfo.errCode=" + loginInfo.errCode + " message="
					+ loginInfo.message);
			// 解析userInfo
			if (loginInfo.errCode == 0) {
				// On success, result, userprofile, vipinfo and accountinfo are all required, and
				// so are the profile, account and token keys read below. Any one missing turns the
				// whole parse into null, even though errCode was already read.
				loginInfo.userInfo = new UserInfo();
				JSONObject resultObj = jsonResult.getJSONObject("result");
				JSONObject userProfileObj = resultObj.getJSONObject("userprofile");
				JSONObject vipinfoObj = resultObj.getJSONObject("vipinfo");
				JSONObject accountinfo = resultObj.getJSONObject("accountinfo");

				LogUtils.d(TAG,"resultObj="+resultObj);

				loginInfo.userInfo.username=userProfileObj.getString("username");
				loginInfo.userInfo.userLevel = userProfileObj.getString("level");
				loginInfo.userInfo.nickname = userProfileObj.getString("nickname");
				loginInfo.userInfo.userid = accountinfo.getString("ppuid");
				loginInfo.userInfo.ppid = accountinfo.getString("ppid");

				loginInfo.userInfo.phoneNum = accountinfo.getString("phonenum");
				loginInfo.userInfo.token = resultObj.getString("token");
				// The pattern removes every whitespace character from the token; \s* also matches
				// empty spans, which replaceAll removes with no effect.
				p = Pattern.compile("\\s*|\t|\r|\n");
			    m=p.matcher(loginInfo.userInfo.token);
				loginInfo.userInfo.token = m.replaceAll("");
				String facepic = userProfileObj.getString("facepic");
				// Rewrites the picture host to a different host before storing the URL; a URL that
				// does not contain the first host is kept unchanged.
				facepic=facepic.replace("face.passport.zalnera.com","face.passport.cp61.ott.braletor.net");
				loginInfo.userInfo.userPic = facepic;

				// Each vipinfo key is optional; when a key is absent, the matching UserInfo field
				// keeps its previous value.
				if (vipinfoObj.has("viptype")) {
					loginInfo.userInfo.vipType = vipinfoObj.getInt("viptype");
				}
				if (vipinfoObj.has("grade")) {
					loginInfo.userInfo.vipgrade = vipinfoObj.getInt("grade");
				}
				if (vipinfoObj.has("isyearvip")) {
					// Only the value 1 gives true; 0, 2 or any other number gives false.
					loginInfo.userInfo.isYearVip = (vipinfoObj.getInt("isyearvip") == 1) ? true
							: false;
				}

				if (vipinfoObj.has("isvalid")) {
					loginInfo.userInfo.isVipValid = (vipinfoObj.getInt("isvalid") == 1) ? true
							: false;
				}
				// Takes the validate string of the first entry whose grade equals vipgrade, so
				// grade must be read before this loop. For example, vipgrade 3 with entries of
				// grade 1 and 3 takes the second entry. With no match, vipValidDate is left
				// unchanged. An entry without grade throws, and the whole result becomes null.
				if (vipinfoObj.has("validates")) {
					JSONArray vipValidDateArr = vipinfoObj
							.getJSONArray("validates");
					if (vipValidDateArr != null && vipValidDateArr.length() > 0) {
						for (int index = 0; index < vipValidDateArr.length(); index++) {
							if (loginInfo.userInfo.vipgrade == vipValidDateArr
									.getJSONObject(index).getInt("grade")) {
								loginInfo.userInfo.vipValidDate = vipValidDateArr
										.getJSONObject(index).getString(
												"validate");
								break;
							}
						}
					}
				}
			}
		} catch (Exception e) {
			LogUtils.e(TAG, "analysisContent(InputStream stream)", e);
			loginInfo = null;

		}

		return loginInfo;
	}
	
	/**
	 * Parses plain JSON text from a QR login, not a stream, and skips LoginDes3Util decoding. Null
	 * or empty text returns null without trying to parse.
	 */
	public UserLoginInfo analysisQrdContent(String cmd) throws IOException{
		String result = cmd;
		JSONObject jsonResult = null;
		UserLoginInfo loginInfo = null;
		if(cmd != null && TextUtils.isEmpty(cmd) == false){
			try {
				jsonResult = new JSONObject(result);
				loginInfo = new UserLoginInfo();
				loginInfo.message = jsonResult.getString("message");
				loginInfo.errCode = jsonResult.getInt("errorCode");
				Log.d(TAG, "loginInfo.errCode=" + loginInfo.errCode + " message="
						+ loginInfo.message);
				// 解析userInfo
				if (loginInfo.errCode == 0) {
					loginInfo.userInfo = new UserInfo();
					JSONObject resultObj = jsonResult.getJSONObject("result");
					JSONObject userProfileObj = resultObj.getJSONObject("userprofile");
					JSONObject vipinfoObj = resultObj.getJSONObject("vipinfo");
					JSONObject accountinfo = resultObj.getJSONObject("accountinfo");

					LogUtils.d(TAG,"resultObj="+resultObj);
					loginInfo.userInfo.username=userProfileObj.getString("username");
					loginInfo.userInfo.userLevel = userProfileObj.getString("level");
					loginInfo.userInfo.nickname = userProfileObj.getString("nickname");
					// Unlike analysisContent, this path does not copy ppid or phonenum, so those
					// UserInfo fields keep their defaults after a QR login.
					loginInfo.userInfo.userid = accountinfo.getString("ppuid");
					loginInfo.userInfo.token = resultObj.getString("token");
					Pattern p = Pattern.compile("\\s*|\t|\r|\n");
				    Matcher m = p.matcher(loginInfo.userInfo.token);
					loginInfo.userInfo.token = m.replaceAll("");
					String facepic = userProfileObj.getString("facepic");
					facepic=facepic.replace("face.passport.zalnera.com","face.passport.cp61.ott.braletor.net");
					loginInfo.userInfo.userPic = facepic;
					if (vipinfoObj.has("viptype")) {
						loginInfo.userInfo.vipType = vipinfoObj.getInt("viptype");
					}
					if (vipinfoObj.has("grade")) {
						loginInfo.userInfo.vipgrade = vipinfoObj.getInt("grade");
					}
					if (vipinfoObj.has("isyearvip")) {
						loginInfo.userInfo.isYearVip = (vipinfoObj.getInt("isyearvip") == 1) ? true
								: false;
					}

					if (vipinfoObj.has("isvalid")) {
						loginInfo.userInfo.isVipValid = (vipinfoObj.getInt("isvalid") == 1) ? true
								: false;
					}
					if (vipinfoObj.has("validates")) {
						JSONArray vipValidDateArr = vipinfoObj
								.getJSONArray("validates");
						if (vipValidDateArr != null && vipValidDateArr.length() > 0) {
							for (int index = 0; index < vipValidDateArr.length(); index++) {
								if (loginInfo.userInfo.vipgrade == vipValidDateArr
										.getJSONObject(index).getInt("grade")) {
									loginInfo.userInfo.vipValidDate = vipValidDateArr
											.getJSONObject(index).getString(
													"validate");
									break;
								}
							}
						}
					}
				}
			} catch (Exception e) {
				// Malformed JSON or any missing required key is logged and gives a null result.
				LogUtils.e(TAG, "analysisQrdContent(String cmd)", e);
				loginInfo = null;

			}
		}

		return loginInfo;
	}

	/**
	 * Reads one byte at a time until the end of the stream, then decodes all collected bytes as
	 * UTF-8; the stream is not closed here.
	 */
	private String inputStream2String(InputStream is) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int i = -1;
		while ((i = is.read()) != -1) {
			baos.write(i);
		}
		return baos.toString("UTF-8");
	}
}
