/*
 * A Swing tab that counts test_test rows per value of a configurable column for a selected period
 * and a comparison period, and shows the two counts side by side in a three-column table. The
 * owning ReportPanel2 supplies the month, year, date range and all-months mode. refresh() compares
 * month index and year with the last loaded pair and reloads only when they change, while reload()
 * forces a load. Each load sets the headers, empties the table, runs fillCounts twice into one
 * shared map, then writes one row per sorted entry. Toolbar buttons print the table or export it
 * as CSV or PDF.
 */
package obviza.b.k.report;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.table.DefaultTableModel;

import obviza.chart.CategoryTotals;
import obviza.chart.ReportPanel2;
import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Database;
import obviza.core.DateUtils;
import obviza.core.Money;
import obviza.core.SqlUtil;
import obviza.core.Translator.Messages;
import obviza.ui2.CsvExporter;
import obviza.ui2.DocumentPropertiesDialog;
import obviza.ui2.Lifecycle;
import obviza.ui2.TabPanel;
import obviza.ui3.TableStyler;

public class ReportPanel extends javax.swing.JPanel implements TabPanel, Lifecycle 
{
    /**
     * Month index and year of the last started load; -1 in both marks the cache as empty, so
     * refresh() queries again.
     */
    private int lastKeyA=-1;
    private int lastKeyB=-1;
    /**
     * title names the tab and its exports, groupColumn is placed into the SQL select and group by,
     * and headerTitle labels table column 0.
     */
    private String title, groupColumn, headerTitle;
    /**
     * Set only at the end of the constructor, after the components and the table setup exist.
     */
    private boolean initialized=false;
    private AppState app;
    private DataRow row;
    private ReportPanel2 reports;
    
    public ReportPanel(ReportPanel2 reports, DataRow row, 
            String title1, String groupColumn1, String headerTitle1)
    {
        // initComponents must run first, because setupTable styles the table it creates. No data
        // is loaded here; the first refresh() does that.
        initComponents();
        app = AppState.getInstance();
        this.reports=reports;
        this.row=row;
        this.title=title1;
        this.headerTitle=headerTitle1;
        groupColumn=groupColumn1;
        setupTable();
        afterInit();
        initialized=true;
    }
    
    @Override
    public String getTitle(){
        return title;
    }
    
    private String getHeaderTitle() {
        return headerTitle;
    }
    
    public void refresh(){
        // The load is skipped only when both keys match, so changing just the year still reloads.
        if (lastKeyA==reports.selectedMonthIndex() && lastKeyB==reports.selectedYear()) return;
        // The keys are stored before loading. If loadData() fails, they are cleared again, so the
        // next refresh() retries it.
        lastKeyA=reports.selectedMonthIndex();
        lastKeyB=reports.selectedYear();
        try {
            loadData();
        } catch (Exception x) {
            lastKeyA=-1;
            lastKeyB=-1;
            // The failure is reported and shown but not rethrown, so callers of refresh() see no
            // exception.
            app.reportTcpError("Exception in "+getClass()+": "+x);
            app.showUnknownError();
        }
    }
    
    private void setupTable(){
        // Centers the two count columns; column 0 keeps the category name.
        TableStyler.setCenterAlignedColumn(table, 1);
        TableStyler.setCenterAlignedColumn(table, 2);
    }
    
    private void afterInit(){
    }
    
