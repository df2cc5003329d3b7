/*
 * Modal dialog that derives a new invoice or document from an existing invoice or document. The
 * constructor first builds the Swing form. It then replaces the design-time labels with translated
 * text, fills the template fields from the source row and registers the combos with FilterBinder
 * under ids 1 to 3. Those are the same ids handleAction dispatches on to switch the target radio
 * or toggle manual numbering. The Create button, or action id 0, runs saveDocument. It picks one
 * of four copy or conversion routes from the source's class and the selected radio, opens the
 * result in the session and hides the dialog.
 */
package obviza.invoice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Translator;
import obviza.dict.DocumentNumberer;
import obviza.dict.DocumentTypeStore;
import obviza.dict.InvoiceNumberer;
import obviza.dict.InvoiceTypeDao;
import obviza.dict.TableDispatcher;
import obviza.dictionary.Document2;
import obviza.dictionary.DocumentType;
import obviza.dictionary.Invoice;
import obviza.dictionary.InvoiceType;
import obviza.editor.DocumentBuilder2;
import obviza.invoice.ui.InvoiceFactory;
import obviza.table.popup.DialogUtils;
import obviza.table.popup.EntryEditDialog;
import obviza.ui2.FilterBinder;
import obviza.ui2.ListenerCallbacks;
import obviza.ui2.TabHost;
import obviza.ui3.CommonUtil;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFieldHelper;
import obviza.invoicetext.ui.InvoiceTypePanel;
import obviza.dictionary.ui.DocumentTypePanel;

/**
 * As a TabHost it exposes handleAction, keyed by integer ids, and display, which only reports
 * whether construction finished.
 */
public class NewDocumentDialog extends JDialog implements TabHost {

    /**
     * Shared application state, assigned in the constructor before populateTexts, which needs it
     * for app.translate.
     */
    AppState app;
    /**
     * The invoice or document the new one is derived from. A row of any other class, or null,
     * leaves the template fields empty and makes saveDocument create nothing.
     */
    private DataRow source;
    private ListenerCallbacks listener;
    /**
     * Becomes true only as the last constructor step and is what display() returns.
     */
    boolean initialized=false;

    private ButtonGroup typeGroup;
    private JButton invoiceSelectButton;
    private JButton documentSelectButton;
    private JButton cancelButton;
    private JButton createButton;
    private JCheckBox copyCustomersCheckBox;
    /**
     * Of all the widgets, only the two type combos are package-private, so classes in this package
     * can read or change the type selection.
     */
    JComboBox invoiceTypeCombo;
    JComboBox documentTypeCombo;
    /**
     * Index 0 means automatic numbering and index 1 manual. handleAction(3) and saveDocument both
     * test for index 1, so the item order set in populateTexts must be kept.
     */
    private JComboBox numberingCombo;
    private JLabel numberingLabel;
    private JLabel numberLabel;
    private JLabel descriptionLabel;
    private JPanel templatePanel;
    private JPanel newDocumentPanel;
    private JPanel optionsPanel;
    private JRadioButton invoiceRadio;
    private JRadioButton documentRadio;
    private JTextField numberField;
    private JTextField descriptionField;
    /**
     * Holds the manual number and is editable only while manual numbering is selected.
     */
    private JTextField customNumberField;

    /**
     * Creates new form NewDocumentDialog
     */
    public NewDocumentDialog(DataRow source, ListenerCallbacks listener) throws AppException {
        // The parent is the application frame, and true makes the dialog modal, blocking input to
        // other windows while it is shown.
        super(AppState.getInstance().getFrame(), true);

        // Creates every widget and packs the dialog; all later steps dereference these fields, so
        // this call must come first.
        initComponents();

        DialogUtils.addEscapeClose(this);
        // Runs after pack() in initComponents has set the dialog's size.
        DialogUtils.centerDialog(this);

        app = AppState.getInstance();
        this.source = source;
        this.listener = listener;

        // populateTexts clears numberField and descriptionField, so fillFromSource has to run
        // after it or its values would be wiped.
        populateTexts();
        fillFromSource();

        // Binding happens only after both type combos have been filled from the dictionary and
        // preselected.
        registerComboIds();

        initialized = true;
    }

