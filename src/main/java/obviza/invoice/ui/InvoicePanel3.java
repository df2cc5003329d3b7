/*
 * Edits the general data of one invoice row in a Swing panel: master data such as number, date,
 * creator, type and internal note, a status of open, paid or cancelled with its dates and payment
 * term, and read-only sums. The constructor builds the layout, translates captions, fills the two
 * dictionary combos, binds editors to the host tab, and then copies the Invoice into the fields
 * through loadRecord. saveRecord copies the fields back into a row, and validateInput checks the
 * number, dates and amounts. Combo, radio and lookup events arrive as integer codes in
 * handleAction, which applies an invoice type or payment term and derives dates from it. Applying
 * an invoice type also pushes its linked text block, templates, accounts, shipping and address
 * data to the host, which must be an InvoicePanel2.
 */
package obviza.invoice.ui;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Database;
import obviza.core.DateFormats;
import obviza.core.DateUtils;
import obviza.core.Money;
import obviza.core.Translator.Messages;
import obviza.dict.CopaymentStore;
import obviza.dict.InvoiceTypeDao;
import obviza.dict.TableDispatcher;
import obviza.dictionary.AddressRecord;
import obviza.dictionary.BankData;
import obviza.dictionary.CashAccount;
import obviza.dictionary.CoPaymentLimit;
import obviza.dictionary.HtmlTemplate;
import obviza.dictionary.Invoice;
import obviza.dictionary.InvoiceTextBlock;
import obviza.dictionary.InvoiceType;
import obviza.dictionary.Logo;
import obviza.dictionary.MailTemplate;
import obviza.dictionary.PaymentMethod;
import obviza.dictionary.ShippingMethod;
import obviza.dictionary.ShippingStatus;
import obviza.dictionary.TableTemplate;
import obviza.table.popup.EntryEditDialog;
import obviza.ui2.FilterBinder;
import obviza.ui2.FormValidator;
import obviza.ui2.Lifecycle;
import obviza.ui2.TabHost;
import obviza.ui2.TabPanel;
import obviza.ui3.CommonUtil;
import obviza.ui3.ComboBoxHelper;
import obviza.ui3.ComponentStyler;
import obviza.ui3.RadioButtonHelper;
import obviza.ui3.TextAreaHelper;
import obviza.ui3.TextFieldHelper;
import obviza.invoicetext.ui.InvoiceTypePanel;
import obviza.dictionary.ui.DictionaryPanel;

/**
 * Holds the edited row in document and keeps the created and updated timestamps in separate
 * fields, so the labels can show them before saveRecord writes them into the row. The updating
 * flag, which display() returns, is false while the constructor fills the fields and while
 * applyInvoiceType reselects the type combo.
 */
public class InvoicePanel3 extends JPanel implements Lifecycle, TabHost {

    /**
     * Static, so each new panel overwrites the translated section caption for every instance;
     * initializeFields sets it from the context translator.
     */
    public static String sectionName;
    /**
     * Application state used for translation, date, time and money formats, the user profile, and
     * showing errors and dialogs.
     */
    AppState context;
    private String key;
    /**
     * Tab that owns this panel. Plain field edits are bound to it, and applyInvoiceType casts it
     * to InvoicePanel2 to show the data linked to a chosen invoice type, so a host of another
     * class makes that cast throw ClassCastException.
     */
    private TabPanel host;
    /**
     * Invoice row being edited. loadRecord reads timestamps from it, saveRecord replaces it with
     * the row it writes into, and refreshAmounts reads the sums from whatever row it holds at that
     * moment. Every use casts it to Invoice.
     */
    private DataRow document;
    /**
     * Starts false and is set true as the last constructor step; applyInvoiceType sets it false
     * around the combo reselection and true again afterwards.
     */
    boolean updating = false;
    /**
     * Creation time shown in the labels and written by saveRecord. It starts as the panel's
     * construction time, and loadRecord replaces it with the row's value.
     */
    private Timestamp createdAt;
    /**
     * Last change time shown in the labels. saveRecord does not read it and sets the row's change
     * time itself.
     */
    private Timestamp updatedAt;

    /**
     * Order matters here. The components must exist before initializeFields styles them, context
     * must be set before it translates captions, and host must be set before registerEditors binds
     * fields to it. The entity is stored as document before loadRecord because loadRecord reads
     * the timestamps from document.
     */
    public InvoicePanel3(AppState context, String key, TabPanel host, DataRow entity) {
        initComponents();
        this.context = context;
        this.key = key;
        this.host = host;
        this.document = entity;
        initializeFields();
        registerEditors();
        setEditable(true);
        loadRecord(entity);
        // Set last, so display() reports false during the whole fill above.
        updating = true;
    }

