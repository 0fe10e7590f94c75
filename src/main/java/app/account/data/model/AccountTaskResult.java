package app.account.data.model;

import app.account.model.AccountResult;

/**
 * What AccountTask.load delivers: the account to continue with (FunSdk.init hands it to
 * AccountTask.onResult).
 */
public class AccountTaskResult {

    private AccountResult accountInfo;

    public AccountTaskResult(AccountResult accountInfo) {
        this.accountInfo = accountInfo;
    }

    public AccountResult getAccountInfo() {
        return accountInfo;
    }
}
