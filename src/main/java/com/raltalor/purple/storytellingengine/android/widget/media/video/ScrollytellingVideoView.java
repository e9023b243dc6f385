/*
 * Drives a video by seeking to positions supplied from outside, and shows the video's first frame
 * as a still until the player's first seek completes; its play, pause, resume, stop, buffering and
 * completion hooks do nothing. setMediaFilePath normalises the path, and initMedia extracts the
 * thumbnail in the background and hands the path to a TextureVideoView. onPrepared then enables
 * seekToPosition and arms a one-time seek listener that removes the thumbnail. onError records a
 * failure in hasError, which onTouchEvent combines with the view's alpha to decide whether a touch
 * is claimed. onReset stops playback and forgets the last seek position.
 */
package com.raltalor.purple.storytellingengine.android.widget.media.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.MotionEventCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.raltalor.android.widget.TextureVideoView;
import com.raltalor.purple.storytellingengine.android.graphics.ColorBorderDrawable;
import com.raltalor.purple.storytellingengine.android.graphics.ShadowDrawable;
import com.raltalor.purple.storytellingengine.android.util.UrlUtils;
import com.raltalor.purple.storytellingengine.android.util.ViewUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;

@SuppressLint("ViewConstructor")
public class ScrollytellingVideoView extends BaseVideoView implements MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener {

    private static final Logger logger = LoggerFactory.getLogger(ScrollytellingVideoView.class);

    /**
     * Player that renders the video; it is the first child added, so the thumbnail added after it
     * is drawn over it.
     */
    private final TextureVideoView videoView;

    /**
     * Position of the last seek actually sent to the player. It starts at an extreme negative
     * value, and onReset puts it back there, so a request for 0 differs by far more than 33 and is
     * sent.
     */
    private long lastPosition = -9223372036854775807L;

    /**
     * Still of the video's first frame, shown over the player until the first seek completes, then
     * hidden and emptied by onPrepared's seek listener.
     */
    final ImageView thumbnailView;

    /**
     * Set in onPrepared; until then seekToPosition drops every request instead of queuing it.
     */
    private boolean prepared;

    /**
     * True after the player reported an error or initMedia found no path; setMediaFilePath clears
     * it. onTouchEvent uses it to let touches on an invisible, failed view go through.
     */
    private boolean hasError;

    /**
     * Set once the first seek has completed and the thumbnail is being hidden.
     */
    private boolean thumbnailDismissed;

    public ScrollytellingVideoView(final Context context,
            final ScrollytellingVideoBundleLoader bundleLoader) {
        super(context, bundleLoader);
        videoView = new TextureVideoView(context);
        videoView.setOnPreparedListener(this);
        videoView.setOnErrorListener(this);
        final FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        fl.gravity = Gravity.CENTER;
        videoView.setLayoutParams(fl);
        addView(videoView);

        thumbnailView = new ImageView(context);
        final FrameLayout.LayoutParams flPlayerThumbnail = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        flPlayerThumbnail.gravity = Gravity.CENTER;
        videoView.setLayoutParams(flPlayerThumbnail);
        // Added after the player, so it is drawn on top of the video frame.
        addView(thumbnailView);

        requestLayout();
    }

    @Override
    public boolean onTouchEvent(@NonNull final MotionEvent event) {
        final boolean touchIsConsumed = super.onTouchEvent(event);

        boolean touchEventAllowed = true;
        final int action = MotionEventCompat.getActionMasked(event);

        // A down event that super did not consume is claimed by returning true, so the rest of the
        // gesture comes to this view; for any other event, or one super consumed, super's result
        // is returned unchanged.
        if (!touchIsConsumed && action == MotionEvent.ACTION_DOWN) {
            final float alpha = ViewUtils.getBackgroundAlpha(this);
            final float viewAlpha = getAlpha();
            final boolean backgroundColorInvisible = alpha == 0.0f;
            final boolean viewAlphaInvisible = viewAlpha == 0.0f;
            final boolean noError = !hasError;
            // Example: view alpha 0 with hasError true returns false; alpha 0 with no error, or an
            // error on a visible view, still claims the touch.
            if ((viewAlphaInvisible || backgroundColorInvisible) && !noError) {
                // an invisible view whose video failed lets the touch pass through
                touchEventAllowed = false;
            }
        } else {
            touchEventAllowed = touchIsConsumed;
        }

        return touchEventAllowed;
    }

    @Override
    public void setAlpha(final float alpha) {
        super.setAlpha(alpha);
        // Only a ColorBorderDrawable background carries a shadow to adjust; any other background
        // just gets the alpha change.
        if (!(getBackground() instanceof ColorBorderDrawable)) {
            return;
        }
        final ShadowDrawable shadowDrawable =
                ((ColorBorderDrawable) getBackground()).getShadowDrawable();
        if (shadowDrawable != null) {
            // The shadow is suppressed for any alpha below 1, e.g. 0.5 or 0, and shown again at 1
            // or above.
            shadowDrawable.setSuppressed(alpha < 1.0f);
        }
    }

