/*
 * Stand-in for the installer's description of an installable module (outside code of the maker's
 * installer, not served by any registry): its id, the version it offers, the minimum database
 * script (tabdef) it needs and the web context it deploys to. Filled by RepositorioDeModulos.
 */
package br.com.zalleto.instalador.model;

public class Modulo {

    private final int id;
    private final String versaoDisponivel;
    private final int tabdef;
    private final String contexto;

    public Modulo(int id, String versaoDisponivel, int tabdef, String contexto) {
        this.id = id;
        this.versaoDisponivel = versaoDisponivel;
        this.tabdef = tabdef;
        this.contexto = contexto;
    }

    public int getId() {
        return id;
    }

    public String getVersaoDisponivel() {
        return versaoDisponivel;
    }

    public int getTabdef() {
        return tabdef;
    }

    public String getContexto() {
        return contexto;
    }
}
