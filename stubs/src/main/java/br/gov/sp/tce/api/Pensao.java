// Stand-in for the TCE-SP AUDESP schema class Pensao, written from this project's callers.
package br.gov.sp.tce.api;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(namespace = "http://www.tce.sp.gov.br/audesp/xml/pensao")
public class Pensao {

    private DescritorQuadrimestre descritor;
    private ListaPensoes listaPensoes;

    public DescritorQuadrimestre getDescritor() { return descritor; }
    public void setDescritor(DescritorQuadrimestre descritor) { this.descritor = descritor; }
    public ListaPensoes getListaPensoes() { return listaPensoes; }
    public void setListaPensoes(ListaPensoes listaPensoes) { this.listaPensoes = listaPensoes; }
}
