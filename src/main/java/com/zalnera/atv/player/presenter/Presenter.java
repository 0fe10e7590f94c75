/*
 * An empty interface with no members; CarouselPresenter implements it.
 */
package com.zalnera.atv.player.presenter;

interface Presenter {
}
