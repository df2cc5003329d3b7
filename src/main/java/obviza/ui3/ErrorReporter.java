package obviza.ui3;

import obviza.core.AppState;

/**
 * Records an error report (subject, message and cause) in the program's error output. appState may
 * be null.
 */
public class ErrorReporter {

	public static void reportError(AppState appState, String subject, String message, Exception cause) {
		System.err.println(subject + " " + message + (cause != null ? " (" + cause + ")" : ""));
	}
}
