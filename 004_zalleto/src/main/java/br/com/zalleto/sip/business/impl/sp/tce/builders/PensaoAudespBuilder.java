/*
 * Turns pensioner records into Audesp pension documents. It groups them by the reporting exercise
 * each pension belongs to and writes one XML and one PDF report per group. The base class feeds
 * each record to add, which fills a Pensao root kept in rootMap under the exercise chosen from the
 * concession date. build then checks the validator and sets a quadrimester descriptor on each
 * root. write reads those descriptors to name files and fill the report, so add must finish before
 * build, and build must run before write.
 */
package br.com.zalleto.sip.business.impl.sp.tce.builders;

import br.com.zalleto.sip.business.impl.sp.tce.AudespXmlUtil;
import br.com.zalleto.sip.business.impl.sp.tce.ExercicioAudesp;
import br.com.zalleto.sip.business.impl.sp.tce.builders.validators.PensaoAudespValidator;
import br.com.zalleto.sip.business.util.builder.ReportBuilder;
import br.com.zalleto.sip.business.util.exception.BusinessExceptionList;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.entity.EntidadeAudesp;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;
import br.com.zalleto.sip.persistence.vo.audesp.AgentePublicoPensionistaAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.PensionistaAudespVO;
import br.gov.sp.tce.api.DadosPensao;
import br.gov.sp.tce.api.DescritorQuadrimestre;
import br.gov.sp.tce.api.ListaPensoes;
import br.gov.sp.tce.api.Pensao;
import br.gov.sp.tce.api.TipoDocumento;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class PensaoAudespBuilder extends AudespBuilder<AgentePublicoPensionistaAudespVO> {

    private final EntidadeAudesp entidadeAudesp;
    /**
     * The exercise being reported: pensions granted after the second cutoff are grouped under it,
     * and write gives the plain file name only to the group matching it.
     */
    private final ExercicioAudesp exercicio;

    /**
     * One Pensao root per exercise; equality of the ExercicioAudesp key decides whether two
     * records share a root and therefore a file.
     */
    private final Map<ExercicioAudesp, Pensao> rootMap;

    public PensaoAudespBuilder(EntidadeAudesp entidadeAudesp, ExercicioAudesp exercicio) {
        super(new PensaoAudespValidator());
        this.entidadeAudesp = entidadeAudesp;
        this.exercicio = exercicio;

        this.rootMap = new HashMap<>();
    }

    @Override
    public PensaoAudespBuilder build() throws BusinessExceptionList {
        // Any inconsistency collected by the validator aborts here with BusinessExceptionList,
        // before any descriptor is set.
        validator.throwIfExistsInconsitencias();

        for (ExercicioAudesp exercicioAudesp : rootMap.keySet()) {
            Pensao root = rootMap.get(exercicioAudesp);
            // Each root gets a descriptor for its own exercise rather than the builder's, so a
            // group from an earlier period carries that period's year and month.
            DescritorQuadrimestre descritor = AudespXmlUtil.createDescritorQuadrimestre(entidadeAudesp, exercicioAudesp,  TipoDocumento.PENSAO);
            root.setDescritor(descritor);
        }
        return this;
    }

    @Override
    public File write(Path pasta, EntidadeMinVo entidadeMinVo) {
        // Holds the last XML created; HashMap iteration order is unspecified, so with several
        // groups it is not fixed which group's file is returned.
        File xml = null;
        
        for (Pensao root : rootMap.values()) {
            // The group matching the current exercise is named Pensao; any other gets its year and
            // zero-padded month appended, e.g. month 3 gives a name ending in _03.
            String fileName = exercicio.isSameExercicio(root.getDescritor()) ? "Pensao" : String.format("Pensao_%d_%s", root.getDescritor().getAnoExercicio(), StringUtils.leftPad(String.valueOf(root.getDescritor().getMesExercicio()), 2, '0'));

            // A group with no pension records gets no XML, but its report is still built below,
            // with xml then holding the previous group's file or null.
            if (!root.getListaPensoes().getDadosPensao().isEmpty()) {
                xml = SIPUtil.createFile(pasta, String.format("%s.xml", fileName));
                AudespXmlUtil.gerar(root, xml, root.getDescritor().getAnoExercicio());
            }

            // Report failures are printed and swallowed, so one group's PDF does not stop the
            // remaining groups.
            try {
                new ReportBuilder("reports/audesp/Pensao.jrxml")
                        .beans(root.getListaPensoes().getDadosPensao())
                        .addParameter("ENTIDADE", entidadeMinVo)
                        .addParameter("ANO", String.valueOf(root.getDescritor().getAnoExercicio()))
                        .addParameter("MES", StringUtils.leftPad(String.valueOf(root.getDescritor().getMesExercicio()), 2, '0'))
                        .addParameter("HASH_FILE", SIPUtil.getHashOfFile(xml))
                        .build()
                        .exportToPdfFile(SIPUtil.createFile(pasta, String.format("%s.pdf", fileName)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return xml;
    }

    @Override
    protected void add(AgentePublicoPensionistaAudespVO agenteVO) {
        // Copies the agent's identity, position and pension dates into the XML structure; CPFs and
        // dates pass through the AudespXmlUtil conversions.
        DadosPensao.DadosAgentePublico dadosAgentePublico = new DadosPensao.DadosAgentePublico();

        dadosAgentePublico.setCodigoMunicipioLotacao(agenteVO.getCodigoMunicipio());
        dadosAgentePublico.setCodigoEntidadeLotacao(agenteVO.getCodigoEntidade());
        dadosAgentePublico.setNomeAgentePublico(agenteVO.getNome());
        dadosAgentePublico.setCpf(AudespXmlUtil.createCPF(agenteVO.getCpf()));
        // PIS/PASEP is set only when present and non-empty, so an empty string never reaches the
        // XML element.
        if (agenteVO.getPisPasep() != null && !agenteVO.getPisPasep().isEmpty()) {
            dadosAgentePublico.setPisPasep(agenteVO.getPisPasep());
        }
        dadosAgentePublico.setCodigoCargo(agenteVO.getCodigoCargo());
        dadosAgentePublico.setNomeCargo(agenteVO.getNomeCargo());
        dadosAgentePublico.setDataLotacao(AudespXmlUtil.createXmlDate(agenteVO.getDataLotacao()));
        dadosAgentePublico.setDataExercicio(AudespXmlUtil.createXmlDate(agenteVO.getDataExercicio()));
        dadosAgentePublico.setDataObito(AudespXmlUtil.createXmlDate(agenteVO.getDataObito()));
        dadosAgentePublico.setDataConcessaoPensao(AudespXmlUtil.createXmlDate(agenteVO.getDataConcessaoPensao()));
        dadosAgentePublico.setFundamentoLegal(agenteVO.getFundamentoLegal());
        dadosAgentePublico.setCpfResponsavelAto(AudespXmlUtil.createCPF(agenteVO.getCpfResponsavelAto()));

        // Each dependant of the agent becomes one DadosPensionista, in input order; an agent with
        // none gets an empty list.
        List<DadosPensao.DadosPensionista> dadosPensionistas = new ArrayList<>();
        if (!agenteVO.getPensionistas().isEmpty()) {
            for (PensionistaAudespVO vo : agenteVO.getPensionistas()) {
                dadosPensionistas.add(new DadosPensao.DadosPensionista(
                        vo.getNome(),
                        AudespXmlUtil.createXmlDate(vo.getDataNascimento()),
                        vo.getTipoDocumento(),
                        vo.getNumero(),
                        vo.getQualificacaoPensionista(),
                        vo.getOutraQualificacao()));
            }
        }

        // The concession date picks the exercise: up to the first cutoff it goes to that year's
        // month-12 exercise, up to the second cutoff to the month-08 exercise, and later ones to
        // the builder's own exercise. A null concession date throws NullPointerException at the
        // compareTo call.
        ExercicioAudesp exercicioPensao;
        if (agenteVO.getDataConcessaoPensao().compareTo(SIPDateUtil.toDate("31/12/2024")) <= 0) {
            exercicioPensao = new ExercicioAudesp("2024", "12");
        } else if (agenteVO.getDataConcessaoPensao().compareTo(SIPDateUtil.toDate("31/08/2025")) <= 0) {
            exercicioPensao = new ExercicioAudesp("2025", "08");
        } else {
            exercicioPensao = exercicio;
        }

        Pensao pensao;
        // A root is created on first use of an exercise with an empty ListaPensoes, which the add
        // on the next step relies on.
        if (rootMap.containsKey(exercicioPensao)) {
            pensao = rootMap.get(exercicioPensao);
        } else {
            pensao = new Pensao();
            pensao.setListaPensoes(new ListaPensoes());
        }

        pensao.getListaPensoes().getDadosPensao().add(new DadosPensao(dadosAgentePublico, dadosPensionistas));

        // Re-putting an existing root changes nothing; the put only matters when the root was just
        // created.
        rootMap.put(exercicioPensao, pensao);
    }

}
