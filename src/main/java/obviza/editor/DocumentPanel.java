/*
 * Builds and runs the Swing card that shows and edits a document's master data, payment due date
 * and sums. The constructor lays out the widgets, replaces their placeholder texts with translated
 * labels and empty values, and fills both combos. It then registers the fields, turns editing on
 * and loads the given record. showRecord copies a Document2 into the widgets, validateInput checks
 * them, and saveRecord writes them back into a Document2. handleAction reacts to ids 15 and 30,
 * which are the ids bound to the payment-term and document-type combos. A document-type change
 * looks up that type's defaults and pushes them into the parent tabs, and a payment term
 * recomputes the due date from today.
 */
package obviza.editor;

import java.awt.event.ActionEvent;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;

import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Database;
import obviza.core.DateFormats;
import obviza.core.DateUtils;
import obviza.core.Money;
import obviza.dictionary.AddressRecord;
import obviza.dictionary.BankData;
import obviza.dictionary.CashAccount;
import obviza.dictionary.CoPaymentLimit;
import obviza.dictionary.Document2;
import obviza.dictionary.DocumentType;
import obviza.dictionary.HtmlTemplate;
import obviza.dictionary.Logo;
import obviza.dictionary.MailTemplate;
import obviza.dictionary.PaymentMethod;
import obviza.dictionary.ShippingMethod;
import obviza.dictionary.ShippingStatus;
import obviza.dictionary.TableTemplate;
import obviza.dictionary.TextTemplate;
import obviza.dict.CopaymentStore;
import obviza.dict.DocumentTypeStore;
import obviza.dict.TableDispatcher;
import obviza.core.Translator.Messages;
import obviza.table.popup.EntryEditDialog;
import obviza.ui2.FilterBinder;
import obviza.ui2.FormValidator;
import obviza.ui2.Lifecycle;
import obviza.ui2.TabHost;
import obviza.ui2.TabPanel;
import obviza.ui3.CommonUtil;
import obviza.ui3.ComboBoxHelper;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextAreaHelper;
import obviza.ui3.TextFieldHelper;
import obviza.dictionary.ui.DocumentTypePanel;
import obviza.dictionary.ui.DictionaryPanel;

/**
 * Master-data card of a document: number, creation and change dates,
 * document type, internal note, payment term and the document sums.
 */
public class DocumentPanel extends javax.swing.JPanel implements Lifecycle, TabHost {

    /**
     * Static, so all panels share it, and each panel built overwrites it with the translation of
     * "allgemein" in initTexts.
     */
    public static String generalSection;

    /**
     * Supplies translations, date, time and money formats, dialogs and the user profile to every
     * method here.
     */
    AppState context;
    private String userName;
    /**
     * Receives the registration of the editable fields. onDocumentTypeChanged casts it to
     * DocumentTabsPanel2, so it must be that type whenever the document type is changed.
     */
    private TabPanel parentView; // parent tabs

    /**
     * The record the card works on. The constructor sets it, saveRecord replaces it, and
     * validateInput (for its id) and refreshSums read it.
     */
    private DataRow document;

    /**
     * Kept between showRecord and saveRecord so the saved creation time comes from the loaded
     * record, not from any widget.
     */
    private Timestamp createdAt;
    /**
     * Used only for display. saveRecord computes the stored change time itself and does not read
     * this field.
     */
    private Timestamp updatedAt;

    /**
     * False until the constructor has finished and again while onDocumentTypeChanged updates the
     * type combo. display() returns it.
     */
    boolean loaded = false;

    private javax.swing.ButtonGroup buttonGroup;
    private javax.swing.JButton docFolderButton;
    private javax.swing.JButton paymentFolderButton;
    /**
     * Filled from table "dict_zuzahlenbis". Bound to event id 15, so a change here reaches the
     * payment-term branch of handleAction.
     */
    private javax.swing.JComboBox paymentTermCombo;
    /**
     * Filled from table "dict_dokumentenart". Its selection is bound to event id 30, which
     * handleAction treats as a document-type change.
     */
    private javax.swing.JComboBox docTypeCombo;
    private javax.swing.JLabel createdLabel;
    private javax.swing.JLabel shippingLabel;
    /**
     * These four labels are written twice on load, first by refreshDates and then by showRecord
     * from the record's own timestamps.
     */
    private javax.swing.JLabel createdDateLabel;
    private javax.swing.JLabel createdTimeLabel;
    private javax.swing.JLabel updatedDateLabel;
    private javax.swing.JLabel updatedTimeLabel;
    private javax.swing.JLabel payDueLabel;
    private javax.swing.JLabel subjectLabel;
    private javax.swing.JLabel totalLabel;
    private javax.swing.JLabel vatTotalLabel;
    private javax.swing.JLabel updatedLabel;
    private javax.swing.JLabel creatorLabel;
    private javax.swing.JLabel lastEditorLabel;
    private javax.swing.JLabel numberLabel;
    private javax.swing.JLabel dateLabel;
    private javax.swing.JLabel docTypeLabel;
    private javax.swing.JLabel internalNoteLabel;
    private javax.swing.JLabel grossLabel;
    private javax.swing.JLabel vatLabel;
    private javax.swing.JLabel netLabel;
    private javax.swing.JPanel masterDataPanel;
    private javax.swing.JPanel totalsPanel;
    private javax.swing.JPanel contentPanel;
    private javax.swing.JPanel paymentPanel;
    private javax.swing.JPanel sidePanel;
    private javax.swing.JPanel masterDataWrapper;
    private javax.swing.JScrollPane noteScrollPane;
    private javax.swing.JTextArea noteArea;
    private javax.swing.JTextField numberField;
    private javax.swing.JTextField creatorField;
    private javax.swing.JTextField lastEditorField;
    private javax.swing.JTextField dateField;
    private javax.swing.JTextField payDueField;
    private javax.swing.JTextField subjectField;
    /**
     * The six money fields are display-only: showRecord and refreshSums fill them, and saveRecord
     * never copies them back.
     */
    private javax.swing.JTextField grossField;
    private javax.swing.JTextField vatField;
    private javax.swing.JTextField netField;
    private javax.swing.JTextField totalField;
    private javax.swing.JTextField vatTotalField;
    private javax.swing.JTextField shippingField;

