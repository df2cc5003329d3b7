/*
 * Maps a numeric question type to its translated display name.
 */
package obviza.answer.ui2;

import obviza.core.Translator.Messages;

public class QuestionTypes {

    /**
     * Codes 0 to 4 each return their own translated name; any other value, negative numbers
     * included, returns an empty string rather than throwing.
     */
    public static String questionTypeName(int type) {
        if (type == 0) {
            return Messages.translate("auswahl");
        } else if (type == 1) {
            return Messages.translate("multi-auswahl_(multiple-choise)");
        } else if (type == 2) {
            return Messages.translate("zahl-antwort");
        } else if (type == 3) {
            return Messages.translate("text-anwort");
        } else if (type == 4) {
            return Messages.translate("text-anwort_mit_manueller_pruefung");
        } else {
            return "";
        }
    }
}
