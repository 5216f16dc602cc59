/*
 * Builds eight fixed Rebus puzzles and exposes them as public constants. The symbols are letters,
 * numbers and asterisks. Each factory creates symbol arrays and wraps them in Word objects. It
 * then records arithmetic constraints as Multiply, Addition or Equality relations and hands lists
 * of words, signs and lines to the Rebus constructor. Afterwards it sets the enumerated words and,
 * in the last two factories, the subwords. Placing one symbol object in several arrays is how a
 * factory makes positions share a symbol, while a new symbol with the same text is a separate
 * object.
 */
package org.dallador.rebus.structure;

import java.util.LinkedList;

import org.dallador.rebus.structure.Rebus.Subword;
import org.dallador.rebus.structure.Rebus.VisibleLine;
import org.dallador.rebus.structure.Rebus.VisibleSign;
import org.dallador.rebus.structure.Rebus.VisibleWord;

public class TestRebuses {
	
	/**
	 * Assigned once during class initialisation, in field order; every reader of the constant gets
	 * the same Rebus object that the factory returned.
	 */
	public static final Rebus REBUS_1 = rebus1();
	
	public static final Rebus REBUS_2 = rebus2();
	
	public static final Rebus REBUS_3 = rebus3();
	
	public static final Rebus REBUS_4 = rebus4();
	
	public static final Rebus REBUS_5 = rebus5();
	
	public static final Rebus REBUS_6 = rebus6();
	
	public static final Rebus REBUS_7 = rebus7();
	
	public static final Rebus REBUS_8 = rebus8();
	
	/**
	 * Builds one multiplication of three letter words. The visible words and signs all carry 0 as
	 * their second integer, and enumWords lists two of the three words.
	 */
	private static Rebus rebus1() {

		// SIX
		AbstractSymbol[] six = {new LetterSymbol("S"), new LetterSymbol("I"), new LetterSymbol("X")};
		Word wordSix= new Word(six);

		// TWO
		AbstractSymbol[] two = {new LetterSymbol("T"), new LetterSymbol("W"), new LetterSymbol("O")};
		Word wordTwo = new Word(two);

		// TWELVE
		AbstractSymbol[] twelve = new AbstractSymbol[6];
		// The first two entries of twelve are the same objects as the first two of two, not new
		// letters, so those positions share symbols across both words.
		twelve[0] = two[0];
		twelve[1] = two[1];
		twelve[2] = new LetterSymbol("E");
		twelve[3] = new LetterSymbol("L");
		twelve[4] = new LetterSymbol("V");
		// The last position reuses the object at index 2, so the repeated letter is a single
		// symbol inside the word.
		twelve[5] = twelve[2];
		Word wordTwelve = new Word(twelve);

		LinkedList<AbstractRelation> rebus1 = new LinkedList<>();
		// Operands come first and the result word last, the argument order every relation in this
		// class keeps.
		rebus1.add(new MultiplyRelation(wordSix, wordTwo, wordTwelve));

		LinkedList<VisibleWord> words1 = new LinkedList<VisibleWord>();
		// The list order is not the relation order: wordTwo is added before wordSix, so code that
		// walks this list meets two first.
		words1.add(new VisibleWord(wordTwo, 8, 0));
		words1.add(new VisibleWord(wordSix, 0, 0));
		words1.add(new VisibleWord(wordTwelve, 16, 0));

		LinkedList<VisibleSign> signs1 = new LinkedList<VisibleSign>();
		signs1.add(new VisibleSign('*', 6, 0));
		signs1.add(new VisibleSign ('=', 14, 0));

		// Only wordTwo and wordTwelve are enumerated, and wordSix is not.
		LinkedList<AbstractWord> enumWords = new LinkedList<>();
		enumWords.add(wordTwo);
		enumWords.add(wordTwelve);
		// The fourth argument is null here and in rebus4; the other factories pass a VisibleLine
		// list.
		Rebus result = new Rebus(rebus1, words1, signs1, null);
		// Enumerated words are not part of the constructor, so each factory must set them on the
		// built object before returning it.
		result.setEnumWords(enumWords);
		return result;
	}
	
