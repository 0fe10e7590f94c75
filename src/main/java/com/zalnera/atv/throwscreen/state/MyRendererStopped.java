package com.zalnera.atv.throwscreen.state;

/**
 * Renderer state of the AVTransport state machine (RendererStateMachine): a URI is set and playback is stopped; Play moves it to Playing. The actions
 * themselves are carried out by ThrowScreenPlayer.
 */
public class MyRendererStopped {
}
