package com.zalnera.atv.throwscreen.state;

/**
 * Renderer state of the AVTransport state machine (RendererStateMachine): the URI is playing; Stop moves it to Stopped. The actions
 * themselves are carried out by ThrowScreenPlayer.
 */
public class MyRendererPlaying {
}
