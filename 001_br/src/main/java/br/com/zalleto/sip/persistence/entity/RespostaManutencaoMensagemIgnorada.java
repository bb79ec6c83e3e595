/*
 * Two yes/no answers with the fixed numeric ids 6 and 7 and their display labels.
 */
package br.com.zalleto.sip.persistence.entity;

public enum RespostaManutencaoMensagemIgnorada {

    SIM(6, "Sim"),
    NAO(7, "Não");

    private final Integer id;
    private final String label;

    private RespostaManutencaoMensagemIgnorada(Integer id, String label) {
        this.id = id;
        this.label = label;
    }

    public Integer getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Maps an id to its label: 6 gives "Sim", 7 gives "Não", and any other id, null included,
     * gives null.
     */
    public static final String toEntity(Integer reposta) {
        if (SIM.getId().equals(reposta)) {
            return SIM.getLabel();
        } else if (NAO.getId().equals(reposta)) {
            return NAO.getLabel();
        } else {
            return null;
        }
    }
}
