/*
 * Shows a downloaded image or video full screen. onCreate reads a URL, media type and key from the
 * intent, finishes if offline or if any extra is missing, and otherwise shows the progress bar and
 * hands a task to a one-thread executor. downloadMedia fetches the bytes with OkHttp, runs them
 * through MediaCipher.decrypt with the key and type, and writes the result to a file in the cache
 * directory. showContent hides the progress bar, shows that file in the image or video view
 * according to the type prefix, and reveals the menu item, whose action goes through onActionDone.
 * onDestroy deletes the cache file.
 */
package com.miriza.yo;

import X.BaseActivity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.Nullable;

import com.miriza.youbasha.app;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

public class MediaPreviewActivity extends BaseActivity {

	private ImageView imageView;
	private ProgressBar progressBar;
	private VideoView videoView;

	private String url;
	private String mediaType;
	private String key;
	/**
	 * Assigned only in downloadMedia. onDestroy wraps its use in a try, so finishing before a
	 * download starts is absorbed.
	 */
	private File cacheFile;
	private View.OnClickListener actionListener;
	/**
	 * Created hidden in onCreateOptionsMenu and made visible by showContent. showContent checks
	 * for null in case the menu has not been built yet.
	 */
	private MenuItem menuItem;

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(yo.getID(decode("").intern(),decode("").intern()));
		setTitle(yo.getString(decode("").intern()));
		imageView = findViewById(yo.getID(decode("").intern(),decode("").intern()));
		progressBar = findViewById(yo.getID(decode("").intern(), decode("").intern()));
		videoView = findViewById(yo.getID(decode("").intern(), decode("").intern()));
		Intent i = getIntent();
		url = i.getStringExtra(decode("").intern());
		mediaType = i.getStringExtra(decode("").intern());
		key = i.getStringExtra(decode("").intern());
		// onActionDone calls this listener with imageView as the clicked view.
		actionListener = MediaSaver.SaveClickListener.INSTANCE;
		// Connectivity is checked before the extras. Each failing branch returns right after
		// finish, so no download starts.
		if (!app.checkInternetNow()) {
			Toast.makeText(this, yo.getString(decode("").intern()), Toast.LENGTH_SHORT).show();
			finish();
			return;
		} else if (url == null || mediaType == null || key == null) {
			// The intent extra is not set
			Toast.makeText(this, yo.getString(decode("").intern()), Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		progressBar.setVisibility(View.VISIBLE);
		// The executor is passed into the task so downloadMedia can shut it down after its single
		// job.
		ExecutorService ex = Executors.newSingleThreadExecutor();
		ex.execute(new ExecutorTask(this, ex, 2));
	}

		/**
		 * Does blocking network and file I/O, so it must run off the UI thread; it posts its
		 * results back with runOnUiThread.
		 */
		public static void downloadMedia(MediaPreviewActivity activity, ExecutorService ex) {
		String x = decode("").intern();
		try {
			// The file name suffix depends on the media type prefix, so every preview of the same
			// kind reuses one cache file name. Any leftover file is deleted before the new bytes
			// are written.
			String y = activity.mediaType.startsWith(decode("").intern()) ? decode("").intern() : decode("").intern();
			activity.cacheFile = new File(yo.getCtx().getCacheDir(), x + y);
			OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new app.AddHeaderInterceptor()).build();
			Request request = new Request.Builder().url(activity.url).build();
			Response cp = client.newCall(request).execute();
			// The whole response body is read into memory before decryption.
			byte[] data = cp.body().source().readByteArray();
			if (activity.cacheFile.exists())
				activity.cacheFile.delete();
			byte[] decryptedBuf = MediaCipher.decrypt(data, activity.key, activity.mediaType);
			BufferedSink sink = Okio.buffer(Okio.sink(activity.cacheFile));
			sink.write(decryptedBuf);
			sink.close();
		} catch (Exception ignored) {
			// Any failure in fetching, decrypting or writing posts this task, then still falls
			// through to post the second task and shut down the executor.
			activity.runOnUiThread(new UiTask(3));
		}
		activity.runOnUiThread(new GradientButtonClickListener(activity,2));
		ex.shutdown();
	}

