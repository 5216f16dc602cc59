/*
 * Base for words built from symbols; subclasses supply the value and symbol access, and this class
 * adds an ordering by how many non-digit symbols each word has.
 */
package org.dallador.rebus.structure;

import org.dallador.rebus.calculations.Context;

public abstract class AbstractWord 
{	
	public abstract int getValue( Context ctx );	
	public abstract AbstractSymbol getSymbol( int index );
	public abstract int getLength();
	public abstract AbstractSymbol[] getSymbols();
	
	// Orders words by the number of non-digit symbols, most first
	public int compareTo( AbstractWord word )
	{
		int len1 = 0;
		for( AbstractSymbol s : getSymbols() )
			if( !(s instanceof NumberSymbol) )
				len1++;
		
		int len2 = 0;
		for( AbstractSymbol s : word.getSymbols() )
			if( !(s instanceof NumberSymbol) )
				len2++;
		
		// For example, symbols A,B,3 count 2 against A,B,C counting 3, so this returns +1 and that
		// word sorts after the other.
		if( len1 > len2 )
		{
			return -1;
		}
		else
		{
			if( len1 == len2 )
				return 0;
			else
				return +1;
		}		
	}
}
