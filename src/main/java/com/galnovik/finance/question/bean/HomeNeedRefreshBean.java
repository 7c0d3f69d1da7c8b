/*
 * Marker event with no fields, whose meaning comes only from its type.
 */
package com.galnovik.finance.question.bean;

import com.galnovik.finance.event.Event;

public class HomeNeedRefreshBean extends Event {
}
