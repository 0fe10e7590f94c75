/*
 * Launch report variant that carries a ThirdPage and sets the inherited dautype. getfill returns
 * the parent's output unchanged, so eventType, thirdPage and mApkname are not written by it. Like
 * the parent constructor, this one sets interface type 1.
 */
package com.ixraren.common.data.dac;

public class DacThirdLaunchInfo extends DacLaunchInfo {

    public String eventType = "mv";

    public ThirdPage thirdPage;
    private final static String APKNAME_STR = "D7";
    public String mApkname = "5";

    public static final String APP_START_KEY_LOG_DEFAULT = "0";//默认启动
    public static final String APP_START_KEY_LOG_THIRD_PARTY = "1";//第三方启动
    public static final String APP_START_KEY_LOG_BP = "2";//BP 启动


    public DacThirdLaunchInfo() {
        interfaceType = 1;
    }

    @Override
    public StringBuffer getfill() {
        StringBuffer sb = super.getfill();

        return sb;
    }

    public void setThirdPage(ThirdPage page) {
        thirdPage = page;
    }

    public ThirdPage getThirdPage() {
        return thirdPage;
    }
    /**
     * dautype is the parent's field and is written under "dautype" by the parent's getfill.
     */
    public void setDautype(String dautype){
        this.dautype = dautype;
    }
}
