/*
 * Shows a table that compares sums of sum_ges_b per category for the selected period and the
 * period before it. It has print, CSV and PDF buttons and a checkbox that keeps only rows with
 * rstatus=2. The selection comes from a shared ReportPanel2. handleEvent sends type 0 to
 * refreshIfChanged, which reloads only when the month or year changed, and type 1 to forceReload.
 * loadData sets the headers and empties the table. It then runs fillTotals twice into one map
 * keyed by category, sorts the map's values and adds one row per category.
 */
package obviza.chart;

import java.awt.event.ActionEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.table.DefaultTableModel;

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
import obviza.ui2.FilterBinder;
import obviza.ui2.Lifecycle;
import obviza.ui2.TabPanel;
import obviza.ui3.TableStyler;

public class SalesReportPanel extends JPanel implements TabPanel, Lifecycle {

    /**
     * Column name placed as it stands into both the select and the group by clauses of fillTotals.
     * Its values become the category keys.
     */
    private String groupColumn="";
    /**
     * Header text for column 0, applied by updateHeaders on every load.
     */
    private String headerText="";
    private String title="";
    /**
     * Month index and year of the last load attempt. -1 marks no valid load, so the next
     * refreshIfChanged reloads whenever the selection reports any other value.
     */
    private int cachedMonth=-1;
    private int cachedYear=-1;
    /**
     * Set only as the last step of the constructor, and reported through isInitialized.
     */
    private boolean initialized=false;
    private AppState app;
    private DataRow module;
    /**
     * Source of the selected month, year and date range. It also receives removeTab when the tab
     * closes.
     */
    private ReportPanel2 period;

    /**
     * initComponents must run first, because makeTranslation and bindEvents use the table and
     * checkbox it creates. No data is loaded here; the first load waits for handleEvent or
     * forceReload.
     */
    public SalesReportPanel(final ReportPanel2 period,DataRow module,String title,String groupColumn,String headerText) {
        initComponents();
	this.app=AppState.getInstance();
        this.period=period;
        this.module=module;
        this.title=title;
        this.headerText=headerText;
        this.groupColumn=groupColumn;
        makeTranslation();
        bindEvents();
        this.initialized=true;
    }

    @Override
    public String getTitle() {
        return title;
    }

    private String getHeaderText() {
        return headerText;
    }

    /**
     * Reloads only when the selected month index or year differs from the cached pair. The cache
     * is updated before loading and cleared again when the load fails, so the next call retries
     * it.
     */
    public void refreshIfChanged() {
        // Skip reloading while the selected period is unchanged
        if(cachedMonth==period.selectedMonthIndex() && cachedYear==period.selectedYear()) {
            return;
        }
	cachedMonth=period.selectedMonthIndex();
	cachedYear=period.selectedYear();
        try {
            loadData();
        } catch(Exception e) {
            cachedMonth=-1;
            cachedYear=-1;
            // The failure is passed to reportTcpError and a generic error dialog is shown. The
            // exception is not rethrown, so callers such as handleEvent return normally.
            app.reportTcpError("Exception in "+this.getClass()+": "+e);
            app.showUnknownError();
        }
    }

    /**
     * Replaces the checkbox's design-time text with the translated one and centres the two amount
     * columns, 1 and 2.
     */
    private void makeTranslation() {
        paidOnlyCheckBox.setText(Messages.get("nur_bezahlte_rechnungen"));
        TableStyler.setCenterAlignedColumn(table, 1);
        TableStyler.setCenterAlignedColumn(table, 2);
    }

    private void bindEvents() {
        // The code 1 given here is the same type that handleEvent maps to forceReload.
        FilterBinder.bind(this, paidOnlyCheckBox, 1);
    }

