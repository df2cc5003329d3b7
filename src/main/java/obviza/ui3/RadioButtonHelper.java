/*
 * Switches one radio button between enabled and disabled.
 */
package obviza.ui3;

import javax.swing.JRadioButton;

public class RadioButtonHelper {

	public static void setRadioButtonEnabled(JRadioButton radioButton, boolean enabled) {
		radioButton.setEnabled(enabled);
	}
}