    /**
     * The order matters. initComponents must create the widgets before anything touches them. The
     * fields are assigned before initTexts because it reads context, and registerFields needs
     * parentView. showRecord runs last so the record overwrites the cleared values, and loaded
     * becomes true only after all of that.
     */
    public DocumentPanel(AppState context, String userName, TabPanel parentView, DataRow document) {

        // Every widget field is null until this runs, so no other setup step can come before it.
        initComponents();

        this.context = context;
        this.userName = userName;
        this.parentView = parentView;

        this.document = document;

        // Clears the designer placeholders and fills the combos, which showRecord then selects
        // from.
        initTexts();
        registerFields();
        // Enables only the user-editable widgets. The read-only fields set in initTexts are not
        // touched by setEditable.
        setEditable(true);
        // The same object is also held in this.document, so showRecord's two sources of timestamps
        // start out identical.
        showRecord(document);
        loaded = true;
    }

    /**
     * Sets the translated titles and labels, gives both timestamps a provisional "now", caps text
     * lengths, and clears placeholder values. It then applies cursors and button styles, locks the
     * view-only fields and finally loads both combos from their dictionary tables.
     */
    private void initTexts() {

        // Written before any label so other code reading the shared static sees this panel's
        // translation.
        generalSection = context.translate("allgemein");

        ((TitledBorder) masterDataPanel.getBorder()).setTitle(context.translate("stammdaten"));
        // The first labels use the context translator, and the later ones from the date row on use
        // Messages.get.
        createdLabel.setText(context.translate("createdt") + ":");
        creatorLabel.setText(context.translate("ersteller") + ":");
        updatedLabel.setText(context.translate("geaendert") + ":");
        lastEditorLabel.setText(context.translate("letzter_bearbeiter") + ":");
        numberLabel.setText(context.translate("nummer") + ":");
        dateLabel.setText(Messages.get("datum") + ":");
        docTypeLabel.setText(Messages.get("dokumentenart") + ":");
        subjectLabel.setText(Messages.get("betreff") + ":");
        internalNoteLabel.setText(Messages.get("interne_notiz") + ":");

        ((TitledBorder) paymentPanel.getBorder()).setTitle(Messages.get("status"));
        payDueLabel.setText(Messages.get("zu_zahlen_bis") + ":");

        ((TitledBorder) totalsPanel.getBorder()).setTitle(Messages.get("summen"));
        totalLabel.setText(Messages.get("gesamt") + ":");
        vatTotalLabel.setText(Messages.get("ust.-gesamt") + ":");
        shippingLabel.setText(Messages.get("versand") + ":");
        grossLabel.setText(Messages.get("brutto") + ":");
        vatLabel.setText(Messages.get("ust.") + ":");
        netLabel.setText(Messages.get("netto") + ":");

        // created Timestamp
        createdAt = new Timestamp(System.currentTimeMillis());
        // Both fields point to the same Timestamp until showRecord replaces them, so a card shows
        // identical creation and change times before a record is loaded.
        updatedAt = createdAt;
        // Displays the provisional times right away. showRecord replaces them moments later in the
        // constructor.
        refreshDates();

        // Most text widgets accept up to 100 characters. The three totals fields on the left of
        // the sums panel are capped at 23.
        TextFieldHelper.setMaxLength(numberField,       100);
        TextFieldHelper.setMaxLength(subjectField,      100);
        TextFieldHelper.setMaxLength(creatorField,      100);
        TextFieldHelper.setMaxLength(lastEditorField,   100);
        TextFieldHelper.setMaxLength(dateField,         100);
        TextAreaHelper.setMaxLength(noteArea,           100);
        TextFieldHelper.setMaxLength(payDueField,       100);
        TextFieldHelper.setMaxLength(grossField,        100);
        TextFieldHelper.setMaxLength(vatField,          100);
        TextFieldHelper.setMaxLength(netField,          100);
        TextFieldHelper.setMaxLength(totalField,        23);
        TextFieldHelper.setMaxLength(vatTotalField,     23);
        TextFieldHelper.setMaxLength(shippingField,     23);

        // Removes designer texts such as "jTextField1" so a record with empty values does not show
        // placeholders.
        numberField.setText("");
        subjectField.setText("");
        creatorField.setText("");
        lastEditorField.setText("");
        dateField.setText("");
        // removeAllItems drops the designer entries "Item 1" to "Item 4". The combo is refilled
        // from its table at the end of this method.
        docTypeCombo.removeAllItems();
        noteArea.setText("");
        payDueField.setText("");        
        paymentTermCombo.removeAllItems();
        grossField.setText("");
        vatField.setText("");
        netField.setText("");
        totalField.setText("");
        vatTotalField.setText("");
        shippingField.setText("");

        ComponentStyler.setDefaultCursor(numberField);
        ComponentStyler.setDefaultCursor(subjectField);
        ComponentStyler.setDefaultCursor(creatorField);
        ComponentStyler.setDefaultCursor(lastEditorField);
        ComponentStyler.setDefaultCursor(dateField);
        ComponentStyler.setDefaultCursor(docTypeCombo);
        // Style variant 1 is applied, and the designer text ("6" or "7") is cleared, so each
        // folder button shows only its icon.
        ComponentStyler.applyButtonStyleVariant(docFolderButton, 1);
        docFolderButton.setText("");
        ComponentStyler.setDefaultCursor(noteArea);
        ComponentStyler.setDefaultCursor(payDueField);
        ComponentStyler.setDefaultCursor(paymentTermCombo);
        ComponentStyler.applyButtonStyleVariant(paymentFolderButton, 1);
        paymentFolderButton.setText("");
        ComponentStyler.setDefaultCursor(grossField);
        ComponentStyler.setDefaultCursor(vatField);
        ComponentStyler.setDefaultCursor(netField);
        ComponentStyler.setDefaultCursor(totalField);
        ComponentStyler.setDefaultCursor(vatTotalField);
        ComponentStyler.setDefaultCursor(shippingField);

        // fields for view only
        TextFieldHelper.setEditableState(creatorField, false);
        TextFieldHelper.setEditableState(lastEditorField, false);
        TextFieldHelper.setEditableState(grossField, false);
        TextFieldHelper.setEditableState(vatField, false);
        TextFieldHelper.setEditableState(netField, false);
        TextFieldHelper.setEditableState(totalField, false);
        TextFieldHelper.setEditableState(vatTotalField, false);
        TextFieldHelper.setEditableState(shippingField, false);

        // load comboboxes
        TableDispatcher.fillComboBox(docTypeCombo,      "dict_dokumentenart");
        TableDispatcher.fillComboBox(paymentTermCombo,  "dict_zuzahlenbis");
    }

