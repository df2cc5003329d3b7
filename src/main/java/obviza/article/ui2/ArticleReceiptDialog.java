/*
 * Modal dialog that books the unbooked positions of one Expense into a warehouse location. The
 * left table lists the order's positions whose gebucht flag is false, and the right tree lists the
 * warehouses from WarehouseDao. The receive button turns each chosen position into a StockItem
 * stored at the selected tree node. The constructor fixes the call order: build components, apply
 * texts, load the position table, then replace the placeholder tree with the warehouse tree. Small
 * listener classes forward button and tree events to the package-private on* methods, and after
 * each receive run the table is reloaded with the same filter and the ResultListener gets
 * onResult(null).
 */
package obviza.article.ui2;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import obviza.article.ArticleSummaries;
import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.DataTableModel;
import obviza.core.Money;
import obviza.dict.AusgabePosDao;
import obviza.dict.StockRepository;
import obviza.dict.WarehouseDao;
import obviza.dictionary.ArticlePosition;
import obviza.dictionary.Expense;
import obviza.dictionary.StockItem;
import obviza.dictionary.Warehouse;
import obviza.core.Translator.Messages;
import obviza.article.detail.ArticleLog;
import obviza.storage.ui.location.FilterTreeModel;
import obviza.storage.ui.location.SearchListenerFactory;
import obviza.storage.ui.location.TreeController;
import obviza.storage.ui.location.TreeItemNode;
import obviza.table.popup.DialogUtils;
import obviza.table.popup.TableMenus;
import obviza.ui2.ResultListener;
import obviza.ui2.TabHost;
import obviza.ui3.TextFormat;

