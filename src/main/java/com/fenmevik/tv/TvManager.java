/*
 * Hands out one set of TV service managers per Android Context, creating each manager lazily and
 * replacing it when it reports it is no longer connected. The single TvManager keeps a WeakHashMap
 * from Context to ManagerHolder, so an entry disappears once its Context is otherwise unreachable.
 * Each public getter goes through getHolder and then through the holder's synchronized getter for
 * that manager type. Managers leave a holder through managerWasDisconnected, which finds the
 * owning holder by reference, or through disconnectAll. When a holder's last slot is cleared, the
 * holder removes its own map entry.
 */
package com.fenmevik.tv;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public final class TvManager {
    /**
     * The map's monitor guards holder lookup, creation and removal; keys are weak, and each holder
     * keeps its Context only through a WeakReference.
     */
    private final WeakHashMap<Context, ManagerHolder> mManagerHolders
                        = new WeakHashMap<Context, ManagerHolder>();
    
    /**
     * Returns the stored holder or creates and stores one under the map lock, so concurrent
     * callers with the same Context share one holder; two getAtvManager(ctx) calls therefore
     * return the same AtvManager while it stays connected.
     */
    private ManagerHolder getHolder(Context context) {
        synchronized(mManagerHolders) {
            ManagerHolder holder = mManagerHolders.get(context);
            if (holder == null) {
                holder = new ManagerHolder(context);
                mManagerHolders.put(context, holder);
            }
            return holder;
        }
    }
    
    /**
     * Initialization-on-demand holder: the single TvManager is built when this class is first
     * initialized by getInstance, and the JVM's class-initialization locking makes that happen
     * once.
     */
    static class TvManagerInstanceHolder {
        static TvManager instance = new TvManager();
    }
    
    public static TvManager getInstance() {
        return TvManagerInstanceHolder.instance;
    }
    
    /**
     * Compares by reference and stops at the first holder whose slot holds this object; clearing
     * that slot makes the next getter of that type build a fresh manager. Nothing changes when no
     * holder matches, and a null argument matches a holder with any empty slot.
     */
    public static void managerWasDisconnected(Object manager) {
        // Uses the same lock as getHolder. releaseManager may remove the holder from the map, but
        // that happens after the loop has stopped, so the iteration is not disturbed.
        synchronized (getInstance().mManagerHolders) {
            ManagerHolder holder = null;
            for (ManagerHolder candidate : getInstance().mManagerHolders.values()) {
                if (candidate.holdsManager(manager)) {
                    holder = candidate;
                    break;
                }
            }
            if (holder != null) {
                holder.releaseManager(manager);
            }
        }
    }
    
    /**
     * Does nothing, and creates no holder, when this Context has none.
     */
    public void disconnectAll(Context context) {
        synchronized (getInstance().mManagerHolders) {
            ManagerHolder holder = mManagerHolders.get(context);
            if (holder != null) {
                holder.disconnectAll2();
            }
        }
    }
    
    public AtvManager getAtvManager(Context context) {
        return getHolder(context).getAtvManager2();
    }
    public AudioManager getAudioManager(Context context) {
        return getHolder(context).getAudioManager2();
    }
    public CamManager getCamManager(Context context) {
        return getHolder(context).getCamManager2();
    }
    public CiManager getCiManager(Context context) {
        return getHolder(context).getCiManager2();
    }
    public DtvManager getDtvManager(Context context) {
        return getHolder(context).getDtvManager2();
    }
    public PictureManager getPictureManager(Context context) {
        return getHolder(context).getPictureManager2();
    }
    public ResourceManager getResourceManager(Context context) {
        return getHolder(context).getResourceManager2();
    }
    public SourceManager getSourceManager(Context context) {
        return getHolder(context).getSourceManager2();
    }
    public SystemManager getSystemManager(Context context) {
        return getHolder(context).getSystemManager2();
    }
    
    private TvManager() { }
    
    /**
     * Per-Context cache holding at most one manager of each of nine types; every method locks the
     * holder, so checking and replacing a slot happen together.
     */
    static class ManagerHolder {
        /**
         * Once the Context is collected, get() returns null, and the getters then pass that null
         * to the managers they create.
         */
        private final WeakReference<Context> contextRef;
        private AtvManager atvManager;
        private AudioManager audioManager;
        private CamManager camManager;
        private CiManager ciManager;
        private DtvManager dtvManager;
        private PictureManager pictureManager;
        private ResourceManager resourceManager;
        private SourceManager sourceManager;
        private SystemManager systemManager;
        
        public ManagerHolder(Context context) {
            contextRef = new WeakReference<Context>(context);
        }

        /**
         * Reference comparison over all nine slots; null yields true whenever any slot is empty.
         */
        public synchronized boolean holdsManager(Object manager) {
            return   atvManager == manager
                    || dtvManager == manager
                    || audioManager == manager
                    || pictureManager == manager
                    || sourceManager == manager
                    || systemManager == manager
                    || ciManager == manager
                    || camManager == manager
                    || resourceManager == manager;
        }
        
        /**
         * Reuses the cached manager only while it reports being connected; otherwise a new one
         * takes the slot. The other getters follow this pattern except the resource manager's.
         */
        public synchronized AtvManager getAtvManager2() {
            if (atvManager == null || !atvManager.isConnected()) {
                atvManager = new AtvManager(contextRef.get());
            }
            return atvManager;
        }
        public synchronized AudioManager getAudioManager2() {
            if (audioManager == null || !audioManager.isConnected()) {
                audioManager = new AudioManager(contextRef.get());
            }
            return audioManager;
        }
        public synchronized CamManager getCamManager2() {
            if (camManager == null || !camManager.isConnected()) {
                camManager = new CamManager(contextRef.get());
            }
            return camManager;
        }
        public synchronized CiManager getCiManager2() {
            if (ciManager == null || !ciManager.isConnected()) {
                ciManager = new CiManager(contextRef.get());
            }
            return ciManager;
        }
        public synchronized DtvManager getDtvManager2() {
            if (dtvManager == null || !dtvManager.isConnected()) {
                dtvManager = new DtvManager(contextRef.get());
            }
            return dtvManager;
        }
        public synchronized PictureManager getPictureManager2() {
            if (pictureManager == null || !pictureManager.isConnected()) {
                pictureManager = new PictureManager(contextRef.get());
            }
            return pictureManager;
        }
        /**
         * The resource manager comes from ResourceManager.getInstance and is fetched again only
         * when the slot is null, with no connection check.
         */
        public synchronized ResourceManager getResourceManager2() {
            if (resourceManager == null) {
                resourceManager = ResourceManager.getInstance(contextRef.get());
            }
            return resourceManager;
        }
        public synchronized SourceManager getSourceManager2() {
            if (sourceManager == null || !sourceManager.isConnected()) {
                sourceManager = new SourceManager(contextRef.get());
            }
            return sourceManager;
        }
        public synchronized SystemManager getSystemManager2() {
            if (systemManager == null || !systemManager.isConnected()) {
                systemManager = new SystemManager(contextRef.get());
            }
            return systemManager;
        }
        
        /**
         * Disconnects and clears each slot in turn; clearing the last non-null slot makes
         * releaseManager drop this holder from the TvManager map, and disconnectAll runs this
         * under the map lock.
         */
        public synchronized void disconnectAll2() {
            Context context = contextRef.get();
            
            if (atvManager != null) {
                atvManager.disconnect();
                releaseManager(atvManager);
            }
            if (dtvManager != null) {
                dtvManager.disconnect();
                releaseManager(dtvManager);
            }
            if (audioManager != null) {
                audioManager.disconnect();
                releaseManager(audioManager);
            }
            if (pictureManager != null) {
                pictureManager.disconnect();
                releaseManager(pictureManager);
            }
            if (sourceManager != null) {
                sourceManager.disconnect();
                releaseManager(sourceManager);
            }
            if (systemManager != null) {
                systemManager.disconnect();
                releaseManager(systemManager);
            }
            if (ciManager != null) {
                ciManager.disconnect();
                releaseManager(ciManager);
            }
            if (camManager != null) {
                camManager.disconnect();
                releaseManager(camManager);
            }
            // XXX: disconnect resourceManager?
            if (resourceManager != null) {
                releaseManager(resourceManager);
            }
        }
        
        /**
         * Clears only the first slot, in the else-if order, that holds this exact object; an
         * object held by no slot changes nothing. If all nine slots are then null, the holder
         * removes its map entry. A Context that is already collected is skipped, because the
         * WeakHashMap drops that entry itself.
         */
        public synchronized void releaseManager(Object manager) {
            if (atvManager == manager) {
                atvManager = null;
            }
            else if (dtvManager == manager) {
                dtvManager = null;
            }
            else if (audioManager == manager) {
                audioManager = null;
            }
            else if (pictureManager == manager) {
                pictureManager = null;
            }
            else if (sourceManager == manager) {
                sourceManager = null;
            }
            else if (systemManager == manager) {
                systemManager = null;
            }
            else if (ciManager == manager) {
                ciManager = null;
            }
            else if (camManager == manager) {
                camManager = null;
            }
            else if (resourceManager == manager) {
                resourceManager = null;
            }
            
            if (atvManager == null
                    && dtvManager == null
                    && audioManager == null
                    && pictureManager == null
                    && sourceManager == null
                    && systemManager == null
                    && ciManager == null
                    && camManager == null
                    && resourceManager == null) {
                Context context = contextRef.get();
                if (context != null) {
                    getInstance().mManagerHolders.remove(context);
                }
            }
        }
    }
    
    private static final boolean DEBUG = false;
    private static final String TAG = "TvManager";
    
    private static final boolean DEBUG_DOUBLE_DISCONNECT = false;
}
