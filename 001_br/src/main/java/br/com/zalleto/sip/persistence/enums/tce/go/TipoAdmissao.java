/*
 * Admission types of the TCM-GO personnel files, by their numeric code (TrabalhadorTcmgo keeps the
 * code in TIPO_ADMISSAO). Only the types the export rules test are listed; unlike the RAIS/CAGED
 * entity.TipoAdmissao, these are the tribunal's codes.
 */
package br.com.zalleto.sip.persistence.enums.tce.go;

public enum TipoAdmissao {

    CONCURSADO(1, "Concursado"),
    COMISSIONADO(2, "Comissionado"),
    TEMPO_DETERMINADO(3, "Tempo Determinado"),
    PROCESSO_SELETIVO(12, "Processo Seletivo Público/ACS/ACE");

    private final int id;
    private final String descricao;

    private TipoAdmissao(int id, String descricao) {
        this.id = id;
        this.descricao = descricao;
    }

    public int getId() {
        return id;
    }

    public String getDescricao() {
        return descricao;
    }
}
