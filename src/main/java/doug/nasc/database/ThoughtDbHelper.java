package doug.nasc.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/** Helper class for reading thoughts from the bundled database. 
 */
public class ThoughtDbHelper extends SQLiteOpenHelper {
	private static final String SQL_SELECT_QUERY_BY_AUTHOR = "SELECT pensamento,_id,autor, is_favorites FROM pensamento where ( autor = ? ) order by _id;";
	private static final String SQL_SELECT_QUERY_ALL = "SELECT pensamento,_id,autor, is_favorites FROM pensamento order by _id;";
	private static final String SQL_SELECT_QUERY_FOR_RANDOM = "SELECT * FROM pensamento ORDER BY RANDOM() LIMIT 1;";
	/**
	 * Authors not listed here are grouped under "Outros", sorted by author and then id. The names
	 * must match autor values exactly, accents included, because != compares text literally.
	 */
	private static final String SQL_SELECT_QUERY_FOR_OTHERS = 
		"SELECT * FROM pensamento where autor != 'Abraham Lincoln' and autor != 'Albert Einstein' and autor != 'Clarice Lispector' and autor != 'Confúcio' and autor != 'Cícero' and autor != 'Dalai Lama' and autor != 'Friedrich Nietche' and autor != 'Goethe' and autor != 'Henry Ford' and autor != 'Pitágoras' and autor != 'Platão' and autor != 'Provérbio Chinês' and autor != 'Saint Exupery' and autor != 'Sigmund Freud' and autor != 'Steve Jobs' and autor != 'Séneca' and autor != 'Tagore' and autor != 'Victor Hugo' and autor != 'Voltaire' and autor != 'William Shakespeare' order by  autor, _id;";
	
	private static final String SQL_SELECT_QUERY_FOR_FAVORITES = "SELECT pensamento, _id,autor,is_favorites FROM pensamento where is_favorites='1' order by _id;";
	
	private static final String SQL_SELECT_QUERY_TO_TOGGLE_FAVORITE = 
		"SELECT is_favorites, _id FROM pensamento where _id=?;";

	private static final String SQL_DATABASE_NAME = "basept.db";
	private static final String SQL_DATABASE_THOUGHT_TABLE_NAME = "pensamento";
	private static final int SQL_DATABASE_VERSION = 1;

	/**
	 * Each constructor call replaces this, so the static path helpers use the context passed most
	 * recently.
	 */
	static Context appContext;

	public ArrayList<Quote> favorites;

	public ThoughtDbHelper(Context context) {
		super(context, SQL_DATABASE_NAME, null, SQL_DATABASE_VERSION);
		appContext = context;
		favorites = new ArrayList<Quote>();
	}

	/**
	 * No tables are created here. The schema and rows come from the asset copied by
	 * copyDatabaseFromAssets.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	/**
	 * Helper method. get the database file location and full path using application context.
	 * 
	 * @return string with databases full path
	 */
	private static String getDbFilePath() {
		return appContext.getApplicationInfo().dataDir + "/"
				+ "databases" + "/" + SQL_DATABASE_NAME;
	}

	/**
	 * The prepared database file is kept in assets folder and is copied into the /databases folder
	 * during this method.
	 */
	public void copyDatabaseFromAssets() throws IOException {
		InputStream myInput = appContext.getAssets().open(SQL_DATABASE_NAME);

		final String outputFile = getDbFilePath();

		File dir = new File(appContext.getApplicationInfo().dataDir + "/"
				+ "databases" + "/");

		if (!dir.exists()) {
			dir.mkdir();
		}

		// Open the db file as the output stream
		OutputStream myOutput = new FileOutputStream(outputFile);
		try {
			// Transfer bytes from the input file to the output file
			byte[] buffer = new byte[1024];
			int length;
			// read returns -1 at end of stream, which ends the loop.
			while ((length = myInput.read(buffer)) > 0) {
				myOutput.write(buffer, 0, length);
			}

			myOutput.flush();
		} finally {
			// Close the streams, also when the copy fails
			myOutput.close();
			myInput.close();
		}
	}

	public Quote[] getThoughts() {
		return queryThoughts(SQL_SELECT_QUERY_ALL, null);
	}

	public Quote[] getThoughtsByAuthor(String author) {
		String query = SQL_SELECT_QUERY_BY_AUTHOR;
		String[] args = new String[] { author };

		// These two author values are keys, not names. "aleatorio" returns one random row and
		// "Outros" returns every author missing from the fixed list, so neither one takes a bound
		// argument.
		if (author.equals("aleatorio")) {
			query = SQL_SELECT_QUERY_FOR_RANDOM;
			args = null;
		}
		if (author.equals("Outros")) {
			query = SQL_SELECT_QUERY_FOR_OTHERS;
			args = null;
		}
		return queryThoughts(query, args);
	}

