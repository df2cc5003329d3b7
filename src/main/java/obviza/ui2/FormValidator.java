/*
 * Collects validation errors from form fields into three groups, required, invalid and other, and
 * shows them together in one error dialog. A form creates a validator, runs check methods on its
 * fields, asks hasErrors, and calls showErrors when it is true. Each check adds at most one entry
 * and nothing clears the lists, so a validator serves one validation pass. The alias section
 * forwards many names to the same few checks, and which check runs depends only on each body.
 */
package obviza.ui2;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DateTimeUtil;
import obviza.core.DateUtils;
import obviza.core.Money;
import obviza.core.Translator.Messages;
import obviza.settings2.NumberGenerator;
import obviza.ui3.CommonUtil;

public class FormValidator {

	/**
	 * Supplies the parent frame, the translations and the context passed to the date and money
	 * parsers.
	 */
	private AppState app;

	/**
	 * Incremented by every add...Error method, so it equals the total size of the three lists;
	 * hasErrors reads only this count.
	 */
	private int errorCount = 0;
	private List requiredErrors = new ArrayList();
	private List invalidErrors = new ArrayList();
	private List otherErrors = new ArrayList();

	public FormValidator() {
		app = AppState.getInstance();
	}
	
	public FormValidator(AppState app) {
		this.app = app;
	}

	public void showErrors() {
		String msg = "";

		// Example: required [Name] and invalid [Price] give the required heading with a colon,
		// Name on the next line, a blank line, then the invalid heading with a colon and Price.
		if (!requiredErrors.isEmpty()) {
			msg += Messages.get("folgende_felder_duerfen_nicht_leer_sein") + ":";
			for (String column : (List<String>)requiredErrors) {
				msg += "\n" + column;
			}
		}

		if (!invalidErrors.isEmpty()) {
			if (!msg.isEmpty()) msg = msg + "\n\n";
			msg += Messages.get("folgende_felder_sind_inkorrekt") + ":";
			for (String column : (List<String>)invalidErrors) {
				msg += "\n" + column;
			}
		}
		
		// Other messages get no heading, and each one, including the first, is preceded by a
		// newline.
		if (!otherErrors.isEmpty()) {
			if (!msg.isEmpty()) msg = msg + "\n\n";
			for (String column : (List<String>) otherErrors) {
				msg += "\n" + column;
			}
		}
		
		JOptionPane.showMessageDialog(app.getFrame(), msg, 
		  app.translate("fehler"), JOptionPane.ERROR_MESSAGE);

	}

	public boolean hasErrors() {
		if (errorCount == 0) {
			return false;
		}
		return true;
	}

	public void addRequiredError(String labelText) {
		errorCount++;

		requiredErrors.add(labelText);
	}

	public void addInvalidError(String labelText) {
		errorCount++;
		invalidErrors.add(labelText);
	}
	
	public void addOtherError(String msg) {
		errorCount++;
		otherErrors.add(msg);
	}
	
	public void addNumberTakenError() {
		errorCount++;
		otherErrors.add(Messages.get("die_nummer_ist_bereits_vergeben._bitte_waehlen_sie_eine_andere_nummer_aus."));
	}
	
	/**
	 * Empty text passes; only non-empty text that DateUtils cannot parse becomes an invalid error.
	 */
	public void checkDate(JTextField field, String labelText) {
		String text = field.getText();
		if (!text.isEmpty()) {
			Object date = DateUtils.parseDateWith(app, text);
			if (date==null) {
				addInvalidError(labelText);
			}
		}
	}

	public void checkRequired(JTextField field, String labelText) {
		// Trimming makes whitespace-only input count as empty.
		if (field.getText().trim().isEmpty()) {
			addRequiredError(labelText);
		}
	}

	public void checkComboRequired(JComboBox combo, String labelText) {
		if (CommonUtil.getComboBoxText(combo).trim().isEmpty()) {
			addRequiredError(labelText);
		}
	}

	public void checkMoney(JTextField field, String fieldName) {
		String value = field.getText();
		if (!value.isEmpty()) {
			try {
				// Any exception from the parser counts as invalid; the parsed value is discarded,
				// and empty text passes.
				Money.parseWith(app, value);
			} catch (Exception ex) {
				addInvalidError(fieldName);
			}
		}
	}
	
	public void checkInteger(JTextField field, String fieldName) {
		String text = field.getText();
		// Unlike checkMoney, empty text here is a required error; parseInt rejects "12.5", " 12"
		// and anything above 2147483647, each giving an invalid error.
		if (text.isEmpty()) {
			addRequiredError(fieldName);
		} else {
			try {
				Integer.parseInt(text);
			} catch (NumberFormatException nx) {
				addInvalidError(fieldName);
			}
		}
	}

