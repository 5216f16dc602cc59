/*
 * Rebuilds a rebus from a text file, one section at a time in a fixed order: symbols, words,
 * relations, visible words, signs, lines, and then the optional enum words and subwords. Words and
 * everything after them refer to earlier entries by array index, so an entry shared in the file
 * comes back as one shared object. The field myIn holds the open reader for readCount and
 * readItems. Any parse failure inside read gives null instead of an exception.
 */
package org.dallador.rebus.io;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedList;

import org.dallador.rebus.structure.AbstractRelation;
import org.dallador.rebus.structure.AbstractSymbol;
import org.dallador.rebus.structure.AbstractWord;
import org.dallador.rebus.structure.IRebus;
import org.dallador.rebus.structure.Rebus;

/**
 * Reads the text files that RebusWriter writes; the format is described there.
 */
public class RebusReader 
{
	/**
	 * The reader of the read call in progress. It is set at the start of read and used by
	 * readCount and readItems, so those helpers work only during read.
	 */
	private BufferedReader myIn;

	/**
	 * Returns null, and throws nothing, for a file that cannot be read or does not hold a rebus.
	 */
	public IRebus read( File file )
	{
		try( BufferedReader in = Files.newBufferedReader( file.toPath(), StandardCharsets.UTF_8 ) )
		{
			// This must be set before the first readCount, because both helpers take their lines
			// from myIn.
			myIn = in;
			if( !"REBUS".equals( in.readLine() ) ) //$NON-NLS-1$
			{
				return null;
			}

			// Sections must come in the order the writer uses. If a head has the wrong name,
			// readCount throws, and the catch turns that into null.
			int count = readCount( "symbols" ); //$NON-NLS-1$
			AbstractSymbol[] symbols = new AbstractSymbol[count];
			for( int i = 0; i < count; i++ )
			{
				String line = in.readLine();
				// substring(2) drops the tag and its space, so "L X" gives a letter named "X".
				if( line.startsWith( "L " ) ) //$NON-NLS-1$
				{
					symbols[i] = Rebus.createLetterSymbol( line.substring( 2 ) );
				}
				else if( line.startsWith( "N " ) ) //$NON-NLS-1$
				{
					symbols[i] = Rebus.createNumberSymbol( Integer.parseInt( line.substring( 2 ) ) );
				}
				else if( line.equals( "A" ) ) //$NON-NLS-1$
				{
					symbols[i] = Rebus.createAsteriskSymbol();
				}
				else
				{
					return null;
				}
			}

			count = readCount( "words" ); //$NON-NLS-1$
			AbstractWord[] words = new AbstractWord[count];
			for( int i = 0; i < count; i++ )
			{
				String[] items = readItems();
				if( items[0].equals( "D" ) ) //$NON-NLS-1$
				{
					words[i] = Rebus.createDummyWord();
				}
				else if( items[0].equals( "W" ) ) //$NON-NLS-1$
				{
					// items[0] is the tag, so the remaining items are symbol indices. For example,
					// "W 0 1 0" makes a word of three symbols whose first and third are the same
					// object.
					AbstractSymbol[] word = new AbstractSymbol[items.length - 1];
					for( int j = 0; j < word.length; j++ )
					{
						word[j] = symbols[Integer.parseInt( items[j + 1] )];
					}
					words[i] = Rebus.createWord( word );
				}
				else
				{
					return null;
				}
			}

			count = readCount( "relations" ); //$NON-NLS-1$
			LinkedList<AbstractRelation> relations = new LinkedList<AbstractRelation>();
			for( int i = 0; i < count; i++ )
			{
				String[] items = readItems();
				// Only + and * read items[3]. An equality line has just the sign and two operands.
				AbstractWord op1 = words[Integer.parseInt( items[1] )];
				AbstractWord op2 = words[Integer.parseInt( items[2] )];
				if( items[0].equals( "=" ) ) //$NON-NLS-1$
				{
					relations.add( Rebus.createEqualityRelation( op1, op2 ) );
				}
				else if( items[0].equals( "+" ) ) //$NON-NLS-1$
				{
					relations.add( Rebus.createAdditionRelation( op1, op2, words[Integer.parseInt( items[3] )] ) );
				}
				else if( items[0].equals( "*" ) ) //$NON-NLS-1$
				{
					relations.add( Rebus.createMultiplyRelation( op1, op2, words[Integer.parseInt( items[3] )] ) );
				}
				else
				{
					return null;
				}
			}

			count = readCount( "visible" ); //$NON-NLS-1$
			LinkedList<Rebus.VisibleWord> visibleWords = new LinkedList<Rebus.VisibleWord>();
			for( int i = 0; i < count; i++ )
			{
				String[] items = readItems();
				visibleWords.add( Rebus.createVisibleWord( words[Integer.parseInt( items[0] )], Integer.parseInt( items[1] ), Integer.parseInt( items[2] ) ) );
			}

			count = readCount( "signs" ); //$NON-NLS-1$
			LinkedList<Rebus.VisibleSign> signs = new LinkedList<Rebus.VisibleSign>();
			for( int i = 0; i < count; i++ )
			{
				String[] items = readItems();
				// The sign must be one character, as in "+ -1 1". A longer token means the file
				// holds no rebus.
				if( items[0].length() != 1 )
				{
					return null;
				}
				signs.add( Rebus.createVisibleSign( items[0].charAt( 0 ), Integer.parseInt( items[1] ), Integer.parseInt( items[2] ) ) );
			}

			count = readCount( "lines" ); //$NON-NLS-1$
			// For "none", lines stays null and the count is -1, so the loop below does not run and
			// the rebus gets no line list.
			LinkedList<Rebus.VisibleLine> lines = null;
			if( count >= 0 )
			{
				lines = new LinkedList<Rebus.VisibleLine>();
			}
			for( int i = 0; i < count; i++ )
			{
				String[] items = readItems();
				lines.add( Rebus.createVisibleLine( Integer.parseInt( items[0] ), Integer.parseInt( items[1] ), Integer.parseInt( items[2] ), Integer.parseInt( items[3] ) ) );
			}

			// The rebus is built here because the enum words and subwords are set on it
			// afterwards.
			Rebus rebus = new Rebus( relations, visibleWords, signs, lines );

			count = readCount( "enums" ); //$NON-NLS-1$
			// For "none", the enum words are left unset rather than set to an empty list.
			if( count >= 0 )
			{
				LinkedList<AbstractWord> enumWords = new LinkedList<AbstractWord>();
				for( int i = 0; i < count; i++ )
				{
					enumWords.add( words[Integer.parseInt( readItems()[0] )] );
				}
				rebus.setEnumWords( enumWords );
			}

			count = readCount( "subwords" ); //$NON-NLS-1$
			if( count >= 0 )
			{
				LinkedList<Rebus.Subword> subwords = new LinkedList<Rebus.Subword>();
				for( int i = 0; i < count; i++ )
				{
					String[] items = readItems();
					subwords.add( Rebus.createSubword( words[Integer.parseInt( items[0] )], words[Integer.parseInt( items[1] )], Integer.parseInt( items[2] ), Integer.parseInt( items[3] ) ) );
				}
				rebus.setSubwords( subwords );
			}
			return rebus;
		}
		catch( IOException | RuntimeException e )
		{
			// A missing line, a bad number or a bad index all mean the file holds no rebus.
			return null;
		}
	}

	/**
	 * Reads a section's head, "name count" or "name none"; none gives -1.
	 */
	private int readCount( String name ) throws IOException
	{
		String[] items = readItems();
		if( !items[0].equals( name ) )
		{
			throw new IllegalArgumentException( name );
		}
		// A count of "none" gives -1. In the symbols or words section, that makes the array size
		// negative, which throws, and read returns null.
		return items[1].equals( "none" ) ? -1 : Integer.parseInt( items[1] ); //$NON-NLS-1$
	}

	private String[] readItems() throws IOException
	{
		// At end of file readLine returns null, so split throws a NullPointerException. That
		// exception reaches the catch in read as a RuntimeException.
		return myIn.readLine().split( " " ); //$NON-NLS-1$
	}
}
