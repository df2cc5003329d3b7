package obviza.ui3;

import javax.swing.JButton;
import javax.swing.JComboBox;

/**
 * Enables or disables a combo box, alone or together with the picker button beside it.
 */
public class ComboBoxHelper {

	public static void setComboBoxEnabled(JComboBox comboBox, boolean enabled) {
		comboBox.setEnabled(enabled);
	}

	public static void setComboBoxAndButtonEnabled(JComboBox comboBox, JButton button, boolean enabled) {
		setComboBoxEnabled(comboBox, enabled);
		button.setEnabled(enabled);
	}

	public static void setEnabled(JComboBox comboBox, JButton button, boolean enabled) {
		setComboBoxAndButtonEnabled(comboBox, button, enabled);
	}
}
