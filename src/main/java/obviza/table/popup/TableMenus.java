package obviza.table.popup;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;

import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.table.ColumnSpec;
import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.DataTableModel;
import obviza.dict.TableDispatcher;
import obviza.ui2.ColumnConfigDialog;
import obviza.ui2.ColumnMoveListener;
import obviza.ui2.HeaderMouseAdapter;

/**
 * Menus and mouse/key handling of the list tables: the table settings menu (print, PDF, CSV
 * export, columns, sort order), the table's context menu with the toolbar actions, double-click to
 * edit, and saving column moves and widths.
 */
public class TableMenus {

	/**
	 * Builds the items of the table settings menu; the sort entry ("sortierung_aendern") is always
	 * the last one. With a settings button, a press on the button opens them as a popup menu.
	 */
	public static List buildPopupMenu(AppState app, DataTableModel model, JButton settingsButton) {
		JTable table = model.getTable();
		List items = new ArrayList();
		items.add(new JMenuItem(new ExpressionAction(app.translate("tabelle_ausdrucken"), app, table)));
		items.add(new JMenuItem(new EvaluateAction(app.translate("pdf"), app, table)));
		items.add(new JMenuItem(new ExportAction(app.translate("export"), app, table)));
		items.add(new JMenuItem(new ConfigurableAction(app.translate("spalten_aendern"), app, model.getTableName(), model.getViewId(), model)));
		items.add(new JMenuItem(new AlternateConfigurableAction(app.translate("sortierung_aendern"), app, model.getTableName(), model.getViewId(), model)));
		if (settingsButton != null) {
			JPopupMenu menu = new JPopupMenu();
			for (int i = 0; i < items.size(); i++) {
				menu.add((JMenuItem) items.get(i));
			}
			settingsButton.addMouseListener(new PopupMouseAdapter(menu));
		}
		return items;
	}

	public static List createSettingsMenu(AppState app, DataTableModel model, JButton settingsButton) {
		return buildPopupMenu(app, model, settingsButton);
	}

	public static List createPrintItem(AppState app, DataTableModel model, JButton settingsButton) {
		return buildPopupMenu(app, model, settingsButton);
	}

	/**
	 * Context menu of the table (right click): the add, delete and edit actions of the toolbar
	 * buttons, then the settings items in a submenu. Each text also becomes its button's tooltip. A
	 * null button has no entry; a hidden or disabled button's entry is hidden or disabled.
	 */
	public static void bindToolbar(JTable table, List settingsItems, JButton addButton, String addText,
			JButton deleteButton, String deleteText, JButton editButton, String editText, JButton settingsButton,
			String settingsText) {
		JPopupMenu popup = new JPopupMenu();
		List entries = new ArrayList();
		addButtonItem(popup, entries, addButton, addText);
		addButtonItem(popup, entries, deleteButton, deleteText);
		addButtonItem(popup, entries, editButton, editText);
		if (settingsButton != null) {
			settingsButton.setToolTipText(settingsText);
		}
		if (settingsItems != null && !settingsItems.isEmpty()) {
			if (popup.getComponentCount() > 0) {
				popup.addSeparator();
			}
			JMenu submenu = new JMenu(settingsText);
			if (settingsButton != null) {
				submenu.setIcon(settingsButton.getIcon());
			}
			for (int i = 0; i < settingsItems.size(); i++) {
				submenu.add((JMenuItem) settingsItems.get(i));
			}
			popup.add(submenu);
		}
		table.addMouseListener(new TablePopupListener(popup, entries));
	}

	public static void installPopupMenu(JTable table, List settingsItems, JButton addButton, String addText,
			JButton deleteButton, String deleteText, JButton editButton, String editText, JButton settingsButton,
			String settingsText) {
		bindToolbar(table, settingsItems, addButton, addText, deleteButton, deleteText, editButton, editText,
				settingsButton, settingsText);
	}

	private static void addButtonItem(JPopupMenu popup, List entries, JButton button, String text) {
		if (button == null) {
			return;
		}
		button.setToolTipText(text);
		JMenuItem item = new JMenuItem(text, button.getIcon());
		item.addActionListener(new ButtonDelegate(button));
		popup.add(item);
		entries.add(new Object[] { item, button });
	}

	/**
	 * A double click with the left button clicks the edit button. The returned listener can be
	 * removed again, e.g. when the list is used as a picker.
	 */
	public static MouseListener addDoubleClickListener(JTable table, JButton editButton) {
		MouseListener listener = new DoubleClickListener(editButton, null);
		table.addMouseListener(listener);
		return listener;
	}

