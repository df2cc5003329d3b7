/*
 * Shows the payment-method dictionary as a filterable JTable with a toolbar, either as a tab or
 * inside a chooser dialog. The constructor builds widgets and texts, but the data model is created
 * only when prepare runs initTable, so refresh, applyFilter and the toolbar listeners need prepare
 * first. Filter text flows through applyFilter, which rebuilds the filters list, into refresh,
 * which reloads the model and updates the count label and info button. The listener classes share
 * the package-private fields translator, handler, callback and model, and a null handler makes
 * them use PaymentMethodDialog instead of tabs.
 */
package obviza.dictionary.ui;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseListener;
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
import obviza.db.mapping.TableFactory;
import obviza.table.popup.DialogContent;
import obviza.table.popup.EntryEditDialog;
import obviza.table.popup.TableMenus;
import obviza.table.popup.TreeItemContent;
import obviza.ui3.TextFormat;
import obviza.ui2.DocumentPropertiesDialog;
import obviza.ui2.FilterBinder;
import obviza.ui2.Lifecycle;
import obviza.ui2.ListenerCallbacks;
import obviza.ui2.TabHost;

/**
 * Tabellenansicht für Zahlungsmethoden.
 */
public class PaymentMethodPanel extends JPanel implements TreeItemContent, DialogContent, CellEditorView, Lifecycle, TabHost {
	/**
	 * Serves translation, messages and the application cursor; it is assigned after initComponents
	 * and before any text is loaded.
	 */
	AppState translator;
	/**
	 * Set only by bind. When null, add and edit open a PaymentMethodDialog; otherwise they open
	 * the row in a tab through it, and delete passes it on to RecordActions.deleteAll.
	 */
	ListenerCallbacks handler;
	/**
	 * Set only by setDialog; when non-null, PaymentMethodAddCallback reloads the dictionary and
	 * hands a new row to this dialog instead of refreshing the table.
	 */
	EntryEditDialog callback;
	/**
	 * Holds the double-click listener installed by initTable so that setDialog can detach it. The
	 * removal only has an effect if prepare has already run.
	 */
	private MouseListener mouseListener;
	// Tabellenname der Zahlungsmethoden
	public static String dictionaryName = "dict_zahlungsmethode";
	/**
	 * Passed to DataTableModel as the view id.
	 */
	public static int viewId = 0;
	/**
	 * labelColumn and filterColumn both name bez: the first is formatted for row labels, the
	 * second is searched by applyFilter.
	 */
	private static String labelColumn = "bez";
	private static String iconPath = "16_16/status2_16.png";
	private static String filterColumn = "bez";
	/**
	 * These three titles are static and shared by every panel, and each construction overwrites
	 * them in loadTexts.
	 */
	public static String titleText;
	public static String itemTitle;
	public static String newItemTitle;
	/**
	 * Created in initTable, so it stays null until prepare has run.
	 */
	DataTableModel model;
	// Optionaler Suchfilter
	private List filters = null;
	/**
	 * Static and shared by all panels. Callers pass it to refresh and to LimitDialog, while
	 * InfoResultCallback bypasses it with a literal -1.
	 */
	static int rowLimit = -1;
	/**
	 * Guards initTable so that it runs once; display also returns it.
	 */
	private boolean initialized = false;
	private ButtonGroup buttonGroup;
	private JButton deleteButton;
	private JButton editButton;
	private JButton settingsButton;
	private JButton exportButton;
	private JButton addButton;
	private JButton infoButton;
	private JButton pdfButton;
	private JButton printButton;
	private JButton refreshButton;
	private JLabel countLabel;
	private JLabel filterLabel;
	private JTable table;
	private JTextField filterField;
	private JPanel toolbarPanel;
	private JScrollPane scrollPane;

	/**
	 * Must run after translator is assigned and before DocumentPropertiesDialog.hideButtons, which
	 * receives titleText.
	 */
	private void loadTexts() {
		titleText = translator.translate("Zahlungsmethoden");
		itemTitle = translator.translate("Zahlungsmethode");
		newItemTitle = translator.translate("Neue Zahlungsmethode");
	}

	/**
	 * Returns a fresh PaymentMethod for each add action, whether it is shown in a dialog or opened
	 * in a tab.
	 */
	final DataRow createItem() {
		return new obviza.dictionary.PaymentMethod();
	}

