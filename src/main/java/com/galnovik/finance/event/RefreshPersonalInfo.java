/*
 * Data-free event-bus signal that makes the mine page reload the nickname and head photo.
 */
package com.galnovik.finance.event;

public class RefreshPersonalInfo extends Event {
}
