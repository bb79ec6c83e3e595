/*
 * Lists job segments as group and role pairs, each with a fixed integer code and a label written
 * as "group/role". Codes 1 to 6 are executive, 7 to 12 technical, 13 to 16 operational and 17 to
 * 24 domestic work, and each group ends with an "Outros" entry.
 */
package br.com.zalleto.sip.persistence.entity;

public enum CurriculoSegmento {

    EXECUTIVO_DIRETORIA(1, "Executivo/Diretoria"),
    EXECUTIVO_GERENCIA(2, "Executivo/Gerência"),
    EXECUTIVO_SUPERVISAO(3, "Executivo/Supervisão"),
    EXECUTIVO_CHEFIA(4, "Executivo/Chefia"),
    EXECUTIVO_COORDENACAO(5, "Executivo/Coordenação"),
    EXECUTIVO_OUTROS(6, "Executivo/Outros"),
    TECNICO_ADMINISTRATIVO(7, "Técnico/Administrativo"),
    TECNICO_ANALISTA(8, "Técnico/Analista"),
    TECNICO_ASSISTENTE(9, "Técnico/Assistente"),
    TECNICO_TECNICO(10, "Técnico/Técnico"),
    TECNICO_JUNIOR(11, "Técnico/Junior / Trainee"),
    TECNICO_OUTROS(12, "Técnico/Outros"),
    OPERACIONAL_AUXILIAR(13, "Operacional/Auxiliar"),
    OPERACIONAL_AJUDANTE(14, "Operacional/Ajudante"),
    OPERACIONAL_OPERACIONAL(15, "Operacional/Operacional"),
    OPERACIONAL_OUTROS(16, "Operacional/Outros"),
    EMPREGADO_BABA(17, "Empregado Domiciliar/Babá"),
    EMPREGADO_DOMESTICA(18, "Empregado Domiciliar/Empregada Doméstica"),
    EMPREGADO_DIARISTA(19, "Empregado Domiciliar/Diarista"),
    EMPREGADO_ACOMPANHAMENTO_IDOSOS(20, "Empregado Domiciliar/Acompanhamento de Idosos"),
    EMPREGADO_CASEIRO(21, "Empregado Domiciliar/Caseiro"),
    EMPREGADO_JARDINEIRO(22, "Empregado Domiciliar/Jardineiro"),
    EMPREGADO_MOTORISTA(23, "Empregado Domiciliar/Motorista Particular"),
    EMPREGADO_OUTROS(24, "Empregado Domiciliar/Outros");
    
    private final int codigo;
    private final String descricao;

    private CurriculoSegmento(int codigo, String descricao) {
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
     * Finds a constant by its code and not by its ordinal, so get(11) gives TECNICO_JUNIOR. Null,
     * or any number outside 1 to 24, returns null.
     */
    public static CurriculoSegmento get(Integer codigo) {
        if (codigo != null) {
            for(CurriculoSegmento segmento : values()) {
                if (codigo.equals(segmento.getCodigo())) {
                    return segmento;
                }
            }
        }
        return null;
    }

}