	public void checkComboMoney(JComboBox combo, String fieldName) {
		String value = CommonUtil.getComboBoxText(combo);
		if (!value.isEmpty()) {
			try {
				Money.parseWith(app, value);
			} catch (Exception ex) {
				addInvalidError(fieldName);
			}
		}
	}

	public void checkNumberTaken(String table, int objid, JTextField nummerField) throws AppException {
		String text = nummerField.getText();
		if (text.isEmpty()) {
			// This required error is labelled with the translated word for number, whatever field
			// was passed; the uniqueness lookup runs only for non-empty text, and its AppException
			// propagates.
			addRequiredError(app.translate("nummer"));
		} else {
			boolean taken = NumberGenerator.isNumberTaken(table, text, objid);
			if (taken) {
				addNumberTakenError();
			}
		}
	}

	public void checkTime(JTextField field, String fieldName) {
		// Empty text splits into one part and is invalid. "12:30:00" is also invalid, while
		// "24:00" passes because hours allow 24 with zero minutes.
		String[] parts = field.getText().split(":");
		if (parts.length != 2) {
			addInvalidError(fieldName);
			return;
		}
		// A part that yields -1 fails the range test below; "12:" already failed above, since
		// split drops trailing empty strings and leaves one part.
		int hours = CommonUtil.parseIntOrDefault(parts[0], -1);
		int mins = CommonUtil.parseIntOrDefault(parts[1], -1);
		if (hours < 0 || hours > 24 || mins < 0 || mins >= 60 || (hours == 24 && mins > 0)) {
			addInvalidError(fieldName);
			return;
		}
	}

	public void checkDateTimePair(JTextField dateField, JTextField timeField, String fieldName) {
		String datStr = dateField.getText();
		String timStr = timeField.getText();

		// Both empty counts as not given; if only one is filled, the pair still goes to the parser
		// and is flagged when it returns null.
		if (datStr.isEmpty() && timStr.isEmpty()) {
			return;
		}

		Object ts = DateTimeUtil.parseWithSettings(datStr, timStr);
		if (ts==null) {
			addInvalidError(fieldName);
		}

	}

	// The same checks under the names the forms call them by.

	public void require(JTextField field, String labelText) {
		checkRequired(field, labelText);
	}

	public void requireField(JTextField field, String labelText) {
		checkRequired(field, labelText);
	}

	public void requireText(JTextField field, String labelText) {
		checkRequired(field, labelText);
	}

	public void requireNotEmpty(JTextField field, String labelText) {
		checkRequired(field, labelText);
	}

	public void checkNotEmpty(JTextField field, String labelText) {
		checkRequired(field, labelText);
	}

	public void requireFilled(JTextField field, String labelText) {
		checkRequired(field, labelText);
	}

	public void checkField(JTextField field, String labelText) {
		checkRequired(field, labelText);
	}

	/**
	 * Runs the money check, not the required check, so empty text passes.
	 */
	public void validateField(JTextField field, String labelText) {
		checkMoney(field, labelText);
	}

	public void requireValue(JTextField field, String labelText) {
		checkRequired(field, labelText);
	}

	public void addRequired(JTextField field, String labelText) {
		checkRequired(field, labelText);
	}

	public void validateRequired(JTextField field, String labelText) {
		checkRequired(field, labelText);
	}

	public void check(JTextField field, String labelText) {
		checkRequired(field, labelText);
	}

	public void checkText(JTextField field, String labelText) {
		checkRequired(field, labelText);
	}

	public void checkFilled(JTextField field, String labelText) {
		checkRequired(field, labelText);
	}

	public void requireNonEmpty(JTextField field, String labelText) {
		checkRequired(field, labelText);
	}

	/**
	 * This and every number alias down to addFieldError run checkMoney, so empty text passes and
	 * the only test is whether non-empty text parses as money.
	 */
	public void requireNumber(JTextField field, String labelText) {
		checkMoney(field, labelText);
	}

	public void checkNumber(JTextField field, String labelText) {
		checkMoney(field, labelText);
	}

	public void requireNumeric(JTextField field, String labelText) {
		checkMoney(field, labelText);
	}

	public void checkNumeric(JTextField field, String labelText) {
		checkMoney(field, labelText);
	}

	public void checkAmount(JTextField field, String labelText) {
		checkMoney(field, labelText);
	}

	public void addNumeric(JTextField field, String labelText) {
		checkMoney(field, labelText);
	}

	public void requireValidNumber(JTextField field, String labelText) {
		checkMoney(field, labelText);
	}

	public void requirePositive(JTextField field, String labelText) {
		checkMoney(field, labelText);
	}

