package obviza.ui2;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.table.ColumnSpec;
import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataTableModel;
import obviza.table.popup.DialogUtils;
import obviza.ui3.ComponentStyler;

/**
 * Column chooser of one table view: hidden columns on the left, shown columns in display order on
 * the right. Confirm stores the shown columns as the view's layout and rebuilds the table.
 */
public class AppContext extends JDialog {

	private final AppState app;

	private final String tableName;

	private final int view;

	private final DataTableModel model;

	/** Columns not shown. */
	List hiddenColumns = new ArrayList();

	/** Shown columns, in display order. */
	List visibleColumns = new ArrayList();

	/** Selection changes update the buttons only once the dialog is built. */
	boolean built = false;

	private JTable hiddenTable;

	private JTable visibleTable;

	private HiddenItemsTableModel hiddenModel;

	private SelectedItemsTableModel visibleModel;

	private JButton showButton;

	private JButton hideButton;

	private JButton upButton;

	private JButton downButton;

	public AppContext(AppState app, String tableName, int view, DataTableModel model) {
		super(app.getFrame(), true);
		this.app = app;
		this.tableName = tableName;
		this.view = view;
		this.model = model;
		visibleColumns.addAll(model.getColumns());
		// The columns of the layout that are not shown can be shown again.
		List shown = new ArrayList();
		for (Object c : visibleColumns)
			shown.add(((ColumnSpec) c).getName());
		for (Object c : obviza.dictionary2.TableDispatcher.getAllColumns(tableName, view))
			if (!shown.contains(((ColumnSpec) c).getName()))
				hiddenColumns.add(c);
		initComponents();
		DialogUtils.centerDialog(this);
		built = true;
		updateSelection();
	}

	private void initComponents() {
		setTitle(app.translate("spalten_aendern"));
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		hiddenModel = new HiddenItemsTableModel(this);
		visibleModel = new SelectedItemsTableModel(this);
		hiddenTable = new JTable(hiddenModel);
		visibleTable = new JTable(visibleModel);
		hiddenTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		visibleTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		hiddenTable.getSelectionModel().addListSelectionListener(new SelectionListenerOne(this));
		visibleTable.getSelectionModel().addListSelectionListener(new SelectionListenerTwo(this));

		showButton = new JButton(">");
		hideButton = new JButton("<");
		upButton = new JButton(app.translate("nach_oben"));
		downButton = new JButton(app.translate("nach_unten"));
		JButton confirmButton = new JButton(app.translate("uebernehmen"));
		JButton cancelButton = new JButton(app.translate("abbrechen"));
		showButton.addActionListener(new ButtonListenerSix(this));
		hideButton.addActionListener(new ButtonListenerFour(this));
		upButton.addActionListener(new ButtonListenerOne(this));
		downButton.addActionListener(new ButtonListenerTwo(this));
		confirmButton.addActionListener(new ButtonListenerThree(this));
		cancelButton.addActionListener(new ButtonListenerFive(this));
		ComponentStyler.applyButtonStyle(showButton);
		ComponentStyler.applyButtonStyle(hideButton);
		ComponentStyler.applyButtonStyle(upButton);
		ComponentStyler.applyButtonStyle(downButton);
		ComponentStyler.applyButtonStyle(confirmButton);
		ComponentStyler.applyButtonStyle(cancelButton);

		JPanel moveButtons = new JPanel();
		moveButtons.setLayout(new BoxLayout(moveButtons, BoxLayout.Y_AXIS));
		moveButtons.add(Box.createVerticalGlue());
		moveButtons.add(showButton);
		moveButtons.add(hideButton);
		moveButtons.add(Box.createVerticalGlue());

		JPanel orderButtons = new JPanel();
		orderButtons.setLayout(new BoxLayout(orderButtons, BoxLayout.Y_AXIS));
		orderButtons.add(Box.createVerticalGlue());
		orderButtons.add(upButton);
		orderButtons.add(downButton);
		orderButtons.add(Box.createVerticalGlue());

		JPanel right = new JPanel(new BorderLayout(5, 5));
		right.add(new JScrollPane(visibleTable), BorderLayout.CENTER);
		right.add(orderButtons, BorderLayout.EAST);

		JPanel center = new JPanel(new BorderLayout(5, 5));
		center.add(new JScrollPane(hiddenTable), BorderLayout.WEST);
		center.add(moveButtons, BorderLayout.CENTER);
		center.add(right, BorderLayout.EAST);
		center.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));

		JPanel bottom = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		bottom.add(confirmButton);
		bottom.add(cancelButton);

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(center, BorderLayout.CENTER);
		getContentPane().add(bottom, BorderLayout.SOUTH);
		pack();
	}

	/**
	 * Buttons follow the selections; the last shown column cannot be hidden.
	 */
	void updateSelection() {
		int hiddenRow = hiddenTable.getSelectedRow();
		int visibleRow = visibleTable.getSelectedRow();
		showButton.setEnabled(hiddenRow >= 0);
		hideButton.setEnabled(visibleRow >= 0 && visibleColumns.size() > 1);
		upButton.setEnabled(visibleRow > 0);
		downButton.setEnabled(visibleRow >= 0 && visibleRow < visibleColumns.size() - 1);
	}

	private void refreshTables(int visibleRow) {
		hiddenModel.fireTableDataChanged();
		visibleModel.fireTableDataChanged();
		if (visibleRow >= 0 && visibleRow < visibleColumns.size()) {
			visibleTable.setRowSelectionInterval(visibleRow, visibleRow);
		}
		updateSelection();
	}

	/** Shows the selected hidden column, as the last one. */
	void onShow(ActionEvent event) {
		int row = hiddenTable.getSelectedRow();
		if (row < 0) {
			return;
		}
		visibleColumns.add(hiddenColumns.remove(row));
		refreshTables(visibleColumns.size() - 1);
	}

	/** Hides the selected shown column. */
	void onHide(ActionEvent event) {
		int row = visibleTable.getSelectedRow();
		if (row < 0) {
			return;
		}
		hiddenColumns.add(visibleColumns.remove(row));
		refreshTables(-1);
	}

	/** Moves the selected shown column one place up. */
	void onMoveUp(ActionEvent event) {
		int row = visibleTable.getSelectedRow();
		if (row <= 0) {
			return;
		}
		visibleColumns.add(row - 1, visibleColumns.remove(row));
		refreshTables(row - 1);
	}

	/** Moves the selected shown column one place down. */
	void onMoveDown(ActionEvent event) {
		int row = visibleTable.getSelectedRow();
		if (row < 0 || row >= visibleColumns.size() - 1) {
			return;
		}
		visibleColumns.add(row + 1, visibleColumns.remove(row));
		refreshTables(row + 1);
	}

	/**
	 * The view's column list is changed in place, so the table and its queries use it at once;
	 * the layout is stored for later starts. As in the sort dialog, the layout then reads the stored
	 * columns again for the model, and the rows are reloaded, as the query selects only the shown
	 * columns.
	 */
	void onConfirm(ActionEvent event) {
		List columns = model.getColumns();
		columns.clear();
		columns.addAll(visibleColumns);
		try {
			DictionaryLoader.saveColumns(app, tableName, view, columns);
			obviza.dictionary2.TableDispatcher.clearCache(tableName, view);
			model.loadColumns();
			model.loadRows();
		} catch (AppException ex) {
			app.showException(ex);
		}
		model.fireTableStructureChanged();
		model.updateColumnWidths();
		dispose();
	}

	/** Closes without changes. */
	void onCancel(ActionEvent event) {
		dispose();
	}
}
