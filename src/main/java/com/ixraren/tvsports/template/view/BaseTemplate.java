package com.ixraren.tvsports.template.view;

/**
 * Tag type of everything TemplateManager registers; implementations need an empty constructor.
 */
public interface BaseTemplate {
}
