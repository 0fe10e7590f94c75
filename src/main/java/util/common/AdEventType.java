package util.common;

/**
 * Names of the DPL ad events, by step: 0 init, 1 config, 2 ad request, 3 ad parse.
 */
public class AdEventType {
    private static final String[] NAMES = {"dpl_init", "dpl_config", "dpl_ad_request", "dpl_ad_parse"};

    public static String getAdEventName(int type) {
        if (type < 0 || type >= NAMES.length) {
            return "";
        }
        return NAMES[type];
    }
}
