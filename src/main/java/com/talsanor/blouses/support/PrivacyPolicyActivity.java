/*
 * Screen that shows the privacy policy read from the privacy_policy.txt asset and rendered as HTML
 * in the shared terms layout, with an up arrow in the action bar that closes it.
 */
package com.talsanor.blouses.support;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.talsanor.blouses.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class PrivacyPolicyActivity extends AppCompatActivity {

    TextView mTermsView;
    Button mTermsAccept;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            String title = getString(R.string.privacy_action);
            actionBar.setHomeAsUpIndicator(R.mipmap.arrow_back1);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(title);
        }
        mTermsAccept = findViewById(R.id.termsAcceptedButton);
        // The layout's accept button is hidden, so only the policy text and action bar remain on
        // screen.
        mTermsAccept.setVisibility(View.GONE);
        mTermsView = findViewById(R.id.terms_text);
        // This placeholder stays visible if the asset cannot be read.
        mTermsView.setText("Privacy Policy");
        // try-with-resources closes the reader and the asset stream even when reading throws.
        try (InputStream inputStream = getApplicationContext().getAssets().open("privacy_policy.txt");
             BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
            String line = "";
            String htmlTag = "";
            // Lines are joined with no separator, so the file's line breaks vanish and the layout
            // comes only from its HTML tags.
            while ((line = reader.readLine()) != null) {
                htmlTag += line;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // FROM_HTML_MODE_LEGACY is the behaviour that was used for versions below android N
                // we are using this flag to give a consistent behaviour
                mTermsView.setText(Html.fromHtml(htmlTag, Html.FROM_HTML_MODE_LEGACY));
            } else {
                mTermsView.setText(Html.fromHtml(htmlTag));
            }

        } catch (IOException e) {
            // An IOException is only logged, and the activity stays open showing the placeholder.
            Log.e("TermsActivity", "Exception in Privacy Activity:" + e.toString());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        // The home id is the action bar's up arrow; any other item is reported unhandled by
        // returning false.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return false;
    }
}