	public void requireMoney(JTextField field, String labelText) {
		checkMoney(field, labelText);
	}

	public void requireAmount(JTextField field, String labelText) {
		checkMoney(field, labelText);
	}

	public void addFieldError(JTextField field, String labelText) {
		checkMoney(field, labelText);
	}

	/**
	 * The only alias for checkInteger: empty text is a required error and decimals are invalid.
	 */
	public void checkNumberField(JTextField field, String labelText) {
		checkInteger(field, labelText);
	}

	public void requireDate(JTextField field, String labelText) {
		checkDate(field, labelText);
	}

	/**
	 * Runs the date check, so empty text adds nothing.
	 */
	public void addField(JTextField field, String labelText) {
		checkDate(field, labelText);
	}

	public void checkDateTime(JTextField dateField, JTextField timeField, String labelText) {
		checkDateTimePair(dateField, timeField, labelText);
	}

	public void requireSelection(JComboBox combo, String labelText) {
		checkComboRequired(combo, labelText);
	}

	public void requireSelected(JComboBox combo, String labelText) {
		checkComboRequired(combo, labelText);
	}

	public void checkSelected(JComboBox combo, String labelText) {
		checkComboRequired(combo, labelText);
	}

	public void requireComboBox(JComboBox combo, String labelText) {
		checkComboRequired(combo, labelText);
	}

	/**
	 * The overload is chosen by the argument's static type: with a combo box requireField checks
	 * its text, with a text field checks the field, and with a String adds a required error
	 * unconditionally.
	 */
	public void requireField(JComboBox combo, String labelText) {
		checkComboRequired(combo, labelText);
	}

	public void require(JComboBox combo, String labelText) {
		checkComboRequired(combo, labelText);
	}

	public void requireValue(JComboBox combo, String labelText) {
		checkComboRequired(combo, labelText);
	}

	public void addRequired(JComboBox combo, String labelText) {
		checkComboRequired(combo, labelText);
	}

	public void checkNotEmpty(JComboBox combo, String labelText) {
		checkComboRequired(combo, labelText);
	}

	public void checkValid(JComboBox combo, String labelText) {
		checkComboMoney(combo, labelText);
	}

	public void checkRate(JComboBox combo, String labelText) {
		checkComboMoney(combo, labelText);
	}

	public void checkUnique(String table, int objid, JTextField numberField) throws AppException {
		checkNumberTaken(table, objid, numberField);
	}

	/**
	 * Unlike checkNumber(JTextField, String), which runs checkMoney, this overload tests that the
	 * number is not already taken.
	 */
	public void checkNumber(String table, int objid, JTextField numberField) throws AppException {
		checkNumberTaken(table, objid, numberField);
	}

	public void checkUniqueNumber(String table, int objid, JTextField numberField) throws AppException {
		checkNumberTaken(table, objid, numberField);
	}

	public void checkDuplicateNumber(String table, int objid, JTextField numberField) throws AppException {
		checkNumberTaken(table, objid, numberField);
	}

	public void validateKey(String table, int objid, JTextField numberField) throws AppException {
		checkNumberTaken(table, objid, numberField);
	}

	public void addError(String msg) {
		addOtherError(msg);
	}

	public void addMessage(String msg) {
		addOtherError(msg);
	}

	public void addInvalid(String labelText) {
		addInvalidError(labelText);
	}

	public void addInvalidField(String labelText) {
		addInvalidError(labelText);
	}

	/**
	 * Adds the label unconditionally, unlike addRequired with a field, which checks the field
	 * first.
	 */
	public void addRequired(String labelText) {
		addRequiredError(labelText);
	}

	public void addMissing(String labelText) {
		addRequiredError(labelText);
	}

	public void addMissingField(String labelText) {
		addRequiredError(labelText);
	}

	public void requireField(String labelText) {
		addRequiredError(labelText);
	}

	public void requireSelection(String labelText) {
		addRequiredError(labelText);
	}

	/**
	 * The no-argument addError adds the number-taken message, whereas addError(String) adds the
	 * given text as an other error.
	 */
	public void addError() {
		addNumberTakenError();
	}

	public void markInvalid() {
		addNumberTakenError();
	}

	public void markDuplicate() {
		addNumberTakenError();
	}

	public void markNumberTaken() {
		addNumberTakenError();
	}

	public void addDuplicateError() {
		addNumberTakenError();
	}

	public void show() {
		showErrors();
	}

	public void showError() {
		showErrors();
	}

	public boolean hasError() {
		return hasErrors();
	}

	/**
	 * Returns true when errors exist, so true means the form failed validation.
	 */
	public boolean check() {
		return hasErrors();
	}
}