	private static Rebus rebus2() {

		// SOROK
		AbstractSymbol[] sorok = new AbstractSymbol[5];
		sorok[0] = new LetterSymbol("С");
		sorok[1] = new LetterSymbol("О");
		sorok[2] = new LetterSymbol("Р");
		// Index 3 reuses the object at index 1, so the word repeats one symbol rather than holding
		// two equal letters.
		sorok[3] = sorok[1];
		sorok[4] = new LetterSymbol("К");
		Word wordSorok= new Word(sorok);

		// 5
		AbstractSymbol[] s5 = {new NumberSymbol(5)};
		// A word can consist of one fixed NumberSymbol and still be used as a relation operand
		// beside letter words.
		Word wordS5 = new Word(s5);

		// DVESTI
		AbstractSymbol[] dvesti = {new LetterSymbol("Д"), new LetterSymbol("В"), new LetterSymbol("Е"), sorok[0], new LetterSymbol("Т"), new LetterSymbol("И")};
		// The fourth entry is sorok[0], the same object as sorok's first symbol, which links the
		// product word to an operand word.
		Word wordDvesti = new Word(dvesti);

		LinkedList<AbstractRelation> rebus2 = new LinkedList<>();
		rebus2.add(new MultiplyRelation(wordSorok, wordS5, wordDvesti));

		LinkedList<VisibleWord> words2 = new LinkedList<VisibleWord>();
		words2.add(new VisibleWord(wordSorok, 0, 0));
		words2.add(new VisibleWord(wordS5, 12, 0));
		words2.add(new VisibleWord(wordDvesti, 16, 0));

		LinkedList<VisibleSign> signs2 = new LinkedList<VisibleSign>();
		signs2.add(new VisibleSign('*', 10, 0));
		signs2.add(new VisibleSign ('=', 14, 0));

		LinkedList<AbstractWord> enumWords = new LinkedList<>();
		enumWords.add(wordSorok);
		// The enumerated list includes wordS5, whose only symbol is a NumberSymbol.
		enumWords.add(wordS5);
		Rebus result = new Rebus(rebus2, words2, signs2, null);
		result.setEnumWords(enumWords);
		return result;
	}
	
	private static Rebus rebus3() {

		// ODIN
		AbstractSymbol[] odin = {new LetterSymbol("О"), new LetterSymbol("Д"), new LetterSymbol("И"), new LetterSymbol("Н")};
		Word wordOdin = new Word(odin);

		// MNOGO
		AbstractSymbol[] mnogo = {new LetterSymbol("М"), odin[3], odin[0], new LetterSymbol("Г"), odin[0]};
		// mnogo takes odin[3] once and odin[0] twice, so three of its five positions share symbols
		// with the operand word.
		Word wordMnogo = new Word(mnogo);

		LinkedList<AbstractRelation> rebus3 = new LinkedList<>();
		// The same Word object is passed as both operands, so the relation states odin + odin =
		// mnogo through one word.
		rebus3.add(new AdditionRelation(wordOdin, wordOdin, wordMnogo));

		// A second Word is built from the same odin array object. It goes only into the visible
		// list, so two VisibleWord entries exist while the relation keeps a single operand word.
		Word wordOdin2 = new Word(odin);

		LinkedList<VisibleWord> words3 = new LinkedList<VisibleWord>();
		words3.add(new VisibleWord(wordOdin, 2, 0));
		words3.add(new VisibleWord(wordOdin2, 2, 2));
		words3.add(new VisibleWord(wordMnogo, 0, 4));

		LinkedList<VisibleSign> signs3 = new LinkedList<VisibleSign>();
		signs3.add(new VisibleSign('+', 1, 1));

		LinkedList<VisibleLine> lines3 = new LinkedList<VisibleLine>();
		// A first argument of -1 is accepted here; rebus5 and rebus6 pass -1 in other argument
		// positions.
		lines3.add(new VisibleLine(-1, 3, 9, 3));

		LinkedList<AbstractWord> enumWords3 = new LinkedList<>();
		enumWords3.add(wordOdin);
		// wordOdin is added twice, matching its two uses as an operand.
		enumWords3.add(wordOdin);
		Rebus result = new Rebus(rebus3, words3, signs3, lines3);
		result.setEnumWords(enumWords3);
		return result;
		
	}
	
