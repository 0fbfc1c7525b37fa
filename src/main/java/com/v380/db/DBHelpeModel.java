package com.v380.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.v380.main.model.DeviceInfoVO;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved devices: one SQLite table, a row per device, devID unique. All instances share one
 * open helper (one connection), so writes from several threads at once do not lock each other out.
 */
public class DBHelpeModel {
	private static final String TABLE = "device";
	private static SQLiteOpenHelper helper;
	private static Context helperContext;
	private final SQLiteDatabase db;

	public DBHelpeModel(Context context) {
		db = helper(context.getApplicationContext()).getWritableDatabase();
	}

	/** The shared helper; a new application context (a new test run) gets a new one. */
	private static synchronized SQLiteOpenHelper helper(Context app) {
		if (helper == null || helperContext != app) {
			helperContext = app;
			helper = new SQLiteOpenHelper(app, "devices.db", null, 1) {
				@Override
				public void onCreate(SQLiteDatabase db) {
					db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, devID TEXT UNIQUE,"
							+ " devpwd TEXT, devName TEXT, nickname TEXT, devPic TEXT, isAlarmOn TEXT, netWorkState TEXT,"
							+ " newInLan TEXT, newNetWork TEXT)");
				}

				@Override
				public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				}
			};
		}
		return helper;
	}

	/** Saves the device; false when that devID is already saved. */
	public boolean insertDevice(DeviceInfoVO vo) {
		ContentValues cv = new ContentValues();
		cv.put("devID", vo.getDevID());
		cv.put("devpwd", vo.getDevpwd());
		cv.put("devName", vo.getDevName());
		cv.put("nickname", vo.getNickname());
		cv.put("devPic", vo.getDevPic());
		cv.put("isAlarmOn", vo.getIsAlarmOn());
		cv.put("netWorkState", vo.getNetWorkState());
		cv.put("newInLan", vo.getNewInLan());
		cv.put("newNetWork", vo.getNewNetWork());
		return db.insertWithOnConflict(TABLE, null, cv, SQLiteDatabase.CONFLICT_IGNORE) != -1;
	}

	/** The saved devices in the order they were saved. */
	public List<DeviceInfoVO> getDeviceList() {
		return query(null, null);
	}

	/** The saved device with this devID, or null. */
	public DeviceInfoVO getDeviceByNo(String devID) {
		List<DeviceInfoVO> list = query("devID=?", new String[] { devID });
		return list.isEmpty() ? null : list.get(0);
	}

	/** The row id of the saved device, 0 when none. */
	public int getIdByNo(String devID) {
		Cursor c = db.query(TABLE, new String[] { "_id" }, "devID=?", new String[] { devID }, null, null, null);
		try {
			return c.moveToFirst() ? c.getInt(0) : 0;
		} finally {
			c.close();
		}
	}

	public boolean deleteDeviceByNo(String devID) {
		return db.delete(TABLE, "devID=?", new String[] { devID }) > 0;
	}

	/** Writes the non-null values to the device's row; a null leaves that column as it is. */
	public void updateDeviceVOByDeviceNo(String deviceNo, String devpwd, String isAlarmOn, String nickname,
			String netWorkState, String devName, String devPic) {
		ContentValues cv = new ContentValues();
		String[] names = { "devpwd", "isAlarmOn", "nickname", "netWorkState", "devName", "devPic" };
		String[] values = { devpwd, isAlarmOn, nickname, netWorkState, devName, devPic };
		for (int i = 0; i < names.length; i++) {
			if (values[i] != null) {
				cv.put(names[i], values[i]);
			}
		}
		if (cv.size() > 0) {
			db.update(TABLE, cv, "devID=?", new String[] { deviceNo });
		}
	}

	private List<DeviceInfoVO> query(String where, String[] args) {
		List<DeviceInfoVO> list = new ArrayList<DeviceInfoVO>();
		Cursor c = db.query(TABLE, null, where, args, null, null, "_id");
		try {
			while (c.moveToNext()) {
				DeviceInfoVO vo = new DeviceInfoVO();
				vo.setDevID(c.getString(c.getColumnIndexOrThrow("devID")));
				vo.setDevpwd(c.getString(c.getColumnIndexOrThrow("devpwd")));
				vo.setDevName(c.getString(c.getColumnIndexOrThrow("devName")));
				vo.setNickname(c.getString(c.getColumnIndexOrThrow("nickname")));
				vo.setDevPic(c.getString(c.getColumnIndexOrThrow("devPic")));
				vo.setIsAlarmOn(c.getString(c.getColumnIndexOrThrow("isAlarmOn")));
				vo.setNetWorkState(c.getString(c.getColumnIndexOrThrow("netWorkState")));
				vo.setNewInLan(c.getString(c.getColumnIndexOrThrow("newInLan")));
				vo.setNewNetWork(c.getString(c.getColumnIndexOrThrow("newNetWork")));
				list.add(vo);
			}
		} finally {
			c.close();
		}
		return list;
	}
}
