/*
 * Resolves resources by name at run time against the context held in AppContextHolder, within that
 * context's package. Each typed get*Id helper calls getIdentifier with its resource type, and the
 * value getters pair those ids with the context's Resources and theme. A context must be in the
 * holder, through init or otherwise, before any lookup, because every call reads it.
 */
package com.mivivio.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.mivivio.AppContextHolder;

/** Looks the app's resources (layouts, ids, strings, colours ...) up by their names. */
public class ResMgr {

    /** Sets the context lookups use, unless the application already set one. */
    public static void init(Context context) {
        // A context already held is kept, so later init calls do not replace it.
        if (AppContextHolder.getContext() == null) {
            AppContextHolder.setContext(context);
        }
    }

    private static Context context() {
        return AppContextHolder.getContext();
    }

    /** The id of the named resource of the given type, 0 when there is none. */
    public static int getIdentifier(String name, String type) {
        Context context = context();
        // An unknown name gives 0, and the helpers pass that 0 on, so getString, getDrawable,
        // getColor and getDimension fail with Resources.NotFoundException rather than returning a
        // default.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getId(String name) {
        return getIdentifier(name, "id");
    }

    public static int getLayoutId(String name) {
        return getIdentifier(name, "layout");
    }

    public static int getStringId(String name) {
        return getIdentifier(name, "string");
    }

    public static int getStyleId(String name) {
        return getIdentifier(name, "style");
    }

    public static int getXmlId(String name) {
        return getIdentifier(name, "xml");
    }

    public static int getDrawableId(String name) {
        return getIdentifier(name, "drawable");
    }

    public static int getColorId(String name) {
        return getIdentifier(name, "color");
    }

    public static int getDimenId(String name) {
        return getIdentifier(name, "dimen");
    }

    /** Throws Resources.NotFoundException when there is no such string. */
    public static String getString(String name) {
        return context().getResources().getString(getStringId(name));
    }

    public static Drawable getDrawable(String name) {
        // Uses the context's theme, so theme attributes inside the drawable resolve against it.
        return context().getResources().getDrawable(getDrawableId(name), context().getTheme());
    }

    public static int getColor(String name) {
        return context().getResources().getColor(getColorId(name), context().getTheme());
    }

    /** The dimension in whole pixels. */
    public static int getDimension(String name) {
        // getDimensionPixelSize rounds the size and gives at least 1 px for any non-zero size, so
        // 0.3 px becomes 1.
        return context().getResources().getDimensionPixelSize(getDimenId(name));
    }

    public static <T extends View> T findViewById(String name, Activity activity) {
        // T is taken from the caller's expected type, so a view of another class fails with a cast
        // error at the caller.
        return activity.findViewById(getId(name));
    }

    public static <T extends View> T findViewById(String name, View view) {
        return view.findViewById(getId(name));
    }

    public static Resources getResources() {
        return context().getResources();
    }
}
