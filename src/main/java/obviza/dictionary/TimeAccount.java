/*
 * Holds one time-account record as a DataRow: identity, validity dates, quota and limit amounts,
 * rates, flags and a remark, each field tagged with the column name it mirrors. Strings start as
 * "" and dates and Money values start as null, so null means "not set" only for the object-typed
 * fields. compare is the entry point for change tracking: it picks one of three static helpers
 * based on which side is null, and each helper appends label/old/new rows through the inherited
 * addRow. cloneRow builds a copy with fresh Date and Money objects, and clone simply delegates to
 * it.
 */
package obviza.dictionary;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Money;

/**
 * TimeAccount is a class representing a time account with all its properties.
 */
public class TimeAccount extends DataRow {

    /**
     * Table name for this row type; being static, one value is shared by every TimeAccount
     * instance rather than stored per row.
     */
    protected static String TABLE_NAME = "zeit_konto";

    /**
     * The created and updated dates are kept as java.util.Date; the timestamp getters below
     * convert them on demand for SQL use.
     */
    private Date created; // createdt
    private Date updated; // updatedt
    private String number; // objnummer
    private String description; // bez
    private boolean active; // aktiv
    private String category; // kat
    private String subcategory; // subkat
    private Date validFrom; // gilt_ab
    private Date validTo; // gilt_bis
    /**
     * The Money fields stay null until a setter assigns them; compare and cloneRow both treat null
     * as "no value" and never call a method on a null Money.
     */
    private Money quota; // kontingent
    private Money maxDay; // max_tag
    private Money maxTrip; // max_reise
    private Money rate1; // satz_1
    private Money rate2; // satz_2
    private Money rate3; // satz_3
    private boolean fixedPrice; // festpreis
    /**
     * Only expenseTypeName takes part in the change lists; the numeric expenseType is copied by
     * cloneRow but never compared.
     */
    private int expenseType; // rk_typ
    private String expenseTypeName; // rk_typ_bez
    private Money travelRate1; // reisesatz 1
    private Money travelRate2; // reisesatz 2
    private boolean allEmployees; // alle_ma
    private String remark; // bes

    /**
     * Setting every String field to "" lets the compare helpers call isEmpty and equals on them
     * directly; callers must keep these non-null through the setters, or those calls throw
     * NullPointerException.
     */
    public TimeAccount() {
        this.number = "";
        this.description = "";
        this.category = "";
        this.subcategory = "";
        this.expenseTypeName = "";
        this.remark = "";
    }

    /**
     * getCreatedTimestamp returns the created timestamp.
     */
    public Timestamp getCreatedTimestamp() {
        // Returns null for an unset date instead of throwing; otherwise it builds a new Timestamp
        // from the millisecond value on every call, so changing the returned Timestamp leaves
        // created untouched.
        if (created == null) return null;
        return new Timestamp(created.getTime());
    }

    /**
     * getCreated returns the created date.
     */
    public Date getCreated() {
        // Returns the stored Date itself, not a copy, so mutating the result with setTime changes
        // this row.
        return created;
    }

    /**
     * setCreated sets the created date.
     */
    public void setCreated(Date created) {
        this.created = created;
    }

    /**
     * getUpdatedTimestamp returns the updated timestamp.
     */
    public Timestamp getUpdatedTimestamp() {
        // Same conversion as getCreatedTimestamp: null stays null, and each call produces a
        // separate Timestamp with the same milliseconds.
        if (updated == null) return null;
        return new Timestamp(updated.getTime());
    }

    /**
     * getUpdated returns the updated date.
     */
    public Date getUpdated() {
        // Hands out the stored reference; cloneRow is the way to get an independent Date.
        return updated;
    }

    /**
     * setUpdated sets the updated date.
     */
    public void setUpdated(Date updated) {
        this.updated = updated;
    }

    /**
     * getNumber returns the number.
     */
    public String getNumber() {
        return number;
    }

