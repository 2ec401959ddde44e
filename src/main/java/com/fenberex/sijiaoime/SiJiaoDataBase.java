/*
 * Wraps the SQLite file sijiao.db, where single characters live in tableFont and longer words are
 * split across tables named tableWord plus the first character of their code. A word's table is
 * found by looking up the code of its first character in tableFont. Lookups sort by tmstamp
 * descending, so updateTimeStamp moves recently used entries to the front. open() must be called
 * before any query, and close() after the last one.
 */
package com.fenberex.sijiaoime;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class SiJiaoDataBase
{
	private Context context;
	private final String databaseName = "sijiao.db";
	private final String tableFont = "tableFont";
	private final String tableWord = "tableWord";
	private SQLiteDatabase database;
	
	public SiJiaoDataBase(Context context)
	{
		this.context = context;
	}
	
	public void open()
	{
		// MODE_PRIVATE opens the file, creating it if it does not exist, and keeps it private to
		// this app.
		database = context.openOrCreateDatabase(databaseName, Context.MODE_PRIVATE, null);
	}
	
	public void close()
	{
		database.close();
	}
	
	public void get(String sequences, ArrayList<String> values)
	{
		if(values == null) return;
		// Word tables are split by the first character of the code; for example, sequences
		// "abcdef" reads table tableWorda.
		String tableSplit = tableWord + sequences.substring(0, 1);
		String sql1 = "select * from " +
				tableFont +
				" where code like ?";
		String sql2 = "select * from " +
				tableSplit +
				" where code like ?";
		String pattern = sequences + "%";
		String[] args;
		String sql3 = "";
		int length = sequences.length();
		// Code length picks the tables: under 5 searches only tableFont, over 5 searches only the
		// word table, and exactly 5 searches both through a union. For example, "abc" matches
		// codes like abc%, with the newest tmstamp first.
		if(length < 5) { sql3 = sql3 + sql1; args = new String[] { pattern }; }
		else if(length > 5) { sql3 = sql3 + sql2; args = new String[] { pattern }; }
		else { sql3 = sql3 + sql1 + " union " + sql2; args = new String[] { pattern, pattern }; }
		sql3 = sql3 + " order by tmstamp desc";
		// values is cleared before filling, so results replace whatever the caller passed in.
		values.clear();
		Cursor cursor = database.rawQuery(sql3, args);
		int columnContent = cursor.getColumnIndex("content");
		while(cursor.moveToNext()) values.add(cursor.getString(columnContent));
		cursor.close();
	}
	
	// 取得單字的編碼，找不到時回傳空字串。
	private String getFontCode(String content)
	{
		String code = "";
		String sql = "select * from " +
				tableFont +
				" where content = ?";
		Cursor cursor = database.rawQuery(sql, new String[] { content });
		while(cursor.moveToNext()) code = cursor.getString(cursor.getColumnIndex("code"));
		cursor.close();
		return code;
	}
	
	public boolean getNextWord(String previous, ArrayList<String> nexts)
	{
		if(previous.length() == 0) return false;
		if(nexts == null) return false;
		previous = previous.replaceAll("[^\u4e00-\u9fa5]", " ");
		String code = "";
		code = getFontCode(previous.substring(0, 1));
		if(code.length() > 0)
		{
			String tableSplit = tableWord + code.substring(0, 1);
			String sql = "select * from " +
					tableSplit +
					" where content like ?" +
					" order by tmstamp desc";
			Cursor cursor = database.rawQuery(sql, new String[] { previous + "%" });
			// nexts is cleared only when a code is found; otherwise it is left as passed in, and
			// the return value reflects those contents.
			nexts.clear();
			int columnContent = cursor.getColumnIndex("content");
			while(cursor.moveToNext()) nexts.add(cursor.getString(columnContent));
			cursor.close();
		}
		return (nexts.size() > 0);
	}
	
	public void updateTimeStamp(String content)
	{
		if(content.length() == 0) return;
		ContentValues values = new ContentValues();
		long time = System.currentTimeMillis(); 
		values.put("tmstamp", time);
		String[] whereArgs = { content };
		// A word's table comes from the first character of its first character's code, while a
		// single character is updated in tableFont.
		if(content.length() > 1)
		{
			String alphabet = getFontCode(content.substring(0, 1)).substring(0, 1);
			database.update(tableWord + alphabet, values, "content=?", whereArgs);
		}
		else
		{
			database.update(tableFont, values, "content=?", whereArgs);
		}
	}
	// 取得字或詞的編碼。
	public String getCode(String content)
	{
		String code = getFontCode(content.substring(0, 1));
		// A single character returns its tableFont code. A word returns its code from the word
		// table, or an empty string if the word is not stored there, even when its first character
		// has a code.
		if(code.length() > 0 && content.length() > 1)
		{
			String tableSplit = tableWord + code.substring(0, 1);
			code = "";
			String sql = "select * from " +
					tableSplit +
					" where content = ?";
			Cursor cursor = database.rawQuery(sql, new String[] { content });
			int columnCode = cursor.getColumnIndex("code");
			while(cursor.moveToNext()) code = cursor.getString(columnCode);
			cursor.close();
		}
		return code;
	}
	
	public boolean addWord(String content, String code)
	{
		// 如果詞長度小於2，或者編碼長度小於1，均不做儲存。
		if(content.length() < 2) return false;
		if(code.length() < 1) return false;
		
		// The table comes from the given code, which must start with the same character as the
		// first character's code, so that updateTimeStamp, getCode and deleteWord look in the same
		// table.
		String tableSplit = tableWord + code.substring(0, 1);
		ContentValues values = new ContentValues();
		values.put("code", code);
		values.put("content", content);
		long time = System.currentTimeMillis(); 
		values.put("tmstamp", time);
		
		// 注意：要成功新增必須要的資料，code與content必須要給定。
		return database.insert(tableSplit, null, values) != -1;
	}
	
	// 刪除一個詞。
	public boolean deleteWord(String content)
	{
		boolean result = false;
		if(content.length() < 2) return false;
		String code = "";
		code = getFontCode(content.substring(0, 1));
		if(code.length() == 0) return false;
		String tableSplit = tableWord + code.substring(0, 1);
		String[] whereArgs = { content };
		// Returns true only when at least one row was removed; every row with that content in the
		// table is deleted.
		if(database.delete(tableSplit, "content=?", whereArgs) > 0) result = true;
		return result;
	}

}
