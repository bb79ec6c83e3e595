// Stand-in for the TCE-SP AUDESP schema class Cargos, written from this project's callers.
package br.gov.sp.tce.api;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(namespace = "http://www.tce.sp.gov.br/audesp/xml/quadropessoal-cargos")
public class Cargos {

    private Descritor descritor;
    private ListaCargos listaCargos = new ListaCargos();
    private ListaCargosHistoricoVagas listaHistoricoVagas = new ListaCargosHistoricoVagas();

    public Descritor getDescritor() { return descritor; }
    public void setDescritor(Descritor descritor) { this.descritor = descritor; }
    public ListaCargos getListaCargos() { return listaCargos; }
    public void setListaCargos(ListaCargos listaCargos) { this.listaCargos = listaCargos; }
    public ListaCargosHistoricoVagas getListaHistoricoVagas() { return listaHistoricoVagas; }
}
