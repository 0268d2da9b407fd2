package com.ixvoro.android.v6app.model;

public class ModelTag {
   public ModelTag() {
   }
}
