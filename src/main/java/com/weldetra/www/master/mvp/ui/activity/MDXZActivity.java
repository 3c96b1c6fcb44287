/*
 * Records the current state of the store the user is checked into and submits it together with
 * photos. initEventAndData reads the user settings and then runs initOld, which checks permission
 * and check-in, creates the CustomerPresent record with a fresh id and prefills eight multipart
 * maps; if any check fails, the screen finishes. Counters, radio groups, an expense popup and
 * eight camera-fed photo grids then fill the record and the photo lists. Submit starts one upload
 * per non-empty photo category, and showSuccessImageData saves the record as JSON once its success
 * count equals the number of uploads started. With no photos, the record is saved at once.
 */
package com.weldetra.www.master.mvp.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.weldetra.www.master.QuanXian;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.CustomerDetail;
import com.weldetra.www.master.bean.CustomerPresent;
import com.weldetra.www.master.bean.UserInfo;
import com.weldetra.www.master.db.SharedPreferencesUtil;
import com.weldetra.www.master.mvp.base.BaseActivity;
import com.weldetra.www.master.mvp.bean.FeiYongLXBean;
import com.weldetra.www.master.mvp.bean.YingJianListBean;
import com.weldetra.www.master.mvp.contract.activity.MDXZActivityContract;
import com.weldetra.www.master.mvp.presenter.activity.MDXZActivityPresenter;
import com.weldetra.www.master.mvp.presenter.net.upload.ProgressRequestBody;
import com.weldetra.www.master.mvp.presenter.net.upload.ReqProgressCallBack;
import com.weldetra.www.master.mvp.ui.adapter.GridImageAdapter;
import com.weldetra.www.master.mvp.ui.adapter.MDXZyingjianListAdapter;
import com.weldetra.www.master.mvp.ui.camera.OrdinaryCameraPreviewActivity;
import com.weldetra.www.master.mvp.ui.camera.WaterMaskVO;
import com.weldetra.www.master.mvp.ui.view.FullyGridLayoutManager;
import com.weldetra.www.master.mvp.ui.view.timeselector.CustomDatePicker;
import com.weldetra.www.master.mvp.utils.DateFormatUtils;
import com.weldetra.www.master.mvp.utils.ProgressBarPopwUtils;
import com.weldetra.www.master.mvp.utils.ToastUtil;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.util.myUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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
 *         门店现状
 */

public class MDXZActivity extends BaseActivity<MDXZActivityPresenter> implements MDXZActivityContract.View, AMapLocationListener {


