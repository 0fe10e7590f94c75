/*
 * Static helpers for a TV launcher UI: custom-layout toasts, view-tree and pixel conversions,
 * bitmap scaling, recycling and rounding, QR code bitmaps built with ZXing, background images
 * loaded either from a URL or from a named resource, and activity launches that catch launch
 * failures. The class keeps no mutable state of its own. Both launch helpers go through
 * startActivitySafely. The setBg overloads use isHTTPUrl to choose network loading and use
 * getResourceIdByName otherwise. Some helpers read screen values from TvApplication, and
 * startDetailActivity writes static fields on ChannelDetailActivity before launching it.
 */
package com.zalnera.androidxl.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zalnera.androidxl.R;
import com.zalnera.androidxl.model.TvApplication;
import com.zalnera.androidxl.model.home.HomeItemData;
import com.zalnera.androidxl.tmvp.module.other.ChannelDetailActivity;
import com.ixraren.common.data.gson.epg.list.model.HomeCellItemInfo;
import com.ixraren.common.atv.sp.UserInfoFactory;
import com.ixraren.common.atv.utils.AtvUtils;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.launcher.view.AsyncImageView;
import com.ixraren.common.atv.view.TextViewPlayerDip;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

public class CommonUtils {
    /**
     * Log tag used by getResourceIdByName and the activity launch helpers.
     */
    static final String TAG = "CommonUtils";
    /**
     * 小图，图片尺寸200*286加后缀"_230X306",例如200*286小图尺寸是XX_230X306.jpg
     */
    public static final String LITTLE_IMAGE_SUF_230X306 = "_230X306";


    /**
     * toast
     *
     * @param context
     * @param msg     msg
     */
    public static void showToast(Context context, String msg) {
        // The toast is created with empty text only to get a Toast instance; the inflated layout
        // passed to setView replaces its content.
        Toast toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        LayoutInflater inflate = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflate.inflate(R.layout.tv_player_click_again_exit, null);

        TextViewPlayerDip tv = (TextViewPlayerDip) v.findViewById(R.id.hinttext);
        // setTextSize(float) takes scaled pixels while setPadding takes raw pixels, so the padding
        // does not grow with screen density.
        tv.setTextSize(28F);
        tv.setPadding(15, 5, 15, 5);
        tv.setText(msg);
        toast.setView(v);
        toast.show();

    }

    /**
     * 获取播放器的位于右下角的Toast
     */
    public static void showPlayerToast(Context context, String msg) {
        // Built the same way as showToast, but with another layout, a background drawable, and a
        // bottom-right position offset 55 pixels from both edges.
        Toast toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        LayoutInflater inflate = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflate.inflate(R.layout.tv_player_click_double_exit, null);
        ViewGroup mRoot = (ViewGroup) v.findViewById(R.id.ll_player_exit_toast);
        TextViewPlayerDip tv = (TextViewPlayerDip) v.findViewById(R.id.hinttext);
        mRoot.setBackgroundResource(R.drawable.tv_player_control_exit_tips);
        tv.setTextSize(20F);
        tv.setText(msg);
        tv.setVisibility(View.GONE);
        toast.setGravity(Gravity.BOTTOM | Gravity.RIGHT, 55, 55);
        toast.setView(v);
        toast.show();
    }

    public static void showToastAutoWidth(Context context, String msg) {
        Toast toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        LayoutInflater inflate = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflate.inflate(R.layout.toast_app_recommend, null);

        LinearLayout layout = (LinearLayout) v.findViewById(R.id.toast_content_layout);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getLayoutParams();
        float textSize = 28;
        // Each character outside the 0x00-0xFF range is replaced by two characters, so wide
        // characters count double in the width estimate; for example "ab中" becomes "ab**", which
        // has length 4.
        String tempStr = msg.replaceAll("[^\\x00-\\xff]", "**");
        // The width is (length + 1) * 14 scaled by density, plus 30 px; for length 4 at density
        // 1.0 that is 5 * 14 + 30 = 100 px. The params object is changed in place, so the layout
        // uses the new width when it is measured.
        params.width = (int) ((tempStr.length() + 1) * 14 * TvApplication.density) + 30;

        TextView tv = (TextView) v.findViewById(R.id.hinttext);
        tv.setTextSize(textSize);
        tv.setPadding(15, 5, 15, 5);
        tv.setText(msg);
        toast.setView(v);
        toast.show();
    }

