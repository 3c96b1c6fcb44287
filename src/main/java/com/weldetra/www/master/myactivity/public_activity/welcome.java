/*
 * Shows the start screen and decides where each launch goes, based on two stored preference
 * values. If the stored agreeYszc value is empty, it shows a privacy dialog. That dialog's agree
 * button runs goNext, which records consent, initialises the application and opens either the
 * guide screen or login. Otherwise it initialises at once and opens login. On every launch it also
 * compares the stored version with the running app's version, clearing application data and
 * storing the new version when they differ or none is stored.
 */
package com.weldetra.www.master.myactivity.public_activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.weldetra.www.master.R;
import com.weldetra.www.master.db.SharedPreferencesUtil;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.public_activity.grzx.yszc;
import com.weldetra.www.master.util.DataCleanManager;
import com.weldetra.www.master.util.myUtil;

/**
 * 启动页：
 * 如果用户还未同意隐私政策，弹窗让用户同意；已同意则初始化后直接进入登录页。
 * 如果是第一次启动app或版本有变化，清除应用数据并记录当前版本。
 */
public class welcome extends Activity {
    boolean isUpdate = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcomes);
        // nowversion is the version stored on an earlier launch and version is the one reported
        // for the running app; the check further down compares them.
        String nowversion = SharedPreferencesUtil.getInstance(this).read("version");
        String version = myUtil.getVersion(this);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        //如果从未同意，那就alert弹窗让用户同意
        String agree = SharedPreferencesUtil.getInstance(this).read("agreeYszc");
        // Any non-empty stored value counts as consent, and goNext writes "1". A null or empty
        // value, as on a first install or after the user declines, shows the dialog and keeps this
        // screen open until a button is pressed.
        if (agree == null || agree.equals("")) {
            showDownloadDialog();
        } else {
            //如果已经同意，就直接进入啦。
            myApplication.initBaiduMap();
            myApplication.setuserinfo();
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // Login is named by its class-name string with the launcher action and category, and
            // finish comes before startActivity so Back does not return to this screen.
            intent.setComponent(new ComponentName(getPackageName(), "com.weldetra.www.master.myactivity.public_activity.login"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            finish();
            startActivity(intent);
        }

        // This check runs after the branch above, even when login has already been started.
        // Example: stored "1.0" and running "1.1" clears data and stores "1.1"; the next launch
        // finds them equal and clears nothing.
        if (TextUtils.isEmpty(nowversion)) {//如果第一次进入app
            isUpdate = true;
            //清除缓存
            DataCleanManager.cleanApplicationData(this);
            SharedPreferencesUtil.getInstance(this).write("version", version);
        } else {
            if (version.equals(nowversion)) {
                isUpdate = false;
            } else {
                isUpdate = true;
                //清除缓存
                DataCleanManager.cleanApplicationData(this);
                SharedPreferencesUtil.getInstance(this).write("version", version);
            }
        }

        Handler hand = new Handler() {
            @Override
            public void handleMessage(Message msg) {  //消息处理
                switch (msg.what) {
                    case 0:
                        break;
                }
            }
        };
        hand.sendEmptyMessageDelayed(0, 1500);
    }

    //同意隐私之后
    private void goNext(){
        // The dialog's agree button calls this on the main thread, so the two-second sleep holds
        // the screen before consent is stored and the next screen opens. Consent is written only
        // here.
        try {
            //这里就等一等吧
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // 标记同意过
        SharedPreferencesUtil.getInstance(this).write("agreeYszc", "1");

        myApplication.setuserinfo();
        myApplication.initBaiduMap();

        // When myUtil.get_tot_accress(this, true) returns 1 the guide screen yindao opens, and it
        // ends on login itself; any other value goes straight to login with the same intent as
        // onCreate.
        if (myUtil.get_tot_accress(this, true) == 1) {
            //跳到引导页
            Intent intent = new Intent(welcome.this, yindao.class);
            startActivity(intent);
            finish();
        } else {
            //进入登录页
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setComponent(new ComponentName(getPackageName(), "com.weldetra.www.master.myactivity.public_activity.login"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            finish();
            startActivity(intent);
        }
    }

    //同意隐私
    public void showDownloadDialog() {
        // The dialog closes only through its two buttons: setCancelable(false) ignores Back and
        // setCanceledOnTouchOutside(false) ignores taps outside it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert);
        builder.setCancelable(false);
        View view = LayoutInflater.from(this).inflate(R.layout.yszc_dialog, null);
        TextView textView = (TextView) view.findViewById(R.id.textView);
        SpannableStringBuilder sp = new SpannableStringBuilder();
        sp.append("请务必审慎阅读、充分理解“服务协议”各条款。您可以在“设置”中查看、变更、删除个人信息并管理你的授权。\n" +
                "您可阅读《隐私政策》了解详细信息。如果同意，请点击“同意”开始接受我们的服务。");

        // 2. 设置点击事件，点击《隐私政策》打开隐私政策页面
        ClickableSpan listener = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The privacy policy screen yszc opens on top, and the dialog is still showing
                // when the user comes back.
                Intent intent = new Intent(welcome.this, yszc.class);
                welcome.this.startActivity(intent);
            }
        };
        // Offsets 56 to 62, end exclusive, cover exactly the six characters 《隐私政策》 in the text
        // above. Any edit to the wording before them shifts both the link and the colour, so both
        // spans must move together.
        sp.setSpan(listener, 56, 62, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 3. 设置颜色
        textView.setText(sp);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#0000FF"));
        sp.setSpan(colorSpan, 56, 62, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 4. 使链接可以点击
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // 5. 注意要为 TextView 重新设置文本内容，不能直接使用上面 SpannableString 作为参数
        textView.setText(sp);

        builder.setView(view);
        builder.setPositiveButton("同意", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                goNext();
            }
        });

        builder.setNegativeButton("暂不使用", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Finishes without writing consent, so the dialog appears again on the next
                // launch.
                welcome.this.finish();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        dialog.show();
    }
    @Override
    protected void onResume() {//打开的时候初始化
        super.onResume();
        // The JPush calls are paired with this screen's onResume and onPause callbacks.
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    private String getYszc() {
        return "        尊敬的用户：您好，欢迎您使用由示例科技企业提供的“天生掌柜”销售管理服务。请您必须了解并同意以下条款后方可以使用我公司提供的产品“天生掌柜”的相关服务，并以此条款作为协议双方的权利义务约定。\n" +
                "\n" +
                "本应用尊重并保护所有使用服务用户的个人隐私权。为了给您提供更准确、更有个性化的服务，本应用会按照本隐私权政策的规定使用您的个人信息。本应用将以高度的勤勉、审慎义务对待这些个人信息，在未征得您事先许可的情况下，本应用不会将这些信息对外披露或向第三方提供。\n" +
                "\n" +
                "1、在您注册能量流帐号时，根据本应用要求提供您的个人信息，您至少需要提供手机号码以创建账号，并完善相关的网络身份识别信息（如头像、名字及登录密码等）。\n" +
                "\n" +
                "2、在您使用本应用q网络服务与我们产品手机经络检测仪进行配对时，需要打开您的手机蓝牙和定位功能，为您提供更精准的服务，并且不会泄露你个人信息，请放心使用。\n" +
                "\n" +
                "        a. 允许应用设备IMEI、设备ID、MAC地址。（用于限制在其它设备登录）\n" +
                "\n" +
                "        b. 允许应用基于GPS、基站、 Wi-Fi 等网络源获取位置信息。这可能会增加耗电量。（用于定位附近的门店和新建门店时定位当前门店的位置）\n" +
                "\n" +
                "        c. 允许应用获取蓝牙信息。（用于蓝牙打印机打印小票)\n" +
                "\n" +
                "        d. 允许应用录制音频。（上传语音信息）\n" +
                "\n" +
                "        e. 允许应用拍摄照片和视频。（拍相和上传门店、费用等相关图片）\n" +
                "\n" +
                "        f. 允许应用读取存储卡上的照片、媒体内容和文件。（上传门店、费用等相关图片）\n" +
                "\n" +
                "        g. 允许应用获取本机号码、通话状态以及拨打的号码。（可链接电话号码信息）\n" +
                "\n" +
                "        g. 允许调用短信，用于找回密码\n" +
                "\n" +
                "3、检测完成之后的健康报告全部都具有隐私性，只有你用账号，密码登陆后才能下载，具有安全性，不会泄露你的健康报告。\n" +
                "\n" +
                "4、注册了本应用帐号均有安全保护功能，请妥善保管您的用户名及密码信息。本应用将通过对用户密码进行加密等安全措施确保您的信息不丢失，不被滥用和变造。\n" +
                "\n" +
                "集成第三方SDK详情\n" +
                "\n" +
                "        a. [友盟]SDK，获取设备IMSI，用户绑定登录设备，不允许别的设备同时登陆\n" +
                "\n" +
                "        b. [极光推送]SDK，急事推送软件更新信息和业务数据提醒\n" +
                "\n" +
                "若本隐私政策如有更改会及时在本应用中进行更新，尽请各位用户留意。\n" +
                "\n" +
                "当您有其它的投诉、建议、涉及个人信息相关问题时，请拨打400-000-0000与我们联系。我们将尽快审核所涉问题，并在验证您的用户身份后的十五天内予以回复。";
    }
}
