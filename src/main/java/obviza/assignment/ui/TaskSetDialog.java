package obviza.assignment.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import obviza.dict.combo.ComboBoxUtil;
import obviza.table.popup.DialogUtils;
import obviza.table.popup.TableMenus;
import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.DataTableModel;
import obviza.dictionary.DictionarySet;
import obviza.core.Translator.Messages;
import obviza.ui2.FilterBinder;
import obviza.ui2.LimitDialog;
import obviza.ui2.ResultListener;
import obviza.ui2.TabHost;
import obviza.ui3.CommonUtil;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFormat;

/**
 * Modal dialog for selecting a task set.
 *
 * <p>
 * The task sets shown in the table can be filtered by category, subcategory
 * and a free-text term.
 * </p>
 */
public class TaskSetDialog extends JDialog implements TabHost {

	/**
	 * Table listing the task sets.
	 */
	JTable table;
	/**
	 * Scroll pane for {@link #table}.
	 */
	private JScrollPane tableScroll;
	/**
	 * Holds the listener returned when setupTable installs double-click handling. It stays null
	 * when autoLoad is off.
	 */
	private MouseListener tableMouseListener;

	/**
	 * Name of the dictionary set passed to the table model.
	 */
	public static String dictionaryName = "test_dict_set";

	/**
	 * View id passed to the table model together with {@link #dictionaryName}.
	 */
	public static int viewId = 1;

	/**
	 * Name of the column that contains the human-visible taskSet number.
	 */
	private static String objectNumberColumn = "objnummer";

	/**
	 * Resource path of a status icon.
	 */
	private static String statusIconPath = "16_16/status2_16.png";

	/**
	 * SQL expression used for full-text search over multiple taskSet-related columns.
	 */
	private static String searchExpression = "CONCAT(objnummer,"
			+ "create_ben,"
			+ "update_ben,"
			+ "bez,"
			+ "kat,"
			+ "subkat,"
			+ "bes,"
			+ "zusatzfeld_1,"
			+ "zusatzfeld_2,"
			+ "zusatzfeld_3)";

	/**
	 * Static and shared by all instances; each constructed dialog overwrites them in loadTexts.
	 */
	public static String testTitle;
	public static String outputTitle;
	public static String newOutputTitle;

	private void loadTexts() {
		testTitle = AppState.getInstance().translate("TEST");
		outputTitle = AppState.getInstance().translate("Ausgabe");
		newOutputTitle = AppState.getInstance().translate("Neue Ausgabe");
	}

	/**
	 * Table model showing the currently filtered taskSet entries.
	 */
	DataTableModel model;

	/**
	 * Additional filter expressions (SQL) building the current selection.
	 */
	private List filters = null;

	/**
	 * Default number of rows to load per query.
	 */
	static int rowLimit = 50;

	/**
	 * Whether this dialog should load its data when it is created.
	 */
	private static boolean autoLoad = true;

	/**
	 * Application state.
	 */
	AppState appState;

	/**
	 * Flag indicating that the dialog has been successfully initialized and may be displayed.
	 */
	private boolean loaded = false;

	/**
	 * nextStep() is called when the next button is pressed. Its class name also keys the saved
	 * dialog size.
	 */
	private TestsFactory callback;

	/**
	 * Written only by the selection listener. It is never reset, so it keeps the last selected row
	 * after the selection is cleared.
	 */
	DictionarySet selectedSet;

	/**
	 * Returns the dictionary-set entry last selected in the table.
	 *
	 * @return the last selected {@link DictionarySet}, or {@code null} if none
	 * has been selected yet
	 */
	public DictionarySet getSelectedSet() {
		return selectedSet;
	}

