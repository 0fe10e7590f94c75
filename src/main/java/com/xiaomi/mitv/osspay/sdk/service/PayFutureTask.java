/*
 * Future that is completed from outside instead of by running: setResult and setException fill it
 * from service callbacks. getResult waits for it and turns cancellation, time-out, interrupt and
 * execution failures into pay exceptions. Waiting on the main thread is refused, and the future is
 * cancelled after each wait.
 */
package com.xiaomi.mitv.osspay.sdk.service;

import android.os.Looper;
import android.util.Log;

import com.xiaomi.mitv.osspay.sdk.exception.PayCancelledException;
import com.xiaomi.mitv.osspay.sdk.exception.PayException;
import com.xiaomi.mitv.osspay.sdk.exception.PayServiceException;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

class PayFutureTask extends FutureTask implements PayFuture{
    PayFutureTask(){
        // The callable only satisfies the constructor; results arrive through set and
        // setException.
        super(new PlaceholderCallable());
    }

    @Override
    public void setException(Throwable t){
        super.setException(t);
    }
    @Override
    public Object getResult() throws PayException {
        // Waits at most 15 minutes; a longer wait surfaces as a time-out cancellation.
        return this.awaitResult(Long.valueOf((long)(15)), TimeUnit.MINUTES);
    }

    private Object awaitResult(Long timeout, TimeUnit unit) throws PayException{
        // The main-thread check applies only while the result is pending, so a completed future
        // can be read on any thread.
        if(!isDone())
            checkNotMainThread();
        Object obj = null;
            try {
               if(timeout==null)
                  obj = get();
                else
                  obj = get(timeout,unit);
            }catch (CancellationException e){
                throw new PayCancelledException("cancelled by user: "+e.getMessage());
            }catch(TimeoutException e){
                throw new PayCancelledException("cancelled by time out ");
            }catch (InterruptedException e){
                throw new PayCancelledException("cancelled by interrupt ");
            }catch (ExecutionException e){
                // Known pay exceptions are rethrown as they are; any other cause is logged and
                // replaced by code 50003.
                Throwable cause = e.getCause();
                if(cause instanceof PayCancelledException){
                    throw (PayCancelledException)cause;
                }else if(cause instanceof PayServiceException){
                    throw ((PayServiceException)cause);
                }else if(cause instanceof PayException){
                    throw ((PayException)cause);
                }else{
                    Log.w("PayServiceManager", "Unexpected exception:"+e.getMessage());
                }
                throw new PayException(50003, "Unexpected error.");
            }finally {
                // Cancelling has no effect on a completed future but keeps a timed-out or
                // interrupted one from completing later.
                cancel(true);
            }
        return obj;
    }
    private void checkNotMainThread(){
        /*
        warning: the future  result MUST NOT  be retrieved in main thread
        */
        Looper mainlooper = Looper.getMainLooper();
        Looper looper = Looper.myLooper();
        // Threads without a looper pass; only the main looper's thread is rejected.
        if(looper!=null && looper == mainlooper){
            throw new IllegalStateException("calling this from your main thread can lead to deadlock");
        }
    }

    public void setResult(Object result){
        super.set(result);
    }
}
