/*
 * Shows a cash account statement for the period chosen in the owning ReportPanel2. Invoices come
 * from the rechnung table as income and expenses from the ausgabe table as negated amounts, both
 * limited to the period and optionally to one account and to paid entries. refresh decides whether
 * to reload; loadRows queries both tables into one list, sorts it by date, computes a running
 * balance from the typed opening balance and writes the table. lastMonth and lastYear gate
 * reloading, and handleEvent codes 1 and 2 reset them to force a reload. Print, CSV and PDF
 * buttons act on the filled table through small listener classes.
 */
package obviza.chart;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.table.DefaultTableModel;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Database;
import obviza.core.DateUtils;
import obviza.core.Money;
import obviza.core.Translator.Messages;
import obviza.dict.TableDispatcher;
import obviza.dict.AccountRepository;
import obviza.dictionary.CashAccount;
import obviza.ui2.CsvExporter;
import obviza.ui2.DocumentPropertiesDialog;
import obviza.ui2.FilterBinder;
import obviza.ui2.Lifecycle;
import obviza.ui2.TabPanel;
import obviza.ui3.CommonUtil;
import obviza.ui3.TableStyler;

public class AccountStatementPanel extends JPanel implements TabPanel, Lifecycle {
   private AppState session;
   private DataRow company;
   private ReportPanel2 period;
   private String title;
   /**
    * Month index and year of the last successful load; -1 matches no real period, so the next
    * refresh always queries again.
    */
   private int lastMonth;
   private int lastYear;
   /**
    * Set to true only as the last constructor step, after texts and bindings exist; isInitialized
    * reports it.
    */
   private boolean initialized;
   private JButton printButton;
   private JButton exportCsvButton;
   private JButton exportPdfButton;
   private JCheckBox paidOnlyCheckBox;
   private JComboBox accountComboBox;
   private JLabel countLabel;
   private JLabel accountLabel;
   private JLabel openingBalanceLabel;
   private JPanel buttonPanel;
   private JPanel filterPanel;
   private JScrollPane tableScroll;
   private JTable table;
   private JTextField openingBalanceField;

   public AccountStatementPanel(ReportPanel2 period, DataRow comp, String title) {
      this.initialized = false;
      this.lastMonth = -1;
      this.lastYear = -1;
      // Must run before applyTexts, which rewrites the headers of the table built here and empties
      // the combo box created here.
      this.initComponents();
      this.session = AppState.getInstance();
      this.period = period;
      this.company = comp;
      this.title = title;
      // Leaves the account combo box empty, so the first refresh fills it through
      // ensureAccountItems.
      this.applyTexts();
      this.addBindings();
      this.initialized = true;
   }

   @Override
   public String getTitle() {
      return this.title;
   }

   /**
    * Reloads only when the period id or number has changed since the last load. Filter changes
    * need handleEvent 1 or 2, or a period change. The markers are updated before loading and reset
    * again after a failed load, so the next refresh retries the same period.
    */
   public void refresh() {
      this.ensureAccountItems();
      // Example: if the last load used month index 3 and the period still reports index 3 and the
      // same year, nothing is queried, even when a filter or the opening balance changed.
      if (this.lastMonth != this.period.selectedMonthIndex() || this.lastYear != this.period.selectedYear()) {
         this.lastMonth = this.period.selectedMonthIndex();
         this.lastYear = this.period.selectedYear();

         try {
            this.loadRows();
         } catch (Exception ex) {
            this.lastMonth = -1;
            this.lastYear = -1;
            // The failure is reported and shown as a generic error but not rethrown, so the table
            // keeps whatever it showed before.
            this.session.reportTcpError("Exception in " + this.getClass() + ": " + ex);
            this.session.showUnknownError();
         }
      }
   }

   private void ensureAccountItems() {
      // An empty combo box means the accounts were never loaded, because applyTexts removes the
      // placeholder items. Index 0 is the all-accounts entry, which the load methods treat as no
      // account filter.
      if (this.accountComboBox.getItemCount() <= 0) {
         this.accountComboBox.addItem(Messages.get("alle_konten"));
         TableDispatcher.fillComboBox(this.accountComboBox, "geldkonto");
      }
   }

