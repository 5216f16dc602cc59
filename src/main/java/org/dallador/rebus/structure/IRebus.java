/*
 * Read access to a rebus: its relations, the words, signs and lines placed for display, plus
 * enumeration words and subwords that are set after construction.
 */
package org.dallador.rebus.structure;

import java.util.Collection;
import java.util.LinkedList;

public interface IRebus 
{
	public int getLength();

	public Collection<Rebus.VisibleWord> getVisibleWords();

	public Collection<Rebus.VisibleSign> getSigns();

	public Collection<Rebus.VisibleLine> getLines();

	public void setEnumWords( LinkedList<AbstractWord> words );

	public Collection<AbstractWord> getEnumWords();

	public Collection<Rebus.Subword> getSubwords();

	public void setSubwords( LinkedList<Rebus.Subword> sub );

	public Collection<AbstractRelation> getRelations();
}
