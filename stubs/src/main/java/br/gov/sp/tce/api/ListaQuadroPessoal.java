// Stand-in for the TCE-SP AUDESP schema class ListaQuadroPessoal, written from this project's callers.
package br.gov.sp.tce.api;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlType;

public class ListaQuadroPessoal {

    private List<QuadroPessoal> quadroPessoal = new ArrayList<>();

    public List<QuadroPessoal> getQuadroPessoal() { return quadroPessoal; }

    @XmlType(name = "")
    public static class QuadroPessoal {

        private String codigoMunicipioCargo;
        private Integer codigoEntidadeCargo;
        private String codigoCargo;
        private String nomeCargo;
        private BigInteger quantidadeTotalVagas;
        private BigInteger quantidadeVagasProvidas;
        private BigInteger quantidadeVagasNaoProvidas;

        public String getCodigoMunicipioCargo() { return codigoMunicipioCargo; }
        public void setCodigoMunicipioCargo(String codigoMunicipioCargo) { this.codigoMunicipioCargo = codigoMunicipioCargo; }
        public Integer getCodigoEntidadeCargo() { return codigoEntidadeCargo; }
        public void setCodigoEntidadeCargo(Integer codigoEntidadeCargo) { this.codigoEntidadeCargo = codigoEntidadeCargo; }
        public String getCodigoCargo() { return codigoCargo; }
        public void setCodigoCargo(String codigoCargo) { this.codigoCargo = codigoCargo; }
        public String getNomeCargo() { return nomeCargo; }
        public void setNomeCargo(String nomeCargo) { this.nomeCargo = nomeCargo; }
        public BigInteger getQuantidadeTotalVagas() { return quantidadeTotalVagas; }
        public void setQuantidadeTotalVagas(BigInteger quantidadeTotalVagas) { this.quantidadeTotalVagas = quantidadeTotalVagas; }
        public BigInteger getQuantidadeVagasProvidas() { return quantidadeVagasProvidas; }
        public void setQuantidadeVagasProvidas(BigInteger quantidadeVagasProvidas) { this.quantidadeVagasProvidas = quantidadeVagasProvidas; }
        public BigInteger getQuantidadeVagasNaoProvidas() { return quantidadeVagasNaoProvidas; }
        public void setQuantidadeVagasNaoProvidas(BigInteger quantidadeVagasNaoProvidas) { this.quantidadeVagasNaoProvidas = quantidadeVagasNaoProvidas; }
    }
}
