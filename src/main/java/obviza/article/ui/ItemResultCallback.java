/*
 * Receives the result of the tax-rate picker opened by ItemEditDialog.onAddTaxRate and writes it
 * into that dialog. A null result is ignored. A DataRow is applied with the dialog's initialized
 * flag lowered for the duration, so display() reports false meanwhile. A TaxRate selects its
 * formatted rate in taxRateBox; any other DataRow shows an error naming its class.
 */
package obviza.article.ui;

import java.util.List;

import obviza.core.Money;
import obviza.core.DataRow;
import obviza.dictionary.TaxRate;
import obviza.ui2.ResultListener;
import obviza.ui3.CommonUtil;

class ItemResultCallback implements ResultListener {

    final ItemEditDialog dialog;

ItemResultCallback(ItemEditDialog dialog)

{
    this.dialog = dialog;
}

    private void applyValue(DataRow obj)
    {
            if(obj instanceof TaxRate)
            {
                TaxRate t = (TaxRate) obj;
                CommonUtil.selectOrAddItem(Money.formatMoney(dialog.app, t.getRate()), dialog.taxRateBox);
            }
            else
            {
                dialog.app.showError("CAST: " + obj.getClass().toString());
            }
    }

    @Override
public void onResult(Object result)
{
    if(result == null) return;

    if(result instanceof DataRow)
    {
        DataRow obj;
        obj = (DataRow) result;

        dialog.initialized = false;

        applyValue(obj);
        dialog.initialized = true;
    }
    else if(result instanceof List)
    {
        for(Object o : (List) result)
        {
        }
    }
}
}
