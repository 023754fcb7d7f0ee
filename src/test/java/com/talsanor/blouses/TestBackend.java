package com.talsanor.blouses;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.squareup.picasso.PicassoProvider;
import com.talsanor.blouses.Utils.AdsUtil;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import backend.ReplacementServer;

/**
 * Test rule: the replacement backend of stubs/server on port 80 (the names of stubs/hosts point
 * here) over a copy of stubs/catalogue that a test may change, and Picasso's provider started as
 * the host would; also waits for the app's background work.
 */
public class TestBackend extends ExternalResource {

    private static ReplacementServer sServer;
    public static Path sCatalogue;

    @Override
    protected void before() throws Exception {
        start();
    }

    @Override
    protected void after() {
        stop();
    }

    public static void start() throws Exception {
        // Stop first, so a server left running by an earlier start frees port 80.
        stop();
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Robolectric drops the looper's messages between tests, the timeout of a snackbar still
        // shown by an earlier test among them: start with a new snackbar queue
        Field snackbars = Class.forName("com.google.android.material.snackbar.SnackbarManager")
                .getDeclaredField("snackbarManager");
        snackbars.setAccessible(true);
        snackbars.set(null, null);
        // A fresh temporary copy on each start, so edits made by one test never reach
        // stubs/catalogue or the next test.
        sCatalogue = Files.createTempDirectory("catalogue");
        Path source = Paths.get("stubs", "catalogue");
        try (Stream<Path> files = Files.walk(source)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                // The walk yields the source directory first; it relativizes to an empty path,
                // resolves to the copy's root, and createDirectories accepts it because it already
                // exists.
                Path target = sCatalogue.resolve(source.relativize(file).toString());
                if (Files.isDirectory(file)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(file, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        sServer = new ReplacementServer(80, sCatalogue);
        sServer.start();
    }

    public static void stop() {
        if (sServer != null) {
            sServer.stop();
            // Cleared so a second stop does nothing.
            sServer = null;
        }
    }

    /** The ad limit AdsUtil holds under that field name. */
    public static int adsLimit(String name) throws Exception {
        // Reads the static field by name; a renamed field throws NoSuchFieldException.
        Field field = AdsUtil.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.getInt(null);
    }

    /** Runs the main looper until the condition holds; the app's network threads are real. */
    public static void waitFor(String what, BooleanSupplier condition) {
        // 20 second limit, then the test fails with the name of what it waited for.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            // the clock moves on too, for delayed work such as Picasso's batching
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                // Real time passes too, so the app's network threads can make progress off the
                // main looper.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // One last idle runs whatever the final change posted.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
