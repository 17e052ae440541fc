/*
 * Renders the picker grid as square cells, with an optional camera cell at position 0 that shifts
 * every photo by one. Selection state is the shared ordered path list mSelectedPhotos. A photo
 * counts as selected when its path is in that list, and its badge shows its 1-based place there.
 * Taps on the badge, or on the image when no photo click listener is set, go through check. check
 * asks OnItemCheckListener, toggles the path and calls notifyDataSetChanged so every badge number
 * is redrawn.
 */
package com.ralnevio.meidada.photo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.photo.entity.Photo;
import com.ralnevio.meidada.photo.event.OnItemCheckListener;
import com.ralnevio.meidada.photo.event.OnPhotoClickListener;
import com.ralnevio.meidada.photo.event.Selectable;
import com.ralnevio.meidada.photo.util.AndroidLifecycleUtils;
import com.ralnevio.meidada.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择图片的网格：可选的第一格为拍照，其余为手机里的图片，右上角显示选中序号
 */
public class PhotoGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Selectable {

    public final static int ITEM_TYPE_CAMERA = 100;
    public final static int ITEM_TYPE_PHOTO = 101;

    private static final int COLOR_CHECKED = Color.parseColor("#FF4A4A");
    private static final int COLOR_UNCHECKED = Color.parseColor("#80000000");

    private Context mContext;
    private List<Photo> mPhotos;
    //选中的图片路径，按选中顺序；可包含不在网格里的图片（如打开时传入的网络图片）
    private ArrayList<String> mSelectedPhotos;
    private boolean mShowCamera;
    private int mColumnNumber;
    private int mImageSize;

    private OnItemCheckListener mOnItemCheckListener;
    private OnPhotoClickListener mOnPhotoClickListener;
    private View.OnClickListener mOnCameraClickListener;

    public PhotoGridAdapter(Context context, List<Photo> photos, ArrayList<String> selectedPhotos,
                            boolean showCamera, int columnNumber) {
        mContext = context;
        mPhotos = photos;
        // A non-null list is stored as is, not copied, so the caller sees every toggle.
        mSelectedPhotos = selectedPhotos == null ? new ArrayList<String>() : selectedPhotos;
        mShowCamera = showCamera;
        mColumnNumber = columnNumber;
        // Square cell size. For example, a 1080 px wide screen with 4 columns gives 270 px, used
        // for both the cell height and the Glide target size.
        mImageSize = DensityUtils.getScreenWidth(context) / columnNumber;
    }

    public void setOnItemCheckListener(OnItemCheckListener onItemCheckListener) {
        mOnItemCheckListener = onItemCheckListener;
    }

    public void setOnPhotoClickListener(OnPhotoClickListener onPhotoClickListener) {
        mOnPhotoClickListener = onPhotoClickListener;
    }

    public void setOnCameraClickListener(View.OnClickListener onCameraClickListener) {
        mOnCameraClickListener = onCameraClickListener;
    }

    /**
     * 网格位置对应的图片
     */
    public Photo getPhoto(int position) {
        // With the camera cell shown, grid position 1 maps to mPhotos index 0, so callers must not
        // pass the camera position.
        return mPhotos.get(mShowCamera ? position - 1 : position);
    }

    public ArrayList<String> getSelectedPhotos() {
        return mSelectedPhotos;
    }

    @Override
    public int getItemViewType(int position) {
        return (mShowCamera && position == 0) ? ITEM_TYPE_CAMERA : ITEM_TYPE_PHOTO;
    }

