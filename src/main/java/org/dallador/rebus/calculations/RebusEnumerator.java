package org.dallador.rebus.calculations;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.dallador.rebus.structure.AbstractRelation;
import org.dallador.rebus.structure.AbstractSymbol;
import org.dallador.rebus.structure.AbstractWord;
import org.dallador.rebus.structure.DummyWord;
import org.dallador.rebus.structure.IRebus;
import org.dallador.rebus.structure.LetterSymbol;
import org.dallador.rebus.structure.NumberSymbol;
import org.dallador.rebus.structure.Rebus;

/**
 * Класс для разбора арифметического выражения типа (схемы к ребусу).
 * Метод calculate() вычисляет все значения слов в данном ребусе перебором подстановок.
 * Метод getResults() возвращает строку вычисленного выражения для всех 
 * числовых подстановок.
 */
public class RebusEnumerator {
	
	/**
	 * Очередь, в которой содержатся все слова выражения,
	 * для которых не определены значения. Слова включены как из левой,
	 * так и из правой части формулы,
	 * следовательно будут содержаться дублирующиеся слова
	 */
	private ConcurrentLinkedQueue<AbstractWord> myUncalculatedWords = 
											new ConcurrentLinkedQueue<AbstractWord>();
	/**
	 * Words with a known value for the current context, including DummyWord entries that are
	 * filled only here, never through letters.
	 */
	private HashMap<AbstractWord, Integer> myCalculatedWords =
												new HashMap<AbstractWord, Integer>();
	private Context myContext = new Context();
	private IRebus myRebus;
	private ValuesGetter myValuesGetter;
	private StringBuffer myResults = new StringBuffer();
	private Result myResult;
	
	public RebusEnumerator(IRebus rebus){
		myRebus = rebus;
		myResult = new Result(rebus.getVisibleWords());
	}
	
	/**
	 * Метод для инициализации myUncalculatedWords и myCalculatedWords
	 */
	private void createMyCalculatedWords() {
		// Known words go to myCalculatedWords and unknown ones into the queue, so a word used in
		// two relations is queued twice.
		for(AbstractRelation relation : myRebus.getRelations()) {
			AbstractWord op1 = relation.getOp1();
			AbstractWord op2 = relation.getOp2();
			AbstractWord result = relation.getResult();
			
			int op1Val = op1.getValue(myContext);
			int op2Val = op2.getValue(myContext);
			if (op1Val != -1) {
				myCalculatedWords.put(op1, op1Val);
			} else {
				myUncalculatedWords.add(op1);
			}
			if (op2Val != -1) {
				myCalculatedWords.put(op2, op2Val);
			} else {
				myUncalculatedWords.add(op2);
			}
			if(result != null) {
				int resultVal = result.getValue(myContext);
				if (resultVal != -1) {
					myCalculatedWords.put(result, resultVal);
				} else {
					myUncalculatedWords.add(result);
				}
			}
		}
	}
	
	/**
	 * Метод, который добавляет в контекст возможные значения для букв 
	 * по полученному целочисленному значению,
	 * для которого существует буквенное выражение word
	 * @param word - буквеннный эквивалент числа
	 * @param value - число, значение слова word
	 * @return false - значение числа value не согласовано со значением буквы в данном контексте
	 */
	private boolean addWordOnValue(AbstractWord word, int value) {
		int val;
		// Negative values cannot be spelled by digits, so such a branch is rejected.
		if(value < 0) return false;
		
		String str = String.valueOf(value);
		
		//если длины не совпадают - числа не совпадают
		if(word.getLength() != str.length()) return false;
		
		for (int i = 0; i < str.length(); i++) {
			AbstractSymbol s = word.getSymbol(i);

			if (s instanceof NumberSymbol) {
				val = ((NumberSymbol)s).getValue();
			} else {
				val = myContext.getSymbolValue(s);
			}
			// Digit i of value, left to right: 507 gives 5, 0, 7 for symbols 0, 1, 2.
			int num = Integer.parseInt(String.valueOf(str.charAt(i)));
			if(val == -1) {
				//если не удалось добавить - значение уже занято другой буквой
				if(!myContext.addSymbol(s, num)) {
					return false;
				}
			} else {
				if(val != num) return false;
			}
		} 
		return true;
	}
	
