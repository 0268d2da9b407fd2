package com.ixvoro.android.v6app.model;

public class IntHolder {
   public int value;

   public IntHolder(int value) {
      this.value = value;
   }
}