    /**
     * Fills every widget from a record that must be a Document2, or the cast throws
     * ClassCastException. It first takes createdAt and updatedAt from the panel's current document
     * and shows them with refreshDates. It then rewrites the four date and time labels from
     * record's own timestamps using the default patterns.
     */
    public void showRecord(DataRow record) {

        createdAt = ((Document2)document).getCreatedAtTimestamp();
        updatedAt = ((Document2)document).getUpdatedAtTimestamp();
        refreshDates();

        Document2 doc = (Document2) record;
        createdDateLabel.setText(DateUtils.formatDefaultPattern(doc.getCreatedAtTimestamp()));
        createdTimeLabel.setText(DateFormats.formatTime(doc.getCreatedAtTimestamp()));
        updatedDateLabel.setText(DateUtils.formatDefaultPattern(doc.getUpdatedAtTimestamp()));
        updatedTimeLabel.setText(DateFormats.formatTime(doc.getUpdatedAtTimestamp()));

        // Number, creator and last editor are copied as plain strings. The last two are read-only
        // and change only through saveRecord.
        numberField.setText(doc.getObjectNumber());
        creatorField.setText(doc.getCreatedBy());
        lastEditorField.setText(doc.getUpdatedBy());

        // Dates are rendered with the context's date format, the same one saveRecord uses to parse
        // them back.
        dateField.setText(DateUtils.formatDate(context, doc.getDate()));
        // The stored kind is handed to CommonUtil.selectOrAddItem, so the combo shows the record's
        // value by name.
        CommonUtil.selectOrAddItem(doc.getDocumentKind(), docTypeCombo);
        subjectField.setText(doc.getSubject());

        noteArea.setText(doc.getInternalNote());

        payDueField.setText(DateUtils.formatDate(context, doc.getPaymentDueDate()));
        // The payment term is matched by its text, and handleAction's case 15 later looks it up
        // again by that same text.
        CommonUtil.selectOrAddItem(doc.getPaymentStatus(), paymentTermCombo);

        // Each sum goes through Money.formatMoney with the context. validateInput later requires
        // the gross, VAT and net strings produced here to read as numbers.
        grossField.setText(Money.formatMoney(context, doc.getGrossSum()));
        vatField.setText(Money.formatMoney(context, doc.getVatSum()));
        netField.setText(Money.formatMoney(context, doc.getNetSum()));
        totalField.setText(Money.formatMoney(context, doc.getTotalGross()));
        vatTotalField.setText(Money.formatMoney(context, doc.getTotalVat()));
        shippingField.setText(Money.formatMoney(context, doc.getShippingPrice()));
    }

