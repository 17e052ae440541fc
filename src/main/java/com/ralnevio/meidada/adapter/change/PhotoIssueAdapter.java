/*
 * Shows picked photo paths in a grid followed by one add cell, capped at MAX cells in total.
 * getItemCount and getItemViewType together decide where the add cell sits; only photo cells load
 * images, from a URL or from a local file. The paths list is the caller's list, so adding to it
 * and refreshing the adapter grows the grid.
 */
package com.ralnevio.meidada.adapter.change;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralnevio.meidada.R;
import com.ralnevio.meidada.utils.Utils;
import com.zhy.autolayout.utils.AutoUtils;

import java.io.File;
import java.util.ArrayList;

public class PhotoIssueAdapter extends RecyclerView.Adapter<PhotoIssueAdapter.PhotoViewHolder> {

    public static final int TYPE_ADD = 1;
    public static final int TYPE_PHOTO = 2;

    /**
     * Upper limit on cells shown, counting the add cell while it is present.
     */
    public static final int MAX=9;

    private LayoutInflater inflater;
    private int layoutId;
    private ArrayList<String> photoPaths = new ArrayList<>();
    private Context mContext;

    /**
     * A layoutId of -1 selects the default add-cell layout in onCreateViewHolder.
     */
    public PhotoIssueAdapter(Context context, ArrayList<String> photoPaths){
        layoutId=-1;
        this.photoPaths = photoPaths;
        mContext=context;
        inflater = LayoutInflater.from(context);
    }

    public PhotoIssueAdapter(Context context, ArrayList<String> photoPaths, int layoutId){
        this.photoPaths = photoPaths;
        mContext=context;
        inflater = LayoutInflater.from(context);
        this.layoutId=layoutId;
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=null;
        switch (viewType) {
            case TYPE_ADD: {
                //加号
                view = inflater.inflate(layoutId==-1?R.layout.item_perfect_issue_add:layoutId, parent, false);
                break;
            }
            case TYPE_PHOTO: {
                view = inflater.inflate(R.layout.item_perfect_issue_photo, parent, false);
                break;
            }
            default:
                break;

        }
        return new PhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        AutoUtils.autoSize(holder.itemView);
        switch (getItemViewType(position)) {
            case TYPE_ADD: {
                break;
            }
            case TYPE_PHOTO: {
                // position is below photoPaths.size() here, because only the cell at index size
                // can be TYPE_ADD.
                String photo = photoPaths.get(position);
                // Paths containing "http:" or "https:" load as URLs. Anything else is treated as a
                // local file path.
                if (photo.contains("http:") || photo.contains("https:")){
                    // A path counts as a URL if it contains "http:" or "https:" anywhere, not just
                    // as a prefix.
                    Utils.GlideLoad(photo,holder.iv_perfect_issue_photo);
                }else {
                    Uri uri = Uri.fromFile(new File(photo));
                    // Local files load through a file Uri with img_default_photo as the
                    // placeholder.
                    Utils.GlideLoad(uri,holder.iv_perfect_issue_photo,R.mipmap.img_default_photo);
                }
                break;

            }
            default:
        }
    }

    @Override
    public int getItemCount() {
        // One extra cell for the add button, capped at MAX. Example: 3 paths give 4 cells; 9 or
        // more paths give 9 cells and no add cell.
        int number= photoPaths.size()+1;
        if(number>MAX){
            number=MAX;
        }
        return number;
    }

    @Override
    public int getItemViewType(int position) {
        // The add cell is the one right after the last photo unless that index equals MAX.
        // Example: with 8 paths, index 8 is the add cell; with 9 paths, index 9 is never shown.
        return (position == photoPaths.size() && position != MAX) ? TYPE_ADD : TYPE_PHOTO;
    }

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_perfect_issue_photo;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            AutoUtils.autoSize(itemView);
            // TYPE_ADD binding never touches this field, so only the photo layout needs this view
            // id.
            iv_perfect_issue_photo = itemView.findViewById(R.id.iv_perfect_issue_photo);
        }
    }


}