	/**
	 * Sets nine words in three rows of three and ties them with six additions, three for the rows
	 * and three for the columns. Two-symbol words share letters across rows and columns through
	 * reused symbol objects.
	 */
	private static Rebus rebus4() {

		// AB
		AbstractSymbol[] ab = {new LetterSymbol("А"), new LetterSymbol("Б")};
		Word wordAb = new Word(ab);

		// 8
		AbstractSymbol[] s8 = {new NumberSymbol(8)};
		Word wordS8 = new Word(s8);

		//  3 V
		AbstractSymbol[] v3 = {new NumberSymbol(3), new LetterSymbol("В")};
		// This word mixes a fixed NumberSymbol and a letter in a single word.
		Word wordV3 = new Word(v3);
		
		LinkedList<AbstractRelation> rebus4 = new LinkedList<>();
		rebus4.add(new AdditionRelation(wordAb, wordS8, wordV3));
		
		// GD
		AbstractSymbol[] gd = {new LetterSymbol("Г"), new LetterSymbol("Д")};
		Word wordGd = new Word(gd);
		
		// B
		AbstractSymbol[] b = {v3[1]};
		// wordB's only symbol is v3[1], so it equals the second symbol of wordV3.
		Word wordB = new Word(b);
		
		// GV
		AbstractSymbol[] gv = {gd[0], v3[1]};
		// gv reuses gd[0] and v3[1], so this row's result shares its first symbol with wordGd and
		// its second with wordV3 and wordB.
		Word wordGv = new Word(gv);
		
		// This is the second row relation, wordGd + wordB = wordGv.
		rebus4.add(new AdditionRelation(wordGd, wordB, wordGv));
		
		// GB
		AbstractSymbol[] gb = {gd[0], ab[1]};
		Word wordGb = new Word(gb);
		
		// 3
		AbstractSymbol[] s3 = {new NumberSymbol(3)};
		Word wordS3 = new Word(s3);
		
		// AD
		AbstractSymbol[] ad = {ab[0], gd[1]};
		Word wordAd= new Word(ad);
		
		// This is the third row relation. Its words share symbols with the first two rows: gb
		// holds gd[0] and ab[1], and ad holds ab[0] and gd[1].
		rebus4.add(new AdditionRelation(wordGb, wordS3, wordAd));
		
		// The columns appear with '-' signs, and each subtraction is stored as an addition whose
		// result is the top word: ab − gd = gb becomes gd + gb = ab.
		rebus4.add(new AdditionRelation(wordGd, wordGb, wordAb));
		
		// The middle column, 8 − B = 3, is stored as B + 3 = 8. With the numbers known, this fixes
		// B at 5.
		rebus4.add(new AdditionRelation(wordB, wordS3, wordS8));
		
		// The right column, V3 − GV = AD, is stored as GV + AD = V3.
		rebus4.add(new AdditionRelation(wordGv, wordAd, wordV3));
		

		LinkedList<VisibleWord> words4 = new LinkedList<VisibleWord>();
		words4.add(new VisibleWord(wordAb, 0, 0));
		words4.add(new VisibleWord(wordS8, 6, 0));
		words4.add(new VisibleWord(wordV3, 10, 0));
		words4.add(new VisibleWord(wordGd, 0, 4));
		words4.add(new VisibleWord(wordB, 6, 4));
		words4.add(new VisibleWord(wordGv, 10, 4));
		words4.add(new VisibleWord(wordGb, 0, 8));
		words4.add(new VisibleWord(wordS3, 6, 8));
		words4.add(new VisibleWord(wordAd, 10, 8));

		LinkedList<VisibleSign> signs4 = new LinkedList<VisibleSign>();
		signs4.add(new VisibleSign('+', 4, 0));
		signs4.add(new VisibleSign('=', 8, 0));
		signs4.add(new VisibleSign('+', 4, 4));
		signs4.add(new VisibleSign('=', 8, 4));
		signs4.add(new VisibleSign('+', 4, 8));
		signs4.add(new VisibleSign('=', 8, 8));
		// The three '-' signs share the second integer 2, and the three '=' signs below them share
		// 6. The pair given for each '-' sign matches the first integer of a column word: 1 for
		// wordAb, 6 for wordS8 and 11 for wordV3.
		signs4.add(new VisibleSign('-', 1, 2));
		signs4.add(new VisibleSign('-', 6, 2));
		signs4.add(new VisibleSign('-', 11, 2));
		signs4.add(new VisibleSign ('=', 1, 6));
		signs4.add(new VisibleSign ('=', 6, 6));
		signs4.add(new VisibleSign ('=', 11, 6));

		LinkedList<AbstractWord> enumWords4 = new LinkedList<>();
		enumWords4.add(wordAb);
		enumWords4.add(wordGd);
		Rebus result = new Rebus(rebus4, words4, signs4, null);
		result.setEnumWords(enumWords4);
		return result;
	}
	
