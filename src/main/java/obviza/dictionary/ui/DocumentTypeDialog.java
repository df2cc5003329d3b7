/*
 * Edits one document-type row in a modal dialog with five tabs and binds it to a record
 * transaction. The constructor builds the widgets, fills the lookup combos, copies the row into
 * them with applyEntry, and loads the position-column table filtered by the row's index. Only then
 * does it call RecordActions.loadRecord and set initialized. Save, cancel and change hand the row,
 * the binding and changeButton to RecordActions, and a successful save passes the row to
 * saveListener. Browse buttons show chooser panels in EntryEditDialogs; their results select
 * entries in the combos and, for cash accounts, update accountId.
 */
package obviza.dictionary.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

import obviza.app.core.table.ColumnSpec;
import obviza.article.ui.AddressChooser;
import obviza.article.ui.BankAccountEditor;
import obviza.article.ui.FooterPanel;
import obviza.article.ui.LogoPanel;
import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.DataTableModel;
import obviza.dict.TableDispatcher;
import obviza.dictionary.BankData;
import obviza.dictionary.CashAccount;
import obviza.dictionary.CoPaymentLimit;
import obviza.dictionary.DocumentType;
import obviza.dictionary.DocumentTypeColumn;
import obviza.dictionary.PaymentMethod;
import obviza.dictionary.ShippingStatus;
import obviza.dictionary.TextTemplate;
import obviza.dictionary.TransactionRecord;
import obviza.dictionary.gui.RecordPanel;
import obviza.dictionary.gui.ShippingMethodPanel;
import obviza.h.records.FormControl;
import obviza.h.records.RecordActions;
import obviza.table.popup.DialogContent;
import obviza.table.popup.DialogUtils;
import obviza.table.popup.EntryEditDialog;
import obviza.table.popup.TableMenus;
import obviza.ui2.FormValidator;
import obviza.ui2.ListenerCallbacks;
import obviza.ui2.ResultListener;
import obviza.ui2.TabHost;
import obviza.ui3.CommonUtil;
import obviza.ui3.ComponentStyler;

/**
 * Modal editor for one document type (dict_dokumentenart): the defaults a new document of this
 * type gets (texts, mail template, cash account, payment term and method, bank data, purpose,
 * shipping, order route, HTML template, logo, own address, footer) and its position columns
 * (dict_dokumentenart_spalten). The browse buttons open the dictionary lists as choosers.
 */
public class DocumentTypeDialog extends javax.swing.JDialog implements TabHost, FormControl {

    /**
     * Table name for the column model and for the edit and delete actions on the column table.
     */
    public static String columnsDictionaryName = "dict_dokumentenart_spalten";
    static String columnDescriptionKey = "spalte_bez";
    /**
     * Limit handed to setFilter whenever loadColumns runs; being static, it is shared by every
     * dialog instance.
     */
    static int rowLimit = -1;

    /**
     * Supplies the owner frame, translations, message display and cursor control.
     */
    AppState context;
    /**
     * Table name passed to loadRecord, save and update together with the row.
     */
    String name;
    /**
     * The edited row. applyEntry and writeEntry cast it to DocumentType, so any other DataRow type
     * fails there with a ClassCastException. Its index is 0 for a new entry, which decides the
     * title and the column filter.
     */
    DataRow documentType;
    /**
     * Receives documentType after a successful save, so it must not be null when save succeeds.
     */
    ResultListener saveListener;
    /**
     * Record binding returned by loadRecord; save, cancel and change hand it back to
     * RecordActions.
     */
    TransactionRecord binding;
    ListenerCallbacks formHelper;
    DataTableModel columnTableModel;
    /**
     * False while the constructor runs and while a combo handler updates a combo; display()
     * reports it.
     */
    boolean initialized = false;
    /**
     * Index of the chosen cash account, kept here because accountCombo shows only the account's
     * name. applyEntry and a CashAccount browse result set it, and writeEntry stores it. It stays
     * 0 for a new entry until an account is picked.
     */
    private int accountId = 0;
    /**
     * Filter strings for the column model, rebuilt on every loadColumns call.
     */
    private List columnFilter;
    /**
     * Double-click listener that TableMenus returned for the column table.
     */
    private MouseListener columnMouseListener;

