/*
 * Stores Rows in an embedded H2 database by writing one database record per cell, holding the row
 * id, cell count, position and text. A logical table id is spread over physical tables named
 * DATA_<id>_<rowId/100>. tableNames caches the known physical names: connect fills it from
 * database metadata, ensureTable adds names it creates, and loadTable scans it, so connect has to
 * run first. Each write creates its target table on demand, and SQL errors are printed or ignored
 * rather than thrown.
 */
package obviza.cache;

import java.awt.Frame;
import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JOptionPane;

import obviza.CommandLineParser;
import obviza.ui2.AppDataPaths;

public class H2Store {
   /**
    * One connection opened by connect and shared by every method until disconnect.
    */
   private static Connection connection;
   /**
    * Physical table names, as reported by H2 metadata or built by tableName.
    */
   private static List tableNames;

   /**
    * Collects all Rows of logical table id from every physical table whose name contains its
    * prefix.
    */
   public static List loadTable(long id) {
      // Uppercased because H2 stores unquoted names in uppercase and tableName uppercases too.
      String prefix = tablePrefix(id).toUpperCase();
      List rows = new ArrayList();
      int matches = 0;
      Iterator tables = tableNames.iterator();

      while(tables.hasNext()) {
         String tableName = (String)tables.next();
         // The prefix "DATA_111_" matches both "DATA_111_0" and "DATA_111_11000".
         if (tableName.contains(prefix)) {
            ++matches;

            Statement st = null;
            try {
               st = connection.createStatement();
               // Ordering by ID keeps the cell records of one row together, which the grouping
               // below depends on.
               ResultSet rs = st.executeQuery("SELECT ID,ANZ,NO,WERT FROM " + tableName + " order by id");
               Row row = null;
               List cells = null;

               // each database row holds one cell; consecutive rows with the same ID form one Row
               while(rs.next()) {
                  int rowId = rs.getInt(1);
                  int cellCount = rs.getInt(2);
                  int columnIndex = rs.getInt(3);
                  String value = rs.getString(4);
                  // A new Row starts whenever the id changes; its cell list is sized from the ANZ
                  // of the first record seen for that id.
                  if (row == null || row.getRowId() != rowId) {
                     row = new Row();
                     row.setRowId(rowId);
                     cells = new ArrayList();

                     for(int i = 0; i < cellCount; ++i) {
                        cells.add(new Cell());
                     }

                     row.setCells(cells);
                     rows.add(row);
                  }

                  // A position at or beyond the cell count is printed and dropped.
                  if (columnIndex >= cells.size()) {
                     System.out.println("DtoUtilsH2: ANZ-U:" + id);
                  } else {
                     // A null WERT becomes "" so cells never hold null.
                     if (value == null) {
                        value = "";
                     }

                     Cell cell = (Cell)cells.get(columnIndex);
                     cell.setValue(value);
                  }
               }
            } catch (SQLException ex) {
               // Rows read before the error stay in the result, and the remaining physical tables
               // are still read.
               String errMsg = "Error in ladeDataboxTabelle: " + ex + " tabNummer: " + id;
               System.out.println(errMsg);
            } finally {
               closeStatement(st);
            }
         }
      }

      // Rows from several physical tables are appended in list order and are not sorted across
      // tables; Table.applyOrder sorts them afterwards.
      return rows;
   }

   /**
    * Writes one record per cell, with NO as the cell's position and ANZ as the total count so
    * loadTable can size the row; a row with no cells writes nothing and is never loaded back.
    */
   public static void insertRows(long id, Row row) {
      String tableName = tableName(id, row);
      ensureTable(tableName);

      PreparedStatement ps = null;
      try {
         int columnIndex = 0;

         for(Iterator it = row.getCells().iterator(); it.hasNext(); ++columnIndex) {
            Cell cell = (Cell)it.next();
            // A statement is prepared and closed for each cell; the finally block closes the last
            // one again, which JDBC treats as no effect.
            ps = connection.prepareStatement("INSERT INTO " + tableName + " (ID,ANZ,NO,WERT) values (?,?,?,?)");
            ps.setInt(1, row.getRowId());
            ps.setInt(2, row.getCellCount());
            ps.setInt(3, columnIndex);
            ps.setString(4, cell.getValue());
            ps.executeUpdate();
            ps.close();
         }
      } catch (SQLException ex) {
         System.out.println("Error in insertDataboxZeile: " + ex);
      } finally {
         closeStatement(ps);
      }

   }

   /**
    * Removes every record of the row id, then inserts the current cells; delete errors are
    * ignored, so the insert always runs, and if the insert fails the old cells are already gone.
    */
   public static void replaceRows(long id, Row row) {
      deleteRows(id, row);
      insertRows(id, row);
   }

   public static void deleteRows(long id, Row row) {
      String tableName = tableName(id, row);
      // Creating the table first gives the DELETE a target even for a row never stored.
      ensureTable(tableName);

      PreparedStatement ps = null;
      try {
         ps = connection.prepareStatement("DELETE FROM " + tableName + " WHERE ID=?");
         ps.setInt(1, row.getRowId());
         ps.executeUpdate();
      } catch (SQLException ex) {
      } finally {
         closeStatement(ps);
      }

   }

   /**
    * ID_H2 is a separate key because one row id spans several records; the index on ID serves the
    * WHERE ID=? lookup and the ordering in loadTable.
    */
   private static void ensureTable(String tableName) {
      Statement st = null;
      try {
         st = connection.createStatement();
         st.executeUpdate("CREATE TABLE IF NOT EXISTS " + tableName + "(ID_H2 INT PRIMARY KEY AUTO_INCREMENT(1,1) NOT NULL, ID INT,ANZ INT, NO INT, WERT VARCHAR)");
         st.executeUpdate("CREATE INDEX IF NOT EXISTS IND_" + tableName + " ON " + tableName + "(ID)");
         // Registering the name lets loadTable find a table created during this session; when
         // creation fails the name is not added.
         if (!hasTable(tableName)) {
            tableNames.add(tableName);
         }
      } catch (SQLException ex) {
      } finally {
         closeStatement(st);
      }

   }

