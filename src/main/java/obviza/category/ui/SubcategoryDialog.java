/*
 * Modal form for creating or editing one article subcategory, made of a category combo, a name
 * field and a default flag. The constructor builds the components, loads the translated labels and
 * the category list, and copies the row into the fields. It then obtains from RecordActions a
 * binding, which the cancel, change and save handlers pass back to RecordActions. Copying fields
 * into the row, validation and the default-flag reset live in the overridden applyEntry,
 * writeEntry and validateForm. The ready flag, reported by display(), becomes true once
 * construction finishes and drops briefly while the browse picker updates the combo.
 */
package obviza.category.ui;

import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.ListSelectionModel;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Database;
import obviza.core.Translator;
import obviza.dict.CategoryStore;
import obviza.dict.SubcategoryDao;
import obviza.dictionary.ArticleSubcategory;
import obviza.dictionary.ArticleCategory;
import obviza.dictionary.TransactionRecord;
import obviza.h.records.FormControl;
import obviza.h.records.RecordActions;
import obviza.table.popup.DialogUtils;
import obviza.table.popup.EntryEditDialog;
import obviza.ui2.FilterBinder;
import obviza.ui2.FormValidator;
import obviza.ui2.ResultListener;
import obviza.ui2.TabHost;
import obviza.ui3.CommonUtil;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFieldHelper;

public class SubcategoryDialog extends JDialog implements TabHost, FormControl {



	/**
	 * Package-visible so SelectionCallback can report errors through it.
	 */
	AppState app;

	/**
	 * Passed unchanged to RecordActions for load, save and update; it is separate from the
	 * category selected in the combo.
	 */
	private String category;

	/**
	 * The record being edited; index 0 marks a new record, and applyEntry and writeEntry cast it
	 * to ArticleSubcategory.
	 */
	private DataRow row;

	/**
	 * Receives the row after a successful save.
	 */
	private ResultListener callback;

	/**
	 * Binding returned by RecordActions.loadRecord and handed back on cancel, change and save.
	 */
	private TransactionRecord binding;

	/**
	 * Reported by display(); set true at the end of the constructor and cleared by
	 * SelectionCallback while it changes the combo.
	 */
	boolean ready = false;

	/**
	 * Creates new form SubcategoryDialog
	 */
	public SubcategoryDialog(AppState app, String category, DataRow row, ResultListener callback) {
		// Modal dialog owned by the main frame; initComponents must run first because every later
		// step uses the components it creates.
		super(app.getMainFrame(), true);
		initComponents();

		// The fields are assigned before loadForm, which reads app and row.
		this.app = app;
		this.category = category;
		this.row = row;
		this.callback = callback;

		DialogUtils.bindEscapeToButton(this, cancelButton);

		DialogUtils.centerDialog(this);
		
		// loadForm resets the combo and the text field, so applyEntry must come after it or the
		// record's values would be overwritten.
		this.loadForm();

		applyEntry();

		focusField();

		// Loaded last, once the fields already show the record.
		this.binding = RecordActions.loadRecord(app, this, row, category, changeButton);
		
		ready = true;
		
	}

