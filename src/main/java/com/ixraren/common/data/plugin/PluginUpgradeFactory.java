/*
 * Asks a plugin update endpoint whether a newer build exists and turns its JSON reply into a
 * PluginUpgradeInfo. createUri joins the update host with four query values and remembers the
 * result in url. analysisContent reads the whole body as UTF-8 text and copies seven JSON fields
 * into a new PluginUpgradeInfo.
 */
package com.ixraren.common.data.plugin;

import com.ixraren.common.data.HttpFactoryBase;
import com.ixraren.common.data.plugin.mode.PluginUpgradeInfo;
import com.ixraren.common.data.utils.UriUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

public class PluginUpgradeFactory extends HttpFactoryBase<PluginUpgradeInfo> {

    /**
     * Keeps the last URI built by createUri.
     */
    private String url;

    @Override
    protected String createUri(Object... params) {
        // Needs four parameters, in the order platform, channel, sv, batch; with host H and ("a",
        // "7", "2.1", "3") the result is H + "update?platform=a&channel=7&sv=2.1&batch=3". The
        // host is prepended directly with no separator added.
        url = String.format("%supdate?platform=%s&channel=%s&sv=%s&batch=%s",
                UriUtils.PluginUpdateHost,
                params[0],
                params[1],
                params[2],
                params[3]);
        return url;
    }

    @Override
    protected PluginUpgradeInfo analysisContent(InputStream inputStream)
            throws IOException {
        PluginUpgradeInfo pluginUpgradeInfo = null;
        String result = inputStream2String(inputStream);
        // If the body is not valid JSON the result is null; if a key is missing or has the wrong
        // type, the exception is printed and a partly filled object is returned, because setters
        // run in order after construction.
        try {
            JSONObject jsonResult = new JSONObject(result);
            pluginUpgradeInfo = new PluginUpgradeInfo();
            pluginUpgradeInfo.setUpgradeIntroduction(jsonResult.getString("update_log"));
            pluginUpgradeInfo.setUpgradeVersion(jsonResult.getString("version_name"));
            pluginUpgradeInfo.setApkFileUrl(jsonResult.getString("update_url"));
            pluginUpgradeInfo.setApkFileMd5(jsonResult.getString("md5"));
            pluginUpgradeInfo.setUpgradeMode(jsonResult.getInt("mode"));
            pluginUpgradeInfo.setApkFileSize(jsonResult.getLong("size"));
            pluginUpgradeInfo.setUpgrade(jsonResult.getBoolean("isupdate"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pluginUpgradeInfo;
    }
    /**
     * Reads one byte at a time until end of stream, then decodes the whole buffer at once so
     * multibyte UTF-8 characters are not split.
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
