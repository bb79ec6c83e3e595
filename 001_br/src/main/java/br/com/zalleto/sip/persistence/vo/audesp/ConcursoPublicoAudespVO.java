/*
 * Converts a Concurso entity into the report form of one public selection. It derives the process
 * type from the modality and splits the number and year out of the concurso number. It also
 * carries the vacancy quotas, the validity and extension dates, the opening, homologation and
 * final-result editais, and one CargoConcursoAudespVO per cargo. The process type is computed
 * first because every cargo VO receives it to decide its function flag. Instances compare equal by
 * process type, number and year alone, so VOs built from different concursos that share those
 * three values count as the same in sets and maps.
 */
package br.com.zalleto.sip.persistence.vo.audesp;

import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.entity.Concurso;
import br.com.zalleto.sip.persistence.entity.ConcursoCargo;
import br.com.zalleto.sip.persistence.entity.ConcursoEdital;
import br.com.zalleto.sip.persistence.entity.ConcursoEditalTipo;
import br.gov.sp.tce.persistence.entity.TipoProcessoSelecaoAudesp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class ConcursoPublicoAudespVO {

    private final TipoProcessoSelecaoAudesp tipoProcessoSelecao;
    private final String numero;
    private final Integer ano;
    private final Double percentualVagaAfrodescendente;
    private final Double percentualVagaDeficiente;
    private final Short fatorArredondamentoVagas;
    private final Date validadeInicial;
    private final Date validadeFinal;
    private final Boolean validadePorrogavel;
    private final Date previsaoProrrogacao;
    private final Date validadeProrrogada;
    private final Date publicacaoProrrogacao;
    private final List<EditalConcursoAudespVO> editais;
    /**
     * Initialised at declaration, so the list is empty rather than null when the concurso has no
     * cargos.
     */
    private final List<CargoConcursoAudespVO> cargos = new ArrayList<>();
    private final boolean relacionarAtividadeCargo;

    public ConcursoPublicoAudespVO(Concurso concurso) {
        // This must run before the cargo loop below, which passes the value into each cargo VO.
        this.tipoProcessoSelecao = TipoProcessoSelecaoAudesp.fromModalidade(concurso.getModalidade());
        this.numero = SIPUtil.getNumDocSemAno(concurso.getNumeroConcurso());
        this.ano = SIPUtil.getAnoFromNumDoc(concurso.getNumeroConcurso());
        this.percentualVagaAfrodescendente = concurso.getPercentualVagaAfrodescendente();
        this.percentualVagaDeficiente = concurso.getPercentualVagaDeficiente();
        this.fatorArredondamentoVagas = concurso.getFatorArredondamentoVagas();
        this.validadeInicial = concurso.getPrazoInicial();
        this.validadeFinal = concurso.getPrazoFinal();
        this.validadePorrogavel = concurso.getPrazoPorrogavel();
        this.previsaoProrrogacao = concurso.getPrevisaoProrrogacao();
        this.validadeProrrogada = concurso.getPrazoProrrogado();
        // The extension publication date comes from the extension document's date, and is null
        // when there is no document.
        this.publicacaoProrrogacao = concurso.getDocumentoProrrogacao() != null ? concurso.getDocumentoProrrogacao().getData() : null;
        // Only editais of these three types are kept; all others are dropped.
        this.editais = loadEditais(concurso.getEditais(), ConcursoEditalTipo.ABERTURA, ConcursoEditalTipo.HOMOLOGACAO, ConcursoEditalTipo.RESULTADO_FINAL);
        if (concurso.getCargos() != null && !concurso.getCargos().isEmpty()) {
            for (ConcursoCargo cargo : concurso.getCargos()) {
                cargos.add(new CargoConcursoAudespVO(cargo, this.tipoProcessoSelecao));
            }
        }
        // Reads the entity's general options, so entidade and its opcoesGerais must be present.
        this.relacionarAtividadeCargo = concurso.getEntidade().getOpcoesGerais().getRelacionarAtividadesComCargo();
    }

    public TipoProcessoSelecaoAudesp getTipoProcessoSelecao() {
        return tipoProcessoSelecao;
    }

    public String getNumero() {
        return numero;
    }

    public Integer getAno() {
        return ano;
    }

    public Double getPercentualVagaAfrodescendente() {
        return percentualVagaAfrodescendente;
    }

    public Double getPercentualVagaDeficiente() {
        return percentualVagaDeficiente;
    }

    public Short getFatorArredondamentoVagas() {
        return fatorArredondamentoVagas;
    }

    public Date getValidadeInicial() {
        return validadeInicial;
    }

    public Date getValidadeFinal() {
        return validadeFinal;
    }

    public Boolean getValidadePorrogavel() {
        return validadePorrogavel;
    }

    public Date getPrevisaoProrrogacao() {
        return previsaoProrrogacao;
    }

    public Date getValidadeProrrogada() {
        return validadeProrrogada;
    }

    public Date getPublicacaoProrrogacao() {
        return publicacaoProrrogacao;
    }

    public List<EditalConcursoAudespVO> getEditais() {
        return editais;
    }

    public List<CargoConcursoAudespVO> getCargos() {
        return cargos;
    }

    public boolean isRelacionarAtividadeCargo() {
        return relacionarAtividadeCargo;
    }

    /**
     * Keeps the editais whose type is among the given ones, in their original order. The editais
     * list must not be null because it is iterated directly. For example, an ABERTURA and then a
     * HOMOLOGACAO edital yield two VOs in that order.
     */
    private List<EditalConcursoAudespVO> loadEditais(List<ConcursoEdital> editais, ConcursoEditalTipo... tipos) {
        List<EditalConcursoAudespVO> listEditais = new ArrayList<>();
        List<ConcursoEditalTipo> tiposList = Arrays.asList(tipos);
        for (ConcursoEdital edital : editais) {
            if (tiposList.contains(edital.getTipoEdital())) {
                listEditais.add(castToEditalVO(edital));
            }
        }
        return listEditais;
    }

    /**
     * The responsible person's CPF and the PDF id are each null when any link in their chain
     * (digital document, responsible, PDF) is missing. A null edital yields null.
     */
    private EditalConcursoAudespVO castToEditalVO(ConcursoEdital edital) {
        if (edital != null) {
            String cpfResponsavel = (edital.getDocumentoDigital() != null)
                    ? edital.getDocumentoDigital().getResponsavel() != null ? edital.getDocumentoDigital().getResponsavel().getCpf() : null
                    : null;
            Integer idPdf = edital.getDocumentoDigital() != null && edital.getDocumentoDigital().getDocumentoDigitalPdf() != null
                    ? edital.getDocumentoDigital().getDocumentoDigitalPdf().getId()
                    : null;
            return new EditalConcursoAudespVO(edital.getNumeroEdital(), edital.getDataPublicacaoEdital(),
                    edital.getTipoEdital(), edital.getDataEdital(), edital.getVeiculoPublicacao(),
                    edital.getLocalPublicacao(), cpfResponsavel, idPdf);
        }
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ConcursoPublicoAudespVO that = (ConcursoPublicoAudespVO) o;
        return Objects.equals(this.tipoProcessoSelecao, that.tipoProcessoSelecao)
                && Objects.equals(this.numero, that.numero)
                && Objects.equals(this.ano, that.ano);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares.
        return Objects.hash(this.tipoProcessoSelecao, this.numero, this.ano);
    }

}
