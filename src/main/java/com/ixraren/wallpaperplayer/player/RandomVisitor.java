package com.ixraren.wallpaperplayer.player;

import com.ixraren.player.core.PlayPackage;

import java.util.Random;

//遍历方法：随机
class RandomVisitor extends MethodVisitor {

    int mCount;
    int[] mVisitOrder;
    Random rand = new Random();

    int mIndex;

    @Override
    protected void setup(int count) {
        // The order is rebuilt only when count changes. The same count keeps the earlier shuffle.
        if (mCount != count) {
            mCount = count;
            mVisitOrder = new int[mCount];
            for (int i = 0; i < mVisitOrder.length; ++i) {  //从0开始排序
                mVisitOrder[i] = i;
            }
            //真正随机序列
            for (int i = 0; i < mVisitOrder.length; ++i) {
                // j ranges over the whole array, so each position is swapped with any position,
                // including itself.
                int j = rand.nextInt(mVisitOrder.length);
                int tmp = mVisitOrder[i];
                mVisitOrder[i] = mVisitOrder[j];
                mVisitOrder[j] = tmp;
            }
        }
    }

    @Override
    public int seek(int index) {
        // The requested index is swapped to the front and the walk restarts at 0, so next() covers
        // the rest of the shuffle. An index not in the order leaves mIndex unchanged.
        // With no items there is no order to read.
        if (mCount == 0) {
            return -1;
        }
        if (index >= 0) {
            for (int i = 0; i < mCount; ++i) {
                if (mVisitOrder[i] == index) {
                    int tmp = mVisitOrder[0];
                    mVisitOrder[0] = index;
                    mVisitOrder[i] = tmp;
                    mIndex = 0;
                }
            }
        } else {
            //-1 表示第一个，其余负值表示最后一个
            mIndex = index == -1 ? 0 : mCount - 1;
        }
        return mVisitOrder[mIndex];
    }

    @Override
    public int next() {
        // No wrap-around: -1 at the end.
        if (mIndex + 1 < mCount) {
            return mVisitOrder[++mIndex];
        }
        return -1;
    }

    @Override
    public int prev() {
        if (mIndex > 0) {
            return mVisitOrder[--mIndex];
        }
        return -1;
    }

    @Override
    protected PlayPackage.VisitMethod tell() {
        return PlayPackage.VisitMethod.RANDOM;
    }
}
