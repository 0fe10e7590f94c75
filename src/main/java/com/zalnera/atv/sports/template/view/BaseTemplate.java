package com.zalnera.atv.sports.template.view;

/**
 * base tag interface
 */
public interface BaseTemplate {}
