/*
 * Declares the self-update operations other modules reach through ARouter: status queries that
 * answer at once, and update checks returned as RxJava Observables.
 */
package com.zalnera.atv.common.arouter.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.zalnera.atv.common.bean.update.NewUpdateSummaryInfo;
import com.zalnera.atv.common.bean.update.UpdateSummaryInfo;
import com.zalnera.atv.common.bean.update.VersionInfo;

import io.reactivex.Observable;

/**
 * Self-update service, routed at "/update/service".
 */
public interface IUpdateService extends IProvider {

    String getTinkerId();

    void showUpdate(Context context);

    /**
     * The two checks return different summary types; a caller picks the one whose bean it reads.
     */
    Observable<UpdateSummaryInfo> forceCheckUpdate();

    boolean isApkDownloaded();

    boolean isDownloading();

    boolean hasNewVersion();

    VersionInfo getVersionInfo();

    Observable<NewUpdateSummaryInfo> forceCheckNewUpdate();

    boolean isUpdateActivityOnTop();
}
