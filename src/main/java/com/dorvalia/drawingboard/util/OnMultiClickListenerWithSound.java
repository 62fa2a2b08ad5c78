/*
 * Plays the click sound on every tap and then hands the tap to the one-second gate of
 * OnMultiClickListener.
 */
package com.dorvalia.drawingboard.util;

import android.media.MediaPlayer;
import android.view.View;

import com.dorvalia.common.util.OnMultiClickListener;
import com.dorvalia.drawingboard.R;

/** An OnMultiClickListener that plays the app's click sound on each tap. */
public abstract class OnMultiClickListenerWithSound extends OnMultiClickListener {

    @Override
    public void onClick(View v) {
        // The sound comes before super.onClick, so it also plays for taps the gate drops; each tap
        // makes its own player.
        MediaPlayer player = MediaPlayer.create(v.getContext(), R.raw.click);
        if (player != null) {
            // Each player frees itself when its sound ends.
            player.setOnCompletionListener(MediaPlayer::release);
            player.start();
        }
        super.onClick(v);
    }
}
