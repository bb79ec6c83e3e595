/*
 * Local EJB view for the analytic payroll print. One call renders the report as bytes. The other
 * lists ReferenciaMinVo entries of an entidadeCodigo for a MesNomeEnum month, a year given as a
 * String and a tipoFolha.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;
import br.com.zalleto.sip.persistence.vo.reports.ImpressaoFolhaPagamentoAnaliticaParameters;

import java.util.List;

import javax.ejb.Local;

@Local
public interface ImpressaoFolhaPagamentoAnaliticaService {

    byte[] getImpressaoFolhaPagamentoAnalitica(ImpressaoFolhaPagamentoAnaliticaParameters parameters) throws BusinessException;

    List<ReferenciaMinVo> getReferenciasByMesAno(String entidadeCodigo, MesNomeEnum mes, String ano, String tipoFolha);

}