    /**
     * Replaces the layout's fixed German captions with translated ones and shows the construction
     * time until a row is loaded. It then sets input limits, clears placeholder texts, sets
     * cursors and button styles, locks the derived fields and loads the two dictionary combos.
     * Captions come from two sources: the context translator and the Messages lookup.
     */
    private void initializeFields() {

        sectionName = context.translate("allgemein");
        ((TitledBorder) masterDataPanel.getBorder()).setTitle(context.translate("stammdaten"));
        createdLabel.setText(context.translate("createdt") + ":");
        creatorLabel.setText(context.translate("ersteller") + ":");
        updatedLabel.setText(context.translate("geaendert") + ":");
        lastEditorLabel.setText(context.translate("letzter_bearbeiter") + ":");
        numberLabel.setText(context.translate("nummer") + ":");
        dateLabel.setText(Messages.get("datum") + ":");
        invoiceTypeLabel.setText(Messages.get("rechnungsart") + ":");
        noteLabel.setText(Messages.get("interne_notiz") + ":");

        ((TitledBorder) statusPanel.getBorder()).setTitle(Messages.get("status"));
        openRadio.setText(Messages.get("offen,_zu_zahlen_bis") + ":");
        paidRadio.setText(Messages.get("bezahlt_am") + ":");
        cancelledRadio.setText(Messages.get("storniert"));

        ((TitledBorder) sumsPanel.getBorder()).setTitle(Messages.get("summen"));
        totalLabel.setText(Messages.get("gesamt") + ":");
        totalVatLabel.setText(Messages.get("ust.-gesamt") + ":");
        shippingLabel.setText(Messages.get("versand") + ":");
        grossLabel.setText(Messages.get("brutto") + ":");
        vatLabel.setText(Messages.get("ust.") + ":");
        netLabel.setText(Messages.get("netto") + ":");

        // initialize timestamps to the current date/time
        createdAt = new Timestamp(System.currentTimeMillis());
        // Both timestamps start equal, so a panel shown before loadRecord displays the same
        // created and changed time.
        updatedAt = createdAt;
        updateTimestamps();
        // limit field lengths
        TextFieldHelper.setMaxLength(numberField, 100);
        TextFieldHelper.setMaxLength(creatorField, 100);
        TextFieldHelper.setMaxLength(lastEditorField, 100);
        TextFieldHelper.setMaxLength(dateField, 100);
        TextAreaHelper.setMaxLength(noteArea, 100);
        TextFieldHelper.setMaxLength(paidDateField, 100);
        TextFieldHelper.setMaxLength(dueDateField, 100);

        TextFieldHelper.setMaxLength(grossField, 100);
        TextFieldHelper.setMaxLength(vatField, 100);
        TextFieldHelper.setMaxLength(netField, 100);
        // The three total fields accept at most 23 characters, while the other text fields and the
        // note accept 100.
        TextFieldHelper.setMaxLength(totalField, 23);
        TextFieldHelper.setMaxLength(totalVatField, 23);
        TextFieldHelper.setMaxLength(shippingField, 23);
        // set default values for text fields/ areas
        creatorField.setText("");
        lastEditorField.setText("");
        dateField.setText("");
        // Removing all items discards the four placeholder entries that the layout put into the
        // combo, so fillComboBox at the end of this method starts from an empty list.
        invoiceTypeCombo.removeAllItems();
        noteArea.setText("");
        paidDateField.setText("");
        dueDateField.setText("");
        dueCombo.removeAllItems();
        grossField.setText("");
        vatField.setText("");
        netField.setText("");
        totalField.setText("");
        totalVatField.setText("");
        shippingField.setText("");
        // apply default cursors and styling to components
        ComponentStyler.setDefaultCursor(creatorField);
        ComponentStyler.setDefaultCursor(lastEditorField);
        ComponentStyler.setDefaultCursor(dateField);
        ComponentStyler.setDefaultCursor(invoiceTypeCombo);
        // The folder buttons keep only their icon. The captions set by the layout are cleared
        // here, and again for the due button below.
        ComponentStyler.applyButtonStyleVariant(typeFolderButton, 1);
        typeFolderButton.setText("");
        ComponentStyler.setDefaultCursor(noteArea);
        ComponentStyler.setDefaultCursor(openRadio);
        ComponentStyler.setDefaultCursor(paidRadio);
        ComponentStyler.setDefaultCursor(cancelledRadio);
        ComponentStyler.setDefaultCursor(paidDateField);
        ComponentStyler.setDefaultCursor(dueDateField);
        ComponentStyler.setDefaultCursor(dueCombo);
        ComponentStyler.applyButtonStyleVariant(dueFolderButton, 1);
        dueFolderButton.setText("");
        ComponentStyler.setDefaultCursor(grossField);
        ComponentStyler.setDefaultCursor(vatField);
        ComponentStyler.setDefaultCursor(netField);
        ComponentStyler.setDefaultCursor(totalField);
        ComponentStyler.setDefaultCursor(totalVatField);
        ComponentStyler.setDefaultCursor(shippingField);
        // make creator and last editor fields read-only
        TextFieldHelper.setEditableState(creatorField, false);
        TextFieldHelper.setEditableState(lastEditorField, false);
        // set amount fields read-only
        TextFieldHelper.setEditableState(grossField, false);
        TextFieldHelper.setEditableState(vatField, false);
        TextFieldHelper.setEditableState(netField, false);
        TextFieldHelper.setEditableState(totalField, false);
        TextFieldHelper.setEditableState(totalVatField, false);
        TextFieldHelper.setEditableState(shippingField, false);
        // fill combo boxes using dictionary tables
        TableDispatcher.fillComboBox(invoiceTypeCombo, "dict_rechnungsart");
        // Fills the payment term combo from its dictionary table. handleAction case 15 later looks
        // up the selected text by name to derive a due date.
        TableDispatcher.fillComboBox(dueCombo, "dict_zuzahlenbis");

    }

