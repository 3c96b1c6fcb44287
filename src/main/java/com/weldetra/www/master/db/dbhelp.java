/*
 * Creates the SQLite database kxb_master.db at schema version 2 by running SQL statements kept in
 * the bundled asset my_sql.xml.
 */
package com.weldetra.www.master.db;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;

public class dbhelp extends SQLiteOpenHelper {

	Context con;
	public dbhelp(Context context) {
		super(context, "kxb_master.db", null, 2);
		this.con = context;
	}
	
	/**
	 * Walks the XML with a pull parser and runs the trimmed text of each SQL element in document
	 * order; 2 is XmlPullParser.START_TAG. A parse or SQL error is only logged, so statements
	 * before it stay applied and the rest are skipped.
	 */
	public void onCreate(SQLiteDatabase db){
		XmlPullParser parser = Xml.newPullParser();
		InputStream is = null;
		try {
			AssetManager assetManager = con.getAssets();
			is = assetManager.open("my_sql.xml");
			parser.setInput(is,"UTF-8");
			int evenType = parser.getEventType();
			while(evenType!= XmlPullParser.END_DOCUMENT){
				if(2==evenType && "SQL".equals(parser.getName())){
					db.execSQL(parser.nextText().trim());
				}
				evenType = parser.next();
			}
			
		} catch (XmlPullParserException e) {
			Log.e("kxb","sql解析错误");
		}catch (Exception e){
			Log.e("kxb","sql文件打开异常");
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException ignored) {
				}
			}
		}
		
		
	}

	/**
	 * An upgrade from an older version runs no statements and leaves the existing tables as they
	 * are.
	 */
	public void onUpgrade(SQLiteDatabase db,int oldversion,int newvertion){

	
	}



}
