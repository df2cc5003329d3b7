package obviza.settings2;

import java.util.List;

import obviza.core.AppException;
import obviza.core.AppState;

public class NumberGenerator {

  /**
   *
   * Gibt die nächste freie Nummer eines bestimmten Typs zurück. Die gespeicherte Nummer wird so lange um 1 erhöht, bis sie noch nicht vergeben ist, und dann gespeichert.
   *
   * @param type
   * @return Nächste Nummer
   */
  public static String nextObjectNumber(final String type) throws AppException {
    String praefixbez = "num.praefix." + type;
    String nummerbez = "num.nummer." + type;
    String praefix = AppState.getInstance().getSetting(praefixbez);
    Integer nummer = AppState.getInstance().getSettingInt(nummerbez);
    if (praefix == null) {
      praefix = "";
    }
    if (nummer == null) {
      nummer = 0;
    }
    int next;
    for (next = nummer.intValue() + 1; isNumberTaken(type, praefix + next, 0); next++) {
    }
    AppState.getInstance().setSetting(nummerbez, next);
    return praefix + next;
  }

  public static boolean isNumberTaken(String type, String number, int objid) throws AppException {
    // single quotes are doubled so the number cannot break out of the SQL literal
    String escapedNumber = number == null ? null : number.replace("'", "''");
    List rows = QueryRunner.queryRows("select objnummer from  " + AppState.getInstance().getTablePrefix() + type + " where objid<>" + objid + " and objnummer='" + escapedNumber + "'");
    return !rows.isEmpty();
  }

}
