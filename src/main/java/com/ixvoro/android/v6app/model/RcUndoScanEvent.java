/*
 * Holds no fields; only its type carries meaning to a receiver.
 */
package com.ixvoro.android.v6app.model;

public class RcUndoScanEvent {
   public RcUndoScanEvent() {
   }
}
