/*
 * Wraps a buy-items response: success, code, msg and a Data holding list_block_element, a list of
 * ItemBeam entries. Each ItemBeam has titles, two pictures and a LinkPackage, which is an action
 * URI plus an ActionPara with third_pid and from_internal. Unlike the top-list models, isErrorCode
 * reads the success flag rather than the code, and getErrorId returns a fixed string. The nested
 * types have setters, so they can be built in code as well as read.
 */
package com.ixraren.tvsports.model.vip;

import com.ixraren.tvsports.feedback.BusinessError;

import java.util.List;

public class VipBuyItemBean implements BusinessError {


    /**
     * Read by getActionErrorId; getErrorId does not use it but returns a literal.
     */
    private static final String ACTION_ERROR_ID = "0501";

    private int code;
    private String msg;
    private boolean success;
    private Data data;


    /**
     * Pairs an action URI with its parameters for one item's link.
     */
    public static class LinkPackage {
        /**
         * These fields are package-private, so other classes in this package can read them
         * directly as well as through the getters.
         */
        String action_uri;
        ActionPara action_para;

        public void setAction_uri(String action_uri) {
            this.action_uri = action_uri;
        }

        public void setAction_para(ActionPara action_para) {
            this.action_para = action_para;
        }

        public String getAction_uri() {
            return action_uri;
        }

        public ActionPara getAction_para() {
            return action_para;
        }
    }

    /**
     * Holds the third_pid and from_internal strings; both stay null unless set.
     */
    public static class ActionPara {
        String third_pid;
        String from_internal;

        public void setThird_pid(String third_pid) {
            this.third_pid = third_pid;
        }

        public void setFrom_internal(String from_internal) {
            this.from_internal = from_internal;
        }

        public String getThird_pid() {
            return third_pid;
        }

        public String getFrom_internal() {
            return from_internal;
        }
    }

    public static class Data {
        /**
         * Stays null when absent, so callers check it before iterating.
         */
        private List<ItemBeam> list_block_element;

        public List<ItemBeam> getList_block_element() {
            return list_block_element;
        }

        public void setList_block_element(List<ItemBeam> list_block_element) {
            this.list_block_element = list_block_element;
        }
    }

    /**
     * One block element: title, subtitle, a horizontal and a default picture, and the link to
     * follow.
     */
    public static class ItemBeam {
        private String element_sub_title;
        private String recommend_h_pic;
        private String recommend_pic;
        private String element_title;
        private LinkPackage link_package;

        public String getElement_sub_title() {
            return element_sub_title;
        }

        public void setElement_sub_title(String element_sub_title) {
            this.element_sub_title = element_sub_title;
        }

        public String getRecommend_h_pic() {
            return recommend_h_pic;
        }

        public void setRecommend_h_pic(String recommend_h_pic) {
            this.recommend_h_pic = recommend_h_pic;
        }

        public String getRecommend_pic() {
            return recommend_pic;
        }

        public void setRecommend_pic(String recommend_pic) {
            this.recommend_pic = recommend_pic;
        }

        public String getElement_title() {
            return element_title;
        }

        public void setElement_title(String element_title) {
            this.element_title = element_title;
        }

        public LinkPackage getLink_package() {
            return link_package;
        }

        public void setLink_package(LinkPackage link_package) {
            this.link_package = link_package;
        }
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Static, so the id can be read without a response instance.
     */
    public static String getActionErrorId() {
        return ACTION_ERROR_ID;
    }


    @Override
    public int getErrorCode() {
        return code;
    }

    @Override
    public String getErrorMsg() {
        return msg;
    }

    @Override
    public String getErrorId() {
        // A fixed id equal to "0603" followed by ACTION_ERROR_ID.
        return "06030501";
    }

    @Override
    public boolean isErrorCode() {
        // Only the success flag decides; a missing flag defaults to false, so the response reads
        // as an error whatever code says.
        return !success;
    }
}
