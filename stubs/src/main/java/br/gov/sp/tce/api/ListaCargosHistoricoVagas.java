// Stand-in for the TCE-SP AUDESP schema class ListaCargosHistoricoVagas, written from this project's callers.
package br.gov.sp.tce.api;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import javax.xml.datatype.XMLGregorianCalendar;

public class ListaCargosHistoricoVagas {

    private List<HistoricoVaga> historicoVaga = new ArrayList<>();

    public List<HistoricoVaga> getHistoricoVaga() { return historicoVaga; }

    public static class HistoricoVaga {

        private String codigoCargo;
        private String tipoAlteracao;
        private BigInteger quantidadeVagas;
        private XMLGregorianCalendar data;
        private FundamentoLegal fundamentoLegal;

        public String getCodigoCargo() { return codigoCargo; }
        public void setCodigoCargo(String codigoCargo) { this.codigoCargo = codigoCargo; }
        public String getTipoAlteracao() { return tipoAlteracao; }
        public void setTipoAlteracao(String tipoAlteracao) { this.tipoAlteracao = tipoAlteracao; }
        public void setQuantidadeVagas(BigInteger quantidadeVagas) { this.quantidadeVagas = quantidadeVagas; }
        public XMLGregorianCalendar getData() { return data; }
        public void setData(XMLGregorianCalendar data) { this.data = data; }
        public FundamentoLegal getFundamentoLegal() { return fundamentoLegal; }
        public void setFundamentoLegal(FundamentoLegal fundamentoLegal) { this.fundamentoLegal = fundamentoLegal; }

        public static class FundamentoLegal {

            private Short tipoDeNorma;
            private String numeroDoAto;
            private Integer anoDoAto;

            public void setTipoDeNorma(Short tipoDeNorma) { this.tipoDeNorma = tipoDeNorma; }
            public void setNumeroDoAto(String numeroDoAto) { this.numeroDoAto = numeroDoAto; }
            public void setAnoDoAto(Integer anoDoAto) { this.anoDoAto = anoDoAto; }
        }
    }
}
