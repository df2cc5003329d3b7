package obviza.ui3;

import java.awt.Component;

import javax.swing.JOptionPane;

import obviza.core.Translator.Messages;

/**
 * Modal error message over the given window.
 */
public class ErrorDialog {

	public static void showError(Component parent, String message) {
		JOptionPane.showMessageDialog(parent, message, Messages.get("fehler"), JOptionPane.ERROR_MESSAGE);
	}
}
