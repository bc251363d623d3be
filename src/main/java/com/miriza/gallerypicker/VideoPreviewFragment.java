/*
 * Shows one picked video as a page of a preview pager: it reads the file, its metadata, any saved
 * trim point and doodle from the host, plays the video in a VideoPlayer placed in the layout, and
 * lets the user trim it on a timeline, switch it to gif mode and draw over it. Setup happens in
 * the view-created callback, which caps the allowed trim length by the size limit and the config,
 * then wires the timeline and player listeners. The fields trimStart, trimEnd, isGifMode and
 * needsTranscode drive updateSizeEstimate, which this class calls again after it sets any of them.
 * startPlayback, pausePlayback, restartPlayback and togglePlayback keep the play button,
 * keep-screen-on flag and doodle animation in step with the player, whose field is set during
 * setup and nulled on release.
 */
package com.miriza.gallerypicker;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import shared.app.util.DurationFormatter;
import shared.app.util.MediaSelection;
import c.f.j.q;

import com.miriza.R;
import com.miriza.VideoTimelineView;
import com.miriza.videoplayback.VideoSurfaceView;
import com.lanvedor.util.Log;
import com.lanvedor.util.MediaFileUtils;

import app.shared.ui.anim.AnimationHelper;
import app.core.AppConfig;
import app.main.ui.ToastHelper;
import app.main.preview.PlayerClickListener;
import app.main.preview.ListenerRegistry;
import app.main.preview.HideControlsRunnable;
import app.main.preview.TimelineTrimListener;
import app.main.preview.PlaybackListener;
import app.main.preview.PlayerStateListener;
import app.main.preview.SurfaceReadyListener;
import app.main.preview.PreviewCallbacks;
import app.main.VideoTranscodeConfig;
import app.main.PlaybackTracker;
import app.main.media.MediaItem;
import app.main.media.MediaRegistry;
import app.main.transcode.format.MediaTypeChecker;
import app.main.VideoLimitWarning;
import app.main.store.DoodleStore;
import app.core.locale.text.StringResources;
import app.main.resources.ResourceHelper;
import app.core.LayoutInflaterHelper;
import app.main.ScreenInfo;
import app.core.util.Preconditions;
import app.main.player.VideoPlayer;
import app.main.doodle.model.Doodle;

import java.io.File;
import java.util.List;

import org.json.JSONException;

public class VideoPreviewFragment extends MediaPreviewFragment {
    public TextView durationText;
    public File videoFile;
    public VideoPlayer player;
    public View videoControls;
    public View playButton;
    /**
     * Start of the selected range, in the same units as mediaInfo.duration; it starts at 0 and the
     * host's saved trim point can replace it.
     */
    public long trimStart;

    /**
     * End of the selected range; setup sets it to maxLength, so an over-long or over-large video
     * opens already trimmed.
     */
    public long trimEnd;
    public boolean needsTranscode;
    public TextView sizeText;
    public MediaFileUtils.VideoInfo mediaInfo;
    public VideoTimelineView timelineView;
    public TextView trimInfoText;
    public View trimInfoContainer;
    /**
     * Mirrored to the host through setGifMode on each toggle; the player and the size estimate
     * both read it.
     */
    public boolean isGifMode;
    public ImageView gifToggle;
    public View previewContainer;
    /**
     * Longest trim the timeline allows. It starts as the full duration, shrinks in proportion when
     * the size estimate is over the limit, and shrinks to the config's max trim duration for a
     * single video-only selection.
     */
    public long maxLength;
    public final AppConfig config;

    /**
     * Longest side used when estimating a transcoded size: min(640, larger source side), so
     * 1920x1080 gives 640 and 480x360 gives 480.
     */
    public int maxDimension;
    /**
     * -1 until playback first pauses or completes; pausePlayback stores the player position and
     * completion stores the full duration.
     */
    public long playbackPosition;

    public final DoodleStore doodleStore;

