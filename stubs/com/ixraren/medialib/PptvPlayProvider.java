// Stand-in for the media library's provider of "pptv:///vid/<id>?..." urls (com.ixraren.medialib,
// the vendor's play service plug-in): the real one asks the play service for the video's
// programs and streams. Here the service is not reachable: the url is one program with nothing
// to play, so the task player reports the program's error as for a video without streams.
package com.ixraren.medialib;

import com.ixraren.player.PlayTaskBox;
import com.ixraren.player.core.PlayProgram;
import com.ixraren.player.provider.BasePlayProvider;
import com.ixraren.player.provider.PlayProvider;
import com.ixraren.player.provider.PlayProviderFactory;

import java.util.ArrayList;
import java.util.List;

public class PptvPlayProvider extends BasePlayProvider {

    public static class Factory extends PlayProviderFactory {
        @Override
        public PlayProvider create(PlayTaskBox box, String url) {
            return new PptvPlayProvider(url);
        }
    }

    public PptvPlayProvider(String url) {
        super(url);
        List<PlayProgram> list = new ArrayList<PlayProgram>();
        list.add(new PlayProgram(url));
        getBasePackage().setProgramList(list);
    }

    /** The program's pay flag "fdn" (1: only a preview may be played), 0 when not told. */
    public int GetPlayFdn(int index) {
        PlayProgram program = getProgram(index);
        return program == null ? 0 : program.getExtra().getInt("fdn", 0);
    }
}
