/*
 * Modal dialog that creates or edits one task-type dictionary row (a DictTaskType) with a name and
 * a default flag; an item index of 0 means a new row. The constructor builds the components and
 * fills texts and fields from the item. It then gets the TransactionRecord from
 * RecordActions.loadRecord, which save, onEdit and onOk later hand back to RecordActions together
 * with this dialog as FormControl. validateForm rejects an empty or duplicate name, and writeEntry
 * copies the fields into the item. A successful save passes the item to the owner listener and
 * hides the dialog.
 */
package obviza.dict.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Database;
import obviza.core.Translator;
import obviza.dict.TaskTypeDao;
import obviza.dictionary.DictTaskType;
import obviza.dictionary.TransactionRecord;
import obviza.h.records.FormControl;
import obviza.h.records.RecordActions;
import obviza.table.popup.DialogUtils;
import obviza.ui2.FilterBinder;
import obviza.ui2.FormValidator;
import obviza.ui2.ResultListener;
import obviza.ui2.TabHost;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFieldHelper;

public class EntryDialog extends JDialog implements TabHost, FormControl {

  private AppState app;
  private String dictName;
  private DataRow item;
  private ResultListener owner;
  /**
   * Transaction handle returned by RecordActions.loadRecord at the end of the constructor; it is
   * null before that, and onOk, onEdit and save pass it back to RecordActions.
   */
  private TransactionRecord formHandler;

  /**
   * Set true only as the very last constructor step and returned by display(), so it still reads
   * false while loadRecord runs.
   */
  private boolean initialized = false;

  public EntryDialog(AppState app,
          String dictName, DataRow item, ResultListener owner)
  {
    // The second argument makes the dialog modal, owned by the application frame.
    super(app.getFrame(), true);
    // initComponents must run first: it creates every component that the following calls read, so
    // moving it later would make them fail on null fields.
    initComponents();

    this.app = app;
    this.dictName = dictName;
    this.item = item;
    this.owner = owner;

    // Escape triggers cancelButton, whose listener calls onOk, so it goes through the same
    // clearTransaction check as a click.
    DialogUtils.bindEscapeToButton(this, cancelButton);
    DialogUtils.centerDialog(this);
    
    // initTexts must come before applyEntry, because initTexts sets nameField to an empty string;
    // the other order would erase the loaded name.
    initTexts();
    applyEntry();
    requestNameFocus();

    // loadRecord runs only after the fields show the item, and receives editButton together with
    // this dialog.
    formHandler = RecordActions.loadRecord(app, this, item, dictName, editButton);
  
    initialized = true;
  }

  private void initTexts() {

    ComponentStyler.applyButtonStyle(cancelButton);
    ComponentStyler.applyButtonStyle(saveButton);
    ComponentStyler.applyButtonStyle(editButton);

    // The translated texts replace the fixed German defaults set in initComponents.
    nameLabel.setText(app.translate("bezeichnung")+":");
    
    defaultCheckBox.setText(Translator.Messages.translate("standard"));
    
    editButton.setText(app.translate("aendern"));
    cancelButton.setText(app.translate("abbrechen"));
    saveButton.setText(app.translate("speichern"));

    // Index 0 marks a new entry and gives the "anlegen" title; any other index is an existing row
    // and gets "aendern".
    if (item.getIndex() == 0) {
      setTitle( app.translate("anlegen") );
    } else {
      setTitle(app.translate("aendern"));
    }

    // Names are limited to 100 characters at input time.
    TextFieldHelper.setMaxLength(nameField, 100);
    // Clears the "jTextField1" placeholder from initComponents; for an existing row applyEntry
    // fills it next.
    nameField.setText("");

    ComponentStyler.setDefaultCursor(nameField); 

    }

  /**
   * Visualisiert die Daten
   */
  @Override
  public void applyEntry() 
  {
    if (item.getIndex() == 0) return; // Neueintragsmôdus
     // The cast requires item to be a DictTaskType; any other DataRow fails here with a
     // ClassCastException.
     DictTaskType e = (DictTaskType) item;
     nameField.setText(e.getName());
     defaultCheckBox.setSelected(e.isDefault());
  }

  /**
   * Liest die Datenfelder in das Datenobjekt
   */
  @Override
  public void writeEntry() {

      DictTaskType taskType = (DictTaskType) item;
      taskType.setName(nameField.getText());
      taskType.setDefault(defaultCheckBox.isSelected());

      // The update has no WHERE clause, so it clears def on every row of the prefixed table; only
      // the row written with the flag set keeps it afterwards.
      if (defaultCheckBox.isSelected()) { // Bisherigen Standard zuruecksetzen
        try {
          Database.executeUpdate(app,
            "update "+app.getTablePrefix()+"test_dict_aufgabentyp set def=0");
        } catch (AppException ex) {
          app.showException(ex);
          // If the reset fails, the flag is taken back on the object so the saved row does not
          // claim to be default.
          taskType.setDefault(false);
        }
      }
  }

