/*
 * Runs a four-page wizard that creates tests: a task set, a selection strategy, the candidate
 * users and the creation options, followed by writing the records. runSteps loops on the state
 * field and shows the dialog for the current page. nextStep and previousStep shift the state by
 * one page, and confirmCancel sets it to 0 to stop. At state 5, generateTests checks each page
 * again, creates one TaskResult per selected user and copies dictionary tasks and their answers
 * into it, either all of them or as chosen by the steps of the strategy.
 */
package obviza.assignment.ui;

import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.Money;
import obviza.dict.AnswerDao;
import obviza.dict.AntwortDao;
import obviza.dict.DictSetDao;
import obviza.dict.TaskDao;
import obviza.dict.TestDao;
import obviza.dict.TestStrategieStepDao;
import obviza.dict.TestTaskDao;
import obviza.dict.UserDao;
import obviza.dictionary.DictAnswer;
import obviza.dictionary.DictTask;
import obviza.dictionary.DictionarySet;
import obviza.dictionary.TaskResult;
import obviza.dictionary.TestAnswer;
import obviza.dictionary.TestStrategie;
import obviza.dictionary.TestStrategieStep;
import obviza.dictionary.TestTask;
import obviza.dictionary.UserRecord;
import obviza.core.Translator.Messages;
import obviza.table.popup.DialogUtils;
import obviza.settings2.NumberGenerator;
import obviza.ui3.CommonUtil;

public class TestsFactory {

  private int state = 1; // 0 = abbruch, 1-4 = dialogseiten, 5 = tests erzeugen

  /**
   * Each dialog is created on its first visit and then reused, so a page shown again is the same
   * dialog instance.
   */
  private TaskSetDialog selectionDialog = null;
  private StrategyDialog strategyDialog = null;
  private PrueflingSelectDialog dictSetDialog = null;
  private CreateTestDialog confirmDialog = null;

  /**
   * startet den assistenten zum erzeugen von tests
   */
  public static void launch() {
    TestsFactory tf = new TestsFactory();
    tf.runSteps();
  }

  /**
   * Tests written in the current state-5 pass; if the confirm page asks for it, every one of them
   * is opened in the session.
   */
  private List createdTests;

  private void runSteps() {
    // After a dialog is hidden, the loop shows the page that state names at that point; only state
    // 0 or a successful generation at state 5 leaves it.
    while (state != 0) {

      if (state == 1) {
        if (selectionDialog == null) {
          selectionDialog = new TaskSetDialog(this);
        }
        DialogUtils.centerDialog(selectionDialog);
        selectionDialog.setVisible(true);

      } else if (state == 2) {
        // Seite 2.
        if (strategyDialog == null) {
          strategyDialog = new StrategyDialog(this);
        }
        DialogUtils.centerDialog(strategyDialog);
        strategyDialog.setVisible(true);

      } else if (state == 3) {
        // Seite 3.
        if (dictSetDialog == null) {
          dictSetDialog = new PrueflingSelectDialog(this);
        }
        DialogUtils.centerDialog(dictSetDialog);
        dictSetDialog.setVisible(true);

      } else if (state == 4) {
        // Seite 4.
        if (confirmDialog == null) {
          confirmDialog = new CreateTestDialog(this);
        }
        DialogUtils.centerDialog(confirmDialog);
        confirmDialog.setVisible(true);

      } else if (state == 5) {
        ////////////////////
        // konfiguration erledigt test erzeugen
        ////////////////////
        // Seite 5.
        createdTests = new ArrayList();
        // A false result means either a page failed validation and state points back at that page,
        // or an error set state to 0; in both cases the loop continues from there.
        if (generateTests()) {
          if (confirmDialog.isOpenAfterCreate()) {
            Iterator i = createdTests.iterator();
            while (i.hasNext()) {
              TaskResult test = (TaskResult) i.next();
              AppState.getInstance().getSessionInfo().openTest(test);
            }
          }
          System.out.println("Exit TestsFactory");
          break;

        }

      } else {
        AppState.getInstance().showError("Unerwarteter Fehler in TestsFactory-67.");
      }
    } // end_while
  } // end_runSteps

