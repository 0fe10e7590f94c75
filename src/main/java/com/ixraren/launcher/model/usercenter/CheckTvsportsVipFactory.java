/*
 * Fetches the VIP state for a sports package over HTTP. It builds the request URL from three
 * caller arguments, reads the response body as UTF-8 JSON, and maps it to AccountVipItem with
 * Gson. Any read or parse failure is logged and yields null rather than an exception.
 */
package com.ixraren.launcher.model.usercenter;

import com.google.gson.Gson;
import com.ixraren.common.data.HttpFactoryBase;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.launcher.url.UrlFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CheckTvsportsVipFactory extends HttpFactoryBase<AccountVipItem> {
    private static final String TAG = "CheckTvsportsVipFactory";

    @Override
    protected AccountVipItem analysisContent(InputStream is) throws Exception {
        AccountVipItem accountVipItem = null;
        try {
            String json = inputStream2String(is);
            Gson gson = new Gson();
            accountVipItem = gson.fromJson(json, AccountVipItem.class);
        } catch (Exception e) {
            LogUtils.e(TAG, e.getMessage(), e);
        }

        return accountVipItem;
    }

    @Override
    protected String createUri(Object... args) {
        // Needs at least three arguments; fewer throws ArrayIndexOutOfBoundsException.
        return UrlFactory.getTvsportsVip(args[0], args[1], args[2]);
    }

    /**
     * Buffers every byte first and decodes once at the end, so multibyte UTF-8 characters are
     * never split.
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
