/*
 * Result contract for a request: onSuccess gets the typed result and onFail gets the error model.
 */
package com.ixraren.ottplayer.protocols.sender;

import com.zalnera.atv.sports.sender.ErrorResponseModel;

public interface HttpSenderCallbackInterface<T> {
  
  public void onSuccess(T result);

  public void onFail(ErrorResponseModel error);

}
