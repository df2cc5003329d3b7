/*
 * Static helpers that take a record form through its edit cycle against a database table.
 * loadRecord and update take a transaction lock on a stored row and prepare the form and next
 * button. save validates the form, writes it into the row, inserts or updates the row and logs
 * history. clearTransaction, or save itself, deletes the row in the transaktion table. A row with
 * index 0 counts as new and needs no lock. Every save first passes a throttled login-count check
 * that can end the process, and deleteAll logs and removes a list of rows in order.
 */
package obviza.h.records;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.swing.JButton;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Database;
import obviza.dictionary.TransactionRecord;
import obviza.dict.TableDispatcher;
import obviza.history.HistoryLogger;
import obviza.settings2.TransactionLock;
import obviza.ui2.ListenerCallbacks;
import obviza.update.UpdateChecker;

public class RecordActions {
    /**
     * Set at class load and shared by every caller, so the first login-count check runs only after
     * more than 600 seconds have passed.
     */
    private static Date lastCheck = new Date();

    public static boolean save(AppState state, FormControl form, TransactionRecord t, DataRow f, String tableName, JButton nextButton) {
        return save(state, form, t, f, null, tableName, false);
    }

    public static boolean save(AppState state, FormControl form, TransactionRecord t, DataRow f, String tableName) {
        return save(state, form, t, f, null, tableName, false);
    }

    /**
     * keepTransaction true leaves the transaktion row in place after an update, so the record
     * stays locked for further edits.
     */
    public static boolean save(AppState state, FormControl form, TransactionRecord t, DataRow f, String tableName, boolean keepTransaction) {
        return save(state, form, t, f, null, tableName, keepTransaction);
    }

    /**
     * Returns true only when the row was stored. Index 0 means an unsaved row: it is inserted
     * without any lock check, and the index returned by saveRow becomes the row's index. Errors
     * from the table layer are shown and give false.
     */
    public static boolean save(AppState state, FormControl form, TransactionRecord t, DataRow f, DataRow altData, String tableName, boolean keepTransaction) {
        if (!form.validateForm()) return false;
        // Runs before any write and may end the process instead of returning.
        checkConnectionLimit();
        if (f.getIndex() == 0) {
            try {
                form.writeEntry();
                f.setIndex(TableDispatcher.saveRow(tableName, f));
                // A null old row makes the history entry a creation.
                HistoryLogger.log(tableName, null, f);
                return true;
            } catch (AppException e) {
                state.showException(e);
                return false;
            }
        } else {
            // Only the login that holds the transaction may write a stored row; any other login
            // sees the lock dialog and nothing is written.
            if (t.getLoginId() != state.getProfile().getLoginId()) {
                TransactionLock.showTransactionDialog(t);
                return false;
            }
            try {
                // The snapshot is taken before form.writeEntry() runs, so the history compares
                // against the row as it was before this call. A non-null altData replaces the
                // snapshot.
                DataRow oldRecord = altData == null ? f.cloneRow() : altData;
                form.writeEntry();
                // Checked after writeEntry, so the form values are already copied into f even when
                // the transaction has vanished and the update is refused.
                if (TransactionLock.isTransactionActive(t)) {
                    TableDispatcher.updateRow(tableName, f);
                    if (!keepTransaction) {
                        TableDispatcher.deleteRow("transaktion", t);
                    }
                    HistoryLogger.log(tableName, oldRecord, f);
                    return true;
                } else {
                    TransactionLock.warnTransactionDeleted(t);
                    return false;
                }
            } catch (AppException e) {
                state.showException(e);
                return false;
            }
        }
    }

    // At most every ten minutes: exits when the login count exceeds the allowed maximum, is zero or cannot be read.
    private static void checkConnectionLimit() {
        int maxAllowed = maxConnections();
        // Integer division drops the fraction, so 600.9 seconds counts as 600 and does not yet
        // trigger a check.
        long elapsed = (new Date().getTime() - lastCheck.getTime()) / 1000;
        if (elapsed > 600) {
            // Reset before the query, so the next check waits ten minutes whatever this one finds.
            lastCheck = new Date();
            boolean shouldExit = false;
            try {
                int currentCount = countUserLogins();
                if (currentCount > maxAllowed || currentCount == 0) {
                    shouldExit = true;
                }
            } catch (Exception e) {
                shouldExit = true;
            }
            if (shouldExit) {
                AppState.getInstance().showError("Maximale Anzahl der Verbindgunen ist erreicht: " + maxAllowed);
                System.exit(0);
            }
        }
    }

