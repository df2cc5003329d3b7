/*
 * Runs a modal dialog that edits one category record, either a new one (id 0) or an existing one.
 * The constructor builds the widgets, fills them from the entry and then calls
 * RecordActions.loadRecord, whose result is kept in validator and passed back on cancel, edit and
 * save. Saving runs through commit, which calls RecordActions.save and, when that returns true,
 * hands the entry to the callback and hides the dialog. writeEntry copies the form into the entry,
 * clearing the default flag table-wide when the box is ticked and renaming matching subcategory
 * rows when the name changed. validateForm rejects an empty name or a name that another category
 * already has.
 */
package obviza.dict.combo;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.JDialog;

import obviza.core.AppState;
import obviza.core.Database;
import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.CategoryDao;
import obviza.dictionary.DictCategorySet;
import obviza.dictionary.TransactionRecord;
import obviza.core.Translator.Messages;
import obviza.table.popup.DialogUtils;
import obviza.ui2.TabHost;
import obviza.ui2.ResultListener;
import obviza.ui2.FilterBinder;
import obviza.ui2.FormValidator;
import obviza.h.records.RecordActions;
import obviza.h.records.FormControl;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFieldHelper;

public class CategoryDialog extends JDialog implements TabHost, FormControl {

  private AppState context;
  private String tableName;
  private DataRow entry;
  private ResultListener callback;
  /**
   * Result of RecordActions.loadRecord, handed back unchanged to clearTransaction, update and save
   * so that all of them act on the same record state.
   */
  private TransactionRecord validator;
  /**
   * Category name as loaded; writeEntry compares the edited text against it to decide whether
   * subcategories must be renamed.
   */
  private String originalName = null;
  /**
   * Becomes true only as the last constructor step, after loadRecord has run; display() returns
   * it.
   */
  private boolean initialized = false;

  public CategoryDialog(AppState context, String tableName, DataRow entry,
          ResultListener callback) {
    // Modal, owned by the application frame, so input to the frame is blocked while the dialog is
    // shown.
    super(context.getFrame(), true);
    // Must run first, because every later step uses the buttons and fields it creates.
    initComponents();
    this.context = context;
    this.tableName = tableName;
    this.entry = entry;
    this.callback = callback;
    DialogUtils.bindEscapeToButton(this, cancelButton);
    DialogUtils.centerDialog(this);
    // setTexts empties nameField, so it has to run before applyEntry fills it; in the other order
    // a loaded name would be wiped.
    setTexts();
    applyEntry();
    bindEnterKey();
    validator = RecordActions.loadRecord(context, this, entry, tableName,
            editButton);
    initialized = true;
  }

  private void setTexts() {
    ComponentStyler.applyStyle(cancelButton);
    ComponentStyler.applyStyle(saveButton);
    ComponentStyler.applyStyle(editButton);
    nameLabel.setText(context.translate("bezeichnung") + ":");
    defaultCheckBox.setText(Messages.get("standard"));
    editButton.setText(context.translate("aendern"));
    cancelButton.setText(context.translate("abbrechen"));
    saveButton.setText(context.translate("speichern"));
    // The title uses the "anlegen" key for a new entry (id 0) and "aendern" for an existing one.
    if (entry.getId() == 0) {
      setTitle(context.translate("anlegen"));
    } else {
      setTitle(context.translate("aendern"));
    }
    // The name is capped at 100 characters.
    TextFieldHelper.setMaxLength(nameField, 100);
    // Clears the placeholder text that initComponents put into the field.
    nameField.setText("");
    ComponentStyler.applyStyle(nameField);
  }

  @Override
  public void applyEntry() {
    // A new entry has nothing to load, and originalName stays null. That null later skips the
    // subcategory rename in writeEntry().
    if (this.entry.getId() == 0) {
      return;
    }
    // The entry must be a DictCategorySet; any other DataRow type makes this cast throw
    // ClassCastException.
    DictCategorySet set = (DictCategorySet) this.entry;
    nameField.setText(set.getCategory());
    originalName = set.getCategory();
    defaultCheckBox.setSelected(set.isDefault());
  }

  @Override
  public void writeEntry() {
    // Same cast rule as in applyEntry.
    DictCategorySet set = (DictCategorySet) this.entry;
    set.setCategory(nameField.getText());
    set.setDefault(defaultCheckBox.isSelected());
    // Before this entry is stored as default, def is set to 0 on every row of the prefixed
    // category table, so the entry being written is left as the only one marked default.
    if (defaultCheckBox.isSelected()) {
      try {
        Database.execute(context, "update " + context.getTablePrefix()
                + "test_dict_kat_set set def=0");
      } catch (AppException ex) {
        context.showException(ex);
        // If clearing fails, the entry drops its own default flag, so the existing default rows
        // stay as they were and no second default is added.
        set.setDefault(false);
      }
    }
    // The text is not trimmed, so "Food " and "Food" count as different names here and in
    // validateForm.
    String text = nameField.getText();
    // Runs only for an existing entry whose name actually changed. Subcategory rows point to their
    // category by name, so they are moved from the old name to the new one. Quotes are doubled for
    // the SQL literal, so a'b is written as a''b. A failure is reported but does not stop
    // writeEntry.
    if (originalName != null && !originalName.equals(text)) {
      try {
        // update subcategories
        Database.execute(context, "update " + context.getTablePrefix()
                + "test_dict_subkat_set set kat='" + text.replace("'", "''") + "' where kat='"
                + originalName.replace("'", "''") + "'");
      } catch (AppException ex) {
        context.showException(ex);
      }
    }
  }

