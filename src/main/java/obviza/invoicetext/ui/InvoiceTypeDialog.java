/*
 * Edits one invoice type record in a modal dialog with five tabs: master data, payment, shipping,
 * layout and a table of the type's own columns. The constructor runs a fixed sequence.
 * initComponents builds the widgets, initLabels translates them and fills each dictionary combo
 * with a "standard" item and then stored entries, applyEntry copies the record into the widgets,
 * bindInputs wires key and selection events, and setupTable loads the column rows filtered by the
 * record's index. writeEntry copies widget values back into the same record object, validateForm
 * rejects an empty or duplicate name, and saveAndClose hands the record to RecordActions.save and
 * reports it to the result listener on success. Each folder button opens a single-selection
 * chooser popup for one dictionary.
 */
package obviza.invoicetext.ui;

import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.DataTableModel;
import obviza.dict.AccountRepository;
import obviza.dict.InvoiceTypeDao;
import obviza.dictionary.CashAccount;
import obviza.dictionary.InvoiceType;
import obviza.dictionary.InvoiceTypeColumn;
import obviza.dictionary.TransactionRecord;
import obviza.app.core.table.ColumnSpec;
import obviza.article.ui.AddressChooser;
import obviza.article.ui.BankAccountEditor;
import obviza.article.ui.FooterPanel;
import obviza.article.ui.LogoPanel;
import obviza.article.ui.MailTemplatePanel;
import obviza.dictionary.gui.RecordPanel;
import obviza.dictionary.gui.ShippingMethodPanel;
import obviza.dictionary.ui.DictTablePanel;
import obviza.dictionary.ui.DictionaryPanel;
import obviza.dictionary.ui.HtmlTemplatePanel;
import obviza.dictionary.ui.OrderRoutePanel;
import obviza.dictionary.ui.PaymentMethodPanel;
import obviza.dictionary.ui.ShippingUserPanel;
import obviza.table.popup.DialogUtils;
import obviza.table.popup.EntryEditDialog;
import obviza.table.popup.TableMenus;
import obviza.h.records.RecordActions;

/**
 * The record is kept in row and edited in place. An index of 0 marks a record not yet stored: the
 * title then uses the create text, applyEntry leaves the widget defaults untouched, and the column
 * filter in loadRows uses id 0.
 */
public class InvoiceTypeDialog extends javax.swing.JDialog implements obviza.ui2.TabHost, obviza.h.records.FormControl {

  /**
   * Shared application context. Translations, the owner frame, database access, cursors and error
   * display all go through it, so it must be non-null before initLabels runs.
   */
  AppState appState;
  /**
   * Passed unchanged to RecordActions.loadRecord, save and update; the dialog itself never reads
   * it.
   */
  String dialogKey;
  /**
   * The record being edited. writeEntry mutates this same object, and saveAndClose passes it to
   * the result listener after a successful save.
   */
  DataRow row;
  /**
   * Receives the edited row only when RecordActions.save reports success; the cancel path in
   * confirmAndClose never calls it.
   */
  obviza.ui2.ResultListener resultListener;
  /**
   * Created by RecordActions.loadRecord as the constructor's last step and handed back on every
   * later call to save, update and clearTransaction.
   */
  TransactionRecord actionState;
  /**
   * False until the constructor's final line; display returns it, so it reports whether
   * construction reached the end.
   */
  boolean initialized = false;
  /**
   * Account id that writeEntry stores when a non-standard account is chosen. It stays 0 until
   * handleAction(101) finds an account by name.
   */
  int taxRateId = 0;
  /**
   * Account number string that writeEntry stores next to the id; empty until an account lookup
   * succeeds.
   */
  String taxRateName = "";
  /**
   * Holds the listener returned by TableMenus.addDoubleClickListener in setupTable.
   */
  private MouseListener mouseListener;
  obviza.ui2.ListenerCallbacks listener;
  /**
   * Name of the table that holds the per-invoice-type columns. It feeds the table model and the
   * delete and edit row actions; being public and static, a change applies to every dialog opened
   * afterwards.
   */
  public static String columnDictTable = "dict_rechnungsart_spalten";
  /**
   * View number handed to the DataTableModel constructor; static, so all instances share it.
   */
  public static int viewId = 0;
  static String columnLabelKey = "spalte_bez";
  /**
   * Created in setupTable. buildRecord reads its rows to find the next position, so buildRecord
   * depends on setupTable having run first.
   */
  DataTableModel tableModel;
  /**
   * Null until loadRows runs; each loadRows call replaces it with a new one-clause list.
   */
  private List filterParams = null;
  /**
   * This is static, so every instance of this dialog shares it; loadRows passes it as the row
   * limit.
   */
  static int rowLimit = -1;
  private static boolean firstOpen = true;
  private javax.swing.ButtonGroup columnChoiceGroup;
  private javax.swing.JButton browseDueDateButton;
  private javax.swing.JButton browsePaymentMethodButton;
  private javax.swing.JButton browseBankButton;
  private javax.swing.JButton browseShipStatusButton;
  private javax.swing.JButton browseShipTypeButton;
  private javax.swing.JButton browseShipEmployeeButton;
  private javax.swing.JButton browseOrderWayButton;
  private javax.swing.JButton browseHtmlTemplateButton;
  private javax.swing.JButton browseLogoButton;
  private javax.swing.JButton browseOwnAddressButton;
  private javax.swing.JButton browseFooterButton;
  private javax.swing.JButton browseTextButton;
  private javax.swing.JButton browseMailButton;
  private javax.swing.JButton browseAccountButton;
  private javax.swing.JButton cancelButton;
  JButton editButton;
  private javax.swing.JButton saveButton;
  private javax.swing.JCheckBox defaultCheckBox;
  JComboBox dueDateCombo;
  JComboBox paymentMethodCombo;
  JComboBox bankDataCombo;
  JComboBox shipStatusCombo;
  JComboBox shipTypeCombo;
  JComboBox shipEmployeeCombo;
  JComboBox orderWayCombo;
  JComboBox htmlTemplateCombo;
  JComboBox logoCombo;
  JComboBox ownAddressCombo;
  JComboBox footerCombo;
  JComboBox textCombo;
  JComboBox mailTemplateCombo;
  JComboBox accountCombo;
  private javax.swing.JComboBox paymentStatusCombo;
  private javax.swing.JButton deleteButton;
  private javax.swing.JButton editRowButton;
  private javax.swing.JButton addButton;
  private javax.swing.JLabel rowCountLabel;
  private javax.swing.JTable table;
  private javax.swing.JLabel nameLabel;
  private javax.swing.JLabel subjectLabel;
  private javax.swing.JLabel shipStatusLabel;
  private javax.swing.JLabel shipTypeLabel;
  private javax.swing.JLabel shipEmployeeLabel;
  private javax.swing.JLabel orderWayLabel;
  private javax.swing.JLabel htmlTemplateLabel;
  private javax.swing.JLabel logoLabel;
  private javax.swing.JLabel ownAddressLabel;
  private javax.swing.JLabel footerLabel;
  private javax.swing.JLabel initialTextLabel;
  private javax.swing.JLabel initialMailLabel;
  private javax.swing.JLabel accountLabel;
  private javax.swing.JLabel descriptionLabel;
  private javax.swing.JLabel paymentStatusLabel;
  private javax.swing.JLabel dueDateLabel;
  private javax.swing.JLabel paymentMethodLabel;
  private javax.swing.JLabel bankLabel;
  private javax.swing.JPanel contentPanel;
  private javax.swing.JPanel basicPanel;
  private javax.swing.JPanel paymentPanel;
  private javax.swing.JPanel layoutPanel;
  private javax.swing.JPanel shippingPanel;
  private javax.swing.JPanel columnsPanel;
  private javax.swing.JRadioButton standardColumnsRadio;
  JRadioButton customColumnsRadio;
  private javax.swing.JScrollPane descriptionScroll;
  private javax.swing.JScrollPane tableScroll;
  private javax.swing.JTabbedPane tabs;
  private javax.swing.JTextArea descriptionArea;
  private javax.swing.JTextField nameField;
  private javax.swing.JTextField invoiceSubjectField;

  /**
   * The steps must stay in this order. initComponents creates every widget the rest touch;
   * initLabels fills the combos before applyEntry selects stored names in them; applyEntry runs
   * before bindInputs, so its combo selections raise no account event and it calls
   * handleAction(101) itself; setupTable needs the record's index for its filter. centerDialog
   * comes after initComponents, whose pack gives the dialog its size.
   */
  public InvoiceTypeDialog(AppState appState, String key, DataRow record, obviza.ui2.ResultListener callback) {
    // The boolean true makes the dialog modal; its owner is the application frame.
    super(appState.getFrame(), true);
    initComponents();
    this.appState = appState;
    dialogKey = key;
    row = record;
    resultListener = callback;
    // Escape is bound to the cancel button, so pressing it takes the same route as clicking
    // Cancel.
    DialogUtils.bindEscapeToButton(this, cancelButton);
    DialogUtils.centerDialog(this);
    initLabels();
    applyEntry();
    bindInputs();
    setupTable();
    actionState = RecordActions.loadRecord(appState, this, record, key, editButton);
    // Set only after loadRecord has returned, so display reports false while construction is still
    // in progress.
    initialized = true;
  }

