/*
 * Shows task sets in a filterable table with add, edit and delete buttons, inside a tab host that
 * hands in row callbacks through bind. The constructor builds the widgets and fills the category
 * combos, but the table model and the add, edit, delete and limit listeners come only from
 * initTable, which prepare runs on first use unless AUTOLOAD is set. The search field and both
 * combos feed applyFilters, which turns their values into SQL filter clauses kept in
 * filterClauses. loadRows hands those clauses and a row count to the table model and refreshes the
 * count label and limit button. The package's small listener classes call back into its
 * package-private members.
 */
package obviza.answer.ui2;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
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
import obviza.dictionary.DictionarySet;
import obviza.db.mapping.TableFactory;
import obviza.core.Translator.Messages;
import obviza.dict.combo.ComboBoxUtil;
import obviza.table.popup.DialogContent;
import obviza.table.popup.TableMenus;
import obviza.table.popup.TreeItemContent;
import obviza.ui2.FilterBinder;
import obviza.ui2.Lifecycle;
import obviza.ui2.ListenerCallbacks;
import obviza.ui2.TabHost;
import obviza.ui3.CommonUtil;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFormat;

/**
 * Beside the widgets, its state is the tab callbacks, the last built filter clauses, the lazily
 * created table model and the loaded flag; the static fields configure every instance alike.
 */
public class TaskSetPanel  extends JPanel implements TreeItemContent, DialogContent, CellEditorView, Lifecycle, TabHost{
    AppState context;
    /**
     * Callbacks of the tab host, set by bind; the add and edit listeners do nothing while it is
     * null.
     */
    ListenerCallbacks rowActions;
    
    /** Mouse click handler. */
    private MouseListener mouseHandler;

    /** Filter-abfrage. */
    private List filterClauses;

    /**
     * Names the table model's dictionary in initTable, selects the formatters in getRowLabel and
     * is returned as the panel title.
     */
    public static String dictSetKey = "test_dict_set";
    /**
     * Passed to DataTableModel as the view id.
     */
    public static int viewId = 0;

    /** Column name. */
	private static String idColumn = "objnummer";

	/** Icon path. */
	private static String iconPath = "16_16/status2_16.png";

	/** Search expression over the columns. */
	private static String searchColumns = "CONCAT(objnummer,bez,kat,subkat,bes,zusatzfeld_1,zusatzfeld_2,zusatzfeld_3)";
	
	/** Plural object name. */
	public static String pluralLabel;

	/** Singular object name. */
	public static String singularLabel;

	/** Label for a new object. */
	public static String newLabel;

    /** Number of rows to fetch. */
	static int rowLimit = 50;

    /** Table model. */
	DataTableModel tableModel;
	
	/** Load data after program start. */
    private static boolean AUTOLOAD = false;

    /**
     * Becomes true once initTable has run, either from the constructor when AUTOLOAD is set or
     * from the first prepare; it limits initTable, and so its listener registrations, to a single
     * run, and it is what display reports.
     */
    private boolean loaded = false;

	/** Initialize labels for table. */
    private void initLabels() {
		// The static labels are reassigned on every construction; setupComponents puts newLabel on
		// the add button, so this has to run before it.
		pluralLabel = Messages.getString("aufgabensets"); 
		singularLabel = Messages.getString("aufgabenset"); 
		newLabel = Messages.getString("neues_aufgabenset"); 
	}
	
	/** Create record. */
	final DataRow createRecord() {
		// Each call yields a new empty DictionarySet; AddObjectListener opens it in a tab without
		// adding it to the table.
		return new DictionarySet();
	}
		
	/** Create task set panel.
	 * 
	 * @param context App context.
	 * */
	public TaskSetPanel(AppState context) {
		// The widgets must exist before the steps below style, fill and bind them; context is
		// assigned only afterwards, which initComponents does not need.
		initComponents();
		
		this.context = context;

		initLabels();

		/* Filter-Bedingungen &uuml;bernehmen und Kategorie-Daten laden.*/
		setupComponents();
		
		/* Bind listeners. */
		bindListeners();
		
		// With AUTOLOAD false, as it is here, the table model is built later by prepare, so the
		// table actions and the add, edit and delete listeners are absent until then.
		if ( AUTOLOAD ) {
			/* Init table. */
			initTable();
			loaded = true;
		}
	}

	@Override
	public String getRowLabel(DataRow r) {
		// Index 0 gives the new-object label; any other row gives the singular label, a space and
		// its objnummer value formatted by the dictionary set's formatters.
		if ( r.getIndex() == 0) {
			return newLabel;
		} else {
			// The formatters are created anew on every label request.
			return singularLabel + " "+TableFactory.createFormatters(context, dictSetKey).format(r, idColumn);
		}
	}

