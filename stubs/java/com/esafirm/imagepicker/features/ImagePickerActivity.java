/*
 * Builds its screen in code: a plain ListView of file names, plus a Done button in multiple mode.
 * The library shows a thumbnail grid instead. Results here are passed as a list of path strings.
 */
package com.esafirm.imagepicker.features;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Stand-in for esafirm android-image-picker's picker screen. The gallery lists the image files of
 * the pictures folder, newest first: a tap returns one in single mode; in multiple mode the ticked
 * ones (up to the limit) are returned by Done. Camera-only mode asks the system camera for a photo
 * saved into the image directory and returns it. The result carries the files' paths.
 */
public class ImagePickerActivity extends Activity {
    static final String EXTRA_SINGLE = "imagepicker.single", EXTRA_LIMIT = "imagepicker.limit",
            EXTRA_CAMERA_ONLY = "imagepicker.camera_only", EXTRA_DIRECTORY = "imagepicker.directory",
            EXTRA_RESULT = "imagepicker.result";
    private static final int REQUEST_CAPTURE = 1;
    private File photo;
    private final ArrayList<File> files = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String directory = getIntent().getStringExtra(EXTRA_DIRECTORY);
        File folder = directory != null ? new File(directory) : Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (getIntent().getBooleanExtra(EXTRA_CAMERA_ONLY, false)) {
            folder.mkdirs();
            photo = new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg");
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo)), REQUEST_CAPTURE);
            return;
        }
        // Scans one folder by file name for jpg, jpeg and png files, where the library queries the
        // media store.
        File[] found = folder.listFiles((dir, name) -> name.toLowerCase().matches(".*\\.(jpe?g|png)"));
        if (found != null)
            files.addAll(Arrays.asList(found));
        files.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        ArrayList<String> names = new ArrayList<>();
        for (File f : files)
            names.add(f.getName());
        boolean single = getIntent().getBooleanExtra(EXTRA_SINGLE, false);
        int limit = getIntent().getIntExtra(EXTRA_LIMIT, Integer.MAX_VALUE);
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, single ? android.R.layout.simple_list_item_1 : android.R.layout.simple_list_item_multiple_choice, names));
        list.setChoiceMode(single ? ListView.CHOICE_MODE_NONE : ListView.CHOICE_MODE_MULTIPLE);
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (single)
                finishWith(new ArrayList<>(Arrays.asList(files.get(position).getPath())));
            else if (list.getCheckedItemCount() > limit)
                list.setItemChecked(position, false);
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        if (!single) {
            Button done = new Button(this);
            done.setText("Done");
            done.setOnClickListener(v -> {
                ArrayList<String> picked = new ArrayList<>();
                for (int i = 0; i < files.size(); i++)
                    if (list.isItemChecked(i))
                        picked.add(files.get(i).getPath());
                finishWith(picked);
            });
            root.addView(done);
        }
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAPTURE && resultCode == RESULT_OK && photo.length() > 0)
            finishWith(new ArrayList<>(Arrays.asList(photo.getPath())));
        else
            finish();
    }

    private void finishWith(ArrayList<String> paths) {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT, paths));
        finish();
    }
}
