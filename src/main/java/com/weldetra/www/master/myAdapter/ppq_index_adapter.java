/*
 * Supplies the rows of a post feed to a ListView. Position 0 always shows one header view,
 * inflated once in the constructor, and every later position binds the post at the same index of
 * the list. Each post row fills its text, colours @mentions, starts a background thread that loads
 * the avatar from local storage or downloads it, and wires reply, comment-list and like taps. The
 * reply tap writes the target post id into the shared EditText's tag. A separate path builds a
 * tap-to-download picture view whose state lives in string view tags and whose download progress
 * comes back through Handler messages. isInDir keeps every file written under its storage
 * directory.
 */
package com.weldetra.www.master.myAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.ppq.ppq_index_bean;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myView.Cicle_Image_View;
import com.weldetra.www.master.myactivity.public_activity.ppq.ppq_pl_list;
import com.weldetra.www.master.util.myUtil;
import com.weldetra.www.master.util.ppq_img_show;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ppq_index_adapter extends BaseAdapter {

    /**
     * Reused for every inflation; built from con in the constructor.
     */
    private LayoutInflater lay;
    private List<ppq_index_bean> list;
    /**
     * Needed as an Activity, not just a Context, because the comment-list tap calls
     * startActivityForResult on it.
     */
    private Activity con;
    /**
     * Shared reply box owned by the host screen; each reply tap overwrites its tag with the id of
     * the post being answered.
     */
    private EditText zfly;
    /**
     * Chooses the header layout and is forwarded unchanged to the comment-list screen.
     */
    private int type;


    public ppq_index_adapter(Activity con, List<ppq_index_bean> list, EditText zfly, int type) {
        this.con = con;
        this.list = list;
        lay = LayoutInflater.from(con);
        this.zfly = zfly;
        this.type = type;
        // Only type 1 gets ppq_top_layout; any other value, including 0, gets ppq_my_top_layout.
        if (type == 1)
            topview = lay.inflate(R.layout.ppq_top_layout, null);
        else {
            topview = lay.inflate(R.layout.ppq_my_top_layout, null);
        }
    }

    /**
     * One instance for the adapter's lifetime, so getView can recognise it by identity when the
     * ListView hands it back as a recycled view.
     */
    private View topview;

    /**
     * 获取头部
     */
    public View gettopview() {
        // Returns the same instance getView shows at position 0, so the caller can fill it in and
        // changes appear in the list.
        return topview;

    }

    @Override
    public int getCount() {
        // The header takes position 0 in place of list entry 0, so the count equals list.size()
        // and entry 0 is never bound to a row.
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        if (i == 0)
            return null;
        // Position 0 answers null above because the header has no bean.
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        if (i == 0)
            return 0;
        // Position 0 reports 0; any other position reports its bean's hashCode.
        return list.get(i).hashCode();
    }

    @Override
    public View getView(final int pos, View view, ViewGroup viewGroup) {
        if (pos == 0)
            return topview;
        viewholder holder;
        // The header has no viewholder tag, so reusing it would fail at the getTag cast; it is
        // treated like a missing view and a fresh row is inflated.
        if (view == null || view == topview) {
            view = lay.inflate(R.layout.ppq_item_layout, null);
            holder = new viewholder();
            holder.address = (TextView) view.findViewById(R.id.address);
            holder.ry_tou = (Cicle_Image_View) view.findViewById(R.id.ry_tou);
            holder.name = (TextView) view.findViewById(R.id.name);
            holder.nr = (TextView) view.findViewById(R.id.nr);
            holder.zz_name = (TextView) view.findViewById(R.id.zz_name);
            holder.zz_nr = (TextView) view.findViewById(R.id.zz_nr);
            holder.zz_num = (TextView) view.findViewById(R.id.zz_num);
            holder.pl_num = (TextView) view.findViewById(R.id.pl_num);
            holder.dz_num = (TextView) view.findViewById(R.id.dz_num);
            holder.time = (TextView) view.findViewById(R.id.time);

            holder.zz_line = (LinearLayout) view.findViewById(R.id.zz_line);

            holder.img_line = (LinearLayout) view.findViewById(R.id.img_line);

            holder.dzline = (LinearLayout) view.findViewById(R.id.dzline);

            holder.zf_line = (LinearLayout) view.findViewById(R.id.zf_line);
            holder.pllist_line = (LinearLayout) view.findViewById(R.id.pllist_line);
            view.setTag(holder);
        } else {
            holder = (viewholder) view.getTag();
        }

        holder.name.setText(TextUtils.isEmpty(list.get(pos).getCname()) ? "" : list.get(pos).getCname());
        holder.address.setText(TextUtils.isEmpty(list.get(pos).getAddress()) ? "" : list.get(pos).getAddress());
        //前端解析@人，通过颜色区分显示
        if (!TextUtils.isEmpty(list.get(pos).getContent())) {
            SpannableStringBuilder builder = new SpannableStringBuilder(list.get(pos).getContent());
            int indexStart;
            int indexEnd;
            String str = list.get(pos).getContent();
            // Each @ up to the next space, or to the end, gets a green span, and the scan resumes
            // just past that space. For "hi @Ann @Bo ok": @ at 3, space at 7, span [3,7); dd
            // becomes 8; @ at 8, space at 11, span [8,11); dd becomes 12; no further @, so the
            // loop breaks.
            for (int dd = 0; dd < str.length(); ) {
                indexStart = str.indexOf("@", dd);
                if (indexStart < 0) {
                    break;
                } else {
                    indexEnd = str.indexOf(" ", indexStart);
                    // With no space after the last @, the span runs to the end and dd becomes
                    // length + 1, which ends the loop.
                    indexEnd = indexEnd < 0 ? str.length() : indexEnd;
                    dd = indexEnd + 1;
                    builder.setSpan(new ForegroundColorSpan(con.getResources().getColor(R.color.ppq_green)),
                            indexStart, indexEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            holder.nr.setText(builder);
        } else
            holder.nr.setText("");

        holder.time.setText(myUtil.gettimeStr(list.get(pos).getCreatetime()));

        // The previous avatar thread of this recycled row is interrupted and dropped. What
        // actually keeps a late result off the row is the position stamp set below, which
        // my_thread checks before drawing.
        if (holder.thr != null) {
            if (!holder.thr.isInterrupted())
                holder.thr.interrupt();
            holder.thr = null;
        }
        // Clearing first keeps the previous occupant's avatar from showing while the new one
        // loads; setDat stamps the view with pos for that check.
        holder.ry_tou.setImageBitmap(null);
        holder.ry_tou.setDat(new int[]{pos});
        holder.thr = new my_thread(holder.ry_tou, list.get(pos).getPhoto(), pos);
        holder.thr.start();
        // Each count is turned into a String, because TextView.setText(int) would treat the number
        // as a resource id.
        holder.zz_num.setText(list.get(pos).getZfnum() + "");
        holder.pl_num.setText(list.get(pos).getPlnum() + "");
        holder.dz_num.setText(list.get(pos).getAgree() + "");

        // A type-5 post with a non-null chat shows the forwarded block and that post's images. Any
        // other post shows its own images, and the forwarded block is hidden.
        if (list.get(pos).getType() == 5 && list.get(pos).getChat() != null) {//判断有没有转发的内容
            holder.zz_line.setVisibility(View.VISIBLE);
            holder.zz_name.setText(TextUtils.isEmpty(list.get(pos).getChat().getCreater()) ? "" : list.get(pos).getChat().getCreater());
            holder.zz_nr.setText(TextUtils.isEmpty(list.get(pos).getChat().getContent()) ? "" : list.get(pos).getChat().getContent());
            if (list.get(pos).getChat().getFileList() != null) {
                ppq_img_show.Add_Img(con, holder.img_line, list.get(pos).getChat().getFileList());
            }
        } else {//如果没转发内容则加载自己的图片
            holder.zz_line.setVisibility(View.GONE);
            if (list.get(pos).getFileList() != null) {
                ppq_img_show.Add_Img(con, holder.img_line, list.get(pos).getFileList());
            }
        }

        //评论的布局
        holder.zf_line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type 1 targets the post's own cid and type 5 the forwarded post's cid. Any other
                // type, or type 5 with no chat, leaves whatever tag zfly already held.
                if (list.get(pos).getType() == 1)
                    zfly.setTag(list.get(pos).getCid());
                else if (list.get(pos).getType() == 5) {
                    if (list.get(pos).getChat() != null)
                        zfly.setTag(list.get(pos).getChat().getCid());
                }
                InputMethodManager imm = (InputMethodManager) zfly.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Focusability is switched on before requestFocus because an unfocusable view
                // refuses focus, and showSoftInput only opens the keyboard for the focused view.
                zfly.setFocusable(true);
                zfly.setFocusableInTouchMode(true);
                zfly.requestFocus();
                imm.showSoftInput(zfly, 0);
            }
        });
        //评论列表的跳转
        holder.pllist_line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent int_plxq = new Intent(con, ppq_pl_list.class);
                // The whole bean is sent as an extra, so ppq_index_bean must be Serializable or
                // the cast throws. Request code 101 identifies the result in the host's
                // onActivityResult.
                int_plxq.putExtra("data", (Serializable) list.get(pos));
                int_plxq.putExtra("type", type);
                con.startActivityForResult(int_plxq, 101);
            }
        });
        //点赞
        final viewholder finalHolder = holder;
        holder.dzline.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // An already-liked post sends no request; message 1 goes through the same handler
                // to show the notice.
                if (list.get(pos).isSfdz()) {
                    hand.sendEmptyMessage(1);
                } else {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("tokenId", myApplication.getUser(con).getTokenId());
                    map.put("chat_id", list.get(pos).getCid());
                    // The server's answer comes back to hand as one of the what codes handled in
                    // its switch.
                    MyHttpClient.Post_To_Url(con, map, hand, Constansss.ppq_dz, new Net_Wrong_Type_Bean());
                }
            }

            // A Handler built without a Looper binds to the thread that creates it; this listener
            // is created inside getView on the UI thread, so the handler may touch views.
            Handler hand = new Handler() {
                public void handleMessage(android.os.Message msg) {
                    switch (msg.what) {
                        case 200://检查后台返回结果
                            if (myUtil.Http_Return_Check(con, msg.obj.toString(), true)) {
                                // Shows agree + 1 without writing it back to the bean; e.g. agree
                                // 7 shows 8. Only the sfdz flag is stored, and that flag is what
                                // blocks a second request.
                                finalHolder.dz_num.setText((list.get(pos).getAgree() + 1) + "");
                                list.get(pos).setSfdz(true);
                            }
                            break;
                        case 1://已点赞
                            Toast.makeText(con, "您已赞过", Toast.LENGTH_SHORT).show();
                            break;
                        case 401://网络连接失败
                            Toast.makeText(con, "网络连接异常", Toast.LENGTH_SHORT).show();
                            break;
                        case 403://服务器错误
                            Toast.makeText(con, "服务器错误", Toast.LENGTH_SHORT).show();
                            break;
                        case 402://请求参数异常
                            Toast.makeText(con, "请求参数异常", Toast.LENGTH_SHORT).show();
                            break;
                    }
                }
            };
        });
        return view;
    }

    /**
     * Caches one row's child views, plus the avatar thread currently working for that row, so it
     * can be interrupted when the row is rebound.
     */
    private class viewholder {
        LinearLayout dzline, pllist_line, zf_line, img_line, zz_line;
        TextView zz_num, pl_num, dz_num, time, zz_name, zz_nr, address, name, nr;
        Cicle_Image_View ry_tou;
        my_thread thr;

    }

    /**
     * Loads one avatar off the UI thread and hands the file path to a main-looper handler for
     * decoding. dat holds the list position the thread was started for.
     */
    private class my_thread extends Thread {
        private Cicle_Image_View imv;
        private String photoName;
        int dat;
        /**
         * Bound to the main looper explicitly because run() sends messages from the worker thread,
         * while view updates must happen on the UI thread.
         */
        Handler hand = new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        // Drops the result if the view was rebound since. A thread started for
                        // position 3 that finishes after the row now shows position 12 sees 12 ≠ 3
                        // and draws nothing.
                        if (dat == imv.getDat()[0]) {
                            BitmapFactory.Options bmpFac = new BitmapFactory.Options();
                            // A sample size of 4 decodes at a quarter of the width and height, one
                            // sixteenth of the pixels. If decoding fails, bmp is null and the
                            // avatar stays cleared.
                            bmpFac.inSampleSize = 4;
                            Bitmap bmp = BitmapFactory.decodeFile(msg.obj.toString(), bmpFac);
                            imv.setImageBitmap(bmp);
                        }
                        break;
                }
            }
        };

        public my_thread(Cicle_Image_View imv, String photoName, int dat) {
            this.imv = imv;
            this.photoName = photoName;
            this.dat = dat;
        }

        @Override
        public void run() {
            // A null or empty photo name does nothing, so the avatar stays blank.
            if (photoName != null && photoName.length() > 0) {
                String filename = myUtil.hasImg(con, photoName);
                // A non-null result from myUtil.hasImg is used as the stored file's path and sent
                // straight to the handler, skipping the download.
                if (filename != null) {//已经存在
                    hand.obtainMessage(1, filename).sendToTarget();
                } else {
                    //检查SD卡是否可以写入
                    if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        // The toast is posted through the main-looper handler because Toast must
                        // be shown from a thread with a Looper. The thread then ends without an
                        // avatar.
                        hand.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(con, "SD卡不可用，人员头像不能显示！", Toast.LENGTH_LONG).show();
                            }
                        });
                        return;
                    }
                    File dir = new File(Environment.getExternalStorageDirectory(), "kxb_imgs");
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    final File imgfile = new File(dir, photoName);
                    // A photo name that resolves outside kxb_imgs, for example one containing
                    // "..", ends the thread before anything is written.
                    if (!isInDir(dir, imgfile)) {
                        return;
                    }
                    //执行下载
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("pname", photoName);
                    int sfcg = MyHttpClient.load_file(con, Constansss.load_tou_img, myApplication.getUser(con).getTokenId(), map, imgfile);
                    // Only a return of 0 counts as success. The path is then looked up again
                    // through hasImg rather than taken from imgfile, and any other return leaves
                    // the avatar blank.
                    if (sfcg == 0) {//下载成功
                        filename = myUtil.hasImg(con, photoName);
                        if (filename != null && filename.length() > 0) {
                            hand.obtainMessage(1, filename).sendToTarget();
                        }

                    }
                }

            }
        }
    }

    /**
     * Returns null for a null url or one shorter than 22 characters. The stored name is the last
     * 21 characters: a 40-character url gives substring(19). The view's tag drives taps: "0" means
     * the picture is present and opens it full size, "1" starts a download, "-1" marks one in
     * progress.
     */
    private View getPhotoView(final String url) {
        View clickView = null;
        if (url != null && url.length() >= 22) {
            clickView = lay.inflate(R.layout.ty_lc_img_item, null);
            final ImageView img = (ImageView) clickView.findViewById(R.id.img);
            final TextView tex = (TextView) clickView.findViewById(R.id.img_zt);
            File dir;
            File ff;
            //检查SD卡是否可以写入
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                // With storage unavailable no click listener is attached, so the view only shows
                // the error text.
                Toast.makeText(con, "设备SD卡状态异常，请检查手机内存卡是否可用！", Toast.LENGTH_LONG).show();
                tex.setText("SD卡异常");
            } else {
                dir = new File(Environment.getExternalStorageDirectory(), "kxb_imgs" + File.separator + "ppq");
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                ff = new File(dir, url.substring(url.length() - 21));
                // A file that exists but fails to decode is tagged "1", so a tap downloads it
                // again.
                if (isInDir(dir, ff) && ff.exists()) {//存在，显示图片
                    BitmapFactory.Options bopt = new BitmapFactory.Options();
                    bopt.inSampleSize = 4;//实际显示的时候 是1/4大小
                    Bitmap bm = BitmapFactory.decodeFile(ff.getAbsolutePath(), bopt);
                    if (bm != null) {
                        img.setImageBitmap(bm);
                        tex.setText("");
                        img.setTag(ff.getAbsolutePath());
                        clickView.setTag("0");
                    } else {
                        clickView.setTag("1");
                    }
                } else
                    clickView.setTag("1");
                final View finalClickView = clickView;
                clickView.setOnClickListener(new View.OnClickListener() {
                    // Receives loadimg's messages. It is created while the listener is
                    // constructed, on the thread calling getPhotoView, so the view updates run on
                    // that thread's looper.
                    Handler handss = new Handler() {
                        public void handleMessage(Message msg) {
                            switch (msg.what) {
                                case -1:
                                    tex.setText("下载失败，请重试");
                                    finalClickView.setTag("1");
                                    img.setImageResource(R.drawable.img_load_error);
                                    break;
                                case 1:
                                    // arg1 counts read calls of up to 1024 bytes each, so the
                                    // figure approximates kilobytes.
                                    tex.setText("已下载" + msg.arg1 + "K");
                                    break;
                                case 2:
                                    tex.setText("已下载");
                                    finalClickView.setTag("0");
                                    img.setTag(msg.obj);
                                    BitmapFactory.Options bopt = new BitmapFactory.Options();
                                    bopt.inSampleSize = 4;//实际显示的时候 是1/4大小
                                    Bitmap bm = BitmapFactory.decodeFile(msg.obj.toString(), bopt);
                                    // The tag was already set to "0" above; a decode failure flips
                                    // it back to "1" so the next tap retries.
                                    if (bm != null) {
                                        img.setImageBitmap(bm);
                                        tex.setText("");
                                        finalClickView.setTag("0");
                                    } else {
                                        finalClickView.setTag("1");
                                        tex.setText("下载失败，请重试");
                                        img.setImageResource(R.drawable.img_load_error);
                                    }
                                    break;
                            }
                        }
                    };

                    @Override
                    public void onClick(View view) {
                        if ("1".equals(view.getTag())) {
                            // While downloading, the tag is "-1", which matches neither branch, so
                            // repeat taps are ignored until the handler sets "0" or "1".
                            view.setTag("-1");
                            tex.setText("下载中");
                            File dir = new File(Environment.getExternalStorageDirectory(), "kxb_imgs" + File.separator + "ppq");
                            if (!dir.exists()) {
                                dir.mkdirs();
                            }
                            // Recomputes the same name as when the view was built, so the download
                            // overwrites the file that the earlier check looked for.
                            final File ff2 = new File(dir, url.substring(url.length() - 21));
                            if (!isInDir(dir, ff2)) {
                                // A path outside the directory is reported as a failed download,
                                // which resets the tag to "1".
                                handss.sendEmptyMessage(-1);
                                return;
                            }
                            // loadimg blocks on the network, so it runs on its own thread and
                            // reports back only through handss.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    loadimg(url, ff2, handss);
                                }
                            }).start();
                        } else if ("0".equals(view.getTag())) {//查看大图
                            myUtil.showPic(con, img.getTag().toString());
                        }

                    }
                });
            }
        }
        return clickView;
    }

    private boolean isInDir(File dir, File file) {
        try {
            // Canonical paths resolve ".." and symbolic links. The trailing separator stops a
            // sibling such as kxb_imgs2 from matching kxb_imgs. For dir /s/kxb_imgs, the file
            // /s/kxb_imgs/../x.png becomes /s/x.png, which lacks the prefix "/s/kxb_imgs/", so the
            // result is false.
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            // If either path cannot be resolved, the file is rejected.
            return false;
        }
    }

    /**
     * Downloads imgurl into file and reports on the handler. Message 1 is progress with the read
     * count in arg1, message 2 is done with the path in obj, and -1 is any failure.
     */
    private void loadimg(String imgurl, File file, Handler hand) {
        InputStream input = null;
        FileOutputStream fos = null;
        try {
            // Both parameters travel in the query string, and only furl is URL-encoded.
            String downUrl = Constansss.ppq_tp + "?tokenId=" + myApplication.getUser(con).getTokenId();
            downUrl += "&furl=" + URLEncoder.encode(imgurl, "utf-8");//路径若带有&会出现问题，所以需要此编码
            URL url = new URL(downUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // The request is a POST, but no body is written.
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setConnectTimeout(10 * 1000);
            conn.connect();
            //获取到文件流
            input = conn.getInputStream();

            //写入文件
            fos = new FileOutputStream(file);
            byte[] b = new byte[1024];
            int j = 0;
            int count = 0;
            // Stops when read returns -1 at the end of the stream, or 0. Each chunk is flushed and
            // reported as one progress message.
            while ((j = input.read(b)) > 0) {
                fos.write(b, 0, j);
                fos.flush();
                hand.obtainMessage(1, ++count, 0).sendToTarget();
            }
            hand.obtainMessage(2, file.getAbsolutePath()).sendToTarget();
        } catch (Exception e) {
            // Deletes the partial file so that a later getPhotoView does not find it present and
            // treat it as a finished picture.
            file.delete();
            hand.sendEmptyMessage(-1);
        } finally {
            // The streams are closed here on both success and failure; close errors are only
            // printed.
            if (input != null) {
                try {
                    input.close();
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

}
