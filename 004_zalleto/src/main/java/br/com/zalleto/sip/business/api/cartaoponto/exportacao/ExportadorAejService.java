package br.com.zalleto.sip.business.api.cartaoponto.exportacao;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;

import java.io.File;
import java.util.Date;

public interface ExportadorAejService {

    File getArquivo(EntidadeMinVo entidade, String usuario, Date inicio, Date fim, String tipo) throws BusinessException;
}