	public static MouseListener addDoubleClickEdit(JTable table, JButton editButton) {
		return addDoubleClickListener(table, editButton);
	}

	public static MouseListener installDoubleClickEdit(JTable table, JButton editButton) {
		return addDoubleClickListener(table, editButton);
	}

	public static MouseListener addMouseHandler(JTable table, JButton editButton) {
		return addDoubleClickListener(table, editButton);
	}

	/**
	 * Picker mode: a double click takes the selected entry into the dialog.
	 */
	public static void addMouseHandler(JTable table, EntryEditDialog dialog) {
		table.addMouseListener(new DoubleClickListener(null, dialog));
	}

	public static void installMouseHandler(JTable table, EntryEditDialog dialog) {
		addMouseHandler(table, dialog);
	}

	public static void installPaddedRenderer(JTable table, EntryEditDialog dialog) {
		addMouseHandler(table, dialog);
	}

	/**
	 * Picker mode: Enter takes the selected entry into the dialog instead of moving to the next
	 * row.
	 */
	public static void addEnterKeyListener(JTable table, EntryEditDialog dialog) {
		table.addKeyListener(new EnterKeyListener(dialog));
	}

	public static void installKeyHandler(JTable table, EntryEditDialog dialog) {
		addEnterKeyListener(table, dialog);
	}

	public static void removeHeaderMouseListeners(JTable table, EntryEditDialog dialog) {
		addEnterKeyListener(table, dialog);
	}

	/**
	 * Column moves and widths the user makes in the table header are kept as the table view's
	 * column layout.
	 */
	public static void installColumnReorder(AppState app, DataTableModel model) {
		HeaderMouseAdapter adapter = new HeaderMouseAdapter(new ColumnLayoutSaver(app, model));
		model.getTable().getTableHeader().addMouseListener(adapter);
		model.getTable().getColumnModel().addColumnModelListener(adapter);
	}

	public static void addColumnReorder(AppState app, DataTableModel model) {
		installColumnReorder(app, model);
	}

	public static void loadSettings(AppState app, DataTableModel model) {
		installColumnReorder(app, model);
	}

	public static void loadColumnSettings(AppState app, DataTableModel model) {
		installColumnReorder(app, model);
	}

	public static void applySettings(AppState app, DataTableModel model) {
		installColumnReorder(app, model);
	}

	/**
	 * The row object of the selected table row, read in full, or null when no row is selected or
	 * the row cannot be read in full.
	 */
	public static Object getSelectedRow(AppState app, JTable table, DataTableModel model) {
		int viewRow = table.getSelectedRow();
		if (viewRow < 0) {
			return null;
		}
		Object row = model.getRow(table.convertRowIndexToModel(viewRow));
		if (row instanceof DataRow) {
			try {
				TableDispatcher.validateRow(model.getTableName(), (DataRow) row);
			} catch (AppException ex) {
				app.showException(ex);
				return null;
			}
		}
		return row;
	}

	public static Object getSelection(AppState app, JTable table, DataTableModel model) {
		return getSelectedRow(app, table, model);
	}

	public static Object getSelectedItem(AppState app, JTable table, DataTableModel model) {
		return getSelectedRow(app, table, model);
	}

	public static Object getSelectedObject(AppState app, JTable table, DataTableModel model) {
		return getSelectedRow(app, table, model);
	}

	public static Object getSelected(AppState app, JTable table, DataTableModel model) {
		return getSelectedRow(app, table, model);
	}

	public static Object selectedItem(AppState app, JTable table, DataTableModel model) {
		return getSelectedRow(app, table, model);
	}

	public static Object getSelectedEntry(AppState app, JTable table, DataTableModel model) {
		return getSelectedRow(app, table, model);
	}

	/**
	 * Cells of plain tables get 5 pixels of space left and right, as the list tables do.
	 */
	public static void installPaddedRenderer(JTable table) {
		table.setDefaultRenderer(Object.class, new PaddedRenderer());
	}

	public static void selectAndScrollToRow(JTable table, int row) {
		table.setRowSelectionInterval(row, row);
		table.scrollRectToVisible(table.getCellRect(row, 0, true));
	}

