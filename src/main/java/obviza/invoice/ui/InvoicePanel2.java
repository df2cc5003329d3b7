/*
 * Shows one invoice as a Swing panel, with a row of buttons above a tabbed pane whose tabs all
 * edit the same Invoice object. The constructor builds the widgets and the tabs, then opens a
 * record session through RecordActions. After that, tabs and pickers report back through
 * handleEvent and the show methods. The save button's enabled state works as the unsaved-changes
 * flag: handleEvent code 0 turns it on, a successful saveInvoice turns it off, and isSaved and
 * handleClose read it. Saving passes the live invoice and the last saved copy to RecordActions,
 * and printing always saves before it renders a PDF.
 */
package obviza.invoice.ui;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.basic.BasicTabbedPaneUI;

import obviza.AppMode;
import obviza.app.activity.ActivityPanel;
import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Translator.Messages;
import obviza.portal.core.dict.dao.HtmlTemplateDao;
import obviza.dictionary.AddressRecord;
import obviza.dictionary.BankData;
import obviza.dictionary.CashAccount;
import obviza.dictionary.CustomerRecord;
import obviza.dictionary.HtmlTemplate;
import obviza.dictionary.Invoice;
import obviza.dictionary.InvoiceTextBlock;
import obviza.dictionary.Logo;
import obviza.dictionary.MailTemplate;
import obviza.dictionary.PaymentMethod;
import obviza.dictionary.ShippingMethod;
import obviza.dictionary.ShippingStatus;
import obviza.dictionary.TableTemplate;
import obviza.dictionary.TransactionRecord;
import obviza.invoice.InvoiceTemplate;
import obviza.ui2.FormValidator;
import obviza.ui2.ListenerCallbacks;
import obviza.ui2.TabPanel;
import obviza.h.records.FormControl;
import obviza.h.records.RecordActions;
import obviza.ui3.CommonUtil;
import obviza.ui3.ComponentStyler;
import obviza.ui3.PdfGenerator;

@SuppressWarnings("serial")
public class InvoicePanel2 extends JPanel implements TabPanel, FormControl {

	/**
	 * Gives every step of this panel its translated texts, confirmation dialogs, cursor changes
	 * and error display.
	 */
	private AppState translator;

	private String documentId;

	private ListenerCallbacks controller;

	/**
	 * The live record behind every tab: each tab is built on this same object, and applyInvoice
	 * writes edits back into it.
	 */
	private Invoice invoice;

	// copy of the invoice as last saved, handed over when saving
	private Invoice savedInvoice;

	private InvoicePanel3 headerTab;

	private PositionPanel positionsTab;

	private CustomerPanel customerTab;

	private DeliveryPanel shippingTab;

	private TextBlockPanel textsTab;

	private ExtraFieldsPanel extraFieldsTab;

	private InvoiceSettingsPanel settingsTab;

	ActivityPanel activityTab;

	InvoicePreviewPanel previewTab;

	/**
	 * Session handle from RecordActions.loadRecord, passed to save, update and clearTransaction;
	 * it is replaced after each save with commit true.
	 */
	private TransactionRecord documentSession;

	/**
	 * False while buildTabs is rebuilding the tabs, so isInitialized tells callers the panel is
	 * not ready.
	 */
	private boolean initialized = false;

	private JButton closeButton;

	private JButton editButton;

	private JButton printButton;

	private JButton saveButton;

	JTabbedPane tabbedPane;

	public InvoicePanel2(AppState translator, String id, ListenerCallbacks controller, DataRow entry) {

		// Must run first, because initButtons, buildTabs and addTabListener all use the buttons
		// and tabbed pane created here.
		initComponents();

		this.translator = translator;
		this.documentId = id;
		this.controller = controller;
		invoice = (Invoice) entry;

		// This clone, taken before any edit, is the baseline handed to RecordActions.save on the
		// first save.
		savedInvoice = (Invoice) entry.cloneRow();

		initButtons();
		applyEntry();
		addTabListener();
		// The record session is opened only after the tabs exist, and the edit button is passed
		// along with the panel.
		documentSession = RecordActions.loadRecord(translator, this, entry, id, editButton);
		initialized = true;
	}

	@Override
	public String getTitle() {
		return controller.titleFor(invoice);
	}

