package obviza.ui2;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

import obviza.app.core.dict.DictionaryStore;
import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataTableModel;
import obviza.dictionary2.TableDispatcher;
import obviza.table.popup.DialogUtils;
import obviza.ui3.ComponentStyler;

/**
 * Sort order of one table view: the shown columns not used for sorting on the left, the sort
 * columns in priority order on the right, and the direction. Confirm stores the choice and reloads
 * the table.
 */
public class ColumnConfigDialog extends JDialog {

	private final AppState app;

	private final String tableName;

	private final int view;

	private final DataTableModel model;

	/** Shown columns that are not sort columns. */
	List fieldItems = new ArrayList();

	/** Sort columns, first one first. */
	List sortItems = new ArrayList();

	private ColumnFieldTableModel fieldModel;

	private ColumnSortTableModel sortModel;

	private JTable fieldTable;

	private JTable sortTable;

	private JCheckBox ascendingBox;

	public ColumnConfigDialog(AppState app, String tableName, int view, DataTableModel model) {
		super(app.getFrame(), true);
		this.app = app;
		this.tableName = tableName;
		this.view = view;
		this.model = model;
		initComponents();
		loadItems();
		DialogUtils.centerDialog(this);
	}

	private void initComponents() {
		setTitle(app.translate("sortierung_aendern"));
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		fieldModel = new ColumnFieldTableModel(this);
		sortModel = new ColumnSortTableModel(this);
		fieldTable = new JTable(fieldModel);
		sortTable = new JTable(sortModel);
		fieldTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		sortTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		JButton addButton = new JButton(">");
		JButton removeButton = new JButton("<");
		addButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				move(fieldTable, fieldItems, sortItems);
			}
		});
		removeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				move(sortTable, sortItems, fieldItems);
			}
		});
		ComponentStyler.applyButtonStyle(addButton);
		ComponentStyler.applyButtonStyle(removeButton);
		JPanel moveButtons = new JPanel();
		moveButtons.setLayout(new BoxLayout(moveButtons, BoxLayout.Y_AXIS));
		moveButtons.add(Box.createVerticalGlue());
		moveButtons.add(addButton);
		moveButtons.add(removeButton);
		moveButtons.add(Box.createVerticalGlue());

		JPanel center = new JPanel(new BorderLayout(5, 5));
		center.add(new JScrollPane(fieldTable), BorderLayout.WEST);
		center.add(moveButtons, BorderLayout.CENTER);
		center.add(new JScrollPane(sortTable), BorderLayout.EAST);
		center.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));

		ascendingBox = new JCheckBox(app.translate("aufsteigend"));
		JButton resetButton = new JButton(app.translate("zuruecksetzen"));
		JButton confirmButton = new JButton(app.translate("uebernehmen"));
		JButton cancelButton = new JButton(app.translate("abbrechen"));
		resetButton.addActionListener(new ResetActionListener(this));
		confirmButton.addActionListener(new ConfirmActionListener(this));
		cancelButton.addActionListener(new CancelActionListener(this));
		ComponentStyler.applyButtonStyle(resetButton);
		ComponentStyler.applyButtonStyle(confirmButton);
		ComponentStyler.applyButtonStyle(cancelButton);
		JPanel bottom = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		bottom.add(ascendingBox);
		bottom.add(resetButton);
		bottom.add(confirmButton);
		bottom.add(cancelButton);

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(center, BorderLayout.CENTER);
		getContentPane().add(bottom, BorderLayout.SOUTH);
		pack();
	}

	/**
	 * Fills both lists from the view's current columns and sort order.
	 */
	private void loadItems() {
		sortItems.clear();
		sortItems.addAll(TableDispatcher.getSortColumns(tableName, view));
		fieldItems.clear();
		List shown = model.getColumns();
		for (int i = 0; i < shown.size(); i++) {
			if (!sortItems.contains(shown.get(i))) {
				fieldItems.add(shown.get(i));
			}
		}
		ascendingBox.setSelected(TableDispatcher.isSortAscending(tableName, view));
		fieldModel.fireTableDataChanged();
		sortModel.fireTableDataChanged();
	}

	private void move(JTable from, List source, List target) {
		int row = from.getSelectedRow();
		if (row < 0) {
			return;
		}
		target.add(source.remove(row));
		fieldModel.fireTableDataChanged();
		sortModel.fireTableDataChanged();
	}

	void reset(ActionEvent evt) {
		loadItems();
	}

	/**
	 * The view's sort list is changed in place, so lists and queries built from it use the new
	 * order at once; the choice is stored for later starts. The layout then reads the stored choice
	 * again, so the direction applies at once too; the model takes the layout's reread columns.
	 */
	void confirm(ActionEvent evt) {
		List headers = TableDispatcher.getSortColumns(tableName, view);
		headers.clear();
		headers.addAll(sortItems);
		try {
			DictionaryStore.saveColumns(app, tableName, view, sortItems, ascendingBox.isSelected());
			TableDispatcher.clearCache(tableName, view);
			model.loadColumns();
			model.loadRows();
		} catch (AppException ex) {
			app.showException(ex);
		}
		model.fireTableStructureChanged();
		model.updateColumnWidths();
		dispose();
	}

	void cancel(ActionEvent evt) {
		dispose();
	}
}
