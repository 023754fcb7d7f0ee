/*
 * Robolectric tests of the launcher. On a first launch, the terms text and accept button are
 * shown, and a click stores the flag, finishes the launcher and starts a main screen that builds
 * its seven tabs. On a later launch, the stored flag sends it straight to the main screen.
 */
package com.talsanor.blouses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.google.android.material.tabs.TabLayout;
import com.talsanor.blouses.Utils.MainUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TermsActivityTest {

    /**
     * Starts the replacement backend before each test and stops it after.
     */
    @Rule
    public final TestBackend mBackend = new TestBackend();


    @Test
    public void firstLaunchShowsTermsAndAcceptingOpensMainScreen() {
        TermsActivity activity = Robolectric.buildActivity(TermsActivity.class).setup().get();
        Button accept = activity.findViewById(R.id.termsAcceptedButton);
        TextView terms = activity.findViewById(R.id.terms_text);
        assertEquals(View.VISIBLE, accept.getVisibility());
        assertTrue(terms.getText().toString().contains("you agree to these terms"));

        accept.performClick();

        // The flag is read back from the same default preferences the activity wrote with commit.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean(MainUtil.sTermsAcceptprefString, false));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // isFinishing is true once finish has been called, which shows the launcher left the back
        // stack.
        assertTrue(activity.isFinishing());
        // The main screen is built from the intent the launcher started, proving that the intent
        // alone is enough to start it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(7, ((TabLayout) main.findViewById(R.id.mainTabs)).getTabCount());
    }

    @Test
    public void laterLaunchGoesStraightToMainScreen() {
        // The flag is stored before the activity is built, so onCreate takes the early path.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean(MainUtil.sTermsAcceptprefString, true).commit();

        TermsActivity activity = Robolectric.buildActivity(TermsActivity.class).setup().get();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
