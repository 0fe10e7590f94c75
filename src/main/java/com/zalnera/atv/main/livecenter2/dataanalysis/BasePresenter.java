/*
 * Empty marker interface implemented by DataAnalysisPresenter; it declares no methods.
 */
package com.zalnera.atv.main.livecenter2.dataanalysis;

public interface BasePresenter {
}
