/*
 * Contract a parsed response implements so NetworkErrorHandler can decide whether to report it.
 */
package com.zalnera.atv.sports.feedback;

public interface BusinessError {
  public boolean isErrorCode();

  public int getErrorCode();

  public String getErrorMsg();

  public String getErrorId();
}
