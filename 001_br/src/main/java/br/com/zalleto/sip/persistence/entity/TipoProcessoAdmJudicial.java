/*
 * Kind of an administrative or judicial process (eSocial process table), stored by
 * ProcessoAdmJudicial in TIPO as an int id, with a label that repeats the id.
 */
package br.com.zalleto.sip.persistence.entity;

public enum TipoProcessoAdmJudicial {

    ADMINISTRATIVO(1, "1 - Administrativo"),
    JUDICIAL(2, "2 - Judicial"),
    NUMERO_BENEFICIO_INSS(3, "3 - Número de Benefício (NB) do INSS"),
    FAP(4, "4 - Processo FAP");

    private final int id;
    private final String label;

    TipoProcessoAdmJudicial(int id, String label) {
        this.id = id;
        this.label = label;
    }

    public int getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }
}