    /**
     * Passed to every RecordActions call alongside the binding.
     */
    JButton changeButton;
    private JButton saveButton;
    private JButton cancelButton;
    private JButton addColumnButton;
    private JButton editColumnButton;
    private JButton deleteColumnButton;
    private JTextField nameField;
    private JTextField subjectField;
    private JCheckBox defaultBox;
    private JTextArea descriptionArea;
    private JTextField purposeField;
    JComboBox textCombo;
    JComboBox mailCombo;
    JComboBox accountCombo;
    JComboBox payUntilCombo;
    JComboBox paymentMethodCombo;
    JComboBox bankDataCombo;
    JComboBox shippingStatusCombo;
    JComboBox shippingTypeCombo;
    JComboBox shippingEmployeeCombo;
    JComboBox orderRouteCombo;
    JComboBox htmlTemplateCombo;
    JComboBox logoCombo;
    JComboBox ownAddressCombo;
    JComboBox footerCombo;
    private JRadioButton standardColumnsRadio;
    JRadioButton customColumnsRadio;
    private JTable columnTable;

    /**
     * Construction order matters. The widgets must exist before fillCombos and applyEntry touch
     * them, and the combos are filled before applyEntry selects values in them. pack precedes
     * centerDialog so the final size is used, and initialized turns true only after loadRecord.
     */
    public DocumentTypeDialog(AppState context, String name, DataRow documentType, ResultListener saveListener) {
        // true makes the dialog modal over the application frame, so a caller's setVisible(true)
        // blocks until the dialog hides.
        super(context.getFrame(), true);
        this.context = context;
        this.name = name;
        this.documentType = documentType;
        this.saveListener = saveListener;
        initComponents();
        // Escape presses cancelButton, which runs onCancel.
        DialogUtils.bindEscapeToButton(this, cancelButton);
        fillCombos();
        applyEntry();
        setupColumnTable();
        pack();
        DialogUtils.centerDialog(this);
        binding = RecordActions.loadRecord(context, this, documentType, name, changeButton);
        initialized = true;
    }

    /**
     * Fills thirteen combos, each from its own dictionary table. accountCombo is not among them
     * and gets its text only from applyEntry or from a cash-account pick.
     */
    private void fillCombos() {
        TableDispatcher.fillComboBox(textCombo, "dict_dokumententexte");
        TableDispatcher.fillComboBox(mailCombo, "dict_mailvorlage");
        TableDispatcher.fillComboBox(payUntilCombo, "dict_zuzahlenbis");
        TableDispatcher.fillComboBox(paymentMethodCombo, "dict_zahlungsmethode");
        TableDispatcher.fillComboBox(bankDataCombo, "dict_bankdaten");
        TableDispatcher.fillComboBox(shippingStatusCombo, "dict_versandstatus");
        TableDispatcher.fillComboBox(shippingTypeCombo, "dict_versandart");
        TableDispatcher.fillComboBox(shippingEmployeeCombo, "dict_versandben");
        TableDispatcher.fillComboBox(orderRouteCombo, "dict_bestellweg");
        TableDispatcher.fillComboBox(htmlTemplateCombo, "dict_htmlvorlage");
        TableDispatcher.fillComboBox(logoCombo, "dict_logo");
        TableDispatcher.fillComboBox(ownAddressCombo, "dict_meineadr");
        TableDispatcher.fillComboBox(footerCombo, "dict_footer");
    }

