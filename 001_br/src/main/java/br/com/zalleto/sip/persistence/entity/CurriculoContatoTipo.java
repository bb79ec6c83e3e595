/*
 * How a candidate prefers to be contacted, stored by Curriculo as an integer code. get returns null
 * for a null or unknown code.
 */
package br.com.zalleto.sip.persistence.entity;

public enum CurriculoContatoTipo {

    TELEFONE(1, "Telefone"),
    EMAIL(2, "E-mail"),
    CORRESPONDENCIA(3, "Correspondência");

    private final int codigo;
    private final String descricao;

    CurriculoContatoTipo(int codigo, String descricao) {
        this.codigo = codigo;
        this.descricao = descricao;
    }

    public int getCodigo() {
        return codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    public static CurriculoContatoTipo get(Integer codigo) {
        if (codigo != null) {
            for (CurriculoContatoTipo tipo : values()) {
                if (codigo.equals(tipo.getCodigo())) {
                    return tipo;
                }
            }
        }
        return null;
    }
}