	/**
	 * The order matters: initComponents creates the widgets that configureTooltips and
	 * bindListeners use, loadTexts needs translator, and hideButtons receives the titleText that
	 * loadTexts sets.
	 */
	public PaymentMethodPanel(AppState translator) {
		initComponents();
		this.translator = translator;
		loadTexts();
		configureTooltips();
		bindListeners();
		DocumentPropertiesDialog.hideButtons(translator, printButton, exportButton, pdfButton, table, titleText, this);
	}

	@Override
	public String getRowLabel(DataRow row) {
		// A row whose index is 0 gets the translated new-item title; every other row is formatted
		// from the bez column.
		if (row.getIndex() == 0)
			return newItemTitle;
		return TableFactory.createFormatters(translator, dictionaryName).formatLabel(row, labelColumn);
	}

	private void configureTooltips() {
		obviza.ui3.ComponentStyler.applyButtonStyle(addButton);
		obviza.ui3.ComponentStyler.applyButtonStyle(editButton);
		obviza.ui3.ComponentStyler.applyButtonStyle(deleteButton);
		obviza.ui3.ComponentStyler.applyButtonStyle(refreshButton);
		obviza.ui3.ComponentStyler.applyButtonStyle(printButton);
		obviza.ui3.ComponentStyler.applyButtonStyle(exportButton);
		obviza.ui3.ComponentStyler.applyButtonStyle(pdfButton);
		obviza.ui3.ComponentStyler.applyButtonStyle(settingsButton);
		obviza.ui3.ComponentStyler.setDefaultCursor(filterField);
		addButton.setText(translator.translate("hinzufuegen"));
		editButton.setToolTipText(translator.translate("aendern"));
		deleteButton.setToolTipText(translator.translate("loeschen"));
		refreshButton.setToolTipText(translator.translate("aktualisieren"));
		// The translated label gets three leading spaces and a trailing colon, and the next line
		// clears the placeholder text left by initComponents.
		filterLabel.setText("   " + translator.translate("filterbegriff") + ":");
		filterField.setText("");
		printButton.setToolTipText(translator.translate("tabelle_ausdrucken"));
		exportButton.setToolTipText(translator.translate("tabelle_in_csv-format_exportieren"));
		pdfButton.setToolTipText(translator.translate("tabelle_als_pdf-datei_abspeichern"));
		settingsButton.setToolTipText(translator.translate("tabelleneinstellungen"));
	}

	private void bindListeners() {
		FilterBinder.bind(this, filterField, 0);
		table.getSelectionModel().addListSelectionListener(new PaymentMethodSelectionListener(this));
	}