    @BindView(R.id.black)
    LinearLayout black;
    @BindView(R.id.tv_base_title)
    TextView tvBaseTitle;
    @BindView(R.id.tv_base_right)
    TextView tvBaseRight;
    @BindView(R.id.tops)
    RelativeLayout tops;
    @BindView(R.id.tb_01)
    RadioButton tb01;
    @BindView(R.id.tb_01_z)
    RadioButton tb01Z;
    @BindView(R.id.tb_01_m)
    RadioButton tb01M;
    @BindView(R.id.rb_grop_m)
    RadioGroup rbGropM;
    @BindView(R.id.rb_grop)
    RadioGroup rbGrop;
    @BindView(R.id.tb_01_feiyong)
    RadioButton tb01Feiyong;
    @BindView(R.id.rb_grop_feiyong)
    RadioGroup rbGropFeiyong;
    @BindView(R.id.tb_01_xinxian)
    RadioButton tb01Xinxian;
    @BindView(R.id.rb_grop_xinxiandu)
    RadioGroup rbGropXinxiandu;
    @BindView(R.id.rb_grop_zhifuxingshi)
    RadioGroup rbGropZhifuxingshi;
    @BindView(R.id.et_pinzhong_num)
    EditText etPinzhongNum;
    @BindView(R.id.et_huojia_num)
    EditText etHuojiaNum;
    @BindView(R.id.et_linqi_num)
    EditText etLinqiNum;
    @BindView(R.id.et_duitou_num)
    EditText etDuitouNum;
    @BindView(R.id.et_yajin_num)
    EditText etYajinNum;
    @BindView(R.id.et_mark)
    EditText etMark;
    @BindView(R.id.tv_pinzhong_jian)
    TextView tvPinzhongJian;
    @BindView(R.id.tv_pinzhong_jia)
    TextView tvPinzhongJia;
    @BindView(R.id.tv_huojia_jian)
    TextView tvHuojiaJian;
    @BindView(R.id.tv_huojia_jia)
    TextView tvHuojiaJia;
    @BindView(R.id.tv_linqi_jian)
    TextView tvLinqiJian;
    @BindView(R.id.tv_linqi_jia)
    TextView tvLinqiJia;
    @BindView(R.id.tv_duitou_jian)
    TextView tvDuitouJian;
    @BindView(R.id.tv_duitou_jia)
    TextView tvDuitouJia;
    @BindView(R.id.rv_mentou)
    RecyclerView rvMentou;
    @BindView(R.id.rv_xingxiang)
    RecyclerView rvXingxiang;
    @BindView(R.id.rv_paimian)
    RecyclerView rvPaimian;
    @BindView(R.id.rv_duitou)
    RecyclerView rvDuitou;
    @BindView(R.id.rv_other)
    RecyclerView rvOther;
    @BindView(R.id.ll_mendianleixing)
    LinearLayout llMendianleixing;
    @BindView(R.id.rv_befor)
    RecyclerView rvBefor;
    @BindView(R.id.rv_after)
    RecyclerView rvAfter;
    @BindView(R.id.rv_all)
    RecyclerView rvAll;
    @BindView(R.id.time_begin)
    TextView timeBegin;
    @BindView(R.id.ll_shijian)
    LinearLayout llShijian;
    @BindView(R.id.time_end)
    TextView timeEnd;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.ll_yingjian_list)
    LinearLayout llList;
    @BindView(R.id.tv_xinzeng)
    TextView tvXinzeng;
    @BindView(R.id.ll_zhanshi)
    LinearLayout llZhanshi;
    @BindView(R.id.ll_yincang)
    LinearLayout llYincang;
    @BindView(R.id.image_up)
    ImageView imageUp;
    /**
     * The record that is filled in and finally serialized with Gson into addMap's "jsons" entry.
     * It is created only in initOld after a successful check-in, so it stays null when that method
     * finishes the screen, and initEventAndData returns early in that case.
     */
    CustomerPresent cus_bean;
    /**
     * These mirror the four count fields. Each TextWatcher parses its EditText into the matching
     * counter, and the minus and plus buttons change the counter and write it back to the field,
     * which fires the watcher again with the same value.
     */
    int pinzhong_num = 0;
    int huojia_num = 0;
    int linqi_num = 0;
    int duitou_num = 0;
    @BindView(R.id.tv_xuanze)
    TextView tvXuanze;
    /**
     * A dash-free random UUID made in initOld. It becomes both the record's cid and the
     * customerPresentId part sent with each photo upload, which links the uploaded photos to the
     * saved record.
     */
    private String uuid;
    /**
     * Check-in result from myUtil.checkRegister. Its getScid value is the customer id used for the
     * hardware list, the expense list and the detail screen, and its getCid value is sent as refId
     * with the photos.
     */
    CustomerDetail bean;
    @BindView(R.id.ll_yajin)
    LinearLayout llYajin;
    private ListView mListView;
    private TextView tvTitle;
    private View inflate;
    private PopupWindow pw;
    /**
     * Expense choices from the last non-empty list given to showSuccessZhiFuData. MyAdapter
     * renders this list, and the popup's item click reads from it by position.
     */
    List<FeiYongLXBean> showList = new ArrayList<>();
    /**
     * Upload bookkeeping, reset on each submit. allImage is the total photo count across the eight
     * lists, imageType counts category uploads started, successType counts upload successes
     * received, and tempImage counts progress reports whose isNowDown flag is true.
     */
    private int allImage = 0;
    private int imageType = 0;
    private int successType = 0;
    private int tempImage = 0;
    /**
     * Request codes for the camera screen, one per photo category. onActivityResult matches on
     * them to choose the list that receives the returned path, so the eight codes must stay
     * distinct from each other.
     */
    public static final int MENTOU = 1;
    public static final int XINGXIANG = 2;
    public static final int PAIMIAN = 3;
    public static final int DUITOU = 4;
    public static final int OTHER = 5;
    public static final int before = 6;
    public static final int after = 7;
    public static final int XIANG = 8;
    public static final int PHOTORESOULT = 6;
    /**
     * Each photo category has the same trio: a GridImageAdapter that shows the list, the list of
     * taken photos as LocalMedia paths, and a LinkedHashMap of multipart parts. initOld prefills
     * each map with four text parts, and submit adds one file part per photo.
     */
    private GridImageAdapter mentouAdapter;
    private List<LocalMedia> mentouList = new ArrayList<>();
    LinkedHashMap<String, RequestBody> mentouMap = new LinkedHashMap<>();

    private GridImageAdapter xingxiangAdapter;
    private List<LocalMedia> xingxiangList = new ArrayList<>();
    LinkedHashMap<String, RequestBody> xingxiangMap = new LinkedHashMap<>();

    private GridImageAdapter paimianAdapter;
    private List<LocalMedia> paimianList = new ArrayList<>();
    LinkedHashMap<String, RequestBody> paimianMap = new LinkedHashMap<>();

    private GridImageAdapter duitouAdapter;
    private List<LocalMedia> duitouList = new ArrayList<>();
    LinkedHashMap<String, RequestBody> duitouMap = new LinkedHashMap<>();

    private GridImageAdapter otherAdapter;
    private List<LocalMedia> ohterList = new ArrayList<>();
    LinkedHashMap<String, RequestBody> ohterMap = new LinkedHashMap<>();

    private GridImageAdapter beforeAdapter;
    private List<LocalMedia> beforeList = new ArrayList<>();
    LinkedHashMap<String, RequestBody> beforeMap = new LinkedHashMap<>();

    private GridImageAdapter afterAdapter;
    private List<LocalMedia> afterList = new ArrayList<>();
    LinkedHashMap<String, RequestBody> afterMap = new LinkedHashMap<>();


    private GridImageAdapter XIANGAdapter;
    private List<LocalMedia> XIANGList = new ArrayList<>();
    LinkedHashMap<String, RequestBody> XIANGMap = new LinkedHashMap<>();


    /**
     * Form parameter maps for the presenter: addMap for mdxzSave, seartchMap for ListHardware and
     * feiyongMap for zhifu_lx. All three get tokenId in initEventAndData, and initOld adds the
     * customer id to the latter two.
     */
    HashMap<String, String> addMap = new HashMap<String, String>();
    HashMap<String, String> seartchMap = new HashMap<String, String>();
    HashMap<String, String> feiyongMap = new HashMap<String, String>();


    /**
     * Upload progress popup. It is created only on a submit that has photos, and it is dismissed
     * when the last upload succeeds or when any error callback arrives.
     */
    private ProgressBarPopwUtils progressBarPopwUtils;


    /**
     * startTime and endTime hold the chosen date range as long2Str strings, and both start at
     * today's date. endTimestamp keeps the creation-day date string, which both pickers open on.
     */
    private String startTime;
    private String endTime;
    private String endTimestamp;
    /**
     * Receiver for myApplication.auto_Register_out. It is registered in initOld and unregistered
     * in onDestroy, and receiving it shows a toast and closes the screen.
     */
    BroadcastReceiver bro;

    /**
     * Value of system setting sys023 from the stored user info. When it is present and not "0",
     * location tracking starts and each camera listener passes a watermark list.
     */
    private String waterFlag;

    @Override
    public int getLayout() {
        return R.layout.activity_mdxz_add;
    }

    @Override
    public void initInject() {
        getActivityComponent().inject(this);
    }

    /**
     * Sets up the screen: reads user settings, seeds the request maps with the token, sets both
     * dates to today and runs initOld. Everything after the cus_bean null check is skipped when
     * initOld has already finished the screen for lack of permission or check-in, including the
     * photo grids, count watchers and radio listeners.
     */
    @Override
    public void initEventAndData() {
        tvBaseTitle.setText("新增门店现状");
        tvBaseRight.setVisibility(View.VISIBLE);
        tvBaseRight.setText("提交");
        // A stored "UserInfo" JSON entry with a sys-set map is required here, because both the
        // parsed user and the map are dereferenced without a null check.
        String userInfo = SharedPreferencesUtil.getInstance(MDXZActivity.this).read("UserInfo");
        Gson gson = new Gson();
        UserInfo user = gson.fromJson(userInfo, new TypeToken<UserInfo>() {
        }.getType());
        // A missing sys023 gives null and leaves location and watermarks off; any value other than
        // "0" turns both on.
        waterFlag = user.getSysSet().get("sys023");
        if (waterFlag != null && !waterFlag.equals("0")) {
            //初始化定位
            initLocation();
        }
        // Each form map starts with the same tokenId. The photo maps get theirs as text
        // RequestBody parts in initOld instead.
        addMap.put("tokenId", myApplication.getUser(this).getTokenId());
        seartchMap.put("tokenId", myApplication.getUser(this).getTokenId());
        feiyongMap.put("tokenId", myApplication.getUser(this).getTokenId());
        // Today's date string from long2Str seeds both date labels and both range fields, and it
        // is the date each picker later opens on.
        endTimestamp = DateFormatUtils.long2Str(System.currentTimeMillis(), false);
        timeBegin.setText(endTimestamp);
        timeEnd.setText(endTimestamp);
        startTime = endTime = endTimestamp;
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));//添加分割线
        recyclerView.setLayoutManager(layoutManager);
        // initOld must run before the adapters and listeners below, because it creates cus_bean
        // and fills the upload maps. If it calls finish, it leaves cus_bean null and this method
        // stops at the next check.
        initOld();
        if (cus_bean == null) {
            return;
        }

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg"));
        } else {
            imageUri = FileProvider.getUriForFile(this, "com.weldetra.www.master.fileProvider", new File(Environment.getExternalStorageDirectory(), "temp.jpg"));
        }

        //接下来设置图片
        FullyGridLayoutManager mentou = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        // Each grid gets its own four-column layout manager, because a RecyclerView layout manager
        // can be attached to only one RecyclerView at a time.
        FullyGridLayoutManager xingxiang = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        FullyGridLayoutManager paimian = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        FullyGridLayoutManager duitou = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        FullyGridLayoutManager other = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        FullyGridLayoutManager before = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        FullyGridLayoutManager after = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        FullyGridLayoutManager all = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);

        rvMentou.setLayoutManager(mentou);
        rvXingxiang.setLayoutManager(xingxiang);
        rvPaimian.setLayoutManager(paimian);
        rvDuitou.setLayoutManager(duitou);
        rvOther.setLayoutManager(other);
        rvBefor.setLayoutManager(before);
        rvAfter.setLayoutManager(after);
        rvAll.setLayoutManager(all);


        // Each adapter takes the listener that opens the camera with its category's request code,
        // so tapping add in a grid routes the result back to that grid's list.
        mentouAdapter = new GridImageAdapter(this, mentouAddPicClickListener);
        xingxiangAdapter = new GridImageAdapter(this, xingxiangAddPicClickListener);
        paimianAdapter = new GridImageAdapter(this, paimianAddPicClickListener);
        duitouAdapter = new GridImageAdapter(this, duitouAddPicClickListener);
        otherAdapter = new GridImageAdapter(this, otherAddPicClickListener);
        beforeAdapter = new GridImageAdapter(this, beforeAddPicClickListener);
        afterAdapter = new GridImageAdapter(this, afterAddPicClickListener);
        XIANGAdapter = new GridImageAdapter(this, XIANGAddPicClickListener);


        // maxSelectImageNum is declared further down, but it is already 4 here because field
        // initializers run before any lifecycle method. onActivityResult appends to mentouList and
        // notifies this adapter.
        mentouAdapter.setList(mentouList);
        mentouAdapter.setSelectMax(maxSelectImageNum);
        rvMentou.setAdapter(mentouAdapter);


        xingxiangAdapter.setList(xingxiangList);
        xingxiangAdapter.setSelectMax(maxSelectImageNum);
        rvXingxiang.setAdapter(xingxiangAdapter);


        paimianAdapter.setList(paimianList);
        paimianAdapter.setSelectMax(maxSelectImageNum);
        rvPaimian.setAdapter(paimianAdapter);


        duitouAdapter.setList(duitouList);
        duitouAdapter.setSelectMax(maxSelectImageNum);
        rvDuitou.setAdapter(duitouAdapter);

        otherAdapter.setList(ohterList);
        otherAdapter.setSelectMax(maxSelectImageNum);
        rvOther.setAdapter(otherAdapter);

        beforeAdapter.setList(beforeList);
        beforeAdapter.setSelectMax(maxSelectImageNum);
        rvBefor.setAdapter(beforeAdapter);

        afterAdapter.setList(afterList);
        afterAdapter.setSelectMax(maxSelectImageNum);
        rvAfter.setAdapter(afterAdapter);

        XIANGAdapter.setList(XIANGList);
        XIANGAdapter.setSelectMax(maxSelectImageNum);
        rvAll.setAdapter(XIANGAdapter);


        //开始编辑
        etPinzhongNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field gives 0; otherwise the text goes through Integer.parseInt.
                // For example, "12" sets pinzhong_num to 12, and the next plus tap makes it 13 and
                // writes "13" back.
                String s1 = s.toString();
                if (s1.equals("")) {
                    pinzhong_num = 0;
                } else {
                    pinzhong_num = Integer.parseInt(s1);
                }
            }
        });


        etHuojiaNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same parsing rule for huojia_num: empty text gives 0, and anything else is
                // parsed as an int.
                String s1 = s.toString();
                if (s1.equals("")) {
                    huojia_num = 0;
                } else {
                    huojia_num = Integer.parseInt(s1);
                }
            }
        });


        etLinqiNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same parsing rule for linqi_num.
                String s1 = s.toString();
                if (s1.equals("")) {
                    linqi_num = 0;
                } else {
                    linqi_num = Integer.parseInt(s1);
                }
            }
        });

        etDuitouNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same parsing rule for duitou_num.
                String s1 = s.toString();
                if (s1.equals("")) {
                    duitou_num = 0;
                } else {
                    duitou_num = Integer.parseInt(s1);
                }
            }
        });


        rbGrop.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                String shelfTime;
                // The label of the now-checked button is read instead of checkedId, and its
                // trimmed text is stored as the exhibit value. Changing the button texts in the
                // layout therefore changes the saved data.
                RadioButton radioButton = findViewById(rbGrop.getCheckedRadioButtonId());
                shelfTime = radioButton.getText().toString().trim();
                cus_bean.setExhibit(shelfTime);
            }
        });

        // The expense state defaults to "有" before any tap, and the listener below replaces it
        // with the tapped button's label.
        cus_bean.setExpenseState("有");
        rbGropFeiyong.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                String stype;
                // As with the exhibit group, the stored value is the checked button's trimmed
                // label.
                RadioButton radioButton = findViewById(rbGropFeiyong.getCheckedRadioButtonId());
                stype = radioButton.getText().toString().trim();
                cus_bean.setExpenseState(stype);
                // Hides the type section for any choice other than "有" and shows it again for "有".
                if (!stype.equals("有")) {
                    llMendianleixing.setVisibility(View.GONE);
                } else {
                    llMendianleixing.setVisibility(View.VISIBLE);
                }
            }
        });

        // The freshness value defaults to "好" until a button is tapped, and the listener then
        // stores the tapped button's label.
        cus_bean.setFreshState("好");
        rbGropXinxiandu.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                String shelfTime;
                RadioButton radioButton = findViewById(rbGropXinxiandu.getCheckedRadioButtonId());
                shelfTime = radioButton.getText().toString().trim();
                cus_bean.setFreshState(shelfTime);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the hardware list for the checked-in customer on every resume, so the list is
        // requested again after returning from the add or detail screens.
        mPresenter.ListHardware(seartchMap);
    }

    /**
     * Starts continuous high-accuracy location updates every 2500 ms with address lookup and mock
     * locations disabled. Each fix goes to onLocationChanged, which keeps the latest address for
     * the photo watermark.
     */
    private void initLocation() {
        try {
            // If construction throws, the method returns, mLocationClient stays null (onDestroy
            // checks for that), and address stays empty.
            mLocationClient = new AMapLocationClient(this);
        } catch (Exception e) {
            return;
        }
        //设置定位回调监听
        mLocationClient.setLocationListener(this);
        AMapLocationClientOption option = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setNeedAddress(true);
        //设置为true，就会每次只定一次位置，false是连续定位
        option.setOnceLocation(false);
        option.setWifiActiveScan(true);
        //不允许模拟位置
        option.setMockEnable(false);
        //定位间隔，单位是毫秒
        option.setInterval(2500);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(option);
        //启动定位
        mLocationClient.startLocation();
    }


    /**
     * Registers the auto sign-out receiver, then requires at least one of two permissions and an
     * active check-in. After that it creates cus_bean with a fresh uuid and prefills the eight
     * photo part maps. A failed check shows a toast, calls finish and returns with cus_bean still
     * null.
     */
    private void initOld() {
        bro = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ToastUtil.showToast("您已离开签到门店，系统已帮您自动签退");
                finish();
            }
        };
        // The receiver is registered before the checks, so onDestroy's unregisterReceiver has a
        // registered receiver to remove even when this method returns early.
        registerReceiver(bro, new IntentFilter(myApplication.auto_Register_out));
        // The screen is usable with either the 门店现状 or the 促销门店现状 permission; it closes only when
        // both are missing.
        if (!myUtil.checkQX(this, QuanXian.门店现状) && !myUtil.checkQX(this, QuanXian.促销门店现状)) {
            ToastUtil.showToast("您无权限使用该模块，请联系管理员");
            finish();
            return;
        } else {
            bean = myUtil.checkRegister(this);
            if (bean != null) {
                cus_bean = new CustomerPresent();
                // Removing the four dashes from the 36-character UUID string leaves a 32-character
                // hex id. That id becomes the record cid and each photo map's customerPresentId.
                uuid = UUID.randomUUID().toString().replace("-", "");
                cus_bean.setCid(uuid);
                cus_bean.setCustomer_id(bean.getScid());
                seartchMap.put("customer_id", bean.getScid());
            } else {
                ToastUtil.showToast("请先签到");
                finish();
                return;
            }
        }
        // feiyongMap gets the customer id as sid and a fixed type of "1" for the expense choice
        // request.
        feiyongMap.put("sid", bean.getScid());
        feiyongMap.put("type", "1");
        // Default exhibit value until a button in rbGrop is tapped.
        cus_bean.setExhibit("非常好");

        // Each photo category map carries the same four text parts: tokenId, refId (the check-in's
        // cid), a category flag and customerPresentId. The maps differ only in the flag, and each
        // of "51" to "58" is used once. File parts are added beside these parts at submit.
        mentouMap.put("tokenId", RequestBody.create(MediaType.parse("text/plain;charset=UTF-8"), myApplication.getUser(this).getTokenId()));
        mentouMap.put("refId", RequestBody.create(MediaType.parse("text/plain;charset=UTF-8"), bean.getCid()));
        mentouMap.put("flag", RequestBody.create(MediaType.parse("text/plain;charset=UTF-8"), "51"));
        mentouMap.put("customerPresentId", RequestBody.create(MediaType.parse("text/plain;charset=UTF-8"), uuid));
        xingxiangMap.put("tokenId", RequestBody.create(MediaType.parse("text/plain;charset=UTF-8"), myApplication.getUser(this).getTokenId()));
        xingxiangMap.put("refId", RequestBody.create(MediaType.parse("text/plain;charset=UTF-8"), bean.getCid()));
        xingxiangMap.put("flag", RequestBody.create(MediaType.parse("text/plain;charset=UTF-8"), "52"));
        xingxiangMap.put("customerPresentId", RequestBody.create(MediaType.parse("text/plain;charset=UTF-8"), uuid));
        paimianMap.put("tokenId", RequestBody.create(MediaType.parse("text/plain;charset=UTF-8"), myApplication.getUser(this).getTokenId()));
        paimianMap.put("refId", RequestBody.create(MediaType.parse("text/plain;charset=UTF-8"), bean.getCid()));
        paimianMap.put("flag", RequestBody.create(MediaType.parse("text/plain;charset=UTF-8"), "53"));
        paimianMap.put("customerPresentId", RequestBody.create(MediaType.parse("text/plain;charset=UTF-8"), uuid));
        duitouMap.put("tokenId", RequestBody.create(MediaType.parse("text/plain;charset=UTF-8"), myApplication.getUser(this).getTokenId()));
        duitouMap.put("refId", RequestBody.create(MediaType.parse("text/plain;charset=UTF-8"), bean.getCid()));
        duitouMap.put("flag", RequestBody.create(MediaType.parse("text/plain;charset=UTF-8"), "54"));
        duitouMap.put("customerPresentId", RequestBody.create(MediaType.parse("text/plain;charset=UTF-8"), uuid));
        ohterMap.put("tokenId", RequestBody.create(MediaType.parse("text/plain;charset=UTF-8"), myApplication.getUser(this).getTokenId()));
        ohterMap.put("refId", RequestBody.create(MediaType.parse("text/plain;charset=UTF-8"), bean.getCid()));
        ohterMap.put("flag", RequestBody.create(MediaType.parse("text/plain;charset=UTF-8"), "56"));
        ohterMap.put("customerPresentId", RequestBody.create(MediaType.parse("text/plain;charset=UTF-8"), uuid));
        beforeMap.put("tokenId", RequestBody.create(MediaType.parse("text/plain;charset=UTF-8"), myApplication.getUser(this).getTokenId()));
        beforeMap.put("refId", RequestBody.create(MediaType.parse("text/plain;charset=UTF-8"), bean.getCid()));
        beforeMap.put("flag", RequestBody.create(MediaType.parse("text/plain;charset=UTF-8"), "57"));
        beforeMap.put("customerPresentId", RequestBody.create(MediaType.parse("text/plain;charset=UTF-8"), uuid));
        afterMap.put("tokenId", RequestBody.create(MediaType.parse("text/plain;charset=UTF-8"), myApplication.getUser(this).getTokenId()));
        afterMap.put("refId", RequestBody.create(MediaType.parse("text/plain;charset=UTF-8"), bean.getCid()));
        afterMap.put("flag", RequestBody.create(MediaType.parse("text/plain;charset=UTF-8"), "58"));
        afterMap.put("customerPresentId", RequestBody.create(MediaType.parse("text/plain;charset=UTF-8"), uuid));
        XIANGMap.put("tokenId", RequestBody.create(MediaType.parse("text/plain;charset=UTF-8"), myApplication.getUser(this).getTokenId()));
        XIANGMap.put("refId", RequestBody.create(MediaType.parse("text/plain;charset=UTF-8"), bean.getCid()));
        XIANGMap.put("flag", RequestBody.create(MediaType.parse("text/plain;charset=UTF-8"), "55"));
        XIANGMap.put("customerPresentId", RequestBody.create(MediaType.parse("text/plain;charset=UTF-8"), uuid));
    }

    /**
     * Shows "保存成功" and closes the screen, so any later changes to cus_bean are not sent.
     */
    @Override
    public void showSuccessData(String data) {
        ToastUtil.showToast("保存成功");
        finish();
    }

    /**
     * Handles a list of expense choices. A non-empty list replaces showList, a fresh popup is
     * built, the window is dimmed to 0.3 alpha and the user picks one entry. A null or empty list
     * only shows a toast.
     */
    @Override
    public void showSuccessZhiFuData(List<FeiYongLXBean> data) {
        if (data != null && data.size() > 0) {
            showList = data;
            initPoPu();
            // A new popup, list view and adapter are built on every call, so nothing from an
            // earlier popup is reused.
            MyAdapter myAdapter = new MyAdapter();
            if (mListView != null) {
                mListView.setAdapter(myAdapter);
            }
            myAdapter.notifyDataSetChanged();
            pw.showAtLocation(inflate, Gravity.CENTER, 0, 0);
            chageWindown(0.3f);

            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Picking an entry shows "name(begin 至 end)" with both dates formatted by
                    // long2Str. It stores the entry's cid as the expense id and the same text as
                    // the expense name, then dismisses the popup, whose dismiss listener restores
                    // the window alpha to 1.
                    FeiYongLXBean feiYongLXBean = showList.get(position);
                    tvXuanze.setText(feiYongLXBean.getStype_name() + "(" + DateFormatUtils.long2Str(feiYongLXBean.getBegintime(), false) + " 至 " + DateFormatUtils.long2Str(feiYongLXBean.getEndtime(), false) + ")");
                    cus_bean.setExpenseId(feiYongLXBean.getCid());
                    cus_bean.setExpenseName(tvXuanze.getText().toString().trim());
                    pw.dismiss();
                }
            });

        } else {
            ToastUtil.showToast("没有可关联的费用");
        }
    }

    /**
     * Only hides the progress popup. If the error came from a photo upload, successType can no
     * longer reach imageType for that submit, so the record is not saved until the user submits
     * again, which resets all counters.
     */
    @Override
    public void showErrorData(String error) {
        if (progressBarPopwUtils != null) {
            progressBarPopwUtils.dismiss();
        }
    }

    //上传图片回调成功
    @Override
    public void showSuccessImageData(String data) {
        // Counts successful category uploads and saves only when successType equals imageType. For
        // example, photos in the mentou and duitou grids start two uploads, so imageType ends at 2
        // and the record is saved on the second success.
        successType++;
        if (successType == imageType) {
            if (progressBarPopwUtils != null) {
                progressBarPopwUtils.dismiss();
            }
            // The whole cus_bean goes to the server as one JSON string under "jsons".
            addMap.put("jsons", new Gson().toJson(cus_bean));
            mPresenter.mdxzSave(addMap);
        }


    }

    /**
     * Shows the hardware section only for a non-empty list, then builds a new
     * MDXZyingjianListAdapter over dataList on every response. An empty list is cleared and the
     * old adapter notified before being replaced. Tapping any row opens YingJianXQActivity with
     * only the customer id as an extra, whatever the position.
     */
    @Override
    public void showSuccessListHardwareData(List<YingJianListBean> data) {
        dataList = data;

        if (dataList != null && dataList.size() > 0) {
            llList.setVisibility(View.VISIBLE);
        } else {
            llList.setVisibility(View.GONE);
            if (dataList != null) {
                dataList.clear();
                if(myAdapter!=null){
                    myAdapter.notifyDataSetChanged();
                }
            }
        }
        // Because the adapter is replaced on each response, the click listener below is attached
        // again each time.
        myAdapter = new MDXZyingjianListAdapter(R.layout.activity_item_yingjianguanli, dataList);
        recyclerView.setAdapter(myAdapter);

        myAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(MDXZActivity.this, YingJianXQActivity.class);
                intent.putExtra("customer_id", bean.getScid());
                startActivity(intent);
            }
        });
    }

    /**
     * Latest hardware list as received; the list adapter is built directly over this list.
     */
    List<YingJianListBean> dataList;
    private MDXZyingjianListAdapter myAdapter;

    /**
     * Uri for temp.jpg on external storage, chosen by API level in initEventAndData.
     */
    private Uri imageUri;
    public static final String IMAGE_UNSPECIFIED = "image/*";

    //获取图片
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each request code adds the path returned by the camera screen to its own category.
        // RESULT_CANCELED adds nothing. Any other result is expected to carry
        // a "path" extra.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == MENTOU) {
            if (resultCode != RESULT_CANCELED) {
                // The "path" extra becomes a LocalMedia path, which submit later turns into a File
                // for the multipart upload.
                String path = data.getStringExtra("path");
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(path);
                mentouList.add(localMedia);
                mentouAdapter.notifyDataSetChanged();

            }
        }

        if (requestCode == XINGXIANG) {
            if (resultCode != RESULT_CANCELED) {
                String path = data.getStringExtra("path");
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(path);
                xingxiangList.add(localMedia);
                xingxiangAdapter.notifyDataSetChanged();

            }
        }

        if (requestCode == PAIMIAN) {
            if (resultCode != RESULT_CANCELED) {
                String path = data.getStringExtra("path");
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(path);
                paimianList.add(localMedia);
                paimianAdapter.notifyDataSetChanged();

            }
        }

        if (requestCode == DUITOU) {
            if (resultCode != RESULT_CANCELED) {
                String path = data.getStringExtra("path");
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(path);
                duitouList.add(localMedia);
                duitouAdapter.notifyDataSetChanged();

            }
        }

        if (requestCode == OTHER) {
            if (resultCode != RESULT_CANCELED) {
                String path = data.getStringExtra("path");
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(path);
                ohterList.add(localMedia);
                otherAdapter.notifyDataSetChanged();

            }
        }

        if (requestCode == before) {
            if (resultCode != RESULT_CANCELED) {
                String path = data.getStringExtra("path");
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(path);
                beforeList.add(localMedia);
                beforeAdapter.notifyDataSetChanged();

            }
        }

        if (requestCode == after) {
            if (resultCode != RESULT_CANCELED) {
                String path = data.getStringExtra("path");
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(path);
                afterList.add(localMedia);
                afterAdapter.notifyDataSetChanged();

            }
        }

        // XIANG photos go to XIANGList, are shown in rvAll and are uploaded with XIANGMap, whose
        // flag is "55".
        if (requestCode == XIANG) {
            if (resultCode != RESULT_CANCELED) {
                String path = data.getStringExtra("path");
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(path);
                XIANGList.add(localMedia);
                XIANGAdapter.notifyDataSetChanged();

            }
        }
    }


    /**
     * Unregisters the receiver from initOld, and releases the location client if initLocation
     * created one.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(bro);
        if (null != mLocationClient) {
            mLocationClient.onDestroy();
        }
    }

    /**
     * Inflates item_popu_list and wraps it in a focusable PopupWindow that can be dismissed from
     * outside. The BitmapDrawable background is needed for outside-touch dismissal on older
     * platform versions, and the dismiss listener puts the window alpha back to 1.
     */
    private void initPoPu() {
        inflate = View.inflate(this, R.layout.item_popu_list, null);
        tvTitle = inflate.findViewById(R.id.tv_title);
        tvTitle.setText("请选择关联费用");
        mListView = inflate.findViewById(R.id.lv_listView);
        pw = new PopupWindow(inflate, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        pw.setFocusable(true);
        pw.setOutsideTouchable(true);
        pw.setBackgroundDrawable(new BitmapDrawable());
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                chageWindown(1f);
            }
        });

    }

    /**
     * Dims the whole activity window by setting its alpha: 0.3 while the expense popup shows and 1
     * after dismissal. FLAG_DIM_BEHIND is added on each call and is not cleared here.
     */
    private void chageWindown(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;//设置透明度
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }


    /**
     * Stays null unless waterFlag enabled location and the client constructor succeeded.
     */
    public AMapLocationClient mLocationClient;//初始化定位
    /**
     * Last address from a successful fix. It stays "" until then, so photos taken before the first
     * fix carry an empty address line in the watermark.
     */
    private String address = "";

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Fixes with a non-zero error code are ignored, and the previous address is kept.
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                address = amapLocation.getAddress();
            }
        }
    }


    /**
     * One ButterKnife click handler serves all the listed ids and dispatches on the view id.
     */
    @OnClick({R.id.black, R.id.tv_pinzhong_jian, R.id.tv_pinzhong_jia, R.id.tv_huojia_jian, R.id.tv_huojia_jia, R.id.tv_linqi_jian, R.id.tv_linqi_jia, R.id.tv_duitou_jian, R.id.tv_duitou_jia, R.id.time_begin, R.id.time_end, R.id.tv_xuanze, R.id.tv_xinzeng, R.id.tv_base_right,R.id.ll_zhanshi})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.ll_zhanshi:
                // ll_zhanshi toggles the ll_yincang section: collapsing sets the ic_down arrow and
                // expanding sets the ic_up arrow.
                if (llYincang.getVisibility()==View.VISIBLE){
                    imageUp.setImageDrawable(getResources().getDrawable(R.drawable.ic_down));
                    llYincang.setVisibility(View.GONE);
                }else {
                    imageUp.setImageDrawable(getResources().getDrawable(R.drawable.ic_up));
                    llYincang.setVisibility(View.VISIBLE);
                }

                break;
            case R.id.time_begin:
                checkTimeBegin();
                break;
            case R.id.time_end:
                checkTimeEnd();
                break;
            case R.id.tv_xinzeng:
                startActivity(new Intent(MDXZActivity.this, YingJianAddActivity.class));
                break;
            case R.id.black:
                finish();
                break;
            case R.id.tv_base_right:
                // The counters are reset first, so a submit after a failed upload starts counting
                // from zero.
                allImage = 0;
                imageType = 0;
                successType = 0;
                tempImage = 0;
                // Counts are taken from the text fields as strings, not from the int counters, so
                // an empty field is saved as an empty string rather than 0.
                cus_bean.setBreed_num(etPinzhongNum.getText().toString().trim());
                cus_bean.setShelf_num(etHuojiaNum.getText().toString().trim());
                cus_bean.setAdvent_num(etLinqiNum.getText().toString().trim());
                cus_bean.setHead_num(etDuitouNum.getText().toString().trim());
                cus_bean.setSmark(etMark.getText().toString().trim());
                //八个位置图片
                if (mentouList.size() > 0) {
                    // Each photo becomes a part keyed "upload_files\"; filename=\"<name>", whose
                    // embedded quotes turn name="…" into name="upload_files"; filename="<name>".
                    // Two photos with the same file name share one key, and the later one replaces
                    // the earlier in the map.
                    for (int i = 0; i < mentouList.size(); i++) {
                        String path = mentouList.get(i).getPath();
                        File file = new File(path);
                        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data;charset=UTF-8"), file);
                        //构建上传进度
                        ProgressRequestBody progressRequestBody = new ProgressRequestBody(requestBody, new ReqProgressCallBack() {
                            @Override
                            public void onProgress(double progress, double sum, String prop, boolean isNowDown) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (isNowDown) {
                                            tempImage++;
                                            if (progressBarPopwUtils != null) {
                                                progressBarPopwUtils.setDes(allImage, tempImage, prop, false);
                                            }
                                        }
                                    }
                                });
                            }
                        });
                        mentouMap.put("upload_files\"; filename=\"" + file.getName(), progressRequestBody);
                    }
                    // Sends one request per non-empty category, carrying all of that category's
                    // photos. imageType counts these requests so showSuccessImageData knows when
                    // all of them have succeeded.
                    mPresenter.yingJianAddImage(mentouMap);
                    imageType++;
                }
                // Same pattern for xingxiang photos, sent with xingxiangMap and flag "52".
                if (xingxiangList.size() > 0) {
                    for (int i = 0; i < xingxiangList.size(); i++) {
                        String path = xingxiangList.get(i).getPath();
                        File file = new File(path);
                        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data;charset=UTF-8"), file);
                        ProgressRequestBody progressRequestBody = new ProgressRequestBody(requestBody, new ReqProgressCallBack() {
                            @Override
                            public void onProgress(double progress, double sum, String prop, boolean isNowDown) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (isNowDown) {
                                            tempImage++;
                                            if (progressBarPopwUtils != null) {
                                                progressBarPopwUtils.setDes(allImage, tempImage, prop, false);
                                            }
                                        }
                                    }
                                });
                            }
                        });
                        xingxiangMap.put("upload_files\"; filename=\"" + file.getName(), progressRequestBody);
                    }
                    mPresenter.yingJianAddImage(xingxiangMap);
                    imageType++;
                }
                // Same pattern for paimian photos, sent with paimianMap and flag "53".
                if (paimianList.size() > 0) {
                    for (int i = 0; i < paimianList.size(); i++) {
                        String path = paimianList.get(i).getPath();
                        File file = new File(path);
                        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data;charset=UTF-8"), file);

                        ProgressRequestBody progressRequestBody = new ProgressRequestBody(requestBody, new ReqProgressCallBack() {
                            @Override
                            public void onProgress(double progress, double sum, String prop, boolean isNowDown) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (isNowDown) {
                                            tempImage++;
                                            if (progressBarPopwUtils != null) {
                                                progressBarPopwUtils.setDes(allImage, tempImage, prop, false);
                                            }
                                        }
                                    }
                                });
                            }
                        });
                        paimianMap.put("upload_files\"; filename=\"" + file.getName(), progressRequestBody);
                    }
                    mPresenter.yingJianAddImage(paimianMap);
                    imageType++;
                }
                // Same pattern for duitou photos, sent with duitouMap and flag "54".
                if (duitouList.size() > 0) {
                    for (int i = 0; i < duitouList.size(); i++) {
                        String path = duitouList.get(i).getPath();
                        File file = new File(path);
                        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data;charset=UTF-8"), file);
                        ProgressRequestBody progressRequestBody = new ProgressRequestBody(requestBody, new ReqProgressCallBack() {
                            @Override
                            public void onProgress(double progress, double sum, String prop, boolean isNowDown) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (isNowDown) {
                                            tempImage++;
                                            if (progressBarPopwUtils != null) {
                                                progressBarPopwUtils.setDes(allImage, tempImage, prop, false);
                                            }
                                        }
                                    }
                                });
                            }
                        });
                        duitouMap.put("upload_files\"; filename=\"" + file.getName(), progressRequestBody);
                    }
                    mPresenter.yingJianAddImage(duitouMap);
                    imageType++;
                }
                // Same pattern for ohterList photos, sent with ohterMap and flag "56".
                if (ohterList.size() > 0) {
                    for (int i = 0; i < ohterList.size(); i++) {
                        String path = ohterList.get(i).getPath();
                        File file = new File(path);
                        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data;charset=UTF-8"), file);
                        ProgressRequestBody progressRequestBody = new ProgressRequestBody(requestBody, new ReqProgressCallBack() {
                            @Override
                            public void onProgress(double progress, double sum, String prop, boolean isNowDown) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (isNowDown) {
                                            tempImage++;
                                            if (progressBarPopwUtils != null) {
                                                progressBarPopwUtils.setDes(allImage, tempImage, prop, false);
                                            }
                                        }
                                    }
                                });
                            }
                        });
                        ohterMap.put("upload_files\"; filename=\"" + file.getName(), progressRequestBody);
                    }
                    mPresenter.yingJianAddImage(ohterMap);


                    imageType++;
                }
                // Same pattern for before photos, sent with beforeMap and flag "57".
                if (beforeList.size() > 0) {
                    for (int i = 0; i < beforeList.size(); i++) {
                        String path = beforeList.get(i).getPath();
                        File file = new File(path);
                        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data;charset=UTF-8"), file);
                        ProgressRequestBody progressRequestBody = new ProgressRequestBody(requestBody, new ReqProgressCallBack() {
                            @Override
                            public void onProgress(double progress, double sum, String prop, boolean isNowDown) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (isNowDown) {
                                            tempImage++;
                                            if (progressBarPopwUtils != null) {
                                                progressBarPopwUtils.setDes(allImage, tempImage, prop, false);
                                            }
                                        }
                                    }
                                });
                            }
                        });
                        beforeMap.put("upload_files\"; filename=\"" + file.getName(), progressRequestBody);
                    }
                    mPresenter.yingJianAddImage(beforeMap);
                    imageType++;
                }
                // Same pattern for after photos, sent with afterMap and flag "58".
                if (afterList.size() > 0) {
                    for (int i = 0; i < afterList.size(); i++) {
                        String path = afterList.get(i).getPath();
                        File file = new File(path);
                        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data;charset=UTF-8"), file);
                        ProgressRequestBody progressRequestBody = new ProgressRequestBody(requestBody, new ReqProgressCallBack() {
                            @Override
                            public void onProgress(double progress, double sum, String prop, boolean isNowDown) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (isNowDown) {
                                            tempImage++;
                                            if (progressBarPopwUtils != null) {
                                                progressBarPopwUtils.setDes(allImage, tempImage, prop, false);
                                            }
                                        }
                                    }
                                });
                            }
                        });
                        afterMap.put("upload_files\"; filename=\"" + file.getName(), progressRequestBody);
                    }
                    mPresenter.yingJianAddImage(afterMap);
                    imageType++;
                }
                // Same pattern for XIANG photos, sent with XIANGMap and flag "55".
                if (XIANGList.size() > 0) {
                    for (int i = 0; i < XIANGList.size(); i++) {
                        String path = XIANGList.get(i).getPath();
                        File file = new File(path);
                        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data;charset=UTF-8"), file);
                        ProgressRequestBody progressRequestBody = new ProgressRequestBody(requestBody, new ReqProgressCallBack() {
                            @Override
                            public void onProgress(double progress, double sum, String prop, boolean isNowDown) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (isNowDown) {
                                            tempImage++;
                                            if (progressBarPopwUtils != null) {
                                                progressBarPopwUtils.setDes(allImage, tempImage, prop, false);
                                            }
                                        }
                                    }
                                });
                            }
                        });
                        XIANGMap.put("upload_files\"; filename=\"" + file.getName(), progressRequestBody);
                    }
                    mPresenter.yingJianAddImage(XIANGMap);
                    imageType++;
                }
                // Total photo count across all eight lists. For example, 2 mentou, 1 other and 3
                // XIANG photos give allImage 6 and imageType 3.
                allImage = mentouList.size() + xingxiangList.size() + paimianList.size()
                        + duitouList.size() + ohterList.size() + afterList.size() + beforeList.size() + XIANGList.size();
                // With photos, saving waits for showSuccessImageData; with none, the record is
                // saved directly from here.
                if (allImage > 0) {
                    progressBarPopwUtils = new ProgressBarPopwUtils(this);
                    progressBarPopwUtils.setDes(allImage, tempImage, "当前上传进度" + 0 + "%", false);
                } else {
                    addMap.put("jsons", new Gson().toJson(cus_bean));
                    mPresenter.mdxzSave(addMap);
                }
                break;
            case R.id.tv_pinzhong_jian:
                // Minus stops at 0 with a toast. Writing the new value back to the EditText also
                // runs its watcher, which parses the same number again.
                if (pinzhong_num > 0) {
                    pinzhong_num--;
                    etPinzhongNum.setText(pinzhong_num + "");
                } else {
                    ToastUtil.showToast("数量不能小于0");
                }
                break;
            case R.id.tv_pinzhong_jia:
                // Plus has no upper bound.
                pinzhong_num++;
                etPinzhongNum.setText(pinzhong_num + "");
                break;
            case R.id.tv_huojia_jian:
                // Same floor-at-zero rule for huojia_num.
                if (huojia_num > 0) {
                    huojia_num--;
                    etHuojiaNum.setText(huojia_num + "");
                } else {
                    ToastUtil.showToast("数量不能小于0");
                }

                break;
            case R.id.tv_huojia_jia:
                huojia_num++;
                etHuojiaNum.setText(huojia_num + "");
                break;
            case R.id.tv_linqi_jian:
                // Same floor-at-zero rule for linqi_num.
                if (linqi_num > 0) {
                    linqi_num--;
                    etLinqiNum.setText(linqi_num + "");
                } else {
                    ToastUtil.showToast("数量不能小于0");
                }

                break;
            case R.id.tv_linqi_jia:
                linqi_num++;
                etLinqiNum.setText(linqi_num + "");
                break;
            case R.id.tv_duitou_jian:
                // Same floor-at-zero rule for duitou_num.
                if (duitou_num > 0) {
                    duitou_num--;
                    etDuitouNum.setText(duitou_num + "");
                } else {
                    ToastUtil.showToast("数量不能小于0");
                }

                break;
            case R.id.tv_duitou_jia:
                duitou_num++;
                etDuitouNum.setText(duitou_num + "");
                break;
            case R.id.tv_xuanze:
                // Requests expense choices with feiyongMap, which carries the customer id as sid;
                // the popup opens only when a non-empty list arrives.
                mPresenter.zhifu_lx(feiyongMap);
                break;
        }
    }

    /**
     * 开始时间
     */
    private void checkTimeBegin() {
        // The picker range runs from 2018-12-13 to 2030-12-13, and the picker opens on the
        // creation-day date. A picked start is kept only if compareNowTime(picked, endTime) is
        // true; otherwise a toast shows and startTime is unchanged.
        long beginTimestamp = DateFormatUtils.str2Long("2018-12-13", false);

        CustomDatePicker customDatePicker = new CustomDatePicker(this, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                String picked = DateFormatUtils.long2Str(timestamp, false);
                if (DateFormatUtils.compareNowTime(picked, endTime)) {
                    startTime = picked;
                    timeBegin.setText(startTime);
                } else {
                    ToastUtil.showToast("选择时间不合理");
                }
            }
        }, beginTimestamp, DateFormatUtils.str2Long("2030-12-13", false));
        customDatePicker.setCancelable(true);
        customDatePicker.setCanShowPreciseTime(false);
        customDatePicker.setScrollLoop(false);
        customDatePicker.setCanShowAnim(true);
        customDatePicker.show(endTimestamp);
    }

    /**
     * 结束时间
     */

    private void checkTimeEnd() {
        // Mirror of checkTimeBegin for the end date. The pick is tested as
        // compareNowTime(startTime, picked), so the same start-then-end argument order applies
        // from the other side. The picker also opens on endTimestamp rather than on the current
        // endTime.
        long beginTimestamp = DateFormatUtils.str2Long("2018-12-13", false);

        CustomDatePicker customDatePicker = new CustomDatePicker(this, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                String picked = DateFormatUtils.long2Str(timestamp, false);
                if (DateFormatUtils.compareNowTime(startTime, picked)) {
                    endTime = picked;
                    timeEnd.setText(endTime);
                } else {
                    ToastUtil.showToast("选择时间不合理");
                }
            }
        }, beginTimestamp, DateFormatUtils.str2Long("2030-12-13", false));

        customDatePicker.setCancelable(true);
        customDatePicker.setCanShowPreciseTime(false);
        customDatePicker.setScrollLoop(false);
        customDatePicker.setCanShowAnim(true);
        customDatePicker.show(endTimestamp);

    }


    /**
     * Per-grid photo limit passed to each adapter's setSelectMax.
     */
    private int maxSelectImageNum = 4;

    /**
     * 门头点击
     */
    private GridImageAdapter.onAddPicClickListener mentouAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // Opens the camera screen with CameraModel 0 and request code MENTOU. When watermarks
            // are on, three lines go along: the user's real name, the current time from
            // long2Str(…, true), and the last known address.
            Intent intent = new Intent(MDXZActivity.this, OrdinaryCameraPreviewActivity.class);
            intent.putExtra("CameraModel", 0);
            if (waterFlag != null && !waterFlag.equals("0")) {
                ArrayList<WaterMaskVO> waterMaskVOS = new ArrayList<>();
                // The name, time and address are read at the moment of the tap, so the watermark
                // reflects the location known then.
                WaterMaskVO waterMaskVO = new WaterMaskVO(R.drawable.ow_icn_camera_owner, "姓名: " + myApplication.getUser(MDXZActivity.this).getRealName());
                waterMaskVOS.add(waterMaskVO);
                waterMaskVO = new WaterMaskVO(R.drawable.ow_icn_camera_time, "时间: " + DateFormatUtils.long2Str(System.currentTimeMillis(), true));
                waterMaskVOS.add(waterMaskVO);
                waterMaskVO = new WaterMaskVO(R.drawable.ow_icn_camera_location, "地址: " + address);
                waterMaskVOS.add(waterMaskVO);
                //加入水印
                intent.putExtra("waterMaskVOS", waterMaskVOS);
            }
            startActivityForResult(intent, MDXZActivity.MENTOU);
        }
    };


    /**
     * 形象点击
     */


    private GridImageAdapter.onAddPicClickListener xingxiangAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // Same camera call as the mentou listener, but with request code XINGXIANG, so the
            // photo lands in xingxiangList.
            Intent intent = new Intent(MDXZActivity.this, OrdinaryCameraPreviewActivity.class);
            intent.putExtra("CameraModel", 0);
            if (waterFlag != null && !waterFlag.equals("0")) {
                ArrayList<WaterMaskVO> waterMaskVOS = new ArrayList<>();
                WaterMaskVO waterMaskVO = new WaterMaskVO(R.drawable.ow_icn_camera_owner, "姓名: " + myApplication.getUser(MDXZActivity.this).getRealName());
                waterMaskVOS.add(waterMaskVO);
                waterMaskVO = new WaterMaskVO(R.drawable.ow_icn_camera_time, "时间: " + DateFormatUtils.long2Str(System.currentTimeMillis(), true));
                waterMaskVOS.add(waterMaskVO);
                waterMaskVO = new WaterMaskVO(R.drawable.ow_icn_camera_location, "地址: " + address);
                waterMaskVOS.add(waterMaskVO);
                //加入水印
                intent.putExtra("waterMaskVOS", waterMaskVOS);
            }
            startActivityForResult(intent, XINGXIANG);
        }
    };

    /**
     * 排面
     */


    private GridImageAdapter.onAddPicClickListener paimianAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // Same camera call, with request code PAIMIAN for paimianList.
            Intent intent = new Intent(MDXZActivity.this, OrdinaryCameraPreviewActivity.class);
            intent.putExtra("CameraModel", 0);
            if (waterFlag != null && !waterFlag.equals("0")) {
                ArrayList<WaterMaskVO> waterMaskVOS = new ArrayList<>();
                WaterMaskVO waterMaskVO = new WaterMaskVO(R.drawable.ow_icn_camera_owner, "姓名: " + myApplication.getUser(MDXZActivity.this).getRealName());
                waterMaskVOS.add(waterMaskVO);
                waterMaskVO = new WaterMaskVO(R.drawable.ow_icn_camera_time, "时间: " + DateFormatUtils.long2Str(System.currentTimeMillis(), true));
                waterMaskVOS.add(waterMaskVO);
                waterMaskVO = new WaterMaskVO(R.drawable.ow_icn_camera_location, "地址: " + address);
                waterMaskVOS.add(waterMaskVO);
                //加入水印
                intent.putExtra("waterMaskVOS", waterMaskVOS);
            }
            startActivityForResult(intent, PAIMIAN);
        }
    };

    /**
     * 堆头
     */
    private GridImageAdapter.onAddPicClickListener duitouAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // Same camera call, with request code DUITOU for duitouList.
            Intent intent = new Intent(MDXZActivity.this, OrdinaryCameraPreviewActivity.class);
            intent.putExtra("CameraModel", 0);
            if (waterFlag != null && !waterFlag.equals("0")) {
                ArrayList<WaterMaskVO> waterMaskVOS = new ArrayList<>();
                WaterMaskVO waterMaskVO = new WaterMaskVO(R.drawable.ow_icn_camera_owner, "姓名: " + myApplication.getUser(MDXZActivity.this).getRealName());
                waterMaskVOS.add(waterMaskVO);
                waterMaskVO = new WaterMaskVO(R.drawable.ow_icn_camera_time, "时间: " + DateFormatUtils.long2Str(System.currentTimeMillis(), true));
                waterMaskVOS.add(waterMaskVO);
                waterMaskVO = new WaterMaskVO(R.drawable.ow_icn_camera_location, "地址: " + address);
                waterMaskVOS.add(waterMaskVO);
                //加入水印
                intent.putExtra("waterMaskVOS", waterMaskVOS);
            }
            startActivityForResult(intent, DUITOU);
        }
    };

    /**
     * 其他
     */
    private GridImageAdapter.onAddPicClickListener otherAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // Same camera call, with request code OTHER for ohterList.
            Intent intent = new Intent(MDXZActivity.this, OrdinaryCameraPreviewActivity.class);
            intent.putExtra("CameraModel", 0);
            if (waterFlag != null && !waterFlag.equals("0")) {
                ArrayList<WaterMaskVO> waterMaskVOS = new ArrayList<>();
                WaterMaskVO waterMaskVO = new WaterMaskVO(R.drawable.ow_icn_camera_owner, "姓名: " + myApplication.getUser(MDXZActivity.this).getRealName());
                waterMaskVOS.add(waterMaskVO);
                waterMaskVO = new WaterMaskVO(R.drawable.ow_icn_camera_time, "时间: " + DateFormatUtils.long2Str(System.currentTimeMillis(), true));
                waterMaskVOS.add(waterMaskVO);
                waterMaskVO = new WaterMaskVO(R.drawable.ow_icn_camera_location, "地址: " + address);
                waterMaskVOS.add(waterMaskVO);
                //加入水印
                intent.putExtra("waterMaskVOS", waterMaskVOS);
            }
            startActivityForResult(intent, OTHER);
        }
    };

    /**
     * 现货前
     */
    private GridImageAdapter.onAddPicClickListener beforeAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // Same camera call, with request code before for beforeList.
            Intent intent = new Intent(MDXZActivity.this, OrdinaryCameraPreviewActivity.class);
            intent.putExtra("CameraModel", 0);
            if (waterFlag != null && !waterFlag.equals("0")) {
                ArrayList<WaterMaskVO> waterMaskVOS = new ArrayList<>();
                WaterMaskVO waterMaskVO = new WaterMaskVO(R.drawable.ow_icn_camera_owner, "姓名: " + myApplication.getUser(MDXZActivity.this).getRealName());
                waterMaskVOS.add(waterMaskVO);
                waterMaskVO = new WaterMaskVO(R.drawable.ow_icn_camera_time, "时间: " + DateFormatUtils.long2Str(System.currentTimeMillis(), true));
                waterMaskVOS.add(waterMaskVO);
                waterMaskVO = new WaterMaskVO(R.drawable.ow_icn_camera_location, "地址: " + address);
                waterMaskVOS.add(waterMaskVO);
                //加入水印
                intent.putExtra("waterMaskVOS", waterMaskVOS);
            }
            startActivityForResult(intent, before);
        }
    };


    /**
     * 现货后
     */
    private GridImageAdapter.onAddPicClickListener afterAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // Same camera call, with request code after for afterList.
            Intent intent = new Intent(MDXZActivity.this, OrdinaryCameraPreviewActivity.class);
            intent.putExtra("CameraModel", 0);
            if (waterFlag != null && !waterFlag.equals("0")) {
                ArrayList<WaterMaskVO> waterMaskVOS = new ArrayList<>();
                WaterMaskVO waterMaskVO = new WaterMaskVO(R.drawable.ow_icn_camera_owner, "姓名: " + myApplication.getUser(MDXZActivity.this).getRealName());
                waterMaskVOS.add(waterMaskVO);
                waterMaskVO = new WaterMaskVO(R.drawable.ow_icn_camera_time, "时间: " + DateFormatUtils.long2Str(System.currentTimeMillis(), true));
                waterMaskVOS.add(waterMaskVO);
                waterMaskVO = new WaterMaskVO(R.drawable.ow_icn_camera_location, "地址: " + address);
                waterMaskVOS.add(waterMaskVO);
                //加入水印
                intent.putExtra("waterMaskVOS", waterMaskVOS);
            }
            startActivityForResult(intent, after);
        }
    };

    /**
     * 综合
     */
    private GridImageAdapter.onAddPicClickListener XIANGAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // Same camera call, with request code XIANG for XIANGList, which is shown in rvAll.
            Intent intent = new Intent(MDXZActivity.this, OrdinaryCameraPreviewActivity.class);
            intent.putExtra("CameraModel", 0);
            if (waterFlag != null && !waterFlag.equals("0")) {
                ArrayList<WaterMaskVO> waterMaskVOS = new ArrayList<>();
                WaterMaskVO waterMaskVO = new WaterMaskVO(R.drawable.ow_icn_camera_owner, "姓名: " + myApplication.getUser(MDXZActivity.this).getRealName());
                waterMaskVOS.add(waterMaskVO);
                waterMaskVO = new WaterMaskVO(R.drawable.ow_icn_camera_time, "时间: " + DateFormatUtils.long2Str(System.currentTimeMillis(), true));
                waterMaskVOS.add(waterMaskVO);
                waterMaskVO = new WaterMaskVO(R.drawable.ow_icn_camera_location, "地址: " + address);
                waterMaskVOS.add(waterMaskVO);
                //加入水印
                intent.putExtra("waterMaskVOS", waterMaskVOS);
            }
            startActivityForResult(intent, XIANG);

        }
    };

    /**
     * ListView adapter for the expense popup that reads showList directly; as an inner class it
     * uses the activity for inflation and data. Item ids are simply the positions.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return showList.size();
        }

        @Override
        public Object getItem(int position) {
            return showList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row inflates item_xuanze and stores its ViewHolder as the tag, and a recycled
            // row gets its holder back from that tag, so lookups happen once per row view.
            if (convertView == null) {
                convertView = View.inflate(MDXZActivity.this, R.layout.item_xuanze, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();

            }
            // Row text uses the same "name(begin 至 end)" format that the item click writes into
            // tvXuanze.
            holder.text.setText(showList.get(position).getStype_name() + "(" + DateFormatUtils.long2Str(showList.get(position).getBegintime(), false) + " 至 " + DateFormatUtils.long2Str(showList.get(position).getEndtime(), false) + ")");

            return convertView;
        }


        /**
         * Holds the row's text view, which ButterKnife binds through
         * MDXZActivity$MyAdapter$ViewHolder_ViewBinding when the holder is constructed.
         */
        class ViewHolder {
            @BindView(R.id.text)
            TextView text;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
