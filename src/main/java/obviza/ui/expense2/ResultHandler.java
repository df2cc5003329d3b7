/*
 * Receives results for the panel's combo box: an ExpenseCountry row has its description selected
 * in panel.comboBox through CommonUtil.selectOrAddItem. Null results and results that are neither
 * a DataRow nor a List are ignored, and a DataRow of any other class is reported as an error
 * naming its class.
 */
package obviza.ui.expense2;

import java.util.Iterator;
import java.util.List;

import obviza.core.DataRow;
import obviza.dictionary.ExpenseCountry;
import obviza.ui2.ResultListener;
import obviza.ui3.CommonUtil;

class ResultHandler implements ResultListener {

              final MealAllowancePanel panel;

              ResultHandler(MealAllowancePanel panel) {
                    this.panel = panel;
              }

              private void handleEntry(DataRow entry) {
                    if (entry instanceof ExpenseCountry) {
                          final ExpenseCountry country = (ExpenseCountry) entry;
                          final String text = country.getDescription();
                          CommonUtil.selectOrAddItem(text, panel.comboBox);

                    } else {
                          // Only a message is shown; the combo box keeps its current item.
                          panel.owner.showError("CAST: " + entry.getClass().toString());
                    }
              }

              @Override
              public void onResult(Object result) {
                    if (result != null) {
                          if (result instanceof DataRow) {
                                final DataRow entry = (DataRow) result;
                                // panel.loaded is false while handleEntry changes the combo box
                                // and set back to true afterwards; an exception thrown inside
                                // handleEntry would leave it false.
                                panel.loaded = false;
                                handleEntry(entry);
                                panel.loaded = true;
                          } else {
                                if (result instanceof List) {
                                      final List list = (List) result;
                                      // list results are walked through but not applied
                                      for (Iterator it = list.iterator(); it.hasNext();) {
                                            it.next();
                                      }
                                }
                          }
                    }
              }
        }
