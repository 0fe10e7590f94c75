/*
 * Client-side proxy for a play provider that runs behind a binder service. Factory.create either
 * builds the provider in this process or sends the URL to the remote factory together with a
 * RemoteTaskPlayer for the box, then wraps the returned IPlayTask in a ProxyPlayProvider. The
 * proxy fetches the base package, full packages, programs and data status through that IPlayTask.
 * A RemotePlayListener registered on the box forwards status changes and events to the task and
 * removes the box's player if the task's process dies. RemoteTaskPlayer answers the remote side's
 * queries about the box's config, status and one-shot player info.
 */
package com.ixraren.player.provider;

import android.content.Context;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.ixraren.base.debug.Dumpable;
import com.ixraren.base.debug.Dumpper;
import com.ixraren.base.debug.Log;
import com.ixraren.base.factory.IRemoteFactory;
import com.ixraren.base.prop.PropMutableKey;
import com.ixraren.base.prop.PropValue;
import com.ixraren.base.util.parcel.RemoteBinder;
import com.ixraren.base.util.parcel.RemoteInterface;
import com.ixraren.player.BasePlayer;
import com.ixraren.player.IPlayListener;
import com.ixraren.player.IPlayTask;
import com.ixraren.player.ITaskPlayer;
import com.ixraren.player.PlaySpotsTask;
import com.ixraren.player.PlayTaskBox;
import com.ixraren.player.WallpaperFactory;
import com.ixraren.player.core.PlayCatalog;
import com.ixraren.player.core.PlayInfo;
import com.ixraren.player.core.PlayPackage;
import com.ixraren.player.core.PlayProgram;
import com.ixraren.player.core.PlayStatus;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.lang.ref.WeakReference;

/***************************************
 * 功能描述：远程节目源的客户端代理
 ***************************************/
public class ProxyPlayProvider extends BasePlayProvider {
    
    /**
     * Shares the server's service name so both ends refer to the same service.
     */
    static final public String SERVICE_NAME = RemotePlayProvider.SERVICE_NAME;
    
    private static final String TAG = "ProxyPlayProvider";
    
