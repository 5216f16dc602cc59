package org.dallador.rebus.calculations;

/**
 * Получение новых значений для цепочек формул.
 */
class ValuesGetter{
	/**
	 * Массив значений для букв, первоначально он заполнен числами по порядку
	 * (без цифробукв последнее на 1 меньше),
	 * в результате определится, какое значение на каком месте.
	 */
	private int[] myLetterValues;
	
	/**
	 * Массив значений для цифробукв, первоначально все цифры - 0,
	 * кроме последней, она равна -1 - до следующей комбинации
	 */
	private int[] myAsteriskValues;

	/**
	 * Вспомогательный массив для проверки, что в получившейся 
	 * последовательности значения букв не повторяются.
	 */
	private int[] myPattern = new int[10];
	
	/**
	 * @param letterCount - число всех букв
	 * @param asteriskCount - число всех цифробукв, на которые заменяют цифры 
	 * в формуле
	 */
	ValuesGetter(int letterCount, int asteriskCount){
		myLetterValues = new int[letterCount];
		for (int i = 0; i < letterCount; i++) {
			myLetterValues[i] = i;
		}
		myAsteriskValues = new int[asteriskCount];
		if (asteriskCount != 0) {
			// The -1 makes the first next() step land on all zeros.
			myAsteriskValues[asteriskCount - 1] = -1;
		} else if (letterCount != 0) {
			// With no digit-letters the first next() goes to nextLetters(), so the last letter starts
			// one lower and that step lands on 0, 1, ..., letterCount - 1.
			myLetterValues[letterCount - 1]--;
		}
	}
	
	/**
	 * @param index - номер буквы
	 * @return значение для буквы с номером index
	 */
	int getLetterValue(int index){
		return myLetterValues[index];
	}
	
	/**
	 * @param index - номер цифробуквы
	 * @return значение для цифробуквы с номером index
	 */
	int getAsteriskValue(int index){
		return myAsteriskValues[index];
	}
	
	/**
	 * Получение следующей последовательности
	 * @param values - последовательность, которую заменяем
	 * @return true - новая последовательность найдена, false - иначе
	 */
	private boolean next(int[] values){
		// Counts like a base-10 odometer: [1,9,9] becomes [2,0,0]; [9,9] wraps to [0,0] and
		// returns false. An empty array also returns false.
		int k = values.length - 1;
		if (k < 0) {
			return false;
		}
		if (values[k] == 9) {
			values[k] = 0;
			k--;
			while (k >= 0 && values[k] == 9) {
				values[k] = 0;
				k--;
			}
			if (k > -1) {
				values[k]++;
			} else {
				return false;
			}
		} else {
			values[k]++;
		}
		return true;
	}
	
	/**
	 * Инициализация myPattern
	 */
	private void initPattern(){
		for(int i = 0 ; i < 10; i++) {
			myPattern[i] = 0;
		}
	}
	
	/**
	 * Проверяет, что в myLetterValues нет повторяющихся значений
	 * @return true - повторов нет
	 */
	private boolean isPattern(){
		initPattern();
		for(int i = 0 ; i < myLetterValues.length; i++) {
			// Values are digits 0..9; next() gives no combination for more than ten letters.
			myPattern[myLetterValues[i]]++;
			if(myPattern[myLetterValues[i]] > 1) return false;
		}
		return true;
	}
	
	/**
	 * Получение нового значения myLetterValues без повторяющихся значений
	 * @return false - не смогли получить новое значение 
	 */
	private boolean nextLetters(){
		boolean f = next(myLetterValues);
		if(!f) return false;
		
		// Skips every tuple with a repeated digit, e.g. [1,1] is passed over on the way to [1,2].
		while(!isPattern() && f){
			f = next(myLetterValues);	
		} 
		return f;
	}
	
	private boolean nextAsterisks(){
		return next(myAsteriskValues);
	}
	
	/**
	 * Получение нового значения myLetterValues и myAsteriskValues.
	 * @return false - не смогли получить новое значение 
	 */
	boolean next(){
		// Ten digits cannot go to more than ten different letters.
		if(myLetterValues.length > 10) return false;
		// myAsteriskValues runs through all tuples for each letter permutation; when it wraps it is
		// reset to the -1 start, and the following nextAsterisks() gives all zeros.
		if(!nextAsterisks()){
			for(int i = 0 ; i < myAsteriskValues.length; i++){
				myAsteriskValues[i] = 0;
			}
			if(myAsteriskValues.length > 0){
				myAsteriskValues[myAsteriskValues.length - 1] = -1;
			}
			if(nextLetters()){
				nextAsterisks();
			} else return false;
		}
		return true;
	}
	
	public String toString(){
		StringBuffer sb = new StringBuffer();
		for(int i = 0 ; i < myLetterValues.length; i++){
			sb.append(myLetterValues[i]);
		}
		return sb.toString();
	}
}
