/*
 * Shows the category dictionary table in a JTable under a toolbar of action buttons, a text
 * filter, a row count and a limit info button. The constructor only builds and translates the
 * widgets. The DataTableModel, the button listeners and the popup menus come from buildModel,
 * which runs on the first prepare() unless autoOpen runs it in the constructor. Every reload
 * passes through applyFilter, which turns the filter text into a like clause, and then load, which
 * hands that clause and the row limit to the model. This package's listeners read context,
 * handler, host and model directly, and those fields decide whether add and edit use dialogs or
 * tabs.
 */
package obviza.category.ui4;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.CellEditorView;
import obviza.core.DataRow;
import obviza.core.DataTableModel;
import obviza.db.mapping.TableFactory;
import obviza.dictionary.BiblItemCategory;
import obviza.table.popup.DialogContent;
import obviza.table.popup.EntryEditDialog;
import obviza.table.popup.TableMenus;
import obviza.table.popup.TreeItemContent;
import obviza.ui2.DocumentPropertiesDialog;
import obviza.ui2.FilterBinder;
import obviza.ui2.Lifecycle;
import obviza.ui2.ListenerCallbacks;
import obviza.ui2.TabHost;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFormat;

/**
 * getComponent and getPanel both return this panel itself, and display() reports whether the model
 * has been built.
 */
public class CategoryPanel extends JPanel implements TreeItemContent, DialogContent, CellEditorView, Lifecycle, TabHost {
	/**
	 * Application state used by this panel and its listeners for translation, cursors, error
	 * dialogs and database access; it is assigned only after initComponents in the constructor.
	 */
	AppState context;
	/**
	 * Stays null until bind() is called. While it is null, add and edit open a CategoryDialog;
	 * otherwise they open the item in a tab through this object.
	 */
	ListenerCallbacks handler;
	/**
	 * Set by setEditDialog. When it is non-null, AddCallback3 reloads the dictionaries and passes
	 * a newly added item to this dialog instead of reloading the table.
	 */
	EntryEditDialog host;
	/**
	 * Holds the double-click listener stored by buildModel so that setEditDialog can remove it; it
	 * is null until buildModel runs.
	 */
	@SuppressWarnings("FieldCanBeLocal")
	private MouseListener mouseListener;

	/**
	 * Shared by every instance. It names the model's table and the dialog's table, serves as the
	 * title, and is the key for reloading dictionaries after an add.
	 */
	public static String tableName="dict_kat_biblitem";
	/**
	 * Passed unchanged as the mode argument of the DataTableModel built in buildModel.
	 */
	public static int mode = 0;
	/**
	 * Column whose value getRowLabel shows for a stored row.
	 */
	private static String keyField ="kat";
	private static String statusIconPath = "16_16/status2_16.png";
	/**
	 * Column that applyFilter's like clause tests.
	 */
	private static String filterField="kat";
	/**
	 * These labels are static and rewritten by loadLabels in every constructor, so all panels
	 * share the translation made by the most recently created one.
	 */
	public static String categoryLabel;
	public static String singularLabel;
	public static String newLabel;
	/**
	 * Stays null until buildModel runs. load, getSelectedItem and the delete and edit listeners
	 * dereference it, so they depend on prepare() having run.
	 */
	DataTableModel model;
	/**
	 * Null means the rows are unfiltered. Otherwise applyFilter stores a single like clause here,
	 * which load later passes to the model.
	 */
	private List filters=null;

	/**
	 * Row cap shared by all panels and passed to every load; SettingsListener starts LimitDialog
	 * with this value.
	 */
	static int limit = 50;
	/**
	 * When true, the constructor builds the model at once; otherwise the first prepare() builds
	 * it.
	 */
	private static boolean autoOpen = false;
	/**
	 * Stops a second run of buildModel, which would attach every button listener again; display()
	 * returns this flag.
	 */
	private boolean loaded = false;