    /**
     * Returns true when child is parent itself or when parent appears anywhere in child's chain of
     * ancestors; a null argument gives false.
     */
    public static boolean isChild(ViewGroup parent, View child) {
        boolean found = false;
        if (parent == null || child == null) {
            return false;
        }

        if (parent == child) {
            return true;
        }

        ViewParent p = child.getParent();
        while (p != null) {
            if (p == parent) {
                found = true;
                break;
            }
            p = p.getParent();
        }
        return found;
    }

    /**
     * 把dip转化为pix
     *
     * @param context
     * @param dips
     * @return
     */
    public static int convertDipToPixels(Context context, float dips) {
        // Adding 0.5 before the cast rounds to the nearest pixel instead of truncating; for
        // example 3 dips at density 1.5 gives 4.5 + 0.5, which becomes 5.
        return (int) (dips * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 图片放大或缩小（zoom > 1时为放大，0~1之间是缩小）
     *
     * @param bm
     * @param zoom
     * @return
     */
    public static BitmapDrawable scaleDrawable(BitmapDrawable bm, float zoom) {
        // The new size is the drawable's intrinsic size times zoom, truncated; for example 200x286
        // with zoom 0.5 gives 100x143. Bilinear filtering is turned off.
        Bitmap zoomBitmap = Bitmap.createScaledBitmap(bm.getBitmap(),
                (int) (bm.getIntrinsicWidth() * zoom),
                (int) (bm.getIntrinsicHeight() * zoom), false);
        return new BitmapDrawable(zoomBitmap);
    }

    /**
     * 图片放大或缩小
     *
     * @param bm
     * @param zoom
     * @return
     */
    public static Bitmap scaleBitmap(Bitmap bm, float zoom) {
        // Uses the bitmap's pixel width and height. A zoom that truncates either side to 0 makes
        // createScaledBitmap throw.
        Bitmap zoomBitmap = Bitmap.createScaledBitmap(bm, (int) (bm.getWidth() * zoom),
                (int) (bm.getHeight() * zoom), false);
        return zoomBitmap;
    }

    /**
     * imageView 释放 bitmap
     *
     * @param view
     */
    public static void recycleImageView(View view) {
        // A null view or a view that is not an ImageView is ignored. Only the bitmap of a
        // BitmapDrawable is recycled; any other drawable is only detached.
        if (view != null && view instanceof ImageView) {
            Drawable drawable = ((ImageView) view).getDrawable();
            if (drawable != null && drawable instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                // A recycled bitmap can no longer be drawn, so the image is cleared right after
                // this so the view does not try to draw it.
                bitmap.recycle();
            }
            ((ImageView) view).setImageBitmap(null);
            if (drawable != null) {
                // Clearing the callback removes the drawable's reference back to the view.
                drawable.setCallback(null);
            }
        }
    }

    public static void setBg(Context context, String backImage, AsyncImageView imageView,
                             int defaultImageRes) {
        // A null or empty name leaves the view unchanged.
        if (backImage == null || backImage.isEmpty()) {
            return;
        }
        // Strings starting with http, https or assets go to AsyncImageView for loading, with
        // defaultImageRes as the placeholder; any other string is treated as a resource name.
        if (isHTTPUrl(backImage)) {
            imageView.setImageUrl(backImage, defaultImageRes);

        } else {
            int imageResNo = getResourceIdByName(context, backImage);
            // getIdentifier returns 0 for an unknown name, so only a resource that was found is
            // applied.
            if (imageResNo > 0) {
                imageView.setImageResource(imageResNo);
            }
        }
    }

    public static void setBg(Context context, HomeItemData homeItemData, AsyncImageView imageView,
                             int defaultImageRes) {
        if (homeItemData == null) {
            return;
        }
        // pageItem must be non-null; its cover_img is either a URL or a resource name.
        if (isHTTPUrl(homeItemData.pageItem.cover_img)) {
            imageView.setImageUrl(homeItemData.pageItem.cover_img, defaultImageRes);
        } else {
            int imageResNo = getResourceIdByName(context, homeItemData.pageItem.cover_img);
            // getResourceIdByName returns -1 only for a null or empty name, so the built-in
            // background from AtvUtils for this layout_type is used only when cover_img is empty.
            if (imageResNo < 0) {// back 背景图为空，查找系统内置背景
                String metroBack = AtvUtils.getMetroItemBackground(0,
                        homeItemData.pageItem.layout_type);
                imageResNo = getResourceIdByName(context, metroBack);
            }
            imageView.setImageResource(imageResNo);
        }
    }

    /**
     * 通过正则判断一个字符串是否为整形数字
     *
     * @param str
     * @return
     */
    private static final Pattern pattern2 = Pattern.compile("[0-9]*");

    /**
     * The pattern [0-9]* also matches the empty string, so "" returns true. For null, matcher
     * throws, the exception is caught, and the result is false. Signs are not accepted, so "-5"
     * returns false. No range check is made, so a very long digit string still returns true.
     */
    public static boolean tryParseInt(String str) {
        boolean allDigits = false;
        try {
            allDigits = pattern2.matcher(str).matches();
        } catch (Exception e) {
        }
        return allDigits;
    }

    public static void setBg(Context context, HomeItemData homeItemData, AsyncImageView imageView) {
        // Delegates with 0 as the placeholder resource.
        setBg(context, homeItemData, imageView, 0);
    }

    /**
     * 如果字符串是url返回true
     *
     * @param url
     * @return
     */
    public static boolean isHTTPUrl(String url) {
        boolean isUrl = false;
        if (!TextUtils.isEmpty(url)) {
            // Lower-casing with the fixed ENGLISH locale makes the prefix check case-insensitive
            // without locale-specific case rules.
            String lUrl = url.toLowerCase(Locale.ENGLISH);
            if (lUrl.startsWith("http://") || lUrl.startsWith("https://")) {
                isUrl = true;
            } else if (lUrl.startsWith("assets://")) {
                isUrl = true;
            }
        }
        return isUrl;
    }

    /**
     * 通过资源名获取资源id
     *
     * @param name
     * @return the
     * id by name
     */
    public static int getResourceIdByName(Context context, String name) {
        int resourceId = -1;
        if (!TextUtils.isEmpty(name)) {
            LogUtils.d(TAG, "getResourceIdByName=" + name);

            // The type argument is null and the app's own package is the default, so the name must
            // include its type, such as "drawable/name", to resolve. An unknown name gives 0; a
            // null or empty name skips the lookup and gives -1.
            resourceId = context.getResources().getIdentifier(name, null, context.getPackageName());
        }
        return resourceId;
    }

    public static Bitmap createQRCodeImage(String url, int size) {
        Bitmap bmap = null;
        try {
            // The UTF-8 hint lets non-ASCII text be encoded. The matrix is requested at size x
            // size so that each bit maps to one pixel.
            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix bitMatrix = writer.encode(url, BarcodeFormat.QR_CODE, size, size, hints);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    if (bitMatrix.get(x, y)) {
                        // Set modules become opaque black and unset ones opaque white, stored in
                        // row-major order at index y * size + x.
                        pixels[y * size + x] = 0xff000000;
                    } else {
                        pixels[y * size + x] = 0xffffffff;
                    }
                }
            }
            Bitmap qrBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            qrBitmap.setPixels(pixels, 0, size, 0, 0, size, size);

            // Returns a copy of the generated bitmap and recycles the original. On a
            // WriterException the method returns null, so callers must check the result.
            bmap = Bitmap.createBitmap(qrBitmap, 0, 0, size, size);
            qrBitmap.recycle();

        } catch (WriterException e) {
            e.printStackTrace();
        }
        return bmap;
    }

