// Stand-in for the parkingwang vehicle keyboard's InputView (com.parkingwang.keyboard, not served): only what this app calls.
package com.parkingwang.keyboard.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

/**
 * The plate-number field: one upper-case, single-line edit field of at most 8 characters (the
 * real view shows one box per character and extends LinearLayout).
 */
public class InputView extends EditText {

    public InputView(Context context) {
        this(context, null);
    }

    public InputView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public InputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSingleLine(true);
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        setImeOptions(EditorInfo.IME_ACTION_DONE);
        setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(8)});
    }

    /** The plate number typed so far. */
    public String getNumber() {
        return getText().toString();
    }

    public void updateNumber(String number) {
        setText(number == null ? "" : number);
        setSelection(length());
    }

    /** Puts the input on the first character, ready for a new number. */
    public void performFirstFieldView() {
        requestFocus();
        setSelection(0);
    }
}
