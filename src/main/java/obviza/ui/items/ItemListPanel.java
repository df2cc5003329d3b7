/*
 * Status list panel: a table of article-status rows with a toolbar for adding, editing, deleting
 * and refreshing. It also has a text filter, a row counter and a row-limit button. The table model
 * is built lazily on the first prepare call. buildTable also wires the add, edit, delete and info
 * buttons, the menus and double-click editing, so these do nothing before prepare. reload turns
 * the filter text into one like-condition, and reloadPage applies it with a limit, then updates
 * the count label and the info button. setHandler switches to picker mode, where a newly created
 * status goes to an EntryEditDialog instead of reloading the list.
 */
package obviza.ui.items;

import java.awt.Cursor;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.DataTableModel;
import obviza.core.Translator;
import obviza.dict.TableDispatcher;
import obviza.dictionary.ArticleStatus;
import obviza.h.records.RecordActions;
import obviza.table.popup.DialogContent;
import obviza.table.popup.EntryEditDialog;
import obviza.table.popup.TableMenus;
import obviza.table.popup.TreeItemContent;
import obviza.ui2.LimitDialog;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFormat;

/**
 * List panel for the article statuses (dict_artikel_status), the twin of UnitPanel: text filter,
 * add, edit and delete through UnitEditDialog, and the row limit. Also the status picker of the
 * article form (setEntryDialog).
 */
public class ItemListPanel extends JPanel implements TreeItemContent, DialogContent {

	AppState appContext;
	/**
	 * Set only by setHandler; while non-null, newly created statuses are handed to this dialog.
	 */
	EntryEditDialog pickListener;
	/**
	 * The double-click listener from buildTable, kept so setHandler can remove it.
	 */
	private MouseListener mouseListener;

	public static String tableName = "dict_artikel_status";
	public static int viewId = 0;
	private static String nameColumn = "bez";
	private static String iconPath = "16_16/status2_16.png";
	/**
	 * These static titles are overwritten by every constructor, so all instances share the last
	 * translated text.
	 */
	public static String title;
	public static String singularTitle;
	public static String newTitle;
	DataTableModel tableModel;
	/**
	 * Null means no filter; otherwise this holds the one like-condition built by reload.
	 */
	private List filterValues = null;
	/**
	 * Page size for normal reloads; after the limit dialog, -1 is passed to reloadPage instead.
	 */
	static int rowLimit = 50;
	/**
	 * Set by prepare so buildTable runs only once.
	 */
	private boolean ready = false;

	public ItemListPanel(final AppState appState) {
		initComponents();
		appContext = appState;
		title = Translator.Messages.text("status");
		singularTitle = Translator.Messages.text("status");
		newTitle = Translator.Messages.text("neuer_status");
		ComponentStyler.applyButtonStyle(addButton);
		ComponentStyler.applyButtonStyle(editButton);
		ComponentStyler.applyButtonStyle(deleteButton);
		ComponentStyler.applyButtonStyle(refreshButton);
		ComponentStyler.applyButtonStyle(settingsButton);
		ComponentStyler.setDefaultCursor(filterField);
		addButton.setText(appContext.translate("hinzufuegen"));
		editButton.setToolTipText(appContext.translate("aendern"));
		deleteButton.setToolTipText(appContext.translate("loeschen"));
		refreshButton.setToolTipText(appContext.translate("aktualisieren"));
		filterLabel.setText("   " + appContext.translate("filterbegriff") + ":");
		settingsButton.setToolTipText(appContext.translate("tabelleneinstellungen"));
		filterField.addActionListener(evt -> reload(null));
		// Refresh clears the filter before reloading, so it shows the unfiltered list.
		refreshButton.addActionListener(evt -> {
			filterField.setText("");
			reload(null);
		});
	}

	String describe(final DataRow row) {
		// An unsaved row (index 0) has no status text yet, so the new-status title is shown.
		if (row.getIndex() == 0) {
			return newTitle;
		}
		return ((ArticleStatus) row).getStatus();
	}

