package obviza.ui3;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Insets;

import javax.swing.AbstractButton;
import javax.swing.text.JTextComponent;

/**
 * Common look of buttons and input fields: buttons get the hand cursor and no focus frame, input
 * fields the cursor that matches them.
 */
public class ComponentStyler {

	public static void applyButtonStyle(AbstractButton button) {
		button.setFocusPainted(false);
		button.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	}

	/**
	 * Variant 1 is the small picker button beside a combo box or field: same look, no margin
	 * around its icon.
	 */
	public static void applyButtonStyleVariant(AbstractButton button, int variant) {
		applyButtonStyle(button);
		if (variant == 1) {
			button.setMargin(new Insets(0, 0, 0, 0));
		}
	}

	/**
	 * Text components get the text cursor, everything else the default arrow.
	 */
	public static void setDefaultCursor(Component component) {
		if (component instanceof JTextComponent) {
			component.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
		} else {
			component.setCursor(Cursor.getDefaultCursor());
		}
	}

	public static void applyStyle(Component component) {
		if (component instanceof AbstractButton) {
			applyButtonStyle((AbstractButton) component);
		} else {
			setDefaultCursor(component);
		}
	}

	public static void style(Component component) {
		applyStyle(component);
	}

	public static void style(AbstractButton button, int variant) {
		applyButtonStyleVariant(button, variant);
	}

	public static void styleComboBox(Component component) {
		setDefaultCursor(component);
	}

	public static void applyComboStyle(Component component) {
		setDefaultCursor(component);
	}

	public static void styleTextField(Component component) {
		setDefaultCursor(component);
	}

	public static void applyFieldStyle(Component component) {
		setDefaultCursor(component);
	}

	public static void setDefaultFieldCursor(Component component) {
		setDefaultCursor(component);
	}
}
