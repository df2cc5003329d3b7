package obviza.ui3;

/**
 * Diagnostic messages (parser set-up, unreadable dates); they go to the console, not to the user.
 */
public class MessageHelper {

	public static void showMessage(String message) {
		System.out.println(message);
	}
}
