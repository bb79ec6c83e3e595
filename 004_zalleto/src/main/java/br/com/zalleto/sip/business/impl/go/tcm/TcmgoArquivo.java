/*
 * Enumerates the kinds of file in the Tcmgo export, from municipal identification through to the
 * staff table, each constant carrying a Portuguese description read through getDescricao.
 */
package br.com.zalleto.sip.business.impl.go.tcm;

/**
 * Declaration order fixes ordinal() and the order of values(), from IDE to QDR.
 */
public enum TcmgoArquivo {
    IDE("Identificação do Município"),
    ORGAO("Arquivo de Orgãos"),
    ISI("Arquivo de Informações do Sistema de Informática"),
    UOC("Arquivo das Unidades Orçamentárias"),
    ADP("Arquivo das Admissões de Pessoal"),
    CAD("Arquivo dos Cadastros de Pessoal do Orgão"),
    ALT("Arquivo de Alteração das Chaves do Arquivo CAD"),
    EXO("Arquivo de Desligamento dos Servidores"),
    AFA("Arquivo dos Afastamentos e Reingressos dos Servidores"),
    REM("Arquivo das Remunerações dos Servidores"),
    DES("Arquivo dos Descontos dos Servidores"),
    IVP("Identificação de Vínculo Previdenciário"),
    EFP("Arquivo dos Empenhos da Folha de Pagamento"),
    QDR("Arquivo do Quadro de Pessoal");

    private final String descricao;

    private TcmgoArquivo(String descricao) {
        this.descricao = descricao;
    }

    public String getDescricao() {
        return descricao;
    }

}
