package org.dallador.rebus.calculations;

import java.util.HashSet;
import java.util.LinkedList;

import org.dallador.rebus.structure.AbstractSymbol;
import org.dallador.rebus.structure.AbstractWord;
import org.dallador.rebus.structure.IRebus;
import org.dallador.rebus.structure.NumberSymbol;

/**
 * Выбор слов для перебора (enum words) ребусу, у которого они не заданы.
 * Наборы слов пробуются по возрастанию числа различных нецифровых символов,
 * и первый набор, для которого RebusEnumerator.calculate() завершает перебор,
 * остается у ребуса вместе с найденными решениями.
 */
public class WordsEnumerator {
	
	/**
	 * Слова, из которых выбираются наборы для перебора
	 */
	private AbstractWord[] myWords;
	private IRebus myRebus;
	private RebusEnumerator myEnumerator;
	
	public WordsEnumerator(AbstractWord[] words, IRebus rebus, RebusEnumerator enumerator){
		myWords = words;
		myRebus = rebus;
		myEnumerator = enumerator;
	}
	
	/**
	 * Подбирает слова для перебора и решает ребус.
	 * Если ни один набор не дает завершенного перебора, у ребуса
	 * не остается слов для перебора, а у перечислителя - решений.
	 */
	public void findEnums(){
		// A word of digits alone has nothing to enumerate, so only words with a letter or an
		// asterisk are candidates.
		LinkedList<AbstractWord> candidates = new LinkedList<AbstractWord>();
		for(AbstractWord word : myWords) {
			if(countSymbols(word, new HashSet<AbstractSymbol>()) > 0) {
				candidates.add(word);
			}
		}
		// Bit i of a mask selects candidate i; counts[mask] is the number of distinct non-digit
		// symbols of that choice.
		int n = candidates.size();
		int[] counts = new int[1 << n];
		int maxCount = 0;
		for(int mask = 1; mask < counts.length; mask++) {
			HashSet<AbstractSymbol> symbols = new HashSet<AbstractSymbol>();
			for(int i = 0; i < n; i++) {
				if((mask & (1 << i)) != 0) {
					countSymbols(candidates.get(i), symbols);
				}
			}
			counts[mask] = symbols.size();
			if(counts[mask] > maxCount) maxCount = counts[mask];
		}
		// The run costs about 10^count steps, so the choices with fewest symbols go first.
		for(int count = 1; count <= maxCount; count++) {
			for(int mask = 1; mask < counts.length; mask++) {
				if(counts[mask] != count) continue;
				LinkedList<AbstractWord> enumWords = new LinkedList<AbstractWord>();
				for(int i = 0; i < n; i++) {
					if((mask & (1 << i)) != 0) {
						enumWords.add(candidates.get(i));
					}
				}
				myRebus.setEnumWords(enumWords);
				myEnumerator.setRebus(myRebus);
				if(myEnumerator.calculate()) return;
			}
		}
		// No choice finished: the rebus goes back to having no enum words and the enumerator to
		// having no solutions.
		myRebus.setEnumWords(null);
		myEnumerator.setRebus(myRebus);
	}
	
	/**
	 * Добавляет нецифровые символы слова в множество
	 * @return число нецифровых символов в множестве
	 */
	private int countSymbols(AbstractWord word, HashSet<AbstractSymbol> symbols) {
		for(int j = 0; j < word.getLength(); j++) {
			AbstractSymbol symbol = word.getSymbol(j);
			if(!(symbol instanceof NumberSymbol)) {
				symbols.add(symbol);
			}
		}
		return symbols.size();
	}
}
