/*
 * Holds one payroll line for one worker of one entity. The public constructor takes raw query
 * values, builds the EntidadeAudesp key, and joins branch and account numbers with their check
 * digits. It also derives the net amount, maps the job-type code and flags whether bank details
 * are present. plusValores adds another line's three amounts into a new copy of this one through
 * the private constructor, which stores every field as given. After construction, only the lotação
 * status and the detail list can change.
 */
package br.com.zalleto.sip.persistence.vo;

import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.entity.CargoNatureza;
import br.com.zalleto.sip.persistence.entity.ClassificacaoCargoAgentePolitico;
import br.com.zalleto.sip.persistence.entity.EntidadeAudesp;
import br.com.zalleto.sip.persistence.entity.RegimeJuridico;
import br.com.zalleto.sip.persistence.entity.TrabalhadorTipoCargo;
import br.com.zalleto.sip.persistence.vo.audesp.FolhaDetalhesAudespVO;
import br.gov.sp.tce.persistence.entity.FuncaoGoverno;
import br.gov.sp.tce.persistence.entity.SituacaoLotacaoAudesp;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class FolhaAudespVO {
    private final EntidadeAudesp entidadeAudesp;
    private final String entidade;
    private final String registro;
    private final String cpf;
    private final String nome;
    private final String cargo;
    private final String cbo;
    private final Double valorBruto;
    private final Double valorLiquido;
    private final Double valorDescontado;
    private final TrabalhadorTipoCargo tipoCargo;
    private final ClassificacaoCargoAgentePolitico classificacao;
    private final String unidade;
    private final FuncaoGoverno funcaoGoverno;
    private final CargoNatureza natureza;
    private final RegimeJuridico regimeJuridico;
    private final Date dataNascimento;
    private final String parentesco;
    private final Boolean pensionista;
    private final Boolean aposentado;
    private final String banco;
    private final String agencia;
    private final String contaCorrente;
    /**
     * Every line starts as ATIVO; only setLotacaoAudesp changes it, and plusValores carries the
     * current value into the merged copy.
     */
    private SituacaoLotacaoAudesp lotacaoAudesp = SituacaoLotacaoAudesp.ATIVO;
    /**
     * A final reference to a mutable list that callers fill through getDetalhes; each instance
     * gets its own empty list.
     */
    private final List<FolhaDetalhesAudespVO> detalhes = new LinkedList<>();
    /**
     * True only when banco, agencia and contaCorrente were all non-blank at construction, or when
     * plusValores copied a true value.
     */
    private final boolean pagamentoNaContaCorrente;

    /**
     * Argument order differs from field order, with the three amounts last. codigoEntidadeAudesp
     * and codigoMunicipioAudesp are combined into one EntidadeAudesp rather than kept as separate
     * fields.
     */
    public FolhaAudespVO(Integer codigoEntidadeAudesp,
            String codigoMunicipioAudesp,
            String entidade,
            String registro,
            String cpf,
            String nome,
            String cargo,
            String cbo,
            String tipoCargoAtual,
            ClassificacaoCargoAgentePolitico classificacao,
            FuncaoGoverno funcaoGoverno,
            String unidade,
            CargoNatureza natureza,
            RegimeJuridico regimeJuridico,
            Date dataNascimento,
            String parentesco,
            Boolean pensionista,
            Boolean aposentado,
            String banco,
            String agencia,
            String agenciaDigito,
            String contaCorrente,
            String contaCorrenteDigito,
            Double valorBruto,
            Double valorLiquido,
            Double valorDescontado) {

        this.entidade = entidade;
        this.registro = registro;
        this.aposentado = aposentado;

        this.entidadeAudesp = new EntidadeAudesp(codigoEntidadeAudesp, codigoMunicipioAudesp);
        this.cpf = cpf;
        this.nome = nome;
        this.cargo = cargo;
        this.cbo = cbo;
        this.banco = banco;

        // The branch is first passed through SIPUtil.removeZerosAtLeftIn, and the check digit is
        // appended only when it has non-whitespace content. So a digit of null or " " adds
        // nothing, while "7" is joined onto the end with no separator.
        String agenciaTmp = SIPUtil.removeZerosAtLeftIn(agencia);
        if (!StringUtils.isEmpty(agenciaDigito) && !StringUtils.isBlank(agenciaDigito)) {
            agenciaTmp = agenciaTmp + agenciaDigito;
        }
        this.agencia = agenciaTmp;

        // The account number follows the same rule as the branch: SIPUtil.removeZerosAtLeftIn
        // first, then a non-blank digit appended with no separator.
        String contaCorrenteTmp = SIPUtil.removeZerosAtLeftIn(contaCorrente);
        if (!StringUtils.isEmpty(contaCorrenteDigito) && !StringUtils.isBlank(contaCorrenteDigito)) {
            contaCorrenteTmp = contaCorrenteTmp + contaCorrenteDigito;
        }
        this.contaCorrente = contaCorrenteTmp;

        // valorBruto and valorDescontado must both be non-null, because the subtraction below
        // unboxes them. For a gross of 5000.0 and a discount of 1200.5, the stored net is 3799.5
        // whatever valorLiquido was passed, and double arithmetic can leave small rounding
        // residue.
        this.valorBruto = valorBruto;
        // o líquido é recalculado a partir do bruto e dos descontos
        this.valorLiquido = valorBruto - valorDescontado;
        this.valorDescontado = valorDescontado;
        this.dataNascimento = dataNascimento;
        this.parentesco = parentesco;
        this.pensionista = pensionista;
        // The job-type string becomes its enum here; the result for an unknown code depends on
        // TrabalhadorTipoCargo.of.
        this.tipoCargo = TrabalhadorTipoCargo.of(tipoCargoAtual);
        this.classificacao = classificacao;
        this.funcaoGoverno = funcaoGoverno;
        this.unidade = unidade;
        this.natureza = natureza;
        this.regimeJuridico = regimeJuridico;
        // Tests the raw agencia and contaCorrente arguments, not the stripped and joined values
        // stored above, and ignores the check digits. A branch of "0000" therefore still counts as
        // present here.
        this.pagamentoNaContaCorrente = StringUtils.isNotBlank(banco)
                && StringUtils.isNotBlank(agencia)
                && StringUtils.isNotBlank(contaCorrente);
    }

    /**
     * Called only by plusValores to build the merged line. It stores every value as given, with no
     * stripping, recalculation or enum lookup, so the amounts it receives must already be final.
     */
    private FolhaAudespVO(EntidadeAudesp entidadeAudesp,
            String entidade,
            String registro,
            String cpf,
            String nome,
            String cargo,
            String cbo,
            Double valorBruto,
            Double valorLiquido,
            Double valorDescontado,
            TrabalhadorTipoCargo tipoCargo,
            ClassificacaoCargoAgentePolitico classificacao,
            String unidade,
            FuncaoGoverno funcaoGoverno,
            CargoNatureza natureza,
            RegimeJuridico regimeJuridico,
            Date dataNascimento,
            String parentesco,
            Boolean pensionista,
            Boolean aposentado,
            String banco,
            String agencia,
            String contaCorrente,
            SituacaoLotacaoAudesp lotacao,
            boolean pagamentoNaContaCorrente) {

        this.entidadeAudesp = entidadeAudesp;
        this.entidade = entidade;
        this.registro = registro;
        this.cpf = cpf;
        this.nome = nome;
        this.cargo = cargo;
        this.cbo = cbo;
        this.valorBruto = valorBruto;
        this.valorLiquido = valorLiquido;
        this.valorDescontado = valorDescontado;
        this.tipoCargo = tipoCargo;
        this.classificacao = classificacao;
        this.unidade = unidade;
        this.funcaoGoverno = funcaoGoverno;
        this.natureza = natureza;
        this.regimeJuridico = regimeJuridico;
        this.dataNascimento = dataNascimento;
        this.parentesco = parentesco;
        this.pensionista = pensionista;
        this.aposentado = aposentado;
        this.banco = banco;
        this.agencia = agencia;
        this.contaCorrente = contaCorrente;
        this.lotacaoAudesp = lotacao;
        this.pagamentoNaContaCorrente = pagamentoNaContaCorrente;
    }

    public Date getDataNascimento() {
        return dataNascimento;
    }

    public String getParentesco() {
        return parentesco;
    }

    public String getNome() {
        return nome;
    }

    public String getCpf() {
        return cpf;
    }

    public TrabalhadorTipoCargo getTipoCargo() {
        return tipoCargo;
    }

    public ClassificacaoCargoAgentePolitico getClassificacao() {
        return classificacao;
    }

    public FuncaoGoverno getFuncaoGoverno() {
        return funcaoGoverno;
    }

    public CargoNatureza getNatureza() {
        return natureza;
    }

    public String getCargo() {
        return cargo;
    }

    public RegimeJuridico getRegimeJuridico() {
        return regimeJuridico;
    }

    public Double getValorBruto() {
        return valorBruto;
    }

    public Double getValorLiquido() {
        return valorLiquido;
    }

    public Double getValorDescontado() {
        return valorDescontado;
    }

    public String getCbo() {
        return cbo;
    }

    public List<FolhaDetalhesAudespVO> getDetalhes() {
        return detalhes;
    }

    public Boolean isPensionista() {
        return pensionista;
    }

    public Boolean isAposentado() {
        return aposentado;
    }

    public SituacaoLotacaoAudesp getLotacaoAudesp() {
        return lotacaoAudesp;
    }

    /**
     * The only setter on this class; a status set here carries into every line that plusValores
     * later builds from this instance.
     */
    public void setLotacaoAudesp(SituacaoLotacaoAudesp lotacaoAudesp) {
        this.lotacaoAudesp = lotacaoAudesp;
    }

    public boolean isPagamentoNaContaCorrente() {
        return pagamentoNaContaCorrente;
    }

    public String getBanco() {
        return banco;
    }

    public String getAgencia() {
        return agencia;
    }

    public String getContaCorrente() {
        return contaCorrente;
    }

    public EntidadeAudesp getEntidadeAudesp() {
        return entidadeAudesp;
    }

    public String getUnidade() {
        return unidade;
    }

    public String getEntidade() {
        return entidade;
    }

    public String getRegistro() {
        return registro;
    }

    /**
     * Returns a new line and leaves both inputs unchanged. All descriptive fields, bank data,
     * lotação and the payment flag come from this instance, and only the amounts are read from vo.
     * For this line at 3000/500/2500 (gross/discount/net) and vo at 1000/200/800, the result holds
     * 4000/700/3300. vo and all six amounts must be non-null, because each sum unboxes both sides.
     */
    public FolhaAudespVO plusValores(FolhaAudespVO vo) {
        Double valorBruto = this.valorBruto + vo.valorBruto;
        Double valorDescontado = this.valorDescontado + vo.valorDescontado;
        Double valorLiquido = this.valorLiquido + vo.valorLiquido;

        // The new instance starts with its own empty detalhes list; neither input's details are
        // copied into it.
        return new FolhaAudespVO(this.entidadeAudesp,
                this.entidade,
                this.registro,
                this.cpf,
                this.nome,
                this.cargo,
                this.cbo,
                valorBruto,
                valorLiquido,
                valorDescontado,
                this.tipoCargo,
                this.classificacao,
                this.unidade,
                this.funcaoGoverno,
                this.natureza,
                this.regimeJuridico,
                this.dataNascimento,
                this.parentesco,
                this.pensionista,
                this.aposentado,
                this.banco,
                this.agencia,
                this.contaCorrente,
                this.lotacaoAudesp,
                this.pagamentoNaContaCorrente);
    }
}
