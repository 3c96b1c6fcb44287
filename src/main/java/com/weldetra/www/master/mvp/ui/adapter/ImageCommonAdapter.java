/*
 * Loads each string item into iv_image as an image path, after putting a fixed http image-host
 * prefix in front of it. Glide does the loading with one empty-photo drawable used as both
 * placeholder and error image, full disk caching and centre crop. MDXZYingJianImageAdapter builds
 * the same prefix for its viewer list, so the two must stay in step.
 */
package com.weldetra.www.master.mvp.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.weldetra.www.master.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ImageCommonAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public ImageCommonAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // A fresh options object is built on every bind. The placeholder shows while loading, and
        // the same drawable replaces the image if loading fails.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.error(R.drawable.ic_empty_photo);
        requestOptions.placeholder(R.drawable.ic_empty_photo);
        requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
        requestOptions.centerCrop();
        ImageView image = helper.getView(R.id.iv_image);
        Glide.with(mContext).load("http://" + "images.example:8083/img/" + item).apply(requestOptions).into(image);
    }
}
