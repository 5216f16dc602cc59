/*
 * Symbol that prints as * and carries no value of its own.
 */
package org.dallador.rebus.structure;

public class AsteriskSymbol extends AbstractSymbol 
{
	@Override
	public String toString()
	{
		return "*"; //$NON-NLS-1$
	}
}
