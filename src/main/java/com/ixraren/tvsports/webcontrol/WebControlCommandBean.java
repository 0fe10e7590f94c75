/*
 * Plain holder for one phone-remote command: a cmd string, a list of action URIs and a list of
 * external streams, each with a getter and a setter. The constants give the command value for live
 * play and two play-mode codes, 1 for an external stream and 2 for normal play.
 */
package com.ixraren.tvsports.webcontrol;

import com.zalnera.atv.sports.model.IUnconfusable;
import com.zalnera.atv.sports.webcontrol.ExternalVideoStreamBean;

import java.util.List;

public class WebControlCommandBean implements IUnconfusable{


    public static final String COMMAND_PLAY_LIVE="COMMAND_START_WEB_SERVER";
    public static final int PLAY_LIVE_EXTERNAL_STREM=1;
    public static final int PLAY_LIVE_NORMAL=2;
    private String cmd;
    /**
     * The getters return these lists as stored, so a caller that edits one changes the bean; each
     * stays null until set.
     */
    private List<String> action_uris;
    private List<ExternalVideoStreamBean> streams;

    public List<String> getAction_uris() {
        return action_uris;
    }

    public String getCmd() {
        return cmd;
    }

    public List<ExternalVideoStreamBean> getStreams() {
        return streams;
    }

    public void setAction_uris(List<String> action_uris) {
        this.action_uris = action_uris;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setStreams(List<ExternalVideoStreamBean> streams) {
        this.streams = streams;
    }
}
