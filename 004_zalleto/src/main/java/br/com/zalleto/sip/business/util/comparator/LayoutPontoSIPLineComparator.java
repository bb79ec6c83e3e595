package br.com.zalleto.sip.business.util.comparator;

import br.com.zalleto.sip.commons.util.SIPDateUtil;

import java.util.Comparator;
import java.util.Date;

/**
 * Sorts whitespace-separated lines by identifier, then by date and time when the identifiers
 * match.
 */
public class LayoutPontoSIPLineComparator implements Comparator<String> {

	@Override
	public int compare(String o1, String o2) {

		final int DEPOIS = 1;
		final int ANTES = -DEPOIS;
		final int IGUAL = 0;

		// REGISTRO 000000000-0 12/03/2018 08:00 ENTRADA 1
		// REGISTRO 00000000000 01/03/2018 07:50 ENTRADA 1
		final String[] values1 = o1.split("\\s+");
		final String[] values2 = o2.split("\\s+");

		final String identificador1 = values1[1];
		final String identificador2 = values2[1];

		try {

			if(identificador1.equals(identificador2)) {

				Date data1 = SIPDateUtil.toDate("dd/MM/yyyy HH:mm", values1[2] + " " + values1[3]);
				Date data2 = SIPDateUtil.toDate("dd/MM/yyyy HH:mm", values2[2] + " " + values2[3]);

				if(data1.before(data2))
					return ANTES;//Ordena d1 primeiro que d2 se d1 eh antes de d2

				if(data1.after(data2))
					return DEPOIS;//Ordena d1 depois de d2 se d1 eh depois de d2

				return IGUAL;
			}

		} catch (NullPointerException e) {
			e.printStackTrace();
		}

		return identificador1.compareTo(identificador2);
	}

}
