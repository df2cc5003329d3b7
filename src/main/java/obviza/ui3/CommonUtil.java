package obviza.ui3;

import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;

import obviza.core.AppState;
import obviza.core.DateTimeUtil;

/**
 * Combo box, number and icon helpers shared by the forms.
 */
public class CommonUtil {

	/**
	 * Selects the entry whose text equals value; an entry missing from the list is added first.
	 * null counts as the empty text.
	 */
	public static void selectOrAddItem(Object value, JComboBox comboBox) {
		String text = value == null ? "" : value.toString();
		for (int i = 0; i < comboBox.getItemCount(); i++) {
			Object item = comboBox.getItemAt(i);
			if (text.equals(item == null ? "" : item.toString())) {
				comboBox.setSelectedIndex(i);
				return;
			}
		}
		comboBox.addItem(value == null ? "" : value);
		comboBox.setSelectedIndex(comboBox.getItemCount() - 1);
	}

	/**
	 * Text of the selected entry, "" when nothing is selected.
	 */
	public static String getComboBoxText(JComboBox comboBox) {
		Object item = comboBox.getSelectedItem();
		return item == null ? "" : item.toString();
	}

	public static String selectedValue(JComboBox comboBox) {
		return getComboBoxText(comboBox);
	}

	/**
	 * The number in text, or defaultValue when text is null or not a whole number.
	 */
	public static int parseIntOrDefault(String text, int defaultValue) {
		if (text == null) {
			return defaultValue;
		}
		try {
			return Integer.parseInt(text.trim());
		} catch (NumberFormatException ex) {
			return defaultValue;
		}
	}

	public static int parseInt(String text, int defaultValue) {
		return parseIntOrDefault(text, defaultValue);
	}

	/**
	 * Icon from the class path, e.g. "16_16/folder16.png"; null when the file is missing.
	 */
	public static ImageIcon loadIcon(String path) {
		if (path == null) {
			return null;
		}
		URL url = CommonUtil.class.getClassLoader().getResource(path.startsWith("/") ? path.substring(1) : path);
		return url == null ? null : new ImageIcon(url);
	}

	/**
	 * Stamp for file names, e.g. 20240131_142502_5.
	 */
	public static String currentTimestamp() {
		return DateTimeUtil.nowFileStamp();
	}

	private static final String[] MONTHS = { "januar", "februar", "maerz", "april", "mai", "juni", "juli", "august",
			"september", "oktober", "november", "dezember" };

	private static final String[] WEEKDAYS = { "mo", "di", "mi", "do", "fr", "sa", "so" };

	/**
	 * Month 1 (January) to 12.
	 */
	public static String getMonthName(AppState ts, int month) {
		return ts.translate(MONTHS[month - 1]);
	}

	/**
	 * Weekday 1 (Monday) to 7 (Sunday).
	 */
	public static String getWeekdayAbbreviation(AppState ts, int weekday) {
		return ts.translate(WEEKDAYS[weekday - 1]);
	}
}
