package com.ixraren.tvsports.template.view;

/**
 * Special/topic page templates, registered by their template_type ("1", "2", "3").
 */
public interface MultiTemplate extends TemplateView {
}
