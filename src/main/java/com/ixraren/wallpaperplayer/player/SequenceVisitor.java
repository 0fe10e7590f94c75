/*
 * Walks indices 0 to count-1 in order; next and prev return -1 at the ends instead of wrapping
 * around.
 */
package com.ixraren.wallpaperplayer.player;

import com.ixraren.player.core.PlayPackage;

//遍历方法：顺序
class SequenceVisitor extends MethodVisitor {

    int mCount;
    int mIndex;

    @Override
    protected void setup(int count) {
        mCount = count;
    }

    @Override
    public int seek(int index) {
        //-1 表示第一个，其余负值表示最后一个
        mIndex = index >= 0 ? index : index == -1 ? mCount == 0 ? -1 : 0 : mCount - 1;
        // With count 5, seek(-1) gives 0 and seek(-3) gives 4; with count 0, seek(-1) gives -1.
        return mIndex;
    }

    @Override
    public int next() {
        return mIndex + 1 < mCount ? ++mIndex : -1;
    }

    @Override
    public int prev() {
        return mIndex > 0 ? --mIndex : -1;
    }

    @Override
    protected PlayPackage.VisitMethod tell() {
        return PlayPackage.VisitMethod.SEQUENCE;
    }
}
