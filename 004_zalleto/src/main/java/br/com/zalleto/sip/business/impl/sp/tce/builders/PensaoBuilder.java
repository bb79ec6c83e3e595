/*
 * Collects deceased public agents and their pensioners into one Pensao root, adding a DadosPensao
 * entry on each add call. build checks the PensaoValidator passed to the superclass and then sets
 * a monthly descriptor. write serializes the root to Pensao.xml when it holds any pension, and
 * always attempts Pensao.pdf from the same entries.
 */
package br.com.zalleto.sip.business.impl.sp.tce.builders;

import br.com.zalleto.sip.business.impl.sp.tce.AudespXmlUtil;
import br.com.zalleto.sip.business.impl.sp.tce.ExercicioAudesp;
import br.com.zalleto.sip.business.impl.sp.tce.builders.validators.PensaoValidator;
import br.com.zalleto.sip.business.util.builder.ReportBuilder;
import br.com.zalleto.sip.business.util.exception.BusinessExceptionList;
import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.entity.EntidadeAudesp;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;
import br.com.zalleto.sip.persistence.vo.audesp.AgentePublicoPensionistaAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.PensionistaAudespVO;
import br.gov.sp.tce.api.DadosPensao;
import br.gov.sp.tce.api.DescritorMensal;
import br.gov.sp.tce.api.ListaPensoes;
import br.gov.sp.tce.api.Pensao;
import br.gov.sp.tce.api.TipoDocumento;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class PensaoBuilder extends
        AudespBuilder<AgentePublicoPensionistaAudespVO> {

    private final EntidadeAudesp entidadeAudesp;
    private final ExercicioAudesp exercicio;
    /**
     * The constructor gives the root an empty ListaPensoes, so add and write can call
     * getListaPensoes without a null check.
     */
    private final Pensao root;

    public PensaoBuilder(EntidadeAudesp entidadeAudesp,
            ExercicioAudesp exercicio) {
        super(new PensaoValidator());
        this.entidadeAudesp = entidadeAudesp;
        this.exercicio = exercicio;
        this.root = new Pensao();
        this.root.setListaPensoes(new ListaPensoes());
    }

    @Override
    public PensaoBuilder build() throws BusinessExceptionList {
        // Throws before the descriptor is set when the validator reports inconsistencies. Unlike
        // the yearly concurso descriptor, this one carries both year and month.
        validator.throwIfExistsInconsitencias();

        DescritorMensal descritor
                = AudespXmlUtil.createDescritorMensal(TipoDocumento.PENSAO,
                        entidadeAudesp, exercicio.getAno(), exercicio.getMes());

        root.setDescritor(descritor);

        return this;
    }

    @Override
    public File write(Path pasta, EntidadeMinVo entidadeMinVo) {
        File xml = null;
        // The XML is written only when at least one pension was added. Otherwise xml stays null,
        // the PDF is still attempted with no beans, and null is returned.
        if (!root.getListaPensoes().getDadosPensao().isEmpty()) {
            xml = SIPUtil.createFile(pasta, "Pensao.xml");
            AudespXmlUtil.gerar(root, xml, exercicio.getAno());
        }

        try {
            // MES is zero-padded to two digits, so 3 becomes "03". Report failures are caught and
            // printed, so they do not stop write.
            new ReportBuilder("reports/audesp/Pensao.jrxml")
                    .beans(root.getListaPensoes().getDadosPensao())
                    .addParameter("ENTIDADE", entidadeMinVo)
                    .addParameter("ANO", String.valueOf(exercicio.getAno()))
                    .addParameter("MES", StringUtils.leftPad(String.valueOf(exercicio.getMes()), 2, '0'))
                    .addParameter("HASH_FILE", SIPUtil.getHashOfFile(xml))
                    .build()
                    .exportToPdfFile(SIPUtil.createFile(pasta, "Pensao.pdf"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return xml;
    }

    @Override
    protected void add(AgentePublicoPensionistaAudespVO agenteVO) {
        DadosPensao.DadosAgentePublico dadosAgentePublico = new DadosPensao.DadosAgentePublico();

        // The lotação codes come from the builder's entity rather than the VO, so every agent in
        // one file shares the same municipality and entity codes.
        dadosAgentePublico.setCodigoMunicipioLotacao(
                entidadeAudesp.getCodigoMunicipio());
        dadosAgentePublico.setCodigoEntidadeLotacao(
                entidadeAudesp.getCodigoEntidade());

        dadosAgentePublico.setNomeAgentePublico(agenteVO.getNome());
        dadosAgentePublico.setCpf(AudespXmlUtil.createCPF(agenteVO.getCpf()));
        dadosAgentePublico.setPisPasep(agenteVO.getPisPasep());

        dadosAgentePublico.setCodigoCargo(agenteVO.getCodigoCargo());
        dadosAgentePublico.setNomeCargo(agenteVO.getNomeCargo());

        dadosAgentePublico.setDataLotacao(
                AudespXmlUtil.createXmlDate(agenteVO.getDataLotacao()));
        dadosAgentePublico.setDataExercicio(
                AudespXmlUtil.createXmlDate(agenteVO.getDataExercicio()));

        dadosAgentePublico.setDataObito(
                AudespXmlUtil.createXmlDate(agenteVO.getDataObito()));
        dadosAgentePublico.setDataConcessaoPensao(
                AudespXmlUtil.createXmlDate(
                        agenteVO.getDataConcessaoPensao()));

        dadosAgentePublico.setFundamentoLegal(agenteVO.getFundamentoLegal());
        dadosAgentePublico.setCpfResponsavelAto(
                AudespXmlUtil.createCPF(agenteVO.getCpfResponsavelAto()));

        // Stays empty when the agent has no pensioners, in which case the DadosPensao below
        // carries an empty list.
        List<DadosPensao.DadosPensionista> dadosPensionistas = new ArrayList<>();

        if (!agenteVO.getPensionistas().isEmpty()) {
            for (PensionistaAudespVO vo : agenteVO.getPensionistas()) {
                // One DadosPensionista per VO, in the order the agent returns them, with each
                // birth date converted to an XML date.
                dadosPensionistas.add(new DadosPensao.DadosPensionista(
                        vo.getNome(),
                        AudespXmlUtil.createXmlDate(vo.getDataNascimento()),
                        vo.getTipoDocumento(),
                        vo.getNumero(),
                        vo.getQualificacaoPensionista(),
                        vo.getOutraQualificacao()));
            }
        }

        // Appends to the root list that write checks for emptiness and hands to the report.
        root.getListaPensoes().getDadosPensao().add(new DadosPensao(
                dadosAgentePublico, dadosPensionistas));
    }
}
