/*
 * Collects a new fee-payment entry (OA flow, fee type, amount, remark and up to six photos) and
 * posts it as JSON in one submit. onCreate quietly preloads the fee-type map; tapping the type row
 * either reuses that map or fetches it with a progress dialog, and then opens a picker. The OA
 * flow comes back from feiyong_oa under request 360. Photos come from the camera under MENTOU or
 * from the gallery under 188, and both land in mentouList. One shared Handler routes replies by
 * code. A successful submit sets RESULT_OK and finishes.
 */
package com.weldetra.www.master.myactivity.yewu.xiaoshouguanli.feiyongzhifu;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.feiyong_zhifu_bean;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.db.SharedPreferencesUtil;
import com.weldetra.www.master.helpView.help;
import com.weldetra.www.master.mvp.ui.adapter.GridImageAdapter;
import com.weldetra.www.master.mvp.ui.view.FullyGridLayoutManager;
import com.weldetra.www.master.mvp.utils.CommonUtils;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.myactivity.yewu.feiyong.feiyong_oa;
import com.weldetra.www.master.util.GlideEngine;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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
import java.util.UUID;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

public class feiyong_zf extends Base_activity implements View.OnClickListener {
    LinearLayout  feiyonglx, black;
    Button tj,lcxx;
    EditText je, zy;
    /**
     * The entry being built; the pickers and the submit step fill its fields before it is
     * serialized.
     */
    feiyong_zhifu_bean tj_bean = null;
    TextView lcname, lx,e_name;
    ImageView lx_img;
    Handler hand;
    ProgressDialog pro;
    AlertDialog dia;
    /**
     * 费用类型
     */
    Map<String, String> lxlist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.feiyong_zf_layout);
        // Codes 201 and 202 both carry the fee-type map: 201 only stores it, while 202 also opens
        // the picker. Code 200 is the submit reply. Every message first cancels the progress
        // dialog.
        hand = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                myUtil.cancelPro(pro);
                switch (msg.what) {
                    case 200:
                        // Only a reply that passes the check closes the screen with RESULT_OK;
                        // otherwise the form stays open for another try.
                        if (myUtil.Http_Return_Check(feiyong_zf.this, "" + msg.obj.toString(), true)) {
                            setResult(RESULT_OK);
                            finish();
                        }
                        break;
                    case 201:
                        lxlist = myUtil.Http_Return_Check(feiyong_zf.this, "" + msg.obj.toString(),
                                new TypeToken<Map<String, String>>() {
                                }, false);
                        break;
                    case 202:
                        // Code 202 may arrive with no payload when the type row is tapped and the
                        // map is already cached; the cached map is then kept.
                        if (msg.obj!=null){
                            lxlist = myUtil.Http_Return_Check(feiyong_zf.this, "" + msg.obj.toString(),
                                    new TypeToken<Map<String, String>>() {
                                    }, false);
                        }
                        show_quyu_dia();
                        break;
                    case 401:
                        Toast.makeText(feiyong_zf.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                        break;
                    case 402:
                        Toast.makeText(feiyong_zf.this, "请求参数异常", Toast.LENGTH_SHORT).show();
                        break;
                    case 403:
                        Toast.makeText(feiyong_zf.this, "服务器错误", Toast.LENGTH_SHORT).show();

                        break;
                    default:
                        break;
                }
            }
        };
        setview();

        Map<String, String> map = new HashMap<>();
        map.put("tokenId", myApplication.getUser(this).getTokenId());
        map.put("flag", "1");
        // No progress dialog is shown here. The error codes passed are 300, which the Handler has
        // no case for, and success uses 201, so a failed or successful preload stays silent and
        // the picker does not open.
        MyHttpClient.Post_To_Url(this, map, hand, Constansss.zhifu_lx, new Net_Wrong_Type_Bean(300, 300, 300, 201));

    }

    /**
     * Called on demand when no type map is cached yet; success comes back as 202, which also opens
     * the picker.
     */
    private void getlx() {
        pro = myUtil.ProgressBar(pro, this, "加载中……");
        Map<String, String> map = new HashMap<>();
        map.put("tokenId", myApplication.getUser(this).getTokenId());
        map.put("flag", "1");
        MyHttpClient.Post_To_Url(this, map, hand, Constansss.zhifu_lx, new Net_Wrong_Type_Bean(401, 402, 403, 202));
    }

    private void setview() {
        // initImage runs first so the photo grid and the camera output URI exist before any
        // listener can fire.
        initImage();
        tj_bean = new feiyong_zhifu_bean();
        // A fresh id per screen: a UUID's 36 characters minus its four dashes leave 32 hex
        // characters.
        tj_bean.setCid(UUID.randomUUID().toString().replace("-", ""));
        black = findViewById(R.id.black);
        black.setOnClickListener(this);

        lcname = findViewById(R.id.lcname);
        lcxx = findViewById(R.id.lcxx);
        lcname.setOnClickListener(this);
        je = findViewById(R.id.je);
        zy = findViewById(R.id.zy);
        e_name = findViewById(R.id.e_name);
        // Prefixing "" turns a null name into the text "null" rather than throwing.
        e_name.setText(""+myApplication.getUser(this).getRealName());
        tj = findViewById(R.id.tj);
        tj.setOnClickListener(this);
        feiyonglx = findViewById(R.id.feiyonglx);
        feiyonglx.setOnClickListener(this);
        lx = findViewById(R.id.lx);
        lx_img = findViewById(R.id.lx_img);
    }
    /**
     * 门头相关
     */
    public static final int MENTOU = 1;
    private Uri imageUri;

    public List<LocalMedia> mentouList = new ArrayList<>();
    private GridImageAdapter mentouAdapter;

    private void initImage() {
        // Up to API 23 a plain file URI is handed to the camera. Newer versions get a content URI
        // from the FileProvider authority, pointing at the same temp.jpg in external storage.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg"));
        } else {
            imageUri = FileProvider.getUriForFile(this, "com.weldetra.www.master.fileProvider", new File(Environment.getExternalStorageDirectory(), "temp.jpg"));
        }

        RecyclerView mRecyclerView = findViewById(R.id.rv_mentou);
        // Six columns with a six-photo limit means all photos fit on a single grid row.
        mRecyclerView.setLayoutManager(new FullyGridLayoutManager(this, 6, GridLayoutManager.VERTICAL, false));
        mentouAdapter = new GridImageAdapter(this, mentouAddPicClickListener);
        mentouAdapter.setList(mentouList);
        mentouAdapter.setSelectMax(6);
        mRecyclerView.setAdapter(mentouAdapter);
    }

    private GridImageAdapter.onAddPicClickListener mentouAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // A local prompt sheet, separate from the progress-dialog field of the same name.
            PromptDialog pro = new PromptDialog(feiyong_zf.this);
            PromptButton cancel = new PromptButton("取消", null);
            cancel.setTextColor(Color.parseColor("#0076ff"));
            PromptButton pz = new PromptButton("拍照", new PromptButtonListener() {
                @Override
                public void onClick(PromptButton button) {
                    openPremi();
                    // The camera starts only once its permission is granted, on a later tap.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    // The camera writes the full-size photo to imageUri instead of returning a
                    // thumbnail; onActivityResult reads it back from there.
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    startActivityForResult(intent, MENTOU);
                }
            });
            pz.setTextColor(Color.parseColor("#0076ff"));
            PromptButton xc = new PromptButton("从相册中选择", new PromptButtonListener() {
                @Override
                public void onClick(PromptButton button) {
                    openPicture();
                }
            });
            xc.setTextColor(Color.parseColor("#0076ff"));
            pro.getAlertDefaultBuilder().textSize(12).textColor(Color.GRAY);
            // The sheet offers cancel, gallery and camera.
            pro.showAlertSheet("操作方式", true, cancel, xc, pz);
        }
    };

    //授权
    private void openPremi() {
        // If any of the four permissions is missing, all four are requested together under code
        // 101; below API 23 nothing is asked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA};
            for (String permission : mPermissionList) {
                if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(mPermissionList, 101);
                    break;
                }
            }
        }
    }

    //打开相册选择
    private void openPicture() {
        // 进入相册
        PictureSelector.create(this).openGallery(PictureMimeType.ofImage()).imageEngine(GlideEngine.createGlideEngine())//全部.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .maxSelectNum(6)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                .previewImage(true)// 是否可预览图片
                .previewVideo(true)// 是否可预览视频
                .enablePreviewAudio(true) // 是否可播放音频
                .isCamera(false)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .synOrAsy(true)//同步true或异步false 压缩
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .selectionMedia(mentouList)// 是否传入已选图片
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .videoMaxSecond(300)// 显示多少秒以内的视频
                .forResult(188);
        //结果回调onActivityResult code
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.black:
                finish();
                break;
            case R.id.lcname:
                startActivityForResult(new Intent(this, feiyong_oa.class), 360);
                break;
            case R.id.feiyonglx:
                // With a cached map, an empty 202 message opens the picker straight away with no
                // network request.
                if (lxlist != null) {
                    hand.sendEmptyMessage(202);
                } else {
                    getlx();
                }
                break;
            case R.id.tj:
                /*选择流程*/
                if (myApplication.getUser(this).getIscheck()==1){
                    //如果该用户需要oa流程审批
                    if (TextUtils.isEmpty(tj_bean.getApplyflow_id())){
                        Toast.makeText(this, "请选择您为该费用单申请的OA流程", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                /*选择流程*/
                if (TextUtils.isEmpty(tj_bean.getStype())) {
                    Toast.makeText(this, "请选择费用类型", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only the amount field is checked for emptiness here, and the code goes on only
                // when CheckStringIsEmpty returns true.
                LinkedHashMap<EditText, String> hashMap = new LinkedHashMap<>();
                hashMap.put(je, "请填写费用金额");
                if (CheckStringIsEmpty(hashMap, this)) {
                    try {
                        // For example, "12.5" is stored as 12.5, "0" or "-3" is rejected as not
                        // above zero, and "abc" throws and is caught below; each rejection returns
                        // without sending.
                        double i = Double.parseDouble(je.getText().toString());
                        if (i > 0) {
                            tj_bean.setMoney(i);
                        } else {
                            Toast.makeText(this, "请填写正确的金额", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } catch (Exception e) {
                        Toast.makeText(this, "请填写正确的金额", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // The remark is optional and may be sent empty.
                    tj_bean.setSmark(zy.getText().toString());
                    Map<String, String> map = new HashMap<>();
                    map.put("tokenId", myApplication.getUser(this).getTokenId());
                    // The whole bean goes as one JSON string, including cid, stype, money, the
                    // remark and any flow id.
                    map.put("jsons", new Gson().toJson(tj_bean));
                    MyHttpClient.Post_To_Url(this, map, hand, Constansss.zhifu_tj, new Net_Wrong_Type_Bean());
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing open dialogs when the activity is destroyed keeps their windows from
        // outliving it.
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


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
            /*审核*/
            if (requestCode == 360 && resultCode == RESULT_OK && data != null) {
                String ids = data.getStringExtra("oa_id");
                String nm = data.getStringExtra("nm");
                if (!TextUtils.isEmpty(ids) && !TextUtils.isEmpty(nm)) {
                    lcname.setText(nm);
                    tj_bean.setApplyflow_id(ids);
                }
            }
            /*审核*/

        if (requestCode == MENTOU) {
            // Any result except cancel is treated as a finished shot, since the photo is read from
            // imageUri rather than from the returned intent.
            if (resultCode != RESULT_CANCELED) {
                // When imageUri is null the resource is null, and try-with-resources skips closing
                // it.
                try (InputStream in = imageUri == null ? null : getContentResolver().openInputStream(imageUri)) {
                    if (imageUri != null) {
                        Bitmap bitmap = BitmapFactory.decodeStream(in);
                        // The bitmap is compressed and saved to a new file. The saved path, not
                        // temp.jpg, goes into the list, so the next shot can overwrite temp.jpg
                        // safely.
                        String saveImageByUniversal = CommonUtils.saveImageByUniversal(this, CommonUtils.compressImage(bitmap), false);
                        LocalMedia media = new LocalMedia();
                        media.setPath(saveImageByUniversal);
                        mentouList.add(media);
                        mentouAdapter.notifyDataSetChanged();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
        if (resultCode == RESULT_OK) {
            if (requestCode == 188) {
                // 图片选择结果回调
                mentouList = PictureSelector.obtainMultipleResult(data);
                for (LocalMedia media : mentouList) {
                    Log.i("图片-----》", media.getPath());
                }
                mentouAdapter.setList(mentouList);
                mentouAdapter.notifyDataSetChanged();
            }
        }



    }

    private void show_quyu_dia() {
        // A null or empty map only shows a "no data" toast.
        if (lxlist != null && lxlist.size() != 0) {
            ArrayList<String> lst = new ArrayList<>();
            for (String s : lxlist.keySet()) {
                lst.add(s);
            }
            dia = myUtil.getdialog(W, H, dia, this, "费用类型", lst, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Object o = parent.getItemAtPosition(position);
                    lx.setText(o.toString());
                    // The tapped key is shown as text, and its mapped value is what the submit
                    // sends as stype.
                    tj_bean.setStype(lxlist.get(o));
                    if (dia != null) {
                        dia.dismiss();
                        dia.cancel();
                        dia = null;
                    }
                }
            }, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // The arrow goes back to its closed image however the dialog ends, by a choice
                    // or by dismissal.
                    lx_img.setBackgroundResource(R.drawable.add_mendian_right_img1);
                }
            });
            // The arrow switches to its open image while the picker is showing.
            lx_img.setBackgroundResource(R.drawable.add_mendian_right_img2);
        } else {
            Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
        }
    }
    /**帮助类*/
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The guide overlay appears only while helpjl returns false for this class's name.
        if (!SharedPreferencesUtil.getInstance(this).helpjl(getClass().getName())) {
            help hl = new help(this, 0);
            int[] location = new int[2];
            lcxx.getLocationInWindow(location);
            hl.addHelpView(lcxx, location[0], location[1]);
            // The arrow sits 5dp below the OA-flow button, and the hint text sits 82dp below it,
            // centred horizontally at half the width W.
            hl.addJt(R.drawable.zuoxia, location[0],  location[1] + lcxx.getHeight() + myUtil.dip2px(this,5));
            hl.addTexts("此处选择您为该费用申请的OA流程，如您还未申请流程，请在“云办公>我的流程”添加",(W / 2), location[1]+ lcxx.getHeight() + myUtil.dip2px(this,82));
        }
    }

}