  /**
   * Builds a column row for this invoice type from a chosen column spec. The position is one past
   * the highest one among the rows now in the table: positions 1, 3, 2 give 4, and an empty table
   * gives 1. Label and title both start as the spec's label.
   */
  DataRow buildRecord(ColumnSpec selection) {
    InvoiceTypeColumn newRecord = new InvoiceTypeColumn();
    // The new column points at this invoice type through the record's index; for a record not yet
    // stored that index is 0.
    newRecord.setInvoiceTypeId(row.getIndex());
    int maxPosition = 0;
    for (int i = 0; i < tableModel.getRowCount(); i++) {
      // Every row in the model is cast to InvoiceTypeColumn; a row of any other type would throw
      // ClassCastException here.
      InvoiceTypeColumn existing = (InvoiceTypeColumn) tableModel.getRow(i);
      if (existing.getPosition() > maxPosition) {
        maxPosition = existing.getPosition();
      }
    }
    newRecord.setPosition(maxPosition + 1);
    newRecord.setColumn(selection.getColumn());
    newRecord.setColumnLabel(selection.getLabel());
    newRecord.setColumnTitle(selection.getLabel());
    // Type and width are copied from the spec unchanged; only label and title are both taken from
    // the single label value.
    newRecord.setColumnType(selection.getType());
    newRecord.setWidth(selection.getWidth());
    return newRecord;
  }

  private void initLabels() {
    obviza.ui3.ComponentStyler.applyButtonStyle(cancelButton);
    obviza.ui3.ComponentStyler.applyButtonStyle(saveButton);
    obviza.ui3.ComponentStyler.applyButtonStyle(editButton);
    // Tab indices 0 to 4 follow the addTab order in initComponents: master data, payment,
    // shipping, layout, columns. Reordering tabs there means changing these indices too.
    tabs.setTitleAt(0, obviza.core.Translator.Messages.get("stammdaten"));
    // Some texts go through appState.translate and the rest through Translator.Messages; both take
    // a lowercase key and the colon is appended here.
    nameLabel.setText(appState.translate("bezeichnung") + ":");
    defaultCheckBox.setText(obviza.core.Translator.Messages.get("standard"));
    initialTextLabel.setText(obviza.core.Translator.Messages.get("initiale_textvorlage") + ":");
    initialMailLabel.setText(obviza.core.Translator.Messages.get("initiale_e-mail_vorlage") + ":");
    accountLabel.setText(obviza.core.Translator.Messages.get("geldkonto") + ":");
    descriptionLabel.setText(obviza.core.Translator.Messages.get("beschreibung") + ":");
    tabs.setTitleAt(1, obviza.core.Translator.Messages.get("zahlung"));
    paymentStatusLabel.setText(obviza.core.Translator.Messages.get("zahlungsstatus") + ":");
    // The order open, paid, cancelled must match the index-to-code mapping in applyEntry and
    // writeEntry.
    paymentStatusCombo.removeAllItems();
    paymentStatusCombo.addItem(obviza.core.Translator.Messages.get("offen"));
    paymentStatusCombo.addItem(obviza.core.Translator.Messages.get("bezahlt"));
    paymentStatusCombo.addItem(obviza.core.Translator.Messages.get("storniert"));
    dueDateLabel.setText(obviza.core.Translator.Messages.get("zu_zahlen_bis") + ":");
    paymentMethodLabel.setText(obviza.core.Translator.Messages.get("zahlungsmethode") + ":");
    bankLabel.setText(obviza.core.Translator.Messages.get("bankdaten") + ":");
    subjectLabel.setText(obviza.core.Translator.Messages.get("verwendungszweck") + ":");
    tabs.setTitleAt(2, obviza.core.Translator.Messages.get("versand"));
    shipStatusLabel.setText(obviza.core.Translator.Messages.get("versandstatus") + ":");
    shipTypeLabel.setText(obviza.core.Translator.Messages.get("versandart") + ":");
    shipEmployeeLabel.setText(obviza.core.Translator.Messages.get("versand-bearbeiter") + ":");
    orderWayLabel.setText(obviza.core.Translator.Messages.get("bestellweg") + ":");
    tabs.setTitleAt(3, obviza.core.Translator.Messages.get("layout"));
    htmlTemplateLabel.setText(obviza.core.Translator.Messages.get("html-vorlage") + ":");
    logoLabel.setText(obviza.core.Translator.Messages.get("logo") + ":");
    ownAddressLabel.setText(obviza.core.Translator.Messages.get("eigene_adresse") + ":");
    footerLabel.setText(obviza.core.Translator.Messages.get("fusszeile") + ":");
    tabs.setTitleAt(4, obviza.core.Translator.Messages.get("spalten"));
    standardColumnsRadio.setText(obviza.core.Translator.Messages.get("standard"));
    customColumnsRadio.setText(obviza.core.Translator.Messages.get("benutzerdefinierte_spalten"));
    addButton.setText(obviza.core.Translator.Messages.get("hinzufuegen"));
    editButton.setText(appState.translate("aendern"));
    cancelButton.setText(appState.translate("abbrechen"));
    saveButton.setText(appState.translate("speichern"));
    // Index 0 means the record has not been stored yet, so the title uses the create text; any
    // other index uses the change text.
    if (row.getIndex() == 0) {
      setTitle(appState.translate("anlegen"));
    } else {
      setTitle(appState.translate("aendern"));
    }
    // The name and subject fields are limited to 100 characters and the description to 300, which
    // bounds what writeEntry can copy into the record.
    obviza.ui3.TextFieldHelper.setMaxLength(nameField, 100);
    obviza.ui3.TextAreaHelper.setMaxLength(descriptionArea, 300);

    // Clearing the name replaces the placeholder text from initComponents; for a stored record
    // applyEntry fills it afterwards.
    nameField.setText("");
    // Every dictionary combo gets a "standard" item at index 0 before fillComboBox appends the
    // stored entries. writeEntry treats index 0 as "no choice" for the text, mail and account
    // combos.
    textCombo.removeAllItems();
    textCombo.addItem(obviza.core.Translator.Messages.get("standard"));
    mailTemplateCombo.removeAllItems();
    mailTemplateCombo.addItem(obviza.core.Translator.Messages.get("standard"));
    accountCombo.removeAllItems();
    accountCombo.addItem(obviza.core.Translator.Messages.get("standard"));
    descriptionArea.setText("");

    // Each widget gets the default cursor; each browse button gets style variant 1 and then loses
    // its text so only the folder icon shows.
    obviza.ui3.ComponentStyler.setDefaultCursor(nameField);
    obviza.ui3.ComponentStyler.setDefaultCursor(defaultCheckBox);
    obviza.ui3.ComponentStyler.setDefaultCursor(textCombo);
    obviza.ui3.ComponentStyler.applyButtonStyleVariant(browseTextButton, 1);
    browseTextButton.setText("");
    obviza.ui3.ComponentStyler.setDefaultCursor(mailTemplateCombo);
    obviza.ui3.ComponentStyler.applyButtonStyleVariant(browseMailButton, 1);
    browseMailButton.setText("");
    obviza.ui3.ComponentStyler.setDefaultCursor(accountCombo);
    obviza.ui3.ComponentStyler.applyButtonStyleVariant(browseAccountButton, 1);
    browseAccountButton.setText("");
    obviza.ui3.ComponentStyler.setDefaultCursor(descriptionArea);
    obviza.ui3.TextFieldHelper.setMaxLength(invoiceSubjectField, 100);

    // The payment tab's due date, payment method and bank combos get the same "standard" first
    // item; the payment status combo was refilled above with fixed items instead.
    dueDateCombo.removeAllItems();
    dueDateCombo.addItem(obviza.core.Translator.Messages.get("standard"));
    paymentMethodCombo.removeAllItems();
    paymentMethodCombo.addItem(obviza.core.Translator.Messages.get("standard"));
    bankDataCombo.removeAllItems();
    bankDataCombo.addItem(obviza.core.Translator.Messages.get("standard"));

    obviza.ui3.ComponentStyler.setDefaultCursor(dueDateCombo);
    obviza.ui3.ComponentStyler.applyButtonStyleVariant(browseDueDateButton, 1);
    browseDueDateButton.setText("");
    obviza.ui3.ComponentStyler.setDefaultCursor(paymentMethodCombo);
    obviza.ui3.ComponentStyler.applyButtonStyleVariant(browsePaymentMethodButton, 1);
    browsePaymentMethodButton.setText("");
    obviza.ui3.ComponentStyler.setDefaultCursor(bankDataCombo);
    obviza.ui3.ComponentStyler.applyButtonStyleVariant(browseBankButton, 1);
    browseBankButton.setText("");
    obviza.ui3.ComponentStyler.setDefaultCursor(invoiceSubjectField);

    // Shipping tab combos, prepared the same way with a single "standard" item before filling.
    shipStatusCombo.removeAllItems();
    shipStatusCombo.addItem(obviza.core.Translator.Messages.get("standard"));
    shipTypeCombo.removeAllItems();
    shipTypeCombo.addItem(obviza.core.Translator.Messages.get("standard"));
    shipEmployeeCombo.removeAllItems();
    shipEmployeeCombo.addItem(obviza.core.Translator.Messages.get("standard"));
    orderWayCombo.removeAllItems();
    orderWayCombo.addItem(obviza.core.Translator.Messages.get("standard"));

    obviza.ui3.ComponentStyler.setDefaultCursor(shipStatusCombo);
    obviza.ui3.ComponentStyler.applyButtonStyleVariant(browseShipStatusButton, 1);
    browseShipStatusButton.setText("");
    obviza.ui3.ComponentStyler.setDefaultCursor(shipTypeCombo);
    obviza.ui3.ComponentStyler.applyButtonStyleVariant(browseShipTypeButton, 1);
    browseShipTypeButton.setText("");
    obviza.ui3.ComponentStyler.setDefaultCursor(shipEmployeeCombo);
    obviza.ui3.ComponentStyler.applyButtonStyleVariant(browseShipEmployeeButton, 1);
    browseShipEmployeeButton.setText("");
    obviza.ui3.ComponentStyler.setDefaultCursor(orderWayCombo);
    obviza.ui3.ComponentStyler.applyButtonStyleVariant(browseOrderWayButton, 1);
    browseOrderWayButton.setText("");

    // Layout tab combos, prepared the same way.
    htmlTemplateCombo.removeAllItems();
    htmlTemplateCombo.addItem(obviza.core.Translator.Messages.get("standard"));
    logoCombo.removeAllItems();
    logoCombo.addItem(obviza.core.Translator.Messages.get("standard"));
    ownAddressCombo.removeAllItems();
    ownAddressCombo.addItem(obviza.core.Translator.Messages.get("standard"));
    footerCombo.removeAllItems();
    footerCombo.addItem(obviza.core.Translator.Messages.get("standard"));

    obviza.ui3.ComponentStyler.setDefaultCursor(htmlTemplateCombo);
    obviza.ui3.ComponentStyler.applyButtonStyleVariant(browseHtmlTemplateButton, 1);
    browseHtmlTemplateButton.setText("");
    obviza.ui3.ComponentStyler.setDefaultCursor(logoCombo);
    obviza.ui3.ComponentStyler.applyButtonStyleVariant(browseLogoButton, 1);
    browseLogoButton.setText("");
    obviza.ui3.ComponentStyler.setDefaultCursor(ownAddressCombo);
    obviza.ui3.ComponentStyler.applyButtonStyleVariant(browseOwnAddressButton, 1);
    browseOwnAddressButton.setText("");
    obviza.ui3.ComponentStyler.setDefaultCursor(footerCombo);
    obviza.ui3.ComponentStyler.applyButtonStyleVariant(browseFooterButton, 1);
    browseFooterButton.setText("");

    obviza.ui3.ComponentStyler.setDefaultCursor(standardColumnsRadio);
    obviza.ui3.ComponentStyler.setDefaultCursor(customColumnsRadio);

    // Each call targets its own combo and table, so their order among themselves does not matter.
    // The payment status combo is the only combo here not filled from a table.
    obviza.dict.TableDispatcher.fillComboBox(textCombo, "dict_rechnungstexte");
    obviza.dict.TableDispatcher.fillComboBox(mailTemplateCombo, "dict_mailvorlage");
    obviza.dict.TableDispatcher.fillComboBox(accountCombo, "geldkonto");
    obviza.dict.TableDispatcher.fillComboBox(dueDateCombo, "dict_zuzahlenbis");
    obviza.dict.TableDispatcher.fillComboBox(paymentMethodCombo, "dict_zahlungsmethode");
    obviza.dict.TableDispatcher.fillComboBox(bankDataCombo, "dict_bankdaten");
    obviza.dict.TableDispatcher.fillComboBox(shipStatusCombo, "dict_versandstatus");
    obviza.dict.TableDispatcher.fillComboBox(shipTypeCombo, "dict_versandart");
    obviza.dict.TableDispatcher.fillComboBox(shipEmployeeCombo, "dict_versandben");
    obviza.dict.TableDispatcher.fillComboBox(orderWayCombo, "dict_bestellweg");
    obviza.dict.TableDispatcher.fillComboBox(htmlTemplateCombo, "dict_htmlvorlage");
    obviza.dict.TableDispatcher.fillComboBox(logoCombo, "dict_logo");
    obviza.dict.TableDispatcher.fillComboBox(ownAddressCombo, "dict_meineadr");
    obviza.dict.TableDispatcher.fillComboBox(footerCombo, "dict_footer");
  }

