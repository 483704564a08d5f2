package com.elnenia;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import app.storage.PoemDatabase;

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
        PoemDatabase.databasePath = context.getDatabasePath("songpoems").getParent() + "/";
        return context;
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }
}
