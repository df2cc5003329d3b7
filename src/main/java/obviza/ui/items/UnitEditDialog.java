/*
 * Modal dialog that edits the name and default flag of one row and saves it through RecordActions.
 * The constructor builds the components, fills them from the row, and then gets a transaction
 * record from RecordActions.loadRecord, passing itself as the form. Its FormControl methods move
 * values between the row and the fields, check the input and toggle editing. The save, cancel and
 * edit buttons each reach onSave, onCancel or onEdit through a small listener, and each of these
 * passes that record to RecordActions. Only a successful save notifies the callback and hides the
 * dialog.
 */
package obviza.ui.items;

import javax.swing.JDialog;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Database;
import obviza.core.Translator;
import obviza.dictionary.ArticleStatus;
import obviza.dictionary.TransactionRecord;
import obviza.table.popup.DialogUtils;
import obviza.ui2.FilterBinder;
import obviza.ui2.FormValidator;
import obviza.ui2.ResultListener;
import obviza.ui2.TabHost;
import obviza.h.records.FormControl;
import obviza.h.records.RecordActions;
import obviza.ui3.CheckBoxHelper;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFieldHelper;

public class UnitEditDialog extends JDialog implements TabHost, FormControl {
	private AppState appContext;
	private String tableName;
	/**
	 * Set last in the constructor by loadRecord; cancel, edit and save all pass it back to
	 * RecordActions.
	 */
	private TransactionRecord editor;
	/**
	 * The row being edited; writeEntry changes it in place, and save hands this same object to the
	 * callback.
	 */
	private DataRow unit;
	private ResultListener callback;
	/**
	 * Becomes true only after loadRecord has returned; display() reports it.
	 */
	private boolean initialized = false;

	public UnitEditDialog(final AppState appState, final String tableName, final DataRow unit,
			final ResultListener callback) {
		super(appState.getFrame(), true);
		// Creates every component and packs, so it must run before anything below touches
		// cancelButton, the fields or the buttons.
		registerEscape();
		this.appContext = appState;
		this.tableName = tableName;
		this.unit = unit;
		this.callback = callback;
		// Escape presses cancelButton, whose listener goes to onCancel.
		DialogUtils.bindEscapeToButton(this, cancelButton);
		DialogUtils.centerDialog(this);
		// The translated captions here replace the fixed texts set in registerEscape.
		buildLayout();
		applyEntry();
		sizeDialog();
		editor = RecordActions.loadRecord(appState, this, unit, tableName, editButton);
		initialized = true;
	}

	private void buildLayout() {
		ComponentStyler.applyButtonStyle(cancelButton);
		ComponentStyler.applyButtonStyle(saveButton);
		ComponentStyler.applyButtonStyle(editButton);
		nameLabel.setText(appContext.translate("bezeichnung") + ":");
		defaultCheckBox.setText(Translator.Messages.text("standard"));
		editButton.setText(appContext.translate("aendern"));
		cancelButton.setText(appContext.translate("abbrechen"));
		saveButton.setText(appContext.translate("speichern"));
		// Index 0 marks a row not yet stored, so a new row gets the translated anlegen title and a
		// stored row gets aendern.
		if (unit.getIndex() == 0) {
			setTitle(appContext.translate("anlegen"));
		} else {
			setTitle(appContext.translate("aendern"));
		}
		TextFieldHelper.setMaxLength(nameField, 100);
		// Clears the jTextField1 placeholder; applyEntry then fills in a stored name, and a new
		// row keeps the field empty.
		nameField.setText("");
		ComponentStyler.setDefaultCursor(nameField);
		ComponentStyler.setDefaultCursor(defaultCheckBox);
	}

	@Override
	public void applyEntry() {
		// A new row keeps the blank name and the checkbox as registerEscape left it, which is
		// selected, so new entries start marked as default.
		if (unit.getIndex() == 0) {
			return;
		}
		// Stored rows must be ArticleStatus instances, or this cast throws ClassCastException.
		ArticleStatus status = (ArticleStatus) unit;
		this.nameField.setText(status.getStatus());
		this.defaultCheckBox.setSelected(status.isDefault());
	}

	@Override
	public void writeEntry() {
		ArticleStatus status = (ArticleStatus) unit;
		status.setStatus(this.nameField.getText());
		status.setDefault(this.defaultCheckBox.isSelected());
		// Checking the box first clears def on every row of the prefixed table; with prefix t_ the
		// statement is update t_dict_artikel_status set def=0.
		if (this.defaultCheckBox.isSelected()) {
			try {
				Database.executeUpdate(appContext, "update " + appContext.getTablePrefix() + "dict_artikel_status set def=0");
			} catch (AppException exception) {
				// If that reset fails, the error is shown and this row's flag is dropped, so it is
				// not marked default next to the rows that kept theirs.
				appContext.showException(exception);
				status.setDefault(false);
			}
		}
	}

	@Override
	public boolean validateForm() {
		// Collects any problem with the name field under its translated caption; if there are
		// errors they are shown and false is returned, otherwise true.
		FormValidator validator = new FormValidator(appContext);
		validator.check(this.nameField, appContext.translate("bezeichnung"));
		if (validator.hasErrors()) {
			validator.showErrors();
			return false;
		}
		return true;
	}

	private void sizeDialog() {
		FilterBinder.bind(this, this.nameField, 0);
	}

