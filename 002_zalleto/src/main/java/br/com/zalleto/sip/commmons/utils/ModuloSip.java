/*
 * Lists the system modules, each with a numeric id, a menu resource key and a display name.
 */
package br.com.zalleto.sip.commmons.utils;

public enum ModuloSip {

    FOLHA(1, "menubar-folha", "Folha de Pagamento"),
    RH(2, "menubar-rh", "Recursos Humanos"),
    /**
     * The constant name contains an accented letter, so references and valueOf lookups must use
     * that exact spelling.
     */
    PREVIDÊNCIA(3, "menubar-previdencia", "Integração Previdência"),
    CARTAO_PONTO(4, "menubar-cartao-ponto", "Cartão de Ponto"),
    BENEFICIOS(5, "menubar-beneficios", "Benefícios"),
    /**
     * RPPS uses the same menu resource as FOLHA.
     */
    RPPS(6, "menubar-folha", "RPPS"),
    AVALIACOES(7, "menubar-avaliacoes", "Avaliações"),
    MEDICINA_SEGURANCA(8, "menubar-medicina-seguranca", "Medicina/Segurança"),
    AUTONOMO(9, "menubar-autonomo", "Autônomo"),
    BANCO_HORAS(10, "menubar-banco-horas", "Banco de Horas"),
    UTILITARIOS(11, "menubar-utilitarios", "Utilitários"),
    /**
     * PORTARIA has id 4, the same as CARTAO_PONTO, so getId alone does not identify a single
     * constant.
     */
    PORTARIA(4, "menubar-portaria", "Portaria");

    private final int id;
    private final String menuResource;
    private final String nome;

    private ModuloSip(int id, String menuResource, String nome) {
        this.id = id;
        this.menuResource = menuResource;
        this.nome = nome;
    }

    public int getId() {
        return id;
    }

    public String getMenuResource() {
        return menuResource;
    }

    public String getNome() {
        return nome;
    }

}
