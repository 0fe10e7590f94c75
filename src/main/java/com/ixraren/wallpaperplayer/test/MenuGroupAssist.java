/*
 * Menu group that assembles the test bed's helper menus: property pages for play mode, play
 * control and ad spot settings, a group that chooses the spot content URL, and the automatic test
 * groups taken from ModeSet. Selecting spot content forwards its URL to the test bed, and dump
 * adds the three property sets to the group's own output.
 */
package com.ixraren.wallpaperplayer.test;

import com.ixraren.base.debug.Dumpable;
import com.ixraren.base.debug.Dumpper;
import com.ixraren.base.menu.MenuGroup;
import com.ixraren.base.menu.MenuItem;
import com.ixraren.base.menu.PropertySetMenuGroup;
import com.ixraren.base.prop.PropKey;
import com.ixraren.player.core.PlayAdSpots;
import com.ixraren.player.core.PlayCatalog;
import com.ixraren.player.menu.PlayCatalogMenuGroup;

public class MenuGroupAssist extends MenuGroup implements Dumpable {

    private TestBed mTestBed;

    MenuGroup mSpotsGroup;  //配置插播url
    ModeSet mModeSet;
    CtrlSet mCtrlSet;
    PlayAdSpots mAdSpots;

    MenuGroupAssist(TestBed testBed) {
        super("assist", "辅助");
        mTestBed = testBed;
        mModeSet = new ModeSet(testBed);
        mCtrlSet = new CtrlSet(testBed);
        mAdSpots = new MyAdSpots();
        mSpotsGroup = new MenuGroup("spot_url", "插播内容") {
            @Override
            public boolean setSelection(int[] positon, int command) {
                // Only a selection the parent accepts updates the URL, but the method returns true
                // either way.
                if (super.setSelection(positon, command)) {
                    MenuItem menu = getSelectedItem();
                    // The cast requires the selected item's object to be a PlayCatalog.Item.
                    PlayCatalog.Item item = (PlayCatalog.Item) menu.object;
                    String url = item.getProp(PlayCatalog.Item.PROP_URL);

                    // The catalog entry with URL "none" clears the spots by passing null.
                    if ("none".equals(url)) {
                        url = null;
                    }

                    this.object = url;
                    mTestBed.setSpots(url);
                }
                return true;
            }
        };
        mSpotsGroup.add(new PlayCatalogMenuGroup("spots", Preset.sSpotsGroup));
        MenuGroup testGroup = new MenuGroup("test", "自动测试");
        // Reuses the test groups owned by ModeSet's test objects, so ModeSet must be built first.
        testGroup.add(mModeSet.mTestReject.mTestGroup);
        testGroup.add(mModeSet.mTestSpeed.mTestGroup);
        add(new PropertySetMenuGroup("mode", "播放模式", mModeSet)) //1.播放节目，可选播放模式
                .add(new PropertySetMenuGroup("control", "播放控制", mCtrlSet)) //2.播放窗口、拖放、退出逻辑
                .add(new PropertySetMenuGroup("spot_ctrl", "插播方式", mAdSpots))
                .add(mSpotsGroup) //3.播放插播
                .add(testGroup); //4.自动测试

    }

    static class MyAdSpots extends PlayAdSpots {
        /**
         * Times are in milliseconds: no point, one point at 60000 (1 minute), or two points at
         * 60000 and 120000; the titles share the same index.
         */
        private static final int[][] sMiddlePoints = {null, {60000}, {60000, 120000}};
        private static final String[] sMiddlePointsTitles = {"无", "1分钟", "1,2分钟"};

        MyAdSpots() {
            setProp(PlayAdSpots.PROP_MODE, PlayAdSpots.Mode.PREVIOUS_MIDDLE); //中间点。可设置插播点与插播内容
            setProp(PlayAdSpots.PROP_MIDDLE_POINTS, sMiddlePoints[1]);
        }

        @SuppressWarnings("unchecked")
        @Override
        public <E> E[] getPropValues(PropKey<E> key) {
            if (key == PROP_MIDDLE_POINTS) {
                return (E[]) sMiddlePoints;
            }
            return super.getPropValues(key);
        }

        @Override
        public <E> String getValueTitle(PropKey<E> key, E value) {
            if (key == PROP_MIDDLE_POINTS) {
                for (int i = 0; i < sMiddlePoints.length; ++i) {
                    // Matches by identity, so only the arrays in sMiddlePoints get these titles;
                    // an equal but separate array falls through to super.
                    if (sMiddlePoints[i] == value) {
                        return sMiddlePointsTitles[i];
                    }
                }
            }
            return super.getValueTitle(key, value);
        }
    }

    @Override
    public void dump(Dumpper d) {
        super.dump(d);
        d.dump("mCtrlSet", mCtrlSet);
        d.dump("mModeSet", mModeSet);
        d.dump("mAdSpots", mAdSpots);
    }
}
