/*
 * Income-statement (DIRF) classifications for events, each with a label and a small numeric id
 * held as a Short; toEntity maps a stored Short id back to its constant and defaults to
 * DIRF_NAO_CLASSIFICADO.
 */
package br.com.zalleto.sip.persistence.entity;

public enum ClassificacaoInformeRendimentosEvento {

    DIRF_NAO_CLASSIFICADO("Não Classificado", 1),
    DIRF_DESP_MEDICAS("Desp. Médicas/Odontológicas", 2),
    DIRF_PENSAO_JUDICIAL("Pensão Judicial", 3),
    DIRF_INDENIZACOES_RESCISAO("Indenizações por Rescisão", 4),
    DIRF_DIARIAS_AJUDA_CUSTO("Diárias e Ajuda de Custo", 5),
    DIRF_OUTROS_ESPECIFICAR("Outros (Especificar)", 6);

    private final String label;
    private final Short id;

    /**
     * Takes an Integer and narrows it with shortValue(), so the ids stay Short and compare equal
     * to the Short values passed to toEntity. The ids 1 to 6 fit without loss.
     */
    private ClassificacaoInformeRendimentosEvento(final String label, final Integer id) {
        this.label = label;
        this.id = id.shortValue();
    }

    public String getLabel() {
        return label;
    }

    public Short getId() {
        return id;
    }

    /**
     * Short.equals matches only a Short of the same value, so null and any id outside 2 to 6,
     * including 1, return DIRF_NAO_CLASSIFICADO.
     */
    public static final ClassificacaoInformeRendimentosEvento toEntity(final Short value) {
        if (DIRF_DESP_MEDICAS.getId().equals(value)) {
            return DIRF_DESP_MEDICAS;
        } else if (DIRF_PENSAO_JUDICIAL.getId().equals(value)) {
            return DIRF_PENSAO_JUDICIAL;
        } else if (DIRF_INDENIZACOES_RESCISAO.getId().equals(value)) {
            return DIRF_INDENIZACOES_RESCISAO;
        } else if (DIRF_DIARIAS_AJUDA_CUSTO.getId().equals(value)) {
            return DIRF_DIARIAS_AJUDA_CUSTO;
        } else if (DIRF_OUTROS_ESPECIFICAR.getId().equals(value)) {
            return DIRF_OUTROS_ESPECIFICAR;
        } else {
            return DIRF_NAO_CLASSIFICADO;
        }
    }

    /**
     * True only for DIRF_DESP_MEDICAS, which is the constant toEntity returns for id 2.
     */
    public boolean isDespesaMedica() {
        return this.equals(DIRF_DESP_MEDICAS);
    }

}
