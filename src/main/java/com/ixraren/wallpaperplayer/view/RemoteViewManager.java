/*
 * Forwards input events to one listener and layout changes to every registered layout listener,
 * and is fetched from WallpaperContext under the key remote. Registering an input listener
 * replaces the previous one. Layout listeners accumulate without duplicates and are called in
 * registration order.
 */
package com.ixraren.wallpaperplayer.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.InputEvent;

import com.ixraren.base.debug.Log;
import com.ixraren.player.WallpaperContext;

import java.util.ArrayList;

public class RemoteViewManager {
    private static final String TAG = "RemoteViewManager";

    public interface InputEventListener {
        boolean dispatchInputEvent(InputEvent event);
    }

    public interface LayoutChangedListener {
        void onLayoutChanged(int action, Rect rect);
    }

    private InputEventListener mInputEventListener;
    private ArrayList<LayoutChangedListener> mLayoutChangedListeners = new ArrayList<>();

    /**
     * The context is not used.
     */
    public RemoteViewManager(Context context){
    }

    public static RemoteViewManager getInstance(){
        return WallpaperContext.getInstance().getManager("remote", RemoteViewManager.class);
    }

    public static RemoteViewManager getInstance(Context ctx){
        return WallpaperContext.getInstance(ctx).getManager("remote", RemoteViewManager.class);
    }

    public void registerInputEventListener(InputEventListener l){
        mInputEventListener = l;
    }

    public void registerLayoutChangedListener(LayoutChangedListener l){
        if(!mLayoutChangedListeners.contains(l)) {
            mLayoutChangedListeners.add(l);
        }
    }

    public boolean dispatchInputEvent(InputEvent event) {
        // Events more than 2000 ms older than now are only logged as late; they are still
        // dispatched.
        if(event.getEventTime() + 2000L < SystemClock.uptimeMillis()){
            Log.w(TAG, "dispatchInputEvent: event too late, now="+SystemClock.uptimeMillis()+", event="+event);
        }
        // Returns false when no input listener is registered.
        return mInputEventListener != null && mInputEventListener.dispatchInputEvent(event);
    }

    public boolean layout(int action, Rect rect) {
        Log.d(TAG, "layout(rect: " + rect + ")");
        for(LayoutChangedListener l : mLayoutChangedListeners){
            l.onLayoutChanged(action, rect);
        }
        // Always false, whatever the listeners did.
        return false;
    }

}