    /**
     * Replaces the design-time texts from initComponents with translated ones, resets and locks
     * the text fields, and styles the widgets. It then fills the two type combos from their
     * dictionary tables, preselecting each default type when one is found.
     */
    private void populateTexts() throws AppException {

        setTitle(Translator.Messages.getString("neues_dokument"));

        ((TitledBorder)this.templatePanel.getBorder()).setTitle(Translator.Messages.getString("vorlage"));
        this.numberLabel.setText(app.translate("nummer") + ":");
        this.descriptionLabel.setText(app.translate("bezeichnung")+ ":");

        ((TitledBorder)this.newDocumentPanel.getBorder()).setTitle(Translator.Messages.getString("neues_dokument"));
        this.invoiceRadio.setText(Translator.Messages.getString("rechnung") + ":");
        this.documentRadio.setText(Translator.Messages.getString("dokument")+ ":");

        ((TitledBorder)this.optionsPanel.getBorder()).setTitle(Translator.Messages.getString("optionen"));
        this.numberingLabel.setText(app.translate("nummer") + ":");
        // Rebuilt with the automatic entry first, so automatic stays at index 0 and manual at
        // index 1.
        numberingCombo.removeAllItems();
        numberingCombo.addItem(Translator.Messages.getString("automatisch_vergeben"));
        numberingCombo.addItem(Translator.Messages.getString("manuell_vergeben"));
        this.copyCustomersCheckBox.setText(Translator.Messages.getString("kunden_uebernehmen"));


        TextFieldHelper.setMaxLength(this.numberField, 100);

        // Clears the design-time placeholder texts; fillFromSource refills the two template fields
        // afterwards.
        numberField.setText("");
        descriptionField.setText("");
        customNumberField.setText("");

        ComponentStyler.setDefaultCursor(numberField);
        ComponentStyler.setDefaultCursor(descriptionField);
        ComponentStyler.setDefaultCursor(customNumberField);

        // The design-time labels "1" and "2" are cleared, so the select buttons show only their
        // folder icons.
        invoiceSelectButton.setText("");
        documentSelectButton.setText("");

        invoiceTypeCombo.removeAllItems();
        documentTypeCombo.removeAllItems();
        ComponentStyler.setDefaultCursor(invoiceTypeCombo);
        ComponentStyler.setDefaultCursor(documentTypeCombo);

        ComponentStyler.applyButtonStyleVariant(invoiceSelectButton, 1);
        ComponentStyler.applyButtonStyleVariant(documentSelectButton, 1);

        ComponentStyler.applyButtonStyle(createButton);
        ComponentStyler.applyButtonStyle(cancelButton);

        // All three text fields start read-only; customNumberField becomes editable only through
        // handleAction(3) when manual numbering is chosen.
        TextFieldHelper.setEditableState(numberField, false);
        TextFieldHelper.setEditableState(descriptionField, false);
        TextFieldHelper.setEditableState(customNumberField, false);

        // The combo was emptied above, so after this fill it holds only the dictionary entries. If
        // no default type is found, the selection stays as the fill left it.
        TableDispatcher.fillComboBox(invoiceTypeCombo, "dict_rechnungsart");
        InvoiceType type = InvoiceFactory.findDefaultInvoiceType();
        if (type != null) {
            CommonUtil.selectOrAddItem(type.getName(), this.invoiceTypeCombo);
        }

        TableDispatcher.fillComboBox(documentTypeCombo, "dict_dokumentenart");
        // Same pattern for documents: fill from the document type table, then preselect the
        // default document type when one exists.
        DocumentType doctype = DocumentBuilder2.findDefaultDocumentType();
        if (doctype != null) {
            CommonUtil.selectOrAddItem(doctype.getName(), this.documentTypeCombo);
        }
    }

    /**
     * Copies the source's number into numberField and builds a description from it. For example,
     * an invoice numbered 1042 gives the translated word for invoice followed by " 1042", and a
     * document with subject Offer and number 1042 gives "Offer 1042".
     */
    private void fillFromSource() {
        if (this.source instanceof Invoice) {
            Invoice invoice = (Invoice) source;

            numberField.setText(invoice.getObjectNumber());
            descriptionField.setText(Translator.Messages.getString("rechnung") + " " + invoice.getObjectNumber());
        } else if (this.source instanceof Document2) {
            Document2 document = (Document2) source;

            numberField.setText(document.getObjectNumber());
            descriptionField.setText( document.getSubject() + " " + document.getObjectNumber()) ;
        }
    }

    /**
     * Ids 1, 2 and 3 match the handleAction branches for the invoice type combo, the document type
     * combo and the numbering mode.
     */
    private void registerComboIds() {
        FilterBinder.bind(this, this.invoiceTypeCombo, 1);
        FilterBinder.bind(this, this.documentTypeCombo, 2);
        FilterBinder.bind(this, this.numberingCombo, 3);

    }

