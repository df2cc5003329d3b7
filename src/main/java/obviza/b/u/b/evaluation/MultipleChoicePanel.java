package obviza.b.u.b.evaluation;

import java.util.List;

import obviza.dictionary.TaskResult;
import obviza.dictionary.TestTask;

/**
 * Rating panel for a multiple-choice task (answer type 1): right only when every correct answer
 * and no other was chosen, which is the rule SingleChoicePanel applies.
 */
public class MultipleChoicePanel extends SingleChoicePanel {

    public MultipleChoicePanel(TaskResult assignment, TestTask item, List items, boolean editable) {
        super(assignment, item, items, editable);
    }
}
