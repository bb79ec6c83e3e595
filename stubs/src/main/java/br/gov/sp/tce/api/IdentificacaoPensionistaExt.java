// Stand-in for the TCE-SP AUDESP schema class IdentificacaoPensionistaExt, written from this project's callers.
package br.gov.sp.tce.api;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

public class IdentificacaoPensionistaExt {

    private String nome;
    private CPF cpf;
    private XMLGregorianCalendar dataNascimento;
    private String municipioLotacaoAgentePublico;
    private Integer entidadeLotacaoAgentePublico;
    private Short qualificacaoPensionista;
    private String outraQualificacaoPensionista;
    private Short formaPagamento;
    private String numeroBanco;
    private String agencia;
    private String contaCorrente;
    private Valores valores;

    public String getNome() { return nome; }
    public void setNome(String nome) { this.nome = nome; }
    public CPF getCpf() { return cpf; }
    public void setCpf(CPF cpf) { this.cpf = cpf; }
    public XMLGregorianCalendar getDataNascimento() { return dataNascimento; }
    public void setDataNascimento(XMLGregorianCalendar dataNascimento) { this.dataNascimento = dataNascimento; }
    public void setMunicipioLotacaoAgentePublico(String municipioLotacaoAgentePublico) { this.municipioLotacaoAgentePublico = municipioLotacaoAgentePublico; }
    public void setEntidadeLotacaoAgentePublico(Integer entidadeLotacaoAgentePublico) { this.entidadeLotacaoAgentePublico = entidadeLotacaoAgentePublico; }
    public Short getQualificacaoPensionista() { return qualificacaoPensionista; }
    public void setQualificacaoPensionista(Short qualificacaoPensionista) { this.qualificacaoPensionista = qualificacaoPensionista; }
    public String getOutraQualificacaoPensionista() { return outraQualificacaoPensionista; }
    public void setOutraQualificacaoPensionista(String outraQualificacaoPensionista) { this.outraQualificacaoPensionista = outraQualificacaoPensionista; }
    public void setFormaPagamento(Short formaPagamento) { this.formaPagamento = formaPagamento; }
    public void setNumeroBanco(String numeroBanco) { this.numeroBanco = numeroBanco; }
    public String getAgencia() { return agencia; }
    public void setAgencia(String agencia) { this.agencia = agencia; }
    public String getContaCorrente() { return contaCorrente; }
    public void setContaCorrente(String contaCorrente) { this.contaCorrente = contaCorrente; }
    public void setValores(Valores valores) { this.valores = valores; }

    @XmlType(name = "")
    public static class Valores {

        private BigDecimal totalGeralDaRemuneracaoBruta;
        private BigDecimal totalGeralDeDescontos;
        private BigDecimal totalGeralDaRemuneracaoLiquida;
        private BigDecimal valorPagoContaCorrente;
        private BigDecimal valorPagoOutrasFormas;
        private List<Verbas> verbas = new ArrayList<>();

        public void setTotalGeralDaRemuneracaoBruta(BigDecimal totalGeralDaRemuneracaoBruta) { this.totalGeralDaRemuneracaoBruta = totalGeralDaRemuneracaoBruta; }
        public void setTotalGeralDeDescontos(BigDecimal totalGeralDeDescontos) { this.totalGeralDeDescontos = totalGeralDeDescontos; }
        public void setTotalGeralDaRemuneracaoLiquida(BigDecimal totalGeralDaRemuneracaoLiquida) { this.totalGeralDaRemuneracaoLiquida = totalGeralDaRemuneracaoLiquida; }
        public void setValorPagoContaCorrente(BigDecimal valorPagoContaCorrente) { this.valorPagoContaCorrente = valorPagoContaCorrente; }
        public void setValorPagoOutrasFormas(BigDecimal valorPagoOutrasFormas) { this.valorPagoOutrasFormas = valorPagoOutrasFormas; }
        public List<Verbas> getVerbas() { return verbas; }
    }
}
