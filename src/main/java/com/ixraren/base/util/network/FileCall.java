package com.ixraren.base.util.network;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Okio;
import okio.Timeout;

/**
 * A call for a local file url (UrlRequest maps "file:" urls to http://localhost PATH): the
 * response body is the file at PATH; a missing file fails the call.
 */
class FileCall implements Call {
    private final Request mRequest;
    private volatile boolean mExecuted;
    private volatile boolean mCanceled;

    FileCall(Request request) {
        mRequest = request;
    }

    @Override
    public Request request() {
        return mRequest;
    }

    @Override
    public Response execute() throws IOException {
        mExecuted = true;
        if (mCanceled)
            throw new IOException("Canceled");
        File file = new File(mRequest.url().uri().getPath());
        if (!file.isFile())
            throw new FileNotFoundException(file.getPath());
        ResponseBody body = ResponseBody.create(MediaType.get("application/octet-stream"),
                file.length(), Okio.buffer(Okio.source(file)));
        return new Response.Builder().request(mRequest).protocol(Protocol.HTTP_1_1)
                .code(200).message("OK").body(body).build();
    }

    @Override
    public void enqueue(final Callback responseCallback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Response response;
                try {
                    response = execute();
                } catch (IOException e) {
                    responseCallback.onFailure(FileCall.this, e);
                    return;
                }
                try {
                    responseCallback.onResponse(FileCall.this, response);
                } catch (IOException e) {
                    responseCallback.onFailure(FileCall.this, e);
                }
            }
        }, "FileCall").start();
    }

    @Override
    public void cancel() {
        mCanceled = true;
    }

    @Override
    public boolean isExecuted() {
        return mExecuted;
    }

    @Override
    public boolean isCanceled() {
        return mCanceled;
    }

    @Override
    public Timeout timeout() {
        return Timeout.NONE;
    }

    @Override
    public Call clone() {
        return new FileCall(mRequest);
    }
}
