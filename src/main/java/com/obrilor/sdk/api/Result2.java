package com.obrilor.sdk.api;

public class Result2 {
    protected String message;
    public Result2(int code, String message) {
        this.message = message;
    }

    public String getMessage() {
        return this.message;
    }
}
