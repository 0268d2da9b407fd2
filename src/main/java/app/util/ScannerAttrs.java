/*
 * Attribute id arrays paired with index constants. The EditTextScanner_ constants are positions 0
 * to 7 in the eight-entry EditTextScanner array, and the TextViewBroadcast_ constants are
 * positions 0 and 1 in its two-entry array.
 */
package app.util;

public final class ScannerAttrs {

	public static final int TextViewBroadcast_EnableReceive = 0;

	public static final int TextViewBroadcast_ReceiveType = 1;

	public static final int EditTextScanner_EnableEditionListen = 0;

	public static final int EditTextScanner_EnableEnterListen = 1;

	public static final int EditTextScanner_EnableScanListen = 2;

	public static final int EditTextScanner_autoshowText = 3;

	public static final int EditTextScanner_echoMode = 4;

	public static final int EditTextScanner_enableSound = 5;

	public static final int EditTextScanner_soundResID = 6;

	public static final int EditTextScanner_split = 7;

	/**
	 * Keep the entry order aligned with the index constants above.
	 */
	public static final int[] EditTextScanner = { 0x7f030000, 0x7f030001,
			0x7f030003, 0x7f030039, 0x7f0300f4, 0x7f0300fb, 0x7f0301f0,
			0x7f0301f5 };

	public static final int[] TextViewBroadcast = { 0x7f030002, 0x7f030004 };

}