    /**
     * setNumber sets the number.
     */
    public void setNumber(String number) {
        // Number is compared with equals and tested with isEmpty in the diff helpers, so pass ""
        // rather than null for "no number".
        this.number = number;
    }

    /**
     * getDescription returns the description.
     */
    public String getDescription() {
        return description;
    }

    /**
     * setDescription sets the description.
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * isActive returns true if the time account is active.
     */
    public boolean isActive() {
        return active;
    }

    /**
     * setActive sets the active flag.
     */
    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * getCategory returns the category.
     */
    public String getCategory() {
        return category;
    }

    /**
     * setCategory sets the category.
     */
    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * getSubcategory returns the subcategory.
     */
    public String getSubcategory() {
        return subcategory;
    }

    /**
     * setSubcategory sets the subcategory.
     */
    public void setSubcategory(String subcategory) {
        this.subcategory = subcategory;
    }

    /**
     * getValidFrom returns the valid from date.
     */
    public Date getValidFrom() {
        // validFrom and validTo may be null; the diff helpers test for that before calling equals.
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
     * getQuota returns the quota.
     */
    public Money getQuota() {
        // Quota is one of the nullable Money fields; equality between two quotas is decided by
        // Money.isEqualTo in addChangedFields.
        return quota;
    }

    /**
     * setQuota sets the quota.
     */
    public void setQuota(Money quota) {
        this.quota = quota;
    }

    /**
     * getMaxDay returns the max day.
     */
    public Money getMaxDay() {
        return maxDay;
    }

    /**
     * setMaxDay sets the max day.
     */
    public void setMaxDay(Money maxDay) {
        this.maxDay = maxDay;
    }

    /**
     * getMaxTrip returns the max trip.
     */
    public Money getMaxTrip() {
        return maxTrip;
    }

    /**
     * setMaxTrip sets the max trip.
     */
    public void setMaxTrip(Money maxTrip) {
        this.maxTrip = maxTrip;
    }

    /**
     * getRate1 returns the rate 1.
     */
    public Money getRate1() {
        return rate1;
    }

    /**
     * setRate1 sets the rate 1.
     */
    public void setRate1(Money rate1) {
        this.rate1 = rate1;
    }

    /**
     * getRate2 returns the rate 2.
     */
    public Money getRate2() {
        return rate2;
    }

    /**
     * setRate2 sets the rate 2.
     */
    public void setRate2(Money rate2) {
        this.rate2 = rate2;
    }

    /**
     * getRate3 returns the rate 3.
     */
    public Money getRate3() {
        return rate3;
    }

    /**
     * setRate3 sets the rate 3.
     */
    public void setRate3(Money rate3) {
        this.rate3 = rate3;
    }

    /**
     * isFixedPrice returns true if the fixed price is set.
     */
    public boolean isFixedPrice() {
        return fixedPrice;
    }

    /**
     * setFixedPrice sets the fixed price flag.
     */
    public void setFixedPrice(boolean fixedPrice) {
        this.fixedPrice = fixedPrice;
    }

    /**
     * getExpenseType returns the expense type id.
     */
    public int getExpenseType() {
        return expenseType;
    }

    /**
     * setExpenseType sets the expense type id.
     */
    public void setExpenseType(int expenseType) {
        this.expenseType = expenseType;
    }

    /**
     * getExpenseTypeName returns the expense type name.
     */
    public String getExpenseTypeName() {
        return expenseTypeName;
    }

    /**
     * setExpenseTypeName sets the expense type name.
     */
    public void setExpenseTypeName(String expenseTypeName) {
        this.expenseTypeName = expenseTypeName;
    }

    /**
     * getTravelRate1 returns the travel rate 1.
     */
    public Money getTravelRate1() {
        return travelRate1;
    }

    /**
     * setTravelRate1 sets the travel rate 1.
     */
    public void setTravelRate1(Money travelRate1) {
        this.travelRate1 = travelRate1;
    }

    /**
     * getTravelRate2 returns the travel rate 2.
     */
    public Money getTravelRate2() {
        return travelRate2;
    }

    /**
     * setTravelRate2 sets the travel rate 2.
     */
    public void setTravelRate2(Money travelRate2) {
        this.travelRate2 = travelRate2;
    }

    /**
     * isAllEmployees returns true if the flag all employees is set.
     */
    public boolean isAllEmployees() {
        return allEmployees;
    }

    /**
     * setAllEmployees sets the all employees flag.
     */
    public void setAllEmployees(boolean allEmployees) {
        this.allEmployees = allEmployees;
    }

    /* remark functions. */

    public String getRemark() {
        // Remark is listed last in every change list, under the "Beschreibung" label.
        return this.remark;
    }

    /**
     * No null check here; remark is later passed to isEmpty and equals, so keep it non-null.
     */
    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * toString returns the object as a string.
     */
    @Override
    public String toString() {
        // Labels in the output use the column names from the field comments rather than the Java
        // field names; null dates and Money values appear as "null" through string concatenation.
        return "[" +
               "createdt=" + created +
               ", updatedt=" + updated +
               ", objnummer=" + number +
               ", bez=" + description +
               ", aktiv=" + active +
               ", kat=" + category +
               ", subkat=" + subcategory +
               ", gilt_ab=" + validFrom +
               ", gilt_bis=" + validTo +
               ", kontingent=" + quota +
               ", max_tag=" + maxDay +
               ", max_reise=" + maxTrip +
               ", satz_1=" + rate1 +
               ", satz_2=" + rate2 +
               ", satz_3=" + rate3 +
               ", festpreis=" + fixedPrice +
               ", rk_typ=" + expenseType +
               ", rk_typ_bez=" + expenseTypeName +
               ", reisesatz_1=" + travelRate1 +
               ", reisesatz_2=" + travelRate2 +
               ", alle_ma=" + allEmployees +
               ", bes=" + remark +
               "]";
    }

    /**
     * compare returns a list of the properties which have been changed.
     */
    public static List compare(TimeAccount data1, TimeAccount data2) {
        // A raw ArrayList is built and returned even when nothing differs; when both arguments are
        // null none of the branches runs and the list stays empty. For example compare(null,
        // account) yields only "new" rows, compare(account, null) only "old" rows.
        ArrayList list = new ArrayList();
        if (data1 == null && data2 != null) {
            addNewFields(list, data2);
        }
        else if (data1 != null && data2 == null) {
            addOldFields(list, data1);
        }
        else if (data1 != null && data2 != null) {
            addChangedFields(list, data1, data2);
        }
        return list;
    }

    /**
     * addNewFields adds all the fields of a TimeAccount object as a new row.
     */
    public static void addNewFields(List list, TimeAccount data) {
        // For a new record the old column is "" for String fields and null for dates, Money and
        // booleans; empty strings and null objects are skipped, so a fresh TimeAccount with only a
        // description produces rows for description, the two always-present flags and
        // allEmployees. The "Nummer" label is passed as written, without going through translate.
        if (!data.getNumber().isEmpty()) addRow(list, "Nummer", "", data.getNumber());
        if (!data.getDescription().isEmpty()) addRow(list, AppState.getInstance().translate("bezeichnung"), "", data.getDescription());
        // The boolean flags have no unset state, so active, fixedPrice and allEmployees are always
        // added, whatever their value.
        addRow(list, AppState.getInstance().translate("Aktiv"), null, data.isActive());
        if (!data.getCategory().isEmpty()) addRow(list, AppState.getInstance().translate("kategorie"), "", data.getCategory());
        if (!data.getSubcategory().isEmpty()) addRow(list, AppState.getInstance().translate("subkategorie"), "", data.getSubcategory());
        // Rows are appended in field order, so the resulting list follows the same order as the
        // class fields.
        if (data.getValidFrom() != null) addRow(list, AppState.getInstance().translate("Gültig ab"), null, data.getValidFrom());
        if (data.getValidTo() != null) addRow(list, AppState.getInstance().translate("Gültig bis"), null, data.getValidTo());
        if (data.getQuota() != null) addRow(list, AppState.getInstance().translate("kontingent"), null, data.getQuota());
        if (data.getMaxDay() != null) addRow(list, AppState.getInstance().translate("Max. Stunden"), null, data.getMaxDay());
        if (data.getMaxTrip() != null) addRow(list, AppState.getInstance().translate("Max. Reisezeit"), null, data.getMaxTrip());
        if (data.getRate1() != null) addRow(list, AppState.getInstance().translate("Standard-Satz"), null, data.getRate1());
        if (data.getRate2() != null) addRow(list, AppState.getInstance().translate("Frontoffice"), null, data.getRate2());
        if (data.getRate3() != null) addRow(list, AppState.getInstance().translate("Backoffice"), null, data.getRate3());
        addRow(list, AppState.getInstance().translate("Festpreis"), null, data.isFixedPrice());
        if (!data.getExpenseTypeName().isEmpty()) addRow(list, AppState.getInstance().translate("Reisekosten"), "", data.getExpenseTypeName());
        if (data.getTravelRate1() != null) addRow(list, AppState.getInstance().translate("Stundensatz"), null, data.getTravelRate1());
        if (data.getTravelRate2() != null) addRow(list, AppState.getInstance().translate("Reisekostenpauschale"), null, data.getTravelRate2());
        addRow(list, AppState.getInstance().translate("Alle Mitarbeiter"), null, data.isAllEmployees());
        if (!data.getRemark().isEmpty()) addRow(list, AppState.getInstance().translate("Beschreibung"), "", data.getRemark());
    }

    /**
     * addChangedFields adds all the properties which have changed.
     */
    public static void addChangedFields(List list, TimeAccount data1, TimeAccount data2) {
        // Each field is checked independently and contributes at most one row: strings with
        // equals, booleans with !=, dates with equals, and Money values with isEqualTo.
        if (!data1.getNumber().equals(data2.getNumber())) addRow(list, "Nummer", data1.getNumber(), data2.getNumber());
        if (!data1.getDescription().equals(data2.getDescription())) addRow(list, AppState.getInstance().translate("bezeichnung"), data1.getDescription(), data2.getDescription());
        if (data1.isActive() != data2.isActive()) addRow(list, AppState.getInstance().translate("Aktiv"), data1.isActive(), data2.isActive());
        if (!data1.getCategory().equals(data2.getCategory())) addRow(list, AppState.getInstance().translate("kategorie"), data1.getCategory(), data2.getCategory());
        if (!data1.getSubcategory().equals(data2.getSubcategory())) addRow(list, AppState.getInstance().translate("subkategorie"), data1.getSubcategory(), data2.getSubcategory());
        // Three-way null handling for a nullable field: both null adds nothing; only the old one
        // null adds (label, null, new); only the new one null adds (label, old, null); both set
        // adds a row only when they differ. For example old validFrom null and new one set gives a
        // single row with null in the old column.
        if (data1.getValidFrom() != null || data2.getValidFrom() != null) {
            if (data1.getValidFrom() == null) {
                addRow(list, AppState.getInstance().translate("Gültig ab"), null, data2.getValidFrom());
            } else {
                if (data2.getValidFrom() == null) {
                    addRow(list, AppState.getInstance().translate("Gültig ab"), data1.getValidFrom(), null);
                } else {
                    if (!data1.getValidFrom().equals(data2.getValidFrom())) addRow(list, AppState.getInstance().translate("Gültig ab"), data1.getValidFrom(), data2.getValidFrom());
                }
            }
        }
        if (data1.getValidTo() != null || data2.getValidTo() != null) {
            if (data1.getValidTo() == null) {
                addRow(list, AppState.getInstance().translate("Gültig bis"), null, data2.getValidTo());
            } else {
                if (data2.getValidTo() == null) {
                    addRow(list, AppState.getInstance().translate("Gültig bis"), data1.getValidTo(), null);
                } else {
                    if (!data1.getValidTo().equals(data2.getValidTo())) addRow(list, AppState.getInstance().translate("Gültig bis"), data1.getValidTo(), data2.getValidTo());
                }
            }
        }
        // Money values are compared through isEqualTo rather than equals, inside the same
        // three-way null check used for the dates.
        if (data1.getQuota() != null || data2.getQuota() != null) {
            if (data1.getQuota() == null) {
                addRow(list, AppState.getInstance().translate("kontingent"), null, data2.getQuota());
            } else {
                if (data2.getQuota() == null) {
                    addRow(list, AppState.getInstance().translate("kontingent"), data1.getQuota(), null);
                } else {
                    if (!data1.getQuota().isEqualTo(data2.getQuota())) addRow(list, AppState.getInstance().translate("kontingent"), data1.getQuota(), data2.getQuota());
                }
            }
        }
        if (data1.getMaxDay() != null || data2.getMaxDay() != null) {
            if (data1.getMaxDay() == null) {
                addRow(list, AppState.getInstance().translate("Max. Stunden"), null, data2.getMaxDay());
            } else {
                if (data2.getMaxDay() == null) {
                    addRow(list, AppState.getInstance().translate("Max. Stunden"), data1.getMaxDay(), null);
                } else {
                    if (!data1.getMaxDay().isEqualTo(data2.getMaxDay())) addRow(list, AppState.getInstance().translate("Max. Stunden"), data1.getMaxDay(), data2.getMaxDay());
                }
            }
        }
        if (data1.getMaxTrip() != null || data2.getMaxTrip() != null) {
            if (data1.getMaxTrip() == null) {
                addRow(list, AppState.getInstance().translate("Max. Reisezeit"), null, data2.getMaxTrip());
            } else {
                if (data2.getMaxTrip() == null) {
                    addRow(list, AppState.getInstance().translate("Max. Reisezeit"), data1.getMaxTrip(), null);
                } else {
                    if (!data1.getMaxTrip().isEqualTo(data2.getMaxTrip())) addRow(list, AppState.getInstance().translate("Max. Reisezeit"), data1.getMaxTrip(), data2.getMaxTrip());
                }
            }
        }
        if (data1.getRate1() != null || data2.getRate1() != null) {
            if (data1.getRate1() == null) {
                addRow(list, AppState.getInstance().translate("Standard-Satz"), null, data2.getRate1());
            } else {
                if (data2.getRate1() == null) {
                    addRow(list, AppState.getInstance().translate("Standard-Satz"), data1.getRate1(), null);
                } else {
                    if (!data1.getRate1().isEqualTo(data2.getRate1())) addRow(list, AppState.getInstance().translate("Standard-Satz"), data1.getRate1(), data2.getRate1());
                }
            }
        }
        if (data1.getRate2() != null || data2.getRate2() != null) {
            if (data1.getRate2() == null) {
                addRow(list, AppState.getInstance().translate("Frontoffice"), null, data2.getRate2());
            } else {
                if (data2.getRate2() == null) {
                    addRow(list, AppState.getInstance().translate("Frontoffice"), data1.getRate2(), null);
                } else {
                    if (!data1.getRate2().isEqualTo(data2.getRate2())) addRow(list, AppState.getInstance().translate("Frontoffice"), data1.getRate2(), data2.getRate2());
                }
            }
        }
        if (data1.getRate3() != null || data2.getRate3() != null) {
            if (data1.getRate3() == null) {
                addRow(list, AppState.getInstance().translate("Backoffice"), null, data2.getRate3());
            } else {
                if (data2.getRate3() == null) {
                    addRow(list, AppState.getInstance().translate("Backoffice"), data1.getRate3(), null);
                } else {
                    if (!data1.getRate3().isEqualTo(data2.getRate3())) addRow(list, AppState.getInstance().translate("Backoffice"), data1.getRate3(), data2.getRate3());
                }
            }
        }
        // Flag changes are recorded with both old and new boolean values, e.g. fixedPrice false
        // then true adds one row with false and true.
        if (data1.isFixedPrice() != data2.isFixedPrice()) addRow(list, AppState.getInstance().translate("Festpreis"), data1.isFixedPrice(), data2.isFixedPrice());
        // The change is detected on the displayed expense type name; a different numeric
        // expenseType with the same name produces no row.
        if (!data1.getExpenseTypeName().equals(data2.getExpenseTypeName())) addRow(list, AppState.getInstance().translate("Reisekosten"), data1.getExpenseTypeName(), data2.getExpenseTypeName());
        if (data1.getTravelRate1() != null || data2.getTravelRate1() != null) {
            if (data1.getTravelRate1() == null) {
                addRow(list, AppState.getInstance().translate("Stundensatz"), null, data2.getTravelRate1());
            } else {
                if (data2.getTravelRate1() == null) {
                    addRow(list, AppState.getInstance().translate("Stundensatz"), data1.getTravelRate1(), null);
                } else {
                    if (!data1.getTravelRate1().isEqualTo(data2.getTravelRate1())) addRow(list, AppState.getInstance().translate("Stundensatz"), data1.getTravelRate1(), data2.getTravelRate1());
                }
            }
        }
        if (data1.getTravelRate2() != null || data2.getTravelRate2() != null) {
            if (data1.getTravelRate2() == null) {
                addRow(list, AppState.getInstance().translate("Reisekostenpauschale"), null, data2.getTravelRate2());
            } else {
                if (data2.getTravelRate2() == null) {
                    addRow(list, AppState.getInstance().translate("Reisekostenpauschale"), data1.getTravelRate2(), null);
                } else {
                    if (!data1.getTravelRate2().isEqualTo(data2.getTravelRate2())) addRow(list, AppState.getInstance().translate("Reisekostenpauschale"), data1.getTravelRate2(), data2.getTravelRate2());
                }
            }
        }
        // allEmployees and remark close the list, matching their position at the end of the field
        // declarations.
        if (data1.isAllEmployees() != data2.isAllEmployees()) addRow(list, AppState.getInstance().translate("Alle Mitarbeiter"), data1.isAllEmployees(), data2.isAllEmployees());
        if (!data1.getRemark().equals(data2.getRemark())) addRow(list, AppState.getInstance().translate("Beschreibung"), data1.getRemark(), data2.getRemark());
    }

    /**
     * addOldFields adds all the fields of a TimeAccount object as a deleted row.
     */
    public static void addOldFields(List list, TimeAccount data) {
        // Mirror of addNewFields for a removed record: values move to the old column, the new
        // column is "" for strings and null for everything else, and the same empty/null skipping
        // applies.
        if (!data.getNumber().isEmpty()) addRow(list, "Nummer", data.getNumber(), "");
        if (!data.getDescription().isEmpty()) addRow(list, AppState.getInstance().translate("bezeichnung"), data.getDescription(), "");
        // As in addNewFields, the three boolean flags are always listed, even for a deleted
        // record.
        addRow(list, AppState.getInstance().translate("Aktiv"), data.isActive(), null);
        if (!data.getCategory().isEmpty()) addRow(list, AppState.getInstance().translate("kategorie"), data.getCategory(), "");
        if (!data.getSubcategory().isEmpty()) addRow(list, AppState.getInstance().translate("subkategorie"), data.getSubcategory(), "");
        if (data.getValidFrom() != null) addRow(list, AppState.getInstance().translate("Gültig ab"), data.getValidFrom(), null);
        if (data.getValidTo() != null) addRow(list, AppState.getInstance().translate("Gültig bis"), data.getValidTo(), null);
        if (data.getQuota() != null) addRow(list, AppState.getInstance().translate("kontingent"), data.getQuota(), null);
        if (data.getMaxDay() != null) addRow(list, AppState.getInstance().translate("Max. Stunden"), data.getMaxDay(), null);
        if (data.getMaxTrip() != null) addRow(list, AppState.getInstance().translate("Max. Reisezeit"), data.getMaxTrip(), null);
        if (data.getRate1() != null) addRow(list, AppState.getInstance().translate("Standard-Satz"), data.getRate1(), null);
        if (data.getRate2() != null) addRow(list, AppState.getInstance().translate("Frontoffice"), data.getRate2(), null);
        if (data.getRate3() != null) addRow(list, AppState.getInstance().translate("Backoffice"), data.getRate3(), null);
        addRow(list, AppState.getInstance().translate("Festpreis"), data.isFixedPrice(), null);
        if (!data.getExpenseTypeName().isEmpty()) addRow(list, AppState.getInstance().translate("Reisekosten"), data.getExpenseTypeName(), "");
        if (data.getTravelRate1() != null) addRow(list, AppState.getInstance().translate("Stundensatz"), data.getTravelRate1(), null);
        if (data.getTravelRate2() != null) addRow(list, AppState.getInstance().translate("Reisekostenpauschale"), data.getTravelRate2(), null);
        addRow(list, AppState.getInstance().translate("Alle Mitarbeiter"), data.isAllEmployees(), null);
        if (!data.getRemark().isEmpty()) addRow(list, AppState.getInstance().translate("Beschreibung"), data.getRemark(), "");
    }

    /**
     * cloneRow clones a object.
     */
    @Override
    public DataRow cloneRow() {
        // The new instance starts with "" strings and null objects, so fields left null on this
        // row stay null on the clone without extra work.
        TimeAccount clone = new TimeAccount();
        // The index from DataRow is carried over so the clone refers to the same row as the
        // original.
        clone.setIndex(this.getIndex());
        // Dates are cloned via Date.clone so later setTime calls on either object do not affect
        // the other; the cast is needed because Date.clone returns Object.
        if (this.getCreated() != null) clone.setCreated((Date) this.getCreated().clone());
        if (this.getUpdated() != null) clone.setUpdated((Date) this.getUpdated().clone());
        // Strings are immutable, so sharing the same String objects between original and clone is
        // enough.
        clone.setNumber(this.getNumber());
        clone.setDescription(this.getDescription());
        clone.setActive(this.isActive());
        clone.setCategory(this.getCategory());
        clone.setSubcategory(this.getSubcategory());
        if (this.getValidFrom() != null) clone.setValidFrom((Date) this.getValidFrom().clone());
        if (this.getValidTo() != null) clone.setValidTo((Date) this.getValidTo().clone());
        // Money values are duplicated with copy; a null Money is skipped and stays null on the
        // clone.
        if (this.getQuota() != null) clone.setQuota(this.getQuota().copy());
        if (this.getMaxDay() != null) clone.setMaxDay(this.getMaxDay().copy());
        if (this.getMaxTrip() != null) clone.setMaxTrip(this.getMaxTrip().copy());
        if (this.getRate1() != null) clone.setRate1(this.getRate1().copy());
        if (this.getRate2() != null) clone.setRate2(this.getRate2().copy());
        if (this.getRate3() != null) clone.setRate3(this.getRate3().copy());
        clone.setFixedPrice(this.isFixedPrice());
        // The numeric expense type is copied here even though the compare helpers ignore it.
        clone.setExpenseType(this.getExpenseType());
        clone.setExpenseTypeName(this.getExpenseTypeName());
        if (this.getTravelRate1() != null) clone.setTravelRate1(this.getTravelRate1().copy());
        if (this.getTravelRate2() != null) clone.setTravelRate2(this.getTravelRate2().copy());
        clone.setAllEmployees(this.isAllEmployees());
        clone.setRemark(this.getRemark());
        return clone;
    }

    /**
     * clone clones a object.
     */
    @Override
    public Object clone() {
        // Delegates to cloneRow, so clone and cloneRow give the same copy; callers must cast the
        // Object result back to TimeAccount.
        return cloneRow();
    }

    // The same accessors under the names other screens use.
    public String getName() {
        // Returns the description under the name getName.
        return getDescription();
    }
}
