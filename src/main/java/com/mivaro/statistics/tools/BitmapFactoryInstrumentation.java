package com.mivaro.statistics.tools;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.util.TypedValue;

import com.mivaro.statistics.agent.annotation.ReplaceCallSite;
import com.mivaro.statistics.beans.CodePerfData;

import java.io.FileDescriptor;
import java.io.InputStream;

/**
 * BitmapFactory hooks
 */
public class BitmapFactoryInstrumentation {

    /**
     * Called right before the decode, and finishRecord runs right after it, so the record brackets
     * only the platform call.
     */
    private static CodePerfData createRecord(String methodName) {
        return new CodePerfData(CodePerfData.StorageType.BITMAP, "BitmapFactory", methodName);
    }

    /**
     * Parameters mirror the static platform method one for one, with no receiver argument, unlike
     * the Gson hooks that take the Gson object first.
     */
    @ReplaceCallSite(scope = "android.graphics.BitmapFactory", isStatic = true)
    public static Bitmap decodeByteArray(byte[] data, int offset, int length) {
        // The check runs on every call; when it is false, the hook adds nothing but this check to
        // the platform call.
        if (!StatisticsUtils.needCodePerfData()) {
            return BitmapFactory.decodeByteArray(data, offset, length);
        }
        CodePerfData perfData = createRecord("decodeByteArray");
        // BitmapFactory returns null for data it cannot decode, and that null is still recorded
        // and returned unchanged.
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, offset, length);
        finishRecord(perfData);
        return bitmap;
    }

    @ReplaceCallSite(scope = "android.graphics.BitmapFactory", isStatic = true)
    public static Bitmap decodeFile(String pathName) {
        if (!StatisticsUtils.needCodePerfData()) {
            return BitmapFactory.decodeFile(pathName);
        }
        // Both decodeFile overloads use the same record name, so records do not tell the overloads
        // apart; the same holds for every overload pair below.
        CodePerfData perfData = createRecord("decodeFile");
        Bitmap bitmap = BitmapFactory.decodeFile(pathName);
        finishRecord(perfData);
        return bitmap;
    }

    @ReplaceCallSite(scope = "android.graphics.BitmapFactory", isStatic = true)
    public static Bitmap decodeFileDescriptor(FileDescriptor fd) {
        if (!StatisticsUtils.needCodePerfData()) {
            return BitmapFactory.decodeFileDescriptor(fd);
        }
        CodePerfData perfData = createRecord("decodeFileDescriptor");
        Bitmap bitmap = BitmapFactory.decodeFileDescriptor(fd);
        finishRecord(perfData);
        return bitmap;
    }

    @ReplaceCallSite(scope = "android.graphics.BitmapFactory", isStatic = true)
    public static Bitmap decodeResource(Resources res, int id) {
        if (!StatisticsUtils.needCodePerfData()) {
            return BitmapFactory.decodeResource(res, id);
        }
        CodePerfData perfData = createRecord("decodeResource");
        Bitmap bitmap = BitmapFactory.decodeResource(res, id);
        finishRecord(perfData);
        return bitmap;
    }

    @ReplaceCallSite(scope = "android.graphics.BitmapFactory", isStatic = true)
    public static Bitmap decodeResourceStream(Resources res, TypedValue value, InputStream is, Rect pad
            , BitmapFactory.Options opts) {
        if (!StatisticsUtils.needCodePerfData()) {
            return BitmapFactory.decodeResourceStream(res, value, is, pad, opts);
        }
        CodePerfData perfData = createRecord("decodeResourceStream");
        Bitmap bitmap = BitmapFactory.decodeResourceStream(res, value, is, pad, opts);
        finishRecord(perfData);
        return bitmap;
    }

    @ReplaceCallSite(scope = "android.graphics.BitmapFactory", isStatic = true)
    public static Bitmap decodeStream(InputStream is) {
        if (!StatisticsUtils.needCodePerfData()) {
            return BitmapFactory.decodeStream(is);
        }
        CodePerfData perfData = createRecord("decodeStream");
        Bitmap bitmap = BitmapFactory.decodeStream(is);
        finishRecord(perfData);
        return bitmap;
    }

    /**
     * Public, and guarded by two locks: the class lock serializes callers of this method, while
     * the lock on mCodePerfList is the one that other writers of that list must also take.
     */
    public synchronized static void syncList(CodePerfData codePerfData) {
        if (codePerfData == null) {
            return;
        }
        int mentorsSize = 0;

        synchronized (SNInstrumentation.mCodePerfList) {
            // Size and add happen under the same list lock, so the count includes this entry. For
            // example, 100 entries before the add gives 101, which passes the check below.
            mentorsSize = SNInstrumentation.mCodePerfList.size();
            SNInstrumentation.mCodePerfList.add(codePerfData);
            mentorsSize++;
        }
        StatisticsLog.debugLog("bitmapfactory...syncList: "+codePerfData.toString());

        // The message is posted on every add while the size stays above 100, not only on the first
        // crossing.
        if (mentorsSize > 100) {
            StatisticsService.getInstance().getMessageHandler().sendEmptyMessage(10);
        }
    }

    /**
     * The record is stopped before it is added, so the entry placed in the shared list already has
     * its end set.
     */
    private static void finishRecord(CodePerfData codePerfData) {
        codePerfData.stop();
        syncList(codePerfData);
    }


    @ReplaceCallSite(scope = "android.graphics.BitmapFactory", isStatic = true)
    public static Bitmap decodeByteArray(byte[] data, int offset, int length, BitmapFactory.Options opts) {
        if (!StatisticsUtils.needCodePerfData()) {
            return BitmapFactory.decodeByteArray(data, offset, length, opts);
        }
        CodePerfData perfData = createRecord("decodeByteArray");
        // Same flow as the three-argument form; opts passes through untouched.
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, offset, length, opts);
        finishRecord(perfData);
        return bitmap;
    }

    @ReplaceCallSite(scope = "android.graphics.BitmapFactory", isStatic = true)
    public static Bitmap decodeFile(String pathName, BitmapFactory.Options opts) {
        if (!StatisticsUtils.needCodePerfData()) {
            return BitmapFactory.decodeFile(pathName, opts);
        }
        CodePerfData perfData = createRecord("decodeFile");
        Bitmap bitmap = BitmapFactory.decodeFile(pathName, opts);
        finishRecord(perfData);
        return bitmap;
    }

    @ReplaceCallSite(scope = "android.graphics.BitmapFactory", isStatic = true)
    public static Bitmap decodeFileDescriptor(FileDescriptor fd, Rect outPadding, BitmapFactory.Options opts) {
        if (!StatisticsUtils.needCodePerfData()) {
            return BitmapFactory.decodeFileDescriptor(fd, outPadding, opts);
        }
        CodePerfData perfData = createRecord("decodeFileDescriptor");
        // outPadding and opts pass straight to the platform call; the hook neither reads nor
        // changes them.
        Bitmap bitmap = BitmapFactory.decodeFileDescriptor(fd, outPadding, opts);
        finishRecord(perfData);
        return bitmap;
    }


    @ReplaceCallSite(scope = "android.graphics.BitmapFactory", isStatic = true)
    public static Bitmap decodeResource(Resources res, int id, BitmapFactory.Options opts) {
        if (!StatisticsUtils.needCodePerfData()) {
            return BitmapFactory.decodeResource(res, id, opts);
        }
        CodePerfData perfData = createRecord("decodeResource");
        Bitmap bitmap = BitmapFactory.decodeResource(res, id, opts);
        finishRecord(perfData);
        return bitmap;
    }

    @ReplaceCallSite(scope = "android.graphics.BitmapFactory", isStatic = true)
    public static Bitmap decodeStream(InputStream is, Rect outPadding, BitmapFactory.Options opts) {
        if (!StatisticsUtils.needCodePerfData()) {
            return BitmapFactory.decodeStream(is, outPadding, opts);
        }
        CodePerfData perfData = createRecord("decodeStream");
        // The stream is handed over as given; the hook neither resets nor closes it.
        Bitmap bitmap = BitmapFactory.decodeStream(is, outPadding, opts);
        finishRecord(perfData);
        return bitmap;
    }
}
