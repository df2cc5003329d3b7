/*
 * Takes the tax rate chosen in a picker dialog and puts it into the ArticleDialog's tax rate box.
 * The rate is formatted as money through the dialog's application context and passed to
 * CommonUtil.selectOrAddItem. A row of any other type only shows an error naming its class, and
 * null results and lists change nothing.
 */
package obviza.article.ui;

import java.util.List;

import obviza.core.DataRow;
import obviza.core.Money;
import obviza.dictionary.TaxRate;
import obviza.ui2.ResultListener;
import obviza.ui3.CommonUtil;

class TaxPickCallback implements ResultListener {
    final ArticleDialog dialog;
    TaxPickCallback(ArticleDialog dialog) { this.dialog=dialog; }
  private void showItemDetail(DataRow item) {
    if (item instanceof TaxRate) {
        TaxRate taxratedata = (TaxRate) item;
        // The box receives the formatted money text, not the raw rate value.
        CommonUtil.selectOrAddItem(Money.formatMoney(dialog.app, taxratedata.getRate()), dialog.taxRateBox);
    } else dialog.app.showError("CAST: " + item.getClass().toString());
  }
  @Override
  public void onResult(Object result) {
      if (result != null) {
          if (result instanceof DataRow) {
              DataRow item = (DataRow) result;
              // initialized is false while the box is updated and is set back to true afterwards.
              dialog.initialized = false;
            showItemDetail(item);
              dialog.initialized = true;
          } else if (result instanceof List) {
            // List results are iterated with an empty loop body, so they leave the box as it is.
            for (Object entry : (List) result) {}
          }
      }
  }
}
