// Stand-in for the TCE-SP AUDESP schema class Convocacao, written from this project's callers.
package br.gov.sp.tce.api;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.datatype.XMLGregorianCalendar;

@XmlRootElement(namespace = "http://www.tce.sp.gov.br/audesp/xml/convocacao")
public class Convocacao {

    private Descritor descritor;
    private IdentificacaoProcessoSelecao identificacao;
    private Short tipoProcessoSelecao;
    /** Only names the XML file; not in the XML. */
    @XmlTransient
    private String nomeArquivo;
    private List<ListaConvocacao> listaConvocacao;

    public Descritor getDescritor() { return descritor; }
    public void setDescritor(Descritor descritor) { this.descritor = descritor; }
    public IdentificacaoProcessoSelecao getIdentificacao() { return identificacao; }
    public void setIdentificacao(IdentificacaoProcessoSelecao identificacao) { this.identificacao = identificacao; }
    public Short getTipoProcessoSelecao() { return tipoProcessoSelecao; }
    public void setTipoProcessoSelecao(Short tipoProcessoSelecao) { this.tipoProcessoSelecao = tipoProcessoSelecao; }
    public String getNomeArquivo() { return nomeArquivo; }
    public void setNomeArquivo(String nomeArquivo) { this.nomeArquivo = nomeArquivo; }
    public List<ListaConvocacao> getListaConvocacao() { return listaConvocacao; }
    public void setListaConvocacao(List<ListaConvocacao> listaConvocacao) { this.listaConvocacao = listaConvocacao; }

    public static class ListaConvocacao {

        private DadosConvocacao dadosConvocacao;
        private Convocados convocados;

        public ListaConvocacao() {
        }

        public ListaConvocacao(DadosConvocacao dadosConvocacao, Convocados convocados) {
            this.dadosConvocacao = dadosConvocacao;
            this.convocados = convocados;
        }

        public Convocados getConvocados() { return convocados; }

        /** tipo: cargo 1 (2 when its code was adjusted), funcao 3 (4 when adjusted). */
        public static class DadosConvocacao {

            private CargoFuncaoEdital cargoFuncaoEdital;
            private Short tipo;
            private EntidadeContratante entidadeContratante;
            private String codigoCargoOriginal;
            private String codigoFuncaoOriginal;

            public DadosConvocacao() {
            }

            public DadosConvocacao(CargoFuncaoEdital cargoFuncaoEdital, Short tipo, EntidadeContratante entidadeContratante, String codigoCargoOriginal, String codigoFuncaoOriginal) {
                this.cargoFuncaoEdital = cargoFuncaoEdital;
                this.tipo = tipo;
                this.entidadeContratante = entidadeContratante;
                this.codigoCargoOriginal = codigoCargoOriginal;
                this.codigoFuncaoOriginal = codigoFuncaoOriginal;
            }

            public CargoFuncaoEdital getCargoFuncaoEdital() { return cargoFuncaoEdital; }
            public void setTipo(Short tipo) { this.tipo = tipo; }
            public String getCodigoCargoOriginal() { return codigoCargoOriginal; }

            public static class EntidadeContratante {

                private Integer codigoEntidade;
                private String codigoMunicipio;

                public EntidadeContratante() {
                }

                public EntidadeContratante(Integer codigoEntidade, String codigoMunicipio) {
                    this.codigoEntidade = codigoEntidade;
                    this.codigoMunicipio = codigoMunicipio;
                }

                public Integer getCodigoEntidade() { return codigoEntidade; }
                public void setCodigoEntidade(Integer codigoEntidade) { this.codigoEntidade = codigoEntidade; }
                public String getCodigoMunicipio() { return codigoMunicipio; }
                public void setCodigoMunicipio(String codigoMunicipio) { this.codigoMunicipio = codigoMunicipio; }
            }
        }

        public static class Convocados {

            private List<Convocado> convocados = new ArrayList<>();

            public List<Convocado> getConvocados() { return convocados; }

            public void add(Convocado c) {
                convocados.add(c);
            }

            public static class Convocado {

                private CPF cpf;
                private XMLGregorianCalendar data;
                private Integer ordemConvocacao;
                private Short situacao;
                private Short codigoTipoGrupoEspecial;

                public Convocado() {
                }

                public Convocado(CPF cpf, XMLGregorianCalendar data, Integer ordemConvocacao, Short situacao, Short codigoTipoGrupoEspecial) {
                    this.cpf = cpf;
                    this.data = data;
                    this.ordemConvocacao = ordemConvocacao;
                    this.situacao = situacao;
                    this.codigoTipoGrupoEspecial = codigoTipoGrupoEspecial;
                }

                public CPF getCpf() { return cpf; }
                public void setCpf(CPF cpf) { this.cpf = cpf; }
                public XMLGregorianCalendar getData() { return data; }
                public void setData(XMLGregorianCalendar data) { this.data = data; }
                public Integer getOrdemConvocacao() { return ordemConvocacao; }
                public Short getSituacao() { return situacao; }
                public void setSituacao(Short situacao) { this.situacao = situacao; }
                public Short getCodigoTipoGrupoEspecial() { return codigoTipoGrupoEspecial; }
            }
        }
    }
}
