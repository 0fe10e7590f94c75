package com.zalnera.ppairplay;

public interface PPAirPlay$onPPAirPlayEventListener
{
    /**
     * Runs on the thread that calls sendEvent, in registration order.
     */
    public abstract void OnPPEvent(PPAirPlay$PPEvent event);
}
