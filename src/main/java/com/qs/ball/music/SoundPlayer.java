/*
 * Global audio player reached through the static instance that init creates. It holds two looping
 * tracks: background music gated by the music flag, and a second loop gated by the sound flag.
 * One-shot sounds are fetched from the MyAssets manager. The flag setters, pause, resume and stop
 * act on the held tracks. One-shot playback skips assets that are not yet loaded, while the
 * looping-track methods fetch with get and so need the asset loaded beforehand.
 */
package com.qs.ball.music;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.qs.assets.MyAssets;

public class SoundPlayer {
    public static SoundPlayer instance;
    boolean music;
    boolean sound;
    /**
     * Name of the current background track; asking again for the same name leaves the playing
     * track alone.
     */
    String musicplayingname;
    Music musicplaying, loop2mus;
    int counter = 0;
    String loop2str;
    /**
     * Millisecond timestamps of the last bump and laser requests, used for throttling.
     */
    long lasttimebump = 0;
    long lasttimelaser = 0;

    public SoundPlayer(boolean music, boolean sound) {
        this.sound = sound;
        this.music = music;
    }

    public void loopMuisc(String name) {
            loopMuisc(name, MyAssets.getManager());

    }

    public void loopMuisc(String name, AssetManager manager) {
        // A null name never takes this early return, so it always goes on to stop the current
        // track.
        if (name != null && name.equals(musicplayingname)) {
            return;
        }

        if (musicplaying != null) {
            musicplaying.stop();
        }
        musicplayingname = name;
        // A null or empty name clears the track, which acts as "stop music".
        if (name == null || name.equals("")) {
            musicplaying = null;
            return;
        }


        musicplaying = (Music) manager.get(name);
        musicplaying.setVolume(3);
        musicplaying.setLooping(true);

        // With music off, the track is still fetched and stored, so changemusic(true) or resume
        // can start it later.
        if (music == false) {
            return;

        }

        musicplaying.play();

    }

    public void playsound(String path) {

        if (sound == false) {
            return;
        }


        if (path.equals(SoundData.bump)) {
            long dt = System.currentTimeMillis();
            // Bump plays at most once per 50 ms. With calls at 0, 30 and 60 ms, it plays at 0 and
            // 60. The timestamp advances even when the asset is not loaded.
            if (dt - lasttimebump > 50) {
                if(MyAssets.getManager().isLoaded(path))
                ((Sound) MyAssets.getManager().get(path)).play(1);
                lasttimebump = dt;
            }
        } else if (path.equals(SoundData.laser)) {
            long dt = System.currentTimeMillis();
            if (dt - lasttimelaser > 50) {
                if(MyAssets.getManager().isLoaded(path))
                ((Sound) MyAssets.getManager().get(path)).play(1);
                lasttimelaser = dt;
            }
        } else {
            if(MyAssets.getManager().isLoaded(path))
            ((Sound) MyAssets.getManager().get(path)).play(1);
        }
    }

    public void playmusic(String path) {

        // playmusic is gated by the sound flag, not the music flag.
        if (sound == false) {
            return;
        }

        if(MyAssets.getManager().isLoaded(path))
        ((Music) MyAssets.getManager().get(path)).play();
    }

    public void playsound(Sound sound2, float volume) {
        if (sound == false) {
            return;
        }
        sound2.play(volume);
    }

    public void changemusic(boolean music) {
        this.music = music;
        if (this.music) {
            if (musicplaying != null) {
                musicplaying.play();
            }
        } else {
            if (musicplaying != null) {
                musicplaying.stop();
            }
        }
    }

    /**
     * The sound flag also governs loop2mus, so toggling sound starts or stops that loop.
     */
    public void changesound(boolean sound) {
        this.sound = sound;
        if (this.sound) {
            if (loop2mus != null) {
                loop2mus.play();
            }
        } else {
            if (loop2mus != null) {
                loop2mus.stop();
            }
        }
    }

    public static void init(boolean music, boolean sound) {
        instance = new SoundPlayer(music, sound);
    }

    /**
     * Works like loopMuisc for the second track, at volume 1 and gated by the sound flag.
     */
    public void loop2(String name) {
        if (name != null && name.equals(loop2str)) {

            return;
        }

        if (loop2mus != null) {
            loop2mus.stop();
        }
        loop2str = name;

        if (name == null || name.equals("")) {
            loop2mus = null;
            return;
        }


        loop2mus = (Music) MyAssets.getManager().get(name);
        loop2mus.setVolume(1);
        loop2mus.setLooping(true);

        if (sound == false) {
            return;
        }

        loop2mus.play();

    }

    /**
     * Only tracks that are playing get paused; resume later restarts each track according to its
     * own flag.
     */
    public void pause() {
        if (musicplaying != null) {
            if (musicplaying.isPlaying()) {
                musicplaying.pause();
            }
        }
        if (loop2mus != null) {
            if (loop2mus.isPlaying()) {
                loop2mus.pause();
            }
        }
    }

    public void resume() {

        // Each track resumes only under its own switch: music for musicplaying, sound for loop2mus.
        if (music && musicplaying != null) {

            musicplaying.play();

        }
        if (sound && loop2mus != null) {
            loop2mus.play();
        }
    }

    public void stop() {
        if (musicplaying != null) {
            if (musicplaying.isPlaying()) {
                musicplaying.stop();
            }
        }
        if (loop2mus != null) {
            if (loop2mus.isPlaying()) {
                loop2mus.stop();
            }
        }
    }

    /**
     * Loops the sound with no handle kept, so this class cannot stop it afterwards.
     */
    public void loopsound(String path) {
        if (sound == false) {
            return;
        }
        if(MyAssets.getManager().isLoaded(path))
            ((Sound) MyAssets.getManager().get(path)).loop();
    }
}
