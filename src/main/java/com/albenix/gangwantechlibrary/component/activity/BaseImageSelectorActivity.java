package com.albenix.gangwantechlibrary.component.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.albenix.gangwantechlibrary.component.FolderManager;
import com.albenix.gangwantechlibrary.component.activity.toolbar.ToolBarActivity;
import com.albenix.gangwantechlibrary.component.multi_image_selector.MultiImageSelectorActivity;
import com.albenix.gangwantechlibrary.util.FileUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * 启动图片选择器
 *
 *         照片选择器，选择照片后是否剪裁由 crop 决定
 *         如果 crop 是 true，则调用剪裁器
 *         否则返回选择的图片
 *
 *         crop 默认是 true
 */
public abstract class BaseImageSelectorActivity extends ToolBarActivity {
    /**
     * Paths from the last selector result; after a crop the same list is emptied and reused to
     * carry the cropped file to afterSelect.
     */
    private ArrayList<String> mSelectPath;
    private static final int REQUEST_IMAGE = 4;
    private String tmpFile;

    protected boolean isSquare = false;
    protected int count = 1;
    protected boolean crop = true;

    protected int widthRatio = 1;
    protected int heightRatio = 2;
    protected boolean isRatio = false;


    private String lastFile;

    protected static final int PHOTO_REQUEST_CUT = 3;// 结果

    public BaseImageSelectorActivity() {
        tmpFile = "file:///" + FolderManager.getInstance().getPath("tmp");

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_IMAGE) {
            if (resultCode == Activity.RESULT_OK) {
                mSelectPath = data.getStringArrayListExtra("select_result");
                if (crop) {
                    // Only the first selected path is cropped; any further selections are not
                    // passed on in this branch.
                    crop(mSelectPath.get(0));
                } else {
                    ArrayList<String> temp = new ArrayList<>();
                    for (String url : mSelectPath) {
                        temp.add("file://" + url);
                    }
                    afterSelect(temp);
                }
            }
        } else if (requestCode == PHOTO_REQUEST_CUT && resultCode == Activity.RESULT_OK) {
            try {
                // Clearing and then adding lastFile leaves exactly one entry, the cropped output.
                // If no selection has set mSelectPath, the resulting exception is caught and
                // printed, and afterSelect is not called.
                mSelectPath.clear();
                mSelectPath.add(lastFile);
                afterSelect(mSelectPath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    protected abstract void afterSelect(ArrayList<String> mSelectPath);

    /**
     * 启动图片选择器
     */
    public void chooseImage(View v) {
        chooseImage(this.count);
    }

    /**
     * Opens the selector with the camera option on, a limit of count images and mode value 1 under
     * select_count_mode; the paths come back in onActivityResult under REQUEST_IMAGE.
     */
    protected void chooseImage(int count) {
        // Whether show camera option
        boolean showCamera = true;
        // Select mode
        int mode = 1;

        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        intent.putExtra("show_camera", showCamera);
        intent.putExtra("max_select_count", count);
        intent.putExtra("select_count_mode", mode);
        startActivityForResult(intent, REQUEST_IMAGE);

    }

    /**
     * 裁剪
     */

    protected void crop(String imgPath) {
        File file = new File(imgPath);
        crop(Uri.fromFile(file));
    }

    private void crop(Uri imgUri) {

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(imgUri, "image/*");
        intent.putExtra("crop", "true");
        // isSquare takes precedence over isRatio, and with neither set no aspect extras are sent.
        // With isRatio and the default fields the requested aspect is 1:2.
        if (isSquare) {
            // aspectX aspectY 是宽高的比例
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
        } else if (isRatio) {
            intent.putExtra("aspectX", widthRatio);
            intent.putExtra("aspectY", heightRatio);
        }
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra("noFaceDetection", true);
        // With return-data false the crop app is asked to write its result to the EXTRA_OUTPUT
        // file rather than return a bitmap in the result intent.
        intent.putExtra("return-data", false);
        lastFile = tmpFile + System.currentTimeMillis() + ".jpg";
        Uri uritempFile = Uri.parse(lastFile);
        // Files in the tmp folder are removed before each crop. lastFile already holds the new
        // name, so only the upcoming crop output will be there.
        FileUtils.removeAllFile(tmpFile.replace("file:///", ""));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile);
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }

    /**
     * 删除文件
     *
     * @param iv
     */
    protected void deleteFile(ImageView iv) {
        String path = (String) iv.getTag();
        // A null or empty tag means there is no file, so nothing is deleted or scanned.
        if (!(path == null) && !path.isEmpty()) {
            File file = new File(path.replace("file://", ""));
            file.delete();
            // The media scan request carries the original tag string as its URI so media indexes
            // can notice the removed file.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(path)));
        }
    }

}
