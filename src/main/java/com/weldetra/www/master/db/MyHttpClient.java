/*
 * Sends form data and files to HTTP endpoints and downloads responses into files, all through
 * HttpURLConnection. The void methods start a new thread for the blocking work and report back
 * through an Android Handler, using the message codes held in a Net_Wrong_Type_Bean: getNonting
 * for a result, and getSeleverWrong, getClientWrong or getNetWrong for the different failures.
 * Before posting or uploading, they check whether either stored user (UserInfo or CustomerZD) has
 * isIsty set. Such a user gets a toast and a getNonting message carrying a fixed marker string,
 * and no request is made. The String and int methods do the blocking network work directly, so
 * they belong off the main thread.
 */
package com.weldetra.www.master.db;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.UserInfo;
import com.weldetra.www.master.bean.zd.CustomerZD;
import com.weldetra.www.master.myApplication;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class MyHttpClient {

    /**
     * Runs the synchronous Post_To_Url on a new thread and turns the outcome into one Handler
     * message. A null hand is allowed: the request still runs, but nobody is told.
     */
    public static void Post_To_Url(final Context context,
                                   final Map<String, String> map, final Handler hand,
                                   final String url, final Net_Wrong_Type_Bean typebean) {
        UserInfo user = myApplication.getUser(context);
        CustomerZD userscf = myApplication.getzdUser(context);
        // isIsty returns a Boolean, so a null flag counts as false. Either user object being
        // flagged is enough to set issy.
        boolean issy = false;
        if (user != null) {
            if (user.isIsty() != null && user.isIsty()) {
                issy = true;
            }
        }
        if (userscf != null) {
            if (userscf.isIsty() != null && userscf.isIsty()) {
                issy = true;
            }
        }
        // Flagged users are blocked only for URLs found in Constansss.gettylist(). Any other URL
        // is posted for everyone.
        if (!issy || !Constansss.gettylist().contains(url)) {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        // A null or empty body is treated as a server-side failure, not a result.
                        String result = Post_To_Url(map, url);
                        if (result != null && result.length() > 0) {
                            if (hand != null) {
                                hand.obtainMessage(typebean.getNonting(), result)
                                        .sendToTarget();
                            }
                        } else {
                            if (hand != null) {
                                hand.obtainMessage(typebean.getSeleverWrong())
                                        .sendToTarget();
                            }
                        }
                    } catch (MalformedURLException e) {
                        // MalformedURLException is a subclass of IOException, so it must be caught
                        // first to get the client-error code instead of the network code.
                        if (hand != null) {
                            hand.obtainMessage(typebean.getClientWrong())
                                    .sendToTarget();
                        }
                    } catch (IOException e) {
                        if (hand != null) {
                            hand.obtainMessage(typebean.getNetWrong())
                                    .sendToTarget();
                        }
                    }
                }
            }).start();
        } else {
            // The toast is built on the calling thread, which therefore needs a Looper, such as
            // the main thread.
            Toast.makeText(context, "体验账户不能操作，请注册成为正式用户，详情请访问：www.demo-portal.example", Toast.LENGTH_LONG).show();
            if (hand != null) {
                // The marker string arrives as a getNonting result, so the receiving handler has
                // to tell it apart from a real response body.
                hand.obtainMessage(typebean.getNonting(), "【#】").sendToTarget();
            }
        }
    }

    /**
     * Returns the whole response body decoded as UTF-8. An HTTP error status makes getInputStream
     * throw an IOException, which propagates to the caller.
     */
    public static String Post_To_Url(Map<String, String> map, String url)
            throws MalformedURLException, IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url)
                .openConnection();
        conn.setRequestMethod("POST");
        // Connect and read each time out after 60 s, so one call can block for about two minutes
        // at most.
        conn.setConnectTimeout(60000);
        conn.setReadTimeout(60000);
        conn.setDoOutput(true);
        conn.setDoInput(true);
        PrintWriter pw = null;
        BufferedInputStream bis = null;
        try {
            // The output stream is opened even when there are no parameters, so the request is
            // always sent as a POST, possibly with an empty body.
            pw = new PrintWriter(conn.getOutputStream());
            // Entries are joined as key=value&, and the trailing & is then cut off. For example, {a=1,
            // b=2} gives "a=1&b=2". Values are URL-encoded as UTF-8, as the GET forms below do. A null or
            // empty map sends no body.
            if (map != null && map.size() > 0) {
                StringBuffer sb = new StringBuffer();
                for (String key : map.keySet()) {
                    sb.append(key + "=" + URLEncoder.encode("" + map.get(key), "utf-8") + "&");
                }
                pw.write(sb.substring(0, sb.length() - 1));
                pw.flush();

            }
            // Reading the response also completes the request; the body written above is sent no
            // later than this point.
            bis = new BufferedInputStream(conn.getInputStream());
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            int count = 0;
            byte[] bs = new byte[2048];
            while ((count = bis.read(bs)) != -1) {
                bos.write(bs, 0, count);
                bos.flush();
            }
            bos.close();
            // Decoding happens once over all collected bytes, so a multibyte character split
            // across two 2048-byte reads is still decoded correctly.
            return bos.toString("utf-8");
        } finally {
            if (pw != null) {
                pw.close();
            }
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Runs on success and on failure, after both streams are closed.
            conn.disconnect();
        }
    }

    /**
     * 上传附件文件
     */
    public static void upload_void_file(final Context con, final String filename,
                                        final String tokenid, final String upurl, final Handler hand,
                                        final Net_Wrong_Type_Bean typebean) {
        // The same isIsty check as in Post_To_Url, but here a flagged user is blocked from every
        // upload, whatever the URL.
        UserInfo user = myApplication.getUser(con);
        CustomerZD userscf = myApplication.getzdUser(con);
        boolean issy = false;
        if (user != null) {
            if (user.isIsty() != null && user.isIsty()) {
                issy = true;
            }
        }
        if (userscf != null) {
            if (userscf.isIsty() != null && userscf.isIsty()) {
                issy = true;
            }
        }
        if (!issy) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // This overload sends no extra query parameters and names the uploaded part
                    // "temp.jpg".
                    upload_file(con, filename, tokenid, null, upurl, hand, typebean, "jpg", true);
                }
            }).start();
        } else {
            Toast.makeText(con, "体验账户不能操作，请注册成为正式用户，详情请访问：www.demo-portal.example", Toast.LENGTH_LONG).show();
            if (hand != null) {
                hand.obtainMessage(typebean.getNonting(), "【#】").sendToTarget();
            }
        }
    }

    /**
     * 上传附件文件
     */
    public static void upload_void_file(final Context con, final String filename,
                                        final String tokenid, final Map<String, String> map, final String upurl,
                                        final Handler hand, final Net_Wrong_Type_Bean typebean) {
        UserInfo user = myApplication.getUser(con);
        CustomerZD userscf = myApplication.getzdUser(con);
        boolean issy = false;
        if (user != null) {
            if (user.isIsty() != null && user.isIsty()) {
                issy = true;
            }
        }
        if (userscf != null) {
            if (userscf.isIsty() != null && userscf.isIsty()) {
                issy = true;
            }
        }
        if (!issy) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // This overload passes the caller's parameters and names the part "temp.gpp".
                    upload_file(con, filename, tokenid, map, upurl, hand, typebean, "gpp", true);
                }
            }).start();
        } else {
            Toast.makeText(con, "体验账户不能操作，请注册成为正式用户，详情请访问：www.demo-portal.example", Toast.LENGTH_LONG).show();
            if (hand != null) {
                hand.obtainMessage(typebean.getNonting(), "【#】").sendToTarget();
            }
        }
    }

    /**
     * 上传附件文件
     */
    public static void upload_void_file(final Context con, final String filename,
                                        final String tokenid, final Map<String, String> map, final String upurl,
                                        final Handler hand, final Net_Wrong_Type_Bean typebean, final String FileFormat) {
        UserInfo user = myApplication.getUser(con);
        CustomerZD userscf = myApplication.getzdUser(con);
        boolean issy = false;
        if (user != null) {
            if (user.isIsty() != null && user.isIsty()) {
                issy = true;
            }
        }
        if (userscf != null) {
            if (userscf.isIsty() != null && userscf.isIsty()) {
                issy = true;
            }
        }
        if (!issy) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Same as the overloads above, with the caller choosing the extension; for
                    // example, "png" names the part "temp.png".
                    upload_file(con, filename, tokenid, map, upurl, hand, typebean, FileFormat, true);
                }
            }).start();
        } else {
            Toast.makeText(con, "体验账户不能操作，请注册成为正式用户，详情请访问：www.demo-portal.example", Toast.LENGTH_LONG).show();
            if (hand != null) {
                hand.obtainMessage(typebean.getNonting(), "【#】").sendToTarget();
            }
        }
    }

    /**
     * Uploads one file as a single multipart/form-data part and returns the concatenated response,
     * or "" on failure. It reports through hand on both paths: success only when notify is true,
     * but errors always.
     */
    public static String upload_file(final Context con, final String filename,
                                     final String tokenid, final Map<String, String> map,
                                     final String upurl, final Handler hand,
                                     final Net_Wrong_Type_Bean typebean, final String FileFormat,
                                     final boolean notify) {
        String sr = "";
        String BOUNDARY = "******"; // 定义数据分隔线
        URL uri = null;
        HttpURLConnection conn = null;
        FileInputStream fis = null;
        DataOutputStream outStream = null;
        InputStream is = null;
        InputStreamReader isr = null;
        try {
            // Token and parameters go in the query string, not in the body. For example, upurl U,
            // tokenid T and map {k=v} give "U?tokenId=T&k=v". Entries with a null or empty value
            // are skipped.
            String urls = upurl + "?tokenId=" + tokenid;
            if (map != null) {
                for (String key : map.keySet()) {
                    String value = map.get(key);
                    if (value != null && value.length() > 0) {
                        urls = urls + "&" + key + "="
                                + URLEncoder.encode("" + value, "utf-8");
                    }
                }
            }
            uri = new URL(urls);
            conn = (HttpURLConnection) uri.openConnection();
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false); // post 请求不能使用缓存
            // Chunk length 0 selects the default chunk size, so the body is streamed without
            // knowing its length in advance.
            conn.setChunkedStreamingMode(0);
            conn.setConnectTimeout(10 * 1000);

            // 配置客户端用Post传递数据
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + BOUNDARY);

            // 写上传文件的基本信息,必须字符串以\r\n\结尾
            outStream = new DataOutputStream(conn.getOutputStream());
            StringBuffer header = new StringBuffer();
            header.append("--");
            header.append(BOUNDARY);
            header.append("\r\n");
            // The part is always named upload_file, and only the extension of the sent file name
            // changes.
            header.append("Content-Disposition: form-data;name=\"upload_file\";filename=\"temp." + FileFormat + "\"\r\n");
            header.append("Content-Type: application/octet-stream\r\n");
            header.append("\r\n");
            outStream.write(header.toString().getBytes("utf-8"));
            // A missing or unreadable file throws an IOException here, which is reported as
            // getNetWrong.
            fis = new FileInputStream(filename);

            byte[] buffer = new byte[8192]; // 8k
            int count = 0;

            while ((count = fis.read(buffer)) != -1) {
                outStream.write(buffer, 0, count);
            }
            // One CRLF follows the file bytes, then the closing boundary "--******--".
            outStream.write("\r\n".getBytes("utf-8"));

            byte[] end_data = ("--" + BOUNDARY + "--" + "\r\n").getBytes("utf-8");
            // 写上结尾标识
            outStream.write(end_data);
            outStream.flush();

            // 定义输入类来读取URL的响应；首次读取遇到 EOF 时稍候重试一次
            try {
                is = conn.getInputStream();
            } catch (EOFException e) {
                // A second EOFException from the retry is not caught here and falls through to the
                // IOException handler. An interrupted sleep reaches the generic Exception handler.
                Thread.sleep(800);
                is = conn.getInputStream();
            }
            isr = new InputStreamReader(is, "utf-8");

            BufferedReader br = new BufferedReader(isr);
            String line = "";
            // readLine drops the line breaks, so a response "a\nb" becomes "ab".
            while ((line = br.readLine()) != null) {
                sr = sr + line;
            }
            br.close();
            isr.close();
            // With notify true, an empty response counts as a server error, just as in
            // Post_To_Url.
            if (notify) {
                if (sr != null && sr.length() > 0) {
                    hand.obtainMessage(typebean.getNonting(), sr).sendToTarget();
                } else {
                    hand.sendEmptyMessage(typebean.getSeleverWrong());
                }
            }
        } catch (MalformedURLException e) {
            hand.obtainMessage(typebean.getSeleverWrong()).sendToTarget();
        } catch (ProtocolException e) {
            hand.obtainMessage(typebean.getSeleverWrong()).sendToTarget();
        } catch (UnsupportedEncodingException e) {
            hand.obtainMessage(typebean.getClientWrong()).sendToTarget();
        } catch (IOException e) {
            hand.obtainMessage(typebean.getNetWrong()).sendToTarget();
        } catch (Exception e) {
            // Catches anything not caught above, such as InterruptedException from the retry
            // sleep, and reports it as a client error.
            hand.obtainMessage(typebean.getClientWrong()).sendToTarget();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (isr != null) {
                try {
                    isr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return sr;
    }

    /**
     * Runs the five-argument load_file on a new thread. It sends getNonting with no object on a
     * return of 0, and getNetWrong for any other return. Note the different argument order: upurl
     * comes before tokenid in the synchronous call.
     */
    public static void load_file(final Context con, final String tokenid,
                                 final Map<String, String> map, final File outfile, final String upurl,
                                 final Handler hand, final Net_Wrong_Type_Bean typebean) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                // 0 means the download succeeded on one of its attempts.
                if (load_file(con, upurl, tokenid, map, outfile) == 0) {
                    hand.obtainMessage(typebean.getNonting()).sendToTarget();
                } else {
                    hand.obtainMessage(typebean.getNetWrong()).sendToTarget();
                }

            }
        }).start();
    }

    /**
     * 下载文件，失败时最多重试三次；返回 0 表示成功
     */
    public static int load_file(final Context con, final String upurl,
                                final String tokenid, final Map<String, String> map,
                                final File outfile) {
        HttpURLConnection conn = null;
        InputStream is = null;
        FileOutputStream fos = null;
        // erro starts at 4 and grows by one per failed attempt. Success at any attempt resets it
        // to 0, and three failures return 7.
        int erro = 4;
        outer:
        for (int i = 0; i < 3; i++) {
            try {
                // The URL is rebuilt on each attempt. Unlike upload_file, entries with an empty
                // key are also skipped here.
                String urls = upurl + "?tokenId=" + tokenid;
                for (String key : map.keySet()) {
                    String value = map.get(key);
                    if (key.length() > 0 && value != null && value.length() > 0) {
                        urls = urls + "&" + key + "=" + URLEncoder.encode(value, "utf-8");
                    }
                }
                URL url = new URL(urls);
                conn = (HttpURLConnection) url.openConnection();
                // The request is a POST with its parameters in the query string; no body is
                // written.
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Charset", "UTF-8");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setConnectTimeout(10000);
                conn.connect();
                is = conn.getInputStream();
                // Each attempt reopens outfile, truncating it, so bytes left by an earlier failed
                // attempt are overwritten. An empty response still counts as success and leaves an
                // empty file.
                fos = new FileOutputStream(outfile);
                byte[] bs = new byte[1024];
                int lens = 0;
                while ((lens = is.read(bs)) > 0) {
                    fos.write(bs, 0, lens);
                    fos.flush();
                    erro = 0;
                }
                erro = 0;
                break outer;
            } catch (Exception e) {
                erro++;
                try {
                    // A failed attempt waits 1 s before the next one, including after the third
                    // and last.
                    Thread.sleep(1000);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Any value other than 0 means all three attempts failed.
        return erro;
    }

    /**
     * 下载文件，失败时最多重试三次；返回 0 表示成功
     */
    public static int load_file(final Context con, final String upurl,
                                final File outfile) {
        HttpURLConnection conn = null;
        InputStream is = null;
        FileOutputStream fos = null;
        int erro = 4;
        outer:
        for (int i = 0; i < 3; i++) {
            try {
                // Uses upurl unchanged, with no token or extra parameters. The retry loop and the
                // return values are the same as in the five-argument load_file.
                URL url = new URL(upurl);
                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Charset", "UTF-8");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setConnectTimeout(10000);
                conn.connect();
                is = conn.getInputStream();
                fos = new FileOutputStream(outfile);
                byte[] bs = new byte[1024];
                int lens = 0;
                while ((lens = is.read(bs)) > 0) {
                    fos.write(bs, 0, lens);
                    fos.flush();
                    erro = 0;
                }
                erro = 0;
                break outer;
            } catch (Exception e) {
                erro++;
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return erro;
    }
}
