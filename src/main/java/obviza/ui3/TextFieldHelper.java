package obviza.ui3;

import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;
import javax.swing.text.JTextComponent;

/**
 * Editable state and length limit of text fields.
 */
public class TextFieldHelper {

	public static void setEditableState(JTextComponent field, boolean editable) {
		field.setEditable(editable);
	}

	public static void setEditable(JTextComponent field, boolean editable) {
		setEditableState(field, editable);
	}

	/**
	 * Input beyond max characters is cut off; text set before the call is left as it is.
	 */
	public static void setMaxLength(JTextComponent field, int max) {
		((AbstractDocument) field.getDocument()).setDocumentFilter(new MaxLengthFilter(max));
	}

	/**
	 * Keeps the document at most max characters long, for typed, pasted and set text alike.
	 */
	static class MaxLengthFilter extends DocumentFilter {

		private final int max;

		MaxLengthFilter(int max) {
			this.max = max;
		}

		@Override
		public void insertString(FilterBypass fb, int offset, String text, AttributeSet attr) throws BadLocationException {
			replace(fb, offset, 0, text, attr);
		}

		@Override
		public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
			if (text == null) {
				text = "";
			}
			int room = max - (fb.getDocument().getLength() - length);
			if (room < 0) {
				room = 0;
			}
			if (text.length() > room) {
				text = text.substring(0, room);
			}
			super.replace(fb, offset, length, text, attrs);
		}
	}
}
