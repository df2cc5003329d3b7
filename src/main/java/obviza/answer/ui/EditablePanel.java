/*
 * Declares the save, unsaved-change check and input check that an editable panel provides.
 */
package obviza.answer.ui;

import obviza.core.AppException;

public interface EditablePanel {

    void save() throws AppException;

    boolean isDirty();

    boolean validateInput();
}
