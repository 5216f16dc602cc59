package org.dallador.rebus.structure;

public class MultiplyRelation extends AbstractRelation 
{
	MultiplyRelation( AbstractWord op1, AbstractWord op2, AbstractWord result )
	{
		super( op1, op2, result );
	}

	@Override
	public String getSign() 
	{
		return "*"; //$NON-NLS-1$
	}

	@Override
	public int getThird(int w1, int w2, int val1, int val2) 
	{
		if( w1 == 1 && w2 == 2 )
		{
			return val1 * val2;
		}
		else
		{
			// A zero operand gives only a zero result, so a nonzero one gives -1.
			if( val1 == 0 )
			{
				return val2 == 0 ? 0 : -1;
			}
			
			// A result that the known operand does not divide gives -1: 7 over 2 fails, 12 over 3
			// gives 4.
			if( val2 % val1 == 0 )
			{
				return val2 / val1;
			}
			else
			{
				return -1;
			}
		}
	}
}
