/*
 * Password expiry policies, each with a short numeric id and a display text; toEntity maps a
 * stored id back to a constant.
 */
package br.com.zalleto.sip.persistence.entity;

public enum PoliticaSenha {

    NUNCA_EXPIRA(0, "A Senha Nunca Expira"),
    EXPIRA_TODO_MES(1, "A Senha Expira Todo Mês");

    private final Short id;
    private final String descricao;

    private PoliticaSenha(Integer id, final String descricao) {
        this.id = id.shortValue();
        this.descricao = descricao;
    }

    public Short getId() {
        return id;
    }

    public String getDescricao() {
        return descricao;
    }

    // any value other than NUNCA_EXPIRA's id, null included, maps to EXPIRA_TODO_MES
    public static PoliticaSenha toEntity(Short value) {
        // Calling equals on the constant's id means a null value does not throw; for example, 0
        // gives NUNCA_EXPIRA.
        if (PoliticaSenha.NUNCA_EXPIRA.getId().equals(value)) {
            return PoliticaSenha.NUNCA_EXPIRA;
        }
        return PoliticaSenha.EXPIRA_TODO_MES;
    }
}
