package br.com.zalleto.sipweb.business.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.RppsHistoricoPrecidenciario;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;

import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.ejb.Local;

/**
 * Local EJB view of a worker's monthly pension (RPPS) history: listing one year, saving and
 * deleting rows, and importing rows from a text file laid out as getLayoutDeImportacao describes.
 */
@Local
public interface HistoricoPrevidenciarioService {

    /**
     * The rows of the worker for the year, in month order.
     */
    List<RppsHistoricoPrecidenciario> findByTrabalhador(String entidade, String registro, int exercicio);

    /**
     * Inserts a row without id (taking one from its generator) or updates an existing one.
     */
    void save(RppsHistoricoPrecidenciario historico);

    void delete(Integer id);

    /**
     * A text file describing the import layout, with the entity's name in its heading.
     */
    File getLayoutDeImportacao(EntidadeMinVo entidade) throws IOException;

    /**
     * Imports every line of the file for the worker; a month already present is overwritten. A
     * malformed line rejects the whole file.
     */
    void importFile(String entidade, String registro, File file) throws BusinessException;
}
