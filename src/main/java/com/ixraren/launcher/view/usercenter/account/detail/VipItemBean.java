package com.ixraren.launcher.view.usercenter.account.detail;

/**
 * One row of the user's VIP list (UserCenterDetailActivity): type 0 a title row, 1 a VIP, 2 a
 * sports package, 3 an empty entry; with icon, title, package, status and validity.
 */
public class VipItemBean {

    private int type;
    private String title;
    private String icon;
    private int packageId;
    private int status;
    private String validateTime;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getPackageId() {
        return packageId;
    }

    public void setPackageId(int packageId) {
        this.packageId = packageId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getValidateTime() {
        return validateTime;
    }

    public void setValidateTime(String validateTime) {
        this.validateTime = validateTime;
    }
}
