/*
 * Resolves this package's resources by name through getIdentifier inside a Robolectric application
 * context, then prints them: three strings, each raw config in the list as trimmed UTF-8 text, and
 * each drawable named by two string arrays with its class and intrinsic size. Nothing is asserted.
 * A missing name makes getIdentifier return 0, and the lookup that follows then throws, which
 * fails the test.
 */
package com.elrilia.nextlauncher.theme.paralleuniverses;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** Plays the launcher's part: loads this theme package's resources by name, as a host that cannot use its R does. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 33)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LauncherExample {
    /**
     * Each entry must exist as a raw resource. The order sets only the print order.
     */
    private static final String[] CONFIGS = {"themecfg", "workspace", "appdrawer", "appdrawable", "appfilter",
            "preview", "share", "scene_workspace", "scene_appdrawer", "scene_appdrawable", "scene_appfilter",
            "scene_folder", "scene_preview", "scene_share"};

    private final Context theme = RuntimeEnvironment.getApplication();
    private final Resources res = theme.getResources();

    /**
     * The search is confined to this application's own package and returns 0 when no entry of that
     * name and type exists.
     */
    private int id(String name, String type) {
        return res.getIdentifier(name, type, theme.getPackageName());
    }

    @Test
    public void loadTheme() throws Exception {
        System.out.println("label: " + res.getString(id("app_name", "string")));
        System.out.println("theme_title: " + res.getString(id("theme_title", "string")));
        System.out.println("theme_info: " + res.getString(id("theme_info", "string")));
        for (String config : CONFIGS) {
            // Try-with-resources closes each stream before the next config is opened.
            try (InputStream in = res.openRawResource(id(config, "raw"))) {
                System.out.println("raw/" + config + ": " + new String(in.readAllBytes(), StandardCharsets.UTF_8).trim());
            }
        }
        for (String array : new String[] {"wallpapers", "appdrawer_bgs"}) {
            for (String item : res.getStringArray(id(array, "array"))) {
                // Each array item is used as a drawable entry name. The null theme loads the
                // drawable without resolving theme attributes.
                Drawable drawable = res.getDrawable(id(item, "drawable"), null);
                System.out.println(array + ": " + item + " -> " + drawable.getClass().getSimpleName() + " "
                        + drawable.getIntrinsicWidth() + "x" + drawable.getIntrinsicHeight());
            }
        }
    }
}
