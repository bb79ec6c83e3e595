// Stand-in for the TCE-SP AUDESP schema class Funcoes, written from this project's callers.
package br.gov.sp.tce.api;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(namespace = "http://www.tce.sp.gov.br/audesp/xml/quadropessoal-funcoes")
public class Funcoes {

    private Descritor descritor;
    private ListaFuncoes listaFuncoes;

    public Descritor getDescritor() { return descritor; }
    public void setDescritor(Descritor descritor) { this.descritor = descritor; }
    public ListaFuncoes getListaFuncoes() { return listaFuncoes; }
    public void setListaFuncoes(ListaFuncoes listaFuncoes) { this.listaFuncoes = listaFuncoes; }
}
