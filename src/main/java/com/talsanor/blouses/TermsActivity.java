/*
 * Launcher activity that reuses the TermsOptionActivity screen. If the accepted flag is already
 * stored, it starts MainActivity and finishes before any other setup. Otherwise it hides the up
 * arrow, shows the app name as the title and reveals the accept button. The button stores the flag
 * and then opens the main screen the same way.
 */
package com.talsanor.blouses;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;
import androidx.preference.PreferenceManager;

import com.talsanor.blouses.Utils.MainUtil;
import com.talsanor.blouses.support.TermsOptionActivity;

/**
 * Launcher. Shows the license text of TermsOptionActivity with the accept button until the terms
 * are accepted once; from then on it opens the main screen straight away.
 */
public class TermsActivity extends TermsOptionActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        if (pref.getBoolean(MainUtil.sTermsAcceptprefString, false)) {
            launchMainActivity();
            // Returning here skips the button setup on an activity that is already finishing.
            return;
        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setTitle(getString(R.string.app_name));
        }
        Button termsAccept = findViewById(R.id.termsAcceptedButton);
        termsAccept.setVisibility(View.VISIBLE);
        termsAccept.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
        editor.putBoolean(MainUtil.sTermsAcceptprefString, true);
        // commit writes synchronously, so the flag is on disk before the main screen starts.
        editor.commit();
        launchMainActivity();
    }

    private void launchMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        // finish takes this screen off the back stack, so Back from the main screen does not
        // return to the terms.
        finish();
    }
}