	/**
	 * Styles the toolbar, replaces the texts and items set by initComponents with translated
	 * labels and blank combo entries, and fills the combos from ComboBoxUtil.
	 */
	private void setupComponents() {
		ComponentStyler.applyButtonStyle(addButton);
		ComponentStyler.applyButtonStyle(editButton);
		ComponentStyler.applyButtonStyle(deleteButton);
		ComponentStyler.applyButtonStyle(refreshButton);
		ComponentStyler.applyButtonStyle(settingsButton);
		ComponentStyler.setDefaultCursor(filterField);
		

		addButton.setText(newLabel);
		editButton.setToolTipText(context.translate("aendern"));
		deleteButton.setToolTipText(context.translate("loeschen"));
		refreshButton.setToolTipText(context.translate("aktualisieren"));
		filterLabel.setText("   "+context.translate("filterbegriff")+":");

		categoryLabel.setText(Messages.getString("kategorie")+":");
		subcategoryLabel.setText(Messages.getString("subkategorie")+":");

		// Each combo is cleared and seeded with an empty string; an empty selected text is what
		// applyFilters treats as no category or subcategory restriction.
		filterField.setText("");
		categoryCombo.removeAllItems();
		categoryCombo.addItem("");
		subcategoryCombo.removeAllItems();
		subcategoryCombo.addItem("");

		
		/* Kategorie-Button.*/
		ComponentStyler.setDefaultCursor(categoryCombo);
		// The folder buttons get the variant style and drop their designer texts, leaving only the
		// icon.
		ComponentStyler.applyButtonStyleVariant(categoryButton, 1);
		categoryButton.setText("");

		/* Subkategorie-Button. */
		ComponentStyler.setDefaultCursor(subcategoryCombo);
		ComponentStyler.applyButtonStyleVariant(subcategoryButton, 1);
		subcategoryButton.setText("");
		
		/* fill categories. */
		ComboBoxUtil.fillComboBox(categoryCombo);
		categoryCombo.setSelectedIndex(0);
		// The subcategory combo is filled for the category text selected at index 0; later
		// category changes refill it through handleAction with id 91.
		String category = CommonUtil.getComboBoxText(categoryCombo);
		ComboBoxUtil.fillComboBoxFiltered(subcategoryCombo, category);
		
		/* Settings button tooltip. */
		settingsButton.setToolTipText(context.translate("tabelleneinstellungen"));
		
	}
	
	/**
	 * Runs after setupComponents, so filling the combos happens before these bindings exist;
	 * handleAction with id 0 leads to loadRows, which needs the table model that only initTable
	 * creates.
	 */
	private void bindListeners() {
		// Id 0 reapplies all filters; the category combo is bound a second time with id 91 so that
		// a category change also refills the subcategories.
		FilterBinder.bindFilter(this, filterField, 0);
		FilterBinder.bindFilter(this, categoryCombo, 0);
		FilterBinder.bindFilter(this, subcategoryCombo, 0);

		/* Register category update. */
		FilterBinder.bindFilter(this, categoryCombo, 91);
		
        /* Selection listener. */
    	table.getSelectionModel().addListSelectionListener(
    			new RowSelectionHandler(this));
		
	}

    
	/**
	 * Dispatches bound filter events by id: 0 rebuilds the filter clauses and reloads rows, 91
	 * refills the subcategory combo for the selected category, and any other id is ignored.
	 */
	@Override
	public void handleAction(int id) {
		/* Filtern. */
        if ( id == 0 ) {
        	applyFilters((DataRow)null);
        } else if (id == 91 ) {
        	/* Update subcategory. */
        	String category = CommonUtil.getComboBoxText(categoryCombo);
        	ComboBoxUtil.fillComboBoxFiltered(subcategoryCombo, category);        	
        }
    }
    
