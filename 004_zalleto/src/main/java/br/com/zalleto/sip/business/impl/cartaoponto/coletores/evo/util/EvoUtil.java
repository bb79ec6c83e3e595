/*
 * Holds static constants for the Evo collector code: five char values built from byte codes, plus
 * three int limits; it has no methods or state.
 */
package br.com.zalleto.sip.business.impl.cartaoponto.coletores.evo.util;

public class EvoUtil {

	public static final char START_BYTE = (char) 0x02;
	public static final char END_BYTE = (char) 0x03;
	public static final char MAX_BYTE = (char) 0xff;
	public static final char SEP_DATA = (char) 0x2b;
	public static final char SEP_PARAMETER = (char) 0x5d;

	public static final int LIMIT_RECORDS = 999999999;
	public static final int NUMBER_RECORDS_DEFAULT = 25;
	
	public static final int MAX_INDEX = 99;

}
