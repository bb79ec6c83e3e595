package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.vo.reports.ExportacaoPrevidenciaModeloIIIParameters;
import br.com.zalleto.sip.persistence.vo.reports.ExportacaoPrevidenciaModeloIParameters;

import java.io.File;
import java.io.IOException;

import javax.ejb.Local;

@Local
public interface ExportacaoPrevidenciaModeloService {

    byte[] getRelacaoPrevidenciaModeloI(ExportacaoPrevidenciaModeloIParameters parameters) throws BusinessException;

    File exportarPrevidenciaModeloI(ExportacaoPrevidenciaModeloIParameters parameters) throws BusinessException, IOException;

    byte[] getRelacaoPrevidenciaModeloIII(ExportacaoPrevidenciaModeloIIIParameters parameters) throws BusinessException;

    File exportarPrevidenciaModeloIII(ExportacaoPrevidenciaModeloIIIParameters parameters) throws BusinessException, IOException;

}