    @Override
    public int getItemCount() {
        // Adds one cell when the camera is shown.
        return mPhotos.size() + (mShowCamera ? 1 : 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == ITEM_TYPE_CAMERA) {
            view = LayoutInflater.from(mContext).inflate(R.layout.photo_picker_item_camera, parent, false);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.photo_picker_item, parent, false);
        }
        //正方形格子
        view.getLayoutParams().height = mImageSize;
        if (viewType == ITEM_TYPE_CAMERA) {
            return new CameraViewHolder(view);
        }
        return new PhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (getItemViewType(position) == ITEM_TYPE_CAMERA) {
            // The camera cell carries no state; its click goes straight to the listener set by the
            // activity, which may be null.
            viewHolder.itemView.setOnClickListener(mOnCameraClickListener);
            return;
        }
        final PhotoViewHolder holder = (PhotoViewHolder) viewHolder;
        final Photo photo = getPhoto(position);
        // The image load is skipped when AndroidLifecycleUtils.canLoadImage reports false for the
        // cell's context.
        if (AndroidLifecycleUtils.canLoadImage(holder.ivPhoto.getContext())) {
            Glide.with(mContext)
                    .load(photo.getPath())
                    .centerCrop()
                    .dontAnimate()
                    .override(mImageSize, mImageSize)
                    .placeholder(R.mipmap.img_default_photo)
                    .error(R.mipmap.img_default_photo)
                    .into(holder.ivPhoto);
        }
        boolean selected = isSelected(photo);
        holder.vMask.setVisibility(selected ? View.VISIBLE : View.GONE);
        holder.tvCheck.setBackgroundColor(selected ? COLOR_CHECKED : COLOR_UNCHECKED);
        // The badge number is the path's place in selection order; for example, the third path
        // selected shows 3.
        holder.tvCheck.setText(selected ? String.valueOf(mSelectedPhotos.indexOf(photo.getPath()) + 1) : "");

        holder.tvCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, because the position bound earlier can be
                // stale after the data changes.
                check(holder.getAdapterPosition());
            }
        });
        holder.ivPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int adapterPosition = holder.getAdapterPosition();
                // With a photo click listener (preview enabled), an image tap opens the preview;
                // without one, it toggles selection like the badge.
                if (mOnPhotoClickListener != null) {
                    mOnPhotoClickListener.onClick(v, adapterPosition, true);
                } else {
                    check(adapterPosition);
                }
            }
        });
    }

    /**
     * 选中/取消选中，先问 OnItemCheckListener 是否允许
     */
    private void check(int position) {
        // NO_POSITION occurs while the holder is being removed or the data is changing, and the
        // click is then dropped.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        Photo photo = getPhoto(position);
        boolean canCheck = mOnItemCheckListener == null
                || mOnItemCheckListener.onItemCheck(position, photo, getItemViewType(position));
        // When the listener refuses, nothing changes and no refresh runs.
        if (canCheck) {
            toggleSelection(photo);
            //选中序号会变，整体刷新
            notifyDataSetChanged();
        }
    }

    @Override
    public boolean isSelected(Photo photo) {
        // Matching by path means a path passed in as already selected also marks any grid photo
        // with that same path.
        return mSelectedPhotos.contains(photo.getPath());
    }

    @Override
    public void toggleSelection(Photo photo) {
        // A new selection goes to the end of the list. Deselecting the first of three therefore
        // shifts the other badges from 2 and 3 to 1 and 2.
        if (mSelectedPhotos.contains(photo.getPath())) {
            mSelectedPhotos.remove(photo.getPath());
        } else {
            mSelectedPhotos.add(photo.getPath());
        }
    }

    @Override
    public void clearSelection() {
        mSelectedPhotos.clear();
    }

    @Override
    public int getSelectedItemCount() {
        return mSelectedPhotos.size();
    }

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPhoto;
        View vMask;
        TextView tvCheck;

        PhotoViewHolder(View itemView) {
            super(itemView);
            ivPhoto = itemView.findViewById(R.id.iv_photo_picker_item);
            vMask = itemView.findViewById(R.id.vw_photo_picker_item_mask);
            tvCheck = itemView.findViewById(R.id.tv_photo_picker_item_check);
        }
    }

    public static class CameraViewHolder extends RecyclerView.ViewHolder {
        CameraViewHolder(View itemView) {
            super(itemView);
        }
    }
}
