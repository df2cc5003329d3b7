/*
 * Modal Swing dialog that shows one time record for creation or editing and writes the form back
 * into that same record object. The constructor builds the widgets, fills labels and fields, then
 * hands the dialog to RecordActions.loadRecord. The transaction state that call returns goes into
 * every later RecordActions call: clear on cancel, update on edit, save on save. The three button
 * listener classes only forward to onCancelClicked, onEditClicked and onSaveClicked. A successful
 * save passes the record to the caller's ResultListener before the dialog hides, and a record
 * index of 0 selects the new-record path throughout.
 */
package obviza.booking.ui2;

import java.awt.event.ActionEvent;
import java.sql.Timestamp;

import javax.swing.JDialog;

import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.DateFormats;
import obviza.core.DateUtils;
import obviza.core.Translator;
import obviza.dictionary.TimeRecord;
import obviza.dictionary.TransactionRecord;
import obviza.table.popup.DialogUtils;
import obviza.h.records.RecordActions;
import obviza.ui2.FilterBinder;
import obviza.ui2.FormValidator;
import obviza.ui2.ResultListener;
import obviza.ui2.TabHost;
import obviza.h.records.FormControl;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFieldHelper;

/**
 * Dialog to create or edit a time record.
 */
public class ItemEditDialog extends JDialog implements TabHost, FormControl {
  /**
   * record is cast to TimeRecord in writeEntry, so every record handed in must be a TimeRecord. An
   * index of 0 marks a new record throughout this dialog.
   */
  private AppState context;
  /**
   * Passed unchanged to RecordActions on load, update and save.
   */
  private String actionKey;
  /**
   * The dialog edits this object in place: writeEntry changes its fields, and saveAndClose hands
   * the same instance to the callback.
   */
  private DataRow record;
  /**
   * Notified only after RecordActions.save returns true; cancelling never calls it.
   */
  private ResultListener callback;

  /**
   * Held apart from the record so the labels can show them and writeEntry can write createdAt
   * back; for an existing record both are replaced by the record's own values in applyEntry.
   */
  private Timestamp createdAt, updatedAt;

  /**
   * Null until loadRecord returns at the end of the constructor; cancel, edit and save all pass it
   * back to RecordActions.
   */
  private TransactionRecord saveState;

  /**
   * Loaded from getUserId and written back unchanged by writeEntry. No control edits it, so new
   * records always store 0.
   */
  private int priority;
  /**
   * Read by display(): any call made before the constructor's last line, including one from inside
   * loadRecord, sees false.
   */
  private boolean saved = false;

  /**
   * Order matters: initComponents must create the widgets before anything touches them.
   * setupContent must blank every field before applyEntry fills them from an existing record.
   * loadRecord runs last, so it sees the fully populated form. context is stored only after
   * initComponents, which does not read it.
   */
  public ItemEditDialog(AppState context, String actionKey, DataRow record, ResultListener callback) {
    super(context.getFrame(), true);

    initComponents();

    this.context = context;
    this.actionKey = actionKey;
    this.record = record;
    this.callback = callback;

    // Escape presses the cancel button, so it goes through the same clearTransaction check as a
    // click.
    DialogUtils.bindEscapeToButton(this, cancelButton);
    DialogUtils.centerDialog(this);

    setupContent();
    applyEntry();

    installDateFilter();
    setEditable(true);

    // The returned state is kept in saveState and editButton is handed over, as it is again on
    // edit and save.
    saveState = RecordActions.loadRecord(context, this, record, actionKey, editButton);

    saved = true;
  }