	/**
	 * Dialog to choose and order the shown columns of the table view.
	 */
	public static void showColumnDialog(AppState app, String tableName, int view, DataTableModel model) {
		new obviza.ui2.AppContext(app, tableName, view, model).setVisible(true);
	}

	/**
	 * Dialog to choose the sort columns and direction of the table view.
	 */
	public static void showSortDialog(AppState app, String tableName, int view, DataTableModel model) {
		new ColumnConfigDialog(app, tableName, view, model).setVisible(true);
	}

	/**
	 * Clicks its button (when enabled).
	 */
	static final class ButtonDelegate implements ActionListener {

		final JButton button;

		ButtonDelegate(JButton button) {
			this.button = button;
		}

		public void actionPerformed(ActionEvent e) {
			if (button.isEnabled()) {
				button.doClick();
			}
		}
	}

	/**
	 * Opens the table's context menu on the platform's popup trigger, selecting the row under the
	 * mouse first. Entries follow their buttons' visible and enabled state.
	 */
	static final class TablePopupListener extends MouseAdapter {

		final JPopupMenu popup;

		final List entries;

		TablePopupListener(JPopupMenu popup, List entries) {
			this.popup = popup;
			this.entries = entries;
		}

		public void mousePressed(MouseEvent e) {
			showPopup(e);
		}

		public void mouseReleased(MouseEvent e) {
			showPopup(e);
		}

		private void showPopup(MouseEvent e) {
			if (!e.isPopupTrigger()) {
				return;
			}
			JTable table = (JTable) e.getComponent();
			int row = table.rowAtPoint(new Point(e.getX(), e.getY()));
			if (row >= 0 && !table.isRowSelected(row)) {
				table.setRowSelectionInterval(row, row);
			}
			for (int i = 0; i < entries.size(); i++) {
				Object[] entry = (Object[]) entries.get(i);
				JMenuItem item = (JMenuItem) entry[0];
				JButton button = (JButton) entry[1];
				item.setVisible(button.isVisible());
				item.setEnabled(button.isEnabled());
			}
			popup.show(table, e.getX(), e.getY());
		}
	}

	/**
	 * Double click with the left button: clicks the edit button, or in picker mode takes the
	 * selected entry into the dialog.
	 */
	static final class DoubleClickListener extends MouseAdapter {

		final JButton editButton;

		final EntryEditDialog dialog;

		DoubleClickListener(JButton editButton, EntryEditDialog dialog) {
			this.editButton = editButton;
			this.dialog = dialog;
		}

		public void mouseClicked(MouseEvent e) {
			if (e.getClickCount() != 2 || e.getButton() != MouseEvent.BUTTON1) {
				return;
			}
			if (dialog != null) {
				dialog.applyEntry();
			} else if (editButton != null && editButton.isEnabled()) {
				editButton.doClick();
			}
		}
	}

	static final class EnterKeyListener extends KeyAdapter {

		final EntryEditDialog dialog;

		EnterKeyListener(EntryEditDialog dialog) {
			this.dialog = dialog;
		}

		public void keyPressed(KeyEvent e) {
			if (e.getKeyCode() == KeyEvent.VK_ENTER) {
				e.consume();
				dialog.applyEntry();
			}
		}
	}

	/**
	 * Applies a finished header drag or resize to the view's column list and stores the list. After
	 * a move the table is rebuilt in the new order, so view and model order stay the same.
	 */
	static final class ColumnLayoutSaver implements ColumnMoveListener {

		final AppState app;

		final DataTableModel model;

		ColumnLayoutSaver(AppState app, DataTableModel model) {
			this.app = app;
			this.model = model;
		}

		public void columnMoved(int from, int to) {
			List columns = model.getColumns();
			columns.add(to, columns.remove(from));
			model.fireTableStructureChanged();
			model.updateColumnWidths();
			save();
		}

		public void columnResized(int column, int width) {
			((ColumnSpec) model.getColumns().get(column)).setWidth(width);
			save();
		}

		private void save() {
			try {
				DictionaryLoader.saveColumns(app, model.getTableName(), model.getViewId(), model.getColumns());
			} catch (AppException ex) {
				app.showException(ex);
			}
		}
	}

	static final class PaddedRenderer extends DefaultTableCellRenderer {

		final Border padding = BorderFactory.createEmptyBorder(0, 5, 0, 5);

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
				boolean hasFocus, int row, int column) {
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			setBorder(BorderFactory.createCompoundBorder(getBorder(), padding));
			return this;
		}
	}
}
