/*
 * Modal dialog that shows one transaction record (creation date and time, user, table name and
 * lock id) in read-only fields, with a button to delete it. The constructor builds the components,
 * sets the record and callback, centers the dialog, fills in the texts and values, and then marks
 * the dialog as initialized. Deleting goes through TransactionLock.deleteTransaction with the
 * record's index, notifies the callback on success, and always hides the dialog, even after an
 * error. DialogCloseListener and DialogDeleteListener connect the two buttons to hide and delete.
 */
package obviza.dictionary.gui;

import java.awt.event.ActionEvent;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DateFormats;
import obviza.core.DateUtils;
import obviza.dictionary.TransactionRecord;
import obviza.core.Translator.Messages;
import obviza.table.popup.DialogUtils;
import obviza.history.TableNames;
import obviza.settings2.TransactionLock;
import obviza.ui2.ResultListener;
import obviza.ui2.TabHost;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFieldHelper;

/**
 * Dialogfenster zur Anzeige einer einzelnen Transaktion mit möglicher
 * Löschfunktion.
 */
public class TransactionEditDialog extends JDialog implements TabHost {

  /**
   * Used for translated button texts, date and time formats and showing exceptions; it is set
   * after initComponents, which does not use it.
   */
  private AppState session;
  /**
   * Read by fillFields and by delete; the dialog never replaces it after construction.
   */
  private TransactionRecord transaction;
  /**
   * Must be non-null. A successful delete calls it with null, and only AppException is caught
   * around that call.
   */
  private ResultListener callback; // Wird nach dem Löschen aufgerufen
  /**
   * Becomes true only after every constructor step has run; display returns it.
   */
  private boolean initialized = false;

  /**
   * Konstruktor vom Dialog
   *
   * @param pSession Sitzungsinstanz
   * @param pTransaction anzuzeigende Transaktion
   * @param pCallback wird nach dem Löschen aufgerufen
   */
  public TransactionEditDialog(AppState pSession, TransactionRecord pTransaction, ResultListener pCallback) {
    // The true flag makes the dialog modal, owned by the session's frame, so setVisible(true)
    // blocks input to that frame until the dialog is hidden.
    super(pSession.getFrame(), true);
    // Components must exist before the escape handler, centering and text steps that follow.
    initComponents();
    this.session = pSession;
    this.transaction = pTransaction;
    callback = pCallback;

    // Adds the escape-key close behaviour through DialogUtils.
    DialogUtils.addEscapeClose(this);
    // Centering runs after initComponents, whose pack call has given the dialog its size.
    DialogUtils.centerDialog(this);

    // initTexts uses session, so it must follow the session assignment above; fillFields likewise
    // needs transaction.
    initTexts();
    fillFields();
    finishInit();
    initialized = true;
  }

  /**
   * Setzt alle Texte entsprechend der Lokalisierung
   */
  private void initTexts() {
    // Labels and the title come from Messages, while the two button texts come from
    // session.translate. lockLabel keeps the "Lock-ID:" text from initComponents.
    this.setTitle(Messages.getString("transaktion"));
    createdLabel.setText(Messages.getString("createdt") + ":");
    userLabel.setText(Messages.getString("benutzer") + ":");
    tableLabel.setText(Messages.getString("tabelle") + ":");
    deleteButton.setText(session.translate("loeschen"));
    cancelButton.setText(session.translate("abbrechen"));
    ComponentStyler.applyStyle(cancelButton);
    ComponentStyler.applyStyle(deleteButton);
    // All four value fields are made non-editable, so the dialog only displays the record.
    TextFieldHelper.setEditableState(createdField, false);
    TextFieldHelper.setEditableState(userField, false);
    TextFieldHelper.setEditableState(tableField, false);
    TextFieldHelper.setEditableState(lockField, false);
  }
    
  /**
   * Public, so it can be called again to show the record's current values. The fields are
   * overwritten each time, nothing else changes.
   */
  public void fillFields() {
    // Fill components with transaction data
      String createdStr = DateUtils.formatDatePattern(session, transaction.getCreatedAt())
            + " " + DateFormats.formatWithPattern(session.getTimeFormat(),transaction.getCreatedAt());
    // The date part uses the session date pattern and the time part the session time format,
    // joined by one space, for example "05.03.2024 14:07".
    createdField.setText(createdStr);
    userField.setText(transaction.getUser());
    // The stored table value is converted by TableNames.toTableName before display.
    tableField.setText(TableNames.toTableName(transaction.getTable()));
    // Concatenating with "" turns the lock id into its string form.
    lockField.setText(transaction.getObjectIdLock() + "");
  }

  /**
   * Abschliessender Teil des Konstruktors
   */
  private void finishInit() {
  }

