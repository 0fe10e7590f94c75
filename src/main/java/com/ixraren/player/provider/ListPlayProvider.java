/*
 * Builds a package's program list from a text list at the provider's url, read once when the
 * package is first loaded. Each line that is not blank and not a comment becomes one program. Its
 * play url is the line's url resolved against the list's own location, and its title is the text
 * before the first '|'. The whole list is read before the package is set, so a read error leaves
 * the package's program list untouched.
 */
package com.ixraren.player.provider;

import com.ixraren.base.debug.Log;
import com.ixraren.player.PlayTaskBox;
import com.ixraren.player.core.PlayInfo;
import com.ixraren.player.core.PlayPackage;
import com.ixraren.player.core.PlayProgram;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 列表: a ".list" file (local or http) names one program a line, "url" or "title|url"; relative urls
 * are taken from the list's own location. Empty lines and lines starting with '#' are skipped.
 */
public class ListPlayProvider extends BasePlayProvider {

    private static final String TAG = "ListPlayProvider";

    public static class Factory extends PlayProviderFactory {
        @Override
        public PlayProvider create(PlayTaskBox box, String url) {
            return new ListPlayProvider(url);
        }

        @Override
        public String getDisplayName() {
            return "列表";
        }
    }

    private static class ListProgram extends PlayProgram {
        ListProgram(String url) {
            super(url);
            setProp(PROP_PLAY_URL, url);
        }
    }

    public ListPlayProvider(String url) {
        super(url);
    }

    @Override
    protected void load(PlayPackage pkg, PlayInfo param) throws Exception {
        List<PlayProgram> list = new ArrayList<PlayProgram>();
        // A bare absolute path becomes a file: URL so that it can serve as the base for relative
        // entries; mUrl must not be null here.
        URL base = mUrl.startsWith("/") ? new File(mUrl).toURI().toURL() : new URL(mUrl);
        InputStream in = base.openStream();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                // Trimming comes first, so an indented '#' line also counts as a comment.
                if (line.isEmpty() || line.startsWith("#"))
                    continue;
                int bar = line.indexOf('|');
                String title = bar < 0 ? null : line.substring(0, bar);
                // An absolute entry keeps its own scheme and host; a malformed entry throws and
                // aborts the whole load.
                String url = new URL(base, bar < 0 ? line : line.substring(bar + 1)).toString();
                PlayProgram prg = new ListProgram(url);
                if (title != null)
                    prg.setTitle(title);
                list.add(prg);
            }
        } finally {
            // Closing the stream also covers the reader wrapped around it.
            in.close();
        }
        Log.d(TAG, "load " + mUrl + ": " + list.size());
        pkg.setProgramList(list);
    }
}
