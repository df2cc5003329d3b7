/*
 * A Swing panel that lists the rows of one dictionary table through a DataTableModel, with toolbar
 * buttons to add, edit, delete and refresh, and a text filter. The constructor builds and
 * localizes the widgets but defers the model: setupTable runs at construction only when autoLoad
 * is set, otherwise on the first prepare(), and the loaded flag keeps it from running twice. Add
 * and edit either open a CategoryDialog, when no host is bound, or ask the bound ListenerCallbacks
 * host to open a tab. Every reload goes through loadData, which hands the current filters list and
 * a row limit to the model. setHandler switches the panel into picker mode for an EntryEditDialog.
 */
package obviza.category.ui6;

import java.awt.Dimension;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.CellEditorView;
import obviza.core.DataRow;
import obviza.core.DataTableModel;
import obviza.core.Database;
import obviza.dict.TableDispatcher;
import obviza.dictionary.ServiceCategory;
import obviza.db.mapping.TableFactory;
import obviza.table.popup.DialogContent;
import obviza.table.popup.EntryEditDialog;
import obviza.table.popup.TableMenus;
import obviza.table.popup.TreeItemContent;
import obviza.ui2.DocumentPropertiesDialog;
import obviza.ui2.FilterBinder;
import obviza.ui2.Lifecycle;
import obviza.ui2.LimitDialog;
import obviza.ui2.ListenerCallbacks;
import obviza.ui2.ResultListener;
import obviza.ui2.TabHost;
import obviza.h.records.RecordActions;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFormat;