public class ArticleReceiptDialog
extends JDialog
implements TabHost {

    /**
     * Notified through onResult(null) after every receive run, including runs where a position
     * failed.
     */
    private ResultListener listener;
    private AppState app;
    /**
     * The order whose positions are received; its id builds the table filter, and it is passed to
     * the delivery log for each received position.
     */
    private Expense source;
    private DefaultMutableTreeNode rootNode;
    /**
     * Stays false until the constructor has finished; display() reports it.
     */
    private boolean ready = false;
    private TreeController treeController;
    /**
     * Area name handed to DataTableModel when the position table is created.
     */
    public static String outputPosKey = "ausgabe_pos"; 
    public static int viewId = 1;
    private static String saveAreaName = "xxx";
    private static String iconName = "16_16/status2_16.png";
    private static String filterKey = "xxx";
    /**
     * Static texts filled from Messages by loadTexts; each new dialog overwrites them for all
     * instances.
     */
    public static String articleReceivedText;
    public static String addText;
    public static String articleText;
    /**
     * Backs the position table once setupTable has run; receiveSelected reads its rows as
     * ArticlePosition objects.
     */
    private DataTableModel positionModel;

    /**
     * Condition strings passed to positionModel.setFilter; loadOrders rebuilds the list from the
     * order id.
     */
    private List filterList = null;
    /**
     * Passed unchanged as the row limit to setFilter on every refresh.
     */
    private static int rowLimit = -1;
    private static boolean allowMultiCat = true;

    private ButtonGroup buttonGroup;
    private JButton closeButton;
    private JButton deleteButton;
    private JButton addButton;
    private JButton editButton;
    private JButton receiveButton;
    private JButton columnsButton;
    private JLabel countLabel;
    private JTable articleTable;
    private JLabel filterLabel;
    private JPanel filterPanel;
    private JScrollPane treeScroll;
    private JScrollPane tableScroll;
    private JTextField filterField;
    private JTree categoryTree;

    private void loadTexts() {
        
        articleReceivedText = Messages.get("artikel_erhalten");
        addText = Messages.get("hinzufuegen");
        articleText = Messages.get("artikel");
    }

    /**
     * Builds a modal dialog on the application frame. initComponents must run first because the
     * text, table and tree steps all set properties on its components. setupTable must come before
     * the receive-button check, which reads the row count of the loaded position table, and ready
     * is set only at the very end.
     */
    public ArticleReceiptDialog(ResultListener caller, Expense order) {
        super(AppState.getInstance().getFrame(), true);
        this.app = AppState.getInstance();
        this.listener = caller;
        this.source = order;
        initComponents();
        DialogUtils.addEscapeClose(this);
        DialogUtils.centerDialog(this);

        loadTexts();
        applyTexts();
        setupTable();
        // Replaces the placeholder tree model from initComponents with the warehouse hierarchy.
        loadArticleTree();
        columnsButton.setVisible(false);
        // An order with no unbooked positions leaves the receive button disabled from the start.
        receiveButton.setEnabled(articleTable.getRowCount() > 0);
        ready = true;
    }

    /**
     * Converts every Warehouse into a TreeItemNode of id, parent id and label, lets TreeController
     * link them into a tree, and wraps that in a FilterTreeModel that the filter field's document
     * listener narrows as the user types; then all nodes are expanded. On an AppException the
     * error is shown and the tree keeps its previous model, and if getAll failed, treeController
     * stays null, which every button handler checks for.
     */
    private void loadArticleTree() {
        List items = new ArrayList();
        try {
            Iterator itItem = WarehouseDao.getAll().iterator();
            while (itItem.hasNext()) {
                Warehouse item = (Warehouse) itItem.next();
                String text = item.getLabel();
                items.add(new TreeItemNode(
                           item.getId(), item.getParentId(), text));
            }

            treeController = new TreeController();
            treeController.setItems(items);
            FilterTreeModel treeModel = new FilterTreeModel(
                    new DefaultTreeModel(treeController.buildTree()));
            categoryTree.setModel(treeModel);
            filterField.getDocument().addDocumentListener(
                    SearchListenerFactory.createListener(categoryTree, filterField));
            treeController.attachTo(categoryTree, app);
            TreeController.expandAll(categoryTree);
        } catch (AppException e) {
            app.showException(e);
        }
    }

    /**
     * Replaces the German placeholder texts set in initComponents with translated ones, then
     * builds a separate node tree under rootNode.
     */
    private void applyTexts() {
        setTitle(app.translate("artikel_erhalten"));
        filterLabel.setText(app.translate("filterbegriff") + ":");
        addButton.setToolTipText(app.translate("hinzufuegen"));
        editButton.setToolTipText(app.translate("aendern"));
        deleteButton.setToolTipText(app.translate("loeschen"));
        closeButton.setText(app.translate("schliessen"));
        receiveButton.setText(app.translate("artikel_erhalten"));
        
        rootNode = new DefaultMutableTreeNode("The Java Series");
        addBookNodes(rootNode);
        
    }
    
    /**
     * Adds two category nodes under root, holding three and two TutorialNode leaves; each leaf
     * shows its label because TutorialNode.toString returns it.
     */
    private void addBookNodes(DefaultMutableTreeNode root) {
        DefaultMutableTreeNode category = null;
        DefaultMutableTreeNode book = null;
        
        category = new DefaultMutableTreeNode("Books for Java Programmers");
        root.add(category);
        
        //original Tutorial
        book = new DefaultMutableTreeNode(new TutorialNode(this,
            "The Java Tutorial: A Short Course on the Basics",
            "tutorial.html"));
        category.add(book);

        //Tutorial Continued
        book = new DefaultMutableTreeNode(new TutorialNode(this,
            "The Java Tutorial Continued: The Rest of the JDK",
            "tutorialcont.html"));
        category.add(book);

        //JFC Swing Tutorial
        book = new DefaultMutableTreeNode(new TutorialNode(this,
            "The Swing Tutorial: A Guide to Constructing GUIs",
            "swingtutorial.html"));
        category.add(book);
        
        category = new DefaultMutableTreeNode("Books for Java Implementers");
        root.add(category);

        //VM
        book = new DefaultMutableTreeNode(new TutorialNode(this,
            "The Java Virtual Machine Specification",
            "vm.html"));
        category.add(book);

        //Language Spec
        book = new DefaultMutableTreeNode(new TutorialNode(this,
            "The Java Language Specification",
            "jls.html"));
        category.add(book);

    }
    /**
     * Creates and lays out all widgets with placeholder content that later steps replace. Each
     * button gets a small forwarding listener that calls back into this dialog.
     */
    private void initComponents() {

        buttonGroup = new ButtonGroup();

        closeButton = new JButton();
        receiveButton = new JButton();
        tableScroll = new JScrollPane();
        articleTable = new JTable();
        columnsButton = new JButton();
        countLabel = new JLabel();
        filterPanel = new JPanel();
        treeScroll = new JScrollPane();
        categoryTree = new JTree();
        deleteButton = new JButton();
        editButton = new JButton();
        addButton = new JButton();
        filterField = new JTextField();
        filterLabel = new JLabel();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        closeButton.setText("Dialog Schlie\u00dfen");
        closeButton.addActionListener(new CloseListener(this));

        receiveButton.setIcon(new ImageIcon(getClass().getResource("/left_right_24.png"))); // NOI18N
        receiveButton.setText("Erhalten");
        receiveButton.addActionListener(new ReceiveListener2(this));

        // Placeholder four-by-four model; setupTable replaces it with positionModel.
        articleTable.setModel(new DefaultTableModel(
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
        articleTable.setRowHeight(20);
        tableScroll.setViewportView(articleTable);

        columnsButton.setText("Columns");

        countLabel.setText("[-]");

        DefaultMutableTreeNode treeNode1 = new DefaultMutableTreeNode("JTree");
        DefaultMutableTreeNode treeNode2 = new DefaultMutableTreeNode("colors");
        treeNode2.add(new DefaultMutableTreeNode("blue"));
        treeNode2.add(new DefaultMutableTreeNode("violet"));
        treeNode2.add(new DefaultMutableTreeNode("<b>red</b>"));
        treeNode2.add(new DefaultMutableTreeNode("yellow"));
        treeNode1.add(treeNode2);
        treeNode2 = new DefaultMutableTreeNode("sports");
        treeNode2.add(new DefaultMutableTreeNode("basketball"));
        treeNode2.add(new DefaultMutableTreeNode("soccer"));
        treeNode2.add(new DefaultMutableTreeNode("football"));
        treeNode2.add(new DefaultMutableTreeNode("hockey"));
        treeNode1.add(treeNode2);
        treeNode2 = new DefaultMutableTreeNode("food");
        treeNode2.add(new DefaultMutableTreeNode("hot dogs"));
        treeNode2.add(new DefaultMutableTreeNode("pizza"));
        treeNode2.add(new DefaultMutableTreeNode("ravioli"));
        treeNode2.add(new DefaultMutableTreeNode("bananas"));
        treeNode1.add(treeNode2);
        // Sample model; loadArticleTree replaces it with the warehouse tree when loading succeeds.
        categoryTree.setModel(new DefaultTreeModel(treeNode1));
        categoryTree.setRowHeight(18);
        // Registered for every property change of the tree, not only selection, so
        // onSelectionChanged also runs on changes such as the model swap in loadArticleTree.
        categoryTree.addPropertyChangeListener(new TreeSelectionListener(this));
        treeScroll.setViewportView(categoryTree);

        deleteButton.setIcon(new ImageIcon(getClass().getResource("/delete_24-24.png"))); // NOI18N
        deleteButton.addActionListener(new DeleteListener2(this));

        editButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N
        editButton.addActionListener(new EditListener2(this));

        addButton.setIcon(new ImageIcon(getClass().getResource("/add 24-24.png"))); // NOI18N
        addButton.addActionListener(new AddListener2(this));

        filterLabel.setText("Filter:");

        // Filter label and field on the left, the three 32-pixel tree buttons pushed right by a
        // stretchable gap, and the tree below taking the remaining height.
        GroupLayout filterPanelLayout = new GroupLayout(filterPanel);
        filterPanel.setLayout(filterPanelLayout);
        filterPanelLayout.setHorizontalGroup(
            filterPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(filterPanelLayout.createSequentialGroup()
                .addComponent(filterLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(filterField, GroupLayout.PREFERRED_SIZE, 113, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 189, Short.MAX_VALUE)
                .addComponent(addButton, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(editButton, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(deleteButton, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
            .addComponent(treeScroll)
        );
        filterPanelLayout.setVerticalGroup(
            filterPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, filterPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(filterPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(filterPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(deleteButton, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE)
                        .addComponent(editButton, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE)
                        .addComponent(addButton, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE))
                    .addGroup(filterPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(filterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(filterLabel)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(treeScroll, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
        );

        // Table at a fixed 441-pixel width, the receive button between table and tree panel, and a
        // bottom row of count label, columns button and close button.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(tableScroll, GroupLayout.PREFERRED_SIZE, 441, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(receiveButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(filterPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(countLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(columnsButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(closeButton)))
                .addContainerGap())
        );

        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(153, 153, 153)
                        .addComponent(receiveButton)
                        .addGap(0, 192, Short.MAX_VALUE))
                    .addComponent(filterPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(tableScroll, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(closeButton)
                    .addComponent(columnsButton)
                    .addComponent(countLabel))
                .addContainerGap())
        );

        pack();
    }

    /**
     * Only hides the dialog; because it is modal, this returns control to the code that showed it.
     */
    void hideDialog(ActionEvent evt) {
        setVisible(false);
}

    /**
     * AppException is checked, so it is caught here and shown to the user instead of leaving the
     * event handler.
     */
    final void onReceive(ActionEvent evt) {
        try {
            receiveSelected();
        } catch (AppException e) {
            app.showException(e);
        }
}

    /**
     * Enables add, edit and delete, both as buttons and in the TreeController, only when exactly
     * one tree path is selected; no selection or several paths disable all three. A TreeItemNode
     * whose parent id is -1 keeps add and edit but loses delete. Example: selecting one top-level
     * warehouse with parent id -1 leaves delete disabled, while selecting its child enables it.
     */
    void onSelectionChanged(PropertyChangeEvent evt) {
        TreePath[] cats = categoryTree.getSelectionPaths();
        if (cats != null && cats.length == 1) {
            deleteButton.setEnabled(true);
            addButton.setEnabled(true);
            editButton.setEnabled(true);
            // treeController is null when the warehouse tree could not be loaded.
            if (treeController != null) {
                treeController.enableDeleteItem();
                treeController.enableAddEditItems();
            }
            DefaultMutableTreeNode node = (DefaultMutableTreeNode)
                    cats[0].getLastPathComponent();
            if (node instanceof TreeItemNode) {
                TreeItemNode item = (TreeItemNode) node;
                if (item.getParentId() == -1) {
                    deleteButton.setEnabled(false);
                    if (treeController != null)
                        treeController.disableDeleteItem();
                }
            }
        } else {
            deleteButton.setEnabled(false);
            addButton.setEnabled(false);
            editButton.setEnabled(false);
            if (treeController != null) {
                treeController.disableDeleteItem();
                treeController.disableAddEditItems();
            }
        }

    }


    /**
     * Add, edit and delete act on the warehouse tree through TreeController and do nothing when it
     * was never created.
     */
    final void onAdd(ActionEvent evt) {
        if (treeController != null) {
            treeController.addNode();
        }
    }

    final void onEdit(ActionEvent evt) {
        if (treeController != null) {
            treeController.renameNode();
        }
    }

    final void onDelete(ActionEvent evt) {
        if (treeController != null) {
            treeController.deleteNode();
        }
    }


    /**
     * Returns true only once construction has completed.
     */
    @Override
    public boolean display() {
        return ready;
    }

    @Override
    public void handleAction(int which) {
}
    
    /**
     * Resets filterList to a single condition selecting this order's positions not yet booked. For
     * an order with id 42 the condition reads ausgabe_id=42 and gebucht is false. The table is
     * then reloaded with the static rowLimit.
     */
    private void loadOrders(DataRow filter) {

        filterList = null;

        
        String text = "ausgabe_id=" + source.getId() + " and gebucht is false";
        filterList = new ArrayList();
         
        filterList.add(text);


        refreshTable(filter, rowLimit);
    }

    /**
     * Reapplies filterList and the given row limit to positionModel and notifies the table. On an
     * AppException the error is shown and the count label is still updated from whatever rows the
     * table holds, formatted through TextFormat inside square brackets.
     */
    public void refreshTable(DataRow filter, int rowLimit) {

        try {
            positionModel.setFilter(filterList, rowLimit);
            positionModel.fireTableDataChanged();
        } catch (AppException e) {
            app.showException(e);
        }

        countLabel.setText("[" + TextFormat.formatLong(app,
            articleTable.getRowCount()) + "]");

        if (positionModel.isRowLimitReached()) {
        }
        
    }
    /**
     * Creates positionModel before loadOrders because refreshTable calls setFilter on it. The
     * model is attached to the table only afterwards, so the count that loadOrders writes reads
     * the placeholder table; that is why the count label is written again below.
     */
    private void setupTable() {

        String areaName = outputPosKey;


        // These locals shadow the button fields and stay null, so the dialog's own buttons are not
        // handed to bindToolbar.
        JButton addButton      = null;                                                             
        String addText         = app.translate("hinzufuegen");
        JButton delButton   = null;                        
        String delText      = app.translate("loeschen");
        JButton editButton     = null;                                                            
        String editText        = app.translate("aendern");
        JButton columnButton = null;          
        String columnText    = app.translate("einstellungen");

        positionModel = new DataTableModel(app, areaName, viewId, articleTable);

        loadOrders(null);
        // Attaching the model only now; updateColumnWidths then sizes the columns of the real
        // view.
        articleTable.setModel(positionModel);
        positionModel.updateColumnWidths();

        
        countLabel.setText("["
            + TextFormat.formatLong(app, articleTable.getRowCount()) + "]");

        
        TableMenus.buildPopupMenu(app, positionModel, columnButton);
        TableMenus.installColumnReorder(app, positionModel);
        TableMenus.bindToolbar(
            articleTable, TableMenus.buildPopupMenu(app, positionModel, null),
            addButton, addText, delButton, delText, editButton, editText, columnButton, columnText);
    }

    /**
     * With no table rows selected every row is a candidate; otherwise only the selected row
     * indices are. Each candidate is reloaded through AusgabePosDao so its gebucht flag is
     * current, and only positions still not booked are received. Example: selecting rows 0 and 2
     * when row 2 was booked meanwhile receives only row 0.
     */
    private void receiveSelected() throws AppException {

        // Without a loaded warehouse tree and a selected location there is nowhere to book to.
        if (treeController == null || treeController.getSelectedItem(categoryTree) == null) {
            return;
        }

        int[] rows = 
        articleTable.getSelectedRows();
        List positions = new ArrayList();

        if (rows.length == 0) {
            for (int i = 0; i < positionModel.getRowCount(); ++i) {
                Object object = positionModel.getRow(i);
                if (object != null) {
                    ArticlePosition pos = (ArticlePosition) object;
                    AusgabePosDao.load(pos);
                    if (!pos.getGebucht()) {
                        positions.add(pos);
                    }
                }
            }
        } else {
            for (int i = 0; i < rows.length; ++i) {
                int index = rows[i];
                Object object = positionModel.getRow(index);
                if (object != null) {
                    ArticlePosition pos = (ArticlePosition) object;
                    AusgabePosDao.load(pos);
                    if (!pos.getGebucht()) {
                        positions.add(pos);
                    }
                }
            }   
        }

            
        //Update die Datenbank
        try {
        // An AppException from one position stops the loop, so later positions stay unbooked; the
        // error is shown and the refresh and listener notification below still run.
        Iterator it = positions.iterator();     
        while (it.hasNext()) {
            ArticlePosition pos = (ArticlePosition) it.next();
            receiveArticle(pos);
        }
        } catch (AppException e) {
            app.showException(e);
        }
        // Reloading with the same filter drops the just-booked positions from the table.
        refreshTable(null, rowLimit);
        listener.onResult(null);
        // Receiving stays possible only while unbooked rows remain.
        receiveButton.setEnabled(articleTable.getRowCount() != 0);
            
    }

    /**
     * createEntry reads the position's gebuchtNicht amount, which is replaced by a new Money value
     * further down, so the stock entry must be created first; swapping the steps would make
     * createEntry read the new value. After the stock item is inserted, the article sums are
     * recalculated and the delivery is logged against source. Then the position is marked booked,
     * with its full price factor as the booked amount, and saved.
     */
    private void receiveArticle(ArticlePosition pos) throws AppException {

        //Add the new position to the warehouse.
        TreeItemNode item = treeController.getSelectedItem(categoryTree);

        // Reloaded again so createEntry and the later update start from freshly loaded values of
        // the position.
        AusgabePosDao.load(pos);
        StockItem newItem = createEntry(pos, item);
        ArticleSummaries.recalculateSums(pos.getArtId());
        ArticleLog.logDeliveryReceived(newItem, source);
        
        pos.setGebuchtAnz(pos.getPreisFaktor().copy());
        pos.setGebuchtNicht(new Money());
        pos.setGebucht(true);
        AusgabePosDao.update(pos);
    }

    /**
     * Builds a StockItem stamped with the current time as both created and updated date and placed
     * at the selected tree item, then copies the article fields from the position. Its quantity
     * factor is the gebuchtNicht amount, unit price and price rate are copied unscaled, and the
     * item is inserted through StockRepository before it is returned.
     */
    private StockItem createEntry(ArticlePosition pos, TreeItemNode item)
            throws AppException {
        
        StockItem newItem = new StockItem();

        Timestamp now = new Timestamp(System.currentTimeMillis());

        newItem.setCreatedDate(now);
        newItem.setUpdatedDate(now);
                
        newItem.setWarehouseId(item.getId());
        newItem.setWarehouseName(item.getName());
        newItem.setWarehouseLocation(item.getDescription());
        
        // Share of the price factor still unbooked, used to scale the four price totals below.
        // Example: gebuchtNicht 3 and price factor 4 give 0.75, so a net price of 100 becomes 75
        // on the stock item.
        double delivered = pos.getGebuchtNicht().toDouble() / pos.getPreisFaktor().toDouble();
        
        newItem.setArticleId(pos.getArtId());
        newItem.setArticleNumber(pos.getArtNr());
        newItem.setArticleName(pos.getArtBez());
        newItem.setUnit(pos.getArtEinheit());
        newItem.setUnitPrice(pos.getPreisEinzeln().copy());
        newItem.setPriceFactor(pos.getGebuchtNicht().copy());
        newItem.setPrice(Money.fromDouble(pos.getPreis().toDouble() * delivered));
        newItem.setPriceType(pos.getPreisTyp());
        newItem.setPriceTypeName(pos.getPreisTypBez());
        newItem.setPriceRate(pos.getPreisSatz().copy());
        newItem.setNetPrice(Money.fromDouble(pos.getPreisNetto().toDouble() * delivered));
        newItem.setVat(Money.fromDouble(pos.getPreisUst().toDouble() * delivered));
        newItem.setGrossPrice(Money.fromDouble(pos.getPreisBrutto().toDouble() * delivered));
        
        newItem.setCategory(pos.getArtKat());
        newItem.setSubcategory(pos.getArtSubkat());
        newItem.setBarcode(pos.getArtBarcode());
        newItem.setExtra1(pos.getArtZus1());
        newItem.setExtra2(pos.getArtZus2());
        newItem.setExtra3(pos.getArtZus3());
        
        StockRepository.insert(newItem);
        return newItem;
    }

}
