/*
 * Stores a list of cars in a local SQLite database with one table holding a row id, a car id,
 * make, model and year. A DBAdapter wraps a SQLiteOpenHelper subclass that creates the table on
 * first use and drops and recreates it when the schema version rises. Callers must call open()
 * before any insert or query, because the database field is set only there, and should call
 * close() when done. The insert and query methods catch and print exceptions and return 0 or null
 * rather than throwing.
 */
package ts.mob.app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBAdapter {
	/**
	 * Column names that callers use to read the returned cursors. The _id column is the row key
	 * that Android cursor adapters require.
	 */
	public static final String Car_ROWID = "_id";
	public static final String Car_CarId = "carid";
	public static final String Car_Year = "year";
	public static final String Car_Make = "make";
	public static final String Car_Model = "model";

	private static final String TAG = "DBAdapter";

	private static final String DATABASE_NAME = "MyCar";
	private static final String Car_TABLE = "carlist";
	/**
	 * Raising this makes onUpgrade run on the next open, which deletes every stored car.
	 */
	private static final int DATABASE_VERSION = 1;

	/**
	 * carid, make and year are NOT NULL, so inserting null for any of them fails the insert. Only
	 * model may be stored as NULL.
	 */
	private static final String CREATE_CAR_TABLE = "create table "
			+ Car_TABLE
			+ " (_id integer primary key autoincrement, "
			+ "carid integer not null, "
			+ "make text not null, " 
			+ "model text, " 
			+ "year text not null);";

	private static final String DROP_CAR_TABLE = "DROP TABLE IF EXISTS carlist;";



	private final Context context;

	private DatabaseHelper DBHelper;
	/**
	 * Set only by open(), so it is null until then and every use before open() fails.
	 */
	private SQLiteDatabase db;

	public DBAdapter(Context ctx) {
		this.context = ctx;
		DBHelper = new DatabaseHelper(context);
	}

	private static class DatabaseHelper extends SQLiteOpenHelper{
		DatabaseHelper(Context context){
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(CREATE_CAR_TABLE);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion,
				int newVersion) {
			Log.w(TAG, "Upgrading database from version " + oldVersion 
					+ " to "
					+ newVersion + ", which will destroy all old data");
			db.execSQL(DROP_CAR_TABLE);
			onCreate(db);
		}


	} 

	//---opens the database---
	public DBAdapter open() throws SQLException 
	{
		// getWritableDatabase creates the file and runs onCreate the first time, or runs onUpgrade
		// when the stored version is lower. Returning this lets open() be chained onto the
		// constructor.
		db = DBHelper.getWritableDatabase();
		return this;
	}

	//---closes the database---    
	public void close() 
	{
		DBHelper.close();
	}

	public long insertCar(Integer carid, String make, String model, String year) 
	{
		// Stays 0 if an exception is thrown, for example when open() was not called. db.insert
		// itself returns the new row id, or -1 when the insert fails, such as on a null make.
		long rtnInt = 0;
		try{
			ContentValues initialValues = new ContentValues();
			initialValues.put(Car_CarId, carid);
			initialValues.put(Car_Make, make);
			initialValues.put(Car_Model, model);
			initialValues.put(Car_Year, year);
			rtnInt = db.insert(Car_TABLE, null, initialValues);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return rtnInt;
	}

	//---retrieves all the car count---
	public Cursor getCarCount() 
	{
		Cursor cursorRtn = null;
		try{
			// An aggregate with no GROUP BY yields exactly one row. The count is in column 1 and
			// is 0 on an empty table.
			cursorRtn = db.rawQuery("SELECT _id, count(_id) FROM " + Car_TABLE, null);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			 if(cursorRtn != null){
				 cursorRtn.close();
			 }
		}
		return cursorRtn;
	}

	//---retrieves all the cars---
	public Cursor getAllCars() 
	{
		Cursor mCursor = null;
		try{
			// Returns every row with all five columns in no set order. The cursor starts before
			// the first row.
			mCursor = db.query(Car_TABLE, new String[] {
					Car_ROWID, 
					Car_CarId,
					Car_Year, 
					Car_Make,
					Car_Model}, 
					null, 
					null, 
					null, 
					null, 
					null);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			 if(mCursor != null){
				 mCursor.close();
			 }
		}
		return mCursor;
	}

	
	public int deleteAllCars()
	{
		// A null where clause removes every row. This method has no catch, so calling it before
		// open() throws.
		return db.delete(Car_TABLE, null, null);
	}

	
	//---retrieves a particular car---
	public Cursor getCar(String year, String make, String model) throws SQLException 
	{
		Cursor mCursor = null;
		try{
			// A null year or make becomes the text "null" through String.valueOf. A null model
			// matches a row whose model is NULL.
			mCursor = db.query(true, 
					Car_TABLE, 
					new String[] {
							Car_ROWID,
							Car_CarId, 
							Car_Year,
							Car_Make,
							Car_Model}, 
							Car_Year + "=?" + " and " + Car_Make + "=?" + " and " + Car_Model + (model == null ? " is null" : "=?"), 
							model == null ? new String[] { String.valueOf(year), String.valueOf(make) } : new String[] {
									String.valueOf(year),
									String.valueOf(make),
									String.valueOf(model)},
							null, 
							null, 
							null, 
							null);
			// Moving to the first match lets callers read at once. With no match the cursor is
			// empty and getCount() is 0.
			if (mCursor != null) {
				mCursor.moveToFirst();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			 if(mCursor != null){
				 mCursor.close();
			 }
			 // On failure this returns null, which lets callers tell an error apart from an empty
			 // result.
			 mCursor = null;
		}
		return mCursor;

	}

	
}
