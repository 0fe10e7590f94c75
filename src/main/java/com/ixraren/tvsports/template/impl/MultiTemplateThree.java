package com.ixraren.tvsports.template.impl;

/**
 * Template type "3": the topic page in its third layout (taken over from sports
 * template/impl/TopicTemplateThree, which differs from type "2" only in the type it forwards).
 */
public class MultiTemplateThree extends MultiTemplateTwo {
    @Override
    public String getTemplateType() {
        return "3";
    }
}
