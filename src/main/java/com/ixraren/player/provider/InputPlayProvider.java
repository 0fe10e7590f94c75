package com.ixraren.player.provider;

import com.ixraren.player.PlayTaskBox;
import com.ixraren.player.core.PlayProgram;

import java.util.ArrayList;
import java.util.List;

/**
 * 信号源: a url "input:///NAME" (atv, dtv, hdmi1, av, vga, ...) is one program that shows that TV
 * input; the task player for "input://" tasks switches the input.
 */
public class InputPlayProvider extends BasePlayProvider {

    public static class Factory extends PlayProviderFactory {
        @Override
        public PlayProvider create(PlayTaskBox box, String url) {
            return new InputPlayProvider(url);
        }

        @Override
        public String getDisplayName() {
            return "信号源";
        }
    }

    private static class InputProgram extends PlayProgram {
        InputProgram(String url) {
            super(url);
            setProp(PROP_PLAY_URL, url);
        }
    }

    public InputPlayProvider(String url) {
        super(url);
        List<PlayProgram> list = new ArrayList<PlayProgram>();
        list.add(new InputProgram(url));
        getBasePackage().setProgramList(list);
    }
}
