package org.dallador.rebus.calculations;

import java.util.HashMap;

import org.dallador.rebus.structure.AbstractSymbol;
import org.dallador.rebus.structure.LetterSymbol;

/**
 * Класс отвечает за размещение в цепочках арифметического выражения 
 * (схеме к ребусу) символов вместо числовых значений. 
 * Хранит взаимосвязь между символом и его значением.
 * Разным буквам соответствует различное значение.
 */
public class Context {
	
	/**
	 * Соответствие символ-значение
	 */
	private HashMap<AbstractSymbol, Integer> myValues = new HashMap<AbstractSymbol, Integer>();
	/**
	 * Массив введенных значений,
	 * i-ый элемент равен количеству букв, которым назначено 
	 * i-ое значение (0,1,...,9)
	 */
	private int[] myExistValues = new int[10];
	
	/**
	 * Связывание символа с числовым значением.
	 * @param s - символ, которому присваиваем значение
	 * @param value - значение символа
	 * @return true - символ добавлен, false - у другой буквы уже есть такое значение
	 */
	public boolean addSymbol(AbstractSymbol s, int value){
		// Only letters are checked for uniqueness; other non-number symbols may share a digit with
		// each other or with a letter.
		if(s instanceof LetterSymbol) {
			// For a letter, value must be 0..9, otherwise the array index fails.
			myExistValues[value]++;
			//уже введено значение для другой буквы
			if(myExistValues[value]>1) {
				return false;
			}
		}
		myValues.put(s, value);
		return true;
	}
	
	/**
	 * Возвращает значение по данному символу или -1, если символу 
	 * еще не присвоено значение.
	 * @param s - символ
	 * @return значение, которое соответсвует данному символу
	 */
	public int getSymbolValue(AbstractSymbol s){
		// -1 marks "no value yet"; callers test for it instead of null.
		if(myValues.containsKey(s)){
			return myValues.get(s);
		}
		return -1;
	}
	
	/**
	 * Удаление установленных значений 
	 */
	void clear(){
		myValues.clear();
		// Counts go back to zero only here.
		for (int i = 0; i < 10; i++) {
			myExistValues[i] = 0;
		}
	}
	
	/**
	 * Проверка наличия символа в данном контексте
	 * @param s - анализируемый символ
	 */
	boolean containsSymbol(AbstractSymbol s){
		return myValues.containsKey(s);
	}

	public String toString(){
		return myValues.toString();
	}
}