	/**
	 * Order matters: initComponents packs the dialog, restoreSizeFromKey may then replace that
	 * size, and centring comes last so it uses the final size. Rows load only when autoLoad is
	 * set; otherwise model stays null and loaded stays false.
	 */
	public TaskSetDialog(TestsFactory callback) {
		super(AppState.getInstance().getFrame(), true);

		this.callback = callback;

		appState = AppState.getInstance();
		initComponents();
		// callback must not be null. Its class name is the key, so dialogs opened with different
		// callback types keep separate sizes.
		DialogUtils.restoreSizeFromKey(this, callback.getClass().getName());
		DialogUtils.centerDialog(this);

		callback.bindCancel(this);

		loadTexts();

		initLabels();
		bindEvents();
		if (autoLoad) {
			setupTable();
			loaded = true;
		}
	}

	/**
	 * Applies localized labels, titles and tooltips using the central {@link Messages} translation utility.
	 */
	private void initLabels() {

		// ------------------------------------------------------------------------
		// Dialog-Titel
		// ------------------------------------------------------------------------
		setTitle(Messages.get("aufgabenset_auswaehlen"));

		// ------------------------------------------------------------------------
		// Labels
		// ------------------------------------------------------------------------
		categoryLabel.setText(Messages.get("kategorie") + ":");
		subcategoryLabel.setText(Messages.get("subkategorie") + ":");
		filterLabel.setText(Messages.get("filterbegriff") + ":");
		instructionLabel.setText(Messages.get("bitte_waehlen_sie_einen_aufgabenset_aus") + ":");

		// ------------------------------------------------------------------------
		// Buttons and filter field
		// ------------------------------------------------------------------------
		nextButton.setText(Messages.get("weiter"));

		ComponentStyler.applyButtonStyle(settingsButton);
		ComponentStyler.setDefaultCursor(filterField);

		filterField.setText("   " + appState.translate("filterbegriff") + ":");

		// ------------------------------------------------------------------------
		// Combo boxes
		// ------------------------------------------------------------------------
		categoryCombo.removeAllItems();
		// The empty first entry means no restriction. applyFilters adds no kat or subkat condition
		// while a combo's text is empty.
		categoryCombo.addItem("");

		subcategoryCombo.removeAllItems();
		subcategoryCombo.addItem("");
		ComponentStyler.setDefaultCursor(categoryCombo);

		ComponentStyler.applyButtonStyleVariant(categoryPickButton, 1);
		categoryPickButton.setText("");

		ComponentStyler.setDefaultCursor(subcategoryCombo);
		ComponentStyler.applyButtonStyleVariant(subcategoryPickButton, 1);
		subcategoryPickButton.setText("");

		// Leaves the field empty, so the first applyFilters from setupTable adds no text
		// condition.
		filterField.setText("");

		settingsButton.setToolTipText(appState.translate("tabelleneinstellungen"));
		ComponentStyler.applyButtonStyleVariant(nextButton, 1);
		ComboBoxUtil.fillComboBox(categoryCombo);
		String category = CommonUtil.getComboBoxText(categoryCombo);
		// Must follow fillComboBox: the subcategories are filtered by whatever category the filled
		// combo shows.
		ComboBoxUtil.fillComboBoxFiltered(subcategoryCombo, category);

	}

	//====================
	//	Event Listeners
	//====================

