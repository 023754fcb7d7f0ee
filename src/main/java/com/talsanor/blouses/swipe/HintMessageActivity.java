/*
 * Shows a hint screen whose button records the acknowledgement in default shared preferences under
 * the MainUtil.sPopUpPrefString key, then closes the screen. Leaving the screen any other way
 * writes nothing.
 */
package com.talsanor.blouses.swipe;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.talsanor.blouses.R;
import com.talsanor.blouses.Utils.MainUtil;

public class HintMessageActivity extends AppCompatActivity  implements View.OnClickListener{

    private Button button = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hint_message);
        button = findViewById(R.id.hintButton);
        button.setOnClickListener(this);

    }



    @Override
    public void onClick(View v) {
        if (v != null && v.getId() ==  R.id.hintButton) {
           SharedPreferences sPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                SharedPreferences.Editor editor = sPref.edit();
                // The stored value is true, meaning the hint has been dismissed.
                editor.putBoolean(MainUtil.sPopUpPrefString, true);
                // commit writes synchronously, so the flag is saved before finish runs.
                editor.commit();
            finish();
        }
    }
}