    /**
     * Copies an Invoice into every visible field. The timestamps come from document and the other
     * values come from entityRecord; the constructor passes the same row for both. Sums are
     * formatted with the context's money format into fields that initializeFields made read-only.
     */
    public void loadRecord(DataRow entityRecord) {
        // The creation time is converted to a Timestamp, while the update time is read as one
        // already. Both are kept in the fields, so saveRecord can write createdAt back unchanged.
        createdAt = DateUtils.toTimestamp(((Invoice) document).getCreatedAt());
        updatedAt = ((Invoice) document).getUpdatedAtTimestamp();
        updateTimestamps();
        Invoice invoice = (Invoice) entityRecord;
        createdDate.setText(DateUtils.formatDatePattern(context, invoice.getCreatedAt()));
        createdTime.setText(DateFormats.formatWithPattern(context.getTimeFormat(), invoice.getCreatedAt()));
        updatedDate.setText(DateUtils.formatDatePattern(context, invoice.getUpdatedAtTimestamp()));
        updatedTime.setText(DateFormats.formatWithPattern(context.getTimeFormat(), invoice.getUpdatedAtTimestamp()));
        numberField.setText(invoice.getObjectNumber());
        creatorField.setText(invoice.getCreatedBy());
        lastEditorField.setText(invoice.getUpdatedBy());
        dateField.setText(DateUtils.formatDate(context, invoice.getDate()));
        CommonUtil.selectOrAddItem(invoice.getInvoiceType(), invoiceTypeCombo);
        noteArea.setText(invoice.getInternalNote());
        // Status codes map to radios as 1 open, 2 paid and 0 cancelled, the same mapping that
        // saveRecord and applyInvoiceType use. Any other code selects nothing here, so the radio
        // chosen earlier stays selected; after construction that is open, as the layout sets it.
        if (invoice.getStatus() == 1) {
            openRadio.setSelected(true);
        } else if (invoice.getStatus() == 2) {
            paidRadio.setSelected(true);
        } else if (invoice.getStatus() == 0) {
            cancelledRadio.setSelected(true);
        }
        // statusFromDate fills the paid date field and statusToDate fills the due date field,
        // matching the reverse assignments in saveRecord.
        paidDateField.setText(DateUtils.formatDate(context, invoice.getStatusFromDate()));
        dueDateField.setText(DateUtils.formatDate(context, invoice.getStatusToDate()));
        CommonUtil.selectOrAddItem(invoice.getPaymentStatus(), dueCombo);
        // refreshAmounts repeats these six lines, so the sums can be redrawn later without
        // reloading the other fields.
        grossField.setText(Money.formatMoney(context, invoice.getGrossSum()));
        vatField.setText(Money.formatMoney(context, invoice.getVatSum()));
        netField.setText(Money.formatMoney(context, invoice.getNetSum()));
        totalField.setText(Money.formatMoney(context, invoice.getGrossTotal()));
        totalVatField.setText(Money.formatMoney(context, invoice.getVatTotal()));
        shippingField.setText(Money.formatMoney(context, invoice.getPostPrice()));
    }

    /**
     * Save record.
     */
    public void saveRecord(DataRow entityRecord) {
        // The given row becomes the panel's document, so later refreshAmounts and validateInput
        // calls refer to it. Sums are not written back; they stay as the row holds them.
        this.document = entityRecord;
        Invoice invoice = (Invoice) document;
        invoice.setCreatedAt(createdAt);
        // For a row with index 0, the change time equals the creation time. Otherwise the change
        // time is now, and the current user's name goes into the last editor field before that
        // field is read below, so setUpdatedBy stores this user rather than the previous editor.
        // The change labels get the new time as well.
        if (invoice.getIndex() == 0) {
            invoice.setUpdatedAt(createdAt);
        } else {
            invoice.setUpdatedAt(new Timestamp(System.currentTimeMillis()));
            lastEditorField.setText(context.getProfile().getUserName());
            updatedDate.setText(DateUtils.formatDefaultPattern(invoice.getUpdatedAt()));
            updatedTime.setText(DateFormats.formatTime(invoice.getUpdatedAt()));
        }
        // saveRecord itself checks nothing; number uniqueness, dates and amounts are tested in
        // validateInput.
        invoice.setObjectNumber(numberField.getText());
        invoice.setCreatedBy(creatorField.getText());
        invoice.setUpdatedBy(lastEditorField.getText());
        // Dates are parsed with the context's date format, the same format in which loadRecord and
        // handleAction fill these fields.
        invoice.setDate(DateUtils.parseDateWith(context, dateField.getText()));
        invoice.setInvoiceType(CommonUtil.getComboBoxText(invoiceTypeCombo));
        invoice.setInternalNote(noteArea.getText());

        // Radios map back to status codes 1, 2 and 0, each with a translated status text. The
        // layout preselects open, and the button group allows only one selected radio.
        if (openRadio.isSelected()) {
            invoice.setStatus(1);
            invoice.setStatusText(Messages.get("offen"));
        } else if (paidRadio.isSelected()) {
            invoice.setStatus(2);
            invoice.setStatusText(Messages.get("bezahlt"));
        } else if (cancelledRadio.isSelected()) {
            invoice.setStatus(0);
            invoice.setStatusText(Messages.get("storniert"));
        }
        invoice.setStatusFromDate(DateUtils.parseDateWith(context, paidDateField.getText()));
        invoice.setStatusToDate(DateUtils.parseDateWith(context, dueDateField.getText()));
        // The payment term is stored as its description text, the same text that handleAction case
        // 15 looks up by name.
        invoice.setPaymentStatus(CommonUtil.getComboBoxText(dueCombo));
    }

