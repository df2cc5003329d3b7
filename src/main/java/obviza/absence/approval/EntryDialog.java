/*
 * Edits one vacation quota in a modal form. The constructor builds the widgets, then sets texts,
 * pick lists and default timestamps, copies the entry into the fields and binds field events.
 * Last, it asks RecordActions.loadRecord for the transaction that cancel, change and save all pass
 * back to RecordActions. FilterBinder sends field events into handleAction by code: 0 saves, 1
 * resolves the employee id from the combo, and 2 recomputes the remaining amount. The folder
 * buttons open picker dialogs whose results come back through SelectionCallback and
 * ResponseHandler. The initialized flag is read through display().
 */
package obviza.absence.approval;

import java.sql.Timestamp;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.DateFormats;
import obviza.core.DateUtils;
import obviza.core.Money;
import obviza.core.Translator.Messages;
import obviza.dict.KontbezDao;
import obviza.dict.UserDao;
import obviza.dictionary.TransactionRecord;
import obviza.dictionary.UserRecord;
import obviza.dictionary.VacationDictEntry;
import obviza.dictionary.VacationQuota;
import obviza.h.records.FormControl;
import obviza.h.records.RecordActions;
import obviza.settings2.NumberGenerator;
import obviza.table.popup.DialogUtils;
import obviza.table.popup.EntryEditDialog;
import obviza.ui.dialog.DialogHost;
import obviza.ui2.FilterBinder;
import obviza.ui2.FormValidator;
import obviza.ui2.ResultListener;
import obviza.ui2.TabHost;
import obviza.ui3.ComboBoxHelper;
import obviza.ui3.CommonUtil;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFieldHelper;
import obviza.user.form.UserPanel;

/**
 * Modal dialog that creates or edits one VacationQuota row. An entry whose getIndex() is 0 is
 * treated as new throughout; any other entry must be a VacationQuota, because applyEntry and
 * writeEntry cast it.
 */
public class EntryDialog extends JDialog implements TabHost, FormControl {

	/**
	 * Left package-private because SelectionCallback reads dialog.app to show errors.
	 */
	AppState app;
	/**
	 * Key of the record type; it goes to the number generator, to the uniqueness check and to each
	 * RecordActions call.
	 */
	private String entryKey;
	private DataRow entry;
	private ResultListener callback;
	/**
	 * Shown by updateDateLabels. For a new entry both timestamps start at the time initTexts ran,
	 * and writeEntry stores that same instant as created and updated time.
	 */
	private Timestamp createdAt;
	private Timestamp updatedAt;
	/**
	 * Set from loadRecord at the end of the constructor and then passed to clearTransaction,
	 * update and save; it is null while applyEntry and setEditable run.
	 */
	private TransactionRecord transaction;
	/**
	 * -1 means no employee is chosen; validateForm then reports the employee as missing.
	 * applyEntry sets it from the stored quota and handleAction case 1 sets it from the combo.
	 */
	int employeeId = -1;
	/**
	 * False until the constructor has finished. SelectionCallback also sets it to false while it
	 * changes the name combo, so display() reports false during that update.
	 */
	boolean initialized = false;

	private JButton nameButton;
	private JButton employeeButton;
	private JButton cancelButton;
	private JButton changeButton;
	private JButton saveButton;
	/**
	 * Both combos are package-private because SelectionCallback writes the chosen description into
	 * nameCombo.
	 */
	JComboBox nameCombo;
	JComboBox employeeCombo;
	private JLabel createdLabel;
	private JLabel employeeLabel;
	private JLabel createdDateLabel;
	private JLabel createdTimeLabel;
	private JLabel updatedDateLabel;
	private JLabel updatedTimeLabel;
	private JLabel updatedLabel;
	private JLabel creatorLabel;
	private JLabel lastEditorLabel;
	private JLabel nameLabel;
	private JLabel quantityLabel;
	private JLabel numberLabel;
	private JLabel consumedLabel;
	private JLabel remainingLabel;
	private JPanel formPanel;
	private JTextField numberField;
	private JTextField creatorField;
	private JTextField lastEditorField;
	private JTextField quantityField;
	private JTextField consumedField;
	private JTextField remainingField;
	
