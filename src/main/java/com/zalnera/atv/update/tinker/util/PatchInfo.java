package com.zalnera.atv.update.tinker.util;

/**
 * What UpdateManager reads from a downloaded patch file: its MD5 and the Tinker id packed in it.
 */
public class PatchInfo {
    public String md5;
    public String tinkerId;
}
