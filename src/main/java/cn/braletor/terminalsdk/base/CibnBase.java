package cn.braletor.terminalsdk.base;

/**
 * Ids of the CIBN SDK: the app id given at init and the ids the register request returned (null
 * until the device is authenticated).
 */
public class CibnBase {
    public static String appId;
    public static String cibnAppId;
    public static String cibnTermId;
}
