// Stand-in for the TCE-SP AUDESP schema class IdentificacaoAgentePublicoExt, written from this project's callers.
package br.gov.sp.tce.api;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlType;

public class IdentificacaoAgentePublicoExt {

    private CPF CPF;
    private String nome;
    private String municipioLotacao;
    private Integer entidadeLotacao;
    private Short cargoPolitico;
    private String funcaoGoverno;
    private String codigoCargo;
    private String codigoFuncao;
    private Short estagiario;
    private Short outraOcupacao;
    private Short situacao;
    private Short regimeJuridico;
    private Short possuiAutorizRecebAcimaTeto;
    private Short formaPagamento;
    private String numeroBanco;
    private String agencia;
    private String contaCorrente;
    private Valores valores;

    public CPF getCPF() { return CPF; }
    public void setCPF(CPF CPF) { this.CPF = CPF; }
    public String getNome() { return nome; }
    public void setNome(String nome) { this.nome = nome; }
    public void setMunicipioLotacao(String municipioLotacao) { this.municipioLotacao = municipioLotacao; }
    public void setEntidadeLotacao(Integer entidadeLotacao) { this.entidadeLotacao = entidadeLotacao; }
    public Short getCargoPolitico() { return cargoPolitico; }
    public void setCargoPolitico(Short cargoPolitico) { this.cargoPolitico = cargoPolitico; }
    public String getFuncaoGoverno() { return funcaoGoverno; }
    public void setFuncaoGoverno(String funcaoGoverno) { this.funcaoGoverno = funcaoGoverno; }
    public String getCodigoCargo() { return codigoCargo; }
    public void setCodigoCargo(String codigoCargo) { this.codigoCargo = codigoCargo; }
    public String getCodigoFuncao() { return codigoFuncao; }
    public void setCodigoFuncao(String codigoFuncao) { this.codigoFuncao = codigoFuncao; }
    public void setEstagiario(Short estagiario) { this.estagiario = estagiario; }
    public Short getOutraOcupacao() { return outraOcupacao; }
    public void setOutraOcupacao(Short outraOcupacao) { this.outraOcupacao = outraOcupacao; }
    public Short getSituacao() { return situacao; }
    public void setSituacao(Short situacao) { this.situacao = situacao; }
    public Short getRegimeJuridico() { return regimeJuridico; }
    public void setRegimeJuridico(Short regimeJuridico) { this.regimeJuridico = regimeJuridico; }
    public void setPossuiAutorizRecebAcimaTeto(Short possuiAutorizRecebAcimaTeto) { this.possuiAutorizRecebAcimaTeto = possuiAutorizRecebAcimaTeto; }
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
