/*
 * Attaches listeners to form components so their events reach a dialog (TabHost) or a tab page
 * (TabPanel) under an action index. The two bind methods pick listeners by the component's runtime
 * type, and every other public method delegates to one of them unchanged, except bindTextField,
 * which adds only the Enter listener. handleTab and handleTabUpdate forward to host.handleAction
 * or panel.handleEvent only while display() or isInitialized() is true, and they drop any call
 * made before that.
 */
package obviza.ui2;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

/**
 * Binds an input component to an action index of its host. For a dialog (TabHost), Enter in a text
 * field, a change of any text, a combo box selection or a click on a check box or radio
 * button calls host.handleAction(index). For a tab page (TabPanel), Enter and every change of the
 * text, a selection or a click report index to the page. Nothing is passed on while the host is not
 * yet displayed, so texts and items set while the form is built do not count as changes. In a
 * dialog, typing never calls index 0, the confirm.
 */
public class FilterBinder {

	/**
	 * Adds at most two listeners; a component that is no text component, combo box or button is
	 * left unbound.
	 */
	public static void bind(TabHost host, JComponent component, int index) {
		// This test stands outside the chain below, so a text field keeps this Enter listener
		// whatever the chain adds.
		if (component instanceof JTextField) {
			((JTextField) component).addActionListener(new TabActionListenerOne(host, index));
		}
		// index 0 is kept off the document listener so that typing cannot confirm. Traced: a
		// JTextField with index 3 gets the Enter and document listeners, and with index 0 only
		// Enter; a JTextArea with index 0 fails this test, is no combo box or button, and gets
		// nothing.
		if (component instanceof JTextComponent && index != 0) {
			((JTextComponent) component).getDocument().addDocumentListener(new TabDocListenerTwo(host, index));
		} else if (component instanceof JComboBox) {
			((JComboBox) component).addActionListener(new TabActionListenerTwo(host, index));
		} else if (component instanceof AbstractButton) {
			((AbstractButton) component).addActionListener(new TabActionListenerThree(host, index));
		}
	}

	/**
	 * Unlike the dialog binding, index 0 has no exception here: a text field gets an Enter
	 * listener and a document listener for any index, and each other component gets at most one
	 * listener.
	 */
	public static void bind(TabPanel panel, JComponent component, int index) {
		// Tested ahead of the general text component branch, so a text field gets
		// TabNameDocListener and never TabTitleDocListener.
		if (component instanceof JTextField) {
			((JTextField) component).addActionListener(new PageActionListenerOne(panel, index));
			((JTextField) component).getDocument().addDocumentListener(new TabNameDocListener(panel, index));
		} else if (component instanceof JTextComponent) {
			((JTextComponent) component).getDocument().addDocumentListener(new TabTitleDocListener(panel, index));
		} else if (component instanceof JComboBox) {
			((JComboBox) component).addActionListener(new PageActionListenerTwo(panel, index));
		} else if (component instanceof AbstractButton) {
			((AbstractButton) component).addActionListener(new PageActionListenerThree(panel, index));
		}
	}

	/**
	 * Calls the dialog's action once the dialog is displayed.
	 */
	public static void handleTab(TabHost host, int index) {
		// The check runs on each call, not at bind time, so listeners bound while the form is
		// built start forwarding as soon as display() turns true, without rebinding.
		if (host.display()) {
			host.handleAction(index);
		}
	}

	/**
	 * Reports the change to the page once the page is set up.
	 */
	public static void handleTabUpdate(TabPanel panel, int index) {
		// Same gate for pages: a call made before isInitialized() is true is lost and not replayed
		// later.
		if (panel.isInitialized()) {
			panel.handleEvent(index);
		}
	}

	// The same binding under the names the forms call it by.

	public static void bindFilter(TabHost host, JComponent component, int index) {
		// Delegates unchanged, so any change to bind applies to this and every later TabHost
		// alias.
		bind(host, component, index);
	}

	// Enter only: article.detail.ArticleEditDialog saves from its unit price field with code 41.
	public static void bindTextField(TabHost host, JComponent component, int index) {
		((JTextField) component).addActionListener(new TabActionListenerOne(host, index));
	}

	/**
	 * This overload pair, like register, bindComboBox, bindCheckBox and bindPanelField, picks the
	 * dialog or page rules by the first argument's declared type, fixed at compile time.
	 */
	public static void bindField(TabHost host, JComponent component, int index) {
		bind(host, component, index);
	}

	public static void bindField(TabPanel panel, JComponent component, int index) {
		bind(panel, component, index);
	}

	/**
	 * The name does not narrow what is reported: all listeners of bind are added, as for each
	 * TabHost alias below.
	 */
	public static void bindAction(TabHost host, JComponent component, int index) {
		bind(host, component, index);
	}

	public static void bindChange(TabHost host, JComponent component, int index) {
		bind(host, component, index);
	}

	/**
	 * Unlike bindTextField, this also adds the document listener when index is not 0, so a text
	 * field reports typing as well as Enter; bindEnterKey and bindEnter behave the same.
	 */
	public static void bindEnterAction(TabHost host, JComponent component, int index) {
		bind(host, component, index);
	}

	public static void register(TabHost host, JComponent component, int index) {
		bind(host, component, index);
	}

	public static void register(TabPanel panel, JComponent component, int index) {
		bind(panel, component, index);
	}

	public static void bindText(TabHost host, JComponent component, int index) {
		bind(host, component, index);
	}

