/*
 * Lists kinds of position history entries, each pairing a display description with a numeric code
 * from 0 to 7.
 */
package br.com.zalleto.sip.persistence.entity;

public enum TipoHistoricoCargo {

    NENHUM("Nenhum", 0),
    NOMEACAO("Nomeação",  1),
    READAPTACAO("Readaptação", 2),
    REINTEGRACAO("Reintegração", 3),
    APROVEITAMENTO("Aproveitamento", 4),
    RECONDUCAO("Recondução", 5),
    PROGRESSAO("Progressão", 6),
    DESIGNACAO("Designação", 7);
    
    /**
     * Stored apart from the ordinal, so getCodigo keeps returning the same number if the constants
     * are reordered.
     */
    private final Integer codigo;
    private final String descricao;
    
    TipoHistoricoCargo(String descricao, Integer codigo) {
        this.descricao = descricao;
        this.codigo = codigo;
    }
    
    public Integer getCodigo() {
        return codigo;
    }
    
    public String getDescricao() {
        return this.descricao;
    }
}
