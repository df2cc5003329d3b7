/*
 * Shows reminder records of type typeCode in a table with search, add, delete, edit and row-limit
 * controls. prepare builds the view once through initView, which creates the DataTableModel, fills
 * it via applyFilter and registers listeners that reach back into this panel's package-visible
 * fields. applyFilter turns the search text into a like-clause list, and refresh pushes filters
 * and a limit into the model, updates the count and shows the settings button only when the limit
 * was hit. bind stores the tab host that decides whether the listeners use dialogs or tabs.
 */
package obviza.reminder.ui;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.CellEditorView;
import obviza.core.DataRow;
import obviza.core.DataTableModel;
import obviza.dictionary.FollowUp;
import obviza.db.mapping.TableFactory;
import obviza.table.popup.DialogContent;
import obviza.table.popup.EntryEditDialog;
import obviza.table.popup.TableMenus;
import obviza.table.popup.TreeItemContent;
import obviza.ui2.ListenerCallbacks;
import obviza.ui2.Lifecycle;
import obviza.ui2.TabHost;
import obviza.ui3.TextFormat;

public class ReminderPanel extends JPanel implements TreeItemContent, DialogContent, CellEditorView, Lifecycle, TabHost {

	// Startwerte
	AppState context;
	/**
	 * Set by bind; while null, add and edit use dialogs instead of tabs.
	 */
	ListenerCallbacks parent;
	/**
	 * Read by AddDialogCallback; when non-null a newly added row is passed to it instead of
	 * reloading the list.
	 */
	EntryEditDialog handler;
	private MouseListener mouseListener;
	
	/**
	 * Static, so shared by every panel; the listeners read it directly as ReminderPanel.typeCode.
	 */
	public static String typeCode = "wiederv";
	public static int viewMode = 0;
	private static String idField = "objnummer";
	private static String iconPath = "16_16/status2_16.png";
	private static String searchColumn = "objnummer";
	public static String title;
	public static String rootLabel; // Textbezeichnung für die Eingabe
												// neuer Zeile

	// Tabellendarstellung
	DataTableModel model;
	/**
	 * Null while the search field is blank, otherwise a list holding one like-clause.
	 */
	private List filters; // Filters als String (Where)
	/**
	 * Package-visible so DeleteActionListener can reload with it and SettingsActionListener can
	 * pass it to the limit dialog as start value.
	 */
	static int rowLimit = 50; // vorgegebene maximale Anzahl Datensätze
	private static boolean active = false;
	/**
	 * Guards prepare, so initView, and with it listener registration, runs at most once per panel.
	 */
	private boolean loaded;

	// Oberflaechenelemente
	private JButton deleteButton;
	private JButton editButton;
	private JButton filterButton;
	private JButton addButton;
	private JButton settingsButton;
	private JLabel countLabel;
	private JTable table;
	private JTextField searchField;

	final DataRow createObject() {
		return new FollowUp();
	}

	@Override
	public String getRowLabel(DataRow row) {
		// Row index 0 gets the root label; any other row is formatted by the table mapping for
		// typeCode on the objnummer field.
		if (row.getIndex() == 0) {
			return rootLabel;
		}
		return TableFactory.create(context, typeCode).format(row, idField);
	}

	@Override
	public void bind(ListenerCallbacks callback) {
		this.parent = callback;
	}

	@Override
	public Component getComponent() {
		return this;
	}

	@Override
	public void setFilter(DataRow row) {
		// Reloads with the default limit using the filters from the last applyFilter; the search
		// field is not reread.
		refresh(row, rowLimit);
	}

	@Override
	public void showBusy() {
		context.showWaitCursor(); // Gesamten Cursor aktivieren
		table.setCursor(new Cursor(Cursor.WAIT_CURSOR));
	}

	@Override
	public void hideBusy() {
		context.resetCursor();
		table.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	@Override
	public String getTitle() {
		return typeCode;
	}

	@Override
	public boolean display() {
		return loaded;
	}

	@Override
	public void handleAction(int mode) {
		// Only mode 0 is handled, by rereading the search field and reloading; other modes are
		// ignored.
		switch (mode) {
		case 0:
			applyFilter(null);
			break;
		}
	}

	@Override
	public void prepare() {
		if (!loaded) {
			initView();
			loaded = true;
		}
	};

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
		// This panel reports no selected item.
		return null;
	}

