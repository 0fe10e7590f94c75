/*
 * Pairs a ContentUpdateTimeBean with a NavUpdateTimeBean, the same two fields HomeDataBean
 * carries, but without parcel support, sync period or page list.
 */
package com.zalnera.atv.common.bean.home;

public class HomeUpdateBean {

    private ContentUpdateTimeBean data;
    private NavUpdateTimeBean nav;


    public ContentUpdateTimeBean getData() {
        return data;
    }


    public NavUpdateTimeBean getNav() {
        return nav;
    }

    public void setData(ContentUpdateTimeBean data) {
        this.data = data;
    }

    public void setNav(NavUpdateTimeBean nav) {
        this.nav = nav;
    }


}
