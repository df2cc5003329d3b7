/*
 * Edits one cash-account record in a modal dialog with number, designation, description and
 * default fields. The constructor builds the widgets, fills them from the row or, for an unsaved
 * row with index 0, a generated number, then opens an edit session with RecordActions.loadRecord.
 * The change, save and cancel buttons each pass that session, the row and the dialog itself back
 * to RecordActions. Only a successful save reports the row to the ResultListener and hides the
 * dialog, and cancel hides it only when clearing the transaction succeeds.
 */
package obviza.dictionary.gui;

import java.awt.event.ActionEvent;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.Database;
import obviza.core.DataRow;
import obviza.core.Translator.Messages;
import obviza.dictionary.CashAccount;
import obviza.dictionary.TransactionRecord;
import obviza.table.popup.DialogUtils;
import obviza.settings2.NumberGenerator;
import obviza.ui2.FormValidator;
import obviza.ui2.FilterBinder;
import obviza.ui2.ResultListener;
import obviza.ui2.TabHost;
import obviza.h.records.FormControl;
import obviza.h.records.RecordActions;
import obviza.ui3.CheckBoxHelper;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextAreaHelper;
import obviza.ui3.TextFieldHelper;

/**
 * TabHost supplies handleAction and display; FormControl supplies the hooks that fill, write back,
 * validate and lock the form.
 */
public class EntryDialog extends JDialog implements TabHost, FormControl {
	
	/**
	 * Assigned only after initComponents, so widget construction must not read it.
	 */
	private AppState context;
	/**
	 * Table key used for number generation, the number-taken check and every RecordActions call.
	 */
	private String keyName;
	/**
	 * Record being edited; index 0 marks an unsaved one, which changes the title, number
	 * generation and whether the number field is editable.
	 */
	private DataRow row;
	/**
	 * Called with the row only after RecordActions.save returns true.
	 */
	private ResultListener callback;
	/**
	 * Returned by loadRecord and handed back on change, save and cancel.
	 */
	private TransactionRecord editSession;
	/**
	 * Set as the last constructor step; display() reports it.
	 */
	private boolean initialized = false;
	
	private JButton cancelButton;
	private JButton changeButton;
	private JButton saveButton;
	private JCheckBox defaultBox;
	private JLabel designationLabel;
	private JLabel descriptionLabel;
	private JLabel numberLabel;
	private JPanel formPanel;
	private JScrollPane scrollPane;
	private JTextArea descriptionArea;
	private JTextField numberField;
	private JTextField designationField;

	/**
	 * Order matters: initLabels clears all three text fields, so it must run before applyEntry
	 * fills them, and applyEntry must run before loadRecord starts the session on the filled form.
	 */
	public EntryDialog(AppState context, String keyName, DataRow row, ResultListener callback) {
		super(context.getFrame(), true);
		initComponents();
		this.context = context;
		this.keyName = keyName;
		this.row = row;
		this.callback = callback;
		
		DialogUtils.bindEscapeToButton(this, cancelButton);
		DialogUtils.centerDialog(this);
		initLabels();
		applyEntry();
		installFilters();
		editSession = RecordActions.loadRecord(context, this, row, keyName, changeButton);

		// A saved record's number stays read-only; setEditable keeps the same rule.
		if(row.getIndex() != 0){
			TextFieldHelper.setEditableState(numberField, false);
		}
		designationField.requestFocus();
		initialized = true;
	}
	
