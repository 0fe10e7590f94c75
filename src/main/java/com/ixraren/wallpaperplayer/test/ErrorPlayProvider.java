/*
 * Content provider whose package holds mTotal programs with play URLs cycling through ErrorUrl,
 * null and OkUrl. Its load fails on a negative count, and its update always throws a
 * PlayException. Factory creates one provider per URL, and the count is read from that URL's first
 * path segment.
 */
package com.ixraren.wallpaperplayer.test;

import com.ixraren.player.PlayTaskBox;
import com.ixraren.player.core.PlayException;
import com.ixraren.player.core.PlayInfo;
import com.ixraren.player.core.PlayPackage;
import com.ixraren.player.core.PlayProgram;
import com.ixraren.player.provider.BasePlayProvider;
import com.ixraren.player.provider.PlayProvider;
import com.ixraren.player.provider.PlayProviderFactory;

import java.util.ArrayList;
import java.util.List;

class ErrorPlayProvider extends BasePlayProvider {

    private static class ErrorPlayProgram extends PlayProgram {
        ErrorPlayProgram(int index, String url) {
            setProp(PROP_TITLE, "Error program " + (index + 1));
            setProp(PROP_TITLE, "Segments");
            setProp(PROP_PLAY_URL, url);
            setProp(PROP_IMAGE_URL, "http://img.example/images/poster.jpg");
        }
    }

    private static class ErrorPlayPackage extends PlayPackage {
        ErrorPlayPackage(String title) {
            super("Error package", title);
            setProp(PROP_MODE, Mode.SPOTS);
        }
    }

    /**
     * Used when the URL has no path segment.
     */
    private int mTotal = 100;

    private String ErrorUrl = "http://203.0.113.10/media/movies/error.mp4";
    private String OkUrl = "http://203.0.113.10/media/movies/ok.mp4";

    public ErrorPlayProvider(PlayTaskBox box, String url) {
        super(url);
        List<String> paths = getUriPaths();
        if (paths.size() > 0) {
            // A non-numeric segment makes parseInt throw NumberFormatException, so construction
            // fails.
            mTotal = Integer.parseInt(paths.get(0));
        }
    }

    @Override
    protected PlayPackage create(String url) {
        return new ErrorPlayPackage(url);
    }

    @Override
    protected void load(PlayPackage pkg, PlayInfo info) {
        // A count of 0 passes this check and yields an empty program list.
        if (mTotal < 0) {
            throw new PlayException("provider", 4444, "mTotal < 0"); //错误的内容
        }
        ArrayList<PlayProgram> programList = new ArrayList<PlayProgram>();
        for (int i = 0; i < mTotal; ++i) {
            PlayProgram p;
            // Index 0 gets ErrorUrl, 1 gets no URL and 2 gets OkUrl, then the pattern repeats;
            // with mTotal 100 that gives 34, 33 and 33 programs.
            if (i % 3 == 0) {
                p = new ErrorPlayProgram(i, ErrorUrl);
            } else if (i % 3 == 1) {
                p = new ErrorPlayProgram(i, null);
            } else {
                p = new ErrorPlayProgram(i, OkUrl);
            }
            programList.add(p);
        }
        pkg.setProgramList(programList);
    }

    @Override
    public void update(PlayProgram p, PlayInfo info) {
        // Thrown for every program, whatever its URL.
        throw new PlayException("test", 1111, "fdsgasdg"); //错误的程序
    }

    public static class Factory extends PlayProviderFactory {

        @Override
        public PlayProvider create(PlayTaskBox player, String url) {
            return new ErrorPlayProvider(player, url);
        }

        @Override
        public String getDisplayName() {
            return "错误内容";
        }
    }
}
