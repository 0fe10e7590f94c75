package com.ixraren.common.atv.epg.svip;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the VIP use-info query: one entry per VIP grade with its valid-until date and whether
 * it is still valid (isvalid 1).
 */
public class BuySvipUseInfo implements Serializable {

    private List<ValidateBean> validates;

    public List<ValidateBean> getValidates() {
        return validates;
    }

    @Override
    public String toString() {
        return "BuySvipUseInfo{validates=" + validates + "}";
    }

    public static class ValidateBean implements Serializable {
        private int grade;
        private String validate;
        private int isvalid;

        public int getGrade() {
            return grade;
        }

        public String getValidate() {
            return validate;
        }

        public int getIsvalid() {
            return isvalid;
        }

        @Override
        public String toString() {
            return "ValidateBean{grade=" + grade + ", validate=" + validate + ", isvalid=" + isvalid + "}";
        }
    }
}