	/**
	 * Находит значения в очереди myUncalculatedWords.
	 * @return true - противоречий не найдено, false - конец ветви
	 */
	private boolean calculateWords() {
		boolean isOp1;
		boolean isOp2;
		boolean isResult;
		int res;
		for(AbstractRelation relation : myRebus.getRelations()) {
			AbstractWord op1 = relation.getOp1();
			AbstractWord op2 = relation.getOp2();
			AbstractWord result = relation.getResult();
			// Only known values count; a relation is solved when two of its three words are known.
			isOp1 = myCalculatedWords.containsKey(op1);
			isOp2 = myCalculatedWords.containsKey(op2);
			
			//нет результата - значение одного слова переносится на другое
			if(result == null) {
				if(isOp1 && !isOp2) {
					res = myCalculatedWords.get(op1); 
					if(!addWordOnValue(op2, res)) return false;
					myCalculatedWords.put(op2, res);
				} else	if(!isOp1 && isOp2) {
					res = myCalculatedWords.get(op2); 
					if(!addWordOnValue(op1, res)) return false;
					myCalculatedWords.put(op1, res);
				}
			} else {
				isResult = myCalculatedWords.containsKey(result);
				
				//если значения всех слов известны - проверка
				if(isOp1 && isOp2 && isResult) {
					// getThird(1,2,...) derives the third word from the first two; a mismatch with
					// the stored result ends this branch.
					res = relation.getThird(1,2, 
							myCalculatedWords.get(op1), 
							myCalculatedWords.get(op2));
					if(res != myCalculatedWords.get(result)) return false;
					continue;
				}

				//если для каких-то слов значение, соответствующее цифре, не найдено
				//они добавляются с соответствующими буквенными значениями
				//иначе возвращается false - конец ветви дерева
				if(isOp1 && isOp2) {
					res = relation.getThird(1,2, 
							myCalculatedWords.get(op1), 
							myCalculatedWords.get(op2));
					// A DummyWord is stored directly, without going through its symbols.
					if(result instanceof DummyWord) {
						myCalculatedWords.put(result, res);
					} else {
						// The result is not put into myCalculatedWords here; the queue pass in
						// calculate() picks it up through getValue.
						if(!addWordOnValue(result, res)) return false;
					}
				} else if (isOp1 && isResult) {
					res = relation.getThird(1,3, 
							myCalculatedWords.get(op1), 
							myCalculatedWords.get(result));
					if(op2 instanceof DummyWord){
						myCalculatedWords.put(op2, res);
					} else	if(!addWordOnValue(op2, res)) return false;					
				} else if (isOp2 && isResult) {
					res = relation.getThird(2,3, 
							myCalculatedWords.get(op2), 
							myCalculatedWords.get(result));
					if(op1 instanceof DummyWord){
						myCalculatedWords.put(op1, res);
					} else	if(!addWordOnValue(op1, res)) return false;						
				} 
			}
		}
		return true;
	}
	
	/**
	 * Метод для вычисления всех значений слов. 
	 * @return true - перебор контекстов завершен, false - вычисление зашло в тупик
	 */
	public boolean calculate(){
			// This first context only numbers the symbols and sizes the ValuesGetter;
			// nextMyContext() replaces it with the first real combination.
			clear();
			createMyContext();
			if(!nextMyContext()) return false;
			
			//длина очереди до выполнения calculateWords()
			int queueLength1 = 0; 
			// isFirst forces one calculateWords() pass even when the queue starts empty, e.g. when
			// every word is already known.
			boolean isFirst = true; //для первой итерации очередь всегда не пуста
			while(true){
				if(myUncalculatedWords.isEmpty() && !isFirst) {
					//если все слова посчитаны, проверяем, нет ли 0 в начале 
					//каждого слова
					isFirst = true;
					boolean f = true;
					for(Rebus.VisibleWord word : myRebus.getVisibleWords()){
						// A visible word starting with 0 rejects the whole combination.
						if(myContext.getSymbolValue(word.getElement().getSymbol(0)) == 0) {
							f = false;
							break;
						}
					}
					
					if(f){ 
						//запись найденного решения
						for(AbstractRelation relation : myRebus.getRelations()) {
							AbstractWord op1 = relation.getOp1();
							AbstractWord op2 = relation.getOp2();
							AbstractWord result = relation.getResult();	
							
							myResults.append(op1);
							myResults.append(" ");
							myResults.append(relation.getSign());
							myResults.append(" ");
							myResults.append(op2);
							if(result != null) {
								myResults.append(" = ");		
								myResults.append(result);
							}
								
							myResults.append("\n");
							myResults.append(myCalculatedWords.get(op1));
							myResults.append(" ");
							myResults.append(relation.getSign());
							myResults.append(" ");
							myResults.append(myCalculatedWords.get(op2));

							if(result != null){
								myResults.append(" = ");		
								myResults.append(myCalculatedWords.get(result));
								myResults.append("\n");
							}
							myResults.append("\n");
						}
						// Word values are read from the context at this moment and stored in
						// myResult.
						myResult.add(myContext);
					}
					if(!nextMyContext()) return true; //посмотреть на другие контексты
					
				} else {
					queueLength1 = myUncalculatedWords.size();
					// On false the combination is abandoned and the next one is tried below.
					if(calculateWords()){
						isFirst = false;
						
						//удаление из очереди успешно посчитанных слов
						int k = myUncalculatedWords.size();
						// k is fixed beforehand so words re-added to the tail are not polled again
						// in this pass.
						while(k-- > 0) {
							AbstractWord word = myUncalculatedWords.poll();
							//уже успешно посчитали - тогда убираем их из очереди
							if(myCalculatedWords.containsKey(word)) continue;
							int value = word.getValue(myContext);
							//поставили значение для word - произошло добавление
							//в myContext - сразу нужно поставить слово в
							//myCalculatedWords
							if(value != -1) {
								myCalculatedWords.put(word, value);
							} else {
								myUncalculatedWords.add(word);
							}
						}
						
						//очередь изменилась, значит все нормально
						if(queueLength1 != myUncalculatedWords.size() || queueLength1 == 0){
							continue;
						} else {
							//тупик - нет получения очередного значения
							return false;
						}
					} 
					//при вычислении слов из очереди произошел конфликт, попробуем 
					//следующий контекст
					if(!nextMyContext()) return true;
					isFirst = true;	
				}
			}
	}

