package com.zalnera.atv.sports.template.view;

/**
 * Template type registered in {@link com.zalnera.atv.sports.template.TemplateManager}.
 *
 * templates must have an empty constructor.
 */
public interface TemplateView extends TemplateAction {
}
