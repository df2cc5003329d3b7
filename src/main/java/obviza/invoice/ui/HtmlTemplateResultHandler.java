package obviza.invoice.ui;

import java.util.List;

import obviza.ui2.ResultListener;
import obviza.core.DataRow;
import obviza.dictionary.HtmlTemplate;

/**
 * Applies an HtmlTemplate chosen in a dialog to the owning InvoiceSettingsPanel. Null results are
 * ignored, and other DataRow types are reported with their class name.
 */
class HtmlTemplateResultHandler implements ResultListener {


  final InvoiceSettingsPanel owner;
  
  HtmlTemplateResultHandler(InvoiceSettingsPanel owner) {
    super();
    this.owner = owner;
  }

  private void handleResult(DataRow object) {
    if (object instanceof HtmlTemplate) {
      HtmlTemplate html = (HtmlTemplate) object;
      owner.setHtml(html);
    } else {
      owner.context.showError("CAST: " +
          object.getClass().toString());
    }
  }

  @Override
  public void onResult(Object object) {
    if (object != null) {
      if (object instanceof DataRow) {
        DataRow records = (DataRow) object;
        // Stays false if handleResult throws, since nothing restores it.
        owner.updating = false;
        handleResult(records);
        owner.updating = true;
      } else if (object instanceof List) {
        List records = (List) object;
        for (Object record : records) {
        }
      }
    }
  }
}
