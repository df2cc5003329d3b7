package obviza.dictionary;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import obviza.core.AppState;
import obviza.core.DataRow;

/**
 * TimeAccountUser is a class holding the members of a time account.
 */
public class TimeAccountUser extends DataRow {

    /**
     * Each row links one user to one time account by their ids, with its own validity range.
     */
    protected static String TABLE_NAME = "zeit_konto_benutzer";

    private int accountId; // zeit_konto_id
    private int userId; // benutzer_id
    private String userName; // benutzer_bez
    private Date validFrom; // ab
    private Date validTo; // bis

    /**
     * userName starts as "" because the compare helpers call isEmpty() and equals() on it without
     * a null check. A null name passed to setUserName makes them throw.
     */
    public TimeAccountUser() {
        this.userName = "";
    }

    /**
     * getAccountId returns the account id.
     */
    public int getAccountId() {
        return accountId;
    }

    /**
     * setAccountId sets the account id.
     */
    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    /**
     * getUserId returns the user id.
     */
    public int getUserId() {
        return userId;
    }

    /**
     * setUserId sets the user id.
     */
    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * getUserName returns the user name.
     */
    public String getUserName() {
        return userName;
    }

    /**
     * setUserName sets the user name.
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * getValidFrom returns the valid from date.
     */
    public Date getValidFrom() {
        return validFrom;
    }

    /**
     * setValidFrom sets the valid from date.
     */
    public void setValidFrom(Date validFrom) {
        this.validFrom = validFrom;
    }

    /**
     * getValidTo returns the valid to date.
     */
    public Date getValidTo() {
        return validTo;
    }

    /**
     * setValidTo sets the valid to date.
     */
    public void setValidTo(Date validTo) {
        this.validTo = validTo;
    }

    /**
     * toString returns the object as a string.
     */
    @Override
    public String toString() {
        return "[" +
               "zeit_konto_id=" + accountId +
               ", benutzer_id=" + userId +
               ", benutzer_bez=" + userName +
               ", ab=" + validFrom +
               ", bis=" + validTo +
               "]";
    }

    /**
     * compare returns a list of the properties which have been changed.
     */
    public static List compare(TimeAccountUser data1, TimeAccountUser data2) {
        // data1 is the old state and data2 the new one. When both are null the returned list is
        // empty, never null.
        ArrayList list = new ArrayList();
        if (data1 == null && data2 != null) {
            addNewFields(list, data2);
        }
        else if (data1 != null && data2 != null) {
            addChangedFields(list, data1, data2);
        }
        else if (data1 != null && data2 == null) {
            addOldFields(list, data1);
        }
        return list;
    }

    /**
     * addNewFields adds all the fields of a TimeAccountUser object as a new row.
     */
    public static void addNewFields(List list, TimeAccountUser data) {
        // Only the user name and the two dates are listed. accountId and userId never appear in
        // the change list.
        if (!data.getUserName().isEmpty()) addRow(list, AppState.getInstance().translate("anzeigename"), "", data.getUserName());
        if (data.getValidFrom() != null) addRow(list, AppState.getInstance().translate("Gilt ab"), null, data.getValidFrom());
        if (data.getValidTo() != null) addRow(list, AppState.getInstance().translate("Gilt bis"), null, data.getValidTo());
    }

    /**
     * addChangedFields adds all the properties which have changed.
     */
    public static void addChangedFields(List list, TimeAccountUser data1, TimeAccountUser data2) {
        // The name is compared with equals on data1, so data1's name must not be null.
        if (!data1.getUserName().equals(data2.getUserName())) addRow(list, AppState.getInstance().translate("anzeigename"), data1.getUserName(), data2.getUserName());
        // Dates are handled null-aware. If both are null there is no row, if only one is null that
        // side shows null, and if both are set a row appears only when they are not equal.
        if (data1.getValidFrom() != null || data2.getValidFrom() != null) {
            if (data1.getValidFrom() == null) {
                addRow(list, AppState.getInstance().translate("Gilt ab"), null, data2.getValidFrom());
            } else {
                if (data2.getValidFrom() == null) {
                    addRow(list, AppState.getInstance().translate("Gilt ab"), data1.getValidFrom(), null);
                } else {
                    if (!data1.getValidFrom().equals(data2.getValidFrom())) addRow(list, AppState.getInstance().translate("Gilt ab"), data1.getValidFrom(), data2.getValidFrom());
                }
            }
        }
        if (data1.getValidTo() != null || data2.getValidTo() != null) {
            if (data1.getValidTo() == null) {
                addRow(list, AppState.getInstance().translate("Gilt bis"), null, data2.getValidTo());
            } else {
                if (data2.getValidTo() == null) {
                    addRow(list, AppState.getInstance().translate("Gilt bis"), data1.getValidTo(), null);
                } else {
                    if (!data1.getValidTo().equals(data2.getValidTo())) addRow(list, AppState.getInstance().translate("Gilt bis"), data1.getValidTo(), data2.getValidTo());
                }
            }
        }
    }

    /**
     * addOldFields adds all the fields of a TimeAccountUser object as a deleted row.
     */
    public static void addOldFields(List list, TimeAccountUser data) {
        // The old value goes in the first slot and the new slot is "" for the name or null for the
        // dates. Empty names and null dates are skipped.
        if (!data.getUserName().isEmpty()) addRow(list, AppState.getInstance().translate("anzeigename"), data.getUserName(), "");
        if (data.getValidFrom() != null) addRow(list, AppState.getInstance().translate("Gilt ab"), data.getValidFrom(), null);
        if (data.getValidTo() != null) addRow(list, AppState.getInstance().translate("Gilt bis"), data.getValidTo(), null);
    }

    /**
     * cloneRow clones a object.
     */
    @Override
    public DataRow cloneRow() {
        // The dates are cloned so that changing the clone leaves this row unchanged. The index and
        // both ids are copied so the clone refers to the same membership.
        TimeAccountUser clone = new TimeAccountUser();
        clone.setIndex(this.getIndex());
        clone.setAccountId(this.getAccountId());
        clone.setUserId(this.getUserId());
        clone.setUserName(this.getUserName());
        if (this.getValidFrom() != null) clone.setValidFrom((Date) this.getValidFrom().clone());
        if (this.getValidTo() != null) clone.setValidTo((Date) this.getValidTo().clone());
        return clone;
    }

    /**
     * clone clones a object.
     */
    @Override
    public Object clone() {
        return cloneRow();
    }
}
