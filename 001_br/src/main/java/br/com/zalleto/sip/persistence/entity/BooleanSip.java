/*
 * A two-value S/N flag carrying a display label; getBooleanValue turns S into true and N into
 * false.
 */
package br.com.zalleto.sip.persistence.entity;

public enum BooleanSip
{
    S("Sim"), N("Não");

    private final String label;

    BooleanSip(String label)
    {
        this.label = label;
    }

    public String getLabel()
    {
        return label;
    }

    public boolean getBooleanValue() 
    {
        return this.equals(S);
    }
}
