/*
 * Represents a loan record made of three dates, a remark, an item id, a customer id and copied
 * customer number, salutation and three name fields, and produces field-level change rows between
 * two versions. compare routes by nullness to addAllFields, addChangedFields or addRemovedFields,
 * which append rows through the inherited addRow with translated labels. In those rows a missing
 * date side is null, while a missing string side is the empty string. The item id and customer id
 * are carried by getters, toString and cloneRow but no helper compares them, so changing only
 * those yields an empty diff.
 */
package obviza.dictionary;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import obviza.core.AppState;
import obviza.core.DataRow;

public class ItemLoan extends DataRow {
    protected static String tableName = "bibl_item_verleih";

    /**
     * Both ids default to 0 when never set.
     */
    private int itemId;
    /**
     * Any of the three dates may be null; every diff helper and cloneRow check for null before
     * using them.
     */
    private java.util.Date loanDate;
    private java.util.Date dueDate;
    private java.util.Date returnDate;
    /**
     * String fields start empty rather than null because the helpers call isEmpty and equals on
     * them directly; null would throw.
     */
    private String remark = "";
    private int customerId;
    private String customerNr = "";
    private String customerSalutation = "";
    private String customerName1 = "";
    private String customerName2 = "";
    private String customerName3 = "";

    /**
     * Leaves every date null and every string empty until setters are called.
     */
    public ItemLoan() {

    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }


    public Date getLoanDate() {
        return loanDate;
    }

    public void setLoanDate(Date loanDate) {
        this.loanDate = loanDate;
    }


    public Date getDueDate() {
        return dueDate;
    }

    public void setDueDate(Date dueDate) {
        this.dueDate = dueDate;
    }


    public Date getReturnDate() {
        return returnDate;
    }