    @Override
    public void applyEntry() {
        DocumentType type = (DocumentType) documentType;
        setTitle(context.translate(documentType.getIndex() == 0 ? "anlegen" : "aendern"));
        if (documentType.getIndex() == 0) {
            return;
        }
        nameField.setText(type.getName());
        subjectField.setText(type.getSubject());
        defaultBox.setSelected(type.isDefault());
        descriptionArea.setText(type.getDescription());
        CommonUtil.selectOrAddItem(type.getTextTemplate(), textCombo);
        CommonUtil.selectOrAddItem(type.getMailTemplate(), mailCombo);
        // accountId is taken from the same row as the account name shown just below, so the stored
        // index and the visible name match.
        accountId = type.getAccountId();
        CommonUtil.selectOrAddItem(type.getAccountName(), accountCombo);
        CommonUtil.selectOrAddItem(type.getStatusUntil(), payUntilCombo);
        CommonUtil.selectOrAddItem(type.getPaymentMethod(), paymentMethodCombo);
        CommonUtil.selectOrAddItem(type.getBankData(), bankDataCombo);
        purposeField.setText(type.getPurpose());
        CommonUtil.selectOrAddItem(type.getShippingStatus(), shippingStatusCombo);
        CommonUtil.selectOrAddItem(type.getShippingType(), shippingTypeCombo);
        CommonUtil.selectOrAddItem(type.getProcessor(), shippingEmployeeCombo);
        CommonUtil.selectOrAddItem(type.getOrderRoute(), orderRouteCombo);
        CommonUtil.selectOrAddItem(type.getHtmlTemplate(), htmlTemplateCombo);
        CommonUtil.selectOrAddItem(type.getLogoName(), logoCombo);
        CommonUtil.selectOrAddItem(type.getAddress(), ownAddressCombo);
        CommonUtil.selectOrAddItem(type.getFooter(), footerCombo);
        // Exactly one radio ends up selected: isCustomColumns true selects customColumnsRadio, and
        // false selects standardColumnsRadio.
        customColumnsRadio.setSelected(type.isCustomColumns());
        standardColumnsRadio.setSelected(!type.isCustomColumns());
    }

    @Override
    public void writeEntry() {
        DocumentType type = (DocumentType) documentType;
        type.setName(nameField.getText());
        type.setSubject(subjectField.getText());
        type.setDescription(descriptionArea.getText());
        type.setTextTemplate(CommonUtil.getComboBoxText(textCombo));
        type.setMailTemplate(CommonUtil.getComboBoxText(mailCombo));
        // The account index comes from accountId, not from the combo, which holds only the name.
        type.setAccountId(accountId);
        type.setAccountName(CommonUtil.getComboBoxText(accountCombo));
        type.setStatusUntil(CommonUtil.getComboBoxText(payUntilCombo));
        type.setPaymentMethod(CommonUtil.getComboBoxText(paymentMethodCombo));
        type.setBankData(CommonUtil.getComboBoxText(bankDataCombo));
        type.setPurpose(purposeField.getText());
        type.setShippingStatus(CommonUtil.getComboBoxText(shippingStatusCombo));
        type.setShippingType(CommonUtil.getComboBoxText(shippingTypeCombo));
        type.setProcessor(CommonUtil.getComboBoxText(shippingEmployeeCombo));
        type.setOrderRoute(CommonUtil.getComboBoxText(orderRouteCombo));
        type.setHtmlTemplate(CommonUtil.getComboBoxText(htmlTemplateCombo));
        type.setLogoName(CommonUtil.getComboBoxText(logoCombo));
        type.setAddress(CommonUtil.getComboBoxText(ownAddressCombo));
        type.setFooter(CommonUtil.getComboBoxText(footerCombo));
        // Only customColumnsRadio is read, because the grouped standard radio is always its
        // complement.
        type.setCustomColumns(customColumnsRadio.isSelected());
        type.setDefault(defaultBox.isSelected());
    }

    /**
     * The name is required.
     */
    @Override
    public boolean validateForm() {
        // The validator collects errors, here only an empty name labelled with the "bezeichnung"
        // translation, and shows them together.
        FormValidator validator = new FormValidator(context);
        validator.checkRequired(nameField, context.translate("bezeichnung"));
        if (validator.hasErrors()) {
            validator.showErrors();
            return false;
        }
        // true means the only check passed; false is returned after the errors have been
        // displayed.
        return true;
    }

