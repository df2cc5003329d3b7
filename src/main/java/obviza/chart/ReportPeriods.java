/*
 * Derives report dates from the selection in a ReportPanel2; reportType sets the unit. With 2,
 * shiftDate moves by days; with 1, by months; with any other value, by years. getPeriodStart picks
 * the reference date for a selection, and shiftDate moves a date back by a count of those units.
 */
package obviza.chart;

import java.util.Calendar;
import java.util.Date;

import obviza.core.DateUtils;

public class ReportPeriods {

    public static Date getPeriodStart(ReportPanel2 period,int reportType) {
        Date date;
        // Type 2 returns one of three dates. With all months selected, it is 31 December of the
        // selected year. For the current month it is today. Otherwise it is the last day of the
        // selected month.
        if(reportType==2) {
           if(period.isAllMonths()) {
               date=DateUtils.parseDateParts("31", "12", period.selectedYear()+"");
            } else {
               if(period.selectedYear()==DateUtils.getYear(new Date()) &&
                  (period.selectedMonthIndex()+1)==DateUtils.getMonthNumber(new Date())) {
                   date=DateUtils.today();
               } else {
                   date=DateUtils.endOfMonth(DateUtils.parseDateParts("01", (period.selectedMonthIndex() + 1) + "", period.selectedYear() + ""));
               }
            }
        } else if(reportType==1) {
            // Type 1 with all months selected returns the 1st of the current month for the current
            // year, or 1 December for any other year. With a single month it returns the period's
            // start date.
            if(period.isAllMonths()) {
               if(period.selectedYear()==DateUtils.getYear(new Date())) {
                    date=DateUtils.parseDateParts("01",DateUtils.getMonthNumber(new Date())+"",period.selectedYear()+"");
               } else {
                    date=DateUtils.parseDateParts("01","12",period.selectedYear()+"");
               }
            } else {
                  date=period.startDate();
               }
        } else {
            date = DateUtils.parseDateParts("01", "12", period.selectedYear() + "");
        }
        return date;
    }

    public static Date shiftDate(Date current,int months,int reportType) {
            Date date;
            if (reportType==2) {
                    date = DateUtils.shiftDate(current, Calendar.DAY_OF_MONTH, -1 * months);
            } else if(reportType==1) {
                    date=DateUtils.shiftDate(current, Calendar.MONTH, -1 * months);
            } else {
                    // For any other type, the result is always 1 January of the year months years
                    // earlier. For example, a date in year Y with months 3 gives 1 January of Y-3.
                    int year=DateUtils.getYear(current);
                    year=year-months;
                    date=DateUtils.parseDateParts("01", "01", year+"");
            }
            return date;
    }
}
