package com.weldetra.www.master.mvp.ui.camera;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Takes one photo with the camera ("CameraModel" picks the camera, 0 the back one), prints the
 * watermark lines given in "waterMaskVOS" (icon and text, bottom left), saves it as a JPEG and
 * returns its file path with RESULT_OK under "path".
 */
public class OrdinaryCameraPreviewActivity extends Activity implements SurfaceHolder.Callback {

    private static final int REQUEST_CAMERA = 1;

    private Camera camera;
    private int cameraId;
    private SurfaceHolder holder;
    private boolean surfaceReady, taking;
    private List<WaterMaskVO> waterMasks = new ArrayList<>();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        cameraId = getIntent().getIntExtra("CameraModel", 0);
        Object masks = getIntent().getSerializableExtra("waterMaskVOS");
        if (masks instanceof List) waterMasks = (List<WaterMaskVO>) masks;

        FrameLayout root = new FrameLayout(this);
        SurfaceView surface = new SurfaceView(this);
        root.addView(surface, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Button shutter = new Button(this);
        shutter.setText("拍照");
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = (int) (40 * getResources().getDisplayMetrics().density);
        root.addView(shutter, lp);
        shutter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePicture();
            }
        });
        setContentView(root);
        holder = surface.getHolder();
        holder.addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        } else {
            openCamera();
        }
    }

    @Override
    protected void onPause() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
            taking = false;
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CAMERA) return;
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            Toast.makeText(this, "没有相机权限，无法拍照", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void openCamera() {
        if (camera != null) return;
        try {
            camera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        camera.setDisplayOrientation(90);
        if (surfaceReady) startPreview();
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException ignored) {
        }
    }

    private void takePicture() {
        if (camera == null || taking) return;
        taking = true;
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera cam) {
                String path = data == null ? null : save(data);
                taking = false;
                if (path == null) {
                    Toast.makeText(OrdinaryCameraPreviewActivity.this, "拍照失败，请重试", Toast.LENGTH_SHORT).show();
                    if (camera != null) camera.startPreview();
                    return;
                }
                setResult(RESULT_OK, new Intent().putExtra("path", path));
                finish();
            }
        });
    }

    /**
     * Turns the shot upright, prints the watermark and writes it to the app's picture folder.
     */
    private String save(byte[] jpeg) {
        Bitmap shot = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        if (shot == null) return null;
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        Matrix matrix = new Matrix();
        matrix.postRotate(info.orientation);
        Bitmap photo = Bitmap.createBitmap(shot, 0, 0, shot.getWidth(), shot.getHeight(), matrix, true).copy(Bitmap.Config.ARGB_8888, true);
        drawWaterMask(photo);
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) dir = getFilesDir();
        if (!dir.exists() && !dir.mkdirs()) return null;
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 85, out);
        } catch (IOException e) {
            return null;
        }
        return file.getAbsolutePath();
    }

    private void drawWaterMask(Bitmap photo) {
        if (waterMasks == null || waterMasks.isEmpty()) return;
        Canvas canvas = new Canvas(photo);
        float textSize = photo.getWidth() / 28f;
        float lineHeight = textSize * 1.6f;
        float margin = textSize;
        Paint band = new Paint();
        band.setColor(0x66000000);
        float top = photo.getHeight() - margin - lineHeight * waterMasks.size();
        canvas.drawRect(0, top - margin / 2, photo.getWidth(), photo.getHeight(), band);
        Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
        text.setColor(Color.WHITE);
        text.setTextSize(textSize);
        for (int i = 0; i < waterMasks.size(); i++) {
            WaterMaskVO mask = waterMasks.get(i);
            float y = top + lineHeight * i;
            float x = margin;
            Drawable icon = null;
            try {
                icon = mask.getDrawable() == 0 ? null : getResources().getDrawable(mask.getDrawable());
            } catch (RuntimeException ignored) {
            }
            if (icon != null) {
                icon.setBounds((int) x, (int) (y + (lineHeight - textSize) / 2), (int) (x + textSize), (int) (y + (lineHeight + textSize) / 2));
                icon.draw(canvas);
                x += textSize * 1.4f;
            }
            canvas.drawText(mask.getText() == null ? "" : mask.getText(), x, y + (lineHeight + textSize) / 2 - text.descent(), text);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder h) {
        surfaceReady = true;
        if (camera != null) startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder h, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder h) {
        surfaceReady = false;
    }
}
