/*
 * Holds a rebus as a list of relations together with the words, signs and lines that have x/y
 * positions for drawing it. Static factories create every symbol, word, relation and visible
 * element, whose constructors are package-private. Getters hand out read-only views of the stored
 * lists. Enumeration words and subwords start null and are filled later through their setters, so
 * their getters return null until then.
 */
package org.dallador.rebus.structure;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;

public class Rebus implements IRebus
{
	/**
	 * Relations in the order given; toString prints one per line and getLength counts them.
	 */
	private LinkedList<AbstractRelation> myRelations;
	private LinkedList<VisibleWord> myWords;
	private LinkedList<VisibleSign> mySigns;
	private LinkedList<VisibleLine> myLines;
	/**
	 * Null until setEnumWords is called; getEnumWords then passes that null through.
	 */
	private LinkedList<AbstractWord> myEnumWords;
	/**
	 * Like myEnumWords, null until setSubwords is called.
	 */
	private LinkedList<Subword> mySubwords;
	
	/**
	 * Stores the caller's lists without copying, so later changes to them show through every
	 * getter.
	 */
	public Rebus( LinkedList<AbstractRelation> relations, LinkedList<VisibleWord> words, LinkedList<VisibleSign> signs, LinkedList<VisibleLine> lines )
	{
		myRelations = relations;
		myWords = words;
		mySigns = signs;
		myLines = lines;
	}
			
	@Override
	public Collection<AbstractRelation> getRelations()
	{
		// The wrapper blocks changes made through the returned collection but still reflects the
		// underlying list.
		return Collections.unmodifiableCollection( myRelations );
	}
	
	@Override
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		for( AbstractRelation relation : myRelations )
		{
			sb.append( relation.toString() + "\n" ); //$NON-NLS-1$
		}
		
