package com.garvelia;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

/**
 * Plays an audio clip from the app's assets, releasing the player of the clip before it.
 */
public class PlayVoice {
    private final Context context;
    private MediaPlayer mediaPlayer;

    public PlayVoice(Context context) {
        this.context = context;
    }

    // A null or missing file name plays nothing.
    public void playaudio(String fileName) {
        if (fileName == null) {
            return;
        }
        try (AssetFileDescriptor descriptor = context.getAssets().openFd(fileName)) {
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(descriptor);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            Log.e(getClass().toString(), "Cannot play " + fileName, e);
        }
    }
}
