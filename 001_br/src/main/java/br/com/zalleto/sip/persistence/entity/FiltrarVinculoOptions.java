/*
 * Offers three choices for filtering employment links by whether they are reported for Sefip; each
 * carries only a display label and no separate code.
 */
package br.com.zalleto.sip.persistence.entity;

public enum FiltrarVinculoOptions {
    INFORMADO_SEFIP("Somente Informado p/ Sefip"),
    NAO_INFORMADO_SEFIP("Não Informado p/ Sefip"),
    AMBOS("Ambos");

    private final String descricao;

    private FiltrarVinculoOptions(String descricao){
        this.descricao = descricao;
    }

    public String getDescricao() {
        return descricao;
    }
}
