/*
 * Copies a file or directory tree on a background thread while a horizontal progress dialog shows
 * how many files have been copied. Before the copy starts, the tree is counted on the UI thread to
 * set the dialog's maximum. The copy then reports each finished file as progress and records
 * success in a flag. When the copy ends or the task is cancelled, the dialog is closed and a toast
 * reports the result.
 */
package com.gb.atnfas;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * The execute arguments are ignored; the source and target come from the constructor.
 */
public class GBAsyncTask extends AsyncTask<File, Integer, Integer> {
  ProgressDialog dialog;

  File sourceLocation;

  File targetLocation;

  String strtitle, strmsg, label;

  /**
   * Running total of copied files, published as progress; directories are not counted here.
   */
  int copiedCount = 0;

  /**
   * Written by the worker thread in doInBackground and read by onPostExecute on the UI thread.
   */
  boolean done = false, isBackup = false;

  Context ctx;

  /**
   * Counts every node, the root and each directory included, so a folder holding two files gives
   * 3.
   */
  int max = 0;

  public GBAsyncTask(Context ctx, boolean isBackup, File sourceLocation, File targetLocation) {
    super();
    this.ctx = ctx;
    this.isBackup = isBackup;
    // The backup and restore cases choose different title and message resources.
    if (isBackup) {
      strmsg = GB.getString(decodeString("").intern(),
          ctx);
      strtitle = GB.getString(decodeString("").intern(), ctx);
    } else {
      strmsg = GB.getString(decodeString("").intern(), ctx);
      strtitle = GB.getString(decodeString("").intern(), ctx);
    }
    dialog = new ProgressDialog(ctx);
    dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
    // A non-cancelable dialog keeps the user from dismissing it while files are still being
    // copied.
    dialog.setCancelable(false);
    dialog.setTitle(strtitle);
    dialog.setMessage(strmsg);
    this.sourceLocation = sourceLocation;
    this.targetLocation = targetLocation;

  }

  /**
   * Unscrambles an encrypted integer.
   *
   * @return un-encrypted integer.
   */

  private static int unscrambleInt(int scrambled) {
    int[] bytes = new int[4];
    bytes[3] = (scrambled >> 24) & 0xff;
    bytes[2] = (scrambled >> 16) & 0xff;
    bytes[1] = (scrambled >> 8) & 0xff;
    bytes[0] = (scrambled) & 0xff;
    for (int i = 0; i < bytes.length; i++) {
      bytes[i] ^= 0x119e7459;
    }
    int unscrambled = (bytes[0] & 0xff) | ((bytes[1] & 0xff) << 8)
        | ((bytes[2] & 0xff) << 16) | ((bytes[3] & 0xff) << 24);
    return unscrambled;
  }

  /**
   * Decodes an obfuscated string.
   *
   * @return the un-obfuscated string.
   */

  private static String decodeString(String string) {
    // Each character is XORed with one of three constants or bit-inverted, chosen by its position
    // modulo 4.
    StringBuilder sb = new StringBuilder();
    char[] chars = string.toCharArray();
    int i = 0;
    for (char c : chars) {
      switch (i % 4) {
        case 0:
          sb.append((char) (c ^ 0x3edc2));
          break;
        case 1:
          sb.append((char) (c ^ 0x5856f73d));
          break;
        case 2:
          sb.append((char) (c ^ 0x4352da03));
          break;
        default:
          sb.append((char) (~c));
          break;
      }
      i++;
    }
    return sb.toString();
  }

  /**
   * Visits the tree depth first, adding one to max for each file and directory. If listFiles
   * returns null, the call throws, and onPreExecute cancels the task.
   */
  void CountFiles(File sourceLocation) {
    if (sourceLocation.isDirectory()) {
      File[] filesAry = sourceLocation.listFiles();
      for (int i = 0; i < filesAry.length; i++) {
        CountFiles(filesAry[i]);
      }
    }
    max++;
  }

  public void copyDirectory(File sourceLocation, File targetLocation) throws IOException {
    // This directory is created again on every recursive call, which does no harm once it exists.
    new File(Environment.getExternalStorageDirectory() +
        decodeString("")
            .intern() + GB.GBWA()).mkdir();
    if (sourceLocation.isDirectory()) {
      if (!targetLocation.exists()) {
        targetLocation.mkdir();
      } else {
        // An existing target directory is deleted and recreated, so the target ends up mirroring
        // the source.
        GB.DeleteDirectory2(targetLocation);
        targetLocation.mkdir();
      }
      String[] filesAry = sourceLocation.list();
      for (int i = 0; i < filesAry.length; i++) {
        copyDirectory(
            new File(sourceLocation, filesAry[i]),
            new File(targetLocation, filesAry[i]));
      }
    } else {
      InputStream in = new FileInputStream(sourceLocation);
      OutputStream out = new FileOutputStream(targetLocation);
      byte[] buf = new byte[1024];
      int len;
      // Copies through a 1024-byte buffer until read signals the end of the stream.
      while ((len = in.read(buf)) > 0) {
        out.write(buf, 0, len);
      }
      in.close();
      out.close();
      publishProgress(++copiedCount);
    }
  }

  @Override
  protected Integer doInBackground(File... params) {
    try {
      copyDirectory(sourceLocation, targetLocation);
      done = true;
    } catch (IOException e1) {
      done = false;
    }
    return null;
  }

  @Override
  protected void onCancelled() {
    // The toast text depends on the device's default language.
    if (Locale.getDefault().getLanguage().contains(decodeString("").intern())) {
      Toast.makeText(ctx, decodeString("").intern(),
          Toast.LENGTH_SHORT).show();
    } else {
      Toast.makeText(ctx, decodeString("").intern(),
          Toast.LENGTH_SHORT).show();
    }
    if (dialog.isShowing())
      dialog.dismiss();
  }

  @Override
  protected void onPostExecute(Integer result) {
    try {
      if (dialog != null && dialog.isShowing()) dialog.dismiss();
    } catch (final IllegalArgumentException e) {
    }

    if (done) Toast.makeText(ctx,
        GB.getString(decodeString("").intern(), ctx),
        Toast.LENGTH_SHORT).show();

    else {
      if (Locale.getDefault().getLanguage().contains(decodeString("").intern())) {
        Toast.makeText(ctx, decodeString("").intern(),
            Toast.LENGTH_SHORT).show();
      } else {
        Toast.makeText(ctx, decodeString("").intern(),
            Toast.LENGTH_SHORT).show();
      }
    }
    // The restore-finished hook runs only for restores, whether or not the copy succeeded.
    if (!isBackup) GB.onRestoreFinished(ctx);
  }

  @Override
  protected void onPreExecute() {
    try {
      // Runs on the UI thread before the copy starts; any failure while counting cancels the task.
      CountFiles(sourceLocation);
      dialog.setMax(max);
      dialog.show();
    } catch (Exception e) {
      cancel(true);
    }
  }

  @Override
  protected void onProgressUpdate(Integer... values) {
    // values[0] is the current copiedCount.
    dialog.setProgress(values[0]);
  }

}