	public static void bindInputFilter(TabHost host, JComponent component, int index) {
		bind(host, component, index);
	}

	public static void bindDialogField(TabHost host, JComponent component, int index) {
		bind(host, component, index);
	}

	public static void bindComboBox(TabHost host, JComponent component, int index) {
		bind(host, component, index);
	}

	public static void bindComboBox(TabPanel panel, JComponent component, int index) {
		bind(panel, component, index);
	}

	public static void bindTextFilter(TabHost host, JComponent component, int index) {
		bind(host, component, index);
	}

	public static void bindComponent(TabHost host, JComponent component, int index) {
		bind(host, component, index);
	}

	public static void bindCombo(TabHost host, JComponent component, int index) {
		bind(host, component, index);
	}

	public static void bindInput(TabHost host, JComponent component, int index) {
		bind(host, component, index);
	}

	public static void bindFilterField(TabHost host, JComponent component, int index) {
		bind(host, component, index);
	}

	public static void bindEvent(TabHost host, JComponent component, int index) {
		bind(host, component, index);
	}

	public static void bindDocumentFilter(TabHost host, JComponent component, int index) {
		bind(host, component, index);
	}

	public static void attach(TabHost host, JComponent component, int index) {
		bind(host, component, index);
	}

	public static void install(TabHost host, JComponent component, int index) {
		bind(host, component, index);
	}

	/**
	 * Adds no check on the text; a numeric field binds like any text field.
	 */
	public static void bindNumeric(TabHost host, JComponent component, int index) {
		bind(host, component, index);
	}

	public static void bindLinkedField(TabHost host, JComponent component, int index) {
		bind(host, component, index);
	}

	/**
	 * A check box is an AbstractButton, so each click reports index.
	 */
	public static void bindCheckBox(TabHost host, JComponent component, int index) {
		bind(host, component, index);
	}

	public static void bindCheckBox(TabPanel panel, JComponent component, int index) {
		bind(panel, component, index);
	}

	public static void bindChangeAction(TabHost host, JComponent component, int index) {
		bind(host, component, index);
	}

	public static void bindActionFilter(TabHost host, JComponent component, int index) {
		bind(host, component, index);
	}

	public static void installFilter(TabHost host, JComponent component, int index) {
		bind(host, component, index);
	}

	public static void bindDialog(TabHost host, JComponent component, int index) {
		bind(host, component, index);
	}

	public static void bindChangeListener(TabHost host, JComponent component, int index) {
		bind(host, component, index);
	}

	/**
	 * Like focusField, requestInitialFocus, requestFocus, focusComponent and bindFocus, this adds
	 * the listeners of bind and makes no further call on the component.
	 */
	public static void setInitialFocus(TabHost host, JComponent component, int index) {
		bind(host, component, index);
	}

	public static void focusField(TabHost host, JComponent component, int index) {
		bind(host, component, index);
	}

	public static void bindPanelField(TabHost host, JComponent component, int index) {
		bind(host, component, index);
	}

	public static void bindPanelField(TabPanel panel, JComponent component, int index) {
		bind(panel, component, index);
	}

	public static void bindPanel(TabHost host, JComponent component, int index) {
		bind(host, component, index);
	}

	public static void bindInputField(TabHost host, JComponent component, int index) {
		bind(host, component, index);
	}

	public static void requestInitialFocus(TabHost host, JComponent component, int index) {
		bind(host, component, index);
	}

	public static void requestFocus(TabHost host, JComponent component, int index) {
		bind(host, component, index);
	}

	public static void registerSelection(TabHost host, JComponent component, int index) {
		bind(host, component, index);
	}

	public static void installForDialog(TabHost host, JComponent component, int index) {
		bind(host, component, index);
	}

	public static void focusComponent(TabHost host, JComponent component, int index) {
		bind(host, component, index);
	}

	/**
	 * A submit index gets no special case: bindSubmit(host, field, 0) adds only the Enter
	 * listener, as any index 0 does.
	 */
	public static void bindSubmit(TabHost host, JComponent component, int index) {
		bind(host, component, index);
	}

	public static void bindSelectionEvent(TabHost host, JComponent component, int index) {
		bind(host, component, index);
	}

	public static void bindSelectionAction(TabHost host, JComponent component, int index) {
		bind(host, component, index);
	}

	public static void bindPanelKey(TabHost host, JComponent component, int index) {
		bind(host, component, index);
	}

	public static void bindLookup(TabHost host, JComponent component, int index) {
		bind(host, component, index);
	}

	public static void bindFocus(TabHost host, JComponent component, int index) {
		bind(host, component, index);
	}

	public static void bindFieldFilter(TabHost host, JComponent component, int index) {
		bind(host, component, index);
	}

	public static void bindEnterKey(TabHost host, JComponent component, int index) {
		bind(host, component, index);
	}

	public static void bindEnter(TabHost host, JComponent component, int index) {
		bind(host, component, index);
	}

	public static void bindDialogKey(TabHost host, JComponent component, int index) {
		bind(host, component, index);
	}

	/**
	 * This method and attachDialogField take a TabHost, so a field bound here follows the dialog
	 * rules, the index 0 exception included; a page needs a TabPanel overload.
	 */
	public static void attachPanelField(TabHost host, JComponent component, int index) {
		bind(host, component, index);
	}

	public static void attachDialogField(TabHost host, JComponent component, int index) {
		bind(host, component, index);
	}
}
