/*
 * Comparison operators for a filter, each with a two-digit code and a display name; get maps a
 * code back to its operator.
 */
package br.com.zalleto.sip.persistence.entity;

public enum FiltrosOptionsEnum {

    NAO_FILTRAR ("01", "Não Filtrar"),
    MAIOR_QUE   ("02", "Maior que"),
    MENOR_QUE   ("03", "Menor que"),
    IGUAL       ("04", "Igual");

    private String codigo;
    private String nome;

    FiltrosOptionsEnum(String codigo, String nome) {
        this.codigo = codigo;
        this.nome = nome;
    }

    /**
     * Falls back to NAO_FILTRAR for any unknown code, and also for null because equals(null) is
     * false; for example, get("05") returns NAO_FILTRAR.
     */
    public static FiltrosOptionsEnum get(String codigo) {
        for (FiltrosOptionsEnum r :  values()) {
            if (r.getCodigo().equals(codigo)) {
                return r;
            }
        }
        return NAO_FILTRAR;
    }

    public String getCodigo() {
        return codigo;
    }

    public String getNome() {
        return nome;
    }
}
