/*
 * Static helpers that read and write the app's local SQLite tables: goods, goods units, prices and
 * stock amounts, customers, users, messages, logs, GPS points, and the danju_jl, qiantui and
 * oa_message rows. Each query or write builds a new dbhelp, opens its own connection, copies
 * cursor columns by fixed position onto bean setters, and closes the cursor and then the database
 * before it returns, so no connection is held between calls. The two insert_Bean overloads turn a
 * bean's getters into columns by reflection and use the bean's simple class name as the table
 * name, so they first check with tabbleIsExist that such a table exists. Exceptions are mostly
 * swallowed and reported as false, 0, null or an empty list, while other throwables are rethrown
 * after cleanup. The two batch writers run in one transaction, so one failed row discards the
 * whole batch; the per-customer line updates are written row by row.
 */
package com.weldetra.www.master.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.weldetra.www.master.bean.Car_Goods_amount;
import com.weldetra.www.master.bean.CustomerDetail;
import com.weldetra.www.master.bean.Goods2PDA;
import com.weldetra.www.master.bean.GoodsPrice2PDA;
import com.weldetra.www.master.bean.GoodsUnits2PDA;
import com.weldetra.www.master.bean.Stroage2PDA;
import com.weldetra.www.master.bean.UserInfo;
import com.weldetra.www.master.bean.brand_bean;
import com.weldetra.www.master.bean.danju_jl;
import com.weldetra.www.master.bean.gps_location_bean;
import com.weldetra.www.master.bean.messageBean.Myessage;
import com.weldetra.www.master.bean.mylogs;
import com.weldetra.www.master.bean.sale_goods_bean;
import com.weldetra.www.master.bean.xianlu.xianlu_bean;
import com.weldetra.www.master.bean.zd.OrderGoodsUnits;
import com.weldetra.www.master.bean.zd.zd_goods_bean;
import com.weldetra.www.master.util.myUtil;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.io.File;
import java.lang.reflect.Method;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Most data methods below repeat one shape: open a connection, run the query or write, close the
 * cursor and the database on each return path with close errors ignored, turn an Exception into a
 * default result, and close and rethrow any other Throwable. When changing one, keep the close
 * calls on every exit or connections stay open.
 */
public class dbhelpUtil {