	/**
	 * Translate static Labels and load dropdown box content
	 */
	private void loadForm() {

		ComponentStyler.applyButtonStyle(this.cancelButton);
		ComponentStyler.applyButtonStyle(this.saveButton);
		ComponentStyler.applyButtonStyle(this.changeButton);

		this.categoryLabel.setText(app.translate("kategorie") + ":");

		this.subcategoryLabel.setText(app.translate("subkategorie") + ":");

		this.defaultCheckBox.setText(Translator.translate("standard"));

		this.changeButton.setText(app.translate("aendern"));

		this.cancelButton.setText(app.translate("abbrechen"));

		this.saveButton.setText(app.translate("speichern"));

		// Index 0 marks a record not yet stored and gives the create title; any other index gives
		// the edit title.
		if (row.getIndex() == 0) { // new record
			this.setTitle(app.translate("anlegen"));
		} else { // existing record
			this.setTitle(app.translate("aendern"));
		}

		TextFieldHelper.setMaxLength(this.subcategoryField,100);

		// Fill combobox with empty entry
		categoryBox.removeAllItems();
		// The empty first item lets the combo show no category; removeAllItems above drops the
		// builder's placeholder items.
		categoryBox.addItem("");
		this.subcategoryField.setText("");

		// init combobox for category
		ComponentStyler.setDefaultCursor(this.categoryBox);

		// Init browse button
		ComponentStyler.applyButtonStyleVariant(this.browseButton,1);
		// Drops the builder's placeholder text so only the folder icon shows.
		this.browseButton.setText("");

		ComponentStyler.setDefaultCursor(this.subcategoryField);

		// GUI has been translated, insert data
		try {
			// Holds the last default-flagged category seen, so with several defaults the later one
			// in the store's order is preselected.
			ArticleCategory def = null;

			for (ArticleCategory item : (List<ArticleCategory>) CategoryStore.getAll()) {
				if ( item.isDefault() ) {
					def = item;
				}

				this.categoryBox.addItem( item.getLabel());
			}

			// now preselect value
			if (def != null) {
				CommonUtil.selectOrAddItem(def.getLabel(), this.categoryBox);
			}
		}
		catch (AppException ex) {
			// A failing store leaves the combo with the empty item and any labels already added.
			this.app.showException(ex);
		}

	}


	/**
	 * Fill dialog fields with corresponding content, depending on assigned "entry"
	 *
	 */
	@Override
	public void applyEntry() {
		// nothing to do for empty ID
		if ( this.row.getIndex() == 0 )
			return;

		// This cast is reached only for stored records; a row with a non-zero index that is not an
		// ArticleSubcategory fails here with ClassCastException.
		ArticleSubcategory data = (ArticleSubcategory) this.row;

		// set entry category
		CommonUtil.selectOrAddItem(data.getCategory(), this.categoryBox);

		// subcategory data
		this.subcategoryField.setText(data.getSubcategory());

		this.defaultCheckBox.setSelected( data.isDefault());
	}

	/**
	 * Store dialog values in our entry
	 */
	@Override
	public void writeEntry() {
		// Unlike applyEntry, this casts even for a new record, so the row must always be an
		// ArticleSubcategory.
		ArticleSubcategory data = (ArticleSubcategory) this.row;

		data.setCategory(CommonUtil.getComboBoxText(this.categoryBox));
		data.setSubcategory(this.subcategoryField.getText());
		data.setDefault(this.defaultCheckBox.isSelected());

		if ( this.defaultCheckBox.isSelected() ) {
			try {
				// This local shadows the category field; it holds the combo's current text, not
				// the value handed to RecordActions.
				String category =  CommonUtil.getComboBoxText(this.categoryBox);
				// escape quotes for the SQL literal
				String escaped = category == null ? null : category.replace("'", "''");
				// disable default flag for other records
				String statement = "update "+ app.getTablePrefix() +"dict_subkat_artikel set def=0 where kat='"+ escaped +"'";
				// Example: for category O'Neil the statement ends in kat='O''Neil' and clears def
				// on every row of that category, this record's stored row included.
				Database.executeUpdate(app, statement);


			}
			catch (AppException ex) {
				this.app.showException(ex);
				// If the reset fails, the row's default flag is cleared so it is not marked
				// default while other rows of its category may still carry the flag.
				data.setDefault(false);
			}
		}
	}