    @Override
    public void setEditable(boolean state) {
        // Toggles the save button and the free-text inputs only; combos, radio buttons, browse
        // buttons and column buttons keep their state.
        saveButton.setEnabled(state);
        nameField.setEditable(state);
        subjectField.setEditable(state);
        descriptionArea.setEditable(state);
        purposeField.setEditable(state);
        defaultBox.setEnabled(state);
    }

    @Override
    public boolean display() {
        // Reports whether construction has finished. It is false again for the duration of each
        // combo-handler update.
        return initialized;
    }

    @Override
    public void handleAction(int index) {
    }

    /**
     * Builds a column row of this type for a picked column spec, placed after the last column.
     */
    DataRow buildDocumentType(ColumnSpec spec) {
        // The new column goes after the highest position in the table, not after the row count.
        // Positions 1, 3 and 2 give 4, and an empty table gives 1. Every model row must be a
        // DocumentTypeColumn for the cast to succeed.
        int position = 0;
        for (int i = 0; i < columnTableModel.getRowCount(); i++) {
            DocumentTypeColumn existing = (DocumentTypeColumn) columnTableModel.getRow(i);
            if (existing.getPosition() > position) {
                position = existing.getPosition();
            }
        }
        DocumentTypeColumn column = new DocumentTypeColumn();
        // Links the column to this type by its index, which is 0 for a type not yet saved.
        column.setDocumentTypeId(documentType.getIndex());
        column.setPosition(position + 1);
        column.setColumn(spec.getColumn());
        // The spec's title serves as both the column label and the column title.
        column.setColumnLabel(spec.getTitle());
        column.setColumnTitle(spec.getTitle());
        column.setType(spec.getType());
        column.setWidth(spec.getWidth());
        return column;
    }

    /**
     * Rebuilds the filter to this type's columns, for example "dokumentenart_id=17" for index 17,
     * and loads them with the static rowLimit.
     */
    void loadColumns(DataRow row) {
        columnFilter = new ArrayList();
        columnFilter.add("dokumentenart_id=" + documentType.getIndex());
        fillColumnTable(row, rowLimit);
    }

    void fillColumnTable(DataRow row, int limit) {
        try {
            // The filter loads the rows, and fireTableDataChanged then makes the JTable redraw
            // them.
            columnTableModel.setFilter(columnFilter, limit);
            columnTableModel.fireTableDataChanged();
        } catch (AppException ex) {
            // A load failure is shown to the user and not rethrown, so the constructor still
            // completes.
            context.showException(ex);
        }
    }

    /**
     * The model must exist before loadColumns fills it and before setModel attaches it. Column
     * widths are set last, once the table has its model.
     */
    private void setupColumnTable() {
        columnTableModel = new DataTableModel(context, columnsDictionaryName, 0, columnTable);
        loadColumns(null);
        columnTable.setModel(columnTableModel);
        columnTableModel.updateColumnWidths();
        // Add, edit and delete on the column table are wired to actions built with this dialog,
        // the table and columnsDictionaryName.
        addColumnButton.addActionListener(new CreateEntryAction(this, this, columnTable));
        editColumnButton.addActionListener(new EditRowAction(this, columnTable, columnsDictionaryName));
        deleteColumnButton.addActionListener(new DeleteRowsAction(this, columnTable, columnsDictionaryName));
        columnTable.getSelectionModel().addListSelectionListener(new TableSelectionListener(this));
        // A double-click on a column row triggers editColumnButton.
        columnMouseListener = TableMenus.addDoubleClickListener(columnTable, editColumnButton);
    }

    /**
     * Shows the wait cursor during the save. Only a true result from RecordActions.save notifies
     * saveListener with the row and hides the dialog; the cursor is reset either way.
     */
    void onSave(ActionEvent e) {
        context.showWaitCursor();
        if (RecordActions.save(context, this, binding, documentType, name, changeButton)) {
            saveListener.onResult(documentType);
            // Hiding the modal dialog returns control to the code that called setVisible(true).
            setVisible(false);
        }
        context.resetCursor();
    }

