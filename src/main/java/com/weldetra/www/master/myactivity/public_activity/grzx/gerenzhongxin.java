package com.weldetra.www.master.myactivity.public_activity.grzx;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.UserInfo;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.myactivity.public_activity.grzx.zhiyuangoumai.goumai.ty;
import com.weldetra.www.master.util.myUtil;

import java.io.File;
import java.util.HashMap;

/**
 * 员工个人中心（各员工角色的第四个tab）：头像、姓名、部门，及个人设置、打印设置、电子印章、工资、数据更新、体验增值、关于我们。
 */
public class gerenzhongxin extends Base_activity implements View.OnClickListener {
    TextView e_name, bm;
    ImageView ry_tou;
    Handler hand;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gerenzhongxin_layout);
        setview();
        hand = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 401:
                        Toast.makeText(gerenzhongxin.this, "头像下载失败", Toast.LENGTH_SHORT).show();
                        break;
                    case 200:
                        showtou(msg.obj.toString());
                        break;
                }
            }
        };
        settou();
    }

    private void setview() {
        int[] ids = {R.id.grsz, R.id.dysz, R.id.dzyz, R.id.gongzi, R.id.sjgx, R.id.tyzz, R.id.gywm};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
        UserInfo u = myApplication.getUser(this);
        e_name = (TextView) findViewById(R.id.e_name);
        e_name.setText("" + u.getRealName());
        bm = (TextView) findViewById(R.id.bm);
        bm.setText(u.getDepartName() == null ? "" : u.getDepartName());
        ry_tou = (ImageView) findViewById(R.id.ry_tou);
    }

    private void showtou(String src) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 4;
        try {
            Bitmap bitmap = BitmapFactory.decodeFile(src, options);
            if (bitmap != null) {
                ry_tou.setImageBitmap(bitmap);
            }
        } catch (OutOfMemoryError e) {
            Toast.makeText(this, "图片过大，不能显示", Toast.LENGTH_SHORT).show();
        }
    }

    private void settou() {
        final String name = myApplication.getUser(this).getPhotoName();
        if (name == null || name.length() == 0) {
            return;
        }
        String src = myUtil.hasImg(this, name);
        if (src != null) {
            showtou(src);
            return;
        }
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, "设备SD卡状态异常，请检查手机内存卡是否可用！", Toast.LENGTH_LONG).show();
            return;
        }
        File filePath = new File(Environment.getExternalStorageDirectory(), "kxb_imgs");// 下载路径
        if (!filePath.exists()) {
            filePath.mkdirs();
        }
        final File file = new File(filePath, name);
        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> mapps = new HashMap<String, String>();
                mapps.put("pname", name);
                if (MyHttpClient.load_file(gerenzhongxin.this, Constansss.load_tou_img,
                        myApplication.getUser(gerenzhongxin.this).getTokenId(), mapps, file) == 0) {
                    hand.obtainMessage(200, file.getAbsolutePath()).sendToTarget();
                } else {
                    hand.obtainMessage(401).sendToTarget();
                }
            }
        }).start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == RESULT_OK) {// 头像已更换
            settou();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.grsz:
                startActivityForResult(new Intent(this, grsz_xgmm.class), 100);
                break;
            case R.id.dysz:
                startActivity(new Intent(this, dysz.class));
                break;
            case R.id.dzyz:
                startActivity(new Intent(this, dzyz_set.class));
                break;
            case R.id.gongzi:
                startActivity(new Intent(this, gongzi.class));
                break;
            case R.id.sjgx:
                startActivity(new Intent(this, updata.class));
                break;
            case R.id.tyzz:
                startActivity(new Intent(this, ty.class));
                break;
            case R.id.gywm:
                startActivity(new Intent(this, gywm.class));
                break;
        }
    }
}
