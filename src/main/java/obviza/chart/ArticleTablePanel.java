/*
 * Fills a two-column table with summed calc_ek_brutto from the article table, one row per distinct
 * value of the groupColumn given by the caller, optionally only for active articles. When the
 * ReportPanel2 month or year differs from the cached pair, refresh runs loadRows. loadRows sets
 * the headers, empties the model, fills a map of CategoryTotals through aggregateValues, then adds
 * the sorted entries as rows and updates the row counter. The active-only box is bound with event
 * type 1, which handleEvent maps to reloadAll, so a toggle bypasses the cache. The print button
 * reaches the private onPrint through PrintListener3 and dispatchPrint.
 */
package obviza.chart;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.table.DefaultTableModel;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Database;
import obviza.core.DateUtils;
import obviza.core.Money;
import obviza.core.Translator.Messages;
import obviza.ui2.CsvExporter;
import obviza.ui2.DocumentPropertiesDialog;
import obviza.ui2.FilterBinder;
import obviza.ui2.Lifecycle;
import obviza.ui2.TabPanel;
import obviza.ui3.TableStyler;

public class ArticleTablePanel extends JPanel implements TabPanel, Lifecycle {
    private AppState appContext;
    private DataRow mainWindow;
    private ReportPanel2 selection;
    private String title;
    /**
     * Concatenated directly into the select list and group by clause in aggregateValues, so it
     * must name a column of the prefixed artikel table.
     */
    private String groupColumn;
    /**
     * Header text for column 0, applied by updateHeaders on every load.
     */
    private String headerTitle;
    /**
     * -1 marks that no period is cached; any other pair is the month index and year of the last
     * successful load.
     */
    private int lastMonth = -1;
    private int lastYear = -1;
    private boolean initialized = false;

    public ArticleTablePanel(ReportPanel2 selection, DataRow mainWindow, String title, String groupColumn, String headerTitle) {
        // Components must exist before initModels styles the table and bindListeners attaches to
        // the checkbox.
        initComponents();
        appContext = AppState.getInstance();
        this.selection = selection;
        this.mainWindow = mainWindow;
        this.title = title;
        this.headerTitle = headerTitle;
        this.groupColumn = groupColumn;

        initModels();
        bindListeners();
        initialized = true;
    }

    @Override
    public String getTitle() {
        return title;
    }

    private String getHeaderTitle() {
        return headerTitle;
    }

    public void refresh() {
        // The aggregate query itself takes no date, so this month/year check only decides when the
        // same query is run again.
        if (lastMonth == selection.selectedMonthIndex() && lastYear == selection.selectedYear()) {
            return;
        }

        lastMonth = selection.selectedMonthIndex();
        lastYear = selection.selectedYear();
        try {
            loadRows();
        } catch (Exception ex) {
            // Resetting to -1 makes the next refresh retry. The exception is reported and shown,
            // never rethrown.
            lastMonth = -1;
            lastYear = -1;
            appContext.reportTcpError("Exception in " + getClass() + ": " + ex);
            appContext.showUnknownError();
        }
    }

    private void initModels() {
        activeOnlyBox.setText(Messages.text("nur_aktive_artikel"));
        // Column 1 holds the formatted amount.
        TableStyler.setCenterAlignedColumn(table, 1);
    }

    private void bindListeners() {
        // Event type 1 maps to reloadAll in handleEvent, so toggling the box reloads even when the
        // month and year are unchanged.
        FilterBinder.bind(this, activeOnlyBox, 1);
    }