    /**
     * Validate input fields.
     */
    public boolean validateInput() {
        // The validator gathers results across all checks below; only hasErrors at the end decides
        // the outcome, and showErrors presents the collected messages.
        FormValidator validator = new FormValidator(context);
        validator.require(numberField, context.translate("nummer"));
        
        try {
            // The number must be unused in table "rechnung"; the record's own index is passed
            // along with it. If the lookup throws, the error is shown and the number is rejected.
            if (Database.isNumberTaken("rechnung", numberField.getText(), document.getIndex())) {
                // A taken number only marks the validator invalid, so the remaining date and
                // amount checks still run before the errors are shown.
                validator.markInvalid();
            }
        } catch (AppException ex) {
            // A failed lookup ends validation at once with false; anything the validator collected
            // so far is not shown.
            context.showException(ex);
            return false;
        }
        
        // The record date and paid date are checked as dates. The three sum fields, although
        // read-only, are checked as amounts.
        validator.checkDate(dateField, Messages.get("datum"));
        validator.checkDate(paidDateField, Messages.get("bezahlt_am"));
        validator.checkAmount(grossField, Messages.get("summe_brutto"));
        validator.checkAmount(vatField, Messages.get("summe_umsatzsteuer"));
        validator.checkAmount(netField, Messages.get("summe_netto"));
        
        if (validator.hasErrors()) {
            validator.showErrors();
            return false;
        }
        return true;
    }

    /**
     * Binds the editable fields twice. Every editable field is bound to the host with code 0, and
     * a subset is bound to this panel with the codes that handleAction switches on: 15 for the
     * payment term combo, 20 for the paid radio, 21 for the open and cancelled radios, and 30 for
     * the invoice type combo.
     */
    private void registerEditors() {
        FilterBinder.bindField(host, numberField, 0);
        FilterBinder.bindField(host, creatorField, 0);
        FilterBinder.bindField(host, lastEditorField, 0);
        FilterBinder.bindField(host, dateField, 0);
        FilterBinder.bindField(host, invoiceTypeCombo, 0);
        FilterBinder.bindField(host, noteArea, 0);
        FilterBinder.bindField(host, openRadio, 0);
        FilterBinder.bindField(host, paidRadio, 0);
        FilterBinder.bindField(host, cancelledRadio, 0);
        FilterBinder.bindField(host, paidDateField, 0);
        FilterBinder.bindField(host, dueDateField, 0);
        FilterBinder.bindField(host, dueCombo, 0);

        // actions handled by handleAction(int)
        FilterBinder.bindField(this, dueCombo, 15);
        FilterBinder.bindField(this, openRadio, 21);
        FilterBinder.bindField(this, cancelledRadio, 21);
        FilterBinder.bindField(this, paidRadio, 20);
        // The type combo uses bindLookup rather than bindField. Its code 30 leads handleAction to
        // load the invoice type by name and apply all of its linked data.
        FilterBinder.bindLookup(this, invoiceTypeCombo, 30);

    }

    @Override
    public void handleAction(int action) {
        // Dispatches the codes bound in registerEditors; code 1 and unknown codes change nothing.
        switch (action) {
            case 1:
                break;
            // Looks up the selected type by name and applies it. An AppException from the lookup
            // is shown and nothing is applied, while applyInvoiceType handles its own lookup
            // failures.
            case 30: {
                String name = CommonUtil.getComboBoxText(invoiceTypeCombo);
                if (name.isEmpty()) {
                }
                try {
                    InvoiceType invoiceType = InvoiceTypeDao.findByName(name);
                    applyInvoiceType(invoiceType);
                } catch (AppException ex) {
                    context.showException(ex);
                }
            }
            break;
            case 15: {
                // The term is found by its description text. applyPaymentTerms returns without
                // change if the store yields null; otherwise it sets the due date counted from
                // today.
                String name = CommonUtil.getComboBoxText(dueCombo);
                try {
                    CoPaymentLimit term = CopaymentStore.findByName(name);
                    applyPaymentTerms(term);
                } catch (AppException ex) {
                    context.showException(ex);
                }
            }
            break;
            // Choosing paid puts today's date into the paid date field, formatted with the
            // context's date format.
            case 20:
                paidDateField.setText(DateUtils.formatDate(context, DateUtils.today()));
                break;
            // Choosing open or cancelled empties the paid date field, so a payment date from the
            // previous status is not saved with the new one.
            case 21:
                paidDateField.setText("");
                break;
        }
    }

    /**
     * Toggles only the user-editable inputs; the creator, last editor and sum fields were locked
     * in initializeFields and stay read-only whatever is passed. Each combo is toggled together
     * with its folder button.
     */
    public void setEditable(boolean editable) {
        TextFieldHelper.setEditableState(numberField, editable);
        TextFieldHelper.setEditableState(dateField, editable);
        ComboBoxHelper.setComboBoxAndButtonEnabled(invoiceTypeCombo, typeFolderButton, editable);
        TextAreaHelper.setEditableState(noteArea, editable);
        RadioButtonHelper.setRadioButtonEnabled(openRadio, editable);
        RadioButtonHelper.setRadioButtonEnabled(paidRadio, editable);
        RadioButtonHelper.setRadioButtonEnabled(cancelledRadio, editable);
        TextFieldHelper.setEditableState(paidDateField, editable);
        TextFieldHelper.setEditableState(dueDateField, editable);
        ComboBoxHelper.setComboBoxAndButtonEnabled(dueCombo, dueFolderButton, editable);
    }

