package org.dallador.rebus.io;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.LinkedList;

import org.dallador.rebus.structure.AbstractRelation;
import org.dallador.rebus.structure.AbstractSymbol;
import org.dallador.rebus.structure.AbstractWord;
import org.dallador.rebus.structure.DummyWord;
import org.dallador.rebus.structure.IRebus;
import org.dallador.rebus.structure.LetterSymbol;
import org.dallador.rebus.structure.NumberSymbol;
import org.dallador.rebus.structure.Rebus;

/**
 * Writes a rebus to a UTF-8 text file that RebusReader reads back. Symbols and words are listed
 * once each and referred to by their index, so an object shared by several words or relations
 * comes back as one object:
 * <pre>
 * REBUS
 * symbols 2        then one line a symbol: L name, N digit or A (asterisk)
 * words 1          then one line a word: W and its symbol indices, or D (DummyWord)
 * relations 1      then: + op1 op2 result, * op1 op2 result, or = op1 op2
 * visible 1        then: word x y
 * signs 1          then: char x y
 * lines none       or a count, then: x1 y1 x2 y2
 * enums none       or a count, then: word
 * subwords none    or a count, then: fromWord toWord from to
 * </pre>
 */
public class RebusWriter 
{
	private IdentityHashMap<AbstractSymbol, Integer> mySymbols;
	private IdentityHashMap<AbstractWord, Integer> myWords;
	private LinkedList<AbstractSymbol> mySymbolList;
	private LinkedList<AbstractWord> myWordList;

	/**
	 * Write errors are printed to the error stream; Save shows no message for them.
	 */
	public void write( IRebus rebus, File file )
	{
		mySymbols = new IdentityHashMap<AbstractSymbol, Integer>();
		myWords = new IdentityHashMap<AbstractWord, Integer>();
		mySymbolList = new LinkedList<AbstractSymbol>();
		myWordList = new LinkedList<AbstractWord>();
		for( AbstractRelation relation : rebus.getRelations() )
		{
			addWord( relation.getOp1() );
			addWord( relation.getOp2() );
			addWord( relation.getResult() );
		}
		for( Rebus.VisibleWord word : rebus.getVisibleWords() )
		{
			addWord( word.getElement() );
		}
		if( rebus.getEnumWords() != null )
		{
			for( AbstractWord word : rebus.getEnumWords() )
			{
				addWord( word );
			}
		}
		if( rebus.getSubwords() != null )
		{
			for( Rebus.Subword subword : rebus.getSubwords() )
			{
				addWord( subword.getFromWord() );
				addWord( subword.getToWord() );
			}
		}

		try( PrintWriter out = new PrintWriter( new OutputStreamWriter( new FileOutputStream( file ), StandardCharsets.UTF_8 ) ) )
		{
			out.println( "REBUS" ); //$NON-NLS-1$
			out.println( "symbols " + mySymbolList.size() ); //$NON-NLS-1$
			for( AbstractSymbol symbol : mySymbolList )
			{
				if( symbol instanceof LetterSymbol )
				{
					out.println( "L " + ((LetterSymbol) symbol).getValue() ); //$NON-NLS-1$
				}
				else if( symbol instanceof NumberSymbol )
				{
					out.println( "N " + ((NumberSymbol) symbol).getValue() ); //$NON-NLS-1$
				}
				else
				{
					out.println( "A" ); //$NON-NLS-1$
				}
			}
			out.println( "words " + myWordList.size() ); //$NON-NLS-1$
			for( AbstractWord word : myWordList )
			{
				if( word instanceof DummyWord )
				{
					out.println( "D" ); //$NON-NLS-1$
					continue;
				}
				StringBuffer sb = new StringBuffer( "W" ); //$NON-NLS-1$
				for( AbstractSymbol symbol : word.getSymbols() )
				{
					sb.append( " " + mySymbols.get( symbol ) ); //$NON-NLS-1$
				}
				out.println( sb );
			}
			out.println( "relations " + rebus.getRelations().size() ); //$NON-NLS-1$
			for( AbstractRelation relation : rebus.getRelations() )
			{
				String line = relation.getSign() + " " + myWords.get( relation.getOp1() ) + " " + myWords.get( relation.getOp2() ); //$NON-NLS-1$ //$NON-NLS-2$
				if( relation.getResult() != null )
				{
					line += " " + myWords.get( relation.getResult() ); //$NON-NLS-1$
				}
				out.println( line );
			}
			out.println( "visible " + rebus.getVisibleWords().size() ); //$NON-NLS-1$
			for( Rebus.VisibleWord word : rebus.getVisibleWords() )
			{
				out.println( myWords.get( word.getElement() ) + " " + word.getX() + " " + word.getY() ); //$NON-NLS-1$ //$NON-NLS-2$
			}
			out.println( "signs " + rebus.getSigns().size() ); //$NON-NLS-1$
			for( Rebus.VisibleSign sign : rebus.getSigns() )
			{
				out.println( sign.getElement() + " " + sign.getX() + " " + sign.getY() ); //$NON-NLS-1$ //$NON-NLS-2$
			}
			writeCount( out, "lines", rebus.getLines() ); //$NON-NLS-1$
			if( rebus.getLines() != null )
			{
				for( Rebus.VisibleLine line : rebus.getLines() )
				{
					out.println( line.getX1() + " " + line.getY1() + " " + line.getX2() + " " + line.getY2() ); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				}
			}
			writeCount( out, "enums", rebus.getEnumWords() ); //$NON-NLS-1$
			if( rebus.getEnumWords() != null )
			{
				for( AbstractWord word : rebus.getEnumWords() )
				{
					out.println( myWords.get( word ) );
				}
			}
			writeCount( out, "subwords", rebus.getSubwords() ); //$NON-NLS-1$
			if( rebus.getSubwords() != null )
			{
				for( Rebus.Subword subword : rebus.getSubwords() )
				{
					out.println( myWords.get( subword.getFromWord() ) + " " + myWords.get( subword.getToWord() ) + " " + subword.getFrom() + " " + subword.getTo() ); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				}
			}
		}
		catch( IOException e )
		{
			System.err.println( "Cannot write rebus: " + e.getMessage() ); //$NON-NLS-1$
		}
	}

	/**
	 * A missing collection is written as "none", so it reads back as null and not as empty.
	 */
	private void writeCount( PrintWriter out, String name, Collection<?> items )
	{
		out.println( name + " " + (items == null ? "none" : String.valueOf( items.size() )) ); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Numbers a word, and its symbols, the first time it is met; an EqualityRelation's missing
	 * result is skipped.
	 */
	private void addWord( AbstractWord word )
	{
		if( word == null || myWords.containsKey( word ) )
		{
			return;
		}
		myWords.put( word, myWordList.size() );
		myWordList.add( word );
		if( word instanceof DummyWord )
		{
			return;
		}
		for( AbstractSymbol symbol : word.getSymbols() )
		{
			if( !mySymbols.containsKey( symbol ) )
			{
				mySymbols.put( symbol, mySymbolList.size() );
				mySymbolList.add( symbol );
			}
		}
	}
}
