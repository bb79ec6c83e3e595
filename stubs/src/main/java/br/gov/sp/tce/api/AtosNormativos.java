// Stand-in for the TCE-SP AUDESP schema class AtosNormativos, written from this project's callers.
package br.gov.sp.tce.api;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(namespace = "http://www.tce.sp.gov.br/audesp/xml/atosnormativos")
public class AtosNormativos {

    private Descritor descritor;
    private ListaAtosNormativos listaAtosNormativos;

    public Descritor getDescritor() { return descritor; }
    public void setDescritor(Descritor descritor) { this.descritor = descritor; }
    public ListaAtosNormativos getListaAtosNormativos() { return listaAtosNormativos; }
    public void setListaAtosNormativos(ListaAtosNormativos listaAtosNormativos) { this.listaAtosNormativos = listaAtosNormativos; }
}