	/**
	 * Encodes a division of a five-symbol dividend by a two-symbol divisor with a three-symbol
	 * quotient and zero remainder. The quotient's middle symbol is the fixed 8. The first relation
	 * states divisor × quotient = dividend, and the rest mirror the written steps as partial
	 * products and subtractions.
	 */
	private static Rebus rebus5() {
		
		// Delimoe
		AbstractSymbol[] delimoe = new AbstractSymbol[5];
		for (int i = 0; i < 5; i++) {
			// Each iteration creates a new AsteriskSymbol, so the five dividend positions are
			// independent unknowns.
			delimoe[i] = new AsteriskSymbol();
		}
		Word wordDelimoe = new Word(delimoe);
		
		// Delitel
		AbstractSymbol[] delitel = new AbstractSymbol[2];
		delitel[0] = new AsteriskSymbol();
		delitel[1] = new AsteriskSymbol();
		Word wordDelitel = new Word(delitel);

		// Chastn
		AbstractSymbol[] chastn = new AbstractSymbol[3];
		chastn[0] = new AsteriskSymbol();
		// The quotient's middle position is fixed to 8, while its other two positions remain
		// unknown.
		chastn[1] = new NumberSymbol(8);
		chastn[2] = new AsteriskSymbol();
		Word wordChastn = new Word(chastn);

		LinkedList<AbstractRelation> rebus5 = new LinkedList<>();
		rebus5.add(new MultiplyRelation(wordDelitel, wordChastn, wordDelimoe));
		
		// Ch1
		AbstractSymbol[] ch1 = {chastn[0]};
		// ch1 holds the same object as chastn[0], so this one-symbol word is the quotient's first
		// position.
		Word wordCh1 = new Word(ch1);
		
		// Z1
		AbstractSymbol[] z1 = new AbstractSymbol[3];
		for (int i = 0; i < 3; i++) {
			z1[i] = new AsteriskSymbol();
		}
		Word wordZ1 = new Word(z1);
		
		// The first partial product, ch1 × divisor = z1, is a three-symbol word.
		rebus5.add(new MultiplyRelation(wordCh1, wordDelitel, wordZ1));
		
		// Z2
		AbstractSymbol[] z2 = new AbstractSymbol[2];
		for (int i = 0; i < 2; i++) {
			z2[i] = new AsteriskSymbol();
		}
		Word wordZ2 = new Word(z2);
		
		// Ch2
		AbstractSymbol[] ch2 = {chastn[1]};
		Word wordCh2 = new Word(ch2);
		
		// ch2 is the fixed 8 from the quotient, so this relation states divisor × 8 = z2 with z2
		// two symbols long.
		rebus5.add(new MultiplyRelation(wordDelitel, wordCh2, wordZ2));
		
		// Z3
		AbstractSymbol[] z3 = new AbstractSymbol[3];
		for (int i = 0; i < 3; i++) {
			z3[i] = new AsteriskSymbol();
		}
		Word wordZ3 = new Word(z3);
		
		// Ch3
		AbstractSymbol[] ch3 = {chastn[2]};
		Word wordCh3 = new Word(ch3);
		
		rebus5.add(new MultiplyRelation(wordDelitel, wordCh3, wordZ3));
		
		// DELIM3
		AbstractSymbol[] delim3 = new AbstractSymbol[3];
		for (int i = 0; i < 3; i++) {
			// delim3 copies the first three dividend symbol references, not new symbols, so it
			// tracks the dividend's leading part.
			delim3[i] = delimoe[i];
		}
		Word wordDelim3 = new Word(delim3);

		// X1
		AbstractSymbol[] x1 = new AbstractSymbol[2];
		for (int i = 0; i < 2; i++) {
			x1[i] = new AsteriskSymbol();
		}
		Word wordX1 = new Word(x1);
		
		// The first subtraction, delim3 − z1 = x1, is stored as x1 + z1 = delim3. For example, 345
		// − 333 would give x1 = 12.
		rebus5.add(new AdditionRelation(wordX1, wordZ1, wordDelim3));
		
		// Y1
		AbstractSymbol[] y1 = new AbstractSymbol[3];
		y1[0] = x1[0];
		y1[1] = x1[1];
		// y1 is the first remainder x1 with dividend symbol 3 appended, the standard bring-down
		// step, built by reusing those objects.
		y1[2] = delimoe[3];
		Word wordY1 = new Word(y1);
		
		// X2
		AbstractSymbol[] x2 = new AbstractSymbol[2];
		x2[0] = new AsteriskSymbol();
		x2[1] = new AsteriskSymbol();
		Word wordX2 = new Word(x2);
		
		// y1 − z2 = x2 is stored as z2 + x2 = y1.
		rebus5.add(new AdditionRelation(wordZ2, wordX2, wordY1));
		
		// Y2
		AbstractSymbol[] y2 = new AbstractSymbol[3];
		y2[0] = x2[0];
		y2[1] = x2[1];
		y2[2] = delimoe[4];
		Word wordY2 = new Word(y2);
		
		// S0
		AbstractSymbol[] s0 = {new NumberSymbol(0)};
		Word wordS0 = new Word(s0);
		
		// The final subtraction is stored as 0 + z3 = y2, which forces y2 to equal z3, so the
		// division leaves no remainder.
		rebus5.add(new AdditionRelation(wordS0, wordZ3, wordY2));
	
		LinkedList<VisibleWord> words5 = new LinkedList<VisibleWord>();
		// wordCh1–3, wordDelim3, wordX1 and wordX2 exist only in relations and are not added here.
		words5.add(new VisibleWord(wordDelimoe, 2, 0));
		words5.add(new VisibleWord(wordDelitel, 12, 0));
		words5.add(new VisibleWord(wordChastn, 12, 2));
		words5.add(new VisibleWord(wordZ1, 2, 2));
		words5.add(new VisibleWord(wordZ2, 6, 6));
		words5.add(new VisibleWord(wordZ3, 6, 10));
		words5.add(new VisibleWord(wordY1, 4, 4));
		words5.add(new VisibleWord(wordY2, 6, 8));
		words5.add(new VisibleWord(wordS0, 10, 12));

		LinkedList<VisibleSign> signs5 = new LinkedList<VisibleSign>();
		signs5.add(new VisibleSign('-', 1, 1));
		signs5.add(new VisibleSign('-', 3, 5));
		signs5.add(new VisibleSign('-', 5, 9));

		LinkedList<VisibleLine> lines5 = new LinkedList<VisibleLine>();
		// This is the only line whose second argument is negative; the rest use 1, 3, 7 and 11.
		lines5.add(new VisibleLine(11, -1, 11, 3));
		lines5.add(new VisibleLine(1, 3, 7, 3));
		lines5.add(new VisibleLine(3, 7, 9, 7));
		lines5.add(new VisibleLine(5, 11, 11, 11));
		lines5.add(new VisibleLine(11, 1, 17, 1));

		LinkedList<AbstractWord> enumWords = new LinkedList<>();
		enumWords.add(wordDelitel);
		enumWords.add(wordChastn);
		Rebus result = new Rebus(rebus5, words5, signs5, lines5);
		result.setEnumWords(enumWords);
		return result;
	}
	
