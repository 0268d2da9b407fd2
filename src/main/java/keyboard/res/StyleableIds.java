/*
 * Pairs each attribute array with index constants giving a value's position, so
 * InputView[InputView_pwkInputTextSize] is 0x7f0301c8, matching AttrIds.pwkInputTextSize.
 */
package keyboard.res;

public final class StyleableIds {
    public static final int InputView_pwkInputTextSize = 0;
    public static final int InputView_pwkItemBorderSelectedColor = 1;
    public static final int InputView_pwkSelectedDrawable = 2;
    public static final int[] InputView = {0x7f0301c8, 0x7f0301c9, 0x7f0301cb};
    public static final int KeyboardView_pwkBubbleColor = 0;
    public static final int KeyboardView_pwkOKKeyColor = 1;
    /**
     * Index 1 here selects 0x7f0301ca, the same value as AttrIds.pwkOKKeyColor.
     */
    public static final int[] KeyboardView = {0x7f0301c6, 0x7f0301ca};
}