   private void applyTexts() {
      this.accountLabel.setText(Messages.get("geldkonto") + ":");
      this.paidOnlyCheckBox.setText(Messages.get("nur_bezahlte_rechnungen"));
      this.openingBalanceLabel.setText(Messages.get("initialstand") + ":");
      // The eight header indices must match the columns built in initComponents and the data array
      // filled in fillTable.
      this.table.getColumnModel().getColumn(0).setHeaderValue(Messages.get("zahlungsdatum"));
      this.table.getColumnModel().getColumn(1).setHeaderValue(Messages.get("rechnung"));
      this.table.getColumnModel().getColumn(2).setHeaderValue(Messages.get("ausgabe"));
      this.table.getColumnModel().getColumn(3).setHeaderValue(Messages.get("bezeichnung"));
      this.table.getColumnModel().getColumn(4).setHeaderValue(Messages.get("konto"));
      this.table.getColumnModel().getColumn(5).setHeaderValue(Messages.get("einnahme"));
      this.table.getColumnModel().getColumn(6).setHeaderValue(Messages.get("ausgabe"));
      this.table.getColumnModel().getColumn(7).setHeaderValue(Messages.get("saldo"));
      // Clears the placeholder items so that ensureAccountItems sees a count of zero and loads the
      // real accounts.
      this.accountComboBox.removeAllItems();
      // Columns 5 to 7 hold the income, expense and balance amounts.
      TableStyler.setCenterAlignedColumn(this.table, 5);
      TableStyler.setCenterAlignedColumn(this.table, 6);
      TableStyler.setCenterAlignedColumn(this.table, 7);
   }

   private void addBindings() {
      // Both filter controls are registered with this panel and the code 2, which handleEvent maps
      // to onDataReset, a forced reload.
      FilterBinder.bindComboBox(this, this.accountComboBox, 2);
      FilterBinder.bindCheckBox(this, this.paidOnlyCheckBox, 2);
   }

   @Override
   public void handleEvent(int eventType) {
      // Code 0 reloads only on a period change. Codes 1 and 2 clear the period markers first and
      // so always reload. Other codes are ignored.
      if (eventType == 0) {
         this.refresh();
      } else if (eventType == 1) {
         this.onDataChanged();
      } else if (eventType == 2) {
         this.onDataReset();
      }

   }

