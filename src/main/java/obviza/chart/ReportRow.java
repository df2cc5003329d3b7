/*
 * Plain holder for one statement line, built once with all eight values. Balance is the only field
 * with a setter, so it alone can change after construction.
 */
package obviza.chart;

import java.util.Date;

import obviza.core.Money;

/**
 * One line of the account statement: an invoice (income) or an expense, with the running balance
 * that computeBalances sets after sorting by date.
 */
class ReportRow {

   private Date date;
   private String invoiceNumber;
   private String expenseNumber;
   private String description;
   private String account;
   /**
    * The constructor stores every argument as given, nulls included, with no check and no copy.
    */
   private Money income;
   private Money expense;
   /**
    * Whatever the constructor received here stays until setBalance replaces it.
    */
   private Money balance;

   ReportRow(Date date, String invoiceNumber, String expenseNumber, String description, String account, Money income, Money expense, Money balance) {
      this.date = date;
      this.invoiceNumber = invoiceNumber;
      this.expenseNumber = expenseNumber;
      this.description = description;
      this.account = account;
      this.income = income;
      this.expense = expense;
      this.balance = balance;
   }

   /**
    * Returns the stored Date object itself, so a caller that changes it also changes this row.
    */
   public Date getDate() {
      return this.date;
   }

   public String getInvoiceNumber() {
      return this.invoiceNumber;
   }

   public String getExpenseNumber() {
      return this.expenseNumber;
   }

   public String getDescription() {
      return this.description;
   }

   public String getAccount() {
      return this.account;
   }

   public Money getIncome() {
      return this.income;
   }

   public Money getExpense() {
      return this.expense;
   }

   public Money getBalance() {
      return this.balance;
   }

   public void setBalance(Money balance) {
      this.balance = balance;
   }
}
