/*
 * Declares a final class in the tvpay common package that has no members.
 */
package com.selnolix.tvpay.common;

public final class TvPayUtils {
}
