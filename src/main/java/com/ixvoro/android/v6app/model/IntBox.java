package com.ixvoro.android.v6app.model;

public class IntBox {
   public int value;

   public IntBox(int value) {
      this.value = value;
   }
}
