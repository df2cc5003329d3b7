/*
 * Shows absence requests in a table with status, employee and period filters, and lets the user
 * approve or reject the selected requests. The combo boxes feed loadData, which rebuilds the
 * filters list of SQL conditions and passes it with the shared row limit to the DataTableModel
 * through reloadPage. The model exists only after initTable has run, either from the constructor
 * when autoLoad is set or from prepare, and the loaded flag ensures it runs once. Approve and
 * reject follow one path: fetch and refresh the selected rows, check status and quotas, check
 * transaction locks, ask for confirmation, then update each request and log its before and after
 * state.
 */
package obviza.absence.approval;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.MouseListener;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.CellEditorView;
import obviza.core.DataRow;
import obviza.core.DataTableModel;
import obviza.core.DateUtils;
import obviza.core.Money;
import obviza.core.SqlUtil;
import obviza.core.Translator;
import obviza.db.mapping.TableFactory;
import obviza.dict.QuotaStore;
import obviza.dict.TransactionDao;
import obviza.dict.UserDao;
import obviza.dict.VacationRequestDao;
import obviza.dictionary.TransactionRecord;
import obviza.dictionary.UserRecord;
import obviza.dictionary.VacationQuota;
import obviza.dictionary.VacationRequest;
import obviza.history.HistoryLogger;
import obviza.settings2.TransactionLock;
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
import obviza.user.form.UserPanel;

/**
 * Implements five interfaces, so most public methods below are overrides called from outside this
 * class rather than by the panel itself.
 */
public class AbsenceApprovalPanel extends JPanel implements TreeItemContent, DialogContent, CellEditorView, Lifecycle, TabHost
{   
    /**
     * Application context for translation, error display, cursors and confirmation dialogs, and
     * the source of the user name written into updated rows and quotas.
     */
    AppState app;
    ListenerCallbacks listener;
    EntryEditDialog dialog;
    /**
     * Holds the double-click listener that TableMenus.addDoubleClickListener returns in initTable.
     */
    private MouseListener tableMouseListener;
    
    
    /* ---------- static variables ---------- */
    
    public static String entityName = "urlaub_antrag";
    /**
     * View mode handed to the DataTableModel constructor in initTable.
     */
    public static int viewMode = 1;
    /**
     * Column key that getRowLabel formats for every row whose index is not 0.
     */
    private static String objectNumberKey = "objnummer";
    private static String iconPath = "16_16/status2_16.png";
    private static String nameExpression = "CONCAT(name1,name2,name3)";
    /**
     * Translated labels set by loadLabels; because they are static, each new panel overwrites them
     * for all instances.
     */
    public static String title, singularLabel, newLabel;
    
    /**
     * Null until initTable runs, so getSelectedRequests, reloadPage and getSelectedItem need
     * prepare, or autoLoad in the constructor, to have run first.
     */
    DataTableModel tableModel;
    /**
     * SQL condition strings that each loadData call rebuilds from an empty list and that
     * reloadPage hands to the model.
     */
    private List filters = null;
    
    /**
     * The row limit is shared by all instances and is passed to the row limit dialog as its
     * starting value.
     */
    static int rowLimit = 50;
    /**
     * When true the constructor loads the table at once; otherwise loading waits for prepare.
     */
    private static boolean autoLoad = false;
   
    /**
     * Guards initTable so the model is built and the button listeners are added only once; display
     * reports it.
     */
    boolean loaded = false;
    
    /* ---------- swing variables ---------- */
    
