/*
 * Holds one server's payroll data for a Fiplan send: the reference period, net amount, bank
 * details, personal data and address. All of it arrives through a single constructor and is
 * read-only afterwards. Two values are derived at construction: the integer send code becomes a
 * SituacaoEnvioFiplan, and the account type is chosen by whether the bank fields are complete.
 * Only situacao and dataDoUltimoEnvio have setters, so a caller can record the outcome of a send
 * on the same object after building it.
 */
package br.com.zalleto.sip.persistence.vo.mt.fiplan;

import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sip.persistence.entity.UF;

import java.util.Date;

import org.apache.commons.lang3.StringUtils;

public class FolhaServidorVO {

    private final String ano;
    private final String departamentoDespesa;
    private final String mes;
    private final ReferenciaTipo tipoReferencia;
    private final Double liquido;
    private final String banco;
    private final String agencia;
    private final String dvagencia;
    private final String conta;
    private final String dvconta;
    private final String registro;
    private final String cpf;
    private final String nome;
    private final String logradouro;
    private final String numero;
    private final String bairro;
    private final String cidade;
    private final String cep;
    private final UF uf;
    /**
     * Set once in the constructor and never recomputed, so it reflects the bank fields as they
     * were passed in.
     */
    private final TipoDeConta tipoDeConta;

    private final String entidadeCodigo;
    private final Integer referenciaCodigo;
    /**
     * Mutable, together with dataDoUltimoEnvio. The constructor seeds both, and setSituacao
     * replaces the status without touching the date.
     */
    private SituacaoEnvioFiplan situacao;
    private Date dataDoUltimoEnvio;

    public FolhaServidorVO(String entidadeCodigo,
            Integer referenciaCodigo,
            String ano,
            String mes,
            ReferenciaTipo tipoReferencia,
            String departamentoDespesa,
            Double liquido,
            String banco,
            String agencia,
            String dvagencia,
            String conta,
            String dvconta,
            String registro,
            String cpf,
            String nome,
            String logradouro,
            String numero,
            String bairro,
            String cidade,
            String cep,
            UF uf,
            Integer situacao,
            Date dataDoUltimoEnvio
    ) {
        this.entidadeCodigo = entidadeCodigo;
        this.referenciaCodigo = referenciaCodigo;
        this.ano = ano;
        this.departamentoDespesa = departamentoDespesa;
        this.mes = mes;
        this.tipoReferencia = tipoReferencia;
        this.liquido = liquido;
        this.banco = banco;
        this.agencia = agencia;
        this.dvagencia = dvagencia;
        this.conta = conta;
        this.dvconta = dvconta;
        this.registro = registro;
        this.cpf = cpf;
        this.nome = nome;
        this.logradouro = logradouro;
        this.numero = numero;
        this.bairro = bairro;
        this.cidade = cidade;
        this.cep = cep;
        this.uf = uf;
        // SituacaoEnvioFiplan.of maps a null code to NAO_ENVIADO and a code with no matching
        // constant to DESCONHECIDO. For example, 1 gives ENVIADO_COM_SUCESSO and 7 gives
        // DESCONHECIDO.
        this.situacao = SituacaoEnvioFiplan.of(situacao);
        this.dataDoUltimoEnvio = dataDoUltimoEnvio;
        // isAnyBlank is true when any of the five values is null, empty or only whitespace, so one
        // missing check digit is enough. Conta "12345" with dvconta null gives DOC_TED, while all
        // five filled in gives CCBB.
        if (StringUtils.isAnyBlank(banco, agencia, dvagencia, conta, dvconta)) {
            tipoDeConta = TipoDeConta.DOC_TED;
        } else {
            tipoDeConta = TipoDeConta.CCBB;
        }

    }

    public String getAno() {
        return ano;
    }

    public String getDepartamentoDespesa() {
        return departamentoDespesa;
    }

    public String getMes() {
        return mes;
    }

    public ReferenciaTipo getTipoReferencia() {
        return tipoReferencia;
    }

    public Double getLiquido() {
        return liquido;
    }

    public String getBanco() {
        return banco;
    }

    public String getAgencia() {
        return agencia;
    }

    public String getDvagencia() {
        return dvagencia;
    }

    public String getConta() {
        return conta;
    }

    public String getDvconta() {
        return dvconta;
    }

    public String getRegistro() {
        return registro;
    }

    public String getCpf() {
        return cpf;
    }

    public String getNome() {
        return nome;
    }

    public String getLogradouro() {
        return logradouro;
    }

    public String getNumero() {
        return numero;
    }

    public String getBairro() {
        return bairro;
    }

    public String getCidade() {
        return cidade;
    }

    public String getCep() {
        return cep;
    }

    public UF getUf() {
        return uf;
    }

    public TipoDeConta getTipoDeConta() {
        return tipoDeConta;
    }

    public String getEntidadeCodigo() {
        return entidadeCodigo;
    }

    public Integer getReferenciaCodigo() {
        return referenciaCodigo;
    }

    public SituacaoEnvioFiplan getSituacao() {
        return situacao;
    }

    public Date getDataDoUltimoEnvio() {
        return dataDoUltimoEnvio;
    }

    /**
     * Accepts null or any constant as is; nothing ties the new status to dataDoUltimoEnvio.
     */
    public void setSituacao(SituacaoEnvioFiplan situacao) {
        this.situacao = situacao;
    }

    public void setDataDoUltimoEnvio(Date dataDoUltimoEnvio) {
        this.dataDoUltimoEnvio = dataDoUltimoEnvio;
    }

}
