/*
 * Turns text into black-and-white QR code bitmaps with ZXing, and reshapes bitmaps afterwards.
 * Both QR builders encode the text into a BitMatrix and copy it row by row into a packed pixel
 * array, with set modules opaque black and clear ones opaque white, then load that array into a
 * Bitmap. The logo variant paints a drawable into the centre of the full-size bitmap before
 * cropping the margin away. toRoundedBitmap masks any bitmap with a rounded rectangle. All methods
 * are static and share no state.
 */
package com.zalnera.atv.usercenter.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class QrCodeUtil {

    /**
     * 生成二维码
     */
    public static Bitmap createQrCode(String content, int QR_WIDTH, int QR_HEIGHT) {
        // Only WriterException is caught here and turned into null; other runtime exceptions reach
        // the caller.
        try {

            // 判断内容是否为空
            if (content == null || "".equals(content) || content.length() < 1) {
                return null;
            }
            Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
            // The UTF-8 hint lets non-ASCII text, such as Chinese, encode correctly.
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // 生成二维矩阵,编码时指定大小
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hst);

            // 二维矩阵转为一维像素数组,也就是一直横着排了
            int[] pixel = new int[QR_WIDTH * QR_HEIGHT];

            // The array is row-major: with width 200, module (5, 2) lands at index 2 * 200 + 5 =
            // 405.
            for (int y = 0; y < QR_HEIGHT; y++) {
                for (int x = 0; x < QR_WIDTH; x++) {
                    if (matrix.get(x, y)) {
                        pixel[y * QR_WIDTH + x] = 0xff000000;
                    } else {
                        pixel[y * QR_WIDTH + x] = 0xffffffff;
                    }
                }
            }

            //生成二维码图片的格式
            Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT,
                    Bitmap.Config.ARGB_8888);

            // The stride equals the width because the array holds rows back to back with no
            // padding.
            bitmap.setPixels(pixel, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Copies the bitmap with corners of fixed radius 5 px cut away; the output is ARGB_8888 so the
     * cut corners can be transparent.
     */
    public static Bitmap toRoundedBitmap(Bitmap bitmap) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        float roundPx = 5;

        paint.setAntiAlias(true);
        // Clears the new canvas to fully transparent so everything outside the mask has no alpha.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(Color.BLACK);
        // This opaque rounded rectangle is the mask; its colour does not matter, only its alpha.
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        // SRC_IN keeps source pixels only where the mask already has alpha, so the corners stay
        // transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * 生成二维码
     *
     * @param content 二维码中包含的文本信息
     */
    public static Bitmap createQrCodeWithLogo(Context context, String content, int outSize, int margin, int logoDrawable, int logoDivide) {

        Bitmap bitmap = null;
        // Side of the cropped result, e.g. outSize 300 and margin 20 give a 260 px square taken
        // from (20, 20); if 2 * margin is not below outSize the crop throws, and the catch below
        // returns null.
        int size = outSize - margin * 2;
        try {
            Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // 生成二维矩阵,编码时指定大小
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, outSize, outSize, hst);

            // 二维矩阵转为一维像素数组,也就是一直横着排了
            int[] pixel = new int[outSize * outSize];

            for (int y = 0; y < outSize; y++) {
                for (int x = 0; x < outSize; x++) {
                    if (matrix.get(x, y)) {
                        pixel[y * outSize + x] = 0xff000000;
                    } else {
                        pixel[y * outSize + x] = 0xffffffff;
                    }
                }
            }

            // RGB_565 has no alpha channel; every pixel written here is opaque, and a transparent
            // logo is blended onto it when drawn.
            bitmap = Bitmap.createBitmap(outSize, outSize, Bitmap.Config.RGB_565);
            bitmap.setPixels(pixel, 0, outSize, 0, 0, outSize, outSize);
            // A resource id of 0 means no logo.
            if (logoDrawable != 0) {
                Drawable drawable = context.getResources().getDrawable(logoDrawable);
                // The logo is centred against the uncropped outSize; because the crop takes the
                // same margin from every side, it stays centred in the result.
                bitmap = drawCenteredLogo(bitmap, drawable, outSize, logoDivide);
                bitmap = Bitmap.createBitmap(bitmap, margin, margin, size, size);
            } else {
                bitmap = Bitmap.createBitmap(bitmap, margin, margin, size, size);
            }
        } catch (Exception e) {
            e.printStackTrace();
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * 合并logo
     *
     * @param bitmap   要生成的二维码，并在该二维码中添加logo
     * @param drawable logo
     * @param divide   logo的大小（为整体的divide分之一）
     */
    private static Bitmap drawCenteredLogo(Bitmap bitmap, Drawable drawable, int width, int divide) {
        // 图片边长
        int imgLength = width / divide;
        // Draws straight into the passed bitmap, so it must be mutable; the same object is
        // returned.
        Canvas canvas = new Canvas(bitmap);
        // E.g. width 300 and divide 5 give a 60 px logo spanning 120 to 180 on both axes; divide 0
        // throws ArithmeticException, which the caller catches.
        int begin = (width - imgLength) / 2;
        int end = begin + imgLength;
        drawable.setBounds(begin, begin, end, end);
        drawable.draw(canvas);
        return bitmap;
    }
}
