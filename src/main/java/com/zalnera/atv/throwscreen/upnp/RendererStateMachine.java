/*
 * Declares the AV transport state machine whose states are no media present, stopped and playing.
 * The @States list names the state classes it can switch between. AVTransportService instances are
 * built on it and start in the no-media-present state.
 */
package com.zalnera.atv.throwscreen.upnp;

import com.zalnera.atv.throwscreen.state.MyRendererNoMediaPresent;
import com.zalnera.atv.throwscreen.state.MyRendererPlaying;
import com.zalnera.atv.throwscreen.state.MyRendererStopped;

import org.fourthline.cling.support.avtransport.impl.AVTransportStateMachine;
import org.seamless.statemachine.States;

@States({
        MyRendererNoMediaPresent.class,
        MyRendererStopped.class,
        MyRendererPlaying.class
})
public interface RendererStateMachine extends AVTransportStateMachine {

}
