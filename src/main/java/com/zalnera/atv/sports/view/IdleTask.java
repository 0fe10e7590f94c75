/*
 * A Runnable whose run method does nothing when executed.
 */
package com.zalnera.atv.sports.view;

class IdleTask implements Runnable {

    @Override
    public void run() {
    }
}