    /**
     * EPG and config requests go straight to impl(); create chooses between building the provider
     * locally and asking the remote factory.
     */
    static class Factory extends WallpaperFactory.ProxyFactory<IPlayProviderFactory> implements
            IPlayProviderFactory {

        public Factory(Context context, IRemoteFactory<IPlayProviderFactory> factory) {
            super(context, factory);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public PlayCatalog.Group buildEpgGroup(Context context) {
            return impl().buildEpgGroup(context);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public PlayPackage getPlayConfigSet() {
            return impl().getPlayConfigSet();
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public PlayProvider create(PlayTaskBox box, String url) {
            PlayProvider provider = null;
            // When the local check accepts the box and URL, the provider is built in this process
            // from impl() and no binder round trip takes place.
            if (asLocal().processLocal(box, url)) {
                provider = PlayProviderFactory.create(impl(), box, url);
            } else {
                // super.create sends the URL and a RemoteTaskPlayer tracking this box; the reply
                // is the remote IPlayTask, and a null reply makes create return null.
                IPlayTask task = IPlayTask.Stub.asInterface(super.create(url, new RemoteTaskPlayer(box)));
                provider = task == null ? null : new ProxyPlayProvider(url, RemoteInterface.wrap(task), box);
            }
            return provider;
        }

    }
    
    /**
     * Carries the index from getProgram into update(PlayProgram, PlayInfo), whose signature has no
     * index; it holds the right value only when update runs on the same thread after getProgram
     * set it.
     */
    static private ThreadLocal<Integer> sIndex = new ThreadLocal<Integer>();
    
    /**
     * Remote task that every data call goes through; Factory.create passes it in already wrapped
     * by RemoteInterface.
     */
    private IPlayTask mTask;
    
    private IPlayListener mListener;
    
    public ProxyPlayProvider(String url, IPlayTask task, PlayTaskBox box) {
        super(url);
        mTask = task;
        // The listener relays this box's status changes and events to the remote task and watches
        // the task's binder for death.
        mListener = new RemotePlayListener(task, box);
        box.addPlayListener(mListener, this, null);
        // For a spots box, the unwrapped task binder is stored under PROP_REMOTE_SPOT_TASK; a
        // RemotePlayer created later reads this key back through RemoteTaskPlayer.getInfo to pair
        // itself with this task's player.
        if(box instanceof PlaySpotsTask && box.getPlayer() != null) {
            box.getPlayer().setPlayerConfig(RemotePlayProvider.PlayerInfo.PROP_REMOTE_SPOT_TASK, RemoteBinder.unwrap(task.asBinder()));
        }
    }

    /**
     * @{inheritDoc}
     */
    @Override
    protected PlayPackage create(String url) {
        // A RemoteException leaves pp null, so the base package is null when the remote side
        // cannot be reached.
        PlayPackage pp = null;
        try {
            pp = mTask.getBasePackage();
        } catch (RemoteException e) {

        }
        return pp;
    }

    /**
     * @{inheritDoc}
     */
    @Override
    protected void update(PlayPackage pkg, PlayInfo param) throws Exception {
        try {
            final PlayPackage loaded = loadPackage(param);
            // The program list and root group are cleared first, so the merge replaces them rather
            // than adding to the previous contents.
            pkg.setProgramList(null);
            pkg.setRootGroup(null);
            pkg.merge(loaded, 1);
        } catch (Exception e) {
            // Failures are rethrown after RemoteException.unwrap, the same handling the program
            // and data status calls use.
            throw com.ixraren.base.util.parcel.RemoteException.unwrap(e);
        }
    }

    /**
     * @{inheritDoc}
     */
    @Override
    public boolean cancelGetPackage() {
        boolean cancelled = false;
        try {
            // Passes -1 instead of a program index, unlike cancelGetProgram; a RemoteException
            // reports false.
            cancelled = mTask.cancel(-1);
        } catch (RemoteException e) {

        }
        return cancelled;
    }

    /**
     * @{inheritDoc}
     */
    @Override
    protected void update(PlayProgram prg, PlayInfo param) throws Exception {
        // Precondition: getProgram has set sIndex on this thread; otherwise get() returns null and
        // unboxing it to int throws NullPointerException.
        final int index = sIndex.get();
        try {
            PlayProgram fetched = mTask.getProgram(index, param);
            // The fetched result is assigned into prg, the object handed in by the caller, instead
            // of being returned as a new instance.
            prg.assign(fetched);
        } catch (Exception e) {
            throw com.ixraren.base.util.parcel.RemoteException.unwrap(e);
        }
    }

    /**
     * @{inheritDoc}
     */
    @Override
    public PlayProgram getProgram(int index, PlayInfo param) throws Exception {
        // update(PlayProgram, PlayInfo) reads this value, so the index is stored before delegating
        // to the base implementation.
        sIndex.set(index);
        return super.getProgram(index, param);
    }
    
    /**
     * @{inheritDoc}
     */
    @Override
    public boolean cancelGetProgram(int index) {
        boolean cancelled = false;
        try {
            cancelled = mTask.cancel(index);
        } catch (RemoteException e) {

        }
        return cancelled;
    }

    /**
     * @{inheritDoc}
     */
    @Override
    public PlayStatus.DataStatus getDataStatus(int index) throws Exception {
        try {
            return mTask.getDataStatus(index);
        } catch (Exception e) {
            throw com.ixraren.base.util.parcel.RemoteException.unwrap(e);
        }
    }

    /**
     * @{inheritDoc}
     */
    @Override
    public void release() {
    }
    
    /**
     * @{inheritDoc}
     */
    @Override
    public void dump(Dumpper out) {
        super.dump(out);
        out.dump("mTask", mTask);
        out.dump("mListener", mListener);
    }
    
    /**
     * Calls getPackage repeatedly with the same param and joins each reply into the first one
     * until isCompleted is true. The loop has no count limit and ends only on completion or when a
     * call throws.
     */
    private PlayPackage loadPackage(PlayInfo param) throws Exception {
        PlayPackage pkg = mTask.getPackage(param);
        while (!pkg.isCompleted()) {
            Log.d(TAG, "loadPackage, not complete, try again");
            PlayPackage other = mTask.getPackage(param);
            pkg.join(other);
        }
        return pkg;
    }
    
    /**
     * Listener added to the box that relays status and events to the remote task. Its death
     * recipient removes the box's player if the task's process dies before the package is freed.
     */
    static private class RemotePlayListener implements IPlayListener, Dumpable {
        
        private IPlayTask mTask;
        
        private IBinder.DeathRecipient mDeathRecipient;
        
        public RemotePlayListener(IPlayTask task, final PlayTaskBox box) {
            mTask = task;
            mDeathRecipient = new IBinder.DeathRecipient() {
                
                @Override
                public void binderDied() {
                    Log.w(TAG, "binderDied " + task);
                    if (box.getPlayer() != null) {
                        box.getPlayer().remove();
                    }
                }
                
            };
            // linkToDeath throws when the binder is already dead; that is ignored, and in that
            // case no death watch exists.
            try {
                mTask.asBinder().linkToDeath(mDeathRecipient, 0);
            } catch (Exception e) {
                
            }
        }

        /**
         * @{inheritDoc}
         */
        @Override
        public void onTaskSwitch(PlayProvider src, ITaskPlayer player) {
            
        }

        /**
         * @{inheritDoc}
         */
        @Override
        public void onStatusChange(PlayProvider src, PlayStatus status) {
            try {
                mTask.onStatusChange(status);
            } catch (RemoteException e) {
                
            }
            // Once the package state is FREE, the death watch is dropped, so a later death of the
            // task no longer removes the player; the null check makes repeated FREE statuses
            // harmless.
            if (status.getPackageState() == PlayStatus.PackageState.FREE) {
                Log.d(TAG, "onStatusChange FREE");
                if (mDeathRecipient != null) {
                    mTask.asBinder().unlinkToDeath(mDeathRecipient, 0);
                    mDeathRecipient = null;
                }
            }
        }

        /**
         * @{inheritDoc}
         */
        @Override
        public void onEvent(PlayProvider provider, int what, int param) {
            try {
                mTask.onEvent(what, param);
            } catch (RemoteException e) {
                
            }
        }

        /**
         * @{inheritDoc}
         */
        @Override
        public void dump(Dumpper out) {
            out.dump("mTask", mTask);
            out.dump("mDeathRecipient", mDeathRecipient);
        }
        
    }
    
    /**
     * Binder passed to the remote factory as the tracker; the server calls it to read the box's
     * config, status and info, while playback controls and setters return false. The box is held
     * weakly, so once it is collected mBox.get() is null, the calls that use it throw, and
     * onTransact wraps that exception.
     */
    static private class RemoteTaskPlayer extends ITaskPlayer.Stub implements Dumpable {
        
        private WeakReference<PlayTaskBox> mBox;
        
        RemoteTaskPlayer(PlayTaskBox box) {
            mBox = new WeakReference<PlayTaskBox>(box);
            // Tells the remote side whether this box is a spots box. A non-spot box without a
            // PROP_SPOTS_TASK config gets PROP_REMOTE_SPOT_TASK cleared, so the remote player
            // finds no spot task to pair with.
            if(box instanceof PlaySpotsTask) {
                box.setPlayerConfig(RemotePlayProvider.PlayerInfo.PROP_REMOTE_IS_SPOT_BOX, true);
            } else if (box.getPlayerConfig(PlayPackage.PROP_SPOTS_TASK) == null) {
                box.setPlayerConfig(RemotePlayProvider.PlayerInfo.PROP_REMOTE_SPOT_TASK, null);
            }
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public boolean seekTo(final int index, final int msec) throws RemoteException {
            return false;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public boolean pause() throws RemoteException {
            return false;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public boolean resume() throws RemoteException {
            return false;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public boolean toggle() throws RemoteException {
            return false;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public PropValue getConfig(final String key) throws RemoteException {
            // The string key is resolved against the configurable keys of an empty static
            // PlayPackage, then read from the box cast to BasePlayer.
            Object config = ((BasePlayer) mBox.get()).getConfig(sPackage.findConfigurableKey(key));
            return PropValue.wrap(config);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public boolean setConfig(String key, PropValue value) throws RemoteException {
            return false;
        }
        
        /**
         * {@inheritDoc}
         */
        @Override
        public PlayStatus getStatus() throws RemoteException {
            return ((BasePlayer) mBox.get()).getStatus();
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public PropValue getPackageInfo(String key) throws RemoteException {
            return null;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public PropValue getInfo(String key) throws RemoteException {
            final PropValue value;
            // PlayerInfo keys are read only once: each value is cleared right after it is read, so
            // a second query for the same key returns a wrapped null. Other keys are resolved
            // through PlayProvider.NO_UPDATE and read from the player's info.
            if(RemotePlayProvider.PlayerInfo.sInstance.hasKey(key)) {
                final PropMutableKey<?> pKey = RemotePlayProvider.PlayerInfo.sInstance.findMutableKey(key);
                Object info = mBox.get().getPlayerConfig(pKey);
                mBox.get().setPlayerConfig(pKey, null);
                value = PropValue.wrap(info);
            } else {
                Object info = ((BasePlayer) mBox.get()).getInfo(PlayProvider.NO_UPDATE.findKey(key));
                value = PropValue.wrap(info);
            }
            return value;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public boolean setInfo(String key, PropValue value) throws RemoteException {
            return false;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public boolean clearError(int detailTypeMask) throws RemoteException {
            return false;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            // Runtime exceptions thrown while handling a call are converted by
            // RemoteException.wrap into the exception type onTransact declares, so a failure in
            // any method above is reported to the remote caller.
            try {
                return super.onTransact(code, data, reply, flags);
            } catch (RuntimeException e) {
                throw com.ixraren.base.util.parcel.RemoteException.wrap(e);
            }
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected void dump(FileDescriptor fd, PrintWriter fout, String[] args) {
            // Adapts the framework's binder dump call to the Dumpper-based dump below.
            Dumpper d = new Dumpper(fd, fout, args);
            dump(d);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void dump(Dumpper out) {
            out.dump("mPlayer", mBox);
        }
        
        /**
         * Empty package used only as the key registry for getConfig lookups.
         */
        static private PlayPackage sPackage = new PlayPackage();

    }

}