    /**
     * Builds the widget tree and layout; the texts, combo items and four-column table model set
     * here are replaced later by setupComponents and initTable.
     */
    @SuppressWarnings("static-access")
	private void initComponents() {
        buttonGroup = new ButtonGroup();
        toolbarPanel = new javax.swing.JPanel();
        addButton = new javax.swing.JButton();
        deleteButton = new javax.swing.JButton();
        editButton = new javax.swing.JButton();

        scrollPane = new javax.swing.JScrollPane();
        table = new javax.swing.JTable();
        countLabel = new javax.swing.JLabel();
        settingsButton = new javax.swing.JButton();
        filterLabel = new javax.swing.JLabel();
        filterField = new javax.swing.JTextField();
        refreshButton = new javax.swing.JButton();
        infoButton = new javax.swing.JButton();
        categoryLabel = new javax.swing.JLabel();
        categoryCombo = new javax.swing.JComboBox();
        categoryButton = new javax.swing.JButton();
        subcategoryLabel = new javax.swing.JLabel();
        subcategoryCombo = new javax.swing.JComboBox();
        subcategoryButton = new javax.swing.JButton();

        addButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/add 24-24.png"))); // NOI18N
        addButton.setText("Hinzufügen");
        addButton.setName(""); // NOI18N

        deleteButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/delete_24-24.png"))); // NOI18N

        editButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N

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
        // With auto-resize off the columns keep their own widths, which initTable sets through
        // updateColumnWidths, and the scroll pane scrolls sideways when they exceed the view.
        table.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        table.setRowHeight(20);
        scrollPane.setViewportView(table);

        countLabel.setText("[0]");

        settingsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/menu24.png"))); // NOI18N
        settingsButton.setToolTipText("");

        filterLabel.setText("Filter:");

        filterField.setText("jGuiTextEditFilter_1");

        refreshButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/refresh_24.png"))); // NOI18N
        // Refresh and the two folder buttons are wired here at construction; add, edit, delete and
        // the info button are wired only in initTable.
        refreshButton.addActionListener(new ResetFilterListener(this));

        // loadRows shows or hides this button depending on whether the row limit was reached.
        infoButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/info24.png"))); // NOI18N

        categoryLabel.setText("Kategorie:");

        categoryCombo.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        categoryButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/folder16.png"))); // NOI18N
        categoryButton.setText("1");
        categoryButton.addActionListener(new NewCategoryListener(this));

        subcategoryLabel.setText("Subkategorie:");

        subcategoryCombo.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        subcategoryButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/folder16.png"))); // NOI18N
        subcategoryButton.setText("2");
        subcategoryButton.addActionListener(new NewSubcategoryListener(this));

        javax.swing.GroupLayout toolbarPanelLayout = new javax.swing.GroupLayout(toolbarPanel);
        toolbarPanel.setLayout(toolbarPanelLayout);
        toolbarPanelLayout.setHorizontalGroup(
            toolbarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(toolbarPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(toolbarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 1209, Short.MAX_VALUE)
                    .addGroup(toolbarPanelLayout.createSequentialGroup()
                        .addComponent(addButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(editButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deleteButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(refreshButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(filterLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(filterField, javax.swing.GroupLayout.PREFERRED_SIZE, 128, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(categoryLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(categoryCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 123, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(categoryButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(subcategoryLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(subcategoryCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 131, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(subcategoryButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(countLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(infoButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(settingsButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        toolbarPanelLayout.setVerticalGroup(
            toolbarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, toolbarPanelLayout.createSequentialGroup()
                .addGap(14, 14, 14)
                .addGroup(toolbarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(toolbarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(addButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(settingsButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(editButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(deleteButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(refreshButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(infoButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(toolbarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(filterLabel)
                        .addComponent(filterField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(countLabel)
                        .addComponent(categoryLabel)
                        .addComponent(categoryCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(categoryButton)
                        .addComponent(subcategoryLabel)
                        .addComponent(subcategoryCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(subcategoryButton)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 191, Short.MAX_VALUE)
                .addContainerGap())
        );

        // The toolbar panel holds every widget, the scroll pane included, and fills this panel on
        // both axes.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(toolbarPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(toolbarPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

    
    
	@Override
	public void bind(ListenerCallbacks rowActions) {
		// Must be set before add or edit do anything; ObjectTabsPanel binds itself right after
		// constructing this panel.
		this.rowActions = rowActions;
	}

	@Override
	public Component getComponent() {
		return this;
	}

	/**
	 * Reloads up to rowLimit rows with the filter clauses built last.
	 */
	@Override
	public void setFilter(DataRow rec) {
		loadRows(rec, rowLimit);		
	}

    /**
     * Clears only the search text; category and subcategory selections stay and still restrict the
     * reloaded rows.
     */
    void resetFilter(ActionEvent evt) {
    	filterField.setText("");

    	/** Filter anwenden. */
    	applyFilters((DataRow)null);
    }

    /**
	 * Create a new category.
	 */
    void onNewCategory(ActionEvent evt) {
    	// A null result leaves the combos and filters untouched and only the repaint below runs;
    	// otherwise the subcategory list is refilled for the new category before the filters are
    	// rebuilt.
    	String cat = ComboBoxUtil.chooseItem();

    	if ( cat != null ) {
    		/** New category. */
    		CommonUtil.selectOrAddItem(cat, categoryCombo);
    		
    		/** Update subcategories. */
    		ComboBoxUtil.fillComboBoxFiltered(subcategoryCombo, cat);
    		
    		/** Apply filters. */
    		applyFilters((DataRow)null);
    	}
    	
    	repaint();
        
    	
    }
    
    /** Create a new subcategory.
     * 
     * @param evt
     */
    void onNewSubcategory(ActionEvent evt) {
    	// Subcategories are chosen per category, so an empty category text stops here with an
    	// error message and no chooser dialog.
    	String category = CommonUtil.getComboBoxText(categoryCombo);

    	/** If no category is chosen, warn user and return. */
    	if ( category.isEmpty() ) {
			context.showError(Messages.getString("bitte_zuerst_eine_kategorie_auswaehlen."));
			return;    		
    	}
    	
    	// The chooser receives the selected category; a null result skips selection and filtering,
    	// leaving only the repaint.
    	String subcat = ComboBoxUtil.chooseItemFor(category);
    	
    	if ( subcat != null ) {
    		/** New subcategory. */
    		CommonUtil.selectOrAddItem(subcat, subcategoryCombo);
    		
    		/** Apply filters. */
    		applyFilters((DataRow)null);
    	}
    	
    	repaint();
        
    	
    }
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton addButton;
    private javax.swing.ButtonGroup buttonGroup;
    private javax.swing.JButton categoryButton;
    private javax.swing.JComboBox categoryCombo;
    private javax.swing.JLabel categoryLabel;
    private javax.swing.JLabel countLabel;
    private javax.swing.JButton deleteButton;
    private javax.swing.JButton editButton;
    private javax.swing.JTextField filterField;
    private javax.swing.JLabel filterLabel;
    private javax.swing.JButton infoButton;
    private javax.swing.JButton refreshButton;
    private javax.swing.JButton settingsButton;
    private javax.swing.JScrollPane scrollPane;
    private javax.swing.JButton subcategoryButton;
    private javax.swing.JComboBox subcategoryCombo;
    private javax.swing.JLabel subcategoryLabel;
    private javax.swing.JTable table;
    private javax.swing.JPanel toolbarPanel;
    // End of variables declaration//GEN-END:variables

	@Override
	public void showBusy() {
		// The wait cursor is set both through the context and on the table itself, and hideBusy
		// resets both; callers pair the two calls around work that opens tabs.
		context.showWaitCursor();
		table.setCursor(new Cursor(Cursor.WAIT_CURSOR));
	}

	@Override
	public void hideBusy() {
		context.resetCursor();
		table.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	@Override
	public String getTitle() {
		// The title is the dictionary set key, not a translated label; ObjectTabsPanel passes it
		// to each detail tab it creates.
		return dictSetKey;
	}

	/**
	 * False until prepare, or AUTOLOAD in the constructor, has run initTable.
	 */
	@Override
	public boolean display() {
		/* Lade, sobald Tab aktiviert wird. */
		return loaded;
	}

	/**
	 * Builds the table on the first call only; later calls do nothing, so repeated activations
	 * keep one model and one set of button listeners.
	 */
	@Override
	public void prepare() {
		if ( !loaded ) {
			initTable();
			loaded = true;
		}
		
	}

	@Override
	public JPanel getPanel() {
		return this;
	}
	
	/**
	 * Get icon path.
	 * @return Icon path.
	 */
	@Override
	public String getIconPath() {
		return iconPath;
	}

	@Override
	public Object getSelectedItem() {
		// No selected item is reported, whatever rows are selected in the table.
		return null;
	}


	public String getPluralName() {
		// Static, so this is the label assigned by the most recent construction of any instance.
		return pluralLabel;
	}

	@Override
	public String toString() {
		return getPluralName();
	}

	@Override
	public void activate() {
		// Activation focuses the search field, while refresh below focuses the table.
		filterField.requestFocus();
	}

	@Override
	public void refresh() {
		table.requestFocus();
	}
	
    /**
     * Rebuilds filterClauses from scratch out of the search text and both combos, then reloads the
     * first rowLimit rows; an empty text or empty combo adds no clause, so with all three empty
     * the list is empty.
     */
    private void applyFilters(DataRow recent) {
    	/* Filterbegriff */
    	filterClauses = new ArrayList();

    	String term = filterField.getText().trim();
    	if ( !term.isEmpty() ) {
    		// The trimmed text is matched as a substring of the concatenated columns; backslashes
    		// are doubled first and single quotes next, so it's a\b becomes the pattern '%it''s
    		// a\\b%'.
    		String filterWhere = searchColumns+ " like '%" +
    			      term.replace("\\", "\\\\").replace("'", "''")+"%'";

    		/* On the main database, cast instead of coalesce. */
    		if ( AppState.getInstance().isMainDb() ) {
    			// Only the column expression is rewritten: substring(searchColumns.length()) keeps
    			// the like part built above unchanged.
    			filterWhere = searchColumns.replace("COALESCE", "CAST").replace(",''"," as varchar")
    					+ filterWhere.substring(searchColumns.length());
    		}
			filterClauses = new ArrayList();

    		// The search clause, when present, comes first in the list, ahead of the category
    		// clauses.
    		filterClauses.add(filterWhere);
    	}
    	
    	String category = CommonUtil.getComboBoxText(categoryCombo);
    	if ( !category.isEmpty() ) {
			// Category and subcategory are compared for equality with single quotes doubled, so a
			// category a'b yields kat='a''b'.
			filterClauses.add("kat='"+category.replace("'", "''")+"'");
    	}
    	String subcategory = CommonUtil.getComboBoxText(subcategoryCombo);
    	if ( !subcategory.isEmpty() ) {
			filterClauses.add("subkat='"+subcategory.replace("'", "''")+"'");
    	}

    	// Loads the first rowLimit rows, 50 unless changed.
    	loadRows(recent, rowLimit);
    }
      
    /**
     * Hands the current filterClauses and fetch count to the model and refreshes the table;
     * callers pass rowLimit or -1 as fetch. The count label and info button are updated even when
     * the model throws, and then describe whatever the table still shows.
     */
    public void loadRows(DataRow recent, int fetch) {
    	/* Setze Filter und aktualisiere Tabelle. */
    	try {
			/* Use filter and limit.*/
    		tableModel.setFilter(filterClauses, fetch);
			// Tells the table that all its data changed, so the rows and the row count below read
			// the new model contents.
			tableModel.fireTableDataChanged();
		} catch (AppException e) {
			context.showException(e); 
		}

		
		/* Update count. */
		countLabel.setText("["+TextFormat.formatLong(context, table.getRowCount())+"]");
    	
		/* Show limit button if necessary. */
        if (tableModel.isRowLimitReached() ) {
			// The info button opens the limit dialog, so it appears only when the model reports
			// the limit was hit.
			infoButton.setVisible(true);
		} else {
			infoButton.setVisible(false);
		}
	}

	
	/**
	 * Init table.
	 */
	private void initTable() {
		/** Dictionary name. */
		String dictName = dictSetKey;
		
		/** Table. */
		
		/** Add button. */
		String addText = context.translate("hinzufuegen");

		/** Delete button. */
		String deleteText = context.translate("loeschen");

		/** Edit button. */
		String editText = context.translate("aendern");
		
		/** Settings button. */
		String settingsText = context.translate("einstellungen");
				

		
		// The model gets the table at construction, but becomes the table's model only after
		// applyFilters has loaded rows into it.
		tableModel = new DataTableModel(context, dictName, viewId, table);

		// applyFilters calls loadRows, which needs tableModel, so it must follow the line above;
		// rows are loaded before the model is attached.
		applyFilters((DataRow)null);
		
		table.setModel(tableModel);
		// Column widths are applied after the model is attached, since the table does not
		// auto-resize its columns.
		tableModel.updateColumnWidths();

		/* Update count. */
		countLabel.setText("["+TextFormat.formatLong(context, table.getRowCount())+"]");

		// Registered here rather than in initComponents, so these actions exist only after the
		// first prepare; the loaded flag keeps them from being added twice.
		addButton.addActionListener(new AddObjectListener(this));
		deleteButton.addActionListener(new DeleteObjectListener(this, table, dictName));
		editButton.addActionListener(new EditObjectListener(this, table, dictName));
		infoButton.addActionListener(new ShowSelectionDialogListener(this, table));
		
		/* Add popup menu listener. */
		TableMenus.buildPopupMenu(context, tableModel, settingsButton);
		
		TableMenus.installColumnReorder(context, tableModel);
	
		/* Bind toolbar. */
		TableMenus.bindToolbar(table, TableMenus.buildPopupMenu(context, tableModel, null), addButton, addText, deleteButton, deleteText, editButton,
				editText, settingsButton, settingsText);
			
		/** Handle double clicks on table rows. */
		mouseHandler = TableMenus.addDoubleClickListener(table, editButton);
	}
	
}
