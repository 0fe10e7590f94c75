/*
 * Provider holding a single program. The URL constructor builds a program whose play URL is that
 * URL. The program constructor makes that program the only entry of the base package.
 */
package com.ixraren.player.provider;

import com.ixraren.player.core.PlayPackage;
import com.ixraren.player.core.PlayProgram;

import java.util.ArrayList;

/***************************************
 * 功能描述：单节目提供者
 ***************************************/
public class SinglePlayProvider extends BasePlayProvider {

    private static class SinglePlayProgram extends PlayProgram {

        SinglePlayProgram(String uri) {
            super(uri);
            setProp(PROP_PLAY_URL, uri);
        }

    }

    public SinglePlayProvider(String url) {
        this(new SinglePlayProgram(url));
    }

    public SinglePlayProvider(PlayPackage pkg) {
        super(pkg);
    }

    public SinglePlayProvider(PlayProgram pp) {
        super(pp.getProp(PlayProgram.PROP_URL, "single:///"));
        ArrayList<PlayProgram> list = new ArrayList<PlayProgram>();
        list.add(pp);
        getBasePackage().setProgramList(list);
    }

}
