/*
 * Implements a per-object edit lock as rows in the prefixed transaktion table, keyed by table name
 * and object id. lockTransaction tries a conditional insert: a non-zero generated key means this
 * login now holds the lock, while zero means a row already exists and that row is read back
 * instead. isTransactionActive checks whether a lock row still exists by its id, deleteTransaction
 * removes it, and the two helpers show the locked-object dialog or the error for a deleted lock.
 */
package obviza.settings2;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.Database;
import obviza.dict.TableDispatcher;
import obviza.dictionary.TransactionRecord;

public class TransactionLock {

	// sperrt Objekt mit Transaktion
	// falls schon gesperrt, kommt die bestehende Transaktion zurück (oder null, wenn keine gefunden wird)
	public static TransactionRecord lockTransaction(AppState app, String tab, int objid) throws AppException {
		TransactionRecord tr = null;
		Database db = Database.getInstance();
		try {
			int transId = insertTransaction(app, db.getConnection(), tab, objid);
			// Example: object 42 of table orders with no existing row yields a fresh key such as
			// 17, returned with the current login id; a second call for the same pair inserts
			// nothing, gets 0 and takes the else branch.
			if (transId != 0) {
				// Sperre war noch keine
				tr = new TransactionRecord();
				tr.setObjid(transId);
				tr.setLoginId(app.getProfile().getLoginId());
			} else {
				// Sperre war schon

				// holt Transaktion zum Objekt
				List<String> whereList = new ArrayList<>();
				// The filter matches the same tab and objid_lock pair the insert tested; only the
				// first returned row is used, and an empty result leaves tr null.
				whereList.add("tab='" + tab + "'");
				whereList.add("objid_lock=" + objid);
				List transactionList = TableDispatcher.selectRows("transaktion", 0, whereList, 1);
				if (!transactionList.isEmpty()) {
					tr = (TransactionRecord) transactionList.get(0);
				}
			}
		} catch (Exception ex) {
			// Any failure, SQL or cast, is printed and rethrown as a bare AppException, and
			// db.cleanup still runs in the finally block.
			ex.printStackTrace();
			throw new AppException();
		} finally {
			db.cleanup();
		}
		return tr;
	}

	private static int insertTransaction(AppState app, Connection con, String tab, int objid) throws SQLException {

		// Selecting from dual inserts one row only when no row with the same tab and objid_lock
		// exists, so the check and the insert are one statement; parameters 6 and 7 repeat tab and
		// objid for the subquery.
		String sql = ""
		+"insert into "+app.getTablePrefix()+"transaktion(createdt,loginid,benutzer,tab,objid_lock) "
		+"select ?,?,?,?,? from dual where not exists (SELECT objid FROM "+app.getTablePrefix()+"transaktion t2 where tab=? and objid_lock=?);";
		
		final PreparedStatement ps = con.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
		try {
			ps.setTimestamp(1, new Timestamp(System.currentTimeMillis()));
			ps.setInt(2, app.getProfile().getLoginId());
			ps.setString(3, app.getProfile().getUserName());
			ps.setString(4, tab);
			ps.setInt(5, objid);
			ps.setString(6, tab);
			ps.setInt(7, objid);
			ps.executeUpdate();

			int transId = 0;
			// When the where clause suppresses the insert no key is generated, rs.next() is false
			// and 0 is returned, which lockTransaction reads as already locked.
			ResultSet rs = ps.getGeneratedKeys();
			if (rs.next()) {
				transId = rs.getInt(1);
			}

			return transId;
		} finally {
			ps.close();
		}
	}

	public static boolean isTransactionActive(TransactionRecord tr) throws AppException {
		boolean isActive = false;
		try {
			String sql = "select objid from " + AppState.getInstance().getTablePrefix()
					+ "transaktion" + " where objid=" + tr.getObjid();

			ResultSet rs = Database.query(sql);

			try {
				// Any returned row marks the lock as still present; closing the statement in the
				// finally block also closes this result set.
				while (rs.next()) {
					isActive = true;
				}
			} finally {
				rs.getStatement().close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			AppState.getInstance().reportTcpError(ex.toString());
			throw new AppException();
		}
		return isActive;
	}

	public static void showTransactionDialog(TransactionRecord trans) {
		ObjectLockedDialog lockDialog = new ObjectLockedDialog(trans);
		lockDialog.setVisible(true);
	}

	public static void warnTransactionDeleted(TransactionRecord trans) {
		String msg = "Die Transaktion wurde gelöscht."
				+ " Das Objekt kann nicht gespeichert werden.";
		AppState.getInstance().showError(msg);
	}

	public static void deleteTransaction(int transId) throws AppException {
		String sql = "delete from " + AppState.getInstance().getTablePrefix() + "transaktion" + " where objid=" + transId;
		Database.executeUpdate(AppState.getInstance(), sql);
	}

}
