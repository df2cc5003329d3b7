/*
 * Edits one user record as a form tab. The constructor builds the components and then, once
 * session, typeCode and listener are set, translates labels, installs length limits and fills the
 * salutation and group combos from their dictionary tables. It loads the record and only
 * afterwards binds the change listeners, so loading runs before any of them is attached.
 * saveEntity copies the inputs back into a UserRecord and turns a typed password into a hex digest
 * through sha256Hex; validateInput gathers every problem before showing them together. Two picker
 * dialogs hand their choice back through handler objects built with this panel.
 */
package obviza.user.form;

import java.awt.event.ActionEvent;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.Timestamp;
import java.util.Iterator;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import obviza.category.ui5.EntryListDialog;
import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.dict.UserDao;
import obviza.dictionary.UserRecord;
import obviza.dictionary.gui.UserGroupPanel;
import obviza.settings2.NumberGenerator;
import obviza.table.popup.EntryEditDialog;
import obviza.ui2.FilterBinder;
import obviza.ui2.FormValidator;
import obviza.ui2.TabPanel;
import obviza.ui3.ComboBoxHelper;
import obviza.ui3.CommonUtil;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFieldHelper;

/**
 * General tab of the user editor (login name, password, names, contact).
 */
public class UserEditPanel extends JPanel {

	/**
	 * Static and reassigned by every constructor; the editor reads it as the tab title.
	 */
	public static String title;

	/**
	 * Supplies translations and shows errors and exceptions for every step of this panel.
	 */
	AppState session;
	/**
	 * Object type passed to NumberGenerator for new numbers and to the validator's number-taken
	 * check.
	 */
	private String typeCode;
	/**
	 * Tab told about every input change through FilterBinder.
	 */
	private TabPanel listener;
	/**
	 * Record being edited; validateInput uses its index to skip the user's own row, and saveEntity
	 * replaces it with the record it writes.
	 */
	private DataRow user;
	/**
	 * Cleared while a picker result is put into a combo (AccountModelHandler, GroupModelHandler).
	 */
	boolean initialized = false;

	public UserEditPanel(AppState session, String typeCode, TabPanel listener, DataRow user) {

		// Components must exist before setupText labels them; the fields below must be set before
		// setupText and loadUser read session and typeCode.
		initComponents();
		this.session = session;
		this.typeCode = typeCode;
		this.listener = listener;
		this.user = user;

		// Labels, lengths and combo entries
		setupText();

		// Load the record
		loadUser(this.user);

		// Every change marks the editor changed (code 0)
		bindListener();

		initialized = true;
	}

	private void setupText() {

		title = session.translate("allgemein");

		numberLabel.setText(session.translate("nummer") + ":");
		loginLabel.setText(session.translate("loginname") + ":");
		passwordLabel.setText(session.translate("passwort") + ":");
		displayNameLabel.setText(session.translate("anzeigename") + ":");
		anredeLabel.setText(session.translate("anrede") + ":");
		name1Label.setText(session.translate("name1") + ":");
		name2Label.setText(session.translate("name2") + ":");
		name3Label.setText(session.translate("name3") + ":");
		emailLabel.setText(session.translate("email") + ":");
		telLabel.setText(session.translate("telefon") + ":");
		gruppeLabel.setText(session.translate("gruppe") + ":");
		activeBox.setText(session.translate("aktiv"));

		// The limits are installed before loadUser, and the filter also cuts text given by
		// setText, so loaded values are shortened too: a stored name1 of 120 characters shows its
		// first 100.
		TextFieldHelper.setMaxLength(numberField, 100);
		TextFieldHelper.setMaxLength(loginField, 50);
		TextFieldHelper.setMaxLength(passwordField, 50);
		TextFieldHelper.setMaxLength(displayNameField, 100);
		TextFieldHelper.setMaxLength(name1Field, 100);
		TextFieldHelper.setMaxLength(name2Field, 100);
		TextFieldHelper.setMaxLength(name3Field, 100);
		TextFieldHelper.setMaxLength(emailField, 100);
		TextFieldHelper.setMaxLength(telField, 100);

		// Variant 1 removes the margin so the folder-icon buttons stay small beside their combos;
		// the text is cleared so only the icon shows.
		ComponentStyler.applyButtonStyleVariant(anredeButton, 1);
		ComponentStyler.applyButtonStyleVariant(gruppeButton, 1);
		anredeButton.setText("");
		gruppeButton.setText("");
		anredeButton.addActionListener(new SalutationActionListener(this));
		gruppeButton.addActionListener(new GroupActionListener(this));

		// Filled before loadUser, so selectOrAddItem can find a stored value among the dictionary
		// entries and appends only values missing there.
		TableDispatcher.fillComboBox(anredeCombo, "dict_anrede");
		TableDispatcher.fillComboBox(gruppeCombo, "dict_benutzer_gruppe");
	}

