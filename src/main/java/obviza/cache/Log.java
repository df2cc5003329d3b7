/*
 * Prints one line of text to standard output.
 */
package obviza.cache;

public class Log
{

	public static void log( String text ) {
		System.out.println( text );
	}

}
