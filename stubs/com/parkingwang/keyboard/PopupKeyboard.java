// Stand-in for the parkingwang vehicle keyboard's PopupKeyboard (com.parkingwang.keyboard, not served): only what this app calls.
package com.parkingwang.keyboard;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import com.parkingwang.keyboard.engine.KeyboardEngine;
import com.parkingwang.keyboard.view.InputView;

/**
 * The keyboard of an InputView. attach() shows the soft keyboard for the view and reports each
 * change of its number to the controller's listeners (completed at 7 characters); the Done key
 * completes the input. dismiss() hides the keyboard.
 */
public class PopupKeyboard {

    private static final int PLATE_LENGTH = 7;

    private final Context context;
    private final KeyboardEngine engine = new KeyboardEngine();
    private final KeyboardInputController controller = new KeyboardInputController();
    private InputView inputView;

    public PopupKeyboard(Context context) {
        this.context = context;
    }

    public KeyboardEngine getKeyboardEngine() {
        return engine;
    }

    public KeyboardInputController getController() {
        return controller;
    }

    public void attach(InputView inputView, Activity activity) {
        this.inputView = inputView;
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String number = s.toString();
                // A fixed 7 characters counts as complete here; the library judges completion by
                // the plate type it detects, which can need 8.
                boolean completed = number.length() >= PLATE_LENGTH;
                controller.notifyChanged(number, completed);
                if (completed && engine.isHideOKKey()) {
                    controller.notifyCompleted(number, true);
                }
            }
        });
        inputView.setOnEditorActionListener((v, actionId, event) -> {
            boolean done = actionId == EditorInfo.IME_ACTION_DONE
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                    && event.getAction() == KeyEvent.ACTION_UP);
            if (done) {
                controller.notifyCompleted(inputView.getNumber(), false);
            }
            return done;
        });
        inputView.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                show(activity);
            }
        });
    }

    public void show(Activity activity) {
        if (inputView != null) {
            inputView.requestFocus();
            // Only the system soft keyboard is shown; the library pops up its own plate keyboard
            // view in the activity instead.
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(inputView, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }

    public void dismiss(Activity activity) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && activity.getWindow() != null) {
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }
}
