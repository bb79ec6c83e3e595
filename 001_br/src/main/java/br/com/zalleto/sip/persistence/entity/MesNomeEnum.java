/*
 * Lists the twelve months in calendar order with a two-digit code, the full name and a
 * three-letter abbreviation. Months are looked up by code string, by month number or by full name.
 * The neighbour methods next and prior, and the month number, are derived from the constants'
 * declaration order, so that order must stay January to December.
 */
package br.com.zalleto.sip.persistence.entity;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.exception.ContextedRuntimeException;

public enum MesNomeEnum {

    JANEIRO("01", "Janeiro", "JAN"),
    FEVEREIRO("02", "Fevereiro", "FEV"),
    MARCO("03", "Março", "MAR"),
    ABRIL("04", "Abril", "ABR"),
    MAIO("05", "Maio", "MAI"),
    JUNHO("06", "Junho", "JUN"),
    JULHO("07", "Julho", "JUL"),
    AGOSTO("08", "Agosto", "AGO"),
    SETEMBRO("09", "Setembro", "SET"),
    OUTUBRO("10", "Outubro", "OUT"),
    NOVEMBRO("11", "Novembro", "NOV"),
    DEZEMBRO("12", "Dezembro", "DEZ");

    private final String codigo;
    private final String nome;
    private final String nomeAbreviado;

    private MesNomeEnum(String codigo, String nome, String nomeAbreviado) {
        this.codigo = codigo;
        this.nome = nome;
        this.nomeAbreviado = nomeAbreviado;
    }

    public static final MesNomeEnum of(String mes) {
        // Pads a single character, so "5" becomes "05" and matches MAIO. Two-digit input is
        // compared as it stands.
        if (StringUtils.isNotBlank(mes) && mes.trim().length() == 1) {
            mes = "0" + mes;
        }
        for (MesNomeEnum m : MesNomeEnum.values()) {
            // The comparison is an exact string match. A null, blank or out-of-range value such as
            // "13" matches nothing and falls through to the exception.
            if (m.getCodigo().equals(mes)) {
                return m;
            }
        }
        throw new ContextedRuntimeException(new IllegalArgumentException("O parâmetro não é um mês válido. Informe números de 1 a 12"))
            .addContextValue("Mês Informado", mes);
    }

    public static String codigoByNome(String nome) {
        for (MesNomeEnum mesNomeEnum : values()) {
            // The match is exact and case-sensitive, including the accent in "Março". Any other
            // spelling yields the empty string instead of an exception.
            if (mesNomeEnum.nome.equals(nome)) {
                return mesNomeEnum.codigo;
            }
        }
        return "";
    }

    public MesNomeEnum next() {
        int ordinal = this.ordinal();
        // Wraps around, so DEZEMBRO.next() is JANEIRO.
        if (ordinal < MesNomeEnum.DEZEMBRO.ordinal()) {
            ++ordinal;
        } else {
            ordinal = MesNomeEnum.JANEIRO.ordinal();
        }
        return MesNomeEnum.values()[ordinal];
    }

    public String getCodigo() {
        return codigo;
    }

    public String getNome() {
        return nome;
    }

    public String getNomeAbreviado() {
        return nomeAbreviado;
    }

    public static MesNomeEnum of(final int monthOfYear) {
        // Delegates to the string lookup; 0 becomes "00" and 13 stays "13", and both throw.
        return of(((Integer)monthOfYear).toString());
    }

    /**
     * Número do mês, de 1 a 12.
     */
    public int getCodigoInt(){
        // Correct only while the constants are declared in calendar order.
        return this.ordinal() + 1;
    }

    public MesNomeEnum prior() {
        int i = this.ordinal()-1;
        // Wraps around, so JANEIRO.prior() is DEZEMBRO.
        if(i < MesNomeEnum.JANEIRO.ordinal()){
            return DEZEMBRO;
        }
        return MesNomeEnum.values()[i];
    }
        
}
