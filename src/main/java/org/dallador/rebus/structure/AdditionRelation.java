/*
 * Relation op1 + op2 = result that works out the missing word's value from two known values.
 */
package org.dallador.rebus.structure;

public class AdditionRelation extends AbstractRelation 
{
	AdditionRelation( AbstractWord op1, AbstractWord op2, AbstractWord result )
	{
		super( op1, op2, result );
	}

	@Override
	public String getSign() 
	{
		return "+"; //$NON-NLS-1$
	}

	@Override
	public int getThird( int w1, int w2, int val1, int val2 ) 
	{
		// Positions 1 and 2 give their sum; any other pair gives val2 - val1, e.g. 7 and 12 give
		// 5.
		if( w1 == 1 && w2 == 2 )
		{
			return val1 + val2;
		}
		else
		{
			return val2 - val1;
		}
	}
}
