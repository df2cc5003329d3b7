/*
 * Checks that a history entry logged for a customer row records that row's own change time, and
 * not the time of the log call. The test saves a row with fixed created and updated times, logs
 * it, and then reads the createdt column of hist for that object id over JDBC.
 */
package obviza.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import obviza.TestDatabase;
import obviza.core.Database;
import obviza.dict.TableDispatcher;
import obviza.dictionary.CustomerRecord;

/**
 * The history entry of a change carries the time of the change.
 */
public class HistoryLoggerTest {

	@Rule
	public TestDatabase db = new TestDatabase();

	// a modal error dialog would otherwise hold the run
	@Rule
	public Timeout timeout = Timeout.seconds(180);

	@Test
	public void entryTakesTheTimeOfTheChangedRow() throws Exception {
		CustomerRecord customer = new CustomerRecord();
		// Created and updated get the same fixed value, so the entry matches whichever of the two
		// it takes.
		Timestamp changed = Timestamp.valueOf("2026-03-04 05:06:07");
		customer.setCreatedAt(changed);
		customer.setUpdatedAt(changed);
		customer.setNumber("K-7");
		// The value saveRow returns is kept as the index, because the hist query below matches
		// obj_id against getIndex().
		customer.setIndex(TableDispatcher.saveRow("kunde", customer));
		HistoryLogger.log("kunde", null, customer);

		PreparedStatement ps = Database.getInstance().getConnection().prepareStatement(
				"select createdt from hist where obj_id=?");
		ps.setInt(1, customer.getIndex());
		ResultSet rs = ps.executeQuery();
		assertTrue(rs.next());
		assertEquals(changed, rs.getTimestamp("createdt"));
	}
}
