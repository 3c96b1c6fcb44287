/*
 * Fills list rows from a list of entries, each row showing a text line, an optional chat text, a
 * strip of attached images and a round avatar. Every '@' word in both texts is coloured green up
 * to the next space. Avatars load on a per-row background thread that reuses a stored file or
 * downloads into kxb_imgs on external storage, then posts the path to a main-looper handler for
 * decoding. Attached images are decoded from kxb_imgs/ppq when present, otherwise downloaded when
 * tapped. Tapping a row's reply button puts that entry's cid in the shared EditText's tag and
 * opens the keyboard for it.
 */
package com.weldetra.www.master.myAdapter;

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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.ppq.ppq_index_bean;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myView.Cicle_Image_View;
import com.weldetra.www.master.util.myUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ppq_sdpl_adapter extends BaseAdapter
{
    List<ppq_index_bean> list;
    android.app.Activity con;
    /**
     * Shared input field for every row; reply clicks store the chosen entry's cid in its tag, so
     * the last tapped row wins.
     */
    EditText hfnr;
    LayoutInflater lay;
    
    public ppq_sdpl_adapter(android.app.Activity con, List<ppq_index_bean> list, EditText hfnr){
        this.con = con;
        lay = LayoutInflater.from(con);
        this.hfnr=hfnr;
        change(list);
    }
    
    /**
     * Keeps the given list itself rather than a copy; null becomes an empty list so getCount and
     * getView never meet a null list. Callers still need notifyDataSetChanged after swapping data,
     * as this method does not call it.
     */
    public void change(List<ppq_index_bean> list){
        if(list == null){
            this.list = new ArrayList<>();
        }else{
            this.list = list;
        }
    }
    
    @Override
    public int getCount(){
        return list.size();
    }
    
    @Override
    public Object getItem(int position){
        return list.get(position);
    }
    
    @Override
    public long getItemId(int position){
        // Ids come from the entry's hashCode rather than its position, so they follow equality as
        // ppq_index_bean defines it.
        return list.get(position).hashCode();
    }
    
    /**
     * Child views of one inflated row plus the avatar thread last started for it, kept in the
     * row's tag so recycled rows skip findViewById.
     */
    private class viewholder{
        Button hf_but;
        Cicle_Image_View ry_tou;
        TextView hf_con,time,pp_con;
        my_thread thr;
        LinearLayout  img_line;
    }
    
    @Override
    public View getView(final int pos,View convertView,ViewGroup parent){
        viewholder ho;
        if(convertView == null){
            convertView = lay.inflate(R.layout.ppq_tdwd_adapter_item,null);
            ho = new viewholder();
            ho.hf_but = (Button)convertView.findViewById(R.id.hf_but);
            ho.ry_tou = (Cicle_Image_View)convertView.findViewById(R.id.ry_tou);
            ho.hf_con = (TextView)convertView.findViewById(R.id.hf_con);
            ho.time = (TextView)convertView.findViewById(R.id.time);
            ho.pp_con = (TextView)convertView.findViewById(R.id.pp_con);
            ho.img_line = (LinearLayout)convertView.findViewById(R.id.img_line);
            convertView.setTag(ho);
        }else{
            ho = (viewholder)convertView.getTag();
        }
        // The name and content are joined only when the name is present; with an empty name st
        // stays empty and the view shows nothing.
        if(!TextUtils.isEmpty(list.get(pos).getContent())){
            String st = "";
            if(!TextUtils.isEmpty(list.get(pos).getCname(  ))){
                st = list.get(pos).getCname()+"评论:"+ list.get(pos).getContent();
            }
            SpannableStringBuilder builderaa = new SpannableStringBuilder(st);
            // Each pass jumps to the next '@' and colours up to the next space or the string end;
            // i is set to end and the loop's i++ steps past that space. Example: 'hi @Ann ok'
            // gives a span over 3..7, covering '@Ann', and the search resumes at 8.
            for(int i=0;i<st.length(); i++){
                i = st.indexOf("@",i);
                if(i<0)break;
                int end=st.indexOf(" ",i);
                if(end<0)end=st.length();
                ForegroundColorSpan redSpan = new ForegroundColorSpan(con.getResources().getColor(R.color.ppq_green));
                builderaa.setSpan(redSpan,i,end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                i = end;
            }
            ho.hf_con.setText(builderaa);
        }else{
            ho.hf_con.setText("");
        }
    
        // The chat text gets the same colouring; when it is empty the view is hidden so the row
        // collapses.
        if(!TextUtils.isEmpty(list.get(pos).getChat().getContent())){
            SpannableStringBuilder builderaa = new SpannableStringBuilder(list.get(pos).getChat().getContent());
            String st = list.get(pos).getChat().getContent();
            for(int i=0;i<st.length(); i++){
                i = st.indexOf("@",i);
                if(i<0)break;
                int end=st.indexOf(" ",i);
                if(end<0)end=st.length();
                ForegroundColorSpan redSpan = new ForegroundColorSpan(con.getResources().getColor(R.color.ppq_green));
                builderaa.setSpan(redSpan,i,end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                i = end;
            }
            ho.pp_con.setVisibility(View.VISIBLE);
            ho.pp_con.setText(builderaa);
        }else{
            ho.pp_con.setText("");
            ho.pp_con.setVisibility(View.GONE);
        }
        // A recycled row still holds the previous entry's thumbnails, so they are removed before
        // this entry's are added.
        ho.img_line.removeAllViews();
        if(list.get(pos).getChat().getFileList()!=null&&list.get(pos).getChat().getFileList().size()>0){
            for(String s:list.get(pos).getChat().getFileList())
            {
                View v = getPhotoView(s);
                // getPhotoView returns null for addresses shorter than 22 characters or names
                // resolving outside the image folder; those are skipped.
                if(v != null)ho.img_line.addView(v);
            }
        }
        ho.hf_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hfnr.setTag(list.get(pos).getCid());
                InputMethodManager inputManager =
                        (InputMethodManager)hfnr.getContext().
                                getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
                // The field is made focusable before requestFocus, and focused before
                // showSoftInput, because the keyboard is shown for a focused view.
                hfnr.setFocusable(true);
                hfnr.setFocusableInTouchMode(true);
                hfnr.requestFocus();
                inputManager.showSoftInput(hfnr, 0);
            }
        });
        // A recycled row may still have a thread started for an earlier position; it is
        // interrupted and dropped before a new one starts.
        if(ho.thr!=null){
            if(!ho.thr.isInterrupted())ho.thr.interrupt();
            ho.thr = null;
        }
        // Clearing the bitmap and stamping the view with the current position before starting the
        // thread lets the handler drop late results whose position no longer matches.
        ho.ry_tou.setImageBitmap(null);
        ho.ry_tou.setDat(new int[]{pos});
        ho.thr=new my_thread(ho.ry_tou, list.get(pos).getPhoto(),pos);
        ho.thr.start();
        ho.time.setText(myUtil.gettimeStr(list.get(pos).getCreatetime()));
        return convertView;
    }
    
    /**
     * Loads one avatar off the main thread: a stored file is used if found, otherwise it downloads
     * into kxb_imgs, and the path goes to hand, which runs on the main looper.
     */
    private class my_thread extends Thread{
        private Cicle_Image_View imv;
        private String photoName;
        int dat;
        Handler hand = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                if(msg.what==1){
                    // Rows are recycled, so the view may now display another position; the bitmap
                    // is set only if the stamped position still equals this thread's dat.
                    if(dat==imv.getDat()[0]) {
                        BitmapFactory.Options options=new BitmapFactory.Options();
                        // A sample size of 4 decodes at a quarter of width and height, one
                        // sixteenth of the pixels, keeping avatar memory small.
                        options.inSampleSize=4;
                        Bitmap map= BitmapFactory.decodeFile(msg.obj.toString(), options);
                        imv.setImageBitmap(map);
                    }
                }
            }
        };
        public my_thread(Cicle_Image_View imv, String photoName,int dat) {
            this.imv = imv;
            this.photoName = photoName;
            this.dat = dat;
        }
        @Override
        public void run() {
            // A null or empty name means no avatar; the view stays cleared.
            if(photoName==null||photoName.length()<=0)return;
            // A non-null result is used as the stored file's path, so no download happens.
            String s=myUtil.hasImg(con, photoName);
            if(s!=null)
            {
                hand.obtainMessage(1, s).sendToTarget();
                return;
            }
            if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                // a Toast must be shown from the main thread
                hand.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(con, "SD卡不可用，人员头像不能显示！", Toast.LENGTH_LONG).show();
                    }
                });
                return;
            }
            File file = new File(Environment.getExternalStorageDirectory(), "kxb_imgs");
            if (!file.exists())
                file.mkdirs();
            file = new File(file, photoName);	//图片下载本地后路径
            // Names resolving outside kxb_imgs, for example through '..' segments, end the thread
            // before anything is requested or written.
            if(!isInside(new File(Environment.getExternalStorageDirectory(), "kxb_imgs"), file))return;
            Map<String, String> kv = new HashMap<String, String>();
            kv.put("pname", photoName);
            // Any non-zero result from load_file ends the thread with the avatar left empty; on
            // zero the file is looked up again and its path posted.
            if(MyHttpClient.load_file(con, Constansss.load_tou_img, myApplication.getUser(con).getTokenId(),kv,file)!=0)return;
            s=myUtil.hasImg(con,photoName);
            if(s!=null&&s.length()>0)
                hand.obtainMessage(1, s).sendToTarget();
        }
    }
    
    
    
    /**
     * Builds one thumbnail for an attached-image address. The view's tag holds its state: '0'
     * decoded and openable, '1' missing or undecodable and downloadable on tap, '-1' downloading,
     * when taps match no branch.
     */
    private View getPhotoView(String s){
        View l;
        
        if(s==null||s.length()<22)return null;
        l = lay.inflate(R.layout.ty_lc_img_item, null);
        final ImageView im = (ImageView)l.findViewById(R.id.img);
        final TextView tex = (TextView)l.findViewById(R.id.img_zt);
        final View xm = l;
        if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            // The toast is shown directly because getPhotoView runs on the main thread, called
            // from getView.
            Toast.makeText(con, "设备SD卡状态异常，请检查手机内存卡是否可用！", Toast.LENGTH_LONG).show();
            tex.setText("SD卡异常");
            return l;
        }
        File file = new File(Environment.getExternalStorageDirectory(), "kxb_imgs" + File.separator + "ppq");
        if (!file.exists())
            file.mkdirs();
        // The local name is the address's last 21 characters; a 40-character address keeps
        // characters 19 to 39. The check above demands at least 22 characters, so substring always
        // has enough.
        file = new File(file, s.substring(s.length() - 21));//图片下载本地后路径
        if(!isInside(new File(Environment.getExternalStorageDirectory(), "kxb_imgs" + File.separator + "ppq"), file))return null;
        if(file.exists()){
            BitmapFactory.Options options=new BitmapFactory.Options();
            options.inSampleSize=4;
            Bitmap map= BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            if (map != null) {
                im.setImageBitmap(map);
                tex.setText("");
                im.setTag(file.getAbsolutePath());
                l.setTag("0");
            }else{
                l.setTag("1");
            }
        }else {
            l.setTag("1");
        }
        l.setOnClickListener(new View.OnClickListener() {
            // Created while getView runs, so it uses the main looper; loadimg sends -1 on failure,
            // 1 per read with the read count in arg1, and 2 with the saved path.
            Handler handler = new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what){
                        case -1://失败
                            tex.setText("下载失败，请重试");
                            xm.setTag("1");
                            im.setImageResource(R.drawable.img_load_error);
                            break;
                        case 2://成功
                            tex.setText("已下载");
                            xm.setTag("0");
                            im.setTag(msg.obj);
                            BitmapFactory.Options options=new BitmapFactory.Options();
                            options.inSampleSize=4;
                            Bitmap map= BitmapFactory.decodeFile(msg.obj.toString(), options);
                            if(map!=null)
                            {
                                im.setImageBitmap(map);
                                tex.setText("");
                                xm.setTag("0");
                            }else{
                                xm.setTag("1");
                                tex.setText("下载失败，请重试");
                                im.setImageResource(R.drawable.img_load_error);
                            }
                            break;
                        case 1://正在下载
                            tex.setText("已下载" + msg.arg1+"K");
                            break;
                    }
                }
            };
            @Override
            public void onClick(View v) {
                if("1".equals(v.getTag()))
                {
                    // Marking '-1' first means taps during the download match neither branch and
                    // start no second thread.
                    v.setTag("-1");
                    tex.setText("下载中");
                    File file = new File(Environment.getExternalStorageDirectory(), "kxb_imgs" + File.separator + "ppq");
                    if (!file.exists())
                        file.mkdirs();
                    file = new File(file, s.substring(s.length() - 21));//图片下载本地后路径
                    final File ff=file;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            loadimg(s, ff, handler);
                        }
                    }).start();
                }else if("0".equals(v.getTag()))
                {
                    // im's tag holds the decoded file's path, set either when the stored file
                    // loaded or by the success message.
                    myUtil.showPic(con, im.getTag().toString());
                }
            }
        });
        return l;
    }
    
    
    /**
     * Compares canonical paths, which resolve '..' and symbolic links, and requires the base plus
     * a separator as prefix, so a sibling such as kxb_imgs2 is not inside kxb_imgs and the base
     * itself is not inside. An IOException counts as outside.
     */
    private static boolean isInside(File base, File f){
        try {
            String b = base.getCanonicalPath();
            String p = f.getCanonicalPath();
            return p.startsWith(b.endsWith(File.separator) ? b : b + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
    
    /**
     * Runs on the thread started by the thumbnail's click; it requests the image through the
     * ppq_tp endpoint with the token and URL-encoded address as query parameters and streams the
     * body into f.
     */
    private void loadimg(String s,File f,Handler handler){
        InputStream inputstream=null;
        URL Url = null;
        FileOutputStream outfile =null;
        
        try {
            String load_tou_img=Constansss.ppq_tp+"?tokenId="+ myApplication.getUser(con).getTokenId() ;
            load_tou_img=load_tou_img+"&furl="+java.net.URLEncoder.encode(s, "utf-8");
            Url = new URL(load_tou_img);
            HttpURLConnection conn = (HttpURLConnection) Url.openConnection();
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setConnectTimeout(10 * 1000);
            conn.connect();
            inputstream= conn.getInputStream();
            outfile = new FileOutputStream(f);
            byte[] buffer = new byte[1024];
            int len=0;
            int i=0;
            // Progress counts reads, not bytes; each read returns at most 1024 bytes, so the 'K'
            // figure shown is only an estimate.
            while ((len=inputstream.read(buffer)) > 0) {
                outfile.write(buffer, 0, len);
                outfile.flush();
                i++;
                handler.obtainMessage(1, i, 0).sendToTarget();
            }
            handler.obtainMessage(2,  f.getAbsolutePath()).sendToTarget();
        } catch (Exception ee) {
            // The partial file is deleted so a later getPhotoView finds no file and tags the view
            // '1', allowing another try.
            f.delete();
            handler.sendEmptyMessage(-1);
        }finally{
            // Both streams are closed here whichever path the download took; close errors are
            // printed and otherwise ignored.
            if(inputstream!=null){
                try {
                    inputstream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(outfile!=null){
                try {
                    outfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    
    
    
}
