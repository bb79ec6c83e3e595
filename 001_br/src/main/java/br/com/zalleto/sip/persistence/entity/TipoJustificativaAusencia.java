/*
 * Names the two kinds of absence justification, each carrying the display name returned by
 * getNome.
 */
package br.com.zalleto.sip.persistence.entity;

public enum TipoJustificativaAusencia {
    
    FALTA_JUSTIFICADA("Falta Justificada"),
    FALTA_ABONADA("Falta Abonada");

    private final String nome;

    TipoJustificativaAusencia(String nome) {
        this.nome = nome;
    }

    public String getNome() {
        return nome;
    }
}
