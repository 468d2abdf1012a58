package apt.eve.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apt.eve.model.Record;
import apt.eve.sms.AppSettings;

/** The shipped book, unpacked by DatabaseHelper into the app's database folder. */
@RunWith(RobolectricTestRunner.class)
public class BookRepositoryTest {
	BookRepository repository;

	@Before
	public void open() {
		repository = new BookRepository(RuntimeEnvironment.getApplication());
		repository.open();
	}

	@After
	public void close() {
		repository.close();
		AppSettings.threshold = 250;
	}

	@Test
	public void bookIsCopiedWhereTheHelperOpensIt() {
		assertTrue(RuntimeEnvironment.getApplication().getDatabasePath("book.db").length() > 0);
		Cursor sections = repository.getSectionsCursor();
		assertEquals(10, sections.getCount());
		sections.moveToFirst();
		assertEquals("مقدمه", sections.getString(1));
		assertEquals(1, sections.getInt(2));
		sections.moveToNext();
		assertEquals(2, sections.getInt(2));
		sections.close();
	}

	@Test
	public void segmentsOfASubsectionInOrderAndNoneForAChapter() {
		ArrayList ids = repository.getSegmentIdsByParent(6);
		assertEquals(2, ids.size());
		Record first = repository.getSegment((Long) ids.get(0));
		assertEquals("باران از ابرها می بارد و زمین را سیراب می کند.", first.getName());
		assertEquals(6, first.getParentId());
		assertEquals(1, first.getStyleId());
		assertEquals(0, repository.getSegment((Long) ids.get(1)).getStyleId());
		assertNull(repository.getSegmentIdsByParent(4));
		assertNull(repository.getSegment(999));
	}

	@Test
	public void searchNeedsEveryWordAndCutsLongSnippets() {
		assertEquals(3, repository.searchSegments(new String[] {"باران"}).size());
		ArrayList both = repository.searchSegments(new String[] {"باران", "کوه"});
		assertEquals(1, both.size());
		Record hit = (Record) both.get(0);
		assertEquals("باران بهاری برف کوه را آب می کند.", hit.getName());
		assertEquals(9, hit.getParentId());
		assertNull(repository.searchSegments(new String[] {"باران", "دریا"}));
		assertNull(repository.searchSegments(null));

		AppSettings.threshold = 10;
		hit = (Record) repository.searchSegments(new String[] {"بهاری"}).get(0);
		assertEquals("باران بها...", hit.getName());
	}
}
