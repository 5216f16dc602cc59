package org.dallador.rebus.structure;

/**
 * Links two operand words to a result word, so that any one word's value can be derived from the
 * other two.
 */
public abstract class AbstractRelation 
{
	private AbstractWord myOp1;
	private AbstractWord myOp2;
	private AbstractWord myResult;
	
	AbstractRelation( AbstractWord op1, AbstractWord op2, AbstractWord result )
	{
		myOp1 = op1;
		myOp2 = op2;
		myResult = result;
	}

	public AbstractWord getOp1() 
	{
		return myOp1;
	}

	public AbstractWord getOp2() 
	{
		return myOp2;
	}

	public AbstractWord getResult() 
	{
		return myResult;
	}
	
	/**
	 * Operator text that toString places between the operands.
	 */
	abstract public String getSign();
	
	// Computes the value of the remaining word from the positions (w1, w2) and values of two known words
	abstract public int getThird( int w1, int w2, int val1, int val2 );
	
	@Override
	public String toString()
	{
		return myOp1 + " " + getSign() + ' ' + myOp2 + (myResult != null ? " = " + myResult : "");
	}
}
