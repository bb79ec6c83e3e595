/*
 * Which month an event exclusion looks at, stored by EventosExclusao in MES_ANTERIOR_ATUAL as an
 * integer id. toEntity falls back to MES_ATUAL for a null or unknown id.
 */
package br.com.zalleto.sip.persistence.entity;

public enum MesConsulta {

    MES_ATUAL(1, "Mês Atual"),
    MES_ANTERIOR(2, "Mês Anterior");

    private final Integer id;
    private final String descricao;

    MesConsulta(Integer id, String descricao) {
        this.id = id;
        this.descricao = descricao;
    }

    public Integer getId() {
        return id;
    }

    public String getDescricao() {
        return descricao;
    }

    public static MesConsulta toEntity(Integer id) {
        if (MES_ANTERIOR.getId().equals(id)) {
            return MES_ANTERIOR;
        }
        return MES_ATUAL;
    }
}
