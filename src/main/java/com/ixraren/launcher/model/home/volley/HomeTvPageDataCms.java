/*
 * Describes one page: its template and page names, a single pp_select block, a list of recommend
 * blocks and a list of channel entries. Gson SerializedName tags read the JSON keys list_channel
 * and list_recommend into module_right and module_left. Each block is a FunctionModuleDataListCms
 * whose list_block_element holds FunctionModuleDataCms items, so data nests page, then block, then
 * element. PpSelectBean and its ListBlockElementBean repeat that block and element shape as inner
 * classes, with fewer element fields.
 */
package com.ixraren.launcher.model.home.volley;

import com.google.gson.annotations.SerializedName;
import com.ixraren.common.data.JumpPramsOttEpg;

import java.io.Serializable;
import java.util.List;

public class HomeTvPageDataCms implements Serializable {

    private String template_name;//模板类型
    private String page_name;//页面类型
    /**
     * A single block object, not a list, although it has the same type as module_left's items.
     */
    private FunctionModuleDataListCms pp_select;
    /**
     * The annotation fixes the JSON key, so renaming the Java field keeps parsing working;
     * removing the annotation drops that fixed key.
     */
    @SerializedName("list_channel")
    private List<TvTvProgramTableCms> module_right;
    /**
     * Filled from list_recommend. HomeTvDataCms.isDataEmpty treats a null value here as absent,
     * but an empty list as present.
     */
    @SerializedName("list_recommend")
    private List<FunctionModuleDataListCms> module_left;

    public String getTemplate_name() {
        return template_name;
    }

    public void setTemplate_name(String template_name) {
        this.template_name = template_name;
    }

    public String getPage_name() {
        return page_name;
    }

    public void setPage_name(String page_name) {
        this.page_name = page_name;
    }

    public FunctionModuleDataListCms getPp_select() {
        return pp_select;
    }

    public void setPp_select(FunctionModuleDataListCms pp_select) {
        this.pp_select = pp_select;
    }

    public List<TvTvProgramTableCms> getModule_right() {
        return module_right;
    }

    public void setModule_right(List<TvTvProgramTableCms> module_right) {
        this.module_right = module_right;
    }

    public List<FunctionModuleDataListCms> getModule_left() {
        return module_left;
    }

    public void setModule_left(List<FunctionModuleDataListCms> module_left) {
        this.module_left = module_left;
    }

    /**
     * Static nested class, so it can be created without a page instance. It groups a block's name,
     * index and style id with its ordered elements.
     */
    public static class FunctionModuleDataListCms {
        private String block_name;//模块名称
        private String block_index;//模块序号
        private String block_style_id;//模块样式序号
        /**
         * May be null when absent. The getter returns the stored list itself, not a copy.
         */
        private List<FunctionModuleDataCms> list_block_element;

        public String getBlock_name() {
            return block_name;
        }

        public void setBlock_name(String block_name) {
            this.block_name = block_name;
        }

        public String getBlock_index() {
            return block_index;
        }

        public void setBlock_index(String block_index) {
            this.block_index = block_index;
        }

        public String getBlock_style_id() {
            return block_style_id;
        }

        public void setBlock_style_id(String block_style_id) {
            this.block_style_id = block_style_id;
        }

        public List<FunctionModuleDataCms> getList_block_element() {
            return list_block_element;
        }

        public void setList_block_element(List<FunctionModuleDataCms> list_block_element) {
            this.list_block_element = list_block_element;
        }
    }

    /**
     * Non-static inner class, so every PpSelectBean belongs to an enclosing HomeTvPageDataCms
     * instance and must be created through one. Its fields mirror FunctionModuleDataListCms, but
     * its elements are ListBlockElementBean, and the pp_select field is typed as
     * FunctionModuleDataListCms rather than this class.
     */
    public class PpSelectBean {
        private String block_name;
        private String block_index;
        private String block_style_id;
        /**
         * Stored by reference; the setter keeps the list passed in.
         */
        private List<ListBlockElementBean> list_block_element;

        public String getBlock_name() {
            return block_name;
        }

        public void setBlock_name(String block_name) {
            this.block_name = block_name;
        }

        public String getBlock_index() {
            return block_index;
        }

        public void setBlock_index(String block_index) {
            this.block_index = block_index;
        }

        public String getBlock_style_id() {
            return block_style_id;
        }

        public void setBlock_style_id(String block_style_id) {
            this.block_style_id = block_style_id;
        }

        public List<ListBlockElementBean> getList_block_element() {
            return list_block_element;
        }

        public void setList_block_element(List<ListBlockElementBean> list_block_element) {
            this.list_block_element = list_block_element;
        }

        /**
         * Inner class of PpSelectBean, so each instance needs an enclosing PpSelectBean. It
         * carries the same element fields as FunctionModuleDataCms except channel_id, category_id
         * and content_type.
         */
        public class ListBlockElementBean {
            private String element_title;//入口名
            private String element_sub_title;//入口名子标题
            private String element_index;
            private String element_style_id;
            private String recommend_pic;
            private String recommend_h_pic;
            private String recommend_v_pic;
            private String recommend_s_pic;
            /**
             * Kept as one raw string, as in FunctionModuleDataCms, not split into a list.
             */
            private String corner_marks;
            private JumpPramsOttEpg link_package;

            public String getElement_title() {
                return element_title;
            }

            public void setElement_title(String element_title) {
                this.element_title = element_title;
            }

            public String getElement_sub_title() {
                return element_sub_title;
            }

            public void setElement_sub_title(String element_sub_title) {
                this.element_sub_title = element_sub_title;
            }

            public String getElement_index() {
                return element_index;
            }

            public void setElement_index(String element_index) {
                this.element_index = element_index;
            }

            public String getElement_style_id() {
                return element_style_id;
            }

            public void setElement_style_id(String element_style_id) {
                this.element_style_id = element_style_id;
            }

            public String getRecommend_pic() {
                return recommend_pic;
            }

            public void setRecommend_pic(String recommend_pic) {
                this.recommend_pic = recommend_pic;
            }

            public String getRecommend_h_pic() {
                return recommend_h_pic;
            }

            public void setRecommend_h_pic(String recommend_h_pic) {
                this.recommend_h_pic = recommend_h_pic;
            }

            public String getRecommend_v_pic() {
                return recommend_v_pic;
            }

            public void setRecommend_v_pic(String recommend_v_pic) {
                this.recommend_v_pic = recommend_v_pic;
            }

            public String getRecommend_s_pic() {
                return recommend_s_pic;
            }

            public void setRecommend_s_pic(String recommend_s_pic) {
                this.recommend_s_pic = recommend_s_pic;
            }

            public String getCorner_marks() {
                return corner_marks;
            }

            public void setCorner_marks(String corner_marks) {
                this.corner_marks = corner_marks;
            }

            public JumpPramsOttEpg getLink_package() {
                return link_package;
            }

            public void setLink_package(JumpPramsOttEpg link_package) {
                this.link_package = link_package;
            }
        }
    }
}