  /////////////////
  // METHODEN
  /////////////////
  /**
   * erzeugt die tests und schreibt sie in die datenbank ... <br />
   * hört auf die einstellungen des assistenten... <br />
   * ist eine seite ungültig, wird sie erneut angezeigt
   */
  private boolean generateTests() {
    // Pages are checked again in order, and the first invalid one becomes the current page so the
    // loop shows it again.
    if (selectionDialog.canClose() != true) {
      state = 1;
      return false;
    }
    if (strategyDialog.isStrategyValid() != true) {
      state = 2;
      return false;
    }
    if (dictSetDialog.validateSelection() != true) {
      state = 3;
      return false;
    }
    if (confirmDialog.validateInput() != true) {
      state = 4;
      return false;
    }

    AppState.getInstance();

    try {
      // The picked list row holds only the list columns, so the set is read in full.
      DictionarySet set = DictSetDao.findById(selectionDialog.getSelectedSet().getIndex());
      // loop over users: create test with properties from confirm page
      Iterator i = dictSetDialog.getSelected().iterator();
      while (i.hasNext()) {
        // The selections are user ids as Integer; an id with no user record is skipped and gets no
        // test.
        Integer userId = (Integer) i.next();
        UserRecord user = UserDao.findById(userId.intValue());

        if (user == null) {
          continue;
        }
        // The test record is written even when the set lookup returned null; only task copying is
        // skipped then.
        int testId = createTestRecord(user, set);
        if (set == null) {
          continue;
        }
        // create all aufgaben, or if strategy observen
        distributeTasks(testId, set);
      } // end_while
      // An AppException for any user stops the loop. Tests already written for earlier users stay
      // in the database, and state 0 ends the wizard.
      return true;
    } catch (AppException ex) {
      AppState.getInstance().showException(ex);
      state = 0;
      return false;
    }
  } // end_genrateTests

  /**
   * Builds the test row for one candidate by copying the user's identity fields and the set's
   * descriptive fields, and by taking the validity dates and pass threshold from the confirm page.
   * It then inserts the row, stores the generated id on the object and adds it to createdTests.
   */
  private int createTestRecord(UserRecord person, DictionarySet set)
          throws AppException {
    TaskResult test = new TaskResult();

    Timestamp now = new Timestamp(System.currentTimeMillis());

    test.setCreated(now);
    test.setUpdated(now);

    // The object number comes from the number generator for test_test and is also used in the
    // description, which is the translated "test" text, a space and this number.
    String objectNumber = NumberGenerator.nextObjectNumber("test_test");
    test.setObjectNumber(objectNumber);

    test.setUserId(AppState.getInstance().getProfile().getUserId());
    test.setSetId(AppState.getInstance().getProfile().getUserId());
    // test name & note beschreibung
    test.setDescription(Messages.getString("test") + " " + objectNumber);
    test.setNote("");

    test.setUserId(person.getId());
    test.setUserNumber(person.getObjectNumber());
    test.setUserSalutation(person.getSalutation());
    test.setUserName1(person.getName1());
    test.setUserName2(person.getName2());
    test.setUserName3(person.getName3());
    test.setUserGroup(person.getGroup());
    test.setDisplayName(person.getDisplayName());
    test.setLoginName(person.getLoginName());
    test.setValidFrom(confirmDialog.getFromDate());
    test.setValidUntil(confirmDialog.getToDate());
    test.setRatingLimit(confirmDialog.getPassThreshold());

    // A null set still gives a test, with set id 0 and empty set texts.
    if (set == null) {
      test.setSetId(0);
      test.setSetNumber("");
      test.setSetName("");
      test.setSetCategory("");
      test.setSetSubcategory("");
      test.setSetDescription("");
    } else {
      test.setSetId(set.getId());
      test.setSetNumber(set.getNumber());
      test.setSetName(set.getName());
      test.setSetCategory(set.getCategory());
      test.setSetSubcategory(set.getSubcategory());
      test.setSetDescription(set.getDescription());
    }

    // Releasing at once uses the same code 1, label and timestamp as TestStatus.release; otherwise
    // the test starts at code 0.
    if (confirmDialog.isReleaseNow()) {
      test.setProgressStatus(1);
      test.setProgressStatusText(Messages.getString("freigegeben"));
      test.setProgressReleased(now);
    } else {
      test.setProgressStatus(0);
      test.setProgressStatusText(Messages.getString("erstellt"));
    }

    test.setShowTasks(true);

    // The id returned by the insert is needed before any task rows can be linked to this test.
    int testId = TestDao.insert(test);

    test.setId(testId);

    createdTests.add(test);

    return testId;
  } // end_createTestRecord