	public static void showContent(MediaPreviewActivity activity) {
		activity.progressBar.setVisibility(View.GONE);
		if (!activity.cacheFile.exists()) {
			Toast.makeText(yo.getCtx(), yo.getString(decode("").intern()), Toast.LENGTH_SHORT).show();
			activity.finish();
		}
		// If the type matches neither prefix, no view is shown, but the menu item still becomes
		// visible.
		if (activity.mediaType.startsWith(decode("").intern())) {
			activity.imageView.setVisibility(View.VISIBLE);
			activity.imageView.setImageURI(Uri.fromFile(activity.cacheFile));
		} else if (activity.mediaType.startsWith(decode("").intern())) {
			activity.videoView.setVisibility(View.VISIBLE);
			activity.videoView.setVideoPath(activity.cacheFile.getAbsolutePath());
			// Anchoring the controller to the video view gives playback controls, and start begins
			// playback at once.
			MediaController c = new MediaController(activity);
			c.setAnchorView(activity.videoView);
			activity.videoView.setMediaController(c);
			activity.videoView.start();
		}
		if (activity.menuItem != null) activity.menuItem.setVisible(true);
	}

	// Decodes an obfuscated integer constant.
	private static int decodeInt(int value) {
		// Same byte-wise XOR as in the dialog class, but with its own constant; only its low byte
		// matters.
		int[] bytes = new int[4];
		bytes[3] = value >> 24 & 0xff;
		bytes[2] = value >> 16 & 0xff;
		bytes[1] = value >> 8 & 0xff;
		bytes[0] = value & 0xff;
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] ^= 0x1684e6e3;
		}
		return bytes[0] & 0xff | (bytes[1] & 0xff) << 8 | (bytes[2] & 0xff) << 16 | (bytes[3] & 0xff) << 24;
	}

	// Decodes an obfuscated string.
	private static String decode(String input) {
		StringBuilder fox = new StringBuilder();
		char[] chars = input.toCharArray();
		// Positions 0 to 2 XOR with per-position constants cut to 16 bits, and position 3 is
		// complemented.
		for (int i = 0; i < chars.length; i++) {
			switch (i % 4) {
				case 0: {
					fox.append((char) (chars[i] ^ 0x3efdf));
					break;
				}
				case 1: {
					fox.append((char) (chars[i] ^ 0x58575bdf));
					break;
				}
				case 2: {
					fox.append((char) (chars[i] ^ 0x44a334a3));
					break;
				}
				default: {
					fox.append((char) ~chars[i]);
					break;
				}
			}
		}
		return fox.toString();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menuItem = menu.add(yo.getString(decode("").intern()));
		menuItem.setIcon(yo.getDrawableByName(decode("").intern()));
		menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		menuItem.setOnMenuItemClickListener(new MenuClickListener(this, 0));
		// Hidden at first, so the save action is not offered until showContent has displayed the
		// media.
		menuItem.setVisible(false);

		return super.onCreateOptionsMenu(menu);
	}

	public static void onActionDone(MediaPreviewActivity activity) {
		// When a listener is set, it runs and the item is disabled with a new icon, so the action
		// cannot be repeated. Otherwise only a different toast appears.
		if (activity.actionListener != null) {
			activity.actionListener.onClick(activity.imageView);
			Toast.makeText(activity, yo.getString(decode("").intern()), Toast.LENGTH_SHORT).show();
			activity.menuItem.setEnabled(false);
			activity.menuItem.setIcon(yo.getDrawableByName(decode("").intern()));
		} else {
			Toast.makeText(activity, yo.getString(decode("").intern()), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onDestroy() {
		// Removes the decrypted cache file when the screen closes.
		super.onDestroy();
		try {
			if (cacheFile.exists())
				cacheFile.delete();
		} catch (Exception ignored) {
		}
	}

	public static final int INITIAL_STATE = 0;


}
