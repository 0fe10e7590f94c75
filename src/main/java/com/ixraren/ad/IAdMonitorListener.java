package com.ixraren.ad;

/**
 * Stages of one ad (request, material download, display) told to the controller, which times each.
 */
public interface IAdMonitorListener {

    void onReqeustAdInfoBegin();

    void onRequestAdInfoEnd();

    void onDownloadAdMaterialBegin();

    void onDownloadAdMaterialEnd();

    void onDisplayAdBegin();

    void onDisplayAdEnd();
}
