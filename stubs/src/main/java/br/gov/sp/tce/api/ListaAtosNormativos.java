// Stand-in for the TCE-SP AUDESP schema class ListaAtosNormativos, written from this project's callers.
package br.gov.sp.tce.api;

import java.util.ArrayList;
import java.util.List;
import javax.xml.datatype.XMLGregorianCalendar;

public class ListaAtosNormativos {

    private List<AtoNormativo> atoNormativo = new ArrayList<>();

    public List<AtoNormativo> getAtoNormativo() { return atoNormativo; }

    public static class AtoNormativo {

        private Short tipoDeNorma;
        private String numeroDoAto;
        private Integer anoDoAto;
        private XMLGregorianCalendar dataPublicacao;
        private String semDataPublicacao;
        private XMLGregorianCalendar dataVigencia;
        private String descricao;

        public void setTipoDeNorma(Short tipoDeNorma) { this.tipoDeNorma = tipoDeNorma; }
        public void setNumeroDoAto(String numeroDoAto) { this.numeroDoAto = numeroDoAto; }
        public void setAnoDoAto(Integer anoDoAto) { this.anoDoAto = anoDoAto; }
        public XMLGregorianCalendar getDataPublicacao() { return dataPublicacao; }
        public void setDataPublicacao(XMLGregorianCalendar dataPublicacao) { this.dataPublicacao = dataPublicacao; }
        public void setSemDataPublicacao(String semDataPublicacao) { this.semDataPublicacao = semDataPublicacao; }
        public void setDataVigencia(XMLGregorianCalendar dataVigencia) { this.dataVigencia = dataVigencia; }
        public String getDescricao() { return descricao; }
        public void setDescricao(String descricao) { this.descricao = descricao; }
    }
}
