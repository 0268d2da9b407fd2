/*
 * Defines fifteen integer drawable identifiers, consecutive from 0x7f0700e4 to 0x7f0700f2 and
 * ordered by name.
 */
package keyboard.res;

public final class DrawableIds {
    public static final int pwk_input_divider_line = 0x7f0700e4;
    public static final int pwk_input_divider_space = 0x7f0700e5;
    public static final int pwk_input_item_bg_border_key = 0x7f0700e6;
    public static final int pwk_input_item_bg_highlight_filled = 0x7f0700e7;
    public static final int pwk_input_item_border_gray = 0x7f0700e8;
    public static final int pwk_input_item_border_key = 0x7f0700e9;
    public static final int pwk_input_item_filled = 0x7f0700ea;
    public static final int pwk_key_bubble_bg = 0x7f0700eb;
    public static final int pwk_key_delete = 0x7f0700ec;
    /**
     * pwk_keyboard_key_general_bg is its own identifier, one below the normal and pressed variants
     * at 0x7f0700ee and 0x7f0700ef.
     */
    public static final int pwk_keyboard_key_general_bg = 0x7f0700ed;
    public static final int pwk_keyboard_key_general_bg_normal = 0x7f0700ee;
    public static final int pwk_keyboard_key_general_bg_pressed = 0x7f0700ef;
    /**
     * The horizontal, narrow horizontal and vertical spacing drawables are three separate
     * identifiers at the end of the range.
     */
    public static final int pwk_space_horizontal = 0x7f0700f0;
    public static final int pwk_space_horizontal_narrow = 0x7f0700f1;
    public static final int pwk_space_vertical = 0x7f0700f2;
}
