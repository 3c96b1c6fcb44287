package com.weldetra.www.master.myactivity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;

/**
 * 显示图片的窗口
 */
public class ShowPic extends Base_activity {
    Bitmap bitmap=null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since window features cannot be requested after content
        // is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Intent intent=getIntent();
        String url=intent.getStringExtra("pic");
        ImageView imageView=new ImageView(this);

        imageView.setLayoutParams(new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        setContentView(imageView);

        // With no "pic" path the image is read from the "mybitmap" parcelable extra.
        if(url==null||"".equals(url))
        {
            bitmap=intent.getParcelableExtra("mybitmap");
        }else
        {
            bitmap=BitmapFactory.decodeFile(url);
        }
        if(bitmap==null)
        {
            // A path that fails to decode is deleted. A null url throws inside this try and is
            // swallowed.
            try {
                File f=new File(url);
                if(f.exists())
                {
                    f.delete();
                }
            } catch (Exception e) {
            }
            Toast.makeText(ShowPic.this, "无图片信息", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        Matrix matrix=new Matrix();
        // Scaled uniformly to the width W, e.g. W = 1080 and a 540 x 720 bitmap give 1080 x 1440.
        float p2=W/(float)bitmap.getWidth();

        matrix.postScale(p2, p2);
        bitmap=Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),matrix, true);
        imageView.setImageBitmap(bitmap);
        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The bitmap is recycled on every pause. The isRecycled check keeps a repeat pause from
        // recycling it twice.
        if(bitmap!=null&&!bitmap.isRecycled())
            bitmap.recycle();
    }



}
