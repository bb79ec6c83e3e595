package br.com.zalleto.sip.business.util.comparator;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

/**
 * Same ordering rules as the 1510 comparator, but with ISO-style timestamps and trimmed
 * identifiers of up to 12 characters.
 */
public class LayoutPontoMTP671LineComparator implements Comparator<String> {

	/**
	 * A SimpleDateFormat instance is not thread-safe, so a comparator instance must not be shared
	 * across threads.
	 */
	private SimpleDateFormat DATETIME_PATTERN = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

	@Override
	public int compare(String s1, String s2) {

		Character t1 = s1.charAt(9);
		Character t2 = s2.charAt(9);

		if(!t1.equals(t2) && (t1.equals('1') || t2.equals('0')))//Ordena o cabecalho em primeiro lugar
			return -1;

		if(!t1.equals(t2) && (t1.equals('0') || t2.equals('1')))//Ordena o rodape em ultimo lugar
			return 1;

		if(!t1.equals(t2))
			return t1.compareTo(t2);

		switch(t1) {

			case '2':
			case '4':
				try {

					// The 24-character slice is longer than the 19 characters the pattern reads;
					// parse(String) ignores the trailing characters, such as a timezone offset.
					Date d1 = DATETIME_PATTERN.parse(s1.substring(10, 34));
					Date d2 = DATETIME_PATTERN.parse(s2.substring(10, 34));

					if(d1.before(d2))
						return -1;//Ordena d1 primeiro que d2 se d1 eh antes de d2

					if(d1.after(d2))
						return 1;//Ordena d1 depois de d2 se d1 eh depois de d2

					return 0;

				} catch (ParseException e) {
					e.printStackTrace();
				}
				break;

			case '3':
			// Types '3' and '7' share the layout with the identifier in columns 34 to 45.
			case '7'://Marcações

				try {

					// Trimming lets identifiers padded with spaces compare as equal.
					String p1 = s1.substring(34, 46).trim();
					String p2 = s2.substring(34, 46).trim();

					// se o cpf eh o mesmo, então ordena pela data
					if(p1.equals(p2)) {

						Date d1 = DATETIME_PATTERN.parse(s1.substring(10, 34));
						Date d2 = DATETIME_PATTERN.parse(s2.substring(10, 34));

						if(d1.before(d2))
							return -1;//Ordena d1 primeiro que d2 se d1 eh antes de d2

						if(d1.after(d2))
							return 1;//Ordena d1 depois de d2 se d1 eh depois de d2

						return 0;
					}

					return p1.compareTo(p2);

				} catch (ParseException e) {
					e.printStackTrace();
				}
				break;

			case '5':

				try {

					// Type '5' shifts the identifier one column to the right, to columns 35 to 46.
					String p1 = s1.substring(35, 47).trim();
					String p2 = s2.substring(35, 47).trim();

					// se o cpf eh o mesmo, então ordena pela data
					if(p1.equals(p2)) {

						Date d1 = DATETIME_PATTERN.parse(s1.substring(10, 34));
						Date d2 = DATETIME_PATTERN.parse(s2.substring(10, 34));

						if(d1.before(d2))
							return -1;//Ordena d1 primeiro que d2 se d1 eh antes de d2

						if(d1.after(d2))
							return 1;//Ordena d1 depois de d2 se d1 eh depois de d2

						return 0;
					}

					return p1.compareTo(p2);

				} catch (ParseException e) {
					e.printStackTrace();
				}
				break;
		}

		// Unknown types and parse failures count as equal.
		return 0;
	}

}