    /**
     * Makes the given record current and writes the card into it. The creation time always comes
     * from createdAt, and the change time depends on whether the record is new. The text fields
     * and both combos are then copied over, while the six money fields are not.
     */
    public void saveRecord(DataRow document) {

        this.document = document;
        Document2 doc = (Document2) this.document;
        doc.setCreatedAt(createdAt);                
        // An id of 0 marks a record not yet stored. For example, a new document gets updatedAt
        // equal to createdAt, so both label rows match.
        if (doc.getId() == 0) {
            doc.setUpdatedAt(createdAt);
        } else {
            doc.setUpdatedAt(new Timestamp(System.currentTimeMillis()));
            // The last-editor field is filled from context.getProfile().persist() before the copy
            // at the setUpdatedBy call below, so the new editor name is the one saved. Reversing
            // these steps would store the previous editor.
            lastEditorField.setText(context.getProfile().persist());
            // Only stored records refresh the change labels here. A new record keeps the labels
            // that showRecord set.
            updatedDateLabel.setText(DateUtils.formatDefaultPattern(doc.getUpdatedAt()));
            updatedTimeLabel.setText(DateFormats.formatTime(doc.getUpdatedAt()));
        }

        // copy the field values into the document
        doc.setObjectNumber(numberField.getText());
        doc.setCreatedBy(creatorField.getText());
        doc.setUpdatedBy(lastEditorField.getText());

        // Parsed with the context's date format. The text must match what formatDate produced, and
        // validateInput checks the date field first.
        doc.setDate(DateUtils.parseDateWith(context, dateField.getText()));
        doc.setDocumentKind(CommonUtil.getComboBoxText(docTypeCombo));
        doc.setSubject(subjectField.getText());

        doc.setInternalNote(noteArea.getText());

        doc.setPaymentDueDate(DateUtils.parseDateWith(context, payDueField.getText()));
        // The combo text is stored as is, the same text case 15 uses to look the term up.
        doc.setPaymentStatus(CommonUtil.getComboBoxText(paymentTermCombo));
    }

    /**
     * Collects every failed check in one FormValidator and shows them together, returning false if
     * any failed. A database error in the duplicate check returns false at once, before the
     * remaining checks run.
     */
    public boolean validateInput() {
        FormValidator formValidator = new FormValidator(context);
        // The number is the only field required to be non-empty.
        formValidator.requireNotEmpty(numberField, context.translate("nummer"));
        
        // check that the number is not taken yet
        try {
            // The current document's id is passed along with the number. A database failure is
            // shown and the number is rejected.
            if (Database.isNumberTaken("dokument", numberField.getText(), document.getId()))
                formValidator.addDuplicateError();
        } catch (AppException e) {
            context.showException(e);
            return false;
        }
        
        // Only the document date is checked as a date. The due date field gets no check here.
        formValidator.requireDate(dateField, "datum");
        
        // The read-only sums are checked as numbers, so their formatted text must parse back. A
        // failure here is reported along with any others.
        formValidator.requireNumber(grossField, "Summe Brutto");
        formValidator.requireNumber(vatField, "Summe Umsatzsteuer");
        formValidator.requireNumber(netField, "Summe Netto");
                
        // All collected messages are shown in one go, so the user sees every problem at once.
        if (formValidator.hasErrors()) {
            formValidator.showErrors();
            return false;
        }
        return true;
    }
  
    /**
     * Binds the nine editable widgets to the parent view with id 00 (an octal literal, equal to
     * 0). The payment-term combo and the document-type selection are bound to this panel with ids
     * 15 and 30, the ids handleAction handles.
     */
    private void registerFields() {

        FilterBinder.register(parentView, numberField,            00);
        FilterBinder.register(parentView, creatorField,           00);
        FilterBinder.register(parentView, lastEditorField,        00);
        FilterBinder.register(parentView, dateField,              00);
        FilterBinder.register(parentView, docTypeCombo,           00);
        FilterBinder.register(parentView, noteArea,               00);
        FilterBinder.register(parentView, payDueField,            00);
        FilterBinder.register(parentView, paymentTermCombo,       00);
        FilterBinder.register(parentView, subjectField,           00);
        // The payment-term combo is registered twice, once to the parent with 0 and once to this
        // panel with 15.
        FilterBinder.register(this, paymentTermCombo,      15);
        FilterBinder.registerSelection(this, docTypeCombo, 30);

    }

