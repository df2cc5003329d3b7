package obviza.ui3;

import javax.swing.JTextArea;

/**
 * Editable state and length limit of text areas, as TextFieldHelper does for fields.
 */
public class TextAreaHelper {

	public static void setEditableState(JTextArea area, boolean editable) {
		TextFieldHelper.setEditableState(area, editable);
	}

	public static void setMaxLength(JTextArea area, int max) {
		TextFieldHelper.setMaxLength(area, max);
	}
}
