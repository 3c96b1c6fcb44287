/*
 * Builds a form for recording a competing product at the store the user is currently signed in to,
 * uploads its photos, then saves the record. initOld loads the signed-in store, creates one random
 * id and registers an auto-sign-out receiver; initEvent wires three photo grids, two rating radio
 * groups and three multipart maps that all share that id. Photos come back from the camera screen
 * through onActivityResult. On submit the form is checked, one upload per non-empty grid is sent,
 * and showSuccessImageData counts the successful replies; the last one triggers the save call with
 * the record serialized as JSON.
 */
package com.weldetra.www.master.mvp.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.CustomerDetail;
import com.weldetra.www.master.bean.GoodsCompeting;
import com.weldetra.www.master.mvp.base.BaseActivity;
import com.weldetra.www.master.mvp.contract.activity.AddJPActivityContract;
import com.weldetra.www.master.mvp.presenter.activity.AddJPActivityPresenter;
import com.weldetra.www.master.mvp.presenter.net.upload.ProgressRequestBody;
import com.weldetra.www.master.mvp.presenter.net.upload.ReqProgressCallBack;
import com.weldetra.www.master.mvp.ui.adapter.GridImageAdapter;
import com.weldetra.www.master.mvp.ui.camera.OrdinaryCameraPreviewActivity;
import com.weldetra.www.master.mvp.ui.view.FullyGridLayoutManager;
import com.weldetra.www.master.mvp.ui.view.timeselector.CustomDatePicker;
import com.weldetra.www.master.mvp.utils.DateFormatUtils;
import com.weldetra.www.master.mvp.utils.ProgressBarPopwUtils;
import com.weldetra.www.master.mvp.utils.ToastUtil;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Presenter callbacks arrive through the contract View methods: showSuccessImageData once per
 * photo upload, then showSuccessData or showErrorData.
 */
public class AddJPActivity extends BaseActivity<AddJPActivityPresenter> implements AddJPActivityContract.View {


    @BindView(R.id.black)
    LinearLayout    black;
    @BindView(R.id.tv_base_title)
    TextView        tvBaseTitle;
    @BindView(R.id.tv_base_right)
    TextView        tvBaseRight;
    @BindView(R.id.tops)
    RelativeLayout  tops;
    @BindView(R.id.tv_mendian_name)
    TextView        tvMendianName;
    @BindView(R.id.tv_mendian_address)
    TextView        tvMendianAddress;
    @BindView(R.id.et_jingpin_name)
    EditText        etJingpinName;
    @BindView(R.id.et_jingpin_pinpai)
    EditText        etJingpinPinpai;
    @BindView(R.id.rv_paimian)
    RecyclerView    rvPaimian;
    @BindView(R.id.rv_duitou)
    RecyclerView    rvDuitou;
    @BindView(R.id.rv_xianchang)
    RecyclerView    rvXianchang;
    @BindView(R.id.time_begin)
    TextView        timeBegin;
    @BindView(R.id.time_end)
    TextView        timeEnd;
    @BindView(R.id.et_mark)
    EditText        etMark;
    @BindView(R.id.et_huodong_name)
    EditText        etHuodongName;
    @BindView(R.id.tb_01)
    RadioButton     tb01;
    @BindView(R.id.rb_grop)
    RadioGroup      rbGrop;
    @BindView(R.id.rb_grop_chenlie)
    RadioGroup      rbGropChenlie;

    /**
     * Record being built; the radio listeners and the submit handler fill it, and it is serialized
     * only once every photo upload has succeeded.
     */
    GoodsCompeting uploadBean;
    BroadcastReceiver bro;
    /**
     * Store from myUtil.checkRegister; null means no sign-in, and the activity finishes at once.
     */
    CustomerDetail cus;
    /**
     * Random UUID with its four dashes removed, so 36 characters become 32; used as the record's
     * cid and as refId on every photo upload.
     */
    private String uuid;
    /**
     * Plain form fields for addJP: tokenId and both dates are set on start, the pickers update the
     * dates, and "jsons" is added last in showSuccessImageData.
     */
    HashMap<String, String> saveMap = new HashMap<>();