	/**
	 * A record not yet stored only gets a new number and starts active. The password field always
	 * starts empty: only the digest is stored, and an empty field keeps it.
	 */
	public void loadUser(DataRow record) {

		passwordField.setText("");

		// Index 0 marks a record not yet stored: only the number and active box are set for it,
		// and the other fields are not touched.
		if (record.getIndex() == 0) {
			try {
				numberField.setText(NumberGenerator.nextObjectNumber(typeCode));
			} catch (AppException ex) {
				session.showException(ex);
			}
			activeBox.setSelected(true);
			return;
		}

		// Stored rows are read as UserRecord; any other DataRow type throws ClassCastException
		// here.
		UserRecord data = (UserRecord) record;
		numberField.setText(data.getObjectNumber());
		loginField.setText(data.getLoginName());
		displayNameField.setText(data.getDisplayName());
		// A salutation missing from the dictionary is appended to the combo, so it still shows and
		// is saved back unchanged; null selects or adds the empty entry.
		CommonUtil.selectOrAddItem(data.getSalutation(), anredeCombo);
		name1Field.setText(data.getName1());
		name2Field.setText(data.getName2());
		name3Field.setText(data.getName3());
		emailField.setText(data.getEmail());
		telField.setText(data.getPhone());
		CommonUtil.selectOrAddItem(data.getUserGroup(), gruppeCombo);
		activeBox.setSelected(data.isActive());
	}

	/**
	 * Copies the fields into the record; a filled password field replaces the stored digest.
	 */
	public void saveEntity(DataRow record) {

		// Keeps the saved record as the current user, so a later validateInput skips the right row
		// by its index.
		this.user = record;
		UserRecord data = (UserRecord) record;

		data.setObjectNumber(numberField.getText());
		// Only the login name is trimmed, the same way validateInput trims it before comparing
		// against other users.
		data.setLoginName(loginField.getText().trim());
		String password = new String(passwordField.getPassword());
		if (!password.isEmpty()) {
			try {
				// If SHA-256 is unavailable, the error is shown and the old digest stays, while
				// the remaining fields are still copied.
				data.setLoginPassword(sha256Hex(password));
			} catch (NoSuchAlgorithmException ex) {
				session.showError(ex.getMessage());
			}
		}
		data.setDisplayName(displayNameField.getText());
		// The combos are editable, so the text read here may be a typed value that is not a
		// dictionary entry.
		data.setSalutation(CommonUtil.getComboBoxText(anredeCombo));
		data.setName1(name1Field.getText());
		data.setName2(name2Field.getText());
		data.setName3(name3Field.getText());
		data.setEmail(emailField.getText());
		data.setPhone(telField.getText());
		data.setBenGruppe(CommonUtil.getComboBoxText(gruppeCombo));
		data.setActive(activeBox.isSelected());
		// the activity list dates its entries by these
		Timestamp now = new Timestamp(System.currentTimeMillis());
		// Creation and update time take the same instant, so a new record saves with equal stamps;
		// later saves move only the update time.
		if (data.getIndex() == 0) {
			data.setCreatedt(now);
		}
		data.setUpdatedt(now);
	}

	/**
	 * Login name and display name are required; a number and the login name must be free, and a
	 * new user needs a password. The number may stay empty, as it is for the first user "admin".
	 */
	public boolean validateInput() {

		// Problems are collected first and shown together, so one attempt reports every missing or
		// taken value.
		FormValidator validator = new FormValidator(session);
		validator.checkRequired(loginField, session.translate("loginname"));
		validator.checkRequired(displayNameField, session.translate("anzeigename"));
		// For a stored user an empty password field is valid and keeps the old digest.
		if (user.getIndex() == 0 && passwordField.getPassword().length == 0) {
			validator.addRequiredError(session.translate("passwort"));
		}

		try {
			// An empty number is not checked; a filled one is checked against the other records of
			// typeCode, excluding this one by index.
			if (!numberField.getText().isEmpty()) {
				validator.checkNumberTaken(typeCode, user.getIndex(), numberField);
			}
			// Matching uses String.equals on the trimmed text, so it is case-sensitive: "Admin"
			// and "admin" count as different logins.
			String login = loginField.getText().trim();
			Iterator iterator = UserDao.getAll().iterator();
			while (iterator.hasNext()) {
				UserRecord other = (UserRecord) iterator.next();
				// Skipping the row with the user's own index keeps an unchanged login from
				// clashing with itself; the break adds at most one login error.
				if (other.getIndex() != user.getIndex() && login.equals(other.getLoginName())) {
					validator.addOtherError(session.translate("loginname") + ": " + login);
					break;
				}
			}
		} catch (AppException ex) {
			// A lookup failure ends validation before any collected errors are shown.
			session.showException(ex);
			return false;
		}

		if (validator.hasErrors()) {
			validator.showErrors();
			return false;
		}
		return true;
	}

