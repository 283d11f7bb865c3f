/*
 * Reads every line of lsp_evo.dat from the app's external files directory into allLines and shows
 * them in a grid through ScanHistoryAdapter. Each edit of the search box rebuilds shownLines from
 * allLines, and grid positions, the adapter's check flags and the delete loop all index into
 * shownLines. Tapping a cell opens FullScreenPreviewActivity with that cell's line. Delete removes
 * the checked lines from both lists and rewrites the whole file from allLines.
 */
package it.cyrelio.lightspectrumevo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import app.evrilix.GalleryLayoutListener;
import app.text.TextSearch;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Grid of the saved measurements (lines of lsp_evo.dat) with search, selection and delete in a
 * bottom panel that slides in.
 */
public class GalleryActivity extends AppCompatActivity {
    public View bottomPanel;
    public View deleteButton;
    public View selectButton;
    public EditText searchEditText;
    public View clearSearchIcon;
    public ScanHistoryAdapter adapter;
    public File dataFile;
    // every saved line, and the ones the search keeps, in the adapter's order
    public ArrayList<String> allLines = new ArrayList<String>();
    public ArrayList<String> shownLines = new ArrayList<String>();
    /**
     * Flipped by the select button and handed to the adapter through adapterSelectItemToggle; it
     * starts false.
     */
    public boolean selecting;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_gallery);
        bottomPanel = findViewById(R.id.galleryBottomPanel);
        deleteButton = findViewById(R.id.galleryDeleteButton);
        selectButton = findViewById(R.id.gallerySelectButton);
        searchEditText = findViewById(R.id.gallerySearchText);
        clearSearchIcon = findViewById(R.id.galleryClearSearch);

        // getExternalFilesDir(null) is the app's own folder on external storage, so the file is
        // read here and rewritten in deleteChecked.
        dataFile = new File(getExternalFilesDir(null), "lsp_evo.dat");
        try {
            BufferedReader reader = new BufferedReader(new FileReader(dataFile));
            // Each line is one saved measurement, kept in file order; a missing file lands in the
            // catch and leaves the list empty.
            for (String line; (line = reader.readLine()) != null; ) {
                allLines.add(line);
            }
            reader.close();
        } catch (IOException e) {
            // no measurement saved yet
        }
        // Before any search, the shown list is a full copy, so every position in the grid matches
        // the same index in allLines.
        shownLines.addAll(allLines);
        adapter = new ScanHistoryAdapter(this, R.layout.gallery_cell);
        GridView grid = findViewById(R.id.galleryGrid);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(GalleryActivity.this, FullScreenPreviewActivity.class);
                // The position indexes shownLines, not allLines, because the grid shows the
                // filtered list.
                intent.putExtra("PREVIEW_DATA_STRING", shownLines.get(position));
                startActivity(intent);
            }
        });

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable query) {
                // The filter always starts again from allLines, so deleting characters brings
                // hidden lines back.
                shownLines.clear();
                for (String line : allLines) {
                    if (TextSearch.contains(line, query, true)) {
                        shownLines.add(line);
                    }
                }
                // The adapter gets the new list and then the notify call redraws the grid.
                adapter.updateScanList(shownLines);
                adapter.notifyDataSetChanged();
            }
        });
        clearSearchIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Setting empty text fires afterTextChanged above, which refills shownLines with
                // every line.
                searchEditText.setText("");
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0, new IMMResult());
            }
        });
        selectButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                selecting = !selecting;
                adapter.adapterSelectItemToggle(selecting);
                adapter.notifyDataSetChanged();
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                deleteChecked();
            }
        });

        // slides the bottom bar in from below the screen; the listener lays it out at the end
        int barHeight = (int) (60 * getResources().getDisplayMetrics().density);
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        // The panel starts screenHeight pixels below its laid-out place and ends barHeight pixels
        // above that start; with density 3 and a 2000 px screen, barHeight is 180, so it moves
        // from 2000 to 1820.
        TranslateAnimation slideIn = new TranslateAnimation(0, 0, screenHeight, screenHeight - barHeight);
        slideIn.setDuration(300);
        slideIn.setAnimationListener(new GalleryLayoutListener(this, barHeight));
        bottomPanel.startAnimation(slideIn);
    }

    /**
     * Removes the checked lines from the list and rewrites lsp_evo.dat without them.
     */
    public void deleteChecked() {
        // The flags follow shownLines positions, so checked[i] refers to shownLines.get(i).
        boolean[] checked = adapter.getCheckListItem();
        // Walking from the end keeps the indexes still to visit valid: removing index 3 before
        // index 1 in a list of five leaves index 1 unchanged.
        for (int i = shownLines.size() - 1; i >= 0; i--) {
            if (checked[i]) {
                // remove(i) returns the removed line, and allLines.remove(Object) then drops its
                // first equal entry, so one duplicate goes per checked cell.
                allLines.remove(shownLines.remove(i));
            }
        }
        try {
            // FileWriter truncates the file, so it is rewritten from scratch with one
            // newline-ended line per remaining entry.
            FileWriter writer = new FileWriter(dataFile);
            for (String line : allLines) {
                writer.write(line + "\n");
            }
            writer.close();
        } catch (IOException e) {
            // the list is updated anyway
        }
        // The adapter is refilled from the reduced shown list so the grid drops the deleted cells.
        adapter.updateScanList(shownLines);
        adapter.notifyDataSetChanged();
    }
}
