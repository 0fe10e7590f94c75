/*
 * Builds test play content. It creates a list of numbered programs that share one fixed base URL,
 * and each program gets a set of play URLs, an image, four schedule entries and an expiry time. An
 * optional group tree is also built. The URI path segments set how many programs there are and the
 * shape of the tree. load fills the package, using head and tail positions from Config, and update
 * regenerates a program's URLs and schedule.
 */
package com.ixraren.wallpaperplayer.test;

import android.os.Bundle;

import com.ixraren.base.prop.PropConfigurableKey;
import com.ixraren.base.prop.PropertySet;
import com.ixraren.base.util.parcel.BigArray;
import com.ixraren.player.PlayTaskBox;
import com.ixraren.player.core.PlayGroup;
import com.ixraren.player.core.PlayInfo;
import com.ixraren.player.core.PlayPackage;
import com.ixraren.player.core.PlayProgram;
import com.ixraren.player.core.PlayURL;
import com.ixraren.player.provider.BasePlayProvider;
import com.ixraren.player.provider.PlayProvider;
import com.ixraren.player.provider.PlayProviderFactory;

import java.util.ArrayList;
import java.util.List;

public class TestPlayProvider extends BasePlayProvider {

    private String TestUrl = "http://203.0.113.53/ppbox2/movies/mp4/yu.mp4?a=1";
    /**
     * Defaults are 100 programs and tree arguments of 5 and 4 for PlayGroup.createGroupTree; path
     * arguments override them.
     */
    private int mTotal = 100, mGroupPerGroup = 5, mProgramPerGroup = 4;

    public static class Factory extends PlayProviderFactory {
        @Override
        public PlayProvider create(PlayTaskBox player, String url) {
            return new TestPlayProvider(player, url);
        }

        @Override
        public String getDisplayName() {
            return "测试内容";
        }
    }

    public TestPlayProvider(PlayTaskBox player, String url) {
        super(new TestPlayPackage(url));

        // The first segment sets the total, the second sets both tree counts, and a third
        // overrides the program count per group. Example: /20/3 gives 20, 3, 3 and /20/3/6 gives
        // 20, 3, 6. A segment that is not a number makes parseInt throw NumberFormatException.
        final List<String> args = getUriPaths();
        if (args.size() > 0) {
            mTotal = Integer.parseInt(args.get(0));
        }
        if (args.size() > 1) {
            mProgramPerGroup = mGroupPerGroup = Integer.parseInt(args.get(1));
        }
        if (args.size() > 2) {
            mProgramPerGroup = Integer.parseInt(args.get(2));
        }
    }

    @Override
    protected PropertySet createConfigSet() {
        return new Config();
    }

    @Override
    protected void load(PlayPackage pack, PlayInfo task) {
        Bundle bd = pack.putExtra();

        // Fixed sample extras, one of each value type, put in the package extra bundle.
        bd.putInt("int", 0);
        bd.putString("string", "0");
        bd.putIntArray("int[]", new int[]{0, 1});
        bd.putStringArray("string[]", new String[]{"0", "1"});

        // The value is -1 when it is not configured; setHeadTail ignores values of 0 or below, so
        // the programs then carry no head or tail positions.
        final int head = getConfig(Config.PROP_HEAD_POS, -1);
        final int tail = getConfig(Config.PROP_TAIL_POS, -1);
        final ArrayList<PlayProgram> programList = new ArrayList<>();
        for (int i = 0; i < mTotal; i++) {
            // Programs are numbered from 1, and that number is used in their URLs and titles.
            TestPlayProgram program = new TestPlayProgram(i + 1, TestUrl);
            program.setHeadTail(head, tail);
            programList.add(program);
        }
        pack.setProgramList(programList);
        // A tree count of 0 or less, for example the path /50/0, skips the tree so the package
        // stays flat.
        if (mGroupPerGroup > 0 && mProgramPerGroup > 0) {
            PlayGroup group = PlayGroup.createGroupTree(mTotal, mGroupPerGroup, mProgramPerGroup);
            pack.setRootGroup(group);
        }
    }

    @Override
    protected void update(PlayProgram program) {
        ((TestPlayProgram) program).update();
    }

