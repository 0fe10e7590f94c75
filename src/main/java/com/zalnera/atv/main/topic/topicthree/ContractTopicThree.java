/*
 * Presenter contract for the third topic layout, which exposes a list of templates.
 */
package com.zalnera.atv.main.topic.topicthree;

import com.zalnera.atv.common.bean.home.HomeTemplateBean;

import java.util.List;

public interface ContractTopicThree {

    interface ITopicThreePresenter {

        List<HomeTemplateBean> getTopicList();
    }

    interface ITopicThreeView {

    }
}