	final void reload(final DataRow row) {
		// Reset first, so a blank filter text removes the previous condition.
		filterValues = null;
		String filterText = filterField.getText().trim();
		if (!filterText.isEmpty()) {
			filterValues = new ArrayList();
			// Backslashes and single quotes are doubled before the text goes into the like
			// pattern; for example, it's becomes bez like '%it''s%'.
			filterValues.add(nameColumn + " like '%" + filterText.replace("\\", "\\\\").replace("'", "''") + "%'");
		}
		reloadPage(row, rowLimit);
	}

	public void reloadPage(final DataRow row, final int limit) {
		try {
			// If this fails, the error is shown, but the count and info button below are still
			// updated from the table's current rows.
			tableModel.setFilter(filterValues, limit);
			tableModel.fireTableDataChanged();
		} catch (AppException exception) {
			appContext.showException(exception);
		}
		countLabel.setText("[" + TextFormat.formatLong(appContext, table.getRowCount()) + "]");
		// The info button is visible only while the model reports that the limit cut the result.
		infoButton.setVisible(tableModel.isRowLimitReached());
	}

	/**
	 * Opens the status editor; a saved status is handed to the picker dialog, if there is one, and
	 * the list reloads.
	 */
	private void openEditor(final DataRow row) {
		// Captured before the dialog opens, so the callback can tell whether the edited row
		// started as new.
		final boolean isNew = row.getIndex() == 0;
		new UnitEditDialog(appContext, tableName, row, result -> {
			// In picker mode a new status is applied to the dialog after the table's dictionaries
			// reload; an edited row, or any save outside picker mode, reloads the list and
			// refocuses the table.
			if (pickListener != null && isNew) {
				TableDispatcher.reloadDicts(tableName);
				pickListener.applyValue(result);
			} else {
				reload((DataRow) result);
				table.requestFocus();
			}
		}).setVisible(true);
		repaint();
	}

	private void onAdd() {
		openEditor(new ArticleStatus());
	}

	private void onEdit() {
		int[] rows = table.getSelectedRows();
		// Editing acts only when exactly one row is selected.
		if (rows.length != 1) {
			return;
		}
		DataRow row = (DataRow) tableModel.getRow(rows[0]);
		try {
			// A row that fails validation shows the exception, and no editor opens.
			TableDispatcher.validateRow(tableName, row);
		} catch (AppException exception) {
			appContext.showException(exception);
			return;
		}
		openEditor(row);
	}

	private void onDelete() {
		int[] rows = table.getSelectedRows();
		// With no selection an error is shown; unlike edit, several rows can be deleted at once.
		if (rows.length == 0) {
			appContext.showError(appContext.translate("bitte_waehlen_sie_eine_zeile_aus."));
			return;
		}
		List toDelete = new ArrayList();
		String names = "";
		for (int i = 0; i < rows.length; i++) {
			DataRow record = (DataRow) tableModel.getRow(rows[i]);
			// Null rows from the model are left out of both the delete list and the names shown
			// for confirmation.
			if (record != null) {
				toDelete.add(record);
				names += "\n" + describe(record);
			}
		}
		int answer = appContext.askConfirmation(null, appContext.translate("wollen_sie_wirklich_folgende_objekte_loeschen") + "\n" + names,
				appContext.translate("bestaetigung"), JOptionPane.YES_NO_OPTION);
		repaint();
		// The list reloads only if the user answered yes and deleteAll reports success; the reload
		// keeps the current filter and the normal limit.
		if (answer == JOptionPane.YES_OPTION && RecordActions.deleteAll(tableName, toDelete, null)) {
			reloadPage(null, rowLimit);
		}
	}

	private void onInfo() {
		new LimitDialog(appContext, result -> {
			// Whatever the limit dialog returns, the list reloads with -1 as the limit and keeps
			// the current filter.
			reloadPage(null, -1);
			table.requestFocus();
		}, rowLimit).setVisible(true);
		repaint();
	}