  /**
   * If neither option on the strategy page is chosen, the test gets no tasks.
   */
  private void distributeTasks(int testId, DictionarySet set)
          throws AppException {
    // create all aufgaben, or if strategy observen
    // aufgaben hinzufügen, > strategie beachten
    if (strategyDialog.isAllTasksSelected()) {
      assignAllTasks(testId, set);
    } else if (strategyDialog.isUseStrategySelected()) {
      TestStrategie strategy = strategyDialog.getSelectedStrategy();
      assignByStrategy(testId, set, strategy);
    }
  }

  private void assignAllTasks(int testId, DictionarySet dictSet)
          throws AppException {
// liste von aufgaben in richtiger sortierung
    List conditions = new ArrayList();
    conditions.add("test_dict_set_id=" + dictSet.getId());
    // Sorting by length and then by value puts numbers stored as text in numeric order, for
    // example 2, 10, 100; sorting by value alone would put 10 before 2.
    String ordering = "length(objnummer),objnummer";
    List tasks = TaskDao.findSorted(conditions, ordering, -1);
    Iterator i = tasks.iterator();
    // Positions start at 1 and follow the sorted order.
    int count = 1;
    while (i.hasNext()) {
      DictTask task = (DictTask) i.next();
      createTestItem(testId, task, count++);
    }
  }

  private void assignByStrategy(int testId, DictionarySet dictSet,
          TestStrategie strategy)
          throws AppException {
    // liste von aufgaben in richtiger sortierung
    List conditions = new ArrayList();
    conditions.add("test_dict_set_id=" + dictSet.getId());
    String ordering = "length(objnummer),objnummer";
    List tasks = TaskDao.findSorted(conditions, ordering, -1);

    // forderung(logischer block) der strategie
    // absteigend für-next oder while
    // unterfunktion welche einzeldne anforderungen des blockes
    // abarbeitet und dabei einen task aus der heesamtmenge entfernt
    // aufgabe hinzugefügt (snapshot)

    conditions = new ArrayList();
    conditions.add("test_strategie_id=" + strategy.getId());
    ordering = "pos";
    List steps = TestStrategieStepDao.findStepsByConditions(conditions, ordering, -1);

    // Steps run in pos order, and each one takes matching tasks from the remaining pool. Every
    // task taken is removed from the pool so a later step cannot add it again, and positions carry
    // on across steps.
    Iterator i = steps.iterator();
    int position = 1;
    while (i.hasNext()) {
      TestStrategieStep step = (TestStrategieStep) i.next();

      // take all tasks matching
      List matching = new ArrayList();
      Iterator j = tasks.iterator();
      while (j.hasNext()) {
        DictTask task = (DictTask) j.next();
        if (matchesRule(step, task)) {
          matching.add(task);
        }
      }

      // ohne gültige anzahl, oder zu wenig treffer, alle passenden übernehmen
      int maxCount = CommonUtil.parseIntOrDefault(step.getMaxCount(), 0);
      // Example: with 5 matches, a maximum of 3 takes 3 random tasks, while a maximum of 5, 8 or 0
      // takes all 5 in pool order.
      if (maxCount < 1 || maxCount >= matching.size()) {
        // select all matching
        j = matching.iterator();
        while (j.hasNext()) {
          DictTask task = (DictTask) j.next();
          createTestItem(testId, task, position++);
          // The task object comes from the same list, so List.remove finds it and takes it out of
          // the pool.
          tasks.remove(task);
        }
      } else {
        // passende aufgaben mischen, anzahl auswählen
        Collections.shuffle(matching);
        for (int k = 0; k < maxCount; k++) {
          DictTask task = (DictTask) matching.get(k);
          createTestItem(testId, task, position++);
          tasks.remove(task);
        }
      }
    }
  } //end_assignByStrategy

