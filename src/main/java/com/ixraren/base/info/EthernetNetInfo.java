/*
 * A distinct NetBaseInfo type with no keys of its own.
 */
package com.ixraren.base.info;

public class EthernetNetInfo extends NetBaseInfo {
}
