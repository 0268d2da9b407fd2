package com.ixvoro.android.v6app.model;

/**
 * 笼车装载重量事件（KG），与超重事件IntHolder分开由EventBus按类型投递
 */
public class IntHolderC {
   public int value;

   public IntHolderC(int value) {
      this.value = value;
   }
}
