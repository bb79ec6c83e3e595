// Stand-in for the TCE-SP AUDESP schema class DadosPensao, written from this project's callers.
package br.gov.sp.tce.api;

import java.util.List;
import javax.xml.datatype.XMLGregorianCalendar;

public class DadosPensao {

    private DadosAgentePublico dadosAgentePublico;
    private List<DadosPensionista> dadosPensionista;

    public DadosPensao() {
    }

    public DadosPensao(DadosAgentePublico dadosAgentePublico, List<DadosPensionista> dadosPensionista) {
        this.dadosAgentePublico = dadosAgentePublico;
        this.dadosPensionista = dadosPensionista;
    }

    public DadosAgentePublico getDadosAgentePublico() { return dadosAgentePublico; }

    public static class DadosAgentePublico {

        private String codigoMunicipioLotacao;
        private Integer codigoEntidadeLotacao;
        private String nomeAgentePublico;
        private CPF cpf;
        private String pisPasep;
        private String codigoCargo;
        private String nomeCargo;
        private XMLGregorianCalendar dataLotacao;
        private XMLGregorianCalendar dataExercicio;
        private XMLGregorianCalendar dataObito;
        private XMLGregorianCalendar dataConcessaoPensao;
        private String fundamentoLegal;
        private CPF cpfResponsavelAto;

        public void setCodigoMunicipioLotacao(String codigoMunicipioLotacao) { this.codigoMunicipioLotacao = codigoMunicipioLotacao; }
        public void setCodigoEntidadeLotacao(Integer codigoEntidadeLotacao) { this.codigoEntidadeLotacao = codigoEntidadeLotacao; }
        public void setNomeAgentePublico(String nomeAgentePublico) { this.nomeAgentePublico = nomeAgentePublico; }
        public String getNomeAgentePublico() { return nomeAgentePublico; }
        public CPF getCpf() { return cpf; }
        public void setCpf(CPF cpf) { this.cpf = cpf; }
        public String getPisPasep() { return pisPasep; }
        public void setPisPasep(String pisPasep) { this.pisPasep = pisPasep; }
        public String getCodigoCargo() { return codigoCargo; }
        public void setCodigoCargo(String codigoCargo) { this.codigoCargo = codigoCargo; }
        public String getNomeCargo() { return nomeCargo; }
        public void setNomeCargo(String nomeCargo) { this.nomeCargo = nomeCargo; }
        public XMLGregorianCalendar getDataLotacao() { return dataLotacao; }
        public void setDataLotacao(XMLGregorianCalendar dataLotacao) { this.dataLotacao = dataLotacao; }
        public XMLGregorianCalendar getDataExercicio() { return dataExercicio; }
        public void setDataExercicio(XMLGregorianCalendar dataExercicio) { this.dataExercicio = dataExercicio; }
        public XMLGregorianCalendar getDataObito() { return dataObito; }
        public void setDataObito(XMLGregorianCalendar dataObito) { this.dataObito = dataObito; }
        public XMLGregorianCalendar getDataConcessaoPensao() { return dataConcessaoPensao; }
        public void setDataConcessaoPensao(XMLGregorianCalendar dataConcessaoPensao) { this.dataConcessaoPensao = dataConcessaoPensao; }
        public String getFundamentoLegal() { return fundamentoLegal; }
        public void setFundamentoLegal(String fundamentoLegal) { this.fundamentoLegal = fundamentoLegal; }
        public CPF getCpfResponsavelAto() { return cpfResponsavelAto; }
        public void setCpfResponsavelAto(CPF cpfResponsavelAto) { this.cpfResponsavelAto = cpfResponsavelAto; }
    }

    public static class DadosPensionista {

        private String nome;
        private XMLGregorianCalendar dataNascimento;
        private Short tipoDocumento;
        private String numero;
        private Short qualificacaoPensionista;
        private String outraQualificacao;

        public DadosPensionista() {
        }

        public DadosPensionista(String nome, XMLGregorianCalendar dataNascimento, Short tipoDocumento, String numero, Short qualificacaoPensionista, String outraQualificacao) {
            this.nome = nome;
            this.dataNascimento = dataNascimento;
            this.tipoDocumento = tipoDocumento;
            this.numero = numero;
            this.qualificacaoPensionista = qualificacaoPensionista;
            this.outraQualificacao = outraQualificacao;
        }

        public String getNome() { return nome; }
        public void setNome(String nome) { this.nome = nome; }
        public XMLGregorianCalendar getDataNascimento() { return dataNascimento; }
        public void setDataNascimento(XMLGregorianCalendar dataNascimento) { this.dataNascimento = dataNascimento; }
        public Short getTipoDocumento() { return tipoDocumento; }
        public void setTipoDocumento(Short tipoDocumento) { this.tipoDocumento = tipoDocumento; }
        public String getNumero() { return numero; }
        public void setNumero(String numero) { this.numero = numero; }
        public Short getQualificacaoPensionista() { return qualificacaoPensionista; }
        public void setQualificacaoPensionista(Short qualificacaoPensionista) { this.qualificacaoPensionista = qualificacaoPensionista; }
        public String getOutraQualificacao() { return outraQualificacao; }
    }
}