   private void initComponents() {
      this.filterPanel = new JPanel();
      this.printButton = new JButton();
      this.exportCsvButton = new JButton();
      this.exportPdfButton = new JButton();
      this.countLabel = new JLabel();
      this.tableScroll = new JScrollPane();
      this.table = new JTable();
      this.openingBalanceLabel = new JLabel();
      this.openingBalanceField = new JTextField();
      this.buttonPanel = new JPanel();
      this.accountLabel = new JLabel();
      this.accountComboBox = new JComboBox();
      this.paidOnlyCheckBox = new JCheckBox();
      this.buttonPanel.setBackground(new Color(204, 204, 204));
      this.printButton.setIcon(new ImageIcon(this.getClass().getResource("/print 24-24.png")));
      this.printButton.setToolTipText("Tabelle ausdrucken");
      this.printButton.setFocusPainted(false);
      this.printButton.setMaximumSize(new Dimension(57, 33));
      this.printButton.setMinimumSize(new Dimension(57, 33));
      this.printButton.setPreferredSize(new Dimension(57, 33));
      this.printButton.addActionListener(new PrintActionListener5(this));
      this.exportCsvButton.setIcon(new ImageIcon(this.getClass().getResource("/export_24.png")));
      this.exportCsvButton.setToolTipText("Tabelle in CSV-Format exportieren");
      this.exportCsvButton.setFocusPainted(false);
      this.exportCsvButton.addActionListener(new CsvActionListener(this));
      this.exportPdfButton.setIcon(new ImageIcon(this.getClass().getResource("/pdf_24.png")));
      this.exportPdfButton.setToolTipText("Speichern in PDF-Format");
      this.exportPdfButton.setFocusPainted(false);
      this.exportPdfButton.addActionListener(new PdfActionListener2(this));
      this.countLabel.setText("[0]");
      // Starts with four empty placeholder rows; fillTable removes them through clearRows before
      // adding real rows. ReportTableModel5 keeps every cell read-only.
      this.table.setModel(new ReportTableModel5(this, new Object[][]{{null, null, null, null, null, null, null, null}, {null, null, null, null, null, null, null, null}, {null, null, null, null, null, null, null, null}, {null, null, null, null, null, null, null, null}}, new String[]{"Zahlungsdatum", "Rechnung", "Ausgabe", "Bezeichnung", "Konto", "Einnahme", "Ausgabe", "Saldo"}));
      // With AUTO_RESIZE_OFF, the preferred widths below hold and the scroll pane scrolls
      // horizontally.
      this.table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      this.table.setRowHeight(20);
      // With reordering off, view column positions stay equal to the model indices used for
      // headers, alignment and widths.
      this.table.getTableHeader().setReorderingAllowed(false);
      this.tableScroll.setViewportView(this.table);
      // Guards the width settings in case the model reports no columns.
      if (this.table.getColumnModel().getColumnCount() > 0) {
         this.table.getColumnModel().getColumn(0).setPreferredWidth(90);
         this.table.getColumnModel().getColumn(1).setPreferredWidth(80);
         this.table.getColumnModel().getColumn(2).setPreferredWidth(80);
         this.table.getColumnModel().getColumn(3).setPreferredWidth(160);
         this.table.getColumnModel().getColumn(4).setPreferredWidth(80);
         this.table.getColumnModel().getColumn(5).setPreferredWidth(80);
         this.table.getColumnModel().getColumn(6).setPreferredWidth(80);
         this.table.getColumnModel().getColumn(7).setPreferredWidth(80);
      }

      this.openingBalanceLabel.setText("Initialstand:");
      GroupLayout buttonPanelLayout = new GroupLayout(this.buttonPanel);
      this.buttonPanel.setLayout(buttonPanelLayout);
      // One row holds the three buttons, the opening balance label and field, and the row count
      // pushed to the far right. The table scroll pane fills the space below.
      buttonPanelLayout.setHorizontalGroup(buttonPanelLayout.createParallelGroup(Alignment.LEADING).addGroup(buttonPanelLayout.createSequentialGroup().addContainerGap().addGroup(buttonPanelLayout.createParallelGroup(Alignment.LEADING).addComponent(this.tableScroll, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 757, Short.MAX_VALUE).addGroup(Alignment.TRAILING, buttonPanelLayout.createSequentialGroup().addComponent(this.printButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE).addGap(7, 7, 7).addComponent(this.exportCsvButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE).addGap(7, 7, 7).addComponent(this.exportPdfButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.UNRELATED).addComponent(this.openingBalanceLabel).addPreferredGap(ComponentPlacement.RELATED).addComponent(this.openingBalanceField, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(this.countLabel))).addContainerGap()));
      buttonPanelLayout.setVerticalGroup(buttonPanelLayout.createParallelGroup(Alignment.LEADING).addGroup(Alignment.TRAILING, buttonPanelLayout.createSequentialGroup().addContainerGap().addGroup(buttonPanelLayout.createParallelGroup(Alignment.TRAILING).addComponent(this.printButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE).addComponent(this.exportCsvButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE).addComponent(this.exportPdfButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE).addGroup(buttonPanelLayout.createParallelGroup(Alignment.BASELINE).addComponent(this.countLabel).addComponent(this.openingBalanceLabel).addComponent(this.openingBalanceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))).addPreferredGap(ComponentPlacement.RELATED).addComponent(this.tableScroll, GroupLayout.DEFAULT_SIZE, 165, Short.MAX_VALUE).addContainerGap()));
      this.accountLabel.setText("Geldkonto:");
      // Placeholder items only; applyTexts removes them.
      this.accountComboBox.setModel(new DefaultComboBoxModel(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
      this.paidOnlyCheckBox.setText("Nur bezahlte Rechnungen");
      GroupLayout filterPanelLayout = new GroupLayout(this.filterPanel);
      this.filterPanel.setLayout(filterPanelLayout);
      filterPanelLayout.setHorizontalGroup(filterPanelLayout.createParallelGroup(Alignment.LEADING).addGroup(Alignment.TRAILING, filterPanelLayout.createSequentialGroup().addContainerGap().addComponent(this.accountLabel).addPreferredGap(ComponentPlacement.UNRELATED).addComponent(this.accountComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED).addComponent(this.paidOnlyCheckBox).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
      filterPanelLayout.setVerticalGroup(filterPanelLayout.createParallelGroup(Alignment.LEADING).addGroup(filterPanelLayout.createSequentialGroup().addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGroup(filterPanelLayout.createParallelGroup(Alignment.BASELINE).addComponent(this.accountLabel).addComponent(this.accountComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(this.paidOnlyCheckBox))));
      GroupLayout layout = new GroupLayout(this);
      this.setLayout(layout);
      layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING).addComponent(this.buttonPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(this.filterPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
      // The filter panel stays at its preferred height on top, and buttonPanel below it takes all
      // remaining height.
      layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING).addGroup(Alignment.TRAILING, layout.createSequentialGroup().addComponent(this.filterPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED).addComponent(this.buttonPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
   }

   void printTable(ActionEvent evt) {
      new DocumentPropertiesDialog(this.session, this.table, this.getTitle(), this).showPrint();
   }

   void exportCsv(ActionEvent evt) {
      // The file name joins the tab title and today's date as formatted for the session.
      String fileName = this.getTitle() + " " + DateUtils.todayFormatted(this.session);

      try {
         CsvExporter.exportTable(this.session, this.table, fileName);
      } catch (AppException ex) {
         // Only AppException is caught and shown to the user; other exceptions propagate from the
         // button handler.
         this.session.showException(ex);
      }

   }

   void exportPdf(ActionEvent evt) {
      new DocumentPropertiesDialog(this.session, this.table, this.getTitle(), this).showPdf();
   }

   @Override
   public JPanel getContent() {
      return this;
   }

   @Override
   public boolean isSaved() {
      // Reports false without checking any state.
      return false;
   }

   @Override
   public boolean isNew() {
      return false;
   }

   @Override
   public String getConfirmTitle() {
      return this.session.translate("bestaetigung");
   }

   @Override
   public String getConfirmMessage() {
      return Messages.get("moechten_sie_die_auswertung_schliessen");
   }

   @Override
   public boolean isInitialized() {
      return this.initialized;
   }

   @Override
   public void removeEntry(int value) {
      // Tab removal is handled by the owning period panel.
      this.period.removeTab(value);
   }

   @Override
   public DataRow getRow() {
      return this.company;
   }

   @Override
   public void showBusy() {
   }

   @Override
   public void hideBusy() {
   }

   public void onDataChanged() {
      // Same as onDataReset: clearing the markers makes refresh treat the period as new.
      this.lastMonth = -1;
      this.lastYear = -1;
      this.refresh();
   }

   public void onDataReset() {
      this.lastMonth = -1;
      this.lastYear = -1;
      this.refresh();
   }

   public void clearRows() {
      DefaultTableModel model = (DefaultTableModel)this.table.getModel();

      // Removing from the last row backwards keeps the indices of the rows still to be removed
      // valid.
      for(int i = model.getRowCount() - 1; i >= 0; --i) {
         model.removeRow(i);
      }

   }

   private void loadRows() throws SQLException, AppException {
      // Steps run in a fixed order. Both tables are read into one list, then sorted, then
      // balanced, then shown. fillTable runs last, so a failed query leaves the table unchanged.
      ArrayList rows = new ArrayList();
      this.loadIncoming(rows);
      this.loadOutgoing(rows);
      // Collections.sort is stable, so rows with equal dates keep their load order: invoices
      // before expenses.
      Collections.sort(rows, new DateComparator(this));
      // Balances must be computed after sorting, so that the running total follows the date order
      // shown.
      this.computeBalances(rows);
      this.fillTable(rows);
   }

   private void loadIncoming(List rows) throws SQLException, AppException {
      String statusFilter = "";
      // The paid-only checkbox adds a status condition. The status value differs between the
      // invoice and expense tables.
      if (this.paidOnlyCheckBox.isSelected()) {
         statusFilter = " and rstatus=2";
      }

      String accountFilter = "";
      // Index 0 is the all-accounts entry. For a named account with no match, no account condition
      // is added and all accounts are listed.
      if (this.accountComboBox.getSelectedIndex() > 0) {
         CashAccount account = AccountRepository.findByName(CommonUtil.getComboBoxText(this.accountComboBox));
         if (account != null) {
            accountFilter = " and konto_id=" + account.getId();
         }
      }

      // Both ends of the period are inclusive. The table name carries the session's prefix.
      String query = "select datum,objnummer,konto_bez,sum_ges_b from " + this.session.getTablePrefix() + "rechnung where datum>=" + this.period.startDateText() + " and datum<=" + this.period.endDateText() + statusFilter + accountFilter;
      ResultSet rs = Database.query(query);

      try {
      while (rs.next()) {
         Date date = rs.getDate("datum");
         String objNumber = rs.getString("objnummer");
         String account = rs.getString("konto_bez");
         Money amount = null;
         // Column 4 is sum_ges_b. A SQL NULL leaves the amount null instead of a zero read by
         // getFloat.
         float value = rs.getFloat(4);
         if (!rs.wasNull()) {
            amount = Money.fromFloat(value);
         }

         // An invoice fills the invoice-number column and the income slot. Its description is the
         // translated word for invoice plus the number. Expense and balance stay null until
         // computeBalances sets the balance.
         rows.add(new ReportRow(date, objNumber, "", Messages.get("rechnung") + " " + objNumber, account, amount, null, null));
      }
      } finally {
         // Closing the statement also closes its result set, and the finally block does so even
         // when reading a row throws.
         rs.getStatement().close();
      }
   }

   private void loadOutgoing(List rows) throws SQLException, AppException {
      String statusFilter = "";
      if (this.paidOnlyCheckBox.isSelected()) {
         // Uses a different status value from the invoice query for the same paid-only filter.
         statusFilter = " and rstatus=1";
      }

      String accountFilter = "";
      if (this.accountComboBox.getSelectedIndex() > 0) {
         CashAccount account = AccountRepository.findByName(CommonUtil.getComboBoxText(this.accountComboBox));
         if (account != null) {
            accountFilter = " and konto_id=" + account.getId();
         }
      }

      String query = "select datum,objnummer,bez,konto_bez,sum_b from " + this.session.getTablePrefix() + "ausgabe where datum>=" + this.period.startDateText() + " and datum<=" + this.period.endDateText() + statusFilter + accountFilter;
      ResultSet rs = Database.query(query);

      try {
      while (rs.next()) {
         Date date = rs.getDate("datum");
         String objNumber = rs.getString("objnummer");
         String description = rs.getString("bez");
         String account = rs.getString("konto_bez");
         Money amount = null;
         // Column 5 is sum_b. A SQL NULL leaves the amount null, and the negation below keeps it
         // null.
         float value = rs.getFloat(5);
         if (!rs.wasNull()) {
            amount = Money.fromFloat(value);
         }

         // expenses are booked as negative amounts
         amount = amount == null ? null : amount.multiplyBy(-1L);
         // An expense fills the expense-number column and the expense slot, with the
         // invoice-number column empty. Its description comes straight from bez.
         rows.add(new ReportRow(date, "", objNumber, description, account, null, amount, null));
      }
      } finally {
         rs.getStatement().close();
      }
   }

   private void fillTable(List rows) {
      this.clearRows();
      DefaultTableModel model = (DefaultTableModel)this.table.getModel();

      String[] data;
      ReportRow row;
      // addRow sits in the loop update, so it runs after the body has filled the eight strings for
      // the current row.
      for(Iterator it = rows.iterator(); it.hasNext(); model.addRow(data)) {
         row = (ReportRow)it.next();
         data = new String[8];
         data[0] = DateUtils.formatDateDefault(row.getDate());
         data[1] = row.getInvoiceNumber();
         data[2] = row.getExpenseNumber();
         data[3] = row.getDescription();
         data[4] = row.getAccount();
         data[5] = Money.formatDefault(row.getIncome());
         data[6] = Money.formatDefault(row.getExpense());
         data[7] = Money.formatDefault(row.getBalance());
      }

      // The count includes the opening and closing rows; three loaded records show as [5].
      this.countLabel.setText("[" + this.table.getRowCount() + "]");
   }

   // Running balance starting at the opening balance, framed by an opening and a closing row.
   private void computeBalances(List rows) {
      // If the field text does not parse, a default-constructed Money is used as the opening
      // balance.
      Money openingBalance = Money.parseOrNull(this.session, this.openingBalanceField.getText());
      if (openingBalance == null) {
         openingBalance = new Money();
      }

      Money balance = openingBalance.copy();

      ReportRow endRow;
      // Example: opening 100, then an invoice of 50 and an expense stored as -30. The rows get
      // balances 150 and 120, and the closing row shows 120. Expenses are added, not subtracted,
      // because they are already negative.
      for(int i = 0; i < rows.size(); ++i) {
         endRow = (ReportRow)rows.get(i);
         if (endRow.getIncome() != null) {
            balance = balance.add(endRow.getIncome());
         }

         if (endRow.getExpense() != null) {
            balance = balance.add(endRow.getExpense());
         }

         endRow.setBalance(balance.copy());
      }

      // The opening and closing rows are added after the loop, so they never enter the sum. They
      // are inserted after sorting, so they stay first and last, dated at the period start and
      // end.
      ReportRow initialRow = new ReportRow(this.period.startDate(), "", "", Messages.get("initialstand"), "", null, null, openingBalance.copy());
      endRow = new ReportRow(this.period.endDate(), "", "", Messages.get("endstand"), "", null, null, balance.copy());
      rows.add(0, initialRow);
      rows.add(endRow);
   }
}
