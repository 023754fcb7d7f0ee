/*
 * Tests AdsRequestThread against the replacement backend. A first request stores the server
 * version, the limits and the image server choice, and applies the limits to AdsUtil. A changed
 * limit under the same version is ignored. Raising the version makes the next request take the
 * changed limit.
 */
package com.talsanor.blouses.Threads;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.talsanor.blouses.TestBackend;
import com.talsanor.blouses.Utils.AdsUtil;
import com.talsanor.blouses.Utils.NetworkUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

@RunWith(RobolectricTestRunner.class)
public class AdsRequestThreadTest {

    @Rule
    public final TestBackend mBackend = new TestBackend();


    /**
     * join waits for the thread, so its preference writes and AdsUtil changes are complete before
     * any assertion.
     */
    static void request() throws InterruptedException {
        Thread thread = new Thread(new AdsRequestThread(RuntimeEnvironment.getApplication()));
        thread.start();
        thread.join();
    }

    /**
     * Edits the test's own copy of the catalogue served by the backend by plain text replacement.
     * A from string that is not found leaves the file unchanged.
     */
    static void changeAdsSettings(String from, String to) throws Exception {
        Path ads = TestBackend.sCatalogue.resolve("ads.properties");
        Files.write(ads, new String(Files.readAllBytes(ads), StandardCharsets.UTF_8).replace(from, to).getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void limitsAreStoredAndAppliedOnlyWhenTheServerVersionChanges() throws Exception {
        // The stub catalogue starts at version 3.
        request();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        assertEquals(3, prefs.getInt(AdsUtil.prefAdsServerVersion, 0));
        assertEquals(4, prefs.getInt(AdsUtil.prefSwipeLimit, 0));
        assertEquals(1, prefs.getInt(NetworkUtils.sFetchUrlPrefID, 0));
        assertEquals(4, TestBackend.adsLimit("sSwipeLimit"));
        assertEquals(7, TestBackend.adsLimit("sScrollLimit"));
        assertEquals(2, TestBackend.adsLimit("sZoomClickLimit"));
        assertEquals(30, TestBackend.adsLimit("sTimeLimit"));
        assertEquals("http://media-host.example/adsrequest.php", NetworkUtils.getAdsPingUrl());

        // same version: NO_CHANGE, the new limit is not taken
        changeAdsSettings("1Click=4", "1Click=11");
        request();
        assertEquals(4, TestBackend.adsLimit("sSwipeLimit"));
        assertEquals(4, prefs.getInt(AdsUtil.prefSwipeLimit, 0));

        // With the version raised to 4, the limit of 11 written earlier is now stored and applied.
        changeAdsSettings("version=3", "version=4");
        request();
        assertEquals(11, TestBackend.adsLimit("sSwipeLimit"));
        assertEquals(4, prefs.getInt(AdsUtil.prefAdsServerVersion, 0));
    }
}
