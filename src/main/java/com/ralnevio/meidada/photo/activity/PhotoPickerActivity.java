/*
 * Lets the user pick up to a limit of JPEG and PNG images from the device media store in a
 * four-column grid, optionally taking a new photo from the first cell. The activity and
 * PhotoGridAdapter share two lists by reference. mPhotos is filled on a background thread once
 * read access is granted. mSelectedPhotos holds the selected paths in order; the adapter toggles
 * it and the activity returns it. The adapter asks onItemCheck before each toggle, and an observer
 * refreshes the done label after every full notify.
 */
package com.ralnevio.meidada.photo.activity;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ralnevio.meidada.R;
import com.ralnevio.meidada.photo.adapter.PhotoGridAdapter;
import com.ralnevio.meidada.photo.entity.Photo;
import com.ralnevio.meidada.photo.event.OnItemCheckListener;
import com.ralnevio.meidada.photo.event.OnPhotoClickListener;
import com.ralnevio.meidada.photo.util.AndroidLifecycleUtils;
import com.ralnevio.meidada.ui.activity.base.BaseActivity;
import com.ralnevio.meidada.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择图片页面：网格列出手机里的图片（媒体库，最新的在前），最多选 PhotoPicker 设置的张数，
 * 可选第一格拍照；点完成把选中的图片路径以 PhotoPicker.KEY_SELECTED_PHOTOS 返回
 */
public class PhotoPickerActivity extends BaseActivity implements OnItemCheckListener, OnPhotoClickListener {

    /**
     * Also divides the screen width into the square cell size inside PhotoGridAdapter.
     */
    private static final int COLUMN_NUMBER = 4;
    private static final int REQUEST_TAKE_PHOTO = 1;
    private static final int REQUEST_PERMISSION_STORAGE = 2;
    private static final int REQUEST_PERMISSION_CAMERA = 3;
    private static final String STATE_SELECTED = "state_selected";
    private static final String STATE_CAMERA_URI = "state_camera_uri";

    private RecyclerView mRvPhotos;
    private TextView mTvDone;

