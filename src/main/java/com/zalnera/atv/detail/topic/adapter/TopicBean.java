/*
 * Plain holder for one topic entry: an image address and a title.
 */
package com.zalnera.atv.detail.topic.adapter;

public class TopicBean {
    public String image;
    public String title;
}