    private ButtonGroup buttonGroup;
    /**
     * Package-private, like rejectButton and table, so SelectionChangeListener can switch it on
     * and off.
     */
    JButton approveButton;
    JButton rejectButton;
    private JButton filterButton;
    /**
     * The item index selects the status condition in loadData: 0 adds none, 1 to 3 add status
     * codes 0 to 2.
     */
    private JComboBox statusBox;
    /**
     * Item 0 is the all-employees entry; later items are display names of active users, which
     * loadData maps back to a user id.
     */
    JComboBox employeeBox;
    private JComboBox periodBox;
    private JButton deleteButton;
    private JButton editButton;
    private JButton settingsButton;
    private JButton addButton;
    /**
     * Shown only while the model reports its row limit reached; clicking it opens the row limit
     * dialog.
     */
    private JButton infoButton;
    private JButton refreshButton;
    /**
     * Shows the table row count in brackets; reloadPage and initTable update it.
     */
    private JLabel countLabel;
    JTable table;
    private JLabel statusLabel;
    private JLabel employeeLabel;
    private JLabel periodLabel;
    private JPanel toolBar;
    private JScrollPane scrollPane;
    
    
    
    /**
     * Runs in the constructor, so the static labels are set before getRowLabel or toString can
     * need them.
     */
    private void loadLabels()
    {
        title = Translator.Messages.translate("abwesenheitsantraege");
        singularLabel = Translator.Messages.translate("abwesenheitsantrag");
        newLabel = Translator.Messages.translate("neuer_abwesenheitsantrag");      
    }
    
    /**
     * Returns a new VacationRequest for use as an unsaved row.
     */
    final DataRow createEntry()
    {
        return new VacationRequest();
    }  
    
    /**
     * initComponents must come first because initTexts and initListeners use the widgets it
     * creates; the combo boxes are filled by initTexts before initListeners binds them through
     * FilterBinder.
     */
    public AbsenceApprovalPanel(AppState app) 
    {
        initComponents();
        this.app = app;
        loadLabels();
        initTexts();
        initListeners();
        
        // With autoLoad off, the table keeps its placeholder model until prepare is called.
        if (autoLoad) {
            initTable();
            loaded = true;
        }
    }
    
    
    // interface implementation

    
    @Override
    public String getRowLabel(DataRow entry)
    {
        // A row whose index is 0 gets the new-entry label; any other row is labeled by the
        // entity's formatter applied to the objnummer column.
        if (entry.getIndex() == 0) return newLabel;
        return (TableFactory.getFormatters(app, entityName)).format(entry, objectNumberKey);
    }
 

    
    /* ---------- methods ---------- */

