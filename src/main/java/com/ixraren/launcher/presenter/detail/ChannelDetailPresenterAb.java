/*
 * Abstract operations a channel detail presenter supplies: start the detail and channel-check
 * requests, and tear them down in destroy.
 */
package com.ixraren.launcher.presenter.detail;

/**
 * 使用MVP:Model-View-Presenter模式，
 * Presenter层在中间沟通Model（M层）View（V层）
 */

public abstract class ChannelDetailPresenterAb {

    public abstract void loadEpgDetails(int channelId, int thirdId, String ppi);

    public abstract void loadDDPInfo(String cid, String user_id, String token);
    public  abstract void destroy();

}