	@Override
	public boolean validateForm() {
		// Errors from the required checks and from the duplicate search are gathered in v and
		// shown together below.
		FormValidator v = new FormValidator(app);
		
		// category is required
		v.requireSelection(categoryBox, app.translate("kategorie"));
	
		// subcategory is required
		v.requireText(subcategoryField, app.translate("subkategorie"));
		
		// check for duplicate
		try {
			// The cache is cleared before getAll so the duplicate search does not run against a
			// list loaded earlier.
			SubcategoryDao.clearCache();
			
			String cat = CommonUtil.getComboBoxText(categoryBox);
			for (ArticleSubcategory item : (List<ArticleSubcategory>) SubcategoryDao.getAll()) {
				// ignore itself
				if ( item.getIndex() == this.row.getIndex()) {
					continue;
				}

				// A duplicate is another record with the same category and the exact same name.
				// Example: editing Tools/Hammer with index 7 skips record 7 itself, but a new row
				// with index 0 named Hammer under Tools fails here.
				if ( item.getCategory().equals(cat) && item.getSubcategory().equals(this.subcategoryField.getText()) ) {
					v.addError(Translator.translate("die_subkategorie_ist_bereits_vorhanden."));
					// One duplicate is enough, so the search stops at the first match.
					break;
				}
			}
		}
		catch (AppException ex) {
			// A read failure rejects the form without showing the validator's own errors.
			this.app.showException(ex);
			return false;
		}

		if ( v.hasErrors()) {
			v.showErrors();
			return false;
		}
		else {
			return true;
		}
	}

	private void focusField() {
		// Moves the initial focus to the subcategory name field.
		FilterBinder.focusComponent(this, this.subcategoryField, 0);
	}
	
	@Override
	public void handleAction(int key) {
		// Key 0 triggers the save sequence; every other key is ignored.
		if (key == 0) {
			save();
		}
	}

	@Override
	public void setEditable(boolean value) {
		// Only the save button and the name field follow the editable state; the category combo,
		// browse button and default box stay as they are.
		this.saveButton.setEnabled(value);

		TextFieldHelper.setEditableState(subcategoryField, value);
	}

