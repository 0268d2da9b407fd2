/*
 * Defines six integer attribute identifiers with consecutive values from 0x7f0301c6 to 0x7f0301cb,
 * in name order; StyleableIds repeats five of them in its arrays.
 */
package keyboard.res;

public final class AttrIds {
    public static final int pwkBubbleColor = 0x7f0301c6;
    public static final int pwkInputStyle = 0x7f0301c7;
    public static final int pwkInputTextSize = 0x7f0301c8;
    public static final int pwkItemBorderSelectedColor = 0x7f0301c9;
    public static final int pwkOKKeyColor = 0x7f0301ca;
    public static final int pwkSelectedDrawable = 0x7f0301cb;
}
