/*
 * Names the phases of a concurso, each with a fixed numeric codigo and a description; get maps a
 * stored code back to its constant. The codigo values are set explicitly rather than taken from
 * ordinals, so constants can be reordered without changing their codes.
 */
package br.com.zalleto.sip.persistence.entity;

public enum ConcursoFase {

    PROVA_ESCRITA_OBJETIVA(1, "Prova Escrita \u0096 Objetiva"),
    PROVA_ESCRITA_SUBJETIVA(2, "Prova Escrita \u0096 Subjetiva"),
    PROVA_ESCRITA_OBJETIVA_SUBJETIVA(3, "Prova Escrita \u0096 Objetiva e Subjetiva"),
    PROVA_ORAL(4, "Prova Oral"),
    PROVA_DE_TITULOS(5, "Prova de Títulos"),
    APRESENTACAO_DE_CURRICULOS(6, "Apresentação de Currículos"),
    ENTREVISTA(7, "Entrevista"),
    PROVA_PSICOLOGICA_PSICOTECNICO(8, "Prova Psicológica / Psicotécnico"),
    APRESENTACAO_DE_CURRICULOS_ENTREVISTA(9, "Apresentação de Currículos e Entrevista"),
    CURRICULOS_ENTREVISTA_PSICOLOGICA_PSICOTECNICO(10, "Currículos, Entrevista e Psicológica/Psicotécnico"),
    ENTREVISTA_PSICOLOGICA_PSICOTECNICO(11, "Entrevista e Psicológica/Psicotécnico"),
    PROVA_FISICA(12, "Prova Física");
    
    private final int codigo;
    private final String descricao;

    private ConcursoFase(int codigo, String descricao) {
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
     * Scans values() for a matching codigo; a null or unknown code falls back to
     * PROVA_ESCRITA_OBJETIVA rather than null, e.g. get(5) gives PROVA_DE_TITULOS and get(99)
     * gives PROVA_ESCRITA_OBJETIVA.
     */
    public static ConcursoFase get(Integer codigo) {
        if (codigo != null) {
            for (ConcursoFase f : ConcursoFase.values()) {
                if (codigo.equals(f.getCodigo())) {
                    return f;
                }
            }
        }
        return PROVA_ESCRITA_OBJETIVA;
    }
}
