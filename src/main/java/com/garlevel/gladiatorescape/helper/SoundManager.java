/*
 * A singleton that loads and plays game audio from the app's assets under "sound/". Each sound
 * number is an index into soundList. Background music and a few effects use a MediaPlayer that
 * reopens its asset on every play; the rest load into a SoundPool and play by the id kept in
 * mSoundPoolMap. initSounds must run before anything is played or stopped, since it creates the
 * pool, the map and the audio manager. playSound filters each request through the pause, restart
 * and on/off flags before soundPlay does the work.
 */
package com.garlevel.gladiatorescape.helper;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.garlevel.gladiatorescape.Constant;
import com.garlevel.gladiatorescape.KnightTestCanvas;
import com.garlevel.gladiatorescape.KnightTestEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

public class SoundManager{
	/**
	 * The position in this list must equal the sound number, because every lookup uses the number
	 * as the index.
	 */
	private ArrayList<SoundFile> soundList = new ArrayList<SoundManager.SoundFile>();
	private SoundPool mSoundPool;
	private AudioManager mAudioManager;
	private Context mContext;
	private boolean soundOff = false;
	public boolean isMusicOff = false;

	public final static int SOUND_BGMUSIC = 0, SOUND_GAME_WON = 1, SOUND_GAME_LOSE = 2,
			SOUND_BAT_KILL = 3, SOUND_CROW_KILL = 4, SOUND_PIG_KILL = 5,
			SOUND_SLICE = 6,  SOUND_LOG_FALL = 7, SOUND_ROLLING_LOG = 8, SOUND_PIG_ENTER = 9,
			SOUND_ENEMY_FIGHT = 10, SOUND_COLLIDE_OBJECTS = 11, SOUND_COIN_COLLECTTION = 12, 
			SOUND_MAGNET_COLLECTTION = 13, SOUND_SPIDER_SCORPION_KILL = 14,SOUND_SLIDE_HERO = 15,
			SOUND_ROPE_SWING = 16, SOUND_CHECKPOINT_GET =17, SOUND_HERO_JUMP_END = 18;
	

	private HashMap<Integer, Integer> mSoundPoolMap;

	private static SoundManager manager;
	/**
	 * Stream ids are only ever added here, so isPlaying for a pool sound reports true from its
	 * first successful play onward.
	 */
	private Hashtable<Integer, ArrayList<Integer>> playedSoundIndexes = new Hashtable<Integer, ArrayList<Integer>>();

	private SoundManager() {

	}

	public static synchronized SoundManager getInstance() {

		if (null == manager) {

			manager = new SoundManager();

		}
		return manager;
	}

	public void initSounds(Context context) {
		this.mContext = context;
		// Up to 15 streams can play at once on the music stream.
		mSoundPool = new SoundPool(15, AudioManager.STREAM_MUSIC, 0);
		mSoundPoolMap = new HashMap<Integer, Integer>();
		mAudioManager = (AudioManager) mContext
				.getSystemService(Context.AUDIO_SERVICE);
		// Group 0 loads synchronously first, so index 0 is filled before group 1's thread starts
		// inserting at 1 and up.
		loadSounds(context, 0);
		loadSounds(context, 1);
		if(Constant.IS_MUSIC_ON)
			isMusicOff = false;
		else
			isMusicOff = true;
			if (Constant.IS_SOUND_ON)
				soundOff = false;
			else
				soundOff = true;
	}

	/**
	 * this method play the game sound
	 * 
	 * @param soundNumber
	 *            : the sound number
	 */
	public void playSound(int soundNumber) {
		playSound(soundNumber, false);
	}