	/**
	 * Encodes 1995 × multiplier = svin as written column multiplication. There is one partial
	 * product per multiplier digit, the shifted one is scaled by 100, and a final addition gives
	 * the result. The multiplier word is assembled from the digit symbols used in the partial
	 * products.
	 */
	private static Rebus rebus6() {
		
		// S1995
		AbstractSymbol[] s1995 = new AbstractSymbol[4];
		s1995[0] = new NumberSymbol(1);
		s1995[1] = new NumberSymbol(9);
		// Index 2 reuses the 9 object at index 1, so the repeated digit is a single symbol.
		s1995[2] = s1995[1];
		s1995[3] = new NumberSymbol(5);
		Word wordS1995 = new Word(s1995);
		
		// Z1
		AbstractSymbol[] z1 = {new AsteriskSymbol()};
		Word wordZ1 = new Word(z1);
		
		// Z5
		AbstractSymbol[] z5 = new AbstractSymbol[5];
		for (int i = 0; i < 5; i++) {
			z5[i] = new AsteriskSymbol();
		}
		Word wordZ5 = new Word(z5);
		
		LinkedList<AbstractRelation> rebus6 = new LinkedList<>();
		// This partial product uses the multiplier's last digit z1 and gives the five-symbol word
		// z5.
		rebus6.add(new MultiplyRelation(wordS1995, wordZ1, wordZ5));
		
		// S0
		AbstractSymbol[] s0 = {new NumberSymbol(0)};
		Word wordS0 = new Word(s0);
		
		// The middle multiplier digit is a fixed 0, and wordS0 serves as both the factor and the
		// product.
		rebus6.add(new MultiplyRelation(wordS1995, wordS0, wordS0));

		// Z3
		AbstractSymbol[] z3 = {new AsteriskSymbol()};
		Word wordZ3 = new Word(z3);
		
		// GOD
		AbstractSymbol[] god = {new AsteriskSymbol(), new LetterSymbol("Г"), new LetterSymbol("О"), new LetterSymbol("Д")};
		Word wordGod = new Word(god);
		
		// The hundreds digit z3 gives god, whose first position is an unknown and whose other
		// three are letters.
		rebus6.add(new MultiplyRelation(wordS1995, wordZ3, wordGod));
		
		// 100
		AbstractSymbol[] s100 = new AbstractSymbol[3];
		s100[0] = new NumberSymbol(1);
		s100[1] = new NumberSymbol(0);
		s100[2] = s100[1];
		Word wordS100 = new Word(s100);
		
		// DummyWord takes no symbols. It exists only to carry the value of god × 100 into the next
		// relation and is not added to the visible list.
		DummyWord word3 = new DummyWord();
		
		// Scaling god by 100 aligns it two places left. Because the multiplier reads z3, 0, z1,
		// its value is 100·z3 + z1.
		rebus6.add(new MultiplyRelation(wordGod, wordS100, word3));
		
		// SVIN
		AbstractSymbol[] svin = new AbstractSymbol[6];
		svin[0] = new LetterSymbol("С");
		svin[1] = new LetterSymbol("В");
		svin[2] = new LetterSymbol("И");
		svin[3] = new LetterSymbol("Н");
		svin[4] = new LetterSymbol("Ь");
		svin[5] = svin[2];
		Word wordSvin = new Word(svin);
		
		// Adding both partial products gives 1995·z1 + 1995·z3·100 = 1995·(100·z3 + z1), which is
		// the whole product. With z3 = 2 and z1 = 3, for example, 5985 + 399000 = 404985.
		rebus6.add(new AdditionRelation(wordZ5, word3, wordSvin));
		
		// Multiplier
		AbstractSymbol[] multiplier = new AbstractSymbol[3];
		// The multiplier reuses the digit objects z3[0], s0[0] and z1[0] in hundreds, tens and
		// units order, so it shares symbols with the partial-product words.
		multiplier[0] = z3[0];
		multiplier[1] = s0[0];
		multiplier[2] = z1[0];
		Word wordMultiplier = new Word(multiplier);
		
		LinkedList<VisibleWord> words6 = new LinkedList<VisibleWord>();
		words6.add(new VisibleWord(wordS1995, 4, 0));
		words6.add(new VisibleWord(wordZ5, 2, 4));
		words6.add(new VisibleWord(wordGod, 0, 6));
		words6.add(new VisibleWord(wordSvin, 0, 8));
		words6.add(new VisibleWord(wordMultiplier, 6, 2));

		LinkedList<VisibleSign> signs6 = new LinkedList<VisibleSign>();
		signs6.add(new VisibleSign('*', 3, 1));
		signs6.add(new VisibleSign('+', 0, 5));

		LinkedList<VisibleLine> lines6 = new LinkedList<VisibleLine>();
		lines6.add(new VisibleLine(3, 3, 11, 3));
		lines6.add(new VisibleLine(-1, 7, 11, 7));

		LinkedList<AbstractWord> enumWords = new LinkedList<>();
		// The enumerated words are 1995 and the two unknown multiplier digits; the fixed 0 is not
		// included.
		enumWords.add(wordS1995);
		enumWords.add(wordZ1);
		enumWords.add(wordZ3);
		Rebus result = new Rebus(rebus6, words6, signs6, lines6);
		result.setEnumWords(enumWords);
		return result;
		
	}
	
