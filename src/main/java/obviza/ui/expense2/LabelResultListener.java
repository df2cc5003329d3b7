/*
 * Applies a picked TaxRate row to the owning ExpenseEntryDialog's VAT rate combo, formatted with
 * Money.formatDefault rather than with the application's money format, and then runs the dialog's
 * action 1. The owner's initialized flag is false while the combo changes and true afterwards. A
 * null result is ignored, and any other row type produces an error naming its class.
 */
package obviza.ui.expense2;

import obviza.core.DataRow;
import obviza.core.Money;
import obviza.dictionary.TaxRate;
import obviza.ui2.ResultListener;
import obviza.ui3.CommonUtil;

class LabelResultListener implements ResultListener
    {
        final ExpenseEntryDialog owner;

        LabelResultListener(ExpenseEntryDialog owner)
        {
            this.owner = owner;
        }

        private void showLabel(DataRow row)
        {
            if (row instanceof TaxRate)
                {
                    CommonUtil.selectOrAddItem(
                        Money.formatDefault(
                        ((TaxRate)row).getRate()),
                        owner.vatRateCombo);
                    owner.handleAction(1);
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

                            // The flag returns to true only if showLabel finishes without
                            // throwing.
                            owner.initialized = false;
                            showLabel(selection);
                            owner.initialized = true;
                        }
                    else if (result instanceof java.util.List)
                        {
                            java.util.List list = (java.util.List)result;

                            for (Object cont : list)
                                {
                                }
                        }
                }
        }
    }
