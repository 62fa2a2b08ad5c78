/*
 * Plays a looping MediaPlayer inside a started service. The companion holds the chosen track, the
 * running instance and the on/off flag, so callers control playback without binding. Starting sets
 * the flag and sends a start command; stopping clears the flag and stops whichever instance is
 * running. A track once given stays set for later starts.
 */
package com.dorvalia.drawingboard.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri

/** Plays the background music in a loop while it is switched on. */
class SoundService : Service() {

    private var player: MediaPlayer? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        running = this
        // Later start commands reach the same instance, so this check keeps a single player
        // instead of stacking looping ones.
        if (player == null) {
            // If no track is set, or create returns null, player stays null and the service stays
            // silent; a later start command tries again.
            player = track?.let { MediaPlayer.create(this, it) }?.apply { isLooping = true; start() }
        }
        // With START_NOT_STICKY the system does not recreate the service after the process is
        // killed, so music comes back only through an explicit start.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        running = null
        player?.release()
        super.onDestroy()
    }

    override fun onBind(intent: Intent?) = null

    companion object {
        private var track: Uri? = null
        /**
         * Set in onStartCommand and cleared in onDestroy, so a stop issued before the first
         * onStartCommand only clears the flag.
         */
        private var running: SoundService? = null

        @JvmStatic
        var isBgMusicOpen = false
            private set

        @JvmStatic
        fun startPlayBackgroundMusic(context: Context, uri: Uri) {
            track = uri
            startPlayBackgroundMusic(context)
        }

        @JvmStatic
        fun startPlayBackgroundMusic(context: Context) {
            // The flag reflects the request, so it is true before the service has actually run.
            isBgMusicOpen = true
            context.startService(Intent(context, SoundService::class.java))
        }

        @JvmStatic
        fun stopBgMusic() {
            isBgMusicOpen = false
            running?.stopSelf()
        }
    }
}
