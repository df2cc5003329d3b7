/*
 * Exercises the test management UI: the create-tests wizard, the journal, a test's own tab and the
 * grading dialog, all against the rule's test database. The wizard's pages are modal, so
 * TestsFactory.launch runs on its own thread while the test thread polls Window.getWindows for
 * each page class and presses buttons it reads through StartDriver.field. Results are checked by
 * loading test_test rows through TableDispatcher and by count queries. After each test every open
 * window is disposed, so that a dialog left over by a failure cannot catch the next test's
 * polling.
 */
package obviza.assignment.ui;

import static obviza.StartDriver.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import obviza.StartDriver;
import obviza.TestDatabase;
import obviza.b.u.b.evaluation.EvaluationDialog;
import obviza.table.popup.EntryEditDialog;
import obviza.core.Database;
import obviza.core.Money;
import obviza.dict.AnswerDao;
import obviza.dict.TableDispatcher;
import obviza.dict.TestDao;
import obviza.dictionary.DictAnswer;
import obviza.dictionary.DictTask;
import obviza.dictionary.DictionarySet;
import obviza.dictionary.TaskResult;
import obviza.dictionary.TestStrategie;
import obviza.dictionary.TestStrategieStep;
import obviza.dictionary.TestAnswer;
import obviza.dictionary.TestTask;
import obviza.dictionary.UserRecord;

/**
 * Alle Tests: the journal and a test's own tab release new tests; the create-tests wizard makes one test per chosen
 * examinee with the tasks of the set (or those its strategy picks);
 * a test whose right answers were chosen is graded as passed; without a set the wizard makes no
 * test and shows the set page again; a test stays savable after its tasks were viewed.
 */
public class TestsWizardTest {

	/**
	 * db.app provides the application and its logged-in profile, which is one of the examinees the
	 * wizard lists.
	 */
	@Rule
	public TestDatabase db = new TestDatabase();

	// a dialog left open would otherwise hold the run
	@Rule
	public Timeout timeout = Timeout.seconds(180);

	/**
	 * Disposes all windows, including any modal page a failed test left open.
	 */
	@After
	public void closeDatabase() {
		for (Window w : Window.getWindows()) {
			w.dispose();
		}
	}

