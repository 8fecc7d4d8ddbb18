/*
 * Screen for writing a circle post with up to six photos. The photo grid's adapter always ends
 * with an add-photo placeholder while fewer than six photos are picked, and `afterSelect` keeps
 * that placeholder last. Publishing removes the placeholder, uploads the picked files one at a
 * time through a chain of callbacks that share `mImgIndex`, `imageNames` and the progress dialog,
 * and then submits the text with the uploaded names. A successful submit posts event 2566 and
 * closes the screen.
 */
package com.albenix.diandian_android.views;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albenix.diandian_android.EventCenter;
import com.albenix.diandian_android.LoginActivity;
import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.BaseImageSelectorActivity;
import com.albenix.gangwantechlibrary.component.CustomView;
import com.albenix.gangwantechlibrary.component.recyclerview.RecyclerViewAdapter;
import com.albenix.diandian_android.component.httpcallback.OnJsonCallBack;
import com.albenix.diandian_android.component.manager.DynamicManager;
import com.albenix.diandian_android.component.manager.UserManager;
import com.albenix.diandian_android.component.model.PhotoEntity;
import com.albenix.diandian_android.component.util.HttpUtil;
import com.albenix.diandian_android.component.util.IProcessor;
import com.albenix.diandian_android.util.KeyboardUtils;
import com.albenix.diandian_android.util.ScreenUtil;
import com.albenix.gangwantechlibrary.util.ImageUtil;
import com.albenix.gangwantechlibrary.util.T;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑朋友圈动态页面
 */
public class EditCircleActivity extends BaseImageSelectorActivity {