   /**
    * Compares case-insensitively, so names from metadata and from tableName match either way.
    */
   private static boolean hasTable(String tableName) {
      Iterator it = tableNames.iterator();

      String listName;
      do {
         if (!it.hasNext()) {
            return false;
         }

         listName = (String)it.next();
      } while(!listName.equalsIgnoreCase(tableName));

      return true;
   }

   private static void closeStatement(Statement st) {
      if (st != null) {
         try {
            st.close();
         } catch (SQLException ex) {
         }
      }
   }

   // rows are spread over database tables holding 100 row ids each
   private static String tableName(long id, Row row) {
      // Integer division puts 100 ids per table: row id 1100042 gives 11000, and ids from -99 to
      // 99 give 0.
      int div = row.getRowId() / 100;
      return (tablePrefix(id) + div).toUpperCase();
   }

   /**
    * Lowercase here; both callers uppercase the result.
    */
   private static String tablePrefix(long id) {
      return "data_" + id + "_";
   }

   /**
    * Opens the file database "dmeta" in the application directory and caches all existing table
    * names; column 3 of getTables is TABLE_NAME. Any failure prints a message and ends the
    * process.
    */
   public static void connect() {
      try {
         Class.forName("org.h2.Driver");
         String metaPath = AppDataPaths.getAppDir() + File.separator + "dmeta";
         System.out.println("Meta: " + metaPath);
         connection = DriverManager.getConnection("jdbc:h2:" + metaPath, "tm", getPassword());
         ResultSet tables = connection.getMetaData().getTables((String)null, (String)null, "%", new String[]{"TABLE"});
         tableNames = new ArrayList();

         while(tables.next()) {
            String name = tables.getString(3);
            tableNames.add(name);
         }
      } catch (ClassNotFoundException ex) {
         String errMsg = "Error in initConnection!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!! org.h2.Driver not found!\n" + ex;
         System.out.println(errMsg);
         System.exit(0);
      } catch (SQLException ex) {
         // H2 reports this text when another process holds the database file, so a second instance
         // shows a notice and exits.
         if (ex.toString().contains("Database may be already in use")) {
            showAlreadyRunning();
            System.exit(0);
         }

         String errMsg = "Error in initConnection!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!! " + ex + "\nMessage: " + ex.getMessage() + "Cause: " + ex.getCause() + "State: " + ex.getSQLState() + "ErrorCode: " + ex.getErrorCode() + "";
         System.out.println(errMsg);
         System.exit(0);
      }

   }

   /**
    * Picks the title and message from CommandLineParser.language; unknown codes fall back to
    * English, and null gives the English message with the "de" title.
    */
   public static void showAlreadyRunning() {
      String language = CommandLineParser.language;
      String title = "";
      String message = "";
      if (language == null) {
         title = "Fehler";
         message = "The program has already been started.";
      } else if (language.equals("de")) {
         title = "Fehler";
         message = "Das Programm ist bereits gestartet.";
      } else if (language.equals("en")) {
         title = "Error";
         message = "The program has already been started.";
      } else if (language.equals("ru")) {
         title = "Ошибка";
         message = "Программа уже запущена.";
      } else if (language.equals("fr")) {
         title = "Erreur";
         message = "Le programme a déjà été lancé.";
      } else if (language.equals("es")) {
         title = "Error";
         message = "El programa ya se ha iniciado.";
      } else if (language.equals("pt")) {
         title = "erro";
         message = "O programa já foi iniciado.";
      } else if (language.equals("it")) {
         title = "errore";
         message = "Il programma è già stato avviato.";
      } else if (language.equals("pl")) {
         title = "błąd";
         message = "Program został już rozpoczęty.";
      } else if (language.equals("zh")) {
         title = "错误";
         message = "该计划已经启动。";
      } else if (language.equals("hi")) {
         title = "त्रुटि";
         message = "कार्यक्रम पहले से ही शुरू कर दिया गया है.";
      } else if (language.equals("ar")) {
         title = "خطأ";
         message = "وقد تم بالفعل بدء البرنامج.";
      } else if (language.equals("ja")) {
         title = "エラー";
         message = "プログラムは既に開始されています。";
      } else if (language.equals("ko")) {
         title = "오류";
         message = "이 프로그램은 이미 시작되었습니다.";
      } else if (language.equals("dk")) {
         title = "Fejl";
         message = "Programmet er allerede startet.";
      } else if (language.equals("fi")) {
         title = "Virhe";
         message = "Ohjelma on jo aloitettu.";
      } else if (language.equals("no")) {
         title = "Feil";
         message = "Programmet er allerede i gang.";
      } else if (language.equals("se")) {
         title = "Fel";
         message = "Programmet har redan inletts.";
      } else {
         title = "Error";
         message = "The program has already been started.";
      }

      // A new Frame is used as the owner, not the application frame.
      JOptionPane.showMessageDialog(new Frame(), message, title, JOptionPane.ERROR_MESSAGE);
   }

   /**
    * Supplies the password for the "tm" user in connect.
    */
   private static String getPassword() {
      return "<DB_PASSWORD>";
   }

   /**
    * Called from ShutdownHook; a close error is printed.
    */
   public static void disconnect() {
      try {
         connection.close();
      } catch (SQLException ex) {
         String errMsg = "Error in closeConnection!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!! " + ex;
         System.out.println(errMsg);
      }

   }
}
