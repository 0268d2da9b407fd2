/*
 * Vibrates and plays a feedback sound from a SoundPool on the system stream. The constructor must
 * call init before any load, because init creates the pool and the map. It then loads three sounds
 * under keys 0, 1 and 2, and playFeedback plays key 0.
 */
package app.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

public class FeedbackSoundPlayer {

	private SoundPool soundPool; // 声明一个SoundPool
	private HashMap<Integer, Integer> soundIds; // 定义HsahMap，用来存放声音ID
	private AudioManager audioManager; // 声明AudioManager，用作获取声音大小
	private Context context;

	public FeedbackSoundPlayer(Context context) {
		init(context);
		putSoundId(0, loadSound(SoundIds.wrong)); //声音ID
		putSoundId(1, loadSound(SoundIds.actionok)); //声音ID

		putSoundId(2, loadSound(SoundIds.complete)); //声音ID
	}

	/**
	 * 将声音ID放入到soundIds中
	 * @param key
	 * @param soundId
	 */
	private void putSoundId(int key, int soundId) {
		// Keys are the caller's small indices; values are the pool ids returned by load.
		this.soundIds.put(key, soundId);
	}

	/**
	 * 初始化声音资源
	 * @param ctx Context上下文
	 */
	private void init(Context ctx) {
		this.context = ctx;
		this.soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
		this.soundIds = new HashMap<Integer, Integer>();
		this.audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
	}

	/**
	 * 加载指定的声音
	 * @param resId 声音的全局ID
	 * @return 该声音的ID
	 */
	private int loadSound(int resId) {
		return soundPool.load(context, resId, 1);
	}

	/**
	 * 播放指定ID的声音
	 * @param id
	 */
	private void playSound(int id) {
		// 获取当前的声音设置大小
		float streamVolumeCurrent = (float) this.audioManager
				.getStreamVolume(AudioManager.STREAM_SYSTEM)
				/ this.audioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM);
		// 播放制定的ID的声音，参数1表示优先级，0表示播放次数，-1表示永远播放，1表示播放速率
		this.soundPool.play(this.soundIds.get(id), streamVolumeCurrent,
				streamVolumeCurrent, 1, 0, 1);
	}
	
	/**
	 * 按照已经设置的声音，播放一次
	 */
	public void playFeedback() {
		VibratorUtils.vibratePattern(context);
		// playSound sets both channels to the current system volume divided by its maximum, e.g. 3
		// of 7 gives about 0.43, and plays once at normal rate.
		this.playSound(0);
	}
}
