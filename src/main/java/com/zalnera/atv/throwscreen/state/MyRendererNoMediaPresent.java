package com.zalnera.atv.throwscreen.state;

/**
 * Renderer state of the AVTransport state machine (RendererStateMachine): no media is set; a SetAVTransportURI moves it to Stopped. The actions
 * themselves are carried out by ThrowScreenPlayer.
 */
public class MyRendererNoMediaPresent {
}