	private void initButtons() {

		ComponentStyler.applyButtonStyle(closeButton);
		ComponentStyler.applyButtonStyle(saveButton);
		ComponentStyler.applyButtonStyle(editButton);
		ComponentStyler.applyButtonStyle(printButton);

		// The translated texts replace the fixed German labels set in initComponents; the print
		// label comes from Messages, not from the AppState translator.
		saveButton.setText(translator.translate("speichern"));

		editButton.setText(translator.translate("aendern"));

		closeButton.setText(translator.translate("schliessen"));

		printButton.setText(Messages.getString("ausdrucken"));

		// Gives every tab a fixed height of 40 pixels, whatever the font height.
		tabbedPane.setUI(new BasicTabbedPaneUI() {
			@Override
			protected int calculateTabHeight(int tabPlacement, int tabIndex, int fontHeight) {
				return 40;
			}
		});
	}

	@Override
	public void applyEntry() {
		buildTabs(invoice);
		 
	}

	public void buildTabs(DataRow obj) {

		// Set false for the rebuild and true again at the end, so isInitialized reports false
		// while tabs are being created.
		initialized = false;

		// An invoice whose index is 0 starts with save enabled, so isSaved reports it as unsaved
		// until the first successful save.
		if (invoice.getIndex() == 0) {
			saveButton.setEnabled(true);
		}

		// Old tabs are removed first, so calling this again rebuilds every tab on the current
		// invoice instead of adding duplicates.
		tabbedPane.removeAll();
		headerTab = new InvoicePanel3(translator, documentId, this, invoice);
		tabbedPane.add(InvoicePanel3.sectionName, headerTab);

		positionsTab = new PositionPanel(translator, this, invoice);
		tabbedPane.add(PositionPanel.panelTitle, positionsTab);

		customerTab = new CustomerPanel(translator, this, invoice);
		tabbedPane.add(CustomerPanel.customerTitle, customerTab);

		shippingTab = new DeliveryPanel(translator, this, invoice);
		tabbedPane.add(DeliveryPanel.shippingKey, shippingTab);

		textsTab = new TextBlockPanel(translator, this, invoice);
		tabbedPane.add(TextBlockPanel.sharedText, textsTab);

		this.extraFieldsTab = new ExtraFieldsPanel(translator, this, invoice);
		tabbedPane.add(ExtraFieldsPanel.sectionTitle, extraFieldsTab);

		settingsTab = new InvoiceSettingsPanel(translator, this, invoice);
		tabbedPane.add(InvoiceSettingsPanel.moreText, settingsTab);

		activityTab = new ActivityPanel(translator, 0, "rechnung", invoice);
		tabbedPane.add(ActivityPanel.TITLE, activityTab);

		// In cloud mode no preview tab is created and previewTab stays null; the tab listener
		// never calls previewTab.reload there, because no preview panel can be selected.
		if (!AppMode.isCloud()) {
			previewTab = new InvoicePreviewPanel(translator, this, invoice);
			tabbedPane.add(InvoicePreviewPanel.previewTitle, previewTab);
		}

		onLoaded();

		initialized = true;

		this.repaint();
	}

	@Override
	public void writeEntry() {
		applyInvoice(invoice);
	}

	/**
	 * Each of the seven editing tabs is asked, in tab order, to write its state into obj; the
	 * activity and preview tabs are left out.
	 */
	public void applyInvoice(DataRow obj) {
		headerTab.saveRecord(obj);
		positionsTab.setInvoice(obj);
		customerTab.saveRecord(obj);
		shippingTab.applyTo(obj);
		textsTab.updateModel(obj);
		extraFieldsTab.saveToRecord(obj);
		settingsTab.saveEntry(obj);
	}

	@Override
	public boolean validateForm() {

		// Checks run in tab order and stop at the first tab that fails, so later tabs are not
		// checked in that call.
		if( !headerTab.validateInput()) return false;
		if( !customerTab.validateInput()) return false;
		if( !shippingTab.validateForm()) return false;
		if( !textsTab.checkValid()) return false;
		if( !extraFieldsTab.canLeave()) return false;
		if( !settingsTab.validateInput()) return false;
		
		FormValidator v = new FormValidator(translator);

		if (v.hasErrors()) {
			v.showErrors();
			return false;
		}

		return true;
	}

