/*
 * Stays on one index: next and prev always return -1, and seek moves only to a non-negative index.
 */
package com.ixraren.wallpaperplayer.player;

import com.ixraren.player.core.PlayPackage;

//遍历方法：单曲
class SingleVisitor extends MethodVisitor {

    int mIndex;

    @Override
    protected void setup(int count) {
    }

    @Override
    public int seek(int index) {
        // A negative index keeps the current position, which starts at 0.
        if (index >= 0) {
            mIndex = index;
        }
        return mIndex;
    }

    @Override
    public int next() {
        return -1;
    }

    @Override
    public int prev() {
        return -1;
    }

    @Override
    protected PlayPackage.VisitMethod tell() {
        return PlayPackage.VisitMethod.SINGLE;
    }
}
