/*
 * Lists, for one grouping column, how many rows of the prefixed dokument table fall into each
 * group in the filter's period and in the preceding period, one table row per group with both
 * counts side by side. Event 0 from the filter panel refreshes and event 1 forces a reload. A
 * reload runs only when the selected month or year changed. loadRows relabels the column headers,
 * empties the table, fills one map of totals through two aggregateValues calls and writes a row
 * per entry. Toolbar buttons print the table, export it to CSV or save it as PDF, and the
 * Lifecycle busy hooks do nothing.
 */
package obviza.chart;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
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
import obviza.core.Translator;
import obviza.ui2.CsvExporter;
import obviza.ui2.DocumentPropertiesDialog;
import obviza.ui2.Lifecycle;
import obviza.ui2.TabPanel;
import obviza.ui3.TableStyler;

public class TableView extends javax.swing.JPanel implements TabPanel, Lifecycle {

   private AppState context;
   /**
    * Column name put as-is into the select list and the group by clause; its values fill the first
    * table column.
    */
   private String groupColumn;
   private ReportPanel2 filter;
   /**
    * Selection of the last started load; -1 in both means that none is stored.
    */
   private int year = -1, month = -1;
   /**
    * title names the tab and the exports; headerTitle heads the first table column.
    */
   private String title, headerTitle;
   private boolean ready = false;
   private DataRow tab;

   public TableView(ReportPanel2 filter, DataRow tab, String title, String groupColumn, String headerTitle) {
      // The table has to exist before configureColumns styles it, so the designer code runs first.
      // No rows are loaded here; the placeholder rows stay until the first refresh.
      initComponents();
      this.context = AppState.getInstance();
      this.filter = filter;
      this.tab = tab;
      this.headerTitle = headerTitle;
      this.title = title;
      this.groupColumn = groupColumn;
      configureColumns();
      initListeners();
      ready = true;
   }

   @Override
   public String getTitle() {
      return title;
   }

   private String getHeaderTitle() {
      return headerTitle;
   }

   /**
    * Rebuilds only when the month or year changed. The pair is stored before loading and cleared
    * again when the load fails, so the next refresh retries it.
    */
   public void refresh() {
      if (month == filter.selectedMonthIndex() && year == filter.selectedYear()) {
         return;
      }
      month = filter.selectedMonthIndex();
      year = filter.selectedYear();
      try {
         loadRows();
      } catch (Exception ex) {
         year = -1;
         month = -1;
         context.reportTcpError("Exception in " + this.getClass() + ": " + ex);
         context.showUnknownError();
      }
   }

   /**
    * Centers the two count columns; the category column keeps the default alignment.
    */
   private void configureColumns() {
      TableStyler.setCenterAlignedColumn(table, 1);
      TableStyler.setCenterAlignedColumn(table, 2);
   }

   private void initListeners() {

   }

   @Override
   public void handleEvent(int e) {
      // Other event codes are ignored.
      if (e == 0) {
         refresh();
      } else if (e == 1) {
         reset();
      }
   }

