package br.com.zalleto.sipweb.api.trabalhador.pontoWeb;

import br.com.zalleto.sip.persistence.entity.Ponto;
import br.com.zalleto.sip.persistence.entity.PontoTipoOcorrencia;
import br.com.zalleto.sip.persistence.entity.TipoOcorrencia;

import java.util.List;

import javax.ejb.Local;

/**
 * Occurrence types (TIPO_OCORRENCIA) and their entries on a day of the time card
 * (PONTO_TIPO_OCORRENCIA).
 */
@Local
public interface PontoTipoOcorrenciaService {

    List<TipoOcorrencia> getTiposOcorrencia();

    /**
     * Null when there is no type with this code.
     */
    TipoOcorrencia getTipoOcorrenciaByCodigo(Integer codigo);

    /**
     * Types whose code is the text or whose name contains it.
     */
    List<TipoOcorrencia> getTipoOcorrenciaByCodigoOrNome(String codigoOrNome);

    boolean existsTipoOcorrenciaInPonto(TipoOcorrencia tipoOcorrencia, Ponto ponto);

    void save(PontoTipoOcorrencia pontoTipoOcorrencia);
}