  @Override
  public void applyEntry() {
    // A new record returns here and keeps the defaults from initComponents and initLabels: default
    // checkbox checked, standard column mode, the subject template text, the open payment status
    // and the "standard" item in every combo.
    if (row.getIndex() == 0) {
      return;
    }
    // Whenever the index is non-zero the record must be an InvoiceType, or this cast throws
    // ClassCastException.
    InvoiceType entry = (InvoiceType) row;
    nameField.setText(entry.getName());
    defaultCheckBox.setSelected(entry.getStandard());
    // An empty stored name leaves the combo on its "standard" item; any other name goes to
    // selectOrAddItem for that combo.
    if (!entry.getTextTemplateName().isEmpty()) {
      obviza.ui3.CommonUtil.selectOrAddItem(entry.getTextTemplateName(), textCombo);
    }
    if (!entry.getMailTemplateName().isEmpty()) {
      obviza.ui3.CommonUtil.selectOrAddItem(entry.getMailTemplateName(), mailTemplateCombo);
    }
    if (!entry.getAccountName().isEmpty()) {
      obviza.ui3.CommonUtil.selectOrAddItem(entry.getAccountName(), accountCombo);
      handleAction(101);
    }
    // The description is set unconditionally, so an empty stored description leaves the area
    // empty.
    descriptionArea.setText(entry.getAccountDescription());
    // the combo lists open, paid, cancelled; the stored codes are 1, 2, 0
    if (entry.getStatus() == 0) {
      // Stored 0 selects index 2, cancelled. A code other than 0, 1 or 2 matches no branch and
      // leaves the combo on its first item, open, which initLabels selected.
      paymentStatusCombo.setSelectedIndex(2);
    } else if (entry.getStatus() == 1) {
      paymentStatusCombo.setSelectedIndex(0);
    } else if (entry.getStatus() == 2) {
      paymentStatusCombo.setSelectedIndex(1);
    }
    if (!entry.getStatusNameUntil().isEmpty()) {
      obviza.ui3.CommonUtil.selectOrAddItem(entry.getStatusNameUntil(), dueDateCombo);
    }
    if (!entry.getPaymentMethod().isEmpty()) {
      obviza.ui3.CommonUtil.selectOrAddItem(entry.getPaymentMethod(), paymentMethodCombo);
    }
    if (!entry.getBankName().isEmpty()) {
      obviza.ui3.CommonUtil.selectOrAddItem(entry.getBankName(), bankDataCombo);
    }
    // Set unconditionally, so a stored record always replaces the subject template text from
    // initComponents, even with an empty value.
    invoiceSubjectField.setText(entry.getReferenceText());
    // The entry's getters and the combos pair up crosswise to their names: the payment status
    // value fills the ship status combo, the shipping status fills the ship type combo, the
    // shipping type fills the ship employee combo, and the additional shipping value fills the
    // order way combo. writeEntry writes them back in the same pairing, so both places must change
    // together.
    if (!entry.getPaymentStatus().isEmpty()) {
      obviza.ui3.CommonUtil.selectOrAddItem(entry.getPaymentStatus(), shipStatusCombo);
    }
    if (!entry.getShippingStatus().isEmpty()) {
      obviza.ui3.CommonUtil.selectOrAddItem(entry.getShippingStatus(), shipTypeCombo);
    }
    if (!entry.getShippingType().isEmpty()) {
      obviza.ui3.CommonUtil.selectOrAddItem(entry.getShippingType(), shipEmployeeCombo);
    }
    if (!entry.getAdditionalShipping().isEmpty()) {
      obviza.ui3.CommonUtil.selectOrAddItem(entry.getAdditionalShipping(), orderWayCombo);
    }
    // The layout tab's combos follow the same rule: a non-empty stored name is selected, an empty
    // one leaves "standard".
    if (!entry.getHtmlTemplateName().isEmpty()) {
      obviza.ui3.CommonUtil.selectOrAddItem(entry.getHtmlTemplateName(), htmlTemplateCombo);
    }
    if (!entry.getLogoName().isEmpty()) {
      obviza.ui3.CommonUtil.selectOrAddItem(entry.getLogoName(), logoCombo);
    }
    // getAName fills the own address combo and getFName the footer combo; writeEntry reverses this
    // with setAName and setFName.
    if (!entry.getAName().isEmpty()) {
      obviza.ui3.CommonUtil.selectOrAddItem(entry.getAName(), ownAddressCombo);
    }
    if (!entry.getFName().isEmpty()) {
      obviza.ui3.CommonUtil.selectOrAddItem(entry.getFName(), footerCombo);
    }
    // Both radios sit in one ButtonGroup, so selecting one deselects the other.
    if (entry.isColumnsCustom()) {
      customColumnsRadio.setSelected(true);
    } else {
      standardColumnsRadio.setSelected(true);
    }
  }

