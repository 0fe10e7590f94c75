/*
 * Empty presenter contract that declares no methods for DataAnalysisPresenter to implement.
 */
package com.zalnera.atv.main.livecenter.dataanalysis;

public interface DataAnalysisPresenterContract {

}