    @Override
    public void handleEvent(int type) {
        if (type == 0) {
            refresh();
        } else if (type == 1) {
            reloadAll();
        }
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        controlsPanel = new JPanel();
        printButton = new JButton();
        csvButton = new JButton();
        pdfButton = new JButton();
        rowCountLabel = new JLabel();
        tableScroll = new JScrollPane();
        table = new JTable();
        checkboxPanel = new JPanel();
        activeOnlyBox = new JCheckBox();

        controlsPanel.setBackground(new Color(204, 204, 204));

        printButton.setIcon(new ImageIcon(getClass().getResource("/print 24-24.png"))); // NOI18N
        printButton.setToolTipText("Tabelle ausdrucken");
        printButton.setFocusPainted(false);
        printButton.setMaximumSize(new Dimension(57, 33));
        printButton.setMinimumSize(new Dimension(57, 33));
        printButton.setPreferredSize(new Dimension(57, 33));
        // Each button gets its own listener object that holds this panel; PrintListener3 reaches
        // the private onPrint through dispatchPrint.
        printButton.addActionListener(new PrintListener3(this));

        csvButton.setIcon(new ImageIcon(getClass().getResource("/export_24.png"))); // NOI18N
        csvButton.setToolTipText("Tabelle in CSV-Format exportieren");
        csvButton.setFocusPainted(false);
        csvButton.addActionListener(new DelegatingActionListener(this));

        pdfButton.setIcon(new ImageIcon(getClass().getResource("/pdf_24.png"))); // NOI18N
        pdfButton.setToolTipText("Speichern in PDF-Format");
        pdfButton.setFocusPainted(false);
        pdfButton.addActionListener(new ActionDispatcher(this));

        rowCountLabel.setText("[0]");

        // The four empty rows are designer placeholders that clearRows removes on the first load.
        // getTableModel and clearRows cast this model to DefaultTableModel.
        table.setModel(new ColumnEditableTableModel(this, new Object[][]{
            {null, null},
            {null, null},
            {null, null},
            {null, null}
        }, new String[]{
            "Kategorie", "Monat1"
        }));
        table.setRowHeight(20);
        table.getTableHeader().setReorderingAllowed(false);
        tableScroll.setViewportView(table);

        GroupLayout controlsPanelLayout = new GroupLayout(controlsPanel);
        controlsPanel.setLayout(controlsPanelLayout);
        controlsPanelLayout.setHorizontalGroup(
                controlsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(controlsPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(controlsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(tableScroll, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 379, Short.MAX_VALUE)
                                        .addGroup(GroupLayout.Alignment.TRAILING, controlsPanelLayout.createSequentialGroup()
                                                .addComponent(printButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                                                .addGap(7, 7, 7)
                                                .addComponent(csvButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                                                .addGap(7, 7, 7)
                                                .addComponent(pdfButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(rowCountLabel)))
                                .addContainerGap())
        );
        controlsPanelLayout.setVerticalGroup(
                controlsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING, controlsPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(controlsPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                        .addComponent(printButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(csvButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(pdfButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(rowCountLabel))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(tableScroll, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                                .addContainerGap())
        );

        activeOnlyBox.setText("Nur aktive Artikel");

        GroupLayout checkboxPanelLayout = new GroupLayout(checkboxPanel);
        checkboxPanel.setLayout(checkboxPanelLayout);
        checkboxPanelLayout.setHorizontalGroup(
                checkboxPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(checkboxPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(activeOnlyBox)
                                .addContainerGap(243, Short.MAX_VALUE))
        );
        checkboxPanelLayout.setVerticalGroup(
                checkboxPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(checkboxPanelLayout.createSequentialGroup()
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(activeOnlyBox))
        );

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(controlsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(checkboxPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addComponent(checkboxPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(controlsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents
    private void onPrint(ActionEvent evt) {
        new DocumentPropertiesDialog(appContext, table, getTitle(), this).showPrint();
    }

    private void onExportCsv(ActionEvent evt) {
        // The export title is the tab title followed by today's date, formatted for appContext.
        String title = getTitle() + " " + DateUtils.todayFormatted(appContext);
        try {
            CsvExporter.export(appContext, table, title);
        } catch (AppException ex) {
            appContext.showException(ex);
        }
    }

    /**
     * Unlike onPrint and onExportCsv, this handler is not private, so code in the package can call
     * it without a static dispatcher.
     */
    final void onExportPdf(ActionEvent evt) {
        new DocumentPropertiesDialog(appContext, table, getTitle(), this).showPdf();
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JCheckBox activeOnlyBox;
    private JPanel checkboxPanel;
    private JButton csvButton;
    private JPanel controlsPanel;
    private JButton pdfButton;
    private JButton printButton;
    private JLabel rowCountLabel;
    private JTable table;
    private JScrollPane tableScroll;
    // End of variables declaration//GEN-END:variables

    @Override
    public JPanel getContent() {
        return this;
    }

    @Override
    public boolean isSaved() {
        return false;
    }

    @Override
    public boolean isNew() {
        return false;
    }

    @Override
    public String getConfirmTitle() {
        return appContext.translate("bestaetigung");
    }

    @Override
    public String getConfirmMessage() {
        return Messages.text("moechten_sie_die_auswertung_schliessen");
    }

    @Override
    public boolean isInitialized() {
        return initialized;
    }

    @Override
    public void removeEntry(int index) {
        selection.removeTab(index);
    }

    @Override
    public DataRow getRow() {
        return mainWindow;
    }

    public void reloadAll() {
        lastMonth = -1;
        lastYear = -1;
        refresh();
    }

    @Override
    public void showBusy() {
    }

    @Override
    public void hideBusy() {
    }

    public void updateHeaders() {
        // Column 0 takes the header given to the constructor and column 1 the translated
        // "ek_brutto" label.
        table.getColumnModel().getColumn(0).setHeaderValue(getHeaderTitle());
        table.getColumnModel().getColumn(1).setHeaderValue(Messages.text("ek_brutto"));
        table.getTableHeader().repaint();
    }

    private void loadRows() throws SQLException, AppException {
        // Headers are set before the rows are cleared, and a fresh map is built on each load, so
        // totals from an earlier load never carry over.
        updateHeaders();
        Map categoryMap = new HashMap<>();
        clearRows();

        // Both dates are null and the flag is 0, so every row goes into the primary amount of its
        // group.
        aggregateValues(categoryMap, null, null, 0);

        if (selection.isAllMonths()) {
        }

        // sortedValues decides the row order, and each entry becomes exactly one table row.
        List listData = CategoryTotals.sortedValues(categoryMap);
        DefaultTableModel model = getTableModel();
        Iterator iter = listData.iterator();
        while (iter.hasNext()) {
            Object[] rowData = null;
            CategoryTotals group = (CategoryTotals) iter.next();
            String beschriftung = group.getName();
            // Names longer than 35 characters are cut to 32 plus "...", so the cell never exceeds
            // 35 characters; a 40-character name shows its first 32 characters and the dots.
            if (beschriftung.length() > 35) {
                beschriftung = beschriftung.substring(0, 32) + "...";
            }

            // An empty name, which aggregateValues also uses for NULL groups, is shown under the
            // translated "rest" label. Truncation never touches it because its length is 0.
            if (beschriftung.isEmpty()) {
                beschriftung = appContext.translate("rest");
            }

            // Both cells get a leading space, and the amount also gets a trailing one.
            rowData = new Object[]{
                    " " + beschriftung,
                    " " + Money.formatDefault(group.getAmount()) + " "
            };

            model.addRow(rowData);
        }

        // Shows the number of rows actually added, for example [5] for five groups.
        rowCountLabel.setText("[" + table.getRowCount() + "]");
    }

    public void clearRows() {
        DefaultTableModel model = (DefaultTableModel) table.getModel();
        int rows = model.getRowCount();
        // Removes rows from the last one down, so the indices still to be removed stay valid as
        // rows disappear.
        for (int i = rows - 1; i >= 0; i--) {
            model.removeRow(i);
        }
    }

    public DefaultTableModel getTableModel() {
        // Relies on the model set in initComponents; any model that is not a DefaultTableModel
        // would make this cast throw ClassCastException.
        return (DefaultTableModel) table.getModel();
    }

    /**
     * Runs one grouped sum over the article table and merges each result row into categoryMap,
     * keyed by the group value. A value of 0 adds to the group's amount; any other value adds to
     * its second amount.
     */
    private void aggregateValues(Map categoryMap, Date monatAb, Date monatBis, int value)
            throws SQLException, AppException {
        String sql;
        if (activeOnlyBox.isSelected()) {
            sql = "select " + groupColumn + ",sum(calc_ek_brutto) as calc_ek_brutto from "
                    + appContext.getTablePrefix() + "artikel"
                    + " where aktiv is true"
                    + " group by " + groupColumn;
        } else {
            sql = "select " + groupColumn + ",sum(calc_ek_brutto) as calc_ek_brutto from "
                    + appContext.getTablePrefix() + "artikel"
                    + " group by " + groupColumn;
        }
        ResultSet rs = Database.query(sql);
        try {
        while (rs.next()) {
            String kategorieName = rs.getString(1);
            // A NULL group value is counted with the empty one, under the "rest" label.
            if (kategorieName == null) {
                kategorieName = "";
            }
            // The sum is read as a float. A NULL sum, as SQL returns when every calc_ek_brutto in
            // the group is NULL, leaves sumB as the new Money() it starts as.
            float sverwendet = rs.getFloat(2);
            Money sumB = new Money();
            if (!rs.wasNull()) {
                sumB = Money.fromFloat(sverwendet);
            }
            sumB.setSign(1);
            // Because NULL is mapped to "", a NULL group and a real empty-string group arrive as
            // two SQL rows but share one map key. The second row finds the existing CategoryTotals
            // and is added to it, giving a single "rest" row.
            CategoryTotals group = (CategoryTotals) categoryMap.get(kategorieName);
            if (group == null) {
                group = new CategoryTotals(kategorieName);
                if (value == 0) {
                    group.addAmount(sumB);
                } else {
                    group.addSecondAmount(sumB);
                }
                categoryMap.put(kategorieName, group);
            } else {
                if (value == 0) {
                    group.addAmount(sumB);
                } else {
                    group.addSecondAmount(sumB);
                }
            }
        }
        } finally {
            // Closed in finally so the statement is released even if mapping a row throws.
            rs.getStatement().close();
        }
    }

    // entry points for the button listeners, which live in their own classes
    static void dispatchPrint(ArticleTablePanel panel, ActionEvent evt) {
        panel.onPrint(evt);
    }

    /**
     * Forwards to the CSV handler of the given panel, as dispatchPrint does for printing.
     */
    static void dispatchExportCsv(ArticleTablePanel panel, ActionEvent evt) {
        panel.onExportCsv(evt);
    }
}
