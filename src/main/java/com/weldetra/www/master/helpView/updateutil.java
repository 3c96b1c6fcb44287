/*
 * Checks a server for a newer build of the app, offers it in a popup, downloads the APK on a
 * background thread and hands the finished file to the system installer. The constructor posts the
 * installed version to the update endpoint, and the reply arrives in the handler as message 200,
 * which parses it into upbean and opens the popup. The popup's download button creates the
 * progress dialog and starts DownloadApkThread, which reports back through the same handler: 0
 * carries the total length, 1 the bytes written so far, 2 completion and 3 failure. upbean must be
 * set before any download, because both the thread and the handler build the file name from its
 * version number.
 */
package com.weldetra.www.master.helpView;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.SystemPdaUpdate;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.myAdapter.shengji_nr_item_adapter;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class updateutil {

    private Activity con;
    private int W, H;
    private PopupWindow window;
    private ProgressDialog m_pDialog = null;
    private SystemPdaUpdate upbean;
    public boolean isTs = false;

    public updateutil(Activity con, int w, int h, boolean isTs) {
        this.con = con;
        this.W = w;
        this.H = h;
        this.isTs = isTs;
        // The check runs only while external storage is mounted; otherwise a toast is shown and no
        // request is made, so the popup never appears.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) { // 判断SD卡是否存在并且是可用的
            Map<String, String> data = new HashMap<String, String>();
            data.put("flag", "1");
            // vno is the currently installed version, so the server can compare it against its
            // latest build.
            data.put("vno", myUtil.getVersion(con) + "");
            data.put("type", "2");
            MyHttpClient.Post_To_Url(con, data, hand, Constansss.shengji, new Net_Wrong_Type_Bean());
        } else {
            Toast.makeText(con, "内存卡无法访问", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Field initializers run before the constructor body, so hand exists by the time the
     * constructor posts the request. A Handler built without a Looper binds to the thread that
     * creates this object, so the download thread's messages run there.
     */
    Handler hand = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3:
                    if (m_pDialog != null && m_pDialog.isShowing()) {
                        m_pDialog.cancel();
                    }
                    Toast.makeText(con, "下载出错，请检查您的SD卡是否可用。", Toast.LENGTH_LONG).show();
                    break;
                case 1:
                    // msg.obj is the running byte count as a String, and max is the content
                    // length. For example, with a length of 8192, two full 4096-byte reads give
                    // progress 4096 and then 8192.
                    m_pDialog.setProgress(Integer.parseInt(msg.obj.toString()));
                    break;
                case 2:
                    if (m_pDialog != null && m_pDialog.isShowing()) {
                        m_pDialog.cancel();
                    }
                    m_pDialog = null;
                    Toast.makeText(con, "下载完毕", Toast.LENGTH_LONG).show();
                    File file;
                    try {
                        // Rebuilds the same path the download thread wrote to, from upbean's
                        // version number.
                        file = getApkFile();
                    } catch (IOException e) {
                        return;
                    }
                    if (!file.exists()) {
                        return;
                    }
                    /* 调用系统安装程序安装APK 运行安装文件 */
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        //如果sdk版本大于7.0 那么intent要添加这两行内容，否则将会无法进行安装
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                        Uri apkUri = FileProvider.getUriForFile(con, "com.weldetra.www.master.fileProvider", file);
                        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                    } else {
                        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    con.startActivity(intent);
                    break;
                case 200:
                    // A null result means no update is offered; the "already latest" toast appears
                    // only when isTs was set by the caller.
                    upbean = myUtil.Http_Return_Check(con, msg.obj + "", new TypeToken<SystemPdaUpdate>() {
                    }, false);
                    Log.e("mengshirui", "handleMessage: " + new Gson().toJson(upbean));
                    if (upbean != null) {
                        showdia();
                    } else {
                        if (isTs) {
                            Toast.makeText(con, "当前已经是最新版", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                default:
                    // Message 0 carries the Integer from getContentLength, which is -1 when the
                    // server sends no length.
                    if (msg.what == 0) {
                        final Integer next = Integer.parseInt(msg.obj.toString());
                        m_pDialog.setMax(next);
                    }
                    break;
            }
        }
    };


    /**
     * Lets the caller dismiss the update popup, for example when the screen goes away; it does
     * nothing if no popup is showing.
     */
    public void closed() {
        if (window != null && window.isShowing()) {
            window.dismiss();
            window = null;
        }
    }

    /**
     * Prefers the app-specific external "apk" directory and falls back to an "apk" folder under
     * internal storage. The directory is created if missing, so callers can write into it
     * directly.
     */
    public String getApkPath() {
        String dirPath;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dirPath = con.getExternalFilesDir("apk").getAbsolutePath();
        } else {
            dirPath = con.getFilesDir() + File.separator + "apk";
        }
        File file = new File(dirPath);
        Log.e("测试路径", dirPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return dirPath;
    }

    /**
     * Both paths are canonicalized and the file's parent must equal the directory. A version
     * number containing separators or "..", such as "../x", would resolve outside it and throws
     * IOException instead.
     */
    private File getApkFile() throws IOException {
        File dir = new File(getApkPath()).getCanonicalFile();
        File file = new File(dir, "tszg_yg_" + upbean.getV_number() + ".apk").getCanonicalFile();
        if (!dir.equals(file.getParentFile())) {
            throw new IOException("Invalid apk file name");
        }
        return file;
    }

    /**
     * Sizes the popup to 80% of W and 70% of H; for example, W=1080 gives a width of 864. It is
     * shown only when the version name is non-null. Any exception while building it is caught and
     * ignored.
     */
    public void showdia() {
        try {
            // An existing window is reused, and only its size and content are replaced.
            if (window == null) {
                window = new PopupWindow(con);
            }
            window.setWidth((int) (W * 0.8));
            window.setHeight((int) (H * 0.7));
            window.setOutsideTouchable(false);
            window.setFocusable(false);
            window.setBackgroundDrawable(new ColorDrawable());
            View contentView = LayoutInflater.from(con).inflate(R.layout.shengji_layout, null);
            window.setContentView(contentView);
            ListView lv = (ListView) contentView.findViewById(R.id.my_listview);
            lv.setAdapter(new shengji_nr_item_adapter(con, upbean.getContents()));
            TextView banben = (TextView) contentView.findViewById(R.id.banben);
            if (upbean.getV_name() != null) {
                banben.setText(upbean.getV_name());
                ImageButton close = (ImageButton) contentView.findViewById(R.id.close);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        window.dismiss();
                        window = null;
                    }
                });
                Button xzgx = (Button) contentView.findViewById(R.id.xzgx);
                xzgx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog exists before the thread starts, so messages 0 and 1 have a
                        // dialog to update.
                        m_pDialog = new ProgressDialog(con); //创建一个ProgressDialog
                        m_pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);//设置进度条样式为水平的
                        m_pDialog.setTitle("版本更新");//设置ProgressDialog的TITLE
                        m_pDialog.setIndeterminate(false);
                        m_pDialog.setCancelable(false);
                        m_pDialog.setMessage("正在下载新版本……");//设置ProgressDialog的文本
                        m_pDialog.show(); //显示ProgressDialog
                        new DownloadApkThread().start(); // 下载软件
                        if (window != null && window.isShowing()) {
                            window.dismiss();
                            window = null;
                        }
                    }
                });
                Button shgx = (Button) contentView.findViewById(R.id.shgx);
                shgx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        window.dismiss();
                        window = null;
                    }
                });
                // The popup is anchored to the activity's decor view and centered on screen.
                window.showAtLocation(con.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            }
        } catch (Exception ex) {
        }
    }

    /* 下载apk程序的线程 */
    private class DownloadApkThread extends Thread {
        /**
         * Downloads from the fixed Constansss.downapk address, not from anything in upbean, and
         * overwrites any earlier file with the same version name.
         */
        @Override
        public void run() {
            HttpURLConnection conn = null;
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                URL url = new URL(Constansss.downapk);
                conn = (HttpURLConnection) url.openConnection();
                conn.connect();
                // Sent before any bytes are read, so the bar's max is set before the first
                // progress update.
                hand.obtainMessage(0, conn.getContentLength()).sendToTarget();
                is = conn.getInputStream();
                File file = getApkFile();
                fos = new FileOutputStream(file, false);
                byte[] buffer = new byte[1024 * 4];
                int count = 0;
                int len;
                // read returns -1 at end of stream, which stops the loop.
                while ((len = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, len);
                    count += len;
                    // Posts one progress message per chunk of up to 4096 bytes.
                    hand.sendMessage(hand.obtainMessage(1, count + ""));
                }
                fos.flush();
                fos.close();
                is.close();
                // Sent only after the stream is flushed and closed, so the installer sees the
                // complete file.
                hand.sendEmptyMessage(2);
            } catch (Exception ex) {
                // Any failure, including the path check in getApkFile, becomes message 3.
                hand.sendEmptyMessage(3);
            } finally {
                // Closing a stream that was already closed in the try block has no effect, so this
                // only matters on the failure path.
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException ignored) {
                    }
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException ignored) {
                    }
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
    }
}