    void onCancel(ActionEvent e) {
        // The dialog stays open whenever clearTransaction returns false.
        if (RecordActions.clearTransaction(context, this, binding, documentType)) {
            setVisible(false);
        }
    }

    void onChange(ActionEvent e) {
        // Receives the same arguments as save, but no listener is notified and the dialog stays
        // open.
        RecordActions.update(context, this, binding, documentType, name, changeButton);
    }

    /**
     * Every browse button opens its dictionary list for single selection inside an EntryEditDialog
     * of width 650; the chosen row goes to the handler, which selects it in the matching combo.
     */
    private void browse(DialogContent panel, ResultListener handler) {
        // Only a DocumentTextPanel is switched to single selection and linked to the dialog here;
        // onBrowseDocumentTexts is its only caller in this class.
        EntryEditDialog dialog = new EntryEditDialog(context, panel, handler);
        if (panel instanceof DocumentTextPanel) {
            ((DocumentTextPanel) panel).setMode(ListSelectionModel.SINGLE_SELECTION);
            ((DocumentTextPanel) panel).setDialog(dialog);
        }
        // Every chooser in this dialog uses the preferred width 650.
        dialog.setPreferredWidth(650);
        dialog.display();
        repaint();
    }

    /**
     * Builds the listener that a chooser calls with its picked row. Results that are null or not
     * instances of type are ignored. Otherwise the row's display text is selected in combo, and a
     * CashAccount also updates accountId. For example, a PaymentMethod result puts its description
     * into paymentMethodCombo.
     */
    private ResultListener comboHandler(final JComboBox combo, final Class type) {
        return new ResultListener() {
            @Override
            public void onResult(Object result) {
                if (result == null || !type.isInstance(result)) {
                    return;
                }
                // While the combo changes, initialized is false so display() reports false; it is
                // set true again once the update is done.
                initialized = false;
                if (result instanceof TextTemplate) {
                    CommonUtil.selectOrAddItem(((TextTemplate) result).getLabel(), combo);
                } else if (result instanceof CoPaymentLimit) {
                    CommonUtil.selectOrAddItem(((CoPaymentLimit) result).getDescription(), combo);
                } else if (result instanceof PaymentMethod) {
                    CommonUtil.selectOrAddItem(((PaymentMethod) result).getDescription(), combo);
                } else if (result instanceof BankData) {
                    CommonUtil.selectOrAddItem(((BankData) result).getName(), combo);
                } else if (result instanceof ShippingStatus) {
                    CommonUtil.selectOrAddItem(((ShippingStatus) result).getDescription(), combo);
                } else if (result instanceof CashAccount) {
                    // accountId follows the pick, so writeEntry stores this account's index
                    // together with the name shown.
                    accountId = ((CashAccount) result).getIndex();
                    CommonUtil.selectOrAddItem(((CashAccount) result).getName(), combo);
                }
                initialized = true;
            }
        };
    }

    final void onBrowseDocumentTexts(ActionEvent e) {
        // Document texts go through browse, which does the panel setup that the other browse
        // methods do inline.
        browse(new DocumentTextPanel(context), comboHandler(textCombo, TextTemplate.class));
    }

    final void onBrowseBankAccounts(ActionEvent e) {
        // The cash-account chooser is a RecordPanel in single selection; its pick reaches
        // accountCombo and accountId through comboHandler with CashAccount.
        RecordPanel panel = new RecordPanel(context);
        panel.setMode(ListSelectionModel.SINGLE_SELECTION);
        EntryEditDialog dialog = new EntryEditDialog(context, panel, comboHandler(accountCombo, CashAccount.class));
        panel.setDialog(dialog);
        dialog.setPreferredWidth(650);
        dialog.display();
        repaint();
    }

    final void onBrowsePayUntil(ActionEvent e) {
        // The pay-until chooser is a DictionaryPanel, and only CoPaymentLimit results are
        // accepted.
        DictionaryPanel panel = new DictionaryPanel(context);
        panel.setMode(ListSelectionModel.SINGLE_SELECTION);
        EntryEditDialog dialog = new EntryEditDialog(context, panel, comboHandler(payUntilCombo, CoPaymentLimit.class));
        panel.setDialog(dialog);
        dialog.setPreferredWidth(650);
        dialog.display();
        repaint();
    }