    /**
     * Builds the component tree: a two-column grid holding the master data panel on the left and
     * the status and sums panels on the right, each laid out with GroupLayout. Captions and sample
     * texts set here are placeholders that initializeFields and loadRecord replace.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {//GEN-BEGIN:initComponents
        statusGroup = new javax.swing.ButtonGroup();
        splitPanel = new javax.swing.JPanel();
        leftPanel = new javax.swing.JPanel();
        masterDataPanel = new javax.swing.JPanel();
        createdLabel = new javax.swing.JLabel();
        updatedLabel = new javax.swing.JLabel();
        numberLabel = new javax.swing.JLabel();
        createdDate = new javax.swing.JLabel();
        createdTime = new javax.swing.JLabel();
        updatedDate = new javax.swing.JLabel();
        updatedTime = new javax.swing.JLabel();
        numberField = new javax.swing.JTextField();
        dateLabel = new javax.swing.JLabel();
        creatorLabel = new javax.swing.JLabel();
        creatorField = new javax.swing.JTextField();
        lastEditorLabel = new javax.swing.JLabel();
        lastEditorField = new javax.swing.JTextField();
        dateField = new javax.swing.JTextField();
        invoiceTypeLabel = new javax.swing.JLabel();
        invoiceTypeCombo = new javax.swing.JComboBox<>();
        typeFolderButton = new javax.swing.JButton();
        noteLabel = new javax.swing.JLabel();
        noteScroll = new javax.swing.JScrollPane();
        noteArea = new javax.swing.JTextArea();
        rightPanel = new javax.swing.JPanel();
        statusPanel = new javax.swing.JPanel();
        openRadio = new javax.swing.JRadioButton();
        dueDateField = new javax.swing.JTextField();
        dueCombo = new javax.swing.JComboBox<>();
        paidRadio = new javax.swing.JRadioButton();
        paidDateField = new javax.swing.JTextField();
        cancelledRadio = new javax.swing.JRadioButton();
        dueFolderButton = new javax.swing.JButton();
        sumsPanel = new javax.swing.JPanel();
        totalLabel = new javax.swing.JLabel();
        totalField = new javax.swing.JTextField();
        totalVatLabel = new javax.swing.JLabel();
        totalVatField = new javax.swing.JTextField();
        grossLabel = new javax.swing.JLabel();
        grossField = new javax.swing.JTextField();
        vatLabel = new javax.swing.JLabel();
        vatField = new javax.swing.JTextField();
        netLabel = new javax.swing.JLabel();
        netField = new javax.swing.JTextField();
        shippingLabel = new javax.swing.JLabel();
        shippingField = new javax.swing.JTextField();

        // GridLayout(1, 2) gives both columns equal width, whatever their preferred sizes.
        splitPanel.setLayout(new java.awt.GridLayout(1, 2));

        masterDataPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Stammdaten"));

        createdLabel.setText("createdt:");

        updatedLabel.setText("updatedt:");

        numberLabel.setText("Nummer:");

        createdDate.setText("jLabel101");

        createdTime.setText("jLabel102");

        updatedDate.setText("jLabel103");

        updatedTime.setText("jLabel104");

        numberField.setText("jTextField1");

        dateLabel.setText("Datum:");

        creatorLabel.setText("Ersteller:");

        creatorField.setText("jTextField14");

        lastEditorLabel.setText("Letzter Bearbeiter:");

        lastEditorField.setText("jTextField15");

        dateField.setText("jTextField16");

        invoiceTypeLabel.setText("Rechnungsart:");

        // These four sample items are removed in initializeFields before the dictionary values are
        // loaded.
        invoiceTypeCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        typeFolderButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/folder16.png"))); // NOI18N
        typeFolderButton.setText("6");
        // The listener receives this panel; the listener class decides which panel method a click
        // calls.
        typeFolderButton.addActionListener(new obviza.invoice.ui.QueryActionListener(this));

        noteLabel.setText("Interne Notiz:");

        // One row and tab size 1 keep the note compact. The scroll pane takes 146 as its preferred
        // height in the vertical layout and may grow beyond it.
        noteArea.setColumns(20);
        noteArea.setFont(javax.swing.UIManager.getFont("TextField.font"));
        noteArea.setRows(1);
        noteArea.setTabSize(1);
        noteScroll.setViewportView(noteArea);

        // Labels sit in a right-aligned column and inputs in a second column. The date field is
        // fixed at 105 pixels, and the type combo stretches with its folder button beside it.
        javax.swing.GroupLayout masterDataPanelLayout = new javax.swing.GroupLayout(masterDataPanel);
        masterDataPanel.setLayout(masterDataPanelLayout);
        masterDataPanelLayout.setHorizontalGroup(masterDataPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(masterDataPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(masterDataPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(noteLabel)
                    .addComponent(invoiceTypeLabel)
                    .addComponent(dateLabel)
                    .addComponent(creatorLabel)
                    .addComponent(createdLabel)
                    .addComponent(updatedLabel)
                    .addComponent(lastEditorLabel)
                    .addComponent(numberLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(masterDataPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(creatorField)
                    .addComponent(lastEditorField)
                    .addComponent(numberField)
                    .addGroup(masterDataPanelLayout.createSequentialGroup()
                        .addComponent(invoiceTypeCombo, 0, 249, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(typeFolderButton))
                    .addGroup(masterDataPanelLayout.createSequentialGroup()
                        .addGroup(masterDataPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(masterDataPanelLayout.createSequentialGroup()
                                .addComponent(createdDate)
                                .addGap(18, 18, 18)
                                .addComponent(createdTime))
                            .addGroup(masterDataPanelLayout.createSequentialGroup()
                                .addComponent(updatedDate)
                                .addGap(18, 18, 18)
                                .addComponent(updatedTime))
                            .addComponent(dateField, javax.swing.GroupLayout.PREFERRED_SIZE, 105, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addComponent(noteScroll))
                .addContainerGap())
        );
        // Rows run top to bottom: created, creator, changed, last editor, number, date, type, and
        // then the note, which takes the remaining height.
        masterDataPanelLayout.setVerticalGroup(masterDataPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(masterDataPanelLayout.createSequentialGroup()
                .addGap(16, 16, 16)
                .addGroup(masterDataPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(createdLabel)
                    .addComponent(createdDate)
                    .addComponent(createdTime))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(masterDataPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(creatorLabel)
                    .addComponent(creatorField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(masterDataPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(updatedLabel)
                    .addComponent(updatedDate)
                    .addComponent(updatedTime))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(masterDataPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lastEditorLabel)
                    .addComponent(lastEditorField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(masterDataPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(numberLabel)
                    .addComponent(numberField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(masterDataPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(dateLabel)
                    .addComponent(dateField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(masterDataPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(invoiceTypeCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(typeFolderButton)
                    .addComponent(invoiceTypeLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(masterDataPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(masterDataPanelLayout.createSequentialGroup()
                        .addComponent(noteLabel)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addComponent(noteScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 146, Short.MAX_VALUE))
                .addContainerGap())
        );

        javax.swing.GroupLayout leftPanelLayout = new javax.swing.GroupLayout(leftPanel);
        leftPanel.setLayout(leftPanelLayout);
        leftPanelLayout.setHorizontalGroup(leftPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(leftPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(masterDataPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        leftPanelLayout.setVerticalGroup(leftPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(leftPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(masterDataPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        splitPanel.add(leftPanel);

        statusPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Status"));

        // Adding the three radios to one ButtonGroup makes them exclusive. Open is selected here,
        // so a row with an unknown status code shows as open after construction.
        statusGroup.add(openRadio);
        openRadio.setSelected(true);
        openRadio.setText("Offen, zu zahlen bis:");

        dueDateField.setText("jTextField2");

        dueCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        statusGroup.add(paidRadio);
        paidRadio.setText("Bezahlt am:");

        paidDateField.setText("jTextField3");

        statusGroup.add(cancelledRadio);
        cancelledRadio.setText("Storniert");

        dueFolderButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/folder16.png"))); // NOI18N
        dueFolderButton.setText("7");
        // As with the type button, the due button's listener gets this panel and decides what to
        // call.
        dueFolderButton.addActionListener(new obviza.invoice.ui.RefreshActionListener(this));

        javax.swing.GroupLayout statusPanelLayout = new javax.swing.GroupLayout(statusPanel);
        statusPanel.setLayout(statusPanelLayout);
        // The open and paid radios share a column, and the due and paid date fields share the next
        // one at 100 pixels preferred. The term combo and its button follow, and cancelled sits
        // alone on the last row.
        statusPanelLayout.setHorizontalGroup(statusPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(statusPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(statusPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(statusPanelLayout.createSequentialGroup()
                        .addGroup(statusPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(openRadio)
                            .addComponent(paidRadio))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(statusPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(dueDateField, javax.swing.GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE)
                            .addComponent(paidDateField))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(dueCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(dueFolderButton))
                    .addComponent(cancelledRadio))
                .addContainerGap(26, Short.MAX_VALUE))
        );
        statusPanelLayout.setVerticalGroup(statusPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(statusPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(statusPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(openRadio)
                    .addComponent(dueDateField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(dueCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(dueFolderButton))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(statusPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(paidRadio)
                    .addComponent(paidDateField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cancelledRadio)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        sumsPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Summen"));

        totalLabel.setText("Gesamt:");

        // Right alignment lines up the formatted amounts by their last digit.
        totalField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        totalField.setText("jTextField7");

        totalVatLabel.setText("USt.-Gesamt:");

        totalVatField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        totalVatField.setText("jTextField8");

        grossLabel.setText("Brutto:");

        grossField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        grossField.setText("jTextField4");

        vatLabel.setText("USt.:");

        vatField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        vatField.setText("jTextField5");

        netLabel.setText("Netto:");

        netField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        netField.setText("jTextField6");

        shippingLabel.setText("Versand:");

        shippingField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        shippingField.setText("jTextField9");

        javax.swing.GroupLayout sumsPanelLayout = new javax.swing.GroupLayout(sumsPanel);
        sumsPanel.setLayout(sumsPanelLayout);
        // Sums form two pairs of label and field columns: total, total VAT and shipping on the
        // left, and gross, VAT and net on the right.
        sumsPanelLayout.setHorizontalGroup(sumsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(sumsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(sumsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(shippingLabel)
                    .addComponent(totalVatLabel)
                    .addComponent(totalLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(sumsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(shippingField, javax.swing.GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE)
                    .addComponent(totalField, javax.swing.GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE)
                    .addComponent(totalVatField))
                .addGap(18, 18, 18)
                .addGroup(sumsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(grossLabel, javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(vatLabel, javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(netLabel, javax.swing.GroupLayout.Alignment.TRAILING))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(sumsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(grossField, javax.swing.GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE)
                    .addComponent(vatField)
                    .addComponent(netField))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        sumsPanelLayout.setVerticalGroup(sumsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(sumsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(sumsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(totalLabel)
                    .addComponent(totalField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(grossLabel)
                    .addComponent(grossField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(sumsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(totalVatLabel)
                    .addComponent(totalVatField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(vatLabel)
                    .addComponent(vatField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(sumsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(netLabel)
                    .addComponent(netField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(shippingLabel)
                    .addComponent(shippingField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(138, Short.MAX_VALUE))
        );

        // The status panel keeps its preferred height, and the sums panel absorbs any extra
        // vertical space.
        javax.swing.GroupLayout rightPanelLayout = new javax.swing.GroupLayout(rightPanel);
        rightPanel.setLayout(rightPanelLayout);
        rightPanelLayout.setHorizontalGroup(rightPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(rightPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(rightPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(statusPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(sumsPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        rightPanelLayout.setVerticalGroup(rightPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(rightPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(statusPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(sumsPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        splitPanel.add(rightPanel);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // splitPanel fills this panel in both directions; 1041 is only its preferred width.
        layout.setHorizontalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(splitPanel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 1041, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(splitPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }//GEN-END:initComponents

    /**
     * Opens an invoice type picker in single selection mode inside an EntryEditDialog 650 wide.
     * The picker is given the dialog so the two can refer to each other, and the choice goes to an
     * ItemResultHandler2 that holds this panel. The panel is repainted after display returns.
     */
    void openTypeDialog(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_openTypeDialog
        InvoiceTypePanel controller = new InvoiceTypePanel(context);
        controller.setMode(ListSelectionModel.SINGLE_SELECTION);
        EntryEditDialog entryEditDialog = new EntryEditDialog(context, controller,
                new ItemResultHandler2(this));
        controller.setDialog(entryEditDialog);
        entryEditDialog.setDialogWidth(650);
        entryEditDialog.display();
        repaint();
    }//GEN-LAST:event_openTypeDialog

