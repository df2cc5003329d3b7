/*
 * Provides a modal dialog that creates or edits one country option, which has a description and a
 * default flag. The constructor builds the Swing components and then runs its setup steps in
 * order: translate the texts, copy the entry into the fields, bind validation, and open the record
 * through RecordActions.loadRecord. The binding returned by loadRecord is kept and passed back on
 * every save, change and cancel. The dialog passes itself to RecordActions as the FormControl, and
 * the ResultListener receives the entry only after a successful save.
 */
package obviza.dictionary.gui;

import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.Database;
import obviza.core.DataRow;
import obviza.dictionary.CountryOption;
import obviza.dictionary.TransactionRecord;
import obviza.core.Translator.Messages;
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

public class EditDialog extends JDialog implements TabHost, FormControl {
	/**
	 * Record being edited; an index of 0 marks a new record, which decides the title and whether
	 * applyEntry fills the fields.
	 */
	private DataRow entry;
	/**
	 * Set to true only as the constructor's last step; display() reports it.
	 */
	private boolean initialized = false;
	private ResultListener listener;
	/**
	 * Table name supplied by the caller and handed on to loadRecord, update and save.
	 */
	private String resourceKey;
	private AppState session;
	/**
	 * Transaction state returned by RecordActions.loadRecord in the constructor and passed back to
	 * update, save and clearTransaction.
	 */
	private TransactionRecord binding;
	private javax.swing.JButton cancelButton;
	private JButton changeButton;
	private JCheckBox defaultCheckBox;
	private JButton saveButton;
	private JLabel nameLabel;
	private JPanel buttonPanel;
	private JTextField nameField;


	private void applyTexts() {
		 ComponentStyler.applyStyle(cancelButton);
		  ComponentStyler. applyStyle(saveButton);
		   ComponentStyler.applyStyle(changeButton);
		nameLabel.setText(session.translate("bezeichnung") + ":");
		defaultCheckBox.setText(Messages.text("standard"));
		changeButton.setText(session.translate("aendern"));
		cancelButton.setText(session.translate("abbrechen"));
		 saveButton.setText(session.translate("speichern"));
		// An entry index of 0 gives the create title, and any other index gives the change title.
		if (entry.getIndex() == 0)
			 setTitle(session.translate("anlegen"));
		else
			 setTitle(session.translate("aendern"));
		 // Limits the description to 100 characters and empties the field; applyEntry runs after
		 // this in the constructor and refills it for existing records, so the order of these two
		 // calls matters.
		 TextFieldHelper.setMaxLength(nameField, 100);
		 nameField.setText("");
		 ComponentStyler. applyStyle( nameField);
		 ComponentStyler.applyStyle(defaultCheckBox);
	}

	@Override
	public void applyEntry() {
		// New records (index 0) keep the empty description set by applyTexts.
		if ( this.entry.getIndex() == 0)
			return;
		// The cast requires every entry given to this dialog to be a CountryOption; any other
		// DataRow type throws ClassCastException here and in writeEntry.
		CountryOption option = (CountryOption)  this.entry;
		 nameField.setText(option.getDescription());
		 defaultCheckBox.setSelected(option.isDefault());
	}

	@Override
	public void writeEntry() {
		CountryOption option = (CountryOption)  this.entry;
		option.setDescription( nameField.getText());
		option.setDefault( defaultCheckBox.isSelected());
		// Before this entry is marked as default, sets def to 0 on every row of the prefixed
		// dict_land table so that only one default remains. If that update fails, the error is
		// shown and the entry's flag is reset to false.
		if ( defaultCheckBox.isSelected())
			 try {
				Database.executeUpdate(session,
						"update " + session.getTablePrefix() + "dict_land" + " set def=0");
			} catch (AppException ae) {
				session.showException(ae);
				option.setDefault(false);
			}
	}

	@Override
	public boolean validateForm() {
		// The only check is that the description field is filled in; if it is not, the collected
		// errors are shown and false is returned.
		FormValidator validator = new FormValidator(session);
		validator.require( nameField, session.translate("bezeichnung"));
		if (validator.hasErrors()) {
			validator.showErrors();
			return false;
		}
		return true;
	}

	private void installValidation() {
		// Passes index 0 with the name field to FilterBinder, and handleAction treats index 0 as a
		// save.
		FilterBinder.bind(this,  nameField, 0);
	}

	@Override
	public void handleAction(int idx) {
		// Only index 0 triggers a save; any other index is ignored.
		if (idx == 0)
			 saveEntry();
	}

	@Override
	public void setEditable(boolean value) {
		 // Switches the save button and both inputs together; the change and cancel buttons stay
		 // enabled either way.
		 saveButton.setEnabled(value);
		 TextFieldHelper.setEditableState( nameField, value);
		  CheckBoxHelper.setCheckBoxEnabled( defaultCheckBox, value);
	}