	@SuppressWarnings("unchecked")
	private void initComponents() {
		buttonGroup = new ButtonGroup();
		toolbarPanel = new JPanel();
		addButton = new JButton();
		deleteButton = new JButton();
		editButton = new JButton();
		scrollPane = new JScrollPane();
		table = new JTable();
		countLabel = new JLabel();
		settingsButton = new JButton();
		filterLabel = new JLabel();
		filterField = new JTextField();
		printButton = new JButton();
		exportButton = new JButton();
		pdfButton = new JButton();
		refreshButton = new JButton();
		infoButton = new JButton();
		addButton.setIcon(new ImageIcon(getClass().getResource("/add 24-24.png")));
		addButton.setText("Hinzufügen");
		addButton.setName("");
		deleteButton.setIcon(new ImageIcon(getClass().getResource("/delete_24-24.png")));
		editButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png")));
		// Placeholder model with four empty rows, which initTable replaces with the
		// DataTableModel.
		table.setModel(new DefaultTableModel(
				new Object[][] {
						{ null, null, null, null },
						{ null, null, null, null },
						{ null, null, null, null },
						{ null, null, null, null }
				},
				new String[] {
						"Title 1", "Title 2", "Title 3", "Title 4"
				}));
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		table.setRowHeight(20);
		scrollPane.setViewportView(table);
		countLabel.setText("[0]");
		settingsButton.setIcon(new ImageIcon(getClass().getResource("/menu24.png")));
		settingsButton.setToolTipText("");
		filterLabel.setText("Filter:");
		filterField.setText("jGuiTextEditFilter_1");
		printButton.setIcon(new ImageIcon(getClass().getResource("/print 24-24.png")));
		printButton.setToolTipText("Drucken");
		printButton.setFocusPainted(false);
		printButton.setMaximumSize(new Dimension(57, 33));
		printButton.setMinimumSize(new Dimension(57, 33));
		printButton.setPreferredSize(new Dimension(57, 33));
		exportButton.setIcon(new ImageIcon(getClass().getResource("/export_24.png")));
		exportButton.setToolTipText("Exportieren");
		exportButton.setFocusPainted(false);
		pdfButton.setIcon(new ImageIcon(getClass().getResource("/pdf_24.png")));
		pdfButton.setToolTipText("Als pdf-Datei speichern");
		pdfButton.setFocusPainted(false);
		refreshButton.setIcon(new ImageIcon(getClass().getResource("/refresh_24.png")));
		// The refresh button gets its listener here, during construction, whereas add, edit,
		// delete and info are wired in initTable.
		refreshButton.addActionListener(new ClearFilterListener(this));
		infoButton.setIcon(new ImageIcon(getClass().getResource("/info24.png")));
		GroupLayout layout = new GroupLayout(toolbarPanel);
		toolbarPanel.setLayout(layout);
		// From left, the toolbar row holds add, edit, delete, refresh, print, export and pdf, then
		// the filter label and field, a stretching gap, the count label, info and settings. The
		// scroll pane spans the full width, and the vertical group places it below the row.
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup().addContainerGap()
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 789, Short.MAX_VALUE).addGroup(layout.createSequentialGroup().addComponent(addButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(editButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(deleteButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(refreshButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(printButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(exportButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(pdfButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(filterLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(filterField, GroupLayout.PREFERRED_SIZE, 128, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(countLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(infoButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(settingsButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE))).addContainerGap()));
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addGap(14, 14, 14).addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(addButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addComponent(settingsButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addComponent(editButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addComponent(deleteButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addComponent(printButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addComponent(refreshButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false).addComponent(infoButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addGroup(GroupLayout.Alignment.TRAILING, layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(pdfButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addComponent(exportButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)))).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(filterLabel).addComponent(filterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(countLabel))).addGap(13, 13, 13).addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 184, Short.MAX_VALUE).addContainerGap()));
		// The outer layout lets toolbarPanel, which holds both the buttons and the table, fill
		// this panel.
		GroupLayout layout1 = new GroupLayout(this);
		setLayout(layout1);
		layout1.setHorizontalGroup(layout1.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(toolbarPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
		layout1.setVerticalGroup(layout1.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(toolbarPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
	}

	@Override
	public void bind(ListenerCallbacks handler) {
		this.handler = handler;
	}

	@Override
	public Component getComponent() {
		return this;
	}

	@Override
	public void setFilter(DataRow row) {
		// Reloads with the existing filters list and the shared rowLimit; it does not reread the
		// filter field.
		refresh(row, rowLimit);
	}

	/**
	 * The text is cleared first so that applyFilter finds it empty and drops the filter before
	 * reloading.
	 */
	void clearFilter(ActionEvent e) {
		filterField.setText("");
		applyFilter(null);
	}

	@Override
	public void showBusy() {
		translator.showWaitCursor();
		table.setCursor(new Cursor(Cursor.WAIT_CURSOR));
	}

	@Override
	public void hideBusy() {
		translator.resetCursor();
		table.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	@Override
	public boolean display() {
		return initialized;
	}

	@Override
	public String getTitle() {
		return dictionaryName;
	}

	@Override
	public void handleAction(int oldIndex) {
		if (oldIndex == 0) {
			applyFilter(null);
		}
	}

	@Override
	public void prepare() {
		if (!initialized) {
			initTable();
			initialized = true;
		}
	}

	@Override
	public JPanel getPanel() {
		return this;
	}

	@Override
	public String getIconPath() {
		return iconPath;
	}

	@Override
	public Object getSelectedItem() {
		return TableMenus.getSelectedRow(translator, table, model);
	}

	public String getDisplayTitle() {
		return titleText;
	}

	@Override
	public String toString() {
		return getDisplayTitle();
	}

	@Override
	public void activate() {
		filterField.requestFocus();
	}

	@Override
	public void refresh() {
		table.requestFocus();
	}

	/**
	 * Resets filters, then rebuilds them from the trimmed field text and reloads with the shared
	 * rowLimit. Blank or whitespace-only text leaves filters null.
	 */
	final void applyFilter(DataRow oldRow) {
		filters = null;
		String s = filterField.getText().trim();
		if (!s.isEmpty()) {
			// Hochkommas verdoppeln, damit der Suchbegriff im SQL-Literal bleibt
			String filter = filterColumn + " like '%" + s.replace("\\", "\\\\").replace("'", "''") + "%'";
			filters = new ArrayList();
			filters.add(filter);
		}
		refresh(oldRow, rowLimit);
	}

	/**
	 * The rowLimit parameter shadows the static field, so the caller picks the limit. An
	 * AppException from the model is shown, but the count label and info button are still updated
	 * from what the table now holds.
	 */
	public void refresh(DataRow row, int rowLimit) {
		try {
			model.setFilter(filters, rowLimit);
			model.fireTableDataChanged();
		} catch (AppException e1) {
			translator.showException(e1);
		}
		countLabel.setText("[" + TextFormat.formatLong(translator, table.getRowCount()) + "]");
		// The info button, which opens LimitDialog, is visible only while the model reports that
		// its row limit was reached.
		if (model.isRowLimitReached())
			infoButton.setVisible(true);
		else
			infoButton.setVisible(false);
	}

	/**
	 * The locals only alias fields and translated texts; the order of the steps below matters
	 * because applyFilter runs before setModel.
	 */
	private void initTable() {
		String dictName = dictionaryName;
		int view = viewId;
		JTable tableView = table;
		JButton addBtn = addButton;
		String addText = translator.translate("hinzufuegen");
		JButton deleteBtn = deleteButton;
		String deleteText = translator.translate("loeschen");
		JButton editBtn = editButton;
		String editText = translator.translate("aendern");
		JButton tableSettingsBtn = settingsButton;
		String settingsText = translator.translate("einstellungen");
		JLabel countLbl = countLabel;
		model = new DataTableModel(translator, dictName, view, tableView);
		// Loads the data with any filter text already typed, before the table shows this model.
		applyFilter(null);
		tableView.setModel(model);
		model.updateColumnWidths();
		// applyFilter above counted rows while the table still had its previous model, so this
		// line recounts from the DataTableModel.
		countLbl.setText("[" + TextFormat.formatLong(translator, tableView.getRowCount()) + "]");
		addBtn.addActionListener(new PaymentMethodAddListener(this, tableView));
		deleteBtn.addActionListener(new PaymentMethodDeleteListener(this, tableView, dictName));
		editBtn.addActionListener(new PaymentMethodEditListener(this, tableView, dictName));
		infoButton.addActionListener(new PaymentMethodInfoListener(this, tableView));
		// This popup menu is attached to the settings button; a second one, built without a
		// button, goes to bindToolbar for the table.
		TableMenus.buildPopupMenu(translator, model, tableSettingsBtn);
		TableMenus.installColumnReorder(translator, model);
		TableMenus.bindToolbar(tableView, TableMenus.buildPopupMenu(translator, model, null), addBtn, addText, deleteBtn, deleteText, editBtn, editText, tableSettingsBtn, settingsText);
		// The returned listener is stored so that setDialog can detach it later.
		mouseListener = TableMenus.addDoubleClickListener(tableView, editBtn);
	}

    /**
     * Chooser mode: the dialog takes over double-click and Enter on the table, and print, export
     * and PDF are hidden.
     */
    public void setDialog(EntryEditDialog dialog) {
        this.callback = dialog;
        // Replaces the double-click listener from initTable with the dialog's handlers;
        // mouseListener is set only once prepare has run.
        table.removeMouseListener(mouseListener);
        TableMenus.addMouseHandler(table, dialog);
        TableMenus.addEnterKeyListener(table, dialog);
        printButton.setVisible(false);
        exportButton.setVisible(false);
        pdfButton.setVisible(false);
    }

    public void setMode(int mode) {
        // Takes a ListSelectionModel mode. Delete handles several selected rows, while edit acts
        // only when exactly one row is selected.
        table.setSelectionMode(mode);
    }
}
