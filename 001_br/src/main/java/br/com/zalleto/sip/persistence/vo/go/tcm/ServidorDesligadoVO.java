/*
 * Holds a dismissed servant's data for an organ and subdivision: identification, admission
 * document, cargo, dismissal date and document, an afastamento code and a TCM-GO situation. The
 * only derived values are the dismissal document number and its year, both taken from the single
 * numeroDocumentoDemissao argument. Everything else is stored as passed.
 */
package br.com.zalleto.sip.persistence.vo.go.tcm;

import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.commons.util.SIPUtil;

import java.util.Date;

public class ServidorDesligadoVO {

    private final String orgao;
    private final String subdivisao;
    private final String cpf;
    private final String nome;
    private final String numeroDocumentoAdmissao;
    private final String cargo;
    private final Date dataDemissao;
    private final String numeroDocumentoDemissao;
    private final Integer anoDocumentoDemissao;
    private final Integer codigoAfastamentoId;
    private final Integer situacaoTcmgo;

    public ServidorDesligadoVO(String orgao, String subdivisao, String cpf, String nome, String numeroDocumentoAdmissao,
            String cargo, Date dataDemissao, String numeroDocumentoDemissao, Integer codigoAfastamentoId, Integer situacaoTcmgo) {
        this.orgao = orgao;
        this.subdivisao = subdivisao;
        this.cpf = cpf;
        this.nome = nome;
        this.numeroDocumentoAdmissao = numeroDocumentoAdmissao;
        this.cargo = cargo;
        this.dataDemissao = dataDemissao;
        this.codigoAfastamentoId = codigoAfastamentoId;
        // The stored number keeps only what SIPUtil.getNumDocSemAno returns. The year is kept
        // separately in anoDocumentoDemissao, which has no constructor parameter of its own.
        this.numeroDocumentoDemissao = SIPUtil.getNumDocSemAno(numeroDocumentoDemissao);
        Integer anoFromNumDoc = SIPUtil.getAnoFromNumDoc(numeroDocumentoDemissao);
        // When no year can be read from the document number, the year is taken from dataDemissao
        // through SIPDateUtil.getYear. A year found in the document always takes precedence over
        // the date.
        this.anoDocumentoDemissao = anoFromNumDoc == null ? SIPDateUtil.getYear(dataDemissao) : anoFromNumDoc;
        this.situacaoTcmgo = situacaoTcmgo;
    }

    public String getOrgao() {
        return orgao;
    }

    public String getSubdivisao() {
        return subdivisao;
    }

    public String getCpf() {
        return cpf;
    }

    public String getNumeroDocumentoAdmissao() {
        return numeroDocumentoAdmissao;
    }

    public String getCargo() {
        return cargo;
    }

    public Date getDataDemissao() {
        return dataDemissao;
    }

    public String getNumeroDocumentoDemissao() {
        return numeroDocumentoDemissao;
    }

    public Integer getSituacaoTcmgo() {
        return situacaoTcmgo;
    }

    public Integer getAnoDocumentoDemissao() {
        return anoDocumentoDemissao;
    }

    public String getNome() {
        return nome;
    }

    public Integer getCodigoAfastamentoId() {
        return codigoAfastamentoId;
    }
}
