/*
 * Static helpers fill a provider combo box and a dependent zone combo box, then turn the selected
 * positions into region codes, continent codes and zone names. Both boxes carry a blank entry at
 * position 0, so real choices start at 1. Each lookup returns an empty string for position 0, for
 * -1 (nothing selected) or for a position beyond its table. Call populateProviders once, then
 * populateZones whenever the provider selection changes, so the zone positions read by
 * getRegionCode and getZoneName match the list the user sees. The zone lists of 7, 6 and 7 entries
 * line up one to one with those tables.
 */
package obviza.region;

import javax.swing.JComboBox;

import obviza.core.Translator.Messages;

public class CloudRegions {

	/**
	 * Clears the box, then adds a blank first entry plus three localized provider entries, so
	 * positions 1, 2 and 3 are the ones the other methods test.
	 */
	public static void populateProviders(JComboBox providerBox) {

		providerBox.removeAllItems();
		providerBox.addItem("");
		providerBox.addItem(Messages.getText("cloud100"));
		providerBox.addItem(Messages.getText("cloud200"));
		providerBox.addItem(Messages.getText("cloud300"));

	}

	/**
	 * Rebuilds the zone list from the provider box's current position; with the blank provider or
	 * no selection, only the blank zone entry remains.
	 */
	public static void populateZones(JComboBox providerBox, JComboBox zoneBox) {

		zoneBox.removeAllItems();
		zoneBox.addItem("");

		if (providerBox.getSelectedIndex() == 1) {

			zoneBox.addItem(Messages.getText("cloud101"));
			zoneBox.addItem(Messages.getText("cloud102"));
			zoneBox.addItem(Messages.getText("cloud103"));
			zoneBox.addItem(Messages.getText("cloud104"));
			zoneBox.addItem(Messages.getText("cloud105"));
			zoneBox.addItem(Messages.getText("cloud106"));
			zoneBox.addItem(Messages.getText("cloud107"));

		} else if (providerBox.getSelectedIndex() == 2) {

			zoneBox.addItem(Messages.getText("cloud201"));
			zoneBox.addItem(Messages.getText("cloud202"));
			zoneBox.addItem(Messages.getText("cloud203"));
			zoneBox.addItem(Messages.getText("cloud204"));
			zoneBox.addItem(Messages.getText("cloud205"));
			zoneBox.addItem(Messages.getText("cloud206"));

		} else if (providerBox.getSelectedIndex() == 3) {

			zoneBox.addItem(Messages.getText("cloud301"));
			zoneBox.addItem(Messages.getText("cloud302"));
			zoneBox.addItem(Messages.getText("cloud303"));
			zoneBox.addItem(Messages.getText("cloud304"));
			zoneBox.addItem(Messages.getText("cloud305"));
			zoneBox.addItem(Messages.getText("cloud306"));
			zoneBox.addItem(Messages.getText("cloud307"));

		}

	}