	/**
	 * this method play the game sound
	 * 
	 * @param soundNumber
	 *            : the sound number
	 */
	public void playSound(int soundNumber, boolean loop) {
		
		// Nothing plays while hideNotifyCalled is set.
		if (KnightTestCanvas.hideNotifyCalled) {
			return;
		}
		
		// During a restart only the background music may start.
		if (KnightTestEngine.getInstance().getInGameStatus() == Constant.STATE_GAME_RESTART) {
			if (soundNumber != SOUND_BGMUSIC) {
				return;
			}
		}
		
		// soundOff mutes effects only; the music is governed by isMusicOff alone.
		if (soundOff) {
			if (soundNumber != SOUND_BGMUSIC) {
				return;
			}
		}
		if (soundNumber == SOUND_BGMUSIC && isMusicOff) {
			return;
		}
		soundPlay(soundNumber, loop);
	}

	public void bgSoundSwitchToggle() {
		// Mirrors the flag into Constant.IS_MUSIC_ON, which initSounds reads. Switching music back
		// on does not start it here.
		isMusicOff = !isMusicOff;
		if (isMusicOff) {
			Constant.IS_MUSIC_ON = false;
			try {
			stopSound(SOUND_BGMUSIC);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Constant.IS_MUSIC_ON = true;
		}
	}

	/**
	 * @return the isMusicOff
	 */
	public boolean isMusicOff() {
		return isMusicOff;
	}

	/**
	 * @param isMusicOff
	 *            the isMusicOff to set
	 */
	public void setMusicOff(boolean isMusicOff) {
		this.isMusicOff = isMusicOff;
	}

	public synchronized void soundPlay(int soundNumber, boolean loop) {
		// Sounds not yet added, for example while group 1 is still loading, are ignored.
		if (soundNumber >= soundList.size()) {
			return;
		}
		SoundFile file = soundList.get(soundNumber);
		if (file != null && !file.isLoaded()) {
			return;
		}

		if (file.getType() == SoundFile.TYPE_MEDIA_PAYER) {
			try {
				MediaPlayer mp = file.getPlayer();
				// reset plus setDataSource on every call means each play reopens the asset and
				// starts from the beginning; prepare blocks until the player is ready.
				mp.reset();

				AssetFileDescriptor descriptor = mContext.getAssets().openFd(
						file.getPath());
				mp.setDataSource(descriptor.getFileDescriptor(), descriptor
						.getStartOffset(), descriptor.getLength());
				descriptor.close();
				mp.prepare();
				if (loop) {
					mp.setLooping(true);
				}
				mp.start();
				file.setStop(false);
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			ArrayList<Integer> streamIds = playedSoundIndexes.get(soundNumber);
			if (streamIds == null) {
				streamIds = new ArrayList<Integer>();
				playedSoundIndexes.put(soundNumber, streamIds);
			}

			mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

			int id = 0;

			// A loop count of -1 repeats until stopped and 0 plays once, both at full volume,
			// priority 1 and rate 1f. SoundPool returns 0 when it cannot play, so only nonzero ids
			// are recorded.
			if (loop) {
				id = mSoundPool.play(mSoundPoolMap.get(soundNumber), 1, 1, 1,
						-1, 1f);
			} else {
				id = mSoundPool.play(mSoundPoolMap.get(soundNumber), 1, 1, 1,
						0, 1f);
			}
			if(id != 0){
				streamIds.add(id);
			}
		}
	}

	public synchronized void stopSound(int soundNumber) {
		if(soundList.size() <= 0){
			return;
		}
		if (soundNumber >= soundList.size()) {
			return;
		}
		SoundFile file = soundList.get(soundNumber);
		if (file != null && !file.isLoaded()) {
			return;

		}
		// Only MediaPlayer sounds are stopped; SoundPool streams play to their end.
		if (file.getType() == SoundFile.TYPE_MEDIA_PAYER) {
			MediaPlayer mp = file.getPlayer();
			if (mp.isPlaying()) {
				mp.stop();
				file.setStop(true);
			}

		}
	}

	public synchronized boolean isPlaying(int soundNumber) {
		if (soundNumber >= soundList.size()) {
			return false;
		}
		SoundFile file = soundList.get(soundNumber);
		if (file == null) {
			return false;
		}
		if (file.getType() == SoundFile.TYPE_MEDIA_PAYER) {
			return file.getPlayer().isPlaying();
		} else {
			ArrayList<Integer> list = playedSoundIndexes.get(soundNumber);
			if (list != null) {
				if (list.size() > 0) {
					return true;
				} else {
					return false;
				}

			} else {
				return false;
			}
		}

	}

	public void stopSound() {
		// Stops and resets every player on a new thread, holding the same monitor as soundPlay and
		// stopSound(int) so the work does not interleave with them.
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				synchronized (SoundManager.this) {
					for (int i = 0; i < soundList.size(); i++) {
						SoundFile file = soundList.get(i);
						if (file.getType() == SoundFile.TYPE_MEDIA_PAYER) {
							if (file.getPlayer().isPlaying() && file.isStop == false) {
								file.getPlayer().stop();
								file.setStop(true);
							}
							file.getPlayer().reset();
						}
					}
				}
			}
		});
		thread.start();
	}

	/**
	 * @return the soundOff
	 */
	public boolean isSoundOff() {
		return soundOff;
	}

	/**
	 * @param soundOff
	 *            the soundOff to set
	 */
	public void setSoundOff(boolean soundOff) {
		this.soundOff = soundOff;
	}

	public void soundSwitchToggle() {
		// Keeps Constant.IS_SOUND_ON in step with the flag.
		soundOff = !soundOff;
		if (soundOff) {
			Constant.IS_SOUND_ON = false;
		} else {
			Constant.IS_SOUND_ON = true;
		}
	}

	/**
	 * @param groupId
	 * 
	 * Loads the sounds of a group: 0 is the background music,
	 *        1 the effects, loaded on a background thread
	 */
	public void loadSounds(final Context context, int groupId) {

		switch (groupId) {
		case 0: {
			try {
				addSound(SoundManager.SOUND_BGMUSIC, SoundFile.TYPE_MEDIA_PAYER, "RomeBGM.ogg", context);
			} catch (Exception e1) {
			}
			
		}
			break;
		// The effects load on their own thread, so each becomes playable as soon as its addSound
		// finishes.
		case 1: {
			try {
				Thread thread = new Thread(new Runnable() {

				@Override
				public void run() {

				addSound(SoundManager.SOUND_GAME_WON, SoundFile.TYPE_SOUND_POOL, "win.ogg", context);
				addSound(SoundManager.SOUND_GAME_LOSE, SoundFile.TYPE_SOUND_POOL, "lose.ogg", context);
				addSound(SoundManager.SOUND_BAT_KILL, SoundFile.TYPE_SOUND_POOL, "Bat.ogg", context);
				addSound(SoundManager.SOUND_CROW_KILL, SoundFile.TYPE_SOUND_POOL, "Crow.ogg", context);
				addSound(SoundManager.SOUND_PIG_KILL, SoundFile.TYPE_SOUND_POOL, "PigDie.ogg", context);
				addSound(SoundManager.SOUND_SLICE, SoundFile.TYPE_SOUND_POOL, "Slice.ogg", context);
				addSound(SoundManager.SOUND_LOG_FALL, SoundFile.TYPE_SOUND_POOL, "LogFall.ogg", context);
				addSound(SoundManager.SOUND_ROLLING_LOG,SoundFile.TYPE_MEDIA_PAYER, "LogRollLoop.ogg", context);
				addSound(SoundManager.SOUND_PIG_ENTER, SoundFile.TYPE_MEDIA_PAYER, "PigEnter.ogg", context);
				addSound(SoundManager.SOUND_ENEMY_FIGHT, SoundFile.TYPE_SOUND_POOL, "EnemyFight.ogg", context);
				addSound(SoundManager.SOUND_COLLIDE_OBJECTS,SoundFile.TYPE_SOUND_POOL, "GiantZombieDie.ogg", context);
				addSound(SoundManager.SOUND_COIN_COLLECTTION,SoundFile.TYPE_SOUND_POOL, "star.ogg", context);
				addSound(SoundManager.SOUND_MAGNET_COLLECTTION,SoundFile.TYPE_SOUND_POOL, "trophy_get.ogg", context);
				addSound(SoundManager.SOUND_SPIDER_SCORPION_KILL,SoundFile.TYPE_SOUND_POOL, "SpiderKill.ogg", context);
				addSound(SoundManager.SOUND_SLIDE_HERO,SoundFile.TYPE_SOUND_POOL, "Slide.ogg", context);
				addSound(SoundManager.SOUND_ROPE_SWING,SoundFile.TYPE_SOUND_POOL, "Swing.ogg", context);
				addSound(SoundManager.SOUND_CHECKPOINT_GET,SoundFile.TYPE_SOUND_POOL, "Checkpoint.ogg", context);
				addSound(SoundManager.SOUND_HERO_JUMP_END,SoundFile.TYPE_SOUND_POOL, "JumpLand.ogg", context);
				}
				});
				thread.start();
			} catch (Exception e) {
			}
		}
			break;
		}
	}

	/**
	 * Synchronized so list insertions do not overlap a soundPlay or stopSound reading the list.
	 */
	private synchronized void addSound(int index, int type, String path, Context context) {
		SoundFile sound = new SoundFile(index, type, "sound/" + path);
		// Inserting at index requires every lower index to be present already, so sounds must be
		// added in number order, as loadSounds does.
		soundList.add(index, sound);
		if (type == SoundFile.TYPE_SOUND_POOL) {
			addPoolSound(index, sound.getPath(), context);
		} else {
			sound.setPlayer(new MediaPlayer());
		}
		sound.setLoaded(true);
	}

	private void addPoolSound(int index, String path, Context context) {
		try {
			AssetFileDescriptor descriptor = context.getAssets().openFd(path);
			// load returns a pool sound id; soundPlay looks it up here by sound number.
			mSoundPoolMap.put(index, mSoundPool.load(descriptor, 1));
			descriptor.close();
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * One sound entry: its type, asset path, a MediaPlayer for player-backed sounds, a loaded flag
	 * that gates playback and a stopped flag that stopSound() checks before stopping.
	 */
	class SoundFile {

		public static final int TYPE_SOUND_POOL = 0, TYPE_MEDIA_PAYER = 1;
		String path;
		boolean isStop = false;
		MediaPlayer player;
		int type, index;
		private boolean isLoaded = false;

		public SoundFile(int index, int type, String path) {
			super();
			this.type = type;
			this.path = path;
			this.index = index;
		}

		public void setLoaded(boolean value) {
			isLoaded = value;
		}

		public boolean isLoaded() {
			return isLoaded;
		}

		public int getIndex() {
			return index;
		}

		public String getPath() {
			return path;
		}

		public int getType() {
			return type;
		}

		public void setPlayer(MediaPlayer player) {
			this.player = player;
		}

		public MediaPlayer getPlayer() {
			return player;
		}

		public boolean isStop() {
			return isStop;
		}

		public void setStop(boolean isStop) {
			this.isStop = isStop;
		}
	}
	
	public SoundFile getFile(int index){
		return soundList.get(index);
	}

	/**
	 * Releases the pool and every player and empties the list, so initSounds must run again before
	 * further playback.
	 */
	public void destroySound() {
		mSoundPool.release();
		for (int i = 0; i < soundList.size(); i++) {
			SoundFile file = soundList.get(i);
			if (file.getType() == SoundFile.TYPE_MEDIA_PAYER) {
				if (file.getPlayer().isPlaying()) {
					file.getPlayer().stop();
					file.setStop(true);	
				}
				file.getPlayer().release();				
			}
		}
		soundList.clear();
	}

}
