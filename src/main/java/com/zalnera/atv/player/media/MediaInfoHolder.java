/*
 * Holds the media currently being played and answers two questions about it: whether its source
 * data carries an error under the pay and trial conditions, and which program url to play.
 */
package com.zalnera.atv.player.media;

import com.zalnera.atv.common.bean.player.media.SimpleVideoBean;
import com.ixraren.ottplayer.entity.play.PPMediaSourceBean;
import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;
import com.ixraren.ottplayer.protocols.iplayer.Program;

public class MediaInfoHolder {
    public MediaPlayInfo mediaPlayInfo;
    public SimpleVideoBean videoBean;
    public String videoId;
    public String sectionId;
    /**
     * Returns 1 only when the source bean is a PPMediaSourceBean with an error and either pt is 1
     * or canTrail is not 2; for example, pt 0, canTrail 2 and an error set gives 0.
     */
    public int getErrorStatus() {
        if (mediaPlayInfo != null) {
            Object obj = mediaPlayInfo.ppMediaSourceBean;
            if (obj != null && obj instanceof PPMediaSourceBean) {
                PPMediaSourceBean bean = (PPMediaSourceBean) obj;
                if (bean.pt == 1 || bean.canTrail != 2) {

                    if (bean.error != null) {
                        return 1;
                    }
                }
            }
        }
        return 0;
    }
    /**
     * Returns null when either the play info or its program is missing.
     */
    public String getPlayUrl() {
        if (mediaPlayInfo != null) {
            Program program = mediaPlayInfo.program;
            if (program != null) {
                return program.url;
            }
        }
        return null;
    }
}
