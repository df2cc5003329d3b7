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

  private TransactionRecord lockedObject;

  /**
   * Creates new form ObjectLockedDialog
   */
  public ObjectLockedDialog(TransactionRecord lockedObject) {
    super(AppState.getInstance().getFrame(), true); // full modal
    initComponents();
    DialogUtils.centerDialog(this);
    DialogUtils.addEscapeClose(this);

    this.lockedObject = lockedObject;
    setTexts();
    fillFields();
  }

  private void setTexts() {
    setTitle(Translator.Messages.translate("fehler"));

    userLabel.setText(Translator.Messages.translate("das_objekt_befindet_sich_bereits_in_der_bearbeitung_von_einem_anderen_benutzer."));
    lockedAtLabel.setText(Translator.Messages.translate("benutzer") + ":");
    tableLabel.setText(Translator.Messages.translate("gesperrt_am") + ":");
    idLabel.setText(Translator.Messages.translate("tabelle") + ":");
    infoPanel.setText(Translator.Messages.translate("objekt-id") + ":");

    closeButton.setText(Translator.Messages.translate("schliessen"));

    TextFieldHelper.setEditableState(userField, false);
    TextFieldHelper.setEditableState(lockedAtField, false);
    TextFieldHelper.setEditableState(tableField, false);
    TextFieldHelper.setEditableState(objectIdField, false);
  }

  private void fillFields() {
    String lockedAtText = DateUtils.formatDatePattern(AppState.getInstance(), lockedObject.getCreatedAt()) + " " + DateFormats.formatWithPattern(AppState.getInstance().getTimeFormat(), lockedObject.getCreatedAt());
    userField.setText(lockedObject.getUser());
    lockedAtField.setText(lockedAtText);
    tableField.setText(TableNames.toTableName(lockedObject.getTable()));
    objectIdField.setText("" + lockedObject.getObjectIdLock());
  }

  /**
   * This method is called from within the constructor to initialize the form.
   */
  @SuppressWarnings("unchecked")
  private void initComponents() {

    userLabel = new javax.swing.JLabel();
    contentPanel = new javax.swing.JPanel();
    idLabel = new javax.swing.JLabel();
    tableLabel = new javax.swing.JLabel();
    infoPanel = new javax.swing.JLabel();
    lockedAtLabel = new javax.swing.JLabel();
    userField = new javax.swing.JTextField();
    lockedAtField = new javax.swing.JTextField();
    tableField = new javax.swing.JTextField();
    objectIdField = new javax.swing.JTextField();
    closeButton = new javax.swing.JButton();

    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

    userLabel.setText("Das Objekt befindet sich bereits in der Bearbeitung von einem anderen Benutzer.");

    idLabel.setText("Tabelle:");

    tableLabel.setText("Gesperrt am:");

    infoPanel.setText("Objekt-ID:");

    lockedAtLabel.setText("Benutzer:");

    userField.setText("jTextField1");

    lockedAtField.setText("jTextField2");

    tableField.setText("jTextField3");

    objectIdField.setText("jTextField4");

    javax.swing.GroupLayout contentPanelLayout = new javax.swing.GroupLayout(contentPanel);
    contentPanel.setLayout(contentPanelLayout);
    contentPanelLayout.setHorizontalGroup(
      contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(contentPanelLayout.createSequentialGroup()
      .addContainerGap()
      .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
      .addComponent(tableLabel)
      .addComponent(lockedAtLabel)
      .addComponent(idLabel)
      .addComponent(infoPanel))
      .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
      .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addComponent(userField)
      .addComponent(lockedAtField)
      .addComponent(tableField)
      .addComponent(objectIdField))
      .addContainerGap())
    );
    contentPanelLayout.setVerticalGroup(
      contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(contentPanelLayout.createSequentialGroup()
      .addContainerGap()
      .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
      .addComponent(lockedAtLabel)
      .addComponent(userField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
      .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
      .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
      .addComponent(tableLabel)
      .addComponent(lockedAtField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
      .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
      .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
      .addComponent(idLabel)
      .addComponent(tableField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
      .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
      .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
      .addComponent(infoPanel)
      .addComponent(objectIdField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
      .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );

    closeButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/correct_24.png"))); // NOI18N
    closeButton.setText("Schließen");
    closeButton.addActionListener(new CloseAction(this));

    javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
      .addContainerGap()
      .addComponent(userLabel)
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
      .addComponent(userLabel)
      .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
      .addComponent(contentPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
      .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
      .addComponent(closeButton)
      .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );

    pack();
  }

  final void onClose(ActionEvent evt) {
    setVisible(false);
  }


  private javax.swing.JButton closeButton;
  private javax.swing.JPanel contentPanel;
  private javax.swing.JLabel idLabel;
  private javax.swing.JLabel infoPanel;
  private javax.swing.JTextField lockedAtField;
  private javax.swing.JLabel lockedAtLabel;
  private javax.swing.JTextField objectIdField;
  private javax.swing.JTextField tableField;
  private javax.swing.JLabel tableLabel;
  private javax.swing.JTextField userField;
  private javax.swing.JLabel userLabel;
}
