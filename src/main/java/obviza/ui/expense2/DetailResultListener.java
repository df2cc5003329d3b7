/*
 * Applies an expense type picked elsewhere to the owning ExpenseEntryDialog. For an
 * ExpenseTypeDict row it stores the row index as categoryId, fills the number and name fields, and
 * selects the VAT rate formatted with the application's money format. It then runs the dialog's
 * action 1 and reloads the subcategories. The owner's initialized flag is false during the update
 * and true again afterwards.
 */
package obviza.ui.expense2;

import obviza.core.DataRow;
import obviza.core.Money;
import obviza.dictionary.ExpenseTypeDict;
import obviza.ui2.ResultListener;
import obviza.ui3.CommonUtil;

class DetailResultListener implements ResultListener
    {
        final ExpenseEntryDialog owner;

        DetailResultListener(ExpenseEntryDialog owner)
        {
            this.owner = owner;
        }

        /**
         * Any other row type is reported as an error naming its runtime class, and the dialog is
         * left unchanged.
         */
        private void applyResult(DataRow row)
        {
            if (row instanceof ExpenseTypeDict)
                {
                    ExpenseTypeDict result = (ExpenseTypeDict)row;

                    owner.categoryId = result.getIndex();

                    owner.numberField.setText(result.getObjectNumber());
                    owner.nameField.setText(result.getArt());
                    // If the formatted rate is not already in the combo, selectOrAddItem is given
                    // the chance to add it.
                    CommonUtil.selectOrAddItem(
                        Money.formatMoney(owner.app, result.getUstSatz()),
                        owner.vatRateCombo);
                    owner.handleAction(1);
                    owner.loadSubcategories();
                }
            else {
                    owner.app.showError("CAST: " + row.getClass().toString());
                }
        }

        @Override
        public void onResult(Object result)
        {
            // A null result is ignored.
            if (result != null)
                {
                    if (result instanceof DataRow)
                        {
                            DataRow selection = (DataRow)result;

                            owner.initialized = false;
                            applyResult(selection);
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