  /**
   * Sets translated texts, the title, default timestamps, length limits and empty field values;
   * applyEntry runs next and overrides the timestamps and fields only for an existing record.
   */
  private void setupContent() {
	ComponentStyler.applyButtonStyle(cancelButton); 
	ComponentStyler.applyButtonStyle(saveButton);   
	ComponentStyler.applyButtonStyle(editButton); 

    // Label texts come from two sources, context.translate and the static Translator bundle, and
    // each gets a trailing colon.
    createdLabel.setText(context.translate("createdt") + ":");
    creatorLabel.setText(Translator.Messages.getString("ersteller") + ":");

    updatedLabel.setText(context.translate("geaendert") + ":");
    lastEditorLabel.setText(Translator.Messages.getString("letzter_bearbeiter") + ":");

    employeeLabel.setText(Translator.Messages.getString("mitarbeiter") + ":");
    dueDateLabel.setText(Translator.Messages.getString("fertigstellungsdatum") + ":");

    editButton.setText(context.translate("aendern"));
    cancelButton.setText(context.translate("abbrechen"));
    saveButton.setText(context.translate("speichern"));

    // Index 0 means a new record and gives the "anlegen" title key; any other index gives
    // "aendern".
    if (record.getIndex() == 0) {
      setTitle(context.translate("anlegen"));

    } else {
      setTitle(context.translate("aendern"));
    }

    // dates
    createdAt = new Timestamp(System.currentTimeMillis());
    // For a new record both timestamps stay at the moment the dialog opened. writeEntry then
    // stores createdAt as the update time too.
    updatedAt = createdAt;

    // Paints the dialog-open time into all four date and time labels; applyEntry repaints them for
    // an existing record.
    updateDateLabels();

    // TextField
    TextFieldHelper.setMaxLength(creatorField, 100);
    // The creator, last editor and note fields are capped at 100 characters, the due date at 10.
    TextFieldHelper.setMaxLength(lastEditorField, 100);
    TextFieldHelper.setMaxLength(noteField, 100);
    TextFieldHelper.setMaxLength(dueDateField, 10);

    // Replaces the placeholder texts from initComponents so every field starts empty before
    // applyEntry fills it.
    creatorField.setText("");
    lastEditorField.setText("");
    noteField.setText("");
    dueDateField.setText("");

    // cursors
    ComponentStyler.setDefaultCursor(creatorField);
    ComponentStyler.setDefaultCursor(lastEditorField);
    ComponentStyler.setDefaultCursor(noteField);
    ComponentStyler.setDefaultCursor(dueDateField);
  }

  @Override
  public void applyEntry() {
    // For a new record only the two author fields are filled, both with the current profile's
    // persist() value; note and due date stay empty.
    if (record.getIndex() == 0) {
      creatorField.setText(context.getProfile().persist());
      lastEditorField.setText(context.getProfile().persist());

    } 
    else {
      // Overwrites the dialog-open time set in setupContent with the stored timestamps, and
      // repaints the labels, which still show that time.
      createdAt = ((TimeRecord) record).getCreatedAtTimestamp();
      updatedAt = ((TimeRecord) record).getUpdatedAtTimestamp();
      updateDateLabels();

      TimeRecord copy = (TimeRecord) record;
      creatorField.setText(copy.getCreatedBy());
      lastEditorField.setText(copy.getUpdatedBy());

      priority = copy.getUserId();
      // The record's getUserName value is shown in noteField under the employee label, and
      // writeEntry stores that field's text back through setUserName.
      noteField.setText(copy.getUserName());
      
      // The stored date is shown as text formatted through DateUtils with the context.
      dueDateField.setText(DateUtils.formatDate(context, copy.getDate()));
    }
  }

  @Override
  public void writeEntry() {
    /* save new data of UI to record */
    TimeRecord copy = (TimeRecord) record;

    // Written on both paths; for an existing record it is the value loaded in applyEntry, so the
    // creation time stays as stored.
    copy.setCreatedAt(createdAt); // use same created timestamp

    // Example: a new record whose dialog opened at 10:00 and was saved at 10:05 stores 10:00 as
    // both created and updated time, since both take createdAt.
    if (copy.getIndex() == 0) {
      copy.setUpdatedAt(createdAt); // use same created timestamp

      copy.setCreatedBy(context.getProfile().persist());
      copy.setUpdatedBy(context.getProfile().persist());

    } else {
      // An existing record gets the moment of saving as its update time and the current profile as
      // editor; the creator stays as stored.
      copy.setUpdatedAt(new Timestamp(System.currentTimeMillis()));
      copy.setUpdatedBy(context.getProfile().persist());
    }

    copy.setUserId(priority);
    copy.setUserName(noteField.getText());
    // The due date text is converted by DateUtils.parseDateWith with the context, and its result
    // is stored as returned.
    copy.setDate(DateUtils.parseDateWith(context, dueDateField.getText()));
  }

