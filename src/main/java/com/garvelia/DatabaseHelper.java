package com.garvelia;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Serves a database file copied from assets. onCreate and onUpgrade do nothing, so tables exist
 * only if the bundled file supplies them.
 */
public class DatabaseHelper extends SQLiteOpenHelper{
	public static String DB_PATH;
	public static String DB_NAME;
	public SQLiteDatabase database;
	public final Context context;
	public SQLiteDatabase getDatabase(){
		return this.database;
	}
	public static String OLD_DB = "nepali.sqlite3";

	public DatabaseHelper(Context context, String database){
		super(context, database, null, BuildConfig.VERSION_CODE);
		this.context = context;
		// DB_PATH and DB_NAME are static, so each new helper overwrites them for every instance.
		// The path is the folder where getReadableDatabase() creates the database.
		DB_PATH = context.getDatabasePath(database).getParent() + "/";
		DB_NAME = database;
		// Runs on every construction, deleting the database stored under the older file name.
		context.deleteDatabase(OLD_DB);
	}

	// Create the database on the system from the bundled copy if it is missing
	public void createDatabase(){
		boolean dbExist = checkDB();
		if (!dbExist){
			getReadableDatabase(); // By calling this method a empty database
			// will be created in into the default system path
			// of your application
			// so we are gonna be able to overwrite that database with our
			// database.
			try{
				copyDatabase();
			} catch (IOException e){
			}
		} else{
			Log.i(this.getClass().toString(), "Database Already Exists");
		}

	}

	// Copy the database from assets
	private void copyDatabase() throws IOException{
		InputStream inputStream = context.getAssets().open(DB_NAME);
		String outFileName = DB_PATH + DB_NAME;
		OutputStream outputStream = new FileOutputStream(outFileName);
		byte[] buff = new byte[1024];
		int length = 0;
		// Copies in 1024-byte chunks until read returns -1 at end of stream.
		while ((length = inputStream.read(buff)) > 0){
			outputStream.write(buff, 0, length);
		}
		outputStream.close();
		inputStream.close();
	}

	// Open the database, so we can query it
	public SQLiteDatabase opendatabase() throws SQLException{
		String path = DB_PATH + DB_NAME;
		// The opened database is cached, so only the first call checks, copies and opens the file
		// read-write.
		if (database == null){
			createDatabase();
			database = SQLiteDatabase.openDatabase(path, null,
					SQLiteDatabase.OPEN_READWRITE);
		}
		return database;
	}

	// Check if the database already exist to avoid re-copying the file each
	// time you open the application
	private boolean checkDB(){
		// The file counts as present only if it opens read-only. An SQLException is logged and
		// reported as absent, which triggers a copy.
		SQLiteDatabase checkDB = null;
		try{
			String path = DB_PATH + DB_NAME;
			checkDB = SQLiteDatabase.openDatabase(path, null,
					SQLiteDatabase.OPEN_READONLY);
		} catch (SQLException e){
			Log.e(this.getClass().toString(), "Error Checking Database");
		}
		if (checkDB != null) checkDB.close();
		return checkDB != null;
	}

	@Override
	public synchronized void close(){
		if (database != null) database.close();
		super.close();
	}

	@Override
	public void onCreate(SQLiteDatabase database){}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion){}
}
