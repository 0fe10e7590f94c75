/*
 * Renders text as a QR code bitmap of the requested pixel size. With no ImageView the bitmap is
 * returned. With one, the bitmap is compressed to PNG bytes, loaded into the view through Glide,
 * and null is returned.
 */
package com.zalnera.atv.sports.common.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.ByteArrayOutputStream;
import java.util.Hashtable;

public class QrCodeUtil {

    /**
     * 根据文字内容生成二维码
     *
     * @param text 二维码显示的文字
     * @param iv   显示二维码的Imageview
     */
    public static Bitmap generateQrCode(String text, ImageView iv, int wmh, int hmh) {
        try {

            // Null or empty text produces no code and returns null, as does a WriterException
            // thrown by the encoder below.
            if (text == null || "".equals(text) || text.length() < 1) {
                return null;
            }

            // 把输入的文本转为二维码
            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");

            BitMatrix martix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, wmh, hmh, hints);
            int width = wmh;
            int height = hmh;

            // 二维矩阵转为一维像素数组
            int[] pixels = new int[width * height];
            // x walks rows and y walks columns, so martix.get(y, x) reads column y of row x; at
            // width 200, row 3 column 5 lands at index 605.
            for (int x = 0; x < height; x++) {
                for (int y = 0; y < width; y++) {
                    if (martix.get(y, x)) {
                        // Set modules become opaque black and all others opaque white.
                        pixels[x * width + y] = 0xff000000;
                    } else {
                        pixels[x * width + y] = 0xffffffff;
                    }
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

            if (iv == null) {
                return bitmap;
            }
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

            byte[] byteArray = baos.toByteArray();
            Glide.with(iv.getContext()).load(byteArray).into(iv);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }
}
