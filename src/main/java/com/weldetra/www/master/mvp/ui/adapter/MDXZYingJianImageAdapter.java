/*
 * Binds each YingJianXQActivityBean to a titled row with a nested 4-column thumbnail grid and a
 * full-screen viewer. The thumbnails come from ImageCommonAdapter. A TransferConfig built over the
 * same images opens the viewer at the thumbnail that was tapped. Each bind creates a new layout
 * manager, thumbnail adapter and config, so a recycled row holds nothing over from its previous
 * item.
 */
package com.weldetra.www.master.mvp.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldetra.www.master.R;
import com.weldetra.www.master.mvp.bean.YingJianXQActivityBean;
import com.weldetra.www.master.mvp.ui.view.FullyGridLayoutManager;
import com.weldetra.www.master.mvp.ui.view.imageviewer.style.index.CircleIndexIndicator;
import com.weldetra.www.master.mvp.ui.view.imageviewer.style.progress.ProgressBarIndicator;
import com.weldetra.www.master.mvp.ui.view.imageviewer.transfer.TransferConfig;
import com.weldetra.www.master.mvp.ui.view.imageviewer.transfer.Transferee;
import com.weldetra.www.master.mvp.utils.CommonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MDXZYingJianImageAdapter extends BaseQuickAdapter<YingJianXQActivityBean, BaseViewHolder> {


    public MDXZYingJianImageAdapter(int layoutResId, @Nullable List<YingJianXQActivityBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, YingJianXQActivityBean item) {
        //硬件类型名
        helper.setText(R.id.tv_title_name, item.getStype_name());


        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        // The grid has 4 columns, scrolls vertically and is not reversed.
        recyclerView.setLayoutManager(new FullyGridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false));
        // The thumbnail adapter gets the raw paths and adds the host prefix itself.
        ImageCommonAdapter imageCommonAdapter = new ImageCommonAdapter(R.layout.item_image_xiao, item.getUrlList());
        recyclerView.setAdapter(imageCommonAdapter);

        // The viewer list holds full URLs in the same order as getUrlList, so thumbnail i opens
        // viewer image i. getUrlList must not be null here.
        final List<String> imageUrlList = new ArrayList<>();
        for (int i = 0; i < item.getUrlList().size(); i++) {
            imageUrlList.add("http://" + "images.example:8083/img/" + item.getUrlList().get(i));
        }
        // A long press in the viewer saves the shown image through
        // CommonUtils.saveImageByUniversal. The config is tied to this grid and to the thumbnail
        // view id iv_image.
        final TransferConfig config = TransferConfig.build()
                .setOnLongClcikListener(new Transferee.OnTransfereeLongClickListener() {
                    @Override
                    public void onLongClick(ImageView imageView, int position) {
                        CommonUtils.saveImageByUniversal(mContext, imageView, true);
                    }
                })
                .setSourceImageList(imageUrlList)
                .setProgressIndicator(new ProgressBarIndicator())
                .setIndexIndicator(new CircleIndexIndicator())
                .setMissPlaceHolder(R.drawable.ic_empty_photo)
                .setErrorPlaceHolder(R.drawable.ic_empty_photo)
                .setJustLoadHitImage(true)
                .bindRecyclerView(recyclerView, R.id.iv_image);
        // The tapped index must be set on the config before apply and show, so the viewer opens at
        // that image and not at the last one set.
        imageCommonAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position1) {
                config.setNowThumbnailIndex(position1);
                Transferee.getDefault(mContext).apply(config).show();
            }
        });

    }
}
