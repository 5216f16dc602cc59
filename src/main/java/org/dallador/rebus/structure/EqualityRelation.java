/*
 * Relation op1 = op2 with no result word; getThird always returns -1, so it derives no value.
 */
package org.dallador.rebus.structure;

public class EqualityRelation extends AbstractRelation 
{
	EqualityRelation( AbstractWord op1, AbstractWord op2 )
	{
		super( op1, op2, null );
	}

	@Override
	public String getSign() 
	{
		return "="; //$NON-NLS-1$
	}

	@Override
	public int getThird(int w1, int w2, int val1, int val2) 
	{
		return -1;
	}
}
