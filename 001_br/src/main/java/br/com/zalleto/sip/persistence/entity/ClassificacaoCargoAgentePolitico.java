/*
 * Enumerates political-agent job classifications with display labels, where NAO_AGENTE_POLITICO,
 * shown as "Nenhum", means the job is not one.
 */
package br.com.zalleto.sip.persistence.entity;

public enum ClassificacaoCargoAgentePolitico {

    NAO_AGENTE_POLITICO("Nenhum"),
    PREFEITO("Prefeito"),
    VICE_PREFEITO("Vice-Prefeito"),
    SECRETARIO("Secretário Municipal"),
    PRESIDENTE_CAMARA("Presidente da Câmara Municipal"),
    VEREADOR("Vereador"),
    GESTOR("Gestor"),
    DIRIGENTE("Dirigente"),
    VICE_PRESIDENTE_CAMARA("Vice-Presidente da Câmara Municipal");

    private final String descricao;

    ClassificacaoCargoAgentePolitico(String descricao) {
        this.descricao = descricao;
    }

    public String getDescricao() {
        return descricao;
    }

    /**
     * Returns true for every constant except NAO_AGENTE_POLITICO, so any constant added later
     * counts as a political agent automatically.
     */
    public boolean isAgentePolitico() {
        if (this == NAO_AGENTE_POLITICO) {
            return false;
        } else {
            return true;
        }
    }

}
