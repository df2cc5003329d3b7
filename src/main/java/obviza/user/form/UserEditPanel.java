package obviza.user.form;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.swing.JPanel;

/**
 * General tab of the user editor (login name, password, names, contact).
 */
public class UserEditPanel extends JPanel {

	/**
	 * Password digest as stored in benutzer.loginpasw: SHA-256 of the UTF-8 bytes, 64 lower-case
	 * hex digits.
	 */
	public static String sha256Hex(String text) throws NoSuchAlgorithmException {
		MessageDigest md = MessageDigest.getInstance("SHA-256");
		byte[] hash = md.digest(text.getBytes(StandardCharsets.UTF_8));
		StringBuilder sb = new StringBuilder();
		for (byte b : hash) {
			sb.append(String.format("%02x", b));
		}
		return sb.toString();
	}

}
