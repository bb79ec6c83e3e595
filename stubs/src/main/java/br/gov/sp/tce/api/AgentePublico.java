// Stand-in for the TCE-SP AUDESP schema class AgentePublico, written from this project's callers.
package br.gov.sp.tce.api;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(namespace = "http://www.tce.sp.gov.br/audesp/xml/quadrofuncional-agentepublico")
public class AgentePublico {

    private Descritor descritor;
    private ListaAgentePublico listaAgentePublico;

    public Descritor getDescritor() { return descritor; }
    public void setDescritor(Descritor descritor) { this.descritor = descritor; }
    public ListaAgentePublico getListaAgentePublico() { return listaAgentePublico; }
    public void setListaAgentePublico(ListaAgentePublico listaAgentePublico) { this.listaAgentePublico = listaAgentePublico; }
}
