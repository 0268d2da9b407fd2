/*
 * Holds the single integer identifier for pwk_input_view as a constant.
 */
package keyboard.res;

public final class InputViewId {
    public static final int pwk_input_view = 0x7f0b00b4;
}
