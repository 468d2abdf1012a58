package apt.eve.content;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;

/**
 * Opens book.db and, on first construction, fills it from the asset book.jpg, which is read
 * through GZIPInputStream and so must be a gzip stream of a complete SQLite file.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	static int databaseVersion = 1;
	static String databaseName = "book.db";
	static String compressedAsset = "book.jpg";
	static String segmentsTable = "segments";
	static String sectionsTable = "sections";
	String[] dataFiles = {"1.eve","2.eve","3.eve","4.eve"};
	String createSegmentsSql = "CREATE TABLE IF NOT EXISTS  [" + segmentsTable + "] ("
	+ "  _id\tinteger PRIMARY KEY AUTOINCREMENT NOT NULL"
	+ ", text\ttext(2147483647) COLLATE NOCASE"
	+ ", parent_section_id\tinteger NOT NULL DEFAULT 0"
	+ ", style_id \tinteger NOT NULL DEFAULT 0"
	+ ",FOREIGN KEY (parent_section_id)"
	+ "REFERENCES [" + sectionsTable + "](_id))";
	String createSectionsSql = "CREATE TABLE IF NOT EXISTS  [" + sectionsTable + "] "
	+ " (_id\tinteger PRIMARY KEY AUTOINCREMENT NOT NULL"
	+ ",title\ttext(2147483647) NOT NULL COLLATE NOCASE"
	+ ",section_level\tinteger NOT NULL DEFAULT 1)";

	Context context;
	private String databasePath;



	public DatabaseHelper(Context context) {
		super(context, databaseName, null, databaseVersion);
		this.context = context;
		// The copy writes to this folder, so it has to be where SQLiteOpenHelper keeps
		// databaseName; otherwise the helper opens a different, empty file.
		databasePath = context.getDatabasePath(databaseName).getParent()
		+ "/";

		boolean dbExists = databaseExists();
		if (!dbExists) {
			System.out.println("Database doesn't exist");
			// The copy runs during construction, so the first construction does the full
			// decompress and write.
			copyIfMissing();
		}
	}

	/*
	 * Copies your database from your local assets-folder to the just created
	 * empty database in the system folder, from where it can be accessed and
	 * handled. This is done by transfering bytestream.
	 */
	private void copyDatabase() throws IOException {
		//Open your local db as the input stream
		InputStream assetsDB = context.getAssets().open(compressedAsset);

		BufferedInputStream bis = new BufferedInputStream(assetsDB);
		GZIPInputStream zis = new GZIPInputStream(bis);

		// Path to the just created empty db
		String outFileName = databasePath + databaseName;
		// Open the empty db as the output stream
		OutputStream myOutput = new FileOutputStream(outFileName);

		// transfer bytes from the inputfile to the outputfile
		byte[] buffer = new byte[1024];
		int length;
		while ((length = zis.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}

		// Close the streams
		myOutput.flush();
		myOutput.close();
		zis.close();
		bis.close();
		assetsDB.close();
	}

	/*
	 * Check if the database already exist to avoid re-copying the file each time
	 * you open the application.
	 * @return true if it exists, false if it doesn't
	 */
	private boolean databaseExists() {
		// Only the file's presence is checked; an empty or partial book.db counts as existing and
		// is never replaced.
		boolean exists = false;
		try {
			String myPath = databasePath + databaseName;
			exists = new File(myPath).exists();
		} catch (SQLiteException e) {
			System.out.println("Database doesn't exist");
		}

		return exists;
	}

	/**
	 * If the database does not exist, copy it from the assets.
	 *
	 */
	public void copyIfMissing() {
		if (!databaseExists()) {
			// Make sure we have a database version to copy
			getReadableDatabase();
			// getReadableDatabase above creates the databases folder and an empty file via
			// onCreate; its connection is closed so that the next open reads the copy that then
			// overwrites that file.
			close();
			try {
				copyDatabase();

			} catch (IOException e) {
				e.printStackTrace();
				// Wrapped in an Error, so a failed copy aborts construction.
				throw new Error("Error copying database");
			}
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Sections is created first because segments declares a foreign key to it.
		db.execSQL(createSectionsSql);
		db.execSQL(createSegmentsSql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.w(DatabaseHelper.class.getName(),
				"Upgrading database from version "
						+ oldVersion + " to "
						+ newVersion + ", which will destroy all old data");
		// Runs only when databaseVersion is raised; the copied contents are dropped and both
		// tables come back empty.
		db.execSQL("DROP TABLE IF EXISTS " + segmentsTable);
		db.execSQL("DROP TABLE IF EXISTS " + sectionsTable);
		onCreate(db);
	}
}
