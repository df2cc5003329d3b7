/*
 * Swing editor for one Document2 record, spreading its fields over a row of tabs under save, edit,
 * close and print buttons. The constructor builds the widgets, creates every tab from the same
 * live document, then obtains a TransactionRecord binding through RecordActions.loadRecord, which
 * later saves, edits and closes pass back to RecordActions. Unsaved state is carried only by the
 * save button: handleEvent(0) enables it, a successful save disables it, and isSaved reads it.
 * originalDocument is a clone taken at construction and again after each successful save, so it
 * always reflects the last stored state.
 */
package obviza.editor;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.LayoutStyle;

import obviza.AppMode;
import obviza.app.activity.ActivityPanel;
import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.portal.core.dict.dao.HtmlTemplateDao;
import obviza.dictionary.AddressRecord;
import obviza.dictionary.BankData;
import obviza.dictionary.CashAccount;
import obviza.dictionary.CustomerRecord;
import obviza.dictionary.Document2;
import obviza.dictionary.HtmlTemplate;
import obviza.dictionary.Logo;
import obviza.dictionary.MailTemplate;
import obviza.dictionary.PaymentMethod;
import obviza.dictionary.ShippingMethod;
import obviza.dictionary.ShippingStatus;
import obviza.dictionary.TableTemplate;
import obviza.dictionary.TextTemplate;
import obviza.dictionary.TransactionRecord;
import obviza.core.Translator.Messages;
import obviza.invoice.InvoiceRenderer;
import obviza.ui2.FormValidator;
import obviza.ui2.ListenerCallbacks;
import obviza.ui2.TabPanel;
import obviza.h.records.FormControl;
import obviza.h.records.RecordActions;
import obviza.ui3.CommonUtil;
import obviza.ui3.ComponentStyler;
import obviza.ui3.PdfGenerator;

public class DocumentTabsPanel2 extends JPanel implements TabPanel, FormControl {

    private AppState session;
    /**
     * Key handed to the details tab and to every RecordActions call made from this panel.
     */
    private String documentKey;
    private ListenerCallbacks host;
    /**
     * The live row that all tabs are given and that writeEntry fills in place.
     */
    private Document2 document;
    private Document2 originalDocument;

    /**
     * Each rebuildTabs call replaces these with new instances; writeEntry, setEditable,
     * validateForm and the display methods always act on the latest ones.
     */
    private DocumentPanel detailsTab;
    private DocPositionPanel positionsTab;
    private CustomerPanel customerTab;
    private ShippingPanel shippingTab;
    private DocumentTextPanel textsTab;
    private ContractFormPanel extraFieldsTab;
    private BillingSettingsPanel settingsTab;
    /**
     * activityTab and pdfTab are package-visible so TabChangeListener can refresh them; in cloud
     * mode pdfTab is never assigned and stays null.
     */
    ActivityPanel activityTab;

    PreviewPanel pdfTab;

    /**
     * Transaction handle from RecordActions.loadRecord, replaced whenever a save runs with rebind
     * set to true.
     */
    private TransactionRecord binding;
    /**
     * False while rebuildTabs is running, true after construction and after each rebuild;
     * isInitialized exposes it.
     */
    private boolean initialized = false;

    public DocumentTabsPanel2(AppState session, String documentKey, ListenerCallbacks host, DataRow item) {
        // Must run first, because initButtonTexts and rebuildTabs use the buttons and tabbedPane
        // it creates.
        initComponents();
        this.session = session;
        this.documentKey = documentKey;
        this.host = host;
        document = (Document2) item;
        // Cloned before any tab exists, so it holds the document exactly as it was handed in.
        originalDocument = (Document2) item.cloneRow();

        initButtonTexts();
        applyEntry();

        addTabListener();

        // The binding is requested only after the tabs are built; loadRecord receives this panel
        // and the edit button.
        this.binding = RecordActions.loadRecord(session, this, item, documentKey, editButton);

        this.initialized = true;
    }

    @Override
    public String getTitle() {
        return host.getTabTitle(document);
    }

