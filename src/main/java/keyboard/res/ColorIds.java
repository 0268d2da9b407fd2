/*
 * Defines fifteen integer color identifiers with consecutive values from 0x7f0500d4 to 0x7f0500e2,
 * ordered by name.
 */
package keyboard.res;

public final class ColorIds {
    public static final int pwk_border_gray = 0x7f0500d4;
    public static final int pwk_input_item_text_border = 0x7f0500d5;
    public static final int pwk_input_item_text_filled = 0x7f0500d6;
    public static final int pwk_key_pressed_bubble_text = 0x7f0500d7;
    public static final int pwk_key_pressed_gray = 0x7f0500d8;
    public static final int pwk_keyboard_background = 0x7f0500d9;
    public static final int pwk_keyboard_divider = 0x7f0500da;
    public static final int pwk_keyboard_key_ok_text = 0x7f0500db;
    public static final int pwk_keyboard_key_ok_tint_color = 0x7f0500dc;
    public static final int pwk_keyboard_key_text = 0x7f0500dd;
    /**
     * The keyboard-prefixed primary and primary dark colors are separate identifiers with values
     * distinct from pwk_primary_color and pwk_primary_dark_color below.
     */
    public static final int pwk_keyboard_primary_color = 0x7f0500de;
    public static final int pwk_keyboard_primary_dark_color = 0x7f0500df;
    public static final int pwk_primary_color = 0x7f0500e0;
    public static final int pwk_primary_dark_color = 0x7f0500e1;
    public static final int pwk_text_color = 0x7f0500e2;
}
