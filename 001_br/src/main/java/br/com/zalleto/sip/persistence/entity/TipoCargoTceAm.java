/*
 * Seven job categories with Integer ids 1 to 7 and a description. toEntity() maps an id back to a
 * constant and falls back to OUTROS.
 */
package br.com.zalleto.sip.persistence.entity;

public enum TipoCargoTceAm {
    PROFESSOR(1, "Professor"),
    TECNICO_CIENTIFICO(2, "Técnico ou Científico"),
    PROFISSIONAIS_SAUDE(3, "Profissionais de saúde com profissão regulamentada"),
    VEREADOR(4, "Vereador"),
    PREFEITO(5, "Prefeito"),
    MANDATO_ELETIVO(6, "Mandato eletivo federal, estadual e distrital"),
    OUTROS(7, "Outros");

    private final Integer id;
    private final String descricao;

    private TipoCargoTceAm(Integer id, String descricao) {
        this.id = id;
        this.descricao = descricao;
    }

    public Integer getId() {
        return id;
    }

    public String getDescricao() {
        return descricao;
    }

    public static TipoCargoTceAm toEntity(Integer value) {
        // Compares the constant's id against value, so a null value matches nothing and ends in
        // OUTROS. Id 7, any unknown id such as 42, and null all return OUTROS.
        if (PROFESSOR.getId().equals(value)) {
            return PROFESSOR;
        } else if (TECNICO_CIENTIFICO.getId().equals(value)) {
            return TECNICO_CIENTIFICO;
        } else if (PROFISSIONAIS_SAUDE.getId().equals(value)) {
            return PROFISSIONAIS_SAUDE;
        } else if (VEREADOR.getId().equals(value)) {
            return VEREADOR;
        } else if (PREFEITO.getId().equals(value)) {
            return PREFEITO;
        } else if (MANDATO_ELETIVO.getId().equals(value)) {
            return MANDATO_ELETIVO;
        }else
        return OUTROS;
    }
}
