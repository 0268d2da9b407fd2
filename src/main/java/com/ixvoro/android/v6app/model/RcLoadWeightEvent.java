/*
 * Wraps a single int value set at construction and left public and mutable.
 */
package com.ixvoro.android.v6app.model;

/**
 * 笼车装载重量事件（KG），与超重事件RcOverWeightEvent分开由EventBus按类型投递
 */
public class RcLoadWeightEvent {
   public int value;

   public RcLoadWeightEvent(int value) {
      this.value = value;
   }
}
