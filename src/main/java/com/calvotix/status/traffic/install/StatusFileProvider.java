package com.calvotix.status.traffic.install;

import androidx.core.content.FileProvider;

/** Shares downloaded APKs with the package installer (authority: package name + ".status.saver.provider"). */
public class StatusFileProvider extends FileProvider {
}
