/*
 * Applies a picked ExpenseSubcategory row to the owning ExpenseEntryDialog by passing its
 * Bezeichnung and typeCombo to CommonUtil.selectOrAddItem. Unlike the other result listeners, it
 * runs no dialog action afterwards. The owner's initialized flag is false during the update and
 * true afterwards. A null result is ignored, and any other row type is reported with its class
 * name.
 */
package obviza.ui.expense2;

import obviza.core.DataRow;
import obviza.dictionary.ExpenseSubcategory;
import obviza.ui2.ResultListener;
import obviza.ui3.CommonUtil;

class TableResultListener implements ResultListener
    {
        final ExpenseEntryDialog owner;

        TableResultListener(ExpenseEntryDialog owner)
        {
            this.owner = owner;
        }

        private void showResult(DataRow row)
        {
            if (row instanceof ExpenseSubcategory)
                {
                    CommonUtil.selectOrAddItem(
                        ((ExpenseSubcategory)row).getBezeichnung(), owner.typeCombo);
                }
            else {
                    owner.app.showError("CAST: " +
                                  row.getClass().toString());
                }
        }

        @Override
        public void onResult(Object result)
        {
            if (result != null)
                {
                    if (result instanceof DataRow)
                        {
                            DataRow selection = (DataRow)result;

                            // The flag returns to true only if showResult finishes without
                            // throwing.
                            owner.initialized = false;
                            showResult(selection);
                            owner.initialized = true;
                        }
                    else if (result instanceof java.util.List)
                        {
                            java.util.List list = ((java.util.List)result);

                            for (Object cont : list)
                                {
                                }
                        }
                }
        }
    }
