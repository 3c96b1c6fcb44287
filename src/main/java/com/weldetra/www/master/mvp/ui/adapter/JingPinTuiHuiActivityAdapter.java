/*
 * Loads each string path into iv_image through Glide, with a fixed http image-host prefix in front
 * of it. One empty-photo drawable serves as both placeholder and error image, with full disk
 * caching and centre crop. The binding is the same as ImageCommonAdapter's.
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

public class JingPinTuiHuiActivityAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public JingPinTuiHuiActivityAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // New options are built on every bind. The placeholder shows until the image arrives, and
        // the same drawable stays if loading fails.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.error(R.drawable.ic_empty_photo);
        requestOptions.placeholder(R.drawable.ic_empty_photo);
        requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
        requestOptions.centerCrop();
        ImageView image = helper.getView(R.id.iv_image);
        Glide.with(mContext).load("http://" + "images.example:8083/img/" + item).apply(requestOptions).into(image);
    }
}
