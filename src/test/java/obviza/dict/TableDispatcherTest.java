/*
 * Runs dispatcher rows through the steps the record screens use: save or update, then a
 * HistoryLogger call with the old and new row, where null stands for no row. The history checks
 * then read the hist and hist_wert tables directly by SQL and count entries per step. The other
 * tests cover cached combo dictionaries, which must include rows saved after a first fill, and
 * validateRow, which reloads an object from its stored row, clears values nulled in the database,
 * and raises an error once the row is gone.
 */
package obviza.dict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import obviza.TestDatabase;
import obviza.core.AppException;
import obviza.core.Database;
import obviza.core.Money;
import obviza.dictionary.CustomerRecord;
import obviza.dictionary.DictTaskType;
import obviza.dictionary.DiscountRecord;
import obviza.dictionary.OutputSubcategory;
import obviza.dictionary.TestTask;
import obviza.history.HistoryLogger;

/**
 * A record's life: one customer row saved, found, changed and deleted through the dispatcher, with
 * the history entries the record screens write alongside.
 */
public class TableDispatcherTest {

	@Rule
	public TestDatabase db = new TestDatabase();

	// a modal error dialog would otherwise hold the run
	@Rule
	public Timeout timeout = Timeout.seconds(180);

	@Test
	public void customerIsSavedFoundChangedAndDeletedWithHistory() throws Exception {
		// Turns on all three kinds of history entry, so each step below writes one entry.
		HistoryLogger.setInsertEnabled(true);
		HistoryLogger.setUpdateEnabled(true);
		HistoryLogger.setDeleteEnabled(true);

		// saved, as RecordActions.save does it for a new row
		CustomerRecord customer = new CustomerRecord();
		Timestamp now = new Timestamp(System.currentTimeMillis());
		customer.setCreatedAt(now);
		customer.setUpdatedAt(now);
		customer.setNumber("K-1");
		customer.setName("Muster");
		customer.setFirstName("Erika");
		customer.setCity("Bern");
		// saveRow returns the new id, which must be set on the object for the later lookups.
		customer.setIndex(TableDispatcher.saveRow("kunde", customer));
		// A null old row records a creation.
		HistoryLogger.log("kunde", null, customer);
		assertTrue(customer.getIndex() > 0);

		// found, by id and by the list search
		CustomerRecord found = (CustomerRecord) TableDispatcher.findRow("kunde", customer.getIndex());
		assertEquals("Muster", found.getName());
		assertEquals("Bern", found.getCity());
		// The search conditions are raw SQL fragments joined into the query.
		List where = new ArrayList();
		where.add("objnummer='K-1'");
		List rows = TableDispatcher.selectRows("kunde", 0, where, 50);
		assertEquals(1, rows.size());
		assertEquals(customer.getIndex(), ((CustomerRecord) rows.get(0)).getIndex());

		// changed, as RecordActions.save does it for a stored row
		CustomerRecord changed = (CustomerRecord) found.cloneRow();
		changed.setCity("Basel");
		TableDispatcher.updateRow("kunde", changed);
		// With both rows given, only fields that differ are recorded.
		HistoryLogger.log("kunde", found, changed);
		CustomerRecord reread = new CustomerRecord();
		reread.setIndex(customer.getIndex());
		// A new object holding only the id is filled from the stored row.
		TableDispatcher.validateRow("kunde", reread);
		assertEquals("Basel", reread.getCity());
		assertEquals("Muster", reread.getName());

		// deleted, as RecordActions.deleteAll does it
		HistoryLogger.log("kunde", reread, null);
		// The history entry for the deletion is written before the row itself is deleted.
		TableDispatcher.deleteRow("kunde", reread);
		// findRow returns null once the row is deleted.
		assertNull(TableDispatcher.findRow("kunde", customer.getIndex()));

		// one history entry per step: 1 = created, 3 = changed, 2 = deleted
		PreparedStatement ps = Database.getInstance().getConnection().prepareStatement(
				"select objid, typ, obj_nr from hist where obj_id=? order by objid");
		ps.setInt(1, customer.getIndex());
		ResultSet rs = ps.executeQuery();
		// The entries come back in id order, so the expected types follow the order of the steps:
		// creation, change, deletion.
		int[] types = {1, 3, 2};
		int[] histIds = new int[3];
		for (int i = 0; i < types.length; i++) {
			assertTrue(rs.next());
			assertEquals(types[i], rs.getInt("typ"));
			assertEquals("K-1", rs.getString("obj_nr"));
			histIds[i] = rs.getInt("objid");
		}
		// No fourth entry exists.
		assertTrue(!rs.next());

		// the change entry holds exactly the changed field
		ps = Database.getInstance().getConnection().prepareStatement(
				"select wert_alt, wert_neu from hist_wert where hist_id=?");
		// histIds[1] is the change entry, which holds a single old/new pair: "Bern" to "Basel".
		ps.setInt(1, histIds[1]);
		rs = ps.executeQuery();
		assertTrue(rs.next());
		assertEquals("Bern", rs.getString("wert_alt"));
		assertEquals("Basel", rs.getString("wert_neu"));
		assertTrue(!rs.next());

		// the created and deleted entries list the filled fields
		assertEquals(4, countValues(histIds[0]));
		// The deletion entry lists as many values as the creation entry did, four.
		assertEquals(4, countValues(histIds[2]));
	}

