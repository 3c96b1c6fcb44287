/*
 * Collects a form into tj_bean and submits it through the presenter as multipart parts. The form
 * holds a workflow id returned by feiyong_oa, a type picked from a popup list, an amount, a remark
 * and up to six images. initEventAndData has to run first, because it creates tj_bean with a
 * random id and stores the token that both the type query and the submission reuse.
 * showSuccessZhifuLX turns a type map into the popup, and showSuccessData closes the screen with
 * RESULT_OK. The camera, the gallery and the workflow screen report back through onActivityResult
 * under the codes MENTOU, 188 and 360.
 */
package com.weldetra.www.master.mvp.ui.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.feiyong_zhifu_bean;
import com.weldetra.www.master.db.SharedPreferencesUtil;
import com.weldetra.www.master.helpView.help;
import com.weldetra.www.master.mvp.base.BaseActivity;
import com.weldetra.www.master.mvp.contract.activity.FeiYongZhifuContract;
import com.weldetra.www.master.mvp.presenter.activity.FeiYongZhifuActivityPresenter;
import com.weldetra.www.master.mvp.ui.adapter.GridImageAdapter;
import com.weldetra.www.master.mvp.ui.view.FullyGridLayoutManager;
import com.weldetra.www.master.mvp.utils.CommonUtils;
import com.weldetra.www.master.mvp.utils.ToastUtil;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.yewu.feiyong.feiyong_oa;
import com.weldetra.www.master.util.GlideEngine;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class FeiYongZhifuActivity extends BaseActivity<FeiYongZhifuActivityPresenter> implements FeiYongZhifuContract.View {
    @BindView(R.id.black)
    LinearLayout black;
    @BindView(R.id.lcname)
    TextView lcname;
    @BindView(R.id.lcxx)
    Button lcxx;
    @BindView(R.id.lx)
    TextView lx;
    @BindView(R.id.lx_img)
    ImageView lx_img;
    @BindView(R.id.feiyonglx)
    LinearLayout feiyonglx;
    @BindView(R.id.je)
    EditText je;//金額
    @BindView(R.id.xs_xj)
    LinearLayout xsXj;
    @BindView(R.id.zy)
    EditText zy;
    @BindView(R.id.e_name)
    TextView eName;
    @BindView(R.id.rv_mentou)
    RecyclerView rvMentou;
    @BindView(R.id.tj)
    Button tj;
    /**
     * Accumulates the form across callbacks: the id at start, the workflow id from request 360,
     * the type from the popup, then the amount and remark at submit. The same bean is reused if a
     * submission is retried.
     */
    feiyong_zhifu_bean tj_bean = null;

    /**
     * Images to upload, shared with mentouAdapter. Camera captures are appended to it, while a
     * gallery result replaces the whole list.
     */
    public List<LocalMedia> mentouList = new ArrayList<>();

    /**
     * Multipart parts for the submission. initEventAndData puts the token here, and each submit
     * rebuilds the remaining parts around it.
     */
    HashMap<String, RequestBody> tijiaoFunMap = new HashMap<>();

    /**
     * Query for the type list: the user's token plus flag "1", built once at start.
     */
    private HashMap<String, String> searchMapLX = new HashMap<>();
    /**
     * Latest type map: each key is the label shown in the popup, and its value is what goes into
     * the bean's stype.
     */
    Map<String, String> lxlist;

    private View inflate;
    private TextView tvTitle;
    private ListView mListView;
    private PopupWindow pw;
    private MyAdapter myAdapter;
    /**
     * Keys of lxlist in the map's iteration order. MyAdapter reads this list, and popup positions
     * index into it.
     */
    ArrayList<String> list = new ArrayList<>();

    @Override
    public void initInject() {
        this.getActivityComponent().inject(this);
    }

    @Override
    public void initEventAndData() {
        tj_bean = new feiyong_zhifu_bean();
        // A UUID with its four dashes removed, so 36 characters become 32 hex digits. It is made
        // once per screen, so a retried submit sends the same id.
        tj_bean.setCid(UUID.randomUUID().toString().replace("-", ""));
        // Builds the capture Uri and the image grid before any add-picture click can use them.
        initImage();
        eName.setText(myApplication.getUser(this).getRealName() + "");


        searchMapLX.put("tokenId", myApplication.getUser(this).getTokenId());
        searchMapLX.put("flag", "1");
        // The submit branch reads this token part back before clearing the map, so this put must
        // happen before any submit.
        tijiaoFunMap.put("tokenId", RequestBody.create(MediaType.parse("text/plain;charset=UTF-8"), myApplication.getUser(this).getTokenId()));

    }

    @Override
    public void showSuccessData(String data) {
        ToastUtil.showToast("成功");
        // RESULT_OK tells the caller that a submission succeeded. The data string itself is not
        // used.
        setResult(RESULT_OK);
        finish();

    }

    @Override
    public void showSuccessZhifuLX(Map<String, String> data) {
        // A null map only shows a toast. An empty map still opens a popup with an empty list.
        if (data == null) {
            ToastUtil.showToast("没有数据");
            return;
        }
        lxlist = data;
        // A fresh popup and list view are made on every load, so the adapter and the item listener
        // are attached to the new mListView each time.
        initPoPu();
        list.clear();
        for (String xuanze : lxlist.keySet()) {
            list.add(xuanze);
        }
        myAdapter = new MyAdapter();
        if (mListView != null)
            mListView.setAdapter(myAdapter);
        myAdapter.notifyDataSetChanged();
        // Dims the activity window to 0.3 alpha while the popup is up. The dismiss listener set in
        // initPoPu restores it.
        pw.showAtLocation(inflate, Gravity.CENTER, 0, 0);
        chageWindown(0.3f);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps back to the label, and the label to the value stored in the
                // bean: picking key k2 shows k2 and sets stype to lxlist.get(k2).
                String lxName = list.get(position);
                lx.setText(lxName);
                tj_bean.setStype(lxlist.get(lxName));
                pw.dismiss();
            }
        });

    }

    @Override
    public void showErrorData(String message) {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The guide overlay appears on any focus change whenever helpjl returns false for this
        // class name. It is anchored to lcxx's position in the window.
        if (!SharedPreferencesUtil.getInstance(this).helpjl(this.getClass().getName())) {
            help help = new help(this, 0);
            int[] location1 = new int[2];
            lcxx.getLocationInWindow(location1);
            help.addHelpView(lcxx, location1[0], location1[1]);
            // The arrow sits 5 dp below the bottom of lcxx and the text 82 dp below it. dip2px
            // turns these into pixels for this screen.
            help.addJt(R.drawable.zuoxia, location1[0], location1[1] + lcxx.getHeight() + myUtil.dip2px(this, 5));
            help.addTexts("此处选择您为该费用申请的OA流程，如您还未申请流程，请在“云办公>我的流程”添加", W/2, location1[1] + lcxx.getHeight() + myUtil.dip2px(this, 82));
        }
    }

    @Override
    public int getLayout() {
        return R.layout.feiyong_zf_layout;
    }

    @OnClick({R.id.black, R.id.lcname, R.id.feiyonglx, R.id.tj})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.black:
                finish();
                break;
            case R.id.lcname:
                // Request code 360 is matched in onActivityResult to take the chosen workflow id
                // and name.
                startActivityForResult(new Intent(this, feiyong_oa.class),360);
                break;
            case R.id.feiyonglx:
                // Starts loading the type map; the popup opens only once showSuccessZhifuLX
                // receives it.
                mPresenter.zhifuLX(searchMapLX);
                break;
            case R.id.tj://提交
                // The workflow is required only for users whose ischeck is 1; other users may
                // submit without one.
                if (myApplication.getUser(this).getIscheck()==1){
                    if (TextUtils.isEmpty(tj_bean.getApplyflow_id())){
                        Toast.makeText(this, "请选择您为该费用单申请的OA流程", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                if (TextUtils.isEmpty(tj_bean.getStype())){
                    Toast.makeText(this, "请选择费用类型", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only je is checked for emptiness here; the remark may be blank.
                LinkedHashMap<TextView, String> integerLinkedHashMap = new LinkedHashMap<>();
                integerLinkedHashMap.put(je, "请填写费用金额");
                if (CheckStringIsEmpty(integerLinkedHashMap, this)) {
                    try {
                        // Text like "12a" is rejected through the catch. The > 0 test rejects 0,
                        // negatives and "NaN", since NaN > 0 is false. "12.5" passes and becomes
                        // the money.
                        double v = Double.parseDouble(je.getText().toString());
                        if (!(v > 0)) {
                            Toast.makeText(this, "请填写正确的金额", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        tj_bean.setMoney(v);
                    } catch (Exception e) {
                        Toast.makeText(this, "请填写正确的金额", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {
                    return;
                }
                tj_bean.setSmark(zy.getText().toString());
                // The token part is read before the clear, and the clear drops the file parts of
                // any earlier attempt. Without it, images removed since that attempt would still
                // be sent.
                RequestBody tokenPart = tijiaoFunMap.get("tokenId");
                tijiaoFunMap.clear();
                tijiaoFunMap.put("tokenId", tokenPart);
                // The whole bean travels as one JSON text part under the key jsons.
                tijiaoFunMap.put("jsons", RequestBody.create(MediaType.parse("text/plain;charset=UTF-8"), new Gson().toJson(tj_bean)));
                if (mentouList.size() > 0) {
                    for (int j = 0; j < mentouList.size(); j++) {
                        File file = new File(mentouList.get(j).getPath());
                        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data;charset=UTF-8"), file);
                        // The filename is spliced into the key: for a.jpg the key is files";
                        // filename="a.jpg, which inside a quoted part name reads name="files";
                        // filename="a.jpg". Two images with the same file name share a key, so
                        // only the last one is kept.
                        tijiaoFunMap.put("files\"; filename=\"" + file.getName(), requestBody);
                    }
                }
                mPresenter.zhifu_tj(tijiaoFunMap);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both extras must be non-empty; otherwise the label and the bean keep their earlier
        // values.
        if (requestCode==360&&resultCode==RESULT_OK&&data!=null){
            String oa_id = data.getStringExtra("oa_id");
            String nm = data.getStringExtra("nm");
            if (!TextUtils.isEmpty(oa_id)&&!TextUtils.isEmpty(nm)){
                lcname.setText(nm);
                tj_bean.setApplyflow_id(oa_id);
            }
        }
        // Any result other than RESULT_CANCELED is treated as a capture.
        if (requestCode == MENTOU && resultCode != RESULT_CANCELED) {//成功拍摄
            // The camera writes to imageUri, so the photo is read back from there and compressed.
            // It is then saved through saveImageByUniversal, whose returned path is what gets
            // listed.
            if (imageUri != null) {
                try (InputStream in = getContentResolver().openInputStream(imageUri)) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    bitmap = CommonUtils.compressImage(bitmap);
                    String s = CommonUtils.saveImageByUniversal(FeiYongZhifuActivity.this, bitmap, false);
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setPath(s);
                    mentouList.add(localMedia);
                    mentouAdapter.notifyDataSetChanged();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
        // 图片选择结果回调
        if (resultCode == RESULT_OK && requestCode == 188) {
            // The gallery returns the whole selection, including the images passed in as
            // preselected, so the list is replaced rather than appended. The adapter is handed the
            // new list object, since it still holds the old one.
            mentouList = PictureSelector.obtainMultipleResult(data);

            for (LocalMedia media : mentouList) {
                Log.i("图片-----》", media.getPath());
            }
            mentouAdapter.setList(mentouList);
            mentouAdapter.notifyDataSetChanged();

        }
    }

    /**
     * Checks the views in insertion order and toasts the message of the first empty one, returning
     * false. It returns true when none is empty, and also for an empty map.
     */
    public boolean CheckStringIsEmpty(LinkedHashMap<? extends TextView, String> checkmap, Context context) {
        Set<? extends TextView> textViews = checkmap.keySet();
        for (TextView view : textViews) {
            if (TextUtils.isEmpty(view.getText())) {
                Toast.makeText(context, checkmap.get(view), Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }

    private GridImageAdapter mentouAdapter;
    AlertDialog dia;
    ProgressDialog pro;
    private Uri imageUri;
    /**
     * Request code for the camera capture; the gallery uses 188 and the workflow screen uses 360.
     */
    public static final int MENTOU = 1;

    /**
     * 初始化图片网格
     */
    private void initImage() {
        // Up to API 23 a plain file Uri is given to the camera. Later versions get a content Uri
        // from FileProvider, whose authority string must match the provider declared for the app.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            // 将图片从File转换为Uri对象，必须使用Uri对象来描述图片
            imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg"));
        } else {
            // 如果运行设备的版本高于or等于7.0
            // 创建File对象，用于存储拍照的图片
            File outputImage = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
            // 将File对象转换为Content Uri
            imageUri = FileProvider.getUriForFile(this, "com.weldetra.www.master.fileProvider", outputImage);
        }
        RecyclerView mentou_mRecyclerView = (RecyclerView) findViewById(R.id.rv_mentou);
        // Six columns and at most six images, matching the gallery's maxSelectNum.
        mentou_mRecyclerView.setLayoutManager(new FullyGridLayoutManager(this, 6, GridLayoutManager.VERTICAL, false));
        mentouAdapter = new GridImageAdapter(this, mentouAddPicClickListener);
        mentouAdapter.setList(mentouList);
        mentouAdapter.setSelectMax(6);
        mentou_mRecyclerView.setAdapter(mentouAdapter);
    }

    /**
     * 获取权限
     */
    private void openPremi() {
        //安卓6.0及以上需要在运行时申请权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The permission request is asynchronous, so when this method returns the caller
            // cannot yet rely on any grant.
            String[] permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO", "android.permission.READ_PHONE_STATE", "android.permission.CAMERA"};
            //对权限进行遍历,有未授予的权限就申请整组权限
            for (String str : permissions) {
                if (this.checkSelfPermission(str) != PackageManager.PERMISSION_GRANTED) {
                    //请求权限
                    this.requestPermissions(permissions, 101);
                }
            }
        }
    }

    private boolean hasCapturePermissions() {
        // Below API 23 permissions are granted at install, so there is nothing to check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        // Only versions before scoped storage (Android 10) need the storage permission; newer ones
        // no longer grant it.
        return checkSelfPermission("android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED
                && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                || checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED);
    }

    private GridImageAdapter.onAddPicClickListener mentouAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // Shows a sheet with cancel, gallery and camera actions; the button named delete opens
            // the gallery.
            PromptDialog promptDialog = new PromptDialog(FeiYongZhifuActivity.this);
            PromptButton cancel = new PromptButton("取消", null);
            cancel.setTextColor(Color.parseColor("#0076ff"));
            PromptButton ok = new PromptButton("拍照", new PromptButtonListener() {
                @Override
                public void onClick(PromptButton button) {
                    openPremi();
                    // If access was just requested, the click returns here, and the camera opens
                    // only on a later tap after the grant.
                    if (!hasCapturePermissions()) {
                        return;
                    }
                    Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // 指定图片的输出地址为imageUri
                    intent1.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    // 启动
                    startActivityForResult(intent1, MENTOU);
                }
            });
            ok.setTextColor(Color.parseColor("#0076ff"));
            PromptButton delete = new PromptButton("从相册中选择", new PromptButtonListener() {
                @Override
                public void onClick(PromptButton button) {
                    openPicture();
                }
            });
            delete.setTextColor(Color.parseColor("#0076ff"));

            promptDialog.getAlertDefaultBuilder().textSize(12).textColor(Color.GRAY);
            promptDialog.showAlertSheet("操作方式", true, cancel, delete, ok);
        }
    };

    /**
     * 打开相册
     */
    private void openPicture() {
        // 进入相册
        PictureSelector.create(FeiYongZhifuActivity.this)
                .openGallery(PictureMimeType.ofImage()).imageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(6)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.MULTIPLE)// 多选模式
                .previewImage(true)// 是否可预览图片
                .previewVideo(true)// 是否可预览视频
                .enablePreviewAudio(true) // 是否可播放音频
                .isCamera(false)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .synOrAsy(true)//同步true或异步false 压缩
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .selectionMedia(mentouList)// 传入已选图片
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .videoMaxSecond(300)//显示多少秒以内的视频
                .forResult(188);//结果回调onActivityResult code
    }

    /**
     * Adapter over list for the type popup; item ids are simply positions.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // Rows are recycled: a new row gets a ViewHolder stored as its tag, and a reused row
            // gets its holder back from that tag.
            if (convertView == null) {
                convertView = View.inflate(FeiYongZhifuActivity.this, R.layout.item_xuanze, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            String lxName = list.get(position);
            viewHolder.text.setText(lxName);
            return convertView;
        }
        class ViewHolder{
            @BindView(R.id.text)
            TextView text;
            ViewHolder(View view){
                ButterKnife.bind(this,view);
            }
        }
    }

    /**
     * 初始化PoPupWindow
     */
    private void initPoPu() {
        // Builds a new view and a new popup on every call, replacing the fields that
        // showSuccessZhifuLX then uses.
        inflate = View.inflate(this, R.layout.item_popu_select, null);
        tvTitle = (TextView) inflate.findViewById(R.id.tv_title);
        tvTitle.setText("费用类型");
        mListView = (ListView) inflate.findViewById(R.id.lv_listView);
        pw = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pw.setFocusable(true);//获取焦点,点击别的空间有没有效果
        pw.setOutsideTouchable(true);//外部点击 适用于EditText
        //设置可点击和外部点击 显示选择框 空的背景 MATCH_PARENT  会影响外部点击
        pw.setBackgroundDrawable(new BitmapDrawable());//空的背景
        //添加监听
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full opacity however the popup closes, whether by an item pick or an
                // outside tap.
                chageWindown(1f);
            }
        });

    }

    /**
     * 改变窗口的透明度
     *
     * @param alpha
     */
    private void chageWindown(float alpha) {
        // Called with 0.3 when the popup shows and with 1 after it closes. FLAG_DIM_BEHIND stays
        // set once it has been added.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();//获取当前窗口的参数,属性
        attributes.alpha = alpha;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);//设置背景变暗
        getWindow().setAttributes(attributes);//将改变的属性添加到当前窗口
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses and drops either dialog if it is still showing, so it is not left attached to
        // a destroyed window.
        if (dia != null && dia.isShowing()) {
            dia.dismiss();
            dia.cancel();
            dia = null;
        }
        if (pro != null && pro.isShowing()) {
            pro.dismiss();
            pro.cancel();
            pro = null;
        }
    }
}
