/*
 * Holds one user row as fields, each reached through several alias accessors: an English name, the
 * German column name and, for the rights columns, the name of the area they govern. Callers
 * written against any of these names therefore read and write the same field. The row index from
 * DataRow doubles as the user id behind five getters. diff and addChanges turn two versions of a
 * user into change lines field by field, using a blank UserRecord in place of a missing side.
 * cloneRow makes an independent copy for editing, and clone forwards to it.
 */
package obviza.dictionary;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import obviza.core.AppState;
import obviza.core.DataRow;

/**
 * One row of benutzer: a user with login data, names and the rights per area (rolle_1..15 in tab order:
 * customers, invoices, documents, articles, stock, expenses, reports, library, time tracking, absence,
 * travel expenses, tasks, users, support, settings; "all", "ctrl" or empty; rolle_16..20 spare).
 */
public class UserRecord extends DataRow {

    /**
     * Each field's trailing comment names its column in this table or marks it as not stored; the
     * column names reappear as translate keys in addChanges.
     */
    protected static String tableName = "benutzer";

    /**
     * Both timestamps are cloned in cloneRow but left out of addChanges, so changing them alone
     * yields no diff line.
     */
    private Timestamp createdAt; // createdt
    private Timestamp updatedAt; // updatedt
    private String objectNumber = ""; // objnummer
    private int contractId; // vertragid
    private String loginName = ""; // loginname
    /**
     * The password is copied by cloneRow but not checked in addChanges, so no change line ever
     * carries its old or new value.
     */
    private String loginPassword = ""; // loginpasw
    private boolean active; // aktiv
    private String displayName = ""; // anzeigename
    /**
     * admin is checked in the diff and is the only input to isBackupEnabled.
     */
    private boolean admin; // admin
    private String salutation = ""; // anrede
    private String name1 = ""; // name1
    private String name2 = ""; // name2
    private String name3 = ""; // name3
    private String email = ""; // email
    private String phone = ""; // tel
    private String description = ""; // bes
    /**
     * loginId is a field of its own, separate from the row index that getUserId and its aliases
     * return.
     */
    private int loginId; // loginid
    private String userGroup = ""; // ben_gruppe
    /**
     * The twenty role strings are compared and copied one by one. Adding a rights column means
     * touching the field, its accessors, addChanges and cloneRow.
     */
    private String role1 = ""; // rolle_1
    private String role2 = ""; // rolle_2
    private String role3 = ""; // rolle_3
    private String role4 = ""; // rolle_4
    private String role5 = ""; // rolle_5
    private String role6 = ""; // rolle_6
    private String role7 = ""; // rolle_7
    private String role8 = ""; // rolle_8
    private String role9 = ""; // rolle_9
    private String role10 = ""; // rolle_10
    private String role11 = ""; // rolle_11
    private String role12 = ""; // rolle_12
    private String role13 = ""; // rolle_13
    private String role14 = ""; // rolle_14
    private String role15 = ""; // rolle_15
    private String role16 = ""; // rolle_16
    private String role17 = ""; // rolle_17
    private String role18 = ""; // rolle_18
    private String role19 = ""; // rolle_19
    private String role20 = ""; // rolle_20
    /**
     * These three have setters and are copied by cloneRow, but no getter reads them here and
     * addChanges does not check them.
     */
    private int status; // not stored
    private String mobile = ""; // not stored
    private String fax = ""; // not stored

    /**
     * getCreated and getCreatedt return createdAt itself, not a copy; setCreated, setCreatedAt and
     * setCreatedt all overwrite it.
     */
    public Timestamp getCreated() {
        return createdAt;
    }

    public Timestamp getCreatedt() {
        return createdAt;
    }

    public void setCreated(Timestamp value) {
        createdAt = value;
    }

    public void setCreatedAt(Timestamp value) {
        createdAt = value;
    }

    public void setCreatedt(Timestamp value) {
        createdAt = value;
    }

    /**
     * getUpdated, getUpdatedAt and getUpdatedt return the same updatedAt object, and the three
     * matching setters all overwrite it.
     */
    public Timestamp getUpdated() {
        return updatedAt;
    }

