/*
 * Shows a three-column table of test_aufgabe row counts for each value of a configurable column,
 * covering the filter's period and the month or year before it, with buttons to print, export as
 * CSV or save as PDF. A refresh or reset from the owning report filter runs loadTable. loadTable
 * sets the column headers for the chosen mode, clears the old rows, calls collectCounts twice into
 * one map and adds a row per group. The stored month index and year let an unchanged selection
 * skip reloading, and a failed load clears them so the next refresh retries.
 */
package obviza.b.k.report;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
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

public class TaskTablePanel extends JPanel implements TabPanel, Lifecycle {

    private AppState context;
    private DataRow row;
    private ReportPanel2 filter;
    private String title;
    private String groupColumn;
    private String headerLabel;
    private int lastMonth = -1;
    private int lastYear = -1;
    private boolean initialized = false;

    /**
     * initLayout must run before setupColumns, which styles the table that initLayout creates; the
     * table keeps its four empty placeholder rows until the first load clears them.
     */
    public TaskTablePanel(ReportPanel2 reports, DataRow row, String title, String groupColumn, String label) {
        initLayout();
        
        context = AppState.getInstance();
        filter = reports;
        this.row = row;
        this.title = title;
        this.headerLabel = label;
        this.groupColumn = groupColumn;
        setupColumns();
        initState();
        initialized = true;
    }

    @Override		
    public String getTitle() {
        return this.title;
    }

    private String getHeaderLabel() {
        return this.headerLabel;
    }
    
    /**
     * Reloads only when the month index or year changed. The selection is stored first and cleared
     * again when the load fails, so the next refresh retries it.
     */
    public void refresh() {
        if (lastMonth == filter.selectedMonthIndex() && lastYear == filter.selectedYear()) {
            return;
        }
        lastMonth = filter.selectedMonthIndex();
        lastYear = filter.selectedYear();
        try {
            loadTable();
        } catch (Exception e) {
            lastMonth = -1;
            lastYear = -1;
            context.reportTcpError("Exception in " + this.getClass() + ": " + e);
            context.showUnknownError();
        }
    }

    /**
     * Centres the two count columns, while column 0 with the names keeps the default alignment.
     */
    private void setupColumns() {
        TableStyler.setCenterAlignedColumn(table, 1);
        TableStyler.setCenterAlignedColumn(table, 2);

    }

    private void initState() { 
    
    }

    /**
     * Event 0 refreshes when the selection changed, and event 1 resets and always reloads; other
     * codes are ignored.
     */
    @Override
    public void handleEvent(int what) {
        if (what == 0) {
            refresh();
        } else if (what == 1) {
            reset();
        }
    }

