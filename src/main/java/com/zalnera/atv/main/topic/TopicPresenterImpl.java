/*
 * Fetches a topic by id through NetworkHelper and turns the response into one call on TopicView:
 * showTopic with a layout scheme number, or showEmpty. The view is put into loading state before
 * the request and taken out of it on each outcome, success or error, before that result call. The
 * scheme number comes from the mid of the first template in the topic's data.
 */
package com.zalnera.atv.main.topic;

import android.content.Context;

import com.zalnera.atv.common.bean.RootBean;
import com.zalnera.atv.common.bean.home.HomeTemplateBean;
import com.zalnera.atv.common.bean.topic.Topic;
import com.zalnera.atv.common.bean.topic.TopicBean;
import com.zalnera.atv.common.network.NetworkHelper;
import com.zalnera.atv.common.statistics.ErrorReporter;

import io.reactivex.functions.Consumer;

import java.util.List;

public class TopicPresenterImpl implements TopicPresenter {

    /**
     * The view given at construction; every callback in loadTopic reports to it.
     */
    TopicView view;

    TopicPresenterImpl(Context context, TopicView view) {
        this.view = view;
    }

    @Override
    public void loadTopic(String id, String type) {
        view.setLoading(true);
        NetworkHelper.getInstance()
                .fetchTopicList(id)
                .subscribe(new Consumer<RootBean<TopicBean>>() {
                    @Override
                    public void accept(RootBean<TopicBean> topicBeanRootBean) {
                        // Code 0 is the only code treated as success; any other code shows empty
                        // and is reported with the code in the message.
                        int code = topicBeanRootBean.getCode();
                        view.setLoading(false);
                        if (code == 0) {
                            Topic topic = topicBeanRootBean.getData().getTopic();
                            topic.getTopic_type();
                            List<HomeTemplateBean> list = topic.getData();
                            // A missing or empty template list shows empty and is reported, while
                            // a first template with no items shows empty without a report.
                            if (null != list && list.size() > 0) {
                                HomeTemplateBean homeTemplateBean = list.get(0);
                                if (null != homeTemplateBean.getData() && 0 !=homeTemplateBean.getData().size()) {
                                    int mid = homeTemplateBean.getMid();

                                    // Traced: mid 5001 gives scheme 1, 5002 gives 2, 5003 gives 4,
                                    // and any other mid, for example 0, gives 3.
                                    if (5001 == mid) {
                                        view.showTopic(1, topic);
                                    } else if (5002 == mid) {
                                        view.showTopic(2, topic);
                                    } else if (5003 == mid) {
                                        view.showTopic(4, topic);
                                    } else {
                                        view.showTopic(3, topic);
                                    }
                                }else {
                                    view.showEmpty();
                                }
                            } else {
                                view.showEmpty();
                                ErrorReporter.reportErrorMessage(topicBeanRootBean.getUomErrorCode(),topicBeanRootBean.getErrorURL(),"topic.getData数据为空");
                            }
                        } else {
                            view.showEmpty();
                            ErrorReporter.reportErrorMessage(topicBeanRootBean.getUomErrorCode(),topicBeanRootBean.getErrorURL(),"topic response code " + code);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A failure from the request skips ErrorReporter; only the stack trace is
                        // printed before the view shows empty.
                        throwable.printStackTrace();
                        view.setLoading(false);
                        view.showEmpty();
                    }
                });
    }
}