	/** Runs a thought query and numbers the rows from 1; no rows gives null. */
	private Quote[] queryThoughts(String query, String[] args) {
		// prepare a database
		SQLiteDatabase myDataBase = this.getWritableDatabase();
		// Every query used here must return the columns autor, pensamento, _id and is_favorites,
		// since the loop below reads them by name.
		Cursor myCursor = myDataBase.rawQuery(query, args);

		myCursor.moveToFirst();
		myDataBase.close();

		int counter = myCursor.getCount(); // number of rows

		Quote[] thoughtsArray = new Quote[counter];

		if (counter > 0) {
			int i = 0;
			do {
				String auth = myCursor.getString(myCursor.getColumnIndex("autor"));

				String tmpThought = myCursor.getString(myCursor.getColumnIndex("pensamento"));
				// The shown text is the thought, then " - ", then the author, for example "text -
				// Goethe".
				String thought = tmpThought + " - " + auth;

				String id = myCursor.getString(myCursor.getColumnIndex("_id"));
				String isFav = myCursor.getString(myCursor.getColumnIndex("is_favorites"));

				Quote quote = new Quote(thought, id, isFav);
				thoughtsArray[i] = quote;
				i++;
				// numbering starts at 1
				quote.number = i;
			}
			while (myCursor.moveToNext()); // move cursor forward

		}

		myCursor.close();

		// No rows gives null rather than an empty array, so callers must check for null.
		if (counter == 0) {
			return null;
		}

		return thoughtsArray;
	}

	/**
	 * This is a copy of the list filled by loadFavorites, so call that method first. An empty list
	 * gives null.
	 */
	public Quote[] getFavorites() {
		Quote[] favoritesQ;

		int size = favorites.size();

		if (size > 0) {
			favoritesQ = new Quote[favorites.size()];

			for (int i = 0; i < size; i++) {
				favoritesQ[i] = favorites.get(i);
			}
			return favoritesQ;
		}

		return null;
	}

	public SQLiteDatabase openDatabaseFile() {
		File file = appContext.getDatabasePath(SQL_DATABASE_NAME);

		// check if the file already exist
		if (!file.exists()) // if not, copy from assets folder
		{
			// A failed copy is not opened: the partial file is removed, so the next open copies
			// again, and the error is passed on.
			try {
				copyDatabaseFromAssets();
			} catch (Exception ex) {
				file.delete();
				throw new RuntimeException(ex);
			}
		}

		// then open database
		return SQLiteDatabase
				.openDatabase(file.getPath(), null, SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
	}

	public String toggleFavorite(String thoughtNumber) {
		String val;
		// prepare a database
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor myCursor = db.rawQuery(SQL_SELECT_QUERY_TO_TOGGLE_FAVORITE, new String[] { thoughtNumber });
		myCursor.moveToFirst();

		// A stored 1 becomes "0" and any other value becomes "1". A NULL column reads as 0, so it
		// becomes "1". The value returned is the new state of the last row that matched.
		do {
			int idNumber = myCursor.getInt(myCursor.getColumnIndex("_id"));

			int oldFav = myCursor.getInt(myCursor.getColumnIndex("is_favorites"));
			val = "" + oldFav;
			if (val.equals("1"))
				val = "0";
			else
				val = "1";

			ContentValues data = new ContentValues();
			data.put("is_favorites", val);
			db.update(SQL_DATABASE_THOUGHT_TABLE_NAME, data, "_id=" + idNumber, null);
		}
		while (myCursor.moveToNext()); // move cursor forward

		myCursor.close();
		db.close();
		return val; // the new favorite state
	}

	public void loadFavorites() {
		// Clearing first keeps repeated loads from adding duplicate entries.
		favorites.clear();

		// prepare a database
		SQLiteDatabase myDataBase = this.getWritableDatabase();
		Cursor myCursor = myDataBase.rawQuery(SQL_SELECT_QUERY_FOR_FAVORITES, null);

		myCursor.moveToFirst();
		myDataBase.close();

		int counter = myCursor.getCount(); // number of rows

		if (counter > 0) {
			do {
				String auth = myCursor.getString(myCursor.getColumnIndex("autor"));

				String tmpThought = myCursor.getString(myCursor.getColumnIndex("pensamento"));
				String thought = tmpThought + " - " + auth;

				String id = myCursor.getString(myCursor.getColumnIndex("_id"));
				String isFav = myCursor.getString(myCursor.getColumnIndex("is_favorites"));

				favorites.add(new Quote(thought, id, isFav));
			}
			while (myCursor.moveToNext()); // move cursor forward
		}
		myCursor.close();
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int arg1, int arg2) {
	}
}
