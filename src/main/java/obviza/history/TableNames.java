/*
 * Turns a raw table name into a display label. Known names map to translated message keys, and one
 * name is returned as it is. Any other name is returned with its first letter upper-cased. Each
 * table that HistoryLogger logs has its own case here, so the fallback is reached only by names
 * outside that list.
 */
package obviza.history;

import obviza.core.Translator.Messages;

public class TableNames
{

	public static String toTableName( String name ) {

		// Matching is exact and case-sensitive; a null name throws here.
		if ( name.equals( "bibl_item" ) )
			return Messages.get( "bibliothek-artikel" );

		if ( name.equals( "urlaub_antrag" ) )
			return Messages.get( "urlaubsantrag" );


		if ( name.equals( "artikel" ) )
			return Messages.get( "artikel" );

		if ( name.equals( "ausgabe" ) )
			return Messages.get( "ausgabe" );

		if ( name.equals( "dokument" ) )
			return Messages.get( "dokument" );

		if ( name.equals( "kunde" ) )
			return Messages.get( "kunde" );

		if ( name.equals( "rechnung" ) )
			return Messages.get( "rechnung" );

		if ( name.equals( "zeit_konto" ) )
			return Messages.get( "zeitkonto" );

		if ( name.equals( "zeit_buchung" ) )
			return Messages.get( "buchung" );

		if ( name.equals( "zeit_benutzer_fs" ) )
			return Messages.get( "mitarbeiter" );

		if ( name.equals( "urlaub_kontingent" ) )
			return Messages.get( "kontingent" );

		if ( name.equals( "spesen_abr" ) )
			return Messages.get( "spesen-abrechnung" );

		if ( name.equals( "spesen_kstelle" ) )
			return Messages.get( "kostenstelle" );

		if ( name.equals( "benutzer" ) )
			return Messages.get( "benutzer" );

		if ( name.equals( "aufgabe" ) )
			return Messages.get( "aufgabe" );


		// This label is not translated.
		if ( name.equals( "wiederv" ) )
			return "wiederv";



		if ( name.equals( "test_dict_set" ) )
			return Messages.get( "aufgabenset" );

		// This name shares the label used for "aufgabe".
		if ( name.equals( "test_dict_aufgabe" ) )
			return Messages.get( "aufgabe" );

		if ( name.equals( "test_strategie" ) )
			return Messages.get( "strategie" );

		if ( name.equals( "test_test" ) )
			return Messages.get( "test" );



		// For example, "projekt" becomes "Projekt". An empty name throws
		// StringIndexOutOfBoundsException, because substring(0, 1) needs one character.
		return name.substring( 0, 1 ).toUpperCase() +name.substring( 1 );


	}

}
