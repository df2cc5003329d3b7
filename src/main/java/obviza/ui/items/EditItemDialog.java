/*
 * Modal dialog that edits the unit text of one article-unit row. The constructor builds the
 * components, labels them and fills the field from the row. Last, it loads a record transaction
 * through RecordActions.loadRecord and keeps the returned TransactionRecord for later cancel, save
 * and edit calls. applyEntry, writeEntry, validateForm and setEditable are the FormControl hooks,
 * and this dialog is passed to each RecordActions call. Save hands the row to the callback and
 * closes only when RecordActions.save reports success.
 */
package obviza.ui.items;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.dictionary.ArticleUnit;
import obviza.dictionary.TransactionRecord;
import obviza.h.records.FormControl;
import obviza.h.records.RecordActions;
import obviza.table.popup.DialogUtils;
import obviza.ui2.FormValidator;
import obviza.ui2.ResultListener;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFieldHelper;

/**
 * Modal editor for one article unit (dict_artikel_einheit), the unit counterpart of
 * UnitEditDialog. A row with index 0 is new.
 */
public class EditItemDialog extends JDialog implements FormControl {
	private AppState appContext;
	private String tableName;
	/**
	 * Transaction from loadRecord; onCancel, onSave and onEdit all pass it back to RecordActions.
	 */
	private TransactionRecord editor;
	private DataRow unit;
	private ResultListener callback;

	public EditItemDialog(final AppState appState, final String tableName, final DataRow unit,
			final ResultListener callback) {
		super(appState.getFrame(), true);
		// Must come first: the lines below use the buttons, label and field it creates.
		initComponents();
		this.appContext = appState;
		this.tableName = tableName;
		this.unit = unit;
		this.callback = callback;
		DialogUtils.bindEscapeToButton(this, cancelButton);
		ComponentStyler.applyButtonStyle(cancelButton);
		ComponentStyler.applyButtonStyle(saveButton);
		ComponentStyler.applyButtonStyle(editButton);
		nameLabel.setText(appContext.translate("bezeichnung") + ":");
		editButton.setText(appContext.translate("aendern"));
		cancelButton.setText(appContext.translate("abbrechen"));
		saveButton.setText(appContext.translate("speichern"));
		// Index 0 means a new row and gives the create title; any other index gives the edit
		// title.
		setTitle(appContext.translate(unit.getIndex() == 0 ? "anlegen" : "aendern"));
		TextFieldHelper.setMaxLength(nameField, 100);
		ComponentStyler.setDefaultCursor(nameField);
		applyEntry();
		pack();
		DialogUtils.centerDialog(this);
		// Runs after the field is filled and the dialog is laid out, with the edit button passed
		// along.
		editor = RecordActions.loadRecord(appState, this, unit, tableName, editButton);
	}

	@Override
	public void applyEntry() {
		if (unit.getIndex() == 0) {
			// A new row has no stored unit, so the field keeps its empty text.
			return;
		}
		// The cast assumes the row is an ArticleUnit.
		nameField.setText(((ArticleUnit) unit).getUnit());
	}

	@Override
	public void writeEntry() {
		((ArticleUnit) unit).setUnit(nameField.getText());
	}

	@Override
	public boolean validateForm() {
		FormValidator validator = new FormValidator(appContext);
		validator.checkRequired(nameField, appContext.translate("bezeichnung"));
		if (validator.hasErrors()) {
			validator.showErrors();
			return false;
		}
		return true;
	}

	@Override
	public void setEditable(boolean editable) {
		saveButton.setEnabled(editable);
		TextFieldHelper.setEditableState(nameField, editable);
	}

	private void onCancel() {
		// The dialog hides only when clearTransaction returns true; otherwise it stays open.
		if (RecordActions.clearTransaction(appContext, this, editor, unit)) {
			setVisible(false);
		}
	}

	private void onSave() {
		// The wait cursor is reset after the save attempt, whether the save succeeded or not.
		appContext.showWaitCursor(this);
		if (RecordActions.save(appContext, this, editor, unit, tableName, editButton)) {
			callback.onResult(unit);
			setVisible(false);
		}
		appContext.resetCursor(this);
	}

	private void onEdit() {
		RecordActions.update(appContext, this, editor, unit, tableName, editButton);
	}

	private JButton cancelButton;
	private JButton saveButton;
	private JButton editButton;
	private JLabel nameLabel;
	private JTextField nameField;

	private void initComponents() {
		cancelButton = new JButton();
		saveButton = new JButton();
		editButton = new JButton();
		nameLabel = new JLabel("Bezeichnung:");
		nameField = new JTextField(25);
		// Closing through the window control disposes the dialog without going through onCancel.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		cancelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cancel_24.png"))); // NOI18N
		saveButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/save 24-24.png"))); // NOI18N
		editButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N
		cancelButton.addActionListener(evt -> onCancel());
		saveButton.addActionListener(evt -> onSave());
		editButton.addActionListener(evt -> onEdit());
		JPanel form = new JPanel();
		form.add(nameLabel);
		form.add(nameField);
		JPanel buttons = new JPanel(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));
		buttons.add(editButton);
		buttons.add(saveButton);
		buttons.add(cancelButton);
		getContentPane().setLayout(new java.awt.BorderLayout());
		getContentPane().add(form, java.awt.BorderLayout.CENTER);
		getContentPane().add(buttons, java.awt.BorderLayout.SOUTH);
	}
}
