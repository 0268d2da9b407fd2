/*
 * Same shape as RcLoadWeightEvent but a distinct type, so a handler for one never receives the
 * other.
 */
package com.ixvoro.android.v6app.model;

public class RcOverWeightEvent {
   public int value;

   public RcOverWeightEvent(int value) {
      this.value = value;
   }
}
