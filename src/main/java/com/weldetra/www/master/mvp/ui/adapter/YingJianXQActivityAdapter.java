/*
 * Binds each YingJianXQActivityBean to a detail card made of fixed-prefix text fields, a click
 * hook on bt_tuihui and a three-column grid of thumbnails. The nested MyItemAdapter loads each
 * thumbnail with Glide. A TransferConfig is built from the same paths with a base URL prepended,
 * and the grid's item-click listener captures it so a tap opens the image viewer at that position.
 * Each bind that has images reassigns the recyclerView and gridLayoutManager fields, so they hold
 * only the latest such row's grid.
 */
package com.weldetra.www.master.mvp.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldetra.www.master.R;
import com.weldetra.www.master.mvp.bean.YingJianXQActivityBean;
import com.weldetra.www.master.mvp.ui.view.imageviewer.style.index.CircleIndexIndicator;
import com.weldetra.www.master.mvp.ui.view.imageviewer.style.progress.ProgressBarIndicator;
import com.weldetra.www.master.mvp.ui.view.imageviewer.transfer.TransferConfig;
import com.weldetra.www.master.mvp.ui.view.imageviewer.transfer.Transferee;
import com.weldetra.www.master.mvp.utils.CommonUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class YingJianXQActivityAdapter extends BaseQuickAdapter<YingJianXQActivityBean, BaseViewHolder> {
    private RecyclerView recyclerView;
    GridLayoutManager gridLayoutManager;
    public YingJianXQActivityAdapter(int layoutResId, List<YingJianXQActivityBean> data){
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, YingJianXQActivityBean item) {
            //1.小列表的绑定
        helper.setText(R.id.tv_stype, item.getStype_name())
                .setText(R.id.tv_name,"投放人： "+item.getEmployeeName() )
                .setText(R.id.tv_num,"投放数量： "+item.getQuantity())
                .setText(R.id.tv_yajin,"收取押金： "+ (item.getCash() == 0 ? "已收" : "未收"))
                .setText(R.id.tv_yajin_num,"押金金额： "+ item.getCashmoney()+" 元")
                .setText(R.id.tv_butie_type,"补贴方式： "+ (item.getCostsubsidyway() == 1 ? "月" : "年"))
                .setText(R.id.tv_butie_num,"补贴金额： "+item.getCostmoney()+" 元")
                .setText(R.id.tv_bianma,"硬件编码： "+item.getWarenumber())
                .addOnClickListener(R.id.bt_tuihui)
                .setText(R.id.tv_time,"投放时间： "+ item.getCreatetime());
        //2.下方图片的绑定
            //不进行空判断
            if (item.getUrlList().size() > 0) {
                //1.先绑定adapter
                MyItemAdapter adapter = new MyItemAdapter(R.layout.item_image, item.getUrlList());
                recyclerView = helper.getView(R.id.recyclerView);
                // A fresh three-column layout manager and adapter are attached on each bind,
                // replacing whatever the recycled grid held.
                gridLayoutManager = new GridLayoutManager(mContext, 3);
                recyclerView.setLayoutManager(gridLayoutManager);
                recyclerView.setAdapter(adapter);
                //2.后图片显示器的绑定
                final List<String> source = item.getUrlList();
                // Prefixes each stored path with the same base URL that MyItemAdapter uses, so the
                // viewer's list lines up index for index with the thumbnails.
                final List<String> sourceImageList = new ArrayList<>();
                for (int i = 0; i < source.size(); i++) {
                    sourceImageList.add("http://images.example:8083/img/"+source.get(i));
                }
                final TransferConfig config = TransferConfig.build()
                        .setSourceImageList(sourceImageList)
                        .setProgressIndicator(new ProgressBarIndicator())
                        .setIndexIndicator(new CircleIndexIndicator())
                        .setMissPlaceHolder(R.drawable.ic_empty_photo)
                        .setErrorPlaceHolder(R.drawable.ic_empty_photo)
                        .setJustLoadHitImage(true)
                        .setOnLongClcikListener(new Transferee.OnTransfereeLongClickListener() {
                            @Override
                            public void onLongClick(ImageView imageView, int pos) {
                                CommonUtils.saveImageByUniversal(mContext, imageView, true);
                            }
                        })
                        .bindRecyclerView(recyclerView, R.id.iv_image);


                //3.图片显示器之中
                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                        // The clicked grid position becomes the viewer's starting index. Every
                        // click on this row shares config, so the index is updated before each
                        // show.
                        config.setNowThumbnailIndex(i);
                        Transferee.getDefault(mContext).apply(config).show();
                    }
                });

            } else {
                ((RecyclerView) helper.getView(R.id.recyclerView)).setAdapter(null);
            }
    }
    //3.public类
    public class MyItemAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public MyItemAdapter(int layoutResId, List<String> data) {
            super(layoutResId,data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            // Options are rebuilt per bind. The empty-photo drawable shows while loading and on
            // error, images are kept in the disk cache, and the image is center-cropped.
            RequestOptions options = new RequestOptions();
            options.error(R.drawable.ic_empty_photo)
                    .placeholder(R.drawable.ic_empty_photo)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop();
            ImageView iv_image = helper.getView(R.id.iv_image);
            //加载图片
            Glide.with(mContext).load("http://images.example:8083/img/"+item).apply(options).into(iv_image);



        }

    }

}