  /**
   * A task must pass every condition of the step that has a non-empty operator. The type must
   * match exactly, the difficulty is compared with up to two integer thresholds, and the weighting
   * with up to two Money thresholds. An operator other than the five listed accepts the task. Two
   * difficulty conditions form a range: ">=" 2 and "<" 5 accept difficulties 2, 3 and 4.
   */
  private boolean matchesRule(TestStrategieStep step, DictTask task) {
    String operator;
    Money thresh;
    int thresH;

    // check aufgabentyp
    operator = step.getConditionType();
    if (!operator.isEmpty() && !task.getType().equals(operator)) {
      return false;
    }

    // check difficulty
    operator = step.getThresholdOperator1();
    if (!operator.isEmpty()) {
      thresH = CommonUtil.parseIntOrDefault(step.getThresholdValue1(), 0);
      if (operator.equals(">")) {
        if (task.getDifficulty() <= thresH) {
          return false;
        }
      } else if (operator.equals(">=")) {
        if (task.getDifficulty() < thresH) {
          return false;
        }
      } else if (operator.equals("=")) {
        if (task.getDifficulty() != thresH) {
          return false;
        }
      } else if (operator.equals("<")) {
        if (task.getDifficulty() >= thresH) {
          return false;
        }
      } else if (operator.equals("<=")) {
        if (task.getDifficulty() > thresH) {
          return false;
        }
      }
    }
    operator = step.getThresholdOperator2();
    if (!operator.isEmpty()) {
      thresH = CommonUtil.parseIntOrDefault(step.getThresholdValue2(), 0);
      if (operator.equals(">")) {
        if (task.getDifficulty() <= thresH) {
          return false;
        }
      } else if (operator.equals(">=")) {
        if (task.getDifficulty() < thresH) {
          return false;
        }
      } else if (operator.equals("=")) {
        if (task.getDifficulty() != thresH) {
          return false;
        }
      } else if (operator.equals("<")) {
        if (task.getDifficulty() >= thresH) {
          return false;
        }
      } else if (operator.equals("<=")) {
        if (task.getDifficulty() > thresH) {
          return false;
        }
      }
    }

    // check wichtigkeit
    operator = step.getWeightOperator1();
    if (!operator.isEmpty()) {
      thresh = step.getWeightValue1();
      if (operator.equals(">")) {
        // The weighting is compared with Money methods: ">=" is written as "not less than" and
        // "<=" as "not greater than".
        if (task.getWeighting().isGreaterThan(thresh) != true) {
          return false;
        }
      } else if (operator.equals(">=")) {
        if (task.getWeighting().isLessThan(thresh)) {
          return false;
        }
      } else if (operator.equals("=")) {
        if (task.getWeighting().isEqualTo(thresh) != true) {
          return false;
        }
      } else if (operator.equals("<")) {
        if (task.getWeighting().isLessThan(thresh) != true) {
          return false;
        }
      } else if (operator.equals("<=")) {
        if (task.getWeighting().isGreaterThan(thresh)) {
          return false;
        }
      }
    }
    operator = step.getWeightOperator2();
    if (!operator.isEmpty()) {
      thresh = step.getWeightValue2();
      if (operator.equals(">")) {
        if (task.getWeighting().isGreaterThan(thresh) != true) {
          return false;
        }
      } else if (operator.equals(">=")) {
        if (task.getWeighting().isLessThan(thresh)) {
          return false;
        }
      } else if (operator.equals("=")) {
        if (task.getWeighting().isEqualTo(thresh) != true) {
          return false;
        }
      } else if (operator.equals("<")) {
        if (task.getWeighting().isLessThan(thresh) != true) {
          return false;
        }
      } else if (operator.equals("<=")) {
        if (task.getWeighting().isGreaterThan(thresh)) {
          return false;
        }
      }
    }

    return true;
  } //end_matchesRule