	/**
	 * Builds the same division as rebus5 with the same visible layout. The brought-down dividend
	 * symbols pass through one-symbol Q words linked by EqualityRelation, and the factory also
	 * records which words are parts of which.
	 */
	private static Rebus rebus7() {
		
		// Delimoe
		AbstractSymbol[] delimoe = new AbstractSymbol[5];
		for (int i = 0; i < 5; i++) {
			delimoe[i] = new AsteriskSymbol();
		}
		Word wordDelimoe = new Word(delimoe);
		
		// Delitel
		AbstractSymbol[] delitel = new AbstractSymbol[2];
		delitel[0] = new AsteriskSymbol();
		delitel[1] = new AsteriskSymbol();
		Word wordDelitel = new Word(delitel);

		// Chastn
		AbstractSymbol[] chastn = new AbstractSymbol[3];
		chastn[0] = new AsteriskSymbol();
		chastn[1] = new NumberSymbol(8);
		chastn[2] = new AsteriskSymbol();
		Word wordChastn = new Word(chastn);

		LinkedList<AbstractRelation> rebus7 = new LinkedList<>();
		rebus7.add(new MultiplyRelation(wordDelitel, wordChastn, wordDelimoe));
		
		// Ch1
		AbstractSymbol[] ch1 = {chastn[0]};
		Word wordCh1 = new Word(ch1);
		
		// Z1
		AbstractSymbol[] z1 = new AbstractSymbol[3];
		for (int i = 0; i < 3; i++) {
			z1[i] = new AsteriskSymbol();
		}
		Word wordZ1 = new Word(z1);
		
		rebus7.add(new MultiplyRelation(wordCh1, wordDelitel, wordZ1));
		
		// Z2
		AbstractSymbol[] z2 = new AbstractSymbol[2];
		for (int i = 0; i < 2; i++) {
			z2[i] = new AsteriskSymbol();
		}
		Word wordZ2 = new Word(z2);
		
		// Ch2
		AbstractSymbol[] ch2 = {chastn[1]};
		Word wordCh2 = new Word(ch2);
		
		rebus7.add(new MultiplyRelation(wordDelitel, wordCh2, wordZ2));
		
		// Z3
		AbstractSymbol[] z3 = new AbstractSymbol[3];
		for (int i = 0; i < 3; i++) {
			z3[i] = new AsteriskSymbol();
		}
		Word wordZ3 = new Word(z3);
		
		// Ch3
		AbstractSymbol[] ch3 = {chastn[2]};
		Word wordCh3 = new Word(ch3);
		
		rebus7.add(new MultiplyRelation(wordDelitel, wordCh3, wordZ3));
		
		// DELIM3
		AbstractSymbol[] delim3 = new AbstractSymbol[3];
		for (int i = 0; i < 3; i++) {
			delim3[i] = delimoe[i];
		}
		Word wordDelim3 = new Word(delim3);

		// X1
		AbstractSymbol[] x1 = new AbstractSymbol[2];
		for (int i = 0; i < 2; i++) {
			x1[i] = new AsteriskSymbol();
		}
		Word wordX1 = new Word(x1);
		
		rebus7.add(new AdditionRelation(wordX1, wordZ1, wordDelim3));
		
		// Q1
		AbstractSymbol[] q1 = {delimoe[3]};
		Word wordQ1 = new Word(q1);
		
		// Q2
		AbstractSymbol[] q2 = {new AsteriskSymbol()};
		Word wordQ2 = new Word(q2);
		
		// q2 holds a new asterisk, so the link to delimoe[3] comes only from this EqualityRelation
		// and not from a shared object.
		rebus7.add(new EqualityRelation(wordQ1, wordQ2));
		
		// Y1
		AbstractSymbol[] y1 = new AbstractSymbol[3];
		y1[0] = x1[0];
		y1[1] = x1[1];
		// y1's last position holds q1[0], which is delimoe[3] itself, not q2's symbol.
		y1[2] = q1[0];
		Word wordY1 = new Word(y1);
		
		// X2
		AbstractSymbol[] x2 = new AbstractSymbol[2];
		x2[0] = new AsteriskSymbol();
		x2[1] = new AsteriskSymbol();
		Word wordX2 = new Word(x2);
		
		rebus7.add(new AdditionRelation(wordZ2, wordX2, wordY1));
		
		// Q3
		AbstractSymbol[] q3 = {delimoe[4]};
		Word wordQ3 = new Word(q3);
		
		// Q4
		AbstractSymbol[] q4 = {new AsteriskSymbol()};
		Word wordQ4 = new Word(q4);
		
		// This mirrors the q1/q2 pair for the last dividend symbol: q3 shares delimoe[4] and q4 is
		// linked only by equality.
		rebus7.add(new EqualityRelation(wordQ3, wordQ4));
		
		
		// Y2
		AbstractSymbol[] y2 = new AbstractSymbol[3];
		y2[0] = x2[0];
		y2[1] = x2[1];
		y2[2] = q3[0];
		Word wordY2 = new Word(y2);
		
		// S0
		AbstractSymbol[] s0 = {new NumberSymbol(0)};
		Word wordS0 = new Word(s0);
		
		rebus7.add(new AdditionRelation(wordS0, wordZ3, wordY2));
		
		// Each pair of integers matches a start index and an exclusive end in the first word. For
		// example, delim3 covers delimoe[0..2] and is given 0, 3, and ch2 is chastn[1] and is
		// given 1, 2.
		LinkedList<Subword> substrings = new LinkedList<>();
		substrings.add(new Subword(wordChastn, wordCh1, 0, 1));
		substrings.add(new Subword(wordChastn, wordCh2, 1, 2));
		substrings.add(new Subword(wordChastn, wordCh3, 2, 3));
		substrings.add(new Subword(wordDelimoe, wordDelim3, 0, 3));
		substrings.add(new Subword(wordDelimoe, wordQ1, 3, 4));
		// Position 2 of y2 holds q3[0], yet the part recorded here is wordQ4, whose symbol is tied
		// to it only by equality; the y1/wordQ2 entry below works the same way.
		substrings.add(new Subword(wordY2, wordQ4, 2, 3));
		substrings.add(new Subword(wordY1, wordX1, 0, 2));
		substrings.add(new Subword(wordY1, wordQ2, 2, 3));
		substrings.add(new Subword(wordDelimoe, wordQ3, 4, 5));
	
		LinkedList<VisibleWord> words7 = new LinkedList<VisibleWord>();
		words7.add(new VisibleWord(wordDelimoe, 2, 0));
		words7.add(new VisibleWord(wordDelitel, 12, 0));
		words7.add(new VisibleWord(wordChastn, 12, 2));
		words7.add(new VisibleWord(wordZ1, 2, 2));
		words7.add(new VisibleWord(wordZ2, 6, 6));
		words7.add(new VisibleWord(wordZ3, 6, 10));
		words7.add(new VisibleWord(wordY1, 4, 4));
		words7.add(new VisibleWord(wordY2, 6, 8));
		words7.add(new VisibleWord(wordS0, 10, 12));

		LinkedList<VisibleSign> signs7 = new LinkedList<VisibleSign>();
		signs7.add(new VisibleSign('-', 1, 1));
		signs7.add(new VisibleSign('-', 3, 5));
		signs7.add(new VisibleSign('-', 5, 9));

		LinkedList<VisibleLine> lines7 = new LinkedList<VisibleLine>();
		lines7.add(new VisibleLine(11, -1, 11, 3));
		lines7.add(new VisibleLine(1, 3, 7, 3));
		lines7.add(new VisibleLine(3, 7, 9, 7));
		lines7.add(new VisibleLine(5, 11, 11, 11));
		lines7.add(new VisibleLine(11, 1, 17, 1));

		LinkedList<AbstractWord> enumWords = new LinkedList<>();
		enumWords.add(wordDelitel);
		enumWords.add(wordChastn);
		Rebus result = new Rebus(rebus7, words7, signs7, lines7);
		result.setEnumWords(enumWords);
		// Subwords are set after the enumerated words, and only this factory and rebus8 set them.
		result.setSubwords(substrings);
		return result;
	}
	
