package obviza.chart;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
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
import obviza.ui2.Lifecycle;
import obviza.ui2.TabPanel;
import obviza.ui3.TableStyler;

/**
 * Displays a table of supplier counts per category with three columns: the category,
 * the selected period and the preceding period (previous year or previous month).
 *
 * <p>Data is loaded when the panel is refreshed and reloaded whenever
 * the user changes the period selection.</p>
 */
public class ReportPanel extends javax.swing.JPanel implements TabPanel, Lifecycle {
    /** Application session state. */
    private AppState session;
    /** Data row handed in on creation. */
    private DataRow window;
    /** Active period selection. */
    private ReportPanel2 settings;
    /** Tab title (used for export file names too). */
    private String title;
    /** DB column to group by. */
    private String groupColumn;
    /** Column header of the first (category) column. */
    private String headerText;

    /** Last selected month index; used to skip unnecessary reloads. */
    private int lastMonth = -1;
    /** Last selected year; see lastMonth. */
    private int lastYear = -1;

    /** Set to {@code true} once {@link #onInitComplete()} has run. */
    private boolean initialized = false;

    private JButton printButton;
    private JButton exportButton;
    private JButton pdfButton;
    private JLabel rowCountLabel;
    private JPanel buttonPanel;
    private JScrollPane tableScroll;
    private JTable table;

    /** Builds the panel; the table is filled on the first refresh. */
    public ReportPanel(ReportPanel2 settings, DataRow window,
                       String title, String groupColumn, String headerText) {
        // initComponents must run first: it creates the table that configureColumns styles and
        // every later method reads.
        initComponents();
        this.session = AppState.getInstance();
        this.settings = settings;
        this.window = window;
        this.title = title;
        this.headerText = headerText;
        this.groupColumn = groupColumn;
        configureColumns();
        onInitComplete();
        // Set last, so isReady reports false until the constructor has finished.
        initialized = true;
    }

    /** Returns the panel's tab title. */
    @Override
    public String getTitle() {
        return title;
    }

    /** Returns the category column header text. */
    private String getHeaderText() {
        return headerText;
    }

    /** Reloads the table unless the selected period is unchanged. */
    public void refresh() {
        // Both fields start at -1, so the first call always loads unless the settings themselves
        // report -1. Later calls return early while month and year are unchanged.
        if (lastMonth == settings.selectedMonthIndex() && lastYear == settings.selectedYear()) {
            return;
        }
        // The period is recorded before loading and cleared again when the load fails, so the
        // next refresh retries it.
        lastMonth = settings.selectedMonthIndex();
        lastYear = settings.selectedYear();
        try {
            loadData();
        } catch (Exception e) {
            lastMonth = -1;
            lastYear = -1;
            session.reportError("Exception in " + this.getClass() + ": " + e);
            session.showUnknownError();
        }
    }

    /** Aligns the two numeric columns. */
    private void configureColumns() {
        TableStyler.setCenterAlignedColumn(table, 1);
        TableStyler.setCenterAlignedColumn(table, 2);
    }

    /** Further setup after {@link #configureColumns()}; currently empty. */
    private void onInitComplete() {}

    /** Event 0 reloads if the period changed, event 1 forces a reload. */
    @Override
    public void handleEvent(int eventId) {
        // Other event ids are ignored.
        if (eventId == 0) {
            refresh();
        } else if (eventId == 1) {
            resetState();
        }
    }

