/*
 * Server side of the remote play provider service. Factory.create takes a URL and the client's
 * tracker binder, builds a RemotePlayer around the tracker, plays the URL and returns the
 * resulting IPlayTask binder; asProxy supplies the matching client factory,
 * ProxyPlayProvider.Factory. RemotePlayer reads one-shot PlayerInfo values from the client to pair
 * with another RemotePlayer and mirrors task switches, status changes and events to it. It watches
 * the client binder for death and sends the task an empty PlayStatus when the client goes away.
 */
package com.ixraren.player.provider;

import android.content.Context;
import android.os.Binder;
import android.os.IBinder;

import com.ixraren.base.debug.Dumpper;
import com.ixraren.base.debug.Log;
import com.ixraren.base.factory.IProxyFactory;
import com.ixraren.base.prop.PropMutableKey;
import com.ixraren.base.prop.PropertySet;
import com.ixraren.base.util.parcel.RemoteBinder;
import com.ixraren.player.BasePlayer;
import com.ixraren.player.IPlayTask;
import com.ixraren.player.ITaskPlayer;
import com.ixraren.player.PlayTaskBox;
import com.ixraren.player.WallpaperFactory;
import com.ixraren.player.WallpaperFactoryManager;
import com.ixraren.player.core.PlayCatalog;
import com.ixraren.player.core.PlayPackage;
import com.ixraren.player.core.PlayStatus;

/***************************************
 * 功能描述：服务器端普通节目源/专辑包
 ***************************************/
public class RemotePlayProvider extends BasePlayProvider {

    static final public String SERVICE_NAME = "PlayProviderService";

    private static final String TAG = "RemotePlayProvider";
    
    /**
     * Keys that the client stores on its box and this side reads back through ITaskPlayer.getInfo:
     * the binder of a spot task and whether the box is a spots box.
     */
    static public class PlayerInfo extends PropertySet {
        static public final PropMutableKey<IBinder> PROP_REMOTE_SPOT_TASK = new PropMutableKey<IBinder>();
        static public final PropMutableKey<Boolean> PROP_REMOTE_IS_SPOT_BOX = new PropMutableKey<Boolean>();
        static public PlayerInfo sInstance = new PlayerInfo();
    }

