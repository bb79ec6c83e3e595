package br.com.zalleto.sip.business.util.comparator;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

/**
 * Sorts fixed-width time-clock file lines by the record type held in character index 9, then by
 * fields of that type; every line must be at least 10 characters long.
 */
public class LayoutPontoMTE1510LineComparator implements Comparator<String> {

	private SimpleDateFormat format = new SimpleDateFormat("ddMMyyyyHHmm");

	@Override
	public int compare(String s1, String s2) {

		// charAt(9) throws StringIndexOutOfBoundsException on shorter lines, so blank lines must
		// be removed before sorting.
		Character t1 = s1.charAt(9);
		Character t2 = s2.charAt(9);

		// Two lines of the same type '0' or '1' count as equal.
		if(t1.equals(t2) && (t1.equals('0') || t1.equals('1')))
			return 0;

		// Otherwise any s1 of type '1', or any s2 of type '0', sorts s1 first.
		if(t1.equals('1') || t2.equals('0'))//Ordena o cabecalho em primeiro lugar
			return -1;

		// Reached only when s1 is type '0' or '1' and s2 is not type '0'.
		if(t1.equals('0') || t1.equals('1'))//Ordena o rodape em ultimo lugar
			return 1;

		// Different types compare by character, so '2' through '5' keep their numeric order.
		if(!t1.equals(t2))
			return t1.compareTo(t2);

		switch(t1) {

			case '2':
				try {

					// The substring holds the 12 characters that the pattern names.
					Date d1 = format.parse(s1.substring(10, 22));
					Date d2 = format.parse(s2.substring(10, 22));

					if(d1.before(d2))
						return -1;//Ordena d1 primeiro que d2 se d1 eh antes de d2

					if(d1.after(d2))
						return 1;//Ordena d1 depois de d2 se d1 eh depois de d2

					return 0;

				} catch (ParseException e) {
					// An unparseable date is only printed; the break then falls through to return
					// 0, treating the two lines as equal.
					e.printStackTrace();
				}
				break;

			case '3'://Marcacao
				try {

					// ordena por cpf e depois data e hora
					String p1 = s1.substring(22, 33);
					String p2 = s2.substring(22, 33);

					// se o cpf eh o mesmo, então ordena pela data
					if(p1.equals(p2)) {

						Date d1 = format.parse(s1.substring(10, 22));
						Date d2 = format.parse(s2.substring(10, 22));

						if(d1.before(d2))
							return -1;//Ordena d1 primeiro que d2 se d1 eh antes de d2

						if(d1.after(d2))
							return 1;//Ordena d1 depois de d2 se d1 eh depois de d2

						return 0;
					}

					// Plain string order, so the digits must be zero-padded to the same width.
					return p1.compareTo(p2);

				} catch (ParseException e) {
					e.printStackTrace();
				}
				break;
			case '4':
				try {

					Date d1 = format.parse(s1.substring(10, 22));
					Date d2 = format.parse(s2.substring(10, 22));

					if(d1.before(d2))
						return -1;//Ordena d1 primeiro que d2 se d1 eh antes de d2

					if(d1.after(d2))
						return 1;//Ordena d1 depois de d2 se d1 eh depois de d2

					return 0;

				} catch (ParseException e) {
					e.printStackTrace();
				}
				break;
			case '5':
				try {

					String p1 = s1.substring(23, 34);
					String p2 = s2.substring(23, 34);

					// se o cpf eh o mesmo, então ordena pela data
					if(p1.equals(p2)) {

						Date d1 = format.parse(s1.substring(10, 22));
						Date d2 = format.parse(s2.substring(10, 22));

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

		// Any other type, and any parse failure, counts as equal.
		return 0;
	}

}