    public void setReturnDate(Date returnDate) {
        this.returnDate = returnDate;
    }


    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }


    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }


    public String getCustomerNr() {
        return customerNr;
    }

    public void setCustomerNr(String customerNr) {
        this.customerNr = customerNr;
    }


    public String getCustomerSalutation() {
        return customerSalutation;
    }

    public void setCustomerSalutation(String customerSalutation) {
        this.customerSalutation = customerSalutation;
    }


    public String getCustomerName1() {
        return customerName1;
    }

    public void setCustomerName1(String customerName1) {
        this.customerName1 = customerName1;
    }


    public String getCustomerName2() {
        return customerName2;
    }

    public void setCustomerName2(String customerName2) {
        this.customerName2 = customerName2;
    }


    public String getCustomerName3() {
        return customerName3;
    }

    public void setCustomerName3(String customerName3) {
        this.customerName3 = customerName3;
    }

    @Override
    public String toString() {
        return "[bibl_item_id=" + itemId + ", dat_am=" + loanDate + ", dat_bis=" + dueDate + ", dat_zur=" + returnDate +
                ", bemerkung=" + remark + ", k_id=" + customerId + ", k_nr=" + customerNr + ", k_anrede=" + customerSalutation +
                ", k_name1=" + customerName1 + ", k_name2=" + customerName2 + ", k_name3=" + customerName3 +
                "]";
    }

    /**
     * Returns an empty list when both arguments are null. For example, il0 null and il1 with only
     * a loan date and a customer number set yields two rows, loan date first, then customer
     * number.
     */
    public static List compare(ItemLoan il0, ItemLoan il1) {
        List fields = new ArrayList();

        if (il0 == null && il1 != null) {
            addAllFields(fields, il1);
        }
        else
        if (il0 != null && il1 != null) {
            addChangedFields(fields, il0, il1);
        }
        else
        if (il0 != null && il1 == null) {
            addRemovedFields(fields, il0);
        }

        return fields;
    }


    /**
     * Rows are appended in a fixed order: loan, due and return dates, remark, then customer
     * number, salutation and names 1 to 3. Null dates and empty strings are skipped, so a blank
     * new loan adds nothing.
     */
    public static void addAllFields(List fields, ItemLoan il) {
        if (il.getLoanDate() != null) {
            // The old value is null here because dates have no empty-string form; the string
            // fields below use "" instead.
            addRow(fields, AppState.getInstance().translate("Ausgeliehen am"), null, il.getLoanDate());
        }

        if (il.getDueDate() != null) {
            addRow(fields, AppState.getInstance().translate("Ausgeliehen bis"), null, il.getDueDate());
        }

        if (il.getReturnDate() != null) {
            // Added only when a return date exists, so a loan not yet returned lists just its loan
            // and due dates.
            addRow(fields, AppState.getInstance().translate("Zur\u00fcckgegeben am"), null, il.getReturnDate());
        }

        if (!il.getRemark().isEmpty()) {
            addRow(fields, AppState.getInstance().translate("bemerkung"), "", il.getRemark());
        }

        if (!il.getCustomerNr().isEmpty()) {
            // The label joins the translation of nummer with the translation of kunde in
            // parentheses.
            addRow(fields, AppState.getInstance().translate("nummer") + " (" + AppState.getInstance().translate("kunde") + ")", "", il.getCustomerNr());
        }

        if (!il.getCustomerSalutation().isEmpty()) {
            addRow(fields, AppState.getInstance().translate("anrede"), "", il.getCustomerSalutation());
        }

        if (!il.getCustomerName1().isEmpty()) {
            addRow(fields, AppState.getInstance().translate("name1"), "", il.getCustomerName1());
        }

        if (!il.getCustomerName2().isEmpty()) {
            addRow(fields, AppState.getInstance().translate("name2"), "", il.getCustomerName2());
        }

        if (!il.getCustomerName3().isEmpty()) {
            addRow(fields, AppState.getInstance().translate("name3"), "", il.getCustomerName3());
        }
    }


    public static void addChangedFields(List fields, ItemLoan il0, ItemLoan il1) {
        // The outer check skips the field when both dates are null. Inside, a null on one side
        // becomes an add or remove row, and equals is only called once both dates are non-null, so
        // it is never called on null.
        if (il0.getLoanDate() != null || il1.getLoanDate() != null) {
            if (il0.getLoanDate() == null) {
                addRow(fields, AppState.getInstance().translate("Ausgeliehen am"), null, il1.getLoanDate());
            }
            else
            if (il1.getLoanDate() == null) {
                addRow(fields, AppState.getInstance().translate("Ausgeliehen am"), il0.getLoanDate(), null);
            }
            else
            if (!il0.getLoanDate().equals(il1.getLoanDate())) {
                addRow(fields, AppState.getInstance().translate("Ausgeliehen am"), il0.getLoanDate(), il1.getLoanDate());
            }
        }

        // Same three-way null handling as the loan date.
        if (il0.getDueDate() != null || il1.getDueDate() != null) {
            if (il0.getDueDate() == null) {
                addRow(fields, AppState.getInstance().translate("Ausgeliehen bis"), null, il1.getDueDate());
            }
            else
            if (il1.getDueDate() == null) {
                addRow(fields, AppState.getInstance().translate("Ausgeliehen bis"), il0.getDueDate(), null);
            }
            else
            if (!il0.getDueDate().equals(il1.getDueDate())) {
                addRow(fields, AppState.getInstance().translate("Ausgeliehen bis"), il0.getDueDate(), il1.getDueDate());
            }
        }

        // Same pattern again; a return date set for the first time shows as a row from null to the
        // new date.
        if (il0.getReturnDate() != null || il1.getReturnDate() != null) {
            if (il0.getReturnDate() == null) {
                addRow(fields, AppState.getInstance().translate("Zur\u00fcckgegeben am"), null, il1.getReturnDate());
            }
            else
            if (il1.getReturnDate() == null) {
                addRow(fields, AppState.getInstance().translate("Zur\u00fcckgegeben am"), il0.getReturnDate(), null);
            }
            else
            if (!il0.getReturnDate().equals(il1.getReturnDate())) {
                addRow(fields, AppState.getInstance().translate("Zur\u00fcckgegeben am"), il0.getReturnDate(), il1.getReturnDate());
            }
        }

        // Strings need no null branch since they default to empty; a remark going from "" to
        // "late" gives one row with old "" and new "late".
        if (!il0.getRemark().equals(il1.getRemark())) {
            addRow(fields, AppState.getInstance().translate("bemerkung"), il0.getRemark(), il1.getRemark());
        }

        // The customer id itself is not compared; only the copied number, salutation and name
        // fields show up in the diff.
        if (!il0.getCustomerNr().equals(il1.getCustomerNr())) {
            addRow(fields, AppState.getInstance().translate("nummer") + " (" + AppState.getInstance().translate("kunde") + ")", il0.getCustomerNr(), il1.getCustomerNr());
        }

        if (!il0.getCustomerSalutation().equals(il1.getCustomerSalutation())) {
            addRow(fields, AppState.getInstance().translate("anrede"), il0.getCustomerSalutation(), il1.getCustomerSalutation());
        }

        if (!il0.getCustomerName1().equals(il1.getCustomerName1())) {
            addRow(fields, AppState.getInstance().translate("name1"), il0.getCustomerName1(), il1.getCustomerName1());
        }

        if (!il0.getCustomerName2().equals(il1.getCustomerName2())) {
            addRow(fields, AppState.getInstance().translate("name2"), il0.getCustomerName2(), il1.getCustomerName2());
        }

        if (!il0.getCustomerName3().equals(il1.getCustomerName3())) {
            addRow(fields, AppState.getInstance().translate("name3"), il0.getCustomerName3(), il1.getCustomerName3());
        }
    }


    /**
     * Mirrors addAllFields with the same order and skip rules, putting the old value first and
     * null (dates) or "" (strings) as the new side.
     */
    public static void addRemovedFields(List fields, ItemLoan il0) {
        if (il0.getLoanDate() != null) {
            addRow(fields, AppState.getInstance().translate("Ausgeliehen am"), il0.getLoanDate(), null);
        }

        if (il0.getDueDate() != null) {
            addRow(fields, AppState.getInstance().translate("Ausgeliehen bis"), il0.getDueDate(), null);
        }

        if (il0.getReturnDate() != null) {
            addRow(fields, AppState.getInstance().translate("Zur\u00fcckgegeben am"), il0.getReturnDate(), null);
        }

        if (!il0.getRemark().isEmpty()) {
            addRow(fields, AppState.getInstance().translate("bemerkung"), il0.getRemark(), "");
        }

        if (!il0.getCustomerNr().isEmpty()) {
            addRow(fields, AppState.getInstance().translate("nummer") + " (" + AppState.getInstance().translate("kunde") + ")", il0.getCustomerNr(), "");
        }

        if (!il0.getCustomerSalutation().isEmpty()) {
            addRow(fields, AppState.getInstance().translate("anrede"), il0.getCustomerSalutation(), "");
        }

        if (!il0.getCustomerName1().isEmpty()) {
            addRow(fields, AppState.getInstance().translate("name1"), il0.getCustomerName1(), "");
        }

        if (!il0.getCustomerName2().isEmpty()) {
            addRow(fields, AppState.getInstance().translate("name2"), il0.getCustomerName2(), "");
        }

        if (!il0.getCustomerName3().isEmpty()) {
            addRow(fields, AppState.getInstance().translate("name3"), il0.getCustomerName3(), "");
        }
    }


    @Override
    public DataRow cloneRow()
    {
        ItemLoan il = new ItemLoan();

        il.setIndex(getIndex());
        il.setItemId(getItemId());

        // Date is mutable, so each non-null date is cloned and the copy and original can then be
        // changed independently. A null date stays null in the copy because the new instance
        // starts with null dates.
        if (getLoanDate() != null) {
            il.setLoanDate((Date) getLoanDate().clone());
        }

        if (getDueDate() != null) {
            il.setDueDate((Date) getDueDate().clone());
        }

        if (getReturnDate() != null) {
            il.setReturnDate((Date) getReturnDate().clone());
        }

        // Strings are immutable, so sharing the references is enough for an independent copy.
        il.setRemark(getRemark());
        il.setCustomerId(getCustomerId());
        il.setCustomerNr(getCustomerNr());
        il.setCustomerSalutation(getCustomerSalutation());
        il.setCustomerName1(getCustomerName1());
        il.setCustomerName2(getCustomerName2());
        il.setCustomerName3(getCustomerName3());

        return il;
    }


    @Override
    public Object clone()
    {
        return cloneRow();
    }
}