    /**
     * Total photos across the three grids at submit; the denominator of the progress popup.
     */
    private int allImage = 0;
    /**
     * Upload requests sent, one per non-empty grid, so 0 to 3; successType counts successful
     * replies against it and tempImage counts finished file parts for the progress text.
     */
    private int imageType = 0;
    private int successType = 0;
    private int tempImage = 0;
    private ProgressBarPopwUtils progressBarPopwUtils;

    @Override public int getLayout() {
        return R.layout.activity_add_jp;
    }

    /**
     * initOld must run first because it sets cus, uuid and uploadBean, which everything below
     * reads.
     */
    @Override public void initEventAndData() {
        initOld();
        // no signed-in store: the activity is already finishing
        if (cus == null) {
            return;
        }
        tvBaseTitle.setText("新增竞品");
        tvBaseRight.setText("提交");
        tvBaseRight.setVisibility(View.VISIBLE);
        // Up to API 23 a plain file Uri is used; newer versions get a content Uri from
        // FileProvider under this authority, because file Uris may not be handed to other apps
        // there.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            imageUri = Uri.fromFile(
                    new File(Environment.getExternalStorageDirectory(), "temp.jpg"));
        } else {
            imageUri = FileProvider.getUriForFile(this,
                    "com.weldetra.www.master.fileProvider",
                    new File(Environment.getExternalStorageDirectory(),
                            "temp.jpg"));
        }
        // Today's date, so a submit without touching the pickers still sends an equal start and
        // end.
        endTimestamp=DateFormatUtils.long2Str(System.currentTimeMillis(),false);
        timeBegin.setText(endTimestamp);
        timeEnd.setText(endTimestamp);
        startTime = endTime = endTimestamp;

        saveMap.put("tokenId", myApplication.getUser(this).getTokenId());
        saveMap.put("acttime_start",startTime);
        saveMap.put("acttime_end",endTime);
        initEvent();
    }

    /**
     * Loads the signed-in store into the header and into uploadBean, and creates the shared record
     * id.
     */
    private void initOld() {
        bro = new BroadcastReceiver() {
            @Override public void onReceive(Context context, Intent intent) {
                Toast.makeText(context, "您已离开签到门店，系统已帮您自动签退", Toast.LENGTH_LONG).show();
                finish();
            }
        };
        // Registered before the sign-in check, so onDestroy has a receiver to unregister even when
        // the activity finishes right away.
        registerReceiver(bro, new IntentFilter(myApplication.auto_Register_out));
        cus = myUtil.checkRegister(this);
        if (cus == null) {
            finish();
        } else {
            uuid = UUID.randomUUID().toString().replace("-", "");
            uploadBean = new GoodsCompeting();
            uploadBean.setCid(uuid);
            // String concatenation turns a null name or address into the text "null" instead of
            // throwing.
            tvMendianName.setText("" + cus.getCname());
            tvMendianAddress.setText("" + cus.getAddress());
            uploadBean.setCusname("" + cus.getCname());
            uploadBean.setAddress("" + cus.getAddress());
            uploadBean.setCustomer_id(cus.getScid());
        }
    }

    /**
     * One adapter per grid; each one gets its own add-photo listener below.
     */
    private GridImageAdapter paimianAdapter;
    private GridImageAdapter duitouAdapter;
    private GridImageAdapter otherAdapter;

    /**
     * All three listeners open the camera with CameraModel 0; only the request code differs, and
     * onActivityResult uses it to choose the list.
     */
    private GridImageAdapter.onAddPicClickListener paimianAddPicClickListener =
            new GridImageAdapter.onAddPicClickListener() {
                @Override public void onAddPicClick() {
                    Intent intent =
                            new Intent(AddJPActivity.this, OrdinaryCameraPreviewActivity.class);
                    intent.putExtra("CameraModel", 0);
                    AddJPActivity.this.startActivityForResult(intent, PAIMIAN);
                }
            };
    private GridImageAdapter.onAddPicClickListener duitouAddPicClickListener =
            new GridImageAdapter.onAddPicClickListener() {
                @Override public void onAddPicClick() {
                    Intent intent =
                            new Intent(AddJPActivity.this, OrdinaryCameraPreviewActivity.class);
                    intent.putExtra("CameraModel", 0);
                    AddJPActivity.this.startActivityForResult(intent, DUITOU);
                }
            };
    private GridImageAdapter.onAddPicClickListener otherAddPicClickListener =
            new GridImageAdapter.onAddPicClickListener() {
                @Override public void onAddPicClick() {
                    Intent intent =
                            new Intent(AddJPActivity.this, OrdinaryCameraPreviewActivity.class);
                    intent.putExtra("CameraModel", 0);
                    AddJPActivity.this.startActivityForResult(intent, OTHER);
                }
            };
    /**
     * The list given to the adapter through setList; onActivityResult appends to it and then
     * notifies that adapter.
     */
    private List<LocalMedia> paimianList = new ArrayList<>();
    /**
     * Multipart parts for one grid's upload; LinkedHashMap keeps tokenId, refId and flag ahead of
     * the file parts added at submit.
     */
    LinkedHashMap<String, RequestBody> paimianMap = new LinkedHashMap<>();
    private List<LocalMedia> duitouList = new ArrayList<>();
    LinkedHashMap<String, RequestBody> duitouMap = new LinkedHashMap<>();
    private List<LocalMedia> ohterList = new ArrayList<>();
    LinkedHashMap<String, RequestBody> ohterMap = new LinkedHashMap<>();

    private void initEvent() {

        // Each RecyclerView needs its own LayoutManager, since one manager cannot be attached to
        // two views; all three are four-column grids.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, FullyGridLayoutManager.VERTICAL, false);
        FullyGridLayoutManager manager1 = new FullyGridLayoutManager(this, 4, FullyGridLayoutManager.VERTICAL, false);
        FullyGridLayoutManager manager2 = new FullyGridLayoutManager(this, 4, FullyGridLayoutManager.VERTICAL, false);
        rvPaimian.setLayoutManager(manager);
        rvDuitou.setLayoutManager(manager1);
        rvXianchang.setLayoutManager(manager2);
        paimianAdapter = new GridImageAdapter(this, paimianAddPicClickListener);
        duitouAdapter = new GridImageAdapter(this, duitouAddPicClickListener);
        otherAdapter = new GridImageAdapter(this, otherAddPicClickListener);
        paimianAdapter.setList(paimianList);
        rvPaimian.setAdapter(paimianAdapter);
        duitouAdapter.setList(duitouList);
        rvDuitou.setAdapter(duitouAdapter);
        otherAdapter.setList(ohterList);
        rvXianchang.setAdapter(otherAdapter);

        // Values used when neither radio group is ever changed: product rating 1 and display
        // rating 1.
        uploadBean.setProduct("好");
        uploadBean.setStype(1);
        uploadBean.setDisplayState(1);
        rbGropChenlie.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reads the checked button's label and maps it to a code: 非常好 to 1, 较好 to 2, 一般 to
                // 3, 差 to 4; any other label keeps the previous values.
                String selected = ((RadioButton) findViewById(
                        rbGropChenlie.getCheckedRadioButtonId())).getText().toString().trim();
                if (selected.equals("非常好")) {
                    uploadBean.setDisplayState(1);
                    uploadBean.setDisplayState_str("非常好");
                } else if (selected.equals("较好")) {
                    uploadBean.setDisplayState(2);
                    uploadBean.setDisplayState_str("较好");
                } else if (selected.equals("一般")) {
                    uploadBean.setDisplayState(3);
                    uploadBean.setDisplayState_str("一般");
                } else if (selected.equals("差")) {
                    uploadBean.setDisplayState(4);
                    uploadBean.setDisplayState_str("差");
                }
            }
        });

        rbGrop.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(RadioGroup group, int checkedId) {
                String selected =
                        ((RadioButton) findViewById(rbGrop.getCheckedRadioButtonId())).getText()
                                .toString()
                                .trim();
                // The raw label is stored first; the three known labels then set stype 1 to 3,
                // while an unknown label keeps its text with the old stype.
                uploadBean.setProduct(selected);
                if (selected.equals("好")) {
                    uploadBean.setStype(1);
                    uploadBean.setProduct("好");
                } else if (selected.equals("一般")) {
                    uploadBean.setStype(2);
                    uploadBean.setProduct("一般");
                } else if (selected.equals("差")) {
                    uploadBean.setStype(3);
                    uploadBean.setProduct("差");
                }
            }
        });
        // All three maps carry the same token and refId; only the flag differs, 6, 7 or 12, which
        // marks which grid the photos come from.
        paimianMap.put("tokenId", RequestBody.create(MediaType.parse("text/plain;charset=UTF-8"),
                myApplication.getUser(this).getTokenId()));
        paimianMap.put("refId", RequestBody.create(MediaType.parse("text/plain;charset=UTF-8"),
                uuid));
        paimianMap.put("flag", RequestBody.create(MediaType.parse("text/plain;charset=UTF-8"),
                "6"));

        duitouMap.put("tokenId", RequestBody.create(MediaType.parse("text/plain;charset=UTF-8"),
                myApplication.getUser(this).getTokenId()));
        duitouMap.put("refId", RequestBody.create(MediaType.parse("text/plain;charset=UTF-8"),
                uuid));
        duitouMap.put("flag", RequestBody.create(MediaType.parse("text/plain;charset=UTF-8"),
                "7"));
        ohterMap.put("tokenId", RequestBody.create(MediaType.parse("text/plain;charset=UTF-8"),
                myApplication.getUser(this).getTokenId()));
        ohterMap.put("refId", RequestBody.create(MediaType.parse("text/plain;charset=UTF-8"), uuid));
        ohterMap.put("flag", RequestBody.create(MediaType.parse("text/plain;charset=UTF-8"), "12"));
    }

    @Override public void initInject() {
        getActivityComponent().inject(this);
    }

    /**
     * Called after addJP succeeds; the screen closes.
     */
    @Override public void showSuccessData(String body) {
        ToastUtil.showToast("保存成功");
        finish();
    }

    /**
     * Reached from either a photo upload or the final save; it hides both the progress popup and
     * the wait dialog.
     */
    @Override public void showErrorData(String str) {
        if (progressBarPopwUtils != null) {
            progressBarPopwUtils.dismiss();
        }
        closeWaiteDialog();
        ToastUtil.showToast("保存失败");
    }

    /**
     * Example: two non-empty grids give imageType 2. The first success raises successType to 1 and
     * nothing happens; the second makes it 2, so the popup closes and the record is saved. After a
     * failed upload addJP is not sent for that submit.
     */
    @Override public void showSuccessImageData(String path) {
        successType++;
        if (successType == imageType) {
            if (progressBarPopwUtils != null) {
                progressBarPopwUtils.dismiss();
            }
            saveMap.put("jsons",new Gson().toJson(uploadBean));
            mPresenter.addJP(saveMap);
        }
    }

    @OnClick({ R.id.black, R.id.tv_base_right, R.id.time_begin, R.id.time_end }) public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.black:
                finish();
                break;
            case R.id.tv_base_right:
                // Counters start at zero on each submit so a retry is not mixed with the previous
                // attempt.
                allImage = 0;
                imageType = 0;
                successType = 0;
                tempImage = 0;
                String jpName = etJingpinName.getText().toString().trim();
                String jpPinPai = etJingpinPinpai.getText().toString().trim();
                if (TextUtils.isEmpty(jpName)) {
                    ToastUtil.showToast("请输入竞品名称");
                    return;
                }
                if (TextUtils.isEmpty(jpPinPai)) {
                    ToastUtil.showToast("请输入竞品品牌");
                    return;
                }

                // Example: 2 shelf photos, none in the second grid and 1 in the third give 3; at 0
                // nothing is uploaded.
                allImage = paimianList.size() + duitouList.size() + ohterList.size();
                if (allImage <= 0) {
                    ToastUtil.showToast("请至少上传一张照片");
                    return;
                }

                if (paimianList.size() > 0) {
                    for (int i = 0; i < paimianList.size(); i++) {
                        // Each photo becomes a file part wrapped in ProgressRequestBody, which
                        // reports how far its bytes have been written.
                        File f = new File(paimianList.get(i).getPath());
                        RequestBody requestBody =
                                RequestBody.create(
                                        MediaType.parse("multipart/form-data;charset=UTF-8"), f);
                        ProgressRequestBody progressRequestBody =
                                new ProgressRequestBody(requestBody, new ReqProgressCallBack() {
                                    @Override
                                    public void onProgress(double total, double current, String prop,
                                            boolean isEnd) {
                                        // The counter and the popup are changed only on the main
                                        // thread, and only when a part reports isEnd, so tempImage
                                        // rises by one per finished file.
                                        runOnUiThread(new Runnable() {
                                            @Override public void run() {
                                                if (isEnd) {
                                                    tempImage++;
                                                    if (progressBarPopwUtils != null) {
                                                        progressBarPopwUtils.setDes(allImage,
                                                                tempImage, prop, false);
                                                    }
                                                }
                                            }
                                        });
                                    }
                                });
                        // The key closes the part name and adds a filename, so for a.jpg the part
                        // header becomes name="upload_files"; filename="a.jpg". A second file with
                        // the same name replaces the first.
                        paimianMap.put("upload_files\"; filename=\"" + f.getName(),
                                progressRequestBody);
                    }
                    // One request per grid carries all of that grid's photos; imageType counts the
                    // requests.
                    mPresenter.yingJianAddImage(paimianMap);
                    imageType++;
                }
                if (duitouList.size() > 0) {
                    for (int i = 0; i < duitouList.size(); i++) {
                        File f = new File(duitouList.get(i).getPath());
                        RequestBody requestBody =
                                RequestBody.create(
                                        MediaType.parse("multipart/form-data;charset=UTF-8"), f);
                        ProgressRequestBody progressRequestBody =
                                new ProgressRequestBody(requestBody, new ReqProgressCallBack() {
                                    @Override
                                    public void onProgress(double total, double current, String prop,
                                            boolean isEnd) {
                                        runOnUiThread(new Runnable() {
                                            @Override public void run() {
                                                if (isEnd) {
                                                    tempImage++;
                                                    if (progressBarPopwUtils != null) {
                                                        progressBarPopwUtils.setDes(allImage,
                                                                tempImage, prop, false);
                                                    }
                                                }
                                            }
                                        });
                                    }
                                });
                        duitouMap.put("upload_files\"; filename=\"" + f.getName(),
                                progressRequestBody);
                    }
                    mPresenter.yingJianAddImage(duitouMap);
                    imageType++;
                }
                if (ohterList.size() > 0) {
                    for (int i = 0; i < ohterList.size(); i++) {
                        File f = new File(ohterList.get(i).getPath());
                        RequestBody requestBody =
                                RequestBody.create(
                                        MediaType.parse("multipart/form-data;charset=UTF-8"), f);
                        ProgressRequestBody progressRequestBody =
                                new ProgressRequestBody(requestBody, new ReqProgressCallBack() {
                                    @Override
                                    public void onProgress(double total, double current, String prop,
                                            boolean isEnd) {
                                        runOnUiThread(new Runnable() {
                                            @Override public void run() {
                                                if (isEnd) {
                                                    tempImage++;
                                                    if (progressBarPopwUtils != null) {
                                                        progressBarPopwUtils.setDes(allImage,
                                                                tempImage, prop, false);
                                                    }
                                                }
                                            }
                                        });
                                    }
                                });
                        ohterMap.put("upload_files\"; filename=\"" + f.getName(), progressRequestBody);
                    }
                    mPresenter.yingJianAddImage(ohterMap);
                    imageType++;
                }

                // The popup is created after the requests are sent; progress that arrives earlier
                // still raises tempImage but skips the display.
                progressBarPopwUtils=new ProgressBarPopwUtils(this);
                progressBarPopwUtils.setDes(allImage, tempImage,"当前上传进度0%", false);

                // Filled in after the uploads start; the values are read when showSuccessImageData
                // serializes the record.
                uploadBean.setCname(jpName);
                uploadBean.setBrand(jpPinPai);
                uploadBean.setActname(etHuodongName.getText().toString().trim());
                uploadBean.setActtime_start(startTime);
                uploadBean.setActtime_end(endTime);
                uploadBean.setScontent(etMark.getText().toString().trim());
                break;
            case R.id.time_begin:
                checkTimeBegin();
                break;
            case R.id.time_end:
                checkTimeEnd();
                break;
        }
    }

    /**
     * Set in initEventAndData to a temp.jpg in external storage.
     */
    private Uri imageUri;// 用于存储图片资源uri
    /**
     * Date strings from DateFormatUtils.long2Str; each change is copied into saveMap.
     */
    private String startTime, endTime;
    private String endTimestamp;

    private void checkTimeBegin() {
        // The picker allows dates from 2018-12-13 to 2030-12-13 and opens on today's date.
        long begin = DateFormatUtils.str2Long("2018-12-13", false);
        CustomDatePicker picker =
                new CustomDatePicker(this, new CustomDatePicker.Callback() {
            @Override public void onTimeSelected(long timestamp) {
                String picked = DateFormatUtils.long2Str(timestamp, false);
                 // The new start is kept only if compareNowTime accepts it before the current end;
                 // otherwise the label, the field and saveMap stay as they were and a toast is
                 // shown.
                 if (DateFormatUtils.compareNowTime(picked,endTime)) {
                    startTime = picked;
                    timeBegin.setText(startTime);
                    saveMap.put("acttime_start",startTime);
                } else {
                    ToastUtil.showToast("选择时间不合理");
                }
            }
        }, begin, DateFormatUtils.str2Long("2030-12-13", false));
        picker.setCancelable(true);
        picker.setCanShowPreciseTime(false);
        picker.setScrollLoop(false);
        picker.setCanShowAnim(true);
        picker.show(endTimestamp);
    }

    private void checkTimeEnd() {
        long begin = DateFormatUtils.str2Long("2018-12-13", false);
        CustomDatePicker picker =
                new CustomDatePicker(this, new CustomDatePicker.Callback() {
            @Override public void onTimeSelected(long timestamp) {
                String picked = DateFormatUtils.long2Str(timestamp, false);
                // The same check from the other side: the picked end must be accepted against the
                // current start.
                if (DateFormatUtils.compareNowTime(startTime,picked)) {
                    endTime = picked;
                    timeEnd.setText(endTime);
                    saveMap.put("acttime_end",endTime);
                } else {
                    ToastUtil.showToast("选择时间不合理");
                }
            }
        }, begin, DateFormatUtils.str2Long("2030-12-13", false));
        picker.setCancelable(true);
        picker.setCanShowPreciseTime(false);
        picker.setScrollLoop(false);
        picker.setCanShowAnim(true);
        picker.show(endTimestamp);
    }

    /**
     * Request codes that link a camera result to its grid.
     */
    public static final int PAIMIAN = 3;
    public static final int DUITOU = 4;
    public static final int OTHER = 5;

    /**
     * Turns a returned photo path into a LocalMedia item in the grid that asked for it.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result but RESULT_CANCELED is taken as a captured photo whose file path is
        // in the "path" extra.
        if (requestCode == PAIMIAN && resultCode != RESULT_CANCELED) {
            String url = data.getStringExtra("path");
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(url);
            paimianList.add(localMedia);
            paimianAdapter.notifyDataSetChanged();
        }
        if (requestCode == DUITOU && resultCode != RESULT_CANCELED) {
            String url = data.getStringExtra("path");
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(url);
            duitouList.add(localMedia);
            duitouAdapter.notifyDataSetChanged();
        }
        if (requestCode == OTHER && resultCode != RESULT_CANCELED) {
            String url = data.getStringExtra("path");
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(url);
            ohterList.add(localMedia);
            otherAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Balances the registerReceiver call made in initOld.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(bro);
    }
}
