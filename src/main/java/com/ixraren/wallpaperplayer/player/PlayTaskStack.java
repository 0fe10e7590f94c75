/*
 * Keeps task binders in a list whose entry 0 is the front task, plus a paused flag. addTask
 * returns the front task it displaces, and removeTask returns the task that becomes front, which
 * is NULL_TASK's binder when the list empties. pause and resume return the front task whose state
 * they flip. Null means there is nothing to act on, and while paused, add and remove always return
 * null.
 */
package com.ixraren.wallpaperplayer.player;

import android.os.IBinder;

import com.ixraren.base.debug.Dumpable;
import com.ixraren.base.debug.Dumpper;

import java.util.ArrayList;

//播放任务
class PlayTaskStack implements Dumpable {

    ArrayList<IBinder> mTaskStack;  //整个播放堆栈
    ArrayList<PlayTaskManager.TaskChangeListener> mListeners;
    boolean mPaused;  //是否已暂停播放

    PlayTaskStack() {
        mTaskStack = new ArrayList<>();
        mListeners = new ArrayList<>();
    }

    IBinder addTask(IBinder binder) {
        IBinder old = PlayTaskManager.NULL_TASK.asBinder();  //空任务
        if (!mTaskStack.isEmpty()) {
            old = mTaskStack.get(0);
        }
        // Removing first keeps each binder in the list once: [A, B] with addTask(B) becomes [B, A]
        // and returns A, and a second addTask(B) returns null.
        mTaskStack.remove(binder);
        mTaskStack.add(0, binder); //添加到0位置
        if (old == binder || mPaused) {
            old = null; //不变
        }
        return old;
    }

    IBinder removeTask(IBinder binder) {
        IBinder old = null;
        IBinder binder0 = PlayTaskManager.NULL_TASK.asBinder();  //空任务
        if (!mTaskStack.isEmpty()) {
            old = mTaskStack.get(0);
        }
        mTaskStack.remove(binder);
        if (!mTaskStack.isEmpty()) {
            binder0 = mTaskStack.get(0);
        }
        if (binder0 == old || mPaused) {
            binder0 = null;
        }
        return binder0;
    }

    IBinder pause() {
        IBinder old = null;
        if (!mTaskStack.isEmpty() && !mPaused) {
            old = mTaskStack.get(0);
        }
        mPaused = true;
        return old;
    }

    IBinder resume() {
        IBinder old = null;
        if (!mTaskStack.isEmpty() && mPaused) {
            old = mTaskStack.get(0);
        }
        mPaused = false;
        return old;
    }

    boolean isEmpty() {
        return mTaskStack.isEmpty() && mListeners.isEmpty();
    }

    @Override
    public void dump(Dumpper d) {
        d.dump("mPaused", mPaused);
        d.dump("mTaskStack", mTaskStack);
        d.dump("mListeners", mListeners);
    }
}