  @Override
  public boolean validateForm() {
    // Collects all errors first and shows them together at the end.
    FormValidator check = new FormValidator(context);
    check.requireText(nameField, context.translate("kategorie"));
    try {
      // The DAO cache is cleared before getAll, so the duplicate check reads the list anew.
      CategoryDao.clearCache();
      for (DictCategorySet other : (List<DictCategorySet>) CategoryDao.getAll()) {
        // The comparison is case-sensitive and skips the row with this entry's id. Example:
        // renaming id 5 back to its own "Food" passes, a new entry (id 0) named "Food" fails, and
        // "food" passes.
        if (other.getId()!=entry.getId() && other.getCategory().equals(nameField.getText())) {
          check.addError(Messages.get("die_kategorie_ist_bereits_vorhanden."));
          // One duplicate is enough for the error, so the loop stops.
          break;
        }
      }
    } catch (AppException ex) {
      // If the category list cannot be read, the error is shown and the form counts as invalid.
      context.showException(ex);
      return false;
    }
    if (check.hasErrors()) {
      check.show();
      return false;
    }
    return true;
  }

  private void bindEnterKey() {
    // Registers nameField with code 0, which is the code that handleAction turns into commit().
    FilterBinder.bind(this, nameField, 0);
  }

  @Override
  public void handleAction(int result) {
    if (result == 0) {
      commit();
    }
  }

  @Override
  public void setEditable(boolean editable) {
    // Only the save button and the name field are toggled; defaultCheckBox keeps its state.
    saveButton.setEnabled(editable);
    TextFieldHelper.setEditable(nameField, editable);
  }

  /**
   * This method is called from within the constructor to initialize the form.
   */
  @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {

    cancelButton = new javax.swing.JButton();
    saveButton = new javax.swing.JButton();
    panel = new javax.swing.JPanel();
    nameLabel = new javax.swing.JLabel();
    nameField = new javax.swing.JTextField();
    defaultCheckBox = new javax.swing.JCheckBox();
    editButton = new javax.swing.JButton();

    // Closing through the window's close button disposes the dialog directly, without the
    // clearTransaction check done in cancel().
    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

    cancelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cancel_24.png"))); // NOI18N
    cancelButton.setText("Abbrechen");
    cancelButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        cancel(evt);
      }
    });

    saveButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/save 24-24.png"))); // NOI18N
    saveButton.setText("Speichern");
    saveButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        save(evt);
      }
    });

    nameLabel.setText("Kategorie:");

    nameField.setText("jTextField1");

    defaultCheckBox.setText("Standard");

    javax.swing.GroupLayout panelLayout = new javax.swing.GroupLayout(panel);
    panel.setLayout(panelLayout);
    panelLayout.setHorizontalGroup(
      panelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(panelLayout.createSequentialGroup()
        .addContainerGap()
        .addComponent(nameLabel)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
        .addGroup(panelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addGroup(panelLayout.createSequentialGroup()
            .addComponent(defaultCheckBox)
            .addGap(0, 0, Short.MAX_VALUE))
          .addComponent(nameField))
        .addContainerGap())
    );
    panelLayout.setVerticalGroup(
      panelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(panelLayout.createSequentialGroup()
        .addContainerGap()
        .addGroup(panelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(nameLabel)
          .addComponent(nameField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(defaultCheckBox)
        .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );

    editButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N
    editButton.setText("Ändern");
    editButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        edit(evt);
      }
    });

    javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addComponent(panel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(editButton)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 51, Short.MAX_VALUE)
        .addComponent(saveButton)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(cancelButton)
        .addContainerGap())
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addComponent(panel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(cancelButton)
          .addComponent(saveButton)
          .addComponent(editButton))
        .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );

    pack();
  }// </editor-fold>//GEN-END:initComponents

  private void cancel(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancel
    // The dialog is hidden only when clearTransaction returns true; otherwise it stays open.
    if (RecordActions.clearTransaction(context, this, validator, entry)) {
      setVisible(false);
    }
  }//GEN-LAST:event_cancel

  final void save(ActionEvent evt) {//GEN-FIRST:event_save
    commit();
  } //GEN-LAST:event_save

  final void edit(ActionEvent evt) {//GEN-FIRST:event_edit
    // Passes the edit button along with validator and entry.
    RecordActions.update(context, this, validator, entry, tableName,
            editButton);
  } //GEN-LAST:event_edit

  @Override
  public boolean display() {
    return initialized;
  }

  // commit the changes of the panel
    private void commit() {
    // The wait cursor covers the save and is reset whichever way it ends.
    context.showWaitCursor();
    if (RecordActions.save(context, this, validator, entry, tableName, editButton)) {
      // On success the callback receives the entry object itself. On failure the dialog stays open
      // with its input intact.
      callback.onResult(entry);
      setVisible(false);
    }
    context.resetCursor();
  }
  // Variables declaration - do not modify//GEN-BEGIN:variables
  private javax.swing.JButton cancelButton;
  private javax.swing.JButton editButton;
  private javax.swing.JCheckBox defaultCheckBox;
  private javax.swing.JLabel nameLabel;
  private javax.swing.JPanel panel;
  private javax.swing.JTextField nameField;
  private javax.swing.JButton saveButton;
  // End of variables declaration//GEN-END:variables
}
