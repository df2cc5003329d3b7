/*
 * Shows one customer's documents in a filterable, row-limited table whose add, edit, copy, delete,
 * refresh and info buttons are wired to listener classes in this package. The constructor builds
 * the Swing layout and translated texts, and it builds the DataTableModel only when featureEnabled
 * is set; otherwise prepare does this on first use. reloadData turns the customer id and the
 * filter text into SQL conditions stored in filters. refresh applies that list to the model, so
 * later refresh calls reuse it. createDocument builds and saves a new document for the customer
 * and is called by AddTask off the event thread.
 */
package obviza.customer.panel;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.MouseListener;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.table.DefaultTableModel;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.CellEditorView;
import obviza.core.DataRow;
import obviza.core.DataTableModel;
import obviza.dictionary.CustomerRecord;
import obviza.dictionary.Document2;
import obviza.dictionary.NumberedRecord;
import obviza.dict.DocumentNumberer;
import obviza.db.mapping.TableFactory;
import obviza.core.Translator.Messages;
import obviza.editor.DocumentBuilder2;
import obviza.editor.TotalsCalculator;
import obviza.invoice.NewDocumentDialog;
import obviza.table.popup.DialogContent;
import obviza.table.popup.TableMenus;
import obviza.table.popup.TreeItemContent;
import obviza.history.HistoryLogger;
import obviza.ui2.FilterBinder;
import obviza.ui2.Lifecycle;
import obviza.ui2.ListenerCallbacks;
import obviza.ui2.TabHost;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFormat;

