package obviza.b.u.b.evaluation;

import java.util.List;

import obviza.dictionary.TaskResult;
import obviza.dictionary.TestAnswer;
import obviza.dictionary.TestTask;

/**
 * Rating panel for a single-choice task (answer type 0), laid out like TaskPanel. The chosen
 * answers are compared with the correct ones of the task's answer list. The result is decided
 * once, in fillFields, and save persists it together with the comment.
 */
public class SingleChoicePanel extends TaskPanel {

    public SingleChoicePanel(TaskResult assignment, TestTask item, List items, boolean editable) {
        super(assignment, item, items, editable);
    }

    @Override
    void rateAnswer() {
        String gegeben = "";
        String richtig = "";

        // The answer is right when the chosen answers are exactly the correct ones: one for a
        // single-choice task, all of them for a multiple-choice task.
        result = 1;
        for (Object o : items) {
            TestAnswer answer = (TestAnswer) o;
            if (answer.isEvaluated()) {
                gegeben += (gegeben.isEmpty() ? "" : "; ") + answer.getAnswer();
            }
            if (answer.isCorrect()) {
                richtig += (richtig.isEmpty() ? "" : "; ") + answer.getAnswer();
            }
            if (answer.isEvaluated() != answer.isCorrect()) {
                result = 2;
            }
        }
        // gegebene Antwort
        this.givenAnswerField.setText(gegeben);
        // richtige Antwort
        this.correctAnswerField.setText(richtig);
    }
}
