package com.ixvoro.android.v6app.model;

public class ModelBase {
   public ModelBase() {
   }
}