    /**
     * Applies a chosen invoice type. After an information message, it selects the type name, then
     * looks up each linked entry through InvoiceFactory and hands it to the host panel. The type's
     * status sets the radio and, through handleAction, the paid date. The payment condition sets
     * the due date through applyPaymentTerms. If any lookup throws AppException, the steps before
     * it stay applied and the rest are skipped.
     */
    void applyInvoiceType(InvoiceType invoiceType) {
         // The user is told, before anything changes, that all data will follow the new invoice
         // type.
         String msg = Messages.get("alle_daten_werden_entsprechend_der_neuen_rechnungsart_aktualisiert.");
        context.showMessageDialog(msg, Messages.get("information"));
        // updating is false only for this combo selection, and display() returns false during that
        // call.
        updating = false;
        CommonUtil.selectOrAddItem(invoiceType.getName(), invoiceTypeCombo);
        updating = true;
   try {
            InvoiceTextBlock invoiceTextBlock = InvoiceFactory.findTextBlock(invoiceType);
            ((InvoicePanel2) host).showTextBlock(invoiceTextBlock);
            MailTemplate mailTemplate = InvoiceFactory.findMailTemplate(invoiceType);
            ((InvoicePanel2) host).showMailTemplate(mailTemplate);
            CashAccount cashAccount = InvoiceFactory.findCashAccount(invoiceType);
            ((InvoicePanel2) host).showCashAccount(cashAccount);

            // Uses the same status codes as loadRecord. Calling handleAction keeps the paid date
            // rule in one place: for example, status 2 selects paid and fills in today's date,
            // while 1 or 0 clears the field.
            if (invoiceType.getStatus() == 1) {
                openRadio.setSelected(true);
                handleAction(21);
            } else if (invoiceType.getStatus() == 2) {
                paidRadio.setSelected(true);
                handleAction(20);
            } else if (invoiceType.getStatus() == 0) {
                cancelledRadio.setSelected(true);
                handleAction(21);
            }
            // If the lookup returns null, applyPaymentTerms changes nothing, so the term combo and
            // due date keep their values.
            CoPaymentLimit term = InvoiceFactory.findPaymentCondition(invoiceType);
            applyPaymentTerms(term);
            PaymentMethod paymentMethod = InvoiceFactory.findPaymentMethod(invoiceType);
            ((InvoicePanel2) host).showPaymentMethod(paymentMethod);
            BankData bankData = InvoiceFactory.findBankData(invoiceType);
            ((InvoicePanel2) host).showBankData(bankData);
            // The reference text is read from the type itself, with no lookup.
            String referenceText = invoiceType.getReferenceText();
            ((InvoicePanel2) host).showPurpose(referenceText);
            ShippingStatus shippingStatus = InvoiceFactory.findShippingStatus(invoiceType);
            ((InvoicePanel2) host).showShippingStatus(shippingStatus);
            ShippingMethod shippingMethod = InvoiceFactory.findShippingMethod(invoiceType);
            ((InvoicePanel2) host).showShippingMethod(shippingMethod);
            HtmlTemplate htmlTemplate = InvoiceFactory.findHtmlTemplate(invoiceType);
            ((InvoicePanel2) host).showHtmlTemplate(htmlTemplate);
            Logo logo = InvoiceFactory.findLogo(invoiceType);
            ((InvoicePanel2) host).showLogo(logo);
            AddressRecord address = InvoiceFactory.findDefaultAddress(invoiceType);
            ((InvoicePanel2) host).showOwnAddress(address);
            TableTemplate tableTemplate = InvoiceFactory.findFooter(invoiceType);
            ((InvoicePanel2) host).showFooter(tableTemplate);
        } catch (AppException ex) {
            // The exception is shown here rather than passed on, so callers such as handleAction
            // case 30 see no failure.
            context.showException(ex);
        }
    }