    public static final String updatadatabases="updatadatabases";
    /**
     * Stores one bean as a row in the table named after the bean's simple class name. It returns
     * true only when SQLite hands back a row id, and false for a null bean, a missing table, a
     * failed insert or any exception. Renaming a bean class therefore moves its inserts to a
     * different table name, and they fail until that table exists.
     */
    public static <T> boolean insert_Bean(Context context, T t) {
        if (t == null) {
            return false;
        }
        SQLiteDatabase db = null;
        try {
            dbhelp myhelp = new dbhelp(context);
            db = myhelp.getReadableDatabase();
            // tabbleIsExist opens and closes its own connection while db is already open here. If
            // no table matches the class name, nothing is written and the caller gets false.
            if (!tabbleIsExist(context, t.getClass().getSimpleName())) {
                if (db != null) {
                    try {
                        db.close();
                    } catch (Exception e6) {
                    }
                }
                return false;
            }
            ContentValues con = new ContentValues();
            // every getter value becomes a column, except nested arrays and objects
            for (Method methList : t.getClass().getDeclaredMethods()) {
                // A getter qualifies when it takes no arguments, its name is longer than three
                // characters and it starts with "get", so "get" alone and boolean "isX" methods
                // are ignored. getDeclaredMethods returns only methods declared on the bean's own
                // class, so getters inherited from a superclass are never stored. The column name
                // is the rest of the name in lower case, e.g. getGoodName gives "goodname".
                if ((methList.getParameterTypes().length == 0 && methList.getName().length() > 3) && methList.getName().substring(0, 3).equals("get")) {
                    String str = "[";
                    String str2 = "{";
                    Object insertobj = methList.invoke(t);
                    // Values are stored as their toString text. Null, an empty string and any
                    // value whose text starts with "[" or "{" are skipped, so a List that prints
                    // as "[a, b]" is left out, while an int 0 becomes "0" and is kept.
                    if (insertobj != null && insertobj.toString().length() > 0 && !str.equals(insertobj.toString().substring(0, 1))) {
                        if (!str2.equals(insertobj.toString().substring(0, 1))) {
                            con.put(methList.getName().substring(3).toLowerCase(), methList.invoke(t).toString());
                        }
                    }
                }
            }
            // SQLiteDatabase.insert returns -1 when the insert fails and otherwise the new row id,
            // which is why -1 is the only failure value tested.
            long net = db.insert(t.getClass().getSimpleName(), null, con);
            if (net != -1) {
                if (db == null) {
                    return true;
                }
                try {
                    db.close();
                    return true;
                } catch (Exception e) {
                    return true;
                }
            } else if (db == null) {
                return false;
            } else {
                try {
                    db.close();
                    return false;
                } catch (Exception e2) {
                    return false;
                }
            }
        } catch (Exception e3) {
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e4) {
                }
            }
            return false;
        } catch (Throwable th) {
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e5) {
                }
            }
            throw th;
        }
    }

    /**
     * Writes one danju_jl record with five named columns rather than through reflection, so only
     * f_name, jsons, times, tot_je and lx are stored. A null record or a missing danju_jl table
     * gives false without writing, and getAll_danju_jl reads these rows back.
     */
    public static boolean insert_dayin(Context context, danju_jl jl) {
        if (jl == null) {
            return false;
        }
        SQLiteDatabase db = null;
        try {
            dbhelp myhelp = new dbhelp(context);
            db = myhelp.getReadableDatabase();
            if (!tabbleIsExist(context, "danju_jl")) {
                if (db != null) {
                    try {
                        db.close();
                    } catch (Exception e6) {
                    }
                }
                return false;
            }
            ContentValues con = new ContentValues();
            con.put("f_name",jl.getF_name());
            con.put("jsons",jl.getJsons());
            con.put("times",jl.getTimes());
            con.put("tot_je",jl.getTot_je());
            con.put("lx",jl.getLx());
            long net = db.insert("danju_jl", null, con);
            // Any value other than -1 is a row id, so the record was stored and the method reports
            // true after closing the database.
            if (net != -1) {
                if (db == null) {
                    return true;
                }
                try {
                    db.close();
                    return true;
                } catch (Exception e) {
                    return true;
                }
            } else if (db == null) {
                return false;
            } else {
                try {
                    db.close();
                    return false;
                } catch (Exception e2) {
                    return false;
                }
            }
        } catch (Exception e3) {
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e4) {
                }
            }
            return false;
        } catch (Throwable th) {
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e5) {
                }
            }
            throw th;
        }
    }

    /**
     * Batch form of insert_Bean: every element is turned into a row by the same getter rules as
     * the single-bean form and written in one transaction. An empty or null list gives false
     * without opening the database. The table check uses only the first element's class, while
     * each row goes to the table named by its own element's class.
     */
    public static <T> boolean insert_Bean(Context context, List<T> list) {
        if (list == null || list.size() == 0) {
            return false;
        }
        SQLiteDatabase db = null;
        try {
            hasdb(context);
            dbhelp myhelp = new dbhelp(context);
            db = myhelp.getWritableDatabase();
            // A missing table ends the call with false before any transaction has begun, so
            // nothing is written.
            if (!tabbleIsExist(context, list.get(0).getClass().getSimpleName())) {
                if (db == null) {
                    return false;
                }
                try {
                    if (db.isOpen()) {
                        db.endTransaction();
                    }
                    db.close();
                    return false;
                } catch (Exception e5) {
                    return false;
                }
            }
            // The transaction spans the whole list: ending it without setTransactionSuccessful
            // rolls back every row already inserted in this call, so the batch is stored in full
            // or not at all.
            db.beginTransaction();
            for (T t : list) {
                ContentValues con = new ContentValues();
                for (Method methList : t.getClass().getDeclaredMethods()) {
                    if ((methList.getParameterTypes().length == 0 && methList.getName().length() > 3) && methList.getName().substring(0, 3).equals("get")) {
                        String str = "[";
                        String str2 = "{";
                        Object insertobj = methList.invoke(t);
                        if (insertobj != null && insertobj.toString().length() > 0 && !str.equals(insertobj.toString().substring(0, 1))) {
                            if (!str2.equals(insertobj.toString().substring(0, 1))) {
                                con.put(methList.getName().substring(3).toLowerCase(), insertobj.toString());
                            }
                        }
                    }
                }
                // For CustomerDetail beans the finalcsname and finalcsid keys produced by its
                // getters are removed, so those two values never reach the row.
                if (t.getClass().getSimpleName().equalsIgnoreCase("CustomerDetail")) {
                    con.remove("finalcsname");
                    con.remove("finalcsid");
                }
                // The first failed row ends the transaction without marking it successful, so rows
                // inserted earlier in this call are discarded too, and false is returned.
                if (db.insert(t.getClass().getSimpleName(), null, con) == -1) {
                    if (db == null) {
                        return false;
                    }
                    try {
                        if (db.isOpen()) {
                            db.endTransaction();
                        }
                        db.close();
                        return false;
                    } catch (Exception e) {
                        return false;
                    }
                }
            }
            // Marking the transaction successful before ending it is what commits the batch;
            // without that call the endTransaction would roll everything back.
            db.setTransactionSuccessful();
            db.endTransaction();
            if (db == null) {
                return true;
            }
            // By this point the batch is committed, so every path through this cleanup block
            // returns true whatever the closing calls do.
            try {
                if (db.isOpen()) {
                    db.endTransaction();
                }
                db.close();
                return true;
            } catch (Exception e2) {
                return true;
            }
        } catch (Exception e1) {
            e1.printStackTrace();
            if (db != null) {
                try {
                    if (db.isOpen()) {
                        db.endTransaction();
                    }
                    db.close();
                } catch (Exception e3) {
                }
            }
            return false;
        } catch (Throwable th) {
            if (db != null) {
                try {
                    if (db.isOpen()) {
                        db.endTransaction();
                    }
                    db.close();
                } catch (Exception e4) {
                }
            }
            throw th;
        }
    }

    /**
     * Finds a goods entry by the barcode of one of its units. The barcode is looked up in
     * OrderGoodsUnits, the gpid taken from that unit row selects the zd_goods_bean row, and then
     * all units of that goods are loaded. It returns null when either lookup finds nothing or an
     * exception occurs.
     */
    public static zd_goods_bean getzd_goods_by_code(Context context, String code) {
        SQLiteDatabase db = null;
        Cursor c = null;
        Cursor c1 = null;
        Cursor c2 = null;
        try {
            db = new dbhelp(context).getReadableDatabase();
            // The code is joined onto "" so a null code is bound as the text "null" rather than
            // failing, and then simply matches no barcode.
            c = db.query("OrderGoodsUnits", null, "barcode=?", new String[]{"" + code}, null, null, null);
            // Only the first unit row with this barcode is used; its column 0 is taken as the gpid
            // for the goods lookup, so if two goods shared a barcode only one would be found.
            if (c.moveToNext()) {
                c1 = db.query("zd_goods_bean", null, "gpid=?", new String[]{"" + c.getString(0)}, null, null, null);
                // Goods columns are read by position 1 to 4; column 0 is not read here. Changing
                // the column order of zd_goods_bean shifts these indices.
                if (c1.moveToNext()) {
                    zd_goods_bean bean = new zd_goods_bean();
                    bean.setGpid(c1.getString(1));
                    bean.setGoodname(c1.getString(2));
                    bean.setSpec(c1.getString(3));
                    bean.setCode(c1.getString(4));
                    List<OrderGoodsUnits> list = new ArrayList();
                    // Units are selected by their gpid, lowest level first.
                    c2 = db.query("OrderGoodsUnits", null, "gpid=?", new String[]{"" + c1.getString(1)}, null, null, "level asc");
                    // Each unit row maps columns 1 to 7 onto unit_id, unit_name, barcode, radio,
                    // level, price and saletype in that order, the same mapping used by
                    // getzd_goods.
                    while (c2.moveToNext()) {
                        OrderGoodsUnits u = new OrderGoodsUnits();
                        u.setUnit_id(c2.getString(1));
                        u.setUnit_name(c2.getString(2));
                        u.setBarcode(c2.getString(3));
                        u.setRadio(c2.getInt(4));
                        u.setLevel(c2.getInt(5));
                        u.setPrice(c2.getDouble(6));
                        u.setSaletype(c2.getInt(7));
                        list.add(u);
                    }
                    bean.setUnits(list);
                    if (c != null) {
                        try {
                            c.close();
                        } catch (Exception e) {
                        }
                    }
                    if (c1 != null) {
                        try {
                            c1.close();
                        } catch (Exception e2) {
                        }
                    }
                    if (c2 != null) {
                        try {
                            c2.close();
                        } catch (Exception e3) {
                        }
                    }
                    if (db == null) {
                        return bean;
                    }
                    try {
                        db.close();
                        return bean;
                    } catch (Exception e4) {
                        return bean;
                    }
                }
            }
            // Reached when the barcode or its goods row is missing; everything opened is closed
            // and null is returned.
            if (c != null) {
                try {
                    c.close();
                } catch (Exception e5) {
                }
            }
            if (c1 != null) {
                try {
                    c1.close();
                } catch (Exception e6) {
                }
            }
            if (c2 != null) {
                try {
                    c2.close();
                } catch (Exception e7) {
                }
            }
            if (db == null) {
                return null;
            }
            try {
                db.close();
                return null;
            } catch (Exception e8) {
                return null;
            }
        } catch (Exception e9) {
            if (c != null) {
                try {
                    c.close();
                } catch (Exception e10) {
                }
            }
            if (c1 != null) {
                try {
                    c1.close();
                } catch (Exception e11) {
                }
            }
            if (c2 != null) {
                try {
                    c2.close();
                } catch (Exception e12) {
                }
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e13) {
                }
            }
        } catch (Throwable th) {
            if (c != null) {
                try {
                    c.close();
                } catch (Exception e14) {
                }
            }
            if (c1 != null) {
                try {
                    c1.close();
                } catch (Exception e15) {
                }
            }
            if (c2 != null) {
                try {
                    c2.close();
                } catch (Exception e16) {
                }
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e17) {
                }
            }
            throw th;
        }
        return null;
    }

    /**
     * Loads every zd_goods_bean row together with its units, lowest level first. It runs one extra
     * unit query per goods row, so the cost grows with the number of goods. On success the list
     * holds one bean per goods row, in table order.
     */
    public static List<zd_goods_bean> getzd_goods(Context context) {
        List<zd_goods_bean> list = new ArrayList();
        SQLiteDatabase db = null;
        Cursor c2 = null;
        Cursor c3 = null;
        try {
            db = new dbhelp(context).getReadableDatabase();
            c2 = db.query("zd_goods_bean", null, null, null, null, null, null);
            while (c2.moveToNext()) {
                zd_goods_bean bean = new zd_goods_bean();
                bean.setGpid(c2.getString(1));
                bean.setGoodname(c2.getString(2));
                bean.setSpec(c2.getString(3));
                bean.setCode(c2.getString(4));
                List<OrderGoodsUnits> units = new ArrayList();
                // c3 is replaced for each goods row, so each goods gets a fresh unit query bound
                // to its own gpid from column 1.
                c3 = db.query("OrderGoodsUnits", null, "gpid=?", new String[]{c2.getString(1)}, null, null, "level asc");
                while (c3.moveToNext()) {
                    OrderGoodsUnits u = new OrderGoodsUnits();
                    u.setUnit_id(c3.getString(1));
                    u.setUnit_name(c3.getString(2));
                    u.setBarcode(c3.getString(3));
                    u.setRadio(c3.getInt(4));
                    u.setLevel(c3.getInt(5));
                    u.setPrice(c3.getDouble(6));
                    u.setSaletype(c3.getInt(7));
                    units.add(u);
                }
                bean.setUnits(units);
                list.add(bean);
            }
            // Only the cursor of the last goods row is still referenced here, and it is closed
            // together with the goods cursor.
            if (c2 != null) {
                try {
                    c2.close();
                } catch (Exception e) {
                }
            }
            if (c3 != null) {
                try {
                    c3.close();
                } catch (Exception e2) {
                }
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e3) {
                }
            }
        } catch (Exception e4) {
            if (c2 != null) {
                try {
                    c2.close();
                } catch (Exception e5) {
                }
            }
            if (c3 != null) {
                try {
                    c3.close();
                } catch (Exception e6) {
                }
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e7) {
                }
            }
        } catch (Throwable th) {
            if (c2 != null) {
                try {
                    c2.close();
                } catch (Exception e8) {
                }
            }
            if (c3 != null) {
                try {
                    c3.close();
                } catch (Exception e9) {
                }
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e10) {
                }
            }
            throw th;
        }
        return list;
    }

    /**
     * Stores goods with their units in one transaction, stamping every goods row with qy_id. An
     * empty or null list gives false without touching the database. True means every goods and
     * unit row was inserted.
     */
    public static boolean insert_zd_goods(Context context, List<zd_goods_bean> list, String qy_id) {
        if (list == null || list.size() == 0) {
            return false;
        }
        SQLiteDatabase db = null;
        try {
            // an old database without these tables is dropped so it gets recreated
            if (hasdb(context) && !(tabbleIsExist(context, "zd_goods_bean") && tabbleIsExist(context, "OrderGoodsUnits"))) {
                File f = context.getDatabasePath("kxb_master.db");
                if (f != null && f.exists()) {
                    f.delete();
                }
            }
            db = new dbhelp(context).getWritableDatabase();
            // Goods and unit rows share one transaction, so any failed insert below rolls back the
            // whole call.
            db.beginTransaction();
            for (zd_goods_bean bean : list) {
                ContentValues con = new ContentValues();
                con.put("qy_id", qy_id);
                con.put("gpid", bean.getGpid());
                con.put("goodname", bean.getGoodname());
                con.put("spec", bean.getSpec());
                con.put("code", bean.getCode());
                // A unit row is written only after its goods row is stored, and it takes the
                // parent's gpid rather than any id held by the unit itself, which is what ties
                // units to goods for the readers above.
                if (db.insert("zd_goods_bean", null, con) != -1) {
                    // A goods entry whose unit list is null is kept as a goods row with no units;
                    // the continue just moves on to the next goods.
                    if (bean.getUnits() != null) {
                        for (OrderGoodsUnits u : bean.getUnits()) {
                            ContentValues cv = new ContentValues();
                            cv.put("gpid", bean.getGpid());
                            cv.put("unit_id", u.getUnit_id());
                            cv.put("unit_name", u.getUnit_name());
                            cv.put("barcode", u.getBarcode());
                            cv.put("radio", u.getRadio());
                            cv.put("level", u.getLevel());
                            cv.put("price", u.getPrice());
                            cv.put("saletype", u.getSaletype());
                            // The first failed unit insert ends the transaction unmarked, which
                            // discards the earlier goods and units of this call as well.
                            if (db.insert("OrderGoodsUnits", null, cv) == -1) {
                                if (db == null) {
                                    return false;
                                }
                                try {
                                    if (db.isOpen()) {
                                        db.endTransaction();
                                    }
                                    db.close();
                                    return false;
                                } catch (Exception e6) {
                                    return false;
                                }
                            }
                        }
                    } else {
                        continue;
                    }
                } else {
                    // A failed goods insert aborts the same way: transaction ended without
                    // success, database closed, false returned.
                    if (db == null) {
                        return false;
                    }
                    try {
                        if (db.isOpen()) {
                            db.endTransaction();
                        }
                        db.close();
                        return false;
                    } catch (Exception e) {
                        return false;
                    }
                }
            }
            // Committing only after the loop ensures goods and their units are stored together or
            // not at all.
            db.setTransactionSuccessful();
            db.endTransaction();
            if (db == null) {
                return true;
            }
            try {
                if (db.isOpen()) {
                    db.endTransaction();
                }
                db.close();
                return true;
            } catch (Exception e5) {
                return true;
            }
        } catch (Exception e2) {
            // An exception rolls back by ending the open transaction without marking it
            // successful, then reports false.
            if (db != null) {
                try {
                    if (db.isOpen()) {
                        db.endTransaction();
                    }
                    db.close();
                    return false;
                } catch (Exception e3) {
                    return false;
                }
            }
            return false;
        } catch (Throwable th) {
            if (db != null) {
                try {
                    if (db.isOpen()) {
                        db.endTransaction();
                    }
                    db.close();
                } catch (Exception e4) {
                }
            }
            throw th;
        }
    }

    /**
     * Reads every danju_jl record, oldest first by times. Columns are read by position: times at
     * 0, f_name at 1, jsons at 2, tot_je at 3 and lx at 4. The position order, not the order used
     * in insert_dayin, decides which value lands where.
     */
    public static List<danju_jl> getAll_danju_jl(Context context) {
        SQLiteDatabase db = null;
        Cursor c = null;
        try {
            db = new dbhelp(context).getReadableDatabase();
            c = db.query("danju_jl", null, null, null, null, null, "times asc");
            List<danju_jl> jls = new ArrayList();
            while (c.moveToNext()) {
                danju_jl jl = new danju_jl();
                jl.setTimes(c.getLong(0));
                jl.setF_name(c.getString(1));
                jl.setJsons(c.getString(2));
                jl.setTot_je(c.getDouble(3));
                jl.setLx(c.getString(4));
                jls.add(jl);
            }
            if (!(c == null || c.isClosed())) {
                c.close();
            }
            // An empty table gives an empty list; only an exception leads to the null at the end,
            // so callers must handle both.
            if (db == null) {
                return jls;
            }
            try {
                db.close();
                return jls;
            } catch (Exception e) {
                return jls;
            }
        } catch (Exception e2) {
            if (!(c == null || c.isClosed())) {
                c.close();
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e3) {
                }
            }
        } catch (Throwable th) {
            if (!(c == null || c.isClosed())) {
                c.close();
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e4) {
                }
            }
            throw th;
        }
        return null;
    }

    /**
     * Reads all mylogs rows oldest first by createtime, mapping cname, opertype and createtime
     * from columns 0 to 2. It returns an empty list for an empty table and null after an
     * exception.
     */
    public static List<mylogs> getAll_log(Context context) {
        List<mylogs> logs;
        SQLiteDatabase db = null;
        Cursor c = null;
        try {
            db = new dbhelp(context).getReadableDatabase();
            c = db.query("mylogs", null, null, null, null, null, "createtime asc");
            logs = new ArrayList();
            while (c.moveToNext()) {
                mylogs ll = new mylogs();
                ll.setCname(c.getString(0));
                ll.setOpertype(c.getString(1));
                ll.setCreatetime(c.getLong(2));
                logs.add(ll);
            }
            if (c != null) {
                c.close();
            }
            if (db == null) {
                return logs;
            }
            try {
                db.close();
                return logs;
            } catch (Exception e) {
                return logs;
            }
        } catch (Exception e2) {
            if (c != null) {
                c.close();
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e3) {
                }
            }
        } catch (Throwable th) {
            if (c != null) {
                c.close();
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e4) {
                }
            }
            throw th;
        }
        return null;
    }

    /**
     * Clears every mylogs row; DellDataBytableName also returns true when the table does not exist
     * yet.
     */
    public static boolean dell_all_logs(Context context) {
        return DellDataBytableName(context, "mylogs");
    }

    /**
     * Marks the message with this exact times value as read. The long is bound as its decimal
     * text, e.g. 1234 becomes "1234". It returns true when at least one row changed, so if two
     * messages share a times value both are marked.
     */
    public static boolean updata_read(Context context, long times) {
        SQLiteDatabase db = null;
        try {
            db = new dbhelp(context).getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("hasread", "1");
            // hasread is written as the text "1"; get_Mess_Num counts rows where hasread=0 as
            // unread.
            int up = db.update("Myessage", values, "times=?", new String[]{"" + times});
            if (up > 0) {
                if (db == null) {
                    return true;
                }
                try {
                    db.close();
                    return true;
                } catch (Exception e) {
                    return true;
                }
            } else if (db == null) {
                return false;
            } else {
                try {
                    db.close();
                    return false;
                } catch (Exception e2) {
                    return false;
                }
            }
        } catch (Exception e3) {
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e4) {
                }
            }
            return false;
        } catch (Throwable th) {
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e5) {
                }
            }
            throw th;
        }
    }

    /**
     * Counts unread messages, either all of them or only those from one sender. It returns 0 when
     * nothing is unread and also after an exception, so a zero does not prove the query ran.
     */
    public static int get_Mess_Num(Context context, String fromid) {
        SQLiteDatabase db = null;
        Cursor c = null;
        try {
            db = new dbhelp(context).getReadableDatabase();
            if (fromid != null) {
                // With a sender id only that sender's unread messages count; a null fromid
                // switches to the query below, which counts unread messages from everyone.
                c = db.query("Myessage", new String[]{"count(*)"}, "hasread=0 and send_from_names_id=?", new String[]{fromid}, null, null, null);
            } else {
                c = db.query("Myessage", new String[]{"count(*)"}, "hasread=?", new String[]{"0"}, null, null, null);
            }
            // A count(*) query returns a single row, so this branch normally returns the count;
            // the path after it covers a cursor with no row.
            if (c.moveToNext()) {
                int count = c.getInt(0);
                if (c != null) {
                    c.close();
                }
                if (db == null) {
                    return count;
                }
                try {
                    db.close();
                    return count;
                } catch (Exception e) {
                    return count;
                }
            }
            if (c != null) {
                c.close();
            }
            if (db == null) {
                return 0;
            }
            try {
                db.close();
                return 0;
            } catch (Exception e1) {
                return 0;
            }
        } catch (Exception e2) {
            if (c != null) {
                c.close();
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e3) {
                }
            }
            return 0;
        } catch (Throwable th) {
            if (c != null) {
                c.close();
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e4) {
                }
            }
            throw th;
        }
    }

    /**
     * Returns the conversation between two ids, oldest first, after pruning old messages, and then
     * marks the whole conversation as read. It returns an empty list when no messages match and
     * null after an exception.
     */
    public static List<Myessage> getmessage(Context context, String fromid, String toid) {
        SQLiteDatabase db = null;
        Cursor c = null;
        try {
            db = new dbhelp(context).getReadableDatabase();
            List<Myessage> ms = new ArrayList();
            // messages older than two days are dropped
            db.delete("Myessage", "times<?", new String[]{String.valueOf(myUtil.getnowtimes(context) - 172800000)});
            // The four arguments select both directions: toid receiving from fromid, and fromid
            // receiving from toid. A null id is joined onto "" and bound as the text "null".
            c = db.query("Myessage", null, "(send_To_names_id=? and send_from_names_id=?) or (send_To_names_id=? and send_from_names_id=?)", new String[]{"" + toid, "" + fromid, "" + fromid, "" + toid}, null, null, "times asc");
            while (c.moveToNext()) {
                Myessage m = new Myessage();
                // Columns are read by position: 0 and 1 are the receiver's name and id, 2 and 3
                // the sender's name and id, 4 the content, 6 times and 7 type; column 5 is not
                // read.
                m.setMsg_con(c.getString(4));
                m.setSend_From_name(c.getString(2));
                m.setSend_from_names_id(c.getString(3));
                m.setSend_To_name(c.getString(0));
                m.setSend_To_names_id(c.getString(1));
                m.setTimes(c.getLong(6));
                m.setType(c.getInt(7));
                ms.add(m);
            }
            // The read flag is set after the rows are copied, with the same two-way filter, so
            // every message in the conversation becomes read, including ones sent by the other
            // party and ones sent by this side.
            ContentValues values = new ContentValues();
            values.put("hasread", "1");
            db.update("Myessage", values, "(send_To_names_id=? and send_from_names_id=?) or (send_To_names_id=? and send_from_names_id=?)", new String[]{"" + toid, "" + fromid, "" + fromid, "" + toid});
            if (c != null) {
                c.close();
            }
            if (db == null) {
                return ms;
            }
            try {
                db.close();
                return ms;
            } catch (Exception e) {
                return ms;
            }
        } catch (Exception e2) {
            if (c != null) {
                c.close();
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e3) {
                }
            }
            return null;
        } catch (Throwable th) {
            if (c != null) {
                c.close();
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e4) {
                }
            }
            throw th;
        }
    }

    /**
     * Lists customers of one type whose areaId is in a comma separated code list, optionally only
     * those within 1000 m of zxp. Empty codes give an empty list without a query, unlike
     * getAllCustomersWithAreaCode, which drops the area filter instead.
     */
    public static List<CustomerDetail> get_Customer_By_typeWithAreaCode(Context context, int type, LatLng zxp, String codes) {
        SQLiteDatabase db = null;
        Cursor c = null;
        try {
            db = new dbhelp(context).getReadableDatabase();
            List<CustomerDetail> cd = new ArrayList();
            // type is an int, so concatenating it into the SQL can only add digits; the area codes
            // are bound as arguments below.
            String mysql = "select * From CustomerDetail where type=" + type + "   ";
            // Every "null" substring is removed before splitting, e.g. "12,null,15" becomes
            // "12,,15".
            codes = codes.replace("null", "");
            // After that removal an empty string means no usable area, and an empty list is
            // returned without running the query.
            if (codes == null || codes.equals("")) {
                if (db == null) {
                    return cd;
                }
                try {
                    db.close();
                    return cd;
                } catch (Exception e) {
                    return cd;
                }
            }
            // Blank parts are skipped while one placeholder is added per code: "12,,15" splits
            // into "12", "" and "15", giving "?,?," and areaArgs 12 and 15, and the trailing comma
            // is cut to give "?,?".
            String[] ss = codes.split(",");
            String area = "";
            List<String> areaArgs = new ArrayList();
            for (String s : ss) {
                if (!s.equals("")) {
                    area = area + "?,";
                    areaArgs.add(s);
                }
            }
            if (area.endsWith(",")) {
                area = area.substring(0, area.length() - 1);
            }
            if (area.length() > 0) {
                mysql = mysql + " and areaId in ( " + area + " )";
            }
            // Placeholders are bound in the order the codes were added, so areaArgs must stay in
            // step with the "?" list.
            c = db.rawQuery(mysql, areaArgs.toArray(new String[areaArgs.size()]));
            while (c.moveToNext()) {
                CustomerDetail detail = new CustomerDetail();
                detail.setCname(c.getString(0));
                detail.setCcode(c.getString(1));
                detail.setPhone(c.getString(2));
                detail.setLongitude(c.getDouble(3));
                detail.setLatitude(c.getDouble(4));
                detail.setAddress(c.getString(5));
                detail.setContact_people(c.getString(6));
                detail.setContact_mobile(c.getString(7));
                detail.setPricecode(c.getString(8));
                // hight0 and hight1 are set only when the column is not NULL, so a NULL keeps the
                // bean's default value.
                if (c.getString(9) != null) {
                    detail.setHight0(c.getDouble(9));
                }
                if (c.getString(10) != null) {
                    detail.setHight1(c.getDouble(10));
                }
                detail.setMark(c.getString(11));
                detail.setType(c.getInt(12));
                detail.setAreaId(c.getString(13));
                detail.setChannelId(c.getString(14));
                detail.setChannelName(c.getString(15));
                detail.setSlevel(c.getString(16));
                detail.setProvince(c.getString(17));
                detail.setCity(c.getString(18));
                detail.setCid(c.getString(19));
                detail.setScid(c.getString(20));
                // Columns 21 to 23 are not read here; lineid and isfz come from columns 24 and
                // 25.
                detail.setLineid(c.getString(24));
                detail.setIsfz(c.getString(25));
                // LatLng takes latitude first, so the stored longitude and latitude are swapped
                // into that order here.
                LatLng post = new LatLng(detail.getLatitude(), detail.getLongitude());
                // with a center point only customers within 1000 m are kept
                if (zxp != null) {
                    if (DistanceUtil.getDistance(post, zxp) < 1000.0d) {
                        cd.add(detail);
                    }
                } else {
                    cd.add(detail);
                }
            }
            if (c != null) {
                c.close();
            }
            if (db == null) {
                return cd;
            }
            try {
                db.close();
                return cd;
            } catch (Exception e2) {
                return cd;
            }
        } catch (Exception e3) {
            // An exception falls through to the final return null, so null means failure and an
            // empty list means no customer matched.
            if (c != null) {
                c.close();
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e4) {
                }
            }
        } catch (Throwable th) {
            if (c != null) {
                c.close();
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e5) {
                }
            }
            throw th;
        }
        return null;
    }

    /**
     * Same row mapping and 1000 m filter as get_Customer_By_typeWithAreaCode, but over all
     * customers of the type with no area restriction. A null zxp keeps every row of the type. It
     * returns null after an exception.
     */
    public static List<CustomerDetail> get_Customer_By_type(Context context, int type, LatLng zxp) {
        SQLiteDatabase db = null;
        Cursor c = null;
        try {
            db = new dbhelp(context).getReadableDatabase();
            List<CustomerDetail> cd = new ArrayList();
            // The int type is bound as text; SQLite's type affinity is left to decide how it
            // compares with the stored column.
            c = db.query("CustomerDetail", null, "type=?", new String[]{"" + type}, null, null, null);
            while (c.moveToNext()) {
                CustomerDetail detail = new CustomerDetail();
                detail.setCname(c.getString(0));
                detail.setCcode(c.getString(1));
                detail.setPhone(c.getString(2));
                detail.setLongitude(c.getDouble(3));
                detail.setLatitude(c.getDouble(4));
                detail.setAddress(c.getString(5));
                detail.setContact_people(c.getString(6));
                detail.setContact_mobile(c.getString(7));
                detail.setPricecode(c.getString(8));
                if (c.getString(9) != null) {
                    detail.setHight0(c.getDouble(9));
                }
                if (c.getString(10) != null) {
                    detail.setHight1(c.getDouble(10));
                }
                detail.setMark(c.getString(11));
                detail.setType(c.getInt(12));
                detail.setAreaId(c.getString(13));
                detail.setChannelId(c.getString(14));
                detail.setChannelName(c.getString(15));
                detail.setSlevel(c.getString(16));
                detail.setProvince(c.getString(17));
                detail.setCity(c.getString(18));
                detail.setCid(c.getString(19));
                detail.setScid(c.getString(20));
                detail.setLineid(c.getString(24));
                detail.setIsfz(c.getString(25));
                LatLng post = new LatLng(detail.getLatitude(), detail.getLongitude());
                if (zxp != null) {
                    if (DistanceUtil.getDistance(post, zxp) < 1000.0d) {
                        cd.add(detail);
                    }
                } else {
                    cd.add(detail);
                }
            }
            if (c != null) {
                c.close();
            }
            if (db == null) {
                return cd;
            }
            try {
                db.close();
                return cd;
            } catch (Exception e) {
                return cd;
            }
        } catch (Exception e2) {
            if (c != null) {
                c.close();
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e3) {
                }
            }
        } catch (Throwable th) {
            if (c != null) {
                c.close();
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e4) {
                }
            }
            throw th;
        }
        return null;
    }

    /**
     * Removes the line id from every customer listed in bean.getLine(), comma separated scids, by
     * rewriting each customer's lineid column. There is no transaction: customers updated before a
     * failure keep their new value.
     */
    public static boolean dell_xianlu_updata(Context context, xianlu_bean bean) {
        SQLiteDatabase db = null;
        Cursor c = null;
        try {
            db = new dbhelp(context).getWritableDatabase();
            // Splitting "s1,s2" gives two scids; an empty line gives a single empty scid, which
            // matches no customer and makes the method return false.
            String[] scids = bean.getLine().split(",");
            int length = scids.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    break;
                }
                String s = scids[i];
                c = db.query("CustomerDetail", new String[]{"lineid"}, "scid=?", new String[]{s}, null, null, null);
                // A scid with no customer row stops the loop at once and returns false; later
                // scids are not processed.
                if (!c.moveToNext()) {
                    if (c != null) {
                        try {
                            c.close();
                        } catch (Exception e10) {
                        }
                    }
                    if (db != null) {
                        try {
                            db.close();
                        } catch (Exception e11) {
                        }
                    }
                    return false;
                }
                // remove the line id from the customer's comma separated line list
                String s2 = c.getString(0).replace(bean.getCid() + ",", "").replace("," + bean.getCid(), "").replace(bean.getCid(), "");
                // For lineid "7,12,30" and cid "12", the three replaces above give "7,30"; a
                // lineid of just "12" becomes "". A NULL lineid throws on the replace, and the
                // catch turns that into false.
                ContentValues cv = new ContentValues();
                cv.put("lineid", s2);
                // Zero updated rows also stops the loop with false, leaving earlier customers
                // already changed.
                if (db.update("CustomerDetail", cv, "scid=?", new String[]{s}) == 0) {
                    if (c != null) {
                        try {
                            c.close();
                        } catch (Exception e) {
                        }
                    }
                    if (db != null) {
                        try {
                            db.close();
                        } catch (Exception e2) {
                        }
                    }
                    return false;
                }
                i++;
            }
            if (c != null) {
                try {
                    c.close();
                } catch (Exception e3) {
                }
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e4) {
                }
            }
            return true;
        } catch (Exception e5) {
            if (c != null) {
                try {
                    c.close();
                } catch (Exception e6) {
                }
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e7) {
                }
            }
        } catch (Throwable th) {
            if (c != null) {
                try {
                    c.close();
                } catch (Exception e8) {
                }
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e9) {
                }
            }
            throw th;
        }
        return false;
    }

    /**
     * List form of the removal above: the line id cid is removed from each given customer's
     * lineid, looked up by scid. It stops at the first customer that is missing or not updated,
     * and earlier updates remain.
     */
    public static boolean dell_xianlu_updata(Context context, List<CustomerDetail> list, String cid) {
        SQLiteDatabase db = null;
        Cursor c = null;
        try {
            db = new dbhelp(context).getWritableDatabase();
            for (CustomerDetail bean : list) {
                c = db.query("CustomerDetail", new String[]{"lineid"}, "scid=?", new String[]{bean.getScid()}, null, null, null);
                if (!c.moveToNext()) {
                    if (c != null) {
                        try {
                            c.close();
                        } catch (Exception e10) {
                        }
                    }
                    if (db != null) {
                        try {
                            db.close();
                        } catch (Exception e11) {
                        }
                    }
                    return false;
                }
                // The second replace handles a trailing id: "30,12" with cid "12" does not match
                // "12," but ",12" does, giving "30".
                String s2 = c.getString(0).replace(cid + ",", "").replace("," + cid, "").replace(cid, "");
                ContentValues cv = new ContentValues();
                cv.put("lineid", s2);
                if (db.update("CustomerDetail", cv, "scid=?", new String[]{bean.getScid()}) == 0) {
                    if (c != null) {
                        try {
                            c.close();
                        } catch (Exception e) {
                        }
                    }
                    if (db != null) {
                        try {
                            db.close();
                        } catch (Exception e2) {
                        }
                    }
                    return false;
                }
            }
            if (c != null) {
                try {
                    c.close();
                } catch (Exception e3) {
                }
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e4) {
                }
            }
            return true;
        } catch (Exception e5) {
            if (c != null) {
                try {
                    c.close();
                } catch (Exception e6) {
                }
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e7) {
                }
            }
        } catch (Throwable th) {
            if (c != null) {
                try {
                    c.close();
                } catch (Exception e8) {
                }
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e9) {
                }
            }
            throw th;
        }
        return false;
    }

    /**
     * Adds the line id cid to each given customer's lineid list. It stops with false at the first
     * customer that is missing or fails to update, and updates already made remain.
     */
    public static boolean updata_Fz_Customer(Context context, List<CustomerDetail> list, String cid) {
        SQLiteDatabase db = null;
        Cursor c = null;
        try {
            db = new dbhelp(context).getWritableDatabase();
            for (CustomerDetail bean : list) {
                c = db.query("CustomerDetail", new String[]{"lineid"}, "scid=?", new String[]{bean.getScid()}, null, null, null);
                if (!c.moveToNext()) {
                    if (c != null) {
                        try {
                            c.close();
                        } catch (Exception e10) {
                        }
                    }
                    if (db != null) {
                        try {
                            db.close();
                        } catch (Exception e11) {
                        }
                    }
                    return false;
                }
                // append the line id unless the customer already has it
                if (TextUtils.isEmpty(c.getString(0)) || !c.getString(0).contains(cid)) {
                    ContentValues cv = new ContentValues();
                    cv.put("lineid", TextUtils.isEmpty(c.getString(0)) ? cid : c.getString(0) + "," + cid);
                    if (db.update("CustomerDetail", cv, "scid=?", new String[]{bean.getScid()}) == 0) {
                        if (c != null) {
                            try {
                                c.close();
                            } catch (Exception e) {
                            }
                        }
                        if (db != null) {
                            try {
                                db.close();
                            } catch (Exception e2) {
                            }
                        }
                        return false;
                    }
                }
            }
            if (c != null) {
                try {
                    c.close();
                } catch (Exception e3) {
                }
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e4) {
                }
            }
            return true;
        } catch (Exception e5) {
            if (c != null) {
                try {
                    c.close();
                } catch (Exception e6) {
                }
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e7) {
                }
            }
        } catch (Throwable th) {
            if (c != null) {
                try {
                    c.close();
                } catch (Exception e8) {
                }
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e9) {
                }
            }
            throw th;
        }
        return false;
    }

    /**
     * Returns every customer whose isfz column equals "1", with the same positional mapping as the
     * other customer lists. Columns 21 to 23 are not read. It logs and returns null on an
     * exception, and returns an empty list when no customer matches.
     */
    public static List<CustomerDetail> get_All_Fz_Customer(Context context) {
        SQLiteDatabase db = null;
        Cursor c = null;
        try {
            db = new dbhelp(context).getReadableDatabase();
            List<CustomerDetail> list = new ArrayList();
            c = db.query("CustomerDetail", null, "isfz=?", new String[]{"1"}, null, null, null);
            while (c.moveToNext()) {
                CustomerDetail c1 = new CustomerDetail();
                c1.setCname(c.getString(0));
                c1.setCcode(c.getString(1));
                c1.setPhone(c.getString(2));
                c1.setLongitude(c.getDouble(3));
                c1.setLatitude(c.getDouble(4));
                c1.setAddress(c.getString(5));
                c1.setContact_people(c.getString(6));
                c1.setContact_mobile(c.getString(7));
                c1.setPricecode(c.getString(8));
                if (c.getString(9) != null) {
                    c1.setHight0(c.getDouble(9));
                }
                if (c.getString(10) != null) {
                    c1.setHight1(c.getDouble(10));
                }
                c1.setMark(c.getString(11));
                c1.setType(c.getInt(12));
                c1.setAreaId(c.getString(13));
                c1.setChannelId(c.getString(14));
                c1.setChannelName(c.getString(15));
                c1.setSlevel(c.getString(16));
                c1.setProvince(c.getString(17));
                c1.setCity(c.getString(18));
                c1.setCid(c.getString(19));
                c1.setScid(c.getString(20));
                c1.setLineid(c.getString(24));
                c1.setIsfz(c.getString(25));
                list.add(c1);
            }
            if (c != null) {
                c.close();
            }
            if (db == null) {
                return list;
            }
            try {
                db.close();
                return list;
            } catch (Exception e) {
                return list;
            }
        } catch (Exception e2) {
            Log.e("测试", e2.toString());
            if (c != null) {
                c.close();
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e3) {
                }
            }
            return null;
        } catch (Throwable th) {
            if (c != null) {
                c.close();
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e6) {
                }
            }
            throw th;
        }
    }

    /**
     * Searches customers by a substring of name or code, with type bound as "3". The key is
     * wrapped in "%" on both sides, so "ab" matches "xaby". A null key is bound as "%null%". It
     * returns null after an exception.
     */
    public static List<CustomerDetail> get_all_Customers(Context context, String key) {
        SQLiteDatabase db = null;
        Cursor c = null;
        try {
            db = new dbhelp(context).getReadableDatabase();
            List<CustomerDetail> list = new ArrayList();
            c = db.query("CustomerDetail", null, "type=? and cname like ? or ccode like ?", new String[]{"3", "%" + key + "%", "%" + key + "%"}, null, null, null);
            while (c.moveToNext()) {
                CustomerDetail c1 = new CustomerDetail();
                c1.setCname(c.getString(0));
                c1.setCcode(c.getString(1));
                c1.setPhone(c.getString(2));
                c1.setLongitude(c.getDouble(3));
                c1.setLatitude(c.getDouble(4));
                c1.setAddress(c.getString(5));
                c1.setContact_people(c.getString(6));
                c1.setContact_mobile(c.getString(7));
                c1.setPricecode(c.getString(8));
                if (c.getString(9) != null) {
                    c1.setHight0(c.getDouble(9));
                }
                if (c.getString(10) != null) {
                    c1.setHight1(c.getDouble(10));
                }
                c1.setMark(c.getString(11));
                c1.setType(c.getInt(12));
                c1.setAreaId(c.getString(13));
                c1.setChannelId(c.getString(14));
                c1.setChannelName(c.getString(15));
                c1.setSlevel(c.getString(16));
                c1.setProvince(c.getString(17));
                c1.setCity(c.getString(18));
                c1.setCid(c.getString(19));
                c1.setScid(c.getString(20));
                c1.setLineid(c.getString(24));
                c1.setIsfz(c.getString(25));
                list.add(c1);
            }
            if (c != null) {
                c.close();
            }
            if (db == null) {
                return list;
            }
            try {
                db.close();
                return list;
            } catch (Exception e) {
                return list;
            }
        } catch (Exception e2) {
            if (c != null) {
                c.close();
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e3) {
                }
            }
        } catch (Throwable th) {
            if (c != null) {
                c.close();
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e4) {
                }
            }
            throw th;
        }
        return null;
    }

    /**
     * Same substring search as get_all_Customers, narrowed to the given area codes. Here empty
     * codes only drop the area clause, so all matching type 3 customers are returned.
     */
    public static List<CustomerDetail> getAllCustomersWithAreaCode(Context context, String key, String codes) {
        SQLiteDatabase db = null;
        String area = "";
        List<String> areaArgs = new ArrayList();
        Cursor c = null;
        try {
            // The area clause is built before the database is opened, e.g. "12,null,15" becomes "
            // and areaId in ( ?,? )" with arguments 12 and 15.
            codes = codes.replace("null", "");
            if (!(codes == null || codes.equals(""))) {
                String[] ss = codes.split(",");
                area = "";
                for (String s : ss) {
                    if (!s.equals("")) {
                        area = area + "?,";
                        areaArgs.add(s);
                    }
                }
                if (area.endsWith(",")) {
                    area = area.substring(0, area.length() - 1);
                }
                if (area.length() > 0) {
                    area = " and areaId in ( " + area + " )";
                }
            }
            db = new dbhelp(context).getReadableDatabase();
            List<CustomerDetail> list = new ArrayList();
            List<String> args = new ArrayList();
            // The three fixed arguments come first because their placeholders precede the area
            // placeholders in the selection; appending the area codes after them keeps each value
            // on its own "?".
            args.add("3");
            args.add("%" + key + "%");
            args.add("%" + key + "%");
            args.addAll(areaArgs);
            // The parentheses group the name and code tests so the type and area conditions apply
            // to both alternatives.
            c = db.query("CustomerDetail", null, "type=? and ( cname like ? or ccode like ? ) " + area, args.toArray(new String[args.size()]), null, null, null);
            while (c.moveToNext()) {
                CustomerDetail c1 = new CustomerDetail();
                c1.setCname(c.getString(0));
                c1.setCcode(c.getString(1));
                c1.setPhone(c.getString(2));
                c1.setLongitude(c.getDouble(3));
                c1.setLatitude(c.getDouble(4));
                c1.setAddress(c.getString(5));
                c1.setContact_people(c.getString(6));
                c1.setContact_mobile(c.getString(7));
                c1.setPricecode(c.getString(8));
                if (c.getString(9) != null) {
                    c1.setHight0(c.getDouble(9));
                }
                if (c.getString(10) != null) {
                    c1.setHight1(c.getDouble(10));
                }
                c1.setMark(c.getString(11));
                c1.setType(c.getInt(12));
                c1.setAreaId(c.getString(13));
                c1.setChannelId(c.getString(14));
                c1.setChannelName(c.getString(15));
                c1.setSlevel(c.getString(16));
                c1.setProvince(c.getString(17));
                c1.setCity(c.getString(18));
                c1.setCid(c.getString(19));
                c1.setScid(c.getString(20));
                c1.setLineid(c.getString(24));
                c1.setIsfz(c.getString(25));
                list.add(c1);
            }
            if (c != null) {
                c.close();
            }
            if (db == null) {
                return list;
            }
            try {
                db.close();
                return list;
            } catch (Exception e) {
                return list;
            }
        } catch (Exception e2) {
            if (c != null) {
                c.close();
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e3) {
                }
            }
        } catch (Throwable th) {
            if (c != null) {
                c.close();
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e4) {
                }
            }
            throw th;
        }
        return null;
    }

    /**
     * Overwrites a customer row found by scid with the bean's values. cname, ccode, cid, scid,
     * adv_received_pt and number are not written, so those columns keep their stored values. It
     * returns true when at least one row matched.
     */
    public static boolean updataCustomer(Context context, CustomerDetail detail) {
        SQLiteDatabase db = null;
        try {
            db = new dbhelp(context).getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("phone", detail.getPhone());
            values.put("longitude", Double.valueOf(detail.getLongitude()));
            values.put("latitude", Double.valueOf(detail.getLatitude()));
            values.put("address", detail.getAddress());
            values.put("contact_people", detail.getContact_people());
            values.put("contact_mobile", detail.getContact_mobile());
            values.put("pricecode", detail.getPricecode());
            values.put("hight0", detail.getHight0());
            values.put("hight1", detail.getHight1());
            values.put("mark", detail.getMark());
            values.put("type", Integer.valueOf(detail.getType()));
            values.put("areaId", detail.getAreaId());
            values.put("channelId", detail.getChannelId());
            values.put("channelName", detail.getChannelName());
            values.put("slevel", detail.getSlevel());
            values.put("province", detail.getProvince());
            values.put("city", detail.getCity());
            values.put("adv_received", Double.valueOf(detail.getAdv_received()));
            values.put("receivables", Double.valueOf(detail.getReceivables()));
            values.put("lineid", detail.getLineid());
            values.put("isfz", detail.getIsfz());
            // No row with that scid means zero updated rows and false; nothing is inserted in that
            // case.
            int up = db.update("CustomerDetail", values, "scid=?", new String[]{detail.getScid()});
            if (up > 0) {
                if (db == null) {
                    return true;
                }
                try {
                    db.close();
                    return true;
                } catch (Exception e) {
                    return true;
                }
            } else if (db == null) {
                return false;
            } else {
                try {
                    db.close();
                    return false;
                } catch (Exception e2) {
                    return false;
                }
            }
        } catch (Exception e3) {
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e4) {
                }
            }
            return false;
        } catch (Throwable th) {
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e5) {
                }
            }
            throw th;
        }
    }

    /**
     * Looks up a customer by scid but copies only column 26 into number; all other fields of the
     * returned bean keep their defaults. It returns null when no row matches and after an
     * exception.
     */
    public static CustomerDetail get_MyCustomer_by_sid(Context context, String scid) {
        SQLiteDatabase db = null;
        Cursor c = null;
        try {
            db = new dbhelp(context).getReadableDatabase();
            c = db.query("CustomerDetail", null, "scid=?", new String[]{scid}, null, null, null);
            while (c.moveToNext()) {
                CustomerDetail detail = new CustomerDetail();
                // Only the first matching row is used; the loop returns on its first pass.
                detail.setNumber(c.getString(26));
                if (c != null) {
                    c.close();
                }
                if (db == null) {
                    return detail;
                }
                try {
                    db.close();
                    return detail;
                } catch (Exception e) {
                    return detail;
                }
            }
            if (c != null) {
                c.close();
            }
            if (db == null) {
                return null;
            }
            try {
                db.close();
                return null;
            } catch (Exception e2) {
                return null;
            }
        } catch (Exception e3) {
            if (c != null) {
                c.close();
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e4) {
                }
            }
        } catch (Throwable th) {
            if (c != null) {
                c.close();
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e5) {
                }
            }
            throw th;
        }
        return null;
    }

    /**
     * Returns the full customer row for a scid, including columns 21 to 23 for adv_received,
     * adv_received_pt and receivables that the list readers skip. The first matching row is used.
     * It returns null when there is no match and after an exception.
     */
    public static CustomerDetail get_Customer_by_sid(Context context, String scid) {
        SQLiteDatabase db = null;
        Cursor c = null;
        try {
            db = new dbhelp(context).getReadableDatabase();
            c = db.query("CustomerDetail", null, "scid=?", new String[]{scid}, null, null, null);
            while (c.moveToNext()) {
                CustomerDetail detail = new CustomerDetail();
                detail.setCname(c.getString(0));
                detail.setCcode(c.getString(1));
                detail.setPhone(c.getString(2));
                detail.setLongitude(c.getDouble(3));
                detail.setLatitude(c.getDouble(4));
                detail.setAddress(c.getString(5));
                detail.setContact_people(c.getString(6));
                detail.setContact_mobile(c.getString(7));
                detail.setPricecode(c.getString(8));
                // Unlike the list readers, hight0 and hight1 are read here without a NULL check.
                detail.setHight0(c.getDouble(9));
                detail.setHight1(c.getDouble(10));
                detail.setMark(c.getString(11));
                detail.setType(c.getInt(12));
                detail.setAreaId(c.getString(13));
                detail.setChannelId(c.getString(14));
                detail.setChannelName(c.getString(15));
                detail.setSlevel(c.getString(16));
                detail.setProvince(c.getString(17));
                detail.setCity(c.getString(18));
                detail.setCid(c.getString(19));
                detail.setScid(c.getString(20));
                detail.setAdv_received(c.getDouble(21));
                detail.setAdv_received_pt(c.getDouble(22));
                detail.setReceivables(c.getDouble(23));
                detail.setLineid(c.getString(24));
                detail.setIsfz(c.getString(25));
                if (c != null) {
                    c.close();
                }
                if (db == null) {
                    return detail;
                }
                try {
                    db.close();
                    return detail;
                } catch (Exception e) {
                    return detail;
                }
            }
            if (c != null) {
                c.close();
            }
            if (db == null) {
                return null;
            }
            try {
                db.close();
                return null;
            } catch (Exception e2) {
                return null;
            }
        } catch (Exception e3) {
            if (c != null) {
                c.close();
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e4) {
                }
            }
        } catch (Throwable th) {
            if (c != null) {
                c.close();
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e5) {
                }
            }
            throw th;
        }
        return null;
    }

    /**
     * Reads every UserInfo row, mapping columns 0 to 18 by position onto the bean. It returns null
     * after an exception and an empty list when the table is empty.
     */
    public static List<UserInfo> getAllUserinfo(Context context) {
        SQLiteDatabase db = null;
        Cursor c = null;
        try {
            db = new dbhelp(context).getReadableDatabase();
            List<UserInfo> list = new ArrayList();
            c = db.query("UserInfo", null, null, null, null, null, null);
            while (c.moveToNext()) {
                UserInfo info = new UserInfo();
                info.setCid(c.getString(0));
                info.setEnterprise_name(c.getString(1));
                info.setEnterprise_id(c.getString(2));
                info.setLogin_name(c.getString(3));
                info.setLogin_password(c.getString(4));
                info.setTelno(c.getString(5));
                info.setSysno(c.getString(6));
                info.setTeltype(c.getString(7));
                info.setKxbno(c.getString(8));
                info.setIsprice(c.getInt(9));
                info.setDiscount_price(c.getDouble(10));
                info.setDepartName(c.getString(11));
                info.setDuty(c.getString(12));
                info.setDepartid(c.getString(13));
                info.setEmp_id(c.getString(14));
                info.setRealName(c.getString(15));
                info.setPhotoName(c.getString(16));
                info.setTel(c.getString(17));
                info.setEl_sign(c.getString(18));
                list.add(info);
            }
            if (c != null) {
                c.close();
            }
            if (db == null) {
                return list;
            }
            try {
                db.close();
                return list;
            } catch (Exception e) {
                return list;
            }
        } catch (Exception e2) {
            if (c != null) {
                c.close();
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e3) {
                }
            }
        } catch (Throwable th) {
            if (c != null) {
                c.close();
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e4) {
                }
            }
            throw th;
        }
        return null;
    }

    /**
     * Returns the first UserInfo row with this emp_id, using the same column mapping as
     * getAllUserinfo, or null when none matches or an exception occurs.
     */
    public static UserInfo getUserinfoByEid(Context context, String emp_id) {
        SQLiteDatabase db = null;
        Cursor c = null;
        try {
            db = new dbhelp(context).getReadableDatabase();
            c = db.query("UserInfo", null, "emp_id=?", new String[]{emp_id}, null, null, null);
            while (c.moveToNext()) {
                UserInfo info = new UserInfo();
                info.setCid(c.getString(0));
                info.setEnterprise_name(c.getString(1));
                info.setEnterprise_id(c.getString(2));
                info.setLogin_name(c.getString(3));
                info.setLogin_password(c.getString(4));
                info.setTelno(c.getString(5));
                info.setSysno(c.getString(6));
                info.setTeltype(c.getString(7));
                info.setKxbno(c.getString(8));
                info.setIsprice(c.getInt(9));
                info.setDiscount_price(c.getDouble(10));
                info.setDepartName(c.getString(11));
                info.setDuty(c.getString(12));
                info.setDepartid(c.getString(13));
                info.setEmp_id(c.getString(14));
                info.setRealName(c.getString(15));
                info.setPhotoName(c.getString(16));
                info.setTel(c.getString(17));
                info.setEl_sign(c.getString(18));
                if (c != null) {
                    try {
                        c.close();
                    } catch (Exception e) {
                    }
                }
                if (db == null) {
                    return info;
                }
                try {
                    db.close();
                    return info;
                } catch (Exception e2) {
                    return info;
                }
            }
            if (c != null) {
                try {
                    c.close();
                } catch (Exception e3) {
                }
            }
            if (db == null) {
                return null;
            }
            try {
                db.close();
                return null;
            } catch (Exception e4) {
                return null;
            }
        } catch (Exception e5) {
            if (c != null) {
                try {
                    c.close();
                } catch (Exception e8) {
                }
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e6) {
                }
            }
        } catch (Throwable th) {
            if (c != null) {
                try {
                    c.close();
                } catch (Exception e9) {
                }
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e7) {
                }
            }
            throw th;
        }
        return null;
    }

    /**
     * Returns the first Goods2PDA row with this cid, whatever its rate, mapping columns 0 to 7.
     * Brand, type and series are not set here. It returns null when nothing matches.
     */
    public static Goods2PDA getGoods4cid(Context context, String cid) {
        SQLiteDatabase db = null;
        Cursor c = null;
        try {
            db = new dbhelp(context).getReadableDatabase();
            c = db.query("Goods2PDA", null, "cid=?", new String[]{"" + cid}, null, null, null);
            while (c.moveToNext()) {
                Goods2PDA pda = new Goods2PDA();
                pda.setCid(c.getString(0));
                pda.setCname(c.getString(1));
                pda.setCcode(c.getString(2));
                pda.setSpec(c.getString(3));
                pda.setRate(c.getDouble(4));
                pda.setAmount(c.getInt(5));
                pda.setValid(c.getInt(6));
                pda.setAmountDesc(c.getString(7));
                if (c != null) {
                    try {
                        c.close();
                    } catch (Exception e) {
                    }
                }
                if (db == null) {
                    return pda;
                }
                try {
                    db.close();
                    return pda;
                } catch (Exception e2) {
                    return pda;
                }
            }
            if (c != null) {
                try {
                    c.close();
                } catch (Exception e3) {
                }
            }
            if (db == null) {
                return null;
            }
            try {
                db.close();
                return null;
            } catch (Exception e4) {
                return null;
            }
        } catch (Exception e5) {
            if (c != null) {
                try {
                    c.close();
                } catch (Exception e8) {
                }
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e6) {
                }
            }
        } catch (Throwable th) {
            if (c != null) {
                try {
                    c.close();
                } catch (Exception e9) {
                }
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e7) {
                }
            }
            throw th;
        }
        return null;
    }

    /**
     * Finds a goods row by exact name among rows whose rate is "1", and copies columns 0 to 7 plus
     * column 12 into huohao. Brand, type and series fields are left unset. It returns the first
     * match or null.
     */
    public static sale_goods_bean get_sale_goods_bean4goodsName(Context context, String goodsName) {
        SQLiteDatabase db = null;
        Cursor c = null;
        try {
            db = new dbhelp(context).getReadableDatabase();
            c = db.query("Goods2PDA", null, "cname=? and rate=?", new String[]{"" + goodsName, "1"}, null, null, null);
            while (c.moveToNext()) {
                sale_goods_bean bean = new sale_goods_bean();
                bean.setCid(c.getString(0));
                bean.setCname(c.getString(1));
                bean.setCcode(c.getString(2));
                bean.setSpec(c.getString(3));
                bean.setRate(c.getDouble(4));
                bean.setAmount(c.getInt(5));
                bean.setValid(c.getInt(6));
                bean.setAmountDesc(c.getString(7));
                bean.setHuohao(c.getString(12));
                if (c != null) {
                    try {
                        c.close();
                    } catch (Exception e) {
                    }
                }
                if (db == null) {
                    return bean;
                }
                try {
                    db.close();
                    return bean;
                } catch (Exception e2) {
                    return bean;
                }
            }
            if (c != null) {
                try {
                    c.close();
                } catch (Exception e3) {
                }
            }
            if (db == null) {
                return null;
            }
            try {
                db.close();
                return null;
            } catch (Exception e4) {
                return null;
            }
        } catch (Exception e5) {
            if (c != null) {
                try {
                    c.close();
                } catch (Exception e8) {
                }
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e6) {
                }
            }
        } catch (Throwable th) {
            if (c != null) {
                try {
                    c.close();
                } catch (Exception e9) {
                }
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e7) {
                }
            }
            throw th;
        }
        return null;
    }

    /**
     * Same lookup and mapping as get_sale_goods_bean4goodsName, keyed by cid; only rows with rate
     * "1" qualify.
     */
    public static sale_goods_bean get_sale_goods_bean4cid(Context context, String cid) {
        SQLiteDatabase db = null;
        Cursor c = null;
        try {
            db = new dbhelp(context).getReadableDatabase();
            c = db.query("Goods2PDA", null, "cid=? and rate=?", new String[]{"" + cid, "1"}, null, null, null);
            while (c.moveToNext()) {
                sale_goods_bean bean = new sale_goods_bean();
                bean.setCid(c.getString(0));
                bean.setCname(c.getString(1));
                bean.setCcode(c.getString(2));
                bean.setSpec(c.getString(3));
                bean.setRate(c.getDouble(4));
                bean.setAmount(c.getInt(5));
                bean.setValid(c.getInt(6));
                bean.setAmountDesc(c.getString(7));
                bean.setHuohao(c.getString(12));
                if (c != null) {
                    try {
                        c.close();
                    } catch (Exception e) {
                    }
                }
                if (db == null) {
                    return bean;
                }
                try {
                    db.close();
                    return bean;
                } catch (Exception e2) {
                    return bean;
                }
            }
            if (c != null) {
                try {
                    c.close();
                } catch (Exception e3) {
                }
            }
            if (db == null) {
                return null;
            }
            try {
                db.close();
                return null;
            } catch (Exception e4) {
                return null;
            }
        } catch (Exception e5) {
            if (c != null) {
                try {
                    c.close();
                } catch (Exception e8) {
                }
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e6) {
                }
            }
        } catch (Throwable th) {
            if (c != null) {
                try {
                    c.close();
                } catch (Exception e9) {
                }
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e7) {
                }
            }
            throw th;
        }
        return null;
    }

    /**
     * Loads the rate "1" goods rows for a set of cids in one query, then sorts them by the first
     * character of ccode. An empty set returns an empty list without opening the database. A null
     * set throws out of the method, since size() is called outside the try.
     */
    public static List<sale_goods_bean> get_sale_goods_bean4pc(Context context, Set<String> cids) {
        List<sale_goods_bean> list = new ArrayList();
        if (cids.size() > 0) {
            StringBuffer s = new StringBuffer();
            List<String> args = new ArrayList();
            for (String cid : cids) {
                s.append("?");
                s.append(",");
                args.add(String.valueOf(cid));
            }
            // One "?" and one comma are added per cid, then the last comma is removed, e.g. three
            // cids give "?,?,?".
            s.deleteCharAt(s.length() - 1);
            SQLiteDatabase db = null;
            Cursor c = null;
            try {
                db = new dbhelp(context).getReadableDatabase();
                c = db.rawQuery("select * from Goods2PDA where rate=" + "'1'" + " and cid in(" + s.toString() + ")", args.toArray(new String[args.size()]));
                while (c.moveToNext()) {
                    sale_goods_bean bean = new sale_goods_bean();
                    bean.setCid(c.getString(0));
                    bean.setCname(c.getString(1));
                    bean.setCcode(c.getString(2));
                    bean.setSpec(c.getString(3));
                    bean.setRate(c.getDouble(4));
                    bean.setAmount(c.getInt(5));
                    bean.setValid(c.getInt(6));
                    bean.setAmountDesc(c.getString(7));
                    bean.setBrand_name(c.getString(8));
                    bean.setType_name(c.getString(9));
                    bean.setSeries_name(c.getString(10));
                    list.add(bean);
                }
                if (c != null) {
                    try {
                        c.close();
                    } catch (Exception e) {
                    }
                }
                if (db != null) {
                    try {
                        db.close();
                    } catch (Exception e2) {
                    }
                }
            } catch (Exception e3) {
                if (c != null) {
                    try {
                        c.close();
                    } catch (Exception e4) {
                    }
                }
                if (db != null) {
                    try {
                        db.close();
                    } catch (Exception e5) {
                    }
                }
            } catch (Throwable th) {
                if (c != null) {
                    try {
                        c.close();
                    } catch (Exception e6) {
                    }
                }
                if (db != null) {
                    try {
                        db.close();
                    } catch (Exception e7) {
                    }
                }
                throw th;
            }
        }
        if (list.size() > 0) {
            // Collator.getInstance(Locale.CHINA) orders by Chinese collation rules; only the first
            // character of ccode is compared, and a null or empty code is compared as "".
            // Collections.sort is stable, so goods with the same first character keep the order
            // the query returned them in.
            final Collator collator = Collator.getInstance(Locale.CHINA);
            // sort by the first character of the goods code
            Collections.sort(list, new Comparator<sale_goods_bean>() {
                public int compare(sale_goods_bean lhs, sale_goods_bean rhs) {
                    return collator.getCollationKey(lhs.getCcode() != null && lhs.getCcode().length() > 0 ? lhs.getCcode().substring(0, 1) : "").compareTo(collator.getCollationKey(rhs.getCcode() != null && rhs.getCcode().length() > 0 ? rhs.getCcode().substring(0, 1) : ""));
                }
            });
        }
        return list;
    }

    /**
     * Returns each distinct brand_name across all goods rows, whatever their rate. A NULL
     * brand_name appears as a null entry. After an exception the names read so far are returned.
     */
    public static List<String> get_goods_brand(Context context) {
        List<String> list = new ArrayList();
        SQLiteDatabase db = null;
        Cursor c = null;
        try {
            db = new dbhelp(context).getReadableDatabase();
            c = db.rawQuery("select distinct brand_name from Goods2PDA ", null);
            while (c.moveToNext()) {
                list.add(c.getString(0));
            }
            if (c != null) {
                try {
                    c.close();
                } catch (Exception e) {
                }
            }
            if (db == null) {
                return list;
            }
            try {
                db.close();
                return list;
            } catch (Exception e2) {
                return list;
            }
        } catch (Exception e3) {
            if (c != null) {
                try {
                    c.close();
                } catch (Exception e6) {
                }
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e4) {
                }
            }
        } catch (Throwable th) {
            if (c != null) {
                try {
                    c.close();
                } catch (Exception e7) {
                }
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e5) {
                }
            }
            throw th;
        }
        return list;
    }

    /**
     * Returns the distinct type_name values of the given brand, counting only rows whose rate is
     * '1'. The list is empty when the brand has no such rows.
     */
    public static List<String> get_goods_type(Context context, String brand_name) {
        List<String> list = new ArrayList();
        SQLiteDatabase db = null;
        Cursor c = null;
        try {
            db = new dbhelp(context).getReadableDatabase();
            c = db.rawQuery("select distinct type_name from Goods2PDA where rate='1' and brand_name=?", new String[]{brand_name});
            while (c.moveToNext()) {
                list.add(c.getString(0));
            }
            if (c != null) {
                try {
                    c.close();
                } catch (Exception e) {
                }
            }
            if (db == null) {
                return list;
            }
            try {
                db.close();
                return list;
            } catch (Exception e2) {
                return list;
            }
        } catch (Exception e3) {
            if (c != null) {
                try {
                    c.close();
                } catch (Exception e6) {
                }
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e4) {
                }
            }
        } catch (Throwable th) {
            if (c != null) {
                try {
                    c.close();
                } catch (Exception e7) {
                }
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e5) {
                }
            }
            throw th;
        }
        return list;
    }

    /**
     * Returns the distinct series_name values for a brand and type; this query has no rate
     * condition.
     */
    public static List<String> get_goods_series(Context context, String brand_name, String type_name) {
        List<String> list = new ArrayList();
        SQLiteDatabase db = null;
        Cursor c = null;
        try {
            db = new dbhelp(context).getReadableDatabase();
            c = db.rawQuery("select distinct series_name from Goods2PDA where  brand_name=? and type_name=?", new String[]{brand_name, type_name});
            while (c.moveToNext()) {
                list.add(c.getString(0));
            }
            if (c != null) {
                try {
                    c.close();
                } catch (Exception e) {
                }
            }
            if (db == null) {
                return list;
            }
            try {
                db.close();
                return list;
            } catch (Exception e2) {
                return list;
            }
        } catch (Exception e3) {
            if (c != null) {
                try {
                    c.close();
                } catch (Exception e6) {
                }
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e4) {
                }
            }
        } catch (Throwable th) {
            if (c != null) {
                try {
                    c.close();
                } catch (Exception e7) {
                }
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e5) {
                }
            }
            throw th;
        }
        return list;
    }

    /**
     * Same as the cid-set loader above, further limited to goods whose brand_id equals brand.
     * brand is bound first because its placeholder comes before the cid list, so args must start
     * with it.
     */
    public static List<sale_goods_bean> get_sale_goods_bean4pc(Context context, Set<String> cids, String brand) {
        List<sale_goods_bean> list = new ArrayList();
        if (cids.size() > 0) {
            StringBuffer s = new StringBuffer();
            List<String> args = new ArrayList();
            args.add(String.valueOf(brand));
            for (String cid : cids) {
                s.append("?");
                s.append(",");
                args.add(String.valueOf(cid));
            }
            s.deleteCharAt(s.length() - 1);
            SQLiteDatabase db = null;
            Cursor c = null;
            try {
                db = new dbhelp(context).getReadableDatabase();
                c = db.rawQuery("select * from Goods2PDA where rate=" + "'1'" + " and brand_id=? and cid in(" + s.toString() + ")", args.toArray(new String[args.size()]));
                while (c.moveToNext()) {
                    sale_goods_bean bean = new sale_goods_bean();
                    bean.setCid(c.getString(0));
                    bean.setCname(c.getString(1));
                    bean.setCcode(c.getString(2));
                    bean.setSpec(c.getString(3));
                    bean.setRate(c.getDouble(4));
                    bean.setAmount(c.getInt(5));
                    bean.setValid(c.getInt(6));
                    bean.setAmountDesc(c.getString(7));
                    bean.setBrand_name(c.getString(8));
                    bean.setType_name(c.getString(9));
                    bean.setSeries_name(c.getString(10));
                    list.add(bean);
                }
                if (c != null) {
                    try {
                        c.close();
                    } catch (Exception e) {
                    }
                }
                if (db != null) {
                    try {
                        db.close();
                    } catch (Exception e2) {
                    }
                }
            } catch (Exception e3) {
                if (c != null) {
                    try {
                        c.close();
                    } catch (Exception e4) {
                    }
                }
                if (db != null) {
                    try {
                        db.close();
                    } catch (Exception e5) {
                    }
                }
            } catch (Throwable th) {
                if (c != null) {
                    try {
                        c.close();
                    } catch (Exception e6) {
                    }
                }
                if (db != null) {
                    try {
                        db.close();
                    } catch (Exception e7) {
                    }
                }
                throw th;
            }
        }
        if (list.size() > 0) {
            final Collator collator = Collator.getInstance(Locale.CHINA);
            Collections.sort(list, new Comparator<sale_goods_bean>() {
                public int compare(sale_goods_bean lhs, sale_goods_bean rhs) {
                    return collator.getCollationKey(lhs.getCcode() != null && lhs.getCcode().length() > 0 ? lhs.getCcode().substring(0, 1) : "").compareTo(collator.getCollationKey(rhs.getCcode() != null && rhs.getCcode().length() > 0 ? rhs.getCcode().substring(0, 1) : ""));
                }
            });
        }
        return list;
    }

    /**
     * Reads stock amount rows for a gpid, for all types when type is empty or null, otherwise for
     * that type only. Columns 0 to 3 map to gpid, batch, type and num.
     */
    public static List<Car_Goods_amount> get_Goods_amount(Context context, String gpid, String type) {
        List<Car_Goods_amount> list = new ArrayList();
        SQLiteDatabase db = null;
        Cursor c = null;
        try {
            db = new dbhelp(context).getReadableDatabase();
            if (TextUtils.isEmpty(type)) {
                c = db.query("Car_Goods_amount", null, "gpid=?", new String[]{"" + gpid}, null, null, null);
            } else {
                c = db.query("Car_Goods_amount", null, "gpid=? and type=?", new String[]{"" + gpid, type}, null, null, null);
            }
            while (c.moveToNext()) {
                Car_Goods_amount bean = new Car_Goods_amount();
                bean.setGpid(c.getString(0));
                bean.setBatch(c.getString(1));
                bean.setType(c.getInt(2));
                bean.setNum(c.getInt(3));
                list.add(bean);
            }
        } catch (Exception e) {
            return list;
        } finally {
            if (c != null) {
                try {
                    c.close();
                } catch (Exception e2) {
                }
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e3) {
                }
            }
        }
        return list;
    }

    /**
     * Loads goods rows, all of them when getall is true, otherwise only rows with rate "1". It
     * returns a new empty list after an exception, so the rows read before a failure are
     * discarded.
     */
    public static List<Goods2PDA> getAllGoods(Context context, boolean getall) {
        SQLiteDatabase db = null;
        Cursor c = null;
        try {
            db = new dbhelp(context).getReadableDatabase();
            if (getall) {
                c = db.query("Goods2PDA", null, null, null, null, null, null);
            } else {
                c = db.query("Goods2PDA", null, "rate=?", new String[]{"1"}, null, null, null);
            }
            List<Goods2PDA> goods2PDAs = new ArrayList();
            while (c.moveToNext()) {
                Goods2PDA pda = new Goods2PDA();
                pda.setCid(c.getString(0));
                pda.setCname(c.getString(1));
                pda.setCcode(c.getString(2));
                pda.setSpec(c.getString(3));
                pda.setRate(c.getDouble(4));
                pda.setAmount(c.getInt(5));
                pda.setValid(c.getInt(6));
                pda.setAmountDesc(c.getString(7));
                pda.setBrand_name(c.getString(8));
                pda.setType_name(c.getString(9));
                pda.setSeries_name(c.getString(10));
                goods2PDAs.add(pda);
            }
            if (c != null) {
                try {
                    c.close();
                } catch (Exception e) {
                }
            }
            if (db == null) {
                return goods2PDAs;
            }
            try {
                db.close();
                return goods2PDAs;
            } catch (Exception e2) {
                return goods2PDAs;
            }
        } catch (Exception e3) {
            List<Goods2PDA> goods2PDAs2 = new ArrayList();
            if (c != null) {
                try {
                    c.close();
                } catch (Exception e4) {
                }
            }
            if (db == null) {
                return goods2PDAs2;
            }
            try {
                db.close();
                return goods2PDAs2;
            } catch (Exception e5) {
                return goods2PDAs2;
            }
        } catch (Throwable th) {
            if (c != null) {
                try {
                    c.close();
                } catch (Exception e6) {
                }
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e7) {
                }
            }
            throw th;
        }
    }

    /**
     * Returns the first GoodsUnits2PDA row matching the caller's selection and arguments, mapping
     * columns 0 to 24 by position, or null when none matches. A null selection matches every row,
     * so the table's first row is returned.
     */
    public static GoodsUnits2PDA getGoodsUnit4selection(Context context, String selection, String[] args) {
        SQLiteDatabase db = null;
        Cursor c = null;
        try {
            db = new dbhelp(context).getReadableDatabase();
            c = db.query("GoodsUnits2PDA", null, selection, args, null, null, null);
            while (c.moveToNext()) {
                GoodsUnits2PDA pda = new GoodsUnits2PDA();
                pda.setUnit_name(c.getString(0));
                pda.setBarcode(c.getString(1));
                pda.setWeight(c.getDouble(2));
                pda.setNsize(c.getDouble(3));
                pda.setIlevel(c.getInt(4));
                pda.setRatio(c.getInt(5));
                pda.setCid(c.getString(6));
                pda.setGpid(c.getString(7));
                pda.setPrice0(c.getDouble(8));
                pda.setPrice1(c.getDouble(9));
                pda.setPrice2(c.getDouble(10));
                pda.setPrice3(c.getDouble(11));
                pda.setPrice4(c.getDouble(12));
                pda.setPrice5(c.getDouble(13));
                pda.setPrice6(c.getDouble(14));
                pda.setPrice7(c.getDouble(15));
                pda.setPrice8(c.getDouble(16));
                pda.setPrice9(c.getDouble(17));
                pda.setPrice10(c.getDouble(18));
                pda.setPrice11(c.getDouble(19));
                pda.setPrice12(c.getDouble(20));
                pda.setPrice13(c.getDouble(21));
                pda.setPrice14(c.getDouble(22));
                pda.setPrice_high(c.getDouble(23));
                pda.setPrice_low(c.getDouble(24));
                if (c != null) {
                    try {
                        c.close();
                    } catch (Exception e) {
                    }
                }
                if (db == null) {
                    return pda;
                }
                try {
                    db.close();
                    return pda;
                } catch (Exception e2) {
                    return pda;
                }
            }
            if (c != null) {
                try {
                    c.close();
                } catch (Exception e3) {
                }
            }
            if (db == null) {
                return null;
            }
            try {
                db.close();
                return null;
            } catch (Exception e4) {
                return null;
            }
        } catch (Exception e5) {
            if (c != null) {
                try {
                    c.close();
                } catch (Exception e8) {
                }
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e6) {
                }
            }
        } catch (Throwable th) {
            if (c != null) {
                try {
                    c.close();
                } catch (Exception e9) {
                }
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e7) {
                }
            }
            throw th;
        }
        return null;
    }

    /**
     * Returns every Stroage2PDA row of the given stype, mapping cid, cname, stype and sign from
     * columns 0 to 3. The finally block closes both objects; after an exception the rows read so
     * far are returned.
     */
    public static List<Stroage2PDA> getStroage2PDA(Context context, int stype) {
        List<Stroage2PDA> list = new ArrayList();
        SQLiteDatabase db = null;
        Cursor c = null;
        try {
            db = new dbhelp(context).getReadableDatabase();
            c = db.query("Stroage2PDA", null, "stype=?", new String[]{"" + stype}, null, null, null);
            while (c.moveToNext()) {
                Stroage2PDA pda = new Stroage2PDA();
                pda.setCid(c.getString(0));
                pda.setCname(c.getString(1));
                pda.setStype(c.getInt(2));
                pda.setSign(c.getInt(3));
                list.add(pda);
            }
        } catch (Exception e3) {
            return list;
        } finally {
            if (c != null) {
                try {
                    c.close();
                } catch (Exception e) {
                }
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e2) {
                }
            }
        }
        return list;
    }

    /**
     * General query on Car_Goods_amount with caller-supplied columns, selection and groupBy,
     * ordered by type ascending. Whatever columns are chosen, positions 0 to 3 are read as gpid,
     * batch, type and num, so the projection must keep that order. It returns an empty list after
     * an exception.
     */
    public static ArrayList<Car_Goods_amount> getAllamount(Context context, String[] columns, String selection, String[] selectionArgs, String groupBy) {
        SQLiteDatabase db = null;
        Cursor c = null;
        try {
            db = new dbhelp(context).getReadableDatabase();
            c = db.query("Car_Goods_amount", columns, selection, selectionArgs, groupBy, null, "type asc");
            ArrayList<Car_Goods_amount> list = new ArrayList();
            while (c.moveToNext()) {
                Car_Goods_amount amount = new Car_Goods_amount();
                amount.setGpid(c.getString(0));
                amount.setBatch(c.getString(1));
                amount.setType(c.getInt(2));
                amount.setNum(c.getInt(3));
                list.add(amount);
            }
            if (c != null) {
                try {
                    c.close();
                } catch (Exception e) {
                }
            }
            if (db == null) {
                return list;
            }
            try {
                db.close();
                return list;
            } catch (Exception e2) {
                return list;
            }
        } catch (Exception e3) {
            ArrayList<Car_Goods_amount> list2 = new ArrayList();
            if (c != null) {
                try {
                    c.close();
                } catch (Exception e6) {
                }
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e4) {
                }
            }
            return list2;
        } catch (Throwable th) {
            if (c != null) {
                try {
                    c.close();
                } catch (Exception e7) {
                }
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e5) {
                }
            }
            throw th;
        }
    }

    /**
     * Subtracts num from the stored amount of one gpid, type and batch and returns true when a row
     * was updated. With no matching row it returns false and inserts nothing, unlike
     * updata_TH_amount, which creates the row.
     */
    public static boolean updata_amount(Context context, String gpid, String type, String batch, int num) {
        SQLiteDatabase db = null;
        Cursor c = null;
        try {
            db = new dbhelp(context).getWritableDatabase();
            int n = 0;
            // A null batch needs "batch is null", because in SQL "=" never matches NULL, and
            // binding null as an argument is not possible here.
            if (batch == null) {
                c = db.query("Car_Goods_amount", new String[]{"num"}, "gpid=? and type=? and batch is null", new String[]{gpid, type}, null, null, null);
            } else {
                c = db.query("Car_Goods_amount", new String[]{"num"}, "gpid=? and type=? and batch=?", new String[]{gpid, type, batch}, null, null, null);
            }
            // Only the first matching row's num is read; the update then writes the new value to
            // every row that matches the same filter.
            if (c.moveToNext()) {
                int nums = c.getInt(0);
                ContentValues values = new ContentValues();
                // The new value is the stored amount minus num, e.g. 10 minus 3 stores 7; it is
                // written as computed, so 2 minus 5 stores -3.
                values.put("num", Integer.valueOf(nums - num));
                if (batch == null) {
                    n = db.update("Car_Goods_amount", values, "gpid=? and type=? and batch is null", new String[]{gpid, type});
                } else {
                    n = db.update("Car_Goods_amount", values, "gpid=? and type=? and batch=?", new String[]{gpid, type, batch});
                }
                if (n > 0) {
                    if (c != null) {
                        try {
                            c.close();
                        } catch (Exception e) {
                        }
                    }
                    if (db == null) {
                        return true;
                    }
                    try {
                        db.close();
                        return true;
                    } catch (Exception e2) {
                        return true;
                    }
                }
            }
            if (c != null) {
                try {
                    c.close();
                } catch (Exception e4) {
                }
            }
            if (db == null) {
                return false;
            }
            try {
                db.close();
                return false;
            } catch (Exception e5) {
                return false;
            }
        } catch (Exception e6) {
            if (c != null) {
                try {
                    c.close();
                } catch (Exception e9) {
                }
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e7) {
                }
            }
            return false;
        } catch (Throwable th) {
            if (c != null) {
                try {
                    c.close();
                } catch (Exception e10) {
                }
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e8) {
                }
            }
            throw th;
        }
    }

    /**
     * Counts oa_message rows of one stype. The return value is computed before the finally block
     * closes the cursor and database. An exception gives 0.
     */
    public static int get_oa_message(Context context, int stype) {
        SQLiteDatabase db = null;
        Cursor c = null;
        try {
            db = new dbhelp(context).getReadableDatabase();
            c = db.query("oa_message", null, "stype=?", new String[]{"" + stype}, null, null, null);
            return c.getCount();
        } catch (Exception e3) {
            return 0;
        } finally {
            if (c != null) {
                try {
                    c.close();
                } catch (Exception e) {
                }
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e2) {
                }
            }
        }
    }

    /**
     * Deletes the oa_message rows with this cid and returns true when at least one row was
     * removed.
     */
    public static boolean dell_oa_message(Context context, String cid) {
        SQLiteDatabase db = null;
        try {
            db = new dbhelp(context).getReadableDatabase();
            int n = db.delete("oa_message", "cid=?", new String[]{cid});
            if (n > 0) {
                if (db == null) {
                    return true;
                }
                try {
                    db.close();
                    return true;
                } catch (Exception e) {
                    return true;
                }
            } else if (db == null) {
                return false;
            } else {
                try {
                    db.close();
                    return false;
                } catch (Exception e2) {
                    return false;
                }
            }
        } catch (Exception e3) {
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e4) {
                }
            }
            return false;
        } catch (Throwable th) {
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e5) {
                }
            }
            throw th;
        }
    }

    /**
     * Builds a map from the qiantui sid in column 0 to the time in column 1. If two rows share a
     * sid, the row read later wins. It returns null after an exception.
     */
    public static Map<String, Long> getallqt(Context context) {
        SQLiteDatabase db = null;
        Cursor c = null;
        try {
            db = new dbhelp(context).getReadableDatabase();
            c = db.query("qiantui", null, null, null, null, null, null);
            Map<String, Long> map = new HashMap();
            while (c.moveToNext()) {
                map.put(c.getString(0), Long.valueOf(c.getLong(1)));
            }
            if (c != null) {
                c.close();
            }
            if (db == null) {
                return map;
            }
            try {
                db.close();
                return map;
            } catch (Exception e) {
                return map;
            }
        } catch (Exception e2) {
            if (c != null) {
                c.close();
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e3) {
                }
            }
        } catch (Throwable th) {
            if (c != null) {
                c.close();
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e4) {
                }
            }
            throw th;
        }
        return null;
    }

    /**
     * Deletes the qiantui rows with this sid; true when any row was removed.
     */
    public static boolean dell_qt_By_sid(Context context, String sid) {
        SQLiteDatabase db = null;
        try {
            db = new dbhelp(context).getReadableDatabase();
            int n = db.delete("qiantui", "sid=?", new String[]{sid});
            if (n > 0) {
                if (db == null) {
                    return true;
                }
                try {
                    db.close();
                    return true;
                } catch (Exception e) {
                    return true;
                }
            } else if (db == null) {
                return false;
            } else {
                try {
                    db.close();
                    return false;
                } catch (Exception e2) {
                    return false;
                }
            }
        } catch (Exception e3) {
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e4) {
                }
            }
            return false;
        } catch (Throwable th) {
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e5) {
                }
            }
            throw th;
        }
    }

    /**
     * Records a sid with its time in qiantui, once per sid. It returns true when the sid is
     * already present or the insert succeeds, and false when the insert fails or an exception
     * occurs.
     */
    public static boolean addQT(Context context, String sid, Long stime) {
        SQLiteDatabase db = null;
        Cursor c = null;
        try {
            // an old database without this table is dropped so it gets recreated
            if (hasdb(context)) {
                if (!tabbleIsExist(context, "qiantui")) {
                    File f = context.getDatabasePath("kxb_master.db");
                    if (f != null && f.exists()) {
                        f.delete();
                    }
                }
            }
            db = new dbhelp(context).getWritableDatabase();
            c = db.query("qiantui", null, "sid=?", new String[]{sid}, null, null, null);
            // An existing sid counts as success and its stored stime is left unchanged.
            if (c.moveToNext()) {
                if (c != null) {
                    c.close();
                }
                if (db == null) {
                    return true;
                }
                try {
                    db.close();
                    return true;
                } catch (Exception e) {
                    return true;
                }
            }
            ContentValues values = new ContentValues();
            values.put("sid", sid);
            values.put("stime", stime);
            // insert returns the new row id, which is positive on success and -1 on failure.
            if (db.insert("qiantui", null, values) > 0) {
                if (c != null) {
                    c.close();
                }
                if (db == null) {
                    return true;
                }
                try {
                    db.close();
                    return true;
                } catch (Exception e2) {
                    return true;
                }
            } else if (c != null) {
                c.close();
            }
            if (db == null) {
                return false;
            }
            try {
                db.close();
                return false;
            } catch (Exception e3) {
                return false;
            }
        } catch (Exception e4) {
            if (c != null) {
                c.close();
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e5) {
                }
            }
            return false;
        } catch (Throwable th) {
            if (c != null) {
                c.close();
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e6) {
                }
            }
            throw th;
        }
    }

    /**
     * Deletes every oa_message row of one stype and returns true when any row was removed.
     */
    public static boolean dell_oa_message(Context context, int stype) {
        SQLiteDatabase db = null;
        try {
            db = new dbhelp(context).getReadableDatabase();
            int n = db.delete("oa_message", "stype=?", new String[]{"" + stype});
            if (n > 0) {
                if (db == null) {
                    return true;
                }
                try {
                    db.close();
                    return true;
                } catch (Exception e) {
                    return true;
                }
            } else if (db == null) {
                return false;
            } else {
                try {
                    db.close();
                    return false;
                } catch (Exception e2) {
                    return false;
                }
            }
        } catch (Exception e3) {
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e4) {
                }
            }
            return false;
        } catch (Throwable th) {
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e5) {
                }
            }
            throw th;
        }
    }

    /**
     * Adds num to the type 0 amount of a gpid and batch, and creates that row when none exists. It
     * returns true after a successful update or insert, and false after a failed one or an
     * exception.
     */
    public static boolean updata_TH_amount(Context context, String gpid, String batch, int num) {
        SQLiteDatabase db = null;
        Cursor c = null;
        try {
            db = new dbhelp(context).getWritableDatabase();
            if (batch == null) {
                c = db.query("Car_Goods_amount", new String[]{"num"}, "gpid=? and type=0 and batch is null", new String[]{gpid}, null, null, null);
            } else {
                c = db.query("Car_Goods_amount", new String[]{"num"}, "gpid=? and type=0 and batch=?", new String[]{gpid, batch}, null, null, null);
            }
            if (c.moveToNext()) {
                int nums = c.getInt(0);
                ContentValues values = new ContentValues();
                // The new amount is the stored value plus num, e.g. 4 plus 6 stores 10.
                values.put("num", Integer.valueOf(nums + num));
                int n;
                if (batch == null) {
                    n = db.update("Car_Goods_amount", values, "gpid=? and type=0 and batch is null", new String[]{gpid});
                } else {
                    n = db.update("Car_Goods_amount", values, "gpid=? and type=0 and batch=?", new String[]{gpid, batch});
                }
                if (n > 0) {
                    if (c != null) {
                        try {
                            c.close();
                        } catch (Exception e) {
                        }
                    }
                    if (db == null) {
                        return true;
                    }
                    try {
                        db.close();
                        return true;
                    } catch (Exception e2) {
                        return true;
                    }
                }
                if (c != null) {
                    try {
                        c.close();
                    } catch (Exception e10) {
                    }
                }
                if (db == null) {
                    return false;
                }
                try {
                    db.close();
                    return false;
                } catch (Exception e11) {
                    return false;
                }
            } else {
                // No existing row: a new type 0 row is inserted holding num itself; the batch
                // column stays NULL when batch is null, which the "batch is null" query above will
                // then find.
                ContentValues values = new ContentValues();
                values.put("gpid", gpid);
                values.put("batch", batch);
                values.put("type", Integer.valueOf(0));
                values.put("num", Integer.valueOf(num));
                if (db.insert("Car_Goods_amount", null, values) == -1) {
                    if (c != null) {
                        try {
                            c.close();
                        } catch (Exception e3) {
                        }
                    }
                    if (db == null) {
                        return false;
                    }
                    try {
                        db.close();
                        return false;
                    } catch (Exception e4) {
                        return false;
                    }
                }
            }
            if (c != null) {
                try {
                    c.close();
                } catch (Exception e5) {
                }
            }
            if (db == null) {
                return true;
            }
            try {
                db.close();
                return true;
            } catch (Exception e6) {
                return true;
            }
        } catch (Exception e7) {
            if (c != null) {
                try {
                    c.close();
                } catch (Exception e12) {
                }
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e8) {
                }
            }
        } catch (Throwable th) {
            if (c != null) {
                try {
                    c.close();
                } catch (Exception e13) {
                }
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e9) {
                }
            }
            throw th;
        }
        return false;
    }

    /**
     * Upserts the itype 4 price for one gpid, gpuid and scid: an existing row gets the new price,
     * otherwise a new row is inserted. It returns false when the update touches no row, the insert
     * fails, or an exception occurs.
     */
    public static boolean updata_lastSprice(Context context, String gpid, String gpuid, String scid, double sprice) {
        SQLiteDatabase db = null;
        Cursor c = null;
        try {
            db = new dbhelp(context).getWritableDatabase();
            // itype 4 holds the last selling price per customer
            c = db.query("GoodsPrice2PDA", new String[]{"price"}, "gpid=? and gpuid=? and scid=? and itype=?", new String[]{gpid, gpuid, scid, "4"}, null, null, null);
            if (c.moveToNext()) {
                ContentValues values = new ContentValues();
                values.put("price", Double.valueOf(sprice));
                int update = db.update("GoodsPrice2PDA", values, "gpid=? and gpuid=? and scid=? and itype=?", new String[]{gpid, gpuid, scid, "4"});
                // Zero updated rows falls through to the false path below without trying an
                // insert.
                if (update > 0) {
                    if (c != null) {
                        try {
                            c.close();
                        } catch (Exception e) {
                        }
                    }
                    if (db == null) {
                        return true;
                    }
                    try {
                        db.close();
                        return true;
                    } catch (Exception e2) {
                        return true;
                    }
                }
            } else {
                ContentValues values = new ContentValues();
                values.put("gpid", gpid);
                values.put("gpuid", gpuid);
                values.put("scid", scid);
                values.put("price", Double.valueOf(sprice));
                values.put("itype", Integer.valueOf(4));
                if (db.insert("GoodsPrice2PDA", null, values) > 0) {
                    if (c != null) {
                        try {
                            c.close();
                        } catch (Exception e3) {
                        }
                    }
                    if (db == null) {
                        return true;
                    }
                    try {
                        db.close();
                        return true;
                    } catch (Exception e4) {
                        return true;
                    }
                }
            }
            if (c != null) {
                try {
                    c.close();
                } catch (Exception e5) {
                }
            }
            if (db == null) {
                return false;
            }
            try {
                db.close();
                return false;
            } catch (Exception e6) {
                return false;
            }
        } catch (Exception e7) {
            if (c != null) {
                try {
                    c.close();
                } catch (Exception e10) {
                }
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e8) {
                }
            }
        } catch (Throwable th) {
            if (c != null) {
                try {
                    c.close();
                } catch (Exception e11) {
                }
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e9) {
                }
            }
            throw th;
        }
        return false;
    }

    /**
     * General price query on GoodsPrice2PDA with caller-supplied projection, selection, grouping
     * and order. Positions 0 to 4 are always read as gpid, gpuid, scid, price and itype, so any
     * projection must keep that order. It returns an empty list after an exception.
     */
    public static List<GoodsPrice2PDA> getPrice(Context context, String[] columns, String selection, String[] selectionArgs, String groupBy, String orderBy) {
        SQLiteDatabase db = null;
        Cursor c = null;
        try {
            db = new dbhelp(context).getReadableDatabase();
            c = db.query("GoodsPrice2PDA", columns, selection, selectionArgs, groupBy, null, orderBy);
            List<GoodsPrice2PDA> list = new ArrayList();
            while (c.moveToNext()) {
                GoodsPrice2PDA pda = new GoodsPrice2PDA();
                pda.setGpid(c.getString(0));
                pda.setGpuid(c.getString(1));
                pda.setScid(c.getString(2));
                pda.setPrice(c.getDouble(3));
                pda.setItype(c.getInt(4));
                list.add(pda);
            }
            if (c != null) {
                try {
                    c.close();
                } catch (Exception e) {
                }
            }
            if (db == null) {
                return list;
            }
            try {
                db.close();
                return list;
            } catch (Exception e2) {
                return list;
            }
        } catch (Exception e3) {
            List<GoodsPrice2PDA> list2 = new ArrayList();
            if (c != null) {
                try {
                    c.close();
                } catch (Exception e6) {
                }
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e4) {
                }
            }
            return list2;
        } catch (Throwable th) {
            if (c != null) {
                try {
                    c.close();
                } catch (Exception e7) {
                }
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e5) {
                }
            }
            throw th;
        }
    }

    /**
     * Returns the gpid of every unit whose barcode contains code as a substring; grouping by gpid
     * lists each goods once even when several of its units match. It returns null after an
     * exception.
     */
    public static List<String> getgoodsbybarcode(Context context, String code) {
        SQLiteDatabase db = null;
        Cursor c = null;
        try {
            db = new dbhelp(context).getReadableDatabase();
            c = db.query("GoodsUnits2PDA", new String[]{"gpid"}, "barcode like ?", new String[]{"%" + code + "%"}, "gpid", null, null);
            List<String> list = new ArrayList();
            while (c.moveToNext()) {
                list.add(c.getString(0));
            }
            if (c != null) {
                try {
                    c.close();
                } catch (Exception e) {
                }
            }
            if (db == null) {
                return list;
            }
            try {
                db.close();
                return list;
            } catch (Exception e2) {
                return list;
            }
        } catch (Exception e3) {
            if (c != null) {
                try {
                    c.close();
                } catch (Exception e6) {
                }
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e4) {
                }
            }
            return null;
        } catch (Throwable th) {
            if (c != null) {
                try {
                    c.close();
                } catch (Exception e7) {
                }
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e5) {
                }
            }
            throw th;
        }
    }

    /**
     * static synchronized locks on the dbhelpUtil class, so calls to this method run one at a
     * time; the other methods here are not synchronized and are not blocked by it.
     */
    public static synchronized List<GoodsUnits2PDA> getGoodsUnit4GoodsId(Context context, String gpid) {
        SQLiteDatabase db = null;
        Cursor c = null;
        try {
            db = new dbhelp(context).getReadableDatabase();
            c = db.query("GoodsUnits2PDA", null, "gpid=?", new String[]{"" + gpid}, null, null, null);
            List<GoodsUnits2PDA> list = new ArrayList();
            while (c.moveToNext()) {
                GoodsUnits2PDA pda = new GoodsUnits2PDA();
                pda.setUnit_name(c.getString(0));
                pda.setBarcode(c.getString(1));
                pda.setWeight(c.getDouble(2));
                pda.setNsize(c.getDouble(3));
                pda.setIlevel(c.getInt(4));
                pda.setRatio(c.getInt(5));
                pda.setCid(c.getString(6));
                pda.setGpid(c.getString(7));
                pda.setPrice0(c.getDouble(8));
                pda.setPrice1(c.getDouble(9));
                pda.setPrice2(c.getDouble(10));
                pda.setPrice3(c.getDouble(11));
                pda.setPrice4(c.getDouble(12));
                pda.setPrice5(c.getDouble(13));
                pda.setPrice6(c.getDouble(14));
                pda.setPrice7(c.getDouble(15));
                pda.setPrice8(c.getDouble(16));
                pda.setPrice9(c.getDouble(17));
                pda.setPrice10(c.getDouble(18));
                pda.setPrice11(c.getDouble(19));
                pda.setPrice12(c.getDouble(20));
                pda.setPrice13(c.getDouble(21));
                pda.setPrice14(c.getDouble(22));
                pda.setPrice_high(c.getDouble(23));
                pda.setPrice_low(c.getDouble(24));
                list.add(pda);
            }
            // Units are sorted by ilevel ascending in memory after the query, since the query
            // itself has no order; Integer.compareTo gives -1, 0 or 1 for each pair.
            Collections.sort(list, new Comparator<GoodsUnits2PDA>() {
                public int compare(GoodsUnits2PDA lhs, GoodsUnits2PDA rhs) {
                    return Integer.valueOf(lhs.getIlevel()).compareTo(Integer.valueOf(rhs.getIlevel()));
                }
            });
            if (c != null) {
                try {
                    c.close();
                } catch (Exception e) {
                }
            }
            if (db == null) {
                return list;
            }
            try {
                db.close();
                return list;
            } catch (Exception e2) {
                return list;
            }
        } catch (Exception e3) {
            // An exception returns a new empty list, discarding units read before the failure.
            List<GoodsUnits2PDA> list2 = new ArrayList();
            if (c != null) {
                try {
                    c.close();
                } catch (Exception e4) {
                }
            }
            if (db == null) {
                return list2;
            }
            try {
                db.close();
                return list2;
            } catch (Exception e5) {
                return list2;
            }
        } catch (Throwable th) {
            if (c != null) {
                try {
                    c.close();
                } catch (Exception e6) {
                }
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e7) {
                }
            }
            throw th;
        }
    }

    /**
     * Only checks that the kxb_master.db file exists; the tables inside are not checked.
     */
    public static boolean hasdb(Context context) {
        if (context.getDatabasePath("kxb_master.db").exists()) {
            return true;
        }
        return false;
    }

    /**
     * Removes every row of the named table. A table that does not exist counts as success, and an
     * exception gives false.
     */
    public static boolean DellDataBytableName(Context context, String tableName) {
        SQLiteDatabase sqdb = null;
        try {
            if (!tabbleIsExist(context, tableName)) {
                return true;
            }
            sqdb = new dbhelp(context).getWritableDatabase();
            sqdb.delete(tableName, null, null);
            sqdb.close();
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            if (sqdb != null) {
                sqdb.close();
            }
        }
    }

    /**
     * Checks sqlite_master for a table with this name, trimmed of surrounding spaces. It opens and
     * closes its own connection, so it can be called while another connection is open.
     */
    public static boolean tabbleIsExist(Context context, String tableName) {
        boolean exist = false;
        if (tableName == null) {
            return false;
        }
        Cursor cursor = null;
        SQLiteDatabase sqdb = null;
        try {
            dbhelp dbhelp = new dbhelp(context);
            sqdb = dbhelp.getReadableDatabase();
            cursor = sqdb.rawQuery("select count(*) as c from Sqlite_master  where type ='table' and name =? ", new String[]{tableName.trim()});
            // count(*) returns one row, so the table exists when that count is above zero.
            if (cursor.moveToNext() && cursor.getInt(0) > 0) {
                exist = true;
            }
        } catch (Exception e3) {
            return false;
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                }
            }
            if (sqdb != null) {
                try {
                    sqdb.close();
                } catch (Exception e2) {
                }
            }
        }
        return exist;
    }

    /**
     * Reads every stored GPS point, mapping x, y and times from columns 0 to 2. It returns null
     * after an exception and an empty list when there are no points.
     */
    public static List<gps_location_bean> getGPSlist(Context context) {
        SQLiteDatabase db = null;
        Cursor c = null;
        try {
            db = new dbhelp(context).getReadableDatabase();
            c = db.query("gps_location_bean", null, null, null, null, null, null);
            List<gps_location_bean> list = new ArrayList();
            while (c.moveToNext()) {
                gps_location_bean location_bean = new gps_location_bean();
                location_bean.setX(c.getDouble(0));
                location_bean.setY(c.getDouble(1));
                location_bean.setTimes(c.getLong(2));
                list.add(location_bean);
            }
            if (c != null) {
                try {
                    c.close();
                } catch (Exception e) {
                }
            }
            if (db == null) {
                return list;
            }
            try {
                db.close();
                return list;
            } catch (Exception e2) {
                return list;
            }
        } catch (Exception e3) {
            if (c != null) {
                try {
                    c.close();
                } catch (Exception e6) {
                }
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e4) {
                }
            }
        } catch (Throwable th) {
            if (c != null) {
                try {
                    c.close();
                } catch (Exception e7) {
                }
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e5) {
                }
            }
            throw th;
        }
        return null;
    }

    /**
     * Deletes the kxb_master.db file and returns the result of the delete, or false when the file
     * does not exist.
     */
    public static boolean delldb(Context context) {
        File f = context.getDatabasePath("kxb_master.db");
        if (f.exists()) {
            return f.delete();
        }
        return false;
    }

    /**
     * Deletes stored GPS rows by times, one delete per point in the list, so every row sharing a
     * times value with a listed point is removed. There is no transaction, so deletes made before
     * an exception remain.
     */
    public static void dellGPS(Context context, List<gps_location_bean> list) {
        SQLiteDatabase db = null;
        try {
            db = new dbhelp(context).getReadableDatabase();
            for (gps_location_bean obj : list) {
                db.delete("gps_location_bean", "times=?", new String[]{obj.getTimes() + ""});
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e) {
                }
            }
        } catch (Exception e2) {
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e4) {
                }
            }
        } catch (Throwable th) {
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e3) {
                }
            }
            throw th;
        }
    }

    /**
     * Returns each distinct brand_id and brand_name pair from Goods2PDA as brand beans; a brand
     * with two names appears once per name.
     */
    public static List<brand_bean> get_goods_pp(Context context) {
        List<brand_bean> list = new ArrayList();
        SQLiteDatabase db = null;
        Cursor c = null;
        try {
            db = new dbhelp(context).getReadableDatabase();
            c = db.rawQuery("select distinct brand_id,brand_name from Goods2PDA ", null);
            while (c.moveToNext()) {
                brand_bean bean = new brand_bean();
                bean.setId(c.getString(0));
                bean.setName(c.getString(1));
                list.add(bean);
            }
            if (c != null) {
                try {
                    c.close();
                } catch (Exception e) {
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            if (c != null) {
                try {
                    c.close();
                } catch (Exception e3) {
                }
            }
        } catch (Throwable th) {
            if (c != null) {
                try {
                    c.close();
                } catch (Exception e4) {
                }
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e5) {
                }
            }
            throw th;
        }
        // Both the success and the Exception path reach this point, where the database is closed
        // before the list is returned; after an exception the list holds the pairs read so far.
        if (db == null) {
            return list;
        }
        try {
            db.close();
        } catch (Exception e6) {
        }
        return list;
    }
}
