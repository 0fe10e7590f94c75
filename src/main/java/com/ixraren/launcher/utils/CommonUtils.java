/*
 * Static helpers for a TV launcher. They start activities with guarded error handling, build
 * intents from jump-parameter models, send app-launch statistics broadcasts to one fixed receiver
 * package, format durations, draw QR codes and rounded bitmaps, and parse small URL fragments.
 * Most launch paths end in startActivitySafely, which tags the intent with from_self=1, adds
 * SINGLE_TOP and NEW_TASK, and turns ActivityNotFoundException or SecurityException into a toast
 * and a false return. The jump helpers read the global context AtvUtils.sContext, so it must be
 * set before they run. The only shared mutable state is the atomic counter behind generateViewId.
 */
package com.ixraren.launcher.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ixraren.common.data.JumpPramsOttEpg;
import com.ixraren.common.data.gson.ottepg.HomeItemCms;
import com.ixraren.common.data.model.bip.BipManager;
import com.ixraren.common.data.passport.UserInfo;
import com.ixraren.common.data.sp.UserInfoFactory;
import com.ixraren.common.data.utils.AtvUtils;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.launcher.ATvToast;
import com.ixraren.launcher.BaikeActivity;
import com.ixraren.launcher.CIBNLoginFailActivity;
import com.ixraren.launcher.ChannelDetailActivity;
import com.ixraren.launcher.HistoryActivity;
import com.ixraren.launcher.R;
import com.ixraren.launcher.StoreActivity;
import com.ixraren.launcher.model.ActivityStack;
import com.ixraren.launcher.model.home.volley.BlockElement;
import com.ixraren.launcher.model.home.volley.BlockLocalAppElement;
import com.ixraren.launcher.model.home.volley.HomeLocalAppItem;
import com.ixraren.launcher.model.home.volley.JumpPrams2;
import com.ixraren.launcher.model.home.volley.LinkPackage;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Formatter;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

public class CommonUtils {
	final static String TAG = "CommonUtils";

	public static void showToast(Context context, String text) {
		ATvToast.getInstance(context).show(text, Toast.LENGTH_SHORT);
	}

	/**
	 * Only an Activity context can deliver a result, so any other context falls back to a plain
	 * start with NEW_TASK and requestCode is ignored. Returns true once the start call returns
	 * without throwing, and false for a null intent or a caught failure. The caller's intent is
	 * changed in place: it gets an extra and flags, which stay if it is reused.
	 */
	public static boolean startActivityForResultSafely(Context context, Intent intent, int requestCode) {
		boolean result = false;
		if (intent == null) {
			LogUtils.w(TAG, "intent is null!");
		} else {
			// Every launch path in this class tags the intent this way before starting it.
			intent.putExtra("from_self", "1");
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			try {
				if (context instanceof Activity) {
					((Activity)context).startActivityForResult(intent, requestCode);
				} else {
					// Starting an activity from a non-Activity context requires
					// FLAG_ACTIVITY_NEW_TASK, or the platform refuses the start.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}
				result = true;
			} catch (ActivityNotFoundException ex) {
				Toast.makeText(context, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
				LogUtils.e(TAG, "Unable to launch. intent=" + intent, ex);
			} catch (SecurityException ex){
				Toast.makeText(context, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
				LogUtils.e(TAG, "SecurityException" + intent, ex);
			}
		}
		return result;
	}

	/**
	 * Reports the launch of an installed app as a statistics broadcast to one fixed receiver
	 * package. The overloads below send the same action with recommendation-page extras instead.
	 * appid and apptype are empty here because only a package name is known.
	 */
	public static void sendBroadcast(Context context, String packageName) {
		LogUtils.d(TAG, "sendBroadcast: packageName=" + packageName);
		Intent intent = new Intent("com.dangbeimarket.action.broadcast.statisic_launcherapp");
		intent.setPackage("com.juli.dangbeimarket");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
			// Intent.FLAG_INCLUDE_STOPPED_PACKAGES exists from API 12, so the
			// receiver is reached even in a package that has never run. setFlags replaces every
			// flag, so the NEW_TASK flag added just above does not stay on these versions.
			intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		}
		intent.putExtra("platform", "pptv");
		intent.putExtra("pagename", "page_pptv_myapps");
		intent.putExtra("appid", "");
		intent.putExtra("apptype", "");
		intent.putExtra("appver", getVersion(context, packageName));
		intent.putExtra("packagename", packageName);
		context.sendBroadcast(intent);
	}

	/**
	 * Any failure is printed and leaves the result as "". This includes NameNotFoundException for
	 * a package that is not installed or is null. versionName is returned as read, and the
	 * platform allows it to be null.
	 */
	private static String getVersion(Context context, String packagename) {
		String ver = "";
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(packagename, 0);
			ver = info.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ver;
	}

	/**
	 * Local-app items read their package through getPackageName, and other items through
	 * getPackage_name. Null content and nav ids become "" so those extras are never null, but
	 * packageName is passed on unchanged.
	 */
	public static void sendBroadcast(Context context, HomeItemCms homeItem) {
		String packageName = null;
		String contentId = null;
		String navId = null;
		if (homeItem instanceof HomeLocalAppItem) {
			HomeLocalAppItem item = (HomeLocalAppItem)homeItem;
			packageName = item.getPackageName();
			contentId = item.getContent_id();
			navId = item.getNav_id();
		} else {
			packageName = homeItem.getPackage_name();
			contentId = homeItem.getContent_id();
			navId = homeItem.getNav_id();
		}
		if (contentId == null) contentId = "";
		if (navId == null) navId = "";
		LogUtils.d(TAG, "sendBroadcast: packageName=" + packageName + " contentId=" + contentId
				+ " navId=" + navId);
		Intent intent = new Intent("com.dangbeimarket.action.broadcast.statisic_launcherapp");
		intent.setPackage("com.juli.dangbeimarket");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
			intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		}
		intent.putExtra("platform", "pptv");
		intent.putExtra("pagename", "page_pptv_launcher_recommand");
		intent.putExtra("appid", contentId);
		intent.putExtra("apptype", navId);
		intent.putExtra("appver", getVersion(context, packageName));
		intent.putExtra("packagename", packageName);
		context.sendBroadcast(intent);
	}

	/**
	 * Mirrors the HomeItemCms overload for block elements, with the same empty-string defaults for
	 * content and nav ids.
	 */
	public static void sendBroadcast(Context context, BlockElement homeItem) {
		String packageName = null;
		String contentId = null;
		String navId = null;
		if (homeItem instanceof BlockLocalAppElement) {
			BlockLocalAppElement item = (BlockLocalAppElement)homeItem;
			packageName = item.getPackage_name();
			contentId = item.getContent_id();
			navId = item.getNav_id();
		} else {
			packageName = homeItem.getPackage_name();
			contentId = homeItem.getContent_id();
			navId = homeItem.getNav_id();
		}
		if (contentId == null) contentId = "";
		if (navId == null) navId = "";
		LogUtils.d(TAG, "sendBroadcast: packageName=" + packageName + " contentId=" + contentId
				+ " navId=" + navId);
		Intent intent = new Intent("com.dangbeimarket.action.broadcast.statisic_launcherapp");
		intent.setPackage("com.juli.dangbeimarket");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
			intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		}
		intent.putExtra("platform", "pptv");
		intent.putExtra("pagename", "page_pptv_launcher_recommand");
		intent.putExtra("appid", contentId);
		intent.putExtra("apptype", navId);
		intent.putExtra("appver", getVersion(context, packageName));
		intent.putExtra("packagename", packageName);
		context.sendBroadcast(intent);
	}

