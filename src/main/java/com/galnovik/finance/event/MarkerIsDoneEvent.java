package com.galnovik.finance.event;

/**
 * Posted after a submit: true when the server took the answers.
 */
public class MarkerIsDoneEvent extends Event {
    private boolean done;

    public MarkerIsDoneEvent(boolean done) { this.done = done; }

    public boolean isDone() { return done; }
}
