/*
 * Holds the four strings of a signed-in account; they are set once in the constructor and can only
 * be read through the getters afterwards.
 */
package com.obrilor.sdk.api;

/**
 * The signed-in account handed to GameAccountCallback.onSuccess (LoginFragment).
 */
public class GameAccount {

    private String accountId;
    private String userName;
    private String accessToken;
    private String nickName;

    /**
     * Values are stored exactly as given; none is checked, so any of them may be null.
     */
    public GameAccount(String accountId, String userName, String accessToken, String nickName) {
        this.accountId = accountId;
        this.userName = userName;
        this.accessToken = accessToken;
        this.nickName = nickName;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getUserName() {
        return userName;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getNickName() {
        return nickName;
    }
}
