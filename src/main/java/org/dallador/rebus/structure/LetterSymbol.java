/*
 * Symbol for a letter, holding its name as a string, which is also what it prints.
 */
package org.dallador.rebus.structure;

public class LetterSymbol extends AbstractSymbol 
{
	private String myValue;
	
	LetterSymbol( String value )
	{
		myValue = value;
	}

	public String getValue() 
	{
		return myValue;
	}
	
	@Override
	public String toString()
	{
		return myValue;
	}
}