	private void buildComponents() {
		 cancelButton = new javax.swing.JButton();
		 saveButton = new javax.swing.JButton();
		 buttonPanel = new JPanel();
		 nameLabel = new JLabel();
		 nameField = new JTextField();
		 defaultCheckBox = new JCheckBox();
		 changeButton = new JButton();
 // Closing through the window frame disposes the dialog directly, without running onCancel or
 // clearTransaction.
 setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
 cancelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cancel_24.png")));
		 // These fixed texts are overwritten with translated ones by applyTexts, which the
		 // constructor calls afterwards.
		 cancelButton.setText("Abbrechen");
		 cancelButton.addActionListener(new CancelButtonListener2(this));
		 saveButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/save 24-24.png")));
		 saveButton.setText("Speichern");
		 saveButton.addActionListener(new SaveButtonListener2(this));
		nameLabel.setText("Bezeichnung:");
		 nameField.setText("jTextField1");
		 defaultCheckBox.setText("Standard");
		javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout( buttonPanel);
		 buttonPanel.setLayout(jPanel1Layout);
		jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup( javax.swing.GroupLayout.Alignment.LEADING ).addGroup(jPanel1Layout.createSequentialGroup().addContainerGap().addComponent( nameLabel ). addPreferredGap( LayoutStyle.ComponentPlacement.UNRELATED ).addGroup(jPanel1Layout.createParallelGroup( javax.swing.GroupLayout.Alignment.LEADING ).addGroup(jPanel1Layout.createSequentialGroup().addComponent( defaultCheckBox ). addGap( 0 ,0 , Short.MAX_VALUE )).addComponent( nameField ) ). addContainerGap() ));
		jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup( javax.swing.GroupLayout.Alignment.LEADING ).addGroup(jPanel1Layout.createSequentialGroup().addContainerGap().addGroup(jPanel1Layout.createParallelGroup( javax.swing.GroupLayout.Alignment.BASELINE ).addComponent( nameLabel ). addComponent( nameField ,javax.swing.GroupLayout.PREFERRED_SIZE ,javax.swing.GroupLayout.DEFAULT_SIZE ,javax.swing.GroupLayout.PREFERRED_SIZE )). addPreferredGap( LayoutStyle.ComponentPlacement.RELATED ). addComponent( defaultCheckBox ). addContainerGap( javax.swing.GroupLayout.DEFAULT_SIZE ,Short.MAX_VALUE ) ));
		 changeButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Edit 24-24.png")));
		 changeButton.setText("\u00c4ndern");
		 changeButton.addActionListener(new ChangeButtonListener2(this));
		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		// Buttons are right-aligned in the order change, save, cancel, with a gap after change
		// that prefers 51 pixels and can grow.
		layout.setHorizontalGroup(layout.createParallelGroup( javax.swing.GroupLayout.Alignment.LEADING ).addComponent( buttonPanel ,javax.swing.GroupLayout.DEFAULT_SIZE ,javax.swing.GroupLayout.DEFAULT_SIZE ,Short.MAX_VALUE ). addGroup(javax.swing.GroupLayout.Alignment.TRAILING ,layout.createSequentialGroup().addContainerGap(). addComponent( changeButton ). addPreferredGap( LayoutStyle.ComponentPlacement.RELATED ,51 ,Short.MAX_VALUE ). addComponent( saveButton ). addPreferredGap( LayoutStyle.ComponentPlacement.RELATED ). addComponent( cancelButton ). addContainerGap() ));
		layout.setVerticalGroup(layout.createParallelGroup( javax.swing.GroupLayout.Alignment.LEADING ).addGroup(layout.createSequentialGroup().addComponent( buttonPanel ,javax.swing.GroupLayout.PREFERRED_SIZE ,javax.swing.GroupLayout.DEFAULT_SIZE ,javax.swing.GroupLayout.PREFERRED_SIZE ). addPreferredGap( LayoutStyle.ComponentPlacement.RELATED ). addGroup(layout.createParallelGroup( javax.swing.GroupLayout.Alignment.BASELINE ).addComponent( cancelButton ). addComponent( saveButton ). addComponent( changeButton )). addContainerGap( javax.swing.GroupLayout.DEFAULT_SIZE ,Short.MAX_VALUE ) ));
		// Sizes the dialog to its layout before the constructor centers it.
		pack();
	}

	public EditDialog(AppState ui, String name, DataRow value, ResultListener h) {
		// The dialog is modal on the application frame, so setVisible(true) blocks the caller
		// until the dialog is hidden.
		super(ui.getFrame(), true);
		
		 // All later steps touch the components, so they must be built first; session and entry
		 // must also be assigned before applyTexts, which reads both.
		 buildComponents();
		session = ui;
		resourceKey = name;
		 entry = value;
		 listener = h;
		DialogUtils.bindEscapeToButton( this, cancelButton);
		DialogUtils.centerDialog( this);
		applyTexts();
		applyEntry();
		installValidation();
		 // loadRecord also receives the change button; its result becomes the binding used by the
		 // handlers below.
		 binding = RecordActions.loadRecord(ui,  this, value, name,
				 changeButton);
		 initialized = true;
		
		
	}

   
    private void onCancel(ActionEvent evt) {                                        
    	// The dialog hides only when clearTransaction returns true; otherwise it stays open.
    	if(RecordActions.clearTransaction(session, this, binding,  entry))
			 setVisible(false);
    }                                       

    final void onSave(ActionEvent evt) {                                        
			saveEntry();
    }                                       

    final void onChange(ActionEvent evt) {                                          
		// Passes the binding, entry, resource key and change button to RecordActions.update; the
		// dialog stays open afterwards.
		RecordActions.update(session, this,  binding,
				 entry, resourceKey,  changeButton);
    }                                         

	@Override
	public boolean display() {
		return  initialized;
	}

	private void saveEntry() {
		// The cursor is reset on both outcomes; a failed save leaves the dialog open so the input
		// can be corrected.
		session.showWaitCursorFor( this);
		if (RecordActions.save(session, this,  binding, entry, resourceKey)) {
			// The listener receives the same entry object that was passed to save, before the
			// dialog hides.
			listener.onResult(entry);
			 setVisible(false);
		}
	 session.resetCursorFor( this);
	}

	// gives the cancel button's listener access to the private handler
	static void forwardCancel(EditDialog dialog, ActionEvent evt) {
		dialog.onCancel(evt);
	}
}