  @Override
  public void writeEntry() {
    // Unlike applyEntry there is no early return, so the record must be an InvoiceType even when
    // its index is 0.
    InvoiceType entry = (InvoiceType) row;
    // The name is copied as typed, without trimming; validateForm compares this same text against
    // the stored names.
    entry.setName(nameField.getText());
    entry.setStandard(defaultCheckBox.isSelected());
    // Index 0 is the "standard" item and becomes an empty name, the same empty value that
    // applyEntry reads as no choice.
    if (textCombo.getSelectedIndex() == 0) {
      entry.setTextTemplateName("");
    } else {
      entry.setTextTemplateName(obviza.ui3.CommonUtil.getComboBoxText(textCombo));
    }
    if (mailTemplateCombo.getSelectedIndex() == 0) {
      entry.setMailTemplateName("");
    } else {
      entry.setMailTemplateName(obviza.ui3.CommonUtil.getComboBoxText(mailTemplateCombo));
    }
    // Index 0 is the "standard" item that initLabels adds before filling the combo, so it maps to
    // no account. Otherwise the id and number come from the last account-combo event in
    // handleEvent, or from the lookup applyEntry runs for a stored account.
    if (accountCombo.getSelectedIndex() == 0) {
      entry.setAccountId(0);
      entry.setAccountNumber("");
      entry.setAccountName("");
    } else {
      // If the last lookup found an account with index 7 and number "1200", those are stored with
      // the combo text as name; with no successful lookup since opening, 0 and an empty number are
      // stored.
      entry.setAccountId(taxRateId);
      entry.setAccountNumber(taxRateName);
      entry.setAccountName(obviza.ui3.CommonUtil.getComboBoxText(accountCombo));
    }
    entry.setAccountDescription(descriptionArea.getText());
    // Reverse of applyEntry's mapping: index 0 (open) stores 1, index 1 (paid) stores 2, index 2
    // (cancelled) stores 0. With no selection, index -1, no branch matches and the status keeps
    // its previous value.
    if (paymentStatusCombo.getSelectedIndex() == 2) {
      entry.setStatus(0);
    } else if (paymentStatusCombo.getSelectedIndex() == 0) {
      entry.setStatus(1);
    } else if (paymentStatusCombo.getSelectedIndex() == 1) {
      entry.setStatus(2);
    }
    // The status name is the combo's translated display text, so the stored value depends on the
    // language active when saving.
    entry.setStatusName(obviza.ui3.CommonUtil.getComboBoxText(paymentStatusCombo));
    // Unlike the text, mail and account combos above, these combos store their displayed text at
    // any index, including the "standard" item at index 0.
    entry.setStatusNameUntil(obviza.ui3.CommonUtil.getComboBoxText(dueDateCombo));
    entry.setPaymentMethod(obviza.ui3.CommonUtil.getComboBoxText(paymentMethodCombo));
    entry.setBankName(obviza.ui3.CommonUtil.getComboBoxText(bankDataCombo));
    entry.setReferenceText(invoiceSubjectField.getText());
    entry.setPaymentStatus(obviza.ui3.CommonUtil.getComboBoxText(shipStatusCombo));
    entry.setShippingStatus(obviza.ui3.CommonUtil.getComboBoxText(shipTypeCombo));
    entry.setShippingType(obviza.ui3.CommonUtil.getComboBoxText(shipEmployeeCombo));
    entry.setAdditionalShipping(obviza.ui3.CommonUtil.getComboBoxText(orderWayCombo));
    entry.setHtmlTemplateName(obviza.ui3.CommonUtil.getComboBoxText(htmlTemplateCombo));
    entry.setLogoName(obviza.ui3.CommonUtil.getComboBoxText(logoCombo));
    entry.setAName(obviza.ui3.CommonUtil.getComboBoxText(ownAddressCombo));
    entry.setFName(obviza.ui3.CommonUtil.getComboBoxText(footerCombo));
    // Only the custom radio's state is stored; false stands for standard columns.
    entry.setColumnsCustom(customColumnsRadio.isSelected());
    // When the box is checked, every invoice type row in the prefixed table gets def=0, so this
    // entry's own flag decides which type is the default. The database update runs inside
    // writeEntry itself, as part of copying the form.
    if (defaultCheckBox.isSelected()) {
      try {
        obviza.core.Database.executeUpdate(appState, "update " + appState.getTablePrefix() + "dict_rechnungsart set def=0");
      } catch (AppException ex) {
        appState.showException(ex);
        // If clearing fails, the error is shown and this entry drops its own default flag, so the
        // previous default is left as the only one.
        entry.setStandard(false);
      }

    }
  }

  @Override
  public boolean validateForm() {
    // Errors are collected in the validator and shown together at the end rather than one at a
    // time.
    obviza.ui2.FormValidator validator = new obviza.ui2.FormValidator(appState);
    // The translated field label is passed so the message can name the empty field.
    validator.requireFilled(nameField, appState.translate("bezeichnung"));
    try {
      // The cache is cleared before getAll, so the check runs against a list read after the clear
      // rather than one cached earlier.
      InvoiceTypeDao.clearCache();
      List<InvoiceType> entries = InvoiceTypeDao.getAll();
      for (InvoiceType entry : entries) {
        // The record's own row is skipped by index, so an unchanged name on a stored record does
        // not clash with itself.
        if (entry.getIndex() == row.getIndex()) {
          continue;
        }
        // The comparison is String.equals: exact, case-sensitive and untrimmed. "Standard" and
        // "standard" count as different names, as do "A" and "A ".
        if (entry.getName().equals(nameField.getText())) {
          validator.addError(obviza.core.Translator.Messages.get("die_bezeichnung_ist_bereits_vorhanden."));
          // Stops at the first clash, so the duplicate message is added only once however many
          // rows match.
          break;
        }
      }
    } catch (AppException ex) {
      // A read failure shows the exception and returns false without showing the validator's
      // messages, so the form counts as invalid.
      appState.showException(ex);
      return false;
    }
    // An empty name and a duplicate name can both be reported here in one message display.
    if (validator.hasErrors()) {
      validator.showErrors();
      return false;
    }
    return true;
  }

  private void bindInputs() {
    // These codes select the branch in handleEvent: 0 saves and closes, and 101 reloads the
    // account id and number that writeEntry stores.
    obviza.ui2.FilterBinder.bindTextFilter(this, nameField, 0);
    obviza.ui2.FilterBinder.bindTextFilter(this, invoiceSubjectField, 0);
    obviza.ui2.FilterBinder.bindSelectionEvent(this, accountCombo, 101);
    table.getSelectionModel().addListSelectionListener(new SelectionNoopListener(this));
  }

  @Override
  public void handleAction(int event) {
    // 0 comes from the text fields, 101 from the account combo
    if (event == 0) {
      // Confirming a text field takes the same route as the save button's onSave.
      saveAndClose();
    } else if (event == 101) {
      try {
        // The combo's visible text is the lookup key. On failure the error is shown and the
        // previous id and number stay in the fields, which writeEntry will then store.
        CashAccount entry = AccountRepository.findByName(obviza.ui3.CommonUtil.getComboBoxText(accountCombo));
        // These two values are what writeEntry stores as account id and number when a non-standard
        // account is selected.
        taxRateId = entry.getIndex();
        taxRateName = entry.getNumber();
      } catch (AppException ex) {
        appState.showException(ex);
      }
    }
  }

  @Override
  public void setEditable(boolean editable) {
    // The save button follows the editable flag; the edit and cancel buttons and the column
    // table's add, edit and delete buttons are not changed here.
    saveButton.setEnabled(editable);

    // Text fields and the description area take editable state, the checkbox and radios take
    // enabled state.
    obviza.ui3.TextFieldHelper.setEditableState(nameField, editable);
    obviza.ui3.CheckBoxHelper.setCheckBoxEnabled(defaultCheckBox, editable);
    // Each dictionary combo is switched together with its browse button, so the button always
    // follows its combo.
    obviza.ui3.ComboBoxHelper.setComboBoxAndButtonEnabled(textCombo, browseTextButton, editable);
    obviza.ui3.ComboBoxHelper.setComboBoxAndButtonEnabled(mailTemplateCombo, browseMailButton, editable);
    obviza.ui3.ComboBoxHelper.setComboBoxAndButtonEnabled(accountCombo, browseAccountButton, editable);
    obviza.ui3.TextAreaHelper.setEditableState(descriptionArea, editable);

    obviza.ui3.ComboBoxHelper.setComboBoxAndButtonEnabled(dueDateCombo, browseDueDateButton, editable);
    obviza.ui3.ComboBoxHelper.setComboBoxAndButtonEnabled(paymentMethodCombo, browsePaymentMethodButton, editable);
    obviza.ui3.ComboBoxHelper.setComboBoxAndButtonEnabled(bankDataCombo, browseBankButton, editable);
    obviza.ui3.TextFieldHelper.setEditableState(invoiceSubjectField, editable);

    obviza.ui3.ComboBoxHelper.setComboBoxAndButtonEnabled(shipStatusCombo, browseShipStatusButton, editable);
    obviza.ui3.ComboBoxHelper.setComboBoxAndButtonEnabled(shipTypeCombo, browseShipTypeButton, editable);
    obviza.ui3.ComboBoxHelper.setComboBoxAndButtonEnabled(shipEmployeeCombo, browseShipEmployeeButton, editable);
    obviza.ui3.ComboBoxHelper.setComboBoxAndButtonEnabled(orderWayCombo, browseOrderWayButton, editable);

    obviza.ui3.ComboBoxHelper.setComboBoxAndButtonEnabled(htmlTemplateCombo, browseHtmlTemplateButton, editable);
    obviza.ui3.ComboBoxHelper.setComboBoxAndButtonEnabled(logoCombo, browseLogoButton, editable);
    obviza.ui3.ComboBoxHelper.setComboBoxAndButtonEnabled(ownAddressCombo, browseOwnAddressButton, editable);
    obviza.ui3.ComboBoxHelper.setComboBoxAndButtonEnabled(footerCombo, browseFooterButton, editable);

    // Both column-mode radios follow the flag; the column table itself is not locked here.
    obviza.ui3.RadioButtonHelper.setRadioButtonEnabled(standardColumnsRadio, editable);
    obviza.ui3.RadioButtonHelper.setRadioButtonEnabled(customColumnsRadio, editable);
  }

