/*
 * Local EJB view with two calls: login, which returns a boolean, and faceVerify, which checks an
 * image against a reference string at a chosen IaFaceVerifyRiskLevel. Both declare
 * BusinessException.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.business.templates.ia.faceverify.IaFaceVerifyResponse;
import br.com.zalleto.sip.business.templates.ia.faceverify.enums.IaFaceVerifyRiskLevel;
import br.com.zalleto.sip.business.util.exception.BusinessException;

import javax.ejb.Local;

@Local
public interface IaZalletoService {

    public boolean login() throws BusinessException;
    
    public IaFaceVerifyResponse faceVerify(String reference, String image, IaFaceVerifyRiskLevel riskLevel) throws BusinessException;

}
