/*
 * Tests the strategy settings dialogs on a test database. A new strategy is filled in StepDialog,
 * and its add button saves it and opens the modal StrategyStepDialog. The step typed there must
 * end up in test_strategie_step under the strategy's index. Because the modal dialog blocks the
 * caller of the click, the click runs on its own thread while the test thread polls for the step
 * dialog, fills it and closes it.
 */
package obviza.exercise.strategy;

import static obviza.StartDriver.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import obviza.TestDatabase;
import obviza.core.Database;
import obviza.dict.TableDispatcher;
import obviza.dictionary.DictTaskType;
import obviza.dictionary.TestStrategie;

/**
 * Settings tree, "tests", strategies: a strategy is added in its dialog, and a step added to it
 * can be edited and is stored under the strategy.
 */
public class StrategySettingsTest {

	@Rule
	public TestDatabase db = new TestDatabase();

	@Rule
	public Timeout timeout = Timeout.seconds(180);

	/**
	 * Disposes every window still open after each test, so a dialog from one test does not stay up
	 * into the next.
	 */
	@After
	public void closeDatabase() {
		for (Window w : Window.getWindows()) {
			w.dispose();
		}
	}

	/**
	 * Checks all windows up to 600 times, 50 ms apart, which is about 30 seconds, and returns the
	 * first showing StrategyStepDialog; otherwise it throws an AssertionError.
	 */
	private static StrategyStepDialog waitForStepDialog() throws Exception {
		for (int i = 0; i < 600; i++) {
			for (Window w : Window.getWindows()) {
				if (w instanceof StrategyStepDialog && w.isShowing()) {
					return (StrategyStepDialog) w;
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("step dialog not shown");
	}

	@Test
	public void stepAddedToNewStrategyIsEditableAndStoredUnderIt() throws Exception {
		DictTaskType type = new DictTaskType();
		type.setName("Rechnen");
		// The task type is stored before the step dialog opens, so its combo can offer Rechnen.
		TableDispatcher.saveRow("test_dict_aufgabentyp", type);

		// the strategy list's add button opens this dialog for a new strategy
		TestStrategie strategy = new TestStrategie();
		StepDialog dialog = new StepDialog(db.app, StrategyPanel.strategyName, strategy, result -> {
		});
		((JTextField) field(dialog, "numberField")).setText("ST1");
		((JTextField) field(dialog, "nameField")).setText("Grundrechnen");

		// its add button saves the strategy and opens the (modal) step dialog
		Thread add = new Thread(() -> {
			try {
				((AbstractButton) field(dialog, "addButton")).doClick();
			} catch (Exception e) {
			}
		});
		add.start();
		StrategyStepDialog step = waitForStepDialog();
		JTextField count = (JTextField) field(step, "countField");
		assertTrue(count.isEditable());
		((JComboBox) field(step, "typeCombo")).setSelectedItem("Rechnen");
		((AbstractButton) field(step, "limitedRadio")).setSelected(true);
		count.setText("2");
		// Closed through onCancelAction; the checks below still expect the typed count and type to
		// be stored.
		step.onCancelAction(null);
		// Waits up to 10 seconds for doClick to return once the modal dialog has closed.
		add.join(10000);

		assertTrue(strategy.getIndex() > 0);
		PreparedStatement ps = Database.getInstance().getConnection()
				.prepareStatement("select anz, bed_typ from test_strategie_step where test_strategie_id=?");
		ps.setInt(1, strategy.getIndex());
		ResultSet rs = ps.executeQuery();
		assertTrue(rs.next());
		// anz, read as a string, is 2, and bed_typ is the name of the picked type.
		assertEquals("2", rs.getString("anz"));
		assertEquals("Rechnen", rs.getString("bed_typ"));
	}
}