    final void onBrowsePaymentMethods(ActionEvent e) {
        PaymentMethodPanel panel = new PaymentMethodPanel(context);
        panel.setMode(ListSelectionModel.SINGLE_SELECTION);
        EntryEditDialog dialog = new EntryEditDialog(context, panel, comboHandler(paymentMethodCombo, PaymentMethod.class));
        panel.setDialog(dialog);
        dialog.setPreferredWidth(650);
        dialog.display();
        repaint();
    }

    final void onBrowseBankData(ActionEvent e) {
        // BankAccountEditor takes setSelectionMode and setHandler rather than setMode and
        // setDialog, but is wired the same way.
        BankAccountEditor panel = new BankAccountEditor(context);
        panel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        EntryEditDialog dialog = new EntryEditDialog(context, panel, comboHandler(bankDataCombo, BankData.class));
        panel.setHandler(dialog);
        dialog.setPreferredWidth(650);
        dialog.display();
        repaint();
    }

    final void onBrowseShippingStatuses(ActionEvent e) {
        // Shipping statuses are chosen in a DictTablePanel; only ShippingStatus results reach
        // shippingStatusCombo.
        DictTablePanel panel = new DictTablePanel(context);
        panel.setMode(ListSelectionModel.SINGLE_SELECTION);
        EntryEditDialog dialog = new EntryEditDialog(context, panel, comboHandler(shippingStatusCombo, ShippingStatus.class));
        panel.setDialog(dialog);
        dialog.setPreferredWidth(650);
        dialog.display();
        repaint();
    }

    final void onBrowseShippingTypes(ActionEvent e) {
        ShippingMethodPanel panel = new ShippingMethodPanel(context);
        panel.setMode(ListSelectionModel.SINGLE_SELECTION);
        // From shipping types on, results go to listener classes built with this dialog instead of
        // to comboHandler.
        EntryEditDialog dialog = new EntryEditDialog(context, panel, new ShippingMethodSetter(this));
        panel.setDialog(dialog);
        dialog.setPreferredWidth(650);
        dialog.display();
        repaint();
    }

    final void onBrowseShippingEmployees(ActionEvent e) {
        ShippingUserPanel panel = new ShippingUserPanel(context);
        panel.setMode(ListSelectionModel.SINGLE_SELECTION);
        EntryEditDialog dialog = new EntryEditDialog(context, panel, new ShippingRemarkSetter(this));
        panel.setDialog(dialog);
        dialog.setPreferredWidth(650);
        dialog.display();
        repaint();
    }

    final void onBrowseOrderRoutes(ActionEvent e) {
        OrderRoutePanel panel = new OrderRoutePanel(context);
        panel.setMode(ListSelectionModel.SINGLE_SELECTION);
        EntryEditDialog dialog = new EntryEditDialog(context, panel, new OrderRouteSetter(this));
        panel.setDialog(dialog);
        dialog.setPreferredWidth(650);
        dialog.display();
        repaint();
    }

    final void onBrowseHtmlTemplates(ActionEvent e) {
        HtmlTemplatePanel panel = new HtmlTemplatePanel(context);
        panel.setMode(ListSelectionModel.SINGLE_SELECTION);
        EntryEditDialog dialog = new EntryEditDialog(context, panel, new HtmlTemplateSetter(this));
        panel.setDialog(dialog);
        dialog.setPreferredWidth(650);
        dialog.display();
        repaint();
    }

    final void onBrowseLogos(ActionEvent e) {
        LogoPanel panel = new LogoPanel(context);
        panel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        EntryEditDialog dialog = new EntryEditDialog(context, panel, new LogoSetter(this));
        // LogoPanel, like BankAccountEditor, is linked through setHandler.
        panel.setHandler(dialog);
        dialog.setPreferredWidth(650);
        dialog.display();
        repaint();
    }

