/*
 * Carries no data, so a receiver can react only to the event's type.
 */
package com.ixvoro.android.v6app.model;

public class CancelCompleteEvent {
   public CancelCompleteEvent() {
   }
}
