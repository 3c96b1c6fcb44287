/*
 * Shows a web page in a WebView, with a progress dialog while it loads. The dialog is shown only
 * when the network check passes and is closed when the page finishes; a load error shows a toast.
 * The back row closes the screen.
 */
package com.weldetra.www.master.myactivity.public_activity.grzx;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.weldetra.www.master.R;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.util.myUtil;

public class gywm extends Base_activity implements View.OnClickListener {
    LinearLayout black;
    WebView mywebview;
    ProgressDialog pro;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gywm_layout);
        setview();
    }

    private void setview() {
        black=(LinearLayout)findViewById(R.id.black);
        black.setOnClickListener(this);
        mywebview=(WebView)findViewById(R.id.mywebview);
        // The client is set before loadUrl so that the finish and error callbacks cover the first
        // load.
        mywebview.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                myUtil.cancelPro(pro);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Toast.makeText(gywm.this,"加载失败，请重试",Toast.LENGTH_SHORT).show();
            }
        });
        // With no network the page is not loaded and no progress dialog is created.
        if(myUtil.isNetworkConnected(this)) {
            pro=myUtil.ProgressBar(pro,this,"加载中……");
            mywebview.loadUrl("http://www.company.example");
        }else{
            Toast.makeText(this,"请检查您的网络连接……",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.black:finish();break;
        }
    }
}
