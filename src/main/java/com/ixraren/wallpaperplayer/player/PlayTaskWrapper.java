/*
 * Implements IPlayTask by forwarding every call unchanged to a proxy built from RemoteBinder.wrap
 * of the given task's binder, so calls and their RemoteExceptions pass through that wrapped
 * binder. asBinder hands out the result of RemoteBinder.unwrap on the proxy's binder rather than
 * the wrapped one.
 */
package com.ixraren.wallpaperplayer.player;

import android.os.IBinder;
import android.os.RemoteException;

import com.ixraren.base.util.parcel.RemoteBinder;
import com.ixraren.player.IPlayTask;
import com.ixraren.player.core.PlayInfo;
import com.ixraren.player.core.PlayPackage;
import com.ixraren.player.core.PlayProgram;
import com.ixraren.player.core.PlayStatus;

//通过 RemoteBinder 包装任务的 binder，并将调用转发给被包装的任务
public class PlayTaskWrapper implements IPlayTask {

    protected IPlayTask mTask;

    public PlayTaskWrapper(IPlayTask task) {
        // The task object is used only to take its binder; every later call goes through the
        // proxy, not through the task object.
        mTask = IPlayTask.Stub.asInterface(RemoteBinder.wrap(task.asBinder()));
    }

    @Override
    public IBinder asBinder() {
        return RemoteBinder.unwrap(mTask.asBinder());
    }

    @Override
    public String getUrl() throws RemoteException {
        return mTask.getUrl();
    }

    @Override
    public PlayPackage getBasePackage() throws RemoteException {
        return mTask.getBasePackage();
    }

    @Override
    public PlayPackage getPackage(PlayInfo info) throws RemoteException {
        return mTask.getPackage(info);
    }

    @Override
    public PlayProgram getProgram(int idx, PlayInfo info) throws RemoteException {
        return mTask.getProgram(idx, info);
    }

    @Override
    public boolean cancel(int sn) throws RemoteException {
        return mTask.cancel(sn);
    }

    @Override
    public void onStatusChange(PlayStatus status) throws RemoteException {
        mTask.onStatusChange(status);
    }

    @Override
    public PlayStatus.DataStatus getDataStatus(int idx) throws RemoteException {
        return mTask.getDataStatus(idx);
    }

    @Override
    public void onEvent(int what, int extra) throws RemoteException {
        mTask.onEvent(what, extra);
    }
}
