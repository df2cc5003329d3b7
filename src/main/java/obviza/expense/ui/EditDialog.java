/*
 * Modal dialog for one CostCenterUser entry: an employee name plus valid-from and valid-to dates
 * tied to a fixed cost center. The constructor builds the widgets, sets translated labels, fills
 * the fields from the record unless its index is 0, binds FilterBinder to the fields and enables
 * editing. It then hands the record to RecordActions.loadRecord and keeps the returned
 * transaction. Save, cancel and the edit button all pass that transaction back to RecordActions,
 * with this dialog as the FormControl. The employee is never typed in; its id and name come from
 * the record or from setValues.
 */
package obviza.expense.ui;

import java.awt.event.ActionEvent;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;

import obviza.table.popup.DialogUtils;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.DateUtils;
import obviza.dictionary.CostCenterUser;
import obviza.dictionary.TransactionRecord;
import obviza.dictionary.UserRecord;
import obviza.core.Translator.Messages;
import obviza.ui2.FilterBinder;
import obviza.ui2.FormValidator;
import obviza.ui2.ResultListener;
import obviza.ui2.TabHost;
import obviza.h.records.FormControl;
import obviza.h.records.RecordActions;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFieldHelper;

public class EditDialog extends JDialog implements TabHost,
		FormControl {
	private AppState context;
	private String tableName;
	private DataRow record;
	private ResultListener resultListener;
	/**
	 * Returned by loadRecord in the constructor and passed back unchanged to every later save,
	 * update and clearTransaction call.
	 */
	private TransactionRecord transaction;
	/**
	 * Copied into the record by writeEntry, so the entry always belongs to the cost center given
	 * at construction.
	 */
	private int costCenterId;

	/**
	 * The employee's id, kept apart from the text field, which only shows the name; it stays 0 for
	 * a new record until setValues runs.
	 */
	private int userId;
	/**
	 * Set true only as the constructor's last step and returned by display; nothing here sets it
	 * back to false.
	 */
	private boolean saved = false;

	public EditDialog(AppState context, String tableName, DataRow record,
                      ResultListener resultListener, int costCenterId) {
		// Modal on the application frame, so setVisible(true) blocks the caller until the dialog
		// is hidden.
		super(context.getFrame(), true);
		initComponents();
		this.context = context;
		this.tableName = tableName;
		this.record = record;
		this.resultListener = resultListener;
		this.costCenterId = costCenterId;
		// Escape presses the cancel button, so closing by key also goes through onCancel and the
		// transaction clearing.
		DialogUtils.bindEscapeToButton(this, cancelButton);
		DialogUtils.centerDialog(this);
		// applyLabels blanks the fields before applyEntry fills them; reversing the two calls
		// would erase the loaded values.
		applyLabels();
		applyEntry();
		bindValidators();
		setEditable(true);
		// Called last, after the form is filled and editable; the returned transaction is what
		// later save, update and cancel calls work on.
		transaction = RecordActions.loadRecord(context, this, record, tableName, editButton);
		saved = true;
	}

	private void applyLabels() {
		ComponentStyler.applyButtonStyle(cancelButton);
		ComponentStyler.applyButtonStyle(saveButton);
		ComponentStyler.applyButtonStyle(editButton);
		employeeLabel.setText(Messages.get("mitarbeiter") + ":");
		validFromLabel.setText(Messages.get("gilt_ab") + ":");
		validToLabel.setText(Messages.get("gilt_bis") + ":");
		editButton.setText(context.translate("aendern"));
		cancelButton.setText(context.translate("abbrechen"));
		saveButton.setText(context.translate("speichern"));
		// Index 0 marks a record not yet stored, so the title uses the "anlegen" key; any other
		// index uses "aendern".
		if (record.getIndex() == 0) {
			setTitle(context.translate("anlegen"));
		} else {
			setTitle(context.translate("aendern"));
		}
		// Caps typed input at 100 characters for the name and 10 for each date.
		TextFieldHelper.setMaxLength(employeeField, 100);
		TextFieldHelper.setMaxLength(validFromField, 10);
		TextFieldHelper.setMaxLength(validToField, 10);
		// Replaces the placeholder texts from initComponents, so a new record opens with empty
		// fields.
		employeeField.setText("");
		validFromField.setText("");
		validToField.setText("");
		ComponentStyler.setDefaultCursor(employeeField);
		ComponentStyler.setDefaultCursor(validFromField);
		ComponentStyler.setDefaultCursor(validToField);
	}

	@Override
	public void applyEntry() {
		// A new record keeps the blank fields; only a stored one is read back into the form.
		if (record.getIndex() == 0) {
			return;
		}
		// Assumes the dialog was given a CostCenterUser; any other DataRow type throws
		// ClassCastException here.
		CostCenterUser costCenter = (CostCenterUser) record;
		userId = costCenter.getUserId();
		employeeField.setText(costCenter.getUserName());
		validFromField.setText(DateUtils.formatDate(context, costCenter
				.getValidFrom()));
		validToField.setText(DateUtils.formatDate(context, costCenter
				.getValidTo()));
	}

	@Override
	public void writeEntry() {
		// Writes into the same record object passed to the constructor; the cost center and user
		// ids come from fields, so only the name and the two dates are read from the form.
		CostCenterUser costCenter = (CostCenterUser) record;
		costCenter.setCostCenterId(this.costCenterId);
		costCenter.setUserId(this.userId);
		costCenter.setUserName(employeeField.getText());
		// Date text is parsed with the context's settings, the reverse of formatDate in
		// applyEntry.
		costCenter.setValidFrom(DateUtils
				.parseDateWith(context, validFromField.getText()));
		costCenter.setValidTo(DateUtils.parseDateWith(context,
				validToField.getText()));
	}

	@Override
	public boolean validateForm() {
		// All three checks run before hasErrors is asked; if any check fails, the messages are
		// shown and false is returned.
		FormValidator validator = new FormValidator(context);
		validator.requireText(employeeField, context.translate("mitarbeiter"));
		validator.requireDate(validFromField, Messages.get("gilt_ab"));
		validator.requireDate(validToField, Messages.get("gilt_bis"));
		if (validator.hasErrors()) {
			validator.showErrors();
			return false;
		}
		return true;
	}

	/**
	 * Each field is bound with the value 0, the same value handleAction turns into a save.
	 */
	private void bindValidators() {
		EditDialog self = this;
		FilterBinder.attach(self, employeeField, 0);
		FilterBinder.attach(self, validFromField, 0);
		FilterBinder.attach(self, validToField, 0);
	}

	@Override
	public void handleAction(int command) {
		// Only command 0 acts, by saving and closing; every other value is ignored.
		if (command == 0) {
			saveAndClose();
		}
	}

	@Override
	public void setEditable(boolean editable) {
		saveButton.setEnabled(editable);
		TextFieldHelper.setEditableState(employeeField, false);
		TextFieldHelper.setEditableState(validFromField, editable);
		TextFieldHelper.setEditableState(validToField, editable);
	}

	private JButton cancelButton;
	private JButton editButton;
	private JButton saveButton;
	private JLabel employeeLabel;
	private JLabel validFromLabel;
	private JLabel validToLabel;
	private JPanel contentPanel;
	private JTextField employeeField;
	private JTextField validFromField;
	private JTextField validToField;

	/**
	 * Creates the widgets, wires the buttons to CancelAction, SaveAction and ChangeAction, and
	 * lays them out; the placeholder and default texts set here are overwritten by applyLabels.
	 */
	private void initComponents() {
		cancelButton = new JButton();
		saveButton = new JButton();
		contentPanel = new JPanel();
		employeeLabel = new JLabel();
		employeeField = new JTextField();
		validFromLabel = new JLabel();
		validToLabel = new JLabel();
		validFromField = new JTextField();
		validToField = new JTextField();
		editButton = new JButton();
		// Closing the window disposes it directly, without going through onCancel.
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		// getResource returns null for a missing icon and the ImageIcon constructor then throws,
		// so these image paths must exist on the classpath.
		cancelButton.setIcon(new ImageIcon(getClass().getResource(
				"/cancel_24.png"))); // NOI18N
		cancelButton.setText("Abbrechen");
		cancelButton.addActionListener(new CancelAction(this));
		saveButton.setIcon(new ImageIcon(getClass().getResource(
				"/save 24-24.png"))); // NOI18N
		saveButton.setText("Speichern");
		saveButton.addActionListener(new SaveAction(this));
		employeeLabel.setText("Mitarbeiter:");
		employeeField.setText("jTextField1");
		validFromLabel.setText("Gilt ab:");
		validToLabel.setText("Gilt bis:");
		validFromField.setText("jTextField2");
		validToField.setText("jTextField3");
		GroupLayout contentPanelLayout = new GroupLayout(contentPanel);
		contentPanel.setLayout(contentPanelLayout);
		// Horizontally, right-aligned labels form one column; the name field prefers 345 pixels
		// and stretches, while both date fields share one non-resizable width, preferred 100, with
		// a free gap after them.
		contentPanelLayout
				.setHorizontalGroup(contentPanelLayout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								contentPanelLayout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												contentPanelLayout
														.createParallelGroup(
																GroupLayout.Alignment.TRAILING)
														.addComponent(
																validToLabel)
														.addComponent(
																validFromLabel)
														.addComponent(
																employeeLabel))
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.UNRELATED)
										.addGroup(
												contentPanelLayout
														.createParallelGroup(
																GroupLayout.Alignment.LEADING)
														.addComponent(
																employeeField,
																GroupLayout.DEFAULT_SIZE,
																345,
																Short.MAX_VALUE)
														.addGroup(
																contentPanelLayout
																		.createSequentialGroup()
																		.addGroup(
																				contentPanelLayout
																						.createParallelGroup(
																								GroupLayout.Alignment.LEADING,
																								false)
																						.addComponent(
																								validFromField,
																								GroupLayout.DEFAULT_SIZE,
																								100,
																								Short.MAX_VALUE)
																						.addComponent(
																								validToField))
																		.addGap(0,
																				0,
																				Short.MAX_VALUE)))
										.addContainerGap()));
		// Vertically, each label sits on its field's baseline, the rows stack with related gaps
		// and the fields keep their preferred height.
		contentPanelLayout
				.setVerticalGroup(contentPanelLayout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								contentPanelLayout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												contentPanelLayout
														.createParallelGroup(
																GroupLayout.Alignment.BASELINE)
														.addComponent(
																employeeLabel)
														.addComponent(
																employeeField,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(
												contentPanelLayout
														.createParallelGroup(
																GroupLayout.Alignment.BASELINE)
														.addComponent(
																validFromLabel)
														.addComponent(
																validFromField,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(
												contentPanelLayout
														.createParallelGroup(
																GroupLayout.Alignment.BASELINE)
														.addComponent(
																validToLabel)
														.addComponent(
																validToField,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE))
										.addContainerGap(
												GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE)));
		editButton.setIcon(new ImageIcon(getClass().getResource(
				"/Edit 24-24.png"))); // NOI18N
		editButton.setText("\u00c4ndern");
		editButton.addActionListener(new ChangeAction(this));
		// The outer layout puts the content panel above one button row: edit at the left, with
		// save and cancel pushed right by a stretchable gap.
		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(layout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(contentPanel, GroupLayout.DEFAULT_SIZE,
						GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addGroup(
						GroupLayout.Alignment.TRAILING,
						layout.createSequentialGroup()
								.addContainerGap()
								.addComponent(editButton)
								.addPreferredGap(
										LayoutStyle.ComponentPlacement.RELATED,
										GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE)
								.addComponent(saveButton)
								.addPreferredGap(
										LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(cancelButton).addContainerGap()));
		layout.setVerticalGroup(layout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(
						layout.createSequentialGroup()
								.addComponent(contentPanel,
										GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(
										LayoutStyle.ComponentPlacement.RELATED)
								.addGroup(
										layout.createParallelGroup(
												GroupLayout.Alignment.BASELINE)
												.addComponent(cancelButton)
												.addComponent(saveButton)
												.addComponent(editButton))
								.addContainerGap(GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE)));
		// Sizes the dialog to the preferred sizes computed by both layouts.
		pack();
	}

	/**
	 * Takes a chosen employee: its index becomes userId and its full name fills the read-only
	 * field; the record itself changes only on writeEntry.
	 */
	public void setValues(UserRecord record) {
		this.userId = record.getIndex();
		employeeField.setText(record.getFullName());
	}

	void onCancel(ActionEvent evt) {
		// The dialog hides only when clearTransaction returns true; on false it stays open.
		if (RecordActions.clearTransaction(context, this, transaction, record)) {
			setVisible(false);
		}
	}

	final void onSave(ActionEvent event) {
		saveAndClose();
	}

	final void onChange(ActionEvent event) {
		RecordActions.update(context, this, transaction, record, tableName, editButton);
	}

	@Override
	public boolean display() {
		return saved;
	}

	private void saveAndClose() {
		// On a failed save the listener is not called and the dialog stays visible; the cursor is
		// reset in both cases.
		context.showWaitCursor(this);
		if (RecordActions.save(context, this, transaction, record, tableName, editButton)) {
			// The listener receives the record object the dialog was built with.
			resultListener.onResult(record);
			setVisible(false);
		}
		context.resetCursor(this);
	}
}