    @Override
    public void handleEvent(int type) {
        if(type==0) {
            refreshIfChanged();
        } else if(type==1) {
            forceReload();
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        tablePanel = new javax.swing.JPanel();
        printButton = new javax.swing.JButton();
        csvButton = new javax.swing.JButton();
        pdfButton = new javax.swing.JButton();
        rowCountLabel = new javax.swing.JLabel();
        scrollPane = new javax.swing.JScrollPane();
        table = new javax.swing.JTable();
        optionsPanel = new javax.swing.JPanel();
        paidOnlyCheckBox = new javax.swing.JCheckBox();

        tablePanel.setBackground(new java.awt.Color(204, 204, 204));

        printButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/print 24-24.png")));
        printButton.setToolTipText("Tabelle ausdrucken");
        printButton.setFocusPainted(false);
        printButton.setMaximumSize(new java.awt.Dimension(57, 33));
        printButton.setMinimumSize(new java.awt.Dimension(57, 33));
        printButton.setPreferredSize(new java.awt.Dimension(57, 33));
        // Each button handler is a small listener class that calls back into one of this panel's
        // package-private methods.
        printButton.addActionListener(new PrintActionListener4(this));

        csvButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/export_24.png")));
        csvButton.setToolTipText("Tabelle in CSV-Format exportieren");
        csvButton.setFocusPainted(false);
        csvButton.addActionListener(new ExportCsvActionListener(this));

        pdfButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/pdf_24.png")));
        pdfButton.setToolTipText("Speichern in PDF-Format");
        pdfButton.setFocusPainted(false);
        pdfButton.addActionListener(new ExportPdfActionListener(this));

        rowCountLabel.setText("[0]");

        // Starts with four empty rows and placeholder headers. loadData removes the rows and
        // updateHeaders replaces all three headers.
        table.setModel(new ReportTableModel3(this, new Object[][] {
            { null, null, null },
            { null, null, null },
            { null, null, null },
            { null, null, null }
        }, new String[] {
            "Kategorie", "Monat1", "Monat2"
        }));
        table.setRowHeight(20);
        // With reordering off, the view indexes used by getColumnModel().getColumn in
        // updateHeaders and makeTranslation keep matching the model columns.
        table.getTableHeader().setReorderingAllowed(false);
        scrollPane.setViewportView(table);

        javax.swing.GroupLayout tablePanelLayout = new javax.swing.GroupLayout(tablePanel);
        tablePanel.setLayout(tablePanelLayout);
        // Print, CSV and PDF buttons sit in a row above the scroll pane. A stretching gap pushes
        // the row-count label to the right edge.
        tablePanelLayout.setHorizontalGroup(
            tablePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tablePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tablePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(scrollPane, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 379, Short.MAX_VALUE)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, tablePanelLayout.createSequentialGroup()
                        .addComponent(printButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(7, 7, 7)
                        .addComponent(csvButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(7, 7, 7)
                        .addComponent(pdfButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(rowCountLabel)))
                .addContainerGap())
        );
        tablePanelLayout.setVerticalGroup(
            tablePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, tablePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tablePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(printButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(csvButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(pdfButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(rowCountLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Design-time text that makeTranslation overwrites.
        paidOnlyCheckBox.setText("Nur bezahlte Rechnungen");

        javax.swing.GroupLayout optionsPanelLayout = new javax.swing.GroupLayout(optionsPanel);
        optionsPanel.setLayout(optionsPanelLayout);
        optionsPanelLayout.setHorizontalGroup(
            optionsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(optionsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(paidOnlyCheckBox)
                .addContainerGap(185, Short.MAX_VALUE))
        );
        optionsPanelLayout.setVerticalGroup(
            optionsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(optionsPanelLayout.createSequentialGroup()
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(paidOnlyCheckBox))
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(tablePanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(optionsPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // The options panel stays at its preferred height at the top, and the table panel takes
        // the rest of the height.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(optionsPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(tablePanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }

    void printTable(ActionEvent evt) {
        // The dialog receives the table as shown, so it prints the rows and headers from the
        // latest load.
        new DocumentPropertiesDialog(app, table, getTitle(), this).showPrint();
    }

    void exportCsv(ActionEvent evt) {
        // The file name is the tab title, a space, then today's date as formatted by
        // DateUtils.todayFormatted.
        String filename = getTitle() + " " + DateUtils.todayFormatted(app);
        try {
            CsvExporter.export(app, table, filename);
        } catch(AppException e) {
            // Export failures are shown to the user here and never reach the button listener.
            app.showException(e);
        }
    }

    final void exportPdf(ActionEvent evt) {
        new DocumentPropertiesDialog(app, table, getTitle(), this).showPdf();
    }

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
        return app.translate("bestaetigung");
    }
    @Override
    public String getConfirmMessage() {
        return Messages.get("moechten_sie_die_auswertung_schliessen");
    }
    @Override
    public boolean isInitialized() {
        return this.initialized;
    }
    /**
     * TabCloseButton calls this with the tab index just before it removes the tab from the pane.
     */
    @Override
    public void removeEntry(int index) {
        this.period.removeTab(index);
    }
    @Override
    public DataRow getRow() {
        // Returns the module row given to the constructor.
        return this.module;
    }

    /**
     * Resetting both cached values makes the following refreshIfChanged see a change and reload
     * the current selection.
     */
    public void forceReload() {
        cachedMonth=-1;
        cachedYear=-1;
        refreshIfChanged();
    }

    @Override
    public void showBusy() {}
    @Override
    public void hideBusy() {}

    public void updateHeaders() {
            // Column 0 always takes headerText. Columns 1 and 2 name the current and comparison
            // periods, chosen the same way loadData chooses them.
            table.getColumnModel().getColumn(0).setHeaderValue(getHeaderText());
            if(this.period.isAllMonths()) {
                // Current year
                int intYear=this.period.selectedYear();
                String str1=Messages.get("jahr")+" "+intYear;
                // Prior year
                String str2=Messages.get("jahr")+" "+(intYear-1);
                table.getColumnModel().getColumn(1).setHeaderValue(str1);
                table.getColumnModel().getColumn(2).setHeaderValue(str2);
            } else {
                // Current period and the month before it
                Date current=this.period.startDate();
                String header1=DateUtils.monthYearName(app, current);
                // One month before startDate, matching priorStart in loadData's monthly mode.
                Date prior=DateUtils.shiftDate(current,Calendar.MONTH,-1);
                String header2=DateUtils.monthYearName(app, prior);
                table.getColumnModel().getColumn(1).setHeaderValue(header1);
                table.getColumnModel().getColumn(2).setHeaderValue(header2);
            }
            // The header is repainted so the new header values show at once.
            table.getTableHeader().repaint();
    }

    private void loadData() throws SQLException,AppException {
        // Headers and table are reset before any query runs, so a failing query leaves the new
        // headers over an empty table.
        updateHeaders();
        clearTable();
        // One map gathers both periods, keyed by category string. A category found in only one
        // period still gets a row, with its other column left at the initial Money value.
        HashMap categories=new HashMap();
        Date d1,d2,priorStart,priorEnd;

        // 1 Current period
        d1=this.period.startDate();
        d2=period.endDate();
        fillTotals(categories,d1,d2,0);

        // 2 Prior period: previous month, or previous year when all months are selected
        priorStart=DateUtils.shiftDate(d1, Calendar.MONTH, -1);
        // In monthly mode the prior range runs from one month before startDate to the end of that
        // month. For example, a start on the 1st covers the whole previous month.
        priorEnd=DateUtils.endOfMonth(priorStart);
        // In all-months mode both bounds move back one year, replacing the monthly range computed
        // just above.
        if(this.period.isAllMonths()) {
            priorStart=DateUtils.shiftDate(d1, Calendar.YEAR, -1);
            priorEnd=DateUtils.shiftDate(d2, Calendar.YEAR, -1);
        }
        fillTotals(categories,priorStart,priorEnd,1);

        // Ordered by amount plus secondAmount, largest first. Ties keep the HashMap's iteration
        // order.
        List sortedValues=CategoryTotals.sortedValues(categories);

        CategoryTotals values;
        String categoryName="";

        DefaultTableModel model=getTableModel();

        for (Iterator it=sortedValues.iterator(); it.hasNext();) {
            values=(CategoryTotals)it.next();
            categoryName=values.getName();
            // Names longer than 35 characters are cut to their first 32 characters plus "...",
            // which makes 35. For example, a 40-character name keeps its first 32 characters.
            if(categoryName.length()>35) {
                categoryName=categoryName.substring(0,32)+"...";
            }
            if(categoryName.isEmpty()) {
                categoryName=app.translate("rest");
            }
            String [] row=new String[3];
            row[0]=" "+categoryName;
            // Every cell holds a String. The amounts are formatted by Money.formatDefault and
            // padded with one space on each side.
            row[1]=" "+Money.formatDefault(values.getAmount())+" ";
            row[2]=" "+Money.formatDefault(values.getSecondAmount())+" ";
            model.addRow(row);
        }
        // Shows the number of category rows in brackets, for example [5].
        rowCountLabel.setText("["+table.getRowCount()+"]");
    }

    public void clearTable() {
        DefaultTableModel model=(DefaultTableModel)table.getModel();
        // Rows are removed from last to first, so each removal leaves the lower indexes unchanged.
        for(int i=model.getRowCount()-1;i>=0;i--) {
            model.removeRow(i);
        }    }

    public DefaultTableModel getTableModel() {
        // The cast holds because initComponents installs a ReportTableModel3, which is a
        // DefaultTableModel subclass.
        return (DefaultTableModel)table.getModel();
    }

    private javax.swing.JButton csvButton;
    private javax.swing.JPanel optionsPanel;
    private javax.swing.JCheckBox paidOnlyCheckBox;
    private javax.swing.JButton pdfButton;
    private javax.swing.JButton printButton;
    private javax.swing.JLabel rowCountLabel;
    private javax.swing.JScrollPane scrollPane;
    private javax.swing.JTable table;
    private javax.swing.JPanel tablePanel;

    /**
     * Runs one grouped sum query over rechnung rows whose datum falls between date1 and date2,
     * both ends included. Each group's sum is added into categories: into amount when pos is 0,
     * and into secondAmount for any other pos.
     */
    private void fillTotals(Map categories,Date date1,Date date2,int pos) throws SQLException,AppException {
        // fill hashMap for report
        CategoryTotals column;
        Money money;
        String category;
        String rsStatement="";
        // The two branches differ only in the rstatus=2 condition, which is added when the
        // checkbox is selected.
        if(paidOnlyCheckBox.isSelected()) {
            rsStatement="select "+groupColumn+",sum(sum_ges_b) as sum_ges_b from ";
            rsStatement+=app.getTablePrefix()+"rechnung";
            rsStatement+=" where rstatus=2";
            rsStatement+=" and ";
            rsStatement+="datum>="+SqlUtil.buildDateToSql(date1);
            rsStatement+=" and ";
            rsStatement+="datum<="+SqlUtil.buildDateToSql(date2);
            rsStatement+=" group by "+groupColumn;
        } else {
            rsStatement="select "+groupColumn+",sum(sum_ges_b) as sum_ges_b from ";
            rsStatement+=app.getTablePrefix()+"rechnung";
            rsStatement+=" where ";
            rsStatement+="datum>="+SqlUtil.buildDateToSql(date1);
            rsStatement+=" and ";
            rsStatement+="datum<="+SqlUtil.buildDateToSql(date2);
            rsStatement+=" group by "+groupColumn;
        }
        ResultSet rs=Database.query(rsStatement);
        float floatAmount;
        try {
        while(rs.next()) {
            category=rs.getString(1);
            // A NULL group value is counted with the empty one, under the "rest" label.
            if(category==null) {
                category="";
            }
            // getFloat returns 0 for SQL NULL, so wasNull is checked right after it. A group whose
            // sum is NULL keeps a fresh Money.
            floatAmount=rs.getFloat(2);
            money=new Money();
            if(!rs.wasNull()) {
                money=Money.fromFloat(floatAmount);
            }
            money.setSign(1);
            // An entry made by an earlier row or by the other pos call is reused. A NULL key and
            // an empty key both become "", so two result rows can add into the same entry.
            column=(CategoryTotals)categories.get(category);
            if(column==null) {
                column= new CategoryTotals(category);
                if(pos==0) {
                    column.addAmount(money);
                } else {
                    column.addSecondAmount(money);
                }
                categories.put(category,column);
                // continue skips the add below, which would otherwise count a new entry's money
                // twice.
                continue;
            }
            if(pos==0) {
                column.addAmount(money);
            } else {
                column.addSecondAmount(money);
            }
        }
        } finally {
            // Closing the statement in finally also closes its result set, even when reading a row
            // throws.
            rs.getStatement().close();
        }
    }

}
