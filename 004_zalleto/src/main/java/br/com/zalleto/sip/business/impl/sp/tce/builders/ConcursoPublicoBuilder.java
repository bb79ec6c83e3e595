/*
 * Abstract base for public-competition builders that passes its flag to a ConcursoPublicoValidator
 * and offers loadEditais to pick notices by type.
 */
package br.com.zalleto.sip.business.impl.sp.tce.builders;

import br.com.zalleto.sip.business.impl.sp.tce.builders.validators.ConcursoPublicoValidator;
import br.com.zalleto.sip.persistence.entity.ConcursoEditalTipo;
import br.com.zalleto.sip.persistence.vo.audesp.ConcursoPublicoAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.EditalConcursoAudespVO;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class ConcursoPublicoBuilder extends AudespBuilder<ConcursoPublicoAudespVO> {

    public ConcursoPublicoBuilder(boolean isValidator) {
        super(new ConcursoPublicoValidator(isValidator));
    }

    /**
     * Maps each requested type to the last notice of that type in list order, since later puts
     * overwrite earlier ones. When ABERTURA is requested but absent, the last notice flagged as
     * initial stands in for it. E.g. notices [HOMOLOGACAO, an initial notice of an unrequested
     * type], asked for ABERTURA and HOMOLOGACAO, give both keys, with ABERTURA holding the initial
     * one. Empty input gives an empty map.
     */
    protected Map<ConcursoEditalTipo, EditalConcursoAudespVO> loadEditais(List<EditalConcursoAudespVO> editais, ConcursoEditalTipo... tipos) {

        Map<ConcursoEditalTipo, EditalConcursoAudespVO> mapEditais = new HashMap<>();
        EditalConcursoAudespVO editalInicialVO = null;

        List<ConcursoEditalTipo> tiposList = Arrays.asList(tipos);

        for (EditalConcursoAudespVO editalVO : editais) {

            if (tiposList.contains(editalVO.getTipoEdital())) {
                mapEditais.put(editalVO.getTipoEdital(), editalVO);
            }

            if (editalVO.isInicial()) {
                editalInicialVO = editalVO;
            }

        }

        if (tiposList.contains(ConcursoEditalTipo.ABERTURA) && mapEditais.get(ConcursoEditalTipo.ABERTURA) == null && editalInicialVO != null) {
            mapEditais.put(ConcursoEditalTipo.ABERTURA, editalInicialVO);
        }
        return mapEditais;

    }

}
