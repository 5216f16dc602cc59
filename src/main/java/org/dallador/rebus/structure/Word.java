/*
 * Word made of a fixed array of symbols, read as a decimal number whose first symbol is the most
 * significant digit. Digit symbols add their own value, while every other symbol is looked up in
 * the Context; a lookup result of -1 makes the whole value -1.
 */
package org.dallador.rebus.structure;

import org.dallador.rebus.calculations.Context;

public class Word extends AbstractWord 
{
	private AbstractSymbol[] myValue;
	
	Word( AbstractSymbol[] word )
	{
		myValue = word;
	}

	@Override
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		for( int i=0; i < myValue.length; i++ )
		{
			sb.append( myValue[i].toString() );
		}
		
		return sb.toString();
	}

	@Override
	public int getValue( Context ctx ) 
	{
		int result = 0;
		for( int i=0; i < myValue.length; i++ )
		{
			if( !(myValue[i] instanceof NumberSymbol) )
			{
				int value = ctx.getSymbolValue( myValue[i] );	
				if( value == -1 )
				{
					return -1;
				}

				// Example: symbols A,5,B with A=2 and B=7 give 2*100 + 5*10 + 7*1 = 257.
				result += value * (int) Math.pow( 10, myValue.length - i - 1 );				 
			}
			else
			{
				result += ((NumberSymbol)myValue[i]).getValue() * (int) Math.pow( 10, myValue.length - i - 1 );
			}								
		}
		
		return result;
	}

	@Override
	public AbstractSymbol getSymbol( int index ) 
	{
		return myValue[index];
	}
	
	@Override
	public int getLength()
	{
		return myValue.length;
	}

	@Override
	public AbstractSymbol[] getSymbols() 
	{
		// Returns the stored array itself, so a caller writing into it changes this word.
		return myValue;
	}
}
