/*
 * Extends Tinker's default patch reporter so that each patch failure, after the default handling
 * in super, is also recorded as an error code and message in UpdateManager's pending-update info.
 * Each override maps its callback to one of six local negative codes and builds a short message
 * from the callback arguments.
 */
package com.ixraren.launcher.update.tinker.util;

import android.content.Context;
import android.text.TextUtils;

import com.ixraren.launcher.update.UpdateManager;
import com.tencent.tinker.lib.reporter.DefaultPatchReporter;
import com.tencent.tinker.loader.shareutil.SharePatchInfo;
import com.tencent.tinker.loader.shareutil.ShareTinkerInternals;

import java.io.File;
import java.util.List;
import java.util.Locale;

/**
 * 记录 patch 过程中的错误信息
 */

public class TinkerPatchReporter extends DefaultPatchReporter {

    /**
     * Local codes run from -100 to -105, one per overridden callback. They replace Tinker's own
     * code, which for a package check failure survives only in the message text.
     */
    private static final int ERROR_PATCH_VERSION_CHECK_FAIL = -100;
    private static final int ERROR_PATCH_TYPE_EXTRACT_FAIL = -101;
    private static final int ERROR_PATCH_DEX_OPT_FAIL = -102;
    private static final int ERROR_PATCH_INFO_CORRUPTED = -103;
    private static final int ERROR_PATCH_EXCEPTION = -104;
    private static final int ERROR_PATCH_CHECK_FAIL = -105;

    public TinkerPatchReporter(Context context) {
        super(context);
    }

    /**
     * Reads, edits and saves the shared WaitUpdateInfo, so a later failure overwrites the code and
     * message of an earlier one and only the last is kept.
     */
    private void updatePatchError(int errCode, String errMessage) {
        UpdateManager.WaitUpdateInfo waitUpdateInfo = UpdateManager.getPatchInstance(context).getWaitUpdateInfo();
        // TextUtils.isEmpty treats null and "" alike, so when no patch version is recorded nothing
        // is saved.
        if (!TextUtils.isEmpty(waitUpdateInfo.patchVersionName)) {
            // 有patchVersionName时，才认为是Tinker patch 的错误
            waitUpdateInfo.errorCode = errCode;
            waitUpdateInfo.msg = errMessage;
            // 保存错误信息
            UpdateManager.getPatchInstance(context).saveWaitUpdateInfo(waitUpdateInfo);
        }
    }

    @Override
    public void onPatchPackageCheckFail(File patchFile, int errorCode) {
        super.onPatchPackageCheckFail(patchFile, errorCode);
        // For example, a Tinker errorCode of -3 is stored as errorCode -105 with the message
        // "onPatchPackageCheckFail errorCode:-3".
        updatePatchError(ERROR_PATCH_CHECK_FAIL, "onPatchPackageCheckFail errorCode:" + errorCode);
    }

    @Override
    public void onPatchVersionCheckFail(File patchFile, SharePatchInfo oldPatchInfo, String patchFileVersion) {
        super.onPatchVersionCheckFail(patchFile, oldPatchInfo, patchFileVersion);
        updatePatchError(ERROR_PATCH_VERSION_CHECK_FAIL, "onPatchVersionCheckFail patchVersion:" + patchFileVersion);
    }

    @Override
    public void onPatchTypeExtractFail(File patchFile, File extractTo, String filename, int fileType) {
        super.onPatchTypeExtractFail(patchFile, extractTo, filename, fileType);
        updatePatchError(ERROR_PATCH_TYPE_EXTRACT_FAIL, "onPatchTypeExtractFail fileType:" + ShareTinkerInternals.getTypeString(fileType));
    }

    @Override
    public void onPatchDexOptFail(File patchFile, List<File> dexFiles, Throwable t) {
        super.onPatchDexOptFail(patchFile, dexFiles, t);
        // String concatenation turns a null exception message into the text null, giving
        // "onPatchDexOptFail:null".
        updatePatchError(ERROR_PATCH_DEX_OPT_FAIL, "onPatchDexOptFail:" + t.getMessage());
    }

    @Override
    public void onPatchInfoCorrupted(File patchFile, String oldVersion, String newVersion) {
        super.onPatchInfoCorrupted(patchFile, oldVersion, newVersion);
        updatePatchError(ERROR_PATCH_INFO_CORRUPTED, String.format(Locale.US, "onPatchInfoCorrupted: patch info is corrupted. old: %s, new: %s", oldVersion, newVersion));
    }

    @Override
    public void onPatchException(File patchFile, Throwable e) {
        super.onPatchException(patchFile, e);
        updatePatchError(ERROR_PATCH_EXCEPTION, "onPatchException throwable:" + e.getMessage());
    }
}
