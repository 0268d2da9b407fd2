/*
 * Integer layout resource ids held as fixed literals. Nothing regenerates them, so each must equal
 * the id its resource really has.
 */
package app.util;

public final class LayoutIds {

	public static final int dialog_photo = 0x7f0b0068;

	public static final int dialog_import = 0x7f0b0065;

	public static final int mis_activity_default = 0x7f0b0082;

	public static final int mis_list_item_image = 0x7f0b0086;

	public static final int mis_fragment_multi_image = 0x7f0b0083;

	public static final int mis_list_item_camera = 0x7f0b0084;

	public static final int mis_list_item_folder = 0x7f0b0085;

	public static final int dialog_comfirm = 0x7f0b0063;

}
