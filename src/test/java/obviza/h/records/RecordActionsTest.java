package obviza.h.records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.ResultSet;

import javax.swing.JButton;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import obviza.TestDatabase;
import obviza.core.Database;
import obviza.dict.TableDispatcher;
import obviza.dictionary.Region;
import obviza.dictionary.TransactionRecord;
import obviza.settings2.LoginService;

/**
 * A record screen's save, edit and lock, as the edit dialogs drive RecordActions.
 */
public class RecordActionsTest {

	@Rule
	public TestDatabase db = new TestDatabase();

	// a modal error dialog would otherwise hold the run
	@Rule
	public Timeout timeout = Timeout.seconds(180);

	/** The form of an edit dialog with one name field. */
	private static class NameForm implements FormControl {
		final Region region;
		String nameField;
		boolean editable = true;

		NameForm(Region region) {
			this.region = region;
		}

		public boolean validateForm() {
			return true;
		}

		public void writeEntry() {
			region.setName(nameField);
		}

		public void applyEntry() {
			nameField = region.getName();
		}

		public void setEditable(boolean enable) {
			editable = enable;
		}
	}

	@Test
	public void recordIsSavedEditedUnderLockAndSavedAgain() throws Exception {
		Region region = new Region();
		NameForm form = new NameForm(region);
		form.nameField = "Nord";
		assertTrue(RecordActions.save(db.app, form, null, region, "dict_region"));
		assertTrue(region.getIndex() > 0);

		// opened for editing: the lock is this login's
		TransactionRecord lock = RecordActions.loadRecord(db.app, form, region, "dict_region", new JButton());
		assertEquals(db.app.getProfile().getLoginId(), lock.getLoginId());

		// the change is saved and the lock freed
		form.nameField = "Nordost";
		assertTrue(RecordActions.save(db.app, form, lock, region, "dict_region"));
		assertEquals("Nordost", ((Region) TableDispatcher.findRow("dict_region", region.getIndex())).getName());
		ResultSet rs = Database.getInstance().getConnection().createStatement()
				.executeQuery("select count(*) from transaktion");
		rs.next();
		assertEquals(0, rs.getInt(1));

		// opened again, another login gets it read-only
		RecordActions.loadRecord(db.app, form, region, "dict_region", new JButton());
		LoginService.login("admin", "geheim");
		NameForm other = new NameForm(region);
		RecordActions.loadRecord(db.app, other, region, "dict_region", new JButton());
		assertFalse(other.editable);
	}
}
