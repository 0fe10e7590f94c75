/*
 * Picks an index in [0, count) at random on every step, with repeats allowed, and gives -1 when
 * count is 0; prev behaves exactly like next.
 */
package com.ixraren.wallpaperplayer.player;

import com.ixraren.player.core.PlayPackage;

import java.util.Random;

class FullRandomVisitor extends MethodVisitor {

    Random rand = new Random();
    int mCount;

    @Override
    protected void setup(int count) {
        mCount = count;
    }

    @Override
    public int seek(int index) {
        // A negative index means a random pick; a non-negative one is returned unchanged, with no
        // range check.
        return index < 0 ? next() : index;
    }

    /**
     * Example: nextInt gives -7, masking yields 2147483641, and with mCount 5 the result is 1.
     */
    @Override
    public int next() {
        // mask the sign bit so the index is never negative
        return mCount == 0 ? -1 : (rand.nextInt() & Integer.MAX_VALUE) % mCount;
    }

    @Override
    public int prev() {
        return next();
    }

    @Override
    protected PlayPackage.VisitMethod tell() {
        return PlayPackage.VisitMethod.FULL_RANDOM;
    }

}
