package com.miriza.yo;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/** Brings the app back to the front after one of the mod's dialogs has done its work. */
public class ResumeHelper {

    public static void resume() {
        ActivityManager am = (ActivityManager) yo.getCtx().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.AppTask> tasks = am == null ? null : am.getAppTasks();
        if (tasks != null && !tasks.isEmpty()) tasks.get(0).moveToFront();
    }
}
