/*
 * Links a person to an item under a role, keeping a copy of the person's number and name, and
 * reports field changes between two versions. compare dispatches on which side is null to one of
 * three helpers. Each helper appends rows through the inherited addRow for number, name and role,
 * in that order, with translated labels. cloneRow builds a copy of all fields plus the index, and
 * clone delegates to it.
 */
package obviza.dictionary;

import java.util.ArrayList;
import java.util.List;

import obviza.core.AppState;
import obviza.core.DataRow;

public class ItemPerson extends DataRow {
    protected static String tableName = "bibl_item_person";

    /**
     * Both ids are copied by cloneRow and printed by toString but never compared, so a change to
     * either alone produces no diff rows.
     */
    private int itemId;
    private int personId;
    /**
     * The three strings start empty; the helpers call isEmpty and equals on them without null
     * checks.
     */
    private String personNr = "";
    private String personName = "";
    private String role = "";

    public ItemPerson() {

    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }


    public int getPersonId() {
        return personId;
    }

    public void setPersonId(int personId) {
        this.personId = personId;
    }


    public String getPersonNr() {
        return personNr;
    }

    public void setPersonNr(String personNr) {
        this.personNr = personNr;
    }


    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }


    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    @Override
    public String toString() {
        return "[bibl_item_id=" + itemId + ", person_id=" + personId + ", person_nr=" + personNr + ", person_name=" + personName + ", rolle=" + role + "]";
    }

    /**
     * Both null returns an empty list; ip0 null with only a role set on ip1 returns a single role
     * row.
     */
    public static List compare(ItemPerson ip0, ItemPerson ip1) {
        List fields = new ArrayList();

        if (ip0 == null && ip1 != null) {
            addAllFields(fields, ip1);
        }
        else
        if (ip0 != null && ip1 != null) {
            addChangedFields(fields, ip0, ip1);
        }
        else
        if (ip0 != null && ip1 == null) {
            addRemovedFields(fields, ip0);
        }

        return fields;
    }


    public static void addAllFields(List fields, ItemPerson ip) {
        if (!ip.getPersonNr().isEmpty()) {
            // The label is the translation of nummer followed by the translation of person in
            // parentheses.
            addRow(fields, AppState.getInstance().translate("nummer") + " (" + AppState.getInstance().translate("person") + ")", "", ip.getPersonNr());
        }

        if (!ip.getPersonName().isEmpty()) {
            addRow(fields, AppState.getInstance().translate("name"), "", ip.getPersonName());
        }

        if (!ip.getRole().isEmpty()) {
            addRow(fields, AppState.getInstance().translate("rolle"), "", ip.getRole());
        }
    }


    public static void addChangedFields(List fields, ItemPerson ip0, ItemPerson ip1) {
        // Each field is checked on its own, so changing name and role together gives two rows,
        // name before role.
        if (!ip0.getPersonNr().equals(ip1.getPersonNr())) {
            addRow(fields, AppState.getInstance().translate("nummer") + " (" + AppState.getInstance().translate("person") + ")", ip0.getPersonNr(), ip1.getPersonNr());
        }

        if (!ip0.getPersonName().equals(ip1.getPersonName())) {
            addRow(fields, AppState.getInstance().translate("name"), ip0.getPersonName(), ip1.getPersonName());
        }

        if (!ip0.getRole().equals(ip1.getRole())) {
            addRow(fields, AppState.getInstance().translate("rolle"), ip0.getRole(), ip1.getRole());
        }
    }


    public static void addRemovedFields(List fields, ItemPerson ip0) {
        // Old values go in the first value slot and the new side is the empty string; empty fields
        // are skipped, so nothing is listed for them.
        if (!ip0.getPersonNr().isEmpty()) {
            addRow(fields, AppState.getInstance().translate("nummer") + " (" + AppState.getInstance().translate("person") + ")", ip0.getPersonNr(), "");
        }

        if (!ip0.getPersonName().isEmpty()) {
            addRow(fields, AppState.getInstance().translate("name"), ip0.getPersonName(), "");
        }

        if (!ip0.getRole().isEmpty()) {
            addRow(fields, AppState.getInstance().translate("rolle"), ip0.getRole(), "");
        }
    }


    @Override
    public DataRow cloneRow()
    {
        ItemPerson ip = new ItemPerson();

        ip.setIndex(getIndex());
        ip.setItemId(getItemId());
        ip.setPersonId(getPersonId());
        ip.setPersonNr(getPersonNr());
        ip.setPersonName(getPersonName());
        ip.setRole(getRole());

        return ip;
    }


    @Override
    public Object clone()
    {
        return cloneRow();
    }
}