  /**
   * Erzeugt die Komponenten und das Layout
   */
  @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {

    // Design-time setup. The placeholder field texts are replaced by fillFields, and the labels
    // and button texts by initTexts.
    cancelButton = new JButton();
    fieldPanel = new JPanel();
    createdLabel = new JLabel();
    createdField = new JTextField();
    userLabel = new JLabel();
    tableLabel = new JLabel();
    lockLabel = new JLabel();
    userField = new JTextField();
    tableField = new JTextField();
    lockField = new JTextField();
    deleteButton = new JButton();

    // Closing the window through its frame control disposes the dialog, while the cancel button
    // only hides it.
    setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

    cancelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cancel_24.png"))); // NOI18N
    cancelButton.setText("Schließen");
    cancelButton.addActionListener(new DialogCloseListener(this));

    createdLabel.setText("Createdt:");

    createdField.setText("jTextField1");

    userLabel.setText("Benutzer:");

    tableLabel.setText("Tabelle:");

    lockLabel.setText("Lock-ID:");

    userField.setText("jTextField2");

    tableField.setText("jTextField3");

    lockField.setText("jTextField4");

    // Labels are right-aligned in one column, with the fields left-aligned beside them. Each label
    // shares a baseline with its field, one row per value.
    GroupLayout fieldPanelLayout = new GroupLayout(fieldPanel);
    fieldPanel.setLayout(fieldPanelLayout);
    fieldPanelLayout.setHorizontalGroup(fieldPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(fieldPanelLayout.createSequentialGroup()
            .addContainerGap()
            .addGroup(fieldPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addComponent(lockLabel)
                .addComponent(tableLabel)
                .addComponent(userLabel)
                .addComponent(createdLabel))
            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
            .addGroup(fieldPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(createdField)
                .addComponent(userField)
                .addComponent(tableField)
                .addComponent(lockField))
            .addContainerGap())
    );
    fieldPanelLayout.setVerticalGroup(fieldPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(fieldPanelLayout.createSequentialGroup()
            .addContainerGap()
            .addGroup(fieldPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(createdLabel)
                .addComponent(createdField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(fieldPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(userLabel)
                .addComponent(userField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(fieldPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(tableLabel)
                .addComponent(tableField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(fieldPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(lockLabel)
                .addComponent(lockField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );

    // The delete button is given the same icon as the cancel button.
    deleteButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cancel_24.png"))); // NOI18N
    deleteButton.setText("Löschen");
    deleteButton.addActionListener(new DialogDeleteListener(this));

    // The field panel fills the top. The bottom row has the delete button on the left and the
    // cancel button on the right, separated by a gap of at least 164 pixels.
    GroupLayout layout = new GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addComponent(fieldPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
            .addContainerGap()
            .addComponent(deleteButton)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 164, Short.MAX_VALUE)
            .addComponent(cancelButton)
            .addContainerGap())
    );
    layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(layout.createSequentialGroup()
            .addComponent(fieldPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(cancelButton)
                .addComponent(deleteButton))
            .addContainerGap())
    );

    // pack sizes the dialog to its preferred layout before the constructor centers it.
    pack();
  }// </editor-fold>//GEN-END:initComponents

  /**
   * Schließt Dialog.
   *
   * @param pEvt Ereignis
   */
  void hide(ActionEvent pEvt) { // GEN-FIRST:event_hide

    // Only hides the dialog and does not dispose it; a later setVisible(true) shows it again with
    // the same values.
    this.setVisible(false);
  } // GEN-LAST:event_hide

  /**
   * Löscht Element, ruft den Callback auf und schließt Dialog.
   *
   * @param pEvt Ereignis
   */
  final void delete(ActionEvent pEvt) { // GEN-FIRST:event_delete
    try {
      // Deletes by the record's index. If this throws an AppException, the callback below is
      // skipped, so the owner does not reload.
      TransactionLock.deleteTransaction(transaction.getIndex());
      // Called with null; the listeners shown here reload their tables without reading the value.
      callback.onResult(null);
    } catch (AppException ae) {
      this.session.showException(ae);
    }
    // Reached whether or not the delete succeeded, so after an error the dialog closes right after
    // the exception message.
    this.setVisible(false);
  } // GEN-LAST:event_delete

  // <editor-fold defaultstate="collapsed" desc="Fields">
  // Variables declaration - do not modify//GEN-BEGIN:variables
  private JButton cancelButton;
  private JButton deleteButton;
  private JLabel createdLabel;
  private JLabel userLabel;
  private JLabel tableLabel;
  private JLabel lockLabel;
  private JPanel fieldPanel;
  private JTextField createdField;
  private JTextField userField;
  private JTextField tableField;
  private JTextField lockField;
  // End of variables declaration//GEN-END:variables
  // </editor-fold>

  @Override
  public void handleAction(int pMode) {
  }

  @Override
  public boolean display() {
    // True once the constructor has finished.
    return initialized;
  }
}
