/*
 * Lists subcategory rows from dict_subkat_biblitem in a table that can be narrowed by category and
 * by a free search term. applyFilter turns the two controls into a fresh list of SQL conditions.
 * loadRows hands that list, with the row limit, to the DataTableModel and then refreshes the count
 * and the row-limit hint. The model, the toolbar listeners and the popup menus are set up once per
 * panel by initTableModel, either in the constructor or on the first prepare call. The label
 * fields are static, so every newly built panel overwrites the texts that all panels return.
 */
package obviza.category.ui4;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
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
import obviza.dict.DictKatBiblitemDao;
import obviza.dictionary.BiblItemCategory;
import obviza.dictionary.BiblioItemSubcategory;
import obviza.db.mapping.TableFactory;
import obviza.core.Translator.Messages;
import obviza.table.popup.DialogContent;
import obviza.table.popup.EntryEditDialog;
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
 * Acts as tree item, dialog content, cell editor view and lifecycle participant at once; getPanel
 * and getComponent both return the panel itself.
 */
public class CategoryPanel2 extends JPanel
        implements TreeItemContent, DialogContent, CellEditorView, Lifecycle, TabHost
{
    AppState session;
    /**
     * Null until bind is called.
     */
    ListenerCallbacks host;
    EntryEditDialog actions;
    /**
     * Holds the double-click listener that initTableModel installs on the table.
     */
    private MouseListener tableMouseListener;

    /**
     * The table that is shown and queried. getTitle also returns it, and getRowLabel uses it to
     * look up column texts.
     */
    public static String
        tableName = "dict_subkat_biblitem";

    /**
     * View number handed to DataTableModel.
     */
    public static int viewId = 0;

    private static String subkategorieColumn = "subkat";
    private static String statusIconPath = "16_16/status2_16.png";
    /**
     * The search term is matched against category and subcategory joined without a separator.
     */
    private static String searchColumns = "CONCAT(kat,subkat)";
    /**
     * Shared by all instances. Each constructor reloads them through loadLabels, so the texts come
     * from the last panel built.
     */
    public static String pluralLabel, singularLabel, newLabel;

    DataTableModel tableModel;
    /**
     * Conditions for the next query. It is null until applyFilter first runs, and each call
     * replaces it rather than extending it.
     */
    private List whereClauses = null;

    /* Max number of rows to read and display. The whole result
     * set may be much larger.
     */
    static int rowLimit = 50;

    /**
     * True once initTableModel has run; it keeps the model and its listeners from being built
     * twice.
     */
    private boolean loaded = false;
    private ButtonGroup buttonGroup;
    private JComboBox categoryFilter;
    private JButton deleteButton;
    private JButton editButton;
    private JButton tableSettingsButton;
    private JButton addButton;
    private JButton infoButton;
    private JButton refreshButton;
    private JLabel countLabel;
    private JLabel filterLabel;
    private JTable table;
    private JTextField filterField;
    private JLabel categoryLabel;
    private JPanel toolbarPanel;
    private JScrollPane tableScroll;

    private void loadLabels() {
        pluralLabel = session.translate("Subkategorien");
        singularLabel = session.translate("Subkategorie");
        newLabel = session.translate("Neue Subkategorie");
    }

    /**
     * New rows for this panel are subcategory rows, not category rows.
     */
    final DataRow createEntry()
    {
        return new BiblioItemSubcategory();
    }

    /**
     * When true, the constructor builds the table model at once; otherwise prepare builds it
     * later.
     */
    private static boolean staticReady = false;

    /** Creates new form CategoryPanel2 */
    public CategoryPanel2(AppState session)
    {
        // localizeToolbar fills the category box before registerListeners binds it, so that first
        // fill happens before the binding exists.
        initComponents();
        this.session = session;

        loadLabels();
        localizeToolbar();
        registerListeners();

        if (staticReady) {
            initTableModel();
            loaded = true;
        }
    }

    /**
     * Index 0 gives the label for a new subcategory. Any other row is labelled with its subkat
     * column text as the table mapping formats it.
     */
    @Override
    public String getRowLabel(DataRow row) {
        if (row.getIndex() == 0) {
            return newLabel;
        }

        return TableFactory.forTable(session, tableName).getColumnText(row, subkategorieColumn);
    }

    /**
     * Styles the toolbar, sets translated texts and tooltips, and fills the category box; the
     * filter label gets three leading spaces to set it apart from the box.
     */
    private void localizeToolbar() {
        ComponentStyler.applyButtonStyle(addButton);

        ComponentStyler.applyButtonStyle(editButton);
        ComponentStyler.applyButtonStyle(deleteButton);
        ComponentStyler.applyButtonStyle(refreshButton);
        ComponentStyler.applyButtonStyle(tableSettingsButton);

        ComponentStyler.setDefaultCursor(filterField);

        addButton.setText(session.translate("hinzufuegen"));
        editButton.setToolTipText(session.translate("aendern"));
        deleteButton.setToolTipText(session.translate("loeschen"));
        refreshButton.setToolTipText(session.translate("aktualisieren"));

        categoryLabel.setText(Messages.getString("kategorie") + ":");
        filterLabel.setText("   " + session.translate("filterbegriff") + ":");
        filterField.setText("");

        tableSettingsButton.setToolTipText(
            session.translate("tabelleneinstellungen"));

        reloadCategoryFilter();
    }

    /**
     * The category box and the filter field are bound with code 0, which handleAction answers by
     * running applyFilter again.
     */
    private void registerListeners() {
        FilterBinder.bind(this, categoryFilter, 0);
        FilterBinder.bind(this, filterField, 0);

        table.getSelectionModel().addListSelectionListener(
                new SelectionListener2(this));
    }

    /**
     * Builds the toolbar and the table with placeholder content (four empty rows, Item entries, a
     * dummy filter text) that localizeToolbar and initTableModel replace. The refresh button is
     * the only control wired here.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {//GEN-BEGIN:initComponents
        // <editor-fold defaultstate="collapsed" desc="Generated Code">
        buttonGroup = new ButtonGroup();
        toolbarPanel = new JPanel();
        addButton = new JButton();
        deleteButton = new JButton();
        editButton = new JButton();
        tableScroll = new JScrollPane();
        table = new JTable();
        countLabel = new JLabel();
        tableSettingsButton = new JButton();
        filterLabel = new JLabel();
        filterField = new JTextField();
        refreshButton = new JButton();
        infoButton = new JButton();
        categoryLabel = new JLabel();
        categoryFilter = new JComboBox();
    
        addButton.setIcon(new ImageIcon(getClass().getResource("/add 24-24.png"))); // NOI18N
        addButton.setText("Hinzuf\u00fcgen");
        addButton.setName(""); // NOI18N
      
        deleteButton.setIcon(new ImageIcon(getClass().getResource("/delete_24-24.png"))); // NOI18N
      
        editButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N
      
        table.setModel(new DefaultTableModel(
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
        // Columns keep their own widths, and the table scrolls sideways instead of squeezing them.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.setRowHeight(20);
        tableScroll.setViewportView(table);
      
        countLabel.setText("[0]");
      
        tableSettingsButton.setIcon(new ImageIcon(getClass().getResource("/menu24.png"))); // NOI18N
        tableSettingsButton.setToolTipText("");
      
        filterLabel.setText("Filter:");
      
        filterField.setText("jGuiTextEditFilter_1");
      
        refreshButton.setIcon(new ImageIcon(getClass().getResource("/refresh_24.png"))); // NOI18N
        refreshButton.addActionListener(new RefreshListener(this));
      
        infoButton.setIcon(new ImageIcon(getClass().getResource("/info24.png"))); // NOI18N
      
        categoryLabel.setText("Kategorie:");
      
        categoryFilter.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
    
        GroupLayout toolbarPanelLayout = new GroupLayout(toolbarPanel);
        toolbarPanel.setLayout(toolbarPanelLayout);
        toolbarPanelLayout.setHorizontalGroup(toolbarPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addGroup(toolbarPanelLayout.createSequentialGroup()
            .addContainerGap()
            .addGroup(toolbarPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
              .addComponent(tableScroll, GroupLayout.DEFAULT_SIZE, 1075, Short.MAX_VALUE)
              .addGroup(toolbarPanelLayout.createSequentialGroup()
                .addComponent(addButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(editButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(deleteButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(refreshButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(categoryLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(categoryFilter, GroupLayout.PREFERRED_SIZE, 170, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(filterLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(filterField, GroupLayout.PREFERRED_SIZE, 128, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(countLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(infoButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(tableSettingsButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)))
            .addContainerGap())
        );
        toolbarPanelLayout.setVerticalGroup(toolbarPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addGroup(GroupLayout.Alignment.TRAILING, toolbarPanelLayout.createSequentialGroup()
            .addGap(14, 14, 14)
            .addGroup(toolbarPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
              .addGroup(toolbarPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(addButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                .addComponent(tableSettingsButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                .addComponent(editButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                .addComponent(deleteButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                .addComponent(refreshButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                .addComponent(infoButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE))
              .addGroup(toolbarPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(filterLabel)
                .addComponent(filterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(countLabel)
                .addComponent(categoryLabel)
                .addComponent(categoryFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
            .addGap(13, 13, 13)
            .addComponent(tableScroll, GroupLayout.DEFAULT_SIZE, 184, Short.MAX_VALUE)
            .addContainerGap())
        );
    
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(toolbarPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(toolbarPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

    @Override
    public void bind(ListenerCallbacks host)
    {
        this.host = host;
    }

    @Override
    public Component getComponent() {
        return this;
    }

    /**
     * Reloads with the current conditions and the default limit; it does not rebuild the
     * conditions from the controls.
     */
    @Override
    public void setFilter(DataRow parent)
    {
        loadRows(parent, rowLimit);
    }

    /**
     * After removeAllItems and the first addItem, the combo box selects index 0, the
     * all-categories entry. With the field emptied as well, applyFilter then adds neither
     * condition.
     */
    void onReset(ActionEvent evt)//GEN-FIRST:event_refreshButtonActionPerformed
    {//GEN-HEADEREND:event_refreshButtonActionPerformed
        reloadCategoryFilter();
        filterField.setText("");
        applyFilter(null);
    }//GEN-LAST:event_refreshButtonActionPerformed

    /**
     * Index 0 is the all-categories entry, followed by one entry per stored category label in the
     * order getAll returns them. On a read error the error is shown and the list keeps only the
     * first entry.
     */
    private void reloadCategoryFilter()
    {
        categoryFilter.removeAllItems();
        categoryFilter.addItem(Messages.getString("alle_kategorien"));
        try {
            for (BiblItemCategory item : (List<BiblItemCategory>) DictKatBiblitemDao.getAll()) {
                categoryFilter.addItem(item.getLabel());
            }
        } catch (AppException ex) {
            session.showException(ex);
        }
    }

    /**
     * Shows the busy state application-wide and as a wait cursor over the table; hideBusy undoes
     * both.
     */
    @Override
    public void showBusy()
    {
        session.showBusy();
        table.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    }

    @Override
    public void hideBusy()
    {
        session.hideBusy();
        table.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * False until the table model has been built.
     */
    @Override
    public boolean display()
    {
        return loaded;
    }

    @Override
    public String getTitle()
    {
        return tableName;
    }

    @Override
    public void handleAction(int i)
    {
        if( i == 0 ) applyFilter(null);
    }

    /**
     * Builds the table model on first use.
     */
    @Override
    public void prepare()
    {
        if (!loaded) {
            initTableModel();
            loaded = true;
        }
    }

    @Override
    public JPanel getPanel()
    {
        return this;
    }

    @Override
    public String getIconPath()
    {
        return statusIconPath;
    }

    /**
     * Resolves the selected table row through TableMenus against the current model.
     */
    @Override
    public Object getSelectedItem()
    {
        return TableMenus.getSelectedRow(session, table, tableModel);
    }

    public String getPluralLabel()
    {
        return pluralLabel;
    }

    @Override
    public String toString()
    {
        return getPluralLabel();
    }

    @Override
    public void activate()
    {
        filterField.requestFocus();
    }

    /**
     * Only moves the focus to the table; it does not reload rows.
     */
    @Override
    public void refresh()
    {
        table.requestFocus();
    }

    // doubles single quotes so the value can be placed in a quoted SQL literal
    private static String escapeSql(String value)
    {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Rebuilds the condition list from the controls and reloads. For example, category Buch with
     * term hRo gives kat='Buch' and CONCAT(kat,subkat) like '%hRo%'. That matches subcategory
     * Roman under Buch, because the term spans both joined columns.
     */
    final void applyFilter(DataRow parent)
    {
        whereClauses = new ArrayList();

        // Index 0 is the all-categories entry, so only a real category adds a condition.
        if (categoryFilter.getSelectedIndex() > 0) {

            String category = CommonUtil.getComboBoxText(categoryFilter);
            whereClauses.add("kat='"+escapeSql(category)+"'");
        }

        // Surrounding spaces are dropped, so a term of only spaces adds no condition.
        String term = filterField.getText().trim();

        if (! term.isEmpty()) {

            // Backslashes are doubled first, then quotes: the term a'b\c becomes a''b\\c between
            // the percent signs.
            String clause = searchColumns+" like '%"+escapeSql(term.replace("\\", "\\\\"))+"%'";
            whereClauses.add(clause);
        }

        loadRows(parent, rowLimit);
    }

    /**
     * Run the SQL query and load at most <tt>maxRows</tt> rows into the table.
     */
    public void loadRows(DataRow parent, int maxRows)
    {
        try {
            tableModel.setFilter(whereClauses, maxRows);
            tableModel.fireTableDataChanged();
        }
        catch (AppException e) {
            session.showException(e);
        }

        // put the row count in brackets

        countLabel.setText(
                "["+TextFormat.formatLong(session, table.getRowCount())+"]");

        if (tableModel.isRowLimitReached()) {
            infoButton.setVisible(true);
        }
        else {
            infoButton.setVisible(false);
        }
    }

    /**
     * Runs at most once per panel: the constructor calls it first and sets loaded, and prepare
     * checks loaded. This is why the toolbar listeners can be added here without piling up.
     */
    private void initTableModel() {
        String dbtable = tableName;
        String s_add = session.translate("hinzufuegen");
        String s_delete = session.translate("loeschen");
        String s_edit = session.translate("aendern");
        String s_settings = session.translate("einstellungen");

        // --- Model aufbauen ---
        this.tableModel = new DataTableModel(
                                session, dbtable, viewId, table);

        // Loads the first rows into the new model before the model is installed on the table.
        applyFilter(null);

        table.setModel(tableModel);

        tableModel.updateColumnWidths();

        // During the applyFilter call above, the table still showed its placeholder model, so the
        // count set there is replaced now that tableModel is installed.
        countLabel.setText("[" + TextFormat.formatLong(session, table.getRowCount()) + "]");

        addButton.addActionListener(
                new AddActionListener(this, table));

        deleteButton.addActionListener(
                new DeleteActionListener(this, table, dbtable));

        editButton.addActionListener(
                new EditActionListener(this, table, dbtable));

        // The info button, visible only when the row limit is reached, is handled by a
        // SettingsActionListener.
        infoButton.addActionListener(
                new SettingsActionListener(this, table));

        // One popup is attached to the settings button; a second popup, built without a button,
        // serves the table rows below.
        TableMenus.buildPopupMenu(session, tableModel, tableSettingsButton);

        TableMenus.installColumnReorder(session, tableModel);

        // --- Popup für Tabellenzeilen ---
        TableMenus.bindToolbar(table, TableMenus.buildPopupMenu(session, tableModel, null),
                addButton, s_add, deleteButton, s_delete, editButton, s_edit, tableSettingsButton, s_settings);

        // A double click on a row is handled through editButton.
        tableMouseListener = TableMenus.addDoubleClickListener(table, editButton);
    }
}
