/*
 * Shows rows of the spesen_kstelle table in a Swing panel that a host drives through callbacks
 * such as prepare, activate and showBusy. The constructor builds the components, texts and
 * listeners, then loads at once because loadOnCreate is set; otherwise prepare loads on first use,
 * and the loaded flag keeps initModel to a single run. Search changes from handleAction and from
 * the refresh button's clearFilter go to reloadFilters, which rebuilds the SQL filter list and
 * calls reload. reload pushes that list and a row limit into the model, then updates the row count
 * and the info button, so it needs initModel to have created the model first.
 */
package obviza.expense.ui;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;

import obviza.core.AppState;
import obviza.core.AppException;
import obviza.core.CellEditorView;
import obviza.core.DataRow;
import obviza.core.DataTableModel;
import obviza.core.DateUtils;
import obviza.core.SqlUtil;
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
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFormat;

public class SpesenKostenstellePanel
extends JPanel
implements TreeItemContent, DialogContent, CellEditorView, Lifecycle, TabHost { 
   
    /**
     * Passed to DataTableModel and to the cell formatters in getRowLabel; it is public and static,
     * so reassigning it affects every instance.
     */
    public static String tableName = "spesen_kstelle";
    public static int viewId = 1;
    /**
     * Column whose formatted value becomes a row's label in getRowLabel.
     */
    private static String sortColumn = "bez";
    private static String statusIconPath = "16_16/status2_16.png"; 
    /**
     * Matched with LIKE in reloadFilters; because the three columns are concatenated, a term can
     * match inside any one of them or across the join of two.
     */
    private static String searchExpression = "CONCAT(objnummer,bez,bes)";
  
    /**
     * Static, so each constructor's loadLabels call overwrites the values for all instances.
     */
    public static String costCentersLabel;
    public static String costCenterLabel;
    public static String newCostCenterLabel;

    private void loadLabels() {
        costCentersLabel = Messages.translate("kostenstellen");
        costCenterLabel = Messages.translate("kostenstelle");
        newCostCenterLabel = Messages.translate("neue_kostenstelle");
    }
    
    /**
     * Package-private because SettingsListener reads it to open the limit dialog.
     */
    AppState session;
    private DataTableModel model;
    /**
     * Where-clause fragments rebuilt by reloadFilters and reused by every reload, so reloads from
     * setFilter or the limit dialog keep the last search; stays null until reloadFilters first
     * runs.
     */
    private List filters = null;
    /**
     * Shared by all instances: setFilter and reloadFilters pass it as the model limit, and
     * SettingsListener hands it to the limit dialog.
     */
    static int rowLimit = 50;
    /**
     * Never reassigned in this class, so the constructor always loads and prepare finds loaded
     * already set.
     */
    private static boolean loadOnCreate = true;
    /**
     * -1 leaves out the per-user restriction in reloadFilters; any other value limits rows to
     * those open to everyone or assigned to that user today.
     */
    private int userId = -1;
    private boolean loaded = false;
    /**
     * Set by initModel and removed again by setClickHandler.
     */
    private MouseListener mouseListener;
 
    private ListenerCallbacks owner;

	private EntryEditDialog clickHandler;

    /**
     *  Creates a SpesenKostenstellePanel.
     *  @param session
     */  
    public SpesenKostenstellePanel(AppState session,int userId)
    {
        // Components must exist before applyTexts and wireListeners touch them, and session must
        // be set before applyTexts translates through it.
        initComponents();
        this.session = session;
        this.userId = userId;
        loadLabels();
        applyTexts();
        wireListeners();
        if (loadOnCreate)
        {
        	initModel();
        	loaded = true;
        }
    }

	@Override
	public String getRowLabel(DataRow row) {
		// Index 0 gets newCostCenterLabel instead of formatted data; any other row shows its
		// sortColumn value through the table's cell formatters.
		if (row.getIndex()==0)
			return newCostCenterLabel;
		return TableFactory.createCellFormatters(session, tableName).format(row, sortColumn);
	}

    private void applyTexts() {
        ComponentStyler.applyButtonStyle(refreshButton);
        ComponentStyler.applyButtonStyle(settingsButton);
        ComponentStyler.setDefaultCursor(filterField);
        String txt;
        txt = session.translate("aktualisieren");
        refreshButton.setToolTipText(txt);
        txt = session.translate("filterbegriff");
        // Pads the translated text with three leading spaces and a colon, so a translation
        // "Filter" becomes "   Filter:".
        txt = "   " + txt + ":";
        filterLabel.setText(txt);
        // Clears the text initComponents put in the field; otherwise the first reloadFilters would
        // use it as a search term.
        filterField.setText("");
        txt = session.translate("tabelleneinstellungen");
        settingsButton.setToolTipText(txt);
    }

    private void wireListeners() {
        FilterBinder.bind(this,filterField,0);
        table.getSelectionModel().addListSelectionListener(new SelectionHandler(this));
    }
    

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        buttonGroup = new javax.swing.ButtonGroup();
        toolPanel = new javax.swing.JPanel();
        scrollPane = new javax.swing.JScrollPane();
        table = new javax.swing.JTable();
        countLabel = new javax.swing.JLabel();
        settingsButton = new javax.swing.JButton();
        filterLabel = new javax.swing.JLabel();
        filterField = new javax.swing.JTextField();
        refreshButton = new javax.swing.JButton();
        infoButton = new javax.swing.JButton();

        // Four-by-four placeholder, replaced by the DataTableModel in initModel.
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
        // Columns keep the widths set by updateColumnWidths, and the scroll pane scrolls
        // horizontally when they are wider than the view.
        table.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        table.setRowHeight(20);
        scrollPane.setViewportView(table);

        countLabel.setText("[0]");

        settingsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/menu24.png"))); // NOI18N
        settingsButton.setToolTipText("");

        filterLabel.setText("Filter:");

        filterField.setText("jGuiTextEditFilter_1");

        refreshButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/refresh_24.png"))); // NOI18N
        // Routes refresh clicks to clearFilter; the info button gets its listener only later, in
        // initModel.
        refreshButton.addActionListener(new RefreshListener(this));

        infoButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/info24.png"))); // NOI18N

        javax.swing.GroupLayout toolPanelLayout = new javax.swing.GroupLayout(toolPanel);
        toolPanel.setLayout(toolPanelLayout);
        // One toolbar row runs refresh button, filter label and field, a stretching gap, count
        // label, info and settings buttons; the scroll pane above it spans the same width.
        toolPanelLayout.setHorizontalGroup(
            toolPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(toolPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(toolPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 789, Short.MAX_VALUE)
                    .addGroup(toolPanelLayout.createSequentialGroup()
                        .addComponent(refreshButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(filterLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(filterField, javax.swing.GroupLayout.PREFERRED_SIZE, 128, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(countLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(infoButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(settingsButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        // The toolbar sits 14 px from the top with buttons top-aligned and label, field and count
        // baseline-aligned, then 13 px of space, and the scroll pane takes all extra height.
        toolPanelLayout.setVerticalGroup(
            toolPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, toolPanelLayout.createSequentialGroup()
                .addGap(14, 14, 14)
                .addGroup(toolPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(toolPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(settingsButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(refreshButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(infoButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(toolPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(filterLabel)
                        .addComponent(filterField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(countLabel)))
                .addGap(13, 13, 13)
                .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 184, Short.MAX_VALUE)
                .addContainerGap())
        );

        // The panel itself holds only toolPanel, stretched to fill it.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(toolPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(toolPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents
    

    @Override
    public void bind(ListenerCallbacks owner) {
        this.owner = owner;
    }

    @Override
    public Component getComponent() {
        return this;
    }
    
	@Override
	public void setFilter(DataRow row) {
		// Keeps the stored filters; row is passed to reload, which does not read it.
		reload(row,rowLimit);
	}

    void clearFilter(ActionEvent evt) {//GEN-FIRST:event_clearFilter
        // Emptied first so reloadFilters adds no search term; the per-user restriction still
        // applies.
        filterField.setText("");
        reloadFilters(null);
    }//GEN-LAST:event_clearFilter

	@Override
	public void showBusy() {
		// Sets both the application-wide and the table cursor; hideBusy resets both.
		session.showWaitCursor();
        this.table.setCursor(new Cursor(Cursor.WAIT_CURSOR));		
	}
      
	@Override
	public void hideBusy() {
		session.resetCursor();
        this.table.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));		
	}

	@Override
	public boolean display() {
		return this.loaded;
	}

	public String getTableName() {
		return this.tableName;
	}

	@Override
	public void handleAction(int event) {
		// Only event 0 is handled, rebuilding filters from the field's current text; other codes
		// are ignored.
		switch (event) {
		case 0:
			this.reloadFilters(null);
			break;
		}
	}
	
	@Override
	public void prepare() {
		// Lazy load for hosts that show the panel later; the flag stops a second model from being
		// built.
		if (!loaded) {
			this.initModel();
			loaded = true;
		}
	}

	@Override
	public JPanel getPanel() {
		return this;
	}

	@Override
	public String getIconPath() {
		return SpesenKostenstellePanel.statusIconPath;
	}

	@Override
	public Object getSelectedItem() {
		return TableMenus.getSelectedRow(session,table,model);
	}

	public String getTitle() {
		return costCentersLabel;
	}

	@Override
	public String toString() {
		return this.getTitle();
	}

	@Override
	public void activate() {
		filterField.requestFocus();
	}

	@Override
	public void refresh() {
		table.requestFocus();
	}

    public void setClickHandler(EntryEditDialog clickHandler) {
        this.clickHandler = clickHandler;
        // Removes the double-click listener from initModel so it does not stay active beside the
        // new handlers; before initModel it is null, which removeMouseListener ignores.
        this.table.removeMouseListener(mouseListener);
        TableMenus.addMouseHandler(this.table, clickHandler);
        TableMenus.addEnterKeyListener(this.table, clickHandler);
    }

    public void setSelectionMode(int interval) {
		this.table.setSelectionMode(interval);
	}

    // <editor-fold defaultstate="collapsed" desc="Filter/Reload">
    private void reloadFilters(DataRow row) {
	// A new list on each call, so terms from earlier searches do not pile up.
	filters = new ArrayList();
    	if (userId!=-1) {
    		// only cost centers open to everyone or assigned to the user for today
    		Date today = DateUtils.today();
    		// With userId 7, the subquery reads the prefixed spesen_kstelle_benutzer table for
    		// benutzer_id=7, and a null ab or bis leaves that side of the date range open.
    		String s = "alle_ma is true or objid in (select spesen_kstelle_id from "+
    						session.getTablePrefix()+"spesen_kstelle_benutzer where benutzer_id="+userId+
    						" and (ab is null or ab<="+SqlUtil.buildDateToSql(today)+") "+
    						" and (bis is null or bis>="+SqlUtil.buildDateToSql(today)+"))";
    		filters.add(s);
    	}
        // Text that is empty after trimming adds no search term.
        String search = filterField.getText().trim();
        if (!search.isEmpty()){
            // Doubles backslashes and single quotes, so a\b' becomes a\\b'', giving
            // CONCAT(objnummer,bez,bes) like '%a\\b''%'; a typed % or _ still acts as a LIKE
            // wildcard.
            search = search.replace("\\", "\\\\").replace("'", "''");
            search = searchExpression + " like '%" + search + "%'";
            filters.add(search);
        }
        reload(row,rowLimit);
    }

    /**
     * On AppException the error is shown and the count label and info button still update from
     * whatever rows the table then holds.
     */
    public void reload(DataRow row,int limit) {
		try {
			model.setFilter(filters,limit);
			model.fireTableDataChanged();
		} catch (AppException e) {
			session.showException(e);		
		}
		countLabel.setText("[" + TextFormat.formatLong(session,table.getRowCount()) + "]");
		// Shown only when the model reports that the limit cut off rows; its SettingsListener
		// opens the limit dialog.
		if (model.isRowLimitReached()) { 
	        infoButton.setVisible(true);
		} else {
	        infoButton.setVisible(false);
		}
    }
 
    private void initModel() {
    
        model = new DataTableModel(session,tableName,viewId,table);
        // Loads data before the table switches to this model, so reload counted rows on the
        // placeholder model, and the count is taken again after setModel.
        reloadFilters(null);
        table.setModel(model);
        model.updateColumnWidths();
        countLabel.setText("[" + TextFormat.formatLong(session,table.getRowCount()) + "]");
        // Added only here, and loaded keeps initModel to one run, so the button gets one
        // SettingsListener.
        infoButton.addActionListener(new SettingsListener(this,table));
        TableMenus.createPrintItem(session,model,settingsButton);
        TableMenus.installColumnReorder(session, model);

    	JButton plusButton = null;
    	JButton removeButton = null;
    	JButton editButton = null;
    	TableMenus.bindToolbar(table, TableMenus.buildPopupMenu(session,model,null), plusButton, session.translate("hinzufuegen"), removeButton, session.translate("loeschen"), editButton, session.translate("aendern"), this.settingsButton, session.translate("einstellungen"));
        // Kept so setClickHandler can remove it later.
        mouseListener = TableMenus.addDoubleClickListener(table, editButton);
    }

    // </editor-fold>
    
    // <editor-fold defaultstate="collapsed" desc="jGui-Variablendeklaration - nicht modifizieren//GEN-BEGIN:variables">
    private javax.swing.ButtonGroup buttonGroup;
    private javax.swing.JLabel countLabel;
    private javax.swing.JLabel filterLabel;
    private javax.swing.JTextField filterField;
    private javax.swing.JButton infoButton;
    private javax.swing.JButton refreshButton;
    private javax.swing.JScrollPane scrollPane;
    private javax.swing.JButton settingsButton;
    private javax.swing.JTable table;
    private javax.swing.JPanel toolPanel;
    // End of variables declaration//GEN-END:variables
    // </editor-fold>


}