public class DocumentPanel
	extends JPanel
	implements
		TreeItemContent,
		DialogContent,
		CellEditorView,
		Lifecycle,
		TabHost {

	/**
	 * Writes static fields, so each new panel overwrites these labels for every instance; app must
	 * already be set.
	 */
	private void loadLabels() {
		documentsLabel = app.translate("dokumente");
		documentLabel = app.translate("dokument");
		newDocumentLabel = app.translate("neues_dokument");
	}

	/**
	 * Record handed to a bound listener by AddActionListener in place of a saved document.
	 */
	final DataRow createNewObject() {
		return new NumberedRecord();
	}

	/**
	 * The order matters: app must be set before the translation steps, and initTexts must clear
	 * the placeholder filter text before any reloadData reads the field.
	 */
	public DocumentPanel(
		AppState app,
		CustomerPanel settings,
		CustomerRecord customer) {
		initComponents();
		this.app = app;
		this.settings = settings;
		this.customer = customer;
        loadLabels();
		initTexts();
		registerListeners();
		// No code in this class sets featureEnabled, so the model is built by prepare, and display
		// returns false until then.
		if (featureEnabled) {
			initModel();
			loaded = true;
		}
	}

	/**
	 * Rows with id 0 get the translated new-document label. Other rows show their objnummer
	 * column, formatted by the table mapping for documentType. The delete confirmation uses these
	 * labels as its lines.
	 */
	@Override
	public String getRowLabel(DataRow row) {
		if (row.getId() == 0) {
			return newDocumentLabel;
		} else {
			return TableFactory.getMapping(app, documentType).getDisplayValue(
				row,
				objectNumberColumn);
		}
	}

	/**
	 * Replaces the fixed German and placeholder texts set in initComponents with translations and
	 * empties the filter field.
	 */
	private void initTexts() {
		ComponentStyler.applyButtonStyle(addButton);
		ComponentStyler.applyButtonStyle(editButton);
		ComponentStyler.applyButtonStyle(deleteButton);
		ComponentStyler.applyButtonStyle(refreshButton);
		ComponentStyler.applyButtonStyle(settingsButton);
		ComponentStyler.setDefaultCursor(filterField);
		addButton.setText(app.translate("hinzufuegen"));
		editButton.setToolTipText(app.translate("aendern"));
		deleteButton.setToolTipText(app.translate("loeschen"));
		refreshButton.setToolTipText(app.translate("aktualisieren"));
		filterLabel.setText(
			"   " + app.translate("filterbegriff") + ":");
		filterField.setText("");
		settingsButton.setToolTipText(
			app.translate("tabelleneinstellungen"));
	}

	private void registerListeners() {
		FilterBinder.bind(this, filterField, 0);
		table.getSelectionModel().addListSelectionListener(
			new SelectionListener(this));
	}

	private ButtonGroup buttonGroup;
	private JButton deleteButton;
	private JButton editButton;
	private JButton settingsButton;

	private JButton addButton;
	private JButton infoButton;
	private JButton refreshButton;
	private JButton copyButton;
	private JLabel countLabel;
	private JLabel filterLabel;
	private JTable table;
	private JTextField filterField;
	private JPanel buttonPanel;
	private JScrollPane scrollPane;

	/**
	 * Table name used for the model, the delete and edit listeners, the row-label mapping and the
	 * tab title.
	 */
	public static String documentType = "dokument";

	/**
	 * View number handed to DataTableModel together with documentType.
	 */
	public static int viewId = 1;
    
    private static String objectNumberColumn = "objnummer";
    
	private static String statusIconPath = "16_16/status2_16.png";

	/**
	 * Concatenates the searchable columns into one expression so that a single LIKE in reloadData
	 * matches the filter text in any of them. The COALESCE(...,'') wrappers are the parts
	 * reloadData rewrites for the main database.
	 */
	private static String searchColumns =
		"CONCAT("
			+ "objnummer"
			+ ","
			+ "COALESCE(datum,'')"
			+ ","
			+ "dok_art"
			+ ","
			+ "betreff"
			+ ","
			+ "interne_notiz"
			+ ","
			+ "COALESCE(rstatus_bez_bis,'')"
			+ ","
			+ "COALESCE(sum_b,'')"
			+ ","
			+ "COALESCE(sum_ges_b,'')"
			+ ","
			+ "kunde_nr"
			+ ","
			+ "kunde_ustid"
			+ ","
			+ "kunde_bez"
			+ ","
			+ "kunde_kat"
			+ ","
			+ "kunde_anrede"
			+ ","
			+ "kunde_name"
			+ ","
			+ "kunde_mail"
			+ ","
			+ "kunde_tel"
			+ ","
			+ "adr1"
			+ ","
			+ "adr2"
			+ ","
			+ "adr3"
			+ ","
			+ "adr4"
			+ ","
			+ "adr5"
			+ ","
			+ "adr6"
			+ ","
			+ "adr7"
			+ ","
			+ "COALESCE(v_post,'')"
			+ ","
			+ "v_status"
			+ ","
			+ "COALESCE(v_dat,'')"
			+ ","
			+ "v_ben"
			+ ","
			+ "v_art"
			+ ","
			+ "v_bemerk"
			+ ","
			+ "abw1"
			+ ","
			+ "abw2"
			+ ","
			+ "abw3"
			+ ","
			+ "abw4"
			+ ","
			+ "abw5"
			+ ","
			+ "abw6"
			+ ","
			+ "abw7"
			+ ","
			+ "txt_bez"
			+ ","
			+ "txt1"
			+ ","
			+ "txt2"
			+ ","
			+ "zus_1"
			+ ","
			+ "zus_2"
			+ ","
			+ "zus_3"
			+ ","
			+ "zus_4"
			+ ","
			+ "zus_5"
			+ ","
			+ "zus_6"
			+ ","
			+ "zus_7"
			+ ","
			+ "zus_8"
			+ ","
			+ "zus_vert"
			+ ","
			+ "zus_mitgl"
			+ ","
			+ "zus_tarif"
			+ ","
			+ "zus_bweg"
			+ ","
			+ "konto_nr"
			+ ","
			+ "konto_bez"
			+ ","
			+ "COALESCE(leist_ab,'')"
			+ ","
			+ "COALESCE(leist_bis,'')"
			+ ","
			+ "verwz"
			+ ","
			+ "zahlm"
			+ ")";

	AppState app;
	/**
	 * Panel whose save(true) AddTask calls before creating a document.
	 */
	CustomerPanel settings;
	/**
	 * Customer whose id restricts the list and whose data fills new documents.
	 */
	private CustomerRecord customer;
	/**
	 * Set by bind. When it is null, the add and edit buttons act on their own, creating in the
	 * background or opening in the session, instead of handing rows to it.
	 */
	ListenerCallbacks listener;
	private MouseListener selectionListener;

	/**
	 * Static and filled by loadLabels, so it is shared by every panel instance.
	 */
	public static String documentsLabel;

	public static String documentLabel;

	public static String newDocumentLabel;

	/**
	 * Created in initModel and null before it; reloadData, refresh and showDetails all read it.
	 */
	DataTableModel tableModel;

	/**
	 * Conditions built by reloadData and reused by every refresh; null until the first reloadData.
	 */
	private List filters = null;

	/**
	 * Default row limit, shared by all panels and passed to the model on normal reloads; the limit
	 * dialog starts from it.
	 */
	static int rowLimit = 50;

	private static boolean featureEnabled = false;

	/**
	 * Guards initModel so its listeners and menus are installed only once.
	 */
	private boolean loaded = false;

	private void initComponents() {
		buttonGroup = new ButtonGroup();

		buttonPanel = new JPanel();
		addButton = new JButton();
		deleteButton = new JButton();
		editButton = new JButton();
		scrollPane = new JScrollPane();
		table = new JTable();
		countLabel = new JLabel();
		settingsButton = new JButton();
		filterLabel = new JLabel();
		filterField = new JTextField();
		refreshButton = new JButton();
		infoButton = new JButton();
		copyButton = new JButton();

		// Icons are looked up at the classpath root by exact file name, spaces included.
		addButton.setIcon(new ImageIcon(getClass().getResource("/add 24-24.png"))); 
		addButton.setText("Hinzuf\u00fcgen");
		addButton.setName("");

		deleteButton.setIcon(new ImageIcon(getClass().getResource("/delete_24-24.png"))); 

		editButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png"))); 

		// Placeholder four-row model that stays on the table until initModel installs the
		// DataTableModel.
		table.setModel(
			new DefaultTableModel(
				new Object[][] {
					{ null, null, null, null },
					{ null, null, null, null },
					{ null, null, null, null },
					{ null, null, null, null }
				},
				new String[] {
					"Title 1",
					"Title 2",
					"Title 3",
					"Title 4" }));

		// With auto-resize off, columns keep their set widths and a wider table scrolls
		// horizontally.
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		table.setRowHeight(20);
		scrollPane.setViewportView(table);

		countLabel.setText("[0]");

		settingsButton.setIcon(new ImageIcon(getClass().getResource("/menu24.png"))); 
		settingsButton.setToolTipText("");

		filterLabel.setText("Filter:");

		// Placeholder text; initTexts clears it before any reload reads the field.
		filterField.setText("jGuiTextEditFilter_1");

		refreshButton.setIcon(new ImageIcon(getClass().getResource("/refresh_24.png"))); 

		// Refresh and copy are wired here, before a model exists; the other buttons get their
		// listeners in initModel.
		refreshButton.addActionListener(new RefreshListener(this));

		infoButton.setIcon(new ImageIcon(getClass().getResource("/info24.png"))); 

		copyButton.setIcon(new ImageIcon(getClass().getResource("/copy 24-24.png"))); 

		copyButton.addActionListener(new CopyListener(this));

		// Toolbar row above a stretching table. Buttons are 34 pixels wide and the filter field
		// 128, and a flexible gap pushes the count label and the info and settings buttons to the
		// right.
		GroupLayout buttonPanelLayout = new GroupLayout(buttonPanel);
		buttonPanel.setLayout(buttonPanelLayout);
		buttonPanelLayout.setHorizontalGroup(
			buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(
					buttonPanelLayout.createSequentialGroup()
						.addContainerGap()
						.addGroup(
							buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(
									scrollPane,
									GroupLayout.DEFAULT_SIZE,
									789,
									Short.MAX_VALUE)
								.addGroup(
									buttonPanelLayout.createSequentialGroup()
										.addComponent(addButton)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(
											editButton,
											GroupLayout.PREFERRED_SIZE,
											34,
											GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(
											deleteButton,
											GroupLayout.PREFERRED_SIZE,
											34,
											GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(
											refreshButton,
											GroupLayout.PREFERRED_SIZE,
											34,
											GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(
											copyButton,
											GroupLayout.PREFERRED_SIZE,
											34,
											GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(
											LayoutStyle.ComponentPlacement.UNRELATED)
										.addComponent(filterLabel)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(
											filterField,
											GroupLayout.PREFERRED_SIZE,
											128,
											GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(
											LayoutStyle.ComponentPlacement.RELATED,
											GroupLayout.DEFAULT_SIZE,
											Short.MAX_VALUE)
										.addComponent(countLabel)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(
											infoButton,
											GroupLayout.PREFERRED_SIZE,
											34,
											GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(
											settingsButton,
											GroupLayout.PREFERRED_SIZE,
											34,
											GroupLayout.PREFERRED_SIZE)))
						.addContainerGap()));
		// Vertically there is a 14-pixel top gap, then the button row with the filter label, field
		// and count aligned on their baseline, then the table, which takes the remaining height.
		buttonPanelLayout.setVerticalGroup(
			buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(
					GroupLayout.Alignment.TRAILING,
					buttonPanelLayout.createSequentialGroup()
						.addGap(14, 14, 14)
						.addGroup(
							buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
								.addGroup(
									buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
										.addComponent(
											addButton,
											GroupLayout.PREFERRED_SIZE,
											34,
											GroupLayout.PREFERRED_SIZE)
										.addComponent(
											settingsButton,
											GroupLayout.PREFERRED_SIZE,
											34,
											GroupLayout.PREFERRED_SIZE)
										.addComponent(
											editButton,
											GroupLayout.PREFERRED_SIZE,
											34,
											GroupLayout.PREFERRED_SIZE)
										.addComponent(
											deleteButton,
											GroupLayout.PREFERRED_SIZE,
											34,
											GroupLayout.PREFERRED_SIZE)
										.addComponent(
											refreshButton,
											GroupLayout.PREFERRED_SIZE,
											34,
											GroupLayout.PREFERRED_SIZE)
										.addComponent(
											infoButton,
											GroupLayout.PREFERRED_SIZE,
											34,
											GroupLayout.PREFERRED_SIZE)
										.addComponent(
											copyButton,
											GroupLayout.PREFERRED_SIZE,
											34,
											GroupLayout.PREFERRED_SIZE))
								.addGroup(
									buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
										.addComponent(filterLabel)
										.addComponent(
											filterField,
											GroupLayout.PREFERRED_SIZE,
											GroupLayout.DEFAULT_SIZE,
											GroupLayout.PREFERRED_SIZE)
										.addComponent(countLabel)))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(
							scrollPane,
							GroupLayout.DEFAULT_SIZE,
							138,
							Short.MAX_VALUE)
						.addContainerGap()));

		// The toolbar-and-table panel fills this panel in both directions.
		GroupLayout panelLayout = new GroupLayout(this);
		this.setLayout(panelLayout);
		panelLayout.setHorizontalGroup(
			panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(
					buttonPanel,
					GroupLayout.DEFAULT_SIZE,
					GroupLayout.DEFAULT_SIZE,
					Short.MAX_VALUE));
		panelLayout.setVerticalGroup(
			panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(
					buttonPanel,
					GroupLayout.DEFAULT_SIZE,
					GroupLayout.DEFAULT_SIZE,
					Short.MAX_VALUE));
	}



	/**
	 * Attaching a listener makes add and edit hand rows to it, and delete passes it to
	 * RecordActions.deleteAll.
	 */
	@Override
	public void bind(ListenerCallbacks listener) {
		this.listener = listener;
	}

	@Override
	public Component getComponent() {
		return this;
	}

	/**
	 * Reruns the filters from the last reloadData at rowLimit.
	 */
	@Override
	public void setFilter(DataRow filter) {
		refresh(filter, rowLimit);
	}

	/**
	 * Emptying the field before reloadData drops the search condition and leaves only the customer
	 * condition.
	 */
	void clearFilter(ActionEvent evt) {
		filterField.setText("");
		reloadData(null);
	}

	/** 
	* Zeigt den Dialog mit dem markierten Datensatz an.
	*/
	void showDetails(ActionEvent evt) {
		// Requires exactly one selected row. The dialog gets that row and the bound listener,
		// which may be null.
		int[] indexes = table.getSelectedRows();
		if (indexes.length != 1) {
			app.showError(
				Messages.getString(
					"bitte_eine_zeile_markieren."));
			return;
		}
		DataRow bean = (DataRow)tableModel.getRow(indexes[0]);

		try {
			NewDocumentDialog editor =
				new NewDocumentDialog(
					bean,
					listener);
			editor.setVisible(true);
		} catch (AppException x) {
			app.showException(x);
		}
	}

	/**
	*	Aenderung des Cursors in die Situation "Busy"
	*/
	@Override
	public void showBusy() {
		// Callers must pair this with hideBusy on every exit, error paths included, or the wait
		// cursor stays.
		app.showWaitCursor();
		table.setCursor(new Cursor(Cursor.WAIT_CURSOR));
	}

	/**
	*	Nach-Behandlung zu showBusy() 
	*/
	@Override
	public void hideBusy() {
		app.resetCursor();
		table.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * Stays false until the model has been built, which happens in prepare here.
	 */
	@Override
	public boolean display() {
		return loaded;
	}

	@Override
	public String getTitle() {
		return documentType;
	}

	/**
	 * Only tab 0 triggers a reload; other tab indexes do nothing.
	 */
	@Override
	public void handleAction(final int pCurrentTab) {
		if (pCurrentTab == 0) {
			reloadData(null);
		}
	}

	/**
	 * Builds the model on the first call. Later calls do nothing, so listeners are never added
	 * twice.
	 */
	@Override
	public void prepare() {
		if (!loaded) {
			initModel();
			loaded = true;
		}
	}

	@Override
	public JPanel getPanel() {
		return this;
	}

	@Override
	public String getIconPath() {
		return statusIconPath;
	}

	@Override
	public Object getSelectedItem() {
		return TableMenus.getSelectedObject(
			app,
			table,
			tableModel);
	}

	public String getDocumentsLabel() {
		return documentsLabel;
	}

	/**
	 * Returns the static translated plural label, so it reflects the translation of the most
	 * recently constructed panel.
	 */
	@Override
	public String toString() {
		return getDocumentsLabel();
	}

	@Override
	public void activate() {
		filterField.requestFocus();
	}

	/**
	 * Only refocuses the table; reloading is done by refresh(DataRow, int).
	 */
	@Override
	public void refresh() {
		table.requestFocus();
	}

	/**
	 * Rebuilds filters from scratch: first the customer condition, then an optional LIKE over
	 * searchColumns built from the trimmed filter text. It finally refreshes at rowLimit.
	 */
	final void reloadData(DataRow filter) {
		filters = new ArrayList();
		// A customer with id 0 gets the single condition false instead of a kunde_id match, and no
		// search term is added.
		if (customer.getId() == 0) {
			filters.add("false");
		} else {
			filters.add("kunde_id=" + customer.getId());
			String fieldValue = filterField.getText().trim();
			if (!fieldValue.isEmpty()) {
				String filterString = searchColumns;
				// this database needs CAST instead of COALESCE
				if (AppState.getInstance().isMainDb()) {
					// Example: COALESCE(datum,'') becomes CAST(datum,'') and then CAST(datum as
					// varchar). The ,'' pattern occurs only inside those wrappers.
					filterString =
						filterString.replace("COALESCE", "CAST").replace(",''", " as varchar");
				}
				// The text is wrapped in % on both sides, with backslashes doubled and single
				// quotes doubled, so O'Neil becomes like '%O''Neil%'.
				filterString += " like '%" + fieldValue.replace("\\", "\\\\").replace("'", "''") + "%'";
				filters.add(filterString);
			}
		}
		refresh(filter, rowLimit);
	}

	/**
	 * Applies the stored filters and the given limit to the model and notifies the table. On
	 * AppException the error is shown, and the count label and info button are still updated from
	 * the table's current rows.
	 */
	public void refresh(DataRow filter, int pLimit) {
		try {
			tableModel.setFilter(filters, pLimit);
			tableModel.fireTableDataChanged();
		} catch (AppException x) {
			app.showException(x);
		}
		countLabel.setText(
			"[" + TextFormat.formatLong(app, table.getRowCount()) + "]");

		// The info button appears only when the limit cut the result, and it gives access to the
		// limit dialog.
		if (tableModel.isRowLimitReached()) {
			infoButton.setVisible(true);
		} else {
			infoButton.setVisible(false);
		}
	}

	/**
	 * Creates the model and fills it before attaching it to the table. It then wires the add,
	 * delete, edit and info listeners, the popup menus and the toolbar bindings, so it must run
	 * only once.
	 */
	private void initModel() {
		String ts = documentType;
		JTable t = table;
		JButton addBtn = addButton;
		String addTip = app.translate("hinzufuegen");
		JButton deleteBtn = deleteButton;
		String deleteTip = app.translate("loeschen");
		JButton editBtn = editButton;
		String editTip = app.translate("aendern");
		JButton settingsBtn = settingsButton;
		String settingsTip = app.translate("einstellungen");

		JLabel l = countLabel;

		tableModel =
			new DataTableModel(
				app,
				ts,
				viewId,
				t);
		// reloadData runs while the table still holds the four-row placeholder, so its count label
		// shows [4]; the label is set again after setModel.
		reloadData(null);

		t.setModel(tableModel);
		tableModel.updateColumnWidths();

		l.setText(
			"[" + TextFormat.formatLong(app, t.getRowCount()) + "]");
		addBtn.addActionListener(new AddActionListener(this));
		deleteBtn.addActionListener(
			new DeleteDocumentsListener(
				this,
				t,
				ts));
		editBtn.addActionListener(
			new EditListener(
				this,
				t,
				ts));
		infoButton.addActionListener(
			new TableSettingsListener(this, t));

		TableMenus.buildPopupMenu(
			app,
			tableModel,
			settingsBtn);

		TableMenus.installColumnReorder(
			app,
			tableModel);

		TableMenus.bindToolbar(
			t,
			TableMenus.buildPopupMenu(
				app,
				tableModel,
				null),
			addBtn,
			addTip,
			deleteBtn,
			deleteTip,
			editBtn,
			editTip,
			settingsBtn,
			settingsTip);

		selectionListener = TableMenus.addDoubleClickListener(t, editBtn);
	}

	/**
	*	Callback-Methode des AddTask
	*	
	*/
	final void createDocument() throws SQLException, AppException {
		// Runs on AddTask's background thread. The number is assigned before the totals and before
		// saving. The customer id, number, VAT id, formatted title, contact data and both address
		// blocks are copied from the panel's customer.
		Document2 doc = DocumentBuilder2.createDocument();
		/* Objektnummer */
		doc.setObjectNumber(
			DocumentNumberer.nextObjectNumber(doc));

		TotalsCalculator.fillTotals(doc);

		/* Kundendaten */
		doc.setCustomerId(customer.getId());
		doc.setCustomerNumber(customer.getNumber());
		doc.setCustomerVatId(customer.getVatId());
		doc.setCustomerDescription(
			TitleFormatter
				.formatTitle(customer));
		doc.setCustomerCategory(customer.getCategory());
		doc.setCustomerSalutation(customer.getSalutation());
		doc.setCustomerName(customer.getName());
		doc.setCustomerEmail(customer.getEmail());
		doc.setCustomerPhone(customer.getPhone());
		/* Adresse */
		doc.setAddress1(customer.getAddress1());
		doc.setAddress2(customer.getAddress2());
		doc.setAddress3(customer.getAddress3());
		doc.setAddress4(customer.getAddress4());
		doc.setAddress5(customer.getAddress5());
		doc.setAddress6(customer.getAddress6());
		doc.setAddress7(customer.getAddress7());
		/* Zusatzadresse */
		doc.setAltAddress1(customer.getAltAddress1());
		doc.setAltAddress2(customer.getAltAddress2());
		doc.setAltAddress3(customer.getAltAddress3());
		doc.setAltAddress4(customer.getAltAddress4());
		doc.setAltAddress5(customer.getAltAddress5());
		doc.setAltAddress6(customer.getAltAddress6());
		doc.setAltAddress7(customer.getAltAddress7());

		// The document is saved only after all fields are set. The history logger then receives
		// null and the saved doc, and the document is opened in the session.
		DocumentNumberer.save(doc);
		HistoryLogger.log(
			"dokument",
			null,
			doc);
		app.getSessionInfo().openDocument(doc);
	}
}
