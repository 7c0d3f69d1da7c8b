/*
 * Empty base type for the app's own event-bus messages; it carries no data.
 */
package com.galnovik.finance.event;

public class Event {
}
