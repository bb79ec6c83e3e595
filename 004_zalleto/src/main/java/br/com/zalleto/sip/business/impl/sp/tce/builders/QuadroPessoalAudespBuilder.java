/*
 * Builds the staff-positions document (QUADRO_DE_PESSOAL) for Audesp. addQuadrosPessoais filters
 * and merges the incoming rows, validates them, and appends one ListaQuadroPessoal entry per
 * remaining position to the shared root. build must run after the rows are added, because it
 * throws the validator's inconsistencies before attaching the quadrimester descriptor. write then
 * serialises the same root to QuadroPessoal.xml and renders a PDF from its entries, stamped with a
 * hash of that XML.
 */
package br.com.zalleto.sip.business.impl.sp.tce.builders;

import br.com.zalleto.sip.business.impl.sp.tce.AudespUtil;
import br.com.zalleto.sip.business.impl.sp.tce.AudespXmlUtil;
import br.com.zalleto.sip.business.impl.sp.tce.ExercicioAudesp;
import br.com.zalleto.sip.business.impl.sp.tce.builders.validators.QuadroPessoalAudespValidator;
import br.com.zalleto.sip.business.util.builder.ReportBuilder;
import br.com.zalleto.sip.business.util.exception.BusinessExceptionList;
import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.entity.CargoNatureza;
import br.com.zalleto.sip.persistence.entity.EntidadeAudesp;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;
import br.com.zalleto.sip.persistence.vo.reports.QuadroPessoalVO;
import br.gov.sp.tce.api.DescritorQuadrimestre;
import br.gov.sp.tce.api.ListaQuadroPessoal;
import br.gov.sp.tce.api.QuadroPessoal;
import br.gov.sp.tce.api.TipoDocumento;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class QuadroPessoalAudespBuilder {

    private final EntidadeAudesp entidadeAudesp;
    private final ExercicioAudesp exercicio;
    /**
     * Root document created with its list already set, so addQuadroPessoal can append without null
     * checks; build later fills only the descriptor.
     */
    private final QuadroPessoal root;
    /**
     * Holds the inconsistencies found by validate; build reads them through
     * throwIfExistsInconsitencias, so this instance must see the rows before build runs.
     */
    private final QuadroPessoalAudespValidator validator;
    
    public QuadroPessoalAudespBuilder(EntidadeAudesp entidadeAudesp, ExercicioAudesp exercicio) {

        this.entidadeAudesp = entidadeAudesp;
        this.exercicio = exercicio;
        this.root = new QuadroPessoal();
        this.root.setListaQuadroPessoal(new ListaQuadroPessoal());
        this.validator = new QuadroPessoalAudespValidator();
    }
    
    public QuadroPessoalAudespBuilder build() throws BusinessExceptionList {
        
        // Throws before the descriptor is set, so a rejected batch leaves the root without one.
        validator.throwIfExistsInconsitencias();
        
        DescritorQuadrimestre descritor = AudespXmlUtil.createDescritorQuadrimestre(entidadeAudesp, exercicio, TipoDocumento.QUADRO_DE_PESSOAL);
        root.setDescritor(descritor);
        
        return this;
    }
    
    public File write(Path pasta, EntidadeMinVo entidadeMinVo) {
        
        // The XML is written first because the PDF's HASH_FILE parameter is computed from the
        // finished file.
        File xml = SIPUtil.createFile(pasta, "QuadroPessoal.xml");
        AudespXmlUtil.gerar(root, xml, exercicio.getAno());

        try {
            // Report failures are only printed, and the XML file is returned even when no PDF was
            // produced. MES is zero-padded to two digits, so month 3 becomes "03".
            new ReportBuilder("reports/audesp/QuadroPessoal.jrxml")
                    .beans(root.getListaQuadroPessoal().getQuadroPessoal())
                    .addParameter("ENTIDADE", entidadeMinVo)
                    .addParameter("ANO", String.valueOf(exercicio.getAno()))
                    .addParameter("MES", StringUtils.leftPad(String.valueOf(exercicio.getMes()), 2, '0'))
                    .addParameter("HASH_FILE", SIPUtil.getHashOfFile(xml))
                    .build().exportToPdfFile(SIPUtil.createFile(pasta, "QuadroPessoal.pdf"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return xml;
    }
    
    public QuadroPessoalAudespBuilder addQuadrosPessoais(List<QuadroPessoalVO> voList) {
        // Filtering and grouping run before validation, and agruparCargos adds counts into the
        // same VO objects that voList holds, so validate sees rows whose counts may already be
        // summed. Positions are appended only when validation reports no inconsistency.
        List<QuadroPessoalVO> quadroApenasCargos = agruparCargos(removeFuncoes(voList));
        validator.validate(voList);
        if(!validator.isExisteInconsistencia()) {
            for (QuadroPessoalVO vo : quadroApenasCargos) {
                addQuadroPessoal(vo);
            }            
        }
        return this;
    }
    
    private void addQuadroPessoal(QuadroPessoalVO vo) {
        
        // cargos com codigo ajustado sao ignorados
        if (!AudespUtil.hasCodigoCargoAjustado(vo.getCodigoCargo())) {
            
            ListaQuadroPessoal.QuadroPessoal quadro = new ListaQuadroPessoal.QuadroPessoal();
            quadro.setCodigoMunicipioCargo(entidadeAudesp.getCodigoMunicipio());
            quadro.setCodigoEntidadeCargo(entidadeAudesp.getCodigoEntidade());
            quadro.setCodigoCargo(vo.getCodigoCargo());
            quadro.setNomeCargo(vo.getNomeCargo());
            // Counts are converted through their string form, so a null count fails here with an
            // exception.
            quadro.setQuantidadeTotalVagas(new BigInteger(vo.getQuantidadeTotalVagas().toString()));
            quadro.setQuantidadeVagasNaoProvidas(new BigInteger(vo.getQuantidadeVagasNaoProvidas().toString()));
            quadro.setQuantidadeVagasProvidas(new BigInteger(vo.getQuantidadeVagasProvidas().toString()));
            root.getListaQuadroPessoal().getQuadroPessoal().add(quadro);
        }
    }

    /**
     * Keeps only the rows that isCargo accepts and preserves input order; an empty input yields an
     * empty list.
     */
    private List<QuadroPessoalVO> removeFuncoes(List<QuadroPessoalVO> voList) {
        List<QuadroPessoalVO> quadroApenasCargos = new ArrayList<>();
        for (QuadroPessoalVO vo : voList) {
            if (isCargo(vo)) {
                quadroApenasCargos.add(vo);
            }
        }
        return quadroApenasCargos;
    }

    /**
     * Merges rows that QuadroPessoalVO.equals treats as equal. When a later row matches an earlier
     * one, the earlier row's eight vacancy counts are added into the later row, which then takes
     * the earlier row's slot. For example, two equal rows with 3 and 2 filled effective posts
     * leave one row holding 5, in the first row's position.
     */
    private List<QuadroPessoalVO> agruparCargos(List<QuadroPessoalVO> quadroPessoal) {
        try {
            List<QuadroPessoalVO> quadroPessoalAgrupado = new ArrayList<>();

            for (QuadroPessoalVO vo : quadroPessoal) {

                if (quadroPessoalAgrupado.contains(vo)) {

                    int index = quadroPessoalAgrupado.indexOf(vo);

                    vo.addQtdeTotalVagasCargoEfetivo(quadroPessoalAgrupado.get(index).getQuantidadeTotalVagasCargoEfetivo());
                    vo.addQtdeTotalVagasComissaoConfianca(quadroPessoalAgrupado.get(index).getQuantidadeTotalVagasComissaoConfianca());
                    vo.addQtdeTotalVagasContratoTemporario(quadroPessoalAgrupado.get(index).getQuantidadeTotalVagasContratoTemporario());
                    vo.addQtdeTotalVagasEmpregoEfetivo(quadroPessoalAgrupado.get(index).getQuantidadeTotalVagasEmpregoEfetivo());
                    vo.addQtdeVagasProvidasCargoEfetivo(quadroPessoalAgrupado.get(index).getQuantidadeVagasProvidasCargoEfetivo());
                    vo.addQtdeVagasProvidasComissaoConfianca(quadroPessoalAgrupado.get(index).getQuantidadeVagasProvidasComissaoConfianca());
                    vo.addQtdeVagasProvidasContratoTemporario(quadroPessoalAgrupado.get(index).getQuantidadeVagasProvidasContratoTemporario());
                    vo.addQtdeVagasProvidasEmpregoEfetivo(quadroPessoalAgrupado.get(index).getQuantidadeVagasProvidasEmpregoEfetivo());

                    quadroPessoalAgrupado.set(index, vo);
                } else {
                    quadroPessoalAgrupado.add(vo);
                }

            }
            return quadroPessoalAgrupado;
        } catch (Exception e) {
            // Any failure during merging returns the filtered list exactly as it was passed in,
            // without grouping.
            return quadroPessoal;
        }
    }

    /**
     * A row is rejected only when all three tests fail: fewer than one total vacancy, a positive
     * temporary-contract count and TEMPORARIO nature. A row with 0 total vacancies, 2 temporary
     * vacancies and TEMPORARIO nature is dropped, while the same row with any other nature is
     * kept.
     */
    private boolean isCargo(QuadroPessoalVO vo) {
        return (vo.getQuantidadeTotalVagas() >= 1)
                || (vo.getQuantidadeTotalVagasContratoTemporario() <= 0)
                || (vo.getNaturezaCargo() != CargoNatureza.TEMPORARIO);
    }

}
