// Stand-in for the TCE-SP AUDESP schema class AdmissaoEfetivo, written from this project's callers.
package br.gov.sp.tce.api;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.datatype.XMLGregorianCalendar;

@XmlRootElement(namespace = "http://www.tce.sp.gov.br/audesp/xml/admissaofetivo")
public class AdmissaoEfetivo {

    private DescritorQuadrimestre descritor;
    private ListaAdmissoes listaAdmissoes = new ListaAdmissoes();

    public DescritorQuadrimestre getDescritor() { return descritor; }
    public void setDescritor(DescritorQuadrimestre descritor) { this.descritor = descritor; }
    public ListaAdmissoes getListaAdmissoes() { return listaAdmissoes; }

    public static class ListaAdmissoes {

        private List<Admissao> admissoes = new ArrayList<>();

        public List<Admissao> getAdmissoes() { return admissoes; }

        public static class Admissao {

            private DadosAdmissao dadosAdmissao;
            private Admitidos admitidos = new Admitidos();

            public Admissao() {
            }

            public Admissao(DadosAdmissao dadosAdmissao) {
                this.dadosAdmissao = dadosAdmissao;
            }

            public DadosAdmissao getDadosAdmissao() { return dadosAdmissao; }
            public Admitidos getAdmitidos() { return admitidos; }

            public static class DadosAdmissao {

                private String codigoCargo;
                private EntidadeDetentora entidadeDetentora;
                private IdentificacaoProcessoSelecao identificacaoProcessoSeletivo;
                private CargoFuncaoEdital cargoFuncaoEdital;

                public DadosAdmissao() {
                }

                public DadosAdmissao(String codigoCargo, EntidadeDetentora entidadeDetentora, IdentificacaoProcessoSelecao identificacaoProcessoSeletivo, CargoFuncaoEdital cargoFuncaoEdital) {
                    this.codigoCargo = codigoCargo;
                    this.entidadeDetentora = entidadeDetentora;
                    this.identificacaoProcessoSeletivo = identificacaoProcessoSeletivo;
                    this.cargoFuncaoEdital = cargoFuncaoEdital;
                }

                public String getCodigoCargo() { return codigoCargo; }
                public void setCodigoCargo(String codigoCargo) { this.codigoCargo = codigoCargo; }
                public IdentificacaoProcessoSelecao getIdentificacaoProcessoSeletivo() { return identificacaoProcessoSeletivo; }
                public CargoFuncaoEdital getCargoFuncaoEdital() { return cargoFuncaoEdital; }
            }

            public static class Admitidos {

                private List<Admitido> admitido = new ArrayList<>();

                public void addAdmitido(Admitido a) {
                    admitido.add(a);
                }

                public static class Admitido {

                    private CPF cpf;
                    private String nome;
                    private String pisPasep;
                    private XMLGregorianCalendar dataAdmissao;
                    private String houveEntregaDeclaracaoBens;
                    private CPF cpfResponsavelAdmissao;

                    public Admitido() {
                    }

                    public Admitido(CPF cpf, String nome, String pisPasep, XMLGregorianCalendar dataAdmissao, String houveEntregaDeclaracaoBens, CPF cpfResponsavelAdmissao) {
                        this.cpf = cpf;
                        this.nome = nome;
                        this.pisPasep = pisPasep;
                        this.dataAdmissao = dataAdmissao;
                        this.houveEntregaDeclaracaoBens = houveEntregaDeclaracaoBens;
                        this.cpfResponsavelAdmissao = cpfResponsavelAdmissao;
                    }

                    public CPF getCpf() { return cpf; }
                    public void setCpf(CPF cpf) { this.cpf = cpf; }
                    public String getNome() { return nome; }
                    public void setNome(String nome) { this.nome = nome; }
                    public String getPisPasep() { return pisPasep; }
                    public void setPisPasep(String pisPasep) { this.pisPasep = pisPasep; }
                    public XMLGregorianCalendar getDataAdmissao() { return dataAdmissao; }
                    public String getHouveEntregaDeclaracaoBens() { return houveEntregaDeclaracaoBens; }
                }
            }
        }
    }
}
