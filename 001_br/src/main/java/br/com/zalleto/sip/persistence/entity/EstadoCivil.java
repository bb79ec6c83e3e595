/*
 * Maps marital statuses to one-character codes '1' to '9' plus display names, and turns a code
 * back into its constant by a linear scan over values().
 */
package br.com.zalleto.sip.persistence.entity;

public enum EstadoCivil {

    SOLTEIRO('1', "Solteiro"),
    CASADO('2', "Casado"),
    VIUVO('3', "Viúvo"),
    SEPARADO('4', "Separado"),
    DIVORCIADO('5', "Divorciado"),
    UNIAO_ESTAVEL('6', "União Estável"),
    CONCUBINATO('7', "Concubinato"),
    OUTROS('8', "Outros"),
    IGNORADO('9', "Ignorado");

    private Character codigo;
    private String nome;

    private EstadoCivil(Character codigo, String nome) {
        this.codigo = codigo;
        this.nome = nome;
    }

    public Character getCodigo() {
        return codigo;
    }

    public String getNome() {
        return nome;
    }

    /**
     * Compares with equals on the boxed Character, so '5' gives DIVORCIADO; null or any code
     * outside '1' to '9' matches nothing and ends in IllegalArgumentException.
     */
    public static EstadoCivil of(Character codigo) {
        for (EstadoCivil e : values()) {
            if (e.codigo.equals(codigo)) {
                return e;
            }
        }

        throw new IllegalArgumentException("Estado civil inválido, valor: " + codigo);
    }
}