	@Test
	public void subcategorySavedAfterTheComboWasFilledIsOffered() throws Exception {
		// The first fill happens before the subcategory exists, so a second fill must still offer
		// a row saved in between.
		TableDispatcher.fillComboBox(new JComboBox(), "dict_subkat_ausgabe");

		OutputSubcategory sub = new OutputSubcategory();
		sub.setCategory("Reise");
		sub.setSubcategory("Taxi");
		sub.setIndex(TableDispatcher.saveRow("dict_subkat_ausgabe", sub));

		JComboBox box = new JComboBox();
		TableDispatcher.fillComboBox(box, "dict_subkat_ausgabe");
		List offered = new ArrayList();
		for (int i = 0; i < box.getItemCount(); i++)
			offered.add(box.getItemAt(i));
		// The message shows the offered items if the check fails.
		assertTrue(offered.toString(), offered.contains("Taxi"));
	}

	@Test
	public void reloadedDiscountLosesAPriceClearedInTheDatabase() throws Exception {
		DiscountRecord discount = new DiscountRecord();
		discount.setDesignation("Treue");
		// The discount is stored with a price of 5.
		discount.setPrice(Money.fromFloat(Float.valueOf(5f)));
		discount.setIndex(TableDispatcher.saveRow("dict_rabatt", discount));

		// the price is cleared and saved from another copy of the row
		DiscountRecord cleared = (DiscountRecord) discount.cloneRow();
		// Saving the clone nulls the price in the database while discount itself still holds 5.
		cleared.setPrice(null);
		TableDispatcher.updateRow("dict_rabatt", cleared);

		// reloaded before editing, as the edit listeners do it
		TableDispatcher.validateRow("dict_rabatt", discount);
		// validateRow cleared the price because the stored value is null, rather than keeping the
		// object's 5.
		assertNull(discount.getPrice());
	}

	@Test
	public void reloadingADeletedTaskTypeSaysItIsGone() throws Exception {
		DictTaskType type = new DictTaskType();
		type.setName("Auswahl");
		TableDispatcher.saveRow("test_dict_aufgabentyp", type);
		TableDispatcher.deleteRow("test_dict_aufgabentyp", type);
		try {
			// Reloading a row that no longer exists raises AppException with the message checked
			// below.
			TableDispatcher.validateRow("test_dict_aufgabentyp", type);
			// Reached only if no exception was thrown.
			fail();
		} catch (AppException e) {
			assertEquals("Objekt existiert nicht.", e.getMessage());
		}
	}

	@Test
	public void reloadingATestTaskClearsAWeightingRemovedInTheDatabase() throws Exception {
		TestTask task = new TestTask();
		task.setWeighting(new Money(2));
		task.setIndex(TableDispatcher.saveRow("test_aufgabe", task));
		// Plain SQL nulls the weighting without going through the dispatcher.
		PreparedStatement ps = Database.getInstance().getConnection().prepareStatement(
				"update test_aufgabe set gewichtung=null where objid=?");
		ps.setInt(1, task.getIndex());
		ps.executeUpdate();
		TableDispatcher.validateRow("test_aufgabe", task);
		// The reload cleared the weighting of 2 held in memory.
		assertNull(task.getWeighting());
	}

	/**
	 * Counts the value rows stored for one history entry.
	 */
	private int countValues(int histId) throws Exception {
		PreparedStatement ps = Database.getInstance().getConnection().prepareStatement(
				"select count(*) from hist_wert where hist_id=?");
		ps.setInt(1, histId);
		ResultSet rs = ps.executeQuery();
		// A count(*) query always returns one row, so next() is not checked.
		rs.next();
		return rs.getInt(1);
	}
}
