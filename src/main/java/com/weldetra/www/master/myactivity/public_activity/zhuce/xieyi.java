/*
 * Shows the registration agreement by loading Constansss.xieyi into a WebView titled "注册协议". When
 * the device reports a network connection, a progress dialog opens before the load and is closed
 * by the client's onPageFinished. A load error shows a toast. Without a connection nothing is
 * loaded and a toast asks the user to check the network. The back control finishes the activity.
 */
package com.weldetra.www.master.myactivity.public_activity.zhuce;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.util.myUtil;

/**
 * 注册协议页
 */
public class xieyi extends Base_activity implements View.OnClickListener {
    WebView mywebview;
    LinearLayout black;
    TextView title;
    ProgressDialog pro;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gywm_layout);
        setview();
    }

    private void setview() {
        black = ((LinearLayout) findViewById(R.id.black));
        black.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        title.setText("注册协议");
        mywebview = (WebView) findViewById(R.id.mywebview);
        mywebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                myUtil.cancelPro(pro);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Toast.makeText(xieyi.this, "加载失败，请重试", Toast.LENGTH_SHORT).show();
            }
        });
        // On the offline branch no dialog is opened, so pro stays null.
        if (myUtil.isNetworkConnected(this)) {
            // 开启进度条
            pro = myUtil.ProgressBar(pro, this, "加载中……");
            mywebview.loadUrl(Constansss.xieyi);
        } else {
            Toast.makeText(this, "请检查您的网络连接……", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.black:
                finish();
                break;
        }
    }
}