	@Override
	public void handleAction(int buttonIndex) {
		// Only index 0 triggers save(); any other index is ignored.
		if (buttonIndex == 0) {
			save();
		}
	}

	@Override
	public void setEditable(boolean editable) {
		// The edit button is left alone, so it stays usable while the inputs and save are
		// disabled.
		this.saveButton.setEnabled(editable);
		TextFieldHelper.setEditableState(this.nameField, editable);
		CheckBoxHelper.setCheckBoxEnabled(this.defaultCheckBox, editable);
	}

	// << Generated code
	private void registerEscape() {
		// The listeners attached below route clicks back to this dialog; buildLayout replaces the
		// texts set here with translations.
		cancelButton = new javax.swing.JButton();
		saveButton = new javax.swing.JButton();
		formPanel = new javax.swing.JPanel();
		nameLabel = new javax.swing.JLabel();
		nameField = new javax.swing.JTextField();
		defaultCheckBox = new javax.swing.JCheckBox();
		editButton = new javax.swing.JButton();
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		cancelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cancel_24.png"))); // NOI18N
		cancelButton.setText("Abbrechen");
		cancelButton.addActionListener(new CancelListener(this));
		saveButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/save 24-24.png"))); // NOI18N
		saveButton.setText("Speichern");
		saveButton.addActionListener(new SaveListener(this));
		nameLabel.setText("Bezeichnung:");
		nameField.setText("jTextField1");
		// Because applyEntry returns early for new rows, this selected state is what a new entry
		// starts with.
		defaultCheckBox.setSelected(true);
		defaultCheckBox.setText("Standard");
		javax.swing.GroupLayout formPanelLayout = new javax.swing.GroupLayout(formPanel);
		formPanel.setLayout(formPanelLayout);
		formPanelLayout
				.setHorizontalGroup(formPanelLayout
						.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(
								formPanelLayout
										.createSequentialGroup()
										.addContainerGap()
										.addComponent(nameLabel)
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
										.addGroup(
												formPanelLayout
														.createParallelGroup(
																javax.swing.GroupLayout.Alignment.LEADING)
														.addGroup(
																formPanelLayout
																		.createSequentialGroup()
																		.addComponent(defaultCheckBox)
																		.addGap(0, 0,
																				Short.MAX_VALUE))
														.addComponent(nameField))
										.addContainerGap()));
		formPanelLayout
				.setVerticalGroup(formPanelLayout
						.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(
								formPanelLayout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												formPanelLayout
														.createParallelGroup(
																javax.swing.GroupLayout.Alignment.BASELINE)
														.addComponent(nameLabel)
														.addComponent(nameField,
																javax.swing.GroupLayout.PREFERRED_SIZE,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																javax.swing.GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(defaultCheckBox).addContainerGap(
												javax.swing.GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE)));
		editButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N
		editButton.setText("\u00c4ndern");
		editButton.addActionListener(new EditListener(this));
		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(layout
				.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addComponent(formPanel, javax.swing.GroupLayout.DEFAULT_SIZE,
						javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addGroup(
						javax.swing.GroupLayout.Alignment.TRAILING,
						layout.createSequentialGroup()
								.addContainerGap()
								.addComponent(editButton)
								.addPreferredGap(
										javax.swing.LayoutStyle.ComponentPlacement.RELATED, 51,
										Short.MAX_VALUE).addComponent(saveButton)
								.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(cancelButton).addContainerGap()));
		layout.setVerticalGroup(layout
				.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(
						layout.createSequentialGroup()
								.addComponent(formPanel, javax.swing.GroupLayout.PREFERRED_SIZE,
										javax.swing.GroupLayout.DEFAULT_SIZE,
										javax.swing.GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
								.addGroup(
										layout.createParallelGroup(
												javax.swing.GroupLayout.Alignment.BASELINE)
												.addComponent(cancelButton).addComponent(
														saveButton).addComponent(editButton))
								.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE)));
		// Packing here gives the dialog its size before the constructor calls centerDialog.
		pack();
	}// </ Generated code

	private javax.swing.JButton cancelButton;
	private javax.swing.JButton editButton;
	private javax.swing.JButton saveButton;
	private javax.swing.JCheckBox defaultCheckBox;
	private javax.swing.JLabel nameLabel;
	private javax.swing.JPanel formPanel;
	private javax.swing.JTextField nameField;

	/**
	 * Reached from cancelButton and Escape. The dialog stays open unless clearTransaction returns
	 * true.
	 */
	void onCancel(java.awt.event.ActionEvent evt) {
		if (RecordActions.clearTransaction(appContext, this, editor, unit)) {
			setVisible(false);
		}
	}

	final void onSave(java.awt.event.ActionEvent evt) {
		save();
	}

	final void onEdit(java.awt.event.ActionEvent evt) {
		RecordActions.update(appContext, this, editor, unit, tableName, editButton);
	}

	@Override
	public boolean display() {
		// True once construction, including loadRecord, has finished.
		return this.initialized;
	}

	private void save() {
		// The wait cursor covers the whole save and is reset whether or not the save succeeds.
		appContext.showWaitCursor(this);
		// On success the callback gets the same unit that writeEntry updated and the dialog hides;
		// on failure the dialog stays open.
		if (RecordActions.save(appContext, this, editor, unit, tableName, editButton)) {
			callback.onResult(unit);
			setVisible(false);
		}
		appContext.resetCursor(this);
	}
}