	/** Waits for the wizard page of the given class to show. */
	private static <T extends JDialog> T waitFor(Class<T> type) throws Exception {
		// At most 600 polls of 50 ms each, about 30 s, before it fails with the class name; the
		// first showing window of that class wins.
		for (int i = 0; i < 600; i++) {
			for (Window w : Window.getWindows()) {
				if (type.isInstance(w) && w.isShowing()) {
					return type.cast(w);
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError(type.getSimpleName() + " not shown");
	}

	/**
	 * doClick fires the button's listeners synchronously; if the button opens a modal dialog, the
	 * call blocks, which is why such clicks run on their own thread.
	 */
	private static void click(Object dialog, String button) throws Exception {
		((AbstractButton) field(dialog, button)).doClick();
	}

	/** A set with two single-choice tasks of weight 1, each with one right and one wrong answer. */
	private DictionarySet makeSet() throws Exception {
		// Tasks "1" and "2" each get two answers: a = 0 is the right one ("richtig n") and a = 1
		// the wrong one, so one set holds 2 tasks and 4 answers.
		DictionarySet set = new DictionarySet();
		set.setObjectNumber("S1");
		set.setName("Grundlagen");
		set.setCategory("Mathe");
		set.setSubcategory("Algebra");
		set.setIndex(TableDispatcher.saveRow("test_dict_set", set));
		for (int n = 1; n <= 2; n++) {
			DictTask task = new DictTask();
			task.setObjectNumber("" + n);
			task.setDictSetId(set.getIndex());
			task.setAnswerType(0);
			task.setWeighting(new Money(1));
			task.setDescription("Frage " + n);
			task.setIndex(TableDispatcher.saveRow("test_dict_aufgabe", task));
			for (int a = 0; a < 2; a++) {
				DictAnswer answer = new DictAnswer();
				answer.setDictTaskId(task.getIndex());
				answer.setAnswer(a == 0 ? "richtig " + n : "falsch " + n);
				answer.setCorrect(a == 0);
				TableDispatcher.saveRow("test_dict_antwort", answer);
			}
		}
		return set;
	}

	/**
	 * An active user saved in benutzer, who then shows up on the examinee page next to the profile
	 * user.
	 */
	private UserRecord makeUser(String login) throws Exception {
		UserRecord user = new UserRecord();
		user.setLoginName(login);
		user.setDisplayName(login);
		user.setActive(true);
		user.setIndex(TableDispatcher.saveRow("benutzer", user));
		return user;
	}

	/**
	 * Runs the wizard as the "new" button does: the set (or first none, then the set when page 1
	 * shows again), all tasks, every examinee listed, release now.
	 */
	private void runWizard(boolean setFirstTime) throws Exception {
		// launch does not return until the wizard ends, so the wizard runs on its own thread and
		// is joined at the end.
		Thread wizard = new Thread(() -> TestsFactory.launch());
		wizard.start();
		boolean chooseSet = setFirstTime;
		// With setFirstTime true there is one pass. With false, the first pass leaves the set
		// unchosen, creation ends in a message that is disposed, and the second pass chooses the
		// set.
		while (true) {
			TaskSetDialog sets = waitFor(TaskSetDialog.class);
			if (chooseSet) {
				// Exactly one set row is expected: the one makeSet created.
				assertEquals(1, sets.table.getRowCount());
				sets.table.setRowSelectionInterval(0, 0);
			}
			click(sets, "nextButton");
			StrategyDialog strategy = waitFor(StrategyDialog.class);
			click(strategy, "nextButton");
			PrueflingSelectDialog examinees = waitFor(PrueflingSelectDialog.class);
			JTable users = (JTable) field(examinees, "table");
			// Selects every listed examinee, so each of them gets a test.
			users.setRowSelectionInterval(0, users.getRowCount() - 1);
			click(examinees, "nextButton");
			CreateTestDialog create = waitFor(CreateTestDialog.class);
			((AbstractButton) field(create, "openAfterCreateBox")).setSelected(false);
			// Creates the tests; on the pass without a set, a message appears here instead.
			click(create, "createButton");
			if (chooseSet) {
				break;
			}
			// without a set the wizard says so and shows page 1 again
			waitForMessage().dispose();
			chooseSet = true;
		}
		// Waits up to 30 s for the wizard thread to finish, then fails if it is still running.
		wizard.join(30000);
		assertFalse(wizard.isAlive());
	}

	/**
	 * Finds any showing JDialog that is none of the four wizard pages, within the same 30 s limit
	 * as waitFor.
	 */
	private static JDialog waitForMessage() throws Exception {
		for (int i = 0; i < 600; i++) {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing() && !(w instanceof TaskSetDialog)
						&& !(w instanceof StrategyDialog) && !(w instanceof PrueflingSelectDialog)
						&& !(w instanceof CreateTestDialog)) {
					return (JDialog) w;
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no message shown");
	}

	/**
	 * Returns the first column of the single row that a count(*) query with one int parameter
	 * yields.
	 */
	private int count(String sql, int id) throws Exception {
		PreparedStatement ps = Database.getInstance().getConnection().prepareStatement(sql);
		ps.setInt(1, id);
		ResultSet rs = ps.executeQuery();
		rs.next();
		return rs.getInt(1);
	}

	/**
	 * Loads every test_test row, in objid order, as a TaskResult.
	 */
	private List<TaskResult> tests() throws Exception {
		List<TaskResult> tests = new ArrayList<TaskResult>();
		PreparedStatement ps = Database.getInstance().getConnection()
				.prepareStatement("select objid from test_test order by objid");
		ResultSet rs = ps.executeQuery();
		while (rs.next()) {
			tests.add((TaskResult) TableDispatcher.findRow("test_test", rs.getInt(1)));
		}
		return tests;
	}

	@Test
	public void wizardGivesEachChosenExamineeATestWithTheSetsTasks() throws Exception {
		DictionarySet set = makeSet();
		UserRecord examinee = makeUser("pruefling");

		// Two examinees are listed: the user made above and the logged-in profile.
		runWizard(true);

		List<TaskResult> tests = tests();
		// One test per selected examinee, so two tests.
		assertEquals(2, tests.size());
		List<Integer> users = new ArrayList<Integer>();
		for (TaskResult test : tests) {
			users.add(test.getUserId());
			assertEquals(set.getIndex(), test.getSetId());
			// the picked list row holds only some columns; the test takes the whole set
			assertEquals("S1 Mathe Algebra", test.getSetNumber() + " " + test.getSetCategory() + " " + test.getSetSubcategory());
			// Status 1 is the value the journal test below counts as released, and it is what
			// "release now" is expected to leave.
			assertEquals(1, test.getProgressStatus());
			// Both tasks of the set are copied, and with them 2 × 2 = 4 answers.
			assertEquals(2, count("select count(*) from test_aufgabe where test_test_id=?", test.getIndex()));
			assertEquals(4, count("select count(*) from test_antwort where test_aufgabe_id in "
					+ "(select objid from test_aufgabe where test_test_id=?)", test.getIndex()));
		}
		assertTrue(users.contains(examinee.getIndex()));
		assertTrue(users.contains(db.app.getProfile().getIndex()));
	}

	@Test
	public void wizardWithoutSetMakesNoTestAndAsksForTheSet() throws Exception {
		DictionarySet set = makeSet();

		// Only the profile user exists here, so the pass that does choose the set creates one
		// test.
		runWizard(false);

		List<TaskResult> tests = tests();
		// one examinee (admin): the first pass made nothing, the second the one test with the set
		assertEquals(1, tests.size());
		assertEquals(set.getIndex(), tests.get(0).getSetId());
	}

	@Test
	public void strategyStepTakesAsManyTasksOfItsTypeAsItsCount() throws Exception {
		// The set's two tasks get "Rechnen" and "Lesen" in objid order, and a third "Rechnen" task
		// is added, so two of the three tasks qualify for the step.
		DictionarySet set = makeSet();
		// a third task; two of the three are of type "Rechnen"
		String[] types = { "Rechnen", "Lesen", "Rechnen" };
		PreparedStatement tasks = Database.getInstance().getConnection()
				.prepareStatement("select objid from test_dict_aufgabe where test_dict_set_id=? order by objid");
		tasks.setInt(1, set.getIndex());
		ResultSet rs = tasks.executeQuery();
		int n = 0;
		while (rs.next()) {
			DictTask task = (DictTask) TableDispatcher.findRow("test_dict_aufgabe", rs.getInt(1));
			// Only two rows exist at this point, so n runs 0 and 1 and types[2] is used for the
			// third task below.
			task.setType(types[n++]);
			TableDispatcher.updateRow("test_dict_aufgabe", task);
		}
		DictTask third = new DictTask();
		third.setObjectNumber("3");
		third.setDictSetId(set.getIndex());
		third.setType(types[2]);
		third.setWeighting(new Money(1));
		TableDispatcher.saveRow("test_dict_aufgabe", third);

		TestStrategie strategy = new TestStrategie();
		strategy.setNumber("ST1");
		strategy.setName("Ein Rechnen");
		strategy.setIndex(TableDispatcher.saveRow("test_strategie", strategy));
		TestStrategieStep step = new TestStrategieStep();
		step.setStrategyId(strategy.getIndex());
		step.setPosition(1);
		step.setMaxCount("1");
		step.setConditionType("Rechnen");
		// The step has empty threshold and weight operators, so only its type condition and its
		// count of "1" decide which tasks are taken.
		step.setThresholdOperator1("");
		step.setThresholdOperator2("");
		step.setWeightOperator1("");
		step.setWeightOperator2("");
		TableDispatcher.saveRow("test_strategie_step", step);

		Thread wizard = new Thread(() -> TestsFactory.launch());
		wizard.start();
		TaskSetDialog sets = waitFor(TaskSetDialog.class);
		sets.table.setRowSelectionInterval(0, 0);
		click(sets, "nextButton");
		StrategyDialog strategyPage = waitFor(StrategyDialog.class);
		// the folder button opens the strategy picker, which is modal
		Thread browse = new Thread(() -> {
			try {
				click(strategyPage, "browseButton");
			} catch (Exception e) {
			}
		});
		browse.start();
		EntryEditDialog picker = waitFor(EntryEditDialog.class);
		// The picker's table sits inside its panel field, so it is reached in two reflective
		// steps.
		JTable strategies = (JTable) field(field(picker, "panel"), "table");
		assertEquals(1, strategies.getRowCount());
		strategies.setRowSelectionInterval(0, 0);
		picker.applyEntry();
		browse.join(10000);
		// After the pick, the strategy page shows the chosen strategy's number.
		assertEquals("ST1", strategyPage.numberField.getText());
		click(strategyPage, "nextButton");
		PrueflingSelectDialog examinees = waitFor(PrueflingSelectDialog.class);
		((JTable) field(examinees, "table")).setRowSelectionInterval(0, 0);
		click(examinees, "nextButton");
		CreateTestDialog create = waitFor(CreateTestDialog.class);
		((AbstractButton) field(create, "openAfterCreateBox")).setSelected(false);
		click(create, "createButton");
		wizard.join(30000);

		List<TaskResult> tests = tests();
		assertEquals(1, tests.size());
		int id = tests.get(0).getIndex();
		// Of the two "Rechnen" tasks only one is taken, and no other task is added.
		assertEquals(1, count("select count(*) from test_aufgabe where test_test_id=?", id));
		assertEquals(1, count("select count(*) from test_aufgabe where typ='Rechnen' and test_test_id=?", id));
	}

	@Test
	public void journalReleasesSelectedNewTests() throws Exception {
		int me = db.app.getProfile().getIndex();
		// Two new tests (status 0) and one with status 5, all belonging to the profile user.
		for (int status : new int[] { 0, 0, 5 }) {
			TaskResult test = new TaskResult();
			test.setUserId(me);
			test.setProgressStatus(status);
			TableDispatcher.saveRow("test_test", test);
		}
		TestTabPanel allTests = new TestTabPanel(db.app);
		allTests.reloadJournal();
		TestPanel journal = (TestPanel) field(allTests, "journalController");
		assertEquals(3, journal.table.getRowCount());
		// the release button is enabled only while all selected tests are new
		journal.table.setRowSelectionInterval(0, journal.table.getRowCount() - 1);
		// The selection includes the status 5 test, which keeps the release button disabled.
		assertFalse(journal.releaseButton.isEnabled());
		journal.table.clearSelection();
		// Selects only the rows whose test is still new.
		for (int row = 0; row < journal.table.getRowCount(); row++) {
			if (((TaskResult) journal.model.getRow(row)).getProgressStatus() == 0) {
				journal.table.addRowSelectionInterval(row, row);
			}
		}
		assertTrue(journal.releaseButton.isEnabled());

		// the release button reports the count in a message
		List<String> shown = StartDriver.answering(() -> journal.releaseButton.doClick(), "weiter", "Weiter");
		// The first message shown must end with the number of released tests, here " 2".
		assertTrue(shown.toString(), shown.get(0).endsWith(" 2"));

		int released = 0;
		int started = 0;
		for (TaskResult test : tests()) {
			// Both new tests must now have status 1, while the status 5 test stays as it was.
			released += test.getProgressStatus() == 1 ? 1 : 0;
			started += test.getProgressStatus() == 5 ? 1 : 0;
		}
		assertEquals(2, released);
		assertEquals(1, started);
	}

	@Test
	public void testOpenedInItsTabIsReleasedThere() throws Exception {
		TaskResult test = new TaskResult();
		test.setUserId(db.app.getProfile().getIndex());
		test.setProgressStatus(0);
		test.setIndex(TableDispatcher.saveRow("test_test", test));
		TestTabPanel allTests = new TestTabPanel(db.app);
		allTests.reloadJournal();
		// openTab appends an editor tab, so the last tab is taken as the one for this test.
		allTests.openTab(test);
		JTabbedPane tabs = (JTabbedPane) field(allTests, "tabbedPane");
		TaskSetEditorPanel editor = (TaskSetEditorPanel) tabs.getComponentAt(tabs.getTabCount() - 1);
		AbstractButton release = (AbstractButton) field(field(editor, "assignmentPanel"), "releaseButton");
		assertTrue(release.isEnabled());

		release.doClick();

		// The status is read back from the database, so it was stored and not only changed on the
		// object; the button then turns off.
		assertEquals(1, ((TaskResult) TableDispatcher.findRow("test_test", test.getIndex())).getProgressStatus());
		assertFalse(release.isEnabled());
	}

	@Test
	public void testStaysSavableAfterViewingItsTasks() throws Exception {
		TaskResult test = new TaskResult();
		test.setUserId(db.app.getProfile().getIndex());
		test.setObjectNumber("T1");
		test.setIndex(TableDispatcher.saveRow("test_test", test));
		// Two tasks at positions 1 and 2, giving the task table two rows to view.
		for (int n = 1; n <= 2; n++) {
			TestTask task = new TestTask();
			task.setTestId(test.getIndex());
			task.setPosition(n);
			TableDispatcher.saveRow("test_aufgabe", task);
		}
		TestTabPanel allTests = new TestTabPanel(db.app);
		allTests.reloadJournal();
		allTests.openTab(test);
		JTabbedPane tabs = (JTabbedPane) field(allTests, "tabbedPane");
		TaskSetEditorPanel editor = (TaskSetEditorPanel) tabs.getComponentAt(tabs.getTabCount() - 1);
		JTable tasks = (JTable) field(field(editor, "taskPanel"), "table");
		AbstractButton view = (AbstractButton) field(field(editor, "taskPanel"), "viewButton");

		// view row 0, close, view row 1, then speichern: each save keeps the test's lock
		List<String> shown = new ArrayList<String>();
		// Each view opens a message that is answered with "schliessen" before the next row is
		// chosen.
		for (int row = 0; row < 2; row++) {
			tasks.setRowSelectionInterval(row, row);
			shown.addAll(StartDriver.answering(view::doClick, "schliessen"));
		}
		shown.addAll(StartDriver.answering(() -> editor.onSave(null)));
		// A message about a "Transaktion" would show that a save lost the test's lock.
		assertFalse(shown.toString(), shown.toString().contains("Transaktion"));
	}

	@Test
	public void aTestFinishedAMonthAfterItsStartStoresItsDurationInMinutes() throws Exception {
		makeSet();
		runWizard(true);
		TaskResult test = tests().get(0);

		// start sets the start time, which the next line moves 30 days back before finish computes
		// the duration.
		TestStatus.start(test);
		// The 30L makes the product a long: 30 × 24 × 60 × 60 × 1000 = 2592000000, more than int
		// can hold.
		test.setProgressStarted(new java.sql.Timestamp(System.currentTimeMillis() - 30L * 24 * 60 * 60 * 1000));
		TestStatus.finish(test);

		// 30 days are 43200 minutes; a started minute counts as one more
		TaskResult stored = (TaskResult) TableDispatcher.findRow("test_test", test.getIndex());
		assertEquals("43201", stored.getProgressDuration());
	}

	@Test
	public void rightAnswersGradeTheTestAsPassed() throws Exception {
		makeSet();
		runWizard(true);
		TaskResult test = tests().get(0);

		// the examinee chooses the right answer of each task and finishes the test
		PreparedStatement ps = Database.getInstance().getConnection().prepareStatement(
				"select objid from test_antwort where richtig=true and test_aufgabe_id in "
						+ "(select objid from test_aufgabe where test_test_id=?)");
		ps.setInt(1, test.getIndex());
		ResultSet rs = ps.executeQuery();
		// Marks as chosen each right answer of the test's tasks, one per task, two in all.
		while (rs.next()) {
			TestAnswer answer = (TestAnswer) TableDispatcher.findRow("test_antwort", rs.getInt(1));
			answer.setEvaluated(true);
			AnswerDao.update(answer);
		}
		TestStatus.start(test);
		TestStatus.finish(test);

		List<Object> results = new ArrayList<Object>();
		// results::add collects whatever the dialog passes to its callback, so the size shows how
		// often it was called.
		EvaluationDialog rating = new EvaluationDialog(db.app, "test_test", test, results::add, false);
		click(rating, "rateButton");

		// Rating calls back once, and the stored test then has a percentage and status 10.
		assertEquals(1, results.size());
		TaskResult stored = (TaskResult) TableDispatcher.findRow("test_test", test.getIndex());
		assertNotNull(stored.getRatingPercent());
		assertEquals(10, stored.getProgressStatus());
	}
}
