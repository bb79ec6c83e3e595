package br.com.zalleto.sip.business.api.cartaoponto.exportacao;

import br.com.zalleto.sip.business.impl.cartaoponto.importacao.TipoChaveTrabalhador;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.vo.cartaoponto.TrabalhadorExportadoVO;

import java.io.File;
import java.util.List;

public interface ExportadorDeTrabalhadoresService {

    File getArquivosDeTrabalhadores(final File arquivoDeTrabalhadoresAnterior, final TipoChaveTrabalhador tipo, final List<TrabalhadorExportadoVO> exportados) throws BusinessException;

    /**
     * Exports every active worker of the entity that has the key named by pisCpf ("PIS" or "CPF").
     */
    File getArquivosDeTrabalhadores(final String entidadeCodigo, final File arquivoDeTrabalhadoresAnterior, final String pisCpf) throws BusinessException;
}