    /**
     * Dispatches the ids bound in registerFields. Ids 21, 20 and 1 are accepted and ignored, and
     * any other unlisted id falls through the switch with no effect.
     */
    @Override
    public void handleAction(int eventId)
    {
        switch (eventId) {
            case 21:
            case 20:
            case 1:
                break;
            case 15:
                // payment term has changed
                String zzStr = CommonUtil.getComboBoxText(paymentTermCombo);
                try {
                    applyPaymentTerm(CopaymentStore.findByName(zzStr));
                } catch (AppException e) {
                    // A lookup failure is shown to the user, and the combo keeps its new text
                    // while the due date stays as it was.
                    context.showException(e);
                }
                break;
            case 30:
                // document type has changed
                String dt = CommonUtil.getComboBoxText(docTypeCombo);
                if (dt.isEmpty()) {
                }
                try {
                    onDocumentTypeChanged(DocumentTypeStore.findByName(dt));
                } catch (AppException e) {
                    context.showException(e);
                }
                break;
        }
    }

    /**
     * Turns editing on or off for number, subject, date, note and due date. Each combo is enabled
     * together with its folder button, so a locked card also blocks the pickers.
     */
    public void setEditable(boolean editable) {

        TextFieldHelper.setEditableState(numberField, editable);
        TextFieldHelper.setEditableState(subjectField, editable);
        TextFieldHelper.setEditableState(dateField, editable);

        ComboBoxHelper.setComboBoxAndButtonEnabled(docTypeCombo, docFolderButton, editable);

        TextAreaHelper.setEditableState(noteArea, editable);

        TextFieldHelper.setEditableState(payDueField, editable);
        ComboBoxHelper.setComboBoxAndButtonEnabled(paymentTermCombo, paymentFolderButton, editable);
    }

