/*
 * Checked application exception whose no-argument form carries a fixed German support message.
 */
package obviza.core;

public class AppException extends Exception {
	public AppException() {
		super(
				"Ein unbekannter Fehler! Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
	}

	public AppException(String msg) {
		super(msg);
	}
}