    /**
     * Follows the same pattern as openTypeDialog, with a dictionary picker and a
     * SecondaryResultHandler that receives the choice.
     */
    void openDueDialog(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_openDueDialog
        DictionaryPanel recordPicker = new DictionaryPanel(context);
        recordPicker.setMode(ListSelectionModel.SINGLE_SELECTION);
        EntryEditDialog entryEditDialog = new EntryEditDialog(context, recordPicker,
                new SecondaryResultHandler(this));
        recordPicker.setDialog(entryEditDialog);
        entryEditDialog.setDialogWidth(650);
        entryEditDialog.display();
        repaint();
    }//GEN-LAST:event_openDueDialog

    /**
     * Selects the term's description and sets the due date to today shifted by the term's amount
     * in its unit: 1 days, 2 weeks as amount times 7, 3 months, 4 years. Any other unit leaves
     * today. For example, amount 2 with unit 2 adds 14 days, and amount 1 with unit 3 adds one to
     * the month field.
     */
    void applyPaymentTerms(CoPaymentLimit term) {
        // A missing term changes neither the combo nor the due date.
        if (term == null) {
            return;
        }
        CommonUtil.selectOrAddItem(term.getDescription(), dueCombo);
        Date date = DateUtils.today();
        if (term.getUnitId() == 1) {
            date = DateUtils.shiftDate(DateUtils.today(), Calendar.DATE, term.getAmount());
        } else if (term.getUnitId() == 2) {
            date = DateUtils.shiftDate(DateUtils.today(), Calendar.DATE, term.getAmount() * 7);
        } else if (term.getUnitId() == 3) {
            date = DateUtils.shiftDate(DateUtils.today(), Calendar.MONTH,
                    term.getAmount());
        } else if (term.getUnitId() == 4) {
            date = DateUtils.shiftDate(DateUtils.today(), Calendar.YEAR, term.getAmount());
        }
        // The date is formatted with the context's date format, the same format that saveRecord
        // parses it with.
        dueDateField.setText(DateUtils.formatDate(context, date));
    }

