/*
 * Vibrates once for 300 ms without delay, and skips devices that have no vibrator.
 */
package app.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Vibrator;

public class VibratorUtils {

    @TargetApi(11)
    public static void vibratePattern(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if ( !vibrator.hasVibrator() ) {
            return;
        }
        long[] pattern = {0, 300};
        // A repeat index of -1 plays the pattern once.
        vibrator.vibrate(pattern, -1);
    }

}
