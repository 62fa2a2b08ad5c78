package com.dorvalia.drawingboard.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.IBinder;

/** Plays the background music in a loop while it is switched on. */
public class SoundService extends Service {

    private static Uri track;
    private static boolean open;
    private static SoundService running;
    private MediaPlayer player;

    public static boolean isBgMusicOpen() {
        return open;
    }

    public static void startPlayBackgroundMusic(Context context, Uri uri) {
        track = uri;
        startPlayBackgroundMusic(context);
    }

    /** Plays the last track given again. */
    public static void startPlayBackgroundMusic(Context context) {
        open = true;
        context.startService(new Intent(context, SoundService.class));
    }

    public static void stopBgMusic() {
        open = false;
        if (running != null) {
            running.stopSelf();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        running = this;
        if (player == null && track != null) {
            player = MediaPlayer.create(this, track);
            if (player != null) {
                player.setLooping(true);
                player.start();
            }
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        running = null;
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