    /** Wires up toolbar buttons and the table (Matisse auto-generated). */
    private void initComponents() {

        buttonPanel = new javax.swing.JPanel();
        printButton = new javax.swing.JButton();
        exportButton = new javax.swing.JButton();
        pdfButton = new javax.swing.JButton();
        rowCountLabel = new javax.swing.JLabel();
        tableScroll = new javax.swing.JScrollPane();
        table = new javax.swing.JTable();

        buttonPanel.setBackground(new java.awt.Color(204, 204, 204)); // grau

        // getResource returns null for a missing icon, and the ImageIcon URL constructor then
        // throws, so the panel cannot be built without these resources.
        printButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/print 24-24.png"))); // NOI18N
        printButton.setToolTipText("Tabelle ausdrucken");
        printButton.setFocusPainted(false);
        printButton.setMaximumSize(new java.awt.Dimension(57, 33));
        printButton.setMinimumSize(new java.awt.Dimension(57, 33));
        printButton.setPreferredSize(new java.awt.Dimension(57, 33));
        printButton.addActionListener(new PrintListener2(this));

        exportButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/export_24.png"))); // NOI18N
        exportButton.setToolTipText("Tabelle in CSV-Format exportieren");
        exportButton.setFocusPainted(false);
        exportButton.addActionListener(new ExportListener2(this));

        pdfButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/pdf_24.png"))); // NOI18N
        pdfButton.setToolTipText("Speichern in PDF-Format");
        pdfButton.setFocusPainted(false);
        pdfButton.addActionListener(new PdfListener2(this));

        rowCountLabel.setText("[0]");

        // The four empty rows and the placeholder headers are replaced on the first load by
        // clearRows and updateHeaders. The model must keep exactly three columns to match canEdit
        // in ReportTableModel2.
        table.setModel(new ReportTableModel2(this,
            new Object [][] {
                {null, null, null},
                {null, null, null},
                {null, null, null},
                {null, null, null}
            },
            new String [] {
                "Kategorie", "Monat1", "Monat2"
            }));
        table.setRowHeight(20);
        // updateHeaders sets titles by column-model position. If users could reorder columns, a
        // title would end up over the wrong data.
        table.getTableHeader().setReorderingAllowed(false);
        tableScroll.setViewportView(table);

        javax.swing.GroupLayout buttonPanelLayout = new javax.swing.GroupLayout(buttonPanel);
        buttonPanel.setLayout(buttonPanelLayout);
        buttonPanelLayout.setHorizontalGroup(
            buttonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(buttonPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(buttonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(tableScroll, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 379, Short.MAX_VALUE)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, buttonPanelLayout.createSequentialGroup()
                        .addComponent(printButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(7, 7, 7)
                        .addComponent(exportButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(7, 7, 7)
                        .addComponent(pdfButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(rowCountLabel)))
                .addContainerGap())
        );

        buttonPanelLayout.setVerticalGroup(
            buttonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, buttonPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(buttonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(printButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(exportButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(pdfButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(rowCountLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(tableScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                .addContainerGap())
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(buttonPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(buttonPanel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }

    void printTable(java.awt.event.ActionEvent evt) {
        new DocumentPropertiesDialog(session, table, getTitle(), this).showPrint();
    }

    void exportCsv(java.awt.event.ActionEvent evt) {
        // For a title "X" the sheet name is "X " followed by today's date as DateUtils formats it
        // for the session.
        String sheetName = getTitle() + " " + DateUtils.todayFormatted(session);
        try {
            CsvExporter.export(session, table, sheetName);
        } catch (AppException e) {
            session.showException(e);
        }
    }

    final void exportPdf(java.awt.event.ActionEvent evt) {
        new DocumentPropertiesDialog(session, table, getTitle(), this).showPdf();
    }

    /** Returns this panel (this class is the panel). */
    @Override
    public JPanel getContent() {
        return this;
    }

    /** @return always {@code false} */
    @Override
    public boolean isSaved() {
        return false;
    }

    /** @return always {@code false} */
    @Override
    public boolean isNew() {
        return false;
    }

    /** @return     the title of the confirmation dialog shown on close request */
    @Override
    public String getConfirmTitle() {
        return session.translate("bestaetigung");
    }

    /** @return     the text which shall be displayed in the confirmation dialog of the current tab on close request */
    @Override
    public String getConfirmMessage() {
        return Messages.get("moechten_sie_die_auswertung_schliessen");
    }

    /** @return     {@code true} once the constructor has finished */
    @Override
    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Passes the tab index on to the settings panel.
     *
     * @param index     the index of the current tab
     */
    @Override
    public void removeEntry(int index) {
        settings.removeTab(index);
    }

    /** @return     the data row passed on creation */
    @Override
    public DataRow getRow() {
        return window;
    }

    /** Forgets the last period and reloads at once. */
    public void resetState() {
        // -1 makes the comparison in refresh fail, so the table reloads even for an unchanged
        // period.
        lastMonth = -1;
        lastYear = -1;
        refresh();
    }

    /** Nothing to do. */
    @Override
    public void showBusy() {}

    /** Nothing to do. */
    @Override
    public void hideBusy() {}

    /** Updates the three column headers (category, current period and previous period). */
    public void updateHeaders() {
        table.getColumnModel().getColumn(0).setHeaderValue(getHeaderText());
        // In whole-year mode a selected year Y gives the headers Y and Y - 1. Otherwise the
        // headers are the start date and the same date one month earlier.
        if (settings.isAllMonths()) {
            int currentYear = settings.selectedYear();
            String col1 = Messages.get("jahr") + " " + currentYear;
            String col2 = Messages.get("jahr") + " " + (currentYear - 1);
            table.getColumnModel().getColumn(1).setHeaderValue(col1);
            table.getColumnModel().getColumn(2).setHeaderValue(col2);
        } else {
            Date startDate = settings.startDate();
            String col1 = DateUtils.monthYearName(session, startDate);
            Date prevMonth = DateUtils.shiftDate(startDate, Calendar.MONTH, -1);
            String col2 = DateUtils.monthYearName(session, prevMonth);
            table.getColumnModel().getColumn(1).setHeaderValue(col1);
            table.getColumnModel().getColumn(2).setHeaderValue(col2);
        }
        table.getTableHeader().repaint();
    }

    /** Clears and re-populates the table with current period and previous period counts per category. */
    private void loadData() throws SQLException, AppException {
        // Headers are set before the rows so that both reflect the same period.
        updateHeaders();
        clearRows();
        // Keyed by group value. Both periods add into the same CategoryTotals, giving one row per
        // category.
        Map<String, CategoryTotals> countsByCategory = new HashMap<>();
        Date startDate = settings.startDate();
        Date endDate   = settings.endDate();
        // Index 0 fills the first amount, which is shown in the current-period column.
        fillCounts(countsByCategory, startDate, endDate, 0);
        // Month mode: the previous-period bounds are the start date shifted back one month and
        // that date normalized by DateUtils. Whole-year mode replaces both with start and end
        // shifted back one year.
        Date prev1Month = DateUtils.shiftDate(startDate, Calendar.MONTH, -1);
        Date prev1Date  = DateUtils.endOfMonth(prev1Month);
        if (settings.isAllMonths()) {
            prev1Month = DateUtils.shiftDate(startDate, Calendar.YEAR, -1);
            prev1Date  = DateUtils.shiftDate(endDate,   Calendar.YEAR, -1);
        }
        fillCounts(countsByCategory, prev1Month, prev1Date, 1);
        // Row order is whatever CategoryTotals.sortedValues returns.
        List<CategoryTotals> entries = CategoryTotals.sortedValues(countsByCategory);
        DefaultTableModel dtm = getTableModel();
        for (CategoryTotals r : entries) {
            String name = r.getName();
            // Names over 35 characters are cut to 32 plus "...", which keeps 35. A 40-character
            // name shows its first 32 characters and the dots.
            if (name.length() > 35) {
                name = name.substring(0, 32) + "...";
            }
            // An empty group value is listed under the translated "rest" label.
            if (name.isEmpty()) {
                name = session.translate("rest");
            }
            // Cells are padded strings, so the table holds text such as " 12 " rather than
            // numbers.
            dtm.addRow(new String[]{
                " " + name,
                " " + r.getAmount().getUnits() + " ",
                " " + r.getSecondAmount().getUnits() + " "
            });
        }
        // Shows the number of category rows just added in brackets, e.g. "[7]".
        rowCountLabel.setText("[" + table.getRowCount() + "]");
    }

    /** Removes all rows from the table model. */
    public void clearRows() {
        DefaultTableModel dtm = (DefaultTableModel) table.getModel();
        // Removing rows from the last one backwards keeps the remaining indices valid during the
        // loop.
        for (int i = dtm.getRowCount() - 1; i >= 0; i--) {
            dtm.removeRow(i);
        }
    }

    /**
     * Returns the current table model.
     *
     * @return the table model of the table displayed in this panel
     */
    public DefaultTableModel getTableModel() {
        return (DefaultTableModel) table.getModel();
    }
    
    /**
    * Counts the supplier rows per value of the grouping column and adds the counts to the map.
    * The query is bounded by d1 and d2.
    *
    * @param data totals by category
    * @param d1 first date
    * @param d2 last date
    * @param index 0 to add the counts to amount, otherwise to secondAmount
    */
   private void fillCounts(Map<String, CategoryTotals> data, Date d1, Date d2, int index) throws SQLException, AppException {
        // Counts rows per value of groupColumn whose creation date lies between d1 and d2.
        // groupColumn is placed into the SQL as is, so it must be a column name of
        // this table.
        String query = "select "+ groupColumn + ",count(*) as ct from " +  session.getTablePrefix() + "dict_lieferant" + 
                " where " +SqlUtil.getDateFunction() + "(createdt)>="+ SqlUtil.buildDateToSql(d1) + " and " + SqlUtil.getDateFunction() + "(createdt)<="+ SqlUtil.buildDateToSql(d2) +
                " group by "+ groupColumn;
        ResultSet rs = Database.query(query);
        try {
        while (rs.next()){
            String name = rs.getString(1);
            // A NULL group value is counted with the empty one, under the "rest" label.
            if (name == null) {
                name = "";
            }
            // The count is read as a float, and a NULL count keeps the default Money. setSign(1)
            // then forces the amount positive.
            float f = rs.getFloat(2);
            Money amount = new Money();
            if (!rs.wasNull()) amount = Money.fromFloat(f);
            amount.setSign(1);
            // A category seen in only one period keeps the other amount at the CategoryTotals
            // initial value.
            CategoryTotals row = data.get(name);
            if (row == null){
                row = new CategoryTotals(name);
                if (index == 0) row.addAmount(amount);
                else row.addSecondAmount(amount);
                data.put(name, row);
            } else {
                if (index == 0) row.addAmount(amount);
                else row.addSecondAmount(amount);
            }
        }
        } finally {
            rs.getStatement().close();
        }
    }
}
