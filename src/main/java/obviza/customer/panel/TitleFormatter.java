package obviza.customer.panel;

import obviza.dictionary.CustomerRecord;

public class TitleFormatter {

	public static String formatTitle(CustomerRecord customer) {
		// build title: search for company name
		String title = "";
		if (!customer.getCompanyName().isEmpty()) {
			title = customer.getCompanyName();
		} else {
			// otherwise use the customer's names
			if (!customer.getName1().isEmpty()) {
				title = customer.getName1();
				if (!customer.getName2().isEmpty()) {
					title += ", " + customer.getName2();
				}
			}
		}
		// truncate title if necessary
		final int max_size = 47;
		if (title.length() > max_size) {
			title = title.substring(0, max_size - 3) + "...";
		}
		// empty title? use the label for new entries
		if (title.isEmpty()) {
			return CustomerListPanel.newLabel;
		} else {
			return title;
		}
	}
}
