/*
 * Downloads ad files into folders under the app's private data directory and fetches text over
 * HTTP GET. downloadFile picks a folder and file name from the ad position ID and clears older
 * files there. It then streams the URL into a file. For position 500074 it writes to a temporary
 * name, renames the result and prunes the folder. On failure it removes partial files and the
 * folder's strategy.json. httpGetforCache uses getNewHttpsClient for https URLs; that client's
 * MySSLSocketFactory wraps sockets from a default-initialised TLS context and runs the hostname
 * verifier on each one.
 */
package com.ixraren.launcher.adcache;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.URLUtil;

import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.launcher.model.TvApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class HttpUtil {

    public static final String TAG = "AD_HTTP";

    /**
     * Evaluated at class load, so TvApplication's context must already exist before any member of
     * this class is first used.
     */
    private static final String PACKAGE_NAME = TvApplication.getContext().getPackageName();

    // 缓存路径包含包名
    public static final String PATH_PPOS_STARTUP_AD = "/data/data/" + PACKAGE_NAME
            + "/advert/";
    public static final String PATH_PPOS_SHUTDOWN_AD = "/data/data/" + PACKAGE_NAME
            + "/shutdown/";

    //开机广告imgurl对应的同名图片
    public static final String BOOT_ADVERT_IMG = "advert_image";
    public static final String BOOT_ADVERT_IMG_TMP = "advert_image_tmp";
    //开机广告视频
    public static final String BOOT_ADVERT_MP4 = "boot_advert";
    public static final String BOOT_ADVERT_MP4_TMP = "boot_advert_tmp";
    //广告计划
    public static final String FILE_STRATEGY = "strategy.json";
    public static final String FILE_STRATEGY_TMP = "strategy.tmp";

    public static final int DEFAULT_TIMEOUT = 30000;


    /**
     * Returns -1 for an invalid URL, a folder that cannot be created or any exception. Returns 0
     * when the file is already present and nothing is downloaded. Otherwise it returns the
     * server's Content-Length, which is itself -1 when the header is absent.
     */
    public static long downloadFile(final String url, long adposID) {
        LogUtils.e(TAG, "Ott SDCARD 存在, 下载文件:" + url);
        InputStream inputStream = null;
        FileOutputStream outImgFileStream = null;
        long fileDownLength = -1;
        if (!URLUtil.isValidUrl(url)) {
            LogUtils.e(TAG, "Ott 文件名不合法" + url);
            return fileDownLength;
        }
        //开机广告存储路径
        File fileFolder = null;
        String fileName = null;

        String nameSuffix = "";
        //开机广告文件
        String targetFileName = "";
        try {
            if("500074".equals(String.valueOf(adposID))){
                int index = url.lastIndexOf(".");
                if (index != -1) {
                    nameSuffix = url.substring(index, url.length());
                }
                fileFolder = new File(PATH_PPOS_STARTUP_AD);

                if(isImageAd(nameSuffix)){
                    fileName = BOOT_ADVERT_IMG_TMP + nameSuffix;
                    targetFileName = BOOT_ADVERT_IMG + nameSuffix;
                }else if(isVideoAd(nameSuffix)){
                    fileName = BOOT_ADVERT_MP4_TMP + nameSuffix;
                    targetFileName = BOOT_ADVERT_MP4 + nameSuffix;
                }else{
                    // Thrown inside the try, so it reaches the catch block, which cleans up and
                    // returns -1.
                    throw new RuntimeException("not support format ad");
                }
                // 星空下载新广告图片前，先把下载目录中原有的广告图片删掉
                delFilesIn(fileFolder);
            }else if("500078".equals(String.valueOf(adposID))){
                fileFolder = new File(PATH_PPOS_SHUTDOWN_AD);
                // The name is everything after the last slash, including any query string.
                fileName = url.substring(url.lastIndexOf("/") + 1);
                delFilesIn(fileFolder);
            } else {
                // All other position IDs share this folder, and nothing in it is deleted
                // beforehand.
                fileFolder = new File(DirectoryManager.AD_DIR_CACHE);
                fileName = url.substring(url.lastIndexOf("/") + 1);
            }
            boolean isCreateFolder = false;
            // mkdirs also creates missing parents; the flag stays false only when the folder
            // neither exists nor can be made.
            if (fileFolder.exists() || fileFolder.mkdirs()) {
                isCreateFolder = true;
            }
            if (isCreateFolder) {
                // 下载广告图片
                File file = new File(fileFolder, fileName);
                // An existing file with this name counts as cached whatever its size. For 500074
                // the temp name is checked, and delFilesIn has just deleted such files.
                if (file.exists()) {
                    long fileSize = file.length();
                    LogUtils.i(TAG, "downloadFile: file already exits, size : " + fileSize);
                    fileDownLength = 0;
                } else {
                    // The file is created before connecting, so a failed connection leaves an
                    // empty file that the catch block deletes.
                    file.createNewFile();
                    outImgFileStream = new FileOutputStream(file);

                    URL imgUrl = new URL(url);

                    HttpURLConnection conn = (HttpURLConnection) imgUrl
                            .openConnection();
                    // 必须设置调用Api
                    conn.setDoInput(true);
                    // Uses the 10 s connect and 15 s read constants, not DEFAULT_TIMEOUT.
                    conn.setConnectTimeout(CONNECTION_TIMEOUT);
                    conn.setReadTimeout(READ_TIMEOUT);
                    conn.connect();
                    // 从服务器获得一个输入流
                    inputStream = conn.getInputStream();
                    byte[] buffer = new byte[1024];
                    int len;
                    // Records the declared length, not the number of bytes actually read.
                    fileDownLength = conn.getContentLength();
                    while ((len = inputStream.read(buffer)) != -1) {
                        if (outImgFileStream != null && isCreateFolder) {
                            outImgFileStream.write(buffer, 0, len);
                        }
                    }

                    if (outImgFileStream != null && isCreateFolder) {
                        outImgFileStream.flush();
                    }
                    //星空开机广告图片下载完成后，改名为同名图片
                    if("500074".equals(String.valueOf(adposID)) && !TextUtils.isEmpty(targetFileName)){
                        File newPath = new File(fileFolder, targetFileName);
                        // Removing an existing target first clears the way for renameTo, whose
                        // result is not checked.
                        if (newPath.exists()) {
                            newPath.delete();
                        }
                        file.renameTo(newPath);
                        Log.d(TAG, "downloadFile: file : " + file.getAbsolutePath() + " rename to : " + newPath.getAbsolutePath());
                        //下载完成后要删除旧的================
                        delOtherFilesExcept(targetFileName,  fileFolder);
                    }
                    LogUtils.e(TAG, "Ott 广告文件下载成功" + url);
                }
            } else {
                LogUtils.e(TAG, "Ott 创建广告文件夹失败" + url);
            }
        } catch (Exception e) {
            // Also reached for I/O errors in the middle of the stream, after part of the file has
            // been written.
            LogUtils.e(TAG, "Ott 下载广告失败: error=" + e.toString() + ", url=" + url);
            //下载失败后要删除文件=================
            if(!TextUtils.isEmpty(fileName) && fileFolder != null){
                File file1 = new File(fileFolder, fileName);
                if(file1.exists()){
                    file1.delete();
                }
            }
            File file = new File(fileFolder, FILE_STRATEGY);
            if(file.exists()){
                file.delete();
            }
            // For 500074 this removes the target ad and then every other file except the already
            // deleted strategy.json, so the folder is left with no ad files at all.
            if(!TextUtils.isEmpty(targetFileName) && fileFolder != null){
                File targetAdFile = new File(fileFolder, targetFileName);
                if(targetAdFile.exists()){
                    targetAdFile.delete();
                }
                //下载失败后要删除旧的====================
                delOtherFilesExcept(targetFileName,  fileFolder);
            }

            fileDownLength = -1;
        } finally {
            // Both streams are closed here on every path; close errors are only logged.
            if(inputStream != null){
                try {
                    inputStream.close();
                } catch (IOException e) {
                    LogUtils.e(TAG, TAG, e);
                }
            }

            if (outImgFileStream != null) {
                try {
                    outImgFileStream.close();
                } catch (IOException e) {
                    LogUtils.e(TAG, e.toString());
                }
            }
        }
        return fileDownLength;
    }

    /**
     * 要删除除了strategy.json和targetFileName 其他文件
     * @param targetFileName
     * @param fileFolder
     */
    private static void delOtherFilesExcept(String targetFileName, File fileFolder) {
        // Only entries directly inside the folder are considered, matched by exact name. Delete
        // results are ignored, so a subfolder that still holds files remains.
        if (fileFolder.exists()) {
            File file;
            String[] list = fileFolder.list();// 获取文件夹下所有子目录和文件
            if (list == null || list.length <= 0) {
                return;
            }
            for (String fname : list) {// 遍历出所有目录和文件
                if (!FILE_STRATEGY.equals(fname) && !targetFileName.equals(fname)) {// 并非要排除的文件
                    file = new File(fileFolder, fname);// 建立新的文件名称对象（完整路径名称）
                    file.delete();                                          // 删除文件
                }
            }
        }
    }

    /**
     * Exact, case-insensitive match on the dotted suffix, so ".JPG" matches; checked before the
     * video list.
     */
    private static boolean isImageAd(String nameSuffix) {
        return nameSuffix.equalsIgnoreCase(".jpg")
                || nameSuffix.equalsIgnoreCase(".jpeg")
                || nameSuffix.equalsIgnoreCase(".png")
                || nameSuffix.equalsIgnoreCase(".bmp");
    }

    private static boolean isVideoAd(String nameSuffix) {
        return nameSuffix.equalsIgnoreCase(".WMV")
                || nameSuffix.equalsIgnoreCase(".3GP")
                || nameSuffix.equalsIgnoreCase(".MP4")
                || nameSuffix.equalsIgnoreCase(".MOV");
    }

    /**
     * 广告存放目录中有不止一张牌片，要删掉。
     * @param folder
     */
    private static void delFilesIn(File folder) {
        // Compares base names from getFileName, so "advert_image.png" and "advert_image.bmp" both
        // survive while "boot_advert_tmp.mp4" is deleted.
        if (folder.exists()) {
            File file;
            String[] list = folder.list();// 获取文件夹下所有子目录和文件
            if (list == null || list.length <= 0) {
                return;
            }
            for (String fname : list) {// 遍历出所有目录和文件
                String fileName = getFileName(fname);
                if (!FILE_STRATEGY.equals(fname)
                        && !BOOT_ADVERT_IMG.equals(fileName)
                        && !BOOT_ADVERT_MP4.equals(fileName)) {// 并非要排除的文件
                    file = new File(folder, fname);// 建立新的文件名称对象（完整路径名称）
                    file.delete();                                          // 删除文件
                }
            }
        }
    }

    /**
     * Cuts at the first dot: "boot_advert.tmp.mp4" gives "boot_advert". Null or empty input is
     * returned unchanged.
     */
    private static String getFileName(String fname) {
        if(!TextUtils.isEmpty(fname)) {
            if (fname.contains(".")) {
                int index = fname.indexOf(".");
                return fname.substring(0, index);
            }
            return fname;
        }else{
            return fname;
        }
    }

    /**
     * http get的连接超时设置10秒，读超时设置15秒
     */
    private static final int CONNECTION_TIMEOUT = 10 * 1000;
    /**
     * Used only by downloadFile; httpGetforCache takes its timeout from the caller.
     */
    private static final int READ_TIMEOUT = 15 * 1000;

    /**
     * Returns the body decoded as UTF-8 for status 200 to 300 inclusive. It returns null for an
     * empty URL, any other status or any exception. The query string is appended after "?", so the
     * URL should carry none of its own.
     */
    public static String httpGetforCache(String url, String queryString, final int timeOut, final boolean isUseUnicom) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String response = null;
        if (!TextUtils.isEmpty(queryString)) {
            url += "?" + queryString;
        }
        LogUtils.d(TAG, url);
        HttpClient httpClient;
        if (url.startsWith("https://")) {
            httpClient = getNewHttpsClient();
        } else {
            httpClient = new DefaultHttpClient();
        }
        HttpParams params = httpClient.getParams();
        // The same value in milliseconds bounds both connecting and each socket read.
        HttpConnectionParams.setConnectionTimeout(params, timeOut);
        HttpConnectionParams.setSoTimeout(params, timeOut);
        try {
            HttpGet httpRequest = new HttpGet(url);
            HttpResponse httpResponse = httpClient.execute(httpRequest);
            int statusCode = httpResponse.getStatusLine().getStatusCode();
            if (statusCode >= HttpStatus.SC_OK
                    && statusCode <= HttpStatus.SC_MULTIPLE_CHOICES) {
                //请求和响应都成功了
                HttpEntity entity = httpResponse.getEntity();
                response = EntityUtils.toString(entity, "UTF-8");
                LogUtils.d(TAG, "response:" + response);
            }else{
                LogUtils.e(TAG, url + " failed: " + httpResponse.getStatusLine());
            }
        } catch (Exception e) {
            LogUtils.e(url, "error", e);
        } finally {
            // A new client is built on every call and shut down here, so no connection outlives
            // the request.
            httpClient.getConnectionManager().shutdown();
        }
        return response;
    }

    /**
     * Loading with a null stream gives an empty key store, which is handed to the superclass. Any
     * setup exception falls back to a plain DefaultHttpClient. The client registers http on port
     * 80 and https on 443 through the custom factory over a ThreadSafeClientConnManager.
     */
    public static DefaultHttpClient getNewHttpsClient() {
        DefaultHttpClient client;
        try {
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            trustStore.load(null, null);

            SSLSocketFactory sf = new MySSLSocketFactory(trustStore);
            sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

            HttpParams params = new BasicHttpParams();
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);

            SchemeRegistry registry = new SchemeRegistry();
            registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            registry.register(new Scheme("https", sf, 443));

            ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);
            client = new DefaultHttpClient(ccm, params);
        } catch (Exception e) {
            LogUtils.e("AD_HTTP", "e.getMessage:" + e.getMessage());
            client = new DefaultHttpClient();
        }
        return client;
    }

    static class MySSLSocketFactory extends SSLSocketFactory {
        /**
         * Initialised in the constructor with null managers, so the platform's default key
         * managers, trust managers and random source are used.
         */
        private SSLContext sslContext = SSLContext.getInstance("TLS");

        public MySSLSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException,
                KeyManagementException, KeyStoreException, UnrecoverableKeyException {
            super(truststore);

            // 使用系统默认的证书校验
            sslContext.init(null, null, null);
        }

        @Override
        public Socket createSocket(Socket socket, String host, int port, boolean autoClose)
                throws IOException, UnknownHostException {
            // Layers TLS over the already connected socket, then checks the host against the
            // server certificate; a mismatch makes verify throw an SSLException.
            SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
            getHostnameVerifier().verify(host, sslSocket);
            return sslSocket;
        }

        @Override
        public Socket createSocket() throws IOException {
            // Returns an unconnected socket from the same context for the connection manager to
            // connect later.
            return sslContext.getSocketFactory().createSocket();
        }
    }
}
