// Stand-in for the TCE-SP AUDESP schema class LotacaoAgentePublico, written from this project's callers.
package br.gov.sp.tce.api;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(namespace = "http://www.tce.sp.gov.br/audesp/xml/quadrofuncional-lotacaoagentepublico")
public class LotacaoAgentePublico {

    private Descritor descritor;
    private ListaLotacaoAgentePublico listaLotacaoAgentePublico;
    private ListaHistoricoLotacaoAgentePublico listaHistoricoLotacaoAgentePublico;

    public Descritor getDescritor() { return descritor; }
    public void setDescritor(Descritor descritor) { this.descritor = descritor; }
    public ListaLotacaoAgentePublico getListaLotacaoAgentePublico() { return listaLotacaoAgentePublico; }
    public void setListaLotacaoAgentePublico(ListaLotacaoAgentePublico listaLotacaoAgentePublico) { this.listaLotacaoAgentePublico = listaLotacaoAgentePublico; }
    public ListaHistoricoLotacaoAgentePublico getListaHistoricoLotacaoAgentePublico() { return listaHistoricoLotacaoAgentePublico; }
    public void setListaHistoricoLotacaoAgentePublico(ListaHistoricoLotacaoAgentePublico listaHistoricoLotacaoAgentePublico) { this.listaHistoricoLotacaoAgentePublico = listaHistoricoLotacaoAgentePublico; }
}
