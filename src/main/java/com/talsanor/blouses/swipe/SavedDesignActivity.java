/*
 * Shows the saved designs in a grid. The list is read once from the saved database, with the
 * column count taken from MainUtil. A tap starts the full screen view in gallery mode, passing
 * only the grid position of the design.
 */
package com.talsanor.blouses.swipe;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.talsanor.blouses.R;
import com.talsanor.blouses.Utils.DbUtil;
import com.talsanor.blouses.Utils.MainUtil;
import com.talsanor.blouses.download.Item;

import java.util.ArrayList;

/**
 * Grid of the designs stored in the saved database; a tap opens the full screen view there.
 */
public class SavedDesignActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    /**
     * Grid contents, filled once in onCreate; the grid position indexes this list.
     */
    ArrayList<Item> mDataList = new ArrayList<>();
    GridView mGridView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.saved_design_activity);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.mipmap.arrow_back1);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getString(R.string.saved_design_title));
        }

        // FullScreenViewImageActivity reads the same list, so a position means the same design
        DbUtil.getDBHelperObject(getApplicationContext(), DbUtil.DbHelperType.SAVED_DB_HELPER).getAllItems(mDataList);
        // The helper is freed once the list has been read.
        DbUtil.FreeHelperObject(DbUtil.DbHelperType.SAVED_DB_HELPER);

        mGridView = findViewById(R.id.savedDesignGrid);
        mGridView.setNumColumns(MainUtil.getSavedDesignNumColumn());
        mGridView.setAdapter(new SavedDesignImageAdapter(getApplicationContext(), mDataList));
        mGridView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getApplicationContext(), FullScreenViewImageActivity.class);
        intent.putExtra(MainUtil.sIsGalleryEntry, true);
        // Only the index is passed. The full screen view finds the design by reloading the saved
        // list and using this index.
        intent.putExtra(MainUtil.sImgPositionEntry, position);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes this screen, returning to the one below it.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
