/*
 * Shows device images newest first in a grid, with an optional camera cell at position 0.
 * loadImages fills images from MediaStore. ImageAdapter draws the cells from images and selected.
 * A tap either starts the camera, returns a single image in single mode, or toggles selection up
 * to maxCount in multi mode. Every path out calls finishWith, which returns the chosen paths as
 * RESULT_OK.
 */
package com.albenix.gangwantechlibrary.component.multi_image_selector;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.albenix.gangwantechlibrary.R;
import com.albenix.gangwantechlibrary.component.activity.toolbar.ToolBarActivity;
import com.albenix.gangwantechlibrary.util.FileUtils;
import com.albenix.gangwantechlibrary.util.ImageUtil;
import com.albenix.gangwantechlibrary.util.T;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择器：列出相册里的图片（按添加时间从新到旧），可拍照。
 * 参数 show_camera（是否显示拍照格）、max_select_count（最多张数）、select_count_mode（0 单选，1 多选）；
 * 结果 select_result 为所选图片的本地路径 ArrayList&lt;String&gt;
 */
public class MultiImageSelectorActivity extends ToolBarActivity {
    /**
     * These are the intent extra keys read in onCreate and written in finishWith.
     */
    private static final String EXTRA_SHOW_CAMERA = "show_camera";
    private static final String EXTRA_SELECT_COUNT = "max_select_count";
    private static final String EXTRA_SELECT_MODE = "select_count_mode";
    private static final String EXTRA_RESULT = "select_result";
    private static final int MODE_SINGLE = 0;
    private static final int MODE_MULTI = 1;
    /**
     * This request code ties onActivityResult to openCamera.
     */
    private static final int REQUEST_CAMERA = 100;

    private boolean showCamera;
    private int maxCount;
    private int mode;
    private final List<String> images = new ArrayList<>();
    /**
     * This holds the chosen paths in tap order. It is used only in multi mode and is returned as
     * is by the commit button.
     */
    private final ArrayList<String> selected = new ArrayList<>();
    /**
     * The photo's target file is kept between openCamera and onActivityResult.
     */
    private File cameraFile;
    private Button commit;
    private ImageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_multi_image_selector);
        setTitle(R.string.lib_select_image);
        // Missing extras default to showing the camera, a limit of 9 and multi-select.
        showCamera = getIntent().getBooleanExtra(EXTRA_SHOW_CAMERA, true);
        maxCount = getIntent().getIntExtra(EXTRA_SELECT_COUNT, 9);
        mode = getIntent().getIntExtra(EXTRA_SELECT_MODE, MODE_MULTI);

        commit = (Button) findViewById(R.id.lib_commit);
        // In single mode a tap returns at once, so the commit button is hidden.
        commit.setVisibility(mode == MODE_MULTI ? View.VISIBLE : View.GONE);
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty selection does nothing, and updateCommit keeps the button disabled in
                // that case.
                if (!selected.isEmpty()) {
                    finishWith(selected);
                }
            }
        });
        // This runs before loading so the label shows 0 of maxCount from the start.
        updateCommit();

        GridView gridView = (GridView) findViewById(R.id.lib_image_grid);
        adapter = new ImageAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With the camera cell shown, position 0 is the camera and image indices are
                // shifted by one.
                if (showCamera && position == 0) {
                    openCamera();
                } else {
                    selectImage(adapter.getItem(position));
                }
            }
        });
        loadImages();
    }

    private void loadImages() {
        // Only the file path column is read, sorted by DATE_ADDED descending so the newest images
        // come first.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor leaves the grid with only the camera cell, if it is shown.
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows whose path is null or whose file no longer exists are skipped.
                if (path != null && new File(path).exists()) {
                    images.add(path);
                }
            }
        } finally {
            // The cursor is closed even if reading a row throws.
            cursor.close();
        }
        adapter.notifyDataSetChanged();
    }

    private void selectImage(String path) {
        // Single mode returns a one-item list without touching selected.
        if (mode == MODE_SINGLE) {
            ArrayList<String> result = new ArrayList<>();
            result.add(path);
            finishWith(result);
            return;
        }
        // Tapping a chosen image unselects it. With maxCount 9 and 9 chosen, a new image is
        // refused and T.show gets the limit message.
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (selected.size() >= maxCount) {
            T.show(getString(R.string.lib_select_max, maxCount));
            return;
        } else {
            selected.add(path);
        }
        updateCommit();
        // The grid is redrawn so each cell's checkbox matches selected.
        adapter.notifyDataSetChanged();
    }

    private void updateCommit() {
        commit.setText(getString(R.string.lib_select_done, selected.size(), maxCount));
        commit.setEnabled(!selected.isEmpty());
    }

    private void openCamera() {
        // getExternalFilesDir returns null when external storage is unavailable. The internal
        // cache directory is used then.
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = getCacheDir();
        }
        FileUtils.mkdirFolder(dir.getPath());
        // The current time in milliseconds names the file, so each photo gets a new name.
        cameraFile = new File(dir, System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app writes the full photo to this file. The result intent is not read.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The file must exist, since a camera can report success without writing to the given
        // output.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && cameraFile != null && cameraFile.exists()) {
            // The media scanner is asked to index the new photo so it appears in image queries.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(cameraFile)));
            // The photo is added after any current selection. In single mode selected is empty, so
            // only the photo is returned.
            ArrayList<String> result = new ArrayList<>(selected);
            result.add(cameraFile.getAbsolutePath());
            finishWith(result);
        }
    }

    private void finishWith(ArrayList<String> result) {
        Intent data = new Intent();
        data.putStringArrayListExtra(EXTRA_RESULT, result);
        setResult(RESULT_OK, data);
        finish();
    }

    private class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The camera cell adds one to the count of images.
            return images.size() + (showCamera ? 1 : 0);
        }

        @Override
        public String getItem(int position) {
            // This is only called for image cells. Position 0 with the camera shown would give
            // index -1.
            return images.get(showCamera ? position - 1 : position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Views are inflated only when nothing is recycled. Children are looked up again on
            // every call.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.lib_image_item, parent, false);
            }
            ImageView image = (ImageView) convertView.findViewById(R.id.lib_image);
            CheckBox check = (CheckBox) convertView.findViewById(R.id.lib_image_check);
            TextView camera = (TextView) convertView.findViewById(R.id.lib_camera);
            if (showCamera && position == 0) {
                camera.setVisibility(View.VISIBLE);
                // The image is cleared so a recycled cell does not keep an old picture behind the
                // camera label.
                image.setImageDrawable(null);
                check.setVisibility(View.GONE);
            } else {
                String path = getItem(position);
                camera.setVisibility(View.GONE);
                ImageUtil.displaySmallImage(path, image);
                check.setVisibility(mode == MODE_MULTI ? View.VISIBLE : View.GONE);
                // The checked state comes from selected, so redraws after a notify reflect
                // toggles.
                check.setChecked(selected.contains(path));
            }
            return convertView;
        }
    }
}