    /**
     * Replaces the fixed labels set in initComponents with translated ones; the print label comes
     * from Messages rather than the session.
     */
    private void initButtonTexts() {
        ComponentStyler.applyButtonStyle(closeButton);
        ComponentStyler.applyButtonStyle(saveButton);
        ComponentStyler.applyButtonStyle(editButton);
        ComponentStyler.applyButtonStyle(printButton);

        saveButton.setText(session.translate("speichern"));
        editButton.setText(session.translate("aendern"));
        closeButton.setText(session.translate("schliessen"));
        printButton.setText(Messages.getString("ausdrucken"));
        // FixedHeightTabUI makes every tab header 40 pixels high.
        tabbedPane.setUI(new FixedHeightTabUI(this));
    }

    @Override
    public void applyEntry() {
        rebuildTabs(document);
    }

    /**
     * Builds each tab from the document field; tab order in the pane follows the order of the add
     * calls below.
     */
    public void rebuildTabs(DataRow item) {
        initialized = false;
        // An index of 0 enables the save button, so isSaved reports false for such a document from
        // the start.
        if (document.getIndex() == 0) {
            saveButton.setEnabled(true);
        }

        tabbedPane.removeAll();
        detailsTab = new DocumentPanel(session, documentKey, this, document);
        tabbedPane.add(DocumentPanel.generalSection, detailsTab);

        positionsTab = new DocPositionPanel(session, this, document);
        tabbedPane.add(DocPositionPanel.positionsLabel, positionsTab);

        customerTab = new CustomerPanel(session, this, document);
        tabbedPane.add(CustomerPanel.kundeTitle, customerTab);

        shippingTab = new ShippingPanel(session, this, document);
        tabbedPane.add(ShippingPanel.shippingKey, shippingTab);

        textsTab = new DocumentTextPanel(session, this, document);
        tabbedPane.add(DocumentTextPanel.textCaption, textsTab);

        extraFieldsTab = new ContractFormPanel(session, this, document);
        tabbedPane.add(ContractFormPanel.extraFieldsTitle, extraFieldsTab);

        settingsTab = new BillingSettingsPanel(session, this, document);
        tabbedPane.add(BillingSettingsPanel.moreText, settingsTab);

        activityTab = new ActivityPanel(session, 0, "dokument", document);
        tabbedPane.add(ActivityPanel.activityTitle, activityTab);

        // The PDF preview tab is added only outside cloud mode.
        if (!AppMode.isCloud()) {
            pdfTab = new PreviewPanel(session, this, document);
            tabbedPane.add(PreviewPanel.previewTitle, pdfTab);
        }
        // Hook for subclasses, called while initialized is still false.
        onTabsChanged();
        initialized = true;
        repaint();
    }

    @Override
    public void writeEntry() {
        refreshTabs(document);
    }

    /**
     * Copies each editable tab's values into item; writeEntry passes document, so edits land in
     * the live row, and the activity and preview tabs are not asked.
     */
    public void refreshTabs(DataRow item) {
        detailsTab.saveRecord(item);
        positionsTab.setPosition(item);
        customerTab.saveRecord(item);
        shippingTab.saveItem(item);
        textsTab.saveItem(item);
        extraFieldsTab.saveRecord(item);
        settingsTab.saveRecord(item);
    }