    /**
     * All components are created first because the GroupLayout calls below reference them; the
     * buttons share one panel with the scrolling table and the row count label.
     */
    private void initLayout() {
        buttonPanel = new JPanel();
        printButton = new JButton();
        exportButton = new JButton();
        pdfButton = new JButton();
        countLabel = new JLabel();
        tableScroll = new JScrollPane();
        table = new JTable();

        buttonPanel.setBackground(new Color(204, 204, 204));

        printButton.setIcon(new ImageIcon(getClass().getResource("/print 24-24.png"))); // NOI18N
        printButton.setToolTipText("Tabelle ausdrucken");
        printButton.setFocusPainted(false);
        printButton.setMaximumSize(new Dimension(57, 33));
        printButton.setMinimumSize(new Dimension(57, 33));
        printButton.setPreferredSize(new Dimension(57, 33));
        printButton.addActionListener(new ReportPrintListener(this));

        exportButton.setIcon(new ImageIcon(getClass().getResource("/export_24.png"))); // NOI18N
        exportButton.setToolTipText("Tabelle in CSV-Format exportieren");
        exportButton.setFocusPainted(false);
        exportButton.addActionListener(new ReportExportListener(this));

        pdfButton.setIcon(new ImageIcon(getClass().getResource("/pdf_24.png"))); // NOI18N
        pdfButton.setToolTipText("Speichern in PDF-Format");
        pdfButton.setFocusPainted(false);
        pdfButton.addActionListener(new ReportPdfListener(this));

        countLabel.setText("[0]");

        // These header texts are replaced by updateHeaders on every load; the columns are
        // category, current period and previous period, in that order.
        table.setModel(new ColumnEditableTableModel(
            this,
            new Object [][] {
                {null, null, null},
                {null, null, null},
                {null, null, null},
                {null, null, null}
            },
            new String [] {
                "Kategorie", "Monat1", "Monat2"
            }
        ));
        table.setRowHeight(20);
        table.getTableHeader().setReorderingAllowed(false);
        tableScroll.setViewportView(table);

        GroupLayout buttonPanelLayout = new GroupLayout(buttonPanel);
        buttonPanel.setLayout(buttonPanelLayout);
        buttonPanelLayout.setHorizontalGroup(
            buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(buttonPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(tableScroll, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 379, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, buttonPanelLayout.createSequentialGroup()
                        .addComponent(printButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                        .addGap(7, 7, 7)
                        .addComponent(exportButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                        .addGap(7, 7, 7)
                        .addComponent(pdfButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(countLabel)))
                .addContainerGap())
        );
        buttonPanelLayout.setVerticalGroup(
            buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, buttonPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(printButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                    .addComponent(exportButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                    .addComponent(pdfButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                    .addComponent(countLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(tableScroll, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(buttonPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(buttonPanel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }

    private JButton printButton;
    private JButton exportButton;
    private JButton pdfButton;
    private JLabel countLabel;
    private JPanel buttonPanel;
    private JScrollPane tableScroll;
    private JTable table;

    /**
     * Print and PDF both open a document dialog on the current table contents with the tab title,
     * and they differ only in the show method called.
     */
    void onPrintClicked(ActionEvent evt) {
        new DocumentPropertiesDialog(context, table, getTitle(), this).showPrint();
    }

   void onExportCsvClicked(java.awt.event.ActionEvent evt) {
    // The CSV name is the tab title followed by today's formatted date; export errors are shown
    // directly rather than through the refresh error path.
    String name =  getTitle()+" " + DateUtils.todayFormatted(context);

     try {
         CsvExporter.export(context, table, name);
     } catch (AppException e) {
         context.showException(e);
     }
    }

    final void onExportPdfClicked(ActionEvent evt) {
        new DocumentPropertiesDialog(context, table, getTitle(), this).showPdf();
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
        return context.translate("bestaetigung");
    }

    @Override
    public String getConfirmMessage() {
        return Messages.message("moechten_sie_die_auswertung_schliessen");
    }

    @Override
    public boolean isInitialized() {
        return initialized;
    }

    @Override
    public void removeEntry(int index) {
         filter.removeTab(index);
    }

    @Override
    public DataRow getRow() {
        return row;
    }

    /**
     * Clearing both stored values forces the following refresh to reload even for an unchanged
     * selection.
     */
    public void reset() {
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

    /**
     * Column 0 shows the label passed to the constructor, and columns 1 and 2 name the current and
     * previous period in the same order loadTable fills them.
     */
    public void updateHeaders() {
        
        table.getColumnModel().getColumn(0).setHeaderValue(getHeaderLabel());
        if (this.filter.isAllMonths()) {
            // In year mode the headers come from the selected year and that year minus one, not
            // from the start date.
            int year = this.filter.selectedYear();
            String label = Messages.message("jahr") + " " + year;
            String previous = Messages.message("jahr") + " " + (year - 1);

            table.getColumnModel().getColumn(1).setHeaderValue(label);
            table.getColumnModel().getColumn(2).setHeaderValue(previous);
        } else {
            // In month mode the previous header is one month before the start date, matching the
            // range collectCounts queries second.
            Date month = this.filter.startDate();
            String label = DateUtils.monthYearName(context, month);
            java.util.Date previous = DateUtils.shiftDate(month, Calendar.MONTH, -1);
            String old = DateUtils.monthYearName(context, previous);

            table.getColumnModel().getColumn(1).setHeaderValue(label);
            table.getColumnModel().getColumn(2).setHeaderValue(old);
        }

        // The header is repainted so the new texts show at once.
        table.getTableHeader().repaint();
    }

    
     /**
      * Checked exceptions are declared and caught by refresh, which clears the stored selection.
      */
     private void loadTable() throws SQLException, AppException {
        List<CategoryTotals> sortedList;
        HashMap<String, CategoryTotals> categoryTotals = new HashMap<>();
        DefaultTableModel recModel;

        java.util.Date startDate = filter.startDate();
        java.util.Date endDate = filter.endDate();

        updateHeaders();

        // Rows are cleared before the queries run, so a failing query leaves an empty table under
        // the new headers.
        clearRows();
        collectCounts(categoryTotals, startDate, endDate, 0);
        
        // Month mode compares with the previous calendar month up to its end, while year mode
        // moves both bounds back one year.
        java.util.Date previousStartDate = DateUtils.shiftDate(startDate, Calendar.MONTH, -1);
        java.util.Date previousEndDate = DateUtils.endOfMonth(previousStartDate);

        if (filter.isAllMonths()) {
            previousStartDate = DateUtils.shiftDate(startDate, Calendar.YEAR, -1);
            previousEndDate = DateUtils.shiftDate(endDate, Calendar.YEAR, -1);
        }
        // The same map gets the earlier counts as second amounts, so each group yields one row
        // even if it appears in only one period.
        collectCounts(categoryTotals, previousStartDate, previousEndDate, 1);

        sortedList = CategoryTotals.sortedValues(categoryTotals);
        recModel = getTableModel();
        for (CategoryTotals  categoryTotal : sortedList) {

            // Every name over 35 characters is cut to its first 32 plus three dots, so a
            // 40-character name shows as 35. Two long names with the same start therefore give two
            // rows with identical text.
            String category = categoryTotal.getName() == null ? "" : categoryTotal.getName();
            if (category.length() > 35) {
                category = category.substring(0, 32) + "...";
			}
            // A NULL group is kept under the null key, separate from an empty-string group, so
            // both can appear as separate rest rows.
            if (category.isEmpty()) {
                category = context.translate("rest");
            }
            // Cells are padded with spaces; column 1 holds the current amount's units and column 2
            // the previous amount's.
            recModel.addRow(new String[] {
                " " + category,
                " " + categoryTotal.getAmount().getUnits() + " ",
                " " + categoryTotal.getSecondAmount().getUnits() + " "
            });
        }
        // The label shows the number of rows added, such as [5] for five groups.
        countLabel.setText("[" + this.table.getRowCount() + "]");
    }

    public void clearRows() {
        DefaultTableModel recModel = (DefaultTableModel) table.getModel();

        //  delete all possible rows
        for (int R = recModel.getRowCount() - 1; R >= 0; R--) {
            // Rows are removed from the last index down so the indices still to be removed stay
            // valid.
            recModel.removeRow(R);
        }
    }
    
    /**
     * The cast succeeds only while the model set in initLayout is a DefaultTableModel.
     */
    public DefaultTableModel getTableModel() {
        return (DefaultTableModel) table.getModel();
    }
    
    /**
     * Index 0 adds each count to the first amount; any other index adds to the second amount. The
     * bounds are inclusive and are compared with the date part of createdt.
     */
    private void collectCounts(Map<String, CategoryTotals> map, Date startDate, Date endDate, int index) throws SQLException, AppException {
        CategoryTotals categorySum;
        ResultSet rs;
        String title;
        float count;
        Money value;

        // groupColumn appears in both the select list and the group by, giving one result row per
        // group value.
        rs = Database.query(
                "select " + groupColumn + ",count(*) as ct from "
                        + context.getTablePrefix() + "test_aufgabe"
                        + " where " + SqlUtil.getDateFunction() + "(createdt)>=" + SqlUtil.buildDateToSql(startDate)
                        + " and " + SqlUtil.getDateFunction() + "(createdt)<=" + SqlUtil.buildDateToSql(endDate)
                        + " group by " + groupColumn
        );

        try {
        while (rs.next()) {
            title = rs.getString(1);
            count = rs.getFloat(2);
            value = new Money();
            // On a NULL count the default new Money is kept.
            if (!rs.wasNull()) {
                value = Money.fromFloat(count);
            }
            value.setSign(1);
            categorySum = map.get(title);
            if (categorySum == null) {
                categorySum = new CategoryTotals(title);
                if (index == 0) {
                    categorySum.addAmount(value);
                } else {
                    categorySum.addSecondAmount(value);
                }
                map.put(title, categorySum);
            } else {
                if (index == 0) {
                    categorySum.addAmount(value);
                } else {
                    categorySum.addSecondAmount(value);
                }
            }
        }
        } finally {
            // The statement is closed in finally whether the loop completes or throws.
            rs.getStatement().close();
        }
    }
}
