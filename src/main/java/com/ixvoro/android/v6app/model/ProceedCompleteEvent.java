/*
 * Holds no fields; its type alone is what a receiver can act on.
 */
package com.ixvoro.android.v6app.model;

public class ProceedCompleteEvent {
   public ProceedCompleteEvent() {
   }
}
