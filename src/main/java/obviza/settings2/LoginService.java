/*
 * Authenticates a user by login name and a SHA-256 hex digest of the password, then records a
 * login row whose generated id is stored on the user. login drives the flow: findUser, then the
 * user is made the AppState profile, refreshed through UserDao, and insertLoginId writes either to
 * the portal table or through LoginRecordDao depending on AppMode. Both insert paths read the
 * current profile from AppState, so the profile must be set before either runs.
 */
package obviza.settings2;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;

import lombok.SneakyThrows;
import obviza.AppMode;
import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.Database;
import obviza.dict.LoginRecordDao;
import obviza.dict.UserDao;
import obviza.dictionary.ActivityRecord;
import obviza.dictionary.UserRecord;
import obviza.user.form.UserEditPanel;

public class LoginService {

	public static void login(String loginName,String loginPwd)
			throws IOException, ClassNotFoundException,
			NoSuchAlgorithmException, SQLException, AppException {

		UserRecord user = null;
		// Prefix 0 means the unprefixed benutzer table; a null result makes login return normally
		// without touching AppState or throwing.
		user = findUser(loginName, loginPwd, 0);

		if (user != null) {
			// login erfolgreich
			AppState.getInstance().setProfile(user);
			// findUser fills only objid, and this refresh runs before the insert, which reads the
			// profile's user id and, in cloud mode, its contract id.
			UserDao.refresh(user);
			int id = insertLoginId(Database.getInstance().getConnection());
			user.setLoginId(id);
		}
	}

	private static UserRecord findUser(String loginName, String loginPwd, int p) throws IOException, ClassNotFoundException, NoSuchAlgorithmException, SQLException {
		
		
		UserRecord user = null;

		// The stored column is compared with the hex digest, so the plain password is not bound
		// into the query.
		loginPwd = UserEditPanel.sha256Hex(loginPwd);
		
		final Connection conn = Database.getInstance().getConnection();
		
		// Schema-Präfix "p<n>." bei p != 0
		String ext="";
		if (p!=0) ext="p"+p+".";
		
		String sql = "select objid from "+ext+"benutzer where loginname=? and loginpasw=?";
		final PreparedStatement stm = conn.prepareStatement(sql);
		try {
			stm.setString(1, loginName);
			stm.setString(2, loginPwd);
			final ResultSet rs = stm.executeQuery();

			// If several rows match, the last one wins; with no match, user stays null.
			while (rs.next()) {
				user = new UserRecord();
				user.setObjid(rs.getInt("objid"));
			}
		} finally {
			stm.close();
		}

		return user;
	}

	public static int insertLoginId(Connection conn) {

		int loginid = 0;
		if (AppMode.isCloud()) {
			loginid = insertLoginIdPortal(conn);
		} else {
			loginid = insertLoginIdNative(conn);
		}
		return loginid;

	}

	@SneakyThrows
	public static int insertLoginIdPortal(Connection conn) {

		String sql = "insert into padmin.vr_portal_login(vertragid,benid,aktivitaet) values (?,?,1)";
		PreparedStatement ps = conn.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);

		try {
			ps.setInt(1, AppState.getInstance().getProfile().getContractId());
			ps.setInt(2, AppState.getInstance().getProfile().getUserId());
			ps.executeUpdate();

			int loginid = 0;
			ResultSet rs = ps.getGeneratedKeys();
			if (rs.next()) {
				loginid = rs.getInt(1);
			}

			// @SneakyThrows lets this checked Exception escape although no throws clause lists it;
			// a zero key, including the case where no key came back, aborts before login can call
			// setLoginId.
			if (loginid == 0) {
				throw new Exception("insert into vr_portal_login: loginid ist 0.");
			}

			return loginid;
		} finally {
			ps.close();
		}
	}

	@SneakyThrows
	public static int insertLoginIdNative(Connection conn) {

		ActivityRecord activ = new ActivityRecord();
		activ.setDate(new Timestamp(System.currentTimeMillis()));
		activ.setUserId(AppState.getInstance().getProfile().getUserId());
		activ.setActivity(1);

		int loginid = LoginRecordDao.insert(activ);

		if (loginid == 0) {
			throw new Exception("insert into vr_portal_login: loginid ist 0.");
		}

		return loginid;
	}

}
