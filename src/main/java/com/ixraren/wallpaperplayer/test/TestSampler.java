/*
 * Chooses which program indices get played by walking the program list forward. It skips programs
 * whose MIME type does not start with the scope prefix and, when a percent is set, programs that
 * fail a seeded random draw. It also makes sure that each group at the configured level gives at
 * least one index. config reads settings and reseeds the generator, setup takes the package's
 * programs and group tree, seek sets the position and next advances; prev always returns -1.
 */
package com.ixraren.wallpaperplayer.test;

import android.os.Parcelable;

import com.ixraren.base.debug.Dumpper;
import com.ixraren.base.debug.Log;
import com.ixraren.base.prop.PropConfigurableKey;
import com.ixraren.base.prop.PropertySet;
import com.ixraren.player.core.PlayGroup;
import com.ixraren.player.core.PlayPackage;
import com.ixraren.player.core.PlayProgram;
import com.ixraren.player.core.PlayVisitor;

import java.util.List;
import java.util.Random;

public class TestSampler extends PlayVisitor {

    private static final String TAG = "TestSampler";

    /**
     * Choice lists: the level passed to getGroup, a MIME prefix (null means no filter), a keep
     * percentage (0 means keep all) and the seed.
     */
    public static final PropConfigurableKey<Integer> PROP_LEVEL = new PropConfigurableKey<>(
            "分类级别", new Integer[] {0, 1, 2, 3, 4});
    public static final PropConfigurableKey<String> PROP_SCOPE = new PropConfigurableKey<>(
            "类型范围", new String[] {null, "audio/", "video/"});
    public static final PropConfigurableKey<Integer> PROP_PERCENT = new PropConfigurableKey<>(
            "百分比", new Integer[] {0, 10, 25, 50});
    public static final PropConfigurableKey<Integer> PROP_SEED = new PropConfigurableKey<>(
            "随机种子", new Integer[] {0, 1, 2, 3, 4});

    private int mLevel;
    private String mScope;
    private int mPercent;
    private int mSeed;
    /**
     * Reseeded in config, so the same seed gives the same selection each time.
     */
    private Random mRand = new Random(mSeed);
    private int mCount, mIndex;
    private PlayGroup mRootGroup, mGroup;
    private int mGroupCount;
    private List<PlayProgram> mPrograms;

    public static final Parcelable.Creator<TestSampler> CREATOR = PropertySet.PropertySetCreator.get(TestSampler.class);

    @Override
    public void config(PlayPackage config) {
        // The current field values act as defaults when a property is not set.
        mLevel = getProp(PROP_LEVEL, mLevel);
        mScope = getProp(PROP_SCOPE, mScope);
        mPercent = getProp(PROP_PERCENT, mPercent);
        mSeed = getProp(PROP_SEED, mSeed);
        mRand = new Random(mSeed);
    }

    @Override
    public void setup(PlayPackage inputPack) {
        mCount = inputPack.getProgramCount();
        mPrograms = inputPack.getProgramList();
        mRootGroup = inputPack.getRootGroup();
    }

    @Override
    public int seek(int position) {
        // A non-negative position is used as given, and its group is found. A negative one
        // restarts before the first program and returns the first chosen index, or -1.
        if (position >= 0) {
            mIndex = position;
            if (mRootGroup != null) {
                mGroup = mRootGroup.getGroup(mIndex, mLevel);
            }
        } else {
            mIndex = -1;
            if (mRootGroup != null) {
                mGroup = sEmptyGroup;
                // Count 1 stops next from forcing a pick out of the placeholder group.
                mGroupCount = 1;
            }
            next();
        }
        return mIndex;
    }

    @Override
    public int next() {
        while (true) {
            // -1 means the end of the list has been reached, once the last group has yielded one.
            if (mIndex + 1 >= mCount && (mGroup == null || mGroupCount != 0)) {
                return -1;
            }
            ++mIndex;
            // When the walk leaves a group that gave nothing, one random index in it is returned,
            // and mIndex moves to the group's last index so the next call goes on from there.
            // Example: begin 8, size 4, end 12, r = 2 returns 10 and sets mIndex to 11.
            if (mGroup != null && mIndex >= mGroup.getEnd()) {
                if (mGroupCount == 0) {
                    int r = mRand.nextInt(mGroup.getSize());
                    int i = mGroup.getBegin() + r;
                    mIndex = mGroup.getEnd() - 1;
                    Log.d(TAG, "next: force one case in group " + mGroup + " at " + i);
                    mGroupCount++;
                    return i;
                }
                // Otherwise the walk enters the group that holds mIndex and resets its count.
                mGroup = mRootGroup.getGroup(mIndex, mLevel);
                mGroupCount = 0;
            }
            PlayProgram program = mPrograms.get(mIndex);
            if (mScope != null) {
                String mime = program.getProp(PlayProgram.PROP_MINE_TYPE);
                // A program with no MIME type is skipped whenever a scope is set.
                if (mime == null || !mime.startsWith(mScope)) {
                    Log.d(TAG, "next: skip " + mIndex + " by mine " + mime);
                    continue;
                }
            }
            if (mPercent > 0) {
                // Keeps a program with probability mPercent/100: r runs from 0 to 99, so a percent
                // of 25 keeps r from 0 to 24.
                int r = mRand.nextInt(100);
                if (r >= mPercent) {
                    Log.d(TAG, "next: skip " + mIndex + " by rand " + r);
                    continue;
                }
            }
            // Counts picks in the current group, which the forced-pick rule above checks.
            mGroupCount++;
            Log.d(TAG, "next: use " + mIndex);
            return mIndex;
        }
    }

    @Override
    public int prev() {
        // Moving backward is not supported.
        return -1;
    }

    @Override
    public void dump(Dumpper dumpper) {
        dumpper.dump("mLevel", mLevel);
        dumpper.dump("mScope", mScope);
        dumpper.dump("mPercent", mPercent);
        dumpper.dump("mSeed", mSeed);
        dumpper.dump("mCount", mCount);
        dumpper.dump("mIndex", mIndex);
        dumpper.dump("mRootGroup", mRootGroup);
        dumpper.dump("mGroup", mGroup);
        dumpper.dump("mGroupCount", mGroupCount);
    }

    /**
     * Placeholder group that seek uses when it restarts from the beginning.
     */
    private static final PlayGroup sEmptyGroup = new PlayGroup();

}
