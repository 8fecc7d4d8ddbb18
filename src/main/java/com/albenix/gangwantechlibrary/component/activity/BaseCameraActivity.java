/*
 * Base for screens that take a photo with the system camera and offer an edit/delete context menu
 * on a view. openCamera builds a JPEG path named by the current millisecond time, under the folder
 * FolderManager returns for "download". It stores that path in saveName and asks the camera app to
 * write there under PHOTO_REQUEST_CAMERA. onCreateContextMenu records the pressed view, and
 * onContextItemSelected later hands that same view to the subclass's delete or edit, so the menu
 * must be created before an item is chosen.
 */
package com.albenix.gangwantechlibrary.component.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;

import com.albenix.gangwantechlibrary.component.FolderManager;
import com.albenix.gangwantechlibrary.component.activity.toolbar.ToolBarActivity;

import java.io.File;
import java.util.List;

/**
 * 处理相机返回的照片
 */
public abstract class BaseCameraActivity extends ToolBarActivity {
    private View currentView;
    /**
     * Menu item ids; onContextItemSelected matches the chosen item's id against these two values
     * only.
     */
    private static final int EDIT = 56, DELETE = 28;

    protected static final int PHOTO_REQUEST_CAMERA = 1;// 拍照
    protected static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
    protected static final int PHOTO_REQUEST_CUT = 3;// 结果

    private long currentTimeMillis;
    String saveName = null;

    public void openCamera() {
        // 拍照，照片以当前时间命名保存到下载目录
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        currentTimeMillis = System.currentTimeMillis();
        // The millisecond timestamp gives each shot a new file name, and saveName keeps the full
        // path so a subclass can find the file after the camera returns.
        saveName = FolderManager.getInstance().getPath("download") + currentTimeMillis
                + ".jpg";
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(saveName)));
        startActivityForResult(intent, PHOTO_REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    protected abstract void afterCamera(String saveName);

    /**
     * Recycles each non-null bitmap that is not already recycled, skipping null entries, then
     * requests a garbage collection.
     */
    private void bitmapRecyle(List<Bitmap> bitmapList) {
        for (Bitmap bitmap : bitmapList) {
            if (null != bitmap && !bitmap.isRecycled())
                bitmap.recycle();
        }
        System.gc();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        menu.add(0, EDIT, 0, "修改照片");
        menu.add(0, DELETE, 1, "删除照片");
        // Stored so the later item selection knows which view the menu was opened on.
        currentView = v;
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case DELETE:
                delete(currentView);
                break;
            case EDIT:
                edit(currentView);
                break;
        }
        // Returns true for every item, including ids other than EDIT and DELETE, so the event
        // counts as handled either way.
        return true;
    }

    protected abstract void delete(View v);

    protected abstract void edit(View v);

}
