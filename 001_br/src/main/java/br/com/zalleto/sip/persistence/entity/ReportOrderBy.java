/*
 * Pairs each report sort choice's label with a JPQL path that starts with the alias t. A query
 * that uses getAttr must therefore alias its entity as t. REGISTRO sorts on registro inside
 * trabalhadorPK.
 */
package br.com.zalleto.sip.persistence.entity;

public enum ReportOrderBy {
    REGISTRO("Registro", "t.trabalhadorPK.registro"),
    MATRICULA("Matrícula", "t.matricula"),
    ALFABETICA("Alfabética", "t.nome");

    private final String label;
    private final String attr;

    ReportOrderBy(String label, String attr) {
        this.label = label;
        this.attr = attr;
    }

    public String getLabel() {
        return label;
    }

    public String getAttr() {
        return attr;
    }
}
