package com.weldetra.www.master;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

public class FileUtil {
    /**
     * The write runs on a new thread, so this returns before the write happens and reports no
     * error. The synchronized lock covers only spawning the thread.
     */
    public static synchronized void writeFileToSDCard(final byte[] bytes,
                                                      String filePath, String fileName, boolean isAppend, boolean wrap) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Nothing is written unless external storage is mounted.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    String path;
                    // An empty filePath writes into the storage root. Otherwise the file goes into
                    // a subfolder, which is created if needed.
                    if (TextUtils.isEmpty(filePath)) {
                        path = Environment.getExternalStorageDirectory() + File.separator;
                    } else {
                        path = Environment.getExternalStorageDirectory() + File.separator + filePath + File.separator;
                    }
                    File dir = new File(path);
                    if (!dir.exists()) {
                        // If the folder cannot be created, the write is dropped.
                        if (!dir.mkdirs()) {
                            return;
                        }
                    }
                    File file;
                    if (TextUtils.isEmpty(fileName)) {
                        file = new File(path + "app_log.txt");
                    } else {
                        file = new File(path + fileName);
                    }
                    FileOutputStream outputStream = null;
                    RandomAccessFile raf = null;
                    try {
                        if (isAppend) {
                            // "rw" creates the file when it is absent, and seeking to its length
                            // appends.
                            raf = new RandomAccessFile(file, "rw");
                            raf.seek(file.length());
                            raf.write(bytes);
                            // The newline is added only in append mode. Overwrite mode ignores
                            // wrap.
                            if (wrap) {
                                raf.write("\n".getBytes());
                            }
                        } else {
                            // Overwrite mode truncates any existing file.
                            outputStream = new FileOutputStream(file);
                            outputStream.write(bytes);

                            outputStream.flush();
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            if (raf != null) {
                                raf.close();
                            }
                            if (outputStream != null) {
                                outputStream.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }).start();

    }

}
