package obviza.b.u.b.evaluation;

import obviza.core.Translator.Messages;

/**
 * Names of the rating codes stored with a task's grade (bewertung_note_bez): 1 correct, 2 wrong,
 * 3 partially correct; 0 (not rated) has no name.
 */
class ResultLabels {

	static String resultLabel(int result) {
		if (result == 1)
			return Messages.translate("richtig");
		if (result == 2)
			return Messages.translate("falsch");
		if (result == 3)
			return Messages.translate("teilweise_richtig");
		return "";
	}
}