    private void initTexts()
    {        
        ComponentStyler.applyButtonStyle(addButton);
        ComponentStyler.applyButtonStyle(editButton);
        ComponentStyler.applyButtonStyle(deleteButton);
        ComponentStyler.applyButtonStyle(refreshButton);
        ComponentStyler.applyButtonStyle(settingsButton); 
        
        ComponentStyler.applyButtonStyle(approveButton);
        ComponentStyler.applyButtonStyle(rejectButton);
        
        // Both start disabled; SelectionChangeListener enables them once rows are selected.
        approveButton.setEnabled(false);
        rejectButton.setEnabled(false);
        
        statusLabel.setText(Translator.Messages.translate("status") + ":");
        employeeLabel.setText(Translator.Messages.translate("mitarbeiter") + ":");
        periodLabel.setText(Translator.Messages.translate("zeitraum") + ":");
        approveButton.setText(Translator.Messages.translate("genehmigen"));
        rejectButton.setText(Translator.Messages.translate("ablehnen"));
        
        addButton.setText(app.translate("hinzufuegen"));
        editButton.setToolTipText(app.translate("aendern"));
        deleteButton.setToolTipText(app.translate("loeschen"));
        refreshButton.setToolTipText(app.translate("aktualisieren"));
        settingsButton.setToolTipText(app.translate("tabelleneinstellungen"));

        // Replaces the placeholder items from initComponents; the item order must match the status
        // codes that loadData tests.
        statusBox.removeAllItems();
        statusBox.addItem(Translator.Messages.translate("alle_status"));
        statusBox.addItem(Translator.Messages.translate("beantragt"));
        statusBox.addItem(Translator.Messages.translate("genehmigt"));
        statusBox.addItem(Translator.Messages.translate("abgelehnt"));
        ComponentStyler.setDefaultCursor(statusBox);

        employeeBox.removeAllItems();
        employeeBox.addItem(Translator.Messages.translate("alle_mitarbeiter"));
        ComponentStyler.setDefaultCursor(employeeBox);

        ComponentStyler.applyButtonStyleVariant(filterButton, 1);
        // Clears the placeholder text set in initComponents so only the icon remains.
        filterButton.setText("");
        try
        {
            // Lists only active users, in the order UserDao.getAll returns them; if the call
            // fails, the error is shown and the box keeps just the all-employees entry.
            for (Iterator it = UserDao.getAll().iterator(); it.hasNext();) {
                        UserRecord ent = (UserRecord)it.next();
                        if (!ent.isActive()) continue;
                        employeeBox.addItem(ent.getDisplayName());
                    }
        }
        catch(AppException ex)
        {
            app.showException(ex);
        }

        // The order matters: getStartDate and getEndDate test indexes 0 and 1, and loadData skips
        // the date condition from index 2 on.
        periodBox.removeAllItems();
        periodBox.addItem(Translator.Messages.translate("aktuelles_jahr"));
        periodBox.addItem(Translator.Messages.translate("letztes_jahr"));
        periodBox.addItem(Translator.Messages.translate("ohne_einschraenkung"));
    }
      
    
    private void initListeners()
    {
        // The selection state drives whether the approve and reject buttons are enabled.
        this.table.getSelectionModel().addListSelectionListener(new SelectionChangeListener(this));
        // All three boxes are bound with index 0, the one value for which handleAction reloads.
        FilterBinder.bind(this, statusBox, 0);
        FilterBinder.bind(this, employeeBox, 0);
        FilterBinder.bind(this, periodBox, 0);
    }
    
    
    @Override
    public void handleAction(int index)
    {
        // Other indexes are ignored; the reload rebuilds the filters from the current combo box
        // selections.
        if(index == 0) loadData(null);
    }
    
    
    /**
     * Builds the widgets with placeholder texts and items that initTexts later replaces. It lays
     * them out as the filter labels and boxes on top, then a toolbar panel that holds the buttons
     * above the scrolling table.
     */
    private void initComponents() 
    {

        buttonGroup = new javax.swing.ButtonGroup();
        toolBar = new javax.swing.JPanel();
        addButton = new javax.swing.JButton();
        deleteButton = new javax.swing.JButton();
        editButton = new javax.swing.JButton();
        scrollPane = new javax.swing.JScrollPane();
        table = new javax.swing.JTable();
        countLabel = new javax.swing.JLabel();
        settingsButton = new javax.swing.JButton();
        refreshButton = new javax.swing.JButton();
        infoButton = new javax.swing.JButton();
        approveButton = new javax.swing.JButton();
        rejectButton = new javax.swing.JButton();
        statusLabel = new javax.swing.JLabel();
        statusBox = new javax.swing.JComboBox();
        employeeLabel = new javax.swing.JLabel();
        employeeBox = new javax.swing.JComboBox();
        periodLabel = new javax.swing.JLabel();
        periodBox = new javax.swing.JComboBox();
        filterButton = new javax.swing.JButton();

        // Icons are loaded from the classpath root by resource name.
        addButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/add 24-24.png"))); 
        addButton.setText("Hinzufügen");
        addButton.setName(""); 

        deleteButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/delete_24-24.png")));

        editButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Edit 24-24.png")));

        // Placeholder model; initTable swaps in the DataTableModel.
        table.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        // Columns keep their own widths and the table scrolls horizontally; initTable sets the
        // widths through updateColumnWidths.
        table.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        table.setRowHeight(20);
        scrollPane.setViewportView(table);

        countLabel.setText("[0]");

        settingsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/menu24.png")));  
        settingsButton.setToolTipText("");

        refreshButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/refresh_24.png"))); 
        // Refresh, approve, reject and filter get their listeners here; add, delete, edit and info
        // get theirs only in initTable, once the model exists.
        refreshButton.addActionListener(new RefreshButtonListener(this));

        infoButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/info24.png")));

        approveButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/correct_24.png"))); 
        approveButton.setText("Genehmigen");
        approveButton.addActionListener(new ApproveButtonListener(this));

        rejectButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cancel_24.png"))); 
        rejectButton.setText("Ablehnen");
        rejectButton.addActionListener(new RejectButtonListener(this)
        );

        // The buttons sit in one row, with a stretchable gap pushing the count, info and settings
        // to the right; the scroll pane fills the width below them.
        javax.swing.GroupLayout toolBarLayout = new javax.swing.GroupLayout(toolBar);
        toolBar.setLayout(toolBarLayout);
        toolBarLayout.setHorizontalGroup(
            toolBarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, toolBarLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(toolBarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 862, Short.MAX_VALUE)
                    .addGroup(toolBarLayout.createSequentialGroup()
                        .addComponent(addButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED) 
                        .addComponent(editButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE) 
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deleteButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(refreshButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(approveButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(rejectButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(countLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(infoButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(settingsButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        toolBarLayout.setVerticalGroup(
            toolBarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, toolBarLayout.createSequentialGroup()
                .addGap(14, 14, 14)
                .addGroup(toolBarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(toolBarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(addButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(settingsButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(editButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(deleteButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(refreshButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(infoButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(approveButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(rejectButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(countLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 81, Short.MAX_VALUE)
                .addContainerGap())
        );

        statusLabel.setText("Status:");

        statusBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        employeeLabel.setText("Mitarbeiter:");

        employeeBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        periodLabel.setText("Zeitraum:");

        periodBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        filterButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/folder16.png")));  
        filterButton.setText("2");
        filterButton.addActionListener(new FilterButtonListener(this)
        );

        // Labels are right-aligned in one column and the combo boxes share the next, with the
        // filter button beside the employee box; the toolbar panel takes the remaining height.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        setLayout(layout); 
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(toolBar, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(periodLabel)
                    .addComponent(employeeLabel)
                    .addComponent(statusLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(employeeBox, 0, 210, Short.MAX_VALUE)
                    .addComponent(statusBox, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(periodBox, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(filterButton)
                .addContainerGap(501, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(statusLabel)
                    .addComponent(statusBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(employeeLabel)
                    .addComponent(employeeBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(filterButton))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(periodLabel)
                    .addComponent(periodBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(toolBar, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

    }

   
    
    
    @Override
    public void bind(ListenerCallbacks listener) 
    { 
        this.listener = listener;        
    }
    
    @Override
    public Component getComponent() 
    { 
        return this; 
    }
    
    /**
     * The passed filter is ignored. The page reloads with the current filter list and the shared
     * row limit.
     */
    @Override
    public void setFilter(DataRow filter)
    {
        reloadPage(filter, rowLimit); 
    }

    
    final void onRefreshClicked(java.awt.event.ActionEvent evt) 
    {
        // Same path as handleAction(0): rebuild the filters from the combo boxes and reload.
        loadData(null);
    }
    
    
    // employee browse action
    final void onEmployeeBrowseClicked(java.awt.event.ActionEvent evt) 
    {
        // Opens a single-selection user list inside an edit dialog that reports back through a
        // SelectionDialogCallback tied to this panel.
        UserPanel panel = new UserPanel(app);
        panel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        EntryEditDialog dialog = new EntryEditDialog(app, panel, new SelectionDialogCallback(this));
        
        // The user panel reports to the dialog that hosts it, so its handler is set only after the
        // dialog exists.
        panel.setHandler(dialog);
        dialog.setDialogWidth(650);
        dialog.display();
        this.repaint();
    }
    
    
    final void onApproveClicked(java.awt.event.ActionEvent evt) 
    {
        try {
            // Each check shows its own message and returns on failure, so nothing is written
            // unless all three checks pass and the user confirms.
            List rows = getSelectedRequests();
            if (!validateRequests(rows)) return;
            if (!checkNotLocked(rows)) return;
            if (!confirmAction(1)) return;

            for (Iterator it = rows.iterator(); it.hasNext();)
            {
                VacationRequest row = (VacationRequest) it.next();
                // The clone is taken before any setter runs, so the history log receives the row
                // both as it was and as it now is.
                VacationRequest old = (VacationRequest) row.cloneRow();
                // Status 1 is the approved code, the same value loadData filters on for the
                // approved status entry.
                row.setStatus(1);
                row.setStatusDescription(Translator.Messages.translate("genehmigt"));
                row.setUpdatedAt(new Timestamp(System.currentTimeMillis()));
                row.setUpdatedBy(app.getProfile().getUserName());
                VacationRequestDao.updateRequest(row);
                HistoryLogger.log("urlaub_antrag", old, row);
                
                // Only type 0 requests draw on a quota; other types only change status.
                // validateRequests has already checked the remaining balance for these requests.
                if (row.getType() == 0) {
                    // adjust quota
                    Money days = row.getAmount();                
                    VacationQuota quota = QuotaStore.findById(row.getContingentId());
                    VacationQuota oldQuota = (VacationQuota) quota.cloneRow();
                    Money used = quota.getConsumed();
                    // Remaining is recomputed as allowance minus the new consumed total, not taken
                    // from the old remaining: allowance 30, consumed 10 and a 3-day request give
                    // consumed 13 and remaining 17.
                    used = used.add(days);
                    Money left = quota.getAllowance();
                    left = left.subtract(used);
                    quota.setConsumed(used);
                    quota.setRemaining(left);
                    quota.setUpdatedAt(new Timestamp(System.currentTimeMillis()));
                    quota.setUpdatedBy(app.getProfile().getUserName());
                    // The quota is looked up again for each request, so the next request on the
                    // same quota starts from whatever findById returns at that point.
                    QuotaStore.update(quota);
                    HistoryLogger.log("urlaub_kontingent", oldQuota, quota);
                }
            }   
        } catch (AppException ex) {
            // An exception ends the loop at that row; requests and quotas written before it keep
            // their changes.
            app.showException(ex);
        } catch (Exception ex) {
            app.showError("Exception: " + ex);
        }
    }
    
    final void onRejectClicked(java.awt.event.ActionEvent evt) 
    {
        try {
            List rows = getSelectedRequests();
            if (!validateRequests(rows)) return;
            if (!checkNotLocked(rows)) return;
            if (!confirmAction(2)) return;

            for (Iterator it = rows.iterator(); it.hasNext();)
            {
                VacationRequest row = (VacationRequest) it.next();
                VacationRequest old = (VacationRequest) row.cloneRow();
                // Status 2 is the rejected code; rejection leaves quotas unchanged.
                row.setStatus(2);
                row.setStatusDescription(Translator.Messages.translate("abgelehnt"));
                row.setUpdatedAt(new Timestamp(System.currentTimeMillis()));
                row.setUpdatedBy(app.getProfile().getUserName());
                VacationRequestDao.updateRequest(row);
                HistoryLogger.log("urlaub_antrag", old, row);
            }   
        } catch (AppException ex) {
            app.showException(ex);
        } catch (Exception ex) {
            app.showError("Exception: " + ex);
        }
    }
   
    
    
    /**
     * Shows a message and returns false when the list is empty, when any request is not in status
     * 0, or when the selected type 0 requests on one quota together exceed its remaining balance.
     */
    private boolean validateRequests(List requests) throws AppException
    {
        if(requests.isEmpty())
        {
            app.showError(app.translate("bitte_waehlen_sie_eine_zeile_aus."));
            return false;
        }
        // status of all entries must be 'requested'
        for (Iterator it = requests.iterator(); it.hasNext();)
        {
            VacationRequest row = (VacationRequest) it.next();
            // Only requests still in status 0 may change, so an approved or rejected request
            // cannot be approved or rejected again.
            if (row.getStatus() != 0) {
                app.showError(Translator.Messages.translate("status_von_antraegen_muss_'beantragt'_sein."));
                return false;
            }
        }
        
        // check quotas
         for (Iterator it = requests.iterator(); it.hasNext();) {
            VacationRequest req = (VacationRequest) it.next();
            if (req.getType() == 0) 
            {
            VacationQuota quota = QuotaStore.findById(req.getContingentId());               
            // Sums every selected type 0 request on this quota, not just this one: remaining 4
            // with selected requests of 3 and 2 days gives 4 - 5 = -1, which fails. Requests that
            // share a quota repeat the same check.
            Money days = sumRequestedDays(requests, req.getContingentId());            
            Money left = quota.getRemaining();
            left = left.subtract(days);                
                // A balance of exactly zero passes; only a negative balance is refused.
                if (left.isLessThanInt(0)) 
                {
                    app.showError(Translator.Messages.translate("kontingent_reicht_nicht_aus.") 
                    + "\n" + Translator.Messages.translate("kontingent") + ": " + quota.getDescription()
                    + "\n" + Translator.Messages.translate("noch_vorhanden") + ": " + Money.formatDefault(quota.getRemaining()));
                    return false;
                }
            }                
        } 

        return true;
    }
    
    /**
     * Joins the selected row indexes into an IN list, so indexes 12 and 15 give objid_lock in
     * (12,15), and queries transaction records for this table. A match shows the first lock's
     * dialog and returns false. It runs only after validateRequests has rejected an empty list, so
     * ids always holds at least one index.
     */
    private boolean checkNotLocked(List requests) throws AppException
    {
        String ids = null;
        for (Iterator it = requests.iterator(); it.hasNext();)
        {
            VacationRequest row = (VacationRequest) it.next();
            if (ids == null) ids = ""+row.getIndex();
            else ids = ids+","+row.getIndex();                
        }  
        
        List filters = new ArrayList();
        filters.add("tab='urlaub_antrag'");
        filters.add("objid_lock in ("+ids+")");
        List locks = TransactionDao.findTransactions(0, filters, 1);
        if (locks.isEmpty()) return true;
            TransactionLock.showTransactionDialog((TransactionRecord)locks.get(0));
        return false;            
    }
    
    
    /**
     * Collects the rows behind the selected table rows and skips any for which the model returns
     * null. Each row first goes through VacationRequestDao.refreshRequest, so the status and quota
     * checks look at the row as it is after that call.
     */
    private List getSelectedRequests() throws AppException
    {
        List result = new ArrayList();
        int rows[] = table.getSelectedRows();
        for (int i = 0; i < rows.length; i++) {
            VacationRequest row = (VacationRequest) tableModel.getRow(rows[i]);
            if (row != null) {
                VacationRequestDao.refreshRequest(row);
                result.add(row);
            } 
        }
        return result;
    }
    
    
    /**
     * Action 1 asks about approving and 2 about rejecting; any answer other than YES_OPTION
     * returns false.
     */
    private boolean confirmAction(int dbAction)
    {
        String msg = "???";
        if (dbAction == 1) {
            msg = Translator.Messages.translate("wollen_sie_wirklich_die_markierten_antraege_genehmigen");
        } else
        if (dbAction == 2) {
            msg = Translator.Messages.translate("wollen_sie_wirklich_die_markierten_antraege_ablehnen");
            } 

        int answer = app.askConfirmation(null,msg, app.translate("bestaetigung"), javax.swing.JOptionPane.YES_NO_OPTION);   
        this.repaint();
        if (answer != javax.swing.JOptionPane.YES_OPTION) return false;
        return true;
    }

    
    /**
     * Index 0 gives 1 January of the current year and index 1 gives 1 January of the year before.
     * Index 2 gives null, which loadData never passes on because it skips the date condition then.
     */
    private java.util.Date getStartDate()
    {
        if (periodBox.getSelectedIndex() == 0) return DateUtils.parseDateParts("1", "1", DateUtils.getYearText(DateUtils.today())); // this year
        if (periodBox.getSelectedIndex() == 1) { // last year
            int year = DateUtils.getYear(DateUtils.today());        
            year--;
            return DateUtils.parseDateParts("1", "1", ""+year);
        }
        return null;
    }

    /**
     * Matches getStartDate: 31 December of the current year for index 0, of the previous year for
     * index 1, and null otherwise.
     */
    private java.util.Date getEndDate()
    {
        if (periodBox.getSelectedIndex() == 0) return DateUtils.parseDateParts("31", "12", DateUtils.getYearText(DateUtils.today())); // this year
        if (periodBox.getSelectedIndex() == 1) { // last year
            int year = DateUtils.getYear(DateUtils.today());        
            year--;
            return DateUtils.parseDateParts("31", "12", ""+year);
        }
        return null;
    }
    
    //////////////////table extension implementation////////////////////////////
  
    @Override
    public void showBusy() 
    {
        // Paired with hideBusy; the table gets its own wait cursor in addition to the
        // application's.
        app.showWaitCursor();  
        table.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    }

    @Override
    public void hideBusy()
    {
        app.resetCursor();
        table.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }
    
    @Override
    public boolean display()
    {
        // Reports whether initTable has run.
        return loaded;
    }

    @Override
    public String getTitle()
    {
        // Returns the entity name, while getDisplayTitle and toString return the translated title.
        return entityName;
    }

    @Override
    public void prepare()
    {
        // Later calls do nothing. Running initTable again would add the add, delete, edit and info
        // listeners a second time, so loaded must stay true once set.
        if (!loaded) {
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
        // Delegates to TableMenus with the table and the model created by initTable.
        return TableMenus.getSelectedRow(app, table, tableModel);
    }
    
    
    public String getDisplayTitle() 
    { 
        return title; 
    }
    
    @Override
    public String toString() 
    { 
        return getDisplayTitle(); 
    }
    
    @Override
    public void activate()
    {
    }
    
    @Override
    public void refresh()
    {
        // Only moves focus to the table; data is reloaded through loadData or reloadPage.
        table.requestFocus();
    } 
    
    
    /**
     * Each call starts from an empty list, so nothing from the previous selection carries over. It
     * adds a date range on beginn for the first two period choices, a status condition and a
     * benutzer_id condition as selected, and then reloads.
     */
    private void loadData(DataRow filter)
    {
        filters = new ArrayList();
        
        if (periodBox.getSelectedIndex() < 2)
        {
            java.util.Date start = getStartDate();  
            java.util.Date end = getEndDate();  
            // For the previous year this keeps rows whose beginn lies from 1 January to 31
            // December of that year, both ends included, in the date form SqlUtil.buildDateToSql
            // produces.
            String period = "(beginn>="+SqlUtil.buildDateToSql(start) + " and beginn<=" + SqlUtil.buildDateToSql(end) + ")";
            filters.add("("+period+")");
        }
        
        try
        {
            // Index 0, all statuses, adds no condition; indexes 1 to 3 map to status codes 0 to 2.
            if (statusBox.getSelectedIndex() == 1) 
                filters.add("status=0"); 
            else if (statusBox.getSelectedIndex() == 2) 
                filters.add("status=1");        
            else if (statusBox.getSelectedIndex() == 3) 
                filters.add("status=2");
            
            if (employeeBox.getSelectedIndex() > 0)
            {
                // The box holds only display names, so the user is looked up again by the selected
                // text to get the id.
                UserRecord employee = UserDao.findByDisplayName(CommonUtil.getComboBoxText(employeeBox));         
                filters.add("benutzer_id="+employee.getId());
            }
        }
        catch(AppException ex)
        {
            // If a lookup fails, the error is shown and the reload still runs with the conditions
            // added so far.
            app.showException(ex);
        }

        reloadPage(filter, rowLimit);
    }


    /**
     * The filter argument is not read. Rows are selected by the filters field and the row limit
     * passed in.
     */
    public void reloadPage(DataRow filter, int rowLimit)
    {
        try
        {
            // The model applies the conditions and the limit; firing the change makes the JTable
            // redraw all rows.
            tableModel.setFilter(filters, rowLimit);
            tableModel.fireTableDataChanged();            
        }
        catch(AppException ex)
        {
            app.showException(ex);
        }
        
        // The count and the info button are updated even when setFilter failed, and they reflect
        // whatever the model then holds.
        countLabel.setText("[" + TextFormat.formatLong(app, table.getRowCount()) + "]");
        
        // The info button opens the limit dialog, whose callback reloads with a limit of -1.
        if (tableModel.isRowLimitReached())
        {
            infoButton.setVisible(true);
        } else infoButton.setVisible(false);
    }

 
    
   
    
    /**
     * Creates the model and loads data into it before attaching it to the table, sizes the
     * columns, then wires the row buttons, the info button and the table menus. The final locals
     * carry buttons and translated texts into the TableMenus calls.
     */
    private void initTable()
    {
        final String tableName = entityName;        
        final JButton add = addButton;
        final String addText = app.translate("hinzufuegen");
        final JButton del = deleteButton;
        final String deleteText = app.translate("loeschen");
        final JButton edit = editButton;
        final String editText = app.translate("aendern");        
        final JButton settings = settingsButton;
        final String settingsText = app.translate("einstellungen");
                
        tableModel = new DataTableModel(app, tableName, viewMode, table);
        
        // The filters are applied while the JTable still shows the placeholder model; setModel
        // then displays the loaded rows.
        loadData(null);

        table.setModel(tableModel);
        tableModel.updateColumnWidths();

        // The count set inside loadData was read from the placeholder model, so it is set again
        // now that the real model is attached.
        countLabel.setText("[" + TextFormat.formatLong(app, table.getRowCount()) + "]");
        
        // action: add row
        add.addActionListener(new AddRowListener(this, table));

        // action: delete row
        del.addActionListener(new DeleteRowListener(this, table, tableName));
        
        // action: edit row
        edit.addActionListener(new EditRowListener(this, table, tableName));
        
        // action: open row limit dialog
        infoButton.addActionListener(new OpenFilterListener(this, table));

        // column and table dialog
        TableMenus.buildPopupMenu(app, tableModel, settings);

        TableMenus.installColumnReorder(app, tableModel);
        
        // Builds a second popup menu, this time with no settings button, for the toolbar binding.
        TableMenus.bindToolbar(table, TableMenus.buildPopupMenu(app, tableModel, null), add, addText, del, deleteText, edit, editText, settings, settingsText);
        // The edit button is passed along with the table, and the returned listener is kept in
        // tableMouseListener.
        tableMouseListener = TableMenus.addDoubleClickListener(table, edit);
    }
    
   
    /**
     * Adds the amounts of the listed type 0 requests on the given quota, starting from a new
     * Money. Requests of 2 and 1.5 days on quota 7 and one of 4 days on quota 9 give 3.5 for quota
     * 7.
     */
    private Money sumRequestedDays(List requests, int contingentId)
    {
        Money rcount = new Money();
        for (Iterator it = requests.iterator(); it.hasNext();) {
            VacationRequest req = (VacationRequest) it.next();
            if (req.getType() == 0 && req.getContingentId() == contingentId)
                rcount = rcount.add(req.getAmount());
        } 
        return rcount;        
    }
}
