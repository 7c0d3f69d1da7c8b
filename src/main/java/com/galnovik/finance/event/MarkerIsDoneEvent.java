/*
 * Event-bus message with a done flag; the answer screen closes only when the flag is true.
 */
package com.galnovik.finance.event;

public class MarkerIsDoneEvent extends Event {
    private boolean done;

    public MarkerIsDoneEvent(boolean done) { this.done = done; }

    public boolean isDone() { return done; }
}
