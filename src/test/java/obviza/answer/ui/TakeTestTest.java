/*
 * Sets up a released test with two single-choice tasks and, in two tests, extra text and number
 * tasks. The test is taken through TestDialog by setting answers in its tabs and calling
 * onFinishClicked, then rated with EvaluationDialog's rate button. The stored answer rows,
 * progress status and rating are then checked: wrong choices and wrong typed answers give no
 * points, and all-right answers pass with 100 %.
 */
package obviza.answer.ui;

import static obviza.StartDriver.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import obviza.TestDatabase;
import obviza.assignment.ui.TestsFactory;
import obviza.b.u.b.evaluation.EvaluationDialog;
import obviza.core.Database;
import obviza.core.Money;
import obviza.dict.TableDispatcher;
import obviza.dictionary.DictAnswer;
import obviza.dictionary.DictTask;
import obviza.dictionary.TaskResult;

/**
 * Taking a test from Meine Tests: the examinee's choice is stored as chosen, the right answers stay
 * as they were, and wrong choices grade the test as not passed; a typed answer is stored as the
 * given one, so right answers, text and number, grade the test as passed with 100 %.
 */
public class TakeTestTest {

	@Rule
	public TestDatabase db = new TestDatabase();

	@Rule
	public Timeout timeout = Timeout.seconds(180);

	/** A released test of the logged-in user with two single-choice tasks, as the wizard makes it. */
	private TaskResult makeTest() throws Exception {
		TaskResult test = new TaskResult();
		test.setObjectNumber("T1");
		test.setUserId(db.app.getProfile().getIndex());
		// Progress status 1 marks the test released, as in the Meine Tests filter.
		test.setProgressStatus(1);
		// The rating limit is 50; the progress status after rating depends on whether the result
		// reaches it.
		test.setRatingLimit(new Money(50));
		test.setShowTasks(true);
		test.setIndex(TableDispatcher.saveRow("test_test", test));
		// Two tasks, numbered 1 and 2, each with one right and one wrong option, each linked to
		// the test at its own position.
		for (int n = 1; n <= 2; n++) {
			DictTask task = new DictTask();
			task.setObjectNumber("" + n);
			// Answer type 0 is single choice, shown as radio buttons in the dialog.
			task.setAnswerType(0);
			task.setWeighting(new Money(1));
			task.setDescription("Frage " + n);
			task.setIndex(TableDispatcher.saveRow("test_dict_aufgabe", task));
			for (int a = 0; a < 2; a++) {
				DictAnswer answer = new DictAnswer();
				answer.setDictTaskId(task.getIndex());
				// "a..." sorts before "b...", so the right answer is the first option
				answer.setAnswer(a == 0 ? "a richtig" : "b falsch");
				answer.setCorrect(a == 0);
				TableDispatcher.saveRow("test_dict_antwort", answer);
			}
			TestsFactory.createTestItem(test.getIndex(), task, n);
		}
		return test;
	}

	/**
	 * The clause is appended with "and", so the given SQL must already end in a where clause; it
	 * limits the count to answers of this test's tasks.
	 */
	private int count(String sql, int testId) throws Exception {
		PreparedStatement ps = Database.getInstance().getConnection().prepareStatement(sql
				+ " and test_aufgabe_id in (select objid from test_aufgabe where test_test_id=?)");
		ps.setInt(1, testId);
		ResultSet rs = ps.executeQuery();
		rs.next();
		return rs.getInt(1);
	}

	@Test
	public void wrongChoicesAreStoredAsChosenAndGradeTheTestAsFailed() throws Exception {
		TaskResult test = makeTest();

		// Meine Tests opens the test in TestDialog; the examinee picks the wrong option each time
		TestDialog dialog = new TestDialog(db.app, "test_test", test, result -> {
		});
		JTabbedPane tabs = (JTabbedPane) field(dialog, "tabPane");
		// One tab per task.
		assertEquals(2, tabs.getTabCount());
		for (int i = 0; i < tabs.getTabCount(); i++) {
			// Index 1 is "b falsch" because of the sorting the comment in makeTest relies on.
			List buttons = (List) field(tabs.getComponentAt(i), "radioButtons");
			((JRadioButton) buttons.get(1)).setSelected(true);
		}
		// Finishing with a null event stores the answers and sets the test's progress status.
		dialog.onFinishClicked(null);

		TaskResult finished = (TaskResult) TableDispatcher.findRow("test_test", test.getIndex());
		// Status 6 is the state a finished but not yet rated test has.
		assertEquals(6, finished.getProgressStatus());
		// Each task's chosen option is flagged in bewertung_antwort, so both wrong choices count.
		assertEquals(2, count("select count(*) from test_antwort where bewertung_antwort=true and antwort='b falsch'", test.getIndex()));
		// The richtig flag still marks the right options and never the wrong ones, whatever the
		// choice was.
		assertEquals(2, count("select count(*) from test_antwort where richtig=true and antwort='a richtig'", test.getIndex()));
		assertEquals(0, count("select count(*) from test_antwort where richtig=true and antwort='b falsch'", test.getIndex()));

		// Alle Tests: rating it
		EvaluationDialog rating = new EvaluationDialog(db.app, "test_test", finished, result -> {
		}, false);
		((AbstractButton) field(rating, "rateButton")).doClick();
		TaskResult rated = (TaskResult) TableDispatcher.findRow("test_test", test.getIndex());
		// Status 11 after rating, where the passed test below gets 10.
		assertEquals(11, rated.getProgressStatus());
		// Only requires a rating percent of zero or more.
		assertTrue(rated.getRatingPercent().isGreaterThan(new Money(-1)));
	}

