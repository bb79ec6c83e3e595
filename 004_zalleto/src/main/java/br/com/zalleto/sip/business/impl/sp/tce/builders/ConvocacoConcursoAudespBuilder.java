/*
 * Converts selection-process call-up records into Audesp Convocacao documents and writes them out.
 * add turns each value object into one document that holds, per post or function, the convocados
 * whose situations fall inside the exercise period. build checks the validator and stamps every
 * document with a descriptor, and write emits one XML per non-empty document plus a single PDF
 * report over all of them. Documents pile up in the shared list, so every record must be added
 * before build, and write sees descriptors only after build has run.
 */
package br.com.zalleto.sip.business.impl.sp.tce.builders;

import br.com.zalleto.sip.business.impl.sp.tce.AudespFileUtil;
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
import br.gov.sp.tce.api.Convocacao.ListaConvocacao;
import br.gov.sp.tce.api.Convocacao.ListaConvocacao.Convocados;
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

public class ConvocacoConcursoAudespBuilder
        extends AudespBuilder<ConvocacaoConcursoAudespVO> {

    private final EntidadeAudesp entidadeAudesp;
    private final ExercicioAudesp exercicio;
    /**
     * Documents collected by add and read by build and write; nothing here ever clears it, so
     * repeated calls keep adding to the same set.
     */
    private final List<Convocacao> list;

    public ConvocacoConcursoAudespBuilder(EntidadeAudesp entidadeAudesp, ExercicioAudesp exercicio) {
        // The validator goes to the superclass, and build later reads it through the inherited
        // validator field.
        super(new ConvocacaoConcursoAudespValidator());

        this.entidadeAudesp = entidadeAudesp;
        this.exercicio = exercicio;

        this.list = new ArrayList<>();
    }

    @Override
    protected void add(ConvocacaoConcursoAudespVO convocacaoVO) {
        Convocacao convocacao = new Convocacao();
        // The concurso number and year set here also make up the XML file name in write.
        convocacao.setIdentificacao(new IdentificacaoProcessoSelecao(
                convocacaoVO.getNumeroConcurso(), convocacaoVO.getAnoConcurso()
        ));

        List<ListaConvocacao> listaConvocacao = new ArrayList<>();
        for (CargoConcursoAudespVO cargoVO : convocacaoVO.getCargosConcurso()) {
            // Posts with no convocados at all produce no entry.
            if (cargoVO.getConvocados().isEmpty()) {
                continue;
            }
            Convocados convocados = new Convocados();
            for (ConvocadoConcursoAudespVO convocadoVO : cargoVO.getConvocados()) {
                List<ConcursoConvocadoSituacao> situacoes = convocadoVO.getSituacoes();
                // Sorts the value object's own situation list in place by date, ascending, so each
                // person's entries are emitted in chronological order.
                Collections.sort(situacoes, new Comparator<ConcursoConvocadoSituacao>() {
                    @Override
                    public int compare(ConcursoConvocadoSituacao o1, ConcursoConvocadoSituacao o2) {
                        return o1.getData().compareTo(o2.getData());
                    }
                });

                // only situations dated within the reporting period are sent
                for (ConcursoConvocadoSituacao convocadoSituacao : situacoes) {
                    // One Convocado entry is added per matching situation, so a person with two
                    // situations inside the period, say a call-up and then a hiring, appears twice
                    // with the same CPF and order.
                    if (SIPDateUtil.isBetween(convocadoSituacao.getData(), exercicio.getDataInicio(), exercicio.getDataFim())) {
                        convocados.add(new ListaConvocacao.Convocados.Convocado(
                                AudespXmlUtil.createCPF(convocadoVO.getCpf()),
                                AudespXmlUtil.createXmlDate(convocadoSituacao.getData()),
                                convocadoVO.getOrdemConvocacao(),
                                convocadoSituacao.getSituacao().getCodigo().shortValue(),
                                convocadoVO.getCodigoTipoGrupoEspecial()
                        ));
                    }
                }
            }
            // A post whose situations all fell outside the period is dropped even though it had
            // convocados.
            if (convocados.getConvocados().isEmpty()) {
                continue;
            }
            // The post code goes in the cargo slot and null in the função slot, or the other way
            // round when isFuncao is true; the type code is 3 for a função and 1 otherwise.
            listaConvocacao.add(new ListaConvocacao(
                    new ListaConvocacao.DadosConvocacao(
                            new CargoFuncaoEdital(
                                    new CargoFuncaoEdital.EntidadePrevista(entidadeAudesp.getCodigoEntidade(), entidadeAudesp.getCodigoMunicipio()),
                                    !cargoVO.isFuncao() ? cargoVO.getCodigo() : null,
                                    cargoVO.isFuncao() ? cargoVO.getCodigo() : null
                            ),
                            Short.valueOf((short) (cargoVO.isFuncao() ? 3 : 1)),
                            null,
                            null,
                            null
                    ),
                    convocados
            ));
        }

        // This can be an empty list when no post kept any convocado; write skips such documents.
        convocacao.setListaConvocacao(listaConvocacao);

        list.add(convocacao);
    }

    @Override
    public AudespBuilder<ConvocacaoConcursoAudespVO> build() throws BusinessExceptionList {
        // Throws before any descriptor is set if the validator recorded inconsistencies.
        validator.throwIfExistsInconsitencias();

        for (Convocacao convocacao : list) {
            // Every document gets an equivalent descriptor built from the same document type,
            // entity and year.
            Descritor descritor = AudespXmlUtil.createDescritor(
                    TipoDocumento.CONVOCACAO,
                    entidadeAudesp,
                    exercicio.getAno()
            );
            convocacao.setDescritor(descritor);
        }

        return this;
    }

    @Override
    public File write(Path pasta, EntidadeMinVo entidadeMinVo) {
        // Stays null when every document is skipped; otherwise it ends up holding the last file
        // written.
        File xml = null;
        
        if (!list.isEmpty()) {
            for (Convocacao convocacao : list) {
                if (convocacao.getIdentificacao() == null ||
                        convocacao.getListaConvocacao() == null ||
                        convocacao.getListaConvocacao().isEmpty()) {
                    continue;
                }
                // For example, concurso 12 of year 2020 gives ConvocacaoConcurso_12-2020.xml; two
                // documents with the same number and year map to the same name.
                xml = SIPUtil.createFile(pasta, String.format(
                        "ConvocacaoConcurso_%s-%d.xml",
                        convocacao.getIdentificacao().getNumero(),
                        convocacao.getIdentificacao().getAno()
                ));
                AudespXmlUtil.gerar(convocacao, xml, exercicio.getAno());
            }

            try {
                // The report receives the whole list, including documents skipped above, while
                // HASH_FILE is computed only from the last XML written; the month is padded, so 3
                // becomes "03".
                new ReportBuilder("reports/audesp/ConvocacaoConcurso.jrxml")
                        .beans(list)
                        .addParameter("ENTIDADE", entidadeMinVo)
                        .addParameter("ANO", String.valueOf(exercicio.getAno()))
                        .addParameter("MES", StringUtils.leftPad(String.valueOf(exercicio.getMes()), 2, '0'))
                        .addParameter("HASH_FILE", SIPUtil.getHashOfFile(xml))
                        .build()
                        .exportToPdfFile(SIPUtil.createFile(AudespFileUtil.getPastaRelatorio(pasta), "ConvocacaoConcurso.pdf"));
            } catch (Exception e) {
                // Report failures are only printed, so the XML files stay written and are still
                // returned.
                e.printStackTrace();
            }
        }

        return xml;
    }
}
