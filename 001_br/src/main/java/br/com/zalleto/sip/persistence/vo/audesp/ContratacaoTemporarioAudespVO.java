/*
 * Flattens a Trabalhador on a temporary contract, plus the optional digital document behind the
 * hiring, into the values reported for that contract. The constructor reads the worker's personal
 * documents, dates, current cargo, the concurso the worker came from and its cargo. It maps the
 * concurso modality to a numeric selection-process type, and every field is final and set only
 * there. The worker's personal documents and current cargo must be present, because they are
 * dereferenced unconditionally.
 */
package br.com.zalleto.sip.persistence.vo.audesp;

import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.entity.DocumentoDigital;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.entity.TrabalhadorDocumentoApresentado;

import java.util.Date;

public class ContratacaoTemporarioAudespVO {

    final String cpf;
    final String nome;
    final String pisPasep;
    final Date dataInicio;
    final Date dataTermino;
    final String houveEntregaDeclaracaoBens;
    final String cpfReponsavelContratacao;
    final String codigoFuncao;
    final String concursoNumero;
    final Integer concursoAno;
    final Short tipoProcessoSeletivo;
    final Integer prazoMaximoContratacao;
    final String fundamentoLegal;
    final String codigoFuncaoConcurso;

    public ContratacaoTemporarioAudespVO(Trabalhador trabalhador, DocumentoDigital documentoDigital) {
        this.cpf = trabalhador.getDocumentosPessoais().getCpf();
        this.nome = trabalhador.getNome();
        this.pisPasep = trabalhador.getDocumentosPessoais().getPis();
        this.dataInicio = trabalhador.getDataAdmissao();
        this.dataTermino = trabalhador.getDataTermino();
        // Gives "S" only when the presented-documents collection exists and contains
        // DECLARACAO_BENS; a null collection gives "N".
        this.houveEntregaDeclaracaoBens = trabalhador.getDocumentoApresentados() != null
                && trabalhador.getDocumentoApresentados().contains(TrabalhadorDocumentoApresentado.DECLARACAO_BENS) ? "S" : "N";
        this.codigoFuncao = SIPUtil.coalesce(new String[]{trabalhador.getCargoAtual().getCargoAudesp(), trabalhador.getCargoAtual().getCargoPK().getCodigo()});

        // Without a concurso, the number, year and process type all stay null. Each branch must
        // assign every final field exactly once.
        if (trabalhador.getConcurso() != null) {
            this.concursoNumero = SIPUtil.getNumDocSemAno(trabalhador.getConcurso().getNumeroConcurso());
            this.concursoAno = SIPUtil.getAnoFromNumDoc(trabalhador.getConcurso().getNumeroConcurso());
            // Either public selective-process modality gives 2 and either simplified modality
            // gives 3. Any other modality gives 1.
            switch (trabalhador.getConcurso().getModalidade()) {
                case PROCESSO_SELETIVO_PUBLICO_PELA_UG:
                case PROCESSO_SELETIVO_PUBLICO_POR_OUTRA_UG:
                    this.tipoProcessoSeletivo = 2;
                    break;
                case PROCESSO_SELETIVO_SIMPLIFICADO_PELA_UG:
                case PROCESSO_SELETIVO_SIMPLIFICADO_POR_OUTRA_UG:
                    this.tipoProcessoSeletivo = 3;
                    break;
                default:
                    this.tipoProcessoSeletivo = 1;
                    break;
            }
        } else {
            this.concursoNumero = null;
            this.concursoAno = null;
            this.tipoProcessoSeletivo = null;
        }
        // Uses the cargo the worker was selected for when present, otherwise the current cargo.
        // With no concurso cargo, codigoFuncaoConcurso is built from the same inputs as
        // codigoFuncao.
        this.codigoFuncaoConcurso = trabalhador.getCargoConcurso() != null
                ? SIPUtil.coalesce(new String[]{trabalhador.getCargoConcurso().getCargo().getCargoAudesp(), trabalhador.getCargoConcurso().getCargoCodigo()})
                : SIPUtil.coalesce(new String[]{trabalhador.getCargoAtual().getCargoAudesp(), trabalhador.getCargoAtual().getCargoPK().getCodigo()});
        this.prazoMaximoContratacao = trabalhador.getPrazoMaximoContratacaoTemporario();
        // With no digital document, both the legal basis and the responsible CPF stay null.
        if (documentoDigital != null) {
            // Joins the legal type's name and the document number with one space. With no legal
            // type the name is empty, so a document numbered N yields " N" with a leading space.
            fundamentoLegal = String.format("%s %s", documentoDigital.getTipoLegal() != null ? documentoDigital.getTipoLegal().getNome() : "",
                    documentoDigital.getNumeroDocumento());
            cpfReponsavelContratacao = (documentoDigital.getResponsavel() != null) ? documentoDigital.getResponsavel().getCpf() : null;
        } else {
            this.fundamentoLegal = null;
            this.cpfReponsavelContratacao = null;
        }
    }

    public String getCpf() {
        return cpf;
    }

    public String getNome() {
        return nome;
    }

    public String getPisPasep() {
        return pisPasep;
    }

    public Date getDataInicio() {
        return dataInicio;
    }

    public Date getDataTermino() {
        return dataTermino;
    }

    public String getHouveEntregaDeclaracaoBens() {
        return houveEntregaDeclaracaoBens;
    }

    public String getCpfReponsavelContratacao() {
        return cpfReponsavelContratacao;
    }

    public String getCodigoFuncao() {
        return codigoFuncao;
    }

    public String getConcursoNumero() {
        return concursoNumero;
    }

    public Integer getConcursoAno() {
        return concursoAno;
    }

    public Short getTipoProcessoSeletivo() {
        return tipoProcessoSeletivo;
    }

    public Integer getPrazoMaximoContratacao() {
        return prazoMaximoContratacao;
    }

    public String getFundamentoLegal() {
        return fundamentoLegal;
    }

    public String getCodigoFuncaoConcurso() {
        return codigoFuncaoConcurso;
    }

}