   @SuppressWarnings("unchecked")
   private void initComponents() {//GEN-BEGIN:initComponents

      // Despite its name, this panel holds the buttons, the row count label and the scroll pane,
      // and it fills the whole view.
      toolbar = new javax.swing.JPanel();
      printButton = new javax.swing.JButton();
      csvButton = new javax.swing.JButton();
      pdfButton = new javax.swing.JButton();
      rowCountLabel = new javax.swing.JLabel();
      scrollPane = new javax.swing.JScrollPane();
      table = new javax.swing.JTable();

      toolbar.setBackground(new java.awt.Color(204, 204, 204));

      printButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/print 24-24.png")));
      printButton.setToolTipText("Tabelle ausdrucken");
      printButton.setFocusPainted(false);
      printButton.setMaximumSize(new java.awt.Dimension(57, 33));
      printButton.setMinimumSize(new java.awt.Dimension(57, 33));
      printButton.setPreferredSize(new java.awt.Dimension(57, 33));
      printButton.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            printTable(evt);
         }
      });

      csvButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/export_24.png")));
      csvButton.setToolTipText("Tabelle in CSV-Format exportieren");
      csvButton.setFocusPainted(false);
      // exportCsv is reached through TableActionListener.
      csvButton.addActionListener(new TableActionListener(this));

      pdfButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/pdf_24.png")));
      pdfButton.setToolTipText("Speichern in PDF-Format");
      pdfButton.setFocusPainted(false);
      pdfButton.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            exportPdf(evt);
         }
      });

      // Shows the row count as [n]; loadRows rewrites it after each load.
      rowCountLabel.setText("[0]");

      // Sets four empty placeholder rows and designer headers, which clearRows and refreshHeaders
      // replace on the first load. getModel and clearRows later cast this model to
      // DefaultTableModel.
      table.setModel(new EditableTableModel(this,
              new Object[][]{
         {null, null, null},
         {null, null, null},
         {null, null, null},
         {null, null, null}
      },
              new String[]{
         "Kategorie", "Monat1", "Monat2"
      }));
      table.setRowHeight(20);
      // A fixed column order keeps view columns 1 and 2 on the counts that configureColumns
      // centers and refreshHeaders relabels by index.
      table.getTableHeader().setReorderingAllowed(false);
      scrollPane.setViewportView(table);

      javax.swing.GroupLayout toolbarLayout = new javax.swing.GroupLayout(toolbar);
      toolbar.setLayout(toolbarLayout);
      toolbarLayout.setHorizontalGroup(
         toolbarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addGroup(toolbarLayout.createSequentialGroup()
            .addContainerGap()
            .addGroup(toolbarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
               .addComponent(scrollPane, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 379, Short.MAX_VALUE)
               .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, toolbarLayout.createSequentialGroup()
                  .addComponent(printButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                  .addGap(7, 7, 7)
                  .addComponent(csvButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                  .addGap(7, 7, 7)
                  .addComponent(pdfButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                  .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                  .addComponent(rowCountLabel)))
            .addContainerGap())
      );
      toolbarLayout.setVerticalGroup(
         toolbarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, toolbarLayout.createSequentialGroup()
            .addContainerGap()
            .addGroup(toolbarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
               .addComponent(printButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
               .addComponent(csvButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
               .addComponent(pdfButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
               .addComponent(rowCountLabel))
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
            .addContainerGap())
      );

      javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
      this.setLayout(layout);
      layout.setHorizontalGroup(
         layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addComponent(toolbar, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      );
      layout.setVerticalGroup(
         layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addComponent(toolbar, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      );
   }//GEN-END:initComponents

    private void printTable(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_printTable
       // The dialog receives the live table, so it works on the rows of the last load.
       new DocumentPropertiesDialog(context, table, getTitle(), this).showPrint();
    }//GEN-LAST:event_printTable

    void exportCsv(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_exportCsv
       // The export name joins the tab title, a space and today's date as formatted by DateUtils.
       String tf = getTitle() + " " + DateUtils.todayFormatted(context);
       try {
          CsvExporter.export(context, table, tf);
       } catch (AppException ex) {
          context.showException(ex);
       }
    }//GEN-LAST:event_exportCsv

   final void exportPdf(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_exportPdf
      // Opens the same dialog as printing, this time for PDF output.
      new DocumentPropertiesDialog(context, table, getTitle(), this).showPdf();
   }//GEN-LAST:event_exportPdf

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
      return Translator.translate("moechten_sie_die_auswertung_schliessen");
   }

   @Override
   public boolean isInitialized() {
      return ready;
   }

   @Override
   public void removeEntry(int choice) {
      filter.removeTab(choice);
   }

   @Override
   public DataRow getRow() {
      return tab;
   }

   public void reset() {
      // Clearing the stored pair makes refresh reload even for an unchanged selection.
      year = -1;
      month = -1;
      refresh();
   }

   @Override
   public void showBusy() {

   }

   @Override
   public void hideBusy() {

   }

   /**
    * Headers follow the filter's mode. For a whole year, column 1 shows the selected year y and
    * column 2 shows y - 1. Otherwise they show the month and year of the start date and of the
    * month before it.
    */
   public void refreshHeaders() {
      table.getColumnModel().getColumn(0).setHeaderValue(getHeaderTitle());
      if (filter.isAllMonths()) {
         int y = filter.selectedYear();
         String yearThis = Translator.translate("jahr") + " " + y;
         // The comparison column reads the translated year word plus y - 1, matching the year-back
         // range that loadRows queries.
         String yearLast = Translator.translate("jahr") + " " + (y - 1);
         table.getColumnModel().getColumn(1).setHeaderValue(yearThis);
         table.getColumnModel().getColumn(2).setHeaderValue(yearLast);
      } else {
         Date d1 = filter.startDate();
         String monthThis = DateUtils.monthYearName(context, d1);
         // Goes one month back from the start date, the same month that loadRows uses as the
         // comparison period.
         d1 = DateUtils.shiftDate(d1, Calendar.MONTH, -1);
         String monthLast = DateUtils.monthYearName(context, d1);
         table.getColumnModel().getColumn(1).setHeaderValue(monthThis);
         table.getColumnModel().getColumn(2).setHeaderValue(monthLast);
      }
      // Repaints the header so the changed labels show without waiting for another redraw.
      table.getTableHeader().repaint();
   }

   private void loadRows() throws SQLException, AppException {
      // Headers are set before the data, so they match the selection even when the queries fail.
      refreshHeaders();
      // Removes the old rows first; on the first load this also removes the placeholder rows.
      clearRows();
      HashMap<String, CategoryTotals> entries = new HashMap<>();
      Date d1 = filter.startDate();
      Date d2 = filter.endDate();
      aggregateValues(entries, d1, d2, 0);
      // For a month, the comparison range is the whole previous calendar month; for a whole year,
      // it is the same dates one year earlier.
      Date lastMonth = DateUtils.shiftDate(d1, Calendar.MONTH, -1);
      Date lastMonth2 = DateUtils.endOfMonth(lastMonth);
      if (filter.isAllMonths()) {
         lastMonth = DateUtils.shiftDate(d1, Calendar.YEAR, -1);
         lastMonth2 = DateUtils.shiftDate(d2, Calendar.YEAR, -1);
      }
      // Index 1 adds into each entry's second amount; groups present only in that period keep an
      // untouched first amount.
      aggregateValues(entries, lastMonth, lastMonth2, 1);
      List<CategoryTotals> sorted = CategoryTotals.sortedValues(entries);
      DefaultTableModel model = getModel();
      for (CategoryTotals s : sorted) {
         String n = s.getName();
         // Names over 35 characters become 32 plus three dots, so 40 characters give 35. Names
         // that match after cutting still give separate rows.
         if (n.length() > 35) {
            n = n.substring(0, 32) + "...";
         }
         if (n.isEmpty()) {
            n = context.translate("rest");
         }
         // Cells are strings padded with a space on each side; the counts come from each total's
         // getUnits.
         model.addRow(new String[]{" " + n, " " + s.getAmount().getUnits() + " ", " " + s.getSecondAmount().getUnits() + " "});
      }
      // Counts the model rows after the load, so the label matches what the table shows.
      rowCountLabel.setText("[" + table.getRowCount() + "]");
   }

   public void clearRows() {
      DefaultTableModel model = ((DefaultTableModel) table.getModel());
      // Removing from the last index down keeps the indices still to be removed valid.
      for (int i = model.getRowCount() - 1; i >= 0; i--) {
         model.removeRow(i);
      }
   }

   public DefaultTableModel getModel() {
      return (DefaultTableModel) table.getModel();
   }

   /**
    * primary 0 adds to each entry's first amount and any other value to the second. Existing
    * entries are added to, so both periods can share one map. Checked errors are declared rather
    * than rethrown.
    */
   private void aggregateValues(Map<String, CategoryTotals> entries, Date d1, Date d2, int primary) throws SQLException, AppException {
      // A row counts when datum, compared as stored, lies between the two dates inclusive.
      ResultSet rs = Database.query("select " + groupColumn + ",count(*) as ct from " + context.getTablePrefix()
              + "dokument where datum>=" + SqlUtil.buildDateToSql(d1) + " and datum<=" + SqlUtil.buildDateToSql(d2)
              + " group by " + groupColumn);
      try {
      while (rs.next()) {
         String name = rs.getString(1);
         // A NULL group value is counted with the empty one, under the "rest" label.
         if (name == null) {
            name = "";
         }
         // A NULL count leaves the Money made by the no-argument constructor.
         float val = rs.getFloat(2);
         Money m = new Money();
         if (!rs.wasNull()) {
            m = Money.fromFloat(val);
         }
         m.setSign(1);
         CategoryTotals stat = entries.get(name);
         if (stat == null) {
            stat = new CategoryTotals(name);
            if (primary == 0) {
               stat.addAmount(m);
            } else {
               stat.addSecondAmount(m);
            }
            entries.put(name, stat);
         } else {
            if (primary == 0) {
               stat.addAmount(m);
            } else {
               stat.addSecondAmount(m);
            }
         }
      }
      } finally {
         // Closes the statement whether or not reading succeeded.
         rs.getStatement().close();
      }
   }

   /**
    * Forwards CSV button clicks to exportCsv of the view it holds.
    */
   private static class TableActionListener implements java.awt.event.ActionListener {

      final TableView view;

      TableActionListener(TableView view) {
         this.view = view;
      }

      @Override
      public void actionPerformed(java.awt.event.ActionEvent evt) {
         view.exportCsv(evt);
      }
   }

   // Variables declaration - do not modify//GEN-BEGIN:variables
   private javax.swing.JButton csvButton;
   private javax.swing.JButton pdfButton;
   private javax.swing.JButton printButton;
   private javax.swing.JLabel rowCountLabel;
   private javax.swing.JScrollPane scrollPane;
   private javax.swing.JTable table;
   private javax.swing.JPanel toolbar;
   // End of variables declaration//GEN-END:variables

}