    @BindView(R.id.edit_circle)
    EditText editCircle;
    /**
     * The grid holds `PhotoEntity` items, where a DRAWABLE entry is the add-photo button and FILE
     * entries are picked photos.
     */
    @BindView(R.id.rcvCirclePhoto)
    RecyclerView rcvCirclePhoto;//选择的图片集合
    private RcvCirclePhotoAdapter photoAdapter;
    /**
     * Side length in pixels of each square cell, computed once in `onCreate` and read by every
     * `PhotoImgView.setData`.
     */
    private int itemViewWidth;//每个图片的宽度

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_circle);
        ButterKnife.bind(this);
        setTitle(R.string.str_public);
        crop = false;
        rcvCirclePhoto.setLayoutManager(new GridLayoutManager(this, 4));
        photoAdapter = new RcvCirclePhotoAdapter(this);
        List<PhotoEntity> list = new ArrayList<>();
        // The grid starts with only the add-photo placeholder.
        list.add(new PhotoEntity(PhotoEntity.PhotoType.DRAWABLE, ""));
        photoAdapter.addAll(list);
        rcvCirclePhoto.setAdapter(photoAdapter);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.action_complete) {
                    publicCircle();
                }
                return true;
            }
        });
        // Four columns share the screen width minus two outer margins and three gaps. For example,
        // with a 1080 px screen and a 16 px margin, the grid is 1048 px wide and each cell is
        // (1048 - 48) / 4 = 250 px.
        int widthGrid = (int) (ScreenUtil.getDeviceWidth(this) - getResources().getDimension(R.dimen.fab_between) * 2);//grid宽度
        int blankWidth = getResources().getDimensionPixelOffset(R.dimen.fab_between);
        itemViewWidth = (widthGrid - blankWidth * 3) / 4;//计算每个图片的宽度
    }

    @Override
    public void onBackPressed() {
        KeyboardUtils.getInstance().hideKeyboard(this);
        super.onBackPressed();
    }

    /**
     * Guests are sent to login, and empty text is rejected before any upload starts.
     */
    private void publicCircle() {
        if (!UserManager.getInstance().isLogin()) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            return;
        }
        String content = editCircle.getText().toString();
        if (TextUtils.isEmpty(content)) {
            T.show("请填写发布内容");
            return;
        }
        // The add-photo placeholder is taken out so that only picked files reach the upload step.
        entityList = photoAdapter.getList();
        for (int i = 0; i < entityList.size(); i++) {
            if (entityList.get(i).type == PhotoEntity.PhotoType.DRAWABLE)
                entityList.remove(i);
        }
        // This dialog is shared with `uploadImage` and `commit`, whose callbacks dismiss it on
        // success or failure.
        progressDialog = ProgressDialog.show(this, null, "");
        if (entityList.size() > 0) {
            progressDialog.setMessage("正在上传图片");
            // Upload state is reset before each publish so names from an earlier attempt are not
            // resent.
            imageNames = new ArrayList<>();
            mImgIndex = 0;
            uploadImage();
        } else {
            commit();
        }
    }

    private void commit() {
        progressDialog.setMessage("正在提交，请稍后......");
        // `imageNames` holds the names in upload order, which is the same as the grid order.
        DynamicManager.getInstance(this).publicDynamic(editCircle.getText().toString(),
                imageNames, new OnJsonCallBack() {
                    @Override
                    public void onResponse(Object data) {
                        T.show("发布成功！");
                        progressDialog.dismiss();
                        KeyboardUtils.getInstance().hideKeyboard(context);
                        // Event 2566 is posted so other registered screens learn that a post was
                        // published.
                        EventCenter<Boolean> eventCenter = new EventCenter<>(2566);
                        EventBus.getDefault().post(eventCenter);
                        finish();
                    }

                    @Override
                    public void onError(String msg) {
                        progressDialog.dismiss();
                        super.onError(msg);
                    }
                });
    }

    private List<PhotoEntity> entityList;
    private List<String> imageNames;
    private int mImgIndex = 0;//用于上传图片

    /**
     * Uploads run one at a time. Each successful response advances `mImgIndex`, records the
     * generated name and calls this method again, and the call where the index reaches the list
     * size submits the post. A failed or unparseable response stops the chain and dismisses the
     * dialog.
     */
    private void uploadImage() {
        if (mImgIndex == entityList.size()) {
            commit();
            return;
        }
        String filePath = entityList.get(mImgIndex).filePath;
        if (filePath == null)
            return;
        // The upload name is generated from the file path and the current user id, and only this
        // name is sent with the post.
        final String imgName = ImageUtil.createImageName(filePath, UserManager.getUserId() + "");
        String upLoadDynamicImage = String.format("%s/dynamic/uploadDynamicImage",
                getString(R.string.server_ip));
        HttpUtil.uploadFile(upLoadDynamicImage, filePath, imgName, new IProcessor() {
            @Override
            public void process(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    boolean isSuccess = jsonObject.getBoolean("success");
                    String message = jsonObject.getString("message");
                    if (!isSuccess) {
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                        return;
                    }
                    mImgIndex++;
                    imageNames.add(imgName);
                    uploadImage();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "上传图片出错", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_complete, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void afterSelect(ArrayList<String> list) {
        Log.e("selectPath", list.get(0));
        // The trailing placeholder is removed first so that new photos are appended before it.
        photoAdapter.deleteLastData();//删除添加图片按钮
        List<PhotoEntity> entityList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++)
            entityList.add(new PhotoEntity(PhotoEntity.PhotoType.FILE, list.get(i)));
        // The placeholder is re-added only if the total stays below six. For example, 2 photos
        // plus 3 new gives 5, so it returns, while 2 plus 4 gives 6, so it does not.
        if (photoAdapter.getList().size() + entityList.size() < 6)//最多上传6张图片
            entityList.add(new PhotoEntity(PhotoEntity.PhotoType.DRAWABLE, ""));//添加图片按钮紧随其后
        photoAdapter.addAll(entityList);
    }

    /**
     * 选择图片
     */
    private void selectImageLists() {
        // The picker receives how many more photos may be chosen.
        chooseImage(photoAdapter.getSelectCount());
    }

    //下面是内部类
    class RcvCirclePhotoAdapter extends RecyclerViewAdapter<PhotoEntity> {
        public RcvCirclePhotoAdapter(Context context) {
            super(context);
            footerShow = false;
        }

        public int getChooseImageCount() {
            return list.size() == 6 ? 0 : 6 - list.size() + 1;
        }

        /**
         * Counts the real photos and returns how many of the six slots are still free. For
         * example, 2 photos plus the placeholder gives 4.
         */
        public int getSelectCount() {
            int count = 0;
            for (PhotoEntity entity : list) {
                if (entity.type != PhotoEntity.PhotoType.DRAWABLE)
                    count++;
            }
            return 6 - count;
        }

        /**
         * Assumes the list is not empty, and removes whatever item is last, which is normally the
         * placeholder.
         */
        public void deleteLastData() {
            list.remove(getList().size() - 1);
            notifyDataSetChanged();
        }

        @Override
        protected RecyclerView.ViewHolder createItemView() {
            // Each cell is a `PhotoImgView` that is built in code, not inflated from a layout.
            PhotoImgView imgView = new PhotoImgView(context);
            return new ItemViewHolder(imgView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Only item holders are bound, and other holder types are left unchanged.
            if (holder instanceof ItemViewHolder) {
                ((ItemViewHolder) holder).itemView.setData(list.get(position));
            }
        }

        class ItemViewHolder extends RecyclerView.ViewHolder {
            PhotoImgView itemView;

            public ItemViewHolder(View itemView) {
                super(itemView);
                this.itemView = (PhotoImgView) itemView;
            }
        }
    }

    /**
     * One grid cell. It is an inner class so it can read `itemViewWidth` and call
     * `selectImageLists` on the activity.
     */
    class PhotoImgView extends CustomView<PhotoEntity> {
        @BindView(R.id.rivPhoto)
        ImageView rivPhoto;
        public static final int DELETE = 0;
        private Handler handler;

        public PhotoImgView(Context context) {
            super(context);
        }

        public PhotoImgView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public PhotoImgView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        @Override
        protected void init(Context context) {
            // The item layout is inflated directly into this view, so the view itself is the root
            // that is bound.
            View inflate = LayoutInflater.from(context).inflate(R.layout.item_img, this);
            ButterKnife.bind(this, inflate);
            inflate.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the placeholder opens the picker, and taps on a photo do nothing.
                    if (data.type == PhotoEntity.PhotoType.DRAWABLE)
                        selectImageLists();
                }
            });
        }

        @Override
        public void setData(PhotoEntity data) {
            this.data = data;
            // Each cell is resized to a square of `itemViewWidth` on every bind, and images are
            // center-cropped to fill it.
            ViewGroup.LayoutParams imgParam = rivPhoto.getLayoutParams();
            imgParam.width = itemViewWidth;
            imgParam.height = itemViewWidth;
            rivPhoto.setLayoutParams(imgParam);
            rivPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (data.type == PhotoEntity.PhotoType.DRAWABLE)
                rivPhoto.setImageResource(R.mipmap.add_photo);
            else
                ImageUtil.displayImage(data.filePath, rivPhoto);
        }
    }
}
