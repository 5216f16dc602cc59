/*
 * Placeholder word that prints as x and has no symbols: its length is 0 and its symbol getters
 * return null.
 */
package org.dallador.rebus.structure;

import org.dallador.rebus.calculations.Context;

public class DummyWord extends AbstractWord 
{
	@Override
	public String toString()
	{
		return "x"; //$NON-NLS-1$
	}

	@Override
	public int getValue(Context ctx) 
	{
		// -1 is the same value Word.getValue returns when a symbol has no value yet.
		return -1;
	}

	@Override
	public AbstractSymbol getSymbol(int index) 
	{
		return null;
	}

	@Override
	public int getLength() 
	{
		return 0;
	}

	@Override
	public AbstractSymbol[] getSymbols() 
	{
		return null;
	}
}