	public String getDisplayTitle() {
		return title;
	}

	@Override
	public String toString() {
		return getDisplayTitle();
	}

	@Override
	public void activate() {
		searchField.requestFocus();
	}

	@Override
	public void refresh() {
		table.requestFocus();
	}

	// TableModel handling
	/**
	 * Filter Einstellungen für das Model
	 */
	final void applyFilter(DataRow row) {
		// Reset first so that clearing the search field also drops the previous clause.
		filters = null;
		String value = searchField.getText().trim();
		if (!value.isEmpty()) {
			// Hochkommas maskieren
			String s = searchColumn + " like '%" + value.replace("\\", "\\\\").replace("'", "''") + "%'";
			filters = new ArrayList<>();
			filters.add(s);
		}
		refresh(row, rowLimit);
	}

	/** Aktualisiert die Anzeige im Table */
	public void refresh(DataRow row, int limit) {
		// A failing setFilter is shown to the user, and the count and settings button are still
		// updated from what the table currently holds.
		try {
			// The limit is rowLimit for normal reloads and -1 after the limit dialog closes.
			model.setFilter(filters, limit);
			model.fireTableDataChanged();
		} catch (AppException e) {
			context.showException(e);
		}
		// The row count is formatted by TextFormat and shown in brackets, e.g. [50] when the
		// default limit was reached.
		countLabel.setText("[" + TextFormat.formatLong(context, table.getRowCount()) + "]");
		// The settings button is offered only when the model reports the limit was reached, so the
		// limit dialog is reachable just when rows were cut off.
		if (model.isRowLimitReached()) {
			settingsButton.setVisible(true);
		} else {
			settingsButton.setVisible(false);
		}
	}

	/**
	 * Runs once from prepare: builds the model, runs the first filter, installs the model, sizes
	 * the columns and registers one listener per button plus the popup and double-click handling.
	 */
	private void initView() {
		// Textbezeichnungen laden
		String type = typeCode;
		int mode = viewMode;
		JTable myTable = table;
		JButton addButt = addButton;
		String addTip = context.translate("hinzufuegen");
		JButton delButt = deleteButton;
		String delTip = context.translate("loeschen");
		JButton editButt = editButton;
		String editTip = context.translate("aendern");
		JButton filterButt = filterButton;
		String settingsTip = context.translate("einstellungen");
		JLabel countDisplay = countLabel;

		// Model und Filter
		model = new DataTableModel(context, type, mode, myTable);
		applyFilter(null); // Filter setzen und Tabelle fuellen

		// Model und Anzeige-Eigenschaften setzen
		myTable.setModel(model); // Model fuellen
		model.updateColumnWidths(); // Spaltenbreiten setzen
		// Written again after setModel, because the count taken inside refresh came from the
		// table's earlier model.
		countDisplay.setText("[" + TextFormat.formatLong(context, myTable.getRowCount()) + "]");

		// PopUp --------------------------------------------------------
		addButt.addActionListener(new AddActionListener(this, myTable));
		delButt.addActionListener(new DeleteActionListener(this, myTable, type));
		editButt.addActionListener(new EditActionListener(this, myTable, type));
		// Its callback reloads with limit -1 once the limit dialog returns.
		settingsButton.addActionListener(new SettingsActionListener(this, myTable)); // Grenze
																								// aendern

		// Popup Funktion einsetzen ---------------------------------------------------
		TableMenus.buildPopupMenu(context, model, filterButt); // Filtern (Popup-Menu)

		TableMenus.installColumnReorder(context, model); // Drag-Drop Spalten
		// bindToolbar gets a second popup menu built without a button, together with the buttons
		// and their translated tooltips.
		TableMenus.bindToolbar(myTable, TableMenus.buildPopupMenu(context, model, null), addButt, addTip, delButt, delTip, editButt, editTip, filterButt, settingsTip); 

		// Doppelklick erlauben
		mouseListener = TableMenus.addDoubleClickListener(myTable, editButt);
	}
}
