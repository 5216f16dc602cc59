/*
 * Base type for every symbol in a word; it prints as an empty string unless a subclass overrides
 * toString.
 */
package org.dallador.rebus.structure;

public abstract class AbstractSymbol 
{
	@Override
	public String toString()
	{
		return ""; //$NON-NLS-1$
	}
}
