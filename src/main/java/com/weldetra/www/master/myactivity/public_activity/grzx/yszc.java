/*
 * Shows a fixed web page in a WebView, with a progress dialog that is closed when the page
 * finishes loading, and a toast on a load error or when there is no network. It extends plain
 * Activity rather than Base_activity. The back row closes the screen.
 */
package com.weldetra.www.master.myactivity.public_activity.grzx;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.weldetra.www.master.R;
import com.weldetra.www.master.util.myUtil;

public class yszc extends Activity implements View.OnClickListener {
    LinearLayout black;
    WebView mywebview;
    ProgressDialog pro;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yszc_layout);
        setview();
    }

    private void setview() {
        black=(LinearLayout)findViewById(R.id.black);
        black.setOnClickListener(this);
        mywebview=(WebView)findViewById(R.id.mywebview);
        // The callbacks are set before loading, so the progress dialog started below is closed by
        // onPageFinished.
        mywebview.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                myUtil.cancelPro(pro);
            }
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Toast.makeText(yszc.this,"加载失败，请重试",Toast.LENGTH_SHORT).show();
            }
        });
        // The page is loaded and the dialog shown only when the network check passes; otherwise
        // only a toast appears.
        if(myUtil.isNetworkConnected(this)) {
            pro=myUtil.ProgressBar(pro,this,"加载中……");
            mywebview.loadUrl("http://company-site.example/app/yszc.html");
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
