/*
 * Declares a class with no members; each BaseXmlHandler creates one instance.
 */
package com.ixraren.ottplayer.ad.dacwatch;

public class DacWatch {

}
