/*
 * Declares no members, so implementing it only adds a type other code can test for.
 */
package com.ixraren.common.data;

public interface IUnconfusable {

}
