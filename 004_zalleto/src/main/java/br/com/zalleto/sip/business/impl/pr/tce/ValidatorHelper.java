/*
 * Builds a Bean Validation validator from the default provider configured with
 * SIPMessageInterpolator, so constraint messages get {value} replaced.
 */
package br.com.zalleto.sip.business.impl.pr.tce;

import javax.validation.Validation;
import javax.validation.Validator;
import javax.validation.ValidatorFactory;

public class ValidatorHelper {

    public static Validator getValidator() {
        ValidatorFactory validatorFactory = Validation.byDefaultProvider()
                .configure()
                .messageInterpolator(new SIPMessageInterpolator())
                .buildValidatorFactory();
        return validatorFactory.getValidator();
    }

}