	/**
	 * This method is called from within the constructor to
	 * initialize the form.
	 */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {

		// Generated by the form builder; the placeholder texts and combo items set here are
		// replaced by loadForm.
		cancelButton = new javax.swing.JButton();
		saveButton = new javax.swing.JButton();
		formPanel = new javax.swing.JPanel();
		subcategoryLabel = new javax.swing.JLabel();
		subcategoryField = new javax.swing.JTextField();
		categoryLabel = new javax.swing.JLabel();
		categoryBox = new javax.swing.JComboBox<>();
		browseButton = new javax.swing.JButton();
		defaultCheckBox = new javax.swing.JCheckBox();
		changeButton = new javax.swing.JButton();

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

		cancelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cancel_24.png"))); // NOI18N
		cancelButton.setText("Abbrechen");
		// Each button is wired through its own listener class, which calls the matching on method
		// of this dialog.
		cancelButton.addActionListener(new obviza.category.ui.CancelListener(this));

		saveButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/save 24-24.png"))); // NOI18N
		saveButton.setText("Speichern");
		saveButton.addActionListener(new obviza.category.ui.SaveListener(this));

		subcategoryLabel.setText("Subkategorie:");

		subcategoryField.setText("jTextField1");

		categoryLabel.setText("Kategorie:");

		categoryBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

		browseButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/folder16.png"))); // NOI18N
		browseButton.setText("1");
		browseButton.addActionListener(new obviza.category.ui.BrowseListener(this));

		defaultCheckBox.setText("Standard");

		javax.swing.GroupLayout formPanelLayout = new javax.swing.GroupLayout(formPanel);
		formPanel.setLayout(formPanelLayout);
		formPanelLayout.setHorizontalGroup(formPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(formPanelLayout.createSequentialGroup().addContainerGap()
						.addGroup(formPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING).addComponent(subcategoryLabel).addComponent(categoryLabel))
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(formPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
								.addGroup(formPanelLayout.createSequentialGroup().addComponent(defaultCheckBox).addGap(0, 0, Short.MAX_VALUE))
								.addGroup(formPanelLayout.createSequentialGroup().addComponent(categoryBox, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(browseButton))
								.addComponent(subcategoryField, javax.swing.GroupLayout.DEFAULT_SIZE, 326, Short.MAX_VALUE)).addContainerGap()));
		formPanelLayout.setVerticalGroup(formPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(formPanelLayout.createSequentialGroup().addContainerGap()
				.addGroup(formPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(categoryLabel).addComponent(categoryBox, javax.swing.GroupLayout.PREFERRED_SIZE,
						javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(browseButton))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(formPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(subcategoryLabel)
						.addComponent(subcategoryField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(defaultCheckBox).addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE,
						Short.MAX_VALUE)));

		changeButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N
		changeButton.setText("Ändern");
		changeButton.addActionListener(new obviza.category.ui.EditListener(this));

		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(formPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addContainerGap().addComponent(changeButton)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(saveButton)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(cancelButton).addContainerGap()));
		layout.setVerticalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addComponent(formPanel, javax.swing.GroupLayout.PREFERRED_SIZE,
				javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(cancelButton).addComponent(saveButton).addComponent(changeButton))
				.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

		// pack sizes the dialog from the preferred sizes before the constructor centers it.
		pack();
	}// </editor-fold>//GEN-END:initComponents

	/** Hide the dialog once the pending record action has been released */
	void onCancel(java.awt.event.ActionEvent evt) { //GEN-FIRST:event_cancelButtonActionPerformed

		// The dialog hides only when RecordActions.clearTransaction reports success; on false it
		// stays open with its contents.
		if ( RecordActions.clearTransaction(this.app, this, this.binding, this.row) ) {

			this.setVisible(false);
		}
	}//GEN-LAST:event_cancelButtonActionPerformed


	final void onSave(java.awt.event.ActionEvent evt) { //GEN-FIRST:event_saveButtonActionPerformed
		this.save();
	}//GEN-LAST:event_saveButtonActionPerformed

	final void onEdit(java.awt.event.ActionEvent evt) { //GEN-FIRST:event_changeButtonActionPerformed

		// Everything the change button does is delegated here; this method changes no field of the
		// dialog itself.
		RecordActions.update(this.app, this, this.binding, this.row, this.category, this.changeButton);
	}//GEN-LAST:event_changeButtonActionPerformed

	final void onBrowse(java.awt.event.ActionEvent evt) { //GEN-FIRST:event_browseButtonActionPerformed

		// Opens the same single-selection category picker as ComboLoader.pickFolder, but
		// SelectionCallback writes the pick straight into categoryBox instead of returning it.
		CategoryPanel2 p = new CategoryPanel2(app);
		p.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		EntryEditDialog dlg = new EntryEditDialog(app,p,new SelectionCallback(this));
		p.setHandler(dlg);
		dlg.setDialogWidth(650);
		dlg.display();

		// Repaints once display() returns so the combo's new selection is drawn.
		this.repaint();

	}//GEN-LAST:event_browseButtonActionPerformed


	// Variables declaration - do not modify//GEN-BEGIN:variables
	private javax.swing.JButton browseButton;

	private javax.swing.JButton cancelButton;

	private javax.swing.JButton changeButton;

	/**
	 * Package-visible so SelectionCallback can select the picked category in it.
	 */
	JComboBox categoryBox;

	private javax.swing.JLabel categoryLabel;

	private javax.swing.JCheckBox defaultCheckBox;

	private javax.swing.JPanel formPanel;

	private javax.swing.JButton saveButton;

	private javax.swing.JTextField subcategoryField;

	private javax.swing.JLabel subcategoryLabel;
	// End of variables declaration//GEN-END:variables

	/**
	 * Whether the dialog has finished initialising
	 */
	@Override
	public boolean display() {
		// False until the constructor finishes and while SelectionCallback applies a pick; true
		// otherwise.
		return this.ready;
	}

	
	private void save() {
		// The wait cursor is shown before the save and reset afterwards, whether or not the save
		// succeeded.
		app.showWaitCursor(this);
		if ( RecordActions.save(this.app, this, this.binding, this.row, this.category, this.changeButton)) {
			// Only a successful save notifies the caller with the row and hides the dialog; on
			// failure the dialog stays open for correction.
			this.callback.onResult(this.row);
			this.setVisible(false);
		}
		app.resetCursor(this);
	}

	/**
	 * @param selectedItem category to select
	 */
	public void selectCategory(String selectedItem) {
		// Selects the given category and moves focus to the name field so the subcategory can be
		// typed next.
		CommonUtil.selectOrAddItem(selectedItem, this.categoryBox);
		this.subcategoryField.requestFocus();
	}

}
