/*
 * Empty presenter type that CompetitionDetailPresenterImpl implements.
 */
package com.zalnera.atv.sports.activity.competitiondetail;

interface CompetitionDetailPresenter {

}
