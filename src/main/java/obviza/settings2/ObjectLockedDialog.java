/*
 * Shows a modal dialog saying that an object is locked, with the lock's user, creation time, table
 * name and object id in read-only fields. The constructor builds the controls first and passes the
 * dialog to the DialogUtils helpers. Only then does it store the lock record and fill the texts
 * and fields, because setTexts and fillFields write into components that initComponents creates.
 * The close button reaches onClose through a CloseAction listener and only hides the dialog, while
 * the window's own close control disposes it.
 */
package obviza.settings2;

import java.awt.event.ActionEvent;

import javax.swing.JDialog;

import obviza.core.AppState;
import obviza.core.DateFormats;
import obviza.core.DateUtils;
import obviza.core.Translator;
import obviza.dictionary.TransactionRecord;
import obviza.history.TableNames;
import obviza.table.popup.DialogUtils;
import obviza.ui3.TextFieldHelper;

public class ObjectLockedDialog extends JDialog {

  /**
   * Lock record whose user, creation timestamp, table and object id are displayed; it is set once
   * in the constructor, before fillFields reads it.
   */
  private TransactionRecord lockedObject;

  /**
   * Creates new form ObjectLockedDialog
   */
  public ObjectLockedDialog(TransactionRecord lockedObject) {
    // The owner is the application's main frame; because the dialog is modal, a caller's
    // setVisible(true) blocks until the dialog is hidden or disposed.
    super(AppState.getInstance().getFrame(), true); // full modal
    initComponents();
    // Runs after initComponents has called pack, so the helper already sees the dialog's packed
    // size.
    DialogUtils.centerDialog(this);
    DialogUtils.addEscapeClose(this);

    this.lockedObject = lockedObject;
    // Translated texts replace the German defaults from initComponents; this must come after
    // initComponents, since the labels are null before it.
    setTexts();
    fillFields();
  }

  /**
   * Sets the title, message and labels through the translator and appends a colon to each label
   * text. It also makes the four value fields non-editable, so they only display the lock data.
   */
  private void setTexts() {
    setTitle(Translator.Messages.translate("fehler"));

    messageLabel.setText(Translator.Messages.translate("das_objekt_befindet_sich_bereits_in_der_bearbeitung_von_einem_anderen_benutzer."));
    userLabel.setText(Translator.Messages.translate("benutzer") + ":");
    lockedAtLabel.setText(Translator.Messages.translate("gesperrt_am") + ":");
    tableLabel.setText(Translator.Messages.translate("tabelle") + ":");
    objectIdLabel.setText(Translator.Messages.translate("objekt-id") + ":");

    closeButton.setText(Translator.Messages.translate("schliessen"));

    TextFieldHelper.setEditableState(userField, false);
    TextFieldHelper.setEditableState(lockedAtField, false);
    TextFieldHelper.setEditableState(tableField, false);
    TextFieldHelper.setEditableState(objectIdField, false);
  }

  /**
   * The lock time formats the same creation timestamp twice, once with the application's date
   * pattern and once with its time format, and joins the two with a space.
   */
  private void fillFields() {
    String lockedAtText = DateUtils.formatDatePattern(AppState.getInstance(), lockedObject.getCreatedAt()) + " " + DateFormats.formatWithPattern(AppState.getInstance().getTimeFormat(), lockedObject.getCreatedAt());
    userField.setText(lockedObject.getUser());
    lockedAtField.setText(lockedAtText);
    // The lock's raw table reference is turned into a display name by TableNames.toTableName.
    tableField.setText(TableNames.toTableName(lockedObject.getTable()));
    // Concatenating with an empty string turns the object id into the field's text.
    objectIdField.setText("" + lockedObject.getObjectIdLock());
  }

