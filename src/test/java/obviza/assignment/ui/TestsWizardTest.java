package obviza.assignment.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.lang.reflect.Field;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JTable;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.Timeout;

import obviza.b.u.b.evaluation.EvaluationDialog;
import obviza.core.AppState;
import obviza.core.Database;
import obviza.core.Money;
import obviza.dict.AnswerDao;
import obviza.dict.TableDispatcher;
import obviza.dict.TestDao;
import obviza.dictionary.DictAnswer;
import obviza.dictionary.DictTask;
import obviza.dictionary.DictionarySet;
import obviza.dictionary.TaskResult;
import obviza.dictionary.TestAnswer;
import obviza.dictionary.UserRecord;
import obviza.schema.DatabaseUpgrader;
import obviza.settings2.DefaultDataInstaller;
import obviza.settings2.LoginService;
import obviza.table.db.H2Connection;
import obviza.ui2.AppDataPaths;

/**
 * Alle Tests: the create-tests wizard makes one test per chosen examinee with the tasks of the set;
 * a test whose right answers were chosen is graded as passed; without a set the wizard makes no
 * test and shows the set page again.
 */
public class TestsWizardTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	// a dialog left open would otherwise hold the run
	@Rule
	public Timeout timeout = Timeout.seconds(180);

	private AppState app;

	@Before
	public void createDatabase() throws Exception {
		AppDataPaths.overrideDir = folder.getRoot().getPath();
		app = new AppState();
		app.setActiveDb(0);
		H2Connection.connect();
		DefaultDataInstaller.initDatabase(Database.getInstance().getConnection(), "admin", "geheim");
		DatabaseUpgrader.upgradeIfNeeded(app);
		LoginService.login("admin", "geheim");
	}

	@After
	public void closeDatabase() {
		for (Window w : Window.getWindows()) {
			w.dispose();
		}
		H2Connection.disconnect();
	}

	private static Object field(Object owner, String name) throws Exception {
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	/** Waits for the wizard page of the given class to show. */
	private static <T extends JDialog> T waitFor(Class<T> type) throws Exception {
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

	private static void click(Object dialog, String button) throws Exception {
		((AbstractButton) field(dialog, button)).doClick();
	}

	/** A set with two single-choice tasks of weight 1, each with one right and one wrong answer. */
	private DictionarySet makeSet() throws Exception {
		DictionarySet set = new DictionarySet();
		set.setObjectNumber("S1");
		set.setName("Grundlagen");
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
		Thread wizard = new Thread(() -> TestsFactory.launch());
		wizard.start();
		boolean chooseSet = setFirstTime;
		while (true) {
			TaskSetDialog sets = waitFor(TaskSetDialog.class);
			if (chooseSet) {
				assertEquals(1, sets.table.getRowCount());
				sets.table.setRowSelectionInterval(0, 0);
			}
			click(sets, "nextButton");
			StrategyDialog strategy = waitFor(StrategyDialog.class);
			click(strategy, "nextButton");
			PrueflingSelectDialog examinees = waitFor(PrueflingSelectDialog.class);
			JTable users = (JTable) field(examinees, "table");
			users.setRowSelectionInterval(0, users.getRowCount() - 1);
			click(examinees, "nextButton");
			CreateTestDialog create = waitFor(CreateTestDialog.class);
			((AbstractButton) field(create, "openAfterCreateBox")).setSelected(false);
			click(create, "createButton");
			if (chooseSet) {
				break;
			}
			// without a set the wizard says so and shows page 1 again
			waitForMessage().dispose();
			chooseSet = true;
		}
		wizard.join(30000);
		assertFalse(wizard.isAlive());
	}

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

	private int count(String sql, int id) throws Exception {
		PreparedStatement ps = Database.getInstance().getConnection().prepareStatement(sql);
		ps.setInt(1, id);
		ResultSet rs = ps.executeQuery();
		rs.next();
		return rs.getInt(1);
	}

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

		runWizard(true);

		List<TaskResult> tests = tests();
		assertEquals(2, tests.size());
		List<Integer> users = new ArrayList<Integer>();
		for (TaskResult test : tests) {
			users.add(test.getUserId());
			assertEquals(set.getIndex(), test.getSetId());
			assertEquals(1, test.getProgressStatus());
			assertEquals(2, count("select count(*) from test_aufgabe where test_test_id=?", test.getIndex()));
			assertEquals(4, count("select count(*) from test_antwort where test_aufgabe_id in "
					+ "(select objid from test_aufgabe where test_test_id=?)", test.getIndex()));
		}
		assertTrue(users.contains(examinee.getIndex()));
		assertTrue(users.contains(app.getProfile().getIndex()));
	}

	@Test
	public void wizardWithoutSetMakesNoTestAndAsksForTheSet() throws Exception {
		DictionarySet set = makeSet();

		runWizard(false);

		List<TaskResult> tests = tests();
		// one examinee (admin): the first pass made nothing, the second the one test with the set
		assertEquals(1, tests.size());
		assertEquals(set.getIndex(), tests.get(0).getSetId());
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
		while (rs.next()) {
			TestAnswer answer = (TestAnswer) TableDispatcher.findRow("test_antwort", rs.getInt(1));
			answer.setEvaluated(true);
			AnswerDao.update(answer);
		}
		TestStatus.start(test);
		TestStatus.finish(test);

		List<Object> results = new ArrayList<Object>();
		EvaluationDialog rating = new EvaluationDialog(app, "test_test", test, results::add, false);
		click(rating, "rateButton");

		assertEquals(1, results.size());
		TaskResult stored = (TaskResult) TableDispatcher.findRow("test_test", test.getIndex());
		assertNotNull(stored.getRatingPercent());
		assertEquals(10, stored.getProgressStatus());
	}
}
