/*
 * Leave types with two-digit string codes and descriptions that repeat the code. of() maps a code
 * and a year back to a constant, and what codes 07 and 08 map to depends on the year.
 */
package br.com.zalleto.sip.persistence.entity;

public enum TipoAfastamentoTceMg {
    AFASTAMENTO_CONJUGUE("01", "01 – Licença por Motivo de Afastamento do Cônjuge"),
    SERVICO_MILITAR("02", "02 – Licença para o Serviço Militar (desde que não remunerada)"),
    NAO_REMUNERADA_SEM_VENCIMENTO("03", "03 – Licença não remunerada ou Sem Vencimento"),
    DESEMPENHO_MANDATO_CLASSISTA("04", "04 – Licença para desempenho de Mandato Classista"),
    RESERVA_NAO_REMUNERADA("05", "05 – Reserva não remunerada"),
    MANDATO_ELEITORAL("06", "06 - Mandato Eleitoral - Afastamento temporário para o exercício de mandato eleitoral, sem remuneração"),
    LICENCA_MEDICA("07", "07 - Licença Médica"),
    INSS("08", "08 - INSS"),
    OUTROS("99", "99 - Outros");

    private final String codigo;
    private final String descricao;

    private TipoAfastamentoTceMg(String codigo, String descricao) {
        this.codigo = codigo;
        this.descricao = descricao;
    }

    public String getCodigo() {
        return codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    /**
     * Codes 01 to 06 and 99 map straight to their constant, and the year is not read for them.
     */
    public static TipoAfastamentoTceMg of(String codigo, Integer ano) {
        if (AFASTAMENTO_CONJUGUE.getCodigo().equals(codigo)) {
            return AFASTAMENTO_CONJUGUE;
        } else if (SERVICO_MILITAR.getCodigo().equals(codigo)) {
            return SERVICO_MILITAR;
        } else if (NAO_REMUNERADA_SEM_VENCIMENTO.getCodigo().equals(codigo)) {
            return NAO_REMUNERADA_SEM_VENCIMENTO;
        } else if (DESEMPENHO_MANDATO_CLASSISTA.getCodigo().equals(codigo)) {
            return DESEMPENHO_MANDATO_CLASSISTA;
        } else if (RESERVA_NAO_REMUNERADA.getCodigo().equals(codigo)) {
            return RESERVA_NAO_REMUNERADA;
        } else if (MANDATO_ELEITORAL.getCodigo().equals(codigo)) {
            return MANDATO_ELEITORAL;
        } else if (OUTROS.getCodigo().equals(codigo)) {
            return OUTROS;
        } else if (LICENCA_MEDICA.getCodigo().equals(codigo) && ano == 2019) {
            return LICENCA_MEDICA;
        } else if (LICENCA_MEDICA.getCodigo().equals(codigo) && ano != 2019) {
            return OUTROS;
        } else if (INSS.getCodigo().equals(codigo) && ano == 2019) {
            return INSS;
        } else if (INSS.getCodigo().equals(codigo) && ano != 2019) {
            return OUTROS;
        } else {
            // Any other code, including null, returns null instead of a default.
            return null;
        }

    }
}