    /**
     * 跳转到详情页
     *
     * @param context
     * @param detailId
     */
    public static void startDetailActivity(Context context, String detailId) {
        // The id is passed both as an intent extra and through the static channelId field, and
        // showAds is set to false, before the launch; these static writes stay in place even if
        // the launch then fails.
        Intent intent = new Intent(context, ChannelDetailActivity.class);
        intent.putExtra("DETAIL_ID_EXTRA", detailId);
        ChannelDetailActivity.channelId = detailId;
        ChannelDetailActivity.showAds = false;
        CommonUtils.startActivitySafely(context, intent);
    }

    public static boolean startActivitySafely(Context context, Intent intent) {
        if (intent == null) {
            LogUtils.d(TAG, "intent is null!");
            return false;
        }
        // FLAG_ACTIVITY_NEW_TASK lets a context that is not an Activity, such as the application,
        // start activities. The flag is added to the caller's own intent object.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            LogUtils.e(TAG, "Unable to launch. intent=" + intent, e);
        } catch (SecurityException e) {
            Toast.makeText(context, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            LogUtils.e(TAG, "SecurityException" + intent, e);
        }
        return false;
    }

    public static void startSportsActivity(Context context, HomeCellItemInfo itemInfo) {
        // Nothing is launched unless the item, its action and its parameter map are all non-null.
        if (itemInfo != null && itemInfo.sportAction != null && itemInfo.sportParmas != null) {
            LogUtils.d(TAG, "[startSportsActivity] jump params is not null");
            Intent it = new Intent();
            it.setAction(itemInfo.sportAction);
            Iterator iterator = itemInfo.sportParmas.entrySet().iterator();
            while (iterator.hasNext()) {
                // Each map entry is cast to String for both key and value and added as a String
                // extra.
                Map.Entry mapEntry = (Map.Entry) iterator.next();
                it.putExtra((String) mapEntry.getKey(), (String) mapEntry.getValue());
            }
            // is_vip is "1" only when a logged-in user is a super VIP; otherwise it is "0".
            it.putExtra("is_vip", isSVIP(context) ? "1" : "0");
            startActivitySafely(context, it);
        }
    }

