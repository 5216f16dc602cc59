package org.dallador.rebus.calculations;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

import org.dallador.rebus.structure.AbstractWord;
import org.dallador.rebus.structure.Rebus;

/** 
 * Полученные результаты подсчета выражения.
 * Для каждой подстановки присутствует список значений
 * слов, имеющий такую же размерность, как и коллекция, 
 * которая представлена при инициализации класса. 
 */
public class Result {
	
	private Collection<Rebus.VisibleWord> myWords;
	/**
	 * Список, хранящий результаты - списки значений слов, 
	 * соотвествующие коллекции myWords
	 */
	private LinkedList<LinkedList<WordResult>> myResults;
	
	/**
	 * The collection is kept, not copied, so its order and size at add() time define every list.
	 */
	Result(Collection<Rebus.VisibleWord> words){
		myWords = words;
		myResults = new LinkedList<LinkedList<WordResult>>();
	}
	
	/**
	 * Добавляет к результатам список значений слов
	 * @param myContext - данный контекст содержит значение цифр, 
	 * для которых получены данные значения слов
	 */
	void add(Context myContext) {
		LinkedList<WordResult> list = new LinkedList<WordResult>();
		// One entry per visible word, in the collection's iteration order; values are computed
		// now, so later context changes do not alter them.
		for(Rebus.VisibleWord word : myWords) {
			list.add(new WordResult(
					word.getElement(), 
					word.getElement().getValue(myContext)));
		}
		myResults.add(list);
	}
	
	/**
	 * Возвращает итератор по списку myResults
	 * @return iterator по списку myResults
	 */
	Iterator<LinkedList<WordResult>> getResults(){
		return myResults.iterator();
	}
	
	int getSize(){
		return myResults.size();
	}
	
   /**
	* Класс, отвечающий за хранение пар "слово-значение". 
	* Здесь значение - числовая интерпретация данного слова при данном 
	* контексте
	*/
	public static class WordResult {
		private AbstractWord myWord;
		private int myValue;
		
		/**
		 * Конструктор принимает и инициализирует все поля класса
		 * @param word - слово
		 * @param value - значение слова
		 */
		private WordResult(AbstractWord word, int value) {
			myWord = word;
			myValue = value;
		}
		
		public AbstractWord getElement(){
			return myWord;
		}
		
		public int getValue(){
			return myValue;
		}
		
		@Override
		public String toString(){
			return myWord.toString() + " " + myValue;
		}
	}
}
