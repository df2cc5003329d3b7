/*
 * Holds one bank-data dictionary row (name, account holder, IBAN, BIC, bank name and a default
 * flag) and turns a pair of such rows into a list of field-level differences. diff decides from
 * which argument is null whether the pair is an insert, an update or a delete, and hands off to
 * addInsertions, addChanges or addDeletions. Each helper appends entries through the inherited
 * addRow, passing a translated label, an old value and a new value. cloneRow copies every field
 * plus the inherited index, so a row can be edited and later compared against its source.
 */
package obviza.dictionary;

import java.util.ArrayList;
import java.util.List;

import obviza.core.AppState;
import obviza.core.DataRow;

public class BankData extends DataRow{

    /**
     * Static, so there is one value per class rather than per row; the other dictionary classes
     * each declare their own field of this name.
     */
    protected static String dictName = "dict_bankdaten";
    
    /**
     * String fields start as empty strings; the diff helpers call isEmpty and equals directly on
     * the getter results, so a null stored through a setter would make them throw
     * NullPointerException.
     */
    private String name = "";
    private String accountHolder = "";
    private String iban = "";
    private String bic = "";
    private String bankName = "";
    /**
     * Primitive flag, false until set; the diffs pass it as a boolean value rather than as text.
     */
    private boolean isDefault;

    public String getName() {
        return name;
    }

    public void setName(String _name) {
        this.name = _name;
    }

    public String getAccountHolder() {
        return accountHolder;
    }

    public void setAccountHolder(String _accountHolder) {
        this.accountHolder = _accountHolder;
    }

    public String getIban() {
        return iban;
    }

    public void setIban(String _iban) {
        this.iban = _iban;
    }

    public String getBic() {
        return bic;
    }

    public void setBic(String _bic) {
        this.bic = _bic;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String _bankName) {
        this.bankName = _bankName;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean _default) {
        this.isDefault = _default;
    }
    
    @Override
    public String toString() {
        // Lists every field in declaration order as key=value pairs inside brackets; the inherited
        // index is not printed.
        return "[bez=" + name
                + ", inh=" + accountHolder
                + ", iban=" + iban
                + ", bic=" + bic
                + ", bankname=" + bankName
                + ", def=" + isDefault
                + "]";
    }

    /**
     * (null, row) is an insert, (row, row) an update and (row, null) a delete; with both null no
     * branch runs and the list comes back empty. Each call returns a new raw ArrayList owned by
     * the caller.
     */
    public static List diff(BankData r1, BankData r2) {
        List diff = new ArrayList();

        // row insert
        if (r1 == null && r2 != null) {
            addInsertions(diff, r2);
        } // row update
        else if (r1 != null && r2 != null) {
            addChanges(diff, r1, r2);
        } // row delete
        else if (r1 != null && r2 == null) {
            addDeletions(diff, r1);
        }

        return diff;
    }

    public static void addInsertions(List diff, BankData r2) {

        String empty = "";

        // Empty text fields are skipped, so a new row lists only the values that were set; the old
        // side of each text entry is the empty string.
        if (!r2.getName().isEmpty()) {
            addRow(diff, AppState.getInstance().translate("bezeichnung"), empty, r2.getName());
        }
        if (!r2.getAccountHolder().isEmpty()) {
            addRow(diff, AppState.getInstance().translate("kontoinhaber"), empty, r2.getAccountHolder());
        }
        if (!r2.getIban().isEmpty()) {
            addRow(diff, AppState.getInstance().translate("IBAN"), empty, r2.getIban());
        }
        if (!r2.getBic().isEmpty()) {
            addRow(diff, AppState.getInstance().translate("BIC"), empty, r2.getBic());
        }
        if (!r2.getBankName().isEmpty()) {
            addRow(diff, AppState.getInstance().translate("bankname"), empty, r2.getBankName());
        }
        // The default flag is always listed, even when false, and its old side is null rather than
        // the empty string.
        addRow(diff, AppState.getInstance().translate("standard"), null, r2.isDefault());
    }

    public static void addChanges(List diff, BankData r1, BankData r2) {

        // Text is compared with equals, so a change of case only, such as DE to de, still produces
        // an entry; unchanged fields add nothing.
        if (!r1.getName().equals(r2.getName())) {
            addRow(diff, AppState.getInstance().translate("bezeichnung"), r1.getName(), r2.getName());
        }
        if (!r1.getAccountHolder().equals(r2.getAccountHolder())) {
            addRow(diff, AppState.getInstance().translate("kontoinhaber"), r1.getAccountHolder(), r2.getAccountHolder());
        }
        if (!r1.getIban().equals(r2.getIban())) {
            addRow(diff, AppState.getInstance().translate("IBAN"), r1.getIban(), r2.getIban());
        }
        if (!r1.getBic().equals(r2.getBic())) {
            addRow(diff, AppState.getInstance().translate("BIC"), r1.getBic(), r2.getBic());
        }
        if (!r1.getBankName().equals(r2.getBankName())) {
            addRow(diff, AppState.getInstance().translate("bankname"), r1.getBankName(), r2.getBankName());
        }
        // Comparing a row with its own cloneRow result reaches this point with nothing added, so
        // the list stays empty.
        if (r1.isDefault() != r2.isDefault()) {
            addRow(diff, AppState.getInstance().translate("standard"), r1.isDefault(), r2.isDefault());
        }
    }

    public static void addDeletions(List diff, BankData r1) {

        String empty = "";

        if (!r1.getName().isEmpty()) {
            addRow(diff, AppState.getInstance().translate("bezeichnung"), r1.getName(), empty);
        }
        if (!r1.getAccountHolder().isEmpty()) {
            addRow(diff, AppState.getInstance().translate("kontoinhaber"), r1.getAccountHolder(), empty);
        }
        if (!r1.getIban().isEmpty()) {
            addRow(diff, AppState.getInstance().translate("IBAN"), r1.getIban(), empty);
        }
        if (!r1.getBic().isEmpty()) {
            addRow(diff, AppState.getInstance().translate("BIC"), r1.getBic(), empty);
        }
        if (!r1.getBankName().isEmpty()) {
            addRow(diff, AppState.getInstance().translate("bankname"), r1.getBankName(), empty);
        }
        // Mirror of the insert case: the flag is always listed, with its value on the old side and
        // null on the new side.
        addRow(diff, AppState.getInstance().translate("standard"), r1.isDefault(), null);
    }
    
    /***********/
    /* Utility */
    /***********/
    @Override
    public DataRow cloneRow() {
        // The inherited index is copied as well, so source and clone report the same getIndex
        // value; the String fields can be shared because strings are immutable.
        BankData clone = new BankData();
        clone.setIndex(this.getIndex());
        clone.setName(this.getName());
        clone.setAccountHolder(this.getAccountHolder());
        clone.setIban(this.getIban());
        clone.setBic(this.getBic());
        clone.setBankName(this.getBankName());
        clone.setDefault(this.isDefault());
        return clone;
    }
    
    @Override
    public Object clone() {
        // Delegates to cloneRow instead of calling super.clone, so it does not depend on Object's
        // field copy; callers cast the result back.
        return this.cloneRow();
    }
}
