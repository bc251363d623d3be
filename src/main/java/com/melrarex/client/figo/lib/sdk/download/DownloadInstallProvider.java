package com.melrarex.client.figo.lib.sdk.download;

import androidx.core.content.FileProvider;

/**
 * Hands the downloaded APK to the package installer through a content:// uri.
 */
public class DownloadInstallProvider extends FileProvider {
}
