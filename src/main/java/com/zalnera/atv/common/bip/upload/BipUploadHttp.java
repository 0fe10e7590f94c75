/*
 * Sends one report as a GET request with the message as the URL query, and passes the outcome to a
 * callback. The blocking OkHttp call runs inside an RxJava Observable composed with
 * RxUtils.ioToIo(), and one static client serves all posts.
 */
package com.zalnera.atv.common.bip.upload;

import android.util.Log;

import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.utils.RxUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class BipUploadHttp {
	  private static final OkHttpClient client = new OkHttpClient();

	  public static void post(String msg, UploadCallback callback) {

		  String url = String.format("http://bip.example/1.html?%s", msg );
		  Log.d("BipUpload", "BIP上传日志："+url);

		  final Request request = new Request.Builder()
        .url(url)
        .build();

		Observable.create(new ObservableOnSubscribe<Boolean>() {
			@Override
			public void subscribe(ObservableEmitter<Boolean> e) throws IOException {
				// A thrown IOException goes to the error consumer below, which logs it and reports
				// false.
				Response response = client.newCall(request).execute();
				try {
					e.onNext(response.isSuccessful());
				} finally {
					// The response is closed after its status is emitted, even if onNext throws.
					response.close();
				}
			}
		}).compose(RxUtils.ioToIo()).subscribe(new Consumer<Boolean>() {
			@Override
			public void accept(Boolean aBoolean){
				callback.onResult(aBoolean);
			}
		}, new Consumer<Throwable>() {
			@Override
			public void accept(Throwable throwable)  {
				LogUtil.e("BipUpload48",throwable.toString());
				callback.onResult(false);
			}
		});
	  }

	  interface UploadCallback {
	  	void onResult(boolean success);
	  }
}