public class CategoryPanel extends javax.swing.JPanel implements
	TreeItemContent, DialogContent, CellEditorView, Lifecycle, TabHost
{
	/**
	 * The double-click listener installed by setupTable, kept so setHandler can remove it when the
	 * panel switches to picker mode.
	 */
	private MouseListener mouseListener;
	/**
	 * Set by bind. While it is null, add and edit use modal CategoryDialogs; once set, they open
	 * tabs through it instead.
	 */
	ListenerCallbacks host;
	/**
	 * These statics are shared by every instance, and loadLabels overwrites the three titles each
	 * time a panel is constructed.
	 */
	public static String dictTable = "dict_kat_leistung", categoriesTitle,
		singularTitle, newCategoryLabel;
	private static String iconPath = "16_16/status2_16.png",
		filterColumn = "kat", displayColumn = "kat";
	/**
	 * Passed unchanged to the DataTableModel constructor in setupTable.
	 */
	public static int dictMode = 0;
	/**
	 * The default limit for every reload; only the LimitDialog callback reloads with -1 instead.
	 */
	static int rowLimit = 50;
	/**
	 * Becomes true once setupTable has built the model; display() reports it and prepare() checks
	 * it to build only once.
	 */
	private boolean loaded = false;
	/**
	 * The picker target set by setHandler. When it is non-null, a record created through the add
	 * dialog is applied to it instead of reloading this list.
	 */
	EntryEditDialog handler;
	AppState app;
	/**
	 * False, so construction leaves the model unbuilt until prepare() is called.
	 */
	private static boolean autoLoad = false;
	/**
	 * Null means no text filter; otherwise a one-element list holding an SQL condition built by
	 * applyFilter.
	 */
	private List filters = null;
	/**
	 * Assigned only in setupTable. loadData, getSelectedItem and the button handlers dereference
	 * it, so they need setupTable to have run first.
	 */
	DataTableModel tableModel;

	/**
	 * Needs app to be assigned, since every title comes from app.translate.
	 */
	private void loadLabels ()
	{
		categoriesTitle = app.translate("Kategorien");
		singularTitle = app.translate("Kategorie");
		newCategoryLabel = app.translate("Neue Kategorie");
	}

	/**
	 * Supplies the empty record used by the add button, both for the dialog and for host.openTab.
	 */
	final DataRow newRecord ()
	{
		return new ServiceCategory();
	}

	@Override
	public java.lang.String getRowLabel (DataRow record)
	{
		// A record with index 0 counts as not yet stored and gets the translated new-category
		// label. Any other record shows the displayColumn value, read through the TableFactory
		// mapping for dictTable.
		if (record.getIndex() == 0)
			return newCategoryLabel;
		else
			return (TableFactory.forTable(app, dictTable).getColumnValue(
				record, displayColumn));
	}

	/**
	 * Replaces the placeholder texts that initComponents set, including clearing the filter field,
	 * with translated labels and tooltips.
	 */
	private void localizeButtons ()
	{
		ComponentStyler.applyButtonStyle(this.addButton);
		ComponentStyler.applyButtonStyle(this.editButton);
		ComponentStyler.applyButtonStyle(this.deleteButton);
		ComponentStyler.applyButtonStyle(this.refreshButton);
		ComponentStyler.applyButtonStyle(this.printButton);
		ComponentStyler.applyButtonStyle(this.exportButton);
		ComponentStyler.applyButtonStyle(this.pdfButton);
		ComponentStyler.applyButtonStyle(this.settingsButton);
		ComponentStyler.setDefaultCursor(this.filterField);
		addButton.setText(app.translate("hinzufuegen"));
		editButton.setToolTipText(app.translate("aendern"));
		deleteButton.setToolTipText(app.translate("loeschen"));
		refreshButton.setToolTipText(app.translate("aktualisieren"));
		filterLabel.setText("   " + app.translate("filterbegriff") + ":");
		filterField.setText("");
		printButton.setToolTipText(app.translate("tabelle_ausdrucken"));
		exportButton
			.setToolTipText(app.translate("tabelle_in_csv-format_exportieren"));
		pdfButton
			.setToolTipText(app.translate("tabelle_als_pdf-datei_abspeichern"));
		settingsButton.setToolTipText(app.translate("tabelleneinstellungen"));
	}

	private void bindEvents ()
	{
		FilterBinder.bind(this, filterField, 0);
		// selection changes are not handled here
		table.getSelectionModel().addListSelectionListener(
			new javax.swing.event.ListSelectionListener()
			{
				@Override
				public void valueChanged (
					javax.swing.event.ListSelectionEvent evt)
				{
				}
			});
	}

	/**
	 * Creates new form CategoryPanel
	 */
	public CategoryPanel (AppState app)
	{
		// The widgets must exist before localizeButtons and bindEvents touch them. app must be
		// assigned before loadLabels translates anything.
		this.initComponents();
		this.app = app;
		loadLabels();
		localizeButtons();
		bindEvents();
		// This receives categoriesTitle, so it has to run after loadLabels has filled it.
		DocumentPropertiesDialog.hideButtons(app, this.printButton,
			this.exportButton, this.pdfButton, this.table, categoriesTitle, this);
		if (autoLoad)
		{
			this.setupTable();
			loaded = true;
		}
	}

	/**
	 * Creates every widget with placeholder texts and a placeholder model, then lays them out with
	 * GroupLayout. Real labels and data arrive later from localizeButtons and setupTable.
	 */
	private void initComponents ()
	{
		this.buttonGroup = new javax.swing.ButtonGroup();
		this.contentPanel = new javax.swing.JPanel();
		this.addButton = new javax.swing.JButton();
		this.deleteButton = new javax.swing.JButton();
		this.editButton = new javax.swing.JButton();
		this.scrollPane = new javax.swing.JScrollPane();
		this.table = new javax.swing.JTable();
		this.countLabel = new javax.swing.JLabel();
		this.settingsButton = new javax.swing.JButton();
		this.filterLabel = new javax.swing.JLabel();
		this.filterField = new javax.swing.JTextField();
		this.printButton = new javax.swing.JButton();
		this.exportButton = new javax.swing.JButton();
		this.pdfButton = new javax.swing.JButton();
		this.refreshButton = new javax.swing.JButton();
		this.infoButton = new javax.swing.JButton();

		this.addButton.setIcon(new ImageIcon(getClass().getResource(
			"/add 24-24.png")));
		this.addButton.setText("Hinzuf\u00fcgen");
		this.addButton.setName("");
		this.deleteButton.setIcon(new ImageIcon(getClass().getResource(
			"/delete_24-24.png")));
		this.editButton.setIcon(new ImageIcon(getClass().getResource(
			"/Edit 24-24.png")));
		// A placeholder 4x4 model of nulls; setupTable replaces it with tableModel.
		this.table.setModel(new DefaultTableModel(new Object[][] {
			{ null, null, null, null }, { null, null, null, null },
			{ null, null, null, null }, { null, null, null, null } },
			new String[] { "Title 1", "Title 2", "Title 3", "Title 4" }));
		// With auto-resize off, columns keep the widths set by updateColumnWidths, and a wide
		// table scrolls horizontally instead.
		this.table.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
		this.table.setRowHeight(20);
		this.scrollPane.setViewportView(this.table);
		this.countLabel.setText("[0]");
		this.settingsButton.setIcon(new ImageIcon(getClass().getResource(
			"/menu24.png")));
		this.settingsButton.setToolTipText("");
		this.filterLabel.setText("Filter:");
		this.filterField.setText("jGuiTextEditFilter_1");
		this.printButton.setIcon(new ImageIcon(getClass().getResource(
			"/print 24-24.png")));
		this.printButton.setToolTipText("Drucken");
		this.printButton.setFocusPainted(false);
		this.printButton.setMaximumSize(new Dimension(57, 33));
		this.printButton.setMinimumSize(new Dimension(57, 33));
		this.printButton.setPreferredSize(new Dimension(57, 33));
		this.exportButton.setIcon(new ImageIcon(getClass().getResource(
			"/export_24.png")));
		this.exportButton.setToolTipText("Exportieren");
		this.exportButton.setFocusPainted(false);
		this.pdfButton.setIcon(new ImageIcon(getClass().getResource(
			"/pdf_24.png")));
		this.pdfButton.setToolTipText("Als pdf-Datei speichern");
		this.pdfButton.setFocusPainted(false);
		this.refreshButton.setIcon(new ImageIcon(getClass().getResource(
			"/refresh_24.png")));
		// Refresh reuses clearFilter, so it empties the filter text as well as reloading.
		this.refreshButton.addActionListener(new java.awt.event.ActionListener()
		{
			@Override
			public void actionPerformed (java.awt.event.ActionEvent evt)
			{
				clearFilter(evt);
			}
		});
		this.infoButton.setIcon(new ImageIcon(getClass().getResource(
			"/info24.png")));

		// A single horizontal toolbar row of add, edit, delete, refresh, print, export and pdf
		// buttons, followed by the filter label and a 128-pixel field. A stretchable gap then
		// pushes the count label, info and settings buttons to the right edge. The scroll pane
		// spans the full width beneath the row.
		javax.swing.GroupLayout contentPanelLayout = new javax.swing.GroupLayout(
				this.contentPanel);
		this.contentPanel.setLayout(contentPanelLayout);
		contentPanelLayout
				.setHorizontalGroup(contentPanelLayout
						.createParallelGroup(
								javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(
								contentPanelLayout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												contentPanelLayout
														.createParallelGroup(
																javax.swing.GroupLayout.Alignment.LEADING)
														.addComponent(
																this.scrollPane,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																789,
																Short.MAX_VALUE)
														.addGroup(
																contentPanelLayout
																		.createSequentialGroup()
																		.addComponent(
																				this.addButton)
																		.addPreferredGap(
																				javax.swing.LayoutStyle.ComponentPlacement.RELATED)
																		.addComponent(
																				this.editButton,
																				javax.swing.GroupLayout.PREFERRED_SIZE,
																				34,
																				javax.swing.GroupLayout.PREFERRED_SIZE)
																		.addPreferredGap(
																				javax.swing.LayoutStyle.ComponentPlacement.RELATED)
																		.addComponent(
																				this.deleteButton,
																				javax.swing.GroupLayout.PREFERRED_SIZE,
																				34,
																				javax.swing.GroupLayout.PREFERRED_SIZE)
																		.addPreferredGap(
																				javax.swing.LayoutStyle.ComponentPlacement.RELATED)
																		.addComponent(
																				this.refreshButton,
																				javax.swing.GroupLayout.PREFERRED_SIZE,
																				34,
																				javax.swing.GroupLayout.PREFERRED_SIZE)
																		.addPreferredGap(
																				javax.swing.LayoutStyle.ComponentPlacement.RELATED)
																		.addComponent(
																				this.printButton,
																				javax.swing.GroupLayout.PREFERRED_SIZE,
																				34,
																				javax.swing.GroupLayout.PREFERRED_SIZE)
																		.addPreferredGap(
																				javax.swing.LayoutStyle.ComponentPlacement.RELATED)
																		.addComponent(
																				this.exportButton,
																				javax.swing.GroupLayout.PREFERRED_SIZE,
																				34,
																				javax.swing.GroupLayout.PREFERRED_SIZE)
																		.addPreferredGap(
																				javax.swing.LayoutStyle.ComponentPlacement.RELATED)
																		.addComponent(
																				this.pdfButton,
																				javax.swing.GroupLayout.PREFERRED_SIZE,
																				34,
																				javax.swing.GroupLayout.PREFERRED_SIZE)
																		.addPreferredGap(
																				javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
																		.addComponent(
																				this.filterLabel)
																		.addPreferredGap(
																				javax.swing.LayoutStyle.ComponentPlacement.RELATED)
																		.addComponent(
																				this.filterField,
																				javax.swing.GroupLayout.PREFERRED_SIZE,
																				128,
																				javax.swing.GroupLayout.PREFERRED_SIZE)
																		.addPreferredGap(
																				javax.swing.LayoutStyle.ComponentPlacement.RELATED,
																				javax.swing.GroupLayout.DEFAULT_SIZE,
																				Short.MAX_VALUE)
																		.addComponent(
																				this.countLabel)
																		.addPreferredGap(
																				javax.swing.LayoutStyle.ComponentPlacement.RELATED)
																		.addComponent(
																				this.infoButton,
																				javax.swing.GroupLayout.PREFERRED_SIZE,
																				34,
																				javax.swing.GroupLayout.PREFERRED_SIZE)
																		.addPreferredGap(
																				javax.swing.LayoutStyle.ComponentPlacement.RELATED)
																		.addComponent(
																				this.settingsButton,
																				javax.swing.GroupLayout.PREFERRED_SIZE,
																				34,
																				javax.swing.GroupLayout.PREFERRED_SIZE)))
										.addContainerGap()));
		// Vertically there is a 14-pixel top gap, the 34-pixel buttons with filter label, field
		// and count aligned on their baseline, a 13-pixel gap, and then the scroll pane. The pane
		// prefers 184 pixels and takes all the remaining height.
		contentPanelLayout
				.setVerticalGroup(contentPanelLayout
						.createParallelGroup(
								javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(
								javax.swing.GroupLayout.Alignment.TRAILING,
								contentPanelLayout
										.createSequentialGroup()
										.addGap(14, 14, 14)
										.addGroup(
												contentPanelLayout
														.createParallelGroup(
																javax.swing.GroupLayout.Alignment.TRAILING)
														.addGroup(
																contentPanelLayout
																		.createParallelGroup(
																				javax.swing.GroupLayout.Alignment.LEADING)
																		.addComponent(
																				this.addButton,
																				javax.swing.GroupLayout.PREFERRED_SIZE,
																				34,
																				javax.swing.GroupLayout.PREFERRED_SIZE)
																		.addComponent(
																				this.settingsButton,
																				javax.swing.GroupLayout.PREFERRED_SIZE,
																				34,
																				javax.swing.GroupLayout.PREFERRED_SIZE)
																		.addComponent(
																				this.editButton,
																				javax.swing.GroupLayout.PREFERRED_SIZE,
																				34,
																				javax.swing.GroupLayout.PREFERRED_SIZE)
																		.addComponent(
																				this.deleteButton,
																				javax.swing.GroupLayout.PREFERRED_SIZE,
																				34,
																				javax.swing.GroupLayout.PREFERRED_SIZE)
																		.addComponent(
																				this.printButton,
																				javax.swing.GroupLayout.PREFERRED_SIZE,
																				34,
																				javax.swing.GroupLayout.PREFERRED_SIZE)
																		.addComponent(
																				this.refreshButton,
																				javax.swing.GroupLayout.PREFERRED_SIZE,
																				34,
																				javax.swing.GroupLayout.PREFERRED_SIZE)
																		.addGroup(
																				contentPanelLayout
																						.createParallelGroup(
																								javax.swing.GroupLayout.Alignment.LEADING,
																								false)
																						.addComponent(
																								this.infoButton,
																								javax.swing.GroupLayout.PREFERRED_SIZE,
																								34,
																								javax.swing.GroupLayout.PREFERRED_SIZE)
																						.addGroup(
																								javax.swing.GroupLayout.Alignment.TRAILING,
																								contentPanelLayout
																										.createParallelGroup(
																												javax.swing.GroupLayout.Alignment.LEADING)
																										.addComponent(
																												this.pdfButton,
																												javax.swing.GroupLayout.PREFERRED_SIZE,
																												34,
																												javax.swing.GroupLayout.PREFERRED_SIZE)
																										.addComponent(
																												this.exportButton,
																												javax.swing.GroupLayout.PREFERRED_SIZE,
																												34,
																												javax.swing.GroupLayout.PREFERRED_SIZE))))
														.addGroup(
																contentPanelLayout
																		.createParallelGroup(
																				javax.swing.GroupLayout.Alignment.BASELINE)
																		.addComponent(
																				this.filterLabel)
																		.addComponent(
																				this.filterField,
																				javax.swing.GroupLayout.PREFERRED_SIZE,
																				javax.swing.GroupLayout.DEFAULT_SIZE,
																				javax.swing.GroupLayout.PREFERRED_SIZE)
																		.addComponent(
																				this.countLabel)))
										.addGap(13, 13, 13)
										.addComponent(
												this.scrollPane,
												javax.swing.GroupLayout.DEFAULT_SIZE,
												184, Short.MAX_VALUE)
										.addContainerGap()));
		// The outer layout stretches contentPanel over the whole panel in both directions.
		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(
			javax.swing.GroupLayout.Alignment.LEADING).addComponent(
			this.contentPanel, javax.swing.GroupLayout.DEFAULT_SIZE,
			javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
		layout.setVerticalGroup(layout.createParallelGroup(
			javax.swing.GroupLayout.Alignment.LEADING).addComponent(
			this.contentPanel, javax.swing.GroupLayout.DEFAULT_SIZE,
			javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
	}

	// Variables declaration
	private javax.swing.ButtonGroup buttonGroup;
	private javax.swing.JButton deleteButton;
	private javax.swing.JButton editButton;
	private javax.swing.JButton settingsButton;
	private javax.swing.JButton exportButton;
	private javax.swing.JButton addButton;
	private javax.swing.JButton infoButton;
	private javax.swing.JButton pdfButton;
	private javax.swing.JButton printButton;
	private javax.swing.JButton refreshButton;
	private javax.swing.JLabel countLabel;
	private javax.swing.JLabel filterLabel;
	private javax.swing.JTable table;
	private javax.swing.JTextField filterField;
	private javax.swing.JPanel contentPanel;
	private javax.swing.JScrollPane scrollPane;

	// End of variables declaration
	@Override
	public void bind (ListenerCallbacks handler)
	{
		// Binding a host switches the add and edit buttons from dialogs to tabs for all later
		// clicks, because the listeners read host at click time.
		this.host = handler;
	}

	@Override
	public java.awt.Component getComponent ()
	{
		return this;
	}

	@Override
	public void setFilter (DataRow filter)
	{
		// Reloads using the stored filters list and rowLimit.
		loadData(filter, rowLimit);
	}

	private void clearFilter (java.awt.event.ActionEvent evt)
	{
		// Emptying the field first makes applyFilter see an empty string, set filters to null and
		// reload unfiltered.
		filterField.setText("");
		applyFilter(null);
	}

	@Override
	public void showBusy ()
	{
		// The add and edit handlers pair this with hideBusy around host.openTab.
		app.showWaitCursor();
		table.setCursor(new java.awt.Cursor(java.awt.Cursor.WAIT_CURSOR));
	}

	@Override
	public void hideBusy ()
	{
		app.resetCursor();
		table.setCursor(new java.awt.Cursor(
			java.awt.Cursor.DEFAULT_CURSOR));
	}

	@Override
	public boolean display ()
	{
		return this.loaded;
	}

	@Override
	public String getTitle ()
	{
		// Returns the table name. toString returns the translated categoriesTitle instead.
		return dictTable;
	}

	@Override
	public void handleAction (int state)
	{
		// Only state 0 triggers a reload with the current filter text; every other state is
		// ignored.
		if (state == 0)
		{
			applyFilter(null);
		}
	}

	@Override
	public void prepare ()
	{
		// Builds the model lazily on the first call; later calls do nothing.
		if (!this.loaded)
		{
			this.setupTable();
			this.loaded = true;
		}
	}

	@Override
	public JPanel getPanel ()
	{
		return this;
	}

	@Override
	public String getIconPath ()
	{
		return iconPath;
	}

	@Override
	public Object getSelectedItem ()
	{
		return TableMenus.getSelectedRow(app, table,
			tableModel);
	}

	public String getCategoriesTitle ()
	{
		return categoriesTitle;
	}

	@Override
	public String toString ()
	{
		return getCategoriesTitle();
	}

	@Override
	public void activate ()
	{
		// Puts keyboard focus in the filter field so the user can type a filter at once.
		filterField.requestFocus();
	}

	@Override
	public void refresh ()
	{
		table.requestFocus();
	}

	/**
	 * Rebuilds filters from the field text and then reloads. For example, " abc " is trimmed to
	 * abc and becomes kat like '%abc%'. Backslashes are doubled before quotes, so a\b becomes
	 * a\\b, and o'x becomes o''x.
	 */
	final void applyFilter (DataRow defaultRecord)
	{
		// Cleared first so that a blank or whitespace-only field leaves no filter in place.
		this.filters = null;
		String filterString = filterField.getText().trim();
		if (!filterString.isEmpty())
		{
			String f = filterColumn + " like '%" + escapeSql(filterString.replace("\\", "\\\\")) + "%'";
			this.filters = new ArrayList();
			this.filters.add(f);
		}
		loadData(defaultRecord, rowLimit);
	}

	// doubles single quotes so the value can be placed inside an SQL string literal
	private static String escapeSql (String value)
	{
		// A null value passes through as null.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Pushes filters and the limit into the model and fires a full data change so the JTable
	 * redraws. An AppException is shown, but the count label and info button are still updated
	 * from whatever the table holds.
	 */
	public void loadData (DataRow dataRow, int rowLimit)
	{
		try
		{
			tableModel.setFilter(filters, rowLimit);
			tableModel.fireTableDataChanged();
		}
		catch (AppException ex)
		{
			app.showException(ex);
		}
		// The count comes from the JTable, formatted by TextFormat, for example [1.234] depending
		// on the locale handling there.
		countLabel.setText("["
			+ TextFormat.formatLong(app, table.getRowCount())
			+ "]");
		// The info button, which opens LimitDialog, is visible only when the model reports that
		// the row limit was hit.
		if (tableModel.isRowLimitReached())
			this.infoButton.setVisible(true);
		else
			this.infoButton.setVisible(false);
	}

	/**
	 * Creates the model, loads the first page, installs the model in the table and wires every
	 * toolbar action. The locals below are captured by the anonymous listeners.
	 */
	private void setupTable ()
	{
		// Snapshots of the statics taken at setup. Validation and deleteAll use these, while the add
		// and edit dialogs read dictTable at click time.
		String _dictTable = dictTable;
		int _dictMode = dictMode;
		final JTable _table = this.table;
		final JButton _addButton = this.addButton,
			_deleteButton = this.deleteButton, _editButton = this.editButton,
			_btnSettings = this.settingsButton;
		final JLabel _countLabel = this.countLabel;
		final String _createText = app.translate("hinzufuegen"),
			_deleteText = app.translate("loeschen"),
			_changeText = app.translate("aendern"),
			_settingsText = app.translate("einstellungen");
		// The model is built from the snapshot values, so later changes to dictTable or dictMode
		// do not reach it.
		tableModel = new DataTableModel(app, _dictTable, _dictMode,
			_table);
		// This loadData runs while the placeholder 4-row model is still installed, so the count it
		// writes is redone after setModel.
		applyFilter(null);
		_table.setModel(tableModel);
		// Column widths are applied only once the table shows the real model.
		tableModel.updateColumnWidths();
		_countLabel.setText("[" + TextFormat.formatLong(app, _table.getRowCount())
			+ "]");
		_addButton.addActionListener(new java.awt.event.ActionListener()
		{
			@Override
			public void actionPerformed (java.awt.event.ActionEvent evt)
			{
				// The host is read at click time, so a bind() done after setup still switches this
				// button to tab mode.
				if (host == null)
				{
					new CategoryDialog(app, dictTable,
						newRecord(),
						new ResultListener()
					{
						@Override
						public void onResult (Object t)
						{
							// In picker mode the dictionary cache for dictTable is reloaded and
							// the new record is handed to the dialog. Otherwise the list reloads
							// with the current filter and focus returns to the table.
							if (handler != null)
							{
								TableDispatcher.reloadDicts(dictTable);
								handler.applyValue(t);
							}
							else
							{
								applyFilter((DataRow) t);
								_table.requestFocus();
							}
						}
					}).setVisible(true);
					repaint();
				}
				else
				{
					showBusy();
					host.openTab(newRecord());
					hideBusy();
				}
			}
		});
		_deleteButton.addActionListener(new java.awt.event.ActionListener()
		{
			@Override
			public void actionPerformed (java.awt.event.ActionEvent evt)
			{
				// Delete accepts any number of selected rows, but at least one is required.
				int[] selectedRows = _table.getSelectedRows();
				if (selectedRows.length == 0)
				{
					app.showError(app.translate("bitte_waehlen_sie_eine_zeile_aus."));
					return;
				}
				final List<DataRow> delete = new ArrayList<DataRow>();
				String rowVals = "";
				DataRow dr;
				for (int i = 0; i < selectedRows.length; i++)
				{
					final int selectedRow = selectedRows[i];
					dr = (DataRow) tableModel.getRow(selectedRow);
					// Rows the model returns as null are neither listed in the question nor
					// deleted.
					if (dr != null)
					{
						delete.add(dr);
						// Each label goes on its own line beneath the confirmation question.
						rowVals += "\n" + getRowLabel(dr);
					}
				}
				String q = "Wollen Sie wirklich die Kategorie(n) mit den antsprechenden Subkategorien l\u00f6schen?"
					+ "\n" + rowVals;
				int answer = app.askConfirmation(null, q,
					app.translate("bestaetigung"),
					JOptionPane.YES_NO_OPTION);
				repaint();
				// Any answer other than yes, including closing the dialog, cancels the delete.
				if (answer != JOptionPane.YES_OPTION)
					return;
				// The list reloads only when deleteAll reports success.
				if (!RecordActions.deleteAll(_dictTable,
					delete, host))
					return;
				// Subcategory cleanup runs after the reload. It still works because the labels are
				// read from the DataRow objects captured in delete, not from the table.
				loadData(null, rowLimit);
				for (DataRow record : delete)
				{
					String catValue = getRowLabel(record);
					// delete related records from subcategories
					String q2 = "delete from " + app.getTablePrefix()
						+ "dict_subkat_leistung where kat='" + escapeSql(catValue) + "'";
					try
					{
						// A failure is shown and the loop moves on to the next category.
						Database.executeUpdate(app, q2);
					}
					catch (AppException ex)
					{
						app.showException(ex);
					}
				}
			}
		});
		_editButton.addActionListener(new java.awt.event.ActionListener()
		{
			@Override
			public void actionPerformed (java.awt.event.ActionEvent evt)
			{
				int[] selectedRows = _table.getSelectedRows();
				// Edit acts only when exactly one row is selected; with zero or several it
				// silently does nothing.
				if (selectedRows.length != 1)
					return;
				final DataRow dr = (DataRow) tableModel.getRow(selectedRows[0]);
				if (host == null)
				{

					try
					{
						// The row is validated before the dialog opens. On failure the error is
						// shown, the cursor is reset and no dialog appears.
						TableDispatcher.validateRow(_dictTable,
							dr);
					}
					catch (AppException ex)
					{
						app.showException(ex);
						app.resetCursor();
						return;
					}
					new CategoryDialog(app, dictTable, dr,
						new ResultListener()
					{
						@Override
						public void onResult (Object t)
						{
							applyFilter((DataRow) t);
							_table.requestFocus();
						}
					}).setVisible(true);
					repaint();
				}
				else
				{
					showBusy();
					// In tab mode, validation is skipped when the host already has a tab for this
					// record. openTab is called either way.
					boolean recordOpen = host.hasTab(dr);
					if (!recordOpen)
					{
						try
						{
							TableDispatcher.validateRow(_dictTable,
								dr);
						}
						catch (AppException ex)
						{
							app.showException(ex);
							hideBusy();
							return;
						}
					}
					host.openTab(dr);
					hideBusy();
				}
			}
		});
		this.infoButton
			.addActionListener(new java.awt.event.ActionListener()
			{
				@Override
				public void actionPerformed (java.awt.event.ActionEvent evt)
				{
					// The dialog receives the current rowLimit. Whatever result it reports, the
					// list reloads with limit -1 and focus returns to the table.
					new LimitDialog(app, new ResultListener()
					{
						@Override
						public void onResult (Object t)
						{
							loadData(null, -1);
							_table.requestFocus();
						}
					}, rowLimit).setVisible(true);
					repaint();
				}
			});
		// The first menu is built for the settings button and its return value is not kept. A
		// second menu, built with null, is passed to bindToolbar along with the buttons and their
		// translated texts.
		TableMenus.buildPopupMenu(app, tableModel, _btnSettings);
		TableMenus.installColumnReorder(app, tableModel);
		TableMenus.bindToolbar(
			_table,
			TableMenus.buildPopupMenu(app,
				tableModel, null), _addButton, _createText, _deleteButton,
			_deleteText, _editButton, _changeText, _btnSettings,
			_settingsText);
		// Kept in mouseListener so setHandler can detach it; the double click routes through the
		// edit button.
		this.mouseListener = TableMenus.addDoubleClickListener(_table,
			_editButton);
	}

	/**
	 * Picker mode: double-click and Enter apply the selected category to the dialog.
	 */
	public void setHandler(EntryEditDialog dialog) {
		// If this runs before setupTable, mouseListener is still null and removeMouseListener does
		// nothing, so the double-click listener that setupTable adds later stays installed.
		handler = dialog;
		table.removeMouseListener(mouseListener);
		TableMenus.addMouseHandler(table, dialog);
		TableMenus.addEnterKeyListener(table, dialog);
	}

	public void setSelectionMode(int mode) {
		// Takes a ListSelectionModel constant. Edit needs exactly one selected row, while delete
		// handles several.
		table.setSelectionMode(mode);
	}
}