    /**
     * 从时间毫秒数得到分钟数
     *
     * @param millis 时间毫秒数
     * @return 分钟数
     */
    public static int minutesOf(long millis) {
        // Gives total minutes, not minutes within the hour: 3,725,000 ms is 3725 s, and 3725 / 60
        // = 62.
        return (int) (millis / 1000 / 60);
    }

    /**
     * 从时间毫秒数得到秒数
     *
     * @param millis 时间毫秒数
     * @return 秒数
     */
    public static int secondsOf(long millis) {
        // Gives seconds within the minute: 3,725,000 ms gives 3725 % 60 = 5, so together with
        // minutesOf it reads 62:05.
        return (int) (millis / 1000 % 60);
    }

    /**
     * 根据链接内容、图片大小   生成二维码图片
     *
     * @param url     二维码描述信息的链接
     * @return 二维码图片
     */
    public static Bitmap createQRCodeImage(Context context, String url, int shadowWidth,int picture,int proportion) {
        // The QR side is 33% of the screen height; for example 1080 px gives (int) 356.4 = 356.
        int size = (int) (TvApplication.pixelHeight * 0.33f);
        Bitmap bmap = null;
        try {
            // This is the side length after shadowWidth is cut from every edge; for example 356 -
            // 2 * 20 = 316. shadowWidth must be below size / 2, or the later crop throws.
            int scarlet = size - (shadowWidth * 2);
            //生成二维码图片参数
            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            //配置二维码图片
            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix bitMatrix = writer.encode(url, BarcodeFormat.QR_CODE, size, size, hints);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * size + x] = 0xff000000;
                    } else {
                        pixels[y * size + x] = 0xffffffff;
                    }
                }
            }
            //生成二维码图片
            bmap = Bitmap.createBitmap(size, size, Bitmap.Config.RGB_565);
            //设置二维码单个点的像素及大小
            bmap.setPixels(pixels, 0, size, 0, 0, size, size);
            //去掉边框，按需在中心绘制图片
            if (picture == 0) {
                // A picture value of 0 means no center image: the bitmap is only cropped to the
                // inner scarlet square, offset by shadowWidth from the top and left.
                bmap = Bitmap.createBitmap(bmap, shadowWidth, shadowWidth, scarlet, scarlet);
            } else {
                // picture is a drawable resource id. It is drawn into the QR bitmap in place, and
                // the result is then cropped the same way.
                Drawable headImg = context.getResources().getDrawable(picture);
                Bitmap bmWithPortrait = createQRCodeBitmapWithPortrait(bmap, headImg, size,proportion);
                bmap = Bitmap.createBitmap(bmWithPortrait, shadowWidth, shadowWidth, scarlet, scarlet);
            }

        } catch (WriterException e) {
            // An encoding failure leaves bmap null, so null is returned.
            e.printStackTrace();
        }
        return bmap;
    }



    /**
     * 添加二维码中心头像
     *
     * @param bmap
     * @param drawable
     * @param QRCodeSize
     * @return
     */
    private static Bitmap createQRCodeBitmapWithPortrait(Bitmap bmap, Drawable drawable, int QRCodeSize,int proportion) {
        // 头像图片大小
        int size = QRCodeSize / proportion;

        // Draws directly into the given bitmap, not into a copy; Canvas accepts it because
        // createBitmap(width, height, config) returns a mutable bitmap. The center image side is
        // QRCodeSize / proportion, so proportion must not be zero.
        Bitmap portrait = bmap;
        Canvas canvas = new Canvas(portrait);
        // Centers the image square: for QRCodeSize 356 and proportion 5 the size is 71, left and
        // top are (356 - 71) / 2 = 142, and right and bottom are 213.
        int bgLeft = (QRCodeSize - size) / 2;
        int bgRight = bgLeft + size;

        int bgTop = (QRCodeSize - size) / 2;
        int bgBottom = bgTop + size;
        drawable.setBounds(bgLeft, bgTop, bgRight, bgBottom);
        drawable.draw(canvas);
        return portrait;
    }



    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {

        // The output is ARGB_8888 so that the corners can be transparent.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);

        final float roundPx = 5.0f;

        paint.setAntiAlias(true);
        // Clears the output to fully transparent before the mask is drawn.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(Color.BLACK);
        // This opaque rounded rectangle, with a fixed 5 px radius, acts as the mask for the next
        // draw.
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        // SRC_IN keeps source pixels only where the destination mask is opaque, so the bitmap
        // shows inside the rounded shape and the corners stay transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }

    /**
     * 插入小图后缀
     *
     * @param imageUrl 图片链接
     * @param imageSuf 图片后缀尺寸 eg:230*306
     */
    public static String insertSpecialImageSuf(String imageUrl, String imageSuf) {
        String cibnImageUrl = "";
        // A null or empty URL gives an empty string, not null.
        if (imageUrl == null || imageUrl.isEmpty()) {
            return cibnImageUrl;
        }
        // The suffix goes before the last dot: "a/b.jpg" with "_230X306" becomes
        // "a/b_230X306.jpg". A null suffix, no dot at all, or a dot at index 0 returns "".
        int urlBodyLen = imageUrl.lastIndexOf(".");
        if (imageSuf != null && urlBodyLen > 0) {//图片链接前部分 + 尺寸后缀 + 扩展名
            cibnImageUrl = imageUrl.substring(0, urlBodyLen) + imageSuf + imageUrl.substring(urlBodyLen);
        }
        com.zalnera.android.util.LogUtils.debug("backImageOrg cibnImageUrl=" + cibnImageUrl);
        return cibnImageUrl;
    }

    private static boolean isSVIP(Context context) {
        boolean isSvip = false;
        UserInfoFactory userfactory = new UserInfoFactory(context);
        // The super VIP check runs only when a logged-in user record exists; otherwise the result
        // is false.
        if (userfactory.getLoginedUserInfo() != null && userfactory.isSuperVip()) {
            isSvip = true;
        }
        return isSvip;
    }
}
