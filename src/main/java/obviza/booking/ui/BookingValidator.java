package obviza.booking.ui;

import java.sql.ResultSet;
import java.sql.SQLException;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.Database;
import obviza.core.DateUtils;
import obviza.core.Money;
import obviza.core.SqlUtil;
import obviza.dict.ZeitKontoDao;
import obviza.dictionary.TimeAccount;
import obviza.ui2.FormValidator;

/**
 * Booking checks. Each failed rule adds a message to the FormValidator instead of throwing, so all
 * problems are reported at once. AppException from lookups still propagates.
 */
public class BookingValidator {

  /**
   * Validate user input.
   * @param v
   * @param accountId
   * @param userId
   * @param date
   * @param hours
   * @param accidentalHours
   * @param objid
   * @throws obviza.core.AppException
   */
  public static void validate(FormValidator v, int accountId, int userId, java.util.Date date, Money hours,
                              Money accidentalHours, int objid) throws AppException {

    // For an unknown account id, only the completion-date check runs.
    TimeAccount overbooking = ZeitKontoDao.findById(accountId);
    if (overbooking != null) {
      // check if account is active
      checkAccountActive(v, overbooking);
      // check if date is within validity time
      checkValidityRange(v, overbooking, date);
      // check budget
      if (overbooking.getQuota() != null) {
        // A null quota, daily maximum or travel maximum means no limit, and that check is skipped.
        checkContingent(v, overbooking, objid, hours);
      }
      // check max. daily values
      if (overbooking.getMaxDay() != null) {
        checkDailyHours(v, overbooking, objid, hours, date);
      }
      if (overbooking.getMaxTrip() != null) {
        checkDailyTravelTime(v, overbooking, objid, accidentalHours, date);
      }
      // check if user is authorized to book on this account
      checkAuthorization(v, overbooking, date);
    }
    // check if entry is accepted
    checkAfterCompletion(v, date);
  }

  /**
   * Check if account is active.
   * @param v
   * @param overbooking
   */
  private static void checkAccountActive(FormValidator v, TimeAccount overbooking) {
    if (overbooking.isActive() == false) {
      v.addError("Zeitkonto ist nicht aktiv.");
    }
  }

  /**
   * Check if period date is within validity time of booking.
   * @param v
   * @param overbooking
   * @param date
   */
  private static void checkValidityRange(FormValidator v, TimeAccount overbooking, java.util.Date date) {
    // check valid_from
    if (overbooking.getValidFrom() != null) {
      if (date.before(overbooking.getValidFrom())) {
        v.addError("Das Zeitkonto gilt nur ab: " + DateUtils.formatDateDefault(overbooking.getValidFrom()));
      }
    }
    // check valid_to
    if (overbooking.getValidTo() != null) {
      if (date.after(overbooking.getValidTo())) {
        v.addError("Das Zeitkonto gilt nur bis: " + DateUtils.formatDateDefault(overbooking.getValidTo()));
      }
    }
  }

  /**
   * Check booking budget.
   * @param v
   * @param overbooking
   * @param objid
   * @param hours
   * @throws obviza.core.AppException
   */
  private static void checkContingent(FormValidator v, TimeAccount overbooking, int objid, Money hours) throws AppException {
    // The booking's own objid is excluded, so editing a booking does not count its old hours
    // twice. Example: quota 100, other bookings 95, this booking 6 gives 101, which is an error. A
    // total of exactly 100 passes.
    Money totalHours = new Money();
    try {
      ResultSet rs = Database.query("select sum(zeit_arbeit) as zeit_arbeit from " + AppState.getInstance().getTablePrefix()
          + "zeit_buchung" + " where zeit_konto_id=" + overbooking.getId() + " and objid<>" +
          objid);
      try {
        while (rs.next()) {
          float f = rs.getFloat("zeit_arbeit");
          // A sum over no rows is SQL NULL. The total then stays at zero.
          if (!rs.wasNull()) {
            totalHours = Money.fromFloat(f);
          }
        }
      } finally {
        rs.getStatement().close();
      }
    } catch (SQLException ex) {
      AppState.getInstance().showError("SQLException: " + ex);
      v.addError("Kontingent konnte nicht geprüft werden.");
    }
    // If the addition fails, only the stored total is compared.
    try {
      totalHours = totalHours.add(hours);
    } catch (Exception ex1) {
    }
    if (totalHours.isGreaterThan(overbooking.getQuota())) {
      v.addError("Kontingent ist erreicht.");
    }
  }