	/**
	 * NEW_TASK is always added, so this works from an application context as well as from an
	 * Activity. A true result means only that startActivity did not throw, not that the target
	 * screen ran.
	 */
	public static boolean startActivitySafely(Context context, Intent intent) {
		boolean result = false;
		if (intent == null) {
			LogUtils.w(TAG, "intent is null!");
		} else {
			intent.putExtra("from_self", "1");
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			try {

			context.startActivity(intent);
			result = true;
			} catch (ActivityNotFoundException ex) {
				Toast.makeText(context, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
				LogUtils.e(TAG, "Unable to launch. intent=" + intent, ex);
			} catch (SecurityException ex){
				Toast.makeText(context, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
				LogUtils.e(TAG, "SecurityException" + intent, ex);
			} 
		}
		return result;
	}
	
	/**
	 * Same as the two-argument form, except that isToast false suppresses the failure toast.
	 * Failures are still logged and still return false.
	 */
	public static boolean startActivitySafely(Context context, Intent intent,boolean isToast) {
		boolean result = false;
		if (intent == null) {
			LogUtils.w(TAG, "intent is null!");
		} else {
			intent.putExtra("from_self", "1");
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			try {

			context.startActivity(intent);
			result = true;
			} catch (ActivityNotFoundException ex) {
				if(isToast){
					Toast.makeText(context, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
				}
				LogUtils.e(TAG, "Unable to launch. intent=" + intent, ex);
			} catch (SecurityException ex){
				if(isToast){
					Toast.makeText(context, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
				}
				LogUtils.e(TAG, "SecurityException" + intent, ex);
			} 
		}
		return result;
	}

	/**
	 * Walks up from child through getParent until it reaches v or runs out of parents. It returns
	 * true when v is child itself or any ancestor of it, so the cost grows with the depth of the
	 * tree.
	 */
	public static boolean isChild(ViewGroup v, View child) {
		if (v == null || child == null) {
			return false;
		}

		if (v == child) {
			return true;
		}

		ViewParent parent = child.getParent();
		while (parent != null) {
			if (parent == v) {
				return true;
			} else {
				parent = parent.getParent();
			}
		}

		return false;
	}

	public static int convertDipToPixels(Context context, float dips) {
		final float SCALE = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds positive results to the nearest pixel: 7 dip at
		// density 1.5 gives 10.5 + 0.5 = 11.0, which becomes 11.
		return (int) (dips * SCALE + 0.5f);
	}

	public static BitmapDrawable scaleDrawable(BitmapDrawable drawable, float scaleRate) {
		// Target size is the intrinsic size times scaleRate, truncated, with filtering off. A rate
		// small enough to truncate a side to 0 makes createScaledBitmap throw
		// IllegalArgumentException.
		Bitmap b = Bitmap.createScaledBitmap(
				drawable.getBitmap(),
				(int) (drawable.getIntrinsicWidth() * scaleRate),
				(int) (drawable.getIntrinsicHeight() * scaleRate),
				false);
		return new BitmapDrawable(b);
	}

	public static Bitmap scaleBitmap(Bitmap bitmap, float scaleRate) {
		// Same truncation as scaleDrawable but from the bitmap's pixel size; the source bitmap is
		// left untouched.
		return Bitmap.createScaledBitmap(
				bitmap,
				(int) (bitmap.getWidth() * scaleRate),
				(int) (bitmap.getHeight() * scaleRate),
				false);
	}

	/**
	 * Passing null as the type means resourceName must carry it, as in "drawable/icon". Callers
	 * must treat both -1 (empty name or null context) and 0 (getIdentifier found nothing) as
	 * missing.
	 */
	public static int getResourceIdByName(Context context, String resourceName) {
		if (TextUtils.isEmpty(resourceName) || (context == null)) {
			return -1;
		}
		return context.getResources().getIdentifier(resourceName, null, context.getPackageName());
	}

	public static int hourOf(long duration) {
		// Takes milliseconds and truncates to whole hours: 7,384,000 ms is 7384 s, which gives 2.
		return (int) (duration / 1000 / 3600);
	}

	public static String minutesOf(long duration) {
		// Minutes within the hour, padded to two digits: 7384 s mod 3600 = 184, and 184 / 60 = 3,
		// which gives "03".
		int minutes = (int) (((duration / 1000) % 3600) / 60);
		return minutes < 10 ? ("0" + minutes) : ("" + minutes);
	}

	public static String secondsOf(long duration) {
		// Seconds within the minute, padded to two digits: 7384 s mod 60 = 4, which gives "04".
		int seconds = (int) ((duration / 1000) % 60);
		return seconds < 10 ? ("0" + seconds) : ("" + seconds);
	}

	/**
	 * Builds HH:MM:SS from the same split as the three helpers above, so 7,384,000 ms gives
	 * "02:03:04". Hours are padded but not capped, so 100 hours prints as "100:".
	 */
	public static String getHistoryPlayTime(long duration) {
		String time = "";
		int hour = (int) (duration / 1000 / 3600);
		int minute = (int) (((duration / 1000) % 3600) / 60);
		int second = (int) ((duration / 1000) % 60);
		if (hour < 10) {
			time += "0" + hour + ":";
		} else {
			time = time + hour + ":";
		}
		if (minute < 10) {
			time += "0" + minute + ":";
		} else {
			time = time + minute + ":";
		}

		if (second < 10) {
			time += "0" + second;
		} else {
			time += second;
		}
		return time;
	}

	public static boolean isHTTPUrl(String url) {
		boolean isURL = true;
		if (!TextUtils.isEmpty(url)) {
			String prefix = url.toLowerCase(Locale.ENGLISH);
			if (prefix.startsWith("http://")) {
				isURL = true;
			} else if (prefix.startsWith("assets://")) {
				isURL = true;
			} else if (prefix.startsWith("https://")) {
				isURL = true;
			} else {
				isURL = false;
			}
		} else {
			isURL = false;
		}
		return isURL;
	}

	public static boolean isFileUrl(String imageUrl) {
		boolean result = false;
		if (!TextUtils.isEmpty(imageUrl)) {
			String prefix = imageUrl.toLowerCase(Locale.ENGLISH);
			result = prefix.startsWith("file://");
		}
		return result;
	}

	/**
	 * 创建二维码
	 *
	 * @param url
	 * @return
	 */
	public static Bitmap createQRCodeImage(Context context, String url,
										   int size, int margin, int logo, int logoScale) {
		// Encodes url as a size×size matrix with a UTF-8 hint, then crops margin pixels from every
		// side. The result is a (size − 2·margin) square: size 400 with margin 20 gives a 360×360
		// bitmap taken from (20,20). 2·margin must stay below size, or the crop throws. A
		// WriterException yields null.
		int widthAndHeight = size;
		int newSize = widthAndHeight - margin * 2;
		try {
			Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
			BitMatrix matrix = new QRCodeWriter().encode(url,
					BarcodeFormat.QR_CODE, widthAndHeight, widthAndHeight, hints);
			// Row-major buffer, index y·size + x. Set modules become opaque black and the rest
			// opaque white, so RGB_565 loses nothing by having no alpha.
			int[] pixels = new int[widthAndHeight * widthAndHeight];
			for (int y = 0; y < widthAndHeight; y++) {
				for (int x = 0; x < widthAndHeight; x++) {
					if (matrix.get(x, y)) {
						pixels[y * widthAndHeight + x] = 0xff000000;
					} else {
						pixels[y * widthAndHeight + x] = 0xffffffff;
					}
				}
			}
			Bitmap bitmap = Bitmap.createBitmap(widthAndHeight, widthAndHeight,
					Bitmap.Config.RGB_565);
			bitmap.setPixels(pixels, 0, widthAndHeight, 0, 0, widthAndHeight,
					widthAndHeight);

			// A logo id of 0 means no overlay, since 0 is never a valid resource id.
			if (logo == 0) {
				return Bitmap.createBitmap(bitmap, margin, margin, newSize,
						newSize);
			} else {
				Drawable dd = context.getResources().getDrawable(logo);
				// The logo is drawn onto the uncropped bitmap, so it is centred on the full size
				// and stays centred after the symmetric crop.
				Bitmap logoBitmap = createQRCodeBitmapWithPortrait(bitmap, dd,
						widthAndHeight, logoScale);
				return Bitmap.createBitmap(logoBitmap, margin, margin, newSize,
						newSize);
			}
		} catch (WriterException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 在二维码正中间添加头像：在已有的二维码图片上添加图片
	 *
	 * @param qrcode
	 * @param logo
	 * @return
	 */
	private static Bitmap createQRCodeBitmapWithPortrait(Bitmap qrcode,
														 Drawable logo, int size, int logoScale) {
		// Draws the logo onto the passed bitmap in place and returns that same object. The Canvas
		// needs a mutable bitmap, which createBitmap(w, h, config) provides. The logo is a centred
		// square of side size / logoScale: size 400 and scale 5 give 80 px at left = top = 160 and
		// right = bottom = 240. A logoScale of 0 throws ArithmeticException.
		int widthAndHeight = size;
		// 头像图片的大小
		int portraitWidth = widthAndHeight / logoScale;
		int portraitHeight = portraitWidth;
		Canvas canvas = new Canvas(qrcode);
		int left = (widthAndHeight - portraitWidth) / 2;
		int top = (widthAndHeight - portraitHeight) / 2;
		int right = left + portraitWidth;
		int bottom = top + portraitHeight;
		logo.setBounds(left, top, right, bottom);
		logo.draw(canvas);
		return qrcode;
	}

	/**
	 * 获取圆角bitmap
	 *
	 * @param bitmap
	 * @return
	 */
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
		// ARGB_8888 is needed because the rounded corners must become transparent.
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final int color = 0xff000000;
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		final RectF rectF = new RectF(rect);
		final float roundPx = 5;

		paint.setAntiAlias(true);
		// Clears the output to fully transparent before the mask is drawn.
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		// Paints an opaque rounded-rect mask with a 5 px radius. It must be drawn before the
		// xfermode is set, because SRC_IN then keeps source pixels only where this mask is opaque.
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		// Draws the source through SRC_IN, so the pixels outside the rounded mask stay
		// transparent.
		canvas.drawBitmap(bitmap, rect, rect, paint);

		return output;
	}

	public static void starHistoryList(Context context) {
		Intent intent = new Intent(context, HistoryActivity.class);
		CommonUtils.startActivitySafely(context, intent);
	}

	// 进入最新一个打开的界面
	public static void startTopStackActivity(Activity activity) {
		// Nothing is started when ActivityStack has no top entry.
		Activity lastActivity = ActivityStack.getTopStack();
		LogUtils.d("BaseAutoFitActivity", "commonUtils_getTopActivity"
				+ lastActivity);
		if (lastActivity != null) {
			Intent it = new Intent();
			it.setClass(activity, lastActivity.getClass());
			// REORDER_TO_FRONT brings an existing instance of that class in the task forward
			// instead of creating a new one.
			it.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			CommonUtils.startActivitySafely(activity, it);
		}
	}

	public static void starILikeList(Context context) {
		Intent intent = new Intent(context, StoreActivity.class);
		CommonUtils.startActivitySafely(context, intent);
	}

	/**
	 * With isUri the action string is parsed as data for ACTION_VIEW; otherwise it is used as the
	 * intent action. is_vip is "1" only for a logged-in user whose vipgrade is 10 and whose
	 * isVipValid is set, and "0" in every other case.
	 */
	public static Intent createSportsActivity(String action,
											  Map<String, String> params, boolean isUri) {
		Intent intent = null;
		if (isUri) {
			Uri uri = Uri.parse(action);
			intent = new Intent(Intent.ACTION_VIEW, uri);
		} else {
			intent = new Intent(action);
		}

		UserInfoFactory infoFactory = new UserInfoFactory(AtvUtils.sContext);
		UserInfo userInfo = infoFactory.getLoginedUserInfo();
		if (userInfo != null) {
			if (userInfo.vipgrade == 10 && userInfo.isVipValid) {
				intent.putExtra("is_vip", "1");
			} else {
				intent.putExtra("is_vip", "0");
			}
		} else {
			intent.putExtra("is_vip", "0");
		}

		// setFlags replaces any earlier flags with NEW_TASK alone.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The params are copied after is_vip, so a params entry with the key "is_vip" overrides
		// the computed value.
		if (params != null) {
			Iterator iterator = params.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry entry = (Map.Entry) iterator.next();
				intent.putExtra((String) entry.getKey(),
						(String) entry.getValue());
			}
		}
		return intent;
	}

	/**
	 * A null argument returns null. Otherwise setClassName fixes an explicit component from the
	 * package and class names, so the action only adds detail to an already explicit intent.
	 */
	public static Intent createJumpActivity(JumpPramsOttEpg jump_params) {
		Intent intent = null;
		if (jump_params == null) {
			return intent;
		}

		intent = new Intent();
		intent.setAction(jump_params.getAction());
		intent.setPackage(jump_params.getPackage_name());
		intent.setClassName(jump_params.getPackage_name(), jump_params.getClass_name());
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		Map<String, String> params = jump_params.getParams();
		if (params != null) {
			Iterator iterator = params.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry entry = (Map.Entry) iterator.next();
				intent.putExtra((String) entry.getKey(), (String) entry.getValue());
			}
		}

		return intent;
	}

	public static Intent createDetailActivity(Context context, int showId,
											  int cmsId, String fromPage, String fromTag, int ott_epg) {
		// A null context returns null. startActivitySafely then logs the null intent and returns
		// false, so the detail starters below do nothing instead of crashing.
		if (context == null) {
			LogUtils.d(TAG, "createDetailActivity context is null");
			return null;
		}
		Intent intent = new Intent(context, ChannelDetailActivity.class);
		intent.putExtra("DETAIL_ID_EXTRA", showId);
		intent.putExtra("DETAIL_THIRD_ID_EXTRA", cmsId);
		intent.putExtra("fromtag", fromTag);
		intent.putExtra("frompage", fromPage);// 进入详情页来源
		intent.putExtra("ott_epg", ott_epg);
		return intent;
	}

	public static void startDetailActivity(Context context, int showId,
										   int cmsId, String fromPage, String fromTag, int ott_epg) {
		Intent intent = createDetailActivity(context, showId, cmsId, fromPage,
				fromTag, ott_epg);
		startActivitySafely(context, intent);
	}

	/**
	 * Overload that defaults ott_epg to 1.
	 */
	public static void startDetailActivity(Context context, int showId,
										   int cmsId, String fromPage, String fromTag) {
		Intent intent = createDetailActivity(context, showId, cmsId, fromPage,
				fromTag, 1);
		startActivitySafely(context, intent);
	}

	/**
	 * Overloads with only a cms id pass 0 as the show id.
	 */
	public static void startDetailActivity(Context context, int cmsId,
										   String fromPage, String fromtag, int ott_epg) {
		Intent intent = createDetailActivity(context, 0, cmsId, fromPage,
				fromtag, ott_epg);
		startActivitySafely(context, intent);
	}

	public static void startDetailActivity(Context context, int cmsId,
										   String fromPage, String fromtag) {
		Intent intent = createDetailActivity(context, 0, cmsId, fromPage,
				fromtag, 1);
		startActivitySafely(context, intent);
	}

	/**
	 * ott_epg is sent as 1 or 0 from the boolean. The click event is reported whether or not the
	 * start succeeded.
	 */
	public static void startBaikeActivity(Context context, int mActivityId,
										  String keyword, String title, boolean is_ott_epg) {
		Intent detailBaikeActivity = new Intent(context, BaikeActivity.class);
		detailBaikeActivity.putExtra("id", mActivityId);
		detailBaikeActivity.putExtra("actor_name", keyword);
		detailBaikeActivity.putExtra("ott_epg", is_ott_epg ? 1 : 0);
		startActivitySafely(context, detailBaikeActivity);

		// 建立bi上报
		BipManager.getInstance().onCommonEvent(null, "page_detail", "page_crew",
				null, BipManager.EventType.mv.name(), "clk", null, null,
				null, title, mActivityId + "", keyword, null, -1);

	}

	/**
	 * The pattern accepts any run of ASCII digits of any length, so it checks characters, not
	 * whether the value fits in an int. A null value throws inside the try and yields false.
	 */
	public static boolean tryParseInt(String value) {
		boolean result = false;
		try {
			Pattern pattern = Pattern.compile("[0-9]*");
			result = pattern.matcher(value).matches();
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * 根据url地址解析形影普通播放是需要的参数
	 * */
	public static Map<String, String> parseWebUrl(String url) {
		Map<String, String> map = new HashMap<String, String>(2);
		String encodedStr = "";
		String source = "";
		int index = url.lastIndexOf("/");
		if (index > -1) {
			url = url.substring(index + 1);
		}
		try {
			if (url.indexOf("?") > -1) {
				String[] param = url.split("\\?");
				encodedStr = param[0].replaceAll("\\.(.*)$", "");
				source = getQueryParameters(param[1], "source");
			} else {
				encodedStr = url.replaceAll("\\.(.*)$", "");
			}
		} catch (Exception e1) {
		}
		map.put("encodedStr", encodedStr);
		map.put("source", source);
		return map;
	}

	/**
	 * Reads the versionCode of this app's own package.
	 */
	public static int getPlayerVersionCode(Context ctx) {
		PackageManager pm = ctx.getPackageManager();
		PackageInfo packInfo = null;
		try {
			packInfo = pm.getPackageInfo(ctx.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return packInfo.versionCode;
	}

	/**
	 * 解析url 获取指定字段对应的值
	 *
	 * @return
	 */
	public static String getQueryParameters(String str, String param) {
		String[] segments = str.split("\\&");
		for (String segment : segments) {
			if (segment.indexOf("=") > -1) {
				String[] temp = segment.split("=");
				if (param.equals(temp[0])) {
					return temp[1];
				}
			}
		}
		return null;
	}

	/**
	 * 处理视频播放源的id与名字关系
	 *
	 * @param id
	 * @return
	 */
	public static String getVirtualSourceNameById(Context context, String id) {
		String ret;
		if ("1".equals(id)) {
			ret = context.getString(R.string.virtual_source_youku);
		} else if ("2".equals(id)) {
			ret = context.getString(R.string.virtual_source_tudou);
		} else if ("3".equals(id)) {
			ret = context.getString(R.string.virtual_source_sohu);
		} else if ("5".equals(id)) {
			ret = context.getString(R.string.virtual_source_iqiyi);
		} else if ("6".equals(id)) {
			ret = context.getString(R.string.virtual_source_letv);
		} else if ("7".equals(id)) {
			ret = context.getString(R.string.virtual_source_tencent);
		} else {
			ret = context.getString(R.string.virtual_source_other);
		}
		return ret;
	}

	// format播放时间
	public static String stringForTime(int timeMs, boolean forceShowHour) {
		// Negative times keep their sign through the division and modulo below, so every part
		// carries it.
		int totalSeconds = timeMs / 1000;

		int seconds = totalSeconds % 60;
		int minutes = (totalSeconds / 60) % 60;
		int hours = totalSeconds / 3600;

		StringBuilder mFormatBuilder = new StringBuilder();
		Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());

		mFormatBuilder.setLength(0);
		String ret;
		// forceShowHour prints zero-padded HH:MM:SS with no sign. Otherwise, for a positive hour
		// count the hour is shown unpadded with a "+" prefix.
		if (forceShowHour) {
			ret = mFormatter.format("%02d:%02d:%02d", hours, minutes, seconds).toString();
		} else if (hours > 0) {
			ret = mFormatter.format("%d:%02d:%02d", hours, Math.abs(minutes), Math.abs(seconds))
					.toString();
			ret = "+" + ret;
		} else {
			// Without hours, "+" marks any positive time and "-" any negative one, and zero has no
			// sign. 75,000 ms gives "+01:15", 0 gives "00:00", and −5000 ms gives seconds −5,
			// which prints as "-00:05".
			ret = mFormatter.format("%02d:%02d", Math.abs(minutes), Math.abs(seconds)).toString();
			if (minutes > 0 || seconds > 0) {
				ret = "+" + ret;
			}
			if (minutes < 0 || seconds < 0) {
				ret = "-" + ret;
			}
		}

		return ret;
	}

	/*
	 * 获取各网卡累计接收的字节数
	 */
	public static long getTotalReceivedBytes() {
		BufferedReader in = null;
		try {
			long received = 0;
			FileReader fr = new FileReader("/proc/net/dev");
			in = new BufferedReader(fr, 500);
			String line = null;
			while ((line = in.readLine()) != null) {
				line = line.trim();
				if (line.startsWith("rmnet") || line.startsWith("eth")
						|| line.startsWith("wlan")) {
					// split(" ") leaves empty strings between runs of spaces. These fail parseLong
					// and are skipped, so for "eth0: 1234 56 ..." the first parsed field is 1234.
					String[] segs = line.split(":")[1].split(" ");
					for (int i = 0; i < segs.length; i++) {
						boolean isNum = true;
						long tmp = 0;
						try {
							tmp = Long.parseLong(segs[i]);
						} catch (Exception e) {
							isNum = false;
						}
						// 第一个数字字段为接收字节数
						if (isNum) {
							received += tmp;
							break;
						}
					}
				}
			}
			return received;
		} catch (IOException e) {
			return 0;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * 启动惩罚提示Activity
	 *
	 * @param context
	 */
	public static void startCibnFailActivity(Context context, boolean flag, int category) {
		// Starts the fail screen through startActivitySafely, passing flag and category as extras.
		Intent intent = new Intent(context, CIBNLoginFailActivity.class);
		intent.putExtra("flag", flag);
		intent.putExtra("category", category);
		startActivitySafely(context, intent);
	}

	/**
	 * 检查惩罚状态
	 *
	 */
	public static void checkPrisonFile(Intent intent,final Context context) {
		if (AtvUtils.findPrisonFile(intent)) {
			AtvUtils.setPrisonStatus();
			showToast(context,context.getResources().getString(R.string.prisoning));
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					TvUtils.killProcess();
				}
			}, 2000);
		}
	}

	// 在图片地址的扩展名前插入后缀，如 _230X306
	public static String insertSpecialImageSuf(String url, String suf) {
		// Returns "" rather than url when url is null or empty, suf is null, or there is no dot
		// after position 0. The last dot is used, so "a/b.c/img.jpg" with "_230X306" gives
		// "a/b.c/img_230X306.jpg".
		String picurl = "";
		if (url != null && !url.isEmpty()) {
			int oldPos = url.lastIndexOf(".");
			if (suf != null && oldPos > 0) {
				picurl = url.substring(0, oldPos) + suf + url.substring(oldPos);
			}
		}

		return picurl;
	}

	/**
	 * Next id handed out by generateViewId. It starts at 1 and is shared across threads, which is
	 * why it is atomic.
	 */
	private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);
	public static final String LITTLE_IMAGE_SUF_230X306 = "_230X306";

	/**
	 * Generate a value suitable for use in {@link View#setId(int)}. This value will
	 * not collide with ID values generated at build time by aapt for R.id.
	 *
	 * @return a generated ID value
	 * @see android.view.View#generateViewId()
	 */
	private static int generateViewId() {
		for (; ; ) {
			final int result = sNextGeneratedId.get();
			// aapt-generated IDs have the high byte nonzero; clamp to the
			// range under that.
			int newValue = result + 1;
			if (newValue > 0x00FFFFFF)
				newValue = 1; // Roll over to 1, not 0.
			// If another thread changed the counter between get and compareAndSet, the loop
			// retries. Each call therefore returns a distinct value until the counter rolls over.
			if (sNextGeneratedId.compareAndSet(result, newValue)) {
				return result;
			}
		}
	}

	public static int generateViewIdSafely() {
		// Only one branch is taken on a given device, so all ids in a process come from a single
		// counter.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1)
			// jelly bean 4.2 以前生成view id
			return generateViewId();
		else
			// 4.2以后用系统接口
			return View.generateViewId();
	}

	/**
	 * jump_params must not be null. Empty action, package or class names are skipped. A class in
	 * this app's own package is resolved against AtvUtils.sContext; any other class uses an
	 * explicit ComponentName. Returns the result of startActivitySafely.
	 */
	public static boolean startActivity(JumpPramsOttEpg jump_params){
		Intent intent=new Intent();
		String action=jump_params.getAction();
		String packageName=jump_params.getPackage_name();
		String className=jump_params.getClass_name();
		if(!TextUtils.isEmpty(action)){
			intent.setAction(action);
		}
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		if(!TextUtils.isEmpty(packageName)){
			intent.setPackage(packageName);
		}
		if(!TextUtils.isEmpty(className)){
			if(AtvUtils.sContext.getPackageName().equals(packageName)){
				intent.setClassName(AtvUtils.sContext, className);
			}else{
				intent.setComponent(new ComponentName(packageName, className));
			}
		}
		Map<String,String> params=jump_params.getParams();
		if(params!=null){
			Iterator iterator=params.entrySet().iterator();
			while(iterator.hasNext()){
				Map.Entry entry=(Map.Entry)iterator.next();
				String key=(String)entry.getKey();
				String value=(String)entry.getValue();
				// play_type is passed as an Integer extra. A value that does not parse is logged
				// and left out.
				if("play_type".equals(key)){
					try{
						intent.putExtra(key, Integer.valueOf(value));
					}catch(Exception e){
						Log.d(TAG,"startActivity: key = "+key +",value = "+value,e);
					}
				}else if ("uri".equals(key)&&!TextUtils.isEmpty(value)&&value.contains("://")){
					try {
						intent.setData(Uri.parse(value));
					}catch (Exception e){
						e.printStackTrace();
					}
				}else{
					intent.putExtra(key, value);
				}
			}
		}
		// Intent.FLAG_ACTIVITY_NEW_TASK is needed because the launch goes through
		// the application context, not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return CommonUtils.startActivitySafely(AtvUtils.sContext, intent);
	}
	/**
	 * Same resolution as startActivity, but every entry of getAction_para is copied as a string
	 * extra with no special keys.
	 */
	public static boolean startActivityWithLinkPackage(LinkPackage jump_params){
		Intent intent=new Intent();
		String action=jump_params.getAction_uri();
		String packageName=jump_params.getPackage_name();
		String className=jump_params.getPackage_class();
		if(!TextUtils.isEmpty(action)){
			intent.setAction(action);
		}
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		if(!TextUtils.isEmpty(packageName)){
			intent.setPackage(packageName);
		}
		if(!TextUtils.isEmpty(className)){
			if(AtvUtils.sContext.getPackageName().equals(packageName)){
				intent.setClassName(AtvUtils.sContext, className);
			}else{
				intent.setComponent(new ComponentName(packageName, className));
			}
		}
		Map<String,String> params=jump_params.getAction_para();
		if(params!=null){
			Iterator iterator=params.entrySet().iterator();
			while(iterator.hasNext()){
				Map.Entry entry=(Map.Entry)iterator.next();
				String key=(String)entry.getKey();
				String value=(String)entry.getValue();
				intent.putExtra(key, value);
			}
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return CommonUtils.startActivitySafely(AtvUtils.sContext, intent);
	}
	/**
	 * Trims action, package and class names, starts the target, and returns the "bip" parameter
	 * value, or "" if none. The launch result is not returned. Only the first fromtag, if given,
	 * is added as an extra.
	 */
	public static String startActivityWithJumpPrams(JumpPramsOttEpg jump_params, String... fromtag) {
		String bip = "";
		Intent intent=new Intent();
		intent.putExtra("ott_epg", 1);
		intent.putExtra("from_self", "1");
		String action=jump_params.getAction();
		String packageName=jump_params.getPackage_name();
		String className=jump_params.getClass_name();

		if (!TextUtils.isEmpty(action)) {
			action = action.trim();
		}
		if (!TextUtils.isEmpty(packageName)) {
			packageName = packageName.trim();
		}
		if (!TextUtils.isEmpty(className)) {
			className = className.trim();
		}

		if(!TextUtils.isEmpty(action)){
			if (jump_params.isUri()) {
				if (!TextUtils.isEmpty(action)) {
					if (action.contains("?")) {
						// The appended query carries from_self and ott_epg into the URI, because
						// the intent built below replaces the one that held them as extras.
						action += "&from_self=1&ott_epg=1";
					} else {
						action += "?from_self=1&ott_epg=1";
					}
					String currentPackage = AtvUtils.sContext.getPackageName();
					// Swaps one known host package name in the URI for the other, depending on
					// which of the two packages is running.
					if ("com.zalnera.atv".equals(currentPackage) && action.contains("com.zalnera.androidtv")) {
						action = action.replace("com.zalnera.androidtv", "com.zalnera.atv");
					} else if ("com.zalnera.androidxl".equals(currentPackage) && action.contains("com.zalnera.atv")) {
						action = action.replace("com.zalnera.atv", "com.zalnera.androidtv");
					}
				}

				Uri uri = Uri.parse(action);
				// Replacing intent here drops the two extras put on the first one.
				// startActivitySafely adds from_self back, and ott_epg arrives only through the
				// query.
				intent = new Intent(Intent.ACTION_VIEW, uri);
			} else {
				intent.setAction(action);
			}
		}
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		if(!TextUtils.isEmpty(packageName)){
			intent.setPackage(packageName);
		}
		if(!TextUtils.isEmpty(className)){
			if(AtvUtils.sContext.getPackageName().equals(packageName)){
				intent.setClassName(AtvUtils.sContext, className);
			}else{
				String currentPackage = AtvUtils.sContext.getPackageName();
				// A target of com.ixraren.launcher is redirected to the current package, so the
				// component resolves in whichever package is installed.
				if ("com.ixraren.launcher".equalsIgnoreCase(packageName)) {
					packageName = currentPackage;
				}

				intent.setPackage(packageName);
				intent.setComponent(new ComponentName(packageName, className));
			}
		}
		Map<String,String> params=jump_params.getParams();
		if(params!=null){
			Iterator iterator=params.entrySet().iterator();
			while(iterator.hasNext()){
				Map.Entry entry=(Map.Entry)iterator.next();
				String key=(String)entry.getKey();
				String value=(String)entry.getValue();
				if("play_type".equals(key)){
					try{
						intent.putExtra(key, Integer.valueOf(value));
					}catch(Exception e){
						Log.d(TAG,"startActivityWithJumpPrams: key = "+key +",value = "+value,e);
					}
				}else{
					intent.putExtra(key, value);
				}
				// The "bip" entry is also copied as an extra; its value is only remembered here
				// for the return.
				if(!TextUtils.isEmpty(key) && key.equals("bip")){
					bip = value;
				}
			}
		}
		if(fromtag != null && fromtag.length > 0){
			intent.putExtra("fromtag", fromtag[0]);
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		CommonUtils.startActivitySafely(AtvUtils.sContext, intent);
		return bip;
	}

	/**
	 * Appends ott_epg=1 to the action only when it contains "://". The action is then set as the
	 * intent action string, not as data. String params go in before int params, so a key present
	 * in both ends up as the Integer. bip is read from the string params only and returned, and ""
	 * means none.
	 */
	public static String startActivityWithJumpPrams2(JumpPrams2 jump_params) {
		String bip = "";
		Intent intent=new Intent();
		intent.putExtra("ott_epg", 1);
		String action=jump_params.getAction();
		String packageName=jump_params.getPackage_name();
		String className=jump_params.getClass_name();
		if (!TextUtils.isEmpty(action) && action.contains("://")) {
			if (action.contains("?")) {
				action += "&ott_epg=1";
			} else {
				action += "?ott_epg=1";
			}
		}
		if(!TextUtils.isEmpty(action)){
			intent.setAction(action);
		}
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		if(!TextUtils.isEmpty(packageName)){
			intent.setPackage(packageName);
		}
		if(!TextUtils.isEmpty(className)){
			if(AtvUtils.sContext.getPackageName().equals(packageName)){
				intent.setClassName(AtvUtils.sContext, className);
			}else{
				intent.setComponent(new ComponentName(packageName, className));
			}
		}
		Map<String,String> params=jump_params.getStringParams();
		Map<String,Integer> params2=jump_params.getIntParams();
		if(params!=null){
			Iterator iterator=params.entrySet().iterator();
			while(iterator.hasNext()){
				Map.Entry entry=(Map.Entry)iterator.next();
				intent.putExtra((String)entry.getKey(), (String)entry.getValue());
				if(!TextUtils.isEmpty((String)entry.getKey()) && ((String)entry.getKey()).equals("bip")){
					bip = (String)entry.getValue();
				}
			}
		}
		if(params2!=null){
			Iterator iterator=params2.entrySet().iterator();
			while(iterator.hasNext()){
				Map.Entry entry=(Map.Entry)iterator.next();
				intent.putExtra((String)entry.getKey(), (Integer)entry.getValue());
			}
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		CommonUtils.startActivitySafely(AtvUtils.sContext, intent);
		return bip;
	}

	/**
	 * Rewrites the exact labels for one and two years into month counts, 12 and 24. Any other text
	 * comes back unchanged. The empty check also keeps null out of the string switch, which would
	 * throw.
	 */
	public static String transTimeString(String time_str) {

		if (!TextUtils.isEmpty(time_str)) {

			switch (time_str) {
				case "1年":
					time_str = "12个月";
					break;
				case "2年":
					time_str = "24个月";
					break;

			}
		}

		return time_str;
	}

}