	/**
	 * The order matters: every widget must exist before initTexts and applyEntry write to it, and
	 * applyEntry then overwrites the defaults that initTexts set. setupValidation runs after the
	 * fields are filled, so filling them cannot trigger handleAction.
	 */
	public EntryDialog( AppState app, String entryKey, DataRow entry, ResultListener callback) {
		// Modal on the application frame, so the caller is blocked until the dialog is hidden.
		super(app.getFrame(), true);		
		initComponents();
		this.app = app;
		this.entryKey=entryKey;
		this.entry=entry;
		this.callback=callback;
		
		// Escape presses the cancel button, so it also goes through onCancel and clearTransaction
		// instead of just closing the window.
		DialogUtils.bindEscapeToButton(this, cancelButton);
		DialogUtils.centerDialog(this);
		initTexts();
		applyEntry();
		setupValidation();
		setEditable(true);
				
		// loadRecord receives this dialog and the change button. The transaction it returns is
		// kept for cancel, edit and save.
		transaction = RecordActions.loadRecord(app, this, entry, entryKey, changeButton);
		
		initialized = true;
	}
	
	private void initTexts() {
		ComponentStyler.applyButtonStyle(cancelButton);
		ComponentStyler.applyButtonStyle(saveButton);
		ComponentStyler.applyButtonStyle(changeButton);
		createdLabel.setText(Messages.translate("createdt") + ":");
		creatorLabel.setText(Messages.translate("ersteller") + ":");
		updatedLabel.setText(Messages.translate("geaendert") + ":");
		lastEditorLabel.setText(Messages.translate("letzter_bearbeiter") + ":");
		numberLabel.setText(Messages.translate("nummer") + ":");
		nameLabel.setText(Messages.translate("bezeichnung") + ":");
		employeeLabel.setText(Messages.translate("mitarbeiter") + ":");
		quantityLabel.setText(Messages.translate("anzahl") + ":");
		consumedLabel.setText(Messages.translate("verbraucht") + ":");
		remainingLabel.setText(Messages.translate("noch_vorhanden") + ":");
		changeButton.setText(app.translate("aendern"));
		cancelButton.setText(app.translate("abbrechen"));
		saveButton.setText(app.translate("speichern"));
		// Index 0 marks a new entry; this same test also decides which fields are editable and
		// what writeEntry writes.
		if (entry.getIndex()==0) setTitle(app.translate("anlegen"));
		else setTitle(app.translate("aendern"));
		// These defaults hold only for a new entry. applyEntry replaces both timestamps when the
		// entry already exists.
		createdAt = new Timestamp(System.currentTimeMillis());
		updatedAt = createdAt;
		updateDateLabels();
		// Text fields allow at most 100 characters; the three amount fields allow 23.
		TextFieldHelper.setMaxLength(numberField, 100);
		TextFieldHelper.setMaxLength(creatorField, 100);
		TextFieldHelper.setMaxLength(lastEditorField, 100);
		TextFieldHelper.setMaxLength(quantityField, 23);
		TextFieldHelper.setMaxLength(consumedField, 23);
		TextFieldHelper.setMaxLength(remainingField, 23);

		numberField.setText("");
		creatorField.setText("");
		lastEditorField.setText("");
		nameCombo.removeAllItems();
		nameCombo.addItem("");

		quantityField.setText("");
		// Consumed starts at a formatted zero, so for a new entry handleAction case 2 can subtract
		// at once; a quantity of 10 gives 10 remaining.
		consumedField.setText(Money.formatDefault(new Money(0L)));
		remainingField.setText("");
		
		ComponentStyler.setDefaultCursor(numberField);
		ComponentStyler.setDefaultCursor(creatorField);
		ComponentStyler.setDefaultCursor(lastEditorField);
		
		// Combo Bezeichnung
		ComponentStyler.setDefaultCursor(nameCombo);
		ComponentStyler.applyButtonStyleVariant(nameButton, 1);
		nameButton.setText("");
		
		ComponentStyler.setDefaultCursor(quantityField);
		ComponentStyler.setDefaultCursor(consumedField);
		ComponentStyler.setDefaultCursor(remainingField);
		
		// The name combo is cleared and refilled here, so it ends up as a blank item followed by
		// one item per description.
		nameCombo.removeAllItems();
		nameCombo.addItem("");
		ComponentStyler.setDefaultCursor(nameCombo);
		ComponentStyler.applyButtonStyleVariant(nameButton, 1);
		nameButton.setText("");
		String defaultName = "";
		try {
			// If several entries are flagged as default, the last one in the list wins. If none is
			// flagged, defaultName stays empty. On AppException the error is shown and the combo
			// keeps only the items added before the failure.
			List<VacationDictEntry> list = KontbezDao.getAll();
			for (VacationDictEntry item: list) {
				if (item.isDefault()) defaultName = item.getDescription();
				nameCombo.addItem(item.getDescription());
			}
		} catch (AppException ex) {
			app.showException(ex);
		}
		CommonUtil.selectOrAddItem(defaultName, nameCombo);
		
		// Combo mitarbeiter
		employeeCombo.removeAllItems();
		employeeCombo.addItem("");
		ComponentStyler.setDefaultCursor(employeeCombo);
		ComponentStyler.applyButtonStyleVariant(employeeButton, 1);
		employeeButton.setText("");
		try {
			List<UserRecord> list = UserDao.getAll();
			for (UserRecord userRecord: list) {
				// Only active users are listed. For an existing entry, applyEntry passes the
				// stored user name to selectOrAddItem on its own.
				if (userRecord.isActive()==false) continue;
				employeeCombo.addItem(userRecord.getDisplayName());
			}
		} catch (AppException ex) {
			app.showException(ex);
		}		
	}
	