	private void buildTable() {
		// The model is created and loaded with the current filter before it is set on the table.
		tableModel = new DataTableModel(appContext, tableName, viewId, table);
		reload(null);
		table.setModel(tableModel);
		tableModel.updateColumnWidths();
		countLabel.setText("[" + TextFormat.formatLong(appContext, table.getRowCount()) + "]");
		addButton.addActionListener(evt -> onAdd());
		deleteButton.addActionListener(evt -> onDelete());
		editButton.addActionListener(evt -> onEdit());
		infoButton.addActionListener(evt -> onInfo());
		TableMenus.buildPopupMenu(appContext, tableModel, settingsButton);
		TableMenus.installColumnReorder(appContext, tableModel);
		TableMenus.bindToolbar(table, TableMenus.buildPopupMenu(appContext, tableModel, null), addButton,
				appContext.translate("hinzufuegen"), deleteButton, appContext.translate("loeschen"), editButton,
				appContext.translate("aendern"), settingsButton, appContext.translate("einstellungen"));
		// Kept so picker mode can swap double-click editing for double-click picking.
		mouseListener = TableMenus.addDoubleClickListener(table, editButton);
	}

	/**
	 * Picker mode: double-click and Enter apply the selected status to the dialog.
	 */
	public void setHandler(final EntryEditDialog dialog) {
		this.pickListener = dialog;
		// Removes double-click editing; from here on, mouse clicks and Enter on the table go to
		// the dialog.
		table.removeMouseListener(mouseListener);
		TableMenus.addMouseHandler(table, dialog);
		TableMenus.addEnterKeyListener(table, dialog);
	}

	public void setSelectionMode(final int mode) {
		table.setSelectionMode(mode);
	}

	@Override
	public void prepare() {
		// Only the first call builds the table; later calls do nothing.
		if (!ready) {
			buildTable();
			ready = true;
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
	public void activate() {
		filterField.requestFocus();
	}

	@Override
	public Object getSelectedItem() {
		return TableMenus.getSelectedItem(appContext, table, tableModel);
	}

	@Override
	public void refresh() {
		// Only moves focus to the table; it does not reload the data.
		table.requestFocus();
	}

	@Override
	public String toString() {
		return title;
	}

	private JButton addButton;
	private JButton editButton;
	private JButton deleteButton;
	private JButton refreshButton;
	private JButton infoButton;
	private JButton settingsButton;
	private JLabel countLabel;
	private JLabel filterLabel;
	private JTextField filterField;
	private JTable table;

	private void initComponents() {
		addButton = new JButton();
		editButton = new JButton();
		deleteButton = new JButton();
		refreshButton = new JButton();
		infoButton = new JButton();
		settingsButton = new JButton();
		countLabel = new JLabel("[0]");
		filterLabel = new JLabel("Filter:");
		filterField = new JTextField(12);
		table = new JTable();
		addButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/add 24-24.png"))); // NOI18N
		editButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N
		deleteButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/delete_24-24.png"))); // NOI18N
		refreshButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/refresh_24.png"))); // NOI18N
		infoButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/info24.png"))); // NOI18N
		settingsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/menu24.png"))); // NOI18N
		// With auto-resize off, the column widths set by the model stay as they are and the table
		// scrolls sideways.
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		table.setRowHeight(20);
		table.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

		JPanel toolbar = new JPanel(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
		toolbar.add(addButton);
		toolbar.add(editButton);
		toolbar.add(deleteButton);
		toolbar.add(refreshButton);
		toolbar.add(filterLabel);
		toolbar.add(filterField);
		toolbar.add(countLabel);
		toolbar.add(infoButton);
		toolbar.add(settingsButton);
		setLayout(new java.awt.BorderLayout());
		add(toolbar, java.awt.BorderLayout.NORTH);
		add(new JScrollPane(table), java.awt.BorderLayout.CENTER);
	}
}