	/**
	 * Wires all UI events to their corresponding handlers.
	 */
	private void bindEvents() {
		TaskSetDialog dialog = this;
		// Code 0 makes handleEvent reload the rows with the current filters. The category combo is
		// also bound with 91, so a category change both reloads and refills the subcategories.
		FilterBinder.bind(dialog, filterField, 0);
		FilterBinder.bind(dialog, categoryCombo, 0);
		FilterBinder.bind(dialog, subcategoryCombo, 0);
		FilterBinder.bind(this, categoryCombo, 91);

		// double-click on a row triggers the next button
		TableMenus.addDoubleClickListener(table, nextButton);

		// listen for taskSet selection changes
		table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent event) {

				int[] indices = table.getSelectedRows();
				// An empty selection, such as after a reload, leaves selectedSet unchanged.
				if (indices.length == 0) {
					return;
				}
				// With SINGLE_SELECTION at most one row is selected, so only the first index is
				// used.
				selectedSet = (DictionarySet) model.getRow(indices[0]);

				if (selectedSet != null) {
				}

			}
		});
	}

	/**
	 * Page 1 of the wizard is valid only with a task set chosen; TestsFactory reopens it otherwise.
	 */
	public boolean canClose() {
		if (selectedSet == null) {
			AppState.getInstance().showError(Messages.getString("bitte_waehlen_sie_ein_aufgabenset_aus."));
			return false;
		}
		return true;
	}

	// --- TabHost interface ---
	// event 0: a filter input changed; event 91: the category selection changed
	@Override
	public void handleAction(int event) {
		if (event == 0) {
			applyFilters((DataRow) null);
		}
		if (event == 91) {
			String category = CommonUtil.getComboBoxText(categoryCombo);
			ComboBoxUtil.fillComboBoxFiltered(subcategoryCombo, category);
		}
	}

	/**
	 * The placeholder texts, combo items and four-row table model set here are replaced later by
	 * initLabels and setupTable.
	 */
	private /**
	 * This method is called from within the constructor to
	 * initialize the form.
	 */
	void initComponents() {

		nextButton = new JButton();
		categoryLabel = new JLabel();
		categoryCombo = new JComboBox<>();
		categoryPickButton = new JButton();
		subcategoryLabel = new JLabel();
		subcategoryCombo = new JComboBox<>();
		subcategoryPickButton = new JButton();
		filterLabel = new JLabel();
		filterField = new JTextField();
		tablePanel = new JPanel();
		tableScroll = new JScrollPane();
		table = new JTable();
		countLabel = new JLabel();
		settingsButton = new JButton();
		infoButton = new JButton();
		instructionLabel = new JLabel();

		// Closing through the window frame disposes the dialog without calling callback.nextStep();
		// only the next button calls it.
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

		nextButton.setIcon(new ImageIcon(getClass().getResource("/1rightarrow 24-24.png"))); // NOI18N
		nextButton.setText("Weiter");
		nextButton.setHorizontalTextPosition(SwingConstants.LEADING);

		nextButton.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				closeDialog(e);
			}
		});

		categoryLabel.setText("Kategorie:");

		categoryCombo.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

		categoryPickButton.setIcon(new ImageIcon(getClass().getResource("/16_16/folder16.png"))); // NOI18N
		categoryPickButton.setText("1");

		categoryPickButton.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				pickCategory(e);
			}
		});

		subcategoryLabel.setText("Subkategorie:");

		subcategoryCombo.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

		subcategoryPickButton.setIcon(new ImageIcon(getClass().getResource("/16_16/folder16.png"))); // NOI18N
		subcategoryPickButton.setText("2");

		subcategoryPickButton.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				pickSubcategory(e);
			}
		});

		filterLabel.setText("Filterbegriff:");

		filterField.setText("jGuiLabelFilter_1");

		table.setModel(new DefaultTableModel(new Object[][] { { null, null, null, null }, { null, null, null, null }, { null, null, null, null }, { null, null, null, null }, },
				new String[] { "Title 1", "Title 2", "Title 3", "Title 4" }));
		// Auto-resize is off so the widths set by updateColumnWidths hold; wide tables scroll
		// horizontally.
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		table.setRowHeight(20);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		tableScroll.setViewportView(table);

		countLabel.setText("[0]");

		settingsButton.setIcon(new ImageIcon(getClass().getResource("/menu24.png"))); // NOI18N
		settingsButton.setToolTipText("");

		infoButton.setIcon(new ImageIcon(getClass().getResource("/info24.png"))); // NOI18N

		instructionLabel.setText("Bitte wählen Sie einen Aufgabenset aus:");

		GroupLayout tablePanelLayout = new GroupLayout(tablePanel);
		tablePanel.setLayout(tablePanelLayout);
		tablePanelLayout.setHorizontalGroup(
				tablePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(tablePanelLayout.createSequentialGroup().addContainerGap()
								.addGroup(tablePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
										.addComponent(tableScroll).addGroup(tablePanelLayout.createSequentialGroup()
												.addComponent(instructionLabel)
												.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(countLabel)
												.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(infoButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
												.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(settingsButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)))
								.addContainerGap()));
		tablePanelLayout.setVerticalGroup(tablePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, tablePanelLayout.createSequentialGroup()
				.addGap(14, 14, 14)
				.addGroup(tablePanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
						.addGroup(tablePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(settingsButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addComponent(infoButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE))
						.addGroup(tablePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(countLabel).addComponent(instructionLabel)))
				.addGap(13, 13, 13).addComponent(tableScroll, GroupLayout.DEFAULT_SIZE, 238, Short.MAX_VALUE).addContainerGap()));

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addGap(0, 0, Short.MAX_VALUE).addComponent(nextButton))
						.addGroup(layout.createSequentialGroup()
								.addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(subcategoryLabel).addComponent(categoryLabel).addComponent(filterLabel))
								.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
										.addGroup(layout.createSequentialGroup().addComponent(categoryCombo, 0, 755, Short.MAX_VALUE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
												.addComponent(categoryPickButton))
										.addGroup(layout.createSequentialGroup().addComponent(subcategoryCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
												.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(subcategoryPickButton))
										.addComponent(filterField))))
				.addContainerGap()).addComponent(tablePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addContainerGap()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(categoryLabel).addComponent(categoryCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(categoryPickButton))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(subcategoryLabel).addComponent(subcategoryCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(subcategoryPickButton))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(filterLabel).addComponent(filterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(tablePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(nextButton).addContainerGap()));

		pack();
	}

	/**
	 * Hides rather than disposes, so getSelectedSet() still returns the choice afterwards. Hiding
	 * a modal dialog lets the blocked setVisible(true) call return. nextStep() runs before the
	 * hide.
	 */
	private void closeDialog(ActionEvent evt) {
		callback.nextStep();
		setVisible(false);
	}

	private JButton nextButton;
	private JLabel categoryLabel;
	private JComboBox categoryCombo;
	private JButton categoryPickButton;
	private JLabel subcategoryLabel;
	private JComboBox subcategoryCombo;
	private JButton subcategoryPickButton;
	private JButton settingsButton;
	private JButton infoButton;
	private JLabel countLabel;
	private JLabel filterLabel;
	private JTextField filterField;
	private JLabel instructionLabel;
	private JPanel tablePanel;

	/**
	 * A null result means nothing was chosen, and the combos stay unchanged. A new category
	 * refills the subcategory list for that category.
	 */
	final void pickCategory(ActionEvent evt) {
		// let the user choose a category
		String newValue = ComboBoxUtil.chooseItem();
		if (newValue != null) {
			CommonUtil.selectOrAddItem(newValue, categoryCombo);
			ComboBoxUtil.fillComboBoxFiltered(subcategoryCombo, newValue);
		}
		repaint();
	}

	final void pickSubcategory(ActionEvent evt) {
		// a subcategory can only be picked for a selected category
		//
		String category = CommonUtil.getComboBoxText(categoryCombo);
		// Without a category the chooser is not opened; an error is shown instead.
		if (category.isEmpty()) {
			appState.showError(Messages.get("bitte_zuerst_eine_kategorie_auswaehlen."));
			return;
		}

		String newValue = ComboBoxUtil.chooseItemFor(category);

		// get user choice and select it in the subcategory combo box
		//
		if (newValue != null) {
			CommonUtil.selectOrAddItem(newValue, subcategoryCombo);
		}
		repaint();
	}

	@Override
	public boolean display() {
		return loaded;
	}

	/**
	 * Rebuilds filters from scratch on every call, so a cleared input also drops its condition.
	 * For example, category "Pumps" and text " valve " give kat='Pumps' and CONCAT(...) like
	 * '%valve%'.
	 */
	private void applyFilters(DataRow freeText) {

		filters = new ArrayList();

		String kat = CommonUtil.getComboBoxText(categoryCombo);
		if (!kat.isEmpty()) {
			String filter = "kat='" + escapeSql(kat) + "'";
			filters.add(filter);
		}

		String subkat = CommonUtil.getComboBoxText(subcategoryCombo);
		if (!subkat.isEmpty()) {
			String filter = "subkat='" + escapeSql(subkat) + "'";
			filters.add(filter);
		}

		String text = filterField.getText().trim();
		if (!text.isEmpty()) {
			// The text is trimmed first, so whitespace-only input adds no condition.
			String filter = TaskSetDialog.searchExpression + " like '%" + escapeSql(text) + "%'";
			filters.add(filter);
		}

		// provide filters and load the new filtered
		// taskSet data into the table
		//
		this.loadRows(freeText, rowLimit);
	}

	/**
	 * Doubles single quotes so a value can be embedded in an SQL string literal.
	 */
	private static String escapeSql(String value) {
		// For example, O'Neil becomes O''Neil, which keeps the quote inside the literal.
		return value.replace("'", "''");
	}

	/**
	 * The count shows the table's rows after the load. The info button is shown only when the
	 * model reports its row limit was reached. A load failure is displayed, and the label is still
	 * refreshed.
	 */
	public void loadRows(DataRow freeText, int limit) {
		// provide filters and load the new filtered
		// taskSet data into the table
		//
		try {
			model.setFilter(filters, limit);
			model.fireTableDataChanged();
		} catch (AppException exc) {
			appState.showException(exc);
		}
		countLabel.setText("[" + TextFormat.formatLong(appState, table.getRowCount()) + "]");
		if (model.isRowLimitReached()) {
			infoButton.setVisible(true);
		} else {
			infoButton.setVisible(false);
		}
	}

	/**
	 * The model is created and filled before it is attached to the table. updateColumnWidths runs
	 * only after setModel.
	 */
	private void setupTable() {
		JButton addButton = null;
		String addText = appState.translate("hinzufuegen");
		JButton deleteButton = null;
		String deleteText = appState.translate("loeschen");
		JButton editButton = null;
		String editText = appState.translate("aendern");
		String settingsText = appState.translate("einstellungen");

		// Initialize data model
		//
		model = new DataTableModel(appState, dictionaryName, viewId, table);

		// load the defined table with the current filters
		//
		DataRow freeText = null;
		// This runs before setModel, so loadRows counts rows from the four-row placeholder model.
		this.applyFilters(freeText);

		// Apply the data model to the table
		//
		table.setModel(model);
		model.updateColumnWidths();
		// Repeated here so the label shows the real model's row count instead of the placeholder's
		// four rows.
		countLabel.setText("[" + TextFormat.formatLong(appState, table.getRowCount()) + "]");

		infoButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				LimitDialog dialog = new LimitDialog(appState, new ResultListener() {
					@Override
					public void onResult(Object res) {
						// Reloads with the current filters and a limit of -1 instead of rowLimit.
						TaskSetDialog.this.loadRows(null, -1);
						table.requestFocus();
					}

				}, rowLimit);
				dialog.setVisible(true);
				TaskSetDialog.this.repaint();
			}
		});
		// Gives the settings button its own popup. bindToolbar below receives a separately built
		// popup.
		TableMenus.buildPopupMenu(appState, model, settingsButton);
		TableMenus.installColumnReorder(appState, model);
		TableMenus.bindToolbar(table, TableMenus.buildPopupMenu(appState, model, null), addButton, addText, deleteButton, deleteText, editButton, editText, settingsButton, settingsText);

		this.tableMouseListener = TableMenus.addDoubleClickListener(table, editButton);

	}

}
