// Stand-in for the TCE-SP AUDESP schema class QuadroPessoal, written from this project's callers.
package br.gov.sp.tce.api;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(namespace = "http://www.tce.sp.gov.br/audesp/xml/quadropessoal")
public class QuadroPessoal {

    private DescritorQuadrimestre descritor;
    private ListaQuadroPessoal listaQuadroPessoal;

    public DescritorQuadrimestre getDescritor() { return descritor; }
    public void setDescritor(DescritorQuadrimestre descritor) { this.descritor = descritor; }
    public ListaQuadroPessoal getListaQuadroPessoal() { return listaQuadroPessoal; }
    public void setListaQuadroPessoal(ListaQuadroPessoal listaQuadroPessoal) { this.listaQuadroPessoal = listaQuadroPessoal; }
}
