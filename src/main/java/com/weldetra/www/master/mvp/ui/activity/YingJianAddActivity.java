package com.weldetra.www.master.mvp.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.CustomerDetail;
import com.weldetra.www.master.mvp.base.BaseActivity;
import com.weldetra.www.master.mvp.bean.YingJianAddActivityBean;
import com.weldetra.www.master.mvp.bean.YingjianAddBean;
import com.weldetra.www.master.mvp.contract.activity.YingJianAddActivityContract;
import com.weldetra.www.master.mvp.presenter.activity.YingJianAddActivityPresenter;
import com.weldetra.www.master.mvp.ui.adapter.GridImageAdapter;
import com.weldetra.www.master.mvp.ui.camera.OrdinaryCameraPreviewActivity;
import com.weldetra.www.master.mvp.ui.view.FullyGridLayoutManager;
import com.weldetra.www.master.mvp.utils.ToastUtil;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 硬件新增: registers one hardware item placed in the signed-in store. Photos go up first with
 * refId = the new record's cid, then the record is posted as "jsons".
 */
public class YingJianAddActivity extends BaseActivity<YingJianAddActivityPresenter> implements YingJianAddActivityContract.View {

    @BindView(R.id.black)
    LinearLayout black;
    @BindView(R.id.tv_base_title)
    TextView tvBaseTitle;
    @BindView(R.id.tv_base_right)
    TextView tvBaseRight;
    @BindView(R.id.tv_stype_name)
    TextView tvStypeName;
    @BindView(R.id.et_warenumber)
    EditText etWarenumber;
    @BindView(R.id.et_cash)
    EditText etCash;
    @BindView(R.id.et_cashmoney)
    EditText etCashmoney;
    @BindView(R.id.et_costsubsidyway)
    EditText etCostsubsidyway;
    @BindView(R.id.et_costmoney)
    EditText etCostmoney;
    @BindView(R.id.et_mark)
    EditText etMark;
    @BindView(R.id.rv_image)
    RecyclerView rvImage;

    public static final int IMAGE = 6;
    YingjianAddBean addBean = new YingjianAddBean();
    HashMap<String, String> saveMap = new HashMap<>();
    List<YingJianAddActivityBean> typeList;
    private List<LocalMedia> imageList = new ArrayList<>();
    private GridImageAdapter imageAdapter;
    private AlertDialog dia;

    @Override
    public int getLayout() {
        return R.layout.activity_yingjian_add;
    }

    @Override
    public void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    public void initEventAndData() {
        CustomerDetail cus = myUtil.checkRegister(this);
        if (cus == null) {
            ToastUtil.showToast("请先签到");
            finish();
            return;
        }
        tvBaseTitle.setText("硬件新增");
        tvBaseRight.setText("提交");
        tvBaseRight.setVisibility(View.VISIBLE);
        addBean.setCid(UUID.randomUUID().toString().replace("-", ""));
        addBean.setCustomer_id(cus.getScid());
        rvImage.setLayoutManager(new FullyGridLayoutManager(this, 4, FullyGridLayoutManager.VERTICAL, false));
        imageAdapter = new GridImageAdapter(this, new GridImageAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                Intent intent = new Intent(YingJianAddActivity.this, OrdinaryCameraPreviewActivity.class);
                intent.putExtra("CameraModel", 0);
                startActivityForResult(intent, IMAGE);
            }
        });
        imageAdapter.setList(imageList);
        rvImage.setAdapter(imageAdapter);
        saveMap.put("tokenId", myApplication.getUser(this).getTokenId());
        HashMap<String, String> typeMap = new HashMap<>();
        typeMap.put("tokenId", myApplication.getUser(this).getTokenId());
        mPresenter.queryTypeHardware(typeMap);
    }

    @Override
    public void showSuccessData(List<YingJianAddActivityBean> list) {
        typeList = list;
    }

    @Override
    public void showSuccessImageData(String s) {
        save();
    }

    @Override
    public void showSuccessAddData(String s) {
        ToastUtil.showToast("保存成功");
        finish();
    }

    @Override
    public void showErrorImageData(String imgData) {
        ToastUtil.showToast("图片上传失败");
    }

    @Override
    public void showErrorData(String errorMessage) {
    }

    private void save() {
        addBean.setWarenumber(etWarenumber.getText().toString().trim());
        addBean.setCash(etCash.getText().toString().trim());
        addBean.setCashmoney(etCashmoney.getText().toString().trim());
        addBean.setCostsubsidyway(etCostsubsidyway.getText().toString().trim());
        addBean.setCostmoney(etCostmoney.getText().toString().trim());
        addBean.setSmark(etMark.getText().toString().trim());
        saveMap.put("jsons", new Gson().toJson(addBean));
        mPresenter.addHardware(saveMap);
    }

    @OnClick({R.id.black, R.id.tv_base_right, R.id.tv_stype_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.black:
                finish();
                break;
            case R.id.tv_stype_name:
                if (typeList == null || typeList.size() == 0) {
                    ToastUtil.showToast("没有可选择的硬件类型");
                    return;
                }
                List<String> names = new ArrayList<>();
                for (YingJianAddActivityBean b : typeList) {
                    names.add(b.getStype_name());
                }
                dia = myUtil.getdialog(W, H, dia, this, "请选择硬件类型", names, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                        addBean.setStype(typeList.get(position).getCid());
                        addBean.setHardwaretypes(typeList.get(position).getStype_name());
                        tvStypeName.setText(typeList.get(position).getStype_name());
                        dia.dismiss();
                    }
                }, null);
                break;
            case R.id.tv_base_right:
                if (TextUtils.isEmpty(addBean.getStype())) {
                    ToastUtil.showToast("请选择硬件类型");
                    return;
                }
                if (TextUtils.isEmpty(etWarenumber.getText().toString().trim())) {
                    ToastUtil.showToast("请输入硬件编号");
                    return;
                }
                if (imageList.size() == 0) {
                    save();
                    return;
                }
                HashMap<String, RequestBody> imageMap = new HashMap<>();
                MediaType text = MediaType.parse("text/plain;charset=UTF-8");
                imageMap.put("tokenId", RequestBody.create(text, myApplication.getUser(this).getTokenId()));
                imageMap.put("refId", RequestBody.create(text, addBean.getCid()));
                imageMap.put("flag", RequestBody.create(text, "59"));
                for (LocalMedia media : imageList) {
                    File f = new File(media.getPath());
                    imageMap.put("upload_files\"; filename=\"" + f.getName(),
                            RequestBody.create(MediaType.parse("multipart/form-data;charset=UTF-8"), f));
                }
                mPresenter.yingJianAddImage(imageMap);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == IMAGE && resultCode != RESULT_CANCELED) {
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(data.getStringExtra("path"));
            imageList.add(localMedia);
            imageAdapter.notifyDataSetChanged();
        }
    }
}
