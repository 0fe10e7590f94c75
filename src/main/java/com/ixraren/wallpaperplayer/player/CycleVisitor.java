/*
 * Wraps another visitor so that running off either end retries through the inner visitor's seek. A
 * negative result from next becomes seek(-1) and one from prev becomes seek(-2). tell reports the
 * inner visitor's method shifted three places along the enum.
 */
package com.ixraren.wallpaperplayer.player;

import com.ixraren.player.core.PlayPackage;

class CycleVisitor extends MethodVisitor {
    MethodVisitor mRealVisitor;

    CycleVisitor(MethodVisitor v) {
        mRealVisitor = v;
    }

    MethodVisitor getRealVisitor() {
        return mRealVisitor;
    }

    @Override
    protected void setup(int count) {
        mRealVisitor.setup(count);
    }

    @Override
    public int seek(int index) {
        return mRealVisitor.seek(index);
    }

    @Override
    public int next() {
        int index = mRealVisitor.next();
        if (index < 0) {
            index = mRealVisitor.seek(-1);
        }
        return index;
    }

    @Override
    public int prev() {
        int index = mRealVisitor.prev();
        if (index < 0) {
            index = mRealVisitor.seek(-2);
        }
        return index;
    }

    @Override
    protected PlayPackage.VisitMethod tell() {
        // Example: an inner method with ordinal 1 reports the constant at ordinal 4; an inner
        // ordinal among the last three constants throws ArrayIndexOutOfBoundsException.
        return PlayPackage.VisitMethod.values()[mRealVisitor.tell().ordinal() + 3];
    }
}
