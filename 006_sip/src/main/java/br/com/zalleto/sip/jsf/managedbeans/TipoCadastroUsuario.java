/*
 * Two constants, each holding a fixed display label set by the constructor and returned by
 * getLabel.
 */
package br.com.zalleto.sip.jsf.managedbeans;

public enum TipoCadastroUsuario {
    TRABALHADOR("Trabalhador"),
    PERITO("Médico Perito");

    private final String label;

    private TipoCadastroUsuario(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

}