	public void setEditable(boolean editable) {

		// Text fields become read-only, but their text can still be selected.
		TextFieldHelper.setEditableState(numberField, editable);
		TextFieldHelper.setEditableState(loginField, editable);
		TextFieldHelper.setEditableState(passwordField, editable);
		TextFieldHelper.setEditableState(displayNameField, editable);
		TextFieldHelper.setEditableState(name1Field, editable);
		TextFieldHelper.setEditableState(name2Field, editable);
		TextFieldHelper.setEditableState(name3Field, editable);
		TextFieldHelper.setEditableState(emailField, editable);
		TextFieldHelper.setEditableState(telField, editable);
		ComboBoxHelper.setComboBoxAndButtonEnabled(anredeCombo, anredeButton, editable);
		ComboBoxHelper.setComboBoxAndButtonEnabled(gruppeCombo, gruppeButton, editable);
		// A check box has no editable state, so it is disabled instead.
		activeBox.setEnabled(editable);
	}

	private void bindListener() {
		// Combos and the check box are bound like the text fields, so picking or ticking reports a
		// change just as typing does.
		FilterBinder.bind(listener, numberField, 0);
		FilterBinder.bind(listener, loginField, 0);
		FilterBinder.bind(listener, passwordField, 0);
		FilterBinder.bind(listener, displayNameField, 0);
		FilterBinder.bind(listener, anredeCombo, 0);
		FilterBinder.bind(listener, name1Field, 0);
		FilterBinder.bind(listener, name2Field, 0);
		FilterBinder.bind(listener, name3Field, 0);
		FilterBinder.bind(listener, emailField, 0);
		FilterBinder.bind(listener, telField, 0);
		FilterBinder.bind(listener, gruppeCombo, 0);
		FilterBinder.bind(listener, activeBox, 0);
	}

	/**
	 * Salutation picker; GroupModelHandler puts the chosen salutation into anredeCombo.
	 */
	void openAnredeDialog(ActionEvent evt) {
		final EntryListDialog e = new EntryListDialog(session);
		// The list gets its dialog through setDialog before display is called; the result goes
		// only through the handler built with this panel.
		e.setMode(0);
		final EntryEditDialog dialog = new EntryEditDialog(session, e, new GroupModelHandler(this));
		e.setDialog(dialog);
		dialog.setWidth(650);
		dialog.display();
		// Repaints once display returns.
		repaint();
	}

	/**
	 * Group picker; AccountModelHandler puts the chosen group into gruppeCombo.
	 */
	void openGruppeDialog(ActionEvent evt) {
		final UserGroupPanel e = new UserGroupPanel(session);
		e.setMode(0);
		final EntryEditDialog dialog = new EntryEditDialog(session, e, new AccountModelHandler(this));
		e.setDialog(dialog);
		dialog.setWidth(650);
		dialog.display();
		repaint();
	}

	/**
	 * Password digest as stored in benutzer.loginpasw: SHA-256 of the UTF-8 bytes, 64 lower-case
	 * hex digits.
	 */
	public static String sha256Hex(String text) throws NoSuchAlgorithmException {
		// Throws NoSuchAlgorithmException when no installed provider offers SHA-256; saveEntity
		// catches it.
		MessageDigest md = MessageDigest.getInstance("SHA-256");
		// Fixing UTF-8 makes non-ASCII passwords give the same digest whatever the platform's
		// default charset.
		byte[] hash = md.digest(text.getBytes(StandardCharsets.UTF_8));
		StringBuilder sb = new StringBuilder();
		for (byte b : hash) {
			// %02x keeps leading zeros and prints a negative byte as its unsigned value: byte 10
			// gives 0a and byte -1 gives ff, so the 32 digest bytes always give 64 characters.
			sb.append(String.format("%02x", b));
		}
		return sb.toString();
	}

