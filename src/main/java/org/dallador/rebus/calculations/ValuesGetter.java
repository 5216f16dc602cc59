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
	private int[] myValues1;
	
	/**
	 * Массив значений для цифробукв, первоначально все цифры - 0,
	 * кроме последней, она равна -1 - до следующей комбинации
	 */
	private int[] myValues2;

	/**
	 * Вспомогательный массив для проверки, что в получившейся 
	 * последовательности значения букв не повторяются.
	 */
	private int[] myPattern = new int[10];
	
	/**
	 * @param size1 - число всех букв
	 * @param size2 - число всех цифробукв, на которые заменяют цифры 
	 * в формуле
	 */
	ValuesGetter(int size1, int size2){
		myValues1 = new int[size1];
		for (int i = 0; i < size1; i++) {
			myValues1[i] = i;
		}
		myValues2 = new int[size2];
		if (size2 != 0) {
			// The -1 makes the first next() step land on all zeros.
			myValues2[size2 - 1] = -1;
		} else if (size1 != 0) {
			// With no digit-letters the first next() goes to next1(), so the last letter starts one
			// lower and that step lands on 0, 1, ..., size1 - 1.
			myValues1[size1 - 1]--;
		}
	}
	
	/**
	 * @param index - номер буквы
	 * @return значение для буквы с номером index
	 */
	int getValue1(int index){
		return myValues1[index];
	}
	
	/**
	 * @param index - номер цифробуквы
	 * @return значение для цифробуквы с номером index
	 */
	int getValue2(int index){
		return myValues2[index];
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
	 * Проверяет, что в myValues1 нет повторяющихся значений
	 * @return true - повторов нет
	 */
	private boolean isPattern(){
		initPattern();
		for(int i = 0 ; i < myValues1.length; i++) {
			// Values are digits 0..9; next() gives no combination for more than ten letters.
			myPattern[myValues1[i]]++;
			if(myPattern[myValues1[i]] > 1) return false;
		}
		return true;
	}
	
	/**
	 * Получение нового значения myValues1 без повторяющихся значений
	 * @return false - не смогли получить новое значение 
	 */
	private boolean next1(){
		boolean f = next(myValues1);
		if(!f) return false;
		
		// Skips every tuple with a repeated digit, e.g. [1,1] is passed over on the way to [1,2].
		while(!isPattern() && f){
			f = next(myValues1);	
		} 
		return f;
	}
	
	private boolean next2(){
		return next(myValues2);
	}
	
	/**
	 * Получение нового значения myValues1 и myValues2.
	 * @return false - не смогли получить новое значение 
	 */
	boolean next(){
		// Ten digits cannot go to more than ten different letters.
		if(myValues1.length > 10) return false;
		// myValues2 runs through all tuples for each letter permutation; when it wraps it is reset
		// to the -1 start, and the following next2() gives all zeros.
		if(!next2()){
			for(int i = 0 ; i < myValues2.length; i++){
				myValues2[i] = 0;
			}
			if(myValues2.length > 0){
				myValues2[myValues2.length - 1] = -1;
			}
			if(next1()){
				next2();
			} else return false;
		}
		return true;
	}
	
	public String toString(){
		StringBuffer sb = new StringBuffer();
		for(int i = 0 ; i < myValues1.length; i++){
			sb.append(myValues1[i]);
		}
		return sb.toString();
	}
}