    @Override
    protected void initMedia(final boolean shouldPrepareEagerly) {
        logger.warn("initMedia[shouldPrepareEagerly={}]", shouldPrepareEagerly);

        // A null or empty path skips loading and marks the view failed, which changes touch
        // handling.
        if (!TextUtils.isEmpty(mediaFilePath)) {
            // Cleared so the thumbnail for this new path may appear; if the seek listener sets it
            // before extraction finishes, the late bitmap is discarded.
            thumbnailDismissed = false;
            // show the first frame of a local video until the player has seeked
            Observable
                    .fromCallable(() -> {
                        // This callable runs on an io thread because frame extraction blocks; the
                        // bitmap is then delivered on the main thread, where the image view may be
                        // changed.
                        Bitmap thumbnail = null;
                        // Only file URLs are read; for any other URL the callable returns null,
                        // which the filter drops, so no thumbnail is shown.
                        if (UrlUtils.isFileUrl(mediaFilePath)) {
                            final String filePath = UrlUtils.stripUriScheme(mediaFilePath);
                            final MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                            try {
                                retriever.setDataSource(filePath);
                                // Takes the sync frame nearest to time 0 as the still image.
                                thumbnail = retriever.getFrameAtTime(0L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                            } finally {
                                // Released in finally so the retriever is freed even when
                                // setDataSource or extraction throws; that exception then reaches
                                // the error handler and is only logged.
                                retriever.release();
                            }
                        }
                        return thumbnail;
                    })
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .filter(thumbnail -> thumbnail != null)
                    .subscribe(thumbnail -> {
                        if (thumbnailDismissed) {
                            return;
                        }
                        thumbnailView.setImageBitmap(thumbnail);
                        thumbnailView.setVisibility(View.VISIBLE);
                    }, throwable -> logger.warn("thumbnail extraction failed for {}", mediaFilePath, throwable));
            // Loading runs alongside the extraction; the player later calls back onPrepared or
            // onError.
            videoView.setVideoPath(mediaFilePath);
        } else {
            hasError = true;
        }

    }

    @Override
    protected void onPlay() {
        // empty
    }

    @Override
    protected void onPause() {
        // empty
    }

    @Override
    protected void onResume() {
        // empty
    }

    @Override
    protected void onStop() {
        // empty
    }

    @Override
    protected void onBuffering() {
        // empty
    }

    @Override
    protected void onCompletion() {
        // empty
    }

    @Override
    protected void onReset() {
        // Stops the player and forgets the last seek, so the next seekToPosition is sent even if
        // it repeats an earlier position.
        videoView.stopPlayback();
        lastPosition = -9223372036854775807L;
    }

    @Override
    public void seekToPosition(final long position) {
        if (!prepared) {
            return;
        }
        // don't initiate new seeking if position is not different at least one frame
        if (Math.abs(lastPosition - position) > 33L) {
            // Example: after a seek to 1000, requests for 1020 or 1033 are skipped, while 1034 is
            // sent and becomes the new reference; the long is narrowed to int for the player.
            lastPosition = position;
            videoView.seekTo((int) position);
        }
    }

    @Override
    public void setMediaFilePath(@Nullable String mediaFilePath) {
        if (mediaFilePath != null && !UrlUtils.isUrl(mediaFilePath)) {
            mediaFilePath = String.format("file://%s", mediaFilePath);
        }
        super.setMediaFilePath(mediaFilePath);
        // A new path clears any earlier failure, so touch handling treats the view as working
        // again until the next error.
        hasError = false;
    }

    @Override
    public long getDuration() {
        return videoView.getDuration();
    }

    @Override
    protected long getCurrentProgress() {
        return videoView.getCurrentPosition();
    }

    @Override
    public void onPrepared(final MediaPlayer mp) {
        logger.debug("onPrepared for {}", mediaFilePath);
        // The first seek to complete after preparation marks the thumbnail dismissed and hides it
        // 250 ms later, dropping its bitmap; the listener then removes itself, so later seeks
        // leave the thumbnail alone.
        mp.setOnSeekCompleteListener(player -> {
            player.setOnSeekCompleteListener(null);
            thumbnailDismissed = true;
            postDelayed(() -> {
                thumbnailView.setVisibility(View.GONE);
                thumbnailView.setImageBitmap(null);
            }, 250L);
        });
        // From here on seekToPosition forwards requests to the player.
        prepared = true;
    }

    @Override
    public boolean onError(final MediaPlayer mp, final int what, final int extra) {
        // Returning true marks the error as handled, so MediaPlayer does not go on to call a
        // completion listener; the failure is kept in hasError.
        hasError = true;
        videoView.stopPlayback();
        return true;
    }
}
