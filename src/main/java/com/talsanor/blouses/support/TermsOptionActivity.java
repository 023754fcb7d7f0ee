/*
 * Shows the text of a license agreement, read from an app asset and rendered as HTML, on a screen
 * whose accept button is hidden. onCreate sets up the action bar with an up arrow, puts
 * placeholder text in the view, then reads the asset and replaces that text with the parsed HTML.
 * onOptionsItemSelected closes the screen when the up arrow is tapped.
 */
package com.talsanor.blouses.support;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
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

public class TermsOptionActivity extends AppCompatActivity {

    Button mTermsAccept;
    TextView mTermsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.mipmap.arrow_back1);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getString(R.string.term_option_activity_title));
        }

        mTermsAccept = findViewById(R.id.termsAcceptedButton);
        // The accept button in this layout is hidden, so the screen only displays the terms.
        mTermsAccept.setVisibility(View.GONE);
        mTermsView = findViewById(R.id.terms_text);
        // This heading stays on screen if opening or reading the asset throws IOException, because
        // the catch leaves the view untouched.
        mTermsView.setText("Terms and Conditions");
        try (InputStream stream = getApplicationContext().getAssets().open("license_agreement.txt");
             BufferedReader reader = new BufferedReader(new InputStreamReader(stream))) {
            String line;
            String data = "";
            // readLine drops line terminators and the lines are joined with nothing between them,
            // so "a" and "b" on two lines become "ab"; any layout must come from HTML tags in the
            // file.
            while ((line = reader.readLine()) != null) {
                data += line;
            }

            // API 24 and later take the flags overload; older versions use the single-argument
            // form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mTermsView.setText(Html.fromHtml(
                        data, Html.FROM_HTML_MODE_LEGACY
                ));
            } else {
                mTermsView.setText(Html.fromHtml(
                        data
                ));
            }


        } catch (final IOException e) {

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        // Every item other than home returns false.
        boolean return_val = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return_val = true;
                break;
        }
        return return_val;
    }
}
