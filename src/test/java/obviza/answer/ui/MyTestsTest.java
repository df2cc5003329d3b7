/*
 * Checks that the Meine Tests table of DataTablePanel holds only released tests (progress status
 * 1) of the logged-in user.
 */
package obviza.answer.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import obviza.TestDatabase;
import obviza.dict.TableDispatcher;
import obviza.dictionary.TaskResult;

/**
 * Meine Tests: the tab lists the released tests of the logged-in user only.
 */
public class MyTestsTest {

	@Rule
	public TestDatabase db = new TestDatabase();

	@Rule
	public Timeout timeout = Timeout.seconds(180);

	/**
	 * Stores a test row with just a number, an owner and a progress status, the three fields that
	 * the filter depends on.
	 */
	private void addTest(String number, int userId, int status) throws Exception {
		TaskResult test = new TaskResult();
		test.setObjectNumber(number);
		test.setUserId(userId);
		test.setProgressStatus(status);
		TableDispatcher.saveRow("test_test", test);
	}

	@Test
	public void listsOnlyReleasedTestsOfTheLoggedInUser() throws Exception {
		// The profile's index serves as the user id of the tests.
		int me = db.app.getProfile().getIndex();
		// T1 meets both conditions; T2 is the user's own but has status 0, and T3 is released but
		// belongs to another id.
		addTest("T1", me, 1);
		addTest("T2", me, 0);
		addTest("T3", me + 1, 1);

		// The constructor alone fills the model; no refresh call is made.
		DataTablePanel myTests = new DataTablePanel(db.app);

		assertEquals(1, myTests.tableModel.getRowCount());
		assertEquals("T1", ((TaskResult) myTests.tableModel.getRow(0)).getObjectNumber());
	}
}