	@Override
	public void applyEntry() {
		// New entry: the number is drawn from the generator for entryKey, and both creator and
		// last editor are the current profile. The method returns early, so the timestamps and
		// combo defaults from initTexts stay in place. If the generator fails, the error is shown
		// and the three fields stay blank.
		if (entry.getIndex()==0) {
			try {
				numberField.setText(NumberGenerator.nextObjectNumber(entryKey));
				creatorField.setText(app.getProfile().getDisplayName());
				lastEditorField.setText(app.getProfile().getDisplayName());
			} catch (AppException ex) {
				app.showException(ex);
			}
			return;
		}

		// Any entry with a non-zero index is cast to VacationQuota; the date labels are refreshed
		// at once because initTexts filled them with the current time.
		createdAt = ((VacationQuota)entry).getCreatedAtTimestamp();
		updatedAt = ((VacationQuota)entry).getUpdatedAtTimestamp();
		updateDateLabels();
		
		VacationQuota quota = (VacationQuota)entry;
		numberField.setText(quota.getObjectNumber());
		creatorField.setText(quota.getCreatedBy());
		lastEditorField.setText(quota.getUpdatedBy());
		// The stored user id is taken directly, so the employee needs no lookup by name unless the
		// combo changes later.
		employeeId = quota.getUserId();
		CommonUtil.selectOrAddItem(quota.getUserName(), employeeCombo);
		CommonUtil.selectOrAddItem(quota.getDescription(), nameCombo); 
		// The amounts are shown with the app's money format, and handleAction case 2 and
		// writeEntry parse the fields back with parseOrNull.
		quantityField.setText(Money.formatMoney(app, quota.getAllowance()));
		consumedField.setText(Money.formatMoney(app, quota.getConsumed()));
		remainingField.setText(Money.formatMoney(app, quota.getRemaining()));
	}

	@Override
	public void writeEntry() {
		// Copies the form back into the same entry object that the caller passed in; the caller
		// gets this object through callback.onResult after a successful save.
		VacationQuota quota=(VacationQuota)entry;
		// createdAt is always written. For an existing entry it is the value applyEntry read, so
		// it stays unchanged. For a new entry it is the time the dialog was opened.
		quota.setCreatedAt(createdAt);
		if (quota.getIndex()==0) {
			quota.setUpdatedAt(createdAt);
			quota.setCreatedBy(app.getProfile().getDisplayName());
			quota.setUpdatedBy(app.getProfile().getDisplayName());
		} else {
			// Only an existing entry gets a fresh update time and editor; its creator is left as
			// stored.
			quota.setUpdatedAt(new Timestamp(System.currentTimeMillis()));
			quota.setUpdatedBy(app.getProfile().getDisplayName());
		}
		quota.setObjectNumber(numberField.getText());
		// The id and the combo text are stored separately; the id is whatever handleAction case 1
		// or applyEntry last set.
		quota.setUserId(employeeId);
		quota.setUserName(CommonUtil.getComboBoxText(employeeCombo));
		quota.setDescription(CommonUtil.getComboBoxText(nameCombo));
		// Whatever parseOrNull returns for blank or unreadable text is stored as it is. The
		// remaining amount is the field's text as case 2 last computed it.
		quota.setAllowance(Money.parseOrNull(app,quantityField.getText()));
		quota.setConsumed(Money.parseOrNull(app,consumedField.getText()));
		quota.setRemaining(Money.parseOrNull(app,remainingField.getText()));
	}
	