	private void loadLabels() {
		categoryLabel = context.translate("Kategorien");
		singularLabel= context.translate("Kategorie");
		newLabel= context.translate("Neue Kategorie");
	}


	/**
	 * The order matters here. initComponents must come first because it creates the widgets the
	 * later steps touch, and context must be set before loadLabels and localizeControls translate
	 * through it.
	 */
	public CategoryPanel(AppState context) {
		initComponents();
		this.context = context;
		loadLabels();
		this.localizeControls();
		wireListeners();
		DocumentPropertiesDialog.hideButtons(context,printButton, exportButton, pdfButton, table, categoryLabel, this);
		if (autoOpen) {
			buildModel();
			loaded = true;
		}
	}

	/**
	 * Each call returns a new BiblItemCategory, which the add listener hands to the dialog or the
	 * tab.
	 */
	final DataRow createItem() {
		return new BiblItemCategory();
	}



	/**
	 * An item whose index is 0 gets newLabel. Any other item gets its kat value, read through
	 * TableFactory; for example, index 7 with kat Roman gives Roman. DeleteListener uses this
	 * label both in its confirmation text and as the key for the subcategory delete.
	 */
	@Override public String getRowLabel(DataRow item) {
			String txt = null;
			if (item.getIndex() == 0) {
				txt = newLabel;
			} else {
				txt = TableFactory.forTable(context, tableName).getValue(item, keyField);
			}

		return txt;
	}


	/**
	 * Replaces the designer texts and tooltips with translations. Clearing filterInput removes the
	 * initial text set in initComponents, so the first applyFilter builds no filter.
	 */
	private void localizeControls() {
		ComponentStyler.applyButtonStyle(addButton);
		ComponentStyler.applyButtonStyle(editButton);
		ComponentStyler.applyButtonStyle(deleteButton);
		ComponentStyler.applyButtonStyle(refreshButton);
		ComponentStyler.applyButtonStyle(printButton);
		ComponentStyler.applyButtonStyle(exportButton);
		ComponentStyler.applyButtonStyle(pdfButton);
		ComponentStyler.applyButtonStyle(settingsButton);

		ComponentStyler.setDefaultCursor(filterInput);

		addButton.setText(context.translate("hinzufuegen"));
		editButton.setToolTipText(context.translate("aendern"));
		deleteButton.setToolTipText(context.translate("loeschen"));

		refreshButton.setToolTipText(context.translate("aktualisieren"));
		filterLabel.setText("   " + context.translate("filterbegriff") + ":");
		filterInput.setText("");
		printButton.setToolTipText(context.translate("tabelle_ausdrucken"));
		exportButton.setToolTipText(context.translate("tabelle_in_csv-format_exportieren"));
		pdfButton.setToolTipText(context.translate("tabelle_als_pdf-datei_abspeichern"));

		settingsButton.setToolTipText(context.translate("tabelleneinstellungen"));


	}

	private void wireListeners() {

		// binds the filter field to this panel
		FilterBinder.bind(this, filterInput, 0);

		// The valueChanged of this listener is empty, so selection changes trigger nothing.
		table.getSelectionModel().addListSelectionListener(new TableSelectionListener(this));

	}


	// Initialisierte Komponenten