	/**
	 * Builds the same multiplication as rebus6. The difference is that the multiplier is made of
	 * new symbols, which are tied to the partial-product digits by EqualityRelation and subword
	 * entries. The full product is also stated directly as a single relation.
	 */
	private static Rebus rebus8() {
		
		// S1995
		AbstractSymbol[] s1995 = new AbstractSymbol[4];
		s1995[0] = new NumberSymbol(1);
		s1995[1] = new NumberSymbol(9);
		s1995[2] = s1995[1];
		s1995[3] = new NumberSymbol(5);
		Word wordS1995 = new Word(s1995);
		
		// Z1
		AbstractSymbol[] z1 = {new AsteriskSymbol()};
		Word wordZ1 = new Word(z1);
		
		// Z5
		AbstractSymbol[] z5 = new AbstractSymbol[5];
		for (int i = 0; i < 5; i++) {
			z5[i] = new AsteriskSymbol();
		}
		Word wordZ5 = new Word(z5);
		
		LinkedList<AbstractRelation> rebus8 = new LinkedList<>();
		rebus8.add(new MultiplyRelation(wordS1995, wordZ1, wordZ5));
		
		// S0
		AbstractSymbol[] s0 = {new NumberSymbol(0)};
		Word wordS0 = new Word(s0);
		
		rebus8.add(new MultiplyRelation(wordS1995, wordS0, wordS0));

		// Z3
		AbstractSymbol[] z3 = {new AsteriskSymbol()};
		Word wordZ3 = new Word(z3);
		
		// GOD
		AbstractSymbol[] god = {new AsteriskSymbol(), new LetterSymbol("Г"), new LetterSymbol("О"), new LetterSymbol("Д")};
		Word wordGod = new Word(god);
		
		rebus8.add(new MultiplyRelation(wordS1995, wordZ3, wordGod));
		
		// 100
		AbstractSymbol[] s100 = new AbstractSymbol[3];
		s100[0] = new NumberSymbol(1);
		s100[1] = new NumberSymbol(0);
		s100[2] = s100[1];
		Word wordS100 = new Word(s100);
		
		DummyWord word3 = new DummyWord();
		
		rebus8.add(new MultiplyRelation(wordGod, wordS100, word3));
		
		// SVIN
		AbstractSymbol[] svin = new AbstractSymbol[6];
		svin[0] = new LetterSymbol("С");
		svin[1] = new LetterSymbol("В");
		svin[2] = new LetterSymbol("И");
		svin[3] = new LetterSymbol("Н");
		svin[4] = new LetterSymbol("Ь");
		svin[5] = svin[2];
		Word wordSvin = new Word(svin);
		
		rebus8.add(new AdditionRelation(wordZ5, word3, wordSvin));
		
		// Multiplier
		AbstractSymbol[] multiplier = new AbstractSymbol[3];
		// These are new objects, not z3[0], s0[0] and z1[0], so the link to those digits must come
		// from the relations below.
		multiplier[0] = new AsteriskSymbol();
		multiplier[1] = new NumberSymbol(0);
		multiplier[2] = new AsteriskSymbol();
		Word wordMultiplier = new Word(multiplier);
		
		AbstractSymbol[] m = {multiplier[0]};
		Word wordM = new Word(m);
		
		// wordM wraps multiplier position 0, and this equality ties it to the hundreds digit z3;
		// the next two do the same for the tens 0 and the units z1.
		rebus8.add(new EqualityRelation(wordM, wordZ3));
		
		AbstractSymbol[] m1 = {multiplier[1]};
		Word wordM1 = new Word(m1);
		
		rebus8.add(new EqualityRelation(wordM1, wordS0));
		
		AbstractSymbol[] m2 = {multiplier[2]};
		Word wordM2 = new Word(m2);
		
		rebus8.add(new EqualityRelation(wordM2, wordZ1));
				
		// This states the full product directly with the multiplier first. svin is therefore
		// constrained both by this relation and by the sum of partial products.
		rebus8.add(new MultiplyRelation(wordMultiplier, wordS1995, wordSvin));
		
		LinkedList<Subword> substrings = new LinkedList<>();
		// The subwords name wordZ1, wordZ3 and wordS0 directly, with the ranges 2–3, 0–1 and 1–2
		// matching the units, hundreds and tens positions of the multiplier.
		substrings.add(new Subword(wordMultiplier, wordZ1, 2, 3));
		substrings.add(new Subword(wordMultiplier, wordZ3, 0, 1));
		substrings.add(new Subword(wordMultiplier, wordS0, 1, 2));
		
		LinkedList<VisibleWord> words8 = new LinkedList<VisibleWord>();
		words8.add(new VisibleWord(wordS1995, 4, 0));
		words8.add(new VisibleWord(wordZ5, 2, 4));
		words8.add(new VisibleWord(wordGod, 0, 6));
		words8.add(new VisibleWord(wordSvin, 0, 8));
		words8.add(new VisibleWord(wordMultiplier, 6, 2));

		LinkedList<VisibleSign> signs8 = new LinkedList<VisibleSign>();
		signs8.add(new VisibleSign('*', 3, 1));
		signs8.add(new VisibleSign('+', 0, 5));

		LinkedList<VisibleLine> lines8 = new LinkedList<VisibleLine>();
		lines8.add(new VisibleLine(3, 3, 11, 3));
		lines8.add(new VisibleLine(-1, 7, 11, 7));

		LinkedList<AbstractWord> enumWords = new LinkedList<>();
		enumWords.add(wordS1995);
		enumWords.add(wordZ1);
		enumWords.add(wordZ3);
		Rebus result = new Rebus(rebus8, words8, signs8, lines8);
		result.setEnumWords(enumWords);
		result.setSubwords(substrings);
		return result;
		
	}

}
