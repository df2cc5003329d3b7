/*
 * Runs a SQL query string on the shared Database connection and returns each row as a list of its
 * column values, all read as strings. Any failure is printed and rethrown as an AppException with
 * a generic message, and the connection is closed in every case.
 */
package obviza.settings2;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import obviza.core.AppException;
import obviza.core.Database;

public class QueryRunner {

  public static List queryRows(final String query) throws AppException {
    Connection connection = null;
    Database database = Database.getInstance();
    try {
      connection = database.getConnection();
      return runQuery(connection, query);
    } catch (Exception ex) {
      ex.printStackTrace();
      throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
    } finally {
      database.closeConnection();
    }
  }

  private static List runQuery(Connection connection, final String query) throws SQLException {
    List rows = new ArrayList();
    // Closing the statement in finally also closes its result set. Columns are read 1-based, and
    // an empty result gives an empty list.
    Statement statement = connection.createStatement();
    try {
      ResultSet rs = statement.executeQuery(query);
      int columnCount = rs.getMetaData().getColumnCount();
      while (rs.next()) {
        List row = new ArrayList();
        for (int i = 1; i <= columnCount; i++) {
          row.add(rs.getString(i));
        }
        rows.add(row);
      }
    } finally {
      statement.close();
    }

    return rows;
  }

}
