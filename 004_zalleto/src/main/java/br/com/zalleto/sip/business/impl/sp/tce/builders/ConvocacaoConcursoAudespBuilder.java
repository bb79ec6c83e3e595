/*
 * Turns each concurso's convocation VO into one Convocacao document that lists, per cargo or
 * funcao, the called candidates, then writes one XML per document and a single PDF report. add
 * keeps only the situacoes whose dates fall in the reporting window and drops cargos left empty;
 * every result accumulates in list. build throws any validator inconsistencies and then stamps
 * each document with a CONVOCACAO descritor for the year, so it must run before write. write skips
 * documents that lack an identification or convocation entries.
 */
package br.com.zalleto.sip.business.impl.sp.tce.builders;

import br.com.zalleto.sip.business.impl.sp.tce.AudespFileUtil;
import br.com.zalleto.sip.business.impl.sp.tce.AudespUserOptions;
import br.com.zalleto.sip.business.impl.sp.tce.AudespUtil;
import br.com.zalleto.sip.business.impl.sp.tce.AudespXmlUtil;
import br.com.zalleto.sip.business.impl.sp.tce.ExercicioAudesp;
import br.com.zalleto.sip.business.impl.sp.tce.builders.validators.ConvocacaoConcursoAudespValidator;
import br.com.zalleto.sip.business.util.builder.ReportBuilder;
import br.com.zalleto.sip.business.util.exception.BusinessExceptionList;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.entity.ConcursoConvocadoSituacao;
import br.com.zalleto.sip.persistence.entity.EntidadeAudesp;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;
import br.com.zalleto.sip.persistence.vo.audesp.CargoConcursoAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.ConvocacaoConcursoAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.ConvocadoConcursoAudespVO;
import br.gov.sp.tce.api.CargoFuncaoEdital;
import br.gov.sp.tce.api.Convocacao;
import br.gov.sp.tce.api.Descritor;
import br.gov.sp.tce.api.IdentificacaoProcessoSelecao;
import br.gov.sp.tce.api.TipoDocumento;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ConvocacaoConcursoAudespBuilder extends AudespBuilder<ConvocacaoConcursoAudespVO> {

    private final EntidadeAudesp entidadeAudesp;
    private final ExercicioAudesp exercicio;
    /**
     * Not final because only the three-argument constructor assigns it.
     */
    private AudespUserOptions userOptions;

    /**
     * One Convocacao per add call, in call order.
     */
    private final List<Convocacao> list;

    /**
     * This constructor leaves userOptions null, and add then counts no situacao of any convocado.
     */
    public ConvocacaoConcursoAudespBuilder(EntidadeAudesp entidadeAudesp, ExercicioAudesp exercicio) {
        super(new ConvocacaoConcursoAudespValidator());
        this.entidadeAudesp = entidadeAudesp;
        this.exercicio = exercicio;
        this.list = new ArrayList<>();
    }

    public ConvocacaoConcursoAudespBuilder(EntidadeAudesp entidadeAudesp, ExercicioAudesp exercicio, AudespUserOptions userOptions) {
        super(new ConvocacaoConcursoAudespValidator());
        this.entidadeAudesp = entidadeAudesp;
        this.exercicio = exercicio;
        this.userOptions = userOptions;
        this.list = new ArrayList<>();
    }

    @Override
    protected void add(ConvocacaoConcursoAudespVO convocacaoVO) {
        Convocacao convocacao = new Convocacao();

        convocacao.setIdentificacao(new IdentificacaoProcessoSelecao(convocacaoVO.getNumeroConcurso(), convocacaoVO.getAnoConcurso()));
        convocacao.setTipoProcessoSelecao(convocacaoVO.getTipoProcessoSelecao().getCodigo());
        // The file-name part comes from the process type and is later used in the XML file name in
        // write.
        convocacao.setNomeArquivo(convocacaoVO.getTipoProcessoSelecao().getNomeArquivo());

        List<Convocacao.ListaConvocacao> listaConvocacao = new ArrayList<>();
        for (CargoConcursoAudespVO cargoVO : convocacaoVO.getCargosConcurso()) {
        	if(cargoVO.getConvocados().isEmpty()) {
        		// nao deve inserir convocacao sem convocados
        		continue;
        	}
        	
            Convocacao.ListaConvocacao.Convocados convocados = new Convocacao.ListaConvocacao.Convocados();
            for (ConvocadoConcursoAudespVO convocadoVO : cargoVO.getConvocados()) {
                List<ConcursoConvocadoSituacao> situacoes = convocadoVO.getSituacoes();
                // Sorts the VO's own situacoes list in place by ascending date, so each
                // convocado's entries are added oldest first and the caller's list is left
                // reordered.
                Collections.sort(situacoes, new Comparator<ConcursoConvocadoSituacao>() {
                    @Override
                    public int compare(ConcursoConvocadoSituacao o1, ConcursoConvocadoSituacao o2) {
                        return o1.getData().compareTo(o2.getData());
                    }
                });
                for (ConcursoConvocadoSituacao convocadoSituacao : situacoes) {
                    // A situacao counts if its date lies in the quadrimester from userOptions'
                    // first day to the exercise end, or, with the initial-load option set, on any
                    // date up to the exercise end. Example: with first day 1 January and end 30
                    // April, a 15 March situacao is kept, and one from the previous December is
                    // kept only when the option is on.
                    if (userOptions != null && (SIPDateUtil.isBetween(convocadoSituacao.getData(), userOptions.getPrimeiroDiaQuadrimestre(), exercicio.getDataFim())
                            || (userOptions.isCargaInicialAposentadoriaProcessoSeletivoAdmissaoPessoal() && convocadoSituacao.getData().compareTo(exercicio.getDataFim()) <= 0))) {
                        // One Convocado per qualifying situacao, so a candidate with two situacoes
                        // in range appears twice, with different dates and situation codes.
                        convocados.add(new Convocacao.ListaConvocacao.Convocados.Convocado(
                                AudespXmlUtil.createCPF(convocadoVO.getCpf()),
                                AudespXmlUtil.createXmlDate(convocadoSituacao.getData()),
                                convocadoVO.getOrdemConvocacao(), convocadoSituacao.getSituacao().getCodigo().shortValue(), convocadoVO.getCodigoTipoGrupoEspecial()));
                    }
                }
            }
            if (convocados.getConvocados().isEmpty()) {
                // sem situacoes no periodo, o cargo/funcao nao gera dadosConvocacao
                continue;
            }

            // Whether the code was adjusted decides the type code, the contratante and which
            // original-code field is filled below.
            boolean hasCodigoCargoAjustado = AudespUtil.hasCodigoCargoAjustado(cargoVO.getCodigo());
            // The type code is 1 for a cargo, or 2 if adjusted, and 3 for a funcao, or 4 if
            // adjusted. Example: an adjusted funcao yields 4, sets the contratante to this entity
            // and puts the original code in the last argument, while the cargo original-code
            // argument stays null.
            listaConvocacao.add(new Convocacao.ListaConvocacao(
                    new Convocacao.ListaConvocacao.DadosConvocacao(new CargoFuncaoEdital(
                            new CargoFuncaoEdital.EntidadePrevista(entidadeAudesp.getCodigoEntidade(), entidadeAudesp.getCodigoMunicipio()),
                            !cargoVO.isFuncao() ? cargoVO.getCodigo() : null,
                            cargoVO.isFuncao() ? cargoVO.getCodigo() : null),
                            (short) (cargoVO.isFuncao() ? (hasCodigoCargoAjustado ? 4 : 3) : (hasCodigoCargoAjustado ? 2 : 1)),
                            hasCodigoCargoAjustado ? new Convocacao.ListaConvocacao.DadosConvocacao.EntidadeContratante(
                            entidadeAudesp.getCodigoEntidade(), entidadeAudesp.getCodigoMunicipio())
                            : null, (hasCodigoCargoAjustado && !cargoVO.isFuncao()) ? AudespUtil.getCodigoCargoOriginal(cargoVO.getCodigo()) : null,
                            (hasCodigoCargoAjustado && cargoVO.isFuncao()) ? AudespUtil.getCodigoCargoOriginal(cargoVO.getCodigo()) : null),
                    convocados));
        }

        // The list is set even when empty, so a concurso whose cargos all dropped out is still
        // added to list; write then skips its XML, but the report beans include it.
        convocacao.setListaConvocacao(listaConvocacao);
        list.add(convocacao);
    }

    @Override
    public AudespBuilder<ConvocacaoConcursoAudespVO> build() throws BusinessExceptionList {
        validator.throwIfExistsInconsitencias();

        for (Convocacao convocacao : list) {
            // Set Descritor
            Descritor descritor = AudespXmlUtil.createDescritor(TipoDocumento.CONVOCACAO, entidadeAudesp, exercicio.getAno());
            convocacao.setDescritor(descritor);
        }

        return this;
    }

    @Override
    public File write(Path pasta, EntidadeMinVo entidadeMinVo) {
        File xml = null;
        // Nothing is written and null is returned when list is empty.
        if (!list.isEmpty()) {
            // Create XML
            for (Convocacao convocacao : list) {
                if (convocacao.getIdentificacao() != null
                        && convocacao.getListaConvocacao() != null
                        && !convocacao.getListaConvocacao().isEmpty()) {
                    // The name joins the file-name part, the number and the year, e.g. number 5
                    // and year 2023 give a name ending in _5-2023.xml; xml is reassigned each
                    // time, so after the loop it holds the last file written.
                    xml = SIPUtil.createFile(pasta, String.format("Convocacao%s_%s-%d.xml", convocacao.getNomeArquivo(), convocacao.getIdentificacao().getNumero(), convocacao.getIdentificacao().getAno()));
                    AudespXmlUtil.gerar(convocacao, xml, exercicio.getAno());
                }
            }

            // Create Report
            try {
                // The report covers every Convocacao in list, and HASH_FILE hashes whichever XML
                // the loop above wrote last.
                ReportBuilder builder = new ReportBuilder("reports/audesp/ConvocacaoConcurso.jrxml")
                        .beans(list)
                        .addParameter("ENTIDADE", entidadeMinVo)
                        .addParameter("ANO", String.valueOf(exercicio.getAno()))
                        .addParameter("MES", StringUtils.leftPad(String.valueOf(exercicio.getMes()), 2, '0'))
                        .addParameter("HASH_FILE", SIPUtil.getHashOfFile(xml));

                builder.build()
                        .exportToPdfFile(SIPUtil.createFile(AudespFileUtil.getPastaRelatorio(pasta), "ConvocacaoConcurso.pdf"));
            } catch (Exception e) {
                // Report errors are only printed; the method still returns the last XML file.
                e.printStackTrace();
            }
        }
        return xml;
    }
}