	private void addTabListener() {
		// Reloads the preview or refreshes the activity list each time that tab is selected, so it
		// shows the invoice's current state rather than its state when the tab was built.
		tabbedPane.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent evt) {

				if (tabbedPane.getSelectedComponent() instanceof InvoicePreviewPanel) {
					previewTab.reload();
				} else if (tabbedPane.getSelectedComponent() instanceof ActivityPanel) {
					activityTab.refresh();
				}
			}
		});
	}

	@Override
	public void setEditable(boolean editable) {

		// Passes the flag to the seven editing tabs only; the activity and preview tabs keep their
		// state.
		headerTab.setEditable(editable);
		positionsTab.onActivated(editable);
		customerTab.setEditable(editable);
		shippingTab.setFieldsEnabled(editable);
		textsTab.setEditable(editable);
		extraFieldsTab.setFieldsEnabled(editable);
		settingsTab.setEditable(editable);
	}

	// called after the tabs were (re)built or the invoice was saved; nothing to do here
	public void onLoaded() {
	}

	private void initComponents() {

		tabbedPane = new JTabbedPane();
		saveButton = new JButton();
		closeButton = new JButton();
		editButton = new JButton();
		printButton = new JButton();

		// Icons are loaded from the classpath root; a missing file makes getResource return null,
		// and the ImageIcon constructor then throws.
		saveButton.setIcon(new ImageIcon(getClass().getResource("/save 24-24.png"))); // NOI18N
		saveButton.setText("Speichern");
		// Save starts disabled, meaning no unsaved changes; buildTabs or handleEvent code 0
		// enables it.
		saveButton.setEnabled(false);
		saveButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				handleSave(evt);
			}
		});

		closeButton.setIcon(new ImageIcon(getClass().getResource("/cancel_24.png"))); // NOI18N
		closeButton.setText("Schließen");
		closeButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				handleClose(evt);
			}
		});

		editButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N
		editButton.setText("Ändern");
		editButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				handleEdit(evt);
			}
		});

		printButton.setIcon(new ImageIcon(getClass().getResource("/print 24-24.png"))); // NOI18N
		printButton.setText("Ausdrucken");
		printButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				handlePrint(evt);
			}
		});

		// The buttons sit in one row, with a stretchable gap of at least 63 pixels that pushes
		// print to the right edge. The tabbed pane fills the full width below, with a preferred
		// height of 240, and grows vertically.
		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
					.addContainerGap()
					.addComponent(saveButton)
					.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(editButton)
					.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(closeButton)
					.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 63, Short.MAX_VALUE)
					.addComponent(printButton)
					.addContainerGap())
				.addComponent(tabbedPane)
				);
		layout.setVerticalGroup(
				layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
					.addContainerGap()
					.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
						.addComponent(saveButton)
						.addComponent(closeButton)
						.addComponent(editButton)
						.addComponent(printButton))
					.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(tabbedPane, javax.swing.GroupLayout.DEFAULT_SIZE, 240, Short.MAX_VALUE))
				);
	}

	private void handleSave(ActionEvent evt) {
		saveInvoice(true);
	}

	private void handleClose(ActionEvent evt) {

		// With no pending changes, the session is cleared first and the tab closes only if
		// clearTransaction returns true.
		if (isSaved()) {

			if (RecordActions.clearTransaction(translator, this, documentSession, invoice)) {
				controller.closeTab(invoice);
			}
		}else {
			int answer = translator.askConfirmation(null, getConfirmMessage(), getConfirmTitle(),
					JOptionPane.YES_NO_OPTION);

			// Yes means save: isNew runs saveInvoice(false), and the tab stays open if that save
			// fails. No means discard: the session is cleared, and the tab stays open if clearing
			// fails. Example: answering no with clearTransaction returning true closes the tab
			// without saving.
			if (answer == JOptionPane.YES_OPTION) { 
				if( !isNew()) return;
			} else if (!RecordActions.clearTransaction(translator, this, documentSession, invoice)) {
				return;
			}
			 
			controller.closeTab(invoice);
		}
		
	}

	final void handleEdit(ActionEvent evt) {
		RecordActions.update(translator, this, documentSession, invoice, documentId, editButton);

	}

	final void handlePrint(ActionEvent evt) {
		printDocument();
	}

	public void printDocument() {

		// Printing always saves first with commit true, and nothing is printed if that save fails.
		if (!saveInvoice(true))
			return;

		String html = null;

		try {
			// The HTML template is looked up by the name stored on the invoice, then filled with the
			// invoice data.
			html = HtmlTemplateDao.findByName(invoice.getHtmlTemplate()).getHtml();

			html = InvoiceTemplate.render(invoice, html);

			// The PDF name is the tab title, an underscore and the current timestamp; the path
			// returned by PdfGenerator is opened in the desktop's default viewer.
			String fileName = PdfGenerator.createPdf(html, getTitle() + "_" + CommonUtil.currentTimestamp());
			File file = new File(fileName);

			Desktop.getDesktop().open(file);
			
		} catch (AppException e) {
			translator.showException(e);
		} catch (Exception e) {
			// Any other failure is logged and reported together with the HTML reached so far,
			// which is null if the template lookup failed. The user is then told to check the HTML
			// template.
			e.printStackTrace();

			String msg = "Fehler bei PDF-Erzeugung, html: " + html;  
			translator.reportTcpError(msg);
			
			translator.showError("Fehler beim Drucken. Bitte überprüfen Sie Ihre HTML-Vorlage.");
		}
	}

	public boolean saveInvoice(boolean commit) {
		
		// The wait cursor is reset near the end, whatever the save result.
		translator.showWaitCursor();

		// Both the edited invoice and the last saved copy are passed in, and the returned flag
		// decides every step below.
		boolean res = RecordActions.save(translator, this, documentSession, invoice, savedInvoice, documentId, false);
		
		if (res) {
			// After a successful save, a fresh clone becomes the baseline for the next save.
			savedInvoice = (Invoice) invoice.cloneRow();
			controller.refreshTab(null);

			controller.setTabTitle(this, controller.titleFor(invoice));

			onLoaded();
			// Disabling save marks the panel as saved for isSaved and handleClose.
			saveButton.setEnabled(false);
			
			headerTab.refreshAmounts();
			
			// A new record session is opened only when commit is true; isNew passes false, so a
			// save made on close keeps the old session.
			if( commit) documentSession = RecordActions.loadRecord(translator, this, invoice, documentId, editButton);
		}
		
		translator.resetCursor();

		return res;
	}

	@Override
	public JPanel getContent() {
		return this;
	}

	@Override
	public boolean isSaved() {
		// Unsaved state is read purely from whether the save button is enabled.
		return !saveButton.isEnabled();
	}

	@Override
	public String getConfirmTitle() {
		return translator.translate("bestaetigung");
	}

	@Override
	public String getConfirmMessage() {
		return translator.translate("moechten_sie_die_vorgenommenen_aenderungen_speichern");
	}

	@Override
	public boolean isNew() {
		// Runs saveInvoice(false) and returns its result, which handleClose uses as its
		// save-on-close step.
		return saveInvoice(false);
	}

	@Override
	public void handleEvent(int eventCode) {

		switch (eventCode) {

		// Code 0 enables save, marking unsaved changes. Codes 1 and 2 fall through to a break and
		// do nothing. Code 3 is forwarded to the positions tab. Code 10 retitles the tab, skipped
		// when controller is null. Any other code is ignored.
		case 0:
			saveButton.setEnabled(true);
			break;
		case 1:
		
		case 2:
		
			break;
		case 3:
			positionsTab.handleAction(3);
			break;
		case 10:
			
			if (controller != null)
				controller.setTabTitle(this.getContent(), controller.titleFor(invoice));
			break;
			
		}

	}

	@Override
	public boolean isInitialized() {
		return initialized;
	}

	@Override
	public void removeEntry(int code) {
		
		controller.removeTab(code);
	}

	@Override
	public DataRow getRow() {
		return invoice;
	}
 
	/**
	 * Each show method forwards a record chosen elsewhere to the tab that holds the matching
	 * field.
	 */
	public void showShippingAddress(CustomerRecord rec) {	
		shippingTab.setAddressFromItem(rec);
	}
	
	public void showTextBlock(InvoiceTextBlock rec) {
		textsTab.setRecord(rec);
	}

	public void showMailTemplate(MailTemplate rec) {
		settingsTab.setMail(rec);
	}

	public void showCashAccount(CashAccount rec) {
		settingsTab.setAccount(rec);
	}

	public void showPaymentMethod(PaymentMethod rec) {
		settingsTab.setMethod(rec);
	}

	public void showBankData(BankData rec) {
		settingsTab.setBank(rec);
	}

	public void showHtmlTemplate(HtmlTemplate rec) {
		settingsTab.setHtml(rec);
	}

	public void showLogo(Logo rec) {
		settingsTab.setLogo(rec);
	}

	public void showOwnAddress(AddressRecord rec) {
		settingsTab.setAddress(rec);
	}

	public void showFooter(TableTemplate rec) {
		settingsTab.setFooter(rec);
	}

	public void showShippingStatus(ShippingStatus rec) {
		shippingTab.setStatusFromItem(rec);
	}
	
	public void showShippingMethod(ShippingMethod rec) {
		shippingTab.setShippingFromItem(rec);
	}

	public void showPurpose(String purpose) {
		settingsTab.setPurpose(purpose);
	}

	/**
	 * The returned session is replaced after every save with commit true.
	 */
	public TransactionRecord getDocumentSession() {
		return documentSession;
	}
	
	public void persistAndReload() {
		
		try {
			// Totals are recomputed into the invoice and shown in the header before saving, so the
			// saved record carries the new amounts; any exception, including one from the save, is
			// shown as its text.
			InvoiceTotals.populateTotals(invoice);
			headerTab.refreshAmounts();
			 
			saveInvoice(true);
		} catch (Exception e) {
			translator.showError(e.toString());
		}
		
	}
 
}