	/**
	 * Labels come partly from context.translate and partly from Messages.get; the title is the
	 * anlegen text for an index-0 row and the aendern text otherwise.
	 */
	private void initLabels(){
		ComponentStyler.applyButtonStyle(cancelButton);
		ComponentStyler.applyButtonStyle(saveButton);
		ComponentStyler.applyButtonStyle(changeButton);
		numberLabel.setText(context.translate("nummer")+":");
		designationLabel.setText(Messages.get("bezeichnung")+":");
		descriptionLabel.setText(Messages.get("beschreibung")+":");
		defaultBox.setText(Messages.get("standard"));
		changeButton.setText(context.translate("aendern"));
		cancelButton.setText(context.translate("abbrechen"));
		saveButton.setText(context.translate("speichern"));
		if(row.getIndex() == 0){
			setTitle(context.translate("anlegen"));
		}else{
			setTitle(context.translate("aendern"));
		}
		// Caps number, designation and description at 100 characters each.
		TextFieldHelper.setMaxLength(numberField, 100);
		TextFieldHelper.setMaxLength(designationField, 100);
		TextAreaHelper.setMaxLength(descriptionArea, 100);
		// Clears the design-time placeholder texts; the default box is left as initComponents set
		// it.
		numberField.setText("");
		designationField.setText("");
		descriptionArea.setText("");
		ComponentStyler.setDefaultCursor(numberField);
		ComponentStyler.setDefaultCursor(designationField);
		ComponentStyler.setDefaultCursor(descriptionArea);
		ComponentStyler.setDefaultCursor(defaultBox);
	}
	
	@Override
	public void applyEntry(){
		if(this.row.getIndex() == 0){
			try {
				numberField.setText(NumberGenerator.nextObjectNumber(keyName));
			} catch (AppException ex) {
				context.showException(ex);
			}
			return;
		}
		CashAccount ca = (CashAccount)this.row;
		numberField.setText(ca.getNumber());
		designationField.setText(ca.getName());
		descriptionArea.setText(ca.getDescription());
		defaultBox.setSelected(ca.isStandard());
	}
	
	@Override
	public void writeEntry(){
		CashAccount sp = (CashAccount)this.row;
		sp.setNumber(numberField.getText());
		sp.setName(designationField.getText());
		sp.setDescription(descriptionArea.getText());
		sp.setStandard(defaultBox.isSelected());
		// update all other standards to false
		if(defaultBox.isSelected()){
			try {
				Database.executeUpdate(context, "update "+context.getTablePrefix()+"geldkonto set def=0");
			} catch (AppException ex) {
				context.showException(ex);
				sp.setStandard(false);
			}
		}
	}
	
	@Override
	public boolean validateForm(){
		FormValidator fv = new FormValidator(context);
		try {
			fv.checkNumberTaken(keyName, row.getIndex(), numberField);
		} catch (AppException ex) {
			context.showException(ex);
			return false;
		}
		fv.require(numberField, context.translate("nummer"));
		fv.require(designationField, context.translate("bezeichnung"));
		if(fv.hasErrors()){
			fv.showErrors();
			return false;
		}
		return true;
	}
	
	/**
	 * Both fields are bound with code 0, the value handleAction answers by saving.
	 */
	private void installFilters(){
		FilterBinder.bindField(this, numberField, 0);
		FilterBinder.bindField(this, designationField, 0);
	}
	
	@Override
	public void handleAction(int intValue) {
		if(intValue == 0){
			saveAndClose();
		}
	}
	
	@Override
	public void setEditable(boolean state){
		saveButton.setEnabled(state);
		if(row.getIndex() == 0){
			TextFieldHelper.setEditableState(numberField, true);
		}else{
			TextFieldHelper.setEditableState(numberField, false);
		}
		TextFieldHelper.setEditableState(designationField, state);
		TextAreaHelper.setEditableState(descriptionArea, state);
		CheckBoxHelper.setCheckBoxEnabled(defaultBox, state);
	}