  /**
   * einzelne aufgaben in den test kopieren
   */
  public static void createTestItem(int testId, DictTask task, int pos)
          throws AppException {
    // test from task template
    TestTask test = new TestTask();
    // The task's values are copied into the test task rather than referenced, so the test keeps
    // the values the dictionary task had when the test was created.
    test.setTestId(testId);
    Timestamp now = new Timestamp(System.currentTimeMillis());
    test.setCreatedAt(now);
    test.setUpdatedAt(now);
    test.setTaskNumber(task.getObjectNumber());
    test.setPosition(pos);
    test.setType(task.getType());
    test.setDifficulty(task.getDifficulty());
    test.setWeighting(task.getWeighting());
    test.setDescription(task.getDescription());
    test.setAnswerType(task.getAnswerType());
    test.setAnswer(task.getAnswer());
    test.setComment(task.getComment());
    // The saved id is what links each copied answer to this test task.
    int testTaskId = TestTaskDao.save(test);

    List conditions = new ArrayList();
    conditions.add("test_dict_aufgabe_id=" + task.getId());
    String ordering = "antwort";
    // Answers are copied in order of their answer text together with their correct flag, and all
    // get the same timestamp as the task.
    List answers = AntwortDao.findAnswersOrdered(conditions, ordering, -1);
    Iterator i = answers.iterator();
    while (i.hasNext()) {
      DictAnswer a = (DictAnswer) i.next();
      TestAnswer mapdata = new TestAnswer();
      mapdata.setTestTaskId(testTaskId);
      mapdata.setCreatedAt(now);
      mapdata.setUpdatedAt(now);
      mapdata.setAnswer(a.getAnswer());
      mapdata.setCorrect(a.isCorrect());
      AnswerDao.save(mapdata);
    }
  } // end_createTestItem

  /**
   * Moving from page 4 to 5 makes runSteps generate the tests on its next pass.
   */
  void nextStep() {
    state++;
  }

  /**
   * Stepping back from page 1 gives 0, which runSteps treats like a cancel.
   */
  void previousStep() {
    state--;
  }

  public TaskSetDialog getSelectionDialog() {
    return selectionDialog;
  }

  /**
   * Escape pressed while the dialog window has focus, and the window's close button, both lead to
   * confirmCancel for this dialog.
   */
  public void bindCancel(final JDialog dialog) {
    ActionListener a = new EscapeKeyListener(this, dialog);
    KeyStroke k = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
    dialog.getRootPane().registerKeyboardAction(a, k, JComponent.WHEN_IN_FOCUSED_WINDOW);
    dialog.addWindowListener(new WindowCloseListener(this, dialog));
  }

  final void confirmCancel(JDialog dialog) {
    // abbruch bestätigen
    // message box
    String message = Messages.getString("wollen_sie_wirklich_den_vorgang_abbrechen");
    String title = AppState.getInstance().translate("bestaetigung");
    int confirm = AppState.getInstance().askConfirmation(null, message, title,
            JOptionPane.YES_NO_OPTION);
    dialog.repaint();
    // Only 0, the value of JOptionPane's YES_OPTION, ends the wizard and hides the dialog; any
    // other answer leaves the page open.
    if (confirm == 0) {
      state = 0;
      dialog.setVisible(false);
    }
  } // end_confirmCancel

} // end_class TestsFactory
