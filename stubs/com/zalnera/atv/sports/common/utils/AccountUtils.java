package com.zalnera.atv.sports.common.utils;

import com.zalnera.atv.sports.sender.ErrorResponseModel;

/**
 * Stand-in for the account-grade client of the sports module: the account (passport) service that
 * reports a user's grade and points is a sign-in service that is not rebuilt, and nothing in the
 * tree names its request. Every fetch answers that the grade is not available.
 */
public class AccountUtils {

    public interface Callback<T> {
        void onSuccess(T response);

        void onError(ErrorResponseModel error);
    }

    public static <T> void fetchAccountGrade(String token, String username, Callback<T> callback) {
        ErrorResponseModel error = new ErrorResponseModel();
        error.code = -1;
        error.message = "account grade service not available";
        callback.onError(error);
    }
}