		return sb.toString();
	}
	
	@Override
	public int getLength()
	{
		return myRelations.size();
	}

	@Override
	public Collection<VisibleWord> getVisibleWords() 
	{
		// Requires a non-null list, because Collections.unmodifiableCollection throws
		// NullPointerException on null.
		return Collections.unmodifiableCollection( myWords );
	}

	@Override
	public Collection<VisibleSign> getSigns() 
	{
		return Collections.unmodifiableCollection( mySigns );
	}

	@Override
	public Collection<VisibleLine> getLines() 
	{
		// Lines may be absent, in which case null is returned rather than an empty collection.
		if( myLines != null )
		{
			return Collections.unmodifiableCollection( myLines );
		}
		else
		{
			return null;
		}
	}
	
	public static AsteriskSymbol createAsteriskSymbol()
	{
		return new AsteriskSymbol();
	}
	
	/**
	 * Each call makes a new object, and LetterSymbol does not override equals, so two symbols with
	 * the same name are not equal.
	 */
	public static LetterSymbol createLetterSymbol( String name )
	{
		return new LetterSymbol( name );
	}
	
	public static NumberSymbol createNumberSymbol( int value )
	{
		return new NumberSymbol( value );
	}
	
	public static Word createWord( AbstractSymbol[] word )
	{
		return new Word( word );
	}
	
	public static DummyWord createDummyWord()
	{
		return new DummyWord();
	}
	
	public static MultiplyRelation createMultiplyRelation( AbstractWord op1, AbstractWord op2, AbstractWord result )
	{
		return new MultiplyRelation( op1, op2, result );
	}
	
	public static AdditionRelation createAdditionRelation( AbstractWord op1, AbstractWord op2, AbstractWord result )
	{
		return new AdditionRelation( op1, op2, result );
	}
	
	public static EqualityRelation createEqualityRelation( AbstractWord op1, AbstractWord op2 )
	{
		return new EqualityRelation( op1, op2 );
	}
	
	public static VisibleWord createVisibleWord( AbstractWord element, int x, int y )
	{
		return new VisibleWord( element, x, y );
	}
	
	public static VisibleSign createVisibleSign( char element, int x, int y )
	{
		return new VisibleSign( element, x, y );		
	}
	
	public static VisibleLine createVisibleLine( int x1, int y1, int x2, int y2 )
	{
		return new VisibleLine( x1, y1, x2, y2 );		
	}
	
	/**
	 * from and to are stored as given; nothing here checks them against the words' lengths.
	 */
	public static Subword createSubword( AbstractWord fromWord, AbstractWord toWord, int from, int to )
	{
		return new Subword( fromWord, toWord, from, to );
	}

	@Override
	public void setEnumWords( LinkedList<AbstractWord> enumWords ) 
	{
		myEnumWords = enumWords;		
	}

	@Override
	public Collection<AbstractWord> getEnumWords() 
	{
		if( myEnumWords == null )
		{
			return null;
		}
		else
		{
			return Collections.unmodifiableCollection( myEnumWords );
		}
	}
	
	/**
	 * Pairs two words with two int bounds; toString prints all four separated by spaces, e.g.
	 * words AB and CDE with 0 and 2 print as AB CDE 0 2.
	 */
	public static class Subword
	{
		private AbstractWord myFromWord;
		private AbstractWord myToWord;
		private int myFrom;
		private int myTo;
		
		Subword( AbstractWord fromWord, AbstractWord toWord, int from, int to )
		{
			myFromWord = fromWord;
			myToWord = toWord;
			myFrom = from;
			myTo = to;
		}
		
		public AbstractWord getFromWord()
		{
			return myFromWord;
		}
		
		public AbstractWord getToWord()
		{
			return myToWord;
		}

		public int getFrom() 
		{
			return myFrom;
		}
		
		public int getTo() 
		{
			return myTo;
		}
		
		@Override
		public String toString()
		{
			StringBuffer sb = new StringBuffer();
			sb.append( myFromWord.toString() );
			sb.append( " " ); //$NON-NLS-1$
			sb.append( myToWord.toString() );
			sb.append( " " ); //$NON-NLS-1$
			sb.append( myFrom );
			sb.append( " " ); //$NON-NLS-1$
			sb.append( myTo );
			return sb.toString();
		}
	}
	
	/**
	 * Word drawn at x, y; the coordinates are kept exactly as given.
	 */
	public static class VisibleWord
	{
		private AbstractWord myElement;
		private int myX;
		private int myY;
		
		VisibleWord( AbstractWord element, int x, int y )
		{
			myElement = element;
			myX = x;
			myY = y;
		}

		public int getX() 
		{
			return myX;
		}

		public int getY() 
		{
			return myY;
		}

		public AbstractWord getElement() 
		{
			return myElement;
		}
	}

	/**
	 * A single sign character, such as + or =, at a display position.
	 */
	public static class VisibleSign
	{
		private char myElement;
		private int myX;
		private int myY;
		
		VisibleSign( char element, int x, int y )
		{
			myElement = element;
			myX = x;
			myY = y;
		}

		public int getX() 
		{
			return myX;
		}

		public int getY() 
		{
			return myY;
		}

		public char getElement() 
		{
			return myElement;
		}
	}
	
	/**
	 * Line segment from (x1, y1) to (x2, y2), stored without any ordering of the ends.
	 */
	public static class VisibleLine
	{
		private int myX1;
		private int myY1;
		private int myX2;
		private int myY2;
		
		VisibleLine( int x1, int y1, int x2, int y2 )
		{
			myX1 = x1;
			myY1 = y1;
			myX2 = x2;
			myY2 = y2;
		}

		public int getX1() 
		{
			return myX1;
		}

		public int getY1() 
		{
			return myY1;
		}

		public int getX2() 
		{
			return myX2;
		}

		public int getY2() 
		{
			return myY2;
		}
	}

	@Override
	public Collection<Subword> getSubwords()
	{
		// Null until setSubwords is called, matching getEnumWords.
		if( mySubwords != null )
		{
			return Collections.unmodifiableCollection( mySubwords );
		}
		else
		{
			return null;
		}
	}

	public void setSubwords( LinkedList<Subword> sub )
	{
		mySubwords = sub;
	}
}
