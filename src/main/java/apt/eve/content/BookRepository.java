/*
 * Reads the book's content from the SQLite database that DatabaseHelper prepares: the list of
 * sections as a cursor, the ids of segments under a section, a keyword search over segment text,
 * and a single segment by id. The database field is only set by open(), so open() must run before
 * any query, and close() later releases both the connection and the helper. Segment text passes
 * through ArabicShaper before it goes into a Record. Every query method returns null rather than
 * an empty result when no row matches.
 */
package apt.eve.content;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import apt.eve.sms.AppSettings;
import apt.eve.model.ArabicShaper;
import apt.eve.model.Record;

import java.util.ArrayList;

public class BookRepository {

	DatabaseHelper helper = null;
	SQLiteDatabase database;
	Context context;
	
	public BookRepository(Context context) {
		helper = new DatabaseHelper(context);
		this.context = context;
	}
	
	/**
	 * Returns the cursor still open, so the caller owns it and must close it; a cursor with no
	 * rows is closed here and null is returned.
	 */
	public Cursor getSectionsCursor() {		
		String selectQuery = "SELECT _id,title,section_level FROM " + DatabaseHelper.sectionsTable;
		Cursor cursor = database.rawQuery(selectQuery, new String[] {});
		
		if (cursor != null && cursor.getCount() > 0) {
			return cursor;		
		}
		
		if (cursor != null) {
			cursor.close();
		}
		return null;
	}
	
	/**
	 * Ids are added as boxed Long values in the order the query returns them; a section with no
	 * segments yields null, not an empty list.
	 */
	public ArrayList getSegmentIdsByParent(long parentId) {
		String selectQuery = "SELECT _id FROM " + DatabaseHelper.segmentsTable + " WHERE parent_section_id =" + parentId;
		Cursor cursor = database.rawQuery(selectQuery, new String[] {});
		ArrayList idsList = null;
		
		if (cursor != null && cursor.getCount() > 0) {
			idsList = new ArrayList();
			cursor.moveToFirst();
			do {
				long currentId = cursor.getLong(0);
				idsList.add(currentId);
			} while (cursor.moveToNext());
		}
		
		if (cursor != null) {
			cursor.close();
		}
		
		return idsList;
	}
	
	/**
	 * Keywords are joined with AND, so a row must contain every keyword; for example {"a","b"}
	 * gives "text LIKE ? AND text LIKE ?" with arguments "%a%" and "%b%". A null array returns
	 * null without querying.
	 */
	public ArrayList searchSegments(String[] keywords) {
		if (keywords != null) {
			String query = " WHERE ";
			// keywords are bound as parameters, one LIKE pattern each
			String[] args = new String[keywords.length];
			for (int i = 0; i < keywords.length; i++) {
				String k = keywords[i];
				query += "text LIKE ? ";
				args[i] = "%" + k + "%";
				if (i != keywords.length - 1) {
					query +=  " AND ";
				}
			}
			
			String selectQuery = "SELECT _id,text,parent_section_id FROM " + DatabaseHelper.segmentsTable + query;
			Cursor cursor = database.rawQuery(selectQuery, args);
			ArrayList records = null;
			int len = AppSettings.threshold;
			
			if (cursor != null && cursor.getCount() > 0) {
				records = new ArrayList();
				cursor.moveToFirst();
				do {
					Record r = new Record();
					r.setId(cursor.getLong(0));
					String text = cursor.getString(1);
					// With a threshold of 10, a 15-character text keeps its first 9 characters
					// plus "...", 12 characters in all.
					if (text.length() > len) {
						text = text.substring(0, len - 1) + "...";
					}
					r.setName(ArabicShaper.toDisplayText(text));
					r.setParentId(cursor.getLong(2));
					records.add(r);
				} while (cursor.moveToNext());
			}
			
			if (cursor != null) {
				cursor.close();
			}
			
			return records;
		} else {
			return null;
		}
	}
	
	/**
	 * Unlike the search, this keeps the full text and also reads style_id; null when no row has
	 * this id.
	 */
	public Record getSegment(long id) {
		String selectQuery = "SELECT _id,text,parent_section_id,style_id FROM " + DatabaseHelper.segmentsTable + " WHERE _id =" + id;
		Cursor cursor = database.rawQuery(selectQuery, new String[] {});
		Record r = null;
		
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			r = new Record();
			r.setId(cursor.getLong(0));
			String text = cursor.getString(1);
			r.setName(ArabicShaper.toDisplayText(text));
			r.setParentId(cursor.getLong(2));
			r.setStyleId(cursor.getInt(3));
		}
		
		if (cursor != null) {
			cursor.close();
		}
		
		return r;
	}
	
	/**
	 * Sets the shared database field that every query method reads.
	 */
	public void open() {
		database = helper.getWritableDatabase();
	}
	
	public void close() {
		if (database != null) {
			database.close();
		}
		
		if (helper != null) {
			helper.close();
		}
	}
}
