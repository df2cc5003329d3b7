/*
 * Enables or disables one check box by passing the flag through.
 */
package obviza.ui3;

import javax.swing.JCheckBox;

public class CheckBoxHelper {

	public static void setCheckBoxEnabled(JCheckBox checkBox, boolean enabled) {
		checkBox.setEnabled(enabled);
	}
}
