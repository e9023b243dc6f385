/*
 * Plays a video from a path on this view's own surface. setVideoPath and onSurfaceTextureAvailable
 * can arrive in either order. Each one stores its part and calls openVideo, which acts only once
 * both the path and the surface are set. openVideo then releases any earlier player and prepares a
 * new one asynchronously, and the prepared listener receives the ready player. Destroying the
 * surface releases the player and the surface, and a later onSurfaceTextureAvailable reopens the
 * stored path.
 */
package com.raltalor.android.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Plays a video on a {@link TextureView}, so the video can be moved, faded and layered like any
 * other view. The player is prepared as soon as both the path and the surface are there.
 */
public class TextureVideoView extends TextureView implements TextureView.SurfaceTextureListener {

    private static final Logger logger = LoggerFactory.getLogger(TextureVideoView.class);

    /**
     * Null until openVideo creates a player and again after stopPlayback, so every public accessor
     * checks it before use.
     */
    private MediaPlayer mediaPlayer;

    /**
     * Wraps the SurfaceTexture handed to onSurfaceTextureAvailable and is null before that and
     * after onSurfaceTextureDestroyed; openVideo does nothing while it is null.
     */
    private Surface surface;

    private String videoPath;

    /**
     * Read only in openVideo, so a listener set after a player exists reaches only the next player
     * that openVideo creates.
     */
    private MediaPlayer.OnPreparedListener onPreparedListener;

    private MediaPlayer.OnErrorListener onErrorListener;

    public TextureVideoView(final Context context) {
        super(context);
        // The view listens to its own surface events, which is how a surface arriving after
        // setVideoPath still opens the video.
        setSurfaceTextureListener(this);
    }

    public void setOnPreparedListener(final MediaPlayer.OnPreparedListener listener) {
        this.onPreparedListener = listener;
    }

    public void setOnErrorListener(final MediaPlayer.OnErrorListener listener) {
        this.onErrorListener = listener;
    }

    public void setVideoPath(final String path) {
        this.videoPath = path;
        // Without a surface yet this only stores the path, and onSurfaceTextureAvailable opens it
        // later; calling again with a new path replaces the current player.
        openVideo();
    }

    public void seekTo(final int position) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(position);
        }
    }

    /**
     * The duration in milliseconds, or 0 while no video is open.
     */
    public int getDuration() {
        return mediaPlayer != null ? mediaPlayer.getDuration() : 0;
    }

    /**
     * The position in milliseconds, or 0 while no video is open.
     */
    public int getCurrentPosition() {
        return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
    }

    /**
     * Stops the video and releases the player.
     */
    public void stopPlayback() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Clearing the field makes the getters return 0 and keeps a released player from being
            // used again.
            mediaPlayer = null;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(final SurfaceTexture surfaceTexture, final int width, final int height) {
        surface = new Surface(surfaceTexture);
        openVideo();
    }

    @Override
    public void onSurfaceTextureSizeChanged(final SurfaceTexture surfaceTexture, final int width, final int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(final SurfaceTexture surfaceTexture) {
        // The player is released before its surface so it no longer draws into a released Surface.
        stopPlayback();
        surface.release();
        surface = null;
        // Returning true lets the TextureView release the SurfaceTexture itself after this
        // callback returns.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(final SurfaceTexture surfaceTexture) {
    }

    private void openVideo() {
        if (videoPath != null && surface != null) {
            // Releases a player opened for an earlier path or surface, so at most one player is
            // held at a time.
            stopPlayback();
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(onPreparedListener);
            mediaPlayer.setOnErrorListener(onErrorListener);
            mediaPlayer.setSurface(surface);
            try {
                mediaPlayer.setDataSource(getContext(), Uri.parse(videoPath));
                // Returns at once; the prepared listener gets the player when it is ready, and
                // later failures go to the error listener.
                mediaPlayer.prepareAsync();
            } catch (IOException e) {
                logger.warn("Could not open video {}: {}", videoPath, e.getMessage(), e);
                if (onErrorListener != null) {
                    // An IOException from setDataSource reaches the same error listener as
                    // playback errors, with MEDIA_ERROR_UNKNOWN as what and MEDIA_ERROR_IO as
                    // extra.
                    onErrorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
                }
            }
        }
    }
}
