/*
 * Moves observer notifications from any calling thread onto one dedicated HandlerThread. The
 * update method wraps the observable and Msg into a message, and the handler unwraps it and calls
 * the ActionCallback on that thread. So all callbacks run one at a time, in posting order. The
 * handler reaches the manager only through a weak reference. destroy stops the thread's looper.
 */
package com.ixraren.ottplayer.protocols.msgmodle;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class BaseObserverManager implements IObserver<Msg> {

    private HandlerThread updateThread;
    private Handler updateHandler;
    private ActionCallback mCallback;
    private static final int MSG_UPDATE = 0x3E8;
/**

 * any Thread==>UpdateThread Handler==>callback on UpdateThread

 */
    public void init(String name,ActionCallback mCallback){
        updateThread = new HandlerThread(name);
        // The thread must be started before getLooper, because getLooper returns null for a thread
        // that is not alive.
        updateThread.start();
        this.updateHandler=new BaseObserverManager.UpdateHandler(updateThread.getLooper(),this);
        this.mCallback=mCallback;
    }

    public void destroy(){
        if(updateHandler!=null){
            // Quitting drops any queued messages. Later sendMessage calls return false and deliver
            // nothing.
            updateHandler.getLooper().quit();
        }
    }

    static  class  UpdateHandler extends Handler {
        private WeakReference<BaseObserverManager> self;
        public UpdateHandler(Looper looper, BaseObserverManager manager) {
            super(looper);
            self=new WeakReference<>(manager);
        }
        @Override
        public void handleMessage(Message msg) {
            // Skips the message if the manager has been garbage collected or no callback is set.
            if(self!=null&&self.get()!=null&&self.get().mCallback!=null){
                BaseMsg baseMsg=(BaseMsg)msg.obj;
                self.get().mCallback.update(baseMsg.observable,baseMsg.msg);
            }
        }
    }

    public interface ActionCallback{
       void update(Observable o, Msg arg);
    }


    //前提初始化updateHandler
    @Override
    public void update(Observable o, Msg arg) {
        Message msg= Message.obtain();
        msg.what= MSG_UPDATE;
        // Message.obj holds a single object, so the observable and payload are paired in a
        // BaseMsg.
        msg.obj=new BaseMsg(o,arg);
        updateHandler.sendMessage(msg);
    }


    class BaseMsg{
        protected Observable observable;
        protected  Msg msg;

        public BaseMsg(Observable o,Msg arg){
            observable = o;
            msg = arg;
        }


    }


}
