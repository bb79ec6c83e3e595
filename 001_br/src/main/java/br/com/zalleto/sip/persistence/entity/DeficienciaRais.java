/*
 * Lists RAIS disability categories with Portuguese descriptions. The numeric value exposed is the
 * declaration position, not a stored field.
 */
package br.com.zalleto.sip.persistence.entity;

public enum DeficienciaRais
{
    NENHUMA    ("Nenhuma"),
    FISICA     ("Física"),
    AUDITIVA   ("Auditiva"),
    VISUAL     ("Visual"),
    INTELECTUAL("Intelectual"),
    MULTIPLA   ("Múltipla"),
    REABILITADO("Reabilitado");

    private final String descricao;

    private DeficienciaRais(final String descricao)
    {
        this.descricao = descricao;
    }

    public String getDescricao()
    {
        return descricao;
    }
    
    /**
     * Goes from 0 for NENHUMA to 6 for REABILITADO, and reordering or inserting constants changes
     * these numbers.
     */
    public int getOrdinal()
    {
        return ordinal();
    }
}
