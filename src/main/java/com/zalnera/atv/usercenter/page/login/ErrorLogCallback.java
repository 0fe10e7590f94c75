package com.zalnera.atv.usercenter.page.login;

import com.zalnera.atv.common.utils.TLog;

import io.reactivex.functions.Consumer;

/**
 * Logs a Throwable's string form through TLog at error level and returns normally, so the error is
 * not rethrown.
 */
class ErrorLogCallback implements Consumer<Throwable> {
    final LoginPresenter outer;

    ErrorLogCallback(LoginPresenter outer) {
        this.outer = outer;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        TLog.e(throwable.toString());
    }
}
