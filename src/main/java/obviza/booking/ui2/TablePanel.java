/*
 * Shows the rows of one database table in a JTable. Above the table sits a toolbar with edit,
 * refresh, a filter field, a row count, a row-limit button and a settings menu. The table name,
 * name column, icon, filter expression and row limit are static and are set once in the static
 * block. The model is built lazily: initTable runs in the constructor only when loadOnStart is
 * true, otherwise in prepare(), and loaded records that it has run. Loads go through applyFilter,
 * which turns the field text into a LIKE condition, and reloadRows, which passes the filters and a
 * row limit to the model.
 */
package obviza.booking.ui2;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import obviza.table.popup.DialogContent;
import obviza.table.popup.TableMenus;
import obviza.table.popup.TreeItemContent;
import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.CellEditorView;
import obviza.core.DataRow;
import obviza.core.DataTableModel;
import obviza.db.mapping.TableFactory;
import obviza.core.Translator.Messages;
import obviza.ui2.FilterBinder;
import obviza.ui2.Lifecycle;
import obviza.ui2.ListenerCallbacks;
import obviza.ui2.TabHost;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFormat;

public class TablePanel extends JPanel
    implements TreeItemContent, DialogContent, CellEditorView, Lifecycle, TabHost
{
    /**
     * Used for translations, cursors and error display. It is assigned in the constructor after
     * initComponents and before any code that calls translate.
     */
    AppState context;
    /**
     * Null means an edit opens an ItemEditDialog. Once bind sets it, the edit action passes the
     * selected row to this handler instead.
     */
    ListenerCallbacks selectionHandler;
    private MouseListener mouseListener;
    /**
     * Static, so it is shared by every TablePanel. It serves as the tab title, the model's table,
     * the validation key and the table given to ItemEditDialog.
     */
    public static String tableName;
    public static int tableId;
    private static String nameColumn;
    private static String iconPath;
    private static String displayExpression;
    public static String completionsLabel;
    public static String completionLabel;
    public static String newCompletionLabel;
    /**
     * Null until initTable runs. reloadRows dereferences it, so applyFilter, setFilter and
     * handleAction(0) depend on initTable having run first.
     */
    DataTableModel model;
    /**
     * Either null or a list holding the single LIKE condition built by applyFilter. It is kept
     * between loads, so reloadRows with another limit reuses the last filter.
     */
    private List filters;
    /**
     * Also read by LimitDialogActionListener as the starting value it passes to the limit dialog.
     */
    static int rowLimit;
    private static boolean loadOnStart;
    /**
     * True once initTable has run. display() returns it, and prepare() checks it so the model and
     * the toolbar listeners are set up at most once.
     */
    private boolean loaded;
    private ButtonGroup buttonGroup;
    private JButton editButton;
    private JButton settingsButton;
    private JButton detailButton;
    private JButton refreshButton;
    private JLabel countLabel;
    private JLabel filterLabel;
    private JTable table;
    private JTextField filterField;
    private JPanel toolbarPanel;
    private JScrollPane scrollPane;

    /**
     * rowLimit, 50, is the row limit for normal loads. With loadOnStart false the model is created
     * in prepare() instead of the constructor.
     */
    static 
    {
        tableName = "zeit_benutzer_fs";
        tableId = 0;
        nameColumn = "benutzer_bez";
        iconPath = "16_16/status2_16.png";
        // The SQL expression that the filter term is matched against; applyFilter rewrites it when
        // the main database is in use.
        displayExpression = "CONCAT(benutzer_bez,COALESCE(dat,''))";
        rowLimit = 50;
        loadOnStart = false;
    }
    /**
     * The labels are static, so each new panel overwrites them for all panels.
     */
    private void initLabels()
    {
        completionsLabel = Messages.get("fertigstellungen");
        completionLabel = Messages.get("fertigstellung");
        newCompletionLabel = Messages.get("neue_fertigstellung");
    }

    /**
     * The order matters: initComponents creates the widgets that initTooltips and initListeners
     * configure, and context must be set before initTooltips calls translate.
     */
    public TablePanel(AppState context)
    {
        filters = null;
        loaded = false;
        initComponents();
        this.context = context;
        initLabels();
        initTooltips();
        initListeners();
        if(loadOnStart)
        {
            initTable();
            loaded = true;
        }
    }

    /**
     * A row with index 0 gets the newCompletionLabel text. Any other row is named by its
     * nameColumn value, read through the table mapping for tableName.
     */
    @Override
    public String getRowLabel(DataRow row)
    {
        if(row.getIndex() == 0)
            return newCompletionLabel;
        else
            return TableFactory.forTable(context, tableName).getText(row, nameColumn);
    }

    private void initTooltips()
    {
        ComponentStyler.applyStyle(editButton);
        ComponentStyler.applyStyle(refreshButton);
        ComponentStyler.applyStyle(settingsButton);
        ComponentStyler.applyStyle(filterField);
        editButton.setToolTipText(context.translate("aendern"));
        refreshButton.setToolTipText(context.translate("aktualisieren"));
        filterLabel.setText("   " + context.translate("filterbegriff") + ":");
        filterField.setText("");
        settingsButton.setToolTipText(context.translate("tabelleneinstellungen"));
    }

    private void initListeners()
    {
        FilterBinder.bind(this, filterField, 0);
        table.getSelectionModel().addListSelectionListener(new SelectionChangeListener(this));
    }

    /**
     * Builds the widgets and the layout. The 4x4 placeholder model stays until initTable replaces
     * it, and the placeholder filter text is cleared by initTooltips.
     */
    private void initComponents()
    {
        buttonGroup = new ButtonGroup();
        toolbarPanel = new JPanel();
        editButton = new JButton();
        scrollPane = new JScrollPane();
        table = new JTable();
        countLabel = new JLabel();
        settingsButton = new JButton();
        filterLabel = new JLabel();
        filterField = new JTextField();
        refreshButton = new JButton();
        detailButton = new JButton();
        editButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png")));
        table.setModel(new DefaultTableModel(new Object[][] {
            {
                null, null, null, null
            }, {
                null, null, null, null
            }, {
                null, null, null, null
            }, {
                null, null, null, null
            }
        }, new String[] {
            "Title 1", "Title 2", "Title 3", "Title 4"
        }));
        // Columns keep their own widths and the table scrolls
        // sideways.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.setRowHeight(20);
        scrollPane.setViewportView(table);
        countLabel.setText("[0]");
        settingsButton.setIcon(new ImageIcon(getClass().getResource("/menu24.png")));
        settingsButton.setToolTipText("");
        filterLabel.setText("Filter:");
        filterField.setText("jGuiTextEditFilter_1");
        refreshButton.setIcon(new ImageIcon(getClass().getResource("/refresh_24.png")));
        // The refresh listener is attached here, before any model exists; it empties the filter
        // text and reloads through clearFilter.
        refreshButton.addActionListener(new FilterActionListener(this));
        detailButton.setIcon(new ImageIcon(getClass().getResource("/info24.png")));
        javax.swing.GroupLayout toolbarPanelLayout = new javax.swing.GroupLayout(toolbarPanel);
        toolbarPanel.setLayout(toolbarPanelLayout);
        // The toolbar widgets sit in one row above the scroll pane. The stretchable gap before
        // countLabel pushes the count, detail and settings buttons to the right edge.
        toolbarPanelLayout.setHorizontalGroup(toolbarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(toolbarPanelLayout.createSequentialGroup().addContainerGap().addGroup(toolbarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(scrollPane).addGroup(toolbarPanelLayout.createSequentialGroup().addComponent(editButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(refreshButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED).addComponent(filterLabel).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(filterField, javax.swing.GroupLayout.PREFERRED_SIZE, 128, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(countLabel).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(detailButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(settingsButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE))).addContainerGap()));
        toolbarPanelLayout.setVerticalGroup(toolbarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(javax.swing.GroupLayout.Alignment.TRAILING, toolbarPanelLayout.createSequentialGroup().addGap(14, 14, 14).addGroup(toolbarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING).addGroup(toolbarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(settingsButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(editButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(refreshButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(detailButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)).addGroup(toolbarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(filterLabel).addComponent(filterField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(countLabel))).addGap(13, 13, 13).addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 184, Short.MAX_VALUE).addContainerGap()));
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(toolbarPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        layout.setVerticalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(toolbarPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
    }

    @Override
    public void bind(ListenerCallbacks selectionHandler)
    {
        this.selectionHandler = selectionHandler;
    }

    @Override
    public Component getComponent()
    {
        return this;
    }

    /**
     * Reloads with the stored filters and the normal rowLimit. Unlike applyFilter, it does not
     * read the field text again.
     */
    @Override
    public void setFilter(DataRow row)
    {
        reloadRows(row, rowLimit);
    }

    void clearFilter(ActionEvent evt)
    {
        filterField.setText("");
        applyFilter(null);
    }

    /**
     * Sets the application-wide wait cursor through context and also the table's own cursor;
     * hideBusy resets both.
     */
    @Override
    public void showBusy()
    {
        context.showWaitCursor();
        table.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    }

    @Override
    public void hideBusy()
    {
        context.resetCursor();
        table.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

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

    /**
     * Only action 0 does anything: it rebuilds the filter from the field text and reloads with
     * rowLimit. Other values are ignored.
     */
    @Override
    public void handleAction(int i)
    {
        if(i == 0)
            applyFilter(null);
    }

    /**
     * Builds the model on the first call only; later calls find loaded true and do nothing.
     */
    @Override
    public void prepare()
    {
        if(!loaded)
        {
            initTable();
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
        return iconPath;
    }

    @Override
    public Object getSelectedItem()
    {
        return TableMenus.getSelectedItem(context, table, model);
    }

    public String getCompletionsLabel()
    {
        return completionsLabel;
    }

    @Override
    public String toString()
    {
        return getCompletionsLabel();
    }

    @Override
    public void activate()
    {
        filterField.requestFocus();
    }

    @Override
    public void refresh()
    {
        table.requestFocus();
    }

    /**
     * Rebuilds filters from the field text on every call; empty or blank text leaves filters null,
     * so rows load unfiltered up to rowLimit. Backslashes are doubled as well as quotes. Example:
     * the text ab'c gives CONCAT(benutzer_bez,COALESCE(dat,'')) like '%ab''c%'.
     */
    final void applyFilter(DataRow row)
    {
        filters = null;
        String filter = filterField.getText().trim();
        if(!filter.isEmpty())
        {
            String expression = displayExpression;
            // On the main database, COALESCE becomes CAST and ,'' becomes " as varchar", which
            // gives CONCAT(benutzer_bez,CAST(dat as varchar)).
            if(AppState.getInstance().isMainDb())
                expression = expression.replace("COALESCE", "CAST").replace(",''", " as varchar");
            // quotes are doubled so the term stays inside the SQL string literal
            String filter_item = (new StringBuilder()).append(expression).append(" like '%").append(filter.replace("\\", "\\\\").replace("'", "''")).append("%'").toString();
            // The new list replaces any earlier filter, so filters never holds more than one
            // condition.
            filters = new ArrayList();
            filters.add(filter_item);
        }
        reloadRows(row, rowLimit);
    }

    /**
     * rowLimit goes to the model as its row limit. The limit dialog callback passes -1 here.
     */
    public void reloadRows(DataRow row, int rowLimit)
    {
        // If setFilter fails, the error is shown, but the count label and the limit button are
        // still updated from the rows the table holds.
        try
        {
            model.setFilter(filters, rowLimit);
            model.fireTableDataChanged();
        }
        catch(AppException e)
        {
            context.showException(e);
        }
        // Shows the table's row count formatted for the context; a load that stops at the limit of
        // 50 shows 50 inside the brackets.
        countLabel.setText((new StringBuilder()).append("[").append(TextFormat.formatLong(context, table.getRowCount())).append("]").toString());
        // The detail button opens the limit dialog. It is visible only when the model reports that
        // the last load reached its row limit.
        if(model.isRowLimitReached())
            detailButton.setVisible(true);
        else
            detailButton.setVisible(false);
    }

    /**
     * The model is created and filtered before it is set on the grid, and column widths and the
     * count follow. The edit and limit-dialog listeners are added here, so a second call would add
     * them twice; loaded keeps that from happening.
     */
    private void initTable()
    {
        String name = tableName;
        int id = tableId;
        javax.swing.JTable grid = table;
        // The panel has no add or delete buttons, so null is passed for both to bindToolbar.
        javax.swing.JButton addButton = null;
        java.lang.String addText = context.translate("hinzufuegen");
        javax.swing.JButton deleteButton = null;
        java.lang.String deleteText = context.translate("loeschen");
        javax.swing.JButton edit = editButton;
        java.lang.String editText = context.translate("aendern");
        javax.swing.JButton settings = settingsButton;
        java.lang.String settingsText = context.translate("einstellungen");
        javax.swing.JLabel label = countLabel;
        model = new DataTableModel(context, name, id, grid);
        applyFilter(null);
        grid.setModel(model);
        model.updateColumnWidths();
        label.setText((new StringBuilder()).append("[").append(TextFormat.formatLong(context, grid.getRowCount())).append("]").toString());
        edit.addActionListener(new EditActionListener2(this, grid, name));
        detailButton.addActionListener(new LimitDialogActionListener(this, grid));
        // The settings button gets its own popup menu; a second menu, built with a null anchor,
        // goes to bindToolbar.
        TableMenus.buildPopupMenu(context, model, settings);
        TableMenus.installColumnReorder(context, model);
        TableMenus.bindToolbar(grid, TableMenus.buildPopupMenu(context, model, null), addButton, addText, deleteButton, deleteText, edit, editText, settings, settingsText);
        // A double click on the grid is tied to the edit button, and the returned listener is
        // stored in mouseListener.
        mouseListener = TableMenus.addDoubleClickListener(grid, edit);
    }
}