	@Override
	public boolean validateForm() {
		// The remaining checks collect their errors in the validator, so the user sees all of them
		// together in one showErrors call.
		FormValidator validator = new FormValidator(app);
		
		try {
			// A failed uniqueness lookup is shown and refuses the save, as the number could not be
			// checked.
			validator.checkUniqueNumber(entryKey, entry.getIndex(), numberField);
		} catch (AppException ex) {
			app.showException(ex);
			return false;
		}
		
		// Checks the description combo, which initTexts and applyEntry filled.
		validator.requireSelection(nameCombo, app.translate("bezeichnung"));
		
		// The test uses employeeId and not the combo text. A blank combo sets the id to -1 through
		// case 1 and so counts as missing.
		if (employeeId==-1) {
			validator.requireField(Messages.translate("mitarbeiter"));
		}
		
		validator.requireNotEmpty(numberField, app.translate("nummer"));
		validator.requireNotEmpty(quantityField, app.translate("anzahl"));		
		// Quantity is checked both for presence and for being a number, because writeEntry and
		// case 2 parse it with parseOrNull.
		validator.requireNumber(quantityField, app.translate("anzahl"));
		
		if (validator.hasErrors()) {
			validator.showErrors();
			return false;
		}
		return true;
	}
	
	// Feldereignisse binden; die Nummer kommt in onFieldEvent an
	private void setupValidation() {
		// Codes 0, 1 and 2 come back as the source argument of handleAction. The quantity field is
		// bound twice: its action saves and its change recomputes the remainder.
		FilterBinder.bindAction(this, numberField, 0);
		FilterBinder.bindAction(this, quantityField, 0);
		FilterBinder.bindChange(this, employeeCombo, 1);
		FilterBinder.bindChange(this, quantityField, 2);
	}
	
	@Override
	public void handleAction(int source) {
		switch (source) {
			case 0:
				// Action events on the number or quantity field save the dialog the same way the
				// save button does.
				saveAndClose();
				break;
			case 1:
				try {
					String name = CommonUtil.getComboBoxText(employeeCombo);
					// A blank choice resets the id to -1 so that validateForm flags the employee.
					// If the lookup throws, the error is shown and employeeId keeps its previous
					// value.
					if (name.isEmpty()) {
						employeeId = -1;
					} else {
						employeeId = UserDao.findByDisplayName(name).getId();
					}
				} catch (AppException ex) {
					app.showException(ex);
				}
				break;
			case 2:
				Money quantity = Money.parseOrNull(app,quantityField.getText());
				Money consumed = Money.parseOrNull(app,consumedField.getText());
				// Recomputes only when both amounts parse, for example 25 minus 7 shows 18.
				// Otherwise the remaining field keeps its previous text.
				if (quantity!=null && consumed!=null) {
					try {
						Money remaining = quantity.subtract(consumed);
						remainingField.setText(Money.formatMoney(app, remaining));
					} catch (Exception ex) {
						/* ignore */
					}
				}
				break;
		}
	}
	
	@Override
	public void setEditable(boolean allowed) {
		// allowed controls save, number and quantity. Creator, last editor, consumed and remaining
		// are always read-only, because writeEntry, the profile and case 2 fill them.
		saveButton.setEnabled(allowed);
		TextFieldHelper.setEditableState(numberField, allowed);
		TextFieldHelper.setEditableState(creatorField, false);
		TextFieldHelper.setEditableState(lastEditorField, false);
		// Employee and description can be changed only while the entry is new; once it is stored,
		// both combos and their folder buttons stay disabled whatever allowed is.
		if (entry.getIndex()==0) {
			ComboBoxHelper.setComboBoxAndButtonEnabled(employeeCombo, employeeButton, allowed);
			ComboBoxHelper.setComboBoxAndButtonEnabled(nameCombo, nameButton, allowed);
		} else {
			ComboBoxHelper.setComboBoxAndButtonEnabled(employeeCombo, employeeButton, false);
			ComboBoxHelper.setComboBoxAndButtonEnabled(nameCombo, nameButton, false);
		}
		TextFieldHelper.setEditableState(quantityField, allowed);
		TextFieldHelper.setEditableState(consumedField, false);
		TextFieldHelper.setEditableState(remainingField, false);
	}
	