  /**
   * Prüft die Eingaben
   * @return true wenn die Eingaben ok sind,
   *         false wenn sie nicht ok sind
   */
  @Override
  public boolean validateForm() {

    // Errors are collected in the validator and shown together at the end rather than one by one.
    FormValidator helper = new FormValidator(app);
    helper.checkNotEmpty(nameField, app.translate("bezeichnung"));

    try {
      TaskTypeDao.clearCache();
      for (DictTaskType taskType2 : (List<DictTaskType>) TaskTypeDao.getAll()) {
        // A row is skipped when its index equals this item's, so editing row 5 while keeping its
        // name "Test" does not report itself as a duplicate.
        if (taskType2.getIndex() == item.getIndex()) continue;
        // The comparison is exact and case-sensitive, so "test" is accepted next to an existing
        // "Test".
        if (taskType2.getName().equals(nameField.getText())) {
          helper.addError(Translator.Messages.translate("die_bezeichnung_ist_bereits_vorhanden."));
          // Stops at the first match so the duplicate message is added only once.
          break;
        }
      }
    } catch (AppException ex) {
      // If loading fails, the duplicate check cannot run, so the entry is not accepted.
      app.showException(ex);
      // The duplicate check could not run, so the entry is rejected and nothing further is
      // validated.
      return false;
    }
    
    if (helper.hasErrors()) {
        helper.showErrors();
        return false;
    }
    return true;
  }

  private void requestNameFocus() {
        FilterBinder.requestFocus(this, nameField, 0);
  }

  @Override
  public void  handleAction(int cmd) {
    // Only command 0 saves; every other value is ignored.
    if (cmd == 0) {
        save();
    }
  }

  @Override
  public void setEditable(boolean value) {
    // Only the save button and name field follow the editable state; the default checkbox and the
    // edit button stay as they are.
    saveButton.setEnabled(value);
    TextFieldHelper.setEditableState(nameField, value);
  }

  private void initComponents() {

        cancelButton = new JButton();
        saveButton = new JButton();
        fieldPanel = new JPanel();
        nameLabel = new JLabel();
        nameField = new JTextField();
        defaultCheckBox = new JCheckBox();
        editButton = new JButton();

        // Closing through the window frame disposes the dialog directly, without the
        // clearTransaction check that onOk performs.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        cancelButton.setIcon(new ImageIcon(getClass().getResource("/cancel_24.png"))); // NOI18N
        cancelButton.setText("Abbrechen");
        // The cancel button is wired to onOk, which hides the dialog only when
        // RecordActions.clearTransaction allows it.
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onOk(evt);
            }
        });

        saveButton.setIcon(new ImageIcon(getClass().getResource("/save 24-24.png"))); // NOI18N
        saveButton.setText("Speichern");
        saveButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onSave(evt);
            }
        });

        nameLabel.setText("Bezeichnung:");

        // Placeholder text, replaced by initTexts.
        nameField.setText("jTextField1");

        defaultCheckBox.setText("Standard");

        GroupLayout fieldPanelLayout = new GroupLayout(fieldPanel);
        fieldPanel.setLayout(fieldPanelLayout);
        fieldPanelLayout.setHorizontalGroup(
            fieldPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(fieldPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(nameLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(fieldPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(fieldPanelLayout.createSequentialGroup()
                        .addComponent(defaultCheckBox)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addComponent(nameField))
                .addContainerGap())
        );
        fieldPanelLayout.setVerticalGroup(
            fieldPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(fieldPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(fieldPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(nameLabel)
                    .addComponent(nameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(defaultCheckBox)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        editButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N
        editButton.setText("Ändern");
        editButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onEdit(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(fieldPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(editButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 51, Short.MAX_VALUE)
                .addComponent(saveButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cancelButton)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(fieldPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(cancelButton)
                    .addComponent(saveButton)
                    .addComponent(editButton))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // pack sizes the dialog to the preferred sizes of the layout before the constructor
        // centres it.
        pack();
  }

  /**
   * Datendialog wird abgearbeitet
   */
  private void onOk(ActionEvent evt) {
     // When clearTransaction returns false the dialog stays open, keeping its current state.
     if (RecordActions.clearTransaction(app, this, formHandler, item) ) {
        setVisible(false);
     }
  }

  final void onSave(ActionEvent evt) {
    save();
  }

  final void onEdit(ActionEvent evt) {
    // The edit button hands the transaction, item and dictionary name to RecordActions.update,
    // together with editButton.
    RecordActions.update(app, this, formHandler, item, dictName, editButton);
  }

  @Override
  public boolean display() {
    // Reports whether construction has finished, which is true only after loadRecord has returned.
    return initialized;
  }

  private void save() {

    // The wait cursor is shown for the whole save and reset below on success and on failure alike.
    app.showWaitCursor(this);
    // On success the owner receives the same item object and the dialog hides; on failure it stays
    // open so the input can be corrected.
    if (RecordActions.save(app, this, formHandler, item, dictName, editButton)) {

        // Speichert ok...
        owner.onResult(item);

        // Und wieder zuruück....
        setVisible(false);
     }
    app.resetCursor(this);
  }

   /**
    * These components are all created in initComponents, which the constructor calls before any
    * other use.
    */
   private javax.swing.JButton cancelButton;
    private javax.swing.JButton editButton;
    private javax.swing.JButton saveButton;
  private javax.swing.JCheckBox defaultCheckBox;
  private javax.swing.JLabel nameLabel;
  private javax.swing.JPanel fieldPanel;
  private javax.swing.JTextField nameField;

}
