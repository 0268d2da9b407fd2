/*
 * RadioGroup with only the two standard constructors, so it behaves as a plain group usable from
 * layout XML.
 */
package com.ixvoro.android.v6app.ui.base.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * 单选组：加入的单选按钮互斥
 */
public class MyRadioGroup extends RadioGroup {

    public MyRadioGroup(Context context) {
        super(context);
    }

    public MyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
