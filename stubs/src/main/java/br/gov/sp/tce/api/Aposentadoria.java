// Stand-in for the TCE-SP AUDESP schema class Aposentadoria, written from this project's callers.
package br.gov.sp.tce.api;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(namespace = "http://www.tce.sp.gov.br/audesp/xml/aposentadoria")
public class Aposentadoria {

    private DescritorQuadrimestre descritor;
    private ListaAposentados listaAposentados;

    public DescritorQuadrimestre getDescritor() { return descritor; }
    public void setDescritor(DescritorQuadrimestre descritor) { this.descritor = descritor; }
    public ListaAposentados getListaAposentados() { return listaAposentados; }
    public void setListaAposentados(ListaAposentados listaAposentados) { this.listaAposentados = listaAposentados; }
}
