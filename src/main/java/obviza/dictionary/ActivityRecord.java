package obviza.dictionary;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import obviza.core.AppState;
import obviza.core.DataRow;

/**
 * One row of benutzer_login: the time a user (benid) logged in, with the activity code.
 */
public class ActivityRecord extends DataRow {

    protected static String tableName = "benutzer_login";

    private Timestamp createdAt; // createdt
    private int userId; // benid
    private int activity; // aktivitaet

    public Timestamp getCreated() {
        return createdAt;
    }

    public Timestamp getCreatedAt() {
        return createdAt;
    }

    public void setCreated(Timestamp value) {
        createdAt = value;
    }

    public void setCreatedAt(Timestamp value) {
        createdAt = value;
    }

    public void setDate(Timestamp value) {
        createdAt = value;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int value) {
        userId = value;
    }

    public int getActivity() {
        return activity;
    }

    public int getActivityId() {
        return activity;
    }

    public void setActivity(int value) {
        activity = value;
    }

    public void setActivityId(int value) {
        activity = value;
    }

    /**
     * Returns the changed fields between an old row (r1) and a new row (r2) as HistoryValue lines.
     * A null r1 lists the new row's filled fields, a null r2 the removed row's filled fields.
     */
    public static List diff(ActivityRecord r1, ActivityRecord r2) {
        List rowsOut = new ArrayList();
        if(r1 == null && r2 != null) addChanges(rowsOut, new ActivityRecord(), r2);
        else if(r1 != null && r2 != null) addChanges(rowsOut, r1, r2);
        else if(r1 != null && r2 == null) addChanges(rowsOut, r1, new ActivityRecord());
        return rowsOut;
    }

    private static void addChanges(List rowsOut, ActivityRecord r1, ActivityRecord r2) {
        if(r1.userId != r2.userId) addRow(rowsOut, AppState.getInstance().translate("benutzer"), r1.userId, r2.userId);
        if(r1.activity != r2.activity) addRow(rowsOut, AppState.getInstance().translate("aktivitaet"), r1.activity, r2.activity);
    }

    @Override
    public DataRow cloneRow() {
        ActivityRecord newRow = new ActivityRecord();
        newRow.setIndex(getIndex());
        if(createdAt != null) newRow.createdAt = (Timestamp) createdAt.clone();
        newRow.userId = userId;
        newRow.activity = activity;
        return newRow;
    }

    @Override
    public Object clone() {
        return cloneRow();
    }
}
