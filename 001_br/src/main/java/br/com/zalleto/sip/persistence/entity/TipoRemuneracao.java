/*
 * Remuneration kinds keyed by two-digit text codes, each with a description. get resolves a code
 * to a kind and defaults to SALARIO_CONTRATUAL.
 */
package br.com.zalleto.sip.persistence.entity;

public enum TipoRemuneracao {

    SALARIO_CONTRATUAL("01", "Salário Contratual"),
    REMUNERACAO_BRUTA("02", "Remuneração Bruta"),
    VANTAGENS_FIXAS("03", "Vantagens Fixas");

    private String codigo;
    private String descricao;

    private TipoRemuneracao(String codigo, String descricao) {
        this.codigo = codigo;
        this.descricao = descricao;
    }

    public static TipoRemuneracao get(final String codigo) {
        for (final TipoRemuneracao t : TipoRemuneracao.values()) {
            if (t.getCodigo().equals(codigo)) {
                return t;
            }
        }
        // Reached for "01", for null and for unmatched codes such as "1" or "04", so get never
        // returns null.
        return SALARIO_CONTRATUAL;
    }

    public String getCodigo() {
        return codigo;
    }

    public String getDescricao() {
        return descricao;
    }
}