	/**
	 * Устанавливает новый ребус и сбрасывает состояние вычислений
	 * @param r - новый ребус
	 */
	public void setRebus(IRebus r){
		myRebus = r;
		clear();
		myResults.setLength(0);
		myResult = new Result(r.getVisibleWords());
	}
	
	private void clear(){
		myUncalculatedWords.clear();
		myCalculatedWords.clear();
		myContext.clear();
	}
	
	/**
	 * Высчитываем следующий контекст с текущими значениями myValuesGetter
	 * и заново инициализируем myContext и myUncalculatedWords
	 * @return boolean - false, если невозможно
	 */
	private boolean nextMyContext() {
		int l = 0, k = 0;
		clear();
		if(myValuesGetter.next()){
			Collection<AbstractWord> words = myRebus.getEnumWords();
			for(AbstractWord word : words) {
				for (int j = 0; j < word.getLength(); j++) {
					AbstractSymbol symbol = word.getSymbol(j);
					// Symbols are numbered in the order they first appear in getEnumWords(); this
					// must match createMyContext() so that index l or k means the same symbol.
					if (!(symbol instanceof NumberSymbol) 
										&& !myContext.containsSymbol(symbol)) {
						if(symbol instanceof LetterSymbol) {
							myContext.addSymbol(symbol, 
									myValuesGetter.getLetterValue(l++));
						} else {
							myContext.addSymbol(symbol, 
									myValuesGetter.getAsteriskValue(k++));
						}
					}
				}
			}
			createMyCalculatedWords();
			return true;
		}
		return false;
	}
	
	/**
	 * Инициализация myContext и myValuesGetter
	 */
	private void createMyContext() {
		int l = 0; int k = 0;
		Collection<AbstractWord> words = myRebus.getEnumWords();
		for(AbstractWord word : words) {
			for(int j = 0 ; j < word.getLength(); j++) {
				AbstractSymbol symbol = word.getSymbol(j);
				if (!(symbol instanceof NumberSymbol) 
									&& !myContext.containsSymbol(symbol)) {
					// Letters take 0, 1, ... in turn, so addSymbol refuses none of the first ten;
					// other symbols are not checked. Past ten letters ValuesGetter.next() gives no
					// combination.
					myContext.addSymbol(symbol, l % 10);
					if(symbol instanceof LetterSymbol) {
						l++;
					} else {
						k++;
					}
				}
			}
		}
		// l letters and k other symbols size the two value arrays.
		myValuesGetter = new ValuesGetter(l,k);
		createMyCalculatedWords();
	}

	
	/**
	 * Создает строку с результатами подстановки, вида
	 * <шаблон1> ... = <результат1>\n
	 * ... ... ...
	 * <шаблон2> ... = <результат2>\n
	 * ... ... ...
	 * ... ... ...
	 * для каждой числовой подстановки, если она найдена.
	 * 
	 * @return String - строка вычисленного выражения для всех 
	 * числовых подстановок.
	 */
	public String getResults(){
		return myResults.toString();
	}
	
	/**
	 * @return iterator по списку результатов подстановок, которые 
	 * состоят из цифр для слов 
	 */
	public Iterator<LinkedList<Result.WordResult>> getResult(){
		return myResult.getResults();
	}
	
	public int getNumberResults(){
		return myResult.getSize();
	}

}
