/*
 * Fixed list of seven competition or selection modalities, each with a numeric code and a display
 * label; get maps a stored code back to a constant.
 */
package br.com.zalleto.sip.persistence.entity;

public enum ConcursoModalidade {
    CONCURSO_PUBLICO_PELA_UG(1, "Concurso Público (pela UG)"),
    PROCESSO_SELETIVO_SIMPLIFICADO_PELA_UG(2, "Processo Seletivo Simplificado (pela UG)"),
    PROCESSO_SELETIVO_PUBLICO_PELA_UG(3, "Processo Seletivo Público (pela UG)"),
    CONCURSO_PUBLICO_POR_OUTRA_UG(4, "Concurso Público (por outra UG)"),
    PROCESSO_SELETIVO_SIMPLIFICADO_POR_OUTRA_UG(5, "Processo Seletivo Simplificado (por outra UG)"),
    PROCESSO_SELETIVO_PUBLICO_POR_OUTRA_UG(6, "Processo Seletivo Público (por outra UG)"),
    CONCURSO_PADRAO(7, "Concurso Padrão");

    private final int codigo;
    private final String descricao;

    ConcursoModalidade(int codigo, String descricao) {
        this.codigo = codigo;
        this.descricao = descricao;
    }

    public int getCodigo() {
        return codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    /**
     * Scans the constants for a matching code. A null code, or one that matches none (for example
     * 8), returns CONCURSO_PUBLICO_PELA_UG, so callers cannot tell an unknown code from code 1.
     */
    public static ConcursoModalidade get(Integer codigo) {
        // This unbraced if governs the whole loop below; a null code skips straight to the
        // default.
        if (codigo != null)
        for (ConcursoModalidade m : ConcursoModalidade.values()) {
            if (codigo.equals(m.getCodigo())) {
                return m;
            }
        }
        return CONCURSO_PUBLICO_PELA_UG;
    }
}