	// Code-Generated
	private void initComponents()
	{

		cancelButton = new JButton();
		saveButton = new JButton();
		formPanel = new JPanel();
		createdLabel = new JLabel();
		createdDateLabel = new JLabel();
		createdTimeLabel = new JLabel();
		creatorLabel = new JLabel();
		updatedLabel = new JLabel();
		lastEditorLabel = new JLabel();
		updatedDateLabel = new JLabel();
		updatedTimeLabel = new JLabel();
		numberLabel = new JLabel();
		numberField = new JTextField();
		creatorField = new JTextField();
		lastEditorField = new JTextField();
		nameLabel = new JLabel();
		nameCombo = new JComboBox<>();
		nameButton = new JButton();
		employeeLabel = new JLabel();
		employeeCombo = new JComboBox<>();
		employeeButton = new JButton();
		quantityLabel = new JLabel();
		quantityField = new JTextField();
		consumedLabel = new JLabel();
		consumedField = new JTextField();
		remainingLabel = new JLabel();
		remainingField = new JTextField();
		changeButton = new JButton();

		// Closing the window disposes the dialog, while cancel and save only hide it with
		// setVisible(false).
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

		// Icons are loaded from the classpath root; getResource returns null if a file is missing,
		// and the ImageIcon constructor then fails.
		cancelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cancel_24.png"))); // NOI18N
		cancelButton.setText("Abbrechen");
		cancelButton.addActionListener(new CancelListener(this));

		saveButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/save 24-24.png"))); // NOI18N
		saveButton.setText("Speichern");
		saveButton.addActionListener(new SaveListener(this));

		// These texts are placeholders; initTexts and applyEntry replace them before the dialog is
		// shown.
		createdLabel.setText("createdt:");

		createdDateLabel.setText("jLabel101");

		createdTimeLabel.setText("jLabel102");

		creatorLabel.setText("Ersteller:");

		updatedLabel.setText("updatedt:");

		lastEditorLabel.setText("Letzter Bearbeiter:");

		updatedDateLabel.setText("jLabel103");

		updatedTimeLabel.setText("jLabel104");

		numberLabel.setText("Nummer:");

		numberField.setText("jTextField1");

		creatorField.setText("jTextField2");

		lastEditorField.setText("jTextField3");

		nameLabel.setText("Bezeichnung:");

		// The sample items are replaced, because initTexts clears both combos before filling them.
		nameCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

		nameButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/folder16.png"))); // NOI18N
		nameButton.setText("1");
		nameButton.addActionListener(new NameButtonListener(this));

		employeeLabel.setText("Mitarbeiter:");

		employeeCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

		employeeButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/folder16.png"))); // NOI18N
		employeeButton.setText("2");
		employeeButton.addActionListener(new EmployeeButtonListener(this));

		quantityLabel.setText("Anzahl:");

		quantityField.setText("jTextField4");

		consumedLabel.setText("Verbraucht:");

		consumedField.setText("jTextField5");

		remainingLabel.setText("Noch vorhanden:");

		remainingField.setText("jTextField6");

		javax.swing.GroupLayout formPanelLayout = new javax.swing.GroupLayout(formPanel);
		formPanel.setLayout(formPanelLayout);
		// Horizontally, a right-aligned label column sits beside a left-aligned field column. The
		// combos stretch to the full width next to their folder buttons, while number and the
		// amount fields are fixed at 100 pixels.
		formPanelLayout.setHorizontalGroup(
				formPanelLayout
						.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(
								formPanelLayout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												formPanelLayout
														.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
														.addComponent(consumedLabel)
														.addComponent(quantityLabel)
														.addComponent(employeeLabel)
														.addComponent(nameLabel)
														.addComponent(numberLabel)
														.addComponent(lastEditorLabel)
														.addComponent(updatedLabel)
														.addComponent(creatorLabel)
														.addComponent(createdLabel))
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
										.addGroup(
												formPanelLayout
														.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
														.addComponent(creatorField)
														.addComponent(lastEditorField)
														.addGroup(
																formPanelLayout
																		.createSequentialGroup()
																		.addComponent(
																				nameCombo,
																				0,
																				javax.swing.GroupLayout.DEFAULT_SIZE,
																				Short.MAX_VALUE)
																		.addPreferredGap(
																				javax.swing.LayoutStyle.ComponentPlacement.RELATED)
																		.addComponent(nameButton))
														.addGroup(
																formPanelLayout
																		.createSequentialGroup()
																		.addComponent(
																				employeeCombo,
																				0,
																				javax.swing.GroupLayout.DEFAULT_SIZE,
																				Short.MAX_VALUE)
																		.addPreferredGap(
																				javax.swing.LayoutStyle.ComponentPlacement.RELATED)
																		.addComponent(employeeButton))
														.addGroup(
																formPanelLayout
																		.createSequentialGroup()
																		.addGroup(
																				formPanelLayout
																						.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
																						.addGroup(
																								formPanelLayout
																										.createSequentialGroup()
																										.addComponent(
																												createdDateLabel)
																										.addGap(18, 18, 18)
																										.addComponent(
																												createdTimeLabel))
																						.addGroup(
																								formPanelLayout
																										.createSequentialGroup()
																										.addComponent(
																												updatedDateLabel)
																										.addGap(18, 18, 18)
																										.addComponent(
																												updatedTimeLabel))
																						.addComponent(
																								numberField,
																								javax.swing.GroupLayout.PREFERRED_SIZE,
																								100,
																								javax.swing.GroupLayout.PREFERRED_SIZE)
																						.addComponent(
																								quantityField,
																								javax.swing.GroupLayout.PREFERRED_SIZE,
																								100,
																								javax.swing.GroupLayout.PREFERRED_SIZE)
																						.addGroup(
																								formPanelLayout
																										.createSequentialGroup()
																										.addComponent(
																												consumedField,
																												javax.swing.GroupLayout.PREFERRED_SIZE,
																												100,
																												javax.swing.GroupLayout.PREFERRED_SIZE)
																										.addPreferredGap(
																												javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
																										.addComponent(
																												remainingLabel)
																										.addPreferredGap(
																												javax.swing.LayoutStyle.ComponentPlacement.RELATED)
																										.addComponent(
																												remainingField,
																												javax.swing.GroupLayout.PREFERRED_SIZE,
																												100,
																												javax.swing.GroupLayout.PREFERRED_SIZE)))
																		.addGap(0, 28, Short.MAX_VALUE)))
										.addContainerGap()));
		// Vertically, each label shares a baseline row with its field. Consumed, the remaining
		// label and the remaining field share the last row.
		formPanelLayout.setVerticalGroup(
				formPanelLayout
						.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(
								formPanelLayout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												formPanelLayout
														.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
														.addComponent(createdLabel)
														.addComponent(createdDateLabel)
														.addComponent(createdTimeLabel))
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(
												formPanelLayout
														.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
														.addComponent(creatorLabel)
														.addComponent(
																creatorField,
																javax.swing.GroupLayout.PREFERRED_SIZE,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																javax.swing.GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(
												formPanelLayout
														.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
														.addComponent(updatedLabel)
														.addComponent(updatedDateLabel)
														.addComponent(updatedTimeLabel))
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(
												formPanelLayout
														.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
														.addComponent(lastEditorLabel)
														.addComponent(
																lastEditorField,
																javax.swing.GroupLayout.PREFERRED_SIZE,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																javax.swing.GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(
												formPanelLayout
														.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
														.addComponent(numberLabel)
														.addComponent(
																numberField,
																javax.swing.GroupLayout.PREFERRED_SIZE,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																javax.swing.GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(
												formPanelLayout
														.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
														.addComponent(nameLabel)
														.addComponent(
																nameCombo,
																javax.swing.GroupLayout.PREFERRED_SIZE,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																javax.swing.GroupLayout.PREFERRED_SIZE)
														.addComponent(nameButton))
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(
												formPanelLayout
														.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
														.addComponent(employeeLabel)
														.addComponent(
																employeeCombo,
																javax.swing.GroupLayout.PREFERRED_SIZE,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																javax.swing.GroupLayout.PREFERRED_SIZE)
														.addComponent(employeeButton))
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(
												formPanelLayout
														.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
														.addComponent(quantityLabel)
														.addComponent(
																quantityField,
																javax.swing.GroupLayout.PREFERRED_SIZE,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																javax.swing.GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(
												formPanelLayout
														.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
														.addGroup(
																formPanelLayout
																		.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
																		.addComponent(
																				consumedField,
																				javax.swing.GroupLayout.PREFERRED_SIZE,
																				javax.swing.GroupLayout.DEFAULT_SIZE,
																				javax.swing.GroupLayout.PREFERRED_SIZE)
																		.addComponent(remainingLabel)
																		.addComponent(
																				remainingField,
																				javax.swing.GroupLayout.PREFERRED_SIZE,
																				javax.swing.GroupLayout.DEFAULT_SIZE,
																				javax.swing.GroupLayout.PREFERRED_SIZE))
														.addComponent(consumedLabel))
										.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

		changeButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N
		changeButton.setText("Ändern");
		changeButton.addActionListener(new EditListener2(this));

		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		// The form fills the top. The change button sits at the left, and a stretching gap pushes
		// save and cancel to the right edge.
		layout.setHorizontalGroup(
				layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addComponent(formPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addGroup(
								javax.swing.GroupLayout.Alignment.TRAILING,
								layout.createSequentialGroup()
										.addContainerGap()
										.addComponent(changeButton)
										.addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.RELATED,
												javax.swing.GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE)
										.addComponent(saveButton)
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(cancelButton)
										.addContainerGap()));
		layout.setVerticalGroup(
				layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(
								layout.createSequentialGroup()
										.addComponent(formPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(
												layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
														.addComponent(cancelButton)
														.addComponent(saveButton)
														.addComponent(changeButton))
										.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

		// pack sizes the dialog before the constructor centres it with DialogUtils.centerDialog.
		pack();
	}
	
	private void updateDateLabels() {
		// Dates use the app's date pattern and times use app.getTimeFormat(). The method must be
		// called again after createdAt or updatedAt changes, because the labels keep the old text.
		createdDateLabel.setText(DateUtils.formatDatePattern(app, createdAt));
		createdTimeLabel.setText(DateFormats.formatWithPattern(app.getTimeFormat(), createdAt));
		updatedDateLabel.setText(DateUtils.formatDatePattern(app, updatedAt));
		updatedTimeLabel.setText(DateFormats.formatWithPattern(app.getTimeFormat(), updatedAt));		
	}

	final void onCancel( java.awt.event.ActionEvent evt) {
		// The dialog is hidden only when clearTransaction returns true. The result callback is not
		// called on cancel.
		if (RecordActions.clearTransaction(app, this, transaction, entry)) {
			setVisible(false);
		}
	}

	final void onSave( java.awt.event.ActionEvent evt) {
		saveAndClose();
	}

	final void onEdit( java.awt.event.ActionEvent evt) {
		// Passes the change button along with the stored transaction.
		RecordActions.update(app, this, transaction, entry, entryKey, changeButton);
	}


	final void onNameDialog( java.awt.event.ActionEvent evt) {
		// nameButton
		DialogHost ds = new DialogHost(app);
		ds.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		EntryEditDialog dlg = new EntryEditDialog( app, ds, new SelectionCallback(this));
		ds.setDialog(dlg);
		dlg.setWidth(650);
		dlg.display();
		// Runs after the picker's display() call returns, which redraws the combo the callback may
		// have changed.
		repaint();
	}

	// Mitarbeiter
	final void onEmployeeDialog( java.awt.event.ActionEvent evt) {
		// employeeButton
		UserPanel panel = new UserPanel(app);
		panel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		EntryEditDialog dlg = new EntryEditDialog( app, panel, new ResponseHandler(this));
		panel.setHandler(dlg);
		dlg.setWidth(650);
		dlg.display();
		repaint();
	}

	@Override
	public boolean display() {
		// True only after the constructor has completed, and false again while SelectionCallback
		// is updating the name combo.
		return initialized;
	}

	private void saveAndClose(){
		// The save button and code 0 both end here. The callback gets the edited entry only when
		// RecordActions.save reports success, and the cursor is reset whatever the outcome.
		app.showWaitCursor(this);
		if (RecordActions.save(app, this, transaction, entry, entryKey)){
			callback.onResult(entry);
			setVisible(false);
		}
		app.resetCursor(this);
	}


}
