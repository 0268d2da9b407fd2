/*
 * Defines eighteen integer dimension identifiers for input item, input view and keyboard
 * measurements, consecutive from 0x7f06014e to 0x7f06015f and ordered by name.
 */
package keyboard.res;

public final class DimenIds {
    public static final int pwk_input_item_highlight_border_width = 0x7f06014e;
    public static final int pwk_input_item_radius = 0x7f06014f;
    public static final int pwk_input_item_text_size = 0x7f060150;
    public static final int pwk_input_view_border_width = 0x7f060151;
    public static final int pwk_input_view_border_width_inset = 0x7f060152;
    public static final int pwk_input_view_divider_split_line = 0x7f060153;
    public static final int pwk_input_view_divider_split_space = 0x7f060154;
    /**
     * Bubble and key text sizes each have separate cn and en identifiers, four values in all from
     * 0x7f060155 to 0x7f060158.
     */
    public static final int pwk_keyboard_bubble_cn_text_size = 0x7f060155;
    public static final int pwk_keyboard_bubble_en_text_size = 0x7f060156;
    public static final int pwk_keyboard_key_cn_text_size = 0x7f060157;
    public static final int pwk_keyboard_key_en_text_size = 0x7f060158;
    public static final int pwk_keyboard_key_height = 0x7f060159;
    public static final int pwk_keyboard_key_space_horizontal = 0x7f06015a;
    public static final int pwk_keyboard_key_space_vertical = 0x7f06015b;
    /**
     * The four padding sides are separate identifiers, bottom through top at 0x7f06015c to
     * 0x7f06015f, in name order rather than side order.
     */
    public static final int pwk_keyboard_padding_bottom = 0x7f06015c;
    public static final int pwk_keyboard_padding_left = 0x7f06015d;
    public static final int pwk_keyboard_padding_right = 0x7f06015e;
    public static final int pwk_keyboard_padding_top = 0x7f06015f;
}