    final void onBrowseOwnAddresses(ActionEvent e) {
        AddressChooser panel = new AddressChooser(context);
        panel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        EntryEditDialog dialog = new EntryEditDialog(context, panel, new AddressRecordSetter(this));
        panel.setHandler(dialog);
        dialog.setPreferredWidth(650);
        dialog.display();
        repaint();
    }

    final void onBrowseFooters(ActionEvent e) {
        FooterPanel panel = new FooterPanel(context);
        panel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        EntryEditDialog dialog = new EntryEditDialog(context, panel, new TableTemplateSetter(this));
        // FooterPanel is linked to the dialog through setMainListener.
        panel.setMainListener(dialog);
        dialog.setPreferredWidth(650);
        dialog.display();
        repaint();
    }

    /**
     * Grid row counter shared by addRow. initComponents resets it to 0 before each tab's form, so
     * every form starts at its top row.
     */
    private int row;

    /**
     * Adds a labelled row holding the combo and a folder-icon button that runs listener, and
     * returns that button.
     */
    private JButton browseButton(JPanel form, String label, JComboBox combo, ActionListener listener) {
        // The icon is read from the classpath at "/16_16/folder16.png".
        JButton button = new JButton(new ImageIcon(getClass().getResource("/16_16/folder16.png")));
        ComponentStyler.applyButtonStyleVariant(button, 1);
        button.addActionListener(listener);
        addRow(form, label, combo, button);
        return button;
    }

    /**
     * Lays out one form row in three grid columns: the translated label plus ":" aligned right,
     * the field stretched horizontally, and extra at its natural size when it is not null. Each
     * call takes the next row number.
     */
    private void addRow(JPanel form, String label, java.awt.Component field, java.awt.Component extra) {
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(2, 4, 2, 4);
        c.gridy = row++;
        c.gridx = 0;
        c.anchor = GridBagConstraints.EAST;
        form.add(new JLabel(context.translate(label) + ":"), c);
        c.gridx = 1;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        // Only the field column takes extra width, so widening the dialog widens the fields.
        c.weightx = 1;
        form.add(field, c);
        if (extra != null) {
            c.gridx = 2;
            c.weightx = 0;
            c.fill = GridBagConstraints.NONE;
            form.add(extra, c);
        }
    }

    private JComboBox combo() {
        JComboBox box = new JComboBox();
        // Every combo starts with an empty string item, which gives "no value" a selectable entry.
        box.addItem("");
        return box;
    }

