/*
 * View id constants held as fixed integer literals rather than references to generated resources.
 * Nothing updates them when layouts change, so each must equal the id its view really has.
 */
package app.util;

public final class ViewIds {

	public static final int category_btn = 0x7f08009c;

	public static final int append = 0x7f080086;

	public static final int footer = 0x7f0800ff;

	public static final int mask = 0x7f080144;

	public static final int image = 0x7f08010e;

	public static final int checkmark = 0x7f0800a3;

	public static final int clear = 0x7f0800a7;

	public static final int name = 0x7f08016f;

	public static final int topbar = 0x7f080226;

	public static final int cover = 0x7f0800bc;

	public static final int commit = 0x7f0800af;

	public static final int size = 0x7f0801e1;

	public static final int image_grid = 0x7f08010f;

	/**
	 * The dialog_confim_ and dialog_import_ groups share prefixes with the dialog_comfirm and
	 * dialog_import entries in LayoutIds, so check both files when changing either dialog.
	 */
	public static final int dialog_confim_ok = 0x7f0800d4;

	public static final int indicator = 0x7f080110;

	public static final int path = 0x7f080195;

	public static final int grid = 0x7f080103;

	public static final int dialog_confim_title = 0x7f0800d6;

	public static final int dialog_confim_icon = 0x7f0800d3;

	public static final int dialog_photo_imageView = 0x7f0800db;

	public static final int dialog_confim_cancel = 0x7f0800d2;

	public static final int dialog_confim_text = 0x7f0800d5;

	public static final int dialog_import_icon = 0x7f0800d7;

	public static final int dialog_import_ok = 0x7f0800d8;

	public static final int dialog_import_text = 0x7f0800d9;

	public static final int dialog_import_title = 0x7f0800da;

}