    /**
     * Dispatches on id. 0 creates the document and shows any AppException instead of throwing it,
     * 1 and 2 select the invoice or document radio, and 3 updates the custom number field from the
     * numbering mode. Other ids do nothing.
     */
    @Override
    public void handleAction(int id) {
        if (id == 0) {
            try {
                saveDocument();
            } catch (AppException ex) {
                app.showException(ex);
            }
        } else if (id == 1) {
            // Both radios share typeGroup, so selecting one clears the other.
            this.invoiceRadio.setSelected(true);
        } else if (id == 2) {
            this.documentRadio.setSelected(true);


        } else if (id == 3) {

            // Index 1 is manual numbering, so the field becomes editable. Otherwise the field is
            // locked and emptied, so switching back to manual starts from a blank field.
            if (this.numberingCombo.getSelectedIndex() == 1 ) {
                TextFieldHelper.setEditableState(this.customNumberField, true);
            } else {
                TextFieldHelper.setEditableState(this.customNumberField, false);
                this.customNumberField.setText("");
            }
            this.customNumberField.requestFocus();
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        typeGroup = new ButtonGroup();
        templatePanel = new JPanel();
        numberLabel = new JLabel();
        descriptionLabel = new JLabel();
        numberField = new JTextField();
        descriptionField = new JTextField();
        newDocumentPanel = new JPanel();
        invoiceRadio = new JRadioButton();
        invoiceTypeCombo = new JComboBox<String>();
        documentRadio = new JRadioButton();
        documentTypeCombo = new JComboBox<String>();
        invoiceSelectButton = new JButton();
        documentSelectButton = new JButton();
        optionsPanel = new JPanel();
        numberingLabel = new JLabel();
        numberingCombo = new JComboBox<String>();
        customNumberField = new JTextField();
        copyCustomersCheckBox = new JCheckBox();
        createButton = new JButton();
        cancelButton = new JButton();

        // Closing through the window frame disposes the dialog, whereas Cancel only hides it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        templatePanel.setBorder(BorderFactory.createTitledBorder("Vorlage"));

        numberLabel.setText("Nummer:");
        descriptionLabel.setText("Bezeichnung:");
        // These placeholder texts are overwritten in populateTexts.
        numberField.setText("jTextField1");

        descriptionField.setText("jTextField2");

        // Labels are right-aligned in one column and fields left-aligned in the next. numberField
        // keeps a fixed 100-pixel width, while descriptionField stretches with the panel.
        GroupLayout templatePanelLayout = new GroupLayout(templatePanel);
        templatePanel.setLayout(templatePanelLayout);
        templatePanelLayout.setHorizontalGroup(
            templatePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(templatePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(templatePanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(descriptionLabel)
                    .addComponent(numberLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(templatePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(templatePanelLayout.createSequentialGroup()
                        .addComponent(numberField, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addComponent(descriptionField))
                .addContainerGap())
        );
        templatePanelLayout.setVerticalGroup(
            templatePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(templatePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(templatePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(numberLabel)
                    .addComponent(numberField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(templatePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(descriptionLabel)
                    .addComponent(descriptionField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        newDocumentPanel.setBorder(BorderFactory.createTitledBorder("Neues Dokument"));

        // Invoice is the preselected target when the dialog opens.
        typeGroup.add(invoiceRadio);
        invoiceRadio.setSelected(true);
        invoiceRadio.setText("Rechnung:");

        // Shows up to 16 rows before scrolling; the four dummy items are replaced when
        // populateTexts fills the combo from the dictionary.
        invoiceTypeCombo.setMaximumRowCount(16);
        invoiceTypeCombo.setModel(new DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // Focusing this combo calls handleAction(1), which selects the invoice radio, so the
        // target follows whichever type combo the user works in.
        invoiceTypeCombo.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                onInvoiceFocus(evt);
            }
        });

        typeGroup.add(documentRadio);
        documentRadio.setText("Dokument:");

        documentTypeCombo.setMaximumRowCount(16);
        documentTypeCombo.setModel(new DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // Counterpart of the invoice combo's listener: focusing this combo selects the document
        // radio through handleAction(2).
        documentTypeCombo.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                onDocumentFocus(evt);
            }
        });

        // The icon is loaded from the classpath folder 16_16 at the resource root.
        invoiceSelectButton.setIcon(new ImageIcon(getClass().getResource("/16_16/folder16.png"))); // NOI18N
        invoiceSelectButton.setText("1");
        invoiceSelectButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                openInvoiceSelector(evt);
            }
        });

        documentSelectButton.setIcon(new ImageIcon(getClass().getResource("/16_16/folder16.png"))); // NOI18N
        documentSelectButton.setText("2");
        documentSelectButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                openDocumentSelector(evt);
            }
        });

        GroupLayout newDocumentPanelLayout = new GroupLayout(newDocumentPanel);
        newDocumentPanel.setLayout(newDocumentPanelLayout);
        // Three columns: the radios, then the type combos, which grow with the dialog, then the
        // select buttons aligned to the trailing edge.
        newDocumentPanelLayout.setHorizontalGroup(
            newDocumentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(newDocumentPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(newDocumentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(documentRadio)
                    .addComponent(invoiceRadio))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(newDocumentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(documentTypeCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(invoiceTypeCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(newDocumentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(invoiceSelectButton, GroupLayout.Alignment.TRAILING)
                    .addComponent(documentSelectButton, GroupLayout.Alignment.TRAILING))
                .addContainerGap())
        );
        newDocumentPanelLayout.setVerticalGroup(
            newDocumentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(newDocumentPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(newDocumentPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(invoiceRadio)
                    .addComponent(invoiceTypeCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(invoiceSelectButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(newDocumentPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(documentRadio)
                    .addComponent(documentTypeCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(documentSelectButton))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        optionsPanel.setBorder(BorderFactory.createTitledBorder("Optionen"));

        numberingLabel.setText("Nummer:");

        // Design-time items; populateTexts replaces them with translated ones in the same order.
        numberingCombo.setModel(new DefaultComboBoxModel<String>(new String[] { "Automatisch vergeben", "Manuell vergeben" }));

        customNumberField.setText("jTextField3");

        // Customers are copied by default, and saveDocument passes this flag to whichever copy or
        // conversion route it takes.
        copyCustomersCheckBox.setSelected(true);
        copyCustomersCheckBox.setText("Kunden übernehmen");

        GroupLayout optionsPanelLayout = new GroupLayout(optionsPanel);
        optionsPanel.setLayout(optionsPanelLayout);
        // The trailing container gap has a minimum of 119 pixels, which keeps space to the right
        // of customNumberField.
        optionsPanelLayout.setHorizontalGroup(
            optionsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(optionsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(numberingLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(optionsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(copyCustomersCheckBox)
                    .addGroup(optionsPanelLayout.createSequentialGroup()
                        .addComponent(numberingCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(customNumberField, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(119, Short.MAX_VALUE))
        );
        optionsPanelLayout.setVerticalGroup(
            optionsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(optionsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(optionsPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(numberingLabel)
                    .addComponent(numberingCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(customNumberField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(copyCustomersCheckBox)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        createButton.setIcon(new ImageIcon(getClass().getResource("/copy 24-24.png"))); // NOI18N
        createButton.setText("Erstellen");
        createButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onCreateAction(evt);
            }
        });

        cancelButton.setIcon(new ImageIcon(getClass().getResource("/cancel_24.png"))); // NOI18N
        cancelButton.setText("Abbrechen");
        // Cancel only hides the dialog; it does not dispose it.
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                hideDialog(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The three panels stack at full width, and a stretching gap pushes the Create and Cancel
        // buttons to the right.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(templatePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(newDocumentPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(optionsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(createButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(templatePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(newDocumentPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(optionsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(cancelButton)
                    .addComponent(createButton))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Sizes the dialog to the preferred sizes of its layout before the constructor centers it.
        pack();
    }

    /**
     * Behaves the same as handleAction(0). A failure is shown to the user and the dialog stays
     * open, because saveDocument hides it only after success.
     */
    private void onCreateAction(ActionEvent evt) {
        try {
            saveDocument();
        } catch (AppException ex) {
            app.showException(ex);
        }

    }

    /**
     * Hides without disposing; for a modal dialog this lets the setVisible(true) call that showed
     * it return.
     */
    private void hideDialog(ActionEvent evt) {
        setVisible(false);
    }

    /**
     * Selects the invoice radio first, then shows a single-selection invoice type list inside an
     * EntryEditDialog 650 pixels wide, with an InvoiceItemVisitor constructed with this dialog.
     */
    final void openInvoiceSelector(ActionEvent evt) {

        this.invoiceRadio.setSelected(true);

        InvoiceTypePanel controller = new InvoiceTypePanel(app);
        controller.setMode(ListSelectionModel.SINGLE_SELECTION);

        EntryEditDialog dialog = new EntryEditDialog(app, controller, new InvoiceItemVisitor(this));
        // The panel and the EntryEditDialog reference each other: the dialog gets the panel
        // through its constructor, and the panel gets the dialog here.
        controller.setDialog(dialog);
        dialog.setWidth(650);
        dialog.display();

        // Repaints once display() returns, so any change made to this dialog while the picker was
        // open is drawn.
        this.repaint();
    }

    /**
     * Same steps as openInvoiceSelector, for documents, using DocumentTypePanel and
     * DocumentItemVisitor.
     */
    final void openDocumentSelector(ActionEvent evt) {

        this.documentRadio.setSelected(true);

        DocumentTypePanel controller = new DocumentTypePanel(app);
        controller.setMode(ListSelectionModel.SINGLE_SELECTION);

        EntryEditDialog dialog = new EntryEditDialog(app, controller, new DocumentItemVisitor(this));
        controller.setDialog(dialog);
        dialog.setWidth(650);
        dialog.display();

        this.repaint();
    }




    private void onInvoiceFocus(FocusEvent evt) {

        this.handleAction(1);
    }

    private void onDocumentFocus(FocusEvent evt) {

        this.handleAction(2);
    }

    /**
     * Reports only whether the constructor completed; it does not show the dialog.
     */
    @Override
    public boolean display() {
        return initialized;
    }

    /**
     * Looks up the invoice type by the combo's current text, so the lookup depends on names in the
     * combo matching names in the dictionary.
     */
    private InvoiceType getInvoiceType() throws AppException {
        String type = CommonUtil.getComboBoxText(this.invoiceTypeCombo);
        return InvoiceTypeDao.findByName(type);
    }

    private DocumentType getDocumentType() throws AppException {
        String type = CommonUtil.getComboBoxText(this.documentTypeCombo);
        return DocumentTypeStore.findByName(type);
    }

    /**
     * Derives the new object along one of four routes, chosen by the source's class and the
     * selected radio: invoice to invoice (InvoiceCopier), invoice to document
     * (DocumentFromInvoice), document to invoice (RechnungBuilder) and document to document
     * (DocumentCopier). Each route receives the number, the target type looked up from its combo
     * and the copy-customers flag.
     */
    private void saveDocument() throws AppException {

        Invoice newInvoice = null;
        Document2 newDocument = null;
        // null stands for automatic numbering; only manual mode supplies a number.
        String number = null;

        if (this.numberingCombo.getSelectedIndex() == 1)   {
            // Trimmed, so " A-17 " is passed as "A-17"; an empty field passes an empty string, not
            // null.
            number = this.customNumberField.getText().trim();
        }

        boolean copyCustomers = this.copyCustomersCheckBox.isSelected();

        if (source instanceof Invoice) {
            Invoice o = (Invoice) source;
            // The source is passed through its numberer before either route uses it.
            InvoiceNumberer.prepare(o);

            if (invoiceRadio.isSelected()) {
                // The type lookup runs only in the branch that needs it, so the combo for the
                // unused target is never resolved.
                newInvoice = InvoiceCopier.copyInvoice(o, number, getInvoiceType(), copyCustomers);
            } else {
                newDocument = DocumentFromInvoice.toDocument(o, number, getDocumentType(), copyCustomers);
            }

        } else if (source instanceof Document2) {
            Document2 o = (Document2) source;
            // Document sources go through DocumentNumberer, the counterpart of the invoice branch.
            DocumentNumberer.prepare(o);

            if (invoiceRadio.isSelected()) {
                newInvoice = RechnungBuilder.toInvoice(o, number,  getInvoiceType(), copyCustomers);
            } else {
                newDocument = DocumentCopier.copyDocument(o, number, getDocumentType(), copyCustomers);
            }
        }



        // At most one result is set. If the source is neither class, nothing is opened and the
        // dialog just hides.
        if (newInvoice != null) {
            AppState.getInstance().getSessionInfo().openInvoice(newInvoice);
        } else if (newDocument != null) {
            AppState.getInstance().getSessionInfo().openDocument(newDocument);
        }

        // Reached only when no AppException was thrown; an exception skips this line and leaves
        // the dialog open while the caller reports it.
        setVisible(false);
    }
}
