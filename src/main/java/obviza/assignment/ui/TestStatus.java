/*
 * Moves a test (TaskResult) through numeric progress codes: 0 created, 1 released, 5 started, 6
 * finished, and 10 or 11 once evaluated. Every transition method copies the row with cloneRow,
 * then sets the code, its label text and timestamps, writes the row with TestDao.update and logs
 * the old and new rows under "test_test". An AppException is shown to the user rather than thrown.
 * reset returns a test to code 0 and also clears the grading of each task stored for it, while
 * isCompleted and isEvaluated only read the code.
 */
package obviza.assignment.ui;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.Money;
import obviza.dict.TestDao;
import obviza.dict.TestTaskDao;
import obviza.dictionary.TaskResult;
import obviza.dictionary.TestTask;
import obviza.core.Translator.Messages;
import obviza.history.HistoryLogger;

/**
 * verwaltet die schritte bis zur bewertung des tests
 */
public class TestStatus {


  /**
   * Gibt den Test frei.
   */
  public static void release(TaskResult test) {
    // The copy is taken before any setter runs, so the history log can compare the untouched row
    // with the changed one.
    TaskResult alt = (TaskResult) test.cloneRow();
    Timestamp now = new Timestamp(System.currentTimeMillis());
    test.setProgressStatus(1);
    test.setProgressStatusText(Messages.getString("freigegeben"));
    test.setProgressReleased(now);
    try {
      TestDao.update(test);
      HistoryLogger.log("test_test", alt, test);
    } catch (AppException ex) {
      AppState.getInstance().showException(ex);
    }
  } // end_release

  /**
   * Startet die Bearbeitungszeit.
   */
  public static void start(TaskResult test) {
    TaskResult alt = (TaskResult) test.cloneRow();
    test.setProgressStatus(5);
    test.setProgressStatusText(Messages.getString("angefangen"));
    test.setProgressStarted(new Timestamp(System.currentTimeMillis()));
    try {
      TestDao.update(test);
      HistoryLogger.log("test_test", alt, test);
    } catch (AppException ex) {
      AppState.getInstance().showException(ex);
    }
  } // end_start

  /**
   * Beendet die Bearbeitungszeit und speichert die Dauer in Minuten.
   */
  public static void finish(TaskResult test) {
    TaskResult alt = (TaskResult) test.cloneRow();
    test.setProgressStatus(6);
    test.setProgressStatusText(Messages.getString("abgeschlossen"));
    Timestamp now = new Timestamp(System.currentTimeMillis());
    test.setProgressFinished(now);
    // Needs the start timestamp that start sets, so start must have run first.
    int sekunden = (int) ((now.getTime() - test.getProgressStarted().getTime()) / 1000);
    // Always counts one minute more than the completed minutes: 59 s gives 1, 60 s gives 2, 125 s
    // gives 3.
    int minuten = 1 + sekunden / 60;
    test.setProgressDuration("" + minuten);
    try {
      TestDao.update(test);
      HistoryLogger.log("test_test", alt, test);
    } catch (AppException ex) {
      AppState.getInstance().showException(ex);
    }
  } // end_finish

  /**
   * Setzt die Bearbeitung des Tests und die Bewertung
   * seiner Aufgaben zurück.
   */
  static void reset(TaskResult test) {
    TaskResult alt = (TaskResult) test.cloneRow();
    test.setProgressStatus(0);
    test.setProgressStatusText(Messages.getString("erstellt"));
    test.setProgressReleased((Date) null);
    test.setProgressStarted((Date) null);
    test.setProgressFinished((Date) null);
    // Duration is held as text, so a reset marks it with a dash instead of a number.
    test.setProgressDuration("-");
    test.setRated((Date) null);
    test.setRatingComment("");
    // update test
    try {
      TestDao.update(test);
      HistoryLogger.log("test_test", alt, test);
      // The test's task rows are fetched by its id in pos order, so the grading of every task can
      // be cleared.
      List conditions = new ArrayList();
      conditions.add("test_test_id=" + test.getId());
      String ordering = "pos";
      int limit = -1;
      List tasks = TestTaskDao.findByConditions(conditions, ordering, limit);
      Iterator iter = tasks.iterator();
      // update alle testaufgaben
      while (iter.hasNext()) {
        TestTask task = (TestTask) iter.next();
        task.setRatingComment("");
        task.setRatingGrade(0);
        task.setRatingGradeName("");
        task.setRatingGradeColor("");
        task.setRatingScore((Money) null);
        task.setAnswerRating("");
        // Each task is written on its own; an exception ends the loop, and tasks written before it
        // stay cleared.
        TestTaskDao.update(task);
      }
    } catch (AppException ex) {
      AppState.getInstance().showException(ex);
    }
  }

  /**
   * Bewertet den Test anhand der Bestehensgrenze.
   */
  public static void evaluate(TaskResult test) {
    TaskResult alt = (TaskResult) test.cloneRow();
    Money limit = test.getRatingLimit();
    Money score = test.getRatingPercent();
    // ist keine prozentzahl vorhanden oder die grenze nicht erreicht, dann
    if ((score == null) || (limit.isGreaterThan(score))) {
      test.setProgressStatus(11);
      test.setProgressStatusText(Messages.getString("nicht_bestanden"));
    } else {
      test.setProgressStatus(10);
      test.setProgressStatusText(Messages.getString("bestanden"));
    }
    test.setRated(new Timestamp(System.currentTimeMillis()));
    try {
      TestDao.update(test);
      HistoryLogger.log("test_test", alt, test);
    } catch (AppException ex) {
      AppState.getInstance().showException(ex);
    }
  } // end_evaluate

  /**
   * Codes 6, 10 and 11 count, so a test that evaluate has graded is also completed.
   */
  public static boolean isCompleted(TaskResult test) {
    // test prüfen ob abgeschlossen
    if ((test.getProgressStatus() == 6)
            || (test.getProgressStatus() == 10)
            || (test.getProgressStatus() == 11)) {
      return true;
    } else {
      return false;
    }

  }

  /**
   * Only the two codes that evaluate sets count here.
   */
  public static boolean isEvaluated(TaskResult test) {
    // test prüfen ob bewertet
    if ((test.getProgressStatus() == 10)
            || (test.getProgressStatus() == 11)) {
      return true;
    } else {
      return false;
    }

  }
}