    /**
     * Creates every widget with designer placeholder texts that initTexts later replaces. It
     * splits the card into two equal columns: master data on the left, and payment above sums on
     * the right.
     */
    private void initComponents() {

        buttonGroup = new javax.swing.ButtonGroup();
        contentPanel = new javax.swing.JPanel();
        masterDataWrapper = new javax.swing.JPanel();
        masterDataPanel = new javax.swing.JPanel();
        createdLabel = new javax.swing.JLabel();
        updatedLabel = new javax.swing.JLabel();
        numberLabel = new javax.swing.JLabel();
        createdDateLabel = new javax.swing.JLabel();
        createdTimeLabel = new javax.swing.JLabel();
        updatedDateLabel = new javax.swing.JLabel();
        updatedTimeLabel = new javax.swing.JLabel();
        numberField = new javax.swing.JTextField();
        dateLabel = new javax.swing.JLabel();
        creatorLabel = new javax.swing.JLabel();
        creatorField = new javax.swing.JTextField();
        lastEditorLabel = new javax.swing.JLabel();
        lastEditorField = new javax.swing.JTextField();
        dateField = new javax.swing.JTextField();
        docTypeLabel = new javax.swing.JLabel();
        docTypeCombo = new javax.swing.JComboBox<>();
        docFolderButton = new javax.swing.JButton();
        internalNoteLabel = new javax.swing.JLabel();
        noteScrollPane = new javax.swing.JScrollPane();
        noteArea = new javax.swing.JTextArea();
        subjectLabel = new javax.swing.JLabel();
        subjectField = new javax.swing.JTextField();
        sidePanel = new javax.swing.JPanel();
        paymentPanel = new javax.swing.JPanel();
        payDueField = new javax.swing.JTextField();
        paymentTermCombo = new javax.swing.JComboBox<>();
        paymentFolderButton = new javax.swing.JButton();
        payDueLabel = new javax.swing.JLabel();
        totalsPanel = new javax.swing.JPanel();
        totalLabel = new javax.swing.JLabel();
        totalField = new javax.swing.JTextField();
        vatTotalLabel = new javax.swing.JLabel();
        vatTotalField = new javax.swing.JTextField();
        grossLabel = new javax.swing.JLabel();
        grossField = new javax.swing.JTextField();
        vatLabel = new javax.swing.JLabel();
        vatField = new javax.swing.JTextField();
        netLabel = new javax.swing.JLabel();
        netField = new javax.swing.JTextField();
        shippingLabel = new javax.swing.JLabel();
        shippingField = new javax.swing.JTextField();

        // One row and two columns give the master-data wrapper and the side panel equal widths.
        contentPanel.setLayout(new java.awt.GridLayout(1, 2));

        masterDataPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Stammdaten"));

        createdLabel.setText("createdt:");

        updatedLabel.setText("updatedt:");

        numberLabel.setText("Nummer:");

        createdDateLabel.setText("jLabel101");

        createdTimeLabel.setText("jLabel102");

        updatedDateLabel.setText("jLabel103");

        updatedTimeLabel.setText("jLabel104");

        numberField.setText("jTextField1");

        dateLabel.setText("Datum:");

        creatorLabel.setText("Ersteller:");

        creatorField.setText("jTextField14");

        lastEditorLabel.setText("Letzter Bearbeiter:");

        lastEditorField.setText("jTextField15");

        dateField.setText("jTextField16");

        docTypeLabel.setText("Dokumentenart:");

        docTypeCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        // The icon is loaded from the class path. If the resource is absent, getResource returns
        // null and the ImageIcon constructor throws NullPointerException while the panel is built.
        docFolderButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/folder16.png"))); // NOI18N
        docFolderButton.setText("6");
        // The listener is given this panel, and its own code decides what the click triggers.
        docFolderButton.addActionListener(new DetailsActionListener(this));

        internalNoteLabel.setText("Interne Notiz:");

        noteArea.setColumns(20);
        noteArea.setFont(javax.swing.UIManager.getFont("TextField.font")); // NOI18N
        noteArea.setRows(1);
        noteArea.setTabSize(1);
        noteScrollPane.setViewportView(noteArea);

        subjectLabel.setText("Betreff:");

        subjectField.setText("jTextField3");

        javax.swing.GroupLayout masterDataLayout = new javax.swing.GroupLayout(masterDataPanel);
        masterDataPanel.setLayout(masterDataLayout);
        // Labels form a right-aligned column. Fields fill the second column, with the type combo
        // sized from 0 to a preferred 249 pixels so it can shrink next to its button.
        masterDataLayout.setHorizontalGroup(
            masterDataLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(masterDataLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(masterDataLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(internalNoteLabel)
                    .addComponent(docTypeLabel)
                    .addComponent(dateLabel)
                    .addComponent(creatorLabel)
                    .addComponent(createdLabel)
                    .addComponent(updatedLabel)
                    .addComponent(lastEditorLabel)
                    .addComponent(numberLabel)
                    .addComponent(subjectLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(masterDataLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(creatorField)
                    .addComponent(lastEditorField)
                    .addComponent(numberField)
                    .addGroup(masterDataLayout.createSequentialGroup()
                        .addComponent(docTypeCombo, 0, 249, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(docFolderButton))
                    .addComponent(noteScrollPane)
                    .addGroup(masterDataLayout.createSequentialGroup()
                        .addGroup(masterDataLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(masterDataLayout.createSequentialGroup()
                                .addComponent(createdDateLabel)
                                .addGap(18, 18, 18)
                                .addComponent(createdTimeLabel))
                            .addGroup(masterDataLayout.createSequentialGroup()
                                .addComponent(updatedDateLabel)
                                .addGap(18, 18, 18)
                                .addComponent(updatedTimeLabel))
                            .addComponent(dateField, javax.swing.GroupLayout.PREFERRED_SIZE, 105, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addComponent(subjectField))
                .addContainerGap())
        );
        // Rows run top to bottom: created, creator, changed, last editor, number, date, type,
        // subject and note. The note area takes the remaining height from a preferred 111 pixels.
        masterDataLayout.setVerticalGroup(
            masterDataLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(masterDataLayout.createSequentialGroup()
                .addGap(16, 16, 16)
                .addGroup(masterDataLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(createdLabel)
                    .addComponent(createdDateLabel)
                    .addComponent(createdTimeLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(masterDataLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(creatorLabel)
                    .addComponent(creatorField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(masterDataLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(updatedLabel)
                    .addComponent(updatedDateLabel)
                    .addComponent(updatedTimeLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(masterDataLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lastEditorLabel)
                    .addComponent(lastEditorField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(masterDataLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(numberLabel)
                    .addComponent(numberField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(masterDataLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(dateLabel)
                    .addComponent(dateField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(masterDataLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(docTypeCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(docFolderButton)
                    .addComponent(docTypeLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(masterDataLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(subjectField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(subjectLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(masterDataLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(masterDataLayout.createSequentialGroup()
                        .addComponent(internalNoteLabel)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(masterDataLayout.createSequentialGroup()
                        .addComponent(noteScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 111, Short.MAX_VALUE)
                        .addContainerGap())))
        );

        // Wraps the titled panel in container gaps so it does not touch the grid cell's edges.
        javax.swing.GroupLayout masterDataWrapperLayout = new javax.swing.GroupLayout(masterDataWrapper);
        masterDataWrapper.setLayout(masterDataWrapperLayout);
        masterDataWrapperLayout.setHorizontalGroup(
            masterDataWrapperLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(masterDataWrapperLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(masterDataPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        masterDataWrapperLayout.setVerticalGroup(
            masterDataWrapperLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(masterDataWrapperLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(masterDataPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Added first, so it lands in the left cell of the grid.
        contentPanel.add(masterDataWrapper);

        // The designer title "Zahlung" is replaced by the translation of "status" in initTexts.
        paymentPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Zahlung"));

        payDueField.setText("jTextField2");

        paymentTermCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        paymentFolderButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/folder16.png"))); // NOI18N
        paymentFolderButton.setText("7");
        // This listener also receives the panel, as the document-type button's listener does.
        paymentFolderButton.addActionListener(new SummaryActionListener(this));

        payDueLabel.setText("Zu zahlen bis:");

        javax.swing.GroupLayout paymentLayout = new javax.swing.GroupLayout(paymentPanel);
        paymentPanel.setLayout(paymentLayout);
        // Label, a due-date field fixed at 100 pixels, the combo and its button sit in one row,
        // with a trailing gap of at least 92 pixels.
        paymentLayout.setHorizontalGroup(
            paymentLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(paymentLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(payDueLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(payDueField, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(paymentTermCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(paymentFolderButton)
                .addContainerGap(92, Short.MAX_VALUE))
        );
        paymentLayout.setVerticalGroup(
            paymentLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(paymentLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(paymentLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(payDueField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(paymentTermCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(paymentFolderButton)
                    .addComponent(payDueLabel))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The title is replaced by the translation of "summen" in initTexts.
        totalsPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Summen"));

        totalLabel.setText("Gesamt:");

        totalField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        totalField.setText("jTextField7");

        vatTotalLabel.setText("USt.-Gesamt:");

        vatTotalField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        vatTotalField.setText("jTextField8");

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

        // Two label and field pairs side by side: total, VAT total and shipping on the left,
        // gross, VAT and net on the right, 18 pixels apart.
        javax.swing.GroupLayout totalsLayout = new javax.swing.GroupLayout(totalsPanel);
        totalsPanel.setLayout(totalsLayout);
        totalsLayout.setHorizontalGroup(
            totalsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(totalsLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(totalsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(shippingLabel)
                    .addComponent(vatTotalLabel)
                    .addComponent(totalLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(totalsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(shippingField, javax.swing.GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE)
                    .addComponent(totalField, javax.swing.GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE)
                    .addComponent(vatTotalField))
                .addGap(18, 18, 18)
                .addGroup(totalsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(grossLabel, javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(vatLabel, javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(netLabel, javax.swing.GroupLayout.Alignment.TRAILING))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(totalsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(grossField, javax.swing.GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE)
                    .addComponent(vatField)
                    .addComponent(netField))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Three baseline rows pair total with gross, VAT total with VAT, and net with shipping. A
        // bottom gap of at least 203 pixels keeps the rows near the top.
        totalsLayout.setVerticalGroup(
            totalsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(totalsLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(totalsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(totalLabel)
                    .addComponent(totalField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(grossLabel)
                    .addComponent(grossField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(totalsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(vatTotalLabel)
                    .addComponent(vatTotalField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(vatLabel)
                    .addComponent(vatField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(totalsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(netLabel)
                    .addComponent(netField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(shippingLabel)
                    .addComponent(shippingField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(203, Short.MAX_VALUE))
        );

        // Payment keeps its preferred height, and the sums panel stretches to fill the rest of the
        // column.
        javax.swing.GroupLayout sideLayout = new javax.swing.GroupLayout(sidePanel);
        sidePanel.setLayout(sideLayout);
        sideLayout.setHorizontalGroup(
            sideLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(sideLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(sideLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(paymentPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(totalsPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        sideLayout.setVerticalGroup(
            sideLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(sideLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(paymentPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(totalsPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Added second, so it fills the right cell of the grid.
        contentPanel.add(sidePanel);

        // The content panel fills the card, with a preferred width of 1041 pixels.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(contentPanel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 1041, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(contentPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }

    /**
     * Opens the document-type picker.
     */
    void onPickDocument(ActionEvent e) {
        // Builds a single-selection document-type list inside an EntryEditDialog whose result goes
        // to a DocumentResultHandler bound to this panel. The list gets the dialog reference
        // before display so it can work with it, and the card is repainted after display returns.
        DocumentTypePanel descr = new DocumentTypePanel(context);
        descr.setMode(ListSelectionModel.SINGLE_SELECTION);

        EntryEditDialog dialog = new EntryEditDialog(context, descr, new DocumentResultHandler(this));
        descr.setDialog(dialog);
        dialog.setWidth(650);
        dialog.display();
        this.repaint();

    }

    /**
     * Applies the defaults of the chosen document type to this card and
     * to the other tabs of the parent view.
     */
    void onDocumentTypeChanged(DocumentType type) {

        // Shows a fixed German notice before any change, then clears loaded so display() reports
        // false while the combo is set to the new type's name.
        context.showMessageDialog("Alle Daten werden entsprechend der neuen Dokumentenart aktualisiert.", "Information");
        loaded = false;

        CommonUtil.selectOrAddItem(type.getName(), docTypeCombo);

        loaded = true;

        try {
            // Each default is looked up through DocumentBuilder2 and pushed into the parent tabs
            // in a fixed order. The first AppException stops the rest, while tabs already updated
            // keep their new values.
            TextTemplate textTemplate = DocumentBuilder2.findTextTemplate(type);
            ((DocumentTabsPanel2)this.parentView).displayTextTemplate(textTemplate);

            MailTemplate mailTemplate = DocumentBuilder2.findSignature(type);
            ((DocumentTabsPanel2)this.parentView).displayMailTemplate(mailTemplate);

            CashAccount cashAccount = DocumentBuilder2.findCashAccount(type);
            ((DocumentTabsPanel2)this.parentView).displayCashAccount(cashAccount);

            // The payment condition is applied to this card, not to the parent, and recomputes the
            // due date from today. A null condition leaves both untouched.
            applyPaymentTerm(DocumentBuilder2.findPaymentCondition(type));

            PaymentMethod paymentMethod = DocumentBuilder2.findPaymentMethod(type);
            ((DocumentTabsPanel2)this.parentView).displayPaymentMethod(paymentMethod);

            BankData bankData = DocumentBuilder2.findBankData(type);
            ((DocumentTabsPanel2)this.parentView).displayBankData(bankData);

            // The purpose is read straight from the type with no lookup, so it cannot raise
            // AppException.
            String purpose = type.getPurpose();
            ((DocumentTabsPanel2)this.parentView).displayPurpose(purpose);

            ShippingStatus shippingStatus = DocumentBuilder2.findShippingStatus(type);
            ((DocumentTabsPanel2)this.parentView).displayShippingStatus(shippingStatus);

            ShippingMethod shippingMethod = DocumentBuilder2.findShippingMethod(type);
            ((DocumentTabsPanel2)this.parentView).displayShippingMethod(shippingMethod);

            HtmlTemplate htmlTemplate = DocumentBuilder2.findHtmlTemplate(type);
            ((DocumentTabsPanel2)this.parentView).displayHtmlTemplate(htmlTemplate);

            Logo logo = DocumentBuilder2.findLogo(type);
            ((DocumentTabsPanel2)this.parentView).displayLogo(logo);

            AddressRecord address = DocumentBuilder2.findAddress(type);
            ((DocumentTabsPanel2)this.parentView).displayOwnAddress(address);

            TableTemplate footer = DocumentBuilder2.findFooter(type);
            ((DocumentTabsPanel2)this.parentView).displayFooter(footer);
        } catch (AppException ex) {
            // Only the failing lookup's error is shown, and the changes made before it remain in
            // place.
            context.showException(ex);
        }

    }

    /**
     * Opens the payment-term picker.
     */
    void onPickPayment(ActionEvent e) {
        // Works like onPickDocument but lists dictionary entries. The chosen item goes to an
        // ItemResultHandler bound to this panel, in a 650 pixel wide dialog.
        DictionaryPanel descr = new DictionaryPanel(context);
        descr.setMode(ListSelectionModel.SINGLE_SELECTION);

        EntryEditDialog dialog = new EntryEditDialog(context, descr, new ItemResultHandler(this));
        descr.setDialog(dialog);
        dialog.setWidth(650);
        dialog.display();
        this.repaint();

    }
    
    /**
     * Selects the payment term and computes the due date from it.
     */
    void applyPaymentTerm(CoPaymentLimit result) {

        // A null term changes nothing: the combo and due date stay as they were.
        if (result == null)
            return;

        // Selects the term by its description, the same text case 15 uses to look it up again.
        CommonUtil.selectOrAddItem(result.getDescription(), paymentTermCombo);

        // calculate date
        Date date = DateUtils.today();
        if (result.getUnitId() == 1) {
            date = DateUtils.shiftDate(DateUtils.today(), Calendar.DATE, result.getAmount());
        } else if (result.getUnitId() == 2) {
            date = DateUtils.shiftDate(DateUtils.today(), Calendar.DATE, result.getAmount() * 7);
        } else if (result.getUnitId() == 3) {
            date = DateUtils.shiftDate(DateUtils.today(), Calendar.MONTH, result.getAmount());
        } else if (result.getUnitId() == 4) {
            date = DateUtils.shiftDate(DateUtils.today(), Calendar.YEAR, result.getAmount());
        }
        
        // due date
        payDueField.setText(DateUtils.formatDate(context, date));
    }
    
    /**
     * Shows createdAt and updatedAt with the context's date pattern and time format. Both must be
     * set before it is called.
     */
    private void refreshDates() {
        createdDateLabel.setText(DateUtils.formatDatePattern(context, createdAt));
        createdTimeLabel.setText(DateFormats.formatWithPattern(context.getTimeFormat(), createdAt));
        updatedDateLabel.setText(DateUtils.formatDatePattern(context, updatedAt));
        updatedTimeLabel.setText(DateFormats.formatWithPattern(context.getTimeFormat(), updatedAt));
    }

    /**
     * Reports whether loading finished. It is false during construction and during a document-type
     * change.
     */
    @Override
    public boolean display() {
        // true once the panel has finished loading
        return loaded;
    }

    @Override
    public void showBusy() {
    }

    @Override
    public void hideBusy() {
    }

    /**
     * Re-reads the six sums from the current document and formats them like showRecord. The
     * document is the only source of these values, because the fields are read-only and never
     * saved back.
     */
    public void refreshSums() {
        Document2 doc = (Document2) document;
        grossField.setText(Money.formatMoney(context, doc.getGrossSum()));
        vatField.setText(Money.formatMoney(context, doc.getVatSum()));
        netField.setText(Money.formatMoney(context, doc.getNetSum()));
        totalField.setText(Money.formatMoney(context, doc.getTotalGross()));
        vatTotalField.setText(Money.formatMoney(context, doc.getTotalVat()));
        shippingField.setText(Money.formatMoney(context, doc.getShippingPrice()));        
    }
}
