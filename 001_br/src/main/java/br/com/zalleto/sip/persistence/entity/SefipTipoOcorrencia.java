/*
 * Enumerates occurrence codes "00" to "08", each with a description, and maps a stored code back
 * to its constant. The constants from "05" onward cover workers with more than one employment or
 * paying source.
 */
package br.com.zalleto.sip.persistence.entity;

public enum SefipTipoOcorrencia {

    SEM_EXPOSICAO("00", "Sem Exposição a Agente Nocivo - Trabalhador nunca esteve exposto"),
    NAO_EXPOSICAO("01", "Não Exposição a Agente Nocivo - Trabalhador já esteve exposto"),
    EXPOSICAO_APOSENTADORIA_15_ANOS("02", "Exposição a agente nocivo (aposentadoria especial aos 15 anos de trabalho)"),
    EXPOSICAO_APOSENTADORIA_20_ANOS("03", "Exposição a agente nocivo (aposentadoria especial 20 anos de trabalho)"),
    EXPOSICAO_APOSENTADORIA_25_ANOS("04", "Exposição a agente nocivo (aposentadoria especial 25 anos de trabalho)"),
    VINCULO_NAO_EXPOSICAO("05", "Mais de um Vínculo Empregatício ou Fonte Pagadora - Não Exposição a Agente Nocivo"),
    VINCULO_EXPOSICAO_APOSENTADORIA_15_ANOS("06", "Mais de um Vínculo Empregatício ou Fonte Pagadora - Exposição a agente nocivo (aposentadoria especial aos 15 anos de trabalho"),
    VINCULO_EXPOSICAO_APOSENTADORIA_20_ANOS("07", "Mais de um Vínculo Empregatício ou Fonte Pagadora - Exposição a agente nocivo (aposentadoria especial 20 anos de trabalho"),
    VINCULO_EXPOSICAO_APOSENTADORIA_25_ANOS("08", "Mais de um Vínculo Empregatício ou Fonte Pagadora - Exposição a agente nocivo (aposentadoria especial 25 anos de trabalho");

    private final String codigo;
    private final String descricao;

    SefipTipoOcorrencia(String codigo, String descricao) {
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
     * Scans the constants in order and returns the one whose code equals the argument; an unknown
     * code or null falls back to SEM_EXPOSICAO, so callers cannot tell a miss from "00".
     */
    public static SefipTipoOcorrencia get(String codigo) {
        for (SefipTipoOcorrencia s : SefipTipoOcorrencia.values()) {
            if (s.getCodigo().equals(codigo)) {
                return s;
            }
        }
        return SEM_EXPOSICAO;
    }

    public boolean isMultiplosVinculos() {
        // Relies on declaration order: every constant from VINCULO_NAO_EXPOSICAO onward counts, so
        // "06" (ordinal 6) gives true and "04" (ordinal 4) gives false; inserting a constant out
        // of place changes the answer.
        return this.ordinal() >= VINCULO_NAO_EXPOSICAO.ordinal();
    }
}