  /**
   * This method is called from within the constructor to initialize the form.
   */
  @SuppressWarnings("unchecked")
  private void initComponents() {

    // Every component is created here before any layout refers to it; setTexts and fillFields
    // later overwrite the placeholder texts set below.
    messageLabel = new javax.swing.JLabel();
    contentPanel = new javax.swing.JPanel();
    tableLabel = new javax.swing.JLabel();
    lockedAtLabel = new javax.swing.JLabel();
    objectIdLabel = new javax.swing.JLabel();
    userLabel = new javax.swing.JLabel();
    userField = new javax.swing.JTextField();
    lockedAtField = new javax.swing.JTextField();
    tableField = new javax.swing.JTextField();
    objectIdField = new javax.swing.JTextField();
    closeButton = new javax.swing.JButton();

    // The window's close control disposes the dialog, whereas the close button only hides it.
    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

    messageLabel.setText("Das Objekt befindet sich bereits in der Bearbeitung von einem anderen Benutzer.");

    tableLabel.setText("Tabelle:");

    lockedAtLabel.setText("Gesperrt am:");

    objectIdLabel.setText("Objekt-ID:");

    userLabel.setText("Benutzer:");

    userField.setText("jTextField1");

    lockedAtField.setText("jTextField2");

    tableField.setText("jTextField3");

    objectIdField.setText("jTextField4");

    // Two columns: labels aligned to their right edge, fields aligned left and stretched to the
    // remaining width.
    javax.swing.GroupLayout contentPanelLayout = new javax.swing.GroupLayout(contentPanel);
    contentPanel.setLayout(contentPanelLayout);
    contentPanelLayout.setHorizontalGroup(
      contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(contentPanelLayout.createSequentialGroup()
      .addContainerGap()
      .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
      .addComponent(lockedAtLabel)
      .addComponent(userLabel)
      .addComponent(tableLabel)
      .addComponent(objectIdLabel))
      .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
      .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addComponent(userField)
      .addComponent(lockedAtField)
      .addComponent(tableField)
      .addComponent(objectIdField))
      .addContainerGap())
    );
    // One row per label and field, aligned on the text baseline, with the fields kept at their
    // preferred height; any spare height goes to the bottom gap.
    contentPanelLayout.setVerticalGroup(
      contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(contentPanelLayout.createSequentialGroup()
      .addContainerGap()
      .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
      .addComponent(userLabel)
      .addComponent(userField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
      .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
      .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
      .addComponent(lockedAtLabel)
      .addComponent(lockedAtField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
      .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
      .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
      .addComponent(tableLabel)
      .addComponent(tableField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
      .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
      .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
      .addComponent(objectIdLabel)
      .addComponent(objectIdField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
      .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );

    // The icon is loaded from the classpath root. If that resource is absent, getResource yields
    // null and creating the ImageIcon throws, so the dialog cannot be built.
    closeButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/correct_24.png"))); // NOI18N
    closeButton.setText("Schließen");
    closeButton.addActionListener(new CloseAction(this));

    // Outer layout: the message at the top, the field panel stretched to full width, and the close
    // button pushed to the right edge at the bottom.
    javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
      .addContainerGap()
      .addComponent(messageLabel)
      .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
      .addComponent(contentPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
      .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      .addComponent(closeButton)
      .addContainerGap())
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
      .addContainerGap()
      .addComponent(messageLabel)
      .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
      .addComponent(contentPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
      .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
      .addComponent(closeButton)
      .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );

    // Sizes the dialog to its components' preferred sizes; nothing is shown yet.
    pack();
  }

  /**
   * Only hides the dialog, which ends a caller's blocking setVisible(true); the dialog is not
   * disposed, so it can be shown again.
   */
  final void onClose(ActionEvent evt) {
    setVisible(false);
  }


  /**
   * These component fields are assigned only in initComponents and stay null until it runs.
   */
  private javax.swing.JButton closeButton;
  private javax.swing.JPanel contentPanel;
  private javax.swing.JLabel tableLabel;
  private javax.swing.JLabel objectIdLabel;
  private javax.swing.JTextField lockedAtField;
  private javax.swing.JLabel userLabel;
  private javax.swing.JTextField objectIdField;
  private javax.swing.JTextField tableField;
  private javax.swing.JLabel lockedAtLabel;
  private javax.swing.JTextField userField;
  private javax.swing.JLabel messageLabel;
}
