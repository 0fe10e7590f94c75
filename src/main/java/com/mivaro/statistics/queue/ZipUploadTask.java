/*
 * Packages a log directory into a zip and queues it for upload. run checks the directory size,
 * then builds a JSON package description from the device's common data plus any HashMap of extra
 * parameters. It trims the cache directory by deleting its oldest entries until the cache fits the
 * configured limit, writes packageInfo.json into the log directory, zips that directory and
 * requires the archive to be under 5 MB. On success the log bean is saved under sendQueueLogFile
 * and is either uploaded at once or left for the callback. Paths that fall through to the end of
 * run delete whatever zip and package file were created.
 */
package com.mivaro.statistics.queue;

import android.os.Process;
import android.text.TextUtils;

import com.mivaro.statistics.CloudytraceLogFileUploadListener;
import com.mivaro.statistics.beans.LogFileData;
import com.mivaro.statistics.util.FileUtils;
import com.mivaro.statistics.util.JsonUtils;
import com.mivaro.statistics.util.ZipUtils;
import com.mivaro.statistics.network.DataStore;
import com.mivaro.statistics.tools.StatisticDataStore;
import com.mivaro.statistics.tools.StatisticsLog;
import com.mivaro.statistics.tools.StatisticsService;
import com.mivaro.statistics.tools.StatisticsUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class ZipUploadTask extends SendTask
{
  /**
   * Describes the directory to zip. run fills in its package info and zip path before saving it as
   * JSON.
   */
  private LogFileData logBean;
  /**
   * Id returned when the bean is saved to the sendQueueLogFile store; it is passed on to
   * uploadLogFile.
   */
  private long recordId;
  private StatisticDataStore statisticsDb;
  private UploadCallback callback;
  /**
   * Caller's extra parameters. Only a HashMap is merged into the package JSON, and the merge
   * modifies that map in place. writeErrorLog also forwards this object to the error-log upload.
   */
  private Object extraParams;
  /**
   * When true, failures are neither written to SDKLog.log nor reported to uploadListener, and the
   * zip name leaves out the directory name.
   */
  private boolean keepSource;
  /**
   * Optional listener that receives result codes from notifyResult.
   */
  private CloudytraceLogFileUploadListener uploadListener;

  public ZipUploadTask(StatisticDataStore sqLiteOpenHelper, String queueName, DataStore dataStore, LogFileData logBean, Object object, boolean isKeepSource, UploadCallback callback, CloudytraceLogFileUploadListener uploadLogFileListener)
  {
    super(sqLiteOpenHelper, queueName, dataStore);
    this.logBean = logBean;
    extraParams = object;
    statisticsDb = sqLiteOpenHelper;
    this.callback = callback;
    keepSource = isKeepSource;
    uploadListener = uploadLogFileListener;
  }

  /**
   * Writes msg as one line prefixed with a millisecond timestamp, the process id and a fixed ERR
   * tag. The line goes to SDKLog.log inside a new time-named folder under cloudyTrace_log, and the
   * service is then asked to upload that folder. Returns true only if the write returned a
   * non-empty path and no exception occurred. It returns false at once when keepSource is set.
   */
  private boolean writeErrorLog(String msg, boolean keepSource) {
    if (keepSource) {
        return false;
    }
    Boolean succ = false;
    try {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        Calendar calendar = Calendar.getInstance();
        String content = new StringBuffer()
                .append(formatter.format(Long.valueOf(calendar.getTimeInMillis())).toString())
                .append("\t(").append(Process.myPid()).append(") ERR/16842961 ")
                .append(msg)
                .toString();
        StatisticsLog.debug("UploadLogFile"+":写入错误日志："+content);
        File zipParent = FileUtils.getCacheDir(StatisticsService.getInstance().context, "cloudyTrace_log");
        String zipName = zipParent.getAbsolutePath() + File.separator + StatisticsUtils.formatCurrentTime();
        String result = FileUtils.writeToFile(content, zipName + File.separator + "SDKLog.log");
        if (!TextUtils.isEmpty(result)) {
            StatisticsService.getInstance().uploadLog(zipName, this.extraParams, false, true, true, false, true, null);
            succ = true;
        }
    } catch (Exception e) {
        StatisticsLog.logThrowableError(e);
    }
    return succ;
  }

  /**
   * Relies on FileUtils.listFilesByTime putting the oldest entry first. An empty listing ends
   * trimming with false. File.delete also returns false for a non-empty directory, which likewise
   * stops trimming with false.
   */
  private static boolean trimCacheDir(File root) {
    // 逐个删除最早的文件，直到缓存目录大小合格；无法删除时失败
    while (!isCacheWithinLimit(root)) {
        boolean isSuccess;
        List<File> dirs = FileUtils.listFilesByTime(root.getAbsolutePath());
        if (!dirs.isEmpty()) {
            File createTimeFirst = dirs.get(0);
            StatisticsLog.debugLog("删除创建时间最早的文件："+createTimeFirst.getAbsolutePath()+" 创建时间："+createTimeFirst.lastModified());
            isSuccess = createTimeFirst.delete();
        } else {
            isSuccess = false;
        }
        if (!isSuccess) {
            return false;
        }
    }
    StatisticsLog.debugLog("缓存目录大小合格，开始压缩文件放入存储");
    return true;
  }

  /**
   * Accepts the archive only if it is an existing regular file strictly smaller than 5242880 bytes
   * (5 * 1024 * 1024). A missing file reports ZIP_FAILED and an oversized one reports
   * ZIP_TOO_LARGE. An exception is only logged and yields false.
   */
  private boolean checkZipSize(File zipFile) {
    boolean result = false;
    try {
        if ((!zipFile.exists()) || (!zipFile.isFile())) {
            notifyResult(CloudytraceLogFileUploadListener.UploadLogFileResult.ZIP_FAILED);
            return false;
        }

        result = zipFile.length() < 5242880;
        StatisticsLog.debug("UploadLogFile"+":文件大小 "+zipFile.length());

        if (!result) {
            notifyResult(CloudytraceLogFileUploadListener.UploadLogFileResult.ZIP_TOO_LARGE);
        }
    } catch (Exception e) {
        StatisticsLog.logThrowableError(e);
    }
    return result;
  }

  /**
   * Requires an existing directory. The size from getDirSize, called with 10 * 1024 * 1024 and
   * 500, passes only if positive. A result of 0 reports EMPTY_DIRECTORY, and any negative result
   * reports LOG_FILE_TOO_LARGE.
   */
  private boolean checkDirSize(File root) {
    boolean result = false;
    try {
        if ((!root.exists()) || (!root.isDirectory())) {
            notifyResult(CloudytraceLogFileUploadListener.UploadLogFileResult.FILE_NO_EXIST);
            return false;
        }

        long size = FileUtils.getDirSize(root, 10 * 1024 * 1024, 500);
        StatisticsLog.debug("UploadLogFile"+":文件夹大小 "+size);
        result = size > 0;

        if (!result) {
          if (size == 0) {
              notifyResult(CloudytraceLogFileUploadListener.UploadLogFileResult.EMPTY_DIRECTORY);
          } else {
              notifyResult(CloudytraceLogFileUploadListener.UploadLogFileResult.LOG_FILE_TOO_LARGE);
          }
        }
    } catch (Exception e) {
        StatisticsLog.logThrowableError(e);
    }
    return result;
  }

  @Override
  public final void run() {
      // Set only in the keepSource branch and forwarded to uploadLogFile.
      boolean keepSourceDir = false;
      File zipFile = null;
      File packageFile = null;
      try {
          String dirPath = logBean.getLogPath();
          File root = new File(dirPath);
          // checkDirSize has already reported the problem, and nothing has been created yet, so
          // returning here needs no cleanup.
          if (!checkDirSize(root)) {
              StatisticsLog.error("上传目录不是有效文件夹："+dirPath);
              return;
          }

          String zipName = null;
          String packageInfo = null;
          Object obj = extraParams;
          Map<String, String> header = StatisticsService.getInstance().getDeviceInfo().getCommonData();
          // Because putAll overwrites, device header keys replace caller keys of the same name.
          // Any extra object that is not a HashMap is ignored and only the header is serialized.
          if ((obj != null) && ((obj instanceof HashMap))) {
              final HashMap paramsMap = (HashMap)obj;
              paramsMap.putAll(header);
              obj = paramsMap;
              packageInfo = JsonUtils.toJson((Map) obj);
          }
          else {
              packageInfo = JsonUtils.toJson(header);
          }
          StatisticsLog.debug("解析传入的map参数，并转化成json:"+packageInfo);

          logBean.setPackageInfo(packageInfo);
          // The zip name has the form <cacheDir>/<time>_<deviceId>_<digit 0-9>_<dirName>.zip; for
          // example, a folder named logs gives a name ending in _7_logs.zip. The random digit
          // reduces clashes between names built from the same time string.
          if (!keepSource) {
              File logCachePath = FileUtils.getCacheDir(StatisticsService.getInstance().context, "cloudyTrace_files");
              StatisticsService instance = StatisticsService.getInstance();
              String currentTime = StatisticsUtils.formatCurrentTime();
              String deviceId = instance.getDeviceInfo().getDeviceId();
              int randomNum = new Random().nextInt(10);

              zipName = logCachePath.getAbsolutePath() + File.separator + currentTime + "_" +
                      deviceId
                      + "_"+ randomNum + "_" + root.getName() + ".zip";
          } else {
              // keepSource variant. The name has no directory part, and keepSourceDir becomes true
              // for uploadLogFile.
              keepSourceDir = true;
              File logCachePath = FileUtils.getCacheDir(StatisticsService.getInstance().context, "cloudyTrace_files");
              StatisticsService instance = StatisticsService.getInstance();
              String currentTime = StatisticsUtils.formatCurrentTime();
              String deviceId = instance.getDeviceInfo().getDeviceId();
              int randomNum = new Random().nextInt(10);

              zipName = logCachePath.getAbsolutePath() + File.separator + currentTime + "_" +
                      deviceId
                      + "_"+ randomNum + ".zip";
          }

          File cacheDir = new File(FileUtils.getCacheDir(StatisticsService.getInstance().context, "cloudyTrace_files").getAbsolutePath());
          // If the cache cannot be brought within getMaxFileSize, the task stops without notifying
          // the listener and before creating any files.
          if (!trimCacheDir(cacheDir)) {
              return;
          }
          StatisticsLog.debug("UploadLogFile"+":压缩目标文件存在,是个目录");

          // packageInfo.json is written inside the log directory itself so that the zip includes
          // it. It is deleted again on both the success path and the fall-through cleanup.
          String packagePath = FileUtils.writeToDir(logBean.getPackageInfo(), logBean.getLogPath(), "packageInfo.json");
          StatisticsLog.debug("UploadLogFile"+":开始写入"+packagePath);
          packageFile = new File(packagePath);

          if (!TextUtils.isEmpty(packagePath) && packageFile.exists()) {
              StatisticsLog.debug("UploadLogFile:写入packageInfo.json成功");

              StatisticsLog.debug("UploadLogFile:开始压缩文件 "+zipName);
              // zipFolder may throw IOException, which the handler below reports as ZIP_FAILED.
              ZipUtils.zipFolder(root.getPath(), zipName);
              zipFile = new File(zipName);
              if (checkZipSize(zipFile)) {
                  StatisticsLog.debug("UploadLogFile:压缩成功 "+zipName);

                  logBean.setLogZipPath(zipName);
                  // The bean is saved only after the size check passes, and the returned id
                  // identifies the queued record for the upload.
                  recordId = StatisticsService.getInstance().saveDataToFile(logBean.toJson(), "sendQueueLogFile");
                  StatisticsLog.debug("存入数据库id:"+recordId);

                  FileUtils.deleteFile(packageFile);
                  StatisticsLog.debug(new StringBuilder().append("UploadLogFile:开始删除packageInfo.json:").append(!packageFile.exists()).toString());

                  notifyResult(CloudytraceLogFileUploadListener.UploadLogFileResult.ZIP_SUCCESS);

                  // Uploads at once when no callback was given or the bean asks for immediate
                  // sending; otherwise the callback is told the zip is ready. Both branches
                  // return, which keeps the zip from being deleted by the cleanup below.
                  if (callback == null || logBean.isSendImmediately()) {
                      // 调用底层的上传接口
                      String str = StatisticsService.getInstance().getDeviceInfo().toString();
                      uploadLogFile(recordId, logBean, str, uploadListener, keepSourceDir);
                      return;
                  }

                  callback.onFinished();
                  return;
              }
              // Reached when checkZipSize fails. Execution falls through to the cleanup, which
              // deletes the rejected zip.
              StatisticsLog.error("UploadLogFile:压缩包大小超过限制");
          } else {
              notifyResult(CloudytraceLogFileUploadListener.UploadLogFileResult.PACKAGE_WRITE_FAILED);
              StatisticsLog.error("UploadLogFile:写入packageInfo失败，path:"+packagePath);
          }
      } catch (IOException e) {
          notifyResult(CloudytraceLogFileUploadListener.UploadLogFileResult.ZIP_FAILED);
          StatisticsLog.logThrowable(e);
      }

      // Cleanup for every path that did not return earlier: delete the zip and package file if
      // they were created.
      if (zipFile != null) {
          FileUtils.deleteFile(zipFile);
          StatisticsLog.debug(new StringBuilder().append("UploadLogFile:开始删除zip包 ").append(zipFile).append(":").append(!zipFile.exists()).toString());
      }
      if (packageFile != null) {
          FileUtils.deleteFile(packageFile);
          StatisticsLog.debug(new StringBuilder().append("UploadLogFile:开始删除packageInfo.json: ")
                  .append(packageFile).append(":").append(!packageFile.exists()).toString());
      }
  }

  /**
   * True only for an existing directory whose total size is at most
   * StatisticsService.getMaxFileSize(). A missing root or an exception counts as over the limit,
   * which keeps trimCacheDir deleting.
   */
  private static boolean isCacheWithinLimit(File root) {
    boolean result = false;
    try {
        if ((root.exists()) && (root.isDirectory())) {
            long size = FileUtils.getFolderSize(root);
            result = size <= StatisticsService.getInstance().getMaxFileSize();
            StatisticsLog.debug(new StringBuilder("UploadLogFile").append(":文件夹大小 ").append(size)
                    .append(" 缓存区大小：").append(StatisticsService.getInstance().getMaxFileSize()).append(result ? "符合阀值" : "不符合阀值").toString());
        }
    } catch (Exception e) {
        StatisticsLog.logThrowable(e);
    }
    return result;
  }

  /**
   * Each non-success result becomes an error line carrying the code, message and log path, written
   * via writeErrorLog. ZIP_SUCCESS only reaches the listener. With keepSource set, neither the
   * error log nor the listener is used.
   */
  private void notifyResult(CloudytraceLogFileUploadListener.UploadLogFileResult result) {
    if (result != CloudytraceLogFileUploadListener.UploadLogFileResult.ZIP_SUCCESS) {
        String sb = "UploadLogFile:resultCode:" + result.getCode() +
                " resultMsg:" +
                result.getMsg() +
                " 日志路径：" +
                logBean.getLogPath();
        writeErrorLog(sb, keepSource);
    }

    if ((uploadListener!=null) && (!keepSource)) {
        uploadListener.getUploadLogFileResult(result.getCode());
    }
  }

  @Override
  protected final boolean sendRecord(String paramString, String paramString2, String paramString3)
  {
    // Always false. This task does its work in run rather than per record.
    return false;
  }

  /**
   * Same name under which run saves the bean to the store.
   */
  @Override
  public final String getQueueName()
  {
    return "sendQueueLogFile";
  }

  /**
   * Invoked instead of an immediate upload when a callback is given and the bean is not marked for
   * immediate sending.
   */
  public static abstract interface UploadCallback
  {
    public abstract void onFinished();
  }
}
