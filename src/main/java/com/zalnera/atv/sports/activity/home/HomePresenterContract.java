/*
 * Declares an empty package-private interface that HomePresenter implements.
 */
package com.zalnera.atv.sports.activity.home;

interface HomePresenterContract {

}