    /**
     * startPlayback removes any pending copy before posting this again, so those paths leave at
     * most one pending; release removes it too.
     */
    public final Runnable hideControlsTask;
    public final ResourceHelper resourceHelper;
    public final StringResources resources;
    public final VideoLimitWarning mediaHelper;
    public final MediaTypeChecker mediaTypeChecker;
    public final ScreenInfo screenInfo;
    {
        // init helpers
        mediaHelper = VideoLimitWarning.getInstance();
        screenInfo = ScreenInfo.getInstance();
        MediaRegistry.init();
        config = AppConfig.getInstance();
        resourceHelper = ResourceHelper.getInstance();
        mediaTypeChecker = MediaTypeChecker.getInstance();
        resources = StringResources.getInstance();
        doodleStore = DoodleStore.getInstance();

        // Default until setup recomputes it from the video's size.
        maxDimension = 640;
        playbackPosition = -1;
        hideControlsTask = new HideControlsRunnable(this);
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching it to the container.
        return LayoutInflaterHelper.inflate(resources, inflater, R.layout.video_preview_page, container, false);
    }

    @Override
    public void applyWindowInsets(Rect insets) {
        View view = K;
        if (view != null) {
            View decoration = view.findViewById(R.id.doodle_decoration);
            if (decoration != null) {
                decoration.setPadding(insets.left, insets.top, insets.right, insets.bottom);
            }
            // The doodle layout keeps only the vertical insets, stored in a new Rect with left and
            // right set to 0.
            if (!insets.equals(doodleLayout.insets)) {
                doodleLayout.insets = new Rect(0, insets.top, 0, insets.bottom);
            }
        }
        if (K != null) {
            // Controls get the inset plus one action bar height at both top and bottom; the trim
            // info only gets the top inset.
            videoControls.setPadding(insets.left, insets.top + B().getDimensionPixelSize(R.dimen.actionbar_height), insets.right, insets.bottom + B().getDimensionPixelSize(R.dimen.actionbar_height));
            trimInfoContainer.setPadding(insets.left, insets.top, insets.right, 0);
        }
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
        // A new player is only created after the previous one has been released and the field
        // nulled.
        Preconditions.checkState(player == null);

        MediaPreviewFragment.Host host = (MediaPreviewFragment.Host) getHost();
        this.videoFile = host.getFile(mediaItem);
        this.mediaInfo = host.getMediaInfo(mediaItem);
        // When the host has no metadata it is read from the file; a parse failure is only logged.
        if (mediaInfo == null) {
            try {
                mediaInfo = new MediaFileUtils.VideoInfo(videoFile);
            } catch (MediaFileUtils.InvalidVideoException e) {
                Log.e("videopreview/bad video", e);
            }
        }
        player = VideoPlayer.create(t(), videoFile.getAbsolutePath(), false);
        ImageView preview = view.findViewById(R.id.preview);
        previewContainer = view.findViewById(R.id.preview_container);
        // Only the page for the host's current item prepares the still preview: the player view
        // starts at alpha 0 and the first frame is shown in the preview container.
        if (mediaItem.equals(host.getCurrentItem())) {
            // for shared element animation
            player.getView().setAlpha(0f);
            previewContainer.setVisibility(View.VISIBLE);
            q.a(preview, mediaItem.toString());

            MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();
            Bitmap bitmap;
            // getFrameAtTime failures, NoSuchMethodError included, fall back to
            // MediaFileUtils.createVideoThumbnail; the retriever is released in its own try so a
            // release failure is only logged.
            try {
                metadataRetriever.setDataSource(videoFile.getAbsolutePath());
                bitmap = metadataRetriever.getFrameAtTime(0);
            } catch (Exception | NoSuchMethodError e) {
                Log.e("videopreview/getvideothumb", e);
                bitmap = MediaFileUtils.createVideoThumbnail(videoFile.getAbsolutePath());
            }
            try {
                metadataRetriever.release();
            } catch (java.io.IOException e) {
                Log.e("videopreview/release", e);
            }
            if (bitmap != null) {
                preview.setImageBitmap(bitmap);
            }
            p().ia();
        }
        isGifMode = host.isGif(mediaItem);

        needsTranscode = mediaTypeChecker.matches((byte) 3, videoFile);
        trimStart = 0;
        trimEnd = mediaInfo.duration;
        maxDimension = Math.min(640, Math.max(mediaInfo.width, mediaInfo.height));
        maxLength = mediaInfo.duration;

        List<MediaItem> selection = host.getSelectedItems();
        boolean isVideoOnly = false;
        boolean containsThis = false;
        // An empty selection leaves both flags false; isVideoOnly needs exactly one selected item
        // that MediaSelection reports as video only.
        if (!selection.isEmpty()) {
            isVideoOnly = selection.size() == 1 && MediaSelection.isVideoOnly(selection.get(0));
            containsThis = selection.contains(MediaItem.DEFAULT_ITEM);
        }

        videoControls = view.findViewById(R.id.video_controls);
        playButton = view.findViewById(R.id.play);
        sizeText = view.findViewById(R.id.size);
        durationText = view.findViewById(R.id.duration);
        trimInfoText = view.findViewById(R.id.trim_info);
        trimInfoContainer = view.findViewById(R.id.trim_info_container);
        gifToggle = view.findViewById(R.id.video_gif_toggle);

        // The first estimate covers the whole video. Over the limit, maxLength scales by limit
        // over estimate: a 60000 video estimated at twice the limit gets maxLength 30000.
        long estimatedSize = updateSizeEstimate();
        int maxSize = AppConfig.maxVideoSizeMb;
        if (estimatedSize > maxSize * 1024L * 1024) {
            maxLength = maxLength * maxSize * 1024 * 1024 / estimatedSize;
        }

        // Only a single video-only selection gets clamped to the config's max trim duration; the
        // warning also shows when the selection contains MediaItem.DEFAULT_ITEM.
        if (maxLength > config.getMaxTrimDuration()) {
            if (isVideoOnly) {
                maxLength = config.getMaxTrimDuration();
            }
            if (isVideoOnly || containsThis) {
                mediaHelper.showWarning(t());
            }
        }
        // The estimate is recomputed so the labels show the possibly shortened range.
        trimEnd = maxLength;
        updateSizeEstimate();

        // A saved trim point from the host wins, with x as start and y as end.
        Point trim = host.getTrimPoint(mediaItem);
        if (trim != null) {
            trimStart = trim.x;
            trimEnd = trim.y;
            updateSizeEstimate();
        }
        timelineView = view.findViewById(R.id.timeline_view);
        timelineView.setVideo(videoFile, mediaInfo.duration);
        timelineView.setTrimRange(trimStart, trimEnd);
        // In gif mode the timeline cap is further limited to 31127, the same bound used by the gif
        // toggle.
        timelineView.setMaxTrim(isGifMode ? Math.min(maxLength, 31127L) : maxLength);
        timelineView.setTrimListener(new TimelineTrimListener(this));
        timelineView.setVideoPlayback(new PlaybackListener(this));

        // The player's completion callback runs onPlayerReady.
        player.onCompletionListener = completedPlayer -> onPlayerReady(this, completedPlayer);
        if (player.getView() instanceof VideoSurfaceView) {
            VideoSurfaceView surfaceView = (VideoSurfaceView) player.getView();
            // For rotated video width and height are swapped so the surface gets the displayed
            // proportions; the doodle bitmap rect below uses the same swap.
            surfaceView.setVideoSize(mediaInfo.isRotated(screenInfo) ? mediaInfo.height : mediaInfo.width, mediaInfo.isRotated(screenInfo) ? mediaInfo.width : mediaInfo.height);
            PlayerStateListener stateListener = new PlayerStateListener(this);
            SurfaceReadyListener readyListener = new SurfaceReadyListener(this, surfaceView);
            ListenerRegistry listenerRegistry = host.getListenerRegistry();
            if (listenerRegistry != null) {
                listenerRegistry.register(stateListener, readyListener);
            }
        }

        // Doodle state is set up only on fresh creation. Saved JSON is loaded, a parse error only
        // logged, and the doodle still set but made non-interactive; otherwise the bitmap and crop
        // rects span the whole frame.
        if (savedInstanceState == null) {
            String doodleString = host.getDoodleJson(mediaItem);
            if (doodleString == null) {
                RectF bitmapRect = new RectF(0, 0, mediaInfo.isRotated(screenInfo) ? mediaInfo.height : mediaInfo.width, mediaInfo.isRotated(screenInfo) ? mediaInfo.width : mediaInfo.height);
                doodleController.doodleView.setBitmapRect(bitmapRect);
                doodleController.doodleView.setCropRect(bitmapRect);
            } else {
                Doodle doodle = new Doodle();
                try {
                    doodle.load(doodleString, t(), doodleContext, resources, doodleStore);
                } catch (JSONException e) {
                    Log.e("videopreview/error-loading-doodle", e);
                }
                doodleController.doodleView.setDoodle(doodle);
                doodleController.setInteractive(false);
            }
        }

        ViewGroup videoHolder = view.findViewById(R.id.video_player);
        videoHolder.addView(player.getView(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));

        player.seekTo((int) trimStart + 1);

        View colorPickerContainer = view.findViewById(R.id.color_picker_container);
        // The top padding is doubled from its current value.
        colorPickerContainer.setPadding(colorPickerContainer.getPaddingLeft(), colorPickerContainer.getPaddingTop() * 2, colorPickerContainer.getPaddingRight(), colorPickerContainer.getPaddingBottom());
        videoHolder.setOnClickListener(new PlayerClickListener(this));

        // The current item's content starts invisible; onEditModeEntered fades it in.
        if (mediaItem.equals(host.getCurrentItem())) {
            View fragmentView = K;
            Preconditions.checkNotNull(fragmentView);
            fragmentView.findViewById(R.id.content).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void M() {
        I = true;
        if (player != null) {
            // The pending hide task is removed while the player view is still reachable, then the
            // field is nulled so the next setup passes its state check.
            player.getView().removeCallbacks(hideControlsTask);
            player.release();
            player = null;
        }
    }

    @Override
    public void O() {
        I = true;
        pausePlayback();
    }

    @Override
    public void P() {
        I = true;
        player.seekTo(player.getPosition());
    }

    @Override
    public Callbacks createPreviewCallbacks() {
        return new PreviewCallbacks(this);
    }

    @Override
    public boolean onInterceptTouch(float x, float y) {
        // Touches are claimed while they land on the doodle or while the timeline is being
        // dragged.
        return doodleController.isTouchOnDoodle(x, y) || timelineView.isDragging();
    }

    /**
     * Treats the view as a circle whose diameter is its height, anchored at getX and getY; width
     * is ignored. A view at (10,20) with height 40 has centre (30,40) and radius 20, so the point
     * (30,55), 15 away, is inside.
     */
    public final boolean isPointInCircle(View view, float x, float y) {
        float radius = view.getHeight() / 2f;
        float cx = view.getX() + radius;
        float cy = view.getY() + radius;

        float x2 = cx - x;
        float y2 = cy - y;
        return y2 * y2 + x2 * x2 <= radius * radius;
    }

    @Override
    public void onDragStart() {
        pausePlayback();
    }

    @Override
    public void onPreviewShown(View view) {
        View crop = view.findViewById(R.id.crop);
        crop.setVisibility(View.GONE);
        super.onPreviewShown(view);
        // The icon reflects the current gif state each time the preview is shown.
        gifToggle.setImageResource(isGifMode ? R.drawable.ic_gif_on : R.drawable.ic_gif_off);
        gifToggle.setOnClickListener(clickedView -> onGifToggleClicked(this, clickedView));
        if (trimEnd - trimStart <= 31127L) { // gif toggle is only offered when the trimmed duration fits the gif limit
            gifToggle.setVisibility(View.VISIBLE);
        } else {
            gifToggle.setVisibility(View.GONE);
        }
    }

    @Override
    public void onEditModeEntered() {
        View fragmentView = K;
        Preconditions.checkNotNull(fragmentView);
        View content = fragmentView.findViewById(R.id.content);
        content.setVisibility(View.VISIBLE);
        AlphaAnimation anim = new AlphaAnimation(0, 1);
        anim.setDuration(300);
        content.startAnimation(anim);

        previewContainer.setVisibility(View.INVISIBLE);
        anim = new AlphaAnimation(1, 0);
        anim.setDuration(200);
        previewContainer.startAnimation(anim);

        player.getView().setAlpha(1f);
        player.getView().setVisibility(View.VISIBLE);
    }

    @Override
    public void onEditModeExited() {
        // Reverses edit mode: the still preview returns, the player is released and hidden, and
        // the content goes invisible.
        previewContainer.setVisibility(View.VISIBLE);

        player.release();
        player.getView().setVisibility(View.INVISIBLE);

        View fragmentView = K;
        Preconditions.checkNotNull(fragmentView);
        fragmentView.findViewById(R.id.content).setVisibility(View.INVISIBLE);
    }

    /**
     * Wired as the completion callback: it stores the full duration as the position, redraws the
     * timeline and fades the play button in. In gif mode it restarts from trimStart, so a gif
     * loops.
     */
    public static void onPlayerReady(VideoPreviewFragment videoPreviewFragment, VideoPlayer player) {
        videoPreviewFragment.playbackPosition = videoPreviewFragment.mediaInfo.duration;
        videoPreviewFragment.timelineView.invalidate();
        AlphaAnimation anim = new AlphaAnimation(0, 1);
        anim.setDuration(200);
        videoPreviewFragment.playButton.startAnimation(anim);
        videoPreviewFragment.playButton.setVisibility(View.VISIBLE);
        if (videoPreviewFragment.isGifMode) {
            videoPreviewFragment.restartPlayback();
        }
    }

    @Override
    public void onClearDoodle() {
        doodleLayout.clear();
    }

    /**
     * Ranges shorter than 1000 are treated as 1000. An untrimmed, untranscoded file within the
     * size limit reports its real length.
     */
    public final long updateSizeEstimate() {
        long duration = trimEnd - trimStart;
        if (duration < 1000) {
            duration = 1000;
        }

        long size;
        if (!needsTranscode && trimStart == 0 && trimEnd == mediaInfo.duration && videoFile.length() <= AppConfig.maxVideoSizeMb * 1024L * 1024) {
            size = videoFile.length();
        } else {
            // In transcode mode 1, when a transcode is needed, dimensions are scaled so the longer
            // side equals maxDimension: 1920x1080 with maxDimension 640 gives 640x360.
            if (VideoTranscodeConfig.getTranscodeMode() == 1) {
                if (needsTranscode || mediaInfo.requiresTranscode(isGifMode ? (byte) 13 : (byte) 3)) {
                    int w = mediaInfo.width;
                    int h = mediaInfo.height;
                    if (w >= h) {
                        w = maxDimension;
                        h = h * w / mediaInfo.width;
                    } else {
                        h = maxDimension;
                        w = w * h / mediaInfo.height;
                    }
                    float videoBitRate = isGifMode ? 2f : MediaTypeChecker.estimateBitrate(w, h, duration, 9);
                    // Gif uses 2 per pixel with no constant term; duration/1000L drops the
                    // remainder, so 5500 counts as 5. A 640x360 gif of 5000 gives 640*360*2*5/8 =
                    // 288000.
                    size = (long) ((w * h * videoBitRate + (isGifMode ? 0f : 96000f)) * (duration / 1000L) / 8f);
                } else {
                    // Otherwise the file size is taken in proportion to the range: a
                    // 10,000,000-byte file of 60000 trimmed to 15000 gives 2,500,000.
                    size = videoFile.length() * duration / mediaInfo.duration;
                }
            } else {
                size = videoFile.length() * duration / mediaInfo.duration;
            }
        }
        // set duration and size info
        durationText.setText(DurationFormatter.format(resources, duration / 1000));
        sizeText.setText(ToastHelper.formatSize(resources, size));

        return size;
    }

    public static void onGifToggleClicked(VideoPreviewFragment videoPreviewFragment, View view) {
        // The host is told of each flip. The estimate is refreshed at the end because gif mode
        // changes the bitrate path.
        videoPreviewFragment.isGifMode = !videoPreviewFragment.isGifMode;
        ((MediaPreviewFragment.Host) videoPreviewFragment.getHost()).setGifMode(videoPreviewFragment.mediaItem, videoPreviewFragment.isGifMode);
        if (videoPreviewFragment.isGifMode) {
            videoPreviewFragment.gifToggle.setImageResource(R.drawable.ic_gif_on);
            videoPreviewFragment.timelineView.setMaxTrim(31127L);
            videoPreviewFragment.restartPlayback();
            ToastHelper.show(videoPreviewFragment.p(), videoPreviewFragment.resourceHelper, videoPreviewFragment.resources.getString(R.string.gif_selected));
        } else {
            videoPreviewFragment.gifToggle.setImageResource(R.drawable.ic_gif_off);
            videoPreviewFragment.timelineView.setMaxTrim(videoPreviewFragment.maxLength);
            // Leaving gif mode restores the maxLength cap, stops any loop and parks the player at
            // trimStart.
            if (videoPreviewFragment.player.isPlaying()) {
                videoPreviewFragment.pausePlayback();
            }
            videoPreviewFragment.player.seekTo((int) videoPreviewFragment.trimStart);
            ToastHelper.show(videoPreviewFragment.p(), videoPreviewFragment.resourceHelper, videoPreviewFragment.resources.getString(R.string.video_selected));
        }
        videoPreviewFragment.updateSizeEstimate();
    }

    @Override
    public void onPageUnselected() {
        // Only a looping gif is paused when its page is no longer selected.
        if (isGifMode) {
            pausePlayback();
        }
    }

    @Override
    public boolean pausePlayback() {
        // Returns whether the player was playing before this call; the play button is shown even
        // if it was already paused.
        boolean isPlaying = player.isPlaying();
        player.pause();
        playbackPosition = player.getPosition();
        doodleController.doodleView.pause();
        player.getView().setKeepScreenOn(false);
        AlphaAnimation anim = new AlphaAnimation(0, 1);
        anim.setDuration(200);
        playButton.startAnimation(anim);
        playButton.setVisibility(View.VISIBLE);

        return isPlaying;
    }

    public final void restartPlayback() {
        if (player.isPlaying()) {
            pausePlayback();
        }
        // The seek to trimStart happens after the pause, so playback always starts from the trim
        // start.
        player.seekTo((int) trimStart);
        startPlayback();
    }

    @Override
    public Bitmap getPreviewBitmap() {
        // Falls back to a file thumbnail when the player has no current frame.
        Bitmap bitmap = player.getCurrentFrame();
        if (bitmap == null) {
            bitmap = MediaFileUtils.createVideoThumbnail(videoFile.getAbsolutePath());
        }
        return bitmap;
    }

    public final void togglePlayback() {
        if (player.isPlaying()) {
            pausePlayback();
        } else {
            player.getView().setBackgroundDrawable(null);
            // Within the last 2000 of the range or past it, playback starts over at trimStart:
            // with trimEnd 10000, position 8500 exceeds 8000 and rewinds.
            if (player.getPosition() > trimEnd - 2000) {
                player.seekTo((int) trimStart);
            }
            startPlayback();
        }
    }

    @Override
    public void startPlayback() {
        PlaybackTracker.track();

        previewContainer.setVisibility(View.GONE);
        player.setGifMode(isGifMode);
        player.play();
        doodleController.doodleView.resume();
        player.getView().setKeepScreenOn(true);
        // The hide task is reposted 50 after each start, replacing any pending one, and the play
        // button fades out over 200.
        player.getView().removeCallbacks(hideControlsTask);
        player.getView().postDelayed(hideControlsTask, 50L);
        playButton.startAnimation(AnimationHelper.fade(1f, 0f, 200));
        playButton.setVisibility(View.INVISIBLE);
    }
}
