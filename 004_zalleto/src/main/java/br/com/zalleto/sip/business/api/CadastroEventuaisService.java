/*
 * Declares the business operations for Eventuais records and their Falta entries: id lookup,
 * validation, saves through a regular or a Ws path, deletion, fetched reads and numeric
 * calculations. Unlike the other service interfaces in this package, it carries no @Local
 * annotation, so how it is exposed depends on the implementing bean.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.BusinessExceptionList;
import br.com.zalleto.sip.persistence.entity.Eventuais;
import br.com.zalleto.sip.persistence.entity.Falta;
import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;

import java.util.Date;
import java.util.List;

public interface CadastroEventuaisService {

    int getIdEventuais();

    /**
     * Validation failures arrive as one of two checked exceptions, BusinessException or
     * BusinessExceptionList, and callers must handle both.
     */
    void getAllValidationForEventuais(Eventuais eventuais) throws BusinessException, BusinessExceptionList;

    void deleteEventuais(Integer id) throws BusinessException;

    void setMesAnoFrequencia(Falta falta);

    void saveEventual(Eventuais eventual) throws BusinessException, BusinessExceptionList;

    void saveEventualWs(Eventuais eventuais) throws BusinessException, BusinessExceptionList;

    /**
     * Three booleans and an Integer are passed by position, so callers must keep the order
     * persist, validarReferencia, codigoUsuario, partiuWs.
     */
    void saveFalta(Falta falta, boolean persist, boolean validarReferencia, Integer codigoUsuario, boolean partiuWs) throws BusinessException, BusinessExceptionList;

    Eventuais getEventuaisFetched(Integer id);

    void validateFaltaBeforeSave(Falta falta, boolean isNew, boolean validarReferencia, boolean partiuWs) throws BusinessException, BusinessExceptionList;

    /**
     * The calculation methods return primitive double, so a result is never null, and failures
     * come back as BusinessException.
     */
    double calculaHorasLancamento(Falta falta) throws BusinessException;

    double calculaDecimalHorasLancamento(Falta falta) throws BusinessException;

    double calculaDiasWS(Falta falta) throws BusinessException;

    double calculaDias(Falta falta) throws BusinessException;

    Double getQuantidadeHorasFromDiaAndHorasEfetivas(Double differenceBetweenFinalAndStartDates, Double hourlyWorkload);

    void validationEventos(Eventuais eventuais) throws BusinessException;

    void validationQuantidade(Eventuais eventuais) throws BusinessException;

    List<Eventuais> getEventuaisByTrabalhadorAndMesAno(TrabalhadorPK trabalhadorPK, Date mesAno);

    List<Eventuais> getEventuaisByTrabalhador(TrabalhadorPK trabalhadorPK);

    void validationDuplicidade(Eventuais eventuais) throws BusinessException;

    Eventuais setObsEventuais(Eventuais eventuais);

    Falta getFaltaFetched(int id, String entidadeCodigo);

}
