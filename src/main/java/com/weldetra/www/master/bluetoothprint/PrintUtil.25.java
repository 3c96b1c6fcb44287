package com.weldetra.www.master.bluetoothprint;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;
import com.weldetra.www.master.db.SharedPreferencesUtil;
import com.weldetra.www.master.myApplication;
import java.lang.reflect.Method;
import java.util.Set;

public class PrintUtil {

    // 从 curheight 行开始读取最多24行像素，生成一条 ESC * 位图打印指令
    private static Byte[] PRTReadBmpPrintData(Bitmap curBitmap, int curheight) {
        // 图块的宽度和高度
        int width = curBitmap.getWidth();
        int height = curBitmap.getHeight();
        // A start row at or past the bottom yields null, which marks that the whole bitmap has
        // been consumed.
        if (curheight >= height) {
            return null;
        }
        // 本次读取的高度
        int pHeight = height - curheight;
        // The last strip may be shorter than 24 rows; its unread lower bits stay zero and print
        // blank.
        if (pHeight > 24) {
            pHeight = 24;
        }

        // 每列24点，分3个字节，每字节8点
        int s = 8;
        int b = 3;

        int nCodeData = 0, k = 0;
        // 5字节指令头 + 每列3字节 + 末尾换行
        Byte[] codeData = new Byte[width * b + 6];

        // ESC * 33 指令头及宽度
        codeData[k++] = 0x1B;
        codeData[k++] = 0x2A;
        codeData[k++] = 33;
        codeData[k++] = (byte) (width % 256);
        // Width goes low byte first, then high byte, e.g. 384 columns gives 128 and 1.
        codeData[k++] = (byte) (width / 256);
        // init the memory
        for (int i = 5; i < codeData.length; i++) {
            codeData[i] = 0x00;
        }


        // 该数组存的是像素数值
        int[] pixels = new int[width * pHeight];
        // 该方法用于获取长和宽内的像素的数组
        // pixels 像素数组
        // 0 从什么地方填充数组
        // width 每行的像素个数
        // x 需要读取的x坐标
        // y 需要读取的y坐标
        // width 需要读取的宽度
        // height 需要读取的高度。
        curBitmap.getPixels(pixels, 0, width, 0, curheight, width, pHeight);

        for (int i = 0; i < width; i++) {
            int n2 = 0;
            for (int j = 0; j < pHeight; j++) {
                n2++;
                int k2 = pixels[j * width + i];

                // Each column fills three bytes in turn; the ninth and seventeenth rows move k on
                // to the next byte.
                if (n2 > s) {
                    k++;
                    n2 = 1;
                }
                // Pure opaque white is skipped without computing its gray level.
                if (k2 != 0xFFFFFFFF) {
                    // The first row of each byte lands in the top bit, e.g. n2 = 1 gives 0x80.
                    nCodeData = 1 << (s - n2);
                    int n3 = k2 >> 16 & 0xff;
                    int m3 = k2 >> 8 & 0xff;
                    int l3 = k2 & 0xff;
                    int r2 = (n3 + m3 + l3) / 3;
                    if (r2 < 128) {
                        // 灰度较暗的点打印为黑点
                        codeData[k] = (byte) (codeData[k].byteValue() | nCodeData);
                    }
                }
            }
            // Resets to the first byte of the next column, since a short strip leaves k
            // mid-column.
            k = (i + 1) * b + 5;
        }
        // The trailing line feed prints the strip and advances the paper.
        codeData[codeData.length - 1] = 0x0A;
        return codeData;
    }

    public static void autoConnect(final Context c) {
        final Handler hand = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 65535:
                        switch (msg.arg1) {
                            case 3:
                                Toast.makeText(c, "已连接", Toast.LENGTH_SHORT).show();
                                break;
                            case 2:
                                Toast.makeText(c, "正在连接中……", Toast.LENGTH_SHORT).show();
                                break;
                            case 0:
                                Toast.makeText(c, "等待连接", Toast.LENGTH_SHORT).show();
                                break;
                            case 5:
                                Toast.makeText(c, "连接出错", Toast.LENGTH_SHORT).show();
                                break;
                            case 4:
                                Toast.makeText(c, "正在打印中……", Toast.LENGTH_SHORT).show();
                                break;
                            case 6:
                                Toast.makeText(c, "连接中断，正在重新连接中……", Toast.LENGTH_SHORT).show();
                                break;
                        }
                        break;
                }
            }
        };

        myApplication application = (myApplication) c.getApplicationContext();
        SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.getInstance(c);
        String printerAddress = sharedPreferencesUtil.read("printerDeviceAddress");//这个地址是保存的地址
        if (printerAddress == null) { //当保存的打印机为空的时候，则不进行尝试连接
            return;
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return;
        }
        if (!adapter.isEnabled()) {
            boolean result = adapter.enable(); //打开蓝牙
            if (!result) {
                Intent enableBtIntent = new Intent(
                        BluetoothAdapter.ACTION_REQUEST_ENABLE); //打开蓝牙
                ((Activity) c).startActivityForResult(enableBtIntent,
                        32767);
            }
        }
        // Connects only when there is no service yet or its state is 0 or 5; any other state
        // returns unchanged.
        if (application.getBlueService() == null || application.getBlueService().getState() == 0 || application.getBlueService().getState() == 5) {

        } else {
            return;
        }
        int state;
        Method method = null;
        //以下是调用隐藏的方法，查看蓝牙连接状态
        try {
            method = adapter.getClass().getDeclaredMethod("getConnectionState", (Class[]) null);
            method.setAccessible(true);
            state = (int) method.invoke(adapter, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Set<BluetoothDevice> devices = adapter.getBondedDevices();
        // With no bonded devices, nothing is connected and no service is created.
        if (devices.size() > 0) {
            if (application.getBlueService() == null) {
                // An existing service is kept but reports to this handler, so its status toasts
                // appear in the current context.
                application.setBlueService(new BluetoothService(application, hand));
            } else {
                application.getBlueService().setHand(hand);
            }
            for (BluetoothDevice device : devices) {
                boolean isConnected = false;
                //利用反射调用方法是否已经连接
                try {
                    Method isConnectedMethod = BluetoothDevice.class.getDeclaredMethod("isConnected", (Class[]) null);
                    isConnectedMethod.setAccessible(true);
                    isConnected = (boolean) isConnectedMethod.invoke(device, (Object[]) null);
                } catch (Exception e) {

                    e.printStackTrace();
                }
                // Only the device matching the saved address is acted on; the loop stops there.
                if (device.getAddress().equals(printerAddress)) {
                    if (!isConnected) { //蓝牙未连接，
                        // The old connection is closed before connecting again.
                        application.getBlueService().closeconnect();
                        application.getBlueService().connect(device);
                    }
                    //已连接着保存的打印机时，不重新连接
                    break;
                }
            }
        }
    }
}
