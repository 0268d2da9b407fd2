/*
 * Plays short sounds from raw resource ids through one SoundPool and runs the device vibrator. A
 * cache maps resource ids to pool ids: the constructor seeds it with four sounds through
 * loadSound, and playSound adds more on demand. playAlert, playBeep and playSoundOnce all end in
 * playSound. release frees the pool and empties the cache, so the instance is not meant for use
 * afterwards.
 */
package app.sound;

import android.content.Context;
import android.media.SoundPool;
import android.os.Vibrator;
import android.util.Log;

import java.util.HashMap;

import app.util.SoundIds;

public class SoundPlayer {
    private SoundPool soundPool;
    private HashMap<Integer, Integer> soundIds;
    private Vibrator vibrator ;
    private Context context;

    public SoundPlayer(Context context){
        this.context  = context;
        this.soundIds = new HashMap<>();
        // Up to ten streams may play at once.
        this.soundPool = new SoundPool(10, 3, 100);
        loadDefaultSounds();
    }

    // 加载默认声音文件
    private void loadDefaultSounds() {
        loadSound(SoundIds.alert);
        loadSound(SoundIds.beep);
        loadSound(SoundIds.other);
        loadSound(SoundIds.error);
    }

    public void playSound(int path,int number){
        int id = 0;
        if(!soundIds.containsKey(path)){
            id = loadSound(path);
        }else{
            id = this.soundIds.get(path);
        }
        try {
            // The loop argument adds number extra repeats: 0 plays once, 2 plays three times.
            soundPool.play(id, 1, 1,  1, number, 1);
        } catch (Throwable e) {
            Log.e("SoundUtil","play sound error:", e);
        }
    }

    public void playAlert() {
        this.playSoundOnce(SoundIds.alert);
    }

    public void release(){
        soundPool.release();
        soundIds.clear();
    }

    public void vibrate() {
        this.vibrateFor(500);
    }

    public void playBeep() {
        this.playSoundOnce(SoundIds.beep);
    }

    /**
     * Each resource is loaded into the pool only once; later calls return the cached pool id.
     */
    public int loadSound(int resId){
        int soundId = 0;
        if(soundIds.containsKey(resId)){
            soundId = soundIds.get(resId);
        }else{
            soundId = soundPool.load(context, resId, 1);
            soundIds.put(resId, soundId);
        }
        return soundId;
    }

    public void vibrateFor(long milliseconds){
        // The vibrator is fetched on the first vibration and reused after that.
        if(vibrator == null){
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        }
        vibrator.vibrate(milliseconds);
    }

    public void playSoundOnce(int resId) {
        this.playSound(resId, 0);
    }
}