    private static int countUserLogins() throws IOException, ClassNotFoundException, SQLException {
        int result = 0;
        // Counts rows whose objid is not below the current login id; zero means no such row was
        // found, which also ends the process.
        String sql = "select count(*) as ct from benutzer_login where objid>="
                + AppState.getInstance().getProfile().getLoginId();
        Statement stmt = Database.getInstance().getConnection().createStatement();
        ResultSet rs = stmt.executeQuery(sql);
        // count(*) yields one row; the loop keeps its value and leaves 0 if no row comes back.
        while (rs.next()) {
            result = rs.getInt("ct");
        }
        stmt.close();
        return result;
    }

    private static int maxConnections() {
        if (UpdateChecker.getStatus() == null || UpdateChecker.getTier() == null) {
            return 3;
        } else if (UpdateChecker.getStatus().equals("A") || UpdateChecker.getStatus().equals("M") || UpdateChecker.getStatus().equals("I")) {
            if (UpdateChecker.getTier().equals("T01")) return 8;
            else if (UpdateChecker.getTier().equals("T02")) return 20;
            return 3;
        }
        return 3;
    }

    /**
     * Deletes the transaktion row only for a stored row (index not 0) locked by the current login;
     * in every other case nothing happens. Returns false only when that delete fails.
     */
    public static boolean clearTransaction(AppState state, FormControl form, TransactionRecord f, DataRow selData) {
        if (selData.getIndex() != 0) {
            if (f.getLoginId() == state.getProfile().getLoginId()) {
                try {
                    TableDispatcher.deleteRow("transaktion", f);
                } catch (AppException e) {
                    state.showException(e);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Starts editing a stored row. If lockTransaction returns a transaction owned by this login,
     * the row is validated and applyEntry reloads the form. f is then filled from t with the
     * current time, user name, table and locked row index, which a later save checks. A validation
     * error returns before the form is touched. A null lock or one held by another login shows the
     * lock dialog for f.
     */
    public static void update(AppState state, FormControl form, TransactionRecord f, DataRow row, String table, JButton nextButton) {
        try {
            TransactionRecord t = TransactionLock.lockTransaction(state, table, row.getIndex());
            if (t != null && t.getLoginId() == state.getProfile().getLoginId()) {
                try {
                    TableDispatcher.validateRow(table, row);
                } catch (AppException e) {
                    state.showException(e);
                    return;
                }
                form.applyEntry();
                f.setId(t.getId());
                f.setCreatedAt(new Date());
                f.setLoginId(t.getLoginId());
                f.setUser(state.getProfile().getUserName());
                f.setTable(table);
                f.setObjectIdLock(row.getIndex());
                nextButton.setEnabled(false);
                form.setEditable(true);
            } else {
                TransactionLock.showTransactionDialog(f);
            }
        } catch (AppException e) {
            state.showException(e);
        }
    }

    /**
     * Locks a stored row when it is opened. An own lock hides the next button; a lock held
     * elsewhere, a null lock or a lock error makes the form read-only. New rows get no lock and
     * the next button is hidden. Returns null for new rows and when locking throws or returns
     * null; otherwise it returns the transaction, even one owned by another login.
     */
    public static TransactionRecord loadRecord(AppState state, FormControl form, DataRow f, String tableName, JButton nextButton) {
        TransactionRecord t = null;
        if (f.getIndex() != 0) {
            try {
                t = TransactionLock.lockTransaction(state, tableName, f.getIndex());
                if (t != null && t.getLoginId() == state.getProfile().getLoginId()) {
                    nextButton.setVisible(false);
                } else {
                    form.setEditable(false);
                }
            } catch (AppException e) {
                state.showException(e);
                form.setEditable(false);
            }
        } else {
            nextButton.setVisible(false);
        }
        return t;
    }

    /**
     * Stops at the first failure, so rows before it stay deleted and false can mean a partial
     * delete. History is logged before each delete, so a failing delete still leaves its log
     * entry.
     */
    public static boolean deleteAll(String tableName, List recs, ListenerCallbacks callbacks) {
        Iterator it = recs.iterator();
        while (it.hasNext()) {
            DataRow f = (DataRow) it.next();
            try {
                HistoryLogger.log(tableName, f, null);
                TableDispatcher.deleteRow(tableName, f);
                if (callbacks != null) {
                    callbacks.closeTab(f);
                }
            } catch (AppException e) {
                AppState.getInstance().showException(e);
                AppState.getInstance().resetCursor();
                return false;
            }
        }
        return true;
    }
}
