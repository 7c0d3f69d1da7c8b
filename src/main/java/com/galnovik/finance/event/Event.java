package com.galnovik.finance.event;

/**
 * Base of every EventBus message; subscribers take Event and tell them apart.
 */
public class Event {
}