    /**
     * Shows createdAt and updatedAt with the context's date pattern and time format. It reads the
     * fields, not the row, so it runs after each change to them.
     */
    private void updateTimestamps() {
        createdDate.setText(DateUtils.formatDatePattern(context, createdAt));
        createdTime.setText(DateFormats.formatWithPattern(context.getTimeFormat(), createdAt));
        updatedDate.setText(DateUtils.formatDatePattern(context, updatedAt));
        updatedTime.setText(DateFormats.formatWithPattern(context.getTimeFormat(), updatedAt));
    }

    /**
     * Returns the updating flag: false until the constructor finishes and during the type combo
     * reselection in applyInvoiceType, true otherwise.
     */
    @Override
    public boolean display() {
        return updating;
    }

    /**
     * No busy indicator is shown; both busy callbacks do nothing.
     */
    @Override
    public void showBusy() {
    }

    @Override
    public void hideBusy() {
    }

    /**
     * Redraws the six sum fields from the current document without touching the other inputs, in
     * the same money format as loadRecord.
     */
    public void refreshAmounts() {
        Invoice invoice = (Invoice) document;
        grossField.setText(Money.formatMoney(context, invoice.getGrossSum()));
        vatField.setText(Money.formatMoney(context, invoice.getVatSum()));
        netField.setText(Money.formatMoney(context, invoice.getNetSum()));
        totalField.setText(Money.formatMoney(context, invoice.getGrossTotal()));
        totalVatField.setText(Money.formatMoney(context, invoice.getVatTotal()));
        shippingField.setText(Money.formatMoney(context, invoice.getPostPrice()));
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JRadioButton cancelledRadio;
    private javax.swing.JLabel createdDate;
    private javax.swing.JLabel createdLabel;
    private javax.swing.JTextField creatorField;
    private javax.swing.JLabel creatorLabel;
    private javax.swing.JTextField dateField;
    private javax.swing.JLabel dateLabel;
    /**
     * Payment term combo; its description text is both stored on the row and used as the lookup
     * key.
     */
    private javax.swing.JComboBox<String> dueCombo;
    private javax.swing.JButton dueFolderButton;
    /**
     * Set from the payment term by applyPaymentTerms and stored as the row's statusToDate.
     */
    private javax.swing.JTextField dueDateField;
    private javax.swing.JTextField grossField;
    private javax.swing.JLabel grossLabel;
    private javax.swing.JComboBox<String> invoiceTypeCombo;
    private javax.swing.JButton typeFolderButton;
    private javax.swing.JLabel invoiceTypeLabel;
    private javax.swing.JTextField lastEditorField;
    private javax.swing.JLabel lastEditorLabel;
    private javax.swing.JPanel leftPanel;
    private javax.swing.JPanel masterDataPanel;
    private javax.swing.JTextField netField;
    private javax.swing.JLabel netLabel;
    private javax.swing.JTextArea noteArea;
    private javax.swing.JLabel noteLabel;
    private javax.swing.JScrollPane noteScroll;
    private javax.swing.JRadioButton openRadio;
    private javax.swing.JRadioButton paidRadio;
    /**
     * Filled with today's date when paid is chosen, cleared for open or cancelled by handleAction,
     * and stored as the row's statusFromDate.
     */
    private javax.swing.JTextField paidDateField;
    private javax.swing.JTextField numberField;
    private javax.swing.JLabel numberLabel;
    private javax.swing.JPanel rightPanel;
    private javax.swing.JPanel sumsPanel;
    private javax.swing.JLabel updatedLabel;
    private javax.swing.JLabel shippingLabel;
    private javax.swing.JTextField shippingField;
    private javax.swing.JLabel totalLabel;
    private javax.swing.JTextField totalField;
    private javax.swing.JLabel totalVatLabel;
    private javax.swing.JTextField totalVatField;
    private javax.swing.JLabel updatedDate;
    private javax.swing.JLabel createdTime;
    private javax.swing.JLabel updatedTime;
    private javax.swing.JTextField vatField;
    private javax.swing.JLabel vatLabel;
    /**
     * Makes the open, paid and cancelled radios mutually exclusive.
     */
    private javax.swing.ButtonGroup statusGroup;
    private javax.swing.JPanel splitPanel;
    private javax.swing.JPanel statusPanel;
    // End of variables declaration//GEN-END:variables

}