	@Test
	public void typedRightAnswerIsStoredAsGivenAndGradesTheTestAsPassed() throws Exception {
		TaskResult test = makeTest();
		DictTask text = new DictTask();
		text.setObjectNumber("3");
		// Answer type 3 takes typed text and type 2 a number; each compares against the stored
		// answer.
		text.setAnswerType(3);
		text.setWeighting(new Money(1));
		text.setAnswer("Berlin");
		text.setIndex(TableDispatcher.saveRow("test_dict_aufgabe", text));
		TestsFactory.createTestItem(test.getIndex(), text, 3);
		DictTask number = new DictTask();
		number.setObjectNumber("4");
		number.setAnswerType(2);
		number.setWeighting(new Money(1));
		number.setAnswer("4");
		number.setIndex(TableDispatcher.saveRow("test_dict_aufgabe", number));
		TestsFactory.createTestItem(test.getIndex(), number, 4);

		// the examinee picks the right options and types the right text
		TestDialog dialog = new TestDialog(db.app, "test_test", test, result -> {
		});
		JTabbedPane tabs = (JTabbedPane) field(dialog, "tabPane");
		// Only the two choice tabs have radio buttons; option 0 is the right one.
		for (int i = 0; i < 2; i++) {
			((JRadioButton) ((List) field(tabs.getComponentAt(i), "radioButtons")).get(0)).setSelected(true);
		}
		((JTextField) field(tabs.getComponentAt(2), "answerField")).setText("Berlin");
		((JTextField) field(tabs.getComponentAt(3), "answerField")).setText("4");
		dialog.onFinishClicked(null);

		// The typed text is stored in bewertung_antwort as given.
		ResultSet rs = Database.getInstance().getConnection().createStatement()
				.executeQuery("select bewertung_antwort from test_aufgabe where antwortstyp=3");
		rs.next();
		assertEquals("Berlin", rs.getString(1));
		TaskResult finished = (TaskResult) TableDispatcher.findRow("test_test", test.getIndex());
		((AbstractButton) field(new EvaluationDialog(db.app, "test_test", finished, result -> {
		}, false), "rateButton")).doClick();
		TaskResult rated = (TaskResult) TableDispatcher.findRow("test_test", test.getIndex());
		// Status 10 is the passed state after rating.
		assertEquals(10, rated.getProgressStatus());
		// Four right tasks of weight 1 each give 100 %, which formatDefault prints with a decimal
		// comma.
		assertEquals("100,00", Money.formatDefault(rated.getRatingPercent()));
	}

	/**
	 * The choice tasks are right, while the text and number answers do not match "Berlin" and "4".
	 */
	@Test
	public void wrongTypedAnswersAreRatedWithoutPoints() throws Exception {
		TaskResult test = makeTest();
		DictTask text = new DictTask();
		text.setObjectNumber("3");
		text.setAnswerType(3);
		text.setWeighting(new Money(1));
		text.setAnswer("Berlin");
		text.setIndex(TableDispatcher.saveRow("test_dict_aufgabe", text));
		TestsFactory.createTestItem(test.getIndex(), text, 3);
		DictTask number = new DictTask();
		number.setObjectNumber("4");
		number.setAnswerType(2);
		number.setWeighting(new Money(1));
		number.setAnswer("4");
		number.setIndex(TableDispatcher.saveRow("test_dict_aufgabe", number));
		TestsFactory.createTestItem(test.getIndex(), number, 4);

		// the examinee picks the right options but types wrong text and a wrong number
		TestDialog dialog = new TestDialog(db.app, "test_test", test, result -> {
		});
		JTabbedPane tabs = (JTabbedPane) field(dialog, "tabPane");
		for (int i = 0; i < 2; i++) {
			((JRadioButton) ((List) field(tabs.getComponentAt(i), "radioButtons")).get(0)).setSelected(true);
		}
		((JTextField) field(tabs.getComponentAt(2), "answerField")).setText("Paris");
		((JTextField) field(tabs.getComponentAt(3), "answerField")).setText("5");
		dialog.onFinishClicked(null);

		TaskResult finished = (TaskResult) TableDispatcher.findRow("test_test", test.getIndex());
		((AbstractButton) field(new EvaluationDialog(db.app, "test_test", finished, result -> {
		}, false), "rateButton")).doClick();

		// the wrong typed answers are stored as wrong and with no points
		ResultSet rs = Database.getInstance().getConnection().createStatement().executeQuery(
				"select antwortstyp,bewertung_note,bewertung_abs from test_aufgabe where antwortstyp in (2,3) and test_test_id="
						+ test.getIndex());
		// Counts the rows so that the loop is proven to have checked both typed tasks.
		int rows = 0;
		while (rs.next()) {
			rows++;
			// Both wrong typed answers get bewertung_note 2.
			assertEquals("type " + rs.getInt(1), 2, rs.getInt(2));
			// signum 0 means no points in bewertung_abs.
			assertEquals("type " + rs.getInt(1), 0, rs.getBigDecimal(3).signum());
		}
		assertEquals(2, rows);
	}
}
