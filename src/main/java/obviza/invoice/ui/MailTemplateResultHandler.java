package obviza.invoice.ui;

import java.util.List;

import obviza.ui2.ResultListener;
import obviza.invoice.core.Persistable;
import obviza.dictionary.MailTemplate;

/**
 * Applies a MailTemplate chosen in a dialog to the owning InvoiceSettingsPanel. Null results are
 * ignored, and other Persistable types are reported with their class name.
 */
class MailTemplateResultHandler implements ResultListener {


  final InvoiceSettingsPanel owner;
  
  MailTemplateResultHandler(InvoiceSettingsPanel owner) {
    super();
    this.owner = owner;
  }

  private void handleResult(Persistable object) {
    if (object instanceof MailTemplate) {
      MailTemplate mail = (MailTemplate) object;
      owner.setMail(mail);
    } else {
      owner.context.showError("CAST: " +
          object.getClass().toString());
    }
  }

  @Override
  public void onResult(Object object) {
    if (object != null) {
      if (object instanceof Persistable) {
        Persistable records = (Persistable) object;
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