    @Override
    public void handleEvent(int type){
        // Type 0 reloads only if the selection changed, type 1 always reloads, and any other type
        // is ignored.
        if (type==0){
            refresh();
        } else if (type==1){
            reload();
        }
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        toolbar = new JPanel();
        printButton = new JButton();
        csvButton = new JButton();
        pdfButton = new JButton();
        rowCountLabel = new JLabel();
        scrollPane = new JScrollPane();
        table = new JTable();

        toolbar.setBackground(new Color(204, 204, 204));

        printButton.setIcon(new ImageIcon(getClass().getResource("/print 24-24.png"))); // NOI18N
        printButton.setToolTipText("Tabelle ausdrucken");
        printButton.setFocusPainted(false);
        printButton.setMaximumSize(new Dimension(57, 33));
        printButton.setMinimumSize(new Dimension(57, 33));
        printButton.setPreferredSize(new Dimension(57, 33));
        printButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                printReport(evt);
            }
        });

        csvButton.setIcon(new ImageIcon(getClass().getResource("/export_24.png"))); // NOI18N
        csvButton.setToolTipText("Tabelle in CSV-Format exportieren");
        csvButton.setFocusPainted(false);
        csvButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                exportCsv(evt);
            }
        });

        pdfButton.setIcon(new ImageIcon(getClass().getResource("/pdf_24.png"))); // NOI18N
        pdfButton.setToolTipText("Speichern in PDF-Format");
        pdfButton.setFocusPainted(false);
        pdfButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                exportPdf(evt);
            }
        });

        rowCountLabel.setText("[0]");

        // The four empty rows and the column names are placeholders: on the first load,
        // clearRows() removes the rows and updateHeaders() replaces the headers.
        table.setModel(new DefaultTableModel(
                new Object[][]{
                    {null, null, null},
                    {null, null, null},
                    {null, null, null},
                    {null, null, null}
                },
                new String[]{
                    "Kategorie", "Monat1", "Monat2"
                }) {
                    // All false, so no cell can be edited.
                    boolean[] editableColumns = new boolean[]{
                        false, false, false
                    };

                    @Override
                    public boolean isCellEditable(int row, int column) {
                        return editableColumns[column];
                    }
                });
        table.setRowHeight(20);
        // A fixed column order keeps view positions equal to model columns, which updateHeaders
        // relies on when it addresses columns 0 to 2 by index.
        table.getTableHeader().setReorderingAllowed(false);
        scrollPane.setViewportView(table);

        GroupLayout toolbarLayout = new GroupLayout(toolbar);
        toolbar.setLayout(toolbarLayout);
        toolbarLayout.setHorizontalGroup(
                toolbarLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(toolbarLayout.createSequentialGroup().addContainerGap().addGroup(toolbarLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(scrollPane, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 379, Short.MAX_VALUE).addGroup(GroupLayout.Alignment.TRAILING, toolbarLayout.createSequentialGroup().addComponent(printButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE).addGap(7, 7, 7).addComponent(csvButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE).addGap(7, 7, 7).addComponent(pdfButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(rowCountLabel))).addContainerGap())
        );
        toolbarLayout.setVerticalGroup(
                toolbarLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING, toolbarLayout.createSequentialGroup().addContainerGap().addGroup(toolbarLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(printButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE).addComponent(csvButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE).addComponent(pdfButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE).addComponent(rowCountLabel)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE).addContainerGap())
        );

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(toolbar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(toolbar, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }

    /**
     * Print and PDF both open a DocumentPropertiesDialog on the table and title; only the final
     * call differs.
     */
    private void printReport(ActionEvent evt) {
        new DocumentPropertiesDialog(
                app, table, getTitle(), this).showPrint();
    }

    private void exportCsv(ActionEvent evt) {
        // Appends today's formatted date to the export title. An AppException from the export is
        // shown to the user instead of propagating.
        String title1 = getTitle() + " " + DateUtils.todayFormatted(app);
        try {
            CsvExporter.export(app, table, title1);
        } catch (AppException x) {
            app.showException(x);
        }
    }

    final void exportPdf(ActionEvent evt) {
        new DocumentPropertiesDialog(
                app, table, getTitle(), this).showPdf();
    }

    @Override
    public JPanel getContent(){
        return this;
    }
    
    /**
     * Constant false, as is isNew(); the table is read-only, so the panel holds nothing to save.
     */
    @Override
    public boolean isSaved(){
        return false;
    }   
    
    @Override
    public boolean isNew(){
        return false;
    }
    
    @Override
    public String getConfirmTitle(){
        return app.translate("bestaetigung");
    }
    
    @Override
    public String getConfirmMessage(){
        return Messages.get("moechten_sie_die_auswertung_schliessen");
    }   
    
    @Override
    public boolean isInitialized(){
        return initialized;
    }
    
    @Override
    public void removeEntry(int index) {
        // Tab removal is delegated to the owning ReportPanel2.
        reports.removeTab(index);
    }
    
    @Override
    public DataRow getRow() {
        return row;
    }
    
    public void reload(){
        // Clearing the cached keys makes the check in refresh() fail, so the data is queried again
        // even when the selection is unchanged.
        lastKeyA=-1;
        lastKeyB=-1;
        refresh();
    }

    @Override
    public void showBusy() {
    }

    @Override
    public void hideBusy() {
    }
    
    /**
     * Column 0 gets headerTitle, and columns 1 and 2 name the current and comparison periods. In
     * all-months mode a selected year Y gives labels for year Y and year Y-1. Otherwise column 1
     * names the month of startDate() and column 2 the month before it.
     */
    public void updateHeaders(){
        table.getColumnModel().getColumn(0).setHeaderValue(getHeaderTitle());
        if (reports.isAllMonths()){
            int year=reports.selectedYear();
            String s1 = Messages.get("jahr")+" "+year;
            String s2 = Messages.get("jahr")+" "+(year-1);
            table.getColumnModel().getColumn(1).setHeaderValue(s1);
            table.getColumnModel().getColumn(2).setHeaderValue(s2);
        } else {
            Date start=reports.startDate();
            String ss1 = DateUtils.monthYearName(app, start);
            Date start2=DateUtils.shiftDate(start, Calendar.MONTH, -1);
            String ss2 = DateUtils.monthYearName(app, start2);
            table.getColumnModel().getColumn(1).setHeaderValue(ss1);
            table.getColumnModel().getColumn(2).setHeaderValue(ss2);
        }
        //force repaint:
        table.getTableHeader().repaint();
    }
    
    private void loadData() throws SQLException, AppException {
        // Headers are set before the queries, so they already match the new selection even if a
        // query then fails.
        updateHeaders();
        // If a query fails after this point the table stays empty, because rows are added only
        // after both queries succeed.
        clearRows();
        // One map collects both periods, so a value found in either period yields a single row
        // holding both counts.
        Map<String, CategoryTotals> map = new HashMap<>();
        Date start = reports.startDate();
        Date end = reports.endDate();
        fillCounts(map, start, end,0);//Category Total 1
        // By default the comparison period is start shifted back one month, up to the end of
        // that month. In all-months mode both ends shift back one year instead, matching the Y
        // and Y-1 headers.
        Date start2=DateUtils.shiftDate(start, Calendar.MONTH, -1);
        Date end2=DateUtils.endOfMonth(start2);
        if (reports.isAllMonths()){
            start2=DateUtils.shiftDate(start, Calendar.YEAR, -1);
            end2=DateUtils.shiftDate(end, Calendar.YEAR, -1);
        }
        fillCounts(map, start2, end2,1);//Category Total 2
        List<CategoryTotals> sortedList = CategoryTotals.sortedValues(map);
        DefaultTableModel model = getModel();
        for (CategoryTotals data : sortedList) {
            // A null column value is shown like an empty one. Names over 35 characters are cut to
            // 32 plus three dots, so a 40-character name becomes 35 characters.
            String name = data.getName() == null ? "" : data.getName();
            if (name.length() > 35) {
                name = name.substring(0, 32) + "...";
            }
            // Empty names, including former nulls, get the translated rest label; this check
            // follows truncation, so that label is never cut.
            if (name.isEmpty()) {
                name = app.translate("rest");
            }
            // Cells are padded with spaces, and the counts come from the units part of each Money
            // amount.
            model.addRow(new String[]{" " + name, " " + data.getAmount().getUnits() + " ", " " + data.getSecondAmount().getUnits() + " "});
        }
        // Shows the number of rows just added, e.g. [7] for seven distinct values.
        rowCountLabel.setText("[" + table.getRowCount() + "]");
    }
    
    public void clearRows(){
        DefaultTableModel model = (DefaultTableModel) table.getModel();
        for (int i = model.getRowCount() - 1; i >= 0; i--) {
            model.removeRow(i);
        }
    }
    
    public DefaultTableModel getModel(){
        // The cast holds because initComponents installs a DefaultTableModel subclass.
        return (DefaultTableModel)table.getModel();
    }
    
    /**
     * Counts test_test rows whose createdt date lies in [start, end], both ends inclusive, per
     * groupColumn value. setNr 0 adds to the first amount, any other value to the second.
     */
    private void fillCounts(Map<String, CategoryTotals> map, Date start, Date end, int setNr) throws SQLException, AppException {
        // groupColumn and the table prefix are joined into the SQL text as they are; only the two
        // dates go through SqlUtil, and the same date function wraps createdt on both bounds.
        String sql = "select "+groupColumn+",count(*) as ct from "
                    + app.getTablePrefix() + "test_test" +
                    " where " + SqlUtil.getDateFunction() + "(createdt)>=" + SqlUtil.buildDateToSql(start)
                    + " and " + SqlUtil.getDateFunction() + "(createdt)<=" + SqlUtil.buildDateToSql(end)
                    + " group by "+groupColumn;
        ResultSet rs = Database.query(sql);
        try {
        while (rs.next()) {
            String name = rs.getString(1);
            // Column 2 is count(*); rs.wasNull() checks that value, and a null leaves the empty
            // Money in place.
            float amount = rs.getFloat(2);
            Money amount2 = new Money();
            if (!rs.wasNull()) {
                amount2 = obviza.core.Money.fromFloat(amount);
            }
            // Forces a positive sign on every amount before it is added.
            amount2.setSign(1);
            // name is null for rows with no value in groupColumn; HashMap accepts null as a key,
            // so all such rows share one entry.
            CategoryTotals catData = map.get(name);
            // A value first seen in the comparison query gets a new entry with only its second
            // amount added, and a later first-period row for the same value adds to that entry.
            if (catData == null) {
                catData = new CategoryTotals(name);
                if (setNr==0){
                    catData.addAmount(amount2);
                } else {
                    catData.addSecondAmount(amount2);
                }
                map.put(name, catData);
            } else {
                if (setNr==0){
                    catData.addAmount(amount2);
                } else {
                    catData.addSecondAmount(amount2);
                }
            }
        }
        } finally {
            // Closes the statement that produced rs, also when reading a row fails.
            rs.getStatement().close();
        }
    }
    
    // Variables declaration - do not modify
    private JButton csvButton;
    private JButton pdfButton;
    private JButton printButton;
    private JLabel rowCountLabel;
    private JScrollPane scrollPane;
    /**
     * Column 0 holds the category name, column 1 the count for the selected period and column 2
     * the count for the comparison period.
     */
    private JTable table;
    private JPanel toolbar;
    // End of variables declaration
}
