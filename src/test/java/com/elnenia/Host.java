package com.elnenia;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import app.model.Poem;
import app.storage.PoemDatabase;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * What the phone does for the app and Robolectric does not: the database folder PoemDatabase
 * copies into. Also waits for work that other threads hand to the main thread.
 */
public final class Host {
    private Host() {
    }

    public static Context prepare() {
        Context context = RuntimeEnvironment.getApplication();
        // Only the folder is kept, with a trailing slash, because callers append the file name, as
        // in databasePath + "songpoems".
        PoemDatabase.databasePath = context.getDatabasePath("songpoems").getParent() + "/";
        return context;
    }

    /**
     * A poem as the app reads it from its database.
     */
    public static Poem poem(Context context, String name) {
        // The query goes through PoemDatabase, so it reads the same copied file the app uses.
        // Column order must match Poem's constructor arguments.
        try (Cursor cursor = new PoemDatabase(context).database.rawQuery(
                "select name, poet_name, type, content, shangxi, yiwen, zhushi, poet_id, fav from poem where name = ?", new String[] {name})) {
            // If no poem has this name, moveToFirst returns false and getString throws
            // CursorIndexOutOfBoundsException.
            cursor.moveToFirst();
            return new Poem(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),
                    cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getInt(7), cursor.getInt(8));
        }
    }

    /**
     * The ad config that the stand-in server of stubs/ serves.
     */
    public static String config() throws IOException {
        // Read relative to the working directory. This same body is served to the app and cached
        // in preferences by tests.
        return new String(Files.readAllBytes(Paths.get("stubs/server/data/songpoem/config_ad2.json")), StandardCharsets.UTF_8);
    }

    public static void putPreference(Context context, String key, Object value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        // Only String, Float and Integer are handled. Any other type reaches the Integer cast and
        // throws ClassCastException, and null fails on unboxing.
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putInt(key, (Integer) value);
        }
        // commit rather than apply, so the value is written before the activity under test reads
        // it.
        editor.commit();
    }

    /**
     * Clicks the view that shows the text, or the clickable view that holds it.
     */
    public static void click(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no view shows " + text);
        }
        // Climbs to the nearest clickable ancestor. If none is clickable, the walk reaches a
        // parent that is null or not a View and throws.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        tap(view);
    }

    /**
     * Clicks the view and lets the main thread run what the click posted (ButterKnife's click
     * debouncing included).
     */
    public static void tap(View view) {
        view.performClick();
        // Runs the work the click posted that is due now, without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static View find(View view, String text) {
        // Matches the whole text exactly. The first match in depth-first order wins.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of 20 ms looper time and 10 ms real sleep: 10 s of looper time and at
        // least 5 s real. The sleep lets background threads post their results.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        // Checked once more after the last round, so a condition met on that round still passes.
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }
}
