package com.mivaro.ottstatistics.tools;

/**
 * The logout callback under the name the exit helpers use.
 */
public interface LogoutListener extends LogoutCallBackInterface {
}
