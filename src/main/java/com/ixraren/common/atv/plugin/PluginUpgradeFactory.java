/*
 * Runs the plugin update check. createUri formats the query from UriUtils.PluginUpdateHost and
 * four caller parameters. analysisContent then reads the whole body as UTF-8 text and copies its
 * JSON keys into a PluginUpgradeInfo.
 */
package com.ixraren.common.atv.plugin;

import com.ixraren.common.data.HttpFactoryBase;
import com.ixraren.common.atv.plugin.mode.PluginUpgradeInfo;
import com.ixraren.common.data.utils.UriUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

public class PluginUpgradeFactory extends HttpFactoryBase<PluginUpgradeInfo> {
    private String url = null;

    @Override
    protected String createUri(Object... object) {
        // Example: host H/ with parameters a, b, c, d gives
        // H/update?platform=a&channel=b&sv=c&batch=d. Fewer than four parameters throws
        // ArrayIndexOutOfBoundsException. The result is also kept in url.
        url = String.format(UpgradeConstants.URL_UPDATE_CHECKVERSION, UriUtils.PluginUpdateHost, object[0], object[1], object[2], object[3]);
        return url;
    }

    @Override
    protected PluginUpgradeInfo analysisContent(InputStream inputStream)
            throws IOException {
        PluginUpgradeInfo mUpgradeInfo = null;
        String string = inputStream2String(inputStream);
        // Text that is not JSON yields null. A missing or mistyped key throws after the object
        // exists, so the fields set so far are returned and the later ones keep their defaults.
        try {
            JSONObject result = new JSONObject(string);
            mUpgradeInfo = new PluginUpgradeInfo();
            mUpgradeInfo.setUpgradeIntroduction(result.getString("update_log"));
            mUpgradeInfo.setUpgradeVersion(result.getString("version_name"));
            mUpgradeInfo.setApkFileUrl(result.getString("update_url"));
            mUpgradeInfo.setApkFileMd5(result.getString("md5"));
            mUpgradeInfo.setUpgradeMode(result.getInt("mode"));
            mUpgradeInfo.setApkFileSize(result.getLong("size"));
            mUpgradeInfo.setUpgrade(result.getBoolean("isupdate"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mUpgradeInfo;
    }
    
    private String inputStream2String(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int i = -1;
        // Bytes are collected first and decoded once, so a multi-byte UTF-8 character is never
        // split across reads.
        while ((i = in.read()) != -1) {
            out.write(i);
        }
        return out.toString("UTF-8");
    }

}