    private static class TestPlayPackage extends PlayPackage {
        public static final PropConfigurableKey<String> PROP_TEST = new PropConfigurableKey<>("测试属性");

        TestPlayPackage(String url) {
            super("Test package", url);
        }
    }

    private static class TestPlayProgram extends PlayProgram {

        private int mIndex;
        private String mUrl;

        TestPlayProgram(int index, String url) {
            mIndex = index;
            mUrl = url;
            // Each program gets a test: URI that ends in its number, and a long title for testing
            // scrolling.
            setProp(PROP_URL, "test:///1/1/1/" + index);
            setProp(PROP_TITLE, "Test program " + mIndex + " (Long title for scroll)");
            update();
            setProp(PROP_PLAY_URLS, null);
        }

        void setHeadTail(int head, int tail) {
            if (head > 0) {
                setProp(PROP_HEAD_POS, head);
            }
            if (tail > 0) {
                setProp(PROP_TAIL_POS, tail);
            }
        }

        public void update() {
            // One URL for each quality, narrator and perspective combination. Example: with 3
            // Quality values, 3 × 2 × 2 = 12 URLs.
            PlayURL[] urls = new PlayURL[PlayURL.Quality.values().length * 2 * 2];
            String[] ns = {"A", "B"};
            String[] ps = {"1", "2"};
            int c = 0;
            for (PlayURL.Quality q : PlayURL.Quality.values()) {
                for (String n : ns) {
                    for (String p : ps) {
                        // The quality ordinal, narrator and perspective are added to the URL and
                        // also set as props, so each variant can be told apart.
                        PlayURL url = new PlayURL(mUrl + "&q=" + q.ordinal() + "&n=" + n + "&p=" + p);
                        url.setProp(PlayURL.PROP_QUALITY, q);
                        url.setProp(PlayURL.PROP_NARRATOR, n);
                        url.setProp(PlayURL.PROP_PERSPECTIVE, p);
                        urls[c++] = url;
                    }
                }
            }
            setProp(PlayProgram.PROP_PLAY_URLS, urls);
            setProp(PlayProgram.PROP_IMAGE_URL, "http://img.example/sp423/2015/10/22/16050587815.jpg");
            PlayProgram[] epgs = new PlayProgram[4];
            // Four schedule entries start at curr, curr+10, curr+20 and curr+30 minutes, so they
            // cover the next 40 minutes.
            long curr = System.currentTimeMillis();
            for (int i = 0; i < epgs.length; i++) {
                PlayProgram epg = new EpgProgram(curr, mIndex, (i + 1));
                epgs[i] = epg;
            }
            setProp(PlayProgram.PROP_LIVE_PROGRAMS, BigArray.wrap(epgs));
            // The generated data expires 60000 ms after curr; the l suffix keeps the sum a long.
            setProp(PlayProgram.PROP_EXPIRE, curr + 60000l);
        }

        private static class EpgProgram extends PlayProgram {
            EpgProgram(long curr, int index, int i) {
                // Entry i (counted from 1) starts (i−1)×10 minutes after curr and lasts 10
                // minutes, so entries follow one another with no gap; the long literals keep the
                // product a long.
                long time = curr + (i - 1) * 10 * 60l * 1000l;
                setProp(PROP_LIVE_TIME, time);
                setProp(PROP_DURATION, 10 * 60000);
                setProp(PROP_TITLE, "Test prog " + index + " epg " + i);
                String description = "This is the description of prog " + index + " epg " + i + " time " + time;
                // Entry i gets i extra description lines, so the four descriptions differ in
                // length.
                for (int j = 0; j < i; j++) {
                    description += "\nlong description long description long description long description";
                }
                setProp(PROP_DESCRIPTION, description);
            }
        }
    }

    /**
     * Configurable keys that load reads for the head and tail positions.
     */
    public static class Config extends PropertySet {

        public static final PropConfigurableKey<Integer> PROP_HEAD_POS = new PropConfigurableKey<>("片头位置");
        public static final PropConfigurableKey<Integer> PROP_TAIL_POS = new PropConfigurableKey<>("片尾位置");

    }

}