	/**
	 * Builds and lays out the widgets with design-time texts that initLabels replaces.
	 * DISPOSE_ON_CLOSE applies to the window's close box, while save and cancel only hide the
	 * dialog with setVisible(false).
	 */
	private void initComponents() {

		cancelButton = new JButton();
		saveButton = new JButton();
		formPanel = new JPanel();
		numberLabel = new JLabel();
		numberField = new JTextField();
		designationLabel = new JLabel();
		designationField = new JTextField();
		descriptionLabel = new JLabel();
		scrollPane = new JScrollPane();
		descriptionArea = new JTextArea();
		defaultBox = new JCheckBox();
		changeButton = new JButton();

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

		cancelButton.setIcon(new ImageIcon(getClass().getResource("/cancel_24.png")));
		cancelButton.setText("Abbrechen");
		cancelButton.addActionListener(new CancelButtonListener(this));

		saveButton.setIcon(new ImageIcon(getClass().getResource("/save 24-24.png")));
		saveButton.setText("Speichern");
		saveButton.addActionListener(new SaveButtonListener(this));

		numberLabel.setText("Nummer:");

		numberField.setText("jTextField1");

		designationLabel.setText("Bezeichnung:");

		designationField.setText("jTextField2");

		descriptionLabel.setText("Beschreibung:");

		descriptionArea.setColumns(20);
		descriptionArea.setLineWrap(true);
		descriptionArea.setRows(5);
		descriptionArea.setWrapStyleWord(true);
		scrollPane.setViewportView(descriptionArea);

		// Starts checked and is never cleared for a new row, so a new record is stored as standard
		// unless the user unchecks it.
		defaultBox.setSelected(true);
		defaultBox.setText("Standard");

		GroupLayout formLayout = new GroupLayout(formPanel);
		formPanel.setLayout(formLayout);
		formLayout.setHorizontalGroup(
				formLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(formLayout.createSequentialGroup()
						.addContainerGap()
						.addGroup(formLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
								.addComponent(descriptionLabel)
								.addComponent(designationLabel)
								.addComponent(numberLabel))
								.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
								.addGroup(formLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
										.addComponent(scrollPane)
										.addComponent(designationField)
										.addGroup(formLayout.createSequentialGroup()
												.addGroup(formLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
														.addComponent(defaultBox)
														.addComponent(numberField, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE))
														.addGap(0, 0, Short.MAX_VALUE)))
														.addContainerGap())
				);
		formLayout.setVerticalGroup(
				formLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(formLayout.createSequentialGroup()
						.addContainerGap()
						.addGroup(formLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(numberLabel)
								.addComponent(numberField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addGroup(formLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
										.addComponent(designationLabel)
										.addComponent(designationField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(defaultBox)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(formLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
												.addComponent(scrollPane)
												.addGroup(formLayout.createSequentialGroup()
														.addComponent(descriptionLabel)
														.addGap(0, 0, Short.MAX_VALUE))))
				);

		changeButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png")));
		changeButton.setText("\u00c4ndern");
		changeButton.addActionListener(new ChangeButtonListener(this));

		GroupLayout paneLayout = new GroupLayout(getContentPane());
		getContentPane().setLayout(paneLayout);
		paneLayout.setHorizontalGroup(
				paneLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(paneLayout.createSequentialGroup()
						.addContainerGap()
						.addComponent(changeButton)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 136, Short.MAX_VALUE)
						.addComponent(saveButton)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(cancelButton)
						.addContainerGap())
						.addComponent(formPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				);
		paneLayout.setVerticalGroup(
				paneLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(paneLayout.createSequentialGroup()
						.addComponent(formPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(paneLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(cancelButton)
								.addComponent(saveButton)
								.addComponent(changeButton))
								.addContainerGap())
				);

		// Sizes the dialog here, before the constructor calls centerDialog.
		pack();
	}

	/**
	 * The dialog stays open with its session when clearTransaction returns false.
	 */
	private void onCancel(ActionEvent evt) {
		if(RecordActions.clearTransaction(context, this, editSession, row)){
			setVisible(false);
		}
	}

	final void onSave(ActionEvent evt) {
		saveAndClose();
	}

	final void onChange(ActionEvent evt) {
		// The change button is passed along with the session, so RecordActions can act on it.
		RecordActions.update(context, this, editSession, row, keyName, changeButton);
	}

	@Override
	public boolean display() {
		return initialized;
	}
	
	private void saveAndClose(){
		// The wait cursor is set on this dialog during the save and reset after both outcomes; the
		// callback gets the row before the dialog hides.
		context.showWaitCursor(this);
		if(RecordActions.save(context, this, editSession, row, keyName)){
			callback.onResult(row);
			setVisible(false);
		}
		context.resetCursor(this);
	}

	/**
	 * Static bridge letting CancelButtonListener reach the private onCancel.
	 */
	static void cancel(EntryDialog dialog, ActionEvent evt) {
		dialog.onCancel(evt);
	}
}
