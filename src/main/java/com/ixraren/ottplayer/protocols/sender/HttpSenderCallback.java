/*
 * Base callback whose two handlers do nothing. The longer onSuccess overloads drop the array, then
 * the date, and end in onSuccess(result), so overriding that one method also receives calls made
 * through either overload.
 */
package com.ixraren.ottplayer.protocols.sender;

import com.zalnera.atv.sports.sender.ErrorResponseModel;

import java.util.Date;

public class HttpSenderCallback<T> implements HttpSenderCallbackInterface<T> {

  @Override
  public void onSuccess(T result) {
  }

  @Override
  public void onFail(ErrorResponseModel error) {
  }

  public void onSuccess(T result, Date date) {
    onSuccess(result);
  }

  public void onSuccess(T result, Date date, Object[] list) {
    onSuccess(result, date);
  }


}
