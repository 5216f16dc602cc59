/*
 * Symbol for a fixed digit; Word.getValue uses its value directly instead of looking it up in the
 * Context.
 */
package org.dallador.rebus.structure;

public class NumberSymbol extends AbstractSymbol 
{
	private int myValue;
	
	NumberSymbol( int value )
	{
		myValue = value;
	}

	public int getValue() 
	{
		return myValue;
	}
	
	@Override
	public String toString()
	{
		return String.valueOf( myValue );
	}
}