    static public abstract class Factory extends WallpaperFactory.RemoteFactory<IPlayProviderFactory> implements
            IPlayProviderFactory {

        private Context mContext;

        private PlayPackage mConfig = new PlayPackage();

        /**
         * Keeping the application context means the factory holds no reference to the context
         * object passed in.
         */
        protected Factory(Context ctx) {
            mContext = ctx.getApplicationContext();
        }

        /**
         * @{inheritDoc}
         */
        @Override
        public String serviceName() {
            return SERVICE_NAME;
        }

        /**
         * @{inheritDoc}
         */
        @Override
        public IBinder create(String url, IBinder tracker) {
            Log.d(TAG, "create(path: " + url + ")");
            // RemoteBinder.wrap turns the client's tracker into the ITaskPlayer the player reports
            // to. The task created by play is returned as a binder, or null when playing produced
            // no task.
            RemotePlayer player = new RemotePlayer(mContext, ITaskPlayer.Stub.asInterface(RemoteBinder.wrap(tracker)));
            player.play(url);
            IPlayTask task = player.getTask();
            return task == null ? null : task.asBinder();
        }

        /**
         * @{inheritDoc}
         */
        @Override
        public IProxyFactory<IPlayProviderFactory> asProxy(Context context) {
            return new ProxyPlayProvider.Factory(context, this);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public PlayPackage getPlayConfigSet() {
            return mConfig;
        }
        
        /**
         * @{inheritDoc}
         */
        @Override
        protected boolean processLocal(PlayTaskBox box, String url) {
            // Returns false unless a subclass overrides it, so the client proxy factory sends each
            // request to this service instead of building the provider locally.
            return false;
        }
        
        /**
         * @{inheritDoc}
         */
        @Override
        public boolean processLocal(Object... params) {
            // Unpacks the varargs as (box, url); other types or fewer than two params throw
            // ClassCastException or ArrayIndexOutOfBoundsException.
            return processLocal((PlayTaskBox)params[0], (String)params[1]);
        }
        
        @Override
        public PlayCatalog.Group buildEpgGroup(Context context) {
            return null;
        }

    }

    /**
     * Server-side player for one client request. mPlayer is the client's tracker and mTask is the
     * task created by play. mAnother is a paired player that also receives this player's
     * notifications, and mOwner is a separate player that getPlayer returns for spots boxes.
     */
    private static class RemotePlayer extends BasePlayer {

        private ITaskPlayer mPlayer;

        private IBinder.DeathRecipient mDeathRecipient;
        
        private RemotePlayer mAnother;
        
        private RemotePlayer mOwner;
        
        private IPlayTask mTask;

        RemotePlayer(Context context, ITaskPlayer player) {
            super(context, null, player);
            mPlayer = player;
            // The client puts a spot task binder under this key. It is used only when it is a
            // Binder in this process, so the task's box and player can be looked up directly.
            IBinder spotTask = getInfo(PlayerInfo.PROP_REMOTE_SPOT_TASK);
            if(spotTask instanceof Binder) {
                BasePlayer another = PlayTaskBox.fromTask(IPlayTask.Stub.asInterface(spotTask)).getPlayer();
                if(another instanceof RemotePlayer) {
                    mAnother = (RemotePlayer)another;
                    // The paired player's tracker is replaced with this one, so both players
                    // report to the same client object.
                    mAnother.mPlayer = mPlayer;
                }
            }
            // For a spots box, getPlayer returns a separate bare RemotePlayer instead of this one.
            if(getInfo(PlayerInfo.PROP_REMOTE_IS_SPOT_BOX, false)) {
                mOwner = new RemotePlayer(context);
            }
        }
        
        RemotePlayer(Context context) {
            super(context);
        }
        
        /**
         * @{inheritDoc}
         */
        @Override
        public BasePlayer getPlayer() {
            return mOwner != null ? mOwner : this;
        }

        /**
         * @{inheritDoc}
         */
        @Override
        public boolean play(String url, PlayPackage config) {
            // A null provider from create makes play return false without starting anything.
            PlayProvider provider = create(url);
            return provider != null ? play(provider, config) : false;
        }
        
        /**
         * @{inheritDoc}
         */
        @Override
        protected ITaskPlayer play(IPlayTask task) {
            ITaskPlayer player = null;
            if (null != task) {
                mTask = task;
                // The death watch is on the client's tracker binder: if the client process dies,
                // free sends an empty status to the task.
                mDeathRecipient = new IBinder.DeathRecipient() {

                    @Override
                    public void binderDied() {
                        Log.w(TAG, "binderDied " + task);
                        free(task);
                    }

                };
                try {
                    mPlayer.asBinder().linkToDeath(mDeathRecipient, 0);
                    player = mPlayer;
                } catch (Exception e) {
                    // Linking fails when the tracker is already dead, so no player is returned and
                    // the task is freed at once.
                    Log.w(TAG, "linkToDeath failed " + task);
                    mDeathRecipient = null;
                    free(task);
                }
            }
            return player;
        }

        /**
         * @{inheritDoc}
         */
        @Override
        protected boolean remove(IPlayTask mTask) {
            // Only drops the tracker reference; the task argument is ignored and true is always
            // returned.
            mPlayer = null;
            return true;
        }
        
        @Override
        protected void notifyTaskSwitch(PlayProvider newProvider, ITaskPlayer newPlayer) {
            super.notifyTaskSwitch(newProvider, newPlayer);
            // Mirrors the notification to the paired player, so its listeners see the same task
            // switch, status changes and events.
            if(mAnother != null) {
                mAnother.notifyTaskSwitch(newProvider, newPlayer);
            }
        }
        
        @Override
        protected void invokeOnStatusChange(PlayProvider who, PlayStatus status) {
            super.invokeOnStatusChange(who, status);
            if(mAnother != null) {
                mAnother.invokeOnStatusChange(who, status);
            }
        }
        
        @Override
        protected void invokeOnEvent(PlayProvider who, int event, int param) {
            super.invokeOnEvent(who, event, param);
            if(mAnother != null) {
                mAnother.invokeOnEvent(who, event, param);
            }
        }
        
        /**
         * @{inheritDoc}
         */
        @Override
        protected void onTaskFree(IPlayTask mTask) {
            super.onTaskFree(mTask);
            // Unlinking stops a later client death from freeing a task that is already free; the
            // null check makes repeated calls harmless.
            if (mDeathRecipient != null) {
                mPlayer.asBinder().unlinkToDeath(mDeathRecipient, 0);
                mDeathRecipient = null;
            }
        }

        private void free(IPlayTask task) {
            try {
                // A freshly constructed PlayStatus is sent as the final status; failures,
                // including a dead task binder, are ignored.
                task.onStatusChange(new PlayStatus());
            } catch (Exception e) {

            }
        }

        IPlayTask getTask() {
            return mTask;
        }

        @Override
        public void dump(Dumpper out) {
            super.dump(out);
            out.dump("mTask", mTask);
            out.dump("mPlayer", mPlayer);
            out.dump("mDeathRecipient", mDeathRecipient);
            out.dump("mAnother", mAnother);
            out.dump("mOwner", mOwner);
        }

    }

    /**
     * Manager bound to the same service name that the factory reports.
     */
    static public class Manager extends WallpaperFactoryManager {

        public Manager(Context context) {
            super(context, SERVICE_NAME);
        }

    }

    protected RemotePlayProvider(String name) {
        super(name);
    }
}