  /**
   * Check daily working hours against limit of period account.
   * @param v
   * @param overbooking
   * @param objid
   * @param hours
   * @param date
   * @throws obviza.core.AppException
   */
  private static void checkDailyHours(FormValidator v, TimeAccount overbooking, int objid, Money hours,
                                      java.util.Date date) throws AppException {
    Money totalHours = new Money();
    try {
      // Unlike the quota, which counts all users' bookings on the account, the daily limits count
      // only the current user's bookings on the same date.
      ResultSet rs = Database.query("select sum(zeit_arbeit) as zeit_arbeit from " + AppState.getInstance().getTablePrefix()
          + "zeit_buchung" + " where zeit_konto_id=" + overbooking.getId() + " and objid<>" +
          objid + " and dat=" + SqlUtil.buildDateToSql(date) + " and benutzer_id=" + AppState.getInstance().getProfile().getId());
      try {
        while (rs.next()) {
          float f = rs.getFloat("zeit_arbeit");
          if (!rs.wasNull()) {
            totalHours = Money.fromFloat(f);
          }
        }
      } finally {
        rs.getStatement().close();
      }
    } catch (SQLException ex) {
      AppState.getInstance().showError("SQLException: " + ex);
      v.addError("Arbeitsstunden am Tag konnten nicht geprüft werden.");
    }
    try {
      totalHours = totalHours.add(hours);
    } catch (Exception ex1) {
    }
    if (totalHours.isGreaterThan(overbooking.getMaxDay())) {
      v.addError("Maximale Arbeitsstunden am Tag sind erreicht.");
    }
  }

  /**
   * Check daily travel time against limit of period account..
   * @param v
   * @param overbooking
   * @param objid
   * @param accidentalHours
   * @param date
   * @throws obviza.core.AppException
   */
  private static void checkDailyTravelTime(FormValidator v, TimeAccount overbooking, int objid,
      Money accidentalHours, java.util.Date date) throws AppException {
    Money totalHours = new Money();
    try {
      ResultSet rs = Database.query("select sum(zeit_reise) as zeit_reise from " + AppState.getInstance().getTablePrefix()
          + "zeit_buchung" + " where zeit_konto_id=" + overbooking.getId() + " and objid<>" +
          objid + " and dat=" + SqlUtil.buildDateToSql(date) + " and benutzer_id=" + AppState.getInstance().getProfile().getId());
      try {
        while(rs.next()) {
          float f = rs.getFloat("zeit_reise");
          if(!rs.wasNull()) {
            totalHours = Money.fromFloat(f);
          }
        }
      } finally {
        rs.getStatement().close();
      }
    } catch (SQLException ex) {
      AppState.getInstance().showError("SQLException: " + ex);
      v.addError("Reisezeit am Tag konnte nicht geprüft werden.");
    }
    try {
      totalHours = totalHours.add(accidentalHours);
    } catch (Exception ex1) {
    }
    if (totalHours.isGreaterThan(overbooking.getMaxTrip())) {
      v.addError("Maximale Reisezeit am Tag ist erreicht.");
    }
  }

  /**
   * Check if user is authorised to book on this account
   * @param v
   * @param overbooking
   * @param date
   * @throws obviza.core.AppException
   */
  private static void checkAuthorization(FormValidator v, TimeAccount overbooking, java.util.Date date) throws AppException {
    // if account is not available to all employees, check if it is available to current user
    if (overbooking.isAllEmployees() == true) {
      return;
    }
    boolean authorized = false;
    try {
      // Each row is one authorization period. A null bound is open, and a booking on either
      // boundary date is inside the period.
      ResultSet rs = Database.query("select ab,bis from " + AppState.getInstance().getTablePrefix()
          + "zeit_konto_benutzer" + " where zeit_konto_id=" + overbooking.getId() + " and benutzer_id=" +
          AppState.getInstance().getProfile().getId());
      try {
        while (rs.next()) {
          // if authorized is not restricted time period at all
          authorized = true;
          // check if entry date is between authorization start and end date
          java.util.Date authDateStart = rs.getDate(1);
          if (authDateStart != null) {
            if (authDateStart.after(date)) {
              authorized = false;
            }
          }
          java.util.Date authDateEnd = rs.getDate(2);
          if (authDateEnd != null) {
            if (authDateEnd.before(date)) {
              authorized = false;
            }
          }
          // Stops at the first period that grants access, because a later row would otherwise reset
          // authorized to false.
          if(authorized) break;
        }
      } finally {
        rs.getStatement().close();
      }
    } catch (SQLException ex) {
      AppState.getInstance().showError("SQLException: " + ex);
    }
    // No matching row, or a query error, leaves the user unauthorized.
    if (authorized == false) {
      v.addError("Berechtigung ist nicht vorhanden.");
    }
  }

  /**
   * Check if entry will be accepted according to the completion date of the user.
   * @param v
   * @param date
   */
  private static void checkAfterCompletion(FormValidator v, java.util.Date date) {
    java.util.Date cd = CompletionDates.getCompletionDate();
    if(cd != null) {
      // A booking dated exactly on the completion date is rejected. It must be strictly later.
      if(date.after(cd) == false) {
        v.addError("Die Buchung kann nicht gespeichert werden, da sie nicht nach dem Fertigstellungsdatum liegt (" +
            DateUtils.formatDateDefault(cd) + ").");
      }
    }
  }

}
