/*
 * Reads the CHANNEL string from the app's own manifest meta-data through the package manager, and
 * returns "" rather than null whenever it can't be found.
 */
package app.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.blankj.utilcode.util.Utils;

/**
 * 渠道号：取自清单 application 的 meta-data "CHANNEL"，没有时为空串
 */
public final class ChannelUtils {

	private ChannelUtils() {
	}

	public static String getChannel() {
		try {
			ApplicationInfo info = Utils.getApp().getPackageManager()
					.getApplicationInfo(Utils.getApp().getPackageName(), PackageManager.GET_META_DATA);
			Bundle metaData = info.metaData;
			// Bundle.getString returns null when the stored value is not a string, so a purely
			// numeric CHANNEL that the manifest keeps as a number also ends up as "".
			String channel = metaData == null ? null : metaData.getString("CHANNEL");
			return channel == null ? "" : channel;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
