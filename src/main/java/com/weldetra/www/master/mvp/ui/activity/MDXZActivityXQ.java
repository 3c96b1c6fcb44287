/*
 * Shows a detail screen for one visit record. On start it reads two ids from the launching intent,
 * puts each into its own request map together with the current user's token, and asks the injected
 * presenter for two results: the record itself and a hardware list. The presenter answers through
 * showSuccessData, which fills the text fields and builds up to eight thumbnail sections, and
 * through showSuccessListHardwareData, which fills a separate vertical list. The two callbacks
 * write to different views, so the order in which they arrive does not change the final screen.
 */
package com.weldetra.www.master.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.weldetra.www.master.R;
import com.weldetra.www.master.mvp.base.BaseActivity;
import com.weldetra.www.master.mvp.bean.MDXZActivityXQBean;
import com.weldetra.www.master.mvp.bean.YingJianXQActivityBean;
import com.weldetra.www.master.mvp.contract.activity.MDXZActivityXQContract;
import com.weldetra.www.master.mvp.presenter.activity.MDXZActivityXQPresenter;
import com.weldetra.www.master.mvp.ui.adapter.ImageCommonAdapter;
import com.weldetra.www.master.mvp.ui.adapter.MDXZYingJianImageAdapter;
import com.weldetra.www.master.mvp.ui.view.FullyGridLayoutManager;
import com.weldetra.www.master.mvp.ui.view.imageviewer.style.index.CircleIndexIndicator;
import com.weldetra.www.master.mvp.ui.view.imageviewer.style.progress.ProgressBarIndicator;
import com.weldetra.www.master.mvp.ui.view.imageviewer.transfer.TransferConfig;
import com.weldetra.www.master.mvp.ui.view.imageviewer.transfer.Transferee;
import com.weldetra.www.master.mvp.utils.CommonUtils;
import com.weldetra.www.master.mvp.utils.ToastUtil;
import com.weldetra.www.master.myApplication;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MDXZActivityXQ extends BaseActivity<MDXZActivityXQPresenter> implements MDXZActivityXQContract.View {

    @BindView(R.id.tv_base_title)
    TextView tvBaseTitle;
    @BindView(R.id.tv_base_right)
    TextView tvBaseRight;
    @BindView(R.id.tops)
    RelativeLayout tops;
    @BindView(R.id.tv_linqi_num)
    TextView tvLinqiNum;
    @BindView(R.id.rv_xiang)
    RecyclerView rvXiang;
    @BindView(R.id.ll_xiang)
    LinearLayout llXiang;
    @BindView(R.id.rv_after)
    RecyclerView rvAfter;
    @BindView(R.id.ll_befor)
    LinearLayout llBefor;
    @BindView(R.id.rv_before)
    RecyclerView rvBefore;
    @BindView(R.id.ll_after)
    LinearLayout llAfter;
    @BindView(R.id.tv_baifang_time)
    TextView tvBaifangTime;
    @BindView(R.id.tv_baifang_name)
    TextView tvBaifangName;
    @BindView(R.id.rv_mentou)
    RecyclerView rvMentou;
    @BindView(R.id.ll_mentou)
    LinearLayout llMentou;
    @BindView(R.id.rv_xingxiang)
    RecyclerView rvXingxiang;
    @BindView(R.id.ll_xingxiang)
    LinearLayout llXingxiang;
    @BindView(R.id.rv_paimian)
    RecyclerView rvPaimian;
    @BindView(R.id.ll_paimian)
    LinearLayout llPaimian;
    @BindView(R.id.rv_duitou)
    RecyclerView rvDuitou;
    @BindView(R.id.ll_duitou)
    LinearLayout llDuitou;
    @BindView(R.id.rv_other)
    RecyclerView rvOther;
    /**
     * The field name is spelled llOhter but is bound to ll_other, and it wraps the rvOther grid.
     */
    @BindView(R.id.ll_other)
    LinearLayout llOhter;
    @BindView(R.id.tv_chenlie)
    TextView tvChenlie;
    @BindView(R.id.tv_xinxiandu)
    TextView tvXinxiandu;
    @BindView(R.id.tv_jindian_pinxiang)
    TextView tvJindianPinxiang;
    @BindView(R.id.tv_cuxiao_huodong)
    TextView tvCuxiaoHuodong;
    @BindView(R.id.tv_guanlianfeiyong)
    TextView tvGuanlianfeiyong;
    @BindView(R.id.black)
    LinearLayout black;
    HashMap<String, String> searchMap = new HashMap<>();//请求参数的map集合
    HashMap<String, String> yingjianMap = new HashMap<>();//请求参数的map集合
    @BindView(R.id.rv_yingjian)
    RecyclerView rvYingjian;
    @BindView(R.id.tv_yingjian_title)
    TextView tvYingjianTitle;
    @BindView(R.id.tv_duitou_num)
    TextView tvDuitouNum;
    @Override
    public void showErrorData(String msg) {

    }


    /**
     * The back arrow in the shared title bar closes this screen and returns to the caller.
     */
    @OnClick(R.id.iv_base_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * Layout holding every view bound above, including the eight picture sections and the hardware
     * list.
     */
    @Override
    public int getLayout() {
        return R.layout.activity_mdxz_xq;
    }

    /**
     * Running the activity component's inject fills mPresenter. initEventAndData calls the
     * presenter straight away, so this injection has to happen first.
     */
    @Override
    public void initInject() {
        getActivityComponent().inject(this);
    }

    /**
     * Starts both requests. The screen shows nothing of the record until the presenter calls back.
     */
    @Override
    public void initEventAndData() {
        tvBaseTitle.setText("门店现状详情");
        // cid identifies the record that searchMap asks for, and scid is sent as customer_id in
        // yingjianMap for the hardware list. Either value is null if the intent lacks that extra.
        String cid = getIntent().getStringExtra("cid");
        String scid = getIntent().getStringExtra("scid");

        // Both maps carry the same token, read from the current user at this moment.
        yingjianMap.put("tokenId", myApplication.getUser(MDXZActivityXQ.this).getTokenId());
        yingjianMap.put("customer_id", scid);
        searchMap.put("tokenId", myApplication.getUser(MDXZActivityXQ.this).getTokenId());
        searchMap.put("cid", cid);
        // Two independent requests. getMDXQ ends in showSuccessData and getListXQware ends in
        // showSuccessListHardwareData.
        mPresenter.getMDXQ(searchMap);
        mPresenter.getListXQware(yingjianMap);

    }

    /**
     * Fills the screen from one record. The text fields come first. Then each of the eight
     * image-name lists is handled by the same steps: an empty list hides its section, and a
     * non-empty list shows the section, fills a four-column vertical grid, and attaches a
     * full-screen viewer that opens when a thumbnail is tapped.
     */
    @Override
    public void showSuccessData(MDXZActivityXQBean bean) {
        // A null record only shows a toast, so every section keeps the visibility it had in the
        // layout.
        if (bean==null){
            ToastUtil.showToast("没有数据");
            return;
        }
        // Any exception while the text is set is printed and swallowed, so the picture sections
        // below still get built. The counts are joined into their labels: a breed_num of 3 gives
        // the label text with 3 in the middle.
        try {
            tvBaifangTime.setText(bean.getCreatetime());
            tvBaifangName.setText(bean.getEmployeeName());
            tvChenlie.setText(bean.getExhibit());
            tvXinxiandu.setText(bean.getFreshState());
            tvJindianPinxiang.setText("进店品项" + bean.getBreed_num() + "个");
            tvLinqiNum.setText("临期数量" + bean.getAdvent_num() + "个");
            tvDuitouNum.setText("堆头数量"+bean.getHead_num()+"个");
            tvCuxiaoHuodong.setText(bean.getSmark());
            tvGuanlianfeiyong.setText(bean.getExpenseName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Mapping of lists to sections: 58 to llXiang/rvXiang, 57 to llAfter/rvAfter, 56 to
        // llBefor/rvBefore, 51 to Mentou, 52 to Xingxiang, 53 to Paimian, 54 to Duitou, and 55 to
        // llOhter/rvOther.
        List<String> img51List = bean.getImg51List();
        List<String> img52List = bean.getImg52List();
        List<String> img53List = bean.getImg53List();
        List<String> img54List = bean.getImg54List();
        List<String> img55List = bean.getImg55List();
        List<String> img56List = bean.getImg56List();
        List<String> img57List = bean.getImg57List();
        List<String> img58List = bean.getImg58List();
        // A size of zero or less can only mean an empty list, and in that case the whole section
        // is removed from the layout.
        if (img58List.size() <= 0) {
            llXiang.setVisibility(View.GONE);
        } else {
            llXiang.setVisibility(View.VISIBLE);
            // Each section gets its own manager and its own adapter, because one manager cannot
            // serve two RecyclerViews.
            FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, LinearLayoutManager.VERTICAL, false);
            rvXiang.setLayoutManager(manager);
            // The grid adapter gets the bare image names, while the viewer below gets full URLs.
            // Both lists keep the same order, so grid position i matches viewer index i.
            ImageCommonAdapter mdxzImageAdapter = new ImageCommonAdapter(R.layout.item_image_xiao, img58List);
            rvXiang.setAdapter(mdxzImageAdapter);
            // Each name is prefixed with the fixed image-server path. For example, three names
            // give three URLs in the same order.
            List<String> pics = new ArrayList<>();
            for (int i = 0; i < img58List.size(); i++) {
                pics.add("http://images.store-server.example:8083/img/" + img58List.get(i));
            }
            // The viewer shows a progress bar while loading and a circle-dot page index. It uses
            // the empty-photo drawable both for a missing thumbnail and for a failed load.
            // bindRecyclerView attaches it to this grid, with iv_image as the image view id inside
            // each item layout.
            final TransferConfig config = TransferConfig.build()
                    .setSourceImageList(pics)
                    .setProgressIndicator(new ProgressBarIndicator())
                    .setIndexIndicator(new CircleIndexIndicator())
                    .setMissPlaceHolder(R.drawable.ic_empty_photo)
                    .setErrorPlaceHolder(R.drawable.ic_empty_photo)
                    .setJustLoadHitImage(true)
                    .setOnLongClcikListener(new Transferee.OnTransfereeLongClickListener() {
                        // A long press in the full-screen viewer saves the picture shown in that
                        // ImageView through CommonUtils.
                        @Override
                        public void onLongClick(ImageView imageView, int pos) {
                            CommonUtils.saveImageByUniversal(MDXZActivityXQ.this, imageView, true);
                        }
                    })
                    .bindRecyclerView(rvXiang, R.id.iv_image);
            // config is final so this anonymous listener can capture it. Each section captures
            // only its own config, so a tap opens that section's pictures and no others.
            mdxzImageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The start index is set before apply and show, so the viewer opens on the
                    // tapped picture. Tapping position 2 of five thumbnails opens the third URL,
                    // and the user can then page through all five.
                    config.setNowThumbnailIndex(position);
                    Transferee.getDefault(MDXZActivityXQ.this).apply(config).show();
                }
            });
        }

        // Same steps for img57List in the llAfter/rvAfter section, with a config bound to rvAfter.
        if (img57List.size() <= 0) {
            llAfter.setVisibility(View.GONE);
        } else {
            llAfter.setVisibility(View.VISIBLE);
            FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, LinearLayoutManager.VERTICAL, false);
            rvAfter.setLayoutManager(manager);
            ImageCommonAdapter mdxzImageAdapter = new ImageCommonAdapter(R.layout.item_image_xiao, img57List);
            rvAfter.setAdapter(mdxzImageAdapter);
            List<String> pics = new ArrayList<>();
            for (int i = 0; i < img57List.size(); i++) {
                pics.add("http://images.store-server.example:8083/img/" + img57List.get(i));
            }
            final TransferConfig config = TransferConfig.build()
                    .setSourceImageList(pics)
                    .setProgressIndicator(new ProgressBarIndicator())
                    .setIndexIndicator(new CircleIndexIndicator())
                    .setMissPlaceHolder(R.drawable.ic_empty_photo)
                    .setErrorPlaceHolder(R.drawable.ic_empty_photo)
                    .setJustLoadHitImage(true)
                    .setOnLongClcikListener(new Transferee.OnTransfereeLongClickListener() {
                        @Override
                        public void onLongClick(ImageView imageView, int pos) {
                            CommonUtils.saveImageByUniversal(MDXZActivityXQ.this, imageView, true);
                        }
                    })
                    .bindRecyclerView(rvAfter, R.id.iv_image);
            // Opens the rvAfter viewer at the tapped position.
            mdxzImageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    config.setNowThumbnailIndex(position);
                    Transferee.getDefault(MDXZActivityXQ.this).apply(config).show();
                }
            });
        }


        // Same steps for img56List. Its visibility is toggled on llBefor and its grid is rvBefore.
        if (img56List.size() <= 0) {
            llBefor.setVisibility(View.GONE);
        } else {
            llBefor.setVisibility(View.VISIBLE);
            FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, LinearLayoutManager.VERTICAL, false);
            rvBefore.setLayoutManager(manager);
            ImageCommonAdapter mdxzImageAdapter = new ImageCommonAdapter(R.layout.item_image_xiao, img56List);
            rvBefore.setAdapter(mdxzImageAdapter);
            List<String> pics = new ArrayList<>();
            for (int i = 0; i < img56List.size(); i++) {
                pics.add("http://images.store-server.example:8083/img/" + img56List.get(i));
            }
            final TransferConfig config = TransferConfig.build()
                    .setSourceImageList(pics)
                    .setProgressIndicator(new ProgressBarIndicator())
                    .setIndexIndicator(new CircleIndexIndicator())
                    .setMissPlaceHolder(R.drawable.ic_empty_photo)
                    .setErrorPlaceHolder(R.drawable.ic_empty_photo)
                    .setJustLoadHitImage(true)
                    .setOnLongClcikListener(new Transferee.OnTransfereeLongClickListener() {
                        @Override
                        public void onLongClick(ImageView imageView, int pos) {
                            CommonUtils.saveImageByUniversal(MDXZActivityXQ.this, imageView, true);
                        }
                    })
                    .bindRecyclerView(rvBefore, R.id.iv_image);
            // Opens the rvBefore viewer at the tapped position.
            mdxzImageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    config.setNowThumbnailIndex(position);
                    Transferee.getDefault(MDXZActivityXQ.this).apply(config).show();
                }
            });
        }

        // Same steps for img51List in the Mentou section.
        if (img51List.size() <= 0) {
            llMentou.setVisibility(View.GONE);
        } else {
            llMentou.setVisibility(View.VISIBLE);
            FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, LinearLayoutManager.VERTICAL, false);
            rvMentou.setLayoutManager(manager);
            ImageCommonAdapter mdxzImageAdapter = new ImageCommonAdapter(R.layout.item_image_xiao, img51List);
            rvMentou.setAdapter(mdxzImageAdapter);
            List<String> pics = new ArrayList<>();
            for (int i = 0; i < img51List.size(); i++) {
                pics.add("http://images.store-server.example:8083/img/" + img51List.get(i));
            }
            final TransferConfig config = TransferConfig.build()
                    .setSourceImageList(pics)
                    .setProgressIndicator(new ProgressBarIndicator())
                    .setIndexIndicator(new CircleIndexIndicator())
                    .setMissPlaceHolder(R.drawable.ic_empty_photo)
                    .setErrorPlaceHolder(R.drawable.ic_empty_photo)
                    .setJustLoadHitImage(true)
                    .setOnLongClcikListener(new Transferee.OnTransfereeLongClickListener() {
                        @Override
                        public void onLongClick(ImageView imageView, int pos) {
                            CommonUtils.saveImageByUniversal(MDXZActivityXQ.this, imageView, true);
                        }
                    })
                    .bindRecyclerView(rvMentou, R.id.iv_image);
            // Opens the rvMentou viewer at the tapped position.
            mdxzImageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    config.setNowThumbnailIndex(position);
                    Transferee.getDefault(MDXZActivityXQ.this).apply(config).show();
                }
            });
        }

        // Same steps for img52List in the Xingxiang section.
        if (img52List.size() <= 0) {
            llXingxiang.setVisibility(View.GONE);
        } else {
            llXingxiang.setVisibility(View.VISIBLE);
            FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, LinearLayoutManager.VERTICAL, false);
            rvXingxiang.setLayoutManager(manager);
            ImageCommonAdapter mdxzImageAdapter = new ImageCommonAdapter(R.layout.item_image_xiao, img52List);
            rvXingxiang.setAdapter(mdxzImageAdapter);
            List<String> pics = new ArrayList<>();
            for (int i = 0; i < img52List.size(); i++) {
                pics.add("http://images.store-server.example:8083/img/" + img52List.get(i));
            }
            final TransferConfig config = TransferConfig.build()
                    .setSourceImageList(pics)
                    .setProgressIndicator(new ProgressBarIndicator())
                    .setIndexIndicator(new CircleIndexIndicator())
                    .setMissPlaceHolder(R.drawable.ic_empty_photo)
                    .setErrorPlaceHolder(R.drawable.ic_empty_photo)
                    .setJustLoadHitImage(true)
                    .setOnLongClcikListener(new Transferee.OnTransfereeLongClickListener() {
                        @Override
                        public void onLongClick(ImageView imageView, int pos) {
                            CommonUtils.saveImageByUniversal(MDXZActivityXQ.this, imageView, true);
                        }
                    })
                    .bindRecyclerView(rvXingxiang, R.id.iv_image);
            // Opens the rvXingxiang viewer at the tapped position.
            mdxzImageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    config.setNowThumbnailIndex(position);
                    Transferee.getDefault(MDXZActivityXQ.this).apply(config).show();
                }
            });
        }

        // Same steps for img53List in the Paimian section.
        if (img53List.size() <= 0) {
            llPaimian.setVisibility(View.GONE);
        } else {
            llPaimian.setVisibility(View.VISIBLE);
            FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, LinearLayoutManager.VERTICAL, false);
            rvPaimian.setLayoutManager(manager);
            ImageCommonAdapter mdxzImageAdapter = new ImageCommonAdapter(R.layout.item_image_xiao, img53List);
            rvPaimian.setAdapter(mdxzImageAdapter);
            List<String> pics = new ArrayList<>();
            for (int i = 0; i < img53List.size(); i++) {
                pics.add("http://images.store-server.example:8083/img/" + img53List.get(i));
            }
            final TransferConfig config = TransferConfig.build()
                    .setSourceImageList(pics)
                    .setProgressIndicator(new ProgressBarIndicator())
                    .setIndexIndicator(new CircleIndexIndicator())
                    .setMissPlaceHolder(R.drawable.ic_empty_photo)
                    .setErrorPlaceHolder(R.drawable.ic_empty_photo)
                    .setJustLoadHitImage(true)
                    .setOnLongClcikListener(new Transferee.OnTransfereeLongClickListener() {
                        @Override
                        public void onLongClick(ImageView imageView, int pos) {
                            CommonUtils.saveImageByUniversal(MDXZActivityXQ.this, imageView, true);
                        }
                    })
                    .bindRecyclerView(rvPaimian, R.id.iv_image);
            // Opens the rvPaimian viewer at the tapped position.
            mdxzImageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    config.setNowThumbnailIndex(position);
                    Transferee.getDefault(MDXZActivityXQ.this).apply(config).show();
                }
            });
        }
        // Same steps for img54List in the Duitou section.
        if (img54List.size() <= 0) {
            llDuitou.setVisibility(View.GONE);
        } else {
            llDuitou.setVisibility(View.VISIBLE);
            FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, LinearLayoutManager.VERTICAL, false);
            rvDuitou.setLayoutManager(manager);
            ImageCommonAdapter mdxzImageAdapter = new ImageCommonAdapter(R.layout.item_image_xiao, img54List);
            rvDuitou.setAdapter(mdxzImageAdapter);
            List<String> pics = new ArrayList<>();
            for (int i = 0; i < img54List.size(); i++) {
                pics.add("http://images.store-server.example:8083/img/" + img54List.get(i));
            }
            final TransferConfig config = TransferConfig.build()
                    .setSourceImageList(pics)
                    .setProgressIndicator(new ProgressBarIndicator())
                    .setIndexIndicator(new CircleIndexIndicator())
                    .setMissPlaceHolder(R.drawable.ic_empty_photo)
                    .setErrorPlaceHolder(R.drawable.ic_empty_photo)
                    .setJustLoadHitImage(true)
                    .setOnLongClcikListener(new Transferee.OnTransfereeLongClickListener() {
                        @Override
                        public void onLongClick(ImageView imageView, int pos) {
                            CommonUtils.saveImageByUniversal(MDXZActivityXQ.this, imageView, true);
                        }
                    })
                    .bindRecyclerView(rvDuitou, R.id.iv_image);
            // Opens the rvDuitou viewer at the tapped position.
            mdxzImageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    config.setNowThumbnailIndex(position);
                    Transferee.getDefault(MDXZActivityXQ.this).apply(config).show();
                }
            });
        }
        // Same steps for img55List in the Other section, wrapped by llOhter.
        if (img55List.size() <= 0) {
            llOhter.setVisibility(View.GONE);
        } else {
            llOhter.setVisibility(View.VISIBLE);
            FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, LinearLayoutManager.VERTICAL, false);
            rvOther.setLayoutManager(manager);
            ImageCommonAdapter mdxzImageAdapter = new ImageCommonAdapter(R.layout.item_image_xiao, img55List);
            rvOther.setAdapter(mdxzImageAdapter);
            List<String> pics = new ArrayList<>();
            for (int i = 0; i < img55List.size(); i++) {
                pics.add("http://images.store-server.example:8083/img/" + img55List.get(i));
            }
            final TransferConfig config = TransferConfig.build()
                    .setSourceImageList(pics)
                    .setProgressIndicator(new ProgressBarIndicator())
                    .setIndexIndicator(new CircleIndexIndicator())
                    .setMissPlaceHolder(R.drawable.ic_empty_photo)
                    .setErrorPlaceHolder(R.drawable.ic_empty_photo)
                    .setJustLoadHitImage(true)
                    .setOnLongClcikListener(new Transferee.OnTransfereeLongClickListener() {
                        @Override
                        public void onLongClick(ImageView imageView, int pos) {
                            CommonUtils.saveImageByUniversal(MDXZActivityXQ.this, imageView, true);
                        }
                    })
                    .bindRecyclerView(rvOther, R.id.iv_image);
            // Opens the rvOther viewer at the tapped position.
            mdxzImageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    config.setNowThumbnailIndex(position);
                    Transferee.getDefault(MDXZActivityXQ.this).apply(config).show();
                }
            });
        }
    }

    /**
     * Shows the hardware entries returned by getListXQware as a plain vertical list with a divider
     * between rows.
     */
    @Override
    public void showSuccessListHardwareData(List<YingJianXQActivityBean> listBean) {
        // A null or empty list only hides the section title, and rvYingjian is left as it is.
        if (listBean != null && listBean.size() > 0) {
            tvYingjianTitle.setVisibility(View.VISIBLE);
            LinearLayoutManager manager = new LinearLayoutManager(this);
            // The divider decoration is added to the RecyclerView before the manager and adapter
            // are set.
            rvYingjian.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
            rvYingjian.setLayoutManager(manager);
            // Each entry is drawn with the activity_mdxz_yingjian_image item layout, and
            // MDXZYingJianImageAdapter binds the entry to it.
            MDXZYingJianImageAdapter adapter = new MDXZYingJianImageAdapter(R.layout.activity_mdxz_yingjian_image, listBean);
            rvYingjian.setAdapter(adapter);
        } else {
            tvYingjianTitle.setVisibility(View.GONE);
        }
    }
}