    /**
     * Builds five tabs (general, payment, shipping, layout and columns) and the change, save and
     * cancel button bar. Every label is a translation key passed through context.translate.
     */
    private void initComponents() {
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        nameField = new JTextField(30);
        subjectField = new JTextField(30);
        defaultBox = new JCheckBox(context.translate("standard"));
        descriptionArea = new JTextArea(4, 30);
        purposeField = new JTextField(30);
        textCombo = combo();
        mailCombo = combo();
        accountCombo = combo();
        payUntilCombo = combo();
        paymentMethodCombo = combo();
        bankDataCombo = combo();
        shippingStatusCombo = combo();
        shippingTypeCombo = combo();
        shippingEmployeeCombo = combo();
        orderRouteCombo = combo();
        htmlTemplateCombo = combo();
        logoCombo = combo();
        ownAddressCombo = combo();
        footerCombo = combo();

        JTabbedPane tabs = new JTabbedPane();
        JPanel general = new JPanel(new GridBagLayout());
        // Resetting row makes this form begin at grid row 0; the same reset precedes each of the
        // other forms.
        row = 0;
        addRow(general, "bezeichnung", nameField, null);
        addRow(general, "betreff", subjectField, null);
        addRow(general, "beschreibung", new JScrollPane(descriptionArea), null);
        addRow(general, "standard", defaultBox, null);
        browseButton(general, "textvorlage", textCombo, new DocumentTextsRelay(this));
        addRow(general, "e-mail-vorlage", mailCombo, null);
        tabs.addTab(context.translate("allgemein"), general);

        JPanel payment = new JPanel(new GridBagLayout());
        row = 0;
        browseButton(payment, "geldkonto", accountCombo, new BankAccountsRelay(this));
        browseButton(payment, "zu_zahlen_bis", payUntilCombo, new PayUntilRelay(this));
        browseButton(payment, "zahlungsmethode", paymentMethodCombo, new PdfActionListener(this));
        browseButton(payment, "bankdaten", bankDataCombo, new InfoActionListener(this));
        addRow(payment, "verwendungszweck", purposeField, null);
        tabs.addTab(context.translate("zahlung"), payment);

        JPanel shipping = new JPanel(new GridBagLayout());
        row = 0;
        browseButton(shipping, "versandstatus", shippingStatusCombo, new SettingsActionListener(this));
        browseButton(shipping, "versandart", shippingTypeCombo, new RefreshActionListener(this));
        browseButton(shipping, "bearbeiter", shippingEmployeeCombo, new ListActionListener(this));
        browseButton(shipping, "bestellweg", orderRouteCombo, new ReloadActionListener(this));
        tabs.addTab(context.translate("versand"), shipping);

        JPanel layout = new JPanel(new GridBagLayout());
        row = 0;
        browseButton(layout, "html-vorlage", htmlTemplateCombo, new AddActionListener(this));
        browseButton(layout, "logo", logoCombo, new EditActionListener(this));
        browseButton(layout, "eigene_adresse", ownAddressCombo, new PrintActionListener(this));
        browseButton(layout, "fusszeile", footerCombo, new ExportActionListener(this));
        tabs.addTab(context.translate("layout"), layout);

        JPanel columns = new JPanel(new BorderLayout());
        // The standard radio starts selected, and a new entry keeps it because applyEntry returns
        // early.
        standardColumnsRadio = new JRadioButton(context.translate("standard"), true);
        customColumnsRadio = new JRadioButton(context.translate("benutzerdefinierte_spalten"));
        // The group makes the two radios mutually exclusive.
        ButtonGroup group = new ButtonGroup();
        group.add(standardColumnsRadio);
        group.add(customColumnsRadio);
        addColumnButton = new JButton(new ImageIcon(getClass().getResource("/add 24-24.png")));
        editColumnButton = new JButton(new ImageIcon(getClass().getResource("/Edit 24-24.png")));
        deleteColumnButton = new JButton(new ImageIcon(getClass().getResource("/delete_24-24.png")));
        JPanel columnBar = new JPanel(new FlowLayout(FlowLayout.LEFT));
        columnBar.add(standardColumnsRadio);
        columnBar.add(customColumnsRadio);
        columnBar.add(addColumnButton);
        columnBar.add(editColumnButton);
        columnBar.add(deleteColumnButton);
        columnTable = new JTable();
        // AUTO_RESIZE_OFF keeps the widths set by updateColumnWidths, and the scroll pane scrolls
        // sideways when they exceed the view.
        columnTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        columns.add(columnBar, BorderLayout.NORTH);
        columns.add(new JScrollPane(columnTable), BorderLayout.CENTER);
        tabs.addTab(context.translate("spalten"), columns);

        saveButton = new JButton(context.translate("speichern"), new ImageIcon(getClass().getResource("/save 24-24.png")));
        cancelButton = new JButton(context.translate("abbrechen"), new ImageIcon(getClass().getResource("/cancel_24.png")));
        // changeButton is created here and later handed to RecordActions in the constructor and in
        // every button handler.
        changeButton = new JButton(context.translate("aendern"), new ImageIcon(getClass().getResource("/Edit 24-24.png")));
        ComponentStyler.applyButtonStyle(saveButton);
        ComponentStyler.applyButtonStyle(cancelButton);
        ComponentStyler.applyButtonStyle(changeButton);
        // The three button listeners only forward their event to onSave, onCancel and onChange.
        saveButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                onSave(e);
            }
        });
        cancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                onCancel(e);
            }
        });
        changeButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                onChange(e);
            }
        });
        // Right-aligned bar holding the buttons in the order change, save, cancel.
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(changeButton);
        buttons.add(saveButton);
        buttons.add(cancelButton);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(tabs, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
    }
}