	private void initComponents() {

		numberLabel = new JLabel();
		loginLabel = new JLabel();
		passwordLabel = new JLabel();
		displayNameLabel = new JLabel();
		anredeLabel = new JLabel();
		name1Label = new JLabel();
		name2Label = new JLabel();
		name3Label = new JLabel();
		emailLabel = new JLabel();
		telLabel = new JLabel();
		gruppeLabel = new JLabel();
		numberField = new JTextField();
		loginField = new JTextField();
		passwordField = new JPasswordField();
		displayNameField = new JTextField();
		anredeCombo = new JComboBox();
		anredeButton = new JButton();
		name1Field = new JTextField();
		name2Field = new JTextField();
		name3Field = new JTextField();
		emailField = new JTextField();
		telField = new JTextField();
		gruppeCombo = new JComboBox();
		gruppeButton = new JButton();
		activeBox = new JCheckBox();

		// Editable combos accept typed values besides the dictionary entries; saveEntity stores
		// whatever text the combo holds.
		anredeCombo.setEditable(true);
		gruppeCombo.setEditable(true);
		// The leading slash resolves from the class path root; a missing file makes the URL null
		// and building the panel fails.
		anredeButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/folder16.png")));
		gruppeButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/folder16.png")));

		// The three arrays are parallel, one form row per index; the blank last label puts the
		// check box in the field column, and a null button leaves a row without a picker.
		JLabel[] labels = { numberLabel, loginLabel, passwordLabel, displayNameLabel, anredeLabel, name1Label,
				name2Label, name3Label, emailLabel, telLabel, gruppeLabel, new JLabel() };
		java.awt.Component[] fields = { numberField, loginField, passwordField, displayNameField, anredeCombo,
				name1Field, name2Field, name3Field, emailField, telField, gruppeCombo, activeBox };
		JButton[] buttons = { null, null, null, null, anredeButton, null, null, null, null, null, gruppeButton, null };

		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		GroupLayout.ParallelGroup labelColumn = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
		GroupLayout.ParallelGroup fieldColumn = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
		GroupLayout.ParallelGroup buttonColumn = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
		GroupLayout.SequentialGroup rows = layout.createSequentialGroup().addContainerGap();
		for (int i = 0; i < labels.length; i++) {
			labelColumn.addComponent(labels[i]);
			// Minimum, preferred and maximum collapse to 300, so every input is exactly 300 wide;
			// vertically it keeps its natural height.
			fieldColumn.addComponent(fields[i], GroupLayout.PREFERRED_SIZE, 300, GroupLayout.PREFERRED_SIZE);
			GroupLayout.ParallelGroup row = layout.createParallelGroup(GroupLayout.Alignment.CENTER)
					.addComponent(labels[i]).addComponent(fields[i], GroupLayout.PREFERRED_SIZE,
							GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE);
			if (buttons[i] != null) {
				buttonColumn.addComponent(buttons[i]);
				row.addComponent(buttons[i]);
			}
			// A related gap follows every row, the last included, before the closing container
			// gap.
			rows.addGroup(row).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED);
		}
		// Only the trailing container gap can grow, so extra width lands right of the buttons
		// instead of stretching the fields.
		layout.setHorizontalGroup(layout.createSequentialGroup().addContainerGap().addGroup(labelColumn)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(fieldColumn)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(buttonColumn)
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
		// Extra height likewise gathers below the last row.
		layout.setVerticalGroup(rows.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
	}

	private JLabel numberLabel;
	private JLabel loginLabel;
	private JLabel passwordLabel;
	private JLabel displayNameLabel;
	private JLabel anredeLabel;
	private JLabel name1Label;
	private JLabel name2Label;
	private JLabel name3Label;
	private JLabel emailLabel;
	private JLabel telLabel;
	private JLabel gruppeLabel;
	private JTextField numberField;
	private JTextField loginField;
	private JPasswordField passwordField;
	private JTextField displayNameField;
	/**
	 * Package-private, unlike the other inputs, so the picker handlers in this package can put the
	 * chosen entry into it.
	 */
	JComboBox anredeCombo;
	private JButton anredeButton;
	private JTextField name1Field;
	private JTextField name2Field;
	private JTextField name3Field;
	private JTextField emailField;
	private JTextField telField;
	/**
	 * Package-private for the same reason as anredeCombo.
	 */
	JComboBox gruppeCombo;
	private JButton gruppeButton;
	private JCheckBox activeBox;
}
