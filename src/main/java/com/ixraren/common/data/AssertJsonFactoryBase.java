/*
 * Loads a JSON asset off the main thread, parses it with the subclass's analysisData, and hands
 * the value to the registered HttpEventHandler on the UI thread. Subclasses supply the asset name
 * and the parser. Callers set the handler, then start downloadDatas (an AsyncTask) or
 * downloadDatasImmediately (a plain thread plus a Handler). Both paths go through analysisContent,
 * and both treat a null result as failure, including the null left by any thrown exception.
 */
package com.ixraren.common.data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.JsonReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public abstract class AssertJsonFactoryBase<T> {
  /**
   * Read only when a result is delivered, so it may be set after a load starts; while it is null,
   * results are silently dropped.
   */
  private HttpEventHandler<T> httpEventHandler;

  public void setHttpEventHandler(HttpEventHandler<T> httpEventHandler) {
    this.httpEventHandler = httpEventHandler;
  }

  private Context context;
  /**
   * Created by each downloadDatasImmediately call on the calling thread, which therefore needs a
   * Looper; doInUIthread posts through it.
   */
  private Handler mHandler;

  public AssertJsonFactoryBase(Context context) {
    this.context = context;
  }

  public class LocalDownloadTask extends AsyncTask<Object, Integer, T> {
    @Override
    protected T doInBackground(Object... params) {
      T result = null;
      try {
        result = analysisContent();
      } catch (Exception e1) {
        e1.printStackTrace();
        result = null;
      }
      return result;
    }

    @Override
    protected void onPostExecute(T result) {
      // A parser returning null is indistinguishable from an exception here, since both reach
      // httpFailHandler.
      if (result == null) {
        if (httpEventHandler != null) {
          httpEventHandler.httpFailHandler();
        }
      } else if (httpEventHandler != null) {
        httpEventHandler.httpSucessHandler(result);
      }
    }
  }

  public void downloadDatas() {
    LocalDownloadTask dbDownloadTask = new LocalDownloadTask();
    dbDownloadTask.execute();
  }

  public void downloadDatasImmediately() {
    mHandler = new Handler();
    new Thread(new Runnable() {
      @Override
      public void run() {
        T result = doInBackground();
        final T t = result;
        doInUIthread(t);
      }
    }).start();

  }

  @SuppressLint("NewApi")
  protected T analysisContent() throws IOException {
    InputStream is = context.getResources().getAssets().open(getFileName());
    InputStreamReader isr = new InputStreamReader(is, "UTF-8");
    JsonReader reader = new JsonReader(isr);
    // The finally closes the streams in reverse order. If open throws, nothing is open yet and the
    // IOException reaches the caller.
    try {
      return analysisData(reader);
    } finally {
      reader.close();
      isr.close();
      is.close();
    }
  }

  protected T doInBackground(Object... params) {
    T result = null;
    try {
      result = analysisContent();
    } catch (Exception e1) {
      e1.printStackTrace();
      result = null;
    }
    return result;
  }

  protected void doInUIthread(final T result) {
    final T t = result;
    mHandler.post(new Runnable() {
      public void run() {
        if (t == null) {
          if (httpEventHandler != null) {
            httpEventHandler.httpFailHandler();
          }
        } else {
          if (httpEventHandler != null) {
            httpEventHandler.httpSucessHandler(t);
          }
        }
      }
    });
  }

  protected abstract String getFileName();

  protected abstract T analysisData(JsonReader reader) throws IOException;
}
