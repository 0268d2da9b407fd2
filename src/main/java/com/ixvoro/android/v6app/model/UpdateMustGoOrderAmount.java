/*
 * Carries one int amount in a public field that receivers read directly.
 */
package com.ixvoro.android.v6app.model;

public class UpdateMustGoOrderAmount {
   public int value;

   public UpdateMustGoOrderAmount(int value) {
      this.value = value;
   }
}
