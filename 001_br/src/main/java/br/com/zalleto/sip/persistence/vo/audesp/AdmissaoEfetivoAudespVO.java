/*
 * Builds, in its constructor, one worker's admission data for an Audesp export. It reads
 * documents, the current cargo, the concurso and the concurso cargo from a Trabalhador. The
 * worker's personal documents and current cargo must not be null, or the constructor throws
 * NullPointerException. The fields are final and package-private.
 */
package br.com.zalleto.sip.persistence.vo.audesp;

import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.entity.TrabalhadorDocumentoApresentado;

import java.util.Date;

public class AdmissaoEfetivoAudespVO {

    final String cpf;
    final String nome;
    final String pisPasep;
    final Date dataAdmissao;
    final String houveEntregaDeclaracaoBens;
    final String cpfReponsavelAdmissao;
    final String codigoCargo;
    final String concursoNumero;
    final Integer concursoAno;
    final String codigoCargoConcurso;

    public AdmissaoEfetivoAudespVO(Trabalhador trabalhador,
                                   String cpfReponsavelAdmissao) {
        this.cpf = trabalhador.getDocumentosPessoais().getCpf();
        this.nome = trabalhador.getNome();
        this.pisPasep = trabalhador.getDocumentosPessoais().getPis();
        this.dataAdmissao = trabalhador.getDataAdmissao();
        // Gives "S" when the presented documents include DECLARACAO_BENS. It gives "N" otherwise,
        // including when the list is null.
        this.houveEntregaDeclaracaoBens =
            trabalhador.getDocumentoApresentados() != null
                && trabalhador.getDocumentoApresentados()
                .contains(TrabalhadorDocumentoApresentado.DECLARACAO_BENS) ? "S" : "N";
        this.cpfReponsavelAdmissao = cpfReponsavelAdmissao;
        // Passes the cargo's Audesp code to SIPUtil.coalesce ahead of the cargo key code, so the
        // array order sets which value is tried first.
        this.codigoCargo = SIPUtil.coalesce(new String[]{trabalhador.getCargoAtual().getCargoAudesp(),
                trabalhador.getCargoAtual().getCargoPK().getCodigo()});
        // Number and year both come from the same numeroConcurso. With no concurso, both stay
        // null.
        this.concursoNumero = trabalhador.getConcurso() != null
            ? SIPUtil.getNumDocSemAno(trabalhador.getConcurso().getNumeroConcurso())
            : null;
        this.concursoAno = trabalhador.getConcurso() != null
            ? SIPUtil.getAnoFromNumDoc(trabalhador.getConcurso().getNumeroConcurso())
            : null;
        // Uses the concurso cargo when there is one. Otherwise it repeats the expression behind
        // codigoCargo, so both fields then hold the same value.
        this.codigoCargoConcurso = (trabalhador.getCargoConcurso() != null
            ? SIPUtil.coalesce(new String[]{trabalhador.getCargoConcurso().getCargo().getCargoAudesp(),
                trabalhador.getCargoConcurso().getCargoCodigo()})
            : SIPUtil.coalesce(new String[]{trabalhador.getCargoAtual().getCargoAudesp(),
                trabalhador.getCargoAtual().getCargoPK().getCodigo()}));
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

    public Date getDataAdmissao() {
        return dataAdmissao;
    }

    public String getHouveEntregaDeclaracaoBens() {
        return houveEntregaDeclaracaoBens;
    }

    public String getCpfReponsavelAdmissao() {
        return cpfReponsavelAdmissao;
    }

    public String getCodigoCargo() {
        return codigoCargo;
    }

    public String getConcursoNumero() {
        return concursoNumero;
    }

    public Integer getConcursoAno() {
        return concursoAno;
    }

    public String getCodigoCargoConcurso() {
        return codigoCargoConcurso;
    }
}