  /**
   * Builds every widget and its GroupLayout. The combo and table models set here are placeholders
   * that initLabels and setupTable replace, and the German texts are overwritten with translated
   * ones in initLabels.
   */
  private void initComponents() {
    columnChoiceGroup = new javax.swing.ButtonGroup();
    contentPanel = new javax.swing.JPanel();
    tabs = new javax.swing.JTabbedPane();
    basicPanel = new javax.swing.JPanel();
    nameLabel = new javax.swing.JLabel();
    nameField = new javax.swing.JTextField();
    defaultCheckBox = new javax.swing.JCheckBox();
    textCombo = new javax.swing.JComboBox<>();
    browseTextButton = new javax.swing.JButton();
    initialTextLabel = new javax.swing.JLabel();
    initialMailLabel = new javax.swing.JLabel();
    mailTemplateCombo = new javax.swing.JComboBox<>();
    browseMailButton = new javax.swing.JButton();
    accountLabel = new javax.swing.JLabel();
    accountCombo = new javax.swing.JComboBox<>();
    browseAccountButton = new javax.swing.JButton();
    descriptionLabel = new javax.swing.JLabel();
    descriptionScroll = new javax.swing.JScrollPane();
    descriptionArea = new javax.swing.JTextArea();
    paymentPanel = new javax.swing.JPanel();
    paymentStatusCombo = new javax.swing.JComboBox<>();
    paymentStatusLabel = new javax.swing.JLabel();
    browseDueDateButton = new javax.swing.JButton();
    dueDateCombo = new javax.swing.JComboBox<>();
    dueDateLabel = new javax.swing.JLabel();
    paymentMethodLabel = new javax.swing.JLabel();
    bankLabel = new javax.swing.JLabel();
    subjectLabel = new javax.swing.JLabel();
    paymentMethodCombo = new javax.swing.JComboBox<>();
    browsePaymentMethodButton = new javax.swing.JButton();
    bankDataCombo = new javax.swing.JComboBox<>();
    browseBankButton = new javax.swing.JButton();
    invoiceSubjectField = new javax.swing.JTextField();
    shippingPanel = new javax.swing.JPanel();
    shipStatusLabel = new javax.swing.JLabel();
    shipTypeLabel = new javax.swing.JLabel();
    shipEmployeeLabel = new javax.swing.JLabel();
    orderWayLabel = new javax.swing.JLabel();
    shipStatusCombo = new javax.swing.JComboBox<>();
    browseShipStatusButton = new javax.swing.JButton();
    browseShipTypeButton = new javax.swing.JButton();
    shipTypeCombo = new javax.swing.JComboBox<>();
    shipEmployeeCombo = new javax.swing.JComboBox<>();
    browseShipEmployeeButton = new javax.swing.JButton();
    orderWayCombo = new javax.swing.JComboBox<>();
    browseOrderWayButton = new javax.swing.JButton();
    layoutPanel = new javax.swing.JPanel();
    htmlTemplateLabel = new javax.swing.JLabel();
    logoLabel = new javax.swing.JLabel();
    ownAddressLabel = new javax.swing.JLabel();
    footerLabel = new javax.swing.JLabel();
    htmlTemplateCombo = new javax.swing.JComboBox<>();
    browseHtmlTemplateButton = new javax.swing.JButton();
    browseLogoButton = new javax.swing.JButton();
    logoCombo = new javax.swing.JComboBox<>();
    ownAddressCombo = new javax.swing.JComboBox<>();
    browseOwnAddressButton = new javax.swing.JButton();
    footerCombo = new javax.swing.JComboBox<>();
    browseFooterButton = new javax.swing.JButton();
    columnsPanel = new javax.swing.JPanel();
    addButton = new javax.swing.JButton();
    editRowButton = new javax.swing.JButton();
    deleteButton = new javax.swing.JButton();
    tableScroll = new javax.swing.JScrollPane();
    table = new javax.swing.JTable();
    rowCountLabel = new javax.swing.JLabel();
    standardColumnsRadio = new javax.swing.JRadioButton();
    customColumnsRadio = new javax.swing.JRadioButton();
    saveButton = new javax.swing.JButton();
    cancelButton = new javax.swing.JButton();
    editButton = new javax.swing.JButton();

    // Closing through the window frame disposes the dialog; the cancel and save paths only hide it
    // with setVisible(false).
    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

    nameLabel.setText("Bezeichnung:");

    nameField.setText("jTextField1");

    // A new record keeps this checked state because applyEntry returns early, so writeEntry will
    // clear the default flag on all other rows unless the user unchecks it.
    defaultCheckBox.setSelected(true);
    defaultCheckBox.setText("Standard");

    // Placeholder items; initLabels removes them with removeAllItems before adding real ones.
    textCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

    // If this classpath resource is missing, getResource returns null and building the icon
    // throws, so the dialog cannot be created.
    browseTextButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/folder16.png")));
    // This numeric text is cleared in initLabels, leaving only the icon.
    browseTextButton.setText("6");
    browseTextButton.addActionListener(new OpenTextDictionaryListener(this));

    initialTextLabel.setText("Initiale Textvorlage:");

    initialMailLabel.setText("Initiale E-Mail Vorlage:");

    mailTemplateCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

    browseMailButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/folder16.png")));
    browseMailButton.setText("7");
    browseMailButton.addActionListener(new MailDictionaryAction(this));

    accountLabel.setText("Geldkonto:");

    accountCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

    browseAccountButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/folder16.png")));
    browseAccountButton.setText("8");
    browseAccountButton.addActionListener(new AccountDictionaryAction(this));

    descriptionLabel.setText("Beschreibung:");

    // The description wraps at word boundaries; the scroll pane, not the row count, gives it its
    // visible height.
    descriptionArea.setColumns(20);
    descriptionArea.setLineWrap(true);
    descriptionArea.setRows(1);
    descriptionArea.setWrapStyleWord(true);
    descriptionScroll.setViewportView(descriptionArea);

    // Master data tab: labels in a right-aligned column, fields in a second column that stretches
    // with the dialog, and each combo with its browse button at its right.
    javax.swing.GroupLayout basicLayout = new javax.swing.GroupLayout(basicPanel);
    basicPanel.setLayout(basicLayout);
    basicLayout.setHorizontalGroup(basicLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(basicLayout.createSequentialGroup().addContainerGap()
                    .addGroup(basicLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING).addComponent(descriptionLabel).addComponent(accountLabel).addComponent(initialMailLabel)
                            .addComponent(nameLabel).addComponent(initialTextLabel))
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                    .addGroup(basicLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(basicLayout.createSequentialGroup().addComponent(textCombo, 0, 268, Short.MAX_VALUE)
                                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(browseTextButton))
                            .addGroup(basicLayout.createSequentialGroup().addComponent(mailTemplateCombo, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(browseMailButton))
                            .addComponent(nameField)
                            .addGroup(basicLayout.createSequentialGroup().addComponent(accountCombo, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(browseAccountButton))
                            .addGroup(basicLayout.createSequentialGroup().addComponent(defaultCheckBox).addGap(0, 0, Short.MAX_VALUE)).addComponent(descriptionScroll))
                    .addContainerGap()));
    // Each row aligns label and field on their baseline; the description scroll pane takes the
    // remaining height, 147 pixels by default.
    basicLayout.setVerticalGroup(basicLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(basicLayout.createSequentialGroup().addContainerGap()
                    .addGroup(basicLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(nameLabel).addComponent(nameField, javax.swing.GroupLayout.PREFERRED_SIZE,
                            javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(defaultCheckBox).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(basicLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(textCombo, javax.swing.GroupLayout.PREFERRED_SIZE,
                            javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(browseTextButton).addComponent(initialTextLabel))
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(basicLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(initialMailLabel)
                            .addComponent(mailTemplateCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(browseMailButton))
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(basicLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(accountLabel)
                            .addComponent(accountCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(browseAccountButton))
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(basicLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(basicLayout.createSequentialGroup().addComponent(descriptionLabel).addGap(0, 0, Short.MAX_VALUE))
                            .addComponent(descriptionScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 147, Short.MAX_VALUE))
                    .addContainerGap()));

    // Tab index 0, which initLabels retitles.
    tabs.addTab("Stammdaten", basicPanel);

    // Placeholder German items; initLabels replaces them with translated open, paid and cancelled
    // in the same order.
    paymentStatusCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Offen", "Bezahlt", "Storniert" }));

    paymentStatusLabel.setText("Zahlungsstatus:");

    browseDueDateButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/folder16.png")));
    browseDueDateButton.setText("10");
    browseDueDateButton.addActionListener(new DueDateDictionaryAction(this));

    dueDateCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

    dueDateLabel.setText("Zu zahlen bis:");

    paymentMethodLabel.setText("Zahlungsmethode:");

    bankLabel.setText("Bankdaten:");

    subjectLabel.setText("Verwendungszweck:");

    paymentMethodCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

    browsePaymentMethodButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/folder16.png")));
    browsePaymentMethodButton.setText("11");
    browsePaymentMethodButton.addActionListener(new OpenPaymentDictionaryListener(this));

    bankDataCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

    browseBankButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/folder16.png")));
    browseBankButton.setText("12");
    browseBankButton.addActionListener(new OpenBankDictionaryListener(this));

    // Initial subject for new records only; applyEntry replaces it for stored ones. The ampersand
    // markers are kept exactly as typed.
    invoiceSubjectField.setText("Rechnung &1 vom &2");

    javax.swing.GroupLayout paymentLayout = new javax.swing.GroupLayout(paymentPanel);
    paymentPanel.setLayout(paymentLayout);
    // Payment tab: the status combo keeps its preferred width while the other combos and the
    // subject field stretch.
    paymentLayout.setHorizontalGroup(
            paymentLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(paymentLayout.createSequentialGroup().addContainerGap()
                    .addGroup(paymentLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING).addComponent(subjectLabel).addComponent(bankLabel).addComponent(paymentMethodLabel)
                            .addComponent(paymentStatusLabel).addComponent(dueDateLabel))
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                    .addGroup(paymentLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(paymentLayout.createSequentialGroup().addComponent(dueDateCombo, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(browseDueDateButton))
                            .addGroup(paymentLayout.createSequentialGroup().addComponent(paymentMethodCombo, 0, 275, Short.MAX_VALUE)
                                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(browsePaymentMethodButton))
                            .addGroup(paymentLayout.createSequentialGroup().addComponent(bankDataCombo, 0, 275, Short.MAX_VALUE)
                                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(browseBankButton))
                            .addGroup(paymentLayout.createSequentialGroup().addComponent(paymentStatusCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
                                    javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addGap(0, 0, Short.MAX_VALUE))
                            .addComponent(invoiceSubjectField))
                    .addContainerGap()));
    // The bottom gap starts at 167 pixels and grows, which keeps the rows at the top when the
    // dialog is enlarged.
    paymentLayout.setVerticalGroup(
            paymentLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(paymentLayout.createSequentialGroup().addContainerGap()
                    .addGroup(paymentLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(paymentStatusCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(paymentStatusLabel))
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(paymentLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(dueDateCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(browseDueDateButton).addComponent(dueDateLabel))
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(paymentLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(paymentLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                    .addComponent(paymentMethodCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addComponent(browsePaymentMethodButton))
                            .addComponent(paymentMethodLabel))
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(paymentLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(paymentLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                    .addComponent(bankDataCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addComponent(browseBankButton))
                            .addComponent(bankLabel))
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(paymentLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(subjectLabel)
                            .addComponent(invoiceSubjectField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addContainerGap(167, Short.MAX_VALUE)));

    // Tab index 1, retitled in initLabels.
    tabs.addTab("Zahlung", paymentPanel);

    shipStatusLabel.setText("Versandstatus:");

    shipTypeLabel.setText("Versandart:");

    shipEmployeeLabel.setText("Versand-Bearbeiter:");

    orderWayLabel.setText("Bestellweg:");

    shipStatusCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

    browseShipStatusButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/folder16.png")));
    browseShipStatusButton.setText("13");
    browseShipStatusButton.addActionListener(new OpenShipStatusDictionaryListener(this));

    browseShipTypeButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/folder16.png")));
    browseShipTypeButton.setText("14");
    browseShipTypeButton.addActionListener(new OpenShipTypeDictionaryListener(this));

    shipTypeCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

    shipEmployeeCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

    browseShipEmployeeButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/folder16.png")));
    browseShipEmployeeButton.setText("15");
    browseShipEmployeeButton.addActionListener(new OpenShipEmployeeDictionaryListener(this));

    orderWayCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

    browseOrderWayButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/folder16.png")));
    browseOrderWayButton.setText("16");
    browseOrderWayButton.addActionListener(new FirstActionForwarder(this));

    javax.swing.GroupLayout shippingLayout = new javax.swing.GroupLayout(shippingPanel);
    shippingPanel.setLayout(shippingLayout);
    // Shipping tab: the status and type combos share one parallel group and their browse buttons
    // another, so both rows line up.
    shippingLayout.setHorizontalGroup(shippingLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(shippingLayout.createSequentialGroup().addContainerGap()
                    .addGroup(shippingLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING).addComponent(orderWayLabel).addComponent(shipEmployeeLabel).addComponent(shipTypeLabel)
                            .addComponent(shipStatusLabel))
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                    .addGroup(shippingLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(shippingLayout.createSequentialGroup()
                                    .addGroup(shippingLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(shipStatusCombo, 0, javax.swing.GroupLayout.DEFAULT_SIZE,
                                            Short.MAX_VALUE)
                                            .addComponent(shipTypeCombo, 0, 279, Short.MAX_VALUE))
                                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                    .addGroup(shippingLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(browseShipTypeButton, javax.swing.GroupLayout.Alignment.TRAILING)
                                            .addComponent(browseShipStatusButton, javax.swing.GroupLayout.Alignment.TRAILING)))
                            .addGroup(shippingLayout.createSequentialGroup().addComponent(shipEmployeeCombo, 0, 279, Short.MAX_VALUE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                    .addComponent(browseShipEmployeeButton))
                            .addGroup(shippingLayout.createSequentialGroup().addComponent(orderWayCombo, 0, 279, Short.MAX_VALUE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                    .addComponent(browseOrderWayButton)))
                    .addContainerGap()));
    // Same vertical pattern as the payment tab, with a growing bottom gap of at least 199 pixels.
    shippingLayout.setVerticalGroup(shippingLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(shippingLayout.createSequentialGroup().addContainerGap()
                    .addGroup(shippingLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(shippingLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                    .addComponent(shipStatusCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addComponent(browseShipStatusButton))
                            .addComponent(shipStatusLabel))
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(shippingLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(shippingLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                    .addComponent(shipTypeCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addComponent(browseShipTypeButton))
                            .addComponent(shipTypeLabel))
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(shippingLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(shippingLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                    .addComponent(shipEmployeeCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addComponent(browseShipEmployeeButton))
                            .addComponent(shipEmployeeLabel))
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(shippingLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(shippingLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                    .addComponent(orderWayCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addComponent(browseOrderWayButton))
                            .addComponent(orderWayLabel))
                    .addContainerGap(199, Short.MAX_VALUE)));

    // Tab index 2, retitled in initLabels.
    tabs.addTab("Versand", shippingPanel);

    htmlTemplateLabel.setText("HTML-Vorlage:");

    logoLabel.setText("Logo:");

    ownAddressLabel.setText("Eigene Adresse:");

    footerLabel.setText("Fußzeile:");

    htmlTemplateCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

    browseHtmlTemplateButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/folder16.png")));
    browseHtmlTemplateButton.setText("17");
    browseHtmlTemplateButton.addActionListener(new SecondActionForwarder(this));

    browseLogoButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/folder16.png")));
    browseLogoButton.setText("18");
    browseLogoButton.addActionListener(new ThirdActionForwarder(this));

    logoCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

    ownAddressCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

    browseOwnAddressButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/folder16.png")));
    browseOwnAddressButton.setText("19");
    browseOwnAddressButton.addActionListener(new FourthActionForwarder(this));

    footerCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

    browseFooterButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/folder16.png")));
    browseFooterButton.setText("20");
    browseFooterButton.addActionListener(new FooterDictionaryAction(this));

    javax.swing.GroupLayout layoutPanelLayout = new javax.swing.GroupLayout(layoutPanel);
    layoutPanel.setLayout(layoutPanelLayout);
    // Layout tab: the four combos stretch, each with its browse button at its right.
    layoutPanelLayout.setHorizontalGroup(
            layoutPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(layoutPanelLayout.createSequentialGroup().addContainerGap()
                    .addGroup(layoutPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING).addComponent(footerLabel).addComponent(ownAddressLabel).addComponent(logoLabel)
                            .addComponent(htmlTemplateLabel))
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                    .addGroup(layoutPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(layoutPanelLayout.createSequentialGroup().addComponent(htmlTemplateCombo, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(browseHtmlTemplateButton))
                            .addGroup(layoutPanelLayout.createSequentialGroup().addComponent(logoCombo, 0, 305, Short.MAX_VALUE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                    .addComponent(browseLogoButton))
                            .addGroup(layoutPanelLayout.createSequentialGroup().addComponent(ownAddressCombo, 0, 305, Short.MAX_VALUE)
                                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(browseOwnAddressButton))
                            .addGroup(layoutPanelLayout.createSequentialGroup().addComponent(footerCombo, 0, 305, Short.MAX_VALUE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                    .addComponent(browseFooterButton)))
                    .addContainerGap()));
    layoutPanelLayout.setVerticalGroup(layoutPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(layoutPanelLayout.createSequentialGroup().addContainerGap()
            .addGroup(layoutPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layoutPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(htmlTemplateCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(browseHtmlTemplateButton))
                    .addComponent(htmlTemplateLabel))
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(layoutPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layoutPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(logoCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(browseLogoButton))
                    .addComponent(logoLabel))
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(layoutPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layoutPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(ownAddressCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(browseOwnAddressButton))
                    .addComponent(ownAddressLabel))
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(layoutPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layoutPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(footerCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(browseFooterButton))
                    .addComponent(footerLabel))
            .addContainerGap(199, Short.MAX_VALUE)));

    // Tab index 3, retitled in initLabels.
    tabs.addTab("Layout", layoutPanel);

    addButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/add 24-24.png")));
    addButton.setText("Hinzufügen");
    addButton.setName("");
    // setupTable later adds NewEntryAction as a second listener on this same button.
    addButton.addActionListener(new NoOperationAction(this));

    // The edit row and delete buttons get icons only here; their listeners are attached in
    // setupTable.
    editRowButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Edit 24-24.png")));

    deleteButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/delete_24-24.png")));

    // Placeholder four-row model; setupTable replaces it with the table model, and until then
    // getRowCount returns 4.
    table.setModel(new javax.swing.table.DefaultTableModel(new Object[][] { { null, null, null, null }, { null, null, null, null }, { null, null, null, null }, { null, null, null, null } }, new String[] { "Title 1", "Title 2", "Title 3", "Title 4" }));
    // Auto-resize is off, so the widths set by updateColumnWidths are kept and a wide table
    // scrolls sideways.
    table.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
    table.setRowHeight(20);
    tableScroll.setViewportView(table);

    // Same bracketed format that reloadRows and setupTable write later.
    rowCountLabel.setText("[0]");

    // The ButtonGroup makes the two radios exclusive. Standard is preselected, and writeEntry
    // stores only whether custom is selected.
    columnChoiceGroup.add(standardColumnsRadio);
    standardColumnsRadio.setSelected(true);
    standardColumnsRadio.setText("Standard");

    columnChoiceGroup.add(customColumnsRadio);
    customColumnsRadio.setText("Benutzerdefinierte Spalten");

    javax.swing.GroupLayout columnsLayout = new javax.swing.GroupLayout(columnsPanel);
    columnsPanel.setLayout(columnsLayout);
    // Columns tab: the radios on top, the table and its buttons indented 28 pixels below them, and
    // the row count label pushed to the right edge.
    columnsLayout.setHorizontalGroup(columnsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(columnsLayout.createSequentialGroup().addContainerGap()
                    .addGroup(columnsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(columnsLayout.createSequentialGroup()
                                    .addGroup(columnsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(customColumnsRadio).addComponent(standardColumnsRadio))
                                    .addGap(0, 0, Short.MAX_VALUE))
                            .addGroup(columnsLayout.createSequentialGroup().addGap(28, 28, 28)
                                    .addGroup(columnsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(tableScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 490, Short.MAX_VALUE)
                                            .addGroup(columnsLayout.createSequentialGroup().addComponent(addButton).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                    .addComponent(editRowButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                    .addComponent(deleteButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                    .addComponent(rowCountLabel)))))
                    .addContainerGap()));
    // The three table buttons are fixed at 34 pixels high and share a row with the count label.
    columnsLayout.setVerticalGroup(
            columnsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(columnsLayout.createSequentialGroup().addContainerGap().addComponent(standardColumnsRadio)
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(customColumnsRadio).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(columnsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addGroup(columnsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(addButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addComponent(editRowButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addComponent(deleteButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addComponent(rowCountLabel))
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(tableScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 223, Short.MAX_VALUE).addContainerGap()));

    // Tab index 4, retitled in initLabels.
    tabs.addTab("Spalten", columnsPanel);

    saveButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/save 24-24.png")));
    saveButton.setText("Speichern");
    saveButton.addActionListener(new SaveAction(this));

    cancelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cancel_24.png")));
    cancelButton.setText("Abbrechen");
    // The Escape binding from the constructor reaches this same button.
    cancelButton.addActionListener(new ReloadAction(this));

    editButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Edit 24-24.png")));
    editButton.setText("Ändern");
    editButton.addActionListener(new DeleteAction(this));

    javax.swing.GroupLayout contentLayout = new javax.swing.GroupLayout(contentPanel);
    contentPanel.setLayout(contentLayout);
    // The edit button sits at the left, save and cancel at the right, separated by a stretching
    // gap.
    contentLayout.setHorizontalGroup(contentLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(contentLayout.createSequentialGroup().addContainerGap()
                    .addGroup(contentLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(tabs)
                            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, contentLayout.createSequentialGroup().addComponent(editButton).addPreferredGap(
                                    javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(saveButton)
                                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(cancelButton)))
                    .addContainerGap()));
    contentLayout.setVerticalGroup(contentLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(contentLayout.createSequentialGroup().addContainerGap().addComponent(tabs).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(contentLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(cancelButton).addComponent(saveButton).addComponent(editButton)).addContainerGap()));

    // The content panel fills the content pane in both directions.
    javax.swing.GroupLayout rootLayout = new javax.swing.GroupLayout(getContentPane());
    getContentPane().setLayout(rootLayout);
    rootLayout.setHorizontalGroup(rootLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(contentPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
            Short.MAX_VALUE));
    rootLayout.setVerticalGroup(
            rootLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(contentPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));

    // pack sets the preferred size, which the constructor's centerDialog call relies on.
    pack();
  }

  void confirmAndClose(java.awt.event.ActionEvent evt) {
    // The dialog is hidden only when clearTransaction returns true; otherwise it stays open with
    // its current input.
    if (RecordActions.clearTransaction(appState, this, actionState, row)) {
      setVisible(false);
    }
  }

  final void onSave(java.awt.event.ActionEvent evt) {
    // Same path as event 0 from the text fields.
    saveAndClose();
  }

  final void onDelete(java.awt.event.ActionEvent evt) {
    // Hands the record state and the edit button to RecordActions.update; the dialog stays open
    // afterwards.
    RecordActions.update(appState, this, actionState, row, dialogKey, editButton);
  }

  /**
   * Every browse action follows the same steps. A chooser panel is set to single selection and wrapped in an
   * EntryEditDialog with a result handler bound to this dialog. The popup is handed back to the
   * panel before it is shown at width 650, and then this dialog is repainted.
   */
  final void openTextDictionary(java.awt.event.ActionEvent e) {
    // The text template chooser; this panel takes setMode and setDialog.
    InvoiceTextPanel innerPanel = new InvoiceTextPanel(appState);
    innerPanel.setMode(ListSelectionModel.SINGLE_SELECTION);
    EntryEditDialog popup = new EntryEditDialog(appState, innerPanel, new InvoiceTextResultHandler(this));
    innerPanel.setDialog(popup);
    // Every chooser popup here uses the same width of 650.
    popup.setDialogWidth(650);
    popup.display();
    // Repainting after display returns redraws this dialog under the closed popup.
    this.repaint();
  }

  final void openMailDictionary(java.awt.event.ActionEvent e) {
    // Mail template chooser; this panel uses setSelectionMode and setHandler in place of setMode
    // and setDialog.
    MailTemplatePanel innerPanel = new MailTemplatePanel(appState);
    innerPanel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    EntryEditDialog popup = new EntryEditDialog(appState, innerPanel, new MailTemplateResultHandler(this));
    innerPanel.setHandler(popup);
    popup.setDialogWidth(650);
    popup.display();
    this.repaint();
  }

  final void openAccountDictionary(java.awt.event.ActionEvent e) {
    // Account chooser built on RecordPanel, with setMode and setDialog.
    RecordPanel innerPanel = new RecordPanel(appState);
    innerPanel.setMode(ListSelectionModel.SINGLE_SELECTION);
    EntryEditDialog popup = new EntryEditDialog(appState, innerPanel, new CashAccountResultHandler(this));
    innerPanel.setDialog(popup);
    popup.setDialogWidth(650);
    popup.display();
    this.repaint();
  }

  final void openPaymentDictionary(java.awt.event.ActionEvent e) {
    // Payment method chooser with the same steps.
    PaymentMethodPanel innerPanel = new PaymentMethodPanel(appState);
    innerPanel.setMode(ListSelectionModel.SINGLE_SELECTION);
    EntryEditDialog popup = new EntryEditDialog(appState, innerPanel, new PaymentMethodResultHandler(this));
    innerPanel.setDialog(popup);
    popup.setDialogWidth(650);
    popup.display();
    this.repaint();
  }

  final void openBankDictionary(java.awt.event.ActionEvent e) {
    // Bank data chooser; like the mail panel it uses setSelectionMode and setHandler.
    BankAccountEditor innerPanel = new BankAccountEditor(appState);
    innerPanel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    EntryEditDialog popup = new EntryEditDialog(appState, innerPanel, new BankDataResultHandler(this));
    innerPanel.setHandler(popup);
    popup.setDialogWidth(650);
    popup.display();
    this.repaint();
  }

  final void openShipStatusDictionary(java.awt.event.ActionEvent e) {
    // Shipping status chooser with the setMode and setDialog pair.
    DictTablePanel innerPanel = new DictTablePanel(appState);
    innerPanel.setMode(ListSelectionModel.SINGLE_SELECTION);
    EntryEditDialog popup = new EntryEditDialog(appState, innerPanel, new ShippingStatusResultHandler(this));
    innerPanel.setDialog(popup);
    popup.setDialogWidth(650);
    popup.display();
    this.repaint();
  }

  final void openShipTypeDictionary(java.awt.event.ActionEvent e) {
    // Shipping method chooser with the same steps.
    ShippingMethodPanel innerPanel = new ShippingMethodPanel(appState);
    innerPanel.setMode(ListSelectionModel.SINGLE_SELECTION);
    EntryEditDialog popup = new EntryEditDialog(appState, innerPanel, new ShippingMethodResultHandler(this));
    innerPanel.setDialog(popup);
    popup.setDialogWidth(650);
    popup.display();
    this.repaint();
  }

  final void openShipEmployeeDictionary(java.awt.event.ActionEvent e) {
    // Shipping user chooser with the same steps.
    ShippingUserPanel innerPanel = new ShippingUserPanel(appState);
    innerPanel.setMode(ListSelectionModel.SINGLE_SELECTION);
    EntryEditDialog popup = new EntryEditDialog(appState, innerPanel, new ShippingRemarkResultHandler(this));
    innerPanel.setDialog(popup);
    popup.setDialogWidth(650);
    popup.display();
    this.repaint();
  }

  final void openOrderWayDictionary(java.awt.event.ActionEvent e) {
    // Order route chooser with the same steps.
    OrderRoutePanel innerPanel = new OrderRoutePanel(appState);
    innerPanel.setMode(ListSelectionModel.SINGLE_SELECTION);
    EntryEditDialog popup = new EntryEditDialog(appState, innerPanel, new OrderRouteResultHandler(this));
    innerPanel.setDialog(popup);
    popup.setDialogWidth(650);
    popup.display();
    this.repaint();
  }

  final void openHtmlTemplateDictionary(java.awt.event.ActionEvent e) {
    // HTML template chooser; its result goes to QueryResultHandler.
    HtmlTemplatePanel innerPanel = new HtmlTemplatePanel(appState);
    innerPanel.setMode(ListSelectionModel.SINGLE_SELECTION);
    EntryEditDialog popup = new EntryEditDialog(appState, innerPanel, new QueryResultHandler(this));
    innerPanel.setDialog(popup);
    popup.setDialogWidth(650);
    popup.display();
    this.repaint();
  }

  final void openLogoDictionary(java.awt.event.ActionEvent e) {
    // Logo chooser using setSelectionMode and setHandler.
    LogoPanel innerPanel = new LogoPanel(appState);
    innerPanel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    EntryEditDialog popup = new EntryEditDialog(appState, innerPanel, new LogoResultHandler(this));
    innerPanel.setHandler(popup);
    popup.setDialogWidth(650);
    popup.display();
    this.repaint();
  }

  final void openOwnAddressDictionary(java.awt.event.ActionEvent e) {
    // Own address chooser using setSelectionMode and setHandler.
    AddressChooser innerPanel = new AddressChooser(appState);
    innerPanel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    EntryEditDialog popup = new EntryEditDialog(appState, innerPanel, new AddressRecordResultHandler(this));
    innerPanel.setHandler(popup);
    popup.setDialogWidth(650);
    popup.display();
    this.repaint();
  }

  final void openFooterDictionary(java.awt.event.ActionEvent e) {
    // Footer chooser; this panel takes its popup through setMainListener.
    FooterPanel innerPanel = new FooterPanel(appState);
    innerPanel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    EntryEditDialog popup = new EntryEditDialog(appState, innerPanel, new TableTemplateResultHandler(this));
    innerPanel.setMainListener(popup);
    popup.setDialogWidth(650);
    popup.display();
    this.repaint();
  }

  final void openDueDateDictionary(java.awt.event.ActionEvent e) {
    // Due date chooser on DictionaryPanel, with setMode and setDialog.
    DictionaryPanel innerPanel = new DictionaryPanel(appState);
    innerPanel.setMode(ListSelectionModel.SINGLE_SELECTION);
    EntryEditDialog popup = new EntryEditDialog(appState, innerPanel, new CoPaymentLimitResultHandler(this));
    innerPanel.setDialog(popup);
    popup.setDialogWidth(650);
    popup.display();
    this.repaint();
  }

  final void onNoOperation(java.awt.event.ActionEvent evt) {
  }

  @Override
  public boolean display() {
    // Any call after the constructor has finished returns true.
    return initialized;
  }

  private void saveAndClose() {
    // The wait cursor stays on during the save and is reset afterwards whether the save succeeded
    // or not.
    appState.showWaitCursor(this);
    // Only a true result notifies the listener and hides the dialog; false keeps it open with the
    // user's input.
    if (RecordActions.save(appState, this, actionState, row, dialogKey, editButton)) {
      // The listener gets the same row object writeEntry changed, not a copy.
      resultListener.onResult(row);
      setVisible(false);
    }
    appState.resetCursor(this);
  }

  void loadRows(DataRow searchRecord) {
    // A new list each call, so filter clauses never pile up; for a record with index 42 it holds
    // the single clause "rechnungsart_id=42".
    filterParams = new ArrayList();
    filterParams.add("rechnungsart_id=" + row.getIndex());
    // Passes the static row limit, -1 unless changed elsewhere.
    reloadRows(searchRecord, rowLimit);
  }

  /**
   * The rowLimit parameter shadows the static field, so direct callers choose their own limit.
   */
  public void reloadRows(DataRow searchRecord, int rowLimit) {
    try {
      // setFilter applies the clauses and limit; fireTableDataChanged then makes the table re-read
      // all rows.
      tableModel.setFilter(filterParams, rowLimit);
      tableModel.fireTableDataChanged();
    } catch (AppException ex) {
      appState.showException(ex);
    }
    // The count label is updated even after a failure, showing whatever the table holds.
    rowCountLabel.setText("[" + obviza.ui3.TextFormat.formatLong(appState, table.getRowCount()) + "]");
  }

  private void setupTable() {
    // The locals alias fields so the toolbar wiring below names its parts as assign, remove,
    // config and extra.
    JTable dataTable = table;
    JButton assignButton = addButton;
    String assignLabel = appState.translate("hinzufuegen");
    JButton removeButton = deleteButton;
    String removeLabel = appState.translate("loeschen");
    JButton configButton = editRowButton;
    String configLabel = appState.translate("aendern");
    // No extra settings button here; null is passed wherever the extra button is expected.
    JButton extraButton = null;
    String extraLabel = appState.translate("einstellungen");
    JLabel countLabel = rowCountLabel;
    // The model is bound to the column table and view number and receives the JTable.
    tableModel = new DataTableModel(appState, columnDictTable, viewId, dataTable);
    // Rows load before setModel, so reloadRows counts the placeholder model's four rows and writes
    // "[4]"; the label is corrected below.
    loadRows(null);
    dataTable.setModel(tableModel);
    // Widths are applied after setModel so they act on the columns the model supplies.
    tableModel.updateColumnWidths();
    // Recounts from the real model, replacing the placeholder count written during loadRows.
    countLabel.setText("[" + obviza.ui3.TextFormat.formatLong(appState, dataTable.getRowCount()) + "]");
    // NewEntryAction receives this dialog twice along with the table.
    assignButton.addActionListener(new NewEntryAction(this, this, dataTable));
    // The delete and edit row actions both receive the column table name.
    removeButton.addActionListener(new DeleteSelectedAction(this, dataTable, columnDictTable));
    configButton.addActionListener(new EditSelectedAction(this, dataTable, columnDictTable));
    TableMenus.buildPopupMenu(appState, tableModel, extraButton);
    TableMenus.installColumnReorder(appState, tableModel);
    // bindToolbar receives the translated add, delete, change and settings labels with their
    // buttons.
    TableMenus.bindToolbar(dataTable, TableMenus.buildPopupMenu(appState, tableModel, null), assignButton, assignLabel, removeButton, removeLabel, configButton, configLabel, extraButton, extraLabel);
    // The double-click listener is given the edit row button and kept in mouseListener.
    mouseListener = TableMenus.addDoubleClickListener(dataTable, configButton);
  }
}