	/**
	 * Maps the pair of positions to a region code, for example provider 2 with zone 3 gives
	 * europe-west4; the order of each branch must match the order in which populateZones adds the
	 * entries.
	 */
	public static String getRegionCode(JComboBox providerBox, JComboBox zoneBox) {

		if (providerBox.getSelectedIndex() == 1) {

			if (zoneBox.getSelectedIndex() == 1) {
				return "us-west1";
			} else if (zoneBox.getSelectedIndex() == 2) {
				return "us-west2";
			} else if (zoneBox.getSelectedIndex() == 3) {
				return "us-central1";
			} else if (zoneBox.getSelectedIndex() == 4) {
				return "us-east1";
			} else if (zoneBox.getSelectedIndex() == 5) {
				return "us-east4";
			} else if (zoneBox.getSelectedIndex() == 6) {
				return "northamerica-northeast1";
			} else if (zoneBox.getSelectedIndex() == 7) {
				return "southamerica-east1";
			}
		} else if (providerBox.getSelectedIndex() == 2) {

			if (zoneBox.getSelectedIndex() == 1) {
				return "europe-west2";
			} else if (zoneBox.getSelectedIndex() == 2) {
				return "europe-west1";
			} else if (zoneBox.getSelectedIndex() == 3) {
				return "europe-west4";
			} else if (zoneBox.getSelectedIndex() == 4) {
				return "europe-west6";
			} else if (zoneBox.getSelectedIndex() == 5) {
				return "europe-west3";
			} else if (zoneBox.getSelectedIndex() == 6) {
				return "europe-north1";
			}
		} else if (providerBox.getSelectedIndex() == 3) {

			if (zoneBox.getSelectedIndex() == 1) {
				return "asia-south1";
			} else if (zoneBox.getSelectedIndex() == 2) {
				return "asia-southeast1";
			} else if (zoneBox.getSelectedIndex() == 3) {
				return "asia-east2";
			} else if (zoneBox.getSelectedIndex() == 4) {
				return "asia-east1";
			} else if (zoneBox.getSelectedIndex() == 5) {
				return "asia-northeast1";
			} else if (zoneBox.getSelectedIndex() == 6) {
				return "asia-northeast2";
			} else if (zoneBox.getSelectedIndex() == 7) {
				return "australia-southeast1";
			}
		}
		// Reached for provider 0 or -1, and for zone 0, -1 or a position with no entry, such as
		// zone 7 under provider 2.
		return "";
	}

	/**
	 * Depends only on the provider position: 1, 2 and 3 give the three constants below, and
	 * anything else gives an empty string.
	 */
	public static String getContinentCode(JComboBox providerBox) {

		final String AMERIKA = "amerika";
		final String EUROPA = "europa";
		final String ASIA = "asia";

		if (providerBox.getSelectedIndex() == 1) {
			return AMERIKA;
		} else if (providerBox.getSelectedIndex() == 2) {
			return EUROPA;
		} else if (providerBox.getSelectedIndex() == 3) {
			return ASIA;
		} else {
			return "";
		}
	}

	/**
	 * Uses the same position pairs as getRegionCode, so provider 2 with zone 3 gives niederlande
	 * alongside europe-west4; both tables must be changed together with populateZones.
	 */
	public static String getZoneName(JComboBox providerBox, JComboBox zoneBox) {

		if (providerBox.getSelectedIndex() == 1) {

			if (zoneBox.getSelectedIndex() == 1) {
				return "oregon";
			} else if (zoneBox.getSelectedIndex() == 2) {
				return "los angeles";
			} else if (zoneBox.getSelectedIndex() == 3) {
				return "iowa";
			} else if (zoneBox.getSelectedIndex() == 4) {
				return "south carolina";
			} else if (zoneBox.getSelectedIndex() == 5) {
				return "n. virginia";
			} else if (zoneBox.getSelectedIndex() == 6) {
				return "montreal";
			} else if (zoneBox.getSelectedIndex() == 7) {
				return "s. paulo";
			}
		} else if (providerBox.getSelectedIndex() == 2) {

			if (zoneBox.getSelectedIndex() == 1) {
				return "london";
			} else if (zoneBox.getSelectedIndex() == 2) {
				return "belgien";
			} else if (zoneBox.getSelectedIndex() == 3) {
				return "niederlande";
			} else if (zoneBox.getSelectedIndex() == 4) {
				return "zuerich";
			} else if (zoneBox.getSelectedIndex() == 5) {
				return "frankfurt";
			} else if (zoneBox.getSelectedIndex() == 6) {
				return "finnland";
			}
		} else if (providerBox.getSelectedIndex() == 3) {

			if (zoneBox.getSelectedIndex() == 1) {
				return "mumbai";
			} else if (zoneBox.getSelectedIndex() == 2) {
				return "singapur";
			} else if (zoneBox.getSelectedIndex() == 3) {
				return "hongkong";
			} else if (zoneBox.getSelectedIndex() == 4) {
				return "taiwan";
			} else if (zoneBox.getSelectedIndex() == 5) {
				return "tokio";
			} else if (zoneBox.getSelectedIndex() == 6) {
				return "osaka";
			} else if (zoneBox.getSelectedIndex() == 7) {
				return "sydney";
			}
		}
		return "";
	}
}
