/*
 * Contract for a grading input that validates, reports grade and weight, and saves.
 */
package obviza.b.u.b.evaluation;

import obviza.core.AppException;
import obviza.core.Money;

public interface AnswerInput {
    boolean validateInput();
	int getResult();
	Money getWeight();
    void save() throws AppException;
}
