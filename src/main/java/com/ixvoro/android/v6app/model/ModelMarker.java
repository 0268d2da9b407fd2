package com.ixvoro.android.v6app.model;

public class ModelMarker {
   public ModelMarker() {
   }
}