  @Override
  public boolean validateForm() {
    FormValidator validator = new FormValidator(context);

    // --- Validation rules -------------------
    validator.addField(dueDateField, Translator.Messages.getString("fertigstellungsdatum"));

    if (validator.hasErrors()) {
      validator.showErrors();
      return false;
    }

    return true; // Alles OK-.
  }

  private void installDateFilter() {
    // Installed once from the constructor, after setupContent has set the field's length limit.
    FilterBinder.install(this, dueDateField, 0);
  }

  @Override
  public void handleAction(int action) {
    if (action == 0) {
      saveAndClose();
    }
  }

  @Override
  public void setEditable(boolean setEditable) {
    saveButton.setEnabled(setEditable);

    TextFieldHelper.setEditableState(creatorField, false);
    TextFieldHelper.setEditableState(lastEditorField, false);
    TextFieldHelper.setEditableState(noteField, false);
    TextFieldHelper.setEditableState(dueDateField, setEditable);
  }

  /**
   * This method is called from within the constructor to initialize the form.
   */
  @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {

    cancelButton = new javax.swing.JButton();
    saveButton = new javax.swing.JButton();
    formPanel = new javax.swing.JPanel();
    createdLabel = new javax.swing.JLabel();
    createdDateText = new javax.swing.JLabel();
    createdTimeText = new javax.swing.JLabel();
    creatorLabel = new javax.swing.JLabel();
    creatorField = new javax.swing.JTextField();
    updatedLabel = new javax.swing.JLabel();
    updatedDateText = new javax.swing.JLabel();
    updatedTimeText = new javax.swing.JLabel();
    lastEditorLabel = new javax.swing.JLabel();
    lastEditorField = new javax.swing.JTextField();
    employeeLabel = new javax.swing.JLabel();
    noteField = new javax.swing.JTextField();
    dueDateLabel = new javax.swing.JLabel();
    dueDateField = new javax.swing.JTextField();
    editButton = new javax.swing.JButton();

    // Closing the window disposes the dialog directly without going through onCancelClicked; only
    // the cancel button and Escape take that path.
    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

    cancelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cancel_24.png"))); // NOI18N
    cancelButton.setText("Abbrechen");
    // Each button gets a small listener class that forwards the event to the matching
    // package-private handler on this dialog.
    cancelButton.addActionListener(new obviza.booking.ui2.CancelListener(this));

    saveButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/save 24-24.png"))); // NOI18N
    saveButton.setText("Speichern");
    saveButton.addActionListener(new obviza.booking.ui2.SaveListener(this));

    createdLabel.setText("createdt:");

    // Placeholder texts like this one are overwritten by setupContent and updateDateLabels during
    // construction.
    createdDateText.setText("jLabel101");

    createdTimeText.setText("jLabel102");

    creatorLabel.setText("Ersteller:");

    creatorField.setText("jTextField1");

    updatedLabel.setText("updatedt:");

    updatedDateText.setText("jLabel103");

    updatedTimeText.setText("jLabel104");

    lastEditorLabel.setText("Letzter Bearbeiter:");

    lastEditorField.setText("jTextField2");

    employeeLabel.setText("Mitarbeiter:");

    noteField.setText("jTextField3");

    dueDateLabel.setText("Fertigstellungsdatum:");

    dueDateField.setText("jTextField4");

    javax.swing.GroupLayout formPanelLayout = new javax.swing.GroupLayout(formPanel);
    formPanel.setLayout(formPanelLayout);
    // Two columns: labels aligned right on the left, fields on the right. The date labels and the
    // 100-pixel due date field keep their preferred widths, while the trailing gap takes up any
    // extra width.
    formPanelLayout.setHorizontalGroup(
      formPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(formPanelLayout.createSequentialGroup()
        .addContainerGap()
        .addGroup(formPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
          .addComponent(dueDateLabel)
          .addComponent(employeeLabel)
          .addComponent(lastEditorLabel)
          .addComponent(updatedLabel)
          .addComponent(creatorLabel)
          .addComponent(createdLabel))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
        .addGroup(formPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addComponent(creatorField)
          .addComponent(lastEditorField)
          .addComponent(noteField)
          .addGroup(formPanelLayout.createSequentialGroup()
            .addGroup(formPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
              .addGroup(formPanelLayout.createSequentialGroup()
                .addComponent(createdDateText)
                .addGap(18, 18, 18)
                .addComponent(createdTimeText))
              .addGroup(formPanelLayout.createSequentialGroup()
                .addComponent(updatedDateText)
                .addGap(18, 18, 18)
                .addComponent(updatedTimeText))
              .addComponent(dueDateField, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addGap(0, 0, Short.MAX_VALUE)))
        .addContainerGap())
    );
    formPanelLayout.setVerticalGroup(
      formPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(formPanelLayout.createSequentialGroup()
        .addContainerGap()
        .addGroup(formPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(createdLabel)
          .addComponent(createdDateText)
          .addComponent(createdTimeText))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(formPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(creatorLabel)
          .addComponent(creatorField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(formPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(updatedLabel)
          .addComponent(updatedDateText)
          .addComponent(updatedTimeText))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(formPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(lastEditorLabel)
          .addComponent(lastEditorField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(formPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(employeeLabel)
          .addComponent(noteField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(formPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(dueDateLabel)
          .addComponent(dueDateField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );

    editButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N
    editButton.setText("Ändern");
    editButton.addActionListener(new obviza.booking.ui2.EditListener(this));

    javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    // Edit sits at the left, save and cancel at the right; the gap between them is at least 110
    // pixels and grows with the dialog width.
    layout.setHorizontalGroup(
      layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addComponent(formPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(editButton)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 110, Short.MAX_VALUE)
        .addComponent(saveButton)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(cancelButton)
        .addContainerGap())
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addComponent(formPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(cancelButton)
          .addComponent(saveButton)
          .addComponent(editButton))
        .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );

    // Sizes the dialog here so it already has its preferred size when the constructor centers it.
    pack();
  }// </editor-fold>//GEN-END:initComponents

  // Update Dateslabels
  private void updateDateLabels() {
    // Dates use the context's date pattern and times the context's time format, for both stamps;
    // call this again after changing either timestamp field.
    createdDateText.setText(DateUtils.formatDatePattern(context, createdAt));
    createdTimeText.setText(DateFormats.formatWithPattern(context.getTimeFormat(), createdAt));
    updatedDateText.setText(DateUtils.formatDatePattern(context, updatedAt));
    updatedTimeText.setText(DateFormats.formatWithPattern(context.getTimeFormat(), updatedAt));
  }

  /**
   * The dialog hides only if clearTransaction returns true and otherwise stays open; it is hidden,
   * not disposed.
   */
  void onCancelClicked(ActionEvent evt) {
    if (RecordActions.clearTransaction(context, this, saveState, record)) {
      setVisible(false);
    }
  }

  /**
   * Same path as handleAction(0).
   */
  final void onSaveClicked(ActionEvent evt) {
    saveAndClose();
  }

  final void onEditClicked(ActionEvent evt) {
    // Passes editButton with the transaction state, so RecordActions receives the button the edit
    // came from.
    RecordActions.update(context, this, saveState, record, actionKey, editButton);
  }

  private javax.swing.JButton cancelButton;
  private javax.swing.JLabel createdDateText;
  private javax.swing.JLabel createdLabel;
  private javax.swing.JLabel createdTimeText;
  private javax.swing.JTextField creatorField;
  private javax.swing.JLabel creatorLabel;
  private javax.swing.JTextField dueDateField;
  private javax.swing.JLabel dueDateLabel;
  private javax.swing.JButton editButton;
  private javax.swing.JLabel employeeLabel;
  private javax.swing.JPanel formPanel;
  private javax.swing.JTextField lastEditorField;
  private javax.swing.JLabel lastEditorLabel;
  private javax.swing.JTextField noteField;
  private javax.swing.JButton saveButton;
  private javax.swing.JLabel updatedDateText;
  private javax.swing.JLabel updatedLabel;
  private javax.swing.JLabel updatedTimeText;

  /**
   * Returns the saved flag, which is true for every call after construction finishes.
   */
  @Override
  public boolean display() {
    return saved;
  }

  private void saveAndClose() {

    // The wait cursor is reset after the save attempt whether it succeeded or not.
    context.showWaitCursor(this);

    // On a true result the callback gets the same record instance that was edited, and only then
    // is the dialog hidden; on false the dialog stays open.
    if (RecordActions.save(context, this, saveState, record, actionKey, editButton)) {
      callback.onResult(record);
      setVisible(false);
    }

    context.resetCursor(this);
  }
}
