package com.ixraren.wallpaperplayer.player;

import android.os.Binder;
import android.os.IBinder;

import com.ixraren.player.IPlayTask;
import com.ixraren.player.core.PlayPackage;
import com.ixraren.player.core.PlayProgram;
import com.ixraren.player.core.PlayStatus;

public class NullPlayTask implements IPlayTask {

    private IBinder mBinder = new Binder();
    
    private PlayPackage mPackage;

    NullPlayTask(String url) {
        mPackage = new PlayPackage(url);
    }

    NullPlayTask() {
        this("null:///");
    }

    @Override
    public IBinder asBinder() {
        return mBinder;
    }

    @Override
    public void onEvent(int event, int param) {
    }

    @Override
    public void onStatusChange(PlayStatus status) {
    }

    @Override
    public String getUrl() {
        return mPackage.getProp(PlayPackage.PROP_URL);
    }

    @Override
    public PlayPackage getBasePackage() {
        return mPackage;
    }

    @Override
    public PlayPackage getPackage(com.ixraren.player.core.PlayInfo info) {
        return mPackage;
    }

    @Override
    public PlayProgram getProgram(int program, com.ixraren.player.core.PlayInfo info) {
        // Returns null for every program index, so callers get no program from this task.
        return null;
    }

    @Override
    public boolean cancel(int fetchIdx) {
        // No fetch can be cancelled, so false is returned for every index.
        return false;
    }

    @Override
    public PlayStatus.DataStatus getDataStatus(int program) {
        return null;
    }

}
