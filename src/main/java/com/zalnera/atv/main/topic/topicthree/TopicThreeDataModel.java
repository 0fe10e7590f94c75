/*
 * Holds a mutable list of HomeTemplateBean objects, created empty, and returns that same list
 * instance to every caller.
 */
package com.zalnera.atv.main.topic.topicthree;

import com.zalnera.atv.common.bean.home.HomeTemplateBean;

import java.util.ArrayList;
import java.util.List;

public class TopicThreeDataModel implements TopicThreeModel {
    List<HomeTemplateBean> templates=new ArrayList<>();

    public List<HomeTemplateBean> getTemplates(){
        return templates;
    }
}