    private PhotoGridAdapter mAdapter;
    private List<Photo> mPhotos = new ArrayList<>();
    private ArrayList<String> mSelectedPhotos;
    private int mMaxCount;
    //拍照时写入的媒体库条目
    private Uri mCameraUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Clamps the limit to at least 1, so 0 or -3 become 1. A limit of 1 switches onItemCheck,
        // openCamera and onActivityResult to single-select behaviour.
        mMaxCount = Math.max(1, intent.getIntExtra(PhotoPicker.EXTRA_MAX_COUNT, PhotoPicker.DEFAULT_MAX_COUNT));
        // After recreation, the saved selection and the pending camera Uri win over the intent
        // extras, so choices made before the restart are kept.
        if (savedInstanceState != null) {
            mSelectedPhotos = savedInstanceState.getStringArrayList(STATE_SELECTED);
            mCameraUri = savedInstanceState.getParcelable(STATE_CAMERA_URI);
        } else {
            ArrayList<String> original = intent.getStringArrayListExtra(PhotoPicker.EXTRA_ORIGINAL_PHOTOS);
            //复制一份，未点完成时不改动调用方的列表
            mSelectedPhotos = original == null ? new ArrayList<String>() : new ArrayList<>(original);
        }
        // After this point mSelectedPhotos is never null; the adapter and every size check below
        // rely on that.
        if (mSelectedPhotos == null) {
            mSelectedPhotos = new ArrayList<>();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void creatView() {
        setContentView(R.layout.photo_picker_activity);
        mRvPhotos = findViewById(R.id.rv_photo_picker);
        mTvDone = findViewById(R.id.tv_photo_picker_done);

        // These defaults match the builder's defaults, so an intent without these extras behaves
        // like one made with PhotoPicker.builder().
        boolean showCamera = getIntent().getBooleanExtra(PhotoPicker.EXTRA_SHOW_CAMERA, true);
        boolean previewEnabled = getIntent().getBooleanExtra(PhotoPicker.EXTRA_PREVIEW_ENABLED, true);

        // The adapter keeps these two list objects rather than copies, so the in-place changes
        // made below show up in the grid after a notify.
        mAdapter = new PhotoGridAdapter(this, mPhotos, mSelectedPhotos, showCamera, COLUMN_NUMBER);
        mAdapter.setOnItemCheckListener(this);
        // Without a photo click listener, the adapter treats a tap on the image as a select toggle
        // instead of opening a preview.
        if (previewEnabled) {
            mAdapter.setOnPhotoClickListener(this);
        }
        mAdapter.setOnCameraClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCamera();
            }
        });
        //选中的张数变化后刷新完成按钮
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Only onChanged is overridden, so only notifyDataSetChanged refreshes the label;
                // the adapter uses that form after each toggle.
                updateDoneText();
            }
        });
        mRvPhotos.setLayoutManager(new GridLayoutManager(this, COLUMN_NUMBER));
        mRvPhotos.setAdapter(mAdapter);

        findViewById(R.id.tv_photo_picker_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                complete();
            }
        });
        // Sets the label once for the initial selection, before any notify has fired.
        updateDoneText();

        // Photos load at once if read access is already granted; otherwise loading waits for
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            loadPhotos();
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PERMISSION_STORAGE);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the selection and the pending camera Uri, so a recreation while the camera app is
        // open can still be finished in onActivityResult.
        outState.putStringArrayList(STATE_SELECTED, mSelectedPhotos);
        outState.putParcelable(STATE_CAMERA_URI, mCameraUri);
    }

    /**
     * 在子线程读取媒体库中的图片，读完回到主线程刷新网格
     */
    private void loadPhotos() {
        new Thread() {
            @Override
            public void run() {
                // The query runs off the main thread; only the swap into mPhotos happens on the UI
                // thread, where the adapter reads the list.
                final List<Photo> photos = queryPhotos();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Skips the update when AndroidLifecycleUtils.canLoadImage reports false
                        // for this activity.
                        if (!AndroidLifecycleUtils.canLoadImage(PhotoPickerActivity.this)) {
                            return;
                        }
                        // Replaces the contents in place rather than reassigning, because the
                        // adapter holds this same list object.
                        mPhotos.clear();
                        mPhotos.addAll(photos);
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }
        }.start();
    }

    private List<Photo> queryPhotos() {
        List<Photo> photos = new ArrayList<>();
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
        // Only JPEG and PNG rows match, and sorting by DATE_ADDED DESC puts the newest image
        // first.
        String selection = MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?";
        String[] selectionArgs = {"image/jpeg", "image/png"};
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                    selection, selectionArgs, MediaStore.Images.Media.DATE_ADDED + " DESC");
            if (cursor != null) {
                int idIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
                int dataIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                while (cursor.moveToNext()) {
                    String path = cursor.getString(dataIndex);
                    // Rows without a file path are skipped, since selection and Photo equality
                    // both key on the path.
                    if (!TextUtils.isEmpty(path)) {
                        photos.add(new Photo(cursor.getInt(idIndex), path));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return photos;
    }

    /**
     * 拍照：先在媒体库建一条图片记录，相机把照片写进去
     */
    private void openCamera() {
        // In multi-select, the camera is blocked when the limit is full, such as 9 of 9. In
        // single-select it stays allowed because the new shot replaces the current choice.
        if (mMaxCount > 1 && mSelectedPhotos.size() >= mMaxCount) {
            ToastUtil.showToasts("最多只能选择" + mMaxCount + "张图片");
            return;
        }
        // Both camera and write access are required; after the user answers,
        // onRequestPermissionsResult calls openCamera again.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSION_CAMERA);
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Stops before any media store row is created when no app handles the capture intent.
        if (intent.resolveActivity(getPackageManager()) == null) {
            ToastUtil.showToasts("没有可用的相机");
            return;
        }
        // Inserts a new media store row first and passes its Uri as EXTRA_OUTPUT, so the camera
        // writes the image into it and queryPhoto can read its path later. The millisecond
        // timestamp keeps the display names distinct.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        try {
            mCameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
            e.printStackTrace();
            mCameraUri = null;
        }
        if (mCameraUri == null) {
            ToastUtil.showToasts("无法保存照片");
            return;
        }
        // The target Uri is kept in mCameraUri and in saved state; onActivityResult reads it from
        // there, not from the result intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraUri);
        startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Also receives the preview result from onClick under PhotoPreview.REQUEST_CODE and
        // ignores it. It likewise ignores a camera result when no Uri is pending.
        if (requestCode != REQUEST_TAKE_PHOTO || mCameraUri == null) {
            return;
        }
        Uri uri = mCameraUri;
        // Cleared before handling so the same entry is never processed twice.
        mCameraUri = null;
        if (resultCode != RESULT_OK) {
            //取消拍照，删掉预先建好的空记录
            getContentResolver().delete(uri, null, null);
            return;
        }
        // Reads the id and path back from the row the camera filled.
        Photo photo = queryPhoto(uri);
        if (photo == null) {
            ToastUtil.showToasts("无法读取照片");
            return;
        }
        // Puts the new shot at the top, matching the newest-first order of queryPhotos.
        mPhotos.add(0, photo);
        if (mMaxCount == 1) {
            //只选一张时拍完直接返回
            mSelectedPhotos.clear();
            mSelectedPhotos.add(photo.getPath());
            complete();
            return;
        }
        // In multi-select, the shot is selected only if it is not already selected and there is
        // room. For example, with 8 of 9 chosen it becomes the ninth.
        if (!mAdapter.isSelected(photo) && mSelectedPhotos.size() < mMaxCount) {
            mAdapter.toggleSelection(photo);
        }
        // This full notify also fires the observer that refreshes the done label.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Returns null when the row is missing, has no path, or the query fails.
     */
    private Photo queryPhoto(Uri uri) {
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                if (!TextUtils.isEmpty(path)) {
                    return new Photo(cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)), path);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as when the request is interrupted, counts as denied; otherwise
        // every entry must be granted.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (requestCode == REQUEST_PERMISSION_STORAGE) {
            if (granted) {
                loadPhotos();
            } else {
                ToastUtil.showToasts("没有读取相册的权限");
            }
        } else if (requestCode == REQUEST_PERMISSION_CAMERA) {
            if (granted) {
                openCamera();
            } else {
                ToastUtil.showToasts("没有拍照的权限");
            }
        }
    }

    /**
     * 选中前的检查：多选时不能超过上限；只选一张时换成新点的这张
     */
    @Override
    public boolean onItemCheck(int position, Photo photo, int imgType) {
        // Called by the adapter before it toggles. Returning true lets the toggle run; returning
        // false blocks it.
        boolean isSelected = mAdapter.isSelected(photo);
        if (!isSelected) {
            // In single-select, clearing the old choice here means the toggle that follows leaves
            // only the tapped photo selected.
            if (mMaxCount == 1) {
                mAdapter.clearSelection();
            } else if (mAdapter.getSelectedItemCount() >= mMaxCount) {
                ToastUtil.showToasts("最多只能选择" + mMaxCount + "张图片");
                return false;
            }
        }
        return true;
    }

    /**
     * 开启预览时点图片：查看这一张大图
     */
    @Override
    public void onClick(View photoView, int postion, boolean shouldAnim) {
        // Previews only the tapped photo with deletion off. The result comes back under
        // PhotoPreview.REQUEST_CODE, which onActivityResult ignores.
        ArrayList<String> photos = new ArrayList<>();
        // postion is an adapter position; getPhoto subtracts the camera cell when it is shown.
        photos.add(mAdapter.getPhoto(postion).getPath());
        PhotoPreview.builder().setPhotos(photos).setCurrentItem(0).setShowDeleteButton(false).start(this);
    }

    private void updateDoneText() {
        if (mMaxCount > 1) {
            // Shows the count against the limit; for example, 3 of 9 reads 完成(3/9).
            mTvDone.setText("完成(" + mSelectedPhotos.size() + "/" + mMaxCount + ")");
        } else {
            mTvDone.setText("完成");
        }
    }

    /**
     * 返回选中的图片
     */
    private void complete() {
        // An empty selection never produces a result; the user gets a prompt and stays on the
        // screen.
        if (mSelectedPhotos.isEmpty()) {
            ToastUtil.showToasts("请选择图片");
            return;
        }
        Intent intent = new Intent();
        // Returns the same list the adapter toggled, in selection order. It may include passed-in
        // paths that are not in the grid.
        intent.putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, mSelectedPhotos);
        setResult(RESULT_OK, intent);
        finish();
    }
}
