// Stand-in for the TCE-SP AUDESP schema class CargoFuncaoEdital, written from this project's callers.
package br.gov.sp.tce.api;

import java.util.Objects;

public class CargoFuncaoEdital {

    private EntidadePrevista entidadePrevista;
    private String codigoCargo;
    private String codigoFuncao;

    public CargoFuncaoEdital() {
    }

    public CargoFuncaoEdital(EntidadePrevista entidadePrevista, String codigoCargo, String codigoFuncao) {
        this.entidadePrevista = entidadePrevista;
        this.codigoCargo = codigoCargo;
        this.codigoFuncao = codigoFuncao;
    }

    public String getCodigoCargo() { return codigoCargo; }
    public void setCodigoCargo(String codigoCargo) { this.codigoCargo = codigoCargo; }
    public String getCodigoFuncao() { return codigoFuncao; }
    public void setCodigoFuncao(String codigoFuncao) { this.codigoFuncao = codigoFuncao; }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof CargoFuncaoEdital)) {
            return false;
        }
        CargoFuncaoEdital o = (CargoFuncaoEdital) obj;
        return Objects.equals(entidadePrevista, o.entidadePrevista)
                && Objects.equals(codigoCargo, o.codigoCargo)
                && Objects.equals(codigoFuncao, o.codigoFuncao);
    }

    @Override
    public int hashCode() {
        return Objects.hash(entidadePrevista, codigoCargo, codigoFuncao);
    }

    public static class EntidadePrevista {

        private Integer codigoEntidade;
        private String codigoMunicipio;

        public EntidadePrevista() {
        }

        public EntidadePrevista(Integer codigoEntidade, String codigoMunicipio) {
            this.codigoEntidade = codigoEntidade;
            this.codigoMunicipio = codigoMunicipio;
        }

        public Integer getCodigoEntidade() { return codigoEntidade; }
        public void setCodigoEntidade(Integer codigoEntidade) { this.codigoEntidade = codigoEntidade; }
        public String getCodigoMunicipio() { return codigoMunicipio; }
        public void setCodigoMunicipio(String codigoMunicipio) { this.codigoMunicipio = codigoMunicipio; }

        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof EntidadePrevista)) {
                return false;
            }
            EntidadePrevista o = (EntidadePrevista) obj;
            return Objects.equals(codigoEntidade, o.codigoEntidade)
                    && Objects.equals(codigoMunicipio, o.codigoMunicipio);
        }

        @Override
        public int hashCode() {
            return Objects.hash(codigoEntidade, codigoMunicipio);
        }
    }
}
