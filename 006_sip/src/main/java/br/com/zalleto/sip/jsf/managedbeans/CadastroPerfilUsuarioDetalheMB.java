/*
 * Declares four no-argument void operations that an implementing detail bean must provide.
 */
package br.com.zalleto.sip.jsf.managedbeans;

public interface CadastroPerfilUsuarioDetalheMB {
    void clearState();

    void selecionarTodos();

    void limparSelecao();

    void sincronizar();

}
