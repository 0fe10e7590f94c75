package app.account.model;

import java.io.Serializable;

/**
 * Base of the account SDK's request/result beans (TextResult).
 */
public class BaseResult implements Serializable {
}