	@SuppressWarnings("Duplicates")
	private void initComponents() {

		// Creates every widget, loads the icons from the classpath root and lays out a toolbar row
		// above the scrolled table. ImageIcon receives getResource's URL directly, so a missing
		// icon file makes construction throw.
		buttonGroup = new javax.swing.ButtonGroup();
		contentPanel = new javax.swing.JPanel();
		addButton = new javax.swing.JButton();
		deleteButton = new javax.swing.JButton();
		editButton = new javax.swing.JButton();
		scrollPane = new javax.swing.JScrollPane();
		table = new javax.swing.JTable();
		countLabel = new javax.swing.JLabel();
		settingsButton = new javax.swing.JButton();
		filterLabel = new javax.swing.JLabel();
		filterInput = new javax.swing.JTextField();
		printButton = new javax.swing.JButton();
		exportButton = new javax.swing.JButton();
		pdfButton = new javax.swing.JButton();
		refreshButton = new javax.swing.JButton();
		infoButton = new javax.swing.JButton();

		addButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/add 24-24.png"))); // NOI18N
		addButton.setText("Hinzufügen");
		addButton.setName("");

		deleteButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/delete_24-24.png"))); // NOI18N

		editButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N

		// The initial model is four by four with empty cells; buildModel replaces it with the
		// DataTableModel.
		table.setModel(new javax.swing.table.DefaultTableModel(
			new Object [][] {
				{null, null, null, null},
				{null, null, null, null},
				{null, null, null, null},
				{null, null, null, null}
			},
			new String [] {
				"Title 1", "Title 2", "Title 3", "Title 4"
			}
		));
		// With auto-resize off, columns keep their own widths, and the scroll pane scrolls
		// horizontally when the columns are wider than the view.
		table.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
		table.setRowHeight(20);
		scrollPane.setViewportView(table);

		countLabel.setText("[0]");

		settingsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/menu24.png"))); // NOI18N
		settingsButton.setToolTipText("");

		filterLabel.setText("Filter:");

		// This initial text is cleared again by localizeControls.
		filterInput.setText("jGuiTextEditFilter_1");

		printButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/print 24-24.png"))); // NOI18N
		printButton.setToolTipText("Drucken");
		printButton.setFocusPainted(false);
		printButton.setMaximumSize(new java.awt.Dimension(57, 33));
		printButton.setMinimumSize(new java.awt.Dimension(57, 33));
		printButton.setPreferredSize(new java.awt.Dimension(57, 33));

		exportButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/export_24.png"))); // NOI18N
		exportButton.setToolTipText("Exportieren");
		exportButton.setFocusPainted(false);

		pdfButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/pdf_24.png"))); // NOI18N
		pdfButton.setToolTipText("Als pdf-Datei speichern");
		pdfButton.setFocusPainted(false);

		refreshButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/refresh_24.png"))); // NOI18N
		// The refresh button is the only one wired before buildModel. Its click reaches load,
		// which needs the model, so it relies on prepare() having run.
		refreshButton.addActionListener(new ClearFilterListener(this));

		infoButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/info24.png"))); // NOI18N

		// Horizontally, the scroll pane spans the whole width with a preferred 789. The toolbar
		// row runs from add to pdf, then the filter label and field, and a stretchable gap pushes
		// count, info and settings to the right edge.
		javax.swing.GroupLayout toolbarLayout = new javax.swing.GroupLayout(contentPanel);
		contentPanel.setLayout(toolbarLayout);
		toolbarLayout.setHorizontalGroup(
			toolbarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(toolbarLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(toolbarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
					.addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 789, Short.MAX_VALUE)
					.addGroup(toolbarLayout.createSequentialGroup()
						.addComponent(addButton)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(editButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(deleteButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(refreshButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(printButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(exportButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(pdfButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(filterLabel)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(filterInput, javax.swing.GroupLayout.PREFERRED_SIZE, 128, javax.swing.GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addComponent(countLabel)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(infoButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(settingsButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)))
				.addContainerGap())
		);
		// Vertically, there is a 14 pixel top gap, then the 34 pixel buttons beside the
		// baseline-aligned filter row, a 13 pixel gap, and the scroll pane, which is preferred 184
		// high and grows with the panel.
		toolbarLayout.setVerticalGroup(
			toolbarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, toolbarLayout.createSequentialGroup()
				.addGap(14, 14, 14)
				.addGroup(toolbarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
					.addGroup(toolbarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addComponent(addButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
						.addComponent(settingsButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
						.addComponent(editButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
						.addComponent(deleteButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
						.addComponent(printButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
						.addComponent(refreshButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
						.addGroup(toolbarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
							.addComponent(infoButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
							.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, toolbarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
								.addComponent(pdfButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
								.addComponent(exportButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE))))
					.addGroup(toolbarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
						.addComponent(filterLabel)
						.addComponent(filterInput, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
						.addComponent(countLabel)))
				.addGap(13, 13, 13)
				.addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 184, Short.MAX_VALUE)
				.addContainerGap())
		);

		// The outer layout lets contentPanel fill this panel in both directions.
		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addComponent(contentPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addComponent(contentPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		);
	}

	/**
	 * Passes the refresh button's click on to clearFilter.
	 */
	class ClearFilterListener implements ActionListener {
		final CategoryPanel owner;
		ClearFilterListener(CategoryPanel owner) { this.owner = owner;  }

		@Override
		public void actionPerformed(ActionEvent evt) { owner.clearFilter(evt); }
	}
	private ButtonGroup buttonGroup;
	private javax.swing.JButton addButton;
	private javax.swing.JButton deleteButton;
	private javax.swing.JButton editButton;
	private javax.swing.JButton exportButton;
	private javax.swing.JButton infoButton;
	private javax.swing.JButton pdfButton;
	private javax.swing.JButton printButton;
	private javax.swing.JButton refreshButton;
	private javax.swing.JButton settingsButton;
	private javax.swing.JLabel countLabel;
	private javax.swing.JLabel filterLabel;
	private javax.swing.JPanel contentPanel;
	private javax.swing.JScrollPane scrollPane;
	private javax.swing.JTable table;
	private javax.swing.JTextField filterInput;

	/**
	 * Binding callbacks switches AddListener and EditListener2 from dialogs to tabs.
	 */
	@Override
	public void bind(ListenerCallbacks handler) {
		this.handler= handler;
	}

	@Override
	public Component getComponent() {
		return this;
	}

	/**
	 * Reloads with the filter list last built by applyFilter, not with the current text of the
	 * filter field.
	 */
	@Override
	public void setFilter(DataRow item)  {
		load(item, limit);
	}

	/**
	 * Emptying the field first makes applyFilter leave filters null, so the reload shows all rows
	 * up to the limit.
	 */
	private void clearFilter(ActionEvent evt) {
		filterInput.setText("");
		applyFilter( null);
	}



	/**
	 * Sets the wait cursor both through context and on the table itself. hideBusy undoes both, and
	 * the add and edit listeners call the pair around opening a tab.
	 */
	@Override
	public void showBusy() {
		context.showWaitCursor();
		table.setCursor(new Cursor(Cursor.WAIT_CURSOR));
	}

	@Override
	public void hideBusy() {
		context.resetCursor();
		table.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * Stays false until buildModel has run.
	 */
	@Override
	public boolean display() {
		return loaded;
	}


	@Override
	public String getTitle() {
		return tableName;
	}

	/**
	 * Only action type 0 is handled; it reruns the filter using the field's current text.
	 */
	@Override
	public void handleAction(int type) {
		if (type==0) {
			applyFilter( null);
		}
	}


	/**
	 * Builds the model on the first call; later calls do nothing.
	 */
	@Override
	public void prepare() {
		if (!loaded) {
			buildModel();
			loaded= true;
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

	/**
	 * Needs the model, so it relies on prepare() having run.
	 */
	@Override
	public Object getSelectedItem() {
		return TableMenus.getSelectedRow( context,table, model);
	}


	public String getLabel() {
		return categoryLabel;
	}

	@Override
	public String toString() {
		// Returns the shared translated plural label.
		return getLabel();
	}

	/**
	 * Activation gives focus to the filter field, while refresh gives it to the table.
	 */
	@Override
	public void activate() {
		filterInput.requestFocus();
	}

	@Override
	public void refresh() {
		table.requestFocus();
	}

	/**
	 * Picker form (category button of the item and subcategory dialogs): the chosen category goes
	 * to the dialog.
	 */
	public void setEditDialog(final EntryEditDialog dialog) {
		// The double-click edit listener is removed only if buildModel has already stored it, so
		// call this after prepare() to have it taken off. A later buildModel adds the listener
		// again.
		this.host = dialog;
		table.removeMouseListener(mouseListener);
		TableMenus.addMouseHandler(table, dialog);
		TableMenus.addEnterKeyListener(table, dialog);
	}

	/**
	 * The parameter shadows the static mode field; only the table's selection mode changes.
	 */
	public void setSelectionMode(int mode) {
		table.setSelectionMode(mode);
	}

	/**
	 * Definiert den Filter: like-Filter auf den Text des Filterfeldes
	 */
	final void applyFilter(DataRow currentRow) {
		// Resetting first means empty or blank text leaves filters null, so the load is
		// unfiltered.
		filters= null;
		String filterValue = filterInput.getText().trim();
		if (!filterValue.isEmpty()) {
			// Backslashes and single quotes are doubled inside the literal. For example, the text
			// " O'Neil " trims to O'Neil and yields kat like '%O''Neil%'.
			String s = filterField + " like '%" + filterValue.replace("\\", "\\\\").replace("'", "''") + "%'";
			filters = new ArrayList();
			filters.add(s);
		}
		// Reloads with the shared row limit.
		load(currentRow, limit);
	}


	/**
	 * Laedt die Daten ins Model
	 */
	public void load(DataRow currentRow, int limit)  {
		try {
			// An AppException from the model is shown to the user, and the count and the info
			// button below are still updated.
			model.setFilter(filters, limit);
			// Tells the JTable that any row may have changed so that it redraws.
			model.fireTableDataChanged();
		} catch (AppException e) {
			context.showException(e);
		}
		// The count is the table's row count formatted by TextFormat and shown in brackets, such
		// as [12].
		countLabel.setText("[" + TextFormat.formatLong(context,table.getRowCount()) + "]");
		// The info button appears only when the model reports that the row limit was reached. Its
		// SettingsListener then lets the user change the limit.
		if (model.isRowLimitReached()) {
			infoButton.setVisible(true);
		} else {
			infoButton.setVisible(false);
		}
	}


	/**
	 * The model must exist before applyFilter because load calls into it. The table receives the
	 * model only afterwards, and the column widths are set after that.
	 */
	private void buildModel() {
		String tn = tableName;
		int mod = mode;
		JButton addButton=this.addButton;
		String addTip = context.translate("hinzufuegen");
		JButton deleteButton=this.deleteButton;
		String deleteTip = context.translate("loeschen");
		String editTip = context.translate("aendern");
		JButton settingsButton= this.settingsButton;
		String settingsTip= context.translate("einstellungen");

		// Model
		model= new DataTableModel(context, tn, mod, table);
		applyFilter( null);
		table.setModel(model);
		model.updateColumnWidths();

		// applyFilter ran before setModel, so its count came from whatever model the table held
		// then; this line recounts with the new model.
		countLabel.setText("[" + TextFormat.formatLong(context, table.getRowCount()) + "]");

		// Wire buttons
		addButton.addActionListener(new AddListener(this,table));
		deleteButton.addActionListener(new DeleteListener(this,table,tn));
		editButton.addActionListener(new EditListener2(this,table,tn));
		infoButton.addActionListener(new SettingsListener(this, table));

		// The settings button's popup is built from the model here. bindToolbar receives the
		// result of a second buildPopupMenu call that has no button.
		TableMenus.buildPopupMenu(context, model, settingsButton);

		TableMenus.installColumnReorder(context, model);

		TableMenus.bindToolbar(
			table,
			TableMenus.buildPopupMenu(context, model, null),
			addButton, addTip,
			deleteButton, deleteTip,
			editButton, editTip,
			settingsButton, settingsTip
		);
		// Doppel-Klick-Listener
		this.mouseListener = TableMenus.addDoubleClickListener(table, editButton);
	}
}
