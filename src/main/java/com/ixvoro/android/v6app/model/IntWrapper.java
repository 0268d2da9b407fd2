/*
 * Mutable holder for one int, whose public field callers update directly.
 */
package com.ixvoro.android.v6app.model;

public class IntWrapper {
   public int value;

   public IntWrapper(int value) {
      this.value = value;
   }
}