    public Timestamp getUpdatedAt() {
        return updatedAt;
    }

    public Timestamp getUpdatedt() {
        return updatedAt;
    }

    public void setUpdated(Timestamp value) {
        updatedAt = value;
    }

    public void setUpdatedAt(Timestamp value) {
        updatedAt = value;
    }

    public void setUpdatedt(Timestamp value) {
        updatedAt = value;
    }

    /**
     * getExamineeNumber, getObjectNumber and getObjnummer all return objectNumber; only
     * setObjectNumber and setObjnummer write it.
     */
    public String getExamineeNumber() {
        return objectNumber;
    }

    public String getObjectNumber() {
        return objectNumber;
    }

    public String getObjnummer() {
        return objectNumber;
    }

    public void setObjectNumber(String value) {
        objectNumber = value;
    }

    public void setObjnummer(String value) {
        objectNumber = value;
    }

    public int getContractId() {
        return contractId;
    }

    /**
     * getNumber returns contractId, the same value as getContractId and getVertragid, not the row
     * index.
     */
    public int getNumber() {
        return contractId;
    }

    public int getVertragid() {
        return contractId;
    }

    public void setContractId(int value) {
        contractId = value;
    }

    public void setVertragid(int value) {
        contractId = value;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getLoginname() {
        return loginName;
    }

    /**
     * getName returns the login name, not the display name; the shown name comes from
     * getDisplayName or one of its aliases.
     */
    public String getName() {
        return loginName;
    }

    public void setLoginName(String value) {
        loginName = value;
    }

    public void setLoginname(String value) {
        loginName = value;
    }

    public void setName(String value) {
        loginName = value;
    }

    public String getLoginPassword() {
        return loginPassword;
    }

    public String getLoginpasw() {
        return loginPassword;
    }

    public void setLoginPassword(String value) {
        loginPassword = value;
    }

    public void setLoginpasw(String value) {
        loginPassword = value;
    }

    /**
     * setPassword writes the same field as setLoginPassword and setLoginpasw, storing the value as
     * given.
     */
    public void setPassword(String value) {
        loginPassword = value;
    }

    /**
     * isActive and isAktiv read the same flag, and setActive and setAktiv write it.
     */
    public boolean isActive() {
        return active;
    }

    public boolean isAktiv() {
        return active;
    }

    public void setActive(boolean value) {
        active = value;
    }

    public void setAktiv(boolean value) {
        active = value;
    }

    /**
     * getAnzeigename, getBenBez, getBez, getDisplayName, getFullName and getUserName all return
     * displayName, which persist returns as well.
     */
    public String getAnzeigename() {
        return displayName;
    }

    public String getBenBez() {
        return displayName;
    }

    public String getBez() {
        return displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getFullName() {
        return displayName;
    }

    public String getUserName() {
        return displayName;
    }

    public void setAnzeigename(String value) {
        displayName = value;
    }

    public void setDisplayName(String value) {
        displayName = value;
    }

    public boolean isAdmin() {
        return admin;
    }

    public void setAdmin(boolean value) {
        admin = value;
    }

    /**
     * getAnrede and getSalutation read, and setAnrede and setSalutation write, the same salutation
     * field.
     */
    public String getAnrede() {
        return salutation;
    }

    public String getSalutation() {
        return salutation;
    }

    public void setAnrede(String value) {
        salutation = value;
    }

    public void setSalutation(String value) {
        salutation = value;
    }

    public String getName1() {
        return name1;
    }

    /**
     * setLastName writes name1 and setFirstName writes name2, so getName1 and getName2 return what
     * those two setters stored.
     */
    public void setLastName(String value) {
        name1 = value;
    }

    public void setName1(String value) {
        name1 = value;
    }

    public String getName2() {
        return name2;
    }

    public void setFirstName(String value) {
        name2 = value;
    }

    public void setName2(String value) {
        name2 = value;
    }

    public String getName3() {
        return name3;
    }

    public void setName3(String value) {
        name3 = value;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String value) {
        email = value;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * getTel and getPhone, like setTel and setPhone, share the single phone field.
     */
    public String getTel() {
        return phone;
    }

    public void setPhone(String value) {
        phone = value;
    }

    public void setTel(String value) {
        phone = value;
    }

    public String getBes() {
        return description;
    }

    public String getDescription() {
        return description;
    }

    public String getNotes() {
        return description;
    }

    public void setBes(String value) {
        description = value;
    }

    public void setDescription(String value) {
        description = value;
    }

    /**
     * setNote and setNotes both write description, the field that getBes, getDescription and
     * getNotes read.
     */
    public void setNote(String value) {
        description = value;
    }

    public void setNotes(String value) {
        description = value;
    }

    public int getLoginId() {
        return loginId;
    }

    public int getLoginid() {
        return loginId;
    }

    public void setLoginId(int value) {
        loginId = value;
    }

    public void setLoginid(int value) {
        loginId = value;
    }

    public String getBenGruppe() {
        return userGroup;
    }

    public String getGroup() {
        return userGroup;
    }

    public String getUserGroup() {
        return userGroup;
    }

    public void setBenGruppe(String value) {
        userGroup = value;
    }

    /**
     * setGroupId writes userGroup, whereas getGroupId reads the row index. A value set here comes
     * back through getGroup, getUserGroup or getBenGruppe, not through getGroupId.
     */
    public void setGroupId(String value) {
        userGroup = value;
    }

    public void setUserGroup(String value) {
        userGroup = value;
    }

    /**
     * Each of the first fifteen rights columns has two area-named getters (here getCustomerRights
     * and getCustomers), plus getRoleN and getRolleN, and three setters; all of them reach the
     * same field.
     */
    public String getCustomerRights() {
        return role1;
    }

    public String getCustomers() {
        return role1;
    }

    public String getRole1() {
        return role1;
    }

    public String getRolle1() {
        return role1;
    }

    public void setCustomers(String value) {
        role1 = value;
    }

    public void setRole1(String value) {
        role1 = value;
    }

    public void setRolle1(String value) {
        role1 = value;
    }

    public String getInvoiceRights() {
        return role2;
    }

    public String getInvoices() {
        return role2;
    }

    public String getRole2() {
        return role2;
    }

    public String getRolle2() {
        return role2;
    }

    public void setInvoices(String value) {
        role2 = value;
    }

    public void setRole2(String value) {
        role2 = value;
    }

    public void setRolle2(String value) {
        role2 = value;
    }

    public String getDocumentRights() {
        return role3;
    }

    public String getDocuments() {
        return role3;
    }

    public String getRole3() {
        return role3;
    }

    public String getRolle3() {
        return role3;
    }

    public void setDocuments(String value) {
        role3 = value;
    }

    public void setRole3(String value) {
        role3 = value;
    }

    public void setRolle3(String value) {
        role3 = value;
    }

    public String getArticleRights() {
        return role4;
    }

    public String getArticles() {
        return role4;
    }

    public String getRole4() {
        return role4;
    }

    public String getRolle4() {
        return role4;
    }

    public void setArticles(String value) {
        role4 = value;
    }

    public void setRole4(String value) {
        role4 = value;
    }

    public void setRolle4(String value) {
        role4 = value;
    }

    public String getRole5() {
        return role5;
    }

    public String getRolle5() {
        return role5;
    }

    public String getStock() {
        return role5;
    }

    public String getStockRights() {
        return role5;
    }

    public void setRole5(String value) {
        role5 = value;
    }

    public void setRolle5(String value) {
        role5 = value;
    }

    public void setStock(String value) {
        role5 = value;
    }

    public String getExpenseRights() {
        return role6;
    }

    public String getExpenses() {
        return role6;
    }

    public String getRole6() {
        return role6;
    }

    public String getRolle6() {
        return role6;
    }

    public void setExpenses(String value) {
        role6 = value;
    }

    public void setRole6(String value) {
        role6 = value;
    }

    public void setRolle6(String value) {
        role6 = value;
    }

    public String getReportRights() {
        return role7;
    }

    public String getReports() {
        return role7;
    }

    public String getRole7() {
        return role7;
    }

    public String getRolle7() {
        return role7;
    }

    public void setReports(String value) {
        role7 = value;
    }

    public void setRole7(String value) {
        role7 = value;
    }

    public void setRolle7(String value) {
        role7 = value;
    }

    public String getLibrary() {
        return role8;
    }

    public String getLibraryRights() {
        return role8;
    }

    public String getRole8() {
        return role8;
    }

    public String getRolle8() {
        return role8;
    }

    public void setLibrary(String value) {
        role8 = value;
    }

    public void setRole8(String value) {
        role8 = value;
    }

    public void setRolle8(String value) {
        role8 = value;
    }

    public String getRole9() {
        return role9;
    }

    public String getRolle9() {
        return role9;
    }

    public String getTimeTracking() {
        return role9;
    }

    public String getTimeTrackingRights() {
        return role9;
    }

    public void setRole9(String value) {
        role9 = value;
    }

    public void setRolle9(String value) {
        role9 = value;
    }

    public void setTimeTracking(String value) {
        role9 = value;
    }

    public String getAbsence() {
        return role10;
    }

    public String getAbsenceRights() {
        return role10;
    }

    public String getRole10() {
        return role10;
    }

    public String getRolle10() {
        return role10;
    }

    public void setAbsence(String value) {
        role10 = value;
    }

    public void setRole10(String value) {
        role10 = value;
    }

    public void setRolle10(String value) {
        role10 = value;
    }

    public String getExpenseClaims() {
        return role11;
    }

    public String getRole11() {
        return role11;
    }

    public String getRolle11() {
        return role11;
    }

    public String getTravelExpenseRights() {
        return role11;
    }

    public void setExpenseClaims(String value) {
        role11 = value;
    }

    public void setRole11(String value) {
        role11 = value;
    }

    public void setRolle11(String value) {
        role11 = value;
    }

    public String getRole12() {
        return role12;
    }

    public String getRolle12() {
        return role12;
    }

    public String getTaskRights() {
        return role12;
    }

    public String getTasks() {
        return role12;
    }

    public void setRole12(String value) {
        role12 = value;
    }

    public void setRolle12(String value) {
        role12 = value;
    }

    public void setTasks(String value) {
        role12 = value;
    }

    public String getRole13() {
        return role13;
    }

    public String getRolle13() {
        return role13;
    }

    public String getUserRights() {
        return role13;
    }

    public String getUsers() {
        return role13;
    }

    public void setRole13(String value) {
        role13 = value;
    }

    public void setRolle13(String value) {
        role13 = value;
    }

    public void setUsers(String value) {
        role13 = value;
    }

    public String getRole14() {
        return role14;
    }

    public String getRolle14() {
        return role14;
    }

    public String getSupport() {
        return role14;
    }

    public String getSupportRights() {
        return role14;
    }

    public void setRole14(String value) {
        role14 = value;
    }

    public void setRolle14(String value) {
        role14 = value;
    }

    public void setSupport(String value) {
        role14 = value;
    }

    public String getRole15() {
        return role15;
    }

    public String getRolle15() {
        return role15;
    }

    public String getSettings() {
        return role15;
    }

    public String getSettingsRights() {
        return role15;
    }

    public void setRole15(String value) {
        role15 = value;
    }

    public void setRolle15(String value) {
        role15 = value;
    }

    public void setSettings(String value) {
        role15 = value;
    }

    public String getRole16() {
        return role16;
    }

    public String getRolle16() {
        return role16;
    }

    public void setRole16(String value) {
        role16 = value;
    }

    public void setRolle16(String value) {
        role16 = value;
    }

    /**
     * rolle_16 to rolle_20 have no area names: setSpare1 to setSpare5 write them, and only
     * getRoleN and getRolleN read them.
     */
    public void setSpare1(String value) {
        role16 = value;
    }

    public String getRole17() {
        return role17;
    }

    public String getRolle17() {
        return role17;
    }

    public void setRole17(String value) {
        role17 = value;
    }

    public void setRolle17(String value) {
        role17 = value;
    }

    public void setSpare2(String value) {
        role17 = value;
    }

    public String getRole18() {
        return role18;
    }

    public String getRolle18() {
        return role18;
    }

    public void setRole18(String value) {
        role18 = value;
    }

    public void setRolle18(String value) {
        role18 = value;
    }

    public void setSpare3(String value) {
        role18 = value;
    }

    public String getRole19() {
        return role19;
    }

    public String getRolle19() {
        return role19;
    }

    public void setRole19(String value) {
        role19 = value;
    }

    public void setRolle19(String value) {
        role19 = value;
    }

    public void setSpare4(String value) {
        role19 = value;
    }

    public String getRole20() {
        return role20;
    }

    public String getRolle20() {
        return role20;
    }

    public void setRole20(String value) {
        role20 = value;
    }

    public void setRolle20(String value) {
        role20 = value;
    }

    public void setSpare5(String value) {
        role20 = value;
    }

    /**
     * The id comes from DataRow's index, not from a field of this class, so the setIndex call in
     * cloneRow is what gives a copy the same id.
     */
    public int getBenId() {
        return getIndex();
    }

    public int getUserId() {
        return getIndex();
    }

    public int getEmployeeId() {
        return getIndex();
    }

    public int getProfileNumber() {
        return getIndex();
    }

    /**
     * The user's id, which the test assignments keep as the examinee's group id.
     */
    public int getGroupId() {
        return getIndex();
    }

    /**
     * Returns the display name that is stored as the last editor of a record.
     */
    public String persist() {
        // Only returns displayName; it writes nothing.
        return displayName;
    }

    /**
     * Backups are offered to administrators only.
     */
    public boolean isBackupEnabled() {
        return admin;
    }

    /**
     * Name of this profile's directory below the logo directory: its contract number.
     */
    public String getDirectoryName() {
        // Concatenation turns the int into its decimal text: contractId 1042 gives "1042", and an
        // unset contractId gives "0", so every profile yields a name.
        return "" + contractId;
    }

    /**
     * status, mobile and fax are only ever written from outside; in this class only cloneRow reads
     * them.
     */
    public void setStatus(int value) {
        status = value;
    }

    public void setMobile(String value) {
        mobile = value;
    }

    public void setFax(String value) {
        fax = value;
    }

    /**
     * Returns the changed fields between an old row (r1) and a new row (r2) as HistoryValue lines.
     * A null r1 lists the new row's filled fields, a null r2 the removed row's filled fields.
     */
    public static List diff(UserRecord r1, UserRecord r2) {
        List rowsOut = new ArrayList();
        // A missing side becomes a fresh UserRecord with empty strings, zeros and false flags, so
        // a new user with admin false and contractId 0 produces no line for either field. If both
        // arguments are null, the list comes back empty.
        if(r1 == null && r2 != null) addChanges(rowsOut, new UserRecord(), r2);
        else if(r1 != null && r2 != null) addChanges(rowsOut, r1, r2);
        else if(r1 != null && r2 == null) addChanges(rowsOut, r1, new UserRecord());
        return rowsOut;
    }

    private static void addChanges(List rowsOut, UserRecord r1, UserRecord r2) {
        // The output order follows these checks, starting with objnummer; createdAt, updatedAt,
        // loginPassword, status, mobile and fax are never compared.
        if(!text(r1.objectNumber).equals(text(r2.objectNumber))) addRow(rowsOut, AppState.getInstance().translate("objnummer"), text(r1.objectNumber), text(r2.objectNumber));
        // Ints are compared with != and passed on as ints, while the booleans below are boxed with
        // Boolean.valueOf.
        if(r1.contractId != r2.contractId) addRow(rowsOut, AppState.getInstance().translate("vertragid"), r1.contractId, r2.contractId);
        // text makes null and "" equal, so changing a field from null to empty gives no line, and
        // equals is never called on null.
        if(!text(r1.loginName).equals(text(r2.loginName))) addRow(rowsOut, AppState.getInstance().translate("loginname"), text(r1.loginName), text(r2.loginName));
        if(r1.active != r2.active) addRow(rowsOut, AppState.getInstance().translate("aktiv"), Boolean.valueOf(r1.active), Boolean.valueOf(r2.active));
        if(!text(r1.displayName).equals(text(r2.displayName))) addRow(rowsOut, AppState.getInstance().translate("anzeigename"), text(r1.displayName), text(r2.displayName));
        if(r1.admin != r2.admin) addRow(rowsOut, AppState.getInstance().translate("admin"), Boolean.valueOf(r1.admin), Boolean.valueOf(r2.admin));
        if(!text(r1.salutation).equals(text(r2.salutation))) addRow(rowsOut, AppState.getInstance().translate("anrede"), text(r1.salutation), text(r2.salutation));
        if(!text(r1.name1).equals(text(r2.name1))) addRow(rowsOut, AppState.getInstance().translate("name1"), text(r1.name1), text(r2.name1));
        if(!text(r1.name2).equals(text(r2.name2))) addRow(rowsOut, AppState.getInstance().translate("name2"), text(r1.name2), text(r2.name2));
        if(!text(r1.name3).equals(text(r2.name3))) addRow(rowsOut, AppState.getInstance().translate("name3"), text(r1.name3), text(r2.name3));
        if(!text(r1.email).equals(text(r2.email))) addRow(rowsOut, AppState.getInstance().translate("email"), text(r1.email), text(r2.email));
        if(!text(r1.phone).equals(text(r2.phone))) addRow(rowsOut, AppState.getInstance().translate("tel"), text(r1.phone), text(r2.phone));
        if(!text(r1.description).equals(text(r2.description))) addRow(rowsOut, AppState.getInstance().translate("bes"), text(r1.description), text(r2.description));
        if(r1.loginId != r2.loginId) addRow(rowsOut, AppState.getInstance().translate("loginid"), r1.loginId, r2.loginId);
        if(!text(r1.userGroup).equals(text(r2.userGroup))) addRow(rowsOut, AppState.getInstance().translate("ben_gruppe"), text(r1.userGroup), text(r2.userGroup));
        // Rights values are compared case-sensitively through String.equals, so "All" against
        // "all" counts as a change.
        if(!text(r1.role1).equals(text(r2.role1))) addRow(rowsOut, AppState.getInstance().translate("rolle_1"), text(r1.role1), text(r2.role1));
        if(!text(r1.role2).equals(text(r2.role2))) addRow(rowsOut, AppState.getInstance().translate("rolle_2"), text(r1.role2), text(r2.role2));
        if(!text(r1.role3).equals(text(r2.role3))) addRow(rowsOut, AppState.getInstance().translate("rolle_3"), text(r1.role3), text(r2.role3));
        if(!text(r1.role4).equals(text(r2.role4))) addRow(rowsOut, AppState.getInstance().translate("rolle_4"), text(r1.role4), text(r2.role4));
        if(!text(r1.role5).equals(text(r2.role5))) addRow(rowsOut, AppState.getInstance().translate("rolle_5"), text(r1.role5), text(r2.role5));
        if(!text(r1.role6).equals(text(r2.role6))) addRow(rowsOut, AppState.getInstance().translate("rolle_6"), text(r1.role6), text(r2.role6));
        if(!text(r1.role7).equals(text(r2.role7))) addRow(rowsOut, AppState.getInstance().translate("rolle_7"), text(r1.role7), text(r2.role7));
        if(!text(r1.role8).equals(text(r2.role8))) addRow(rowsOut, AppState.getInstance().translate("rolle_8"), text(r1.role8), text(r2.role8));
        if(!text(r1.role9).equals(text(r2.role9))) addRow(rowsOut, AppState.getInstance().translate("rolle_9"), text(r1.role9), text(r2.role9));
        if(!text(r1.role10).equals(text(r2.role10))) addRow(rowsOut, AppState.getInstance().translate("rolle_10"), text(r1.role10), text(r2.role10));
        if(!text(r1.role11).equals(text(r2.role11))) addRow(rowsOut, AppState.getInstance().translate("rolle_11"), text(r1.role11), text(r2.role11));
        if(!text(r1.role12).equals(text(r2.role12))) addRow(rowsOut, AppState.getInstance().translate("rolle_12"), text(r1.role12), text(r2.role12));
        if(!text(r1.role13).equals(text(r2.role13))) addRow(rowsOut, AppState.getInstance().translate("rolle_13"), text(r1.role13), text(r2.role13));
        if(!text(r1.role14).equals(text(r2.role14))) addRow(rowsOut, AppState.getInstance().translate("rolle_14"), text(r1.role14), text(r2.role14));
        if(!text(r1.role15).equals(text(r2.role15))) addRow(rowsOut, AppState.getInstance().translate("rolle_15"), text(r1.role15), text(r2.role15));
        if(!text(r1.role16).equals(text(r2.role16))) addRow(rowsOut, AppState.getInstance().translate("rolle_16"), text(r1.role16), text(r2.role16));
        if(!text(r1.role17).equals(text(r2.role17))) addRow(rowsOut, AppState.getInstance().translate("rolle_17"), text(r1.role17), text(r2.role17));
        if(!text(r1.role18).equals(text(r2.role18))) addRow(rowsOut, AppState.getInstance().translate("rolle_18"), text(r1.role18), text(r2.role18));
        if(!text(r1.role19).equals(text(r2.role19))) addRow(rowsOut, AppState.getInstance().translate("rolle_19"), text(r1.role19), text(r2.role19));
        if(!text(r1.role20).equals(text(r2.role20))) addRow(rowsOut, AppState.getInstance().translate("rolle_20"), text(r1.role20), text(r2.role20));
    }

    /**
     * Maps null to the empty string for both the comparison and the values handed to addRow; the
     * setters here accept null.
     */
    private static String text(String value) {
        return value == null ? "" : value;
    }

    @Override
    public DataRow cloneRow() {
        // Starts from a blank row, so any field not assigned below keeps its default instead of
        // the source value.
        UserRecord newRow = new UserRecord();
        // Copying the index keeps the copy's id, and with it every id getter, equal to this row's.
        newRow.setIndex(getIndex());
        // Timestamps are mutable, so each non-null one is cloned; strings are immutable and are
        // shared.
        if(createdAt != null) newRow.createdAt = (Timestamp) createdAt.clone();
        if(updatedAt != null) newRow.updatedAt = (Timestamp) updatedAt.clone();
        newRow.objectNumber = objectNumber;
        newRow.contractId = contractId;
        newRow.loginName = loginName;
        newRow.loginPassword = loginPassword;
        newRow.active = active;
        newRow.displayName = displayName;
        newRow.admin = admin;
        newRow.salutation = salutation;
        newRow.name1 = name1;
        newRow.name2 = name2;
        newRow.name3 = name3;
        newRow.email = email;
        newRow.phone = phone;
        newRow.description = description;
        newRow.loginId = loginId;
        newRow.userGroup = userGroup;
        newRow.role1 = role1;
        newRow.role2 = role2;
        newRow.role3 = role3;
        newRow.role4 = role4;
        newRow.role5 = role5;
        newRow.role6 = role6;
        newRow.role7 = role7;
        newRow.role8 = role8;
        newRow.role9 = role9;
        newRow.role10 = role10;
        newRow.role11 = role11;
        newRow.role12 = role12;
        newRow.role13 = role13;
        newRow.role14 = role14;
        newRow.role15 = role15;
        newRow.role16 = role16;
        newRow.role17 = role17;
        newRow.role18 = role18;
        newRow.role19 = role19;
        newRow.role20 = role20;
        // The unstored fields are copied as well, so a clone keeps status, mobile and fax.
        newRow.status = status;
        newRow.mobile = mobile;
        newRow.fax = fax;
        return newRow;
    }

    @Override
    public Object clone() {
        // Delegates to cloneRow rather than Object.clone, so the result is a UserRecord built
        // field by field and no CloneNotSupportedException can arise.
        return cloneRow();
    }
}
