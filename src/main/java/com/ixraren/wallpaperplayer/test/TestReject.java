/*
 * Sets up a test mode with two parts. The first is a PlayLogic that, when it plays, constructs a
 * TestExecutor and a TestStatReject for the player and then plays the source with a package whose
 * play visitor is the menu group's TestSampler. The second is a menu group that exposes the
 * sampler's, the executor's and the statistician's property sets.
 */
package com.ixraren.wallpaperplayer.test;

import com.ixraren.base.debug.Dumpable;
import com.ixraren.base.debug.Dumpper;
import com.ixraren.base.menu.MenuGroup;
import com.ixraren.base.menu.PropertySetMenuGroup;
import com.ixraren.player.WallpaperPlayer;
import com.ixraren.player.core.PlayPackage;

public class TestReject implements Dumpable {

    private PlayPackage mTestConfig;
    {
        mTestConfig = new PlayPackage();
    }

    public TestReject() {
        // Every field initializer, including mTestGroup declared below, runs before this
        // constructor body, so the sampler already exists here.
        mTestConfig.setProp(PlayPackage.PROP_PLAY_VISITOR, mTestGroup.mTestSampler);
    }

    @Override
    public void dump(Dumpper dumpper) {
        dumpper.dump("mTestGroup", mTestGroup);
    }

    ModeSet.PlayLogic mLogic = new ModeSet.PlayLogic("不良率测试") {
        @Override
        public void play(WallpaperPlayer player, String source) {
            // Both objects are constructed with the player and are not kept by this class.
            new TestExecutor(player);
            new TestStatReject(player);
            player.play(source, mTestConfig);
        }
    };

    static class MenuGroupTest extends MenuGroup {

        TestSampler mTestSampler;

        MenuGroupTest() {
            super("reject_test", "不良率测试");
            mTestSampler = new TestSampler();
            add(new PropertySetMenuGroup("sampler", "采样", mTestSampler))
                    .add(new PropertySetMenuGroup("executor", "用例", TestExecutor.sConfig))
                    .add(new PropertySetMenuGroup("statistician", "统计", TestStatReject.sConfig));
        }
    }

    MenuGroupTest mTestGroup = new MenuGroupTest();
}
