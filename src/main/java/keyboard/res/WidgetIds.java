/*
 * Defines integer widget identifiers: one for the keyboard wrapper and eight numbered ones.
 */
package keyboard.res;

public final class WidgetIds {
    public static final int keyboard_wrapper_id = 0x7f080118;
    /**
     * number_0 to number_7 are consecutive, so number_0 + n equals number_n for n from 0 to 7, for
     * example 0x7f08017d + 3 = 0x7f080180.
     */
    public static final int number_0 = 0x7f08017d;
    public static final int number_1 = 0x7f08017e;
    public static final int number_2 = 0x7f08017f;
    public static final int number_3 = 0x7f080180;
    public static final int number_4 = 0x7f080181;
    public static final int number_5 = 0x7f080182;
    public static final int number_6 = 0x7f080183;
    public static final int number_7 = 0x7f080184;
}