    @Override
    public boolean validateForm() {
        if (detailsTab.validateInput()
                && customerTab.validateForm()
                && shippingTab.validateInput()
                && textsTab.canClose()
                && extraFieldsTab.canClose()
                && settingsTab.validateServicePeriod()) {

            FormValidator validator = new FormValidator(session);
            if (validator.hasErrors()) {
                validator.showErrors();
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    private void addTabListener() {
        tabbedPane.addChangeListener(new TabChangeListener(this));
    }

    @Override
    public void setEditable(boolean editable) {
        detailsTab.setEditable(editable);
        positionsTab.setActive(editable);
        customerTab.setEditable(editable);
        shippingTab.setEditable(editable);
        textsTab.setEditable(editable);
        extraFieldsTab.setEditable(editable);
        settingsTab.setEditable(editable);
    }

    public void onTabsChanged() {
        // Do nothing, can be overriden
    }

    /**
     * Save starts disabled, so a freshly built panel counts as saved until something enables the
     * button.
     */
    private void initComponents() {

        tabbedPane = new JTabbedPane();
        saveButton = new JButton();
        closeButton = new JButton();
        editButton = new JButton();
        printButton = new JButton();

        saveButton.setIcon(new ImageIcon(getClass().getResource("/save 24-24.png"))); // NOI18N
        saveButton.setText("Speichern");
        saveButton.setEnabled(false);
        saveButton.addActionListener(new SaveActionListener(this));

        closeButton.setIcon(new ImageIcon(getClass().getResource("/cancel_24.png"))); // NOI18N
        closeButton.setText("Schließen");
        closeButton.addActionListener(new CloseActionListener(this));

        editButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N
        editButton.setText("Ändern");
        editButton.addActionListener(new EditActionListener(this));

        printButton.setIcon(new ImageIcon(getClass().getResource("/print 24-24.png"))); // NOI18N
        printButton.setText("Ausdrucken");
        printButton.addActionListener(new PrintActionListener(this));

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Horizontally save, edit and close sit left to right, then a stretchable gap of at least
        // 63 pixels pushes print to the right edge; the tabbed pane spans the full width.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(saveButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(editButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(closeButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 63, Short.MAX_VALUE)
                        .addComponent(printButton)
                        .addContainerGap())
                .addComponent(tabbedPane)
        );
        // Vertically the four buttons share one baseline row above the tabbed pane, which prefers
        // 240 pixels of height and grows to fill the rest.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(saveButton)
                                .addComponent(closeButton)
                                .addComponent(editButton)
                                .addComponent(printButton))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(tabbedPane, GroupLayout.DEFAULT_SIZE, 240, Short.MAX_VALUE))
        );
    }

    void onSave(ActionEvent event) {
        // Passing true makes a successful save also reload the binding.
        save(true);
    }

    void onClose(ActionEvent event) {
        // With unsaved changes the user is asked: Yes saves through isNew without rebinding and
        // keeps the tab open if that save fails, No clears the transaction and closes only if
        // clearing succeeds. Without changes the tab closes only if clearing the transaction
        // succeeds.
        if (!this.isSaved()) {
            if (session.askConfirmation(null, getConfirmMessage(), getConfirmTitle(), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                // Daten wurden geändert und es soll gespeichert werden
                if (!this.isNew()) {
                    return;
                }
            } else if (!RecordActions.clearTransaction(session, this, binding, document)) {
                return;
            }
            host.closeTab(document);
        } else if (RecordActions.clearTransaction(session, this, binding, document)) {
            host.closeTab(document);
        }
    }

    final void onEdit(ActionEvent event) {
        RecordActions.update(session, this, binding, document, documentKey, editButton);
    }

    final void onPrint(ActionEvent event) {
        printDocument();
    }

    /**
     * Saves first and stops if that fails; then looks up the HTML template named by the document,
     * renders the document into it, writes a PDF named from the tab title plus the current
     * timestamp, and opens it with the desktop's default handler.
     */
    public void printDocument() {
        if(! save(true))return;
        // Declared outside the try so the error report carries the furthest stage reached: null if
        // the lookup failed, the raw template if rendering failed, the rendered HTML if PDF
        // creation failed.
        String html = null;
        try {
            html = HtmlTemplateDao.findByName(document.getHtmlTemplate()).getHtml();
            html = InvoiceRenderer.render(document, html);
            String pdfPath = PdfGenerator.createPdf(html, getTitle() + "_" + CommonUtil.currentTimestamp());
            File file = new File(pdfPath);
            Desktop.getDesktop().open(file);
        } catch (AppException appException) {
            session.showException(appException);
        } catch (Exception ex) {
            ex.printStackTrace();
            session.reportTcpError("Fehler bei PDF-Erzeugung, html: " + html);
            session.showError("Fehler beim Drucken. Bitte überprüfen Sie Ihre HTML-Vorlage.");
        }
    }

    /**
     * Returns whether RecordActions.save succeeded; on success the clone is refreshed, the host's
     * tab and title are updated, the save button is disabled so isSaved turns true, and the sums
     * are redrawn. isNew passes false, which keeps the current binding.
     */
    public boolean save(boolean rebind) {
        session.showWaitCursor();
        boolean saved = RecordActions.save(session, this, binding, document, originalDocument, documentKey, false);
        if (saved) {
            // Re-cloning makes originalDocument match the state just saved.
            originalDocument = (Document2) document.cloneRow();
            host.refreshTab(null);
            host.setTabTitle(this, host.getTabTitle(document));
            this.onTabsChanged();
            saveButton.setEnabled(false);
            detailsTab.refreshSums();
            if (rebind) {
                this.binding = RecordActions.loadRecord(session, this, document, documentKey, editButton);
            }
        }
        session.resetCursor();
        return saved;
    }

// UI component
    JTabbedPane tabbedPane;

    private JButton closeButton;
    private JButton editButton;
    private JButton printButton;
    private JButton saveButton;

    @Override
    public JPanel getContent() {
        return this;
    }

    @Override
    public boolean isSaved() {
        // An enabled save button means unsaved changes, so isSaved is its inverse.
        return !saveButton.isEnabled();
    }

    @Override
    public String getConfirmTitle() {
        return session.translate("bestaetigung");
    }

    @Override
    public String getConfirmMessage() {
        return session.translate("moechten_sie_die_vorgenommenen_aenderungen_speichern");
    }

    /**
     * Performs a save without rebinding and returns its result; onClose uses this for the Yes
     * answer.
     */
    @Override
    public boolean isNew() {
        return this.save(false);
    }

    @Override
    public void handleEvent(int state) {
        if (state == 0) {
            saveButton.setEnabled(true);
        } else if (state == 1) {
            // Do nothing
        } else if (state == 2) {
            // Do nothing
        } else if (state == 10) {
            if (host != null) {
                host.setTabTitle(this.getContent(), host.getTabTitle(document));
            }
        }
    }

    @Override
    public boolean isInitialized() {
        return this.initialized;
    }

    @Override
    public void removeEntry(int code) {
        host.removeTab(code);
    }

    @Override
    public DataRow getRow() {
        return document;
    }

    /**
     * These display methods pass a picked value to the tab that shows it: shipping values to
     * shippingTab, text templates to textsTab, and account, template, address and payment values
     * to settingsTab.
     */
    public void displayShippingAddress(CustomerRecord record) {
        shippingTab.loadAltAddress(record);
    }

    public void displayTextTemplate(TextTemplate textTemplate) {
        textsTab.showBlock(textTemplate);
    }

    public void displayMailTemplate(MailTemplate mailTemplate) {
        settingsTab.setMailTemplate(mailTemplate);
    }

    public void displayCashAccount(CashAccount account) {
        settingsTab.setAccount(account);
    }

    public void displayPaymentMethod(PaymentMethod paymentMethod) {
        settingsTab.setPaymentMethod(paymentMethod);
    }

    public void displayBankData(BankData bankData) {
        settingsTab.setBank(bankData);
    }

    public void displayHtmlTemplate(HtmlTemplate htmlTemplate) {
        settingsTab.setHtmlTemplate(htmlTemplate);
    }

    public void displayLogo(Logo logo) {
        settingsTab.setLogo(logo);
    }

    public void displayOwnAddress(AddressRecord address) {
        settingsTab.setOwnAddress(address);
    }

    public void displayFooter(TableTemplate footer) {
        settingsTab.setFooter(footer);
    }

    public void displayShippingStatus(ShippingStatus status) {
        shippingTab.selectStatus(status);
    }

    public void displayShippingMethod(ShippingMethod method) {
        shippingTab.loadDispatchType(method);
    }

    public void displayPurpose(String purpose) {
        settingsTab.setPurpose(purpose);
    }

    public TransactionRecord getBinding() {
        return binding;
    }

    /**
     * Recomputes totals on the document, redraws the sums and saves with rebinding; any exception
     * is shown as its toString text, and a failure in the totals step skips the save.
     */
    public void refreshDocument() {
        try {
            TotalsCalculator.fillTotals(document);
            detailsTab.refreshSums();
            this.save(true);
        } catch (Exception ex) {
            session.showError(ex.toString());
        }
    }
}
