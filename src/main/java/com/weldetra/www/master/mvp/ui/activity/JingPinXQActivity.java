/*
 * Shows the details of one record chosen by the cid intent extra. On start the screen sends the
 * current user's token and that cid to the injected presenter, which reports back through
 * showSuccessData or showErrorData. A successful result fills the text views, turns numeric codes
 * into labels and builds up to three thumbnail grids, hiding any grid whose list is empty. Tapping
 * a thumbnail opens a full-screen viewer on the same image, long-pressing in the viewer calls the
 * image-saving helper, and tapping the back row closes the screen.
 */
package com.weldetra.www.master.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.weldetra.www.master.R;
import com.weldetra.www.master.mvp.base.BaseActivity;
import com.weldetra.www.master.mvp.bean.JingPinXQActivityBean;
import com.weldetra.www.master.mvp.contract.activity.JingPinXQActivityContract;
import com.weldetra.www.master.mvp.presenter.activity.JingPinXQActivityPresenter;
import com.weldetra.www.master.mvp.ui.adapter.ImageCommonAdapter;
import com.weldetra.www.master.mvp.ui.view.FullyGridLayoutManager;
import com.weldetra.www.master.mvp.ui.view.imageviewer.style.index.CircleIndexIndicator;
import com.weldetra.www.master.mvp.ui.view.imageviewer.style.progress.ProgressBarIndicator;
import com.weldetra.www.master.mvp.ui.view.imageviewer.transfer.TransferConfig;
import com.weldetra.www.master.mvp.ui.view.imageviewer.transfer.Transferee;
import com.weldetra.www.master.mvp.utils.CommonUtils;
import com.weldetra.www.master.myApplication;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class JingPinXQActivity extends BaseActivity<JingPinXQActivityPresenter> implements JingPinXQActivityContract.View {

    @BindView(R.id.black)
    LinearLayout black;
    @BindView(R.id.tv_base_title)
    TextView tvBaseTitle;
    @BindView(R.id.tv_base_right)
    TextView tvBaseRight;
    @BindView(R.id.tops)
    RelativeLayout tops;
    @BindView(R.id.tv_baifang_time)
    TextView tvBaifangTime;
    @BindView(R.id.tv_baifang_name)
    TextView tvBaifangName;
    @BindView(R.id.tv_jingpin_mingcheng)
    TextView tvJingpinMingcheng;
    @BindView(R.id.tv_jingpin_pinpai)
    TextView tvJingpinPinpai;
    @BindView(R.id.tv_chenlie)
    TextView tvChenlie;
    @BindView(R.id.tv_xinxiandu)
    TextView tvXinxiandu;
    @BindView(R.id.rv_paimian)
    RecyclerView rvPaimian;
    @BindView(R.id.rv_duitou)
    RecyclerView rvDuitou;
    @BindView(R.id.rv_xianchang)
    RecyclerView rvXianchang;
    @BindView(R.id.tv_cuxiao_huodong)
    TextView tvCuxiaoHuodong;
    @BindView(R.id.ll_paimian)
    LinearLayout llPaimian;
    @BindView(R.id.ll_duitou)
    LinearLayout llDuitou;
    @BindView(R.id.ll_xianchang)
    LinearLayout llXianchang;
    @BindView(R.id.time_begin)
    TextView timeBegin;
    @BindView(R.id.time_end)
    TextView timeEnd;
    @BindView(R.id.et_mark)
    TextView etMark;
    /**
     * Holds the detail request parameters as a field; each initEventAndData call puts the same two
     * keys again, so old values are overwritten and no extra keys build up.
     */
    HashMap<String, String> searchMap = new HashMap<>();

    @Override
    public int getLayout() {
        return R.layout.activity_jingpin_xq;
    }

    @Override
    public void initInject() {
        // Asks the activity component to inject this screen; the field it fills is mPresenter, the
        // one that JingPinXQActivity_MembersInjector sets.
        getActivityComponent().inject(this);
    }

    @Override
    public void initEventAndData() {
        tvBaseTitle.setText("竞品详情");
        // If the extra is absent this is null, and null is still stored under cid, because HashMap
        // accepts null values.
        String cid = getIntent().getStringExtra("cid");
        searchMap.put("tokenId", myApplication.getUser(JingPinXQActivity.this).getTokenId());
        searchMap.put("cid", cid);
        // Starts the detail request; nothing is drawn here, as the screen is filled later in
        // showSuccessData.
        mPresenter.jpgldetail(searchMap);
    }

    /**
     * Failures are dropped silently, so the screen keeps whatever the layout shows by default.
     */
    @Override
    public void showErrorData(String msg) {
    }

    @Override
    public void showSuccessData(JingPinXQActivityBean bean) {
        // These fields are copied from the bean as they are, with no formatting or checks.
        tvBaifangTime.setText(bean.getUploadtime());
        tvBaifangName.setText(bean.getUploader());
        tvJingpinMingcheng.setText(bean.getCname());
        tvJingpinPinpai.setText(bean.getBrand());
        timeBegin.setText(bean.getActtime_start());
        timeEnd.setText(bean.getActtime_end());
        etMark.setText(bean.getScontent());

        // Maps stype codes 1, 2 and 3 to three labels; any other code leaves tvXinxiandu
        // untouched.
        String stype = bean.getStype();
        if (stype.equals("1")) {
            tvXinxiandu.setText("好");
        } else if (stype.equals("2")) {
            tvXinxiandu.setText("一般");
        } else if (stype.equals("3")) {
            tvXinxiandu.setText("差");
        }
        // Appending an empty string turns the value into text whatever its type (the number 2
        // becomes "2"), so a null becomes the text null, matches none of the four codes and leaves
        // tvChenlie untouched.
        String displayState = bean.getDisplayState()+"";
        if (displayState.equals("1")) {
            tvChenlie.setText("非常好");
        } else if (displayState.equals("2")) {
            tvChenlie.setText("较好");
        } else if (displayState.equals("3")) {
            tvChenlie.setText("一般");
        }else if(displayState.equals("4")){
            tvChenlie.setText("差");
        }
        tvCuxiaoHuodong.setText(bean.getActname());
        // The three lists get the same treatment: an empty list hides its section, and a non-empty
        // one gets a grid, a viewer config and a tap handler.
        List<String> urlList = bean.getUrlList();
        List<String> eurlList = bean.getEurlList();
        List<String> surlList = bean.getSurlList();
        if (urlList.size() > 0) {
            llPaimian.setVisibility(View.VISIBLE);
            //显示拍面照片
            FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
            rvPaimian.setLayoutManager(manager);
            // The adapter receives the raw names while the viewer below receives full URLs built
            // in the same order, so a grid position and a viewer index always point to the same
            // photo.
            ImageCommonAdapter adapter = new ImageCommonAdapter(R.layout.item_image_xiao, urlList);
            rvPaimian.setAdapter(adapter);
            List<String> sourceImageList = new ArrayList<>();
            // Each name gets the fixed image-server prefix; for example a.jpg becomes that prefix
            // followed by a.jpg, and names that already hold a full URL would be prefixed as well.
            for (int i = 0; i < urlList.size(); i++) {
                sourceImageList.add("http://img.example:8083/img/" + urlList.get(i));
            }
            // Missing and failed images both fall back to the same empty-photo drawable, while the
            // two indicators show load progress and the current page.
            TransferConfig config = TransferConfig
                    .build()
                    .setSourceImageList(sourceImageList)
                    .setProgressIndicator(new ProgressBarIndicator())
                    .setIndexIndicator(new CircleIndexIndicator())
                    .setMissPlaceHolder(R.drawable.ic_empty_photo)
                    .setErrorPlaceHolder(R.drawable.ic_empty_photo)
                    .setJustLoadHitImage(true)
                    .setOnLongClcikListener(new Transferee.OnTransfereeLongClickListener() {
                        @Override
                        public void onLongClick(ImageView imageView, int pos) {
                            // A long press in the viewer passes the pressed image view to the
                            // shared saving helper.
                            CommonUtils.saveImageByUniversal(JingPinXQActivity.this, imageView, true);
                        }
                    }).bindRecyclerView(rvPaimian, R.id.iv_image);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The index has to be set before show, so the viewer opens on the tapped
                    // thumbnail instead of the last index used; config is shared by every tap on
                    // this grid.
                    config.setNowThumbnailIndex(position);
                    Transferee.getDefault(JingPinXQActivity.this).apply(config).show();
                }
            });
        } else {
            // GONE rather than INVISIBLE, so an empty section also gives up its space in the
            // layout.
            llPaimian.setVisibility(View.GONE);
        }
        // Same steps as the first section, applied to eurlList, rvDuitou and llDuitou.
        if (eurlList.size() > 0) {
            llDuitou.setVisibility(View.VISIBLE);
            //显示堆头照片
            FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
            rvDuitou.setLayoutManager(manager);
            ImageCommonAdapter adapter = new ImageCommonAdapter(R.layout.item_image_xiao, eurlList);
            rvDuitou.setAdapter(adapter);
            List<String> sourceImageList = new ArrayList<>();
            for (int i = 0; i < eurlList.size(); i++) {
                sourceImageList.add("http://img.example:8083/img/" + eurlList.get(i));
            }
            TransferConfig config = TransferConfig
                    .build()
                    .setSourceImageList(sourceImageList)
                    .setProgressIndicator(new ProgressBarIndicator())
                    .setIndexIndicator(new CircleIndexIndicator())
                    .setMissPlaceHolder(R.drawable.ic_empty_photo)
                    .setErrorPlaceHolder(R.drawable.ic_empty_photo)
                    .setJustLoadHitImage(true)
                    .setOnLongClcikListener(new Transferee.OnTransfereeLongClickListener() {
                        @Override
                        public void onLongClick(ImageView imageView, int pos) {
                            CommonUtils.saveImageByUniversal(JingPinXQActivity.this, imageView, true);
                        }
                    }).bindRecyclerView(rvDuitou, R.id.iv_image);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    config.setNowThumbnailIndex(position);
                    Transferee.getDefault(JingPinXQActivity.this).apply(config).show();
                }
            });
        } else {
            llDuitou.setVisibility(View.GONE);
        }
        // Same steps again for surlList, rvXianchang and llXianchang.
        if (surlList.size() > 0) {
            llXianchang.setVisibility(View.VISIBLE);
            //显示现场照片
            FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
            rvXianchang.setLayoutManager(manager);
            ImageCommonAdapter adapter = new ImageCommonAdapter(R.layout.item_image_xiao, surlList);
            rvXianchang.setAdapter(adapter);
            List<String> sourceImageList = new ArrayList<>();
            for (int i = 0; i < surlList.size(); i++) {
                sourceImageList.add("http://img.example:8083/img/" + surlList.get(i));
            }
            TransferConfig config = TransferConfig
                    .build()
                    .setSourceImageList(sourceImageList)
                    .setProgressIndicator(new ProgressBarIndicator())
                    .setIndexIndicator(new CircleIndexIndicator())
                    .setMissPlaceHolder(R.drawable.ic_empty_photo)
                    .setErrorPlaceHolder(R.drawable.ic_empty_photo)
                    .setJustLoadHitImage(true)
                    .setOnLongClcikListener(new Transferee.OnTransfereeLongClickListener() {
                        @Override
                        public void onLongClick(ImageView imageView, int pos) {
                            CommonUtils.saveImageByUniversal(JingPinXQActivity.this, imageView, true);
                        }
                    }).bindRecyclerView(rvXianchang, R.id.iv_image);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    config.setNowThumbnailIndex(position);
                    Transferee.getDefault(JingPinXQActivity.this).apply(config).show();
                }
            });
        } else {
            llXianchang.setVisibility(View.GONE);
        }

    }

    @OnClick(R.id.black)
    public void onViewClicked() {
        // Closes the screen; the request started in initEventAndData is not cancelled here.
        finish();
    }
}
