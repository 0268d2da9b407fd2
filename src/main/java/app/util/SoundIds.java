/*
 * Raw sound resource ids that SoundPlayer and FeedbackSoundPlayer pass to SoundPool.load. They are
 * fixed literals and must match the packaged resources.
 */
package app.util;

public final class SoundIds {

	public static final int success = 0x7f0e0007;

	public static final int actionok = 0x7f0e0000;

	public static final int complete = 0x7f0e0003;

	public static final int wrong = 0x7f0e0008;

	public static final int other = 0x7f0e0006;

	public static final int alert = 0x7f0e0001;

	public static final int beep = 0x7f0e0002;

	public static final int error = 0x7f0e0004;

}
